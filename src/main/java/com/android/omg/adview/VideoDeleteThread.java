/*
 * Deletes the web view's local video file on a background thread if the file exists, and logs
 * whether the delete succeeded.
 */
package com.android.omg.adview;

import com.android.omg.util.L;

import java.io.File;

final class VideoDeleteThread extends Thread
{
  private VideoErrorListener listener;

  VideoDeleteThread(VideoErrorListener listener)
  {
    this.listener = listener;
  }

  public final void run()
  {
    File file = new File(this.listener.webView.videoPath);
    if (file.exists())
    {
      L.d("Plover SDK", "Delete local video is " + file.delete());
    }
  }
}
