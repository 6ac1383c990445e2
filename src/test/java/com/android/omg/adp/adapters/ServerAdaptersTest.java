/*
 * Robolectric tests for the S2S, Mojiva, Baidu API and custom video adapters. Each test registers
 * rations and ads on the AdServer, lets the SDK fetch its config and finds the adapter it built in
 * OmgAdapter.mogoAdapterList. It then fires the page, touch or video callbacks by hand. Assertions
 * read the requests the server received, such as /imp, /reimp, /clk and the click paths, along
 * with started activities and services, dialogs, and the listener calls recorded in calls.
 */
package com.android.omg.adp.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.omg.OmgTestSupport;
import com.android.omg.adp.OmgAdapter;
import com.android.omg.adview.OmgLayout;
import com.android.omg.adview.OmgWebView;
import com.android.omg.controller.service.UpdateService;
import com.android.omg.example.OmgExampleActivity;
import com.android.omg.itl.OmgInterstitialCloseedListener;
import com.android.omg.itl.OmgInterstitialCore;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Map;

/** The server-to-server, Mojiva, Baidu API and custom video adapters, as the config serves them. */
@RunWith(RobolectricTestRunner.class)
public class ServerAdaptersTest extends OmgTestSupport {

    private static final String APP = OmgExampleActivity.APP_ID;

