/*
 * Sends the splash click to the click URL on its own thread as a GET with auth and signature
 * headers, and logs the returned status code.
 */
package com.android.omg.adview;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.encryption.MD5;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;

import java.util.HashMap;

final class S2sClickThread extends Thread
{
  private SplashAd splash;

  S2sClickThread(SplashAd splash)
  {
    this.splash = splash;
  }

  public final void run()
  {
    String url = this.splash.getClickUrl();
    L.v("Plover SDK", "s2s click url:" + url);
    HashMap headers = new HashMap();
    headers.put("AuthKey", "YOUR_AUTH_KEY");
    // The signature is the MD5 of a fixed prefix followed by the app id, type, ad id, click time
    // and the id from getIDByMAC, joined as strings.
    headers.put("Signature", MD5.MD5Encode("324" + this.splash.appId + this.splash.type + this.splash.adId + this.splash.clickTime + GetUserInfo.getIDByMAC(this.splash.context)));
    L.v("Plover SDK", "s2s send StatusCode:" + new OmgNetWorkHelper().getStatusCodeByGetType(url, headers));
  }
}
