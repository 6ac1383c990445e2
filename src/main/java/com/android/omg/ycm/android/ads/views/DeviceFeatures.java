/*
 * Reports which MRAID device features are available, asking the system whether an app can handle
 * the matching intent or whether the device has the telephony feature.
 */
package com.android.omg.ycm.android.ads.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

import com.android.omg.ycm.android.ads.util.EnumUtil;

/**
 * 设备支持的MRAID功能
 */
public final class DeviceFeatures {

	private final Context context;

	public DeviceFeatures(Context context) {
		this.context = context;
	}

	private boolean canHandle(Intent intent) {
		// True when at least one activity resolves the intent.
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public final boolean isSupported(EnumUtil.FEATURES feature) {
		// SMS and calendar need a resolving activity, tel needs the telephony system feature,
		// storePicture and inlineVideo are always reported, and any other feature is false.
		switch (feature) {
		case sms:
			return canHandle(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")));
		case tel:
			return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		case calendar:
			return canHandle(new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI));
		case storePicture:
			return true;
		case inlineVideo:
			return true;
		default:
			return false;
		}
	}
}
