/*
 * Drawable callback that puts a loaded drawable into the view found by viewId in the info dialog.
 * That view must be an ImageView, or the cast fails.
 */
package com.android.omg.adview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.omg.util.DrawableCallback;

final class DialogImageSetter
  implements DrawableCallback
{
  private ShowInfoDialog dialog;
  private int viewId;

  DialogImageSetter(ShowInfoDialog dialog, int viewId)
  {
    this.dialog = dialog;
    this.viewId = viewId;
  }

  public final void setDrawable(Drawable drawable)
  {
    ((ImageView)this.dialog.findViewById(this.viewId)).setImageDrawable(drawable);
  }
}
