package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdItstTrackListener;

final class ItstTrackListener implements AdItstTrackListener {
    private AdItstController controller;

    ItstTrackListener(AdItstController controller) {
        this.controller = controller;
    }

    public final void onItstCall() {
        this.controller.SendTrack(67);
    }

    public final void onItstCreateCalendar() {
        this.controller.SendTrack(71);
    }

    public final void onItstCustomClose() {
        this.controller.SendTrack(72);
    }

    public final void onItstMail() {
        this.controller.SendTrack(68);
    }

    public final void onItstOpenLandingPage() {
        this.controller.SendTrack(66);
    }

    public final void onItstOpenVideo() {
        this.controller.SendTrack(70);
    }

    public final void onItstShow() {
        this.controller.SendTrack(65);
    }

    public final void onItstSms() {
        this.controller.SendTrack(69);
    }

    public final void onItstStorePicture() {
        this.controller.SendTrack(73);
    }
}
