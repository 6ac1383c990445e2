/*
 * Requests one banner ad (ad type 2) from the ycm AdView and reports success or failure to the
 * core listener at most once. handle() resolves the config interface, activity and config center,
 * and sets global AdManager options. It then builds the AdView, sizes it from getAdSize(), adds it
 * centred to the host layout and starts it. The banner callbacks and requestTimeOut() all go
 * through sendResult(), which calls shoutdownTimer() and nulls the listener after its first
 * report. clearCache() empties and drops the view, while finish() only logs.
 */
package com.android.omg.adp.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.omg.ycm.android.ads.api.AdBannerListener;
import com.android.omg.ycm.android.ads.api.AdView;
import com.android.omg.ycm.android.ads.common.AdManager;
import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;
import com.android.omg.util.OmgScreenCalc;

import java.lang.ref.WeakReference;

/**
 * adchina适配器
 */
public class IxriLixAdapter extends OmgAdapter implements AdBannerListener {

    /**
     * Created in handle() for ad type 2; clearCache() removes its child views and sets it to null.
     */
    private AdView adView;
    private OmgConfigInterface adsMogoConfigInterface;
    private OmgConfigCenter configCenter;
    private Activity activity;

    /**
     * Adapter for IxriLix banner ads; only ad type 2 is served, every other type is reported as a
     * failure.
     */
    public IxriLixAdapter(OmgConfigInterface adsMogoConfigInterface, Ration ration) {
        super(adsMogoConfigInterface, ration);
    }

    /**
     * When the activity is missing or finishing, nothing is reported and the listener is kept, so
     * a later call can still report.
     */
    private void sendResult(boolean isAdFilled, ViewGroup viewGroup) {
        shoutdownTimer();
        if (activity != null && !activity.isFinishing()) {
            if (adsMogoCoreListener != null) {
                if (!isAdFilled) {
                    if (adsMogoInterstitialCloseedListener != null) {
                        // On failure the inherited interstitial-close listener is cleared too,
                        // before requestAdFail() runs.
                        adsMogoInterstitialCloseedListener = null;
                    }
                    adsMogoCoreListener.requestAdFail(viewGroup);
                } else {
                    adsMogoCoreListener.requestAdSuccess(viewGroup, 21);
                }
                // Nulling the listener makes the first report final, so a late callback or a
                // timeout after it sends nothing.
                adsMogoCoreListener = null;
            }
        }
    }

    @Override
    public void clearCache() {
        super.clearCache();
        L.d("AdsMOGO SDK", "IxriLix clearCache");
        if (adView != null) {
            adView.removeAllViews();
            adView = null;
        }
        adsMogoCoreListener = null;
    }

    @Override
    public Ration click() {
        return getRation();
    }

    @Override
    public void finish() {
        L.d("AdsMOGO SDK", "IxriLix finish");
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
        activity = activitySource.get();
        if (null == activity) {
            return;
        }

        configCenter = adsMogoConfigInterface.getOmgConfigCenter();
        if (configCenter == null) {
            return;
        }
        try {
            // These AdManager settings are static and set again on every handle(). An exception
            // here is reported as a failure with a null view, before any timer has started.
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
            sendResult(false, null);
            return;
        }
        try {
            if (configCenter.getAdType() == 2) {
                // Every failure after this point goes through sendResult(), which calls
                // shoutdownTimer() to undo this start.
                startTimer();
                // 初始化广告视图
                adView = new AdView(activity, getRation().key, true, false);
                // Size 0 gives a fixed 320 by 50 dip box, turned into pixels with the screen
                // density.
                double density = OmgScreenCalc.getDensity(activity);
                RelativeLayout.LayoutParams layoutParams = null;
                // Sizes 1 and 2 fail unless getIsOtherSizes() is true, while size 3 needs no such
                // flag. Sizes 1, 2 and 3 all let the view wrap its content, with screen-rotation
                // relating turned on.
                if (configCenter.getAdSize() == 0) {
                    // 设置广告条尺寸，320X50，参数为dip
                    int x = OmgScreenCalc.convertToScreenPixels(320, density);
                    int y = OmgScreenCalc.convertToScreenPixels(50, density);
                    layoutParams = new RelativeLayout.LayoutParams(x, y);
                } else if (configCenter.getAdSize() == 1) {
                    if (!adsMogoConfigInterface.getIsOtherSizes()) {
                        // The view has been built but not added to the layout; it is still passed
                        // to requestAdFail().
                        sendResult(false, adView);
                        return;
                    }
                    // 设置广告自适应屏幕尺寸
                    AdManager.setRelateScreenRotate(activity, true);
                    layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (configCenter.getAdSize() == 2) {
                    if (!adsMogoConfigInterface.getIsOtherSizes()) {
                        sendResult(false, adView);
                        return;
                    }
                    // 设置广告自适应屏幕尺寸
                    AdManager.setRelateScreenRotate(activity, true);
                    layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (configCenter.getAdSize() == 3) {
                    // 设置广告自适应屏幕尺寸
                    AdManager.setRelateScreenRotate(activity, true);
                    layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // -1 is RelativeLayout.TRUE, which switches the centring rule on.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                // The order is: add the view, set refresh and listener, then start(). This puts
                // the listener in place before the request begins.
                adsMogoConfigInterface.addMogoView(adView, layoutParams);
                // 设置广告切换时间，-1为不切换
                adView.setAdRefreshTime(-1);
                // 设置监听器
                adView.setAdBannerListener(this);
                // 启动广告视图
                adView.start();
            } else {
                // 不支持的广告类型
                L.e("AdsMOGO SDK", "nonsupport type");
                sendResult(false, null);
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught here. The view, which may be null, is passed
            // to requestAdFail().
            sendResult(false, adView);
            L.e("AdsMOGO SDK", "ixrilix err :" + e);
            return;
        }
    }

    /**
     * 监听广告请求成功
     *
     * @param adView 当前的Banner
     */
    @Override
    public void onReceiveAd(AdView adView) {
        L.d_developer("AdsMOGO SDK", "IxriLix BannerAd success");
        // Returning here skips sendResult(), so shoutdownTimer() is not called for a finishing
        // activity.
        if (activity.isFinishing()) {
            return;
        }
        sendResult(true, adView);
    }

    /**
     * 监听广告请求失败
     *
     * @param adView 当前的Banner
     */
    @Override
    public void onFailedToReceiveAd(AdView adView) {
        L.d("AdsMOGO SDK", "IxriLix onFailedToReceiveAd");
        // Reports the adapter's field rather than the callback's view. It then calls
        // destroyDrawingCache() on the callback's view after the report.
        sendResult(false, this.adView);
        adView.destroyDrawingCache();
    }

    @Override
    public void onClickBanner(AdView view) {

    }

    @Override
    public void requestTimeOut() {
        // super.requestTimeOut() runs first; the failure is then reported with the current view.
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "IxriLix Time out");
        sendResult(false, adView);
    }
}
