/*
 * Pull-to-refresh handler that reloads the comments of SayDetailActivityOld with the reset flag
 * set.
 */
package com.zenvolio.app.ui;

import com.zenvolio.app.widget.RefreshListener2;

final class SayDetailOldRefreshListener implements RefreshListener2
{
    final SayDetailActivityOld activity;

    SayDetailOldRefreshListener(SayDetailActivityOld activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh()
    {
        activity.loadComments(true);
    }
}
