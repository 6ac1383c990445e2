/*
 * Runs the splash ad's state changes on the handler's thread, keyed by message.what: 1 reports a
 * loaded ad and fires its tracking URLs, 2 reports a failure, 3 attaches the ad view, and 5 ends
 * the splash. Every case reads and writes the shared SplashAd. The timer tasks and the close
 * listener reach this class by posting message 5.
 */
package com.android.omg.adview;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;

import java.util.ArrayList;

final class AdHandler extends Handler
{
  private SplashAd splash;

  AdHandler(SplashAd splash)
  {
    this.splash = splash;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    // ad loaded
    case 1:
      L.d("Plover SDK", "plover splash  AdSuccess");
      // The Ration sent to the reporter copies the splash's nid, thirdDomain and type. Type is
      // parsed from a string, so a non-numeric value throws NumberFormatException here, before the
      // listener is told.
      Ration ration = new Ration();
      ration.nid = this.splash.nid;
      ration.type = Integer.parseInt(this.splash.type);
      ration.thirdDomain = this.splash.thirdDomain;
      this.splash.reporter.report(this.splash.context, ration);
      if (this.splash.listener != null)
        this.splash.listener.requestAdSuccess(null, this.splash.adNetworkType);
      if ((this.splash.trackingUrls != null) && (this.splash.trackingUrls.size() > 0))
      {
        SplashAd owner = this.splash;
        ArrayList urls = this.splash.trackingUrls;
        // Tracking URLs are requested on a separate thread, one GET each, so the network calls
        // stay off this handler's thread.
        new UrlLoadThread(urls).start();
      }
      break;
    // ad failed
    case 2:
      L.d("Plover SDK", "plover splash AdFail");
      if ((this.splash.timer != null) && (this.splash.timerTask != null))
        this.splash.timer.cancel();
      if (this.splash.listener != null)
        this.splash.listener.requestAdFail(this.splash.container);
      break;
    // attach the ad view
    case 3:
      // The custom and premium network types go into the full-screen container when one exists;
      // all others use the normal container.
      if ((this.splash.fullScreenContainer != null) && ((this.splash.adNetworkType == OmgAdapter.NETWORK_TYPE_CUSTOM) || (this.splash.adNetworkType == OmgAdapter.NETWORK_TYPE_PREMIUMAD)))
      {
        // Layout params of -1 mean MATCH_PARENT, so the ad view fills whichever container receives
        // it.
        this.splash.fullScreenContainer.addView(this.splash.adView, new ViewGroup.LayoutParams(-1, -1));
        break;
      }
      if (this.splash.container != null)
        this.splash.container.addView(this.splash.adView, new ViewGroup.LayoutParams(-1, -1));
      break;
    // leave the splash
    case 5:
      if ((this.splash.timer != null) && (this.splash.timerTask != null))
        this.splash.timer.cancel();
      L.d("Plover SDK", "plover splash  jump");
      // playEnd is skipped once playEnded is set. setPlayEndSent runs before the listener
      // callback, so the mark is already in place while the listener runs.
      if ((this.splash.listener != null) && !this.splash.playEnded)
      {
        SplashAd.setPlayEndSent(this.splash, true);
        this.splash.listener.playEnd();
      }
      break;
    default:
      break;
    }
  }
}
