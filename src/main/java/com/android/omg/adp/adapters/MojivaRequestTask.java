/*
 * Builds and sends one ad request on a worker thread, then hands the returned HTML to the layout's
 * thread. The URL comes from the adapter's format string filled with the ration key, IP address,
 * device identifiers and fixed ad parameters, followed by optional test, location and city query
 * parts. An empty reply, the "<!-- invalid params -->" reply, a missing layout handler or any
 * exception reports a failed result with a null ad. Otherwise a MojivaHtmlTask is posted to the ad
 * layout's handler.
 */
package com.android.omg.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.encryption.MD5;
import com.android.omg.encryption.SHA1;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;

import java.net.URLEncoder;

final class MojivaRequestTask implements Runnable {

	/** MojivaAdapter */
	private MojivaAdapter adapter;

	/**
	 * Constructor
	 * @param adapter MojivaAdapter Object
	 */
	MojivaRequestTask(MojivaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			StringBuffer urlStr = null;
			String bannerUrl = adapter.apiUrlFormat;
			String publisherId;
			publisherId = adapter.getRation().key;
			String referrer = GetUserInfo.getIpAddress();
			String IMEI = adapter.imei;
			// This is the MD5 of the IMEI read from the context here, which is separate from the
			// adapter's cached imei used as the raw value.
			String ad_id_md5 = MD5.MD5Encode(GetUserInfo
					.getImei(adapter.context));
			// The MAC address is sent with its colons removed.
			String mac = GetUserInfo.getIDByMAC(adapter.context).replace(":", "");
			String mac_sha1 = SHA1.SHA(GetUserInfo.getAndroidId(adapter.context));
			String device_id_sha1 = GetUserInfo.getAndroidId(adapter.context);
			String interstitialAdType = "1";
			String deviceOrientation = "3";
			String adsRequired = "3";
			String adWidth = "320";
			String adHeight = "50";
			String osVersion = "1";
			String siteRefresh = "15000";
			// String.format places the fourteen values in argument order, so adding or reordering
			// a parameter also requires changing apiUrlFormat in the same way.
			String adUrl = String.format(bannerUrl, publisherId, referrer, IMEI,
					ad_id_md5, mac, mac_sha1, device_id_sha1,
					interstitialAdType, deviceOrientation, adsRequired,
					adWidth, adHeight, osVersion, siteRefresh);
			urlStr = new StringBuffer();
			if (adapter.getRation().testmodel) {
				urlStr.append("&test=1");
			}
			if (adapter.locationInfo != null) {
				String gpsLatlon = adapter.locationInfo.getLatitudeAndlongitude();
				if(!TextUtils.isEmpty(gpsLatlon)) {
					// Latitude and longitude arrive as one comma-separated string; for example
					// "31.2,121.5" adds "&lat=31.2&long=121.5", and a string without a comma adds
					// nothing.
					String[] gpsArray = gpsLatlon.split(",");
					if(gpsArray.length > 1) {
						urlStr.append("&lat=" + gpsArray[0] + "&long=" + gpsArray[1]);
					}
				}
				if (!TextUtils.isEmpty(adapter.locationInfo.getCountryCode())) {
					urlStr.append("&country=us");
				}
				String cityName = adapter.locationInfo.getCityName();
				if (!TextUtils.isEmpty(cityName)) {
					// The city name is URL-encoded as UTF-8; for example "New York" becomes
					// "New+York".
					urlStr.append("&city=" + URLEncoder.encode(cityName, "UTF-8"));
				}
			}
			adUrl += urlStr.toString();
			L.i("AdsMOGO SDK", "mojiva api reurl:" + adUrl);
			String htmlStr = new OmgNetWorkHelper(MojivaAdapter.TIMEOUT_TIME).getContentByGetType(adUrl);
			L.i("AdsMOGO SDK", "mojiva api htmlStr:" + htmlStr);
			if (TextUtils.isEmpty(htmlStr)) {
				adapter.notifyResult(false,null);
				L.e("AdsMOGO SDK", "mojiva api htmlStr is null");
				return;
			}
			if (htmlStr.equals("<!-- invalid params -->")) {
				adapter.notifyResult(false,null);
				L.e("AdsMOGO SDK", "mojiva api invalid params");
				return;
			}
			// View.getHandler returns null while the layout is not attached to a window, and that
			// case is reported as a failure.
			Handler handler = adapter.adLayout.getHandler();
			if (handler == null) {
				adapter.notifyResult(false,null);
				L.e("AdsMOGO SDK", "mojiva api handler is null");
				return;
			} else {
				// The HTML is handled by MojivaHtmlTask on the layout's thread, because Android
				// views may only be touched from the thread that owns them.
				handler.post(new MojivaHtmlTask(adapter, htmlStr));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from the identifier lookups or the encoding, ends in a
			// failed result.
			adapter.notifyResult(false,null);
		}
	}

}
