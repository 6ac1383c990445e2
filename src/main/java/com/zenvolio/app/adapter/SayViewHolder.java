/*
 * Caches the views of one say row, including the background wrapper and action buttons, and the
 * click listener that SayListAdapter attaches on each bind.
 */
package com.zenvolio.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class SayViewHolder {
	 public View wrapView;
     public TextView contentView;
     public TextView friendView;
     public TextView likesView;
     public ImageButton likeButton;
     public TextView commentsView;
     public ImageButton commentButton;
     public ImageButton moreButton;
     public SayClickListener clickListener;
     public View bottomArea;
}
