/*
 * Holds telephony, cell and location details as public fields and turns them into JSON. toJson()
 * writes the operator and SIM fields under snake_case keys, then a cell_location object whose
 * contents depend on cellType. A location object is added only when a Location is set. The
 * constructor is protected, so instances are made in this package, where PhoneInfoCollector fills
 * the fields.
 */
package com.android.omg.controller.location;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneInfo {

	/**
	 * -- 以下是位置信息
	 */
	public Location location;

	/**
	 * Holds "gsm" or "cdma", which decides the cell fields toJson writes. Any other value,
	 * including null, gives an empty cell_location object.
	 */
	public String cellType;
	/**
	 * -- 	cid
	 */
	public String cid;
	/**
	 * -- lac
	 */
	public String lac;

	/**
	 * -- baseStationId
	 */
	public String baseStationId;
	/**
	 * -- baseStationLatitude
	 */
	public String baseStationLatitude; 

	/**
	 * -- baseStationLongitude
	 */
	public String baseStationLongitude; 

	/**
	 * -- networkId
	 */
	public String networkId; 

	/**
	 * -- systemId
	 */
	public String systemId;  

	/**
	 * -- 以下是运营商相关信息 --
	 */

	public String deviceId;
	public String simSerialNumber;
	public String subscriberId;
	public String networkOperator;
	/**
	 * networkType, simState and networkRoaming hold String.valueOf of the TelephonyManager int or
	 * boolean values; roaming, for example, becomes "true" or "false".
	 */
	public String networkType;
	public String simOperator;
	public String simState;
	public String networkCountryIso;
	public String simCountryIso;
	public String networkRoaming;

	protected PhoneInfo() { }

	public final JSONObject toJson() {
		JSONObject o = new JSONObject();
		// org.json's put removes a key when its value is null, so unset fields are left out of the
		// JSON rather than written as null.
		try {
			o.put("device_id", deviceId);
			o.put("network_country_iso", networkCountryIso);
			o.put("network_operator", networkOperator);
			o.put("network_type", networkType);
			o.put("sim_country_iso", simCountryIso);
			o.put("sim_operator", simOperator);
			o.put("sim_serial_number", simSerialNumber);
			o.put("sim_state", simState);
			o.put("subscriber_id", subscriberId);
			o.put("is_network_roaming", networkRoaming);
			o.put("cell_type", cellType);
			JSONObject cell_location = new JSONObject();

			if ("gsm".equals(cellType)) {
				cell_location.put("cid", cid);
				cell_location.put("lac", lac);
			} else if ("cdma".equals(cellType)) {
				cell_location.put("base_station_id", baseStationId);
				cell_location.put("base_station_latitude", baseStationLatitude);
				cell_location.put("base_station_longitude", baseStationLongitude);
				cell_location.put("network_id", networkId);
				cell_location.put("system_id", systemId);
			}
			o.put("cell_location", cell_location);

			if (location != null) {
				JSONObject l = new JSONObject();
				l.put("accuracy", location.getAccuracy());
				l.put("altitude", location.getAltitude());
				l.put("bearing", location.getBearing());
				l.put("extras", location.getExtras());
				l.put("latitude", location.getLatitude());
				l.put("longitude", location.getLongitude());
				l.put("provider", location.getProvider());
				l.put("speed", location.getSpeed());
				l.put("time", location.getTime());
				o.put("location", l);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}
}
