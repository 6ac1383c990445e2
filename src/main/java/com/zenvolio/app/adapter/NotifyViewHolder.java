/*
 * Caches a notification row's admin icon and three text views for NotifyAdapter.
 */
package com.zenvolio.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NotifyViewHolder {
    public ImageView adminAvatar;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
}
