/*
 * Connects the adwoad library's callback interface to OmgAdapter's interstitial flow, for ad type
 * 128 only. handle() reaches the config interface, the activity and the config center through weak
 * references, starts a timer and builds the library object from the ration's key and test-model
 * flag. The library callbacks and requestTimeOut then report success, failure or close through the
 * inherited send methods. showInterstitialAd must run after handle(), because it reads the config
 * interface and library object that handle() stores in fields.
 */
package com.android.omg.adp.sdk;

import android.app.Activity;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.itl.OmgInterstitialCore;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;

import java.lang.ref.WeakReference;

public class AdwoInterstitialAdapter extends OmgAdapter implements
		com.five.adwoad.l {
	final int SPLASH_AD_REQUEST = 10;
	private OmgConfigInterface adsMogoConfigInterface;
	private com.five.adwoad.b ad;
	private OmgConfigCenter configCenter;
	/**
	 * Static, so a value set through the setters applies to every instance of the adapter.
	 */
	private static ADWODesireAdTYPE adwoDisplayerType;
	private static ADWODesireAdForm adwoDisplayerForm;

	public enum ADWODesireAdTYPE {
		ADWO_FS_TYPE_ALL, ADWO_FS_TYPE_APP_FUN, ADWO_FS_TYPE_NO_APP_FUN
		// full-screen entrance type: show all | show runstyle advertisement |
		// show
		// non-runstyle advertisement
	}

	public enum ADWODesireAdForm {
		ADWO_FS_INTERCEPT, ADWO_FS_ENTRY, ADWO_FS_TRANSPOSITION
		// interception | appear at the beginning | translocation
	}

	public AdwoInterstitialAdapter(OmgConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	public static void setAdwoDisplayerForm(ADWODesireAdForm form) {
		adwoDisplayerForm = form;
	}

	public static void setAdwoDisplayerType(ADWODesireAdTYPE type) {
		adwoDisplayerType = type;
	}

	@Override
	public Ration click() {
		// Returns the ration this adapter was built with; the splash and Baidu adapters return
		// null instead.
		return getRation();
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("Kestrel SDK", "AdWo finish");
	}

	@Override
	public void handle() {
		// A missing config interface, activity reference, activity or config center ends the call
		// quietly, with no result reported.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}

		WeakReference<Activity> adViewActivityReference = adsMogoConfigInterface
				.getActivityReference();
		if (adViewActivityReference == null) {
			return;
		}
		Activity activity = adViewActivityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getOmgConfigCenter();
		if (configCenter == null) {
			return;
		}

		try {

			com.five.adwoad.d.c();
			// Any ad type other than 128 is reported as a failed request at once.
			if (configCenter.getAdType() == 128) {

				try {
					startFullTimer();
				} catch (Exception e) {
					// If the full-screen timer throws, the plain timer is started instead, so a
					// timer still runs for this request.
					startTimer();
				}

				// Passes this adapter, which implements the callback methods below, together with
				// the ration's key and test-model flag.
				ad = new com.five.adwoad.b(activity, getRation().key,
						getRation().testmodel, this);
				// The splash adapter makes the same three calls with byte 1 instead of 0.
				ad.a((byte) 0);
				ad.a();
				ad.b();
				L.d("FullScreenActivity", "onCreate");
			} else {
				L.e("Kestrel SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}

		} catch (Exception e) {
			// Any exception during library setup becomes a failed request result.
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void onAdDismiss() {
		L.i("Kestrel SDK", "adwo onAdDismiss");
		// Dismissal reports the close with false; the Baidu adapter passes true only on a click.
		sendInterstitialCloseed(false);
	}

	@Override
	public void onFailedToReceiveAd(com.five.adwoad.j error) {
		L.d("Kestrel SDK", "AdWo failure, code is " + error.a());
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onLoadAdComplete() {
		L.i("Kestrel SDK", "adwo onLoadAdComplete");
		sendInterstitialRequestResult(true);
	}

	@Override
	public void onReceiveAd() {
		L.d_developer("Kestrel SDK", "AdWo onReceiveAd");
	}

	@Override
	public void requestTimeOut() {
		L.e("Kestrel SDK", "AdWo Time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// Reads the field stored by handle(), so handle() must have passed its first check before
		// this is called.
		WeakReference<Activity> reference = adsMogoConfigInterface
				.getActivityReference();
		if (reference == null) {
			return;
		}
		Activity activity = reference.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		super.showInterstitialAd();
		OmgInterstitialCore itl = adsMogoInterstitialCoreReference.get();
		// ad.c() and the show-succeeded report happen only when the interstitial core is still
		// reachable and returns a view; otherwise the request is reported as failed.
		if (itl != null && itl.onInterstitialGetView() != null) {
			ad.c();
			sendInterstitialShowSucceed();
		} else {
			sendInterstitialRequestResult(false);
		}
	}
}
