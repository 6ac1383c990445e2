/*
 * Runs when the interstitial dialog is cancelled. It clears the playing flag if the dialog was
 * showing, tells the listener the interstitial closed with false, and resets the close state to 0.
 */
package com.android.omg.adview;

import android.content.DialogInterface;

final class CancelListener
  implements DialogInterface.OnCancelListener
{
  private InterstitialDialog dialog;

  CancelListener(InterstitialDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onCancel(DialogInterface dialogInterface)
  {
    if (this.dialog.showing)
      InterstitialDialog.setPlaying(this.dialog, false);
    if (this.dialog.interstitialListener != null)
    {
      InterstitialDialog owner = this.dialog;
      this.dialog.interstitialListener.sendInterstitialCloseed(false);
    }
    InterstitialDialog.setCloseState(this.dialog, 0);
  }
}
