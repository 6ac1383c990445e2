/*
 * Bridges native ad state to the mraid object in an AdWebView. Each instance method builds a short
 * JavaScript call string and hands it to the view's injectJavaScript, first converting pixel
 * geometry to MRAID points with the view's scale. Static helpers turn the EnumUtil enums into the
 * names placed in those scripts, and parse names back, falling back to a default when nothing
 * matches. State and placement type are also kept in fields behind the instance lock, so native
 * code can read them without asking the page. Free-form strings pass through escapeJsString before
 * entering a script literal.
 */
package com.android.omg.ycm.android.ads.listener;

import android.content.Context;

import com.android.omg.ycm.android.ads.util.EnumUtil;
import com.android.omg.ycm.android.ads.util.Utils;
import com.android.omg.ycm.android.ads.views.AdWebView;
import com.android.omg.ycm.android.ads.views.DeviceFeatures;

import java.util.Locale;

public final class MraidInterface {
	private final Context context;
	private final AdWebView webView;
	/**
	 * Null until setDeviceFeatures runs; getDeviceFeatures returns this field, so it returns null
	 * before that call.
	 */
	private DeviceFeatures deviceFeatures;
	/**
	 * Mirrors the last state passed to setState and starts as loading; it is only read and written
	 * under the instance lock.
	 */
	private EnumUtil.STATES adState;
	private EnumUtil.PLACEMENT_TYPES adPlacementType;
	
	public static final String MRAID_ERROR_ACTION_CLOSE = "close";
	public static final String MRAID_ERROR_ACTION_CREATE_EVENT = "createCalendarEvent";
	public static final String MRAID_ERROR_ACTION_EXPAND = "expand";
	public static final String MRAID_ERROR_ACTION_HIDE = "hide";
	public static final String MRAID_ERROR_ACTION_OPEN = "open";
	public static final String MRAID_ERROR_ACTION_PLAYVIDEO = "playVideo";
	public static final String MRAID_ERROR_ACTION_RESIZE = "resize";
	public static final String MRAID_ERROR_ACTION_SET_ORIENTATION_PROPERTIES = "setOrientationProperties";
	
	/**
	 * Compares value case-sensitively against each constant's hyphenated name from
	 * get_resize_custom_close_position_name, so a constant printing as top_right is found by
	 * "top-right" but not by "top_right" or "TOP-RIGHT". Null or unmatched input yields top_right
	 * rather than null.
	 */
	public static EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION get_RESIZE_CUSTOM_CLOSE_POSITION_by_name(String value) {
		if (value != null) {
			for (EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION item : EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.values()) {
				if (MraidInterface.get_resize_custom_close_position_name(item).equals(value)) {
					return item;
				}
			}
		}
		return EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.top_right;
	}
	
