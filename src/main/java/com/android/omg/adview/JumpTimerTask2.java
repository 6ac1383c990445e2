package com.android.omg.adview;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Same as JumpTimerTask, kept for a second timer: sends message 5 and cancels that timer.
 */
final class JumpTimerTask2 extends TimerTask
{
  private SplashAd splash;
  private Timer timer;

  JumpTimerTask2(SplashAd splash, Timer timer)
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
