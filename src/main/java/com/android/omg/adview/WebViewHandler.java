/*
 * Dispatches web view work to the handler's thread. Message 0 refreshes the web view's buttons, 1
 * loads sensor support and 2 loads SDK info through the JS bridge; the last two run only when a
 * bridge exists.
 */
package com.android.omg.adview;

import android.os.Handler;
import android.os.Message;

final class WebViewHandler extends Handler
{
  private OmgWebView webView;

  WebViewHandler(OmgWebView webView)
  {
    this.webView = webView;
  }

  public final void handleMessage(Message message)
  {
    if (message.what == 0)
    {
      this.webView.updateAdWebViewButtons();
    }
    else if (message.what == 1)
    {
      if (this.webView.jsBridge != null)
        this.webView.jsBridge.loadSupportSensor();
    }
    else if ((message.what == 2) && (this.webView.jsBridge != null))
    {
      this.webView.jsBridge.loadSdkInfo();
    }
  }
}
