/*
 * Timer task that calls the web view's onTimerTick on the timer thread each time it fires.
 */
package com.android.omg.adview;

import java.util.TimerTask;

final class WebViewTimerTask extends TimerTask
{
  private OmgWebView webView;

  WebViewTimerTask(OmgWebView webView)
  {
    this.webView = webView;
  }

  public final void run()
  {
    this.webView.onTimerTick();
  }
}
