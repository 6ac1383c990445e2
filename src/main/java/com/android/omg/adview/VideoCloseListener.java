/*
 * Close-button handler for the interstitial video. It takes the adapter registered under the web
 * view's key out of the registry, records the play time and the end flag, and sends the end and
 * close results. It then finishes the activity and hides and clears the video views.
 */
package com.android.omg.adview;

import android.view.View;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.itl.ItlRegistry;

import java.util.HashMap;

final class VideoCloseListener
  implements View.OnClickListener
{
  private OmgWebView webView;

  VideoCloseListener(OmgWebView webView)
  {
    this.webView = webView;
  }

  public final void onClick(View view)
  {
    ItlRegistry.getInstance();
    HashMap adapters = ItlRegistry.getAdapterMap();
    if ((adapters != null) && (adapters.containsKey(this.webView.adapterKey)))
    {
      // remove is used instead of get, so a later close finds no adapter and sends no second
      // result.
      OmgAdapter adapter = (OmgAdapter)adapters.remove(this.webView.adapterKey);
      if (adapter != null)
      {
        // played time in seconds
        adapter.getRation().videoplaytime = "" + this.webView.videoView.getCurrentPosition() / 1000;
        adapter.getRation().videoend = 1;
        adapter.onInterstitialVideoEndSendResult();
        adapter.onInterstitialVideoSendCloseed();
      }
    }
    this.webView.finish();
    OmgWebView.setVideoShowing(this.webView, false);
    this.webView.videoLayout.setVisibility(8);
    if (this.webView.videoCloseButton != null)
      this.webView.videoCloseButton.setVisibility(8);
    this.webView.videoView.setVisibility(8);
    OmgWebView.setVideoFile(this.webView, null);
  }
}
