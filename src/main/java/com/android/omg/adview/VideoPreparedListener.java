/*
 * When the video is prepared and autoPlay is set, it starts playback, reports success a second
 * later from a new thread, and calls setPreparePending with false.
 */
package com.android.omg.adview;

import android.media.MediaPlayer;

final class VideoPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final OmgWebView webView;

  VideoPreparedListener(OmgWebView webView)
  {
    this.webView = webView;
  }

  public final void onPrepared(MediaPlayer player)
  {
    if (this.webView.autoPlay)
    {
      this.webView.startVideo();
      new Thread(new VideoPlayDelayTask(this)).start();
      OmgWebView.setPreparePending(this.webView, false);
    }
  }
}
