/*
 * Parses an ad configuration JSON with Gson into OmgConfigData, keeping the raw text, the cn
 * value, the extra block and the rations list, and fills in defaults for missing parts. saveConfig
 * stores the raw JSON in the private SharedPreferences file "omg_config", keyed by app id, ad type
 * and country code. loadConfig reads that text back and passes it through parseConfig, so saved
 * and fresh configurations get the same defaults. A separate helper reads CDMA cell-location
 * values by reflection into a map of strings.
 */
package com.android.omg.adp;

import android.app.Activity;
import android.content.Context;
import android.telephony.CellLocation;

import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;
import com.android.omg.model.obj.Extra;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置的解析和本地存储。配置JSON：{rts, cn, extra:{timestamp, cl, bai, locationOn}, rations:[{type, nid, name, key, weight, ...}]}
 */
public final class OmgConfigStorage {

	/**
	 * Gson target that holds only the fields copied into OmgConfigData; other JSON keys such as
	 * rts are ignored.
	 */
	private static final class ConfigJson {
		String cn;
		Extra extra;
		List<Ration> rations;
	}

	/** 解析配置，格式错误时为null；平台没有cc时用countryCode */
	public static OmgConfigData parseConfig(String json, String countryCode) {
		try {
			// Gson returns null for a null or empty json, so reading config.cn then throws, and
			// the catch turns that into a null result, as it does for malformed JSON.
			ConfigJson config = new Gson().fromJson(json, ConfigJson.class);
			OmgConfigData data = new OmgConfigData();
			data.setRawContent(json);
			data.setCn(config.cn == null ? "" : config.cn);
			data.setExtra(config.extra == null ? new Extra() : config.extra);
			ArrayList<Ration> list = new ArrayList<Ration>();
			if (config.rations != null) {
				for (Ration ration : config.rations) {
					// A ration without its own cc takes the caller's countryCode, so every ration
					// in the returned list has a cc when countryCode is non-null.
					if (ration.cc == null) {
						ration.cc = countryCode;
					}
					list.add(ration);
				}
			}
			data.setDataList(list);
			return data;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "parse config error", e);
			return null;
		}
	}

	public static void saveConfig(Activity activity, String appid, String adType, String countryCode, String json) {
		// The key joins the three values with underscores, e.g. appid "a1", adType "2",
		// countryCode "cn" gives "a1_2_cn"; loadConfig must build it the same way. commit writes
		// synchronously.
		activity.getSharedPreferences("omg_config", Context.MODE_PRIVATE).edit()
				.putString(appid + "_" + adType + "_" + countryCode, json).commit();
	}

	/** 读取保存的配置，没有时为null */
	public static OmgConfigData loadConfig(Activity activity, String appid, String adType, String countryCode) {
		String json = activity.getSharedPreferences("omg_config", Context.MODE_PRIVATE)
				.getString(appid + "_" + adType + "_" + countryCode, null);
		// An absent key gives null without parsing; a stored but malformed value also gives null,
		// through parseConfig's catch.
		return json == null ? null : parseConfig(json, countryCode);
	}

	/** CDMA基站信息：baseStationId, baseStationLatitude, baseStationLongitude, networkId, systemId */
	public static Map<String, String> getCdmaCellLocation(CellLocation location) {
		Map<String, String> map = new HashMap<String, String>();
		String[] names = { "baseStationId", "baseStationLatitude", "baseStationLongitude", "networkId", "systemId" };
		for (String name : names) {
			try {
				// The getter name is built from the key, e.g. "networkId" becomes "getNetworkId".
				// A getter that is missing or fails is logged and skipped, so the map can hold
				// fewer than five entries. A null return is stored as the string "null".
				Method getter = location.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
				map.put(name, String.valueOf(getter.invoke(location)));
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "cdma cell location error", e);
			}
		}
		return map;
	}
}
