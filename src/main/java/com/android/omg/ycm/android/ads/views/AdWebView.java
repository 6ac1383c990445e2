/*
 * Shows an ad page in a WebView and links it to the SDK in both directions. Calls from the page
 * come in through the "ycm" JavaScript interface and go to AdMessageHandler. Calls out to the page
 * are script strings run with evaluateJavascript. The onYcm* functions receive SDK info, which
 * sensors exist, the readings of the sensors this view registers, and microphone volume levels
 * from a RecordThread. When the view is attached, an orientation listener runs, and on an
 * orientation change MRAID pages get new screen sizes. Detaching stops that listener, the sensors
 * and the recording.
 */
package com.android.omg.ycm.android.ads.views;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import com.android.omg.ycm.android.ads.base.RecordThread;
import com.android.omg.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.android.omg.ycm.android.ads.listener.AdOrientationChangeListener;
import com.android.omg.ycm.android.ads.listener.AdWebOldSdkListener;
import com.android.omg.ycm.android.ads.listener.JavascriptInterface;
import com.android.omg.ycm.android.ads.listener.MraidInterface;
import com.android.omg.ycm.android.ads.listener.OnActionListener;
import com.android.omg.ycm.android.ads.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告的WebView：页面通过window.ycm调用SDK(旧版SDK和MRAID)，SDK通过MRAID脚本和onYcm*函数通知页面，
 * 传感器和"吹气"的数据也推给页面
 */
public class AdWebView extends android.webkit.WebView {

	Context context;
	DisplayMetrics metrics;
	MraidInterface mraidInterface;
	/** 页面带有MRAID脚本 */
	boolean supportMraid = false;
	/**
	 * Defaults to inline; ItstDialog switches it to interstitial right after construction.
	 */
	EnumUtil.PLACEMENT_TYPES adPlacementType = EnumUtil.PLACEMENT_TYPES.inline;
	String expandWidth, expandHeight, expandUseCustomClose;
	boolean isLoaded = false;
	int lastOrientation;
	/**
	 * mAdWebLoadedListener is set through the setter or directly by ItstDialog.
	 */
	AdWebViewLoadedListener mAdWebLoadedListener, otherWebLoadedListener;
	/** 方向变化时通知(展开的对话框) */
	AdOrientationChangeListener orientationChangeListener;
	/** 执行页面的MRAID命令 */
	final AdMessageHandler messageHandler;
	/** 用loadContent加载的页面 */
	String html;

	/**
	 * A 3x3 rotation matrix, stored row by row in 9 floats.
	 */
	float[] rotationMatrix = new float[9];
	/**
	 * Three floats per sensor, one per axis.
	 */
	float[] accelerometer_values = new float[3], gyroscope_values = new float[3], linear_acceleration_values = new float[3],
			magnetic_field_values = new float[3], orientation_values = new float[3];
	float pressure_value, proximity_value, temp_value;
	int magneticLevel, proximityLevel;
	/**
	 * Lock objects for the magnetic and proximity readings.
	 */
	final Object magneticObject = new Object(), proximityObject = new Object();
	boolean motionSensorSupport, orientationSensorSupport, magneticSensorSupport, proximitySensorSupport,
			atmPressureSensorSupport, temperatureSensorSupport;

	/** 页面接收数据的函数：没有定义时不调用 */
	String devicemotionJs = "window.onYcmDeviceMotion&&onYcmDeviceMotion(%s,%s,%s,%s,%s,%s,%s,%s,%s);";
	String deviceorientationJs = "window.onYcmDeviceOrientation&&onYcmDeviceOrientation(%s,%s,%s);";
	String devicemagneticfieldJs = "window.onYcmMagneticField&&onYcmMagneticField(%s,%s,%s,%s);";
	String deviceproximityJs = "window.onYcmProximity&&onYcmProximity(%s);";
	String atmpressureJs = "window.onYcmPressure&&onYcmPressure(%s);";
	String temperatureJs = "window.onYcmTemperature&&onYcmTemperature(%s,%s,%s);";

