/*
 * Static getters for device and app details, each called on its own with a Context or Activity. A
 * method that checks for null or catches an exception returns an empty string in that case, or 0
 * for getVersionCode.
 */
package com.android.omg.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * 设备和应用的信息，取不到时为空字符串
 */
public final class GetUserInfo {

	public static String getAndroidId(Context context) {
		// Settings.Secure can return null, and that becomes an empty string.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getImei(Context context) {
		// Any exception, such as a missing phone-state permission, yields an empty string, and so
		// does a null id.
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** 设备标识：IMEI，没有时用ANDROID_ID */
	public static String getDeviceID(Context context) {
		String id = getImei(context);
		// When the IMEI is empty, for example because it is unavailable, the result falls back to
		// ANDROID_ID.
		return id.length() > 0 ? id : getAndroidId(context);
	}

	/** WIFI的MAC地址(带冒号) */
	public static String getIDByMAC(Context context) {
		try {
			// WifiManager is taken from the application context; any failure or a null address
			// gives an empty string.
			String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIpAddress() {
		try {
			// Returns the first non-loopback address whose raw form is 4 bytes (IPv4), in the
			// order interfaces and addresses are listed; IPv6 addresses and the loopback interface
			// are passed over.
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "getIpAddress error", e);
		}
		return "";
	}

	/** 总内存(字节) */
	public static String getMemoryInfo(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		// totalMem in bytes, as decimal text.
		return String.valueOf(info.totalMem);
	}

	/** wifi、mobile，无网络为空 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network, or one that is not connected, gives an empty string.
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Only TYPE_WIFI is reported as wifi; every other connected type, including ethernet, is
		// reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/** 运营商名称(URL编码) */
	public static String getOperators(Context context) {
		String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		// URLEncoder turns spaces into plus signs, so an operator name with a space comes back
		// with a + in it.
		return name == null ? "" : URLEncoder.encode(name);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** SD卡路径，没有时为空 */
	public static String getSDcardPath() {
		// The path is returned only in the mounted state; read-only or missing storage gives an
		// empty string.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
	}

	/** 屏幕尺寸：宽x高 */
	public static String getScreenSize(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Uses the pixels of the current display metrics, so the order follows orientation: for
		// example 1080x1920 in portrait and 1920x1080 in landscape.
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static int getVersionCode(Context context) {
		try {
			// Any package lookup failure gives 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** CPU的型号(URL编码)：/proc/cpuinfo中的Hardware或model name，读不到时用Build.HARDWARE */
	public static String getCpuInfo() {
		// Build.HARDWARE is the fallback when the file cannot be read or has no matching line.
		String cpu = Build.HARDWARE;
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					// The first line starting with Hardware or model name wins, and its value is
					// the text after the first colon, trimmed: Hardware : abc gives abc. A line
					// without a colon keeps its whole text, because indexOf returns -1 and
					// substring then starts at 0.
					if (line.startsWith("Hardware") || line.startsWith("model name")) {
						cpu = line.substring(line.indexOf(':') + 1).trim();
						break;
					}
				}
			} finally {
				// The reader is closed in finally, so it is released even when reading fails.
				reader.close();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "read cpuinfo error", e);
		}
		// A null HARDWARE becomes an empty string before encoding.
		return URLEncoder.encode(cpu == null ? "" : cpu);
	}
}
