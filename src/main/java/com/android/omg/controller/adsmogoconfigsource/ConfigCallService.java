/*
 * Fetches the ad configuration over HTTP, trying each third-level domain in a random order until
 * one answers with a usable body. The constructor fixes that order and builds a URL template once.
 * fetchConfig fills in each domain, adds a suffix path segment and requests it through
 * OmgNetWorkHelper. A usable answer schedules a CallCountTask and is parsed by OmgConfigStorage;
 * while the activity is still alive, the reply is also saved.
 */
package com.android.omg.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.android.omg.adp.OmgConfigStorage;
import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.controller.count.CallCountTask;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.ConfigScheduler;
import com.android.omg.util.L;
import com.android.omg.util.OmgRequestDomain;
import com.android.omg.util.OmgUtilTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class ConfigCallService {
	private OmgConfigInterface configInterface;
	
	/**
	 * Filled once by the constructor. If the constructor returned early it stays empty, so
	 * fetchConfig tries nothing and returns null.
	 */
	private ArrayList domains = new ArrayList();
	/**
	 * Holds one %s for the third domain. The config path after it is formatted at construction, so
	 * the app id, country code and ad type are fixed as they were then.
	 */
	private String urlTemplate;
	private String suffix;
	
	public ConfigCallService(OmgConfigInterface configInterface, String suffix) {
		this.configInterface = configInterface;
		this.suffix = suffix;
		
		if (configInterface == null) {
			L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
			return;
		}
		OmgConfigCenter configCenter = configInterface.getOmgConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		
		// shuffle the third-level domains into a random try order
		ArrayList clone = (ArrayList) ((ArrayList)OmgRequestDomain.getThirdDomains().clone());
		Random rand = new Random();
		while(clone.size() > 0) {
			int index = rand.nextInt(clone.size());
			domains.add(clone.remove(index));
		}
		
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http://cfg.").append(OmgRequestDomain.getSecondDomain()).append("%s")
				.append(String.format(OmgRequestDomain.urlConfig,
				324, configCenter.getAppid(), configCenter.getCountryCode(), configCenter.getAdType()));
		
		this.urlTemplate = urlBuilder.toString();
	}
	
	public final OmgConfigData fetchConfig() {
		if (configInterface == null) {
			L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
			return null;
		}

		OmgConfigCenter configCenter = configInterface.getOmgConfigCenter();

		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return null;
		}

		OmgNetWorkHelper helper = null;
		if(TextUtils.isEmpty(suffix)) {
			helper = new OmgNetWorkHelper();
		} else {
			helper = new OmgNetWorkHelper(12000);
		}

		L.i("AdsMOGO SDK", "OmgConfigCallService thirdDomains size is:"+domains.size());
		// Domains are tried in the shuffled order, and an empty or keyless reply moves on to the
		// next one.
		for(int i = 0; i < domains.size(); i++) {
			String url = String.format(urlTemplate, domains.get(i));
			if(!TextUtils.isEmpty(suffix)){
				url += "/"+suffix;
			} else {
				url += "/"+0;
			}
			L.i("AdsMOGO SDK", "getConfigData url is :"+url);
			String param = helper.getContentByGetType(url);
			L.i("AdsMOGO SDK", "getConfigData is :"+param);
			if(TextUtils.isEmpty(param))
				continue;
			if(!OmgUtilTool.hasRtsKey(param))
				continue;
			L.i("AdsMOGO SDK", "getConfigData is not null");
			ConfigScheduler scheduler = configInterface
					.getScheduler();
			// The count task is scheduled for any reply that passes the key check, including the
			// "empty" marker below.
			if (scheduler != null)
				scheduler.schedule(new CallCountTask(configInterface), 0L,
						TimeUnit.SECONDS);

			// Newlines are stripped first, so a reply of ["empty"] split over lines still counts
			// as empty. The result is then null, and no other domain is tried.
			if (param.replace("\n", "").equals("[\"empty\"]")) {
				L.i("AdsMOGO SDK", "getConfigData is Empty");
				return null;
			}
			L.i("AdsMOGO SDK", "getConfigData is no Empty");
			OmgConfigData data = OmgConfigStorage.parseConfig(param, configCenter.getCountryCode());
			// A reply that fails to parse still ends the loop, and null is returned.
			if(data != null) {
				WeakReference reference = configInterface.getActivityReference();
				// Saving needs a live activity; without one the parsed data is returned unsaved.
				if (reference == null)
					return data;
				Activity activity = (Activity) reference.get();
				if (activity == null) {
					L.i("AdsMOGO SDK", "OmgConfigCallService getConfigData activity is null");
					return data;
				}
				String appid = configCenter.getAppid();
				int adType = configCenter.getAdType();
				String countryCode = configCenter.getCountryCode();
				OmgConfigStorage.saveConfig(activity, appid, adType+"", countryCode, param);
			}
				
			return data;
		}

		return null;
	}
}
