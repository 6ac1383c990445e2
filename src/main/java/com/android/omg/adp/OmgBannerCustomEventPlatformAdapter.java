/*
 * Base for banner adapters driven by third-party custom event platforms. handle starts the full
 * timer and asks the subclass to request, and the subclass reads its ids from the ration's JSON
 * key through getAPPID_1 and getAPPID_2. The subclass hands its view to addAdView, then calls
 * notifyAdsmogoAdRequestAdSuccess or notifyAdsmogoAdRequestAdFail. Every outcome, timeouts
 * included, goes through notifyRequestResult, which cancels the timer and reports once to the core
 * listener while the activity is alive.
 */
package com.android.omg.adp;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class OmgBannerCustomEventPlatformAdapter extends OmgAdapter {
	
	private ViewGroup adView = null;
	
	public OmgBannerCustomEventPlatformAdapter(OmgConfigInterface omgConfigInterface, Ration ration) {
		super(omgConfigInterface, ration);
		
		L.d("AdsMOGO SDK", "OmgBannerCustomEventPlatform start,name:"
				+ ration.name);
	}
	
	/*
	 * 第三方广告请求结果回调
	 */
	protected void notifyAdsmogoAdRequestAdFail() {
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");
		notifyRequestResult(false);
	}
	
	protected void notifyAdsmogoAdRequestAdSuccess() {
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
		// Success counts only after addAdView has stored a view; otherwise the call is dropped and
		// the pending timer is left running.
		if(adView != null){
			notifyRequestResult(true);
		}
	}

	/*
	 * 获取广告平台名
	 */
	protected String getAdsPlatformName() {
		String name = "";
		if(getRation() != null){
			name = getRation().name;
		}
			
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform getAdsPlatformName:" + name);
		return name;
	}

	/*
	 * 获取Acitivity
	 */
	protected Activity getOmgActivity() {
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform getOmgActivity");
		/*
		 * Get configinterface
		 */
		OmgConfigInterface configInterface = (OmgConfigInterface) adsMogoConfigInterfaceReference
				.get();

		if (configInterface == null) {
			return null;
		}
		/*
		 * Get activity
		 */
		WeakReference activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return null;
		}
		Activity activity = (Activity) (activityReference.get());
		if (activity == null) {
			return null;
		}
		return activity;

	}

	/*
	 * 获取APPID_1
	 */
	public String getAPPID_1() {
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform getAPPID_1");
		return getConfigValue("APPID-1");
	}

	/**
	 * Parses ration.key as JSON on every call; malformed JSON, a missing name or a null key is
	 * logged, and an empty string is returned.
	 */
	private String getConfigValue(String name) {
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform getAPPID");
		String appID = "";
		try {
			JSONObject key = new JSONObject(getRation().key);
			appID = key.getString(name);
		} catch (Exception e) {
			L.e("AdsMOGO SDK",
					"CustomEventPlatform getAPPID error:" + e.getMessage());
		}

		return appID;
	}
	
	/*
	 * 获取APPID_2
	 */
	public String getAPPID_2() {
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform getAPPID_2");
		return getConfigValue("APPID-2");
	}
	
	/**
	 * The timer is cancelled first, even when nothing is reported. If the activity is gone or
	 * finishing, the method returns with the listener still set; otherwise the listener is nulled
	 * after one report, so later results are ignored.
	 */
	private void notifyRequestResult(boolean result) {
		shoutdownTimer();
		Activity activity = getOmgActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (adsMogoCoreListener != null) {
			if (!result) {
				adsMogoCoreListener.requestAdFail(adView);
			} else {
				adsMogoCoreListener.requestAdSuccess(adView, getRation().type);
			}
			adsMogoCoreListener = null;
		}
	}
	
	@Override
	public void handle() {
		startFullTimer();
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform startRequestBannerAd");
		startRequestBannerAd();
	}
	
	public abstract void startRequestBannerAd();

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
	}
	
	public abstract void onFinishClearCache();
	
	/**
	 * Removes the adapter from the shared list first, then runs the subclass cleanup hook.
	 */
	@Override
	public void clearCache(){
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform onFinishClearCache");
		super.clearCache();
		
		onFinishClearCache();
	}
	
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ad : "+getAdsPlatformName()+" time out");
		notifyRequestResult(false);
	}
	
	/**
	 * Stores the view before checking the config, so a later success report can pass it on. The
	 * view is added wrap_content and centered; if the config has been collected, failure is
	 * reported instead.
	 */
	public void addAdView(ViewGroup adView) {
		L.d("AdsMOGO SDK",
				"OmgBannerCustomEventPlatform adView:" + adView);
		this.adView = adView;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		OmgConfigInterface configInterface = (OmgConfigInterface) adsMogoConfigInterfaceReference
				.get();

		if (configInterface == null) {
			notifyRequestResult(false);
			return;
		}
		
		configInterface.addMogoView(adView, params);
	}
}
