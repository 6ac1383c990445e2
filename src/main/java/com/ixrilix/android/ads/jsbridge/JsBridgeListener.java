/*
 * Receives calls from web ad pages through AdWebOldSdkListener and turns each into an action on
 * the AdWebController it was built with. These actions include numeric action ids, opening click,
 * page or video URLs, sensor and blow features, bookmarks, sharing, and codes 0 and 1 posted to
 * the controller's sdkHandler. URLs coming from the page are URL-decoded as UTF-8 before use in
 * adClick, openvideo and openweb. The calendar, picture and share-content calls are accepted and
 * do nothing.
 */
package com.ixrilix.android.ads.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrilix.android.ads.listener.AdWebOldSdkListener;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class JsBridgeListener implements AdWebOldSdkListener {
	final AdWebController browserView;

	JsBridgeListener(AdWebController	adbrowserview)
	{
		this.browserView = adbrowserview;
	}

	/**
	 * Both non-numeric and null ids end in NumberFormatException, which is logged and otherwise
	 * ignored.
	 */
	@Override
	public void actevt(String itemId) {
		try {
			browserView.handleAction(Integer.valueOf(itemId));
		} catch (NumberFormatException e) {
			LogUtil.addErrorLog("网页发送消息错误");
		}
	}

	//先解码,再打开页面
	@Override
	public void adClick(String clickUrl) {
		// A null or empty click URL falls back to the ad's own click URL, and so does a malformed
		// escape such as "%zz", which makes decode throw IllegalArgumentException. A valid value
		// such as "a%20b" decodes to "a b".
		try {
			if (clickUrl != null && clickUrl.length() > 0) {
				// 用URLDecoder.decode方式解码
				clickUrl = URLDecoder.decode(clickUrl, "utf-8");
				AdWebController.openAdUrl(browserView, clickUrl);
			} else {
				AdWebController.openAdUrl(browserView, browserView.adInfo.getClickUrl());
			}
		}
		//如果解码失败,就打开默认的点击地址.
		catch (UnsupportedEncodingException | IllegalArgumentException e) {
			AdWebController.openAdUrl(browserView, browserView.adInfo.getClickUrl());
		}
	}


	@Override
	public void addbookmark(String arg0) {
		// The bookmark argument is passed on raw, without decoding.
		this.browserView.addBookmark(arg0);

	}


	//添加日历
	@Override
	public void addcalendar(String arg0) {

	}



	//保存图片
	@Override
	public void addpicture(String arg0) {

	}

	//关闭传感器
	@Override
	public void closesensor() {
		this.browserView.features.closeSensor();
	}

	//关闭网页
	@Override
	public void closeweb(String arg0) {
		// browserActivity is static; clearing it after finish turns a repeated call into a no-op.
		if(AdWebController.browserActivity != null){
			AdWebController.browserActivity.finish();
			AdWebController.browserActivity = null;
		}

	}

	//结束吹气
	@Override
	public void endblow() {
		this.browserView.features.endBlow();

	}

	//加载SDK 的信息
	@Override
	public void loadsdkinfo(String arg0) {
		// Posts empty message 1 only when a handler is set; supports posts 0 to the same handler.
		if(this.browserView.sdkHandler != null){
			this.browserView.sdkHandler.sendEmptyMessage(1);
		}

	}

	//用系统浏览器打开
	//参数为JSON格式,需要解析url
	@Override
	public void openbysystem(String arg0) {

		try {
			// Expects JSON with a "url" key. Invalid JSON or a missing key throws JSONException,
			// which is printed, and nothing opens. Unlike openvideo and openweb, the URL is not
			// decoded here.
			JSONObject jsonbysystem = new JSONObject(arg0);
			String urlbysystem = jsonbysystem.getString("url");
			Intent intent=new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(urlbysystem));
			this.browserView.context.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	//开始检测传感器
	@Override
	public void opensensor() {
		this.browserView.features.openSensor();

	}

	//播放视频
	@Override
	public void openvideo(String arg0) {
		// An empty string skips the whole call; a decoding or start failure is only logged.
		// FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context.
		if (arg0.length() > 0)
		try {
			Intent intentopenvideo = new Intent(Intent.ACTION_VIEW);
			intentopenvideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri videoUrl = Uri.parse(URLDecoder.decode(arg0,"utf-8"));
			intentopenvideo.setDataAndType(videoUrl, "video/mp4");
			this.browserView.context.startActivity(intentopenvideo);
		} catch (Exception e) {
			LogUtil.addErrorLog("播放video错误");
		}

	}


	//用新的网页打开
	@Override
	public void openweb(String openwebUrl) {

		try {
			// The page data, extra data and ad info are handed to AdBrowserView through setPending
			// before the activity starts. The decoded URL travels in the browserurl extra along
			// with the transparency setting. A null URL fails inside the try and is logged.
			AdBrowserView.setPending(this.browserView.pageData);
			AdBrowserView.setPending(this.browserView.extraData);
			AdBrowserView.setPending(this.browserView.adInfo);
			Intent intent= new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isopenweb", true);
			bundle.putString("browserurl", URLDecoder.decode(openwebUrl.toString(), "utf-8"));
			bundle.putBoolean("istransparent", this.browserView.settings.isTransparent());
			intent.putExtras(bundle);

			intent.setClass(this.browserView.context, AdBrowserView.class);
			this.browserView.context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.addErrorLog("网页地址错误");
		}

	}

	//设置分享的内容.
	@Override
	public void setShareContent(String arg0) {

	}

	@Override
	public void share(String arg0) {
		this.browserView.features.share();
	}

	//开始吹气
	@Override
	public void startblow() {
		this.browserView.features.startBlow();
	}
	//获取支持的功能
	@Override
	public void supports() {
		if (this.browserView.sdkHandler != null) {
			this.browserView.sdkHandler.sendEmptyMessage(0);
		}

	}

}
