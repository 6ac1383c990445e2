/*
 * Timer task that ends the splash by posting message 5 to the splash handler. Unlike
 * JumpTimerTask, it leaves its timer running.
 */
package com.android.omg.adview;

import android.os.Message;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask
{
  private SplashAd splash;

  TimeoutTask(SplashAd splash)
  {
    this.splash = splash;
  }

  public final void run()
  {
    Message message = new Message();
    message.what = 5;
    this.splash.handler.sendMessage(message);
  }
}
