/*
 * Hands the view group to the layout's viewHandler on a new thread, off the caller's thread.
 */
package com.android.omg.adview;

import android.view.ViewGroup;

final class ViewRemoveThread extends Thread
{
  private OmgLayout layout;
  private ViewGroup group;

  ViewRemoveThread(OmgLayout layout, ViewGroup group)
  {
    this.layout = layout;
    this.group = group;
  }

  public final void run()
  {
    this.layout.viewHandler.handle(this.group);
  }
}
