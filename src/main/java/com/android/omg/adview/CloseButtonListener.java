package com.android.omg.adview;

import android.view.View;

/**
 * Close button handler for the interstitial dialog.
 */
final class CloseButtonListener
  implements View.OnClickListener
{
  private InterstitialDialog dialog;

  CloseButtonListener(InterstitialDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    // the dialog closes itself unless the listener handled the click
    if ((this.dialog.interstitialListener == null) || (!this.dialog.interstitialListener.onClickCloseButton()))
      this.dialog.closeAd();
  }
}