	public static String get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS e) {
		return e.toString();
	}
	
	public static String get_events_name(EnumUtil.EVENTS e) {
		return e.toString();
	}
	
	public static String get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES e) {
		return e.toString();
	}
	
	public static String get_features_name(EnumUtil.FEATURES e) {
		return e.toString();
	}
	
	/**
	 * Unlike the resize lookup, this comparison ignores case, so "PORTRAIT" and "portrait" find
	 * the same constant; null or unknown names give none.
	 */
	public static EnumUtil.FORCE_ORIENTATION_PROPERTIES get_force_orientation_properties__by_name(String value) {
		if (value != null) {
			for (EnumUtil.FORCE_ORIENTATION_PROPERTIES item : EnumUtil.FORCE_ORIENTATION_PROPERTIES.values()) {
				if (get_force_orientation_properties_name(item).equalsIgnoreCase(value)) {
					return item;
				}
			}
		}
		return EnumUtil.FORCE_ORIENTATION_PROPERTIES.none;
	}
	
	public static String get_force_orientation_properties_name(EnumUtil.FORCE_ORIENTATION_PROPERTIES e) {
		return e.toString();
	}
	
	public static String get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES e) {
		return e.toString();
	}
	
	public static String get_placement_types_name(EnumUtil.PLACEMENT_TYPES e) {
		return e.toString();
	}
	
	/**
	 * Every underscore becomes a hyphen; the reverse lookup in
	 * get_RESIZE_CUSTOM_CLOSE_POSITION_by_name matches against exactly this form.
	 */
	public static String get_resize_custom_close_position_name(EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION e) {
		return e.toString().replace("_", "-");
	}
	
	public static String get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES e) {
		return e.toString();
	}
	
	/**
	 * Lowercases with the device's default locale, so the text sent to the page follows that
	 * locale's case rules.
	 */
	public static String get_states_name(EnumUtil.STATES e) {
		Locale locale = Locale.getDefault();
		return e.toString().toLowerCase(locale);
	}
	
	private static String escapeJsString(String value) {
		// String.valueOf turns a null argument into the four characters null, so this method does
		// not throw on null and the page receives that text.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default:
				if (ch < 0x20 || ch == '<' || ch == '>' || ch == 0x2028 || ch == 0x2029) {
					sb.append(String.format(Locale.US, "\\u%04x", (int) ch));
				} else {
					sb.append(ch);
				}
			}
		}
		return sb.toString();
	}
	
	private void setStateInternal(EnumUtil.STATES state) {
		synchronized(this) {
			this.adState = state;
		}
	}
	
	public MraidInterface(Context c, AdWebView webView) {
		this.webView = webView;
		this.context = c;
		this.adState = EnumUtil.STATES.loading;
		this.adPlacementType = EnumUtil.PLACEMENT_TYPES.inline;
	}
	
	public final void close() {
		String script = "mraid.close();";
		webView.injectJavaScript(script);
	}
	public final void fireCalendarAddedEvent(Boolean success) {
		MraidInterface.get_events_name(EnumUtil.EVENTS.calendarAddedEvent);
		// The flag reaches the page as a quoted string such as "true"; a null success throws
		// NullPointerException before anything is injected.
		String script = "mraid.fireCalendarAddedEvent(\"" + success.toString() + "\");";
		webView.injectJavaScript(script);
	}
	public final void fireErrorEvent(String message, String action) {
		// Both arguments are escaped because they can carry arbitrary text such as exception
		// messages.
		String script = "mraid.fireErrorEvent(\"" + escapeJsString(message) + "\",\"" + escapeJsString(action) + "\");";
		webView.injectJavaScript(script);
	}
	public final void firePictureAddedEvent(Boolean success) {
		MraidInterface.get_events_name(EnumUtil.EVENTS.pictureAdded);
		String script = "mraid.firePictureAdded(\"" + success.toString() + "\");";
		webView.injectJavaScript(script);
	}
	public final void fireReadyEvent() {
		String script = "mraid.fireReadyEvent(\"\");";
		webView.injectJavaScript(script);
	}
	public final void fireSizeChangeEvent(int width, int height) {
		// The int cast drops any fractional part of the converted value, so a conversion result of
		// 159.7 is sent as 159.
		int mraidWidth  = (int) Utils.devicePixelToMraidPoint(width, webView.getScale());
		int mraidHeight = (int) Utils.devicePixelToMraidPoint(height, webView.getScale());			
		String script = "mraid.fireSizeChangeEvent(" + mraidWidth + ", " + mraidHeight + ");";
		webView.injectJavaScript(script);
	}
	public final void fireStateChangeEvent(EnumUtil.STATES state) {
		String stateName = MraidInterface.get_states_name(state);
		String script = "mraid.fireStateChangeEvent(\"" + stateName + "\");";
		webView.injectJavaScript(script);
	}	
	public final void fireViewableChangeEvent(boolean viewable) {
		// The boolean is concatenated bare, giving mraid.fireViewableChangeEvent(true);
		// setViewable sends its flag quoted instead.
		String script = "mraid.fireViewableChangeEvent(" + viewable + ");";
		webView.injectJavaScript(script);
	}
	public final synchronized DeviceFeatures getDeviceFeatures() {
		return deviceFeatures;
	}
	
	public final EnumUtil.PLACEMENT_TYPES getPlacementType() {
		synchronized(this) {
			return this.adPlacementType;
		}
	}
	
	public final EnumUtil.STATES getState() {
		synchronized(this) {
			return this.adState;
		}
	}	
	
	/**
	 * Values are converted and truncated as in fireSizeChangeEvent, but here the four numbers go
	 * out as single-quoted strings, for example mraid.setCurrentPosition('0','50','320','50').
	 */
	public final synchronized void setCurrentPosition(int x, int y, int width, int height) {
		int mraidX = (int)Utils.devicePixelToMraidPoint(x, webView.getScale());
		int mraidY = (int)Utils.devicePixelToMraidPoint(y, webView.getScale());
		int mraidWidth = (int)Utils.devicePixelToMraidPoint(width, webView.getScale());
		int mraidHeight = (int)Utils.devicePixelToMraidPoint(height, webView.getScale());
		
		String script = "mraid.setCurrentPosition('" + mraidX + "','" + mraidY + "','" + mraidWidth + "','" + mraidHeight + "');";
		webView.injectJavaScript(script);
	}
	
	public final synchronized void setDefaultExpandProperties(int width, int height, String url) {
		int mraidWidth = (int)Utils.devicePixelToMraidPoint(width, webView.getScale());
		int mraidHeight = (int)Utils.devicePixelToMraidPoint(height, webView.getScale());
			
		String script = "mraid.setDefaultExpandProperties('" + mraidWidth + "','" + mraidHeight + "','" + escapeJsString(url) + "');";
		webView.injectJavaScript(script);
	}	

	public final synchronized void setDefaultPosition(int x, int y, int width, int height) {
		int mraidX = (int)Utils.devicePixelToMraidPoint(x, webView.getScale());
		int mraidY = (int)Utils.devicePixelToMraidPoint(y, webView.getScale());
		int mraidWidth = (int)Utils.devicePixelToMraidPoint(width, webView.getScale());
		int mraidHeight = (int)Utils.devicePixelToMraidPoint(height, webView.getScale());		
		String script = "mraid.setDefaultPosition('" + mraidX + "','" + mraidY + "','" + mraidWidth + "','" + mraidHeight + "');";		
		webView.injectJavaScript(script);
	}
	
	public final synchronized void setDefaultVP() {
		String script = "mraid.setDefaultVP();";
		webView.injectJavaScript(script);
	}
	
	/**
	 * Each call builds a fresh DeviceFeatures from the stored context and replaces the cached one.
	 * It then injects one mraid.setSupports call per FEATURES constant.
	 */
	public final synchronized void setDeviceFeatures() {
		deviceFeatures = new DeviceFeatures(context);
		String features;
		String script;
		for (EnumUtil.FEATURES item : EnumUtil.FEATURES.values()) {
			features = MraidInterface.get_features_name(item);
			script = "mraid.setSupports(\""+ features +"\", "+ deviceFeatures.isSupported(item) +");";
			webView.injectJavaScript(script);
		}
	}
	
	public final synchronized void setMaxSize(int width, int height) {
		int mraidWidth  = (int)Utils.devicePixelToMraidPoint(width, webView.getScale());
		int mraidHeight = (int)Utils.devicePixelToMraidPoint(height, webView.getScale());
		
		String script = "mraid.setMaxSize('" + mraidWidth + "','" + mraidHeight + "');";
		webView.injectJavaScript(script);
	}
	
	/**
	 * The field update and the injection share one lock, so two concurrent calls store and inject
	 * in the same order.
	 */
	public final void setPlacementType(EnumUtil.PLACEMENT_TYPES placement) {
		synchronized(this) {
			this.adPlacementType = placement;
			String placementName = MraidInterface.get_placement_types_name(placement);
			String script = "mraid.setPlacementType(\"" + placementName + "\");";
			webView.injectJavaScript(script);
		}
		
	}
	
	public final synchronized void setScreenSize(int width, int height) {			
		int mraidWidth  = (int)Utils.devicePixelToMraidPoint(width, webView.getScale());
		int mraidHeight = (int)Utils.devicePixelToMraidPoint(height, webView.getScale());			
		String script = "mraid.setScreenSize('" + mraidWidth + "','" + mraidHeight + "');";
		webView.injectJavaScript(script);
	}
	
	/**
	 * Not synchronized as a whole: the script is injected first and the field is updated
	 * afterwards under the lock, so getState can briefly return the previous state after the page
	 * has been sent the new one.
	 */
	public final void setState(EnumUtil.STATES state) {
		String stateName = MraidInterface.get_states_name(state);
		String script = "mraid.setState(\"" + stateName + "\");";
		webView.injectJavaScript(script);
		setStateInternal(state);
	}
	
	public final void setViewable(Boolean isViewable) {
		String viewable = isViewable.toString();
		// Sends the flag as a quoted string such as "false", unlike fireViewableChangeEvent; a
		// null isViewable throws NullPointerException.
		String script = "mraid.setViewable(\"" + viewable + "\");";
		webView.injectJavaScript(script);
	}
}
