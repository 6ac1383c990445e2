/*
 * Finishes the SayDetailActivityOld it was created with when the bound view is clicked, closing
 * that screen.
 */
package com.zenvolio.app.ui;

import android.view.View;

final class SayDetailOldCloseClickListener implements View.OnClickListener
{
    final SayDetailActivityOld activity;

    SayDetailOldCloseClickListener(SayDetailActivityOld activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
