/*
 * Resends the statistics rows kept in CountBackup once an Activity is available, with one GET per
 * row, and deletes each row that the server answers with 200. The database stays open only while
 * the AdsCounter class lock is held, so other code that locks on that class cannot use the backup
 * at the same time. A row whose request fails stays stored for the next run.
 */
package com.android.omg.controller.count;

import android.app.Activity;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;
import com.android.omg.util.OmgRequestDomain;
import com.android.omg.util.OmgUtilTool;

import java.util.HashMap;

/**
 * 取到配置后重新发送备份的统计，发送成功的行被删除
 */
public final class CallCountTask implements Runnable {

	private final OmgConfigInterface configInterface;

	public CallCountTask(OmgConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	@Override
	public final void run() {
		// The reference or its target may be null, for example after the Activity has been
		// collected; in that case nothing is sent.
		Activity activity = configInterface.getActivityReference() == null ? null
				: configInterface.getActivityReference().get();
		if (activity == null) {
			return;
		}
		String uuid = GetUserInfo.getDeviceID(activity);
		// The host joins the second-level domain with the first entry of the third-level domain
		// list.
		String host = "http://imp." + OmgRequestDomain.getSecondDomain() + OmgRequestDomain.getThirdDomains().get(0);
		synchronized (AdsCounter.class) {
			CountBackup backup = new CountBackup();
			backup.open(activity);
			try {
				for (String[] row : backup.rows()) {
					// row: id, aid, nid, type, adtype, cn, show, success, click, fail
					HashMap<String, String> headers = new HashMap<String, String>();
					String url;
					// A click column of exactly "1" sends a click report. Any other value, such as
					// "0" or "null" stored by String.valueOf, sends a stat report that carries the
					// fail column.
					if ("1".equals(row[8])) {
						url = String.format(host + OmgRequestDomain.urlClick, row[1], row[5], row[2], row[3], row[4], "0", "0", "?", uuid);
						headers.put("c", OmgUtilTool.convertToHex((row[5] + row[1] + row[2] + row[3] + row[4] + uuid).toLowerCase()
								+ "REPLACE_WITH_SIGN_KEY"));
					} else {
						// nid and type are joined with an underscore, so nid "12" and type "3"
						// give "12_3".
						String nidType = row[2] + "_" + row[3];
						url = String.format(host + OmgRequestDomain.urlStat, row[1], row[5], row[4], nidType, row[9], uuid).toLowerCase();
						headers.put("mogostat", OmgUtilTool.convertToHex(("324" + row[1] + row[5] + row[4] + nidType + uuid).toLowerCase()
								+ "REPLACE_WITH_SIGN_KEY"));
					}
					// A result that is not 200, including -1 on a connection error, keeps the row
					// for a later run.
					if (new OmgNetWorkHelper().getStatusCodeByGetType(url, headers) == 200) {
						backup.delete(row[0]);
					}
				}
			} finally {
				// Runs in finally so the database is released even if a request or a format call
				// throws.
				backup.close();
			}
		}
		L.i("AdsMOGO SDK", "backup counts sent");
	}
}
