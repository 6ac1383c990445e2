/*
 * Holds the settings of one ad slot: ad type, size, views, app id, mode flags and location data,
 * plus the list of loaded configurations. Other classes use plain getters and setters.
 * ConfigCallService builds its URL from the app id, country code and ad type. RefreshConfigTask
 * picks its source chain from the express flag and checks the config list. AudienceSender writes
 * the country code, city and coordinates it derives from the device location.
 */
package com.android.omg.controller.adsmogoconfigsource;

import android.location.Location;
import android.view.ViewGroup;

import com.android.omg.model.OmgConfigDataList;

import java.util.Hashtable;

public class OmgConfigCenter {
	/**
	 * RefreshConfigTask and SplashConfigTask decide success by whether this list is empty.
	 */
	public OmgConfigDataList adsMogoConfigDataList = new OmgConfigDataList();
	/**
	 * Static, so one table is shared by every instance in the process. Hashtable synchronizes each
	 * call and rejects null keys and values.
	 */
	public static Hashtable configCache = new Hashtable();
	
	public static Hashtable<String, OmgConfigData> adCache = 
		new Hashtable<String, OmgConfigData>();
	
    private int adType;
    private int width;
    private int height;
    private ViewGroup view;
    private ViewGroup customView = null;
    private boolean manualRefresh;
    /**
     * Starts at 1 rather than 0.
     */
    private int adps = 1;
    
    private int pngSize;
    private String appid;
    
    private int adSize;
    
    /**
     * True selects the Ram, Rom and Service sources from the sources package in RefreshConfigTask;
     * false selects those from the refresh package.
     */
    private boolean expressMode;
    
    public boolean isExpressMode() {
		return expressMode;
	}

	public void setExpressMode(boolean expressMode) {
		this.expressMode = expressMode;
	}

	private boolean rotateDefinedAd = false;
    
	/**
	 * When AudienceSender finds one, this is the lowercased short name from geocoding, e.g. "cn";
	 * otherwise it is whatever was set elsewhere.
	 */
	private String countryCode;
	/**
	 * Form "region,city", e.g. "Zhejiang,Hangzhou", as built by AudienceSender.
	 */
	private String cityName;
	/**
	 * Form "latitude,longitude", e.g. "30.25,120.16", and it is sent unencoded in the audience
	 * URL.
	 */
	private String latitudeAndlongitude;

	
	private boolean sendDataed = false;
	
	private Location mogoLocation;
	
    
    public int getAdSize() {
		return adSize;
	}

	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ViewGroup getView() {
        return view;
    }

    public void setView(ViewGroup view) {
        this.view = view;
    }

    public int getPngSize() {
        return pngSize;
    }

    public void setPngSize(int pngSize) {
        this.pngSize = pngSize;
    }

    public boolean isManualRefresh() {
        return manualRefresh;
    }

    public void setManualRefresh(boolean manualRefresh) {
        this.manualRefresh = manualRefresh;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public boolean isRotate_DEFINED_AD() {
        return rotateDefinedAd;
    }

    public void setRotate_DEFINED_AD(boolean rotateDefinedAd) {
        this.rotateDefinedAd = rotateDefinedAd;
    }

    public ViewGroup getCustomView() {
        return customView;
    }

    public void setCustomView(ViewGroup customView) {
        this.customView = customView;
    }

    public int getAdps() {
        return adps;
    }

    public void setAdps(int adps) {
        this.adps = adps;
    }

	public boolean isSendDataed() {
		return sendDataed;
	}

	public void setSendDataed(boolean sendDataed) {
		this.sendDataed = sendDataed;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Location getMogoLocation() {
		return mogoLocation;
	}

	public void setMogoLocation(Location mogoLocation) {
		this.mogoLocation = mogoLocation;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLatitudeAndlongitude() {
		return latitudeAndlongitude;
	}

	public void setLatitudeAndlongitude(String latitudeAndlongitude) {
		this.latitudeAndlongitude = latitudeAndlongitude;
	}   
}
