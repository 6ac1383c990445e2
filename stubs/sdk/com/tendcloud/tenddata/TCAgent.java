/*
 * Stand-in for the TalkingData analytics SDK, which no registry serves: the two calls the app's
 * activities make. An analytics service is not rebuilt, so nothing is recorded or sent.
 */
package com.tendcloud.tenddata;

import android.app.Activity;

public final class TCAgent {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
