/*
 * Turns each AdItstController event callback into a fixed event code passed to controller.track.
 * The nine callbacks use the nine distinct codes 65 to 73, so a new event needs a code not already
 * taken.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdItstTrackListener;

final class ItstTrackListener implements AdItstTrackListener {
    private AdItstController controller;

    ItstTrackListener(AdItstController controller) {
        this.controller = controller;
    }

    public final void onItstCall() {
        this.controller.track(67);
    }

    public final void onItstCreateCalendar() {
        this.controller.track(71);
    }

    public final void onItstCustomClose() {
        this.controller.track(72);
    }

    public final void onItstMail() {
        this.controller.track(68);
    }

    public final void onItstOpenLandingPage() {
        this.controller.track(66);
    }

    public final void onItstOpenVideo() {
        this.controller.track(70);
    }

    public final void onItstShow() {
        this.controller.track(65);
    }

    public final void onItstSms() {
        this.controller.track(69);
    }

    public final void onItstStorePicture() {
        this.controller.track(73);
    }
}
