/*
 * Drives a banner ad. The constructor puts a BannerRunContent on the inherited run thread, sets a
 * BannerHandler, adds an AdContentView to the supplied AdView and hooks the track, touch, load,
 * launch and landing listeners onto that view. Clicks go through onClickBanner, which opens the
 * URL in the system viewer or in OmgWebView. Re-posting is gated by resume, which posts the run
 * thread only while refresh is enabled and every parse flag is clear, including the hidden one
 * toggled by visibileParse and visibileResume.
 */
package com.android.omg.ycm.android.ads.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.android.omg.adview.OmgWebView;
import com.android.omg.ycm.android.ads.api.AdView;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.conListener.AdBannerControllerListener;
import com.android.omg.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdBannerTrackListener;
import com.android.omg.ycm.android.ads.conListener.AdOnTouchListener;
import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.android.omg.ycm.android.ads.listener.AdWebOldSdkListener;
import com.android.omg.ycm.android.ads.listener.OnLandingPageListener;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.views.AdContentView;

public class AdBannerController extends AdBaseController {
	protected AdBannerTrackListener mAdBannerTrackListener;
	private AdWebOldSdkListener mOldSdkListener;
	private AdWebViewLoadedListener mWebViewLoadedListener;
	private AdOnTouchListener mOnTouchListener;
	OnLandingPageListener onLandingPageListener;
	AdContentView mContentView;
	AdBannerControllerListener mControllerListener;
	private int aOrientation;
	AdBannerLaunchListener mAdLaunchListener;
	/**
	 * Fixed at 20 by the constructor, the same floor setRefreshTime applies.
	 */
	private final int minDelay;
	/**
	 * Starts at 0; -1 stops resume from posting, and setRefreshTime raises other values below 20
	 * to 20.
	 */
	int userRefreshTime;
	Handler mBannerHandler;
	/**
	 * May be null, in which case the content view is built but not attached.
	 */
	private AdView mAdView;
	/**
	 * Package-visible and not assigned here; onClickBanner reads its transparency flag, and a null
	 * value there throws into the catch fallback.
	 */
	AdMaterial mAdMaterial;

	public AdBannerController(Context context, String userid, AdView v) {
		super(context, userid);
		this.minDelay = 20;
		this.userRefreshTime = 0;

		this.mAdView = v;
		initBanner();
	}

	private void initBanner() {
		this.mRunContent = new BannerRunContent(this);
		this.mRunThread.setRunContent(this.mRunContent);
		this.mConHandler = new BannerHandler(this);
		if (this.mAdView != null) {
			// 17 is the value of Gravity.CENTER.
			this.mAdView.setGravity(17);
		}
		this.mContentView = new AdContentView(this.mContext);
		// -2 is LayoutParams.WRAP_CONTENT for both width and height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2,-2);

		if (this.mAdView != null) {
			this.mAdView.addView(this.mContentView, params);
		}
		this.mAdBannerTrackListener = new BannerTrackAdapter(this);
		this.mWebViewLoadedListener = new BannerWebViewLoadedListener(this);

		this.mOnTouchListener = new BannerTouchListener(this);

		this.mOldSdkListener = new BannerWebSdkListener(this);

		this.mAdLaunchListener = new BannerLaunchListener(this);
		onLandingPageListener = new LandingPageListener(this);

		this.mContentView.setAdTrackListener(this.mAdBannerTrackListener);
		this.mContentView.setAdWebViewLoadedListener(this.mWebViewLoadedListener);
		this.mContentView.setAdOnTouchListener(this.mOnTouchListener);

		this.mContentView.setOnActionListener(new BannerEmptyActionListener());
		this.mContentView.setAdLaunchListener(this.mAdLaunchListener);
		this.mContentView.setAdWebOldSdkListener(this.mOldSdkListener);
		this.mContentView.SetBrowserShareListener(onLandingPageListener);
		this.mBannerHandler = new BannerMessageHandler(this);
	}

