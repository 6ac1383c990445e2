/*
 * Base class for ad network adapters: each instance wraps one Ration, adds itself to a shared
 * static list, and reports request outcomes to listeners and cores that callers set. A request
 * timer and a staleness timer are scheduled on java.util.Timer threads, and each result, show and
 * close path cancels both before it notifies anyone. For interstitials, a successful
 * sendInterstitialRequestResult reports success and starts the staleness timer, and
 * onStaleDatedTimeOut later marks the adapter stale and tells the interstitial core. The
 * constructor overwrites the static TIMEOUT_TIME and STALE_DATED, so those hold the values of the
 * most recently built adapter. Listeners are nulled after they fire, so each one fires at most
 * once until it is set again.
 */
package com.android.omg.adp;

import android.text.TextUtils;

import com.android.omg.controller.OmgCore;
import com.android.omg.controller.count.AdsCount;
import com.android.omg.controller.listener.OmgCoreListener;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.itl.OmgInterstitialCloseedListener;
import com.android.omg.itl.OmgInterstitialCore;
import com.android.omg.itl.OmgInterstitialCount;
import com.android.omg.itl.OmgInterstitialShowListener;
import com.android.omg.model.obj.Ration;
import com.android.omg.splash.OmgSplashCore;
import com.android.omg.splash.OmgSplashListener;
import com.android.omg.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

public abstract class OmgAdapter {
	/**
	 * Numeric network type ids, compared against a ration's type; the values are neither
	 * contiguous nor declared in order (44 to 48 run backwards), so look them up by value.
	 */
	public final static int NETWORK_TYPE_ADMOB = 1;
	public final static int NETWORK_TYPE_JUMPTAP = 2;
	public final static int NETWORK_TYPE_MEDIALETS = 4;
	public final static int NETWORK_TYPE_LIVERAIL = 5;
	public final static int NETWORK_TYPE_MILLENNIAL = 6;
	public final static int NETWORK_TYPE_GREYSTRIP = 7;
	public final static int NETWORK_TYPE_QUATTRO = 8;
	public final static int NETWORK_TYPE_CUSTOM = 9;
	public final static int NETWORK_TYPE_ADMOGO = 10;
	public final static int NETWORK_TYPE_MOBCLIX = 11;
	public final static int NETWORK_TYPE_MDOTM = 12;
	public final static int NETWORK_TYPE_4THSCREEN = 13;
	public final static int NETWORK_TYPE_ADSENSE = 14;
	public final static int NETWORK_TYPE_DOUBLECLICK = 15;
	public final static int NETWORK_TYPE_GENERIC = 16;
	public final static int NETWORK_TYPE_EVENT = 17;
	public final static int NETWORK_TYPE_INMOBI = 18;
	public final static int NETWORK_TYPE_ZESTADZ = 20;
	public final static int NETWORK_TYPE_IXRILIX = 21;
	public final static int NETWORK_TYPE_WIYUN = 22;
	public final static int NETWORK_TYPE_OWBO = 23;
	public final static int NETWORK_TYPE_YOUMI = 24;
	public final static int NETWORK_TYPE_SMART = 26;
	
	public final static int NETWORK_TYPE_MOGO = 27;
	public final static int NETWORK_TYPE_DOMOB = 29;
	public final static int NETWORK_TYPE_VPON = 30;
	public final static int NETWORK_TYPE_MOBISAGE = 31;
	public final static int NETWORK_TYPE_AIRAD = 32;
	public final static int NETWORK_TYPE_ADWO = 33;
	public final static int NETWORK_TYPE_LSENSE = 34;
	public final static int NETWORK_TYPE_SMAATO = 35;
	public final static int NETWORK_TYPE_APPMEDIA = 36;
	public final static int NETWORK_TYPE_ADMORE = 39;
	public final static int NETWORK_TYPE_IZP = 40;
	public final static int NETWORK_TYPE_ZHIDIAN = 47;
	public final static int NETWORK_TYPE_LMMOB = 46;
	public final static int NETWORK_TYPE_EXCHANGE = 45;
	public final static int NETWORK_TYPE_BAIDU = 44;
	public final static int NETWORK_TYPE_PREMIUMAD = 48;
	
	public final static int NETWORK_TYPE_ALIMAMA = 55;
	
	public final static int NETWORK_TYPE_WEIQIAN = 56;
	
	public final static int NETWORK_TYPE_Midi = 63;
	
	public final static int NETWORK_TYPE_WWWUMENG = 62;
	
	public final static int NETWORK_TYPE_ALLYES = 59;
	public final static int NETWORK_TYPE_ADTOUCH = 28;
	
