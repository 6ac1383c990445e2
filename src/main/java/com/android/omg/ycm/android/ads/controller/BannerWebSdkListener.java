/*
 * Bridges calls from a banner ad's web page to its controller. Event codes become track calls,
 * click and open requests become controller clicks or intents, sensor and blow requests go to the
 * content view, and sensor-support and SDK-info requests are posted to the banner handler as
 * messages 0 and 1 rather than run directly. It shares the controller's fields and the static
 * browserView held by AdBaseController. The calendar, picture and share-content callbacks do
 * nothing.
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

final class BannerWebSdkListener implements AdWebOldSdkListener
{
	/**
	 * 广告展示类指针
	 */
	private AdBannerController controller = null;

	/**
	 * @param controller
	 *            广告展示类指针
	 */
	BannerWebSdkListener(AdBannerController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void actevt(String code)
	{
		try
		{
			// The page sends codes as strings, e.g. "34" is tracked as 34; non-numeric text is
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
			// A null or empty url falls back to the ad data's click URL; a non-empty one is
			// URL-decoded first, so "a%20b" becomes "a b".
			if (url != null && url.length() > 0)
			{
				String mUrl = java.net.URLDecoder.decode(url, "utf-8");
				this.controller.onClickBanner(mUrl);
			}
			else
			{
				this.controller.onClickBanner(this.controller.mData.getClickUrl());
			}
		}
		catch (UnsupportedEncodingException | IllegalArgumentException e)
		{
			// A malformed percent escape such as "%zz" makes decode throw
			// IllegalArgumentException, which also falls back to the ad data's click URL.
			this.controller.onClickBanner(this.controller.mData.getClickUrl());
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
		this.controller.mContentView.closeSensor();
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
		this.controller.mContentView.endblow();
	}

	@Override
	public final void loadsdkinfo(String data)
	{
		if (this.controller.mBannerHandler != null)
		{
			// Posted rather than called, so BannerMessageHandler runs loadSdkInfo on the handler's
			// thread as message 1; with no handler the request is dropped.
			this.controller.mBannerHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void openbysystem(String json)
	{
		try
		{
			// Expects JSON with a "url" field, e.g. {"url":"..."}; the url is not decoded here,
			// and bad JSON or a missing field is only printed, so nothing opens.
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
		this.controller.mContentView.openSensor();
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
			// The static setters hand the listeners and ad data to OmgWebView before its activity
			// is started, so the new instance can reach them.
			OmgWebView.setBannerLandingListener(this.controller.mAdLaunchListener);
			OmgWebView.setLandingPageListener(this.controller.onLandingPageListener);
			OmgWebView.setAdEntity(this.controller.mData);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isIxriLix", true);
			Bundle extras = new Bundle(); // 设置Bundle对象的标志属性
			extras.putBoolean("isopenweb", true);
			String openurl = java.net.URLDecoder.decode(url.toString(), "utf-8");
			extras.putString("browserurl", openurl);
			// Transparency of the in-app page follows the material's isTrans flag.
			extras.putBoolean("istransparent", this.controller.mAdMaterial.isTrans());
			intent.putExtras(extras); // 设置Intent对象的Bundle属性的值
			intent.setClass(this.controller.mContext, OmgWebView.class); // 设置跳转的目标Activity
			this.controller.mContext.startActivity(intent);
		}
		catch (Exception e)
		{
			// If decoding or launching the in-app page fails, the raw, undecoded url goes to the
			// system browser instead.
			LogUtil.addErrorLog("网页地址错误");
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);// 启动浏览器
			intent.setData(Uri.parse(url));
			this.controller.mContext.startActivity(intent);
		}
	}

	@Override
	public final void setShareContent(String params)
	{

	}

	@Override
	public final void share(String data)
	{
		this.controller.mContentView.onShareClicked();
	}

	@Override
	public final void startblow()
	{
		this.controller.mContentView.startblow();
	}

	@Override
	public final void supports()
	{
		if (this.controller.mBannerHandler != null)
		{
			// Message 0 makes BannerMessageHandler call loadSupportSensor on the handler's thread.
			this.controller.mBannerHandler.sendEmptyMessage(0);
		}
	}

}
