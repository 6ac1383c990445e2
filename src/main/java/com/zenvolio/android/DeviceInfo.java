/*
 * Reads device, screen, package and network facts from Android system services and caches each one
 * in a static field, so a value is fetched once per process and later calls return the stored
 * copy. Most getters follow one pattern: return the cache when it is filled; otherwise resolve a
 * context, query the platform and store the result; on any exception, print the stack trace and
 * return whatever the field already held. getDeviceId and getPhoneId chain the private identifier
 * getters in a fixed fallback order. The package getters share one PackageInfo, and getChannelId
 * reads the application meta-data. resolveContext keeps the first application context it sees, so
 * calls that go through it may pass null once a context has been seen.
 */
package com.zenvolio.android;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zenvolio.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 手机设备辅助类
 */
public final class DeviceInfo {

    /**
     * 当前运行的上下文
     */
    private static Context appContext = null;

    /**
     * 当前缓存的设备ID
     */
    private static String deviceId = "";

    /**
     * 当前缓存的手机ID
     */
    private static String phoneId = "";

    /**
     * 当前缓存的Android ID
     */
    private static String androidId = "";

    /**
     * 当前缓存的IMEI
     */
    private static String imei = "";

    /**
     * 当前缓存的IMSI
     */
    private static String imsi = "";

    /**
     * 当前缓存的Mac Address
     */
    private static String macAddress = "";

    /**
     * 当前缓存的蓝牙地址
     */
    private static String bluetoothAddress = "";

    /**
     * 当前缓存的应用程序安装ID
     */
    private static String installationId = null;

    /**
     * 当前缓存的屏幕宽度
     */
    private static int screenWidth = 0;

    /**
     * 当前缓存的屏幕高度
     */
    private static int screenHeight = 0;

    /**
     * 当前缓存的设备型号
     */
    private static String deviceModel = "";

    /**
     * 当前缓存的应用信息
     */
    private static ApplicationInfo appInfo = null;

    /**
     * 当前缓存的包信息
     */
    private static PackageInfo packageInfo = null;

    /**
     * 当前缓存的操作系统版本
     */
    private static String osVersion = "";

    /**
     * 当前缓存的操作系统的SDK版本
     */
    private static int sdkVersion = 0;

    /**
     * 当前缓存的包名
     */
    private static String packageName = "";

    /**
     * 当前缓存的版本名
     */
    private static String versionName = "";

    /**
     * 当前缓存的版本号
     */
    private static int versionCode = 0;

