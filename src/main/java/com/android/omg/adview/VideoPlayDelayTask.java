/*
 * Runs on its own thread after playback starts. It waits one second, then reports a successful
 * play result to the adapter registered under the web view's key.
 */
package com.android.omg.adview;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.itl.ItlRegistry;

import java.util.HashMap;

final class VideoPlayDelayTask
  implements Runnable
{
  private VideoPreparedListener listener;

  VideoPlayDelayTask(VideoPreparedListener listener)
  {
    this.listener = listener;
  }

  public final void run()
  {
    try
    {
      // An interrupt cuts the wait short, but the result is still sent.
      Thread.sleep(1000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    ItlRegistry.getInstance();
    HashMap adapters = ItlRegistry.getAdapterMap();
    if ((adapters != null) && (adapters.containsKey(this.listener.webView.adapterKey)))
    {
      OmgAdapter adapter = (OmgAdapter)adapters.get(this.listener.webView.adapterKey);
      if (adapter != null)
        adapter.onInterstitialVideoSendResult(true);
    }
  }
}
