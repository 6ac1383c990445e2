/*
 * Loads an ad configuration from a bundled asset named after the app id plus ".config", picks one
 * JSON section by ad type and country code, parses it, and publishes the result to the shared
 * static cache, the config center's data list and persistent storage. start() checks the config
 * interface, the weakly held activity and the config center, reads the asset through
 * readStreamToString, then repeats those checks before parsing. A missing or unreadable asset
 * surfaces as IOException and is only logged. JSON and null-pointer failures while parsing are
 * logged and swallowed. This source never hands off to nextStage.
 */
package com.android.omg.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.android.omg.adp.OmgConfigStorage;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class OmgConfigOfflineFileSource extends ConfigSource {

	public OmgConfigOfflineFileSource(OmgConfigInterface omgConfigInterface) {
		super(omgConfigInterface);
	
	}

	/**
	 * Reads line by line and appends "\n" after every line, including the last, so a stream
	 * holding "a\nb" yields "a\nb\n"; the stream is closed in finally, and a failure on read or on
	 * close returns null.
	 */
	private static String readStreamToString(InputStream in) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8192);
		StringBuilder builder = new StringBuilder();
		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e);
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e);
				return null;
			}
		}
		return builder.toString();
	}
	@Override
	public final void start() {
		try {
			String jsonString;
			L.v("AdsMOGO SDK", "read Offline File");
			
			if(null == configInterface ) {
				L.i("AdsMOGO SDK", "OmgConfigSourceOfflineFile refreshConfig adsMogoConfigInterface is null");
				return;
			}

			WeakReference weakReference = configInterface
					.getActivityReference();
			if (null == weakReference) {
				L.e("AdsMOGO SDK", "weakReference is null");
				return;
			}

			Activity activity = (Activity) weakReference.get();
			if (null == activity) {
				L.e("AdsMOGO SDK", "activity is null");
				return;
			}
			OmgConfigCenter configCenter = configInterface.getOmgConfigCenter();
			if (null == configCenter) {
				L.e("AdsMOGO SDK", "configCenter is null");
				return;
			}
			int adType = configCenter.getAdType();
			String appid = configCenter.getAppid();
			// A missing asset throws an IOException subclass, which skips everything below and is
			// caught by the outer handler as "No Offline File".
			InputStream is = activity.getAssets().open(appid+".config");
			jsonString = readStreamToString(is);
			
			if(null == configInterface ) {
				L.i("AdsMOGO SDK", "OmgConfigSourceOfflineFile parseOfflineConfigurationString adsMogoConfigInterface is null");
				return;
			}

			// The chain is fetched and checked again after the read, since the activity is only
			// weakly referenced and may have been cleared meanwhile.
			weakReference = configInterface.getActivityReference();
			if (null == weakReference) {
				L.e("AdsMOGO SDK", "weakReference is null");
				return;
			}

			activity = (Activity) weakReference.get();
			if (null == activity) {
				L.e("AdsMOGO SDK", "activity is null");
				return;
			}
			configCenter = configInterface.getOmgConfigCenter();
			if (null == configCenter) {
				L.e("AdsMOGO SDK", "configCenter is null");
				return;
			}
			
			try {
				JSONObject jsonobj = new JSONObject(jsonString);
				
				String countryCode = configCenter.getCountryCode();
				JSONObject section = null;
				// Ad type 128 reads the fullscreen sections and every other type reads the banner
				// sections; a country code of "cn" in any case picks the _cn variant, any other
				// picks _en.
				if(adType == 128){
					if(countryCode.equalsIgnoreCase("cn")){
						section = jsonobj.getJSONObject("fullscreen_cn");
					}else{
						section = jsonobj.getJSONObject("fullscreen_en");
					}
				}else{
					if(countryCode.equalsIgnoreCase("cn")){
						section = jsonobj.getJSONObject("banner_cn");
					}else{
						section = jsonobj.getJSONObject("banner_en");
					}
				}
				if(!TextUtils.isEmpty(section.toString())) {
				OmgConfigData returnConfigData  = OmgConfigStorage.parseConfig(section.toString(),countryCode);
			
				if (returnConfigData != null) {
					// The cache key is the plain concatenation appid + adType + countryCode, e.g.
					// "abc" + 128 + "cn" gives "abc128cn", the same form the RAM and ROM sources
					// build.
					OmgConfigCenter.adCache.put(appid+adType+countryCode, returnConfigData);
					configCenter.adsMogoConfigDataList.addConfigData(returnConfigData);
				}
				
				// The raw section text is persisted with the ad type turned into a string (128
				// becomes "128"), even when parseConfig returned null.
				OmgConfigStorage.saveConfig(activity, appid, adType + "", countryCode, section.toString());
				}
				return ;
				
			} catch (JSONException e) {
				L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
			} catch (NullPointerException e) {
				L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
				
			} 
			
		} catch (IOException e1) {
			L.v("AdsMOGO SDK", "No Offline File");
			
		}
	}

	

}
