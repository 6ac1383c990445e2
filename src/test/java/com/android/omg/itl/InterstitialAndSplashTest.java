/*
 * Starts the interstitial, video and splash ads under Robolectric, either through
 * OmgInterstitialCore or through the example Activity, after registering rations and creatives in
 * ads. A test waits with idleUntil for the ad to be ready, then shows it and takes the newly shown
 * Dialog from shownDialog. It then checks the impression recorded at /imp and the app callbacks
 * that recorder collected in calls. Private adapter and dialog members are reached by reflection
 * to fire the stale-ad timeout and to reach the media player.
 */
package com.android.omg.itl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.omg.OmgTestSupport;
import com.android.omg.adp.OmgAdapter;
import com.android.omg.example.OmgExampleActivity;
import com.android.omg.ycm.android.ads.views.AdWebView;
import com.android.omg.ycm.android.ads.views.VideoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The interstitial, video and splash as an app starts them: OmgInterstitialCore and OmgSplash in an Activity. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAndSplashTest extends OmgTestSupport {

    private static final String APP = OmgExampleActivity.APP_ID;

    @Test
    public void anInterstitialLoadsShowsIsCountedAndItsCloseReachesTheApp_aStaleAdIsReloaded() throws Exception {
        // The key is a JSON object whose AppID is shown as "Baidu b-app". With ate set to 1, the
        // loaded adapter is expected to hold a stale timer.
        ads.addRation(APP, 128, 44, "baidu-nid", "{\"AppID\":\"b-app\",\"AppSEC\":\"sec\"}", 100).addProperty("ate", 1);
        OmgInterstitialCore core = loadedCore(128);
        // The first adapter in the static mogoAdapterList is the one that loadedCore left ready.
        OmgAdapter loaded = (OmgAdapter) OmgAdapter.mogoAdapterList.get(0);
        Field staleTimer = OmgAdapter.class.getDeclaredField("staleDatedTimer");
        staleTimer.setAccessible(true);
        assertNotNull(staleTimer.get(loaded));
        // The timeout is fired at once by reflection instead of waiting for the timer.
        Method staleDated = OmgAdapter.class.getDeclaredMethod("onStaleDatedTimeOut");
        staleDated.setAccessible(true);
        staleDated.invoke(loaded);
        // Ready again with a non-empty list that lacks the old adapter means the stale ad was
        // replaced by a fresh load.
        idleUntil(() -> core.isReady() && !OmgAdapter.mogoAdapterList.isEmpty() && !OmgAdapter.mogoAdapterList.contains(loaded));

        // The latest Dialog is remembered, so shownDialog can tell the newly shown one apart from
        // it.
        Dialog before = ShadowDialog.getLatestDialog();
        core.show();
        Dialog ad = shownDialog(before);
        assertEquals("Baidu b-app", ((TextView) findView(ad.getWindow().getDecorView(), TextView.class)).getText().toString());
        idleUntil(() -> !ads.received("/imp").isEmpty());
        assertEquals("baidu-nid_44", ads.received("/imp").get(0).get("nt"));
        // Dismissing the dialog must reach the app as onInterstitialCloseed, and the core must
        // then become ready again.
        ad.dismiss();
        idleUntil(() -> calls.contains("onInterstitialCloseed"));
        idleUntil(core::isReady);
    }

    @Test
    public void anEmptyKeyBaiduRationHandsOverToTheNextAndShowAfterAllFailedTellsTheApp() {
        // An empty AppID makes this ration fail; the second ration, listed with 0, is then tried
        // through /s2s and has no ad either.
        ads.addRation(APP, 128, 44, "baidu-empty", "{\"AppID\":\"\",\"AppSEC\":\"sec\"}", 100);
        ads.addRation(APP, 128, 2000, "s2s-none", "", 0);
        OmgInterstitialCore core = new OmgInterstitialCore(activity, APP);
        core.setOmgInterstitialCloseedListener(recorder(OmgInterstitialCloseedListener.class, calls));
        idleUntil(() -> !ads.received("/s2s").isEmpty() && OmgAdapter.mogoAdapterList.isEmpty());
        // Failing every ration during loading tells the app nothing; only the show() below reports
        // onInterstitialEnd.
        assertTrue(calls.isEmpty());
        core.show();
        idleUntil(() -> calls.contains("onInterstitialEnd"));
    }

    @Test
    public void aVideoPlaysThroughTheEmbeddedSdkAndReportsItsEnd() throws Exception {
        String video = "http://ycm.example/video/v1.mp4";
        ads.addRation(APP, 8, 21, "video-nid", "v1", 100);
        ads.addYcmAd("v1", "prvd", "", video);
        // ShadowMediaPlayer rejects a data source it has no MediaInfo for. This registers a 3000
        // ms video with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(video)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        OmgInterstitialCore core = loadedCore(8);
        Dialog before = ShadowDialog.getLatestDialog();
        core.show();
        Dialog player = shownDialog(before);
        // The dialog's private mediaPlayer is read by reflection so giveVideoSize can act on it.
        Field mediaPlayer = VideoDialog.class.getDeclaredField("mediaPlayer");
        mediaPlayer.setAccessible(true);
        giveVideoSize((MediaPlayer) mediaPlayer.get(player));
        SurfaceView surface = findView(player.getWindow().getDecorView(), SurfaceView.class);
        // The shadow SurfaceView never creates a surface, so each registered callback is told
        // surfaceCreated by hand.
        for (SurfaceHolder.Callback callback : Shadow.<ShadowSurfaceView>extract(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idleUntil(() -> !ads.received("/imp").isEmpty());
        assertEquals("video-nid_21", ads.received("/imp").get(0).get("nt"));
        // The end of the video reaches the app as onInterstitialCloseed.
        idleUntil(() -> calls.contains("onInterstitialCloseed"));
    }

    /** The example's splash container: the top view of its screen. */
    private static View splashContainer(OmgExampleActivity example) {
        // Relies on the screen's root being a ViewGroup with at least one child; the last child is
        // the one drawn on top.
        ViewGroup root = (ViewGroup) ((ViewGroup) example.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void aSplashShowsCountsDownAndEndsWithTheAppsCloseCallback() throws Exception {
        ads.addRation(APP, 32, 21, "splash-nid", "f1", 100);
        ads.addYcmAd("f1", "fs", "<p>开屏</p>", "");
        Dialog before = ShadowDialog.getLatestDialog();
        OmgExampleActivity example = Robolectric.buildActivity(OmgExampleActivity.class).setup().get();
        Dialog splash = shownDialog(before);
        AdWebView page = findView(splash.getWindow().getDecorView(), AdWebView.class);
        // Robolectric never finishes a load, so onPageFinished is fired by hand; the /imp request
        // is awaited after this.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        idleUntil(() -> !ads.received("/imp").isEmpty());
        assertEquals("splash-nid_21", ads.received("/imp").get(0).get("nt"));
        assertEquals(View.VISIBLE, splashContainer(example).getVisibility());
        TextView countdown = findView(splash.getWindow().getDecorView(), TextView.class);
        // The countdown label must reach 2 seconds left before the splash ends.
        idleUntil(() -> countdown.getText().toString().contains("广告剩余 2 秒"));
        idleUntil(() -> splashContainer(example).getVisibility() == View.GONE);
        // When the countdown ends, the container is hidden and the dialog is closed.
        assertTrue(!splash.isShowing());
    }

    @Test
    public void aFailedSplashStillEnds() throws Exception {
        // No ycm ad is registered for the key "no-ad-here", so the request fails. Its key still
        // appears as adspaceid in /api/ad/request.
        ads.addRation(APP, 32, 21, "splash-nid", "no-ad-here", 100);
        OmgExampleActivity example = Robolectric.buildActivity(OmgExampleActivity.class).setup().get();
        idleUntil(() -> splashContainer(example).getVisibility() == View.GONE);
        assertEquals("no-ad-here", ads.received("/api/ad/request").get(0).get("adspaceid"));
        // The failed splash still hides its container, but no impression is counted.
        assertTrue(ads.received("/imp").isEmpty());
    }
}
