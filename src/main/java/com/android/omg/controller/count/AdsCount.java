/*
 * Holds the parameters of one count report: ad type, aid, cn, device model, location, the nid/type
 * entries, stat domain, device id and version numbers. The Context constructor fills in the
 * device-derived fields and the fixed version values. The remaining fields are set through setters
 * before AdsCounter.countRib reads them to build the report URL and its signature. clone() copies
 * all twelve fields into a new instance, but the nidAndType map is shared rather than copied.
 */
package com.android.omg.controller.count;

import android.content.Context;
import android.os.Build;

import com.android.omg.util.GetUserInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 点击，展示需要的参数Bean
 * 
 */
public class AdsCount {

	private int adtype; // 广告类型

	private String aid; // 配置aid

	private int bk;// 成功或失败

	private String cn; // 配置参数

	private String dev;// 设备型号

	private String lc;// 请求此广告的经度、纬度，lc = 经度：纬度 如： 116.48:39.92（北京）

	/**
	 * Values are "nid|type" strings that countRib joins with commas; the LinkedHashMap keeps them
	 * in insertion order.
	 */
	private LinkedHashMap nidAndType;

	/**
	 * When set, countRib uses this domain instead of a randomly chosen one.
	 */
	private String thirdDomain;

	private String uuid;// 用户手机特征码

	private int uv;// 版本号

	private int v; // 接口版本

	private String vr;// sdk版本

	/**
	 * Leaves every field at its default (null or 0), including a null nidAndType map; clone()
	 * relies on this constructor and then sets each field.
	 */
	public AdsCount() {

	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            context
	 */
	public AdsCount(Context context) {
		nidAndType = new LinkedHashMap();
		bk = 0;
		uuid = GetUserInfo.getDeviceID(context);
		// The model name is URL-encoded here so it can go straight into a query string.
		dev = URLEncoder.encode(Build.MODEL);
		uv = GetUserInfo.getVersionCode(context);
		// vr and v are fixed here; countRib's signature also starts with the literal "324", the
		// same value as v.
		vr = "1.5.0";
		v = 324;
	}

	@Override
	public AdsCount clone() {
		AdsCount adsCount = new AdsCount();
		adsCount.setAdtype(adtype);
		adsCount.setAid(aid);
		adsCount.setBk(bk);
		adsCount.setCn(cn);
		adsCount.setDev(dev);
		adsCount.setLc(lc);
		// Only the map reference is copied, so entries added through the clone also appear in the
		// original.
		adsCount.setNidAndType(nidAndType);
		adsCount.setUuid(uuid);
		adsCount.setUv(uv);
		adsCount.setV(v);
		adsCount.setVr(vr);
		adsCount.setThirdDomain(thirdDomain);
		return adsCount;
	}

	public int getAdtype() {
		return adtype;
	}

	public String getAid() {
		return aid;
	}

	public int getBk() {
		return bk;
	}

	public String getCn() {
		return cn;
	}

	public String getDev() {
		return dev;
	}

	public String getLc() {
		return lc;
	}

	public HashMap getNidAndType() {
		return nidAndType;
	}

	public String getThirdDomain() {
		return thirdDomain;
	}

	public String getUuid() {
		return uuid;
	}

	public int getUv() {
		return uv;
	}

	public int getV() {
		return v;
	}

	public String getVr() {
		return vr;
	}

	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setBk(int bk) {
		this.bk = bk;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	public void setLc(String lc) {
		this.lc = lc;
	}

	public void setNidAndType(LinkedHashMap nidAndType) {
		this.nidAndType = nidAndType;
	}

	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setUv(int uv) {
		this.uv = uv;
	}

	public void setV(int v) {
		this.v = v;
	}

	public void setVr(String vr) {
		this.vr = vr;
	}
}
