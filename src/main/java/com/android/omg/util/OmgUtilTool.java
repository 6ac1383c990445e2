/*
 * Utility code for an ad SDK that tracks visit periods, picks ad adapters, hashes identifiers and
 * starts downloads. checkUpdateMark compares the current hour stamp with a stored "mark" of the
 * form key + "Delimiter" + yyMMddHH, which is kept in a per-key SharedPreferences file. The same
 * mark is mirrored as the name of a single empty file under <sdcard>/MOGO_AUDIANCE/<key>/. When
 * the preferences entry is empty, checkSdcardMark rebuilds it from that file, and writeMarkFile
 * with deleteRecursively rewrites the folder after each change. getPlatformInfo maps a network
 * type constant to adapter class names, and the remaining static helpers are independent of one
 * another.
 */
package com.android.omg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.service.UpdateService;
import com.android.omg.model.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields. The state shared between calls is the preferences file
 * and the sdcard folder used by the mark methods.
 */
public class OmgUtilTool
{
  //1 有更新 2 日更新 3 小时更新
  public static synchronized int checkUpdateMark(Context context, String pubId) {

  	//取包名用于区别应用的不同
  	String packageName = GetUserInfo.getPackageName(context) + pubId+GetUserInfo.getIDByMAC(context).replaceAll(":", "");
  	// The preferences file is named after the key built just above (package name + pubId + MAC
  	// without colons), so each app, pubId and device gets its own store; mode 0 is
  	// Context.MODE_PRIVATE. The method returns 1 for a first run or a clock that went back a day,
  	// 2 for a new day, 3 for a later hour on the same day, and 0 otherwise. It is synchronized on
  	// the class so two callers can't read and rewrite the mark at the same time.
  	SharedPreferences mPref = context.getSharedPreferences(packageName, 0);
  	SharedPreferences.Editor editPref = mPref.edit();
  	String markName = "";
  	// An empty default means this store has never been written, so the sdcard copy decides the
  	// result instead.
  	markName = mPref.getString("mark", "");
  	//判断是否首次，是根据是否有mark
  	if (TextUtils.isEmpty(markName)) {
  		//无mark，检查sdcard上的mark文件
  		return checkSdcardMark(packageName, editPref);
  	} else {   //有历史请求

  		// mark[1] is the 8-digit yyMMddHH stamp that follows the literal "Delimiter" separator,
  		// and mark[0] is the key the mark was written under.
  		String[] mark = markName.split("Delimiter");  //有Mark，不是首次启动的应用
  		// The first six digits (yyMMdd) are compared as one int and the last two as the 24-hour
  		// value. For example, a stored stamp ending in 09 and a current one ending in 14 with
  		// equal day parts give oldHour 9 and nowHour 14, so the result is 3.
  		int oldDay = Integer.parseInt(mark[1].substring(0, mark[1].length()-2));

  		int oldHour = Integer.parseInt(mark[1].substring(mark[1].length()-2, mark[1].length()));
  		// The current stamp is taken once and reused for both the comparison and the new mark, so
  		// the stored value matches what was compared.
  		String nowTime = getDateHourString();
  		int nowDay = Integer.parseInt(nowTime.substring(0, nowTime.length()-2));
  		int nowHour = Integer.parseInt(nowTime.substring(nowTime.length()-2, nowTime.length()));
  		// A current day part below the stored one means the clock is earlier than the mark. That
  		// case is treated like a fresh start: the result is 1 and the mark is reset to now.
  		if (nowDay < oldDay) {

  			// The key prefix is kept and only the stamp is replaced. The same rewrite is used by
  			// the 1, 2 and 3 branches.
  			markName = mark[0]+"Delimiter"+nowTime;
  			editPref.putString("mark", markName);
  			editPref.commit();
  			// The sdcard copy is updated after every prefs change, which keeps the single mark
  			// file equal to the prefs value that checkSdcardMark falls back on.
  			writeMarkFile(packageName, markName);
  			return 1;
  		}
  		else if (nowDay > oldDay) {
  			//日更新
  			markName = mark[0]+"Delimiter"+nowTime;
  			editPref.putString("mark", markName);
  			editPref.commit();
  			writeMarkFile(packageName, markName);
  			return 2;
  		}
  		else if (nowHour > oldHour){
  			// Only reached when the day parts are equal, so a later hour gives 3. An earlier hour
  			// on the same day drops through to the last branches.
  			markName = mark[0]+"Delimiter"+nowTime;
  			editPref.putString("mark", markName);
  			editPref.commit();
  			writeMarkFile(packageName, markName);
  			return 3;
  		} else if (Integer.parseInt(mark[1]) == Integer.parseInt(nowTime)){
  			//覆盖写一次
  			writeMarkFile(packageName, markName);
  			// Same hour as the stored stamp. Prefs are unchanged, but the file is recreated so the
  			// sdcard copy exists and matches, and 0 means no new period.
  			return 0;
  		}else {
  			// Same day with a stored hour later than now (the clock moved back within the day).
  			// Neither prefs nor the file are touched.
  			return 0;
  		}
  	}
  }

  
  /**
   * @param packageName  包名+pubId+去掉冒号的MAC
   */
  private static int checkSdcardMark(String packageName, SharedPreferences.Editor editPref) {
  		// Only the no-sdcard branch and the branch that creates the base folder fall through to
  		// return result. Every other branch returns its own value, using the same 0–3 meanings as
  		// checkUpdateMark.
  		int result = 1;
  		// An empty path means no external storage is available. In that case the else branch at
  		// the end stores a fresh mark in prefs only and reports 1.
  		String sdcardPath = GetUserInfo.getSDcardPath();
  		String markName;
  		if (!TextUtils.isEmpty(sdcardPath)) {
  			sdcardPath += "/MOGO_AUDIANCE";
  			File file = new File(sdcardPath);
  			// A missing base folder means no mark has ever been stored on this storage. The code
  			// creates the base folder, the key folder and one empty mark file, then writes the
  			// same mark to prefs.
  			if (!file.exists()) {
  				//没有文件夹
  				file.mkdir();
  				//建包名目录
  				sdcardPath += "/" + packageName;
  				File mogoFile = new File(sdcardPath);
  				mogoFile.mkdir();
  				//包名目录下的文件（mark）
  				sdcardPath += "/" + packageName + "Delimiter" + getDateHourString();
  				File markFile = new File(sdcardPath);
  				try {
  					markFile.createNewFile();
  				} catch (IOException e1) {
  					e1.printStackTrace();
  				}
  				editPref.putString("mark", packageName+"Delimiter"+getDateHourString());
  				editPref.commit();
  				result = 1;
  			} else {
  				//找包名为文件夹名称的文件目录
  				sdcardPath += "/" + packageName;
  				File mogoFile = new File(sdcardPath);
  				// The base folder exists but this key's folder does not. This is handled like a
  				// first run, with the same folder, file and prefs writes and a result of 1.
  				if (!mogoFile.exists()) {
  					mogoFile.mkdir();
  					sdcardPath += "/" + packageName + "Delimiter" + getDateHourString();
  					File markFile = new File(sdcardPath);
  					try {
  						markFile.createNewFile();
  					} catch (IOException e1) {
  						e1.printStackTrace();
  					}
  					editPref.putString("mark", packageName+"Delimiter"+getDateHourString());
  					editPref.commit();
  					return 1;
  				} else {
  					File[] list = mogoFile.listFiles();
  					// Zero files, or more than one, cannot be read as a single mark. Both cases
  					// reset to a fresh mark through writeMarkFile, which leaves exactly one file,
  					// and report 1.
  					if (list.length == 0) {
  						markName = packageName+"Delimiter"+getDateHourString();
  						editPref.putString("mark", markName);
  						editPref.commit();
  						writeMarkFile(packageName, markName);
  						return 1;
  					} else if (list.length > 1){
  						markName = packageName+"Delimiter"+getDateHourString();
  						editPref.putString("mark", markName);
  						editPref.commit();
  						writeMarkFile(packageName, markName);
  						return 1;
  					} else {
  						// With exactly one file, its name is parsed the same way as the prefs mark
  						// in checkUpdateMark, and the result follows the same day and hour rules.
  						markName = list[0].getName();
  						String[] mark = markName.split("Delimiter");  //有Mark，不是首次启动的应用
  						int oldDay = Integer.parseInt(mark[1].substring(0, mark[1].length()-2));

  						int oldHour = Integer.parseInt(mark[1].substring(mark[1].length()-2, mark[1].length()));
  						String nowTime = getDateHourString();
  						int nowDay = Integer.parseInt(nowTime.substring(0, nowTime.length()-2));
  						int nowHour = Integer.parseInt(nowTime.substring(nowTime.length()-2, nowTime.length()));
  						// Prefs were empty on entry, so each branch that returns 1, 2 or 3 also
  						// writes the new mark to prefs and rewrites the file.
  						if (nowDay < oldDay) {

  							markName = mark[0]+"Delimiter"+nowTime;
  							editPref.putString("mark", markName);
  							editPref.commit();
  							writeMarkFile(packageName, markName);
  							return 1;
  						}
  						else if (nowDay > oldDay) {
  							//日更新
  							markName = mark[0]+"Delimiter"+nowTime;
  							editPref.putString("mark", markName);
  							editPref.commit();
  							writeMarkFile(packageName, markName);
  							return 2;
  						}
  						else if (nowHour > oldHour){
  							markName = mark[0]+"Delimiter"+nowTime;
  							editPref.putString("mark", markName);
  							editPref.commit();
  							writeMarkFile(packageName, markName);
  							return 3;
  						} else if (Integer.parseInt(mark[1]) == Integer.parseInt(nowTime)){
  							//覆盖写一次
  							editPref.putString("mark", markName);
  							// Same hour as the file's stamp: the file's name is copied into the
  							// empty prefs entry unchanged, and the file itself is left as it is.
  							editPref.commit();
  							return 0;
  						}else {
  							// On this path prefs stay empty, so the next call to checkUpdateMark
  							// comes back through this method and reads the same file again.
  							return 0;
  						}
  					}
  				}
  			}
  		} else {
  			// Without external storage the mark lives only in prefs, and result stays 1.
  			markName = packageName+"Delimiter"+getDateHourString();
  			editPref.putString("mark", markName);
  			editPref.commit();
  		}
  	return result;
	}

  
  /**
   * Builds a PlatformInfo for one network type by filling in adapter class names for the banner,
   * interstitial, video and splash formats. In most cases, a type field of 0 goes with only an SDK
   * adapter name, 1 with only an API adapter name and 2 with both; 3 appears with neither name, on
   * the custom-event platforms.
   */
  public static PlatformInfo getPlatformInfo(int platformType)
  {
    L.i("AdsMOGO SDK", "getPlatformInfo type:" + platformType);
    // Fields a case does not assign keep PlatformInfo's own defaults. A type that matches no case
    // gets an untouched default object.
    PlatformInfo info = new PlatformInfo();
    switch (platformType)
    {
    // Placing default first does not change matching in Java; it only leaves an unmatched type
    // with the defaults.
    default:
      break;
    // This case is keyed by a literal rather than an OmgAdapter constant, and it uses the same API
    // adapter for the banner and splash formats.
    case 2000:
      info.bannerType = 1;
      // Adapters are referenced here only by fully qualified name strings, so the compiler can't
      // catch a renamed or moved adapter class; such a change must be mirrored in these strings.
      info.bannerApiAdapter = "com.android.omg.adp.adapters.OmgS2sAdapter";
      info.bannerSdkAdapter = "";
      info.interstitialType = 1;
      info.interstitialApiAdapter = "com.android.omg.adp.adapters.OmgItlAdapter";
      info.interstitialSdkAdapter = "";
      info.interstitialFlag = 1;
      info.splashType = 1;
      info.splashApiAdapter = "com.android.omg.adp.adapters.OmgS2sAdapter";
      info.splashSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_ADMOB:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.GoogleServiceAdMobAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_MILLENNIAL:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.MillennialAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.MillennialInterstitialAdapter";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_GREYSTRIP:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.GreystripeAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.GreystripeInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    // These five network types fall through to one shared set of adapters. It is among the few
    // sets here that fill in all four formats, and the video format reuses the interstitial
    // adapter class.
    case OmgAdapter.NETWORK_TYPE_CUSTOM:
    case OmgAdapter.NETWORK_TYPE_MOGO:
    case OmgAdapter.NETWORK_TYPE_EXCHANGE:
    case OmgAdapter.NETWORK_TYPE_PREMIUMAD:
    case OmgAdapter.NETWORK_TYPE_RECOMMENDAD:
      info.bannerType = 1;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.PublicCustomAdapter";
      info.bannerSdkAdapter = "";
      info.interstitialType = 1;
      info.interstitialApiAdapter = "com.android.omg.adp.adapters.PublicCustomInterstitialAdapter";
      info.interstitialSdkAdapter = "";
      info.videoType = 1;
      info.videoApiAdapter = "com.android.omg.adp.adapters.PublicCustomInterstitialAdapter";
      info.videoSdkAdapter = "";
      info.interstitialFlag = 1;
      info.videoFlag = 1;
      info.splashType = 1;
      info.splashApiAdapter = "com.android.omg.adp.adapters.PublicCustomAdapter";
      info.splashSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_MDOTM:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.MdotMAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_INMOBI:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.InmobiSdkAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.InmobiInterstitialSdkAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_ZESTADZ:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.ZestAdzAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_IXRILIX:
      info.bannerType = 2;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.IxriLixApiAdapter";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.IxriLixAdapter";
      info.interstitialType = 2;
      info.interstitialApiAdapter = "com.android.omg.adp.adapters.IxriLixInterstitialApiAdapter";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.IxriLixInterstitialAdapter";
      info.videoType = 2;
      info.videoApiAdapter = "com.android.omg.adp.adapters.IxriLixVideoApiAdapter";
      info.videoSdkAdapter = "com.android.omg.adp.sdk.IxriLixInterstitialAdapter";
      info.splashType = 2;
      info.splashApiAdapter = "com.android.omg.adp.adapters.IxriLixSplashApiAdapter";
      info.splashSdkAdapter = "com.android.omg.adp.sdk.IxriLixSplashAdapter";
      info.interstitialFlag = 1;
      info.videoFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_WIYUN:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.WiyunAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_OWBO:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.WoobooAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.WoobooInterstitialAdapter";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_YOUMI:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.YoumiAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.YoumiInterstitialAdapter";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_SMART:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.SmartMADAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.SmartMADInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_ADTOUCH:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.AdTouchAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_DOMOB:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.DomobAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.DomobInterstitialAdapter";
      info.interstitialFlag = 1;
      info.splashType = 0;
      info.splashApiAdapter = "";
      info.splashSdkAdapter = "com.android.omg.adp.sdk.DomobSplashAdapter";
      break;
    case OmgAdapter.NETWORK_TYPE_VPON:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.VponCNAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.VponCNInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_MOBISAGE:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.MobiSageAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.MobiSageInterstitialAdapter";
      info.interstitialFlag = 1;
      info.splashType = 0;
      info.splashApiAdapter = "";
      info.splashSdkAdapter = "com.android.omg.adp.sdk.MobiSageSplashAdapter";
      break;
    case OmgAdapter.NETWORK_TYPE_AIRAD:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.AirAdAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_ADWO:
      info.bannerType = 2;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.AdwoApiAdapter";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.AdwoAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.AdwoInterstitialAdapter";
      info.interstitialFlag = 1;
      info.splashType = 0;
      info.splashApiAdapter = "";
      info.splashSdkAdapter = "com.android.omg.adp.sdk.AdwoSplashAdapter";
      break;
    case OmgAdapter.NETWORK_TYPE_LSENSE:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.LSenseAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.LSenseInterstitialAdapter";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_SMAATO:
      info.bannerType = 1;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.SmaatoAdapter";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_APPMEDIA:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.AppMediaAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_ADMORE:
      info.bannerType = 1;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.AnMobAPIAdapter";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_IZP:
      info.bannerType = 2;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.IZPAdAdapter";
      info.interstitialType = 1;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_BAIDU:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.BaiduJsonAdapter";
      info.interstitialType = 2;
      info.interstitialApiAdapter = "com.android.omg.adp.adapters.BaiDuInterstitialApiAdapter";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.BaiduInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_LMMOB:
      info.bannerType = 1;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.LmMobAPIAdapter";
      info.bannerSdkAdapter = "";
      info.interstitialType = 1;
      info.interstitialApiAdapter = "com.android.omg.adp.adapters.LmMobInterstitialAPIAdapter";
      info.interstitialSdkAdapter = "";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_ZHIDIAN:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.ZhidianAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_FRACTAL:
      info.bannerType = 2;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.FractalAdapter";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.FractalSDKAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.FractalInterstitialSDKAdapter";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_MOBWIN:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.MobWINAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_ALIMAMA:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.AlimamaAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.AlimamaInterstitialAdapter";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_WEIQIAN:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.WeiQianAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.WeiQianInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_ADER:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.AdAderInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_ALLYES:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.AllYesAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_ADUU:
      info.bannerType = 2;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.AduuAdapter";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.AdAduuAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.AdAduuInterstitialAdapter";
      info.interstitialFlag = 1;
      info.splashType = 0;
      info.splashApiAdapter = "";
      info.splashSdkAdapter = "com.android.omg.adp.sdk.AdAduuSplashAdapter";
      break;
    case OmgAdapter.NETWORK_TYPE_WWWUMENG:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.UmengWWWAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_Midi:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.MidiAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.MidiInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_API:
      info.bannerType = 1;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.APIAdapter";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_JUDIAN:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.JuDianAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_MOMARK:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.MomarkAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_ADFONIC:
      info.bannerType = 1;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.AdfonicAdapter";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_CHARBOOST:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.ChartboostInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_GUOMENG:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.GuoMengAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.GuoMengInterstitialAdapter";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_YJF:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.YJFAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.YJFInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_PUNCHBOX:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.PunchBoxAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.PunchBoxInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_PINGCOO:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.PingCooAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.PingCooInterstitialAdapter";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1:
      info.bannerType = 3;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "";
      info.interstitialType = 3;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2:
      info.bannerType = 3;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "";
      info.interstitialType = 3;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3:
      info.bannerType = 3;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "";
      info.interstitialType = 3;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_LOMARK:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.LomarkAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.LomarkInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_MIX:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.MixInterstitialAdapter";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_LEADBOLT:
      info.bannerType = 2;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.LeadboltAdapter";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    case OmgAdapter.NETWORK_TYPE_MOBFOX:
      info.bannerType = 2;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.MobFoxBannerApiAdapter";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.MobFoxBannerAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.MobFoxInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_MOJIVA:
      info.bannerType = 2;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.MojivaAdapter";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      break;
    // This case sets only the video fields; the banner and interstitial fields keep their
    // defaults.
    case OmgAdapter.NETWORK_TYPE_VUNGLE:
      info.videoType = 0;
      info.videoApiAdapter = "";
      info.videoSdkAdapter = "com.android.omg.adp.sdk.VungleVideoAdapter";
      info.videoFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_HAOBAI:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.HaoBaiAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "";
      info.interstitialFlag = 0;
      break;
    case OmgAdapter.NETWORK_TYPE_ADARRIVE:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.AdarriveAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.AdarriveInterstitialAdapter";
      info.interstitialFlag = 1;
      info.splashType = 0;
      info.splashApiAdapter = "";
      info.splashSdkAdapter = "com.android.omg.adp.sdk.AdarriveSplashAdapter";
      break;
    case OmgAdapter.NETWORK_TYPE_OTOMOD:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.OtomodAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.OtomodInterstitialAdapter";
      info.interstitialFlag = 0;
      info.splashType = 0;
      info.splashApiAdapter = "";
      info.splashSdkAdapter = "com.android.omg.adp.sdk.OtomodSplashAdapter";
      break;
    // This case sets only the banner fields.
    case OmgAdapter.NETWORK_TYPE_IISENSE:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.IiSenseAdapter";
      break;
    case OmgAdapter.NETWORK_TYPE_GUANGDIANTONG:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.GuangDianTongAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.GuangDianTongInterstitialAdapter";
      info.interstitialFlag = 1;
      info.splashType = 0;
      info.splashApiAdapter = "";
      info.splashSdkAdapter = "com.android.omg.adp.sdk.GuangDianTongSplashAdapter";
      break;
    case OmgAdapter.NETWORK_TYPE_ADSAME:
      info.bannerType = 2;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.AdsameApiAdapter";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.AdsameAdapter";
      info.interstitialType = 1;
      info.interstitialApiAdapter = "com.android.omg.adp.adapters.AdsameInterstitialApiAdapter";
      info.interstitialSdkAdapter = "";
      info.interstitialFlag = 1;
      info.splashType = 0;
      info.splashApiAdapter = "";
      info.splashSdkAdapter = "com.android.omg.adp.sdk.AdsameSplashAdapter";
      break;
    case OmgAdapter.NETWORK_TYPE_ADWALKER:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.AdWalkerInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_BEIJINGMOBILE:
      info.bannerType = 2;
      info.bannerApiAdapter = "com.android.omg.adp.adapters.BeiJingMobileApiAdapter";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.BeiJingMoblieAdAdapter";
      info.interstitialType = 2;
      info.interstitialApiAdapter = "com.android.omg.adp.adapters.BeiJingMobileInterstitialApiAdapter";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_4399YUANCHUANG:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.YuanChuangAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.YuanChuangInterstitialAdapter";
      info.interstitialFlag = 1;
      break;
    case OmgAdapter.NETWORK_TYPE_ZMEDIA:
      info.bannerType = 0;
      info.bannerApiAdapter = "";
      info.bannerSdkAdapter = "com.android.omg.adp.sdk.ZMediaAdapter";
      info.interstitialType = 0;
      info.interstitialApiAdapter = "";
      info.interstitialSdkAdapter = "com.android.omg.adp.sdk.ZMediaInterstitialAdapter";
      // The last case has no break, which is harmless only while it stays last; any case added
      // after it would also run for this type.
      info.interstitialFlag = 1;
    }

    return info;
  }

