/*
 * Gives static access to three preference stores opened once in the static initializer, and to the
 * server-sent ConfigEntity. That entity is kept in memory and also persisted as JSON under one
 * key. getConfig reads the JSON back lazily and saveConfig replaces both copies. getShareUrl and
 * getShareContent build share text from that config, falling back to built-in defaults.
 * AppContext.onCreate must have run before this class is first used, because the initializer opens
 * the stores with AppContext.getInstance().
 */
package com.zenvolio.app;

import android.content.Context;

import com.zenvolio.android.DeviceInfo;
import com.zenvolio.android.JsonUtil;
import com.zenvolio.android.Preferences;
import com.zenvolio.android.ResourceUtil;
import com.zenvolio.app.entity.ConfigEntity;
import com.zenvolio.app.helper.Logger;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.StringUtil;

public final class AppShareContent {
   
    private static Context context = null;
      
 
     
    /** 
     * 存储和程序版本无关的配置信息
     * */
    private static Preferences appConfig = null;
    
    public static Preferences getAppConfig() {
        return appConfig;
    }
    
    /**
     * 和程序版本相关的信息
     * */
    private static Preferences versionConfig = null;
 
    /**
     * 服务器端返回的配置信息
     * */
    private static Preferences serverConfig = null;

    /**
     * 保存配置数据
     */
    public static void saveConfig(ConfigEntity cfg) {
        try {
            // The in-memory copy is set before serializing, so it changes even if writing the JSON
            // fails.
            config = cfg;
            serverConfig.putString("CONFIG_FROM_SERVER", JsonUtil.toJson(cfg));
        } catch (Exception ex) {
            Logger.logException(ex);
            ex.printStackTrace();
        }
    }
    private static ConfigEntity config = null;
    /**
     * 返回配置数据
     * */
    public static ConfigEntity getConfig() {
        try {
            // Only the first successful call parses storage; later calls return the cached object.
            // With nothing stored the cache stays null and storage is read again on the next call.
            if (config == null) {
                String confData = serverConfig.getString("CONFIG_FROM_SERVER");
                if (!StringUtil.isEmpty(confData)) {
                    config = JsonUtil.fromJson(confData, ConfigEntity.class);
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
            ex.printStackTrace();
        }
        return config;
    }
    
    /**
     * 初始化各配置存储
     * */
    static {
        context = AppContext.getInstance();
        serverConfig = new Preferences(context, "server_config");
        appConfig = new Preferences(context, "app_config");
        // The version code is part of the store name, so each app version gets its own separate
        // store.
        versionConfig = new Preferences(context, "version_config_"
                + DeviceInfo.getVersionCode(context));
    }
    
    /** 分享的网址 */
    public static String getShareUrl() {
        String shareurl = "http://share-site.example";
        try {
            ConfigEntity config = getConfig();
            if (config != null && !StringUtil.isEmpty(config.shareurl)) {
                shareurl = config.shareurl;
            }
        } catch (Exception ex) {
            Logger.logException(ex);
            ex.printStackTrace();
        }
        return shareurl;
    }
    
    /** 分享的内容 */
    public static String getShareContent() {
        String sharecontent = "";
        try {
            String shareurl = getShareUrl();
            ConfigEntity config = getConfig();
            if (config != null && !StringUtil.isEmpty(config.sharetpl)) {
                sharecontent = config.sharetpl;
            }else{
                sharecontent =ResourceUtil.getString(context, R.string.share_content);
            }
            // Every literal {shareurl} placeholder in the template, whether from the server or the
            // string resource, is replaced with the URL from getShareUrl.
            sharecontent = sharecontent.replaceAll("\\{shareurl\\}", shareurl);
        } catch (Exception ex) {
            Logger.logException(ex);
            ex.printStackTrace();
        }
        return sharecontent;
    }
    
}
