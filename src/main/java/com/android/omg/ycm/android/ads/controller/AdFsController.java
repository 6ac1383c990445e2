/*
 * Runs an Fs ad shown in a dialog. initFs puts an FsRefreshRunnable on the inherited run thread,
 * sets an FsMessageHandler and builds the track, launch and landing listeners. showFs creates a
 * fresh FsDialog from the ad material and data, applies the countdown from mData.getRt, wires the
 * listeners and shows it. onClickFs opens a landing page in the system viewer or in OmgWebView,
 * and stop halts the dialog's timer and dismisses it before the base stop.
 */
package com.android.omg.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.omg.adview.OmgWebView;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.conListener.AdFsControllerListener;
import com.android.omg.ycm.android.ads.conListener.AdFsLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdFsTrackListener;
import com.android.omg.ycm.android.ads.listener.OnActionListener;
import com.android.omg.ycm.android.ads.listener.OnLandingPageListener;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.views.FsDialog;

public class AdFsController extends AdBaseController {
	/**
	 * Replaced on every showFs call; stop acts only on the latest one.
	 */
	FsDialog dialog;
	OnLandingPageListener onLandingPageListener;
	private OnActionListener mOnActionListener;
	AdFsTrackListener mAdFsTrackListener;
	private AdFsLaunchListener mAdFsLaunchListener;
	AdMaterial mAdMaterial;
	AdFsControllerListener mControllerListener;

	public AdFsController(Context context, String userId) {
		super(context, userId);
		initFs();
	}
	private void initFs(){
		mRunContent=new FsRefreshRunnable(this);
		mRunThread.setRunContent(mRunContent);
		mConHandler = new FsMessageHandler(this);
		mAdFsTrackListener = new FsTrackListener(this);
		mOnActionListener = new FsEmptyActionListener();
		mAdFsLaunchListener = new FsLaunchListener(this);
		onLandingPageListener = new LandingPageListener(this);
	}

	final void onClickFs(String url){
		// url must be non-null; an empty url or null context does nothing.
		if (url.length() <= 0 || this.mContext == null) {
			return;
		}
		try {
			if(mData.isOpenSys()){
				Intent o = new Intent();
				o.setAction(Intent.ACTION_VIEW);
				o.setData(Uri.parse(url));
				this.mContext.startActivity(o);
				if (this.mAdFsTrackListener != null) {
					this.mAdFsTrackListener.onFsOpenLadingPage();
				}
			}else{
				Uri uri = Uri.parse(url);
				// The listeners and ad entity reach OmgWebView through static setters called
				// before the activity starts.
				OmgWebView.setFsLandingListener(mAdFsLaunchListener);
				OmgWebView.setLandingPageListener(onLandingPageListener);
				OmgWebView.setAdEntity(mData);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putString("browserurl", url);
				bundle.putBoolean("istransparent", this.mAdMaterial.isTrans());
				if(this.mDownloadTrack!=null)bundle.putString("downloadtrack", this.mDownloadTrack);
				intent.putExtras(bundle);
				intent.putExtra("isIxriLix", true);
				intent.setClass(this.mContext, OmgWebView.class);
				this.mContext.startActivity(intent);
				if (this.mAdFsTrackListener != null) {
					this.mAdFsTrackListener.onFsOpenLadingPage();
				}
			}

		} catch (Exception e) {
			// Failures are only logged: unlike the banner and Itst controllers, there is no
			// fallback viewer and onFsOpenLadingPage is not fired.
			LogUtil.addErrorLog("fs onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
		}
	}

	public void setAdFsControllerListener(AdFsControllerListener listener) {
		this.mControllerListener = listener;
	}

	public void showFs() {
		// A dialog needs an Activity window, so a non-Activity context or a finishing Activity is
		// only logged and nothing is shown.
		if ((this.mContext instanceof Activity)) {
			if (((Activity) this.mContext).isFinishing()) {
				LogUtil.addErrorLog("mcontext instanceof Activity is finishing");
				return;
			}
		}else{
			LogUtil.addErrorLog("context must instanceof Activity");
			return;
		}
		
		this.dialog = new FsDialog(this.mContext, this.mAdMaterial);
		// mData must be non-null here, because getRt is called on it unguarded.
		if (this.mData.getRt() != null) {
			try {
				// Example: "15" sets a countdown of 15, "0" or "-2" leave it unset, and "abc" is
				// logged as a format error.
				int time = Integer.valueOf(mData.getRt()).intValue();
				if (time > 0)
					this.dialog.setTimeNumber(time);
			} catch (NumberFormatException e) {
				LogUtil.addErrorLog("fs 倒计时时间错误");
			}
		}
		// The back key cannot dismiss the dialog, so closing it is left to stop or to the dialog's
		// own code.
		this.dialog.setCancelable(false);
		this.dialog.setAdDownloadTrack(this.mDownloadTrack);
		this.dialog.setRequestOrientation(this.requestScreenOrientation,
				this.requestScreenWidth, this.requestScreenHeight);
		this.dialog.setAdWebViewLoadedListener(new FsWebLoadedListener(this));

		this.dialog.setAdOnTouchListener(new FsTouchListener(this));
		this.dialog.setAdTrackListener(this.mAdFsTrackListener);
		this.dialog.setOnActionListener(this.mOnActionListener);

		this.dialog.setAdWebOldSdkListener(new FsWebSdkListener(this));

		this.dialog.setAdFsLaunchListener(this.mAdFsLaunchListener);
		this.dialog.SetBrowserShareListener(onLandingPageListener);
		if(mData != null)
		this.dialog.setMdata(mData);
		this.dialog.show();
	}

	protected void parse() {
	}

	protected void resume() {
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	public void stop() {
		LogUtil.addLog("fs stop");
		// The timer is stopped before dismissing; a dialog that is not showing is left alone, and
		// only the base stop runs.
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.stopTimer();
			this.dialog.dismiss();
		}
		super.stop();
	}

}
