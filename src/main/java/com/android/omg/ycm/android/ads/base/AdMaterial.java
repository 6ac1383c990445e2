/*
 * Serializable description of one ad creative. Its path, URL, size, type, layout, target URL and
 * HTML content are stored as Strings, and two boolean flags complete it. It has no logic beyond
 * getters and setters, so any parsing, such as turning cWidth into a number, is left to callers.
 */
package com.android.omg.ycm.android.ads.base;

import java.io.Serializable;

public class AdMaterial implements Serializable {

    private String  cPath;

    private String  cUrl;

    /**
     * Height and width are text, so a missing size is null and not zero.
     */
    private String  cHeight;

    private String  cWidth;

    private String  cType;

    private String  cLayout;

    private String  cTargetUrl;

    /**
     * Stored as given, with no length limit or checks.
     */
    private String  cHtmlData;

    /**
     * False unless setIsMraid(true) is called.
     */
    private boolean isMraid = false;

    /**
     * True by default, so a material is treated as trans until setTrans(false) is called.
     */
    private boolean isTrans = true;

    public String getcHeight() {
        return cHeight;
    }

    public String getcHtmlData() {
        return cHtmlData;
    }

    public String getcLayout() {
        return cLayout;
    }

    public String getcPath() {
        return cPath;
    }

    public String getcTargetUrl() {
        return cTargetUrl;
    }

    public String getcType() {
        return cType;
    }

    public String getcUrl() {
        return cUrl;
    }

    public String getcWidth() {
        return cWidth;
    }

    public boolean isMraid() {
        return isMraid;
    }

    public boolean isTrans() {
        return isTrans;
    }

    /**
     * The setter is named setIsMraid while the getter is isMraid, so tools that pair accessors by
     * name may not link them.
     */
    public void setIsMraid(boolean ice) {
        this.isMraid = ice;
    }

    public void setTrans(boolean bool) {
        this.isTrans = bool;
    }

    public void setcHeight(String cHeight) {
        this.cHeight = cHeight;
    }

    public void setcHtmlData(String cHtmlData) {
        this.cHtmlData = cHtmlData;
    }

    public void setcLayout(String cLayout) {
        this.cLayout = cLayout;
    }

    public void setcPath(String cPath) {
        this.cPath = cPath;
    }

    public void setcTargetUrl(String cTargetUrl) {
        this.cTargetUrl = cTargetUrl;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public void setcWidth(String cWidth) {
        this.cWidth = cWidth;
    }
}
