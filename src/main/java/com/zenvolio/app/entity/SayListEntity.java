/*
 * Holds the totals count and the SayEntity list from the response data.
 */
package com.zenvolio.app.entity;

import java.util.List;

public final class SayListEntity {
	public int totals;
	public List<SayEntity> list;
}
