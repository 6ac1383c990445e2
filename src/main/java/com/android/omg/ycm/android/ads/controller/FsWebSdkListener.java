/*
 * Bridges calls from a full-screen ad's web page to its controller. Event codes become track calls
 * and click or open requests become controller clicks or intents, while sensor, blow, share,
 * sensor-support and SDK-info requests go straight to the controller's dialog, only when it exists
 * and is showing. It shares the static browserView with the banner variant. Calendar, picture and
 * share-content requests do nothing.
 */
package com.android.omg.ycm.android.ads.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.omg.adview.OmgWebView;
import com.android.omg.ycm.android.ads.listener.AdWebOldSdkListener;
import com.android.omg.ycm.android.ads.util.LogUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class FsWebSdkListener implements AdWebOldSdkListener
{
	/**
	 * 广告展示类指针
	 */
	private AdFsController controller = null;

	/**
	 * @param controller
	 *            广告展示类指针
	 */
	FsWebSdkListener(AdFsController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void actevt(String code)
	{
		try
		{
			// Codes arrive as strings, e.g. "212" is tracked as 212; anything non-numeric is
			// logged and dropped.
			this.controller.track(Integer.valueOf(code));
		}
		catch (NumberFormatException e)
		{
			LogUtil.addErrorLog("网页发送消息错误");
		}
	}

	@Override
	public final void adClick(String url)
	{
		try
		{
			// A null or empty url falls back to the ad data's click URL; otherwise it is
			// URL-decoded first, e.g. "a%20b" becomes "a b".
			if (url != null && url.length() > 0)
			{
				String mUrl = java.net.URLDecoder.decode(url, "utf-8");
				this.controller.onClickFs(mUrl);
			}
			else
			{
				this.controller.onClickFs(this.controller.mData.getClickUrl());
			}
		}
		catch (UnsupportedEncodingException | IllegalArgumentException e)
		{
			// Decoding throws IllegalArgumentException on a malformed escape such as "%zz", which
			// also falls back to the ad data's click URL.
			this.controller.onClickFs(this.controller.mData.getClickUrl());
		}
	}

	@Override
	public final void addbookmark(String json)
	{
		this.controller.addBookmark(json);
	}

	@Override
	public final void addcalendar(String params)
	{

	}

	@Override
	public final void addpicture(String arg0)
	{

	}

	@Override
	public final void closesensor()
	{
		// Every dialog call in this class is guarded the same way, so page requests that arrive
		// after the dialog has closed are dropped.
		if (this.controller.dialog != null && this.controller.dialog.isShowing())
		{
			this.controller.dialog.closeSensor();
		}
	}

	@Override
	public final void closeweb(String arg0)
	{
		// Finishes and clears the shared in-app browser if one is open; the argument is not used.
		if (AdBaseController.browserView != null)
		{
			AdBaseController.browserView.finish();
			AdBaseController.browserView = null;
		}
	}

	@Override
	public final void endblow()
	{
		if (this.controller.dialog != null && this.controller.dialog.isShowing())
		{
			this.controller.dialog.endblow();
		}
	}

	@Override
	public final void loadsdkinfo(String data)
	{
		// Where the banner variant posts message 1 to a handler, this calls the dialog directly on
		// the current thread.
		if (this.controller.dialog != null && this.controller.dialog.isShowing())
		{
			this.controller.dialog.loadSdkInfo();
		}
	}

	@Override
	public final void openbysystem(String json)
	{
		try
		{
			// Needs JSON like {"url":"..."}; the url is not decoded, and a JSONException is only
			// printed.
			JSONObject params = new JSONObject(json);
			String url = params.getString("url");
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);// 启动浏览器
			intent.setData(Uri.parse(url));
			this.controller.mContext.startActivity(intent);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void opensensor()
	{
		if (this.controller.dialog != null && this.controller.dialog.isShowing())
		{
			this.controller.dialog.openSensor();
		}
	}

	@Override
	public final void openvideo(String url)
	{
		// Requires a non-null url and skips empty ones; the decoded URI is opened as video/mp4,
		// and any launch failure is logged.
		if (url.length() > 0)
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.parse(java.net.URLDecoder.decode(url, "utf-8"));
				intent.setDataAndType(uri, "video/mp4");
				this.controller.mContext.startActivity(intent);
			}
			catch (Exception e)
			{
				LogUtil.addErrorLog("播放video错误");
			}
		}
	}

	@Override
	public final void openweb(String url)
	{
		try
		{

			// Only the landing-page listener and the ad data are handed to OmgWebView through its
			// static setters; no banner launch listener is set here.
			OmgWebView.setLandingPageListener(this.controller.onLandingPageListener);
			OmgWebView.setAdEntity(this.controller.mData);
			Intent intent = new Intent();
			intent.putExtra("isIxriLix", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle extras = new Bundle(); // 设置Bundle对象的标志属性
			extras.putBoolean("isopenweb", true);
			extras.putBoolean("istransparent", this.controller.mAdMaterial.isTrans());
			String openurl = java.net.URLDecoder.decode(url.toString(), "utf-8");
			extras.putString("browserurl", openurl);
			intent.putExtras(extras); // 设置Intent对象的Bundle属性的值
			intent.setClass(this.controller.mContext, OmgWebView.class); // 设置跳转的目标Activity
			this.controller.mContext.startActivity(intent);
		}
		catch (Exception e)
		{
			// On failure only an error is logged, with no fallback to the system browser, unlike
			// the banner variant.
			LogUtil.addErrorLog("网页地址错误");
			
		}
	}

	@Override
	public final void setShareContent(String params)
	{

	}

	@Override
	public final void share(String data)
	{
		if (this.controller.dialog != null && this.controller.dialog.isShowing())
		{
			this.controller.dialog.onShareClicked();
		}
	}

	@Override
	public final void startblow()
	{
		if (this.controller.dialog != null && this.controller.dialog.isShowing())
		{
			this.controller.dialog.startblow();
		}
	}

	@Override
	public final void supports()
	{
		if (this.controller.dialog != null && this.controller.dialog.isShowing())
		{
			// Asks the dialog to load sensor support directly, where the banner variant posts
			// message 0.
			this.controller.dialog.loadSupportSensor();
		}
	}

}
