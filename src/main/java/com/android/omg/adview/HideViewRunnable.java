/*
 * Hides a view and removes it from the layout. A null view is ignored, so callers can pass one
 * without checking.
 */
package com.android.omg.adview;

import android.view.View;

final class HideViewRunnable
  implements Runnable
{
  private OmgLayout layout;
  private View view;

  public HideViewRunnable(OmgLayout layout, View view)
  {
    this.layout = layout;
    this.view = view;
  }

  public final void run()
  {
    if (this.view != null)
    {
      this.view.setVisibility(8);
      this.layout.removeView(this.view);
    }
  }
}
