/*
 * Holds the constants whose names are the literal MRAID words the page uses, so name() and valueOf
 * convert between them and page strings. DEFAULT is uppercase because default is a reserved Java
 * keyword, and close positions use underscores because a hyphen cannot appear in an identifier.
 */
package com.android.omg.ycm.android.ads.util;

/**
 * MRAID的名称，常量名即页面中使用的名称(状态为小写，关闭按钮位置的_为-)
 */
public final class EnumUtil {

	public enum STATES { loading, DEFAULT, expanded, resized, hidden }

	public enum PLACEMENT_TYPES { inline, interstitial }

	public enum FEATURES { sms, tel, calendar, storePicture, inlineVideo }

	public enum EVENTS { ready, error, stateChange, viewableChange, sizeChange, calendarAddedEvent, pictureAdded }

	public enum FORCE_ORIENTATION_PROPERTIES { portrait, landscape, none }

	/**
	 * AdMessageHandler.resize converts a page position string through MraidInterface and then
	 * chooses the close button's gravity from its top/bottom prefix and left/right suffix.
	 */
	public enum RESIZE_CUSTOM_CLOSE_POSITION { top_left, top_center, top_right, center, bottom_left, bottom_center, bottom_right }

	public enum CALENDAR_EVENT_PARAMETERS { description, location, summary, start, end }

	public enum EXPAND_PROPERTIES { width, height, useCustomClose }

	public enum ORIENTATION_PROPERTIES { allowOrientationChange, forceOrientation }

	public enum RESIZE_PROPERTIES { width, height, offsetX, offsetY, customClosePosition, allowOffscreen }
}
