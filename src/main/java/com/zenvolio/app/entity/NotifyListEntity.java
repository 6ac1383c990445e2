/*
 * Holds the notice list from the response data.
 */
package com.zenvolio.app.entity;

import java.util.List;

public final class NotifyListEntity {
	public List<NotifyEntity> list;
}
