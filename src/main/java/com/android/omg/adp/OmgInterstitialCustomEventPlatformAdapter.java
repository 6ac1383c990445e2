/*
 * Base for interstitial adapters that hand requesting and showing to subclasses through abstract
 * hooks, and turn the subclass notifications into the inherited send calls. handle starts the full
 * timer and then asks the subclass to request the ad. showInterstitialAd runs the superclass step
 * before the subclass shows. After a successful show, a 90-second close timer is armed. Whichever
 * comes first cancels it and reports the close: the subclass close notification or
 * InterstitialCloseTask firing. App IDs are read by key from the ration's JSON key string.
 */
package com.android.omg.adp;

import android.app.Activity;

import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

public abstract class OmgInterstitialCustomEventPlatformAdapter extends
		OmgAdapter {
	
	/**
	 * Pending close timer, or null when none is armed; each new arm and each close cancel the
	 * previous one, so at most one is held.
	 */
	private Timer closeTimer = null;

	public OmgInterstitialCustomEventPlatformAdapter(
			OmgConfigInterface omgConfigInterface, Ration ration) {
		super(omgConfigInterface, ration);
		
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform start,name:" + ration.name);
	}

	public abstract void onFinishClearCache();
	
	public abstract void startShowInterstitialAd();
	
	public abstract void startRequestInterstitialAd();
	
	/**
	 * Parses the ration key as a JSON object and returns the value stored under key. Any parse or
	 * lookup error is logged and yields an empty string, for example a key that is plain text or
	 * has no APPID-2 entry.
	 */
	private String getRationKeyValue(String key) {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform getAPPID");
		
		String appKey = "";
		
		try {
			JSONObject jsonObject = new JSONObject(getRation().key);
			appKey = jsonObject.getString(key);
			
		} catch (Exception e) {
			L.e("Promo SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
		}
		
        return appKey;
	}

	final void cancelCloseTimer() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform shoutdownColseedTimer");
		
		// The null check makes repeated calls harmless; both InterstitialCloseTask and
		// notifyAdsmogoAdCloseed call this.
		if (closeTimer != null) {
			closeTimer.cancel();
			closeTimer = null;
		}
	}
	
	@Override
	public void clearCache() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform onFinishClearCache");
		
		super.clearCache();
		onFinishClearCache();
	}
	
	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		
	}
	
	public String getAPPID_1() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform getAPPID_1");
		
		return getRationKeyValue("APPID-1");
	}
	
	public String getAPPID_2() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform getAPPID_2");
		
		return getRationKeyValue("APPID-2");
	}
	
	protected String getAdsPlatformName() {
		String name = "";
		if (getRation() != null) {
			name = getRation().name;
		}
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform getAdsPlatformName:" + name);
		
		return name;
	}

	/**
	 * Returns null if the config interface, its activity reference or the activity itself is gone.
	 */
	protected Activity getCurrActivity() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform getOmgActivity");
		
		Activity activity = null;
		
		OmgConfigInterface mogosConfigInterface = (OmgConfigInterface) adsMogoConfigInterfaceReference.get();
		if (mogosConfigInterface != null) {
			WeakReference weakActivity = mogosConfigInterface.getActivityReference();
			if (weakActivity != null) {
				activity = (Activity) weakActivity.get();
				if (activity != null) {
					return activity;
				}
			}
		}
		
		return activity;
	}
	
	@Override
	public void handle() {
		startFullTimer();
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform startRequestInterstitialAd");
		startRequestInterstitialAd();
	}
	
	protected void notifyAdsmogoAdClicked() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
		
		sendInterstitialClickCount();
	}
	
	protected void notifyAdsmogoAdCloseed() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
		
		cancelCloseTimer();
		sendInterstitialCloseed(false);
	}
	
	protected void notifyAdsmogoAdRequestAdFail() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
		
		sendInterstitialRequestResult(false);
	}
	
	protected void notifyAdsmogoAdRequestAdSuccess() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
		
		sendInterstitialRequestResult(true);
	}
	
	protected void notifyAdsmogoAdShowSuccess() {
		sendInterstitialShowSucceed();
		
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform startColseedTimer");
		
		// Dropping any earlier timer first means a repeated show success leaves only one pending
		// close; the delay is 90000 ms, that is 90 seconds.
		cancelCloseTimer();
		
		// reports the ad as closed if no close event arrives in time
		closeTimer = new Timer();
		closeTimer.schedule(new InterstitialCloseTask(this), 90000L);
	}
	
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		
		L.e("Promo SDK", "ad : " + getAdsPlatformName() +  " time out");
		
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform startShowInterstitialAd");
		
		super.showInterstitialAd();
		startShowInterstitialAd();
	}
}
