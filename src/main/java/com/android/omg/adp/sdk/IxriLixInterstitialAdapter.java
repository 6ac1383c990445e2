/*
 * Loads an interstitial (ad type 128) or a video (ad type 8) through the ycm SDK and passes its
 * lifecycle on to the inherited reporting methods. handle() sets the global AdManager options,
 * starts a timer, then creates and starts the matching SDK object; other types and setup errors
 * report a failed request. Load callbacks map to sendInterstitialRequestResult(), display and play
 * start to sendInterstitialShowSucceed(), and clicks to sendInterstitialClickCount(). A close or
 * the end of a video maps to sendInterstitialCloseed(false). The host shows a loaded ad later
 * through showInterstitialAd() or startVideo(), and finish() stops whichever SDK object exists.
 */
package com.android.omg.adp.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.android.omg.ycm.android.ads.api.AdInterstitial;
import com.android.omg.ycm.android.ads.api.AdInterstitialListener;
import com.android.omg.ycm.android.ads.api.AdVideo;
import com.android.omg.ycm.android.ads.api.AdVideoListener;
import com.android.omg.ycm.android.ads.common.AdManager;
import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;

import java.lang.ref.WeakReference;

/**
 * Adapter for IxriLix full-screen interstitial (ad type 128) and video (ad type 8) ads.
 */
public class IxriLixInterstitialAdapter extends OmgAdapter implements AdInterstitialListener, AdVideoListener {

    /**
     * Each handle() creates at most one of these two, chosen by ad type; the other stays as an
     * earlier call left it.
     */
    private AdInterstitial adInterstitial;
    private AdVideo adVideo;
    /**
     * Set in handle(). showInterstitialAd() and startVideo() use it without a null check, so
     * handle() must have got past its first check before either is called.
     */
    private OmgConfigInterface adsMogoConfigInterface;
    private OmgConfigCenter configCenter;
    public IxriLixInterstitialAdapter(OmgConfigInterface adsMogoConfigInterface, Ration ration) {
        super(adsMogoConfigInterface, ration);
    }

    @Override
    public void clearCache() {
        super.clearCache();
        L.d("AdsMOGO SDK", "IxriLix clearCache");
        // Unlike finish(), this does not stop the SDK objects; it only drops the core listener.
        adsMogoCoreListener = null;

    }

    @Override
    public Ration click() {
        return getRation();
    }

    @Override
    public void finish() {
        L.d("AdsMOGO SDK", "IxriLix finish");
        if (adInterstitial != null) {
            adInterstitial.stop();
        }
        if (adVideo != null) {
            adVideo.stop();
        }
    }

    @Override
    public void handle() {

        L.i("AdsMOGO SDK", "adchian handle");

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
        // Kept local; showInterstitialAd() and startVideo() fetch the activity again through the
        // weak reference.
        Activity activity = activitySource.get();
        if (null == activity) {
            return;
        }

        configCenter = adsMogoConfigInterface.getOmgConfigCenter();
        if (configCenter == null) {
            return;
        }
        try {
            // A failure while setting the static AdManager options is reported as a failed request
            // before any timer starts.
            AdManager.setAnimation(false);
            // 启动LocationManager
            final LocationManager locationManager = (LocationManager) activity
                    .getSystemService(Context.LOCATION_SERVICE);


            AdManager.setLocationManager(locationManager);
            AdManager.setDebugMode(false);
            // 允许打印log日志
            AdManager.setLogMode(true);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "adhcina err :" + e);
            sendInterstitialRequestResult(false);
            return;
        }
        try {
            if (configCenter.getAdType() == 128) {
                // 监听全屏广告
                try {
                    // If startFullTimer() throws, startTimer() is used instead, so the request is
                    // still timed.
                    startFullTimer();
                } catch (Exception e) {
                    startTimer();
                }
                // The listener is set before start(), so callbacks from the started request reach
                // this adapter.
                adInterstitial = new AdInterstitial(activity, getRation().key);
                // 设置监听器
                adInterstitial.setAdInterstitialListener(this);
                // 启动视图
                adInterstitial.start();
            } else if (configCenter.getAdType() == 8) {
                // 监听视频广告
                try {
                    startFullTimer();
                } catch (Exception e) {
                    startTimer();
                }
                adVideo = new AdVideo(activity, getRation().key);
                adVideo.setAdVideoListener(this);
                adVideo.start();
            } else {
                // 不支持的广告类型
                L.e("AdsMOGO SDK", "nonsupport type");
                // Any type other than 128 or 8 fails at once, without starting a timer.
                sendInterstitialRequestResult(false);
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught; the failure is reported before it is
            // logged.
            sendInterstitialRequestResult(false);
            L.e("AdsMOGO SDK", "ixrilix err :" + e);
        }

    }