	public final static int NETWORK_TYPE_MOBWIN = 53;
	public final static int NETWORK_TYPE_MOJIVA = 91;
	
	public final static int NETWORK_TYPE_VUNGLE = 92;
	
	public final static int NETWORK_TYPE_MOBFOX = 90;
	
	public final static int NETWORK_TYPE_FRACTAL = 50;
	
	public final static int NETWORK_TYPE_ADUU = 60;
	
	public final static int NETWORK_TYPE_ADER = 57;
	public final static int NETWORK_TYPE_WINSMEDIA = 52;
	public final static int NETWORK_TYPE_RECOMMENDAD = 54;
	public final static int NETWORK_TYPE_MOMARK = 69;
	public final static int NETWORK_TYPE_JUDIAN = 67;
	
	public final static int NETWORK_TYPE_API = 66;
	
	public final static int NETWORK_TYPE_ADFONIC = 70;
	
	public final static int NETWORK_TYPE_ADSAME = 108;
	
	public final static int NETWORK_TYPE_ADWALKER = 114;
	public final static int NETWORK_TYPE_BEIJINGMOBILE = 115;
	public final static int NETWORK_TYPE_IISENSE = 106;
	
	public final static int NETWORK_TYPE_HAOBAI = 95;
	public final static int NETWORK_TYPE_ADARRIVE = 99;
	public final static int NETWORK_TYPE_OTOMOD = 104;
    public final static int NETWORK_TYPE_GUANGDIANTONG = 107;
    public final static int NETWORK_TYPE_LEADBOLT = 89;
    
    public static final int NETWORK_TYPE_4399YUANCHUANG = 135;
    public static final int NETWORK_TYPE_ZMEDIA = 145;
	
	public final static int NETWORK_TYPE_GUOMENG = 75;
	public final static int NETWORK_TYPE_YJF = 77;
	
	public final static int NETWORK_TYPE_PINGCOO = 80;
	
	public final static int NETWORK_TYPE_PUNCHBOX = 79;
	public final static int NETWORK_TYPE_CHARBOOST = 74;
	public final static int NETWORK_TYPE_LOMARK = 85;
	
	public final static int NETWORK_TYPE_MIX = 88;
	
	public final static int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
	
	public final static int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
	
	
	public final static int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
	
	public final static int NETWORK_TYPE_VIDEOEGG = 3;
	
	/**
	 * S2S广告
	 */
	public final static int NETWORK_TYPE_S2S = 20000;
	
	/**
	 * 定义对接媒体广告类型，banner
	 */
	public final static int MOGO_TYPE_BANNER = 1;
	/**
	 * 定义对接媒体广告类型，icon
	 */
	public final static int MOGO_TYPE_ICON = 2;
	/**
	 * 定义自定义广告类型，banner
	 */
	public final static int CUSTOM_TYPE_BANNER = 1;
	/**
	 * 定义自定义广告类型，icon
	 */
	public final static int CUSTOM_TYPE_ICON = 2;
	/**
	 * 定义自定义广告类型，全屏
	 */
	public final static int CUSTOM_TYPE_FULL = 3;
	/**
	 * 定义自定义类型，html
	 */
	public final static int CUSTOM_TYPE_HTML = 6;
	/**
	 * 定义自定义类型，gif
	 */
	public final static int CUSTOM_TYPE_GIF = 7;

	/**
	 * Raw static list that receives every adapter in its constructor; only clearCache removes one,
	 * so until then the list holds a strong reference and the adapter cannot be collected.
	 */
	public static ArrayList mogoAdapterList = new ArrayList();
	
	/**
	 * Shared by all adapters; the constructor replaces it with any nonzero ration timeOut, so the
	 * last adapter built wins.
	 */
	public static int TIMEOUT_TIME = 15000;
	/**
	 * Staleness window in minutes, set by the last adapter built: its ration's positive ate, or -1
	 * when the ration has none.
	 */
	protected static int STALE_DATED = -1;
	/**
	 * Timeouts for a ration whose timeOut is 0; startTimer and startFullTimer use the ration's own
	 * timeOut otherwise.
	 */
	private static final int fullTimeOut = 15000;
	private static final int defaultTimeOut = 8000;
	/**
	 * Splash requests always use this fixed 3000 ms, whatever the ration says.
	 */
	private static int splashTimeOut = 3000;
	
