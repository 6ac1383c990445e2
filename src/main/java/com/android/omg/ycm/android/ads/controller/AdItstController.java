/*
 * Runs an Itst ad in a dialog. initItst sets an ItstRunContent on the inherited run thread, an
 * ItstHandler, and the track and landing listeners. showItst builds a new ItstDialog from the
 * material and request sizes, attaches fresh touch, load, web and launch listeners plus the shared
 * track and landing ones, and shows it. onClickItst opens the target URL in the system viewer or
 * in OmgWebView, and retries with the system viewer when that throws.
 */
package com.android.omg.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.omg.adview.OmgWebView;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.conListener.AdItstControllerListener;
import com.android.omg.ycm.android.ads.conListener.AdItstTrackListener;
import com.android.omg.ycm.android.ads.listener.OnLandingPageListener;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.views.ItstDialog;

public class AdItstController extends AdBaseController {
	protected AdItstTrackListener mAdItstTrackListener;
	OnLandingPageListener onLandingPageListener;
	ItstDialog dialog;
	AdMaterial mAdMaterial;
	AdItstControllerListener mControllerListener;

	public AdItstController(Context context, String id) {
		super(context, id);
       initItst();
	}

	private void initItst() {
		this.mRunContent = new ItstRunContent(this);
		this.mRunThread.setRunContent(this.mRunContent);
		this.mConHandler = new ItstHandler(this);
		this.mAdItstTrackListener = new ItstTrackListener(this);
		onLandingPageListener = new LandingPageListener(this);
	}

	final void onClickItst(String url) {
		// url must be non-null; an empty url or null context does nothing.
		if (url.length() <= 0 || this.mContext == null) {
			return;
		}
		try {
			// Exceptions from either branch, including a null mData or mAdMaterial, go to the
			// catch below.
			if(mData.isOpenSys()){
				Intent o = new Intent();
				o.setAction(Intent.ACTION_VIEW);
				o.setData(Uri.parse(url));
				this.mContext.startActivity(o);
				if (mAdItstTrackListener != null) {
					mAdItstTrackListener.onItstOpenLandingPage();
				}
				}else{
			// Only the landing listener and ad entity are handed to OmgWebView here; no launch
			// listener is set, unlike the banner and Fs paths.
			OmgWebView.setLandingPageListener(onLandingPageListener);
			OmgWebView.setAdEntity(mData);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent();
			intent.putExtra("isIxriLix", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putString("browserurl", url);
			bundle.putBoolean("istransparent", this.mAdMaterial.isTrans());
			if(this.mDownloadTrack!=null)bundle.putString("downloadtrack", this.mDownloadTrack);
			intent.putExtras(bundle);
			intent.setClass(this.mContext, OmgWebView.class);
			this.mContext.startActivity(intent);
			if (this.mAdItstTrackListener != null) {
				this.mAdItstTrackListener.onItstOpenLandingPage();
			}
				}
		} catch (Exception e) {
			LogUtil.addErrorLog("itst onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
			// This retry is unguarded, so a second failure propagates to the caller without firing
			// onItstOpenLandingPage.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			this.mContext.startActivity(intent);
			if (mAdItstTrackListener != null) {
				mAdItstTrackListener.onItstOpenLandingPage();
			}
		}
	}

	private void resetData() {
		mData=null;
	}

	public void setAdItstControllerListener(AdItstControllerListener listener) {
		this.mControllerListener = listener;
	}

	public void showItst() {
		// A finishing Activity or a non-Activity context is only logged, and no dialog is created.
		if ((this.mContext instanceof Activity)) {
			if (((Activity) this.mContext).isFinishing()) {
				LogUtil.addErrorLog("context instanceof Activity is finishing");
				return;
			}
		}else {
			LogUtil.addErrorLog("context must instanceof Activity");
			return;
		}
		
		// A new dialog on each call; unlike showFs, there is no countdown and no setCancelable
		// call.
		this.dialog = new ItstDialog(this.mContext,this.mAdMaterial);
		this.dialog.setAdDownloadTrack(this.mDownloadTrack);
		this.dialog.setRequestOrientation(this.requestScreenOrientation,
				this.requestScreenWidth, this.requestScreenHeight);
		this.dialog.setAdTrackListener(this.mAdItstTrackListener);
		this.dialog.setOnActionListener(new NoOpActionListener());

		this.dialog.setAdOnTouchListener(new ItstTouchListener(this));
		this.dialog.setAdWebViewLoadedListener(new ItstWebLoadedListener(this));

		this.dialog.setAdWebOldSdkListener(new ItstWebListener(this));

		this.dialog.setAdItstLaunchListener(new ItstLaunchListenerImpl(this));
		this.dialog.SetBrowserShareListener(onLandingPageListener);
		// Without data, the dialog is shown with no setMdata call.
		if(this.mData != null)
		this.dialog.setMdata(this.mData);
		this.dialog.show();
	}

}
