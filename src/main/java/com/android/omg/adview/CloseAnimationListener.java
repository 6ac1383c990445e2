/*
 * Listens to an OmgLayout's transition animation. The layout is disabled while the animation runs.
 * At the end, the old ad view is hidden, then removed 50 ms later through AnimationEndTask, which
 * posts back to the layout's handler. The layout is then given a shake when its animation type is
 * nonzero.
 */
package com.android.omg.adview;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.android.omg.util.OmgScreenCalc;

import java.util.Timer;

final class CloseAnimationListener
  implements Animation.AnimationListener
{
  final OmgLayout layout;
  ViewGroup oldView;

  public CloseAnimationListener(OmgLayout layout, ViewGroup oldView)
  {
    this.layout = layout;
    // A null old view leaves oldView null, so the end callback skips both hiding and removal.
    if (oldView != null)
    {
      this.oldView = oldView;
      OmgLayout.setOldView(layout, oldView);
    }
  }

  public final void onAnimationEnd(Animation animation)
  {
    this.layout.setEnabled(true);
    if (this.layout.pendingAnimation != null)
    {
      this.layout.cleanupTransition();
      if (this.oldView != null)
      {
        this.oldView.setVisibility(8);
        Timer timer = new Timer();
        AnimationEndTask animationEndTask = new AnimationEndTask(this);
        timer.schedule(animationEndTask, 50L);
      }
    }
    int type = this.layout.getAnimationType();
    if (type != 0)
    {
      OmgLayout target = this.layout;
      Activity activity = this.layout.activityReference.get();
      ViewGroup group = this.layout;
      int width = group.getWidth();
      int height = group.getHeight();
      double density = OmgScreenCalc.getDensity(activity);
      // Before layout the size can be 0, so anything under 10 px falls back to a 320x50 dp banner
      // scaled by density. For example, at density 2.0 this gives 640x100 and a pivot of (320,
      // 50).
      if (width < 10)
        width = OmgScreenCalc.convertToScreenPixels(320, density);
      if (height < 10)
        height = OmgScreenCalc.convertToScreenPixels(50, density);
      Animation shake;
      switch (type)
      {
      case 1:
        // Rotates between -5 and 5 degrees around the centre for 50 ms per pass. It repeats 6
        // times in reverse, so it plays 7 passes, about 350 ms in all.
        shake = new RotateAnimation(-5.0F, 5.0F, width / 2, height / 2);
        shake.setRepeatCount(6);
        shake.setRepeatMode(2);
        shake.setDuration(50L);
        break;
      default:
        shake = new RotateAnimation(-5.0F, 5.0F, width / 2, height / 2);
        shake.setRepeatCount(6);
        shake.setRepeatMode(2);
        shake.setDuration(50L);
        break;
      }
      target.startAnimation(shake);
    }
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
    this.layout.setEnabled(false);
  }
}