	/**
	 * Notified of a single request result, then nulled by the result paths so a later success,
	 * failure or timeout reports nothing.
	 */
	protected OmgCoreListener adsMogoCoreListener;
	protected OmgCoreListener adsMogoCorePlayEndListener;
	/**
	 * Cores are held weakly so an adapter does not keep them alive; get() may return null, and the
	 * reference itself stays null until its setter is called with a non-null core.
	 */
	public WeakReference<OmgCore> adsMogoCoreReference;
	protected WeakReference<OmgSplashCore> adsmogosplashCoreReference;
	public WeakReference<OmgInterstitialCore> adsMogoInterstitialCoreReference;
	protected OmgInterstitialCloseedListener adsMogoInterstitialCloseedListener;
	protected OmgInterstitialShowListener adsMogoInterstitialShowListener;
	public final WeakReference<OmgConfigInterface> adsMogoConfigInterfaceReference;
	protected OmgSplashListener adsMogoSplashListener;

	private Timer timer;
	private Timer staleDatedTimer;
	/**
	 * Private and never set back to false in this class, so once a close, end or failure path sets
	 * it, onInterstitialShowSucceed is never sent for this instance.
	 */
	private boolean interstitialFinished = false;
	private Ration ration = null;
	/**
	 * True only after a successful sendInterstitialRequestResult; showing, starting a video,
	 * closing or ending clears it.
	 */
	private boolean requestSucceed = false;
	private boolean staleDated = false;
	private boolean s2s = false;
	/**
	 * When false, startStaleDatedTimer does nothing.
	 */
	private boolean supportLoad = true;
	protected OmgInterstitialCount RIBInterstitialCount;
	protected AdsCount RIBAdcount;

	/**
	 * The ration must not be null, because its timeOut and ate are read here; a clone made by
	 * clone() skips this constructor and is not added to the list.
	 */
	public OmgAdapter(OmgConfigInterface configInterface, Ration ration) {
		adsMogoConfigInterfaceReference = new WeakReference<OmgConfigInterface>(configInterface);
		this.ration = ration;
		if (mogoAdapterList != null) {
			mogoAdapterList.add(this);
		}
		// A timeOut of 0 leaves the shared TIMEOUT_TIME unchanged; for example 5000 replaces it
		// for all adapters.
		if (ration.timeOut != 0) {
			TIMEOUT_TIME = ration.timeOut;
		}
		// An ate of 0 or less sets -1, which turns off the staleness timer for any adapter that
		// starts it afterwards.
		if (ration.ate > 0) {
			STALE_DATED = ration.ate;
		} else {
			STALE_DATED = -1;
		}
		
	}

	public void PauseVideo() {
	}

	public void ResumeVideo() {
	}

	public void changeCurrentActivity() {
	}

	/**
	 * Subclasses that override this must call super, or the adapter stays in the static list.
	 */
	public void clearCache() {
		if (mogoAdapterList != null) {
			mogoAdapterList.remove(this);
		}
	}

	@Override
	protected void finalize() {
		L.v("AdsMOGO SDK", "OmgAdapter finalize,type:" + getRation().type);
	}

	public abstract void finish();
	
	public abstract void handle();

	public abstract Ration click();
	
	public void requestTimeOut() {
	}