	/**
	 * Registered with the page as window.ycm in the constructor.
	 */
	private final JavascriptInterface jsInterface;
	private final WebViewOrientationListener orientationListener;
	/**
	 * Every listener that register() actually attached, so closeSensor can unregister exactly
	 * those.
	 */
	private final List<SensorEventListener> sensorListeners = new ArrayList<SensorEventListener>();
	/**
	 * Null whenever no recording is running.
	 */
	private RecordThread recordThread = null;

	/**
	 * mraidInterface and messageHandler are built before jsInterface because jsInterface forwards
	 * page calls to messageHandler. The orientation listener is only created here and is enabled
	 * later, when the view is attached.
	 */
	public AdWebView(Context context) {
		super(context);
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
		lastOrientation = context.getResources().getConfiguration().orientation;
		getSettings().setJavaScriptEnabled(true);
		mraidInterface = new MraidInterface(context, this);
		messageHandler = new AdMessageHandler(context, this);
		jsInterface = new JavascriptInterface(context, messageHandler);
		addJavascriptInterface(jsInterface, "ycm");
		setWebViewClient(new AdWebViewClient(this));
		setWebChromeClient(new AdWebChromeClient(this));
		orientationListener = new WebViewOrientationListener(this, context);
	}

	/** 加载广告页面；mraid为true时页面带有MRAID脚本 */
	public void loadContent(String content, boolean mraid) {
		html = content;
		supportMraid = mraid;
		// With a null base URL, the HTML string is loaded directly as UTF-8 text/html.
		loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

	public void injectJavaScript(String script) {
		// The script's result is discarded; evaluateJavascript must run on the UI thread.
		evaluateJavascript(script, null);
	}

	/**
	 * Drops the script when the matching sensor was not registered.
	 */
	void loadSensorJS(boolean supported, String script) {
		if (supported) {
			injectJavaScript(script);
		}
	}

	public MraidInterface getMraidInterface() {
		return mraidInterface;
	}

	public JavascriptInterface getJavascriptInterface() {
		return jsInterface;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		jsInterface.setAdWebOldSdkListener(listener);
	}

	public void setOnActionListener(OnActionListener listener) {
		jsInterface.setOnActionListener(listener);
	}

	/** 页面第一次加载完成的监听 */
	public void setAdWebViewLoadedListener(AdWebViewLoadedListener listener) {
		mAdWebLoadedListener = listener;
	}

	/** 展开和调整大小的开始与恢复的监听 */
	public void setAdBannerLaunchListener(AdBannerLaunchListener listener) {
		messageHandler.bannerLaunch = listener;
	}

	/** 页面在默认状态下关闭(mraid.close)：返回true时不隐藏 */
	protected boolean onDefaultClose() {
		return false;
	}

	/** 屏幕方向变化：告诉页面新的屏幕尺寸 */
	void onOrientationChange(int orientation) {
		// Only MRAID pages get size updates: screen and max size are both the full display in
		// pixels, and the size-change event carries the view's current size.
		if (supportMraid) {
			mraidInterface.setScreenSize(metrics.widthPixels, metrics.heightPixels);
			mraidInterface.setMaxSize(metrics.widthPixels, metrics.heightPixels);
			mraidInterface.fireSizeChangeEvent(getWidth(), getHeight());
		}
		if (orientationChangeListener != null) {
			orientationChangeListener.onOrientationChanged(orientation);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Orientation tracking is tied to attachment, so a detached view gets no callbacks.
		orientationListener.enable();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the orientation listener, sensors and recording before the view leaves the window,
		// so none of them keep pushing script into a detached view.
		orientationListener.disable();
		closeSensor();
		endblow();
		super.onDetachedFromWindow();
	}

	/** 告诉页面SDK和设备的信息 */
	public void loadSdkInfo() {
		// Width and height are display pixels; the package name, OS release and model are pasted
		// into quoted JavaScript strings.
		injectJavaScript("window.onYcmSdkInfo&&onYcmSdkInfo({sdk:\"1.5.0\",pk:\"" + context.getPackageName()
				+ "\",os:\"android " + Build.VERSION.RELEASE + "\",model:\"" + Build.MODEL + "\",width:" + metrics.widthPixels
				+ ",height:" + metrics.heightPixels + "});");
	}

	/** 告诉页面有哪些传感器 */
	public void loadSupportSensor() {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Motion is reported from linear acceleration alone, though openSensor also counts the
		// gyroscope for motion; record is reported as true on every device.
		injectJavaScript("window.onYcmSupports&&onYcmSupports({motion:" + has(manager, Sensor.TYPE_LINEAR_ACCELERATION)
				+ ",orientation:" + has(manager, Sensor.TYPE_ACCELEROMETER) + ",magnetic:" + has(manager, Sensor.TYPE_MAGNETIC_FIELD)
				+ ",proximity:" + has(manager, Sensor.TYPE_PROXIMITY) + ",pressure:" + has(manager, Sensor.TYPE_PRESSURE)
				+ ",temperature:" + has(manager, Sensor.TYPE_AMBIENT_TEMPERATURE) + ",record:true});");
	}

	/** "吹气"的音量等级 */
	public void loadRecord(String level) {
		injectJavaScript("window.onYcmRecord&&onYcmRecord(" + level + ");");
	}

	private static boolean has(SensorManager manager, int type) {
		// A null manager reports every sensor as missing.
		return manager != null && manager.getDefaultSensor(type) != null;
	}

	/**
	 * Adds the listener to sensorListeners only when a default sensor of that type exists, and
	 * returns whether it did, at UI update rate.
	 */
	private boolean register(SensorManager manager, int type, SensorEventListener listener) {
		Sensor sensor = manager.getDefaultSensor(type);
		if (sensor != null) {
			manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
			sensorListeners.add(listener);
		}
		return sensor != null;
	}

	/** 注册传感器，数据推给页面 */
	public void openSensor() {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Clears earlier registrations first, so calling openSensor twice does not attach
		// listeners twice.
		closeSensor();
		// The non-short-circuit | registers the gyroscope even when linear acceleration succeeds;
		// motion counts as supported if either one registered.
		motionSensorSupport = register(manager, Sensor.TYPE_LINEAR_ACCELERATION, new MotionSensorListener(this))
				| register(manager, Sensor.TYPE_GYROSCOPE, new GyroscopeSensorListener(this));
		orientationSensorSupport = register(manager, Sensor.TYPE_ACCELEROMETER, new OrientationSensorListener(this));
		magneticSensorSupport = register(manager, Sensor.TYPE_MAGNETIC_FIELD, new MagneticSensorListener(this));
		proximitySensorSupport = register(manager, Sensor.TYPE_PROXIMITY, new ProximitySensorListener(this));
		atmPressureSensorSupport = register(manager, Sensor.TYPE_PRESSURE, new PressureSensorListener(this));
		temperatureSensorSupport = register(manager, Sensor.TYPE_AMBIENT_TEMPERATURE, new TemperatureSensorListener(this));
	}

	public void closeSensor() {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		for (SensorEventListener listener : sensorListeners) {
			manager.unregisterListener(listener);
		}
		// Emptying the list makes a second closeSensor call do nothing.
		sensorListeners.clear();
	}

	/** 开始读取麦克风的音量，推给页面 */
	public void startblow() {
		// Stops any running recording first, so at most one RecordThread feeds the page.
		endblow();
		// The handler runs on the main looper, so loadRecord calls evaluateJavascript on the UI
		// thread; msg.what carries the level, for example what=42 becomes onYcmRecord(42).
		recordThread = new RecordThread(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				loadRecord(String.valueOf(msg.what));
			}
		});
		recordThread.start();
	}

	public void endblow() {
		if (recordThread != null) {
			recordThread.stopBlow();
			recordThread = null;
		}
	}
}
