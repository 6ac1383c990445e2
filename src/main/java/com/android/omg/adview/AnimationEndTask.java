/*
 * Timer task that fires on the Timer thread and posts a HideViewRunnable to the layout's handler,
 * so the old view is hidden and removed on that handler's thread.
 */
package com.android.omg.adview;

import java.util.TimerTask;

final class AnimationEndTask extends TimerTask
{
  private CloseAnimationListener listener;

  AnimationEndTask(CloseAnimationListener listener)
  {
    this.listener = listener;
  }

  public final void run()
  {
    OmgLayout layout = this.listener.layout;
    HideViewRunnable hideViewRunnable = new HideViewRunnable(this.listener.layout, this.listener.oldView);
    layout.handler.post(hideViewRunnable);
  }
}