    /**
     * 广告展示成功
     */
    @Override
    public void onDisplayItst() {
        L.d_developer("AdsMOGO SDK", "ixrilix onDisplayItst");
        sendInterstitialShowSucceed();
    }

    /**
     * 广告关闭
     */
    @Override
    public void onCloseItst() {
        L.d("AdsMOGO SDK", "IxriLix FullScreenAd onCloseItst");
        // Closing the interstitial and finishing the video both report a close with false.
        sendInterstitialCloseed(false);
    }

    /***
     * 广告请求成功
     */
    @Override
    public void onReceivedItstAd() {
        L.d("AdsMOGO SDK", "IxriLix onReceivedItstAd");
        sendInterstitialRequestResult(true);
    }

    /**
     * 广告请求失败
     */
    @Override
    public void onFailedToReceiveItstAd() {
        L.d("AdsMOGO SDK", "IxriLix onFailedToReceiveItstAd");
        sendInterstitialRequestResult(false);
    }

    /**
     * 监听全屏广告Item被点击
     */
    @Override
    public void onClickItst() {
        sendInterstitialClickCount();
    }

    private void sendReady() {
        sendInterstitialRequestResult(true);
    }

    /**
     * 视频广告被点击
     */
    @Override
    public void onClickVideo() {
        L.d("AdsMOGO SDK", "IxriLix video onClickVideo");
        sendInterstitialClickCount();
    }

    /**
     * called when a AdVideo is finished
     * 视频播放完成
     */
    @Override
    public void onFinishVideo() {
        L.d("AdsMOGO SDK", "IxriLix video finished");
        sendInterstitialCloseed(false);
    }

    /**
     * 视频播放失败
     */
    @Override
    public void onFailedToPlayVideoAd() {
        L.d("AdsMOGO SDK", "IxriLix onFailedToPlayVideoAd");
        // A video that fails to play is reported as a failed request, not as a close.
        sendInterstitialRequestResult(false);

    }

    /**
     * 视频开始播放
     */
    @Override
    public void onPlayVideoAd() {
        L.i("AdsMOGO SDK", "ixrilix onPlayVideoAd");
        sendInterstitialShowSucceed();
    }

    /**
     * 视频广告是否请求成功
     */
    @Override
    public void onReceiveVideoAd() {
        L.d("AdsMOGO SDK", "IxriLix VideoScreenAd onReceiveVideoAd");
        sendInterstitialRequestResult(true);
    }

    @Override
    public void onFailedToReceiveVideoAd() {
        L.d("AdsMOGO SDK", "IxriLix onFailedToReceiveVideoAd");
        sendInterstitialRequestResult(false);
    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "IxriLix Time out");
        // super.requestTimeOut() runs before the failed request is reported.
        sendInterstitialRequestResult(false);
    }

    @Override
    public void showInterstitialAd() {
        L.d("AdsMOGO SDK", "IxriLix FullScreenAd success");
        // Uses the config interface cached by handle() rather than reading the weak reference
        // again.
        WeakReference<Activity> wrActivity = adsMogoConfigInterface.getActivityReference();
        if (wrActivity != null) {
            Activity activity = wrActivity.get();
            if (activity != null && !activity.isFinishing()) {
                // super.showInterstitialAd() runs before the SDK call. When no interstitial
                // exists, for example after a video request, the request is reported as failed
                // instead. A missing or finishing activity leads to no call and no report.
                super.showInterstitialAd();
                //直接展示
                if (adInterstitial != null) {
                    adInterstitial.showItst();
                }else{
                  sendInterstitialRequestResult(false);
                }
            }
        }
    }

    @Override
    public void startVideo() {
        L.d("AdsMOGO SDK", "IxriLix Video startVideo");
        WeakReference<Activity> wrActivity = adsMogoConfigInterface.getActivityReference();
        if (wrActivity != null) {
            Activity activity = wrActivity.get();
            // Unlike showInterstitialAd(), a missing video object just returns with nothing
            // reported.
            if (activity != null && !activity.isFinishing() && adVideo != null) {
                super.startVideo();
                adVideo.showVideo();
            }
        }
    }
}
