/*
 * Requests one ad of type 2 through the com.five.adwoad SDK and reports the outcome to the core
 * listener at most once. handle() resolves the config interface, activity and config center, then
 * starts the timer and adds the SDK view centred in the host layout; any other ad type, or any
 * exception, is reported as a failure. The SDK callbacks and requestTimeOut() all end in
 * sendResult(), which nulls the listener after its first report. finish() drops the listener and
 * the view.
 */
package com.android.omg.adp.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;
import com.five.adwoad.j;

import java.lang.ref.WeakReference;

/**
 * ADWO广告适配器
 */

public class AdwoAdapter extends OmgAdapter implements com.five.adwoad.c {

    /**
     * Set only by handle() for ad type 2, and set to null by finish(). A failure reported before
     * the view is built passes null, or whatever an earlier handle() left here.
     */
    private com.five.adwoad.d adView;
    /* 是否销毁 */
    private boolean isClear = false;
    final int SPLASH_AD_REQUEST = 10;
    private OmgConfigInterface adsMogoConfigInterface;
    private OmgConfigCenter configCenter;
    private Activity activity;

    public AdwoAdapter(OmgConfigInterface adsMogoConfigInterface, Ration ration) {
        super(adsMogoConfigInterface, ration);
    }

    /**
     * Unlike the IxriLix version, a missing or finishing activity stops the call before any
     * listener is used.
     */
    private void sendResult(boolean isFilled, ViewGroup viewGroup) {
        // shoutdownTimer() runs before the activity check, so it is called even when the result is
        // then dropped.
        shoutdownTimer();
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (adsMogoCoreListener != null) {
            if (!isFilled) {
                adsMogoCoreListener.requestAdFail(viewGroup);

            } else {
                adsMogoCoreListener.requestAdSuccess(viewGroup,
                        33);

            }
            // Nulling the listener makes the first report final: a timeout after a callback, or a
            // callback after a timeout, finds it null and sends nothing.
            adsMogoCoreListener = null;
        }
    }

    @Override
    public Ration click() {
        return getRation();
    }

    @Override
    public void finish() {
        adsMogoCoreListener = null;
        adView = null;
        isClear = true;
        L.d("AdsMOGO SDK", "AdWo finish");
    }

    @Override
    public void handle() {
        adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
        if (adsMogoConfigInterface == null) {
            return;
        }
        //得到的activitySource
        WeakReference<Activity> activitySource = null;

        activitySource = adsMogoConfigInterface.getActivityReference();
        if (activitySource == null) {
            return;
        }
        activity = activitySource.get();
        if (null == activity) {
            return;
        }

        configCenter = adsMogoConfigInterface.getOmgConfigCenter();
        if (configCenter == null) {
            return;
        }
        try {
            // The static c() call sits inside the try before the type check, so an exception from
            // it is also reported as a failure.
            com.five.adwoad.d.c();
            if (configCenter.getAdType() == 2) {
                startTimer();
                com.five.adwoad.d.d();
                adView = new com.five.adwoad.d(activity, getRation().key, getRation().testmodel);
                adView.a(this);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE, the value that switches on a rule such as
                // CENTER_IN_PARENT.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                adsMogoConfigInterface.addMogoView(adView,layoutParams);
            } else {
                L.e("AdsMOGO SDK", "nonsupport type");
                sendResult(false, null);
            }
        } catch (Exception e) {
            sendResult(false, adView);

        }
    }

    @Override
    public void requestTimeOut() {
        // super.requestTimeOut() is not called here, unlike in the IxriLix adapters.
        L.e("AdsMOGO SDK", "AdWo Time out");
        sendResult(false, adView);
    }

    @Override
    public void onReceiveAd(com.five.adwoad.d adwoAdView) {
        // Reports the adapter's own adView field, not the adwoAdView argument.
        sendResult(true, adView);

    }

    @Override
    public void onFailedToReceiveAd(com.five.adwoad.d adwoAdView, j errCode) {
        // This early return comes before sendResult(), so for a finishing activity
        // shoutdownTimer() is not called on this path.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        sendResult(false, adView);
    }

    @Override
    public void onPresentScreen() {
    }

    @Override
    public void onDismissScreen() {
    }
}
