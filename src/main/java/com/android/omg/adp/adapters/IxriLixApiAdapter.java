/*
 * Banner adapter that wraps the AdView from the ycm package and forwards its listener callbacks to
 * the core listener. handle checks the config interface, activity and config center, sets the
 * AdManager globals, and accepts only ad type 2. It then starts the request timer, picks layout
 * params from the configured ad size, adds the view through the config interface and starts it.
 * Success, failure and timeout all go through notifyResult, which stops the timer and reports once
 * before clearing the listener.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;
import com.android.omg.util.OmgScreenCalc;
import com.android.omg.ycm.android.ads.api.AdBannerListener;
import com.android.omg.ycm.android.ads.api.AdView;
import com.android.omg.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class IxriLixApiAdapter extends OmgAdapter implements
		AdBannerListener {
	private Activity activity;
	private OmgConfigInterface configInterface;
	private OmgConfigCenter configCenter;
	private AdView adView;
	private boolean reportFailure = true;

	public IxriLixApiAdapter(OmgConfigInterface omgConfigInterface,
			Ration ration) {
		super(omgConfigInterface, ration);
	}

	/**
	 * A failure also drops the interstitial close listener. Nothing is reported once the activity
	 * is finishing or the listener has already been cleared.
	 */
	private void notifyResult(boolean b, ViewGroup viewGroup) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()
				&& adsMogoCoreListener != null) {
			if (!b) {
				if (adsMogoInterstitialCloseedListener != null) {
					adsMogoInterstitialCloseedListener = null;
				}
				adsMogoCoreListener.requestAdFail(viewGroup);
			} else
				adsMogoCoreListener.requestAdSuccess(viewGroup,
						21);
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void clearCache() {
		super.clearCache();
		L.d("Promo SDK", "ycm banner clearCache");
		// Removing the view and clearing the listener means late AdView callbacks report nothing.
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
		L.d("Promo SDK", "ycm banner finish");
	}

	@Override
	public void handle() {
		L.i("Promo SDK", "ycm banner api handle");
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

		// Any exception from the AdManager setup is reported as a failed request and ends handling
		// before the timer starts.
		try {
			AdManager.setAnimation(false);
			LocationManager lm = (LocationManager) activity
					.getSystemService(Context.LOCATION_SERVICE);
			AdManager.setLocationManager(lm);
			AdManager.setDebugMode(false);
			AdManager.setLogMode(true);
		} catch (Exception e) {
			L.e("Promo SDK", "adhcina err :" + e);
			notifyResult(false, null);
			return;
		}
		try {
			if (configCenter.getAdType() != 2) {
				L.e("Promo SDK", "nonsupport type");
				notifyResult(false, null);
				return;
			}

			startTimer();
			adView = new AdView(activity, getRation().key,
					true, false);
			RelativeLayout.LayoutParams params = null;
			double density = OmgScreenCalc.getDensity(activity);
			// Size 0 uses a fixed 320x50 scaled by density. Sizes 1 and 2 wrap content only when
			// other sizes are enabled in the config interface, and fail otherwise. Size 3 wraps
			// content without that check.
			if (configCenter.getAdSize() == 0) {
				params = new RelativeLayout.LayoutParams(
						OmgScreenCalc.convertToScreenPixels(320, density),
						OmgScreenCalc.convertToScreenPixels(50, density));
			} else if (configCenter.getAdSize() == 1) {
				if (configInterface.getIsOtherSizes()) {
					AdManager.setRelateScreenRotate(activity, true);

					params = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				} else{
					notifyResult(false, adView);
					return;
				}
			} else if (configCenter.getAdSize() == 2) {
				if (configInterface.getIsOtherSizes()) {
					AdManager.setRelateScreenRotate(activity, true);
					params = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				} else{
					notifyResult(false, adView);
					return;
				}
			} else if (configCenter.getAdSize() == 3) {
				AdManager.setRelateScreenRotate(activity, true);
				params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			params.addRule(RelativeLayout.CENTER_IN_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			configInterface.addMogoView(adView, params);
			reportFailure = true;
			adView.setAdRefreshTime(-1);
			adView.setAdBannerListener(this);
			adView.start();
		} catch (IllegalArgumentException e) {
			notifyResult(false, adView);
			L.e("Promo SDK", "ycm banner err :" + e);
		}
	}

	@Override
	public void onClickBanner(AdView view) {

	}

	@Override
	public void onFailedToReceiveAd(AdView view) {
		L.d("Promo SDK", "ycm banner onFailedToReceiveAd");
		// Reports with the adapter's own adView field, not the callback's view argument.
		notifyResult(false, adView);
		view.destroyDrawingCache();
	}

	@Override
	public void onReceiveAd(AdView view) {
		L.d_developer("Promo SDK", "ycm banner BannerAd success");
		// A success that arrives after the activity began finishing is dropped without reporting.
		if (activity.isFinishing()) {
			return;
		}
		notifyResult(true, view);
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("Promo SDK", "ycm banner Time out");
		notifyResult(false, adView);
	}
}
