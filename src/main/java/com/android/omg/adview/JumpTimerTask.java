/*
 * Timer task that ends the splash by posting message 5 to its handler. It then cancels its own
 * timer, so it fires only once.
 */
package com.android.omg.adview;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class JumpTimerTask extends TimerTask
{
  private SplashAd splash;
  private Timer timer;

  JumpTimerTask(SplashAd splash, Timer timer)
  {
    this.splash = splash;
    this.timer = timer;
  }

  public final void run()
  {
    Message message = new Message();
    message.what = 5;
    this.splash.handler.sendMessage(message);
    this.timer.cancel();
  }
}