    /** The newest adapter of a type, once it exists and passes the check. */
    private static <T> T adapter(Class<T> type, java.util.function.Predicate<T> ready) {
        // A one-element array lets the lambda store its match, and the loop walks a copy of the
        // shared list, so the last match kept is the one added latest.
        Object[] found = new Object[1];
        idleUntil(() -> {
            for (Object adapter : new ArrayList<Object>(OmgAdapter.mogoAdapterList)) {
                if (type.isInstance(adapter) && ready.test(type.cast(adapter))) {
                    found[0] = adapter;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static void pageFinished(View web) {
        // Calls the client's onPageFinished by hand, since the Robolectric WebView loads nothing,
        // so the SDK's page-finished handling runs from here.
        shadowOf((WebView) web).getWebViewClient().onPageFinished((WebView) web, "about:blank");
    }

    private static void touch(View view, float x, float y) {
        // Sends only an ACTION_DOWN with equal down and event times, and no UP follows.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private OmgLayout banner() {
        // Each call builds a fresh example activity, and the banner OmgLayout is found in its view
        // tree depth first.
        return findView(Robolectric.buildActivity(OmgExampleActivity.class).setup().get().getWindow().getDecorView(),
                OmgLayout.class);
    }

    @Test
    public void anS2sBannerShowsItsCoverGivesWayAndItsClicksAndShowReachTheServer() {
        // The /imp nt parameter joins the ration's nid with its second number, so this ration is
        // credited as s2s-nid_2000.
        ads.addRation(APP, 2, 2000, "s2s-nid", "", 100);
        ads.addS2sAd(APP, 2, "s1", "<a href='http://s2s.omg.example/landing/s1'>S2S</a>");
        banner();
        OmgS2sAdapter s2s = adapter(OmgS2sAdapter.class, a -> a.currentAd != null);
        WebView web = findView(s2s.currentAd, WebView.class);
        pageFinished(web);
        // A finished page must lead to the /imp, /reimp and /load/s1 requests.
        idleUntil(() -> !ads.received("/imp").isEmpty() && !ads.received("/reimp").isEmpty() && !ads.received("/load/s1").isEmpty());
        assertEquals("s2s-nid_2000", ads.received("/imp").get(0).get("nt"));
        Map<String, String> reimp = ads.received("/reimp").get(0);
        assertEquals("1", reimp.get("shown"));
        assertEquals("http://s2s.omg.example/show/s1", reimp.get("url"));

        // The first touch lands on the cover view and is counted as a valid S2S click plus a
        // generic /clk.
        touch(s2s.coverView, 5, 5);
        idleUntil(() -> !ads.received("/s2sclk").isEmpty() && !ads.received("/clk").isEmpty());
        assertEquals("true", ads.received("/s2sclk").get(0).get("valid"));
        // A touch on the page itself hides the cover. Only the touch after that, followed by the
        // link load, gives /tclk with the touch point and a second /s2sclk.
        touch(web, 10, 20);
        idleUntil(() -> s2s.coverView.getVisibility() == View.GONE);
        touch(web, 10, 20);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://s2s.omg.example/landing/s1");
        idleUntil(() -> !ads.received("/tclk").isEmpty() && ads.received("/s2sclk").size() == 2);
        assertEquals("10,20", ads.received("/tclk").get(0).get("xy"));
        // The landing link opens in OmgWebView, passed as the link extra.
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(OmgWebView.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://s2s.omg.example/landing/s1", landing.getStringExtra("link"));
    }

    @Test
    public void anS2sSplashShowsIsCountedOnceAndAClickIsCountedAndOpensItsLandingPageWhoseBackEndsTheSplash() {
        // Type 32 makes this ad the splash of the example activity.
        ads.addRation(APP, 32, 2000, "splash-nid", "", 100);
        ads.addS2sAd(APP, 32, "sp1", "<p>S2S splash</p>");
        OmgExampleActivity example = Robolectric.buildActivity(OmgExampleActivity.class).setup().get();
        idleUntil(() -> findView(example.getWindow().getDecorView(), WebView.class) != null
                && !ads.received("/imp").isEmpty() && !ads.received("/reimp").isEmpty());
        assertEquals("splash-nid_2000", ads.received("/imp").get(0).get("nt"));
        WebView web = findView(example.getWindow().getDecorView(), WebView.class);
        pageFinished(web);
        ((ViewGroup) web.getParent()).getChildAt(1).performClick();
        // Clicking the view at index 1 beside the splash WebView must count a valid splash click
        // and a /clk.
        idleUntil(() -> !ads.received("/splashclk").isEmpty() && !ads.received("/clk").isEmpty());
        assertEquals("true", ads.received("/splashclk").get(0).get("valid"));
        // The click must not resend either impression, so both stay at one.
        assertEquals(1, ads.received("/imp").size());
        assertEquals(1, ads.received("/reimp").size());
        Intent landing = shadowOf(example).getNextStartedActivity();
        assertEquals("http://s2s.omg.example/landing/sp1", landing.getStringExtra("link"));
        assertTrue(landing.getBooleanExtra("isSplash", false));
        OmgWebView page = Robolectric.buildActivity(OmgWebView.class, landing).setup().get();
        // Back on a landing page opened with isSplash ends the splash, so the third child of the
        // example's content root is GONE afterwards.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK));
        View container = ((ViewGroup) ((ViewGroup) example.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(2);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void anS2sInterstitialWaitsForItsImagesShowsCountsAndCloses() {
        ads.addRation(APP, 128, 2000, "itl-nid", "", 100);
        // Two images, so the page must report action=load twice before the ad is ready.
        ads.addS2sAd(APP, 128, "i1", "<img src='a.png'><img src='b.png'>");
        OmgInterstitialCore core = new OmgInterstitialCore(activity, APP);
        core.setOmgInterstitialCloseedListener(recorder(OmgInterstitialCloseedListener.class, calls));
        OmgItlAdapter itl = adapter(OmgItlAdapter.class, a -> a.adView != null);
        WebView web = (WebView) itl.adView;
        // The data loaded into the WebView carries the action=load callback the SDK waits for.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("?action=load"));
        pageFinished(web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "adsmogo://www.adsmogo.example/callback?action=load");
        // Lets pending work run, so a ready state set too early would show up here.
        idleUntil(() -> true);
        // After one of the two image callbacks the interstitial is still not ready.
        assertTrue(!core.isReady());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "adsmogo://www.adsmogo.example/callback?action=load");
        idleUntil(core::isReady);

        Dialog before = ShadowDialog.getLatestDialog();
        core.show();
        Dialog dialog = shownDialog(before);
        idleUntil(() -> !ads.received("/imp").isEmpty() && !ads.received("/load/i1").isEmpty() && !ads.received("/reimp").isEmpty());
        assertEquals("itl-nid_2000", ads.received("/imp").get(0).get("nt"));
        assertEquals("http://s2s.omg.example/show/i1", ads.received("/reimp").get(0).get("url"));
        touch(web, 5, 5);
        idleUntil(() -> !ads.received("/s2sclk").isEmpty() && !ads.received("/clk").isEmpty());
        assertEquals("true", ads.received("/s2sclk").get(0).get("valid"));
        // The first Button in the dialog closes it, and the close must reach the recorded listener
        // and dismiss the dialog.
        findView(dialog.getWindow().getDecorView(), Button.class).performClick();
        idleUntil(() -> calls.contains("onInterstitialCloseed"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void anS2sVideoInterstitialPlaysInOmgWebViewIsCountedAndItsCloseReachesTheApp() {
        ads.addRation(APP, 128, 2000, "video-nid", "", 100);
        // Empty markup, with videotype 8 and a video URL, makes this S2S interstitial a video, and
        // closable is set to 1.
        JsonObject ad = ads.addS2sAd(APP, 128, "sv1", "");
        ad.addProperty("videotype", 8);
        ad.addProperty("videourl", "http://s2s.omg.example/sv1.mp4");
        ad.addProperty("closable", 1);
        OmgInterstitialCore core = loadedCore(128);
        core.show();
        // The video plays in a separate OmgWebView activity marked with isItl, not in a dialog.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertTrue(player.getBooleanExtra("isItl", false));
        OmgWebView page = Robolectric.buildActivity(OmgWebView.class, player).setup().get();
        VideoView video = findView(page.getWindow().getDecorView(), VideoView.class);
        assertEquals("http://s2s.omg.example/sv1.mp4", shadowOf(video).getVideoURIString());
        // Firing onPrepared starts the counted show, so /imp and /load/sv1 follow.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        idleUntil(() -> !ads.received("/imp").isEmpty() && !ads.received("/load/sv1").isEmpty());
        assertEquals("video-nid_2000", ads.received("/imp").get(0).get("nt"));
        findView(page.getWindow().getDecorView(), ImageView.class).performClick();
        idleUntil(() -> calls.contains("onInterstitialCloseed"));
        // Clicking the player's first ImageView must reach the app's listener and finish the
        // player screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void anInvalidMojivaAnswerFailsOverToTheNextRationAndLeavesNoLayer() {
        // Both rations use network 91 and differ in the zone key, the fourth argument. Only
        // good-zone has an ad registered, so the other answer is invalid and the SDK moves on,
        // which is why /ad is asked twice.
        ads.addRation(APP, 2, 91, "mojiva-bad", "bad-zone", 100);
        ads.addRation(APP, 2, 91, "mojiva-good", "good-zone", 0);
        ads.addMojivaAd("good-zone", "<p>Mojiva</p>");
        OmgLayout layout = banner();
        // Waits for the good-zone adapter whose layout already holds a WebView.
        MojivaAdapter mojiva = adapter(MojivaAdapter.class, a -> "good-zone".equals(a.getRation().key) && a.adLayout != null
                && findView(a.adLayout, WebView.class) != null);
        pageFinished(findView(mojiva.adLayout, WebView.class));
        idleUntil(() -> !ads.received("/imp").isEmpty());
        assertEquals("mojiva-good_91", ads.received("/imp").get(0).get("nt"));
        assertEquals(2, ads.received("/ad").size());
        // The winning layer is visible inside the banner OmgLayout, which ends with exactly two
        // children, so the failed ration leaves no extra layer.
        assertEquals(View.VISIBLE, ((View) mojiva.adLayout.getParent()).getVisibility());
        assertEquals(layout, mojiva.adLayout.getParent().getParent());
        assertEquals(2, layout.getChildCount());
    }

    @Test
    public void aBaiduApiAdOpensItsUrlOrDownloadsByAct() {
        // The second argument of addBaiduApiAd selects the act: 1 here opens the link, and 2 later
        // downloads.
        ads.addRation(APP, 128, 44, "baidu-nid", "baidu-api", 100);
        ads.addBaiduApiAd("baidu-api", 1, "Game", "<a href='http://mobads.example/landing/1'>ad</a>");
        OmgInterstitialCore core = loadedCore(128);
        Dialog before = ShadowDialog.getLatestDialog();
        core.show();
        Dialog dialog = shownDialog(before);
        WebView web = findView(dialog.getWindow().getDecorView(), WebView.class);
        pageFinished(web);
        idleUntil(() -> !ads.received("/imp").isEmpty());
        assertEquals("baidu-nid_44", ads.received("/imp").get(0).get("nt"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mobads.example/landing/1");
        idleUntil(() -> !ads.received("/clk").isEmpty());
        // Act 1: loading the ad's link counts a click and starts an activity with that link as its
        // link extra.
        assertEquals("http://mobads.example/landing/1", shadowOf(activity).getNextStartedActivity().getStringExtra("link"));

        // This ad is registered before the cancel, so the reload after closing picks it up.
        ads.addBaiduApiAd("baidu-api", 2, "Game", "<a href='http://dl.omg.example/game.apk'>get</a>");
        dialog.cancel();
        // Cancelling closes the interstitial and the core loads again, so it must be ready before
        // the second show.
        idleUntil(() -> calls.contains("onInterstitialCloseed") && core.isReady());
        before = ShadowDialog.getLatestDialog();
        core.show();
        web = findView(shownDialog(before).getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://dl.omg.example/game.apk");
        // Act 2: loading the link starts UpdateService with the link and title instead of an
        // activity.
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://dl.omg.example/game.apk", download.getStringExtra("mogo_link"));
        assertEquals("Game", download.getStringExtra("mogo_title"));
    }

    @Test
    public void aCustomVideoInterstitialPlaysShowsItsProgressAndReportsItsEnd() {
        ads.addRation(APP, 8, 27, "custom-nid", "", 100);
        ads.addS2sAd(APP, 8, "v1", "").addProperty("videourl", "http://s2s.omg.example/v1.mp4");
        OmgInterstitialCore core = loadedCore(8);
        core.show();
        PublicCustomInterstitialAdapter custom = adapter(PublicCustomInterstitialAdapter.class, a -> a.videoPlayer != null);
        ShadowVideoView video = shadowOf(custom.videoPlayer);
        assertEquals("http://s2s.omg.example/v1.mp4", video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        // Seeking to 2000 ms must make the progress text read 已播放 2 秒, that is, played 2 seconds.
        custom.videoPlayer.seekTo(2000);
        TextView progress = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class);
        idleUntil(() -> progress.getText().toString().equals("已播放 2 秒"));
        idleUntil(() -> !ads.received("/imp").isEmpty());
        assertEquals("custom-nid_27", ads.received("/imp").get(0).get("nt"));
        // Completion must raise the automatic-closing callback and stop the progress updates.
        video.getOnCompletionListener().onCompletion(null);
        idleUntil(() -> calls.contains("onInterstitialAutomaticClosingCloseed"));
        assertTrue(!custom.progressRunning);
    }
}
