/*
 * Mutable holder for values gathered when ads are initialised: the request URL, the tracking URL,
 * pk, and the MRAID version and URL. The constructor sets these five, and setters can replace any
 * of them later. needReset is the only field the constructor leaves unset, and it starts false.
 */
package com.android.omg.ycm.android.ads.base;

/**
 * 该类用来保存广告初始化时得到的参数 <br>
 */
public class AdInitData {
    private String  requestUrl;

    private String  trackUrl;

    /**
     * Name kept as used by the getters and setters. Any value, including null, is stored as given.
     */
    private String  pk;

    private String  mraidVersion;

    private String  mraidUrl;

    /**
     * Not a constructor argument. It stays false unless setNeedReset(true) is called.
     */
    private boolean needReset = false;

    /**
     * Stores each argument as given, with no null or format checks.
     */
    public AdInitData(String requestUrl, String trackUrl, String pk, String mraidVersion, String mraidUrl) {
        this.requestUrl = requestUrl;
        this.trackUrl = trackUrl;
        this.pk = pk;
        this.mraidVersion = mraidVersion;
        this.mraidUrl = mraidUrl;
    }

    /**
     * 获取pk参数
     * 
     * @return 返回pk参数
     */
    public String getPk() {
        return pk;
    }

    /**
     * 初始化请求获取数据的地址
     * 
     * @return 初始化的请求地址
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 获取广告行为上报的地址
     * 
     * @return 返回广告行为上报的地址
     */
    public String getTrackUrl() {
        return trackUrl;
    }

    /**
     * 获取mraid的url
     * 
     * @return 返回mraid的url
     */
    public String getMraidUrl() {
        return mraidUrl;
    }

    /**
     * 返回mraid的版本
     * 
     * @return 返回mraid的版本
     */
    public String getMraidVersion() {
        return mraidVersion;
    }

    /**
     * A plain boolean here, unlike the String needReset in AdEntity.
     */
    public boolean isNeedReset() {
        return needReset;
    }

    public void setNeedReset(boolean needReset) {
        this.needReset = needReset;
    }

    /**
     * Replaces the value given to the constructor. Callers holding this object see the new value
     * right away.
     */
    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public void setMraidUrl(String mraidUrl) {
        this.mraidUrl = mraidUrl;
    }

    public void setMraidVersion(String mraidVersion) {
        this.mraidVersion = mraidVersion;
    }
}