  //返回yyMMddHH格式的当前时间（日期+小时）
  private static String getDateHourString() {
	  // yyMMddHH always gives 8 digits with a 24-hour hour, in the default time zone. A fresh
	  // formatter is made on each call, so no formatter state is shared between threads.
	  SimpleDateFormat sDateFormat = new SimpleDateFormat("yyMMddHH");    
	  return sDateFormat.format(new Date());
  }

  public static String md5Hex(String message)
  {
    // Returns the 32-character lowercase hex MD5 of the UTF-8 bytes. It returns null if MD5 or
    // UTF-8 is unavailable.
    String digest = null;
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");

      md.reset();
      md.update(message.getBytes("UTF-8"));
      byte[] md5 = md.digest();
      StringBuffer result = new StringBuffer();
      for (int i = 0; i < md5.length; i++) {
        // The 0xFF mask turns a signed byte into 0–255, so byte -1 becomes "ff". Values below 16
        // need a leading zero: byte 10 gives "a", which is padded to "0a" so every byte takes two
        // characters.
        if (Integer.toHexString(0xFF & md5[i]).length() == 1)
          result.append("0").append(Integer.toHexString(0xFF & md5[i]));
        else {
          result.append(Integer.toHexString(0xFF & md5[i]));
        }
      }
      digest = result.toString();
    } catch (NoSuchAlgorithmException e) {
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return digest;
  }

