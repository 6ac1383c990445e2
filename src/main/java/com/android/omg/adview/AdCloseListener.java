/*
 * Click handler for the splash ad. It stops the countdown timer and opens the ad's web page. If
 * opening fails, it ends the splash by posting message 5 to the splash handler.
 */
package com.android.omg.adview;

import android.os.Message;
import android.view.View;

import com.android.omg.util.L;

final class AdCloseListener
  implements View.OnClickListener
{
  private SplashAd splash;

  AdCloseListener(SplashAd splash)
  {
    this.splash = splash;
  }

  public final void onClick(View view)
  {
    try
    {
      // Cancelling first keeps the countdown from posting its own end message while the page
      // opens.
      if ((this.splash.timer != null) && (this.splash.timerTask != null))
        this.splash.timer.cancel();
      SplashAd.openWebView(this.splash);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      L.e("Plover SDK", "Please add OmgWebView Activity");
      // fall back to ending the splash
      Message message = new Message();
      message.what = 5;
      this.splash.handler.sendMessage(message);
    }
  }
}
