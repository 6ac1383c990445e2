/*
 * Applies a loaded background image to whichever list view is currently tagged with its URL.
 */
package com.zenvolio.app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenvolio.android.DrawableCallback;
import com.zenvolio.android.UiUtil;

final class TagDrawableCallback implements DrawableCallback {
    
    TagDrawableCallback(SayListAdapter adapter){
        this.adapter = adapter;
    }
    
    final SayListAdapter adapter;
    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        // Looks the view up by tag because the row may have scrolled away or been rebound to
        // another URL; in that case no view matches and nothing is set.
        View imageViewByTag = adapter.listView.findViewWithTag(url);
        if (imageViewByTag != null) {
            UiUtil.setViewBackground(imageViewByTag, drawable);
        }   
    }
    
}
