/*
 * Mutable holder for one API banner ad, filled one field at a time through setters.
 */
package com.android.omg.model.obj;

/**
 * API横幅广告：文字或图片，点击打开的链接
 */
public class ApiAd {
	/**
	 * Public, with no getter; callers read the field directly.
	 */
	public String id;
	private String text;
	private String img;
	private String linkUrl;
	private String apk;
	private int type;
	private int linkType;

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * The accessor names use Link_Url while the field is named linkUrl.
	 */
	public String getLink_Url() {
		return linkUrl;
	}

	public void setLink_Url(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setLink_Type(int linkType) {
		this.linkType = linkType;
	}
}
