/*
 * Splash adapter that runs a full-screen ad from the ycm package and maps its callbacks onto the
 * core listener. handle checks the config interface, activity and config center, starts the splash
 * timer, resets finishPending and starts the ad with the ration key. Receiving the ad stops the
 * timer and shows it, and display reports success. Failure and timeout report ErrorPlayEnd, and
 * the first finish reports playEnd. Those three end paths clear the listener, so any later
 * callbacks report nothing.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.splash.OmgSplashCore;
import com.android.omg.util.L;
import com.android.omg.ycm.android.ads.api.AdFsListener;
import com.android.omg.ycm.android.ads.api.AdFullScreen;

import java.lang.ref.WeakReference;

public class IxriLixSplashApiAdapter extends OmgAdapter implements AdFsListener {
	private OmgConfigInterface configInterface;
	private OmgConfigCenter configCenter;
	private Activity activity;
	private AdFullScreen fullScreenAd;
	/**
	 * Reset in handle, so each run forwards exactly one finish callback.
	 */
	private boolean finishPending = true;

	public IxriLixSplashApiAdapter(OmgConfigInterface omgConfigInterface,
			Ration ration) {
		super(omgConfigInterface, ration);
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		// Stops the ad only if handle got far enough to create it.
		if (fullScreenAd != null) {
			fullScreenAd.stop();
		}
		if (adsMogoCoreListener != null)
			adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		L.d("Promo SDK", "ixrilix api splash handle");
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null)
			return;
		WeakReference<Activity> weakRef = configInterface
				.getActivityReference();
		if (weakRef == null)
			return;
		activity = weakRef.get();
		if (activity == null)
			return;

		configCenter = configInterface.getOmgConfigCenter();
		if (configCenter == null)
			return;
		startSplashTimer();

		finishPending = true;

		fullScreenAd = new AdFullScreen(activity, getRation().key);
		fullScreenAd.setAdFsListener(this);
		fullScreenAd.start();
	}

	@Override
	public void onClickFullScreenAd() {
		L.d("Promo SDK", " adchana splash onClickFullScreenAd");

		// Clicks are counted on the splash core and skipped if it has been collected.
		OmgSplashCore splashCore = adsmogosplashCoreReference.get();
		if (splashCore != null) {
			splashCore.countClick(getRation());
		}
	}

	@Override
	public void onDisplayFullScreenAd() {
		L.d_developer("Promo SDK", "ixrilixSplash onDisplayFullScreenAd");
		shoutdownTimer();
		// The listener is kept after success, so the later finish callback can still report
		// playEnd.
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.requestAdSuccess(null,
					21);
		}
	}

	@Override
	public void onEndFullScreenLandpage() {
	}

	@Override
	public void onFailedToReceiveFullScreenAd() {
		L.e("Promo SDK", "ixrilix splash onFailedToReceiveFullScreenAd");
		shoutdownTimer();
		try {
			if (adsMogoCoreListener != null)
				adsMogoCoreListener.ErrorPlayEnd();
		} catch (Exception e) {
			L.e("Promo SDK",
					"ixrilix splash onFailedToReceiveFullScreenAd  "
							+ e.getMessage());
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void onFinishFullScreenAd() {
		// only the first finish callback is forwarded
		if (finishPending) {
			L.d("Promo SDK", "ixrilix splash onFinishFullScreenAd");

			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.playEnd();
				adsMogoCoreListener = null;
			}

			finishPending = false;
		}
	}

	@Override
	public void onReceiveFullScreenAd() {
		L.d("Promo SDK", "ixrilix splash onReceiveFullScreenAd ");
		shoutdownTimer();
		if (fullScreenAd != null)
			fullScreenAd.showFs();
	}

	@Override
	public void onStartFullScreenLandPage() {
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("Promo SDK", "IxriLix splash Time out");
		// If ErrorPlayEnd throws, including when the listener is already null, the error is logged
		// and the ad's listener stays attached. The core listener is cleared either way.
		try {
			adsMogoCoreListener.ErrorPlayEnd();
			if (fullScreenAd != null)
				fullScreenAd.setAdFsListener(null);
		} catch (Exception e) {
			L.e("Promo SDK", "IxriLix splash error " + e.getMessage());
		}
		adsMogoCoreListener = null;
	}

}
