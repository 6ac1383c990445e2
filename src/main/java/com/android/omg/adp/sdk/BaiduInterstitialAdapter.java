/*
 * Loads and shows an interstitial through the Baidu mobads library. handle() resolves the activity
 * and config center, parses the ration key as JSON for AppID and AppSEC, and registers them with
 * AdView for ad type 2 or with InterstitialAd for type 128. It also checks that the mobads
 * AdService class is present. Only type 128 then starts a timer and loads an InterstitialAd, whose
 * listener turns update, click, dismiss and failure events into the inherited send methods.
 * showInterstitialAd relies on the interAd and config interface fields that handle() sets.
 */
package com.android.omg.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;
import com.android.omg.util.OmgUtilTool;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduInterstitialAdapter extends OmgAdapter {
	private OmgConfigCenter configCenter;
	Handler handler;
	private OmgConfigInterface adsMogoConfigInterface;
	private InterstitialAd interAd;

	public BaiduInterstitialAdapter(
			OmgConfigInterface configInterface, Ration ration) {

		super(configInterface, ration);

	}

	/**
	 * Reports a successfully loaded interstitial.
	 */
	private void sendReady() {
		sendInterstitialRequestResult(true);
	}

	@Override
	public Ration click() {
		return null;

	}

	@Override
	public void finish() {
		L.d("Kestrel SDK", "BaiDu Finished");
	}

	@Override
	public void handle() {
		// As in the Adwo adapters, a missing config interface, activity or config center returns
		// without reporting any result.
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
			handler = adsMogoConfigInterface.getHandler();
			// The key is JSON such as {"AppID":"x","AppSEC":"y"}; a malformed key or a missing
			// field throws JSONException, which is caught below and reported as a failed request.
			JSONObject jsonObj = new JSONObject(getRation().key);
			String appId = jsonObj.getString("AppID");
			String appSec = jsonObj.getString("AppSEC");
			// If either value is empty, the request is reported as failed.
			if ((TextUtils.isEmpty(appSec)) || (TextUtils.isEmpty(appId))) {
				sendInterstitialRequestResult(false);
				return;
			}
			// Type 2 registers the credentials with AdView but still fails at the later type
			// check, because only 128 loads an ad.
			if (configCenter.getAdType() == 2) {
				AdView.setAppSec(activity, appSec);
				AdView.setAppSid(activity, appId);
			} else if (configCenter.getAdType() == 128) {
				InterstitialAd.setAppSec(activity, appSec);
				InterstitialAd.setAppSid(activity, appId);
			} else {
				L.e("Kestrel SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
				return;
			}
			try {
				// Looks up AdService by name; the ClassNotFoundException branch handles a library
				// build that lacks it.
				Class<?> adViewClass = Class
						.forName("com.baidu.mobads.AdService");
				if (adViewClass != null) {
					AdService.setChannelId("YOUR_CHANNEL_ID");
				}
			} catch (ClassNotFoundException e) {
				Log.e("Kestrel SDK", "您使用百度SDK版本错误。");
				Log.e("Kestrel SDK",
						"请您务必使用在红隼官网下载的百度SDK，");
				Log.e("Kestrel SDK",
						"此SDK是红隼与百度进行技术联调后与红隼SDK无缝兼容的版本，");
				Log.e("Kestrel SDK",
						"以保证广告的正常展示及APP的稳定运行。");
				Log.e("Kestrel SDK",
						"The Baidu SDK you are using is wrong. Please use the Baidu SDK that downloads from Kestrel website. And this Baidu SDK is seamless compatible with Kestrel SDK,  so that your application can display ads normally and run smoothly.");
				// The alert dialog appears only on an emulator; on a device only the log lines are
				// written.
				if (OmgUtilTool.isEmulator(activity)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							activity);
					alertDialogBuilder
							.setMessage(
									"您使用的百度SDK版本有误。请您务必使用在红隼官网下载的百度SDK，此SDK是红隼与百度进行技术联调后与红隼SDK无缝兼容的版本，以保证广告的正常展示及APP的稳定运行。")
							.setTitle("提示")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					// The window type is set before show(), which is required for it to take
					// effect on the dialog's window.
					alertDialog.getWindow().setType(
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					alertDialog.show();
				}
				// extra.bai == 1: report failure instead of loading with this SDK build
				try {
					// Any exception while reading the extra config also counts as a failure; when
					// bai is not 1 the code falls through and loads anyway.
					if (configCenter.adsMogoConfigDataList.getCurConfigData()
							.getExtra().bai == 1) {
						sendInterstitialRequestResult(false);
						return;
					}
				} catch (Exception e1) {
					sendInterstitialRequestResult(false);
					return;
				}
			}
		} catch (JSONException e) {
			L.e("Kestrel SDK", "get Bidu key fail", e);
			sendInterstitialRequestResult(false);
			return;
		}
		try {
			if (configCenter.getAdType() == 128) {
				try {
					// Same fallback as the Adwo adapter: if the full-screen timer throws, the
					// plain timer is used.
					startFullTimer();
				} catch (Exception e) {
					startTimer();
				}
				interAd = new InterstitialAd(activity);
				// onAdUpdated reports a loaded ad, click and dismiss report a close with true and
				// false, and failure reports a failed request; ready and present do nothing.
				interAd.setListener(new InterstitialAdListener() {

					@Override
					public void onAdUpdated() {
						// An update event, not onAdReady, is what counts as a successful load
						// here.
						sendReady();
					}

					@Override
					public void onAdReady() {

					}

					@Override
					public void onAdPresent() {

					}

					@Override
					public void onAdClick() {
						sendInterstitialCloseed(true);
					}

					@Override
					public void onAdDismissed() {
						sendInterstitialCloseed(false);
					}

					@Override
					public void onAdFailed(String reason) {
						L.d("BaiduAdapter", reason);
						sendInterstitialRequestResult(false);
					}
				});
				// The outcome is reported from the listener callbacks or requestTimeOut, not from
				// this call.
				interAd.loadAd();
			} else {
				L.e("Kestrel SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}
		} catch (Exception e) {
			L.e("Kestrel SDK", "Bidu fail");
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("Kestrel SDK", "Baidu Time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// interAd must already have been created by handle() with ad type 128 before this runs.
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
		// Unlike the Adwo adapter, the interstitial core is not checked; show success is reported
		// right after showAd.
		interAd.showAd(activity);
		sendInterstitialShowSucceed();
	}
}
