/*
 * Caches a guide row's text and two buttons, plus the click listener bound to them.
 */
package com.zenvolio.app.adapter;

import android.widget.Button;
import android.widget.TextView;

final class GuideViewHolder {
	
     public Button addButton;
     public Button inviteButton;
     public TextView contentView;
     public SayClickListener clickListener;
}