  public static void startDownload(int promptInstallFlag, String link, String title, Context context, String packageName, String iurl, String rurl, String durl)
  {
    // A null context does nothing at all. A null or empty link only shows a toast that reports a
    // problem with the download address.
    if (context != null) {
      if ((link != null) && (!link.equals("")))
      {
        // The toast appears before the service is started, so it is shown even if the service
        // later fails.
        Toast.makeText(context, "\"" + title + "\"开始下载", Toast.LENGTH_SHORT).show();
        Intent updateIntent = new Intent(context, UpdateService.class);
        updateIntent.putExtra("promptInstall", promptInstallFlag);
        updateIntent.putExtra("mogo_title", title);
        updateIntent.putExtra("mogo_link", link);
        // The four tracking extras are added only if at least one of them is non-empty. In that
        // case all four are put on the intent, so the empty ones are included too.
        if ((!TextUtils.isEmpty(durl)) || (!TextUtils.isEmpty(iurl)) || (!TextUtils.isEmpty(rurl)) || (!TextUtils.isEmpty(packageName))) {
          updateIntent.putExtra("durl", durl);
          updateIntent.putExtra("iurl", iurl);
          updateIntent.putExtra("rurl", rurl);
          updateIntent.putExtra("pkg", packageName);
        }
        // The download itself is done by UpdateService, which receives the "promptInstall",
        // "mogo_title", "mogo_link" and, where added, the "durl", "iurl", "rurl" and "pkg" extras.
        context.startService(updateIntent);
      } else {
        Toast.makeText(context, "\"" + title + "\"下载地址存在异常", Toast.LENGTH_SHORT).show();
      }
    }
  }

