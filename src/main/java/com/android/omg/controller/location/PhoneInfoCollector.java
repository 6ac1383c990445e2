/*
 * Reads the Android TelephonyManager's state into a PhoneInfo: operator and SIM fields, network
 * type, roaming flag and the current cell location. Collection runs once in the constructor, on
 * the application context. getPhoneInfo() returns that result and collects again if an earlier
 * attempt failed and left it null. After clear(), the context is null, so a later getPhoneInfo()
 * fails inside collectInfo and returns null.
 */
package com.android.omg.controller.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.android.omg.adp.OmgConfigStorage;
import com.android.omg.util.L;

import java.util.HashMap;
import java.util.Map;

public final class PhoneInfoCollector {

	/**
	 * Context
	 */
	private Context context;
	/**
	 * phone_info
	 */
	private PhoneInfo phoneInfo;

	/**
	 * PhoneInfoCollector
	 * 
	 * @param context
	 */
	public PhoneInfoCollector(Context context) {
		// Keeps the application context rather than the caller's, so this object does not hold on
		// to an Activity.
		this.context = context.getApplicationContext();
		collectInfo();
	}

	/**
	 * collect information
	 * 
	 */
	private void collectInfo() {
		try {
			// A PhoneInfo is created before the service is read, so a missing service or one that
			// is not a TelephonyManager yields an empty PhoneInfo, not null.
			phoneInfo = new PhoneInfo();
			// Any exception in this block, such as a SecurityException when the app may not read
			// phone state, sets phoneInfo to null so the next getPhoneInfo() tries again.
			Object systemService = context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (systemService != null && systemService instanceof TelephonyManager) {
				TelephonyManager phone = (TelephonyManager) systemService;

				/**
				 * getDeviceId
				 */
				String deviceId = phone.getDeviceId();
				phoneInfo.deviceId = deviceId;

				/**
				 * getNetworkCountryIso
				 */
				String networkCountryIso = phone.getNetworkCountryIso();
				phoneInfo.networkCountryIso = networkCountryIso;

				/**
				 * getNetworkOperator
				 */
				String networkOperator = phone.getNetworkOperator();
				phoneInfo.networkOperator = networkOperator;

				/**
				 * getNetworkType
				 */
				String networkType = String.valueOf(phone.getNetworkType());
				phoneInfo.networkType = networkType;

				/**
				 * getSimCountryIso
				 */
				String simCountryIso = phone.getSimCountryIso();
				phoneInfo.simCountryIso = simCountryIso;

				/**
				 * getSimOperator
				 */
				String simOperator = phone.getSimOperator();
				phoneInfo.simOperator = simOperator;

				/**
				 * getSimSerialNumber
				 */
				String simSerialNumber = phone.getSimSerialNumber();
				phoneInfo.simSerialNumber = simSerialNumber;

				/**
				 * getSimState
				 */
				String simState = String.valueOf(phone.getSimState());
				phoneInfo.simState = simState;

				/**
				 * getSubscriberId
				 */
				String subscriberId = phone.getSubscriberId();
				phoneInfo.subscriberId = subscriberId;

				/**
				 * isNetworkRoaming
				 */
				String isNetworkRoaming = String.valueOf(phone
						.isNetworkRoaming());
				phoneInfo.networkRoaming = isNetworkRoaming;

				// location
				CellLocation cellLocation = phone.getCellLocation();
				// The cell ids and area codes are stored as decimal strings. Any non-null
				// CellLocation that is not a GsmCellLocation is treated as CDMA.
				if (cellLocation != null
						&& cellLocation instanceof GsmCellLocation) {
					phoneInfo.cellType = "gsm";

					GsmCellLocation loc = (GsmCellLocation) cellLocation;
					int cid = loc.getCid();
					int lac = loc.getLac();
					Map<String, String> gsmCellLocationMap = new HashMap<String, String>();
					gsmCellLocationMap.put("cid", String.valueOf(cid));
					gsmCellLocationMap.put("lac", String.valueOf(lac));

					phoneInfo.cid = gsmCellLocationMap.get("cid");
					phoneInfo.lac = gsmCellLocationMap.get("lac");

				} else if (cellLocation != null) {
					phoneInfo.cellType = "cdma";
					// The CDMA values are read from the returned map by the keys baseStationId,
					// baseStationLatitude, baseStationLongitude, networkId and systemId; keys
					// absent from the map leave the fields null.
					Map<String, String> cdmaCellLocationMap = OmgConfigStorage
							.getCdmaCellLocation(cellLocation);

					phoneInfo.baseStationId = cdmaCellLocationMap
							.get("baseStationId");
					phoneInfo.baseStationLatitude = cdmaCellLocationMap
							.get("baseStationLatitude");
					phoneInfo.baseStationLongitude = cdmaCellLocationMap
							.get("baseStationLongitude");
					phoneInfo.networkId = cdmaCellLocationMap.get("networkId");
					phoneInfo.systemId = cdmaCellLocationMap.get("systemId");
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "LocationManager err:" + e);
			phoneInfo = null;
		}
	}

	public final PhoneInfo getPhoneInfo() {
		// Collects again only after a failure, so a successful result is reused and reflects the
		// phone's state when it was first collected.
		if (phoneInfo == null) {
			collectInfo();
		}
		return phoneInfo;
	}

	/**
	 * Drops the context and the data together; the object cannot collect again after this.
	 */
	public final void clear() {
		context = null;
		phoneInfo = null;
	}
}
