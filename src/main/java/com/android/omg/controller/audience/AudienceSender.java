/*
 * Reports device and app details for one ad slot to the audience endpoint with a single GET.
 * sendAudience reads the app id and a check result from OmgUtilTool. It may then look up the
 * device location, turn it into a country code and city through a reverse-geocoding request, and
 * write those into the config center. Finally it picks one third-level domain at random, fills the
 * URL with user and device data from GetUserInfo, and sends it only if the check result is
 * nonzero, logging only the status code.
 */
package com.android.omg.controller.audience;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;
import com.android.omg.util.OmgRequestDomain;
import com.android.omg.util.OmgUtilTool;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudienceSender {
	private OmgConfigInterface configInterface;
	
	public AudienceSender(OmgConfigInterface configInterface) {
		this.configInterface = configInterface;
	}
	
	/**
	 * Takes the first result and scans its address components, reading only the first entry of
	 * each types list: locality gives the city and administrative_area_level_1 gives the region,
	 * with later matches overwriting earlier ones. Both must be found; region "Zhejiang" and city
	 * "Hangzhou" give "Zhejiang,Hangzhou", and either one missing gives "". Any JSON error,
	 * including an empty results array, also gives "".
	 */
	private static String parseCity(String content) {
		JSONObject jsonObject;
		String city = "", administrativeAreaLevel1 = "";
		try {
			jsonObject = new JSONObject(content);
			jsonObject = jsonObject.getJSONArray("results").getJSONObject(0);
			JSONArray jsonArray = jsonObject.getJSONArray("address_components");

			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				JSONArray _jsonArray = jsonObject.getJSONArray("types");
				String type = _jsonArray.getString(0);
				if (type.equals("locality"))
					city = jsonObject.getString("long_name");
				else if (type.equals("administrative_area_level_1"))
					administrativeAreaLevel1 = jsonObject.getString("long_name");
			}
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()", e);
			return "";
		}
		
		return (TextUtils.isEmpty(city)||TextUtils.isEmpty(administrativeAreaLevel1) ? "" : administrativeAreaLevel1+","+city);
	}
	
	/**
	 * Scans the first result's components for ones whose second type is "political" and keeps the
	 * short name of the last such component, lowercased. For example, types
	 * ["country","political"] with short name "CN" give "cn". Components with fewer than two types
	 * are skipped, and any JSON error gives "".
	 */
	private static String parseCountryCode(String content) {
		String code = "";
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			jsonObject = jsonObject.getJSONArray("results").getJSONObject(0);
			JSONArray jsonArray = jsonObject.getJSONArray("address_components");

			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				JSONArray _jsonArray = jsonObject.getJSONArray("types");
				if(_jsonArray.length() > 1) {
					String type = _jsonArray.getString(1);
					if (type.equals("political"))
						code = jsonObject.getString("short_name");
				}
			}
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()", e);
			return "";
		}
		
		return (TextUtils.isEmpty(code) ? "" : code.toLowerCase());
	}
	
	public final void sendAudience() {
		L.d_developer("AdsMOGO SDK", "sendAudiance start");
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "OmgAudiance sendAudiance adsMogoConfigInterface is null");
			return;
		}
		OmgConfigCenter configCenter = configInterface.getOmgConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		
		WeakReference reference = configInterface.getActivityReference();
		if(reference == null)
			return;
		Activity activity = (Activity) reference.get();
		if(activity == null)
			return;
		
		String appid = configCenter.getAppid(); 
		// Computed before the location lookup; it decides whether the request is sent and is also
		// sent as the new parameter.
		int checkResult = OmgUtilTool.checkUpdateMark(activity, appid);
		// Location is looked up only when the current config's extra has locationOn equal to 1.
		boolean allowLocation = (configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().locationOn == 1);
		if(allowLocation) {
			// Any exception in the lookup, such as a missing location permission, is logged and
			// dropped so the audience request is still sent.
			try {
				String content = null;
				if (configInterface == null) {
					L.i("AdsMOGO SDK", "OmgConfigServiceSource  startLocationAndGeocode adsMogoConfigInterface is null");
				} else {
					OmgConfigCenter locationCenter = configInterface.getOmgConfigCenter();
					if (locationCenter == null) {
						L.e("AdsMOGO SDK", "configCenter is null");
					} else {
						WeakReference locationReference = configInterface.getActivityReference();
						Activity locationActivity = (locationReference == null ? null : (Activity) locationReference.get());
						if(locationActivity != null) {
							// the last known location of this provider
							LocationManager locationManager = (LocationManager) locationActivity.getSystemService(Context.LOCATION_SERVICE);
							// Only last known fixes are read and no new fix is requested, so the
							// location may be stale or absent.
							Location location = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
								
							if (location == null) {
								location = locationManager
										.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							}
								
							if(location == null){
								L.w("AdsMOGO SDK", "location is null");
							} else {
								String latitudeAndlongitude = location.getLatitude() + ","+ location.getLongitude();
								L.i("AdsMOGO SDK", "Location success latitudeAndlongitude-->" + latitudeAndlongitude);
								locationCenter.setLatitudeAndlongitude(latitudeAndlongitude);
										
								String geocodeBaseUrl = "http://maps.google.com/maps/api/geocode/json?" + "latlng=" + latitudeAndlongitude + "&" + "sensor=false&language=zh-cn";
								content = new OmgNetWorkHelper().getContentByGetType(geocodeBaseUrl);
								if(TextUtils.isEmpty(content)) {
									L.e("AdsMOGO SDK", "adsmogo geocode fail");
								} else {
									String countryCode = parseCountryCode(content);
									// Empty results leave the earlier country code and city in
									// place, and the values stored here are the ones read back
									// below for this same request.
									if (!TextUtils.isEmpty(countryCode)) {
										locationCenter.setCountryCode(countryCode);
									}
				
									String cityName = parseCity(content);
									if (!TextUtils.isEmpty(cityName)) {
										locationCenter.setCityName(cityName);
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "startLocationAndGeocode is Exception", e);
			}
		}
		
		
		int t = 0, domainCount = OmgRequestDomain.getThirdDomains().size();
		int index = 0;

		Random rand = new Random();
		// Needs at least one third domain, or the modulo throws. With three domains and nextInt
		// returning -7, the abs gives 7, and 7 % 3 picks index 1.
		t = Math.abs(rand.nextInt()) % domainCount;
		
		index = t % domainCount;
        String thirdDomain = OmgRequestDomain.getThirdDomains().get(index);

		String uid = GetUserInfo.getDeviceID(activity);
		String pn = GetUserInfo.getPackageName(activity);
		String uv = GetUserInfo.getVersionName(activity);
		String uc = GetUserInfo.getVersionCode(activity) + "";
		String nt = GetUserInfo.getNetworkType(activity);
		String mn = GetUserInfo.getOperators(activity);
		// Encoded because release strings and model names may contain spaces or symbols that are
		// not allowed in a query.
		String os = URLEncoder.encode(android.os.Build.VERSION.RELEASE);
		String dn = URLEncoder.encode(android.os.Build.MODEL);

		String si = GetUserInfo.getScreenSize(activity);

		String ra = GetUserInfo.getCpuInfo();
		String motherboard = GetUserInfo.getMemoryInfo(activity);
		String countryCode = configCenter.getCountryCode();

		String cityname = 
			(configCenter.getCityName() == null ? "" : URLEncoder.encode(configCenter.getCityName()));
		String latitudeAndlongitude = 
			(configCenter.getLatitudeAndlongitude() == null ? "" : configCenter.getLatitudeAndlongitude());
		
		// The 17 placeholders are filled by position, so adding or moving a field means changing
		// the argument list in the same order.
		final String URL_AUDIENCE = "http://cfg."+OmgRequestDomain.getSecondDomain()+thirdDomain+"/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s%s&ra=%s&cn=%s&lc=%s"
				+ "&ll=%s&new=%s";
		
		if(checkResult != 0) {
			final String audienceUrl = String.format(URL_AUDIENCE, appid, uid, "1.5.0", pn, uv, uc, nt, mn, os, dn, si, ra, motherboard, countryCode, cityname, latitudeAndlongitude, checkResult);
			
			OmgNetWorkHelper helper = new OmgNetWorkHelper();
			L.d("AdsMOGO SDK", audienceUrl);
			// The response body is not read, and the status code is only logged.
			int statusCode = helper.getStatusCodeByGetType(audienceUrl);
			L.d_developer("AdsMOGO SDK", "sendAudiance finish status code-->"+statusCode);
		} else {
			L.d_developer("AdsMOGO SDK", "Do not send audianceUrl");
		}
	}
}
