/*
 * Holds the totals count and the FeedbackEntity list as they arrive in the response data.
 */
package com.zenvolio.app.entity;

import java.util.List;

public final class FeedbackListEntity {
	public int totals;
	public List<FeedbackEntity> list;
}
