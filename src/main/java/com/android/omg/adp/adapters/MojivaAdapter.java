/*
 * Banner adapter for ad type 2. handle adds a 320×50 dp RelativeLayout (adLayout) to the host,
 * starts the timer and schedules MojivaRequestTask. MojivaHtmlTask later fills adLayout with a
 * WebView. notifyResult reports once and then clears the listener, so a timeout, a page finish or
 * a failure arriving later is ignored.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;
import com.android.omg.util.OmgScreenCalc;

import java.util.concurrent.TimeUnit;

/**
 * Mojiva的横幅(类型91)：请求广告的HTML，在adLayout中用WebView显示(MojivaHtmlTask)
 */
public class MojivaAdapter extends OmgAdapter {

	/**
	 * Fourteen %s slots, filled in the order listed.
	 */
	String apiUrlFormat = "http://mojiva.example/ad?zone=%s&ip=%s&udid=%s&adid_md5=%s&mac=%s&mac_sha1=%s&dsid_sha1=%s"
			+ "&type=%s&orientation=%s&count=%s&size_x=%s&size_y=%s&os=%s&rf=%s";
	Context context;
	String imei;
	/**
	 * Holds the config center; in this class it is used only for the ad type check.
	 */
	OmgConfigCenter locationInfo;
	ViewGroup adLayout;

	public MojivaAdapter(OmgConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		OmgConfigInterface host = adsMogoConfigInterfaceReference.get();
		if (host == null || host.getActivityReference() == null) {
			return;
		}
		Activity activity = host.getActivityReference().get();
		locationInfo = host.getOmgConfigCenter();
		if (activity == null || locationInfo == null) {
			return;
		}
		// Any type other than banner fails at once, with no timer started.
		if (locationInfo.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResult(false, null);
			return;
		}
		context = activity;
		imei = GetUserInfo.getImei(activity);
		startTimer();
		double density = OmgScreenCalc.getDensity(activity);
		adLayout = new RelativeLayout(activity);
		// The 320×50 dp banner box is converted to pixels with the screen density before it is
		// added to the host.
		host.addMogoView(adLayout, new RelativeLayout.LayoutParams(OmgScreenCalc.convertToScreenPixels(320, density),
				OmgScreenCalc.convertToScreenPixels(50, density)));
		host.getScheduler().schedule(new MojivaRequestTask(this), 0, TimeUnit.SECONDS);
	}

	/** 请求的结果，只报告一次 */
	void notifyResult(boolean success, ViewGroup view) {
		// A failure always reports adLayout, whatever view is passed in. Clearing
		// adsMogoCoreListener makes any later call a no-op apart from stopping the timer.
		shoutdownTimer();
		if (adsMogoCoreListener != null) {
			if (success) {
				adsMogoCoreListener.requestAdSuccess(view, getRation().type);
			} else {
				adsMogoCoreListener.requestAdFail(adLayout);
			}
			adsMogoCoreListener = null;
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "mojiva finish");
		// Clearing the listener makes any result still in flight report nothing.
		adsMogoCoreListener = null;
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "mojiva time out");
		// A timeout reports failure through the same single-report path.
		notifyResult(false, adLayout);
	}
}
