/*
 * Caches the avatar, text and time views of one comment row for CommentAdapter.
 */
package com.zenvolio.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SayCommentViewHolder {
    
    SayCommentViewHolder(){
         
    }
    
    public ImageView avatarView;
    public TextView contentView;
    public TextView timeView;
}
