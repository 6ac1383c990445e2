/*
 * Holds the totals count and the comments list from the response data.
 */
package com.zenvolio.app.entity;

import java.util.List;

public final class SayCommentListEntity {
	public int totals;
	public List<SayCommentEntity> list;
}
