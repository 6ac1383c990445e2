/*
 * Handles a playback error of the interstitial video. It logs the error codes, reports a failed
 * result to the registered adapter, and hides the video layout, close button and view. It then
 * finishes the activity and deletes the local video file on a separate thread.
 */
package com.android.omg.adview;

import android.media.MediaPlayer;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.itl.ItlRegistry;
import com.android.omg.util.L;

import java.util.HashMap;

final class VideoErrorListener
  implements MediaPlayer.OnErrorListener
{
  final OmgWebView webView;

  VideoErrorListener(OmgWebView webView)
  {
    this.webView = webView;
  }

  public final boolean onError(MediaPlayer player, int what, int extra)
  {
    L.e("Plover SDK", what + "   " + extra);
    L.e("Plover SDK", "Can not play video");
    ItlRegistry.getInstance();
    HashMap adapters = ItlRegistry.getAdapterMap();
    if ((adapters != null) && (adapters.containsKey(this.webView.adapterKey)))
    {
      // Unlike on close, the adapter stays registered here; only the failed result is sent.
      OmgAdapter adapter = (OmgAdapter)adapters.get(this.webView.adapterKey);
      if (adapter != null)
        adapter.onInterstitialVideoSendResult(false);
    }
    OmgWebView.setVideoShowing(this.webView, false);
    if (this.webView.videoLayout != null)
      this.webView.videoLayout.setVisibility(8);
    if (this.webView.videoCloseButton != null)
      this.webView.videoCloseButton.setVisibility(8);
    if (this.webView.videoView != null)
    {
      this.webView.videoView.setVisibility(8);
      OmgWebView.setVideoFile(this.webView, null);
    }
    this.webView.finish();
    // the broken local copy of the video is deleted
    new VideoDeleteThread(this).start();
    // Returning true marks the error as handled, so MediaPlayer does not go on to call its
    // completion listener.
    return true;
  }
}
