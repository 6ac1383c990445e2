/*
 * Sets up an OmgLayout's ad session. It fills a new OmgConfigCenter with the app id, ad type,
 * size, rotation, country code and screen-derived png size. It then schedules a config fetch and
 * an ad refresh on the layout's scheduler, both with zero delay, and loads the close-button icon.
 * The config center is assigned before either task is scheduled, so it is in place when they
 * start.
 */
package com.android.omg.adview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import com.android.omg.controller.CountryCodeHelper;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.util.ConfigScheduler;
import com.android.omg.util.L;
import com.android.omg.util.OmgScreenCalc;
import com.android.omg.util.OmgUtilTool;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

final class BootstrapRunnable
  implements Runnable
{
  /**
   * owner receives all results and runs the scheduler; layout is the reference handed to the
   * weakly held config task.
   */
  private OmgLayout owner;
  private int width;
  private int height;
  private boolean rotate;
  private OmgLayout layout;
  private Activity activity;
  private String appId;
  private int adType;
  private boolean expressMode;
  private int adSize;
  private boolean manualRefresh;

  public BootstrapRunnable(OmgLayout owner, OmgLayout layout, Activity activity, String appId, int adType, boolean expressMode, int width, int height, boolean rotate, int adSize, boolean manualRefresh)
  {
    this.owner = owner;
    // These zero defaults are overwritten a few lines later by the constructor arguments.
    this.width = 0;
    this.height = 0;
    this.rotate = false;
    this.layout = layout;
    this.activity = activity;
    this.appId = appId;
    this.adType = adType;
    this.expressMode = expressMode;
    this.width = width;
    this.height = height;
    this.rotate = rotate;
    this.adSize = adSize;
    this.manualRefresh = manualRefresh;
  }

  public final void run()
  {
    this.owner.configCenter = new OmgConfigCenter();
    this.owner.configCenter.setAppid(this.appId);
    this.owner.configCenter.setAdType(this.adType);
    this.owner.configCenter.setExpressMode(this.expressMode);
    this.owner.configCenter.setWidth(this.width);
    this.owner.configCenter.setHeight(this.height);
    this.owner.configCenter.setRotate_DEFINED_AD(this.rotate);
    this.owner.configCenter.setCountryCode(CountryCodeHelper.getCountryCode(this.activity));
    this.owner.configCenter.setPngSize(OmgScreenCalc.getPngSize(this.activity));
    this.owner.configCenter.setAdSize(this.adSize);
    this.owner.configCenter.setManualRefresh(this.manualRefresh);
    L.d_developer("Plover SDK", "getInfo start");
    ConfigScheduler scheduler = this.owner.scheduler;
    OmgLayout ownerLayout = this.owner;
    // The config task holds the layout only weakly, so a pending fetch does not keep the layout
    // alive.
    scheduler.schedule(new WeakConfigRunnable(this.layout), 0L, TimeUnit.SECONDS);
    this.owner.scheduler.schedule(new RefreshRunnable(this.owner), 0L, TimeUnit.SECONDS);
    this.owner.setHorizontalScrollBarEnabled(false);
    this.owner.setVerticalScrollBarEnabled(false);
    try
    {
      InputStream inputStream;
      // the close icon comes from the classpath, else from the assets
      if (OmgScreenCalc.getPngSize(this.activity) == 3)
      {
        // Reached when the png size is 3: the _h icon is tried first on the classpath, then in the
        // app's assets.
        inputStream = getClass().getResourceAsStream("/com/android/omg/assets/adsmogo_ad_close_h.png");
        if (inputStream == null)
          inputStream = OmgUtilTool.openAssetStream(this.activity, "adsmogo_ad_close_h.png");
      }
      else
      {
        // Every other png size uses the plain icon, searched in the same classpath-then-assets
        // order.
        inputStream = getClass().getResourceAsStream("/com/android/omg/assets/adsmogo_ad_close.png");
        if (inputStream == null)
          inputStream = OmgUtilTool.openAssetStream(this.activity, "adsmogo_ad_close.png");
      }
      // The drawable is built from the stream before the stream is closed. A null stream or a
      // decode failure throws, is logged below, and leaves closeDrawable unassigned by this run.
      this.owner.closeDrawable = new BitmapDrawable(inputStream);
      inputStream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
