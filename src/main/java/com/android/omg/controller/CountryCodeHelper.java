package com.android.omg.controller;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 国家代码(小写)：SIM卡的网络国家，没有时用系统语言的国家
 */
public final class CountryCodeHelper {

	/**
	 * Returns a lowercase country code. The network country from the telephony service comes
	 * first, and the default locale's country is the fallback when that is null, empty or throws.
	 */
	public static String getCountryCode(Activity activity) {
		String code = null;
		try {
			code = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(code)) {
			code = Locale.getDefault().getCountry();
		}
		// Locale.US keeps lowercasing independent of the device language. For example, "CN"
		// becomes "cn". When both sources are empty, the result is an empty string.
		return code.toLowerCase(Locale.US);
	}
}