  static
  {
    new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.Syztem/");
  }

  public static void checkBaiduSdk(Activity ActivityObject)
  {
    // Class.forName throws rather than returning null, so reaching the inner try means AdView was
    // found. When AdView is missing, the outer catch ends the method silently, and only AdView
    // present without AdService leads to the logs and the dialog.
    try
    {
      //百度 AdView 存在
      if (Class.forName("com.baidu.mobads.AdView") != null)
        try
        {
            //百度 AdService 存在
          Class.forName("com.baidu.mobads.AdService");
        }
        catch (Exception e)
        {
          Log.e("AdsMOGO SDK", "您使用百度SDK版本错误。");
          Log.e("AdsMOGO SDK", "请您务必使用在芒果官网下载的百度SDK，");
          Log.e("AdsMOGO SDK", "此SDK是芒果与百度进行技术联调后与芒果SDK无缝兼容的版本，");
          Log.e("AdsMOGO SDK", "以保证广告的正常展示及APP的稳定运行。");
          Log.e("AdsMOGO SDK", "The Baidu SDK you are using is wrong. Please use the Baidu SDK that downloads from MOGO website. And this Baidu SDK is seamless compatible with MoGo SDK,  so that your application can display ads normally and run smoothly.");

          // The dialog appears only when an activity is given, the activity is not finishing and
          // isEmulator reports an emulator; on other devices only the log lines above are written.
          if (ActivityObject != null) {
            try {
              if ((!ActivityObject.isFinishing()) && (isEmulator(ActivityObject))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityObject);
                builder.setMessage("您使用的百度SDK版本有误。请您务必使用在芒果官网下载的百度SDK，此SDK是芒果与百度进行技术联调后与芒果SDK无缝兼容的版本，以保证广告的正常展示及APP的稳定运行。")
                  .setTitle("提示")
                  .setPositiveButton("确认", new DialogConfirmListener())
                  .setNegativeButton("取消", new DialogCancelListener());
                AlertDialog alertDialog = builder.create();
                // 2003 is WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, a system window type. If
                // that window type is refused, show throws, and the catch below silently drops the
                // exception.
                alertDialog.getWindow().setType(2003);
                alertDialog.show();
              }
            } catch (Exception ignored) {
            }
          }
        }
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  public static void disableZoomControls(WebSettings webSetting, WebView webView)
  {
    // API 11 and above use the public setDisplayZoomControls call. Older versions instead swap
    // WebView's private mZoomButtonsController for a controller whose controls are hidden.
    boolean sdkUnder11 = true;

    if (Build.VERSION.SDK_INT >= 11) {
      webSetting.setDisplayZoomControls(false);
      sdkUnder11 = false;
    }

    if (sdkUnder11) {
      try {
        // The reflection depends on that private field existing under this exact name. If it
        // doesn't, NoSuchFieldException is printed and the zoom controls stay as they were.
        Field mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
        mZoomButtonsController.setAccessible(true);
        ZoomButtonsController zb = new ZoomButtonsController(webView);
        // 8 is View.GONE, so the replacement controller's zoom controls are neither drawn nor laid
        // out.
        zb.getZoomControls().setVisibility(8);
        try
        {
          mZoomButtonsController.set(webView, zb);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Removes everything inside a directory, depth first, but not the directory passed in, because
   * only the child f is deleted after each recursive call. A plain file argument is deleted
   * directly. A file child is deleted by the recursive call, so the second delete on it just
   * returns false.
   */
  private static void deleteRecursively(File file) {
    if (file.isDirectory())
      for (File f : file.listFiles()) {
        deleteRecursively(f);
        f.delete();
      }
    else
      file.delete();
  }

  //记录sdcard-- MOGO_AUDIANCE--包名--mark
  private static void writeMarkFile(String packageName, String markName) {
      // Keeps the invariant that the key folder holds exactly one file, whose name is the current
      // mark; checkSdcardMark relies on this in its single-file branch. The mark already begins
      // with the key, so the file path is MOGO_AUDIANCE/<key>/<key>Delimiter<stamp>.
      String path=GetUserInfo.getSDcardPath()+"/MOGO_AUDIANCE";//设置要保存的文件目录   
      File fileDir = new File(path);  
      if(!fileDir.exists()){  
       //判断该目录是否存在，若不存在，则创建该目录  
       fileDir.mkdir();  
      }  
      path=path+"/"+packageName;//设置要保存的文件目录   
      fileDir = new File(path);  
      if(!fileDir.exists()){  
       //判断该目录是否存在，若不存在，则创建该目录  
       fileDir.mkdir();  
       // The file is created empty, because its name is the only data that is ever read back.
       File file = new File(path+"/"+markName);  
       try {  
    	   file.createNewFile();  
       } catch (IOException e) {  
    	   e.printStackTrace();  
       }
      } else {
    	  // An existing key folder is emptied first so that an older mark file can't remain next
    	  // to the new one, which would otherwise trigger the more-than-one-file reset. The mkdir
    	  // that follows only matters if the folder itself is gone.
    	  deleteRecursively(fileDir);
    	  fileDir.mkdir();  
       File file = new File(path+"/"+markName);  
       try {  
    	   file.createNewFile();  
       } catch (IOException e) {  
    	   e.printStackTrace();  
       }  
      }
}
  public static InputStream openAssetStream(Context context, String fileName)
  {
    // Returns null when the asset can't be opened, after logging the error. Callers must check for
    // null and are responsible for closing the stream.
    AssetManager assetManager = context.getResources().getAssets();
    InputStream inputStream = null;
    try {
      inputStream = assetManager.open(fileName);
    } catch (IOException e) {
      e.printStackTrace();
      L.e("AdsMOGO SDK", "Read assets images error" + e.getMessage());
    }
    return inputStream;
  }

  public static boolean hasRtsKey(String json)
  {
    // True only when the text parses as a JSON object that has an "rts" key, whatever its value.
    // Invalid or null input is caught and gives false.
    boolean hasRts = false;
    try {
      JSONObject jsonObject = new JSONObject(json);
      if (jsonObject.has("rts"))
        hasRts = true;
    } catch (Exception e) {
    }
    return hasRts;
  }

  public static boolean isEmulator(Context context)
  {
    // Treats the device as an emulator when the telephony device ID is fifteen zeros, or when the
    // ID is missing or different and Build.MODEL is "sdk" or "google_sdk". Any exception, such as
    // a SecurityException when the phone-state permission is missing, gives false.
    boolean flag = false;
    try
    {
      // "phone" is the value of Context.TELEPHONY_SERVICE.
      String deviceId = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
      if ((deviceId != null) && (deviceId.equals("000000000000000"))) {
        flag = true;
      }
      else
      {
        flag = Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
      }
    }
    catch (Exception e)
    {
      //都异常了 不是模拟器
    }
    return flag;
  }

  public static String convertToHex(String text)
  {
    // Null or empty text returns "". MD5 failure also returns "", after the stack trace is
    // printed.
    String hex = "";
    try {
      if (!TextUtils.isEmpty(text)) {
        if (text.equals("000000000000000"))
        {
          // The fifteen-zero ID is not hashed: the result is the text twice plus "00", which is 15
          // + 15 + 2 = 32 characters, the same length as an MD5 hex string.
          return text + text + "00";
        }

        // getBytes here uses the platform default charset, unlike md5Hex, which uses UTF-8, so
        // non-ASCII text can hash differently in the two methods.
        byte[] bytes = text.getBytes();
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");

        messageDigest.update(bytes);
        byte[] digest = messageDigest.digest();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++)
        {
          // Adding 256 to a negative byte gives its unsigned value, for example -1 becomes 255 and
          // prints as "ff". Values below 16 get a leading "0" so each byte is always two
          // characters.
          int value = digest[i];
          if (value < 0)
            value += 256;
          if (value < 16)
            buffer.append("0");
          buffer.append(Integer.toHexString(value));
        }
        hex = buffer.toString();
      }
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    return hex;
  }

  public static void downloadAPK(int mogoPlatformType, String packageName, String downloadURL, String name, Context context)
  {
    // Delegates with promptInstall set to 0 and null tracking values, so startDownload adds none
    // of the four tracking extras.
    startDownload(0, downloadURL, name, context, null, null, null, null);
  }

  public static String encrypt(String data){
		// Returns 32 characters: the MD5 of the default-charset bytes, with each 4-bit nibble
		// mapped through the hexDigits table instead of the usual 0–f digits. The output can't be
		// compared with md5Hex or convertToHex. It returns null if MD5 is unavailable, and a null
		// data argument throws before the try.
		String result = null;
	
		byte[] btInput = data.getBytes();
        char hexDigits[] = {  
    			'9','0','6','e','d' ,
    			'c','1','b','3','8',
    			'7','2','a','5','f',
    			'4'  };  
        
		try {
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 用自定义字符表把摘要转换成十六进制形式的字符串
			int j = md.length;  
	        char str[] = new char[j * 2];  
	        int k = 0;  
	        // The bound of 16 is the fixed MD5 digest length, which equals md.length, so str is
	        // filled exactly.
	        for (int i = 0; i < 16; i++) {  
	            byte byte0 = md[i];  
	            // byte0 is sign-extended to an int before the shift, and the & 0xf keeps only the
	            // high nibble. For example, byte -93 (0xA3) gives index 10 here and index 3 on the
	            // next line.
	            str[k++] = hexDigits[byte0 >>> 4 & 0xf];  
	            str[k++] = hexDigits[byte0 & 0xf];  
	        }  
	        result= new String(str); 
		} catch (NoSuchAlgorithmException e) {

		}
		
		return result;
	}
  
  public static String getApkPackageName(Context context,String PATH)  
  {  
      // Reads the package name from an APK file at PATH without installing it. It returns null
      // when the archive can't be parsed.
      String appName = null;  
        
              PackageManager pm = context.getPackageManager();   
              PackageInfo info = pm.getPackageArchiveInfo(PATH, PackageManager.GET_ACTIVITIES);   
              if(info != null){   
                  ApplicationInfo appInfo = info.applicationInfo;   
                  appName = appInfo.packageName; 
               }  
      return appName;  
  }  
}
