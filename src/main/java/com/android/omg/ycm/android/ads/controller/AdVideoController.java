/*
 * Drives one video ad. VideoRunContent fetches through the base controller's run thread, and
 * VideoHandler stores the received material and tells the app listener. showVideo then plays the
 * ad in a VideoDialog, and a touch on that dialog leads to onClickVideo, which opens the click URL
 * either with the system or in OmgWebView. The helper classes all hold this controller and read or
 * write its package-level fields, so a successful fetch must set mAdMaterial before showVideo or a
 * click. stop tears the dialog down before the base controller stops.
 */
package com.android.omg.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.omg.adview.OmgWebView;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.conListener.AdVideoControllerListener;
import com.android.omg.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdVideoTrackListener;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.views.VideoDialog;

public class AdVideoController extends AdBaseController {

	/**
	 * App-supplied callbacks, package-private so the handler and the listener helpers can reach
	 * them; every caller checks this for null.
	 */
	AdVideoControllerListener mControllerListener;
	private AdVideoLaunchListener mAdLaunchListener;
	protected AdVideoTrackListener mAdVideoTrackListener;
	/**
	 * Null until showVideo runs; stop clears it again, but only when the dialog was showing.
	 */
	VideoDialog dialog;
	/**
	 * Written by VideoHandler only after a valid material arrives; showVideo and the in-app branch
	 * of onClickVideo read it.
	 */
	AdMaterial mAdMaterial;

	/**
	 * 构造函数,完成初始化<br>
	 * @param context
	 * @param appID
	 */
	public AdVideoController(Context context, String appID) {
		super(context, appID);
		initVideo();
	}

	/**
	 * Runs after the base constructor, so the run content, handler and listeners set here replace
	 * whatever the base set up; the run content must exist before it is handed to the run thread.
	 */
	private void initVideo(){
		this.mRunContent = new VideoRunContent(this);
		this.mRunThread.setRunContent(mRunContent);
		this.mConHandler = new VideoHandler(this);
		this.mAdVideoTrackListener = new VideoTrackListener(this);
		this.mAdLaunchListener = new VideoLaunchListener(this);
	}

	/**
	 * 点击视频，进行跳转 <br>
	 * @param scheme
	 */
	final void onClickVideo(String scheme) {
		// An empty URL opens nothing and records no tracking.
		if (scheme.length() <= 0) {
			return;
		}
		if (mContext != null) {
			try {
				// The ad data's isOpenSys flag chooses between the system viewer for the URL and
				// the in-app OmgWebView.
				if (mData.isOpenSys()) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(scheme));
					mContext.startActivity(intent);
					// Tracking runs only after startActivity returns; if it throws, the catch logs
					// and the open is not reported.
					if(mAdVideoTrackListener != null){
						mAdVideoTrackListener.onVideoOpenLandingPage();
					}
				} else {
					Uri.parse(scheme);
					// OmgWebView receives its listeners and ad data through static setters, so
					// they are set before the activity is launched.
					OmgWebView.setVideoLandingListener(mAdLaunchListener);
					OmgWebView.setLandingPageListener(new LandingPageListener(this));
					OmgWebView.setAdEntity(mData);
					Intent intent = new Intent();
					intent.putExtra("isIxriLix", true);
					// A context that is not an Activity can start an activity only with NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("browserurl", scheme);
					// Reads mAdMaterial, so a click before VideoHandler has stored a material
					// throws into the catch below and opens nothing.
					bundle.putBoolean("istransparent", mAdMaterial.isTrans());
					if(mDownloadTrack != null){
						bundle.putString("downloadtrack", mDownloadTrack);
					}
					intent.putExtras(bundle);
					intent.setClass(mContext, OmgWebView.class);
					mContext.startActivity(intent);
					if(mAdVideoTrackListener != null){
						mAdVideoTrackListener.onVideoOpenLandingPage();
					}
				}
			} catch (Exception e) {
				LogUtil
						.addErrorLog("video onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
			}

		}

	}

	private void resetData() {
		this.mData = null;
	}

	protected void parse() {

	}

	protected void resume() {

	}
	
	public void setAdVideoControllerListener(AdVideoControllerListener listener){
		mControllerListener = listener;
	}

	/**
	 * 展示视频
	 * 
	 */
	public void showVideo() {
		// A dialog needs an Activity context that is not finishing; either failure is only logged,
		// so no dialog appears and beginShowTime keeps its old value.
		if (mContext instanceof Activity) {
			if(((Activity) mContext).isFinishing()){
				LogUtil.addErrorLog("context instanceof Activity is finishing");
			}else{
				dialog = new VideoDialog(mContext, mAdMaterial);
				// Not cancelable, so the back key does not dismiss the video.
				dialog.setCancelable(false);
				dialog.setAdTrackListener(mAdVideoTrackListener);
				dialog.setAdOnTouchListener(new VideoTouchListener(this));
				dialog.setAdVideoLaunchListener(mAdLaunchListener);
				dialog.show();
				// Start of display; VideoTouchListener subtracts this from the touch time to get
				// dts.
				beginShowTime = System.currentTimeMillis();
			}
		}else{
			LogUtil.addErrorLog("context must instanceof Activity");
		}
	}


	@Override
	public void stop() {
		LogUtil.addLog("video stop");
		// The timer is stopped before dismiss, and the reference is cleared so the helpers' null
		// checks skip the dialog afterwards.
		if(dialog != null && dialog.isShowing()){
			dialog.stopTimer();
			dialog.dismiss();
			dialog = null;
		}
		super.stop();
	}
}
