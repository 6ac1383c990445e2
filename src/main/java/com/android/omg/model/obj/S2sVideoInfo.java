/*
 * Holds the three values of the video element as S2sEntity.parse reads them; the fields are final
 * and set only in the constructor. It implements Serializable, so it can go into a Bundle or
 * Intent extra.
 */
package com.android.omg.model.obj;

import java.io.Serializable;

/**
 * 插屏视频广告：视频地址、是否可以关闭、缓存文件的扩展名(为空时不缓存)
 */
public class S2sVideoInfo implements Serializable {

	private final String videoUrl;
	private final int videoClosable;
	private final String videoExt;

	public S2sVideoInfo(String videoUrl, int videoClosable, String videoExt) {
		this.videoUrl = videoUrl;
		this.videoClosable = videoClosable;
		this.videoExt = videoExt;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public int getVideoClosable() {
		return videoClosable;
	}

	public String getVideoExt() {
		return videoExt;
	}
}
