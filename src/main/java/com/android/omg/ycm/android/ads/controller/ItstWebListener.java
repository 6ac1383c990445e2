/*
 * Carries commands sent from the ad's web page into AdItstController: tracking codes, clicks,
 * sensor and blow controls on the open dialog, bookmarks, and opening video, web or system URLs.
 * Arguments arrive as strings; some are URL-encoded in UTF-8 and one is JSON, and they are decoded
 * here before use. Dialog commands act only while the controller's dialog exists and is showing,
 * so any that arrive after it closes are dropped.
 */
package com.android.omg.ycm.android.ads.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.omg.adview.OmgWebView;
import com.android.omg.ycm.android.ads.listener.AdWebOldSdkListener;
import com.android.omg.ycm.android.ads.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class ItstWebListener implements AdWebOldSdkListener {
    private AdItstController controller;

    ItstWebListener(AdItstController controller) {
        this.controller = controller;
    }

    public final void actevt(String eid) {
        try {
            // The page sends the code as text, e.g. "66" becomes track(66); non-numeric text is
            // only logged.
            this.controller.track(Integer.valueOf(eid));
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }

    }

    public final void adClick(String scheme) {
        try {
            // A non-empty argument is URL-decoded, e.g. "a%20b" becomes "a b"; an empty or null
            // argument, or one with malformed escapes, falls back to the ad data's click URL.
            if (scheme != null && scheme.length() > 0) {
                String schemet = URLDecoder.decode(scheme, "utf-8");
                this.controller.onClickItst(schemet);
            } else {
                this.controller.onClickItst(this.controller.mData.getClickUrl());
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            this.controller.onClickItst(this.controller.mData.getClickUrl());
        }
    }

    public final void share(String description) {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.onShareClicked();
        }
    }

    public final void closeweb(String description) {
        // The browser view is static on AdBaseController, so this closes whichever one is open and
        // clears the reference so it is not finished twice.
        if (AdBaseController.browserView != null) {
            AdBaseController.browserView.finish();
            AdBaseController.browserView = null;
        }
    }

    public final void supports() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.loadSupportSensor();
        }
    }

    public final void loadsdkinfo(String description) {
        // Unlike the other dialog commands, this also requires ad data to be present.
        if (this.controller.dialog != null && this.controller.dialog.isShowing()
            && this.controller.mData != null) {
            this.controller.dialog.loadSdkInfo();
        }
    }

    public final void startblow() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.startblow();
        }
    }

    public final void endblow() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.endblow();
        }
    }

    public final void closesensor() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.closeSensor();
        }
    }

    public final void opensensor() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.openSensor();
        }
    }

    public final void addcalendar(String description) {}

    public final void addpicture(String description) {}

    public final void addbookmark(String description) {
        this.controller.addBookmark(description);
    }

    public final void setShareContent(String url) {}

    public final void openvideo(String data) {
        // Decoded and offered to any app that views video/mp4; an empty string does nothing, and
        // any failure, including no app to handle it, is only logged.
        if (data.length() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse(URLDecoder.decode(data, "utf-8")), "video/mp4");
                this.controller.mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.addErrorLog("播放video错误");
            }
        }
    }

    public final void openweb(String data) {
        try {
            // Hands the landing-page listener and ad data to OmgWebView through static setters
            // before launching it; unlike the launch in onClickVideo, this one sets isopenweb and
            // passes no download track.
            OmgWebView.setLandingPageListener(this.controller.onLandingPageListener);
            OmgWebView.setAdEntity(this.controller.mData);
            Intent intent = new Intent();
            intent.putExtra("isIxriLix", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isopenweb", true);
            // mAdMaterial must be set; otherwise this throws into the fallback below.
            bundle.putBoolean("istransparent", this.controller.mAdMaterial.isTrans());
            bundle.putString("browserurl", URLDecoder.decode(data.toString(), "utf-8"));
            intent.putExtras(bundle);
            intent.setClass(this.controller.mContext, OmgWebView.class);
            this.controller.mContext.startActivity(intent);
        } catch (Exception e) {
            // The fallback opens the raw, undecoded string with the system viewer.
            LogUtil.addErrorLog("网页地址错误");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data));
            this.controller.mContext.startActivity(intent);
        }
    }

    public final void openbysystem(String data) {
        try {
            // Expects JSON with a "url" field, e.g. {"url": "..."}; malformed JSON or a missing
            // field throws JSONException, which is printed, and nothing opens.
            JSONObject jsonObj = new JSONObject(data);
            String url = jsonObj.getString("url");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.controller.mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
