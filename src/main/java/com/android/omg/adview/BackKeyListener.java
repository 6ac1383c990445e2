/*
 * Back-key handler for the interstitial dialog. The first back press is offered to the
 * interstitial listener, which consumes it by returning true; every other key event calls
 * setKeyCount with 0.
 */
package com.android.omg.adview;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  private InterstitialDialog dialog;

  BackKeyListener(InterstitialDialog dialog)
  {
    this.dialog = dialog;
  }

  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // only the first back press is passed to the listener
    if ((keyCode == 4) && (this.dialog.backPressCount == 0))
    {
      this.dialog.backPressCount++;
      if ((this.dialog.interstitialListener != null) && (this.dialog.interstitialListener.onClickCloseButton()))
        handled = true;
    }
    else
    {
      InterstitialDialog.setKeyCount(this.dialog, 0);
    }
    return handled;
  }
}