	@Override
	public Object clone() {
		OmgAdapter adapter = null;
		try {
			adapter = (OmgAdapter) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return adapter;
	}

	public WeakReference getOmgCore() {
		return adsMogoCoreReference;
	}

	public OmgCoreListener getOmgCoreListener() {
		return adsMogoCoreListener;
	}

	public OmgCoreListener getOmgCorePlayEndListener() {
		return adsMogoCorePlayEndListener;
	}

	public OmgSplashListener getOmgSplashListener() {
		return adsMogoSplashListener;
	}

	public Ration getRation() {
		return this.ration;
	}

	public void setRation(Ration ration) {
		this.ration = ration;
	}

	public void onInterstitialVideoSendCloseed() {}

	public void onInterstitialVideoEndSendResult() {}

	public boolean onInterstitialVideoSendClick() {return false;}

	public void onInterstitialVideoSendResult(boolean result) {}

	public void onPageComplete() {
	}

	public void closeInterstitialAD() {}

	/**
	 * Clears the loaded flag so isRequestSucceed reports false once the ad has been shown.
	 */
	public void showInterstitialAd() {
		setRequestSucceed(false);
	}
	
	public void startVideo() {
		setRequestSucceed(false);
	}
	
	/**
	 * Reads adsMogoInterstitialCoreReference directly, so setOmgInterstitialCore must have been
	 * called first; returns false when the core has been collected.
	 */
	public boolean onClickCloseButton() {
		boolean result = false;
		OmgInterstitialCore mic = (OmgInterstitialCore) adsMogoInterstitialCoreReference.get();
		if (mic != null) {
			result = mic.handleCloseButtonClick();
		}
		return result;
	}

	protected void onStaleDatedTimeOut() {
		L.d("AdsMOGO SDK", "onStaleDatedTimeOut");
		setStaleDated(true);
		OmgInterstitialCore mic = (OmgInterstitialCore) adsMogoInterstitialCoreReference.get();
		if (mic != null) {
			// Passes the ration name to the core, or a fixed fallback label when the name is null
			// or empty.
			mic.onAdStaleDated(!TextUtils.isEmpty(getRation().name)?getRation().name:"补余");
		}
	}

	protected void sendInterstitialClickCount() {
		L.d("AdsMOGO SDK", "sendInterstitialClickCount");
		OmgInterstitialCore mic = (OmgInterstitialCore) adsMogoInterstitialCoreReference.get();
		if (mic != null) {
			mic.countClick(getRation());
		}
	}

	protected void sendInterstitialShowSucceed() {
		// Both timers are cancelled before the core is told, so neither a request timeout nor a
		// staleness timeout can fire after a successful show.
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		setRequestSucceed(false);
		if (!interstitialFinished) {
			interstitialFinished = true;
			OmgInterstitialCore mic = (OmgInterstitialCore) adsMogoInterstitialCoreReference.get();
			if (mic != null) {
				mic.onInterstitialShowSucceed(getRation());
			}
		}
		interstitialFinished = true;
	}

	/**
	 * automaticClosing chooses which callback fires; the listener is dropped on both branches, so
	 * any later close or end reports nothing.
	 */
	public void sendInterstitialCloseed(boolean automaticClosing) {
		interstitialFinished = true;
		setRequestSucceed(false);
		shoutdownStaleDatedTimer();
		shoutdownTimer();
		if (automaticClosing) {
			if (adsMogoInterstitialCloseedListener != null) {
				adsMogoInterstitialCloseedListener
						.onInterstitialAutomaticClosingCloseed();
			}
			adsMogoInterstitialCloseedListener = null;
		} else {
			if (adsMogoInterstitialCloseedListener != null) {
				adsMogoInterstitialCloseedListener
						.onInterstitialCloseed();
			}
			adsMogoInterstitialCloseedListener = null;
		}
	}

	public void coreSendInterstitialEnd() {
		interstitialFinished = true;
		setRequestSucceed(false);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		if (adsMogoInterstitialCloseedListener != null) {
			adsMogoInterstitialCloseedListener.onInterstitialEnd();
		}
		adsMogoInterstitialCloseedListener = null;
	}
	
	public void coreSendInterstitialFailure() {
		sendInterstitialRequestResult(false);
	}

	/**
	 * With a core listener, a failure marks the interstitial finished, reports requestAdFail and
	 * drops the close listener, while a success reports requestAdSuccess and starts the staleness
	 * timer. Without one, a failure falls through to coreSendInterstitialEnd and a success only
	 * sets the flag and cancels the timers.
	 */
	public void sendInterstitialRequestResult(boolean result) {
		setRequestSucceed(result);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		if (adsMogoCoreListener != null) {
			if (!result) {
				interstitialFinished = true;
				adsMogoCoreListener.requestAdFail(null);
				adsMogoInterstitialCloseedListener = null;
			} else {
				adsMogoCoreListener.requestAdSuccess(null, getRation().type);
				// Runs after setRequestSucceed(true), so the guard in startStaleDatedTimer lets a
				// fresh load restart the timer even when the adapter was already marked stale.
				startStaleDatedTimer();
			}
			adsMogoCoreListener = null;
		} else {
			if (!result) {
				coreSendInterstitialEnd();
			}
		}
	}

	/**
	 * A null core is ignored, so any existing reference is kept.
	 */
	public void setOmgCore(OmgCore core) {
		if (core != null) {
			adsMogoCoreReference = new WeakReference<OmgCore>(core);
		}
	}
	
	public void setOmgInterstitialCore(OmgInterstitialCore core) {
		if (core != null) {
			adsMogoInterstitialCoreReference = new WeakReference<OmgInterstitialCore>(core);
		}
	}
	
	public void setOmgSplashCore(OmgSplashCore core) {
		if (core != null) {
			adsmogosplashCoreReference = new WeakReference<OmgSplashCore>(core);
		}
	}

	public void setOmgCoreListener(OmgCoreListener coreListener) {
		this.adsMogoCoreListener = coreListener;
	}
	
	public void setOmgCorePlayEndListener(OmgCoreListener coreListener) {
		adsMogoCorePlayEndListener = coreListener;
	}
	
	public void setOmgSplashListener(OmgSplashListener AdsMogoSplashListener) {
		this.adsMogoSplashListener = AdsMogoSplashListener;
	}
	
	public WeakReference getOmgInterstitialCore() {
		return adsMogoInterstitialCoreReference;
	}
	
	public void setOmgInterstitialCloseedListener(OmgInterstitialCloseedListener coreListener) {
		this.adsMogoInterstitialCloseedListener = coreListener;
	}
	
	public void setOmgInterstitialShowListener(OmgInterstitialShowListener adsMogoInterstitialShowListener) {
		this.adsMogoInterstitialShowListener = adsMogoInterstitialShowListener;
	}
	
	public OmgInterstitialCloseedListener getOmgInterstitialCloseedListener() {
		return adsMogoInterstitialCloseedListener;
	}
	
	public OmgInterstitialShowListener getOmgInterstitialShowListener() {
		return adsMogoInterstitialShowListener;
	}
	
	public WeakReference getOmgSplashCore() {
		return adsmogosplashCoreReference;
	}
	
	
	public boolean isRequestSucceed() {
		return requestSucceed;
	}

	public void setRequestSucceed(boolean requestSucceed) {
		this.requestSucceed = requestSucceed;
	}

	public boolean isStaleDated() {
		return staleDated;
	}

	public void setStaleDated(boolean staleDated) {
		this.staleDated = staleDated;
	}

	public boolean isS2s() {
		return s2s;
	}

	public void setS2s(boolean s2s) {
		this.s2s = s2s;
	}

	public boolean isSupportLoad() {
		return supportLoad;
	}

	public void setSupportLoad(boolean supportLoad) {
		this.supportLoad = supportLoad;
	}

	public void setRIBInterstitialCount(OmgInterstitialCount mobInterstitialCount) {
		this.RIBInterstitialCount = mobInterstitialCount;
	}
	
	public void setAdCount(AdsCount adcount) {
		this.RIBAdcount = adcount;
	}

	/**
	 * Uses the ration timeout, or the default when the ration gives none.
	 */
	public void startTimer() {
		// For example, a ration timeOut of 0 schedules the timeout at 8000 ms, and 3000 schedules
		// it at 3000 ms.
		startTimer(getRation().timeOut != 0 ? getRation().timeOut : defaultTimeOut);
	}
	
	public void startSplashTimer() {
		startTimer(splashTimeOut);
	}
	
	/**
	 * Same rule as startTimer, but a ration timeOut of 0 falls back to 15000 ms.
	 */
	public void startFullTimer() {
		startTimer(getRation().timeOut != 0 ? getRation().timeOut : fullTimeOut);
	}
	
	protected void startStaleDatedTimer() {
		// Skips the timer when the adapter is already stale and no fresh load has succeeded, or
		// when loading is unsupported; staleDated itself is not cleared here.
		if ((staleDated && !requestSucceed)||!supportLoad) {
			return;
		}
		// Reads the static value from the last adapter built. For example, ate 5 gives 5 * 60000 =
		// 300000 ms; values above 35791 overflow int to a negative delay, which Timer.schedule
		// rejects.
		if (STALE_DATED > 0) {
			L.d("AdsMOGO SDK", "startStaleDatedTimer");
			shoutdownStaleDatedTimer();
			staleDatedTimer = new Timer();
			// STALE_DATED is given in minutes
			staleDatedTimer.schedule(new StaleDatedTimeOutTask(this), STALE_DATED * 1000 * 60);
		}
	}

	/**
	 * Only one request timeout is pending at a time, because any earlier timer is cancelled first;
	 * each Timer runs its task on its own background thread, not the UI thread.
	 */
	public void startTimer(int timeout) {
		L.i("AdsMOGO SDK", "startTimer time:" + timeout);
		// A negative timeout is logged and ignored, and any timer already running is left as it
		// is.
		if (timeout < 0) {
			L.e("AdsMOGO SDK", "startTimer time < 0");
			return;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new RequestTimeOutTask(this), timeout);
	}

	/**
	 * Safe to call repeatedly; after cancel the reference is nulled so a later start creates a new
	 * Timer.
	 */
	protected void shoutdownStaleDatedTimer() {
		if (staleDatedTimer != null) {
			L.i("AdsMOGO SDK", "shoutdownStaleDatedTimer");
			staleDatedTimer.cancel();
			staleDatedTimer = null;
		}
	}

	public void shoutdownTimer() {
		L.i("AdsMOGO SDK", "shoutdownTimer");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
