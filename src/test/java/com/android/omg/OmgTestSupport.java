package com.android.omg;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.example.OmgExampleActivity;
import com.android.omg.itl.OmgInterstitialCloseedListener;
import com.android.omg.itl.OmgInterstitialCore;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.ConfigScheduler;
import com.zenvolio.app.AppTestSupport;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.AdServer;
import stub.server.StubServers;

/** The stand-in ad services, an Activity to host the SDK, and a plain host of the config chain. */
public abstract class OmgTestSupport extends AppTestSupport {

    protected AdServer ads;
    protected Activity activity;
    /** What the listeners a test hands in were called with (see recorder). */
    protected final List<String> calls = new ArrayList<>();

    @Before
    public void startAdServices() {
        ads = StubServers.ads;
        // The shared server and the SDK's static caches are cleared before each test, so no
        // ration, ad or adapter carries over between tests.
        ads.reset();
        OmgConfigCenter.adCache.clear();
        OmgAdapter.mogoAdapterList.clear();
        // A plain Activity, taken through resume, hosts the SDK.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An interstitial (128) or video (8) of the example's app id, started in the activity, once its ad is loaded. */
    protected OmgInterstitialCore loadedCore(int adType) {
        OmgInterstitialCore core = new OmgInterstitialCore(activity, OmgExampleActivity.APP_ID, adType);
        core.setOmgInterstitialCloseedListener(recorder(OmgInterstitialCloseedListener.class, calls));
        // Waits until the core reports ready. Close calls are recorded into calls.
        idleUntil(core::isReady);
        return core;
    }

    /** The dialog shown after the one given. */
    public static Dialog shownDialog(Dialog before) {
        // Passing null waits for the first dialog shown.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Hosts the config chain the way the SDK's layouts do; counts isReadyLoadAd. */
    public static final class Host implements OmgConfigInterface {
        public final OmgConfigCenter center = new OmgConfigCenter();
        /**
         * volatile, so a read sees counts made on another thread.
         */
        public volatile int ready = 0;
        /**
         * Held weakly, so the Activity can be collected once the test drops it.
         */
        private final WeakReference<Activity> activity;
        private final ConfigScheduler scheduler = new ConfigScheduler();

        public Host(Activity activity, String appid, int adType, boolean express) {
            this.activity = new WeakReference<Activity>(activity);
            center.setAppid(appid);
            center.setAdType(adType);
            center.setExpressMode(express);
            center.setCountryCode(com.android.omg.controller.CountryCodeHelper.getCountryCode(activity));
        }

        public WeakReference<Activity> getActivityReference() { return activity; }
        public OmgConfigCenter getOmgConfigCenter() { return center; }
        public ConfigScheduler getScheduler() { return scheduler; }
        public void addMogoView(View view, RelativeLayout.LayoutParams params) { }
        public boolean getIsOtherSizes() { return false; }
        /**
         * A new Handler on the main looper for every call.
         */
        public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
        public boolean isGetinfoRefresh() { return false; }
        public void isReadyLoadAd() { ready++; }
        public void isSplashNotGetInfo() { }
    }

    /** A listener of the given interface that records each call as "name[args]". */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // A call m(1, x) is recorded as "m[1, x]". A call without arguments is recorded as
            // just the name.
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            // Boolean methods return false and all others return null. A method with another
            // primitive return type would fail when unboxing that null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    /** The first view of the given type in a view tree, depth first. */
    public static <T extends View> T findView(View view, Class<T> type) {
        // The root is checked first, then children in order, depth first. Returns null when none
        // matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Gives a player's video a size, as a real video file has (the shadow's is 0 x 0). */
    public static void giveVideoSize(android.media.MediaPlayer player) throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer shadow = org.robolectric.Shadows.shadowOf(player);
        // Both shadow fields are set to 240 by reflection. Their names must match the fields of
        // ShadowMediaPlayer.
        for (String size : new String[] {"videoWidth", "videoHeight"}) {
            java.lang.reflect.Field field = org.robolectric.shadows.ShadowMediaPlayer.class.getDeclaredField(size);
            field.setAccessible(true);
            field.setInt(shadow, 240);
        }
    }
}
