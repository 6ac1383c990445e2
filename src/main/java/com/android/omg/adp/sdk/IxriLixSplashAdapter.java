/*
 * Shows a splash ad through AdFullScreen and reports to the core listener and the splash core.
 * handle() resolves the activity and config, starts the splash timer and starts the SDK object.
 * onReceiveFullScreenAd() calls shoutdownTimer() and shows the ad at once. Display sends
 * requestAdSuccess() and the end of play sends playEnd() once, guarded by isFinish. A load failure
 * or a timeout sends ErrorPlayEnd() and drops the listener. Clicks are counted through the splash
 * core reference, while click() returns null.
 */
package com.android.omg.adp.sdk;

import android.app.Activity;

import com.android.omg.ycm.android.ads.api.AdFsListener;
import com.android.omg.ycm.android.ads.api.AdFullScreen;
import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.splash.OmgSplashCore;
import com.android.omg.util.L;

import java.lang.ref.WeakReference;

/**
 * Adapter for IxriLix splash ads; the ad is shown as soon as it is received.
 */
public class IxriLixSplashAdapter extends OmgAdapter implements AdFsListener {

    private Activity activity;
    private OmgConfigCenter configCenter;
    private OmgConfigInterface adsMogoConfigInterface;
    /**
     * Lets onFinishFullScreenAd() send playEnd() only once per handle(); handle() sets it back to
     * true.
     */
    private boolean isFinish = true;

    private AdFullScreen splash;

    public IxriLixSplashAdapter(OmgConfigInterface adsMogoConfigInterface, Ration ration) {
        super(adsMogoConfigInterface, ration);
    }

    @Override
    public Ration click() {
        return null;
    }

    @Override
    public void finish() {
        if (splash != null) {
            splash.stop();
        }
        if (adsMogoCoreListener != null) {
            adsMogoCoreListener = null;
        }
    }

    @Override
    public void handle() {
        L.d("AdsMOGO SDK", "adchian splash handle");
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


        // There is no ad type check and no try here: every call that gets this far starts the
        // splash timer and an AdFullScreen request.
        startSplashTimer();

        isFinish = true;

        // 初始化全屏广告视图
        splash = new AdFullScreen(activity, getRation().key);
        // 设置监听器
        splash.setAdFsListener(this);
        // 启动视图
        splash.start();
    }

    @Override
    public void onClickFullScreenAd() {
        L.d("AdsMOGO SDK", " adchana splash onClickFullScreenAd");
        // The splash core comes from an inherited weak reference; if it has been collected, the
        // click is not counted.
        OmgSplashCore adsMogoSplashCore = (OmgSplashCore) adsmogosplashCoreReference.get();
        if (adsMogoSplashCore != null) {
            adsMogoSplashCore.countClick(getRation());
        }

    }

    @Override
    public void onDisplayFullScreenAd() {
        L.d_developer("AdsMOGO SDK", "ixrilixSplash onDisplayFullScreenAd");
        shoutdownTimer();
        if (adsMogoCoreListener != null) {
            // The listener is kept after success so onFinishFullScreenAd() can still send
            // playEnd() later.
            adsMogoCoreListener.requestAdSuccess(null, 21);
        }
    }

    @Override
    public void onEndFullScreenLandpage() {

    }

    @Override
    public void onFailedToReceiveFullScreenAd() {
        L.e("AdsMOGO SDK", "ixrilix splash onFailedToReceiveFullScreenAd");
        shoutdownTimer();
        try {
            if (adsMogoCoreListener != null) {
                adsMogoCoreListener.ErrorPlayEnd();
            }
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "ixrilix splash onFailedToReceiveFullScreenAd  "+e.getMessage());
        }

        // Cleared even if ErrorPlayEnd() threw, so a later finish callback or timeout sends
        // nothing.
        adsMogoCoreListener = null;

    }

    @Override
    public void onFinishFullScreenAd() {
        // If the SDK reports the finish twice, the first call sends playEnd() and sets isFinish to
        // false, so the second call does nothing.
        if (isFinish) {
            L.d("AdsMOGO SDK", "ixrilix splash onFinishFullScreenAd");
            if (adsMogoCoreListener != null) {
                adsMogoCoreListener.playEnd();
                adsMogoCoreListener = null;
            }
            isFinish = false;
        }
    }

    @Override
    public void onReceiveFullScreenAd() {
        L.d("AdsMOGO SDK", "ixrilix splash onReceiveFullScreenAd ");
        shoutdownTimer();
        if (splash != null) {
            // The ad is shown as soon as it arrives; there is no separate show step driven by the
            // host.
            splash.showFs();
        }
    }

    @Override
    public void onStartFullScreenLandPage() {

    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "IxriLix splash Time out");
        try {
            // Any exception here is caught and logged, including a NullPointerException when an
            // earlier result has already cleared the listener. The listener is cleared below in
            // every case.
            adsMogoCoreListener.ErrorPlayEnd();
            if (splash != null) {
                // Once the timeout is reported, the SDK object no longer holds this adapter as its
                // listener.
                splash.setAdFsListener(null);
            }
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "IxriLix splash error " + e.getMessage());
        }
        adsMogoCoreListener = null;
    }
}
