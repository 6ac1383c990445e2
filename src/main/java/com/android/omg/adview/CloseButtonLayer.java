/*
 * Sizes the ad container and places the close button whenever this layer changes size. Once the ad
 * view is larger than 100x20, it centres the container at that size, builds the close button's
 * params once from the icon bitmap, and attaches the button to the container. The container's
 * layout update is posted to the handler instead of being applied inside onSizeChanged.
 */
package com.android.omg.adview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;

final class CloseButtonLayer extends RelativeLayout
{
  final OmgLayout layout;
  private ViewGroup adView;
  private Activity activity;
  final RelativeLayout parentLayout;

  CloseButtonLayer(OmgLayout layout, Context context, ViewGroup adView, Activity activity, RelativeLayout parentLayout)
  {
    super(context);
    this.layout = layout;
    this.adView = adView;
    this.activity = activity;
    this.parentLayout = parentLayout;
  }

  protected final void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    try
    {
      int width = this.adView.getWidth();
      int height = this.adView.getHeight();
      // The measured sizes replace the current ones only when the width is at most 100 and the
      // height is at most 20. For example, a 0x0 view measured at 320x50 ends up at 320x50.
      if ((width <= 100) && (height <= 20))
      {
        width = this.adView.getMeasuredWidth();
        height = this.adView.getMeasuredHeight();
      }
      if ((width > 100) && (height > 20))
      {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Rule 13 is CENTER_IN_PARENT, so the container is centred at the ad view's size.
        params.addRule(13, -1);
        if (this.layout.closeButtonParams == null)
        {
          // Ad type 2 places the icon-sized button at the right edge, vertically centred, 10 px
          // in. Type 16 places it top right with no margin. Any other type leaves
          // closeButtonParams null.
          if (this.layout.configCenter.getAdType() == 2)
          {
            Bitmap bitmap = this.layout.closeDrawable.getBitmap();
            this.layout.closeButtonParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            this.layout.closeButtonParams.addRule(11, -1);
            this.layout.closeButtonParams.addRule(15);
            this.layout.closeButtonParams.setMargins(0, 0, 10, 0);
          }
          else if (this.layout.configCenter.getAdType() == 16)
          {
            Bitmap bitmap = this.layout.closeDrawable.getBitmap();
            this.layout.closeButtonParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            this.layout.closeButtonParams.addRule(11, -1);
            this.layout.closeButtonParams.setMargins(0, 0, 0, 0);
          }
        }
        if (this.layout.closeButton == null)
        {
          this.layout.closeButton = null;
          this.layout.closeButton = new Button(this.activity);
          this.layout.closeButton.setBackgroundDrawable(this.layout.closeDrawable);
          this.layout.closeButton.setOnClickListener(this.layout.closeListener);
        }
        else
        {
          // An existing button is detached by clearing its parent's children, which also removes
          // any other views in that parent, before the button is added again.
          ViewParent parent = this.layout.closeButton.getParent();
          if (parent != null)
            ((RelativeLayout)parent).removeAllViews();
        }
        this.layout.adContainer.addView(this.layout.closeButton, this.layout.closeButtonParams);
        LayoutUpdater layoutUpdater = new LayoutUpdater(this, params);
        this.layout.handler.post(layoutUpdater);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
