/*
 * Fetches ads for one ad space and sends their tracking. start runs mRunContent on an
 * AdHandlerThread and also starts a separate TrackHandlerThread. fetchAd gets the shared init data
 * once per process, requests an ad and stores it in mData. It then posts message 1, carrying the
 * ad type and first material, to mConHandler, or message 2 on failure. track posts a code to the
 * track thread, and sendTrack and sendThirdPartyTrack build their requests from initData and
 * mData.
 */
package com.android.omg.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.omg.ycm.android.ads.base.AdEntity;
import com.android.omg.ycm.android.ads.base.AdHandlerThread;
import com.android.omg.ycm.android.ads.base.AdInitData;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.base.RunContent;
import com.android.omg.ycm.android.ads.common.AdManager;
import com.android.omg.ycm.android.ads.util.HttpUtil;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.util.Utils;
import com.ixrilix.android.ads.jsbridge.AdBase;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告控制器的基类：请求线程、初始化和广告请求、把广告交给mConHandler、SDK服务器和第三方的监测、书签。
 * 接口：http://ycm.example/api/ad/init 给出请求和监测的地址；广告请求的回答data中的字段即AdEntity的字段名，
 * materialList中为AdMaterial，trackList为{监测码:[第三方监测地址]}
 */
public class AdBaseController extends AdBase {

	/** 打开的落地页(isopenweb)，页面的closeweb关闭它 */
	public static Activity browserView = null;

	/**
	 * Shared by every controller and filled once by init; after a failed init it stays null, so
	 * the next fetch tries again.
	 */
	private static AdInitData initData = null;

	Context mContext;
	final String adSpaceId;
	AdEntity mData;
	RunContent mRunContent;
	AdHandlerThread mRunThread;
	/**
	 * Receives what 1 with a Bundle holding ad_type and ad_material, or an empty what 2; it must
	 * be set before the first fetch, since fetchAd dereferences it.
	 */
	Handler mConHandler;
	String mDownloadTrack;
	boolean isLandingPageParse, isExpandParse, isResizeParse, isPalyVideoParse, isHiddenParse, isRun;
	/** 横幅刷新的秒数，由广告的rt决定 */
	int refreshTime = 30;
	long beginShowTime;
	/**
	 * pst is URL-encoded into tracking requests, while dts is appended as is.
	 */
	String pst = "";
	String dts = "";
	/**
	 * Width and height stay 0 until they are set, and they are sent with every ad request.
	 */
	int requestScreenOrientation, requestScreenWidth, requestScreenHeight;
	private TrackHandlerThread trackThread = null;
	private Handler trackHandler = null;

	public AdBaseController(Context context, String adSpaceId) {
		super(context);
		this.mContext = context;
		this.adSpaceId = adSpaceId;
		this.mRunThread = new AdHandlerThread();
		this.requestScreenOrientation = context.getResources().getConfiguration().orientation;
	}

	/** 开始请求广告 */
	public void start() {
		// Called on every start, but AdManager loads the server configuration only once per
		// process.
		AdManager.loadServerConfig(mContext);
		if (isRun) {
			return;
		}
		isRun = true;
		// A Java thread cannot be started twice, so after a stop a fresh AdHandlerThread replaces
		// the one already started.
		if (mRunThread.getState() != Thread.State.NEW) {
			mRunThread = new AdHandlerThread();
		}
		mRunThread.setRunContent(mRunContent);
		trackThread = new TrackHandlerThread(this, "AdTrackThread");
		trackThread.start();
		trackHandler = new Handler(trackThread.getLooper(), trackThread);
		mRunThread.start();
	}

	public void stop() {
		isRun = false;
		mRunThread.quit();
		if (trackThread != null) {
			trackThread.quitSafely();
		}
	}

