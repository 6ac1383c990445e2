/*
 * Serializable data holder for one ad returned by the server, with getters and setters only.
 * Nearly every field is a String, including position, size and coordinate values, so callers must
 * parse any numbers themselves. Tracking data is kept in a raw HashMap and creatives in a raw
 * ArrayList, both stored and returned by reference.
 */
package com.android.omg.ycm.android.ads.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AdEntity implements Serializable{
    
    private String adCid;
    private String adMid;
    private String aid;
    private String clickUrl;
    /**
     * The confirm width, height, X and Y values are Strings. A missing value stays null, because
     * no default is set.
     */
    private String confirmWidth;
    private String confirmHeight;
    private String confirmX;
    private String confirmY;
    private String rt;
    private String dst;
    private String mpp;
    /**
     * Held as a String here, while AdInitData keeps its own needReset as a boolean.
     */
    private String needReset;
    private String guid;
    /**
     * Latitude and longitude are kept as text, not numbers.
     */
    private String lat;
    private String lng;
    private String type;
    
    //track
    private HashMap trackList;
    
    //material
    private ArrayList materialList;
    
    /**
     * False until setOpenSys(true) is called.
     */
    private boolean isOpenSys = false;
    /**
     * Starts as an empty string rather than null, unlike the other String fields.
     */
    private String ispad = "";
    
    public String getAdCid() {
        return adCid;
    }
    
    public String getAdMid() {
        return adMid;
    }

    public String getAid() {
        return aid;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getConfirmHeight() {
        return confirmHeight;
    }

    public String getConfirmWidth() {
        return confirmWidth;
    }

    public String getConfirmX() {
        return confirmX;
    }

    public String getConfirmY() {
        return confirmY;
    }

    public String getDst() {
        return dst;
    }

    public String getGuid() {
        return guid;
    }

    public String getIspad() {
        return ispad;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this entity.
     */
    public ArrayList getMaterialList() {		
        return materialList;
    }

    public String getMpp() {
        return mpp;
    }

    public String getNeedReset() {
        return needReset;
    }

    public String getRt() {
        return rt;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public HashMap getTrackList() {
        return trackList;
    }

    public String getType() {
        return type;
    }

    public boolean isOpenSys() {
        return isOpenSys;
    }

    public void setAdCid(String adCid) {
        this.adCid = adCid;
    }

    public void setAdMid(String adMid) {
        this.adMid = adMid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setConfirmHeight(String confirmHeight) {
        this.confirmHeight = confirmHeight;
    }

    public void setConfirmWidth(String confirmWidth) {
        this.confirmWidth = confirmWidth;
    }

    public void setConfirmX(String confirmX) {
        this.confirmX = confirmX;
    }

    public void setConfirmY(String confirmY) {
        this.confirmY = confirmY;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }
    
    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIspad(String ispad) {
        this.ispad = ispad;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setMaterialList(ArrayList materialList) {
        this.materialList = materialList;
    }

    public void setMpp(String mpp) {
        this.mpp = mpp;
    }

    public void setNeedReset(String needReset) {
        this.needReset = needReset;
    }
    
    public void setOpenSys(boolean isOpenSys) {
        this.isOpenSys = isOpenSys;
    }
    
    public void setRt(String rt) {
        this.rt = rt;
    }

    /**
     * Keeps the caller's map reference.
     */
    public void setTrackList(HashMap trackList) {
        this.trackList = trackList;
    }

    public void setType(String type) {
        this.type = type;
    }

}