    /**
     * 当前缓存的Channel ID，-1表示尚未读取
     */
    private static int channelId = -1;

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getDeviceModel() {
        try {
            if (!StringUtil.isEmpty(deviceModel)) {
                return deviceModel;
            }
            // A non-empty cached model is returned as is; otherwise each space in Build.MODEL
            // becomes an underscore, so a model "A B" is stored as "A_B".
            deviceModel = Build.MODEL.replaceAll(" ", "_");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceModel;
    }

    /**
     * 获取设备ID<br/>
     * 此方法的解析顺序依次是Android ID、IMEI、IMSI、MAC地址、应用程序安装ID、蓝牙地址
     *
     * @param context 上下文
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {
        try {
            if (!StringUtil.isEmpty(deviceId)) {
                return deviceId;
            }
            Context ctx = resolveContext(context);
            // Each source is tried in turn, and the first one that StringUtil.isEmpty does not
            // reject is cached in deviceId and returned. Each helper also caches its own field, so
            // a source that has succeeded answers from memory afterwards.
            deviceId = getAndroidId(ctx);
            if (!StringUtil.isEmpty(deviceId)) {
                return deviceId;
            }
            deviceId = getImei(ctx);
            if (!StringUtil.isEmpty(deviceId)) {
                return deviceId;
            }
            deviceId = getImsi(ctx);
            if (!StringUtil.isEmpty(deviceId)) {
                return deviceId;
            }
            deviceId = getMacAddress(ctx);
            if (!StringUtil.isEmpty(deviceId)) {
                return deviceId;
            }
            deviceId = getInstallationId(ctx);
            if (!StringUtil.isEmpty(deviceId)) {
                return deviceId;
            }
            // If this last source is empty too, deviceId ends up empty, and the next call walks
            // the whole chain again.
            deviceId = getBluetoothAddress(ctx);
            if (!StringUtil.isEmpty(deviceId)) {
                return deviceId;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 获取操作系统版本的描述<br/>
     * 例如2.3.2
     *
     * @return 操作系统版本的描述
     */
    public static String getOsVersion() {
        if (!StringUtil.isEmpty(osVersion)) {
            return osVersion;
        }
        osVersion = android.os.Build.VERSION.RELEASE;
        return osVersion;
    }

    /**
     * 获得手机ID<br/>
     * 此方法的解析顺序依次是IMSI、IMEI
     *
     * @param context 上下文
     * @return 手机ID
     */
    public static String getPhoneId(Context context) {
        // The IMSI is preferred over the IMEI, the opposite of the order used by getDeviceId.
        try {
            if (!StringUtil.isEmpty(phoneId)) {
                return phoneId;
            }
            Context ctx = resolveContext(context);
            // Shares the imsi and imei caches with getDeviceId, so whichever method asks first
            // fills them for both.
            phoneId = getImsi(ctx);
            if (!StringUtil.isEmpty(phoneId)) {
                return phoneId;
            }
            phoneId = getImei(ctx);
            if (!StringUtil.isEmpty(phoneId)) {
                return phoneId;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return phoneId;
    }

    /**
     * 获取SDK版本
     *
     * @return SDK版本
     */
    public static int getSdkVersion() {
        // Zero marks the value as unread; once SDK_INT has been stored, the cached value is
        // returned from then on.
        if (sdkVersion > 0) {
            return sdkVersion;
        }
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        return sdkVersion;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        try {
            if (screenWidth > 0) {
                return screenWidth;
            }
            Context ctx = resolveContext(context);
            // With no context from this caller or an earlier one there is nothing to measure, so 0
            // is returned and nothing is cached.
            if (ctx == null) {
                return 0;
            }
            if (screenWidth <= 0) {
                // Width and height come from the same DisplayMetrics and are stored together, so
                // this call also fills the cache that getScreenHeight reads. Both are pixel sizes
                // captured once and are not updated later, for example after a rotation.
                DisplayMetrics metrics = ctx.getResources()
                        .getDisplayMetrics();
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return screenWidth;
    }

    /**
     * 获取平台类型
     *
     * @return 平台类型
     */
    public static int getPlatformType() {
        return 1;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        try {
            if (screenHeight > 0) {
                return screenHeight;
            }
            Context ctx = resolveContext(context);
            // The guard tests screenWidth, so the metrics are read only when neither screen getter
            // has stored a width yet.
            if (screenWidth <= 0) {
                DisplayMetrics metrics = ctx.getResources()
                        .getDisplayMetrics();
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return screenHeight;
    }

    /**
     * 获取SD卡路径
     */
    public static String getSdCardPath() {
        // Returns the absolute path of the primary external storage only when its state is
        // MEDIA_MOUNTED; otherwise, or when the directory is null, it returns the empty string.
        boolean exist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (exist) {
            File file = android.os.Environment.getExternalStorageDirectory();
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * 获取程序的包名
     *
     * @param context 上下文
     * @return 程序的包名
     */
    public static String getPackageName(Context context) {
        try {
            if (packageName != null && packageName.length() > 0) {
                return packageName;
            }
            Context ctx = resolveContext(context);
            // packageInfo is shared by getPackageName, getVersionName and getVersionCode: the
            // first of them to run loads it with flags 0, and the others read their field from
            // that same object.
            if (packageInfo == null) {
                packageInfo = ctx.getPackageManager().getPackageInfo(
                        ctx.getPackageName(), 0);
            }
            packageName = packageInfo.packageName;
            return packageName;
        } catch (Exception ex) {
            // On failure packageInfo stays null and the cached field is left unchanged, so the
            // next call tries the lookup again.
            ex.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取程序的版本名
     *
     * @param context 上下文
     * @return 程序的版本名
     */
    public static String getVersionName(Context context) {
        try {
            if (!StringUtil.isEmpty(versionName)) {
                return versionName;
            }
            Context ctx = resolveContext(context);
            if (packageInfo == null) {
                packageInfo = ctx.getPackageManager().getPackageInfo(
                        ctx.getPackageName(), 0);
            }
            versionName = packageInfo.versionName;
            return versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取程序的版本号
     *
     * @param context 上下文
     * @return 程序的版本号
     */
    public static int getVersionCode(Context context) {
        try {
            // Zero means unread, so an app whose versionCode really is 0 has it re-read from the
            // cached PackageInfo on every call.
            if (versionCode > 0) {
                return versionCode;
            }
            Context ctx = resolveContext(context);
            if (packageInfo == null) {
                packageInfo = ctx.getPackageManager().getPackageInfo(
                        ctx.getPackageName(), 0);
            }
            versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前的Channel id
     *
     * @param context 上下文
     * @return meta-data中CHANNEL_ID的值，读取失败时为0
     */
    public static int getChannelId(Context context) {
        try {
            // The value -1 marks the id as unread; any value of 0 or more, including the fallback
            // 0 set below, is kept for the rest of the process.
            if (channelId >= 0) {
                return channelId;
            }
            Bundle bundle = getMetaData(context);
            // Bundle.get returns the raw object, and concatenating "" turns it into text, so an
            // integer meta-data value 12 becomes "12" and parses to 12. A missing key gives the
            // text "null", which Integer.valueOf rejects, and a null bundle from getMetaData
            // throws here. Both cases land in the catch with channelId still at -1.
            String chId = bundle.get("CHANNEL_ID") + "";
            if (chId != null && chId.length() > 0) {
                channelId = Integer.valueOf(chId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Every failure path leaves -1, which is turned into 0 and cached, so a failed read is not
        // retried.
        if (channelId < 0) {
            channelId = 0;
        }
        return channelId;
    }

    /**
     * 判断网络是否可用
     *
     * @param context 上下文
     * @return true 可用，false 不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as available. No active network, or any
            // exception such as one from a null context, yields false.
            if (info != null && info.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 0 无网络或未知，1 WIFI，2 移动网络cmnet，3 其他移动网络
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return 0;
            }
            // For example, Wi-Fi gives 1. A mobile network whose extra info is "CMNET" gives 2,
            // because the text is lower-cased before the comparison, and any other non-empty extra
            // info gives 3. A mobile network with empty extra info, any other type, no active
            // network or an exception all give 0.
            int networkType = networkInfo.getType();
            // WIFI
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                // 网络类型
                String extraInfo = networkInfo.getExtraInfo();
                if (!StringUtil.isEmpty(extraInfo)) {
                    return extraInfo.toLowerCase().equals("cmnet") ? 2 : 3;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 解析上下文
     *
     * @param context 上下文
     * @return 上下文
     */
    private static Context resolveContext(Context context) {
        // Keeps the application context of the first non-null context it receives and hands it
        // back whenever a later caller passes null. A non-null argument is returned unchanged.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        } else if (appContext != null && context == null) {
            return appContext;
        }
        return context;
    }

    /**
     * 获取Android ID
     *
     * @param context 上下文
     * @return Android ID
     */
    private static String getAndroidId(Context context) {
        try {
            if (!StringUtil.isEmpty(androidId)) {
                return androidId;
            }
            androidId = Settings.Secure.getString(resolveContext(context).getContentResolver(), Settings.Secure.ANDROID_ID);
            // This one value is blanked, so getDeviceId treats it as absent and moves on to the
            // IMEI; the empty field also means the settings lookup runs again on the next call.
            if (androidId != null && androidId.equalsIgnoreCase("9774d56d682e549c")) {
                androidId = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return androidId;
    }

    /**
     * 获取IMEI
     *
     * @param context 上下文
     * @return IMEI
     */
    private static String getImei(Context context) {
        try {
            if (!StringUtil.isEmpty(imei)) {
                return imei;
            }
            TelephonyManager telephonyManager = (TelephonyManager) resolveContext(
                    context).getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException from a missing permission, or any other failure, is caught below
            // and leaves imei as it was, so getDeviceId falls through to the next source.
            imei = telephonyManager.getDeviceId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取IMSI
     *
     * @param context 上下文
     * @return IMSI
     */
    private static String getImsi(Context context) {
        try {
            if (!StringUtil.isEmpty(imsi)) {
                return imsi;
            }
            TelephonyManager telephonyManager = (TelephonyManager) resolveContext(
                    context).getSystemService(Context.TELEPHONY_SERVICE);
            // Failures here are caught and leave imsi as it was, so both identifier chains move on
            // to their next source.
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imsi;
    }

    /**
     * 获取MAC地址
     *
     * @param context 上下文
     * @return MAC地址
     */
    private static String getMacAddress(Context context) {
        try {
            if (!StringUtil.isEmpty(macAddress)) {
                return macAddress;
            }
            // The Wi-Fi service needs a context, so with no context seen yet this call throws, and
            // the catch keeps the old cached value.
            WifiManager wifiManager = (WifiManager) resolveContext(context)
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return macAddress;
    }

    /**
     * 获取蓝牙地址
     */
    private static String getBluetoothAddress(Context context) {
        try {
            if (!StringUtil.isEmpty(bluetoothAddress)) {
                return bluetoothAddress;
            }
            // Called only so that a non-null context is remembered for later calls; the Bluetooth
            // adapter itself is found without a context.
            resolveContext(context);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // On a device without Bluetooth, getDefaultAdapter returns null, this call throws, and
            // the catch keeps the old value.
            bluetoothAddress = adapter.getAddress();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bluetoothAddress;
    }

    /**
     * 获取应用程序安装ID
     *
     * @param context 上下文
     * @return 应用程序安装ID
     */
    private static synchronized String getInstallationId(Context context) {
        try {
            Context ctx = resolveContext(context);
            // A UUID is written once to a file named INSTALLATION in the app's private files
            // directory and read back in each new process, so the id lasts until the app data is
            // cleared. The method is synchronized, which keeps two threads from creating the file
            // at the same time.
            if (installationId == null) {
                File installation = new File(ctx.getFilesDir(), "INSTALLATION");
                try {
                    if (!installation.exists()) {
                        FileOutputStream fos = new FileOutputStream(
                                installation);
                        try {
                            fos.write((UUID.randomUUID().toString()).getBytes());
                        } finally {
                            fos.close();
                        }
                    }
                    RandomAccessFile f = new RandomAccessFile(installation, "r");
                    // The whole file is read, with its length cast to int, and decoded with the
                    // platform charset; a freshly written UUID gives its 36-character text.
                    byte[] bytes = new byte[(int) f.length()];
                    f.readFully(bytes);
                    f.close();
                    installationId = new String(bytes);
                } catch (Exception ex) {
                    // If creating or reading the file fails, installationId stays null and that
                    // null is returned, so the next call tries again.
                    ex.printStackTrace();
                }
            }
            return installationId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when something outside the file handling throws, such as getFilesDir on a
        // null context.
        return "";
    }

    /**
     * 获取ApplicationInfo的META DATA<br/>
     * 需要在ApplicationInfo中配置meta-data节点
     *
     * @param context 上下文
     * @return META DATA，读取失败时为null
     */
    private static Bundle getMetaData(Context context) {
        try {
            Context ctx = resolveContext(context);
            // appInfo is loaded once with GET_META_DATA. metaData is null when the manifest
            // declares no meta-data, and getChannelId handles that case through its catch.
            if (appInfo == null) {
                appInfo = ctx.getPackageManager().getApplicationInfo(
                        ctx.getPackageName(), PackageManager.GET_META_DATA);
            }
            return appInfo.metaData;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
