package com.android.omg.adview;

import android.content.Context;
import android.widget.VideoView;

/**
 * Video view whose size follows the parent's measure specs.
 */
public final class MeasuredVideoView extends VideoView
{
  public MeasuredVideoView(Context context)
  {
    super(context);
  }

  // fills the space given by the parent instead of keeping the video's aspect ratio
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
  }
}
