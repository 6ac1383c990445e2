/*
 * Sends click and impression (RIB) counts to a stat host and stores reports that fail through
 * CountBackup. countClick builds a click URL from a Ration and the config center, signs it in
 * header "c" and sends it as a GET request. countRib joins the nid/type entries of an AdsCount,
 * signs them in header "mogostat" and sends them the same way. Any response code other than 200 is
 * stored with backupData: one row for a click, one row per segment for a RIB report.
 */
package com.android.omg.controller.count;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;
import com.android.omg.util.OmgRequestDomain;
import com.android.omg.util.OmgUtilTool;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public final class AdsCounter {

	/**
	 * Synchronized on the class, so concurrent failures do not open the backup store at the same
	 * time. Each call opens the store, saves one nine-value row and closes it. The row holds aid,
	 * nid, type, ad type and cn, followed by four ints.
	 */
	private synchronized static void backupData(Object[] datas, Context context) {
		Log.d("AdsMOGO SDK",
				"Data Backup");
		CountBackup ormLite = new CountBackup();
		ormLite.open(context);
		ormLite.save(datas);
		ormLite.close();
	}

	private static void backupSegments(AdsCount ribParams, Context context,
			String nidAndTypes, boolean isBackup) {

		// nidAndTypes is comma-joined: "n1|3,n2|5" gives segments "n1|3" and "n2|5". Each segment
		// is split on a literal '|' (bracketed because | alone means alternation in a regex) into
		// nid and type. Segments with fewer than two parts are skipped.
		String segments[] = nidAndTypes.toString().split(",");
		int size = segments.length;
		for (int i = 0; i < size; i++) {
			String splitItem[] = segments[i].split("[|]");
			if (splitItem.length >= 2) {
				// Only the last segment carries the outcome: it ends in 1,0,0,1 when isBackup is
				// true and 1,1,0,0 when it is false. Earlier segments all end in 1,0,0,0. If the
				// last segment has no '|', no row carries the outcome.
				if (i == (size - 1)) {
					// 最后一段。
					Object values[] = isBackup ? new Object[] {
							ribParams.getAid(), splitItem[0], splitItem[1],
							ribParams.getAdtype(), ribParams.getCn(), 1, 0, 0,
							1 } : new Object[] { ribParams.getAid(),
							splitItem[0], splitItem[1], ribParams.getAdtype(),
							ribParams.getCn(), 1, 1, 0, 0 };
					if (context != null) {
						backupData(values, context);
					}
				} else {

					Object values[] = new Object[] { ribParams.getAid(),
							splitItem[0], splitItem[1], ribParams.getAdtype(),
							ribParams.getCn(), 1, 0, 0, 0 };
					if (context != null) {
						backupData(values, context);
					}
				}
			}
		}
	}

	
	
	/**
	 * 点击统计
	 * 
	 * @param ration
	 *            本次点击统计对应的ration配置
	 */
	public static void countClick(OmgConfigInterface omgConfigInterface, Ration ration) {
		L.i("AdsMOGO SDK", "countClick start");
		if(omgConfigInterface == null)
			return;
		
		WeakReference<Activity> weakReference = omgConfigInterface.getActivityReference();
		// The Activity is the Context used for the device id and for backups, so the count is
		// dropped once it has been collected.
		if(weakReference == null || weakReference.get() == null)
			return;
		
		final OmgConfigCenter omgConfigCenter = omgConfigInterface.getOmgConfigCenter();
		if(omgConfigCenter == null)
			return;
		
		Context context = omgConfigInterface.getActivityReference().get();
		if(context == null){
			L.e("AdsMOGO SDK", "countClick context is null,can not count click");
			return;
		}
		String secondDomain = OmgRequestDomain.getSecondDomain();
		// A random third domain is picked unless the Ration names its own non-empty one.
		String thirdDomain = OmgRequestDomain.getThirdDomains().get(Math.abs(new Random()
				.nextInt()) % OmgRequestDomain.getThirdDomains().size());
		thirdDomain = (ration.thirdDomain == null || ration.thirdDomain.equals("")) ? thirdDomain : ration.thirdDomain;

		String url = "http://imp." + secondDomain + thirdDomain + OmgRequestDomain.urlClick;

		String aid = omgConfigCenter.getAppid();
		String okey = ration.nid;
		int rid = ration.type;
		String uuid = GetUserInfo.getDeviceID(context);
		// Maps the config ad type to the stat ad type: 2→1, 8→11, 16→10, 128→6. Any other value
		// keeps 1.
		int adType = 1;
		// 将配置中的广告类型转换为统计接口使用的类型
		switch (omgConfigCenter.getAdType()) {
			case 2:
				adType = 1;
				break;
			case 8:
				adType = 11;
				break;
			case 16:
				adType = 10;
				break;
			case 128:
				adType = 6;
				break;
			default:
				break;
		}
		String cn = omgConfigCenter.adsMogoConfigDataList.getCurConfigData().getCn();
		// cc is sent only when the Ration's isCc is set and its cc is non-empty; otherwise "?" is
		// sent.
		String cc = ration.isCc ? ration.cc : "?";
		if(TextUtils.isEmpty(cc)) {
			cc = "?";
		}
		// The placeholders in url take, in order: aid, cn, okey, rid, adType, "0", the tag (or "0"
		// when empty), cc and uuid.
		String countClickUrl = String.format(url,
				aid,
				cn,
				okey,
				rid,
				adType,
				"0",
				TextUtils.isEmpty(ration.tag) ? "0" : ration.tag,
				cc,
				uuid);
		L.i("AdsMOGO SDK", "clickUrl:" + countClickUrl);
		final String clickKey = "REPLACE_WITH_SIGN_KEY";
		// The signature input is the lowercased cn+aid+okey+rid+adType+uuid with the key appended
		// after lowercasing, so the key keeps its case.
		String contentForHash = cn + aid + okey
				+ rid + adType + uuid;
		String secretServer = OmgUtilTool.convertToHex(contentForHash.toLowerCase() + clickKey);
		// 写表头
        HashMap httpHeaders = new HashMap();
        // put the header content
        httpHeaders.put("c", secretServer);
        
        OmgNetWorkHelper omgNetworkHelper = new OmgNetWorkHelper();
        int responseCode = omgNetworkHelper.getStatusCodeByGetType(countClickUrl, httpHeaders);
        L.i("AdsMOGO SDK", "countClick finish code-->" + responseCode);
        if (responseCode != 200) {
			// A failed click is stored as a single row ending in 0,0,1,0.
			Object values[] = new Object[] { aid, okey,
					rid, adType,
					cn, 0, 0,
					1, 0 };

			if (context != null) {
				backupData(values, context);
			}
		}
	}

	/**
	 * Needs a non-null nidAndType map inside ribParams. A null ribParams, or a map whose values
	 * are all empty, only logs a warning and sends nothing.
	 */
	public final void countRib(AdsCount ribParams, Context context) {
		L.i("AdsMOGO SDK", "countRIB start");
		
		String nidAndTypes = null;
		if (ribParams != null) {
		    
		    StringBuffer buffer = new StringBuffer();
            HashMap nidAndTypeMap = ribParams.getNidAndType();
            Iterator iterator = nidAndTypeMap.keySet().iterator();
            String nidAndType = null;
            int count = 0;
            while (iterator.hasNext()) {
                nidAndType = (String) nidAndTypeMap.get(iterator.next());
                // Empty values are skipped, so the values "n1|3", "" and "n2|5" join to
                // "n1|3,n2|5" with no stray comma.
                if (TextUtils.isEmpty(nidAndType)) {
                    continue;
                }
                if (count == 0) {
                    buffer.append(nidAndType);
                } else {
                    buffer.append("," + nidAndType);
                }
                count++;
            }
            
            nidAndTypes = buffer.toString();
		}

		if (TextUtils.isEmpty(nidAndTypes)) {
			L.w("AdsMOGO SDK",
					"countRIB nidAndTypes is null");
		} else {
			String secondDomain = OmgRequestDomain.getSecondDomain();
			String thirdDomain = OmgRequestDomain.getThirdDomains().get(Math.abs(new Random()
					.nextInt()) % OmgRequestDomain.getThirdDomains().size());

			thirdDomain = ribParams.getThirdDomain() != null ? ribParams
					.getThirdDomain() : thirdDomain;
			// The whole URL is lowercased after formatting. '|' is replaced by '_' in both the URL
			// and the signature input, so the two match.
			String url = String.format("http://imp." + secondDomain + thirdDomain + OmgRequestDomain.urlStat,
					ribParams.getAid(),
					ribParams.getCn(),
					ribParams.getAdtype(),
					nidAndTypes.replace("|", "_"),
					ribParams.getBk(),
					ribParams.getUuid()).toLowerCase();
			L.i("AdsMOGO SDK",
					"RIBUrl" + url);
			String clickKey = "REPLACE_WITH_SIGN_KEY";
			String contentForHash = "324" + ribParams.getAid() + ribParams.getCn() + 
								ribParams.getAdtype() + nidAndTypes.replace("|", "_") 
								+ ribParams.getUuid();
			String secret = OmgUtilTool
					.convertToHex(contentForHash.toLowerCase() + clickKey);
			// 写表头
            HashMap httpHeaders = new HashMap();
            // put the header content
            httpHeaders.put("mogostat",secret);
			
			OmgNetWorkHelper omgNetworkHelper = new OmgNetWorkHelper();
            int responseCode = omgNetworkHelper.getStatusCodeByGetType(url, httpHeaders);
            L.i("AdsMOGO SDK", "countRIB finish code-->" + responseCode);
            if (responseCode != 200) {
				// With bk 0, backupSegments marks the last segment with 1,1,0,0; with any other
				// bk, with 1,0,0,1.
				if (ribParams.getBk() == 0) {
					backupSegments(ribParams, context, nidAndTypes, false);
				} else {
					backupSegments(ribParams, context, nidAndTypes, true);
				}
			}
		}
	}
}
