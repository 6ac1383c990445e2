/*
 * Picks random background colors and avatars for the UI and tells color backgrounds from image
 * urls.
 */
package com.zenvolio.app.helper;

import com.zenvolio.biaobai.R;

import java.util.Random;

/**
 * 随机的背景颜色和头像
 */
public final class ColorPicker {

	/** 白色文字清晰可读的背景色 */
	private static final String[] COLORS = { "#E57373", "#F06292", "#BA68C8", "#7986CB", "#4FC3F7",
			"#4DB6AC", "#81C784", "#FFB74D", "#A1887F", "#90A4AE" };

	/**
	 * Drawable ids for randomAvatar to pick from.
	 */
	private static final int[] AVATARS = { R.drawable.ic_avatar_1, R.drawable.ic_avatar_2,
			R.drawable.ic_avatar_3, R.drawable.ic_avatar_4 };

	/**
	 * One shared Random serves both pickers.
	 */
	private static final Random random = new Random();

	public static String randomColor() {
		return COLORS[random.nextInt(COLORS.length)];
	}

	/** 背景是颜色(不是图片网址) */
	public static boolean isColor(String background) {
		// Only the # prefix is checked; null is not a color.
		return background != null && background.startsWith("#");
	}

	/** 随机头像的drawable id */
	public static int randomAvatar() {
		return AVATARS[random.nextInt(AVATARS.length)];
	}
}