	final void onClickBanner(String url){
		// url must be non-null, because length() is called before the try; an empty url or missing
		// context opens nothing and fires no callback.
		if (url.length() <= 0 || this.mContext == null) {
			return;
		}
		try {
			// Any exception in either branch, such as a null mData or mAdMaterial or no activity
			// for the intent, lands in the catch and retries with the system viewer.
			if(mData.isOpenSys()){
				Intent o = new Intent();
				o.setAction(Intent.ACTION_VIEW);
				o.setData(Uri.parse(url));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
				o.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.mContext.startActivity(o);
				if (mAdBannerTrackListener != null) {
					mAdBannerTrackListener.onBannerOpenLandingPage();
				}
			}else{
				// OmgWebView gets the listeners and ad entity through static setters called before
				// the activity starts; only the URL, transparency, the isIxriLix flag and the
				// optional download track travel in the intent.
				OmgWebView.setBannerLandingListener(mAdLaunchListener);
				OmgWebView.setLandingPageListener(onLandingPageListener);
				OmgWebView.setAdEntity(mData);
				Intent intent = new Intent();
				intent.putExtra("isIxriLix", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putString("browserurl", url);
				bundle.putBoolean("istransparent", mAdMaterial.isTrans());
				if(mDownloadTrack!=null)bundle.putString("downloadtrack", mDownloadTrack);
				intent.putExtras(bundle);
				intent.setClass(this.mContext, OmgWebView.class);
				this.mContext.startActivity(intent);
				if (mAdBannerTrackListener != null) {
					mAdBannerTrackListener.onBannerOpenLandingPage();
				}
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("banner onClick targetUrl is error or AdBrowserView is not in AdBrowserView");
			// This retry is unguarded: if this startActivity also throws, the exception reaches
			// the caller and onBannerOpenLandingPage is not fired.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.mContext.startActivity(intent);
			if (mAdBannerTrackListener != null) {
				mAdBannerTrackListener.onBannerOpenLandingPage();
			}
		}
	}

	final void resetData() {
		// Clears all five flags that resume checks, so a later resume can post again if refresh is
		// enabled.
		isLandingPageParse = false;
		isExpandParse = false;
		isResizeParse = false;
		isPalyVideoParse = false;
		isHiddenParse = false;
		if (this.mContentView != null)
			this.mContentView.endblow();
	}

	public final void resume() {
		// Logs the six conditions as booleans with no separator, e.g.
		// truefalsefalsefalsefalsefalse when refresh is on and nothing is parsed.
		LogUtil.addLog(String.valueOf(this.userRefreshTime != -1) + String.valueOf(this.isLandingPageParse) + String.valueOf(this.isExpandParse) + String.valueOf(this.isPalyVideoParse) + String.valueOf(this.isResizeParse) + String.valueOf(this.isHiddenParse));
		// With the default userRefreshTime of 0 and all flags false, this posts; -1, any set flag
		// or a null run thread skips it.
		if ((this.userRefreshTime != -1) 
				&& (!this.isLandingPageParse) 
				&& (!this.isExpandParse) 
				&& (!this.isResizeParse)
				&&(!this.isPalyVideoParse) 
				&& (!this.isHiddenParse) 
				&& (this.mRunThread != null))
			this.mRunThread.postRunable();
	}

	public void setAdBannerControllerListener(
			AdBannerControllerListener listener) {
		this.mControllerListener = listener;
	}

	/** 广告位的参考大小(像素)，请求时带上 */
	public final void setAdReferenceSize(int width, int height) {
		// No validation: zero or negative sizes are stored as given.
		this.requestScreenWidth = width;
		this.requestScreenHeight = height;
	}

	public void setRefreshTime(int refreshTime) {
		this.userRefreshTime = refreshTime;
		// Example: 5, 0 or -3 become 20, 30 stays 30, and -1 is kept as the value that disables
		// posting.
		if ((refreshTime != -1) && (refreshTime < 20))
			this.userRefreshTime = 20;
	}

	public final void visibileParse() {
		LogUtil.addLog("visibileParse");
		// Blocks resume from posting until visibileResume clears it.
		isHiddenParse = true;
	}

	public final void visibileResume() {
		LogUtil.addLog("visibileResume");
		// resume still posts only if the other flags are also clear.
		isHiddenParse = false;
		resume();
	}
}
