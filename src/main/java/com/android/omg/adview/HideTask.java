/*
 * Timer task that runs the layout's transition cleanup on the timer thread. It then posts a
 * HideViewRunnable so the view is hidden and removed on the layout's handler thread.
 */
package com.android.omg.adview;

import android.view.ViewGroup;

import java.util.TimerTask;

final class HideTask extends TimerTask
{
  private OmgLayout layout;
  private ViewGroup group;

  HideTask(OmgLayout layout, ViewGroup group)
  {
    this.layout = layout;
    this.group = group;
  }

  public final void run()
  {
    this.layout.cleanupTransition();
    OmgLayout owner = this.layout;
    HideViewRunnable hideViewRunnable = new HideViewRunnable(this.layout, this.group);
    owner.handler.post(hideViewRunnable);
  }
}
