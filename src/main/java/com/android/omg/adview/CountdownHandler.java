/*
 * Handler that, on any message, hides the countdown view once its progress reaches 100 and resets
 * the progress to 0.
 */
package com.android.omg.adview;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler
{
  private CountdownView countdownView;

  CountdownHandler(CountdownView countdownView)
  {
    this.countdownView = countdownView;
  }

  public final void handleMessage(Message message)
  {
    if (this.countdownView.progress == 100)
    {
      this.countdownView.setVisibility(8);
      this.countdownView.progress = 0;
    }
    super.handleMessage(message);
  }
}