	/**
	 * Static and synchronized, so concurrent controllers make a single init request; a missing
	 * requestUrl or trackUrl throws and leaves initData null.
	 */
	private static synchronized AdInitData init(Context context) throws Exception {
		if (initData == null) {
			JSONObject data = answer("http://ycm.example/api/ad/init?pk=" + context.getPackageName());
			initData = new AdInitData(data.getString("requestUrl"), data.getString("trackUrl"), data.optString("pk"),
					data.optString("mraidVersion"), data.optString("mraidUrl"));
		}
		return initData;
	}

	/** 接口的data，code不为0时抛出异常 */
	private static JSONObject answer(String url) throws Exception {
		JSONObject answer = new JSONObject(Utils.convertStreamToString(HttpUtil.requestGet(url)));
		// A missing code reads as -1 and throws with the server's message; a missing data object
		// throws from getJSONObject.
		if (answer.optInt("code", -1) != 0) {
			throw new Exception(answer.optString("message"));
		}
		return answer.getJSONObject("data");
	}

	/** 请求一次广告，在请求线程中执行 */
	@Override
	protected void fetchAd() {
		try {
			AdInitData init = init(mContext);
			// For example, ad space 12 with width 320, height 50, portrait and no debug gives
			// requestUrl?adspaceid=12&pk=<package>&width=320&height=50&orientation=1&debug=0.
			StringBuilder url = new StringBuilder(init.getRequestUrl()).append("?adspaceid=")
					.append(URLEncoder.encode(String.valueOf(adSpaceId), "UTF-8")).append("&pk=").append(mContext.getPackageName())
					.append("&width=").append(requestScreenWidth).append("&height=").append(requestScreenHeight)
					.append("&orientation=").append(requestScreenOrientation).append("&debug=").append(AdManager.debugMode ? 1 : 0);
			// The location is added only when a LocationManager was set and the network provider
			// has a last known fix.
			if (AdManager.locationManager != null) {
				Location location = AdManager.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					url.append("&lat=").append(location.getLatitude()).append("&lng=").append(location.getLongitude());
				}
			}
			JSONObject data = answer(url.toString());
			AdEntity entity = parseEntity(data);
			// mData is replaced before the message is sent, so handlers and tracking see the new
			// ad.
			mData = entity;
			mDownloadTrack = data.optString("downloadtrack", null);
			try {
				// A missing or non-numeric rt, including null, throws NumberFormatException and
				// keeps the previous refreshTime.
				refreshTime = Integer.parseInt(entity.getRt());
			} catch (NumberFormatException e) {
				LogUtil.addLog("no refresh time: " + entity.getRt());
			}
			Message msg = mConHandler.obtainMessage(1);
			Bundle bundle = new Bundle();
			bundle.putString("ad_type", entity.getType());
			// Only the first material is passed on; an empty list throws, which lands in the catch
			// and sends message 2.
			bundle.putSerializable("ad_material", (AdMaterial) entity.getMaterialList().get(0));
			msg.setData(bundle);
			mConHandler.sendMessage(msg);
		} catch (Exception e) {
			LogUtil.addErrorLog("request ad error: " + e);
			// Any failure, whether from init, the network, JSON or parsing, becomes message 2.
			mConHandler.sendEmptyMessage(2);
		}
	}

	private static AdEntity parseEntity(JSONObject data) throws Exception {
		AdEntity entity = new AdEntity();
		entity.setAdCid(data.optString("adCid"));
		entity.setAdMid(data.optString("adMid"));
		entity.setAid(data.optString("aid"));
		entity.setClickUrl(data.optString("clickUrl"));
		// These fields are null rather than an empty string when absent.
		entity.setConfirmWidth(data.optString("confirmWidth", null));
		entity.setConfirmHeight(data.optString("confirmHeight", null));
		entity.setConfirmX(data.optString("confirmX", null));
		entity.setConfirmY(data.optString("confirmY", null));
		entity.setRt(data.optString("rt", null));
		entity.setGuid(data.optString("guid"));
		entity.setType(data.optString("type"));
		entity.setOpenSys(data.optBoolean("isOpenSys"));
		HashMap<String, ArrayList<String>> trackList = new HashMap<String, ArrayList<String>>();
		JSONObject tracks = data.optJSONObject("trackList");
		if (tracks != null) {
			// Each key is a tracking code kept as a string, so {3:[a,b]} maps 3 to [a, b]; a value
			// that is not an array throws.
			for (Iterator<String> codes = tracks.keys(); codes.hasNext();) {
				String code = codes.next();
				ArrayList<String> urls = new ArrayList<String>();
				JSONArray list = tracks.getJSONArray(code);
				for (int i = 0; i < list.length(); i++) {
					urls.add(list.getString(i));
				}
				trackList.put(code, urls);
			}
		}
		entity.setTrackList(trackList);
		ArrayList<AdMaterial> materials = new ArrayList<AdMaterial>();
		// materialList is required; without it, parsing throws and the fetch fails.
		JSONArray list = data.getJSONArray("materialList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject m = list.getJSONObject(i);
			AdMaterial material = new AdMaterial();
			material.setcPath(m.optString("cPath"));
			material.setcUrl(m.optString("cUrl"));
			material.setcWidth(m.optString("cWidth"));
			material.setcHeight(m.optString("cHeight"));
			material.setcType(m.optString("cType"));
			material.setcLayout(m.optString("cLayout"));
			material.setcTargetUrl(m.optString("cTargetUrl"));
			material.setcHtmlData(m.optString("cHtmlData"));
			material.setIsMraid(m.optBoolean("isMraid"));
			// isTrans defaults to true when absent, unlike the other booleans.
			material.setTrans(m.optBoolean("isTrans", true));
			materials.add(material);
		}
		entity.setMaterialList(materials);
		return entity;
	}

	/** 发送监测：在监测线程中发给SDK服务器和第三方 */
	@Override
	protected void track(int code) {
		// Before start, trackHandler is null and the code is dropped; otherwise the code becomes
		// the what of a message handled on the track thread.
		if (trackHandler != null) {
			trackHandler.sendEmptyMessage(code);
		}
	}

	/** SDK服务器的监测，点击带上位置和展示后的毫秒数 */
	@Override
	protected void sendTrack(int code) {
		try {
			// mData is read once into a local, so a fetch that replaces it cannot mix two ads in
			// one request.
			AdEntity data = mData;
			// Nothing is sent until init has succeeded and an ad has been loaded.
			if (initData == null || data == null) {
				return;
			}
			Utils.closeStream(HttpUtil.requestGet(initData.getTrackUrl() + "?code=" + code + "&aid=" + data.getAid()
					+ "&cid=" + data.getAdCid() + "&mid=" + data.getAdMid() + "&guid=" + data.getGuid()
					+ "&pst=" + URLEncoder.encode(pst, "UTF-8") + "&dts=" + dts));
		} catch (Exception e) {
			LogUtil.addErrorLog("server track " + code + " error: " + e);
		}
	}

	/** 第三方监测：广告的trackList中这个监测码的地址 */
	@Override
	protected void sendThirdPartyTrack(int code) {
		AdEntity data = mData;
		// Codes are looked up as strings, so code 3 uses key 3 in trackList.
		Object urls = data == null || data.getTrackList() == null ? null : data.getTrackList().get(String.valueOf(code));
		if (urls != null) {
			for (Object url : (ArrayList<?>) urls) {
				// Each URL has its own try, so one failing request does not stop the others.
				try {
					Utils.closeStream(HttpUtil.requestGet((String) url));
				} catch (Exception e) {
					LogUtil.addErrorLog("third party track " + url + " error: " + e);
				}
			}
		}
	}

	/** 页面要求在桌面添加书签 */
	@Override
	protected void addBookmark(String json) {
		// The bookmark work runs on its own thread, off the caller's thread.
		new BookmarkShortcutThread(this, json).start();
	}

	@Override
	protected void onBrowserOpened(Activity activity, int code) {
		// A single static slot: the last opened page wins, and closing any page clears it.
		browserView = activity;
	}

	@Override
	protected void onBrowserClosed(int code) {
		browserView = null;
	}
}
