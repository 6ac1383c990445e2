/*
 * Forwards each click on the bound view to submitComment on the SayDetailActivityOld it was
 * created with.
 */
package com.zenvolio.app.ui;

import android.view.View;

final class SayDetailOldCommentClickListener implements View.OnClickListener
{
    final SayDetailActivityOld activity;

    SayDetailOldCommentClickListener(SayDetailActivityOld activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.submitComment();
    }
}
