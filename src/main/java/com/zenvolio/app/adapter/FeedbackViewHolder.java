/*
 * Caches the views of one feedback row, including the reply area that FeedbackAdapter toggles.
 */
package com.zenvolio.app.adapter;

import android.view.View;
import android.widget.TextView;

final class FeedbackViewHolder {
    public TextView contentView;
    public TextView timeView;
    public View replyArea;
    public TextView replyContentView;
}
