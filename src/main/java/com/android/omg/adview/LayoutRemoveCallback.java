package com.android.omg.adview;

import android.view.ViewGroup;

import com.android.omg.flip.TimeListener;

/**
 * Listens to the flip animation's progress and drops the old ad view midway.
 */
final class LayoutRemoveCallback
  implements TimeListener
{
  private OmgLayout layout;
  private ViewGroup group;

  LayoutRemoveCallback(OmgLayout layout, ViewGroup group)
  {
    this.layout = layout;
    this.group = group;
  }

  public final void onTimeChanged(float progress)
  {
    // past the halfway point of the flip the old view is removed
    if ((progress > 0.5F) & this.layout.removeOnFlip)
    {
      OmgLayout.setFlipping(this.layout, false);
      if (this.group != null)
        this.layout.removeView(this.group);
    }
  }
}
