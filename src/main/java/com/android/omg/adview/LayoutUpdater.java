/*
 * Posted runnable that applies the centred, ad-sized params to the ad container through the parent
 * layout, after onSizeChanged has returned.
 */
package com.android.omg.adview;

import android.widget.RelativeLayout;

final class LayoutUpdater
  implements Runnable
{
  private CloseButtonLayer layer;
  private RelativeLayout.LayoutParams params;

  LayoutUpdater(CloseButtonLayer layer, RelativeLayout.LayoutParams params)
  {
    this.layer = layer;
    this.params = params;
  }

  public final void run()
  {
    this.layer.parentLayout.updateViewLayout(this.layer.layout.adContainer, this.params);
  }
}
