/*
 * Holds one notice from JSON and decides which page opens when it is tapped.
 */
package com.zenvolio.app.entity;

import android.content.Context;
import android.content.Intent;

import com.zenvolio.app.ui.SayDetailActivity;
import com.zenvolio.app.ui.WebActivity;
import com.zenvolio.util.DateUtil;
import com.zenvolio.util.StringUtil;

import java.util.Date;

/**
 * 通知
 */
public final class NotifyEntity {
	public int id;
	/** 1为管理员通知 */
	public int type;
	/** 关联的内容：1表白(referid)，2网页(referext) */
	public int refertype;
	public int referid;
	public String referext;
	public String title;
	public String content;
	public String createtime;
	public int isread;

	public Date getCreateDate() {
		return DateUtil.parseDate(createtime);
	}

	/** 点击通知时打开的页面，没有时为null */
	public Intent toIntent(Context context) {
		// A say link needs refertype 1 and a positive referid; 0 falls through.
		if (refertype == 1 && referid > 0) {
			return new Intent(context, SayDetailActivity.class).putExtra("sayid", referid);
		}
		// A web link needs refertype 2 and a non-empty referext; any other case returns null, so
		// nothing opens.
		if (refertype == 2 && !StringUtil.isEmpty(referext)) {
			return new Intent(context, WebActivity.class).putExtra("title", title).putExtra("url", referext);
		}
		return null;
	}
}
