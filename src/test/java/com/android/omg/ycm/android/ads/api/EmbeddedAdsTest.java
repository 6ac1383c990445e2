/*
 * Tests the embedded SDK's AdView, AdInterstitial, AdFullScreen and AdVideo against ycm ads
 * registered in ads, with listeners that record method names into calls. Each creative arrives and
 * its AdWebView's page is finished by hand. tracked(code) then checks that the code was reported.
 * The banner tests follow a click into OmgWebView and drive its JavaScript interface and buttons.
 * The refresh test checks that requests pause while the landing page is open.
 */
package com.android.omg.ycm.android.ads.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.omg.OmgTestSupport;
import com.android.omg.adview.OmgWebView;
import com.android.omg.ycm.android.ads.views.AdWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


@RunWith(RobolectricTestRunner.class)
public class EmbeddedAdsTest extends OmgTestSupport {

    private static void pageFinished(WebView view) {
        shadowOf(view).getWebViewClient().onPageFinished(view, null);
    }

    /**
     * True only when both reports exist. For code 34 that means an /api/ad/track request whose
     * code is "34" plus at least one request to /thd/34.
     */
    private boolean tracked(int code) {
        return ads.received("/api/ad/track").stream().anyMatch(r -> String.valueOf(code).equals(r.get("code")))
                && ads.received("/thd/" + code).size() > 0;
    }

    /**
     * A DOWN and an UP event 50 ms apart at (1,1) go through the normal touch path, so a listener
     * fires as it would on a real tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * The banner is attached to the content view before start(), so it has a window to show in.
     */
    private AdView banner(String space) {
        AdView banner = new AdView(activity, space, false, false);
        banner.setAdBannerListener(recorder(AdBannerListener.class, calls));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner);
        banner.start();
        return banner;
    }

    @Test
    public void aBannerShowsItsAdAndAClickOpensTheLandingPageWhoseButtonsAndCodesAreTracked() {
        ads.addYcmAd("b1", "banner", "<p>横幅</p>", "").addProperty("confirmX", "");
        AdView banner = banner("b1");
        idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith("onReceiveAd")));
        AdWebView page = findView(banner, AdWebView.class);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>横幅</p>"));
        pageFinished(page);
        idleUntil(() -> tracked(33));

        // An argument that is not valid percent-encoding must still lead to code 34 and a landing
        // Intent.
        page.getJavascriptInterface().adClick("%zz");
        idleUntil(() -> tracked(34));
        // The landing page is started through the application context, so its Intent is read from
        // the application's shadow.
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue(landing.getBooleanExtra("isIxriLix", false));
        assertEquals("http://ycm.example/landing/b1", landing.getStringExtra("browserurl"));
        OmgWebView browser = Robolectric.buildActivity(OmgWebView.class, landing).setup().get();
        AdWebView landingPage = findView(browser.getWindow().getDecorView(), AdWebView.class);
        assertEquals("http://ycm.example/landing/b1", shadowOf(landingPage).getLastLoadedUrl());
        // canGoBack is set so the landing page has history when its buttons are tapped.
        shadowOf(landingPage).setCanGoBack(true);
        pageFinished(landingPage);
        // A non-numeric code is expected to be ignored, while "264" is tracked.
        landingPage.getJavascriptInterface().actevt("not a code");
        landingPage.getJavascriptInterface().actevt("264");
        idleUntil(() -> tracked(264));
        // Tapping the view with id 1 reports 267. Tapping id 5 reports 263 and finishes the
        // browser.
        tap(browser.findViewById(1));
        idleUntil(() -> tracked(267));
        tap(browser.findViewById(5));
        idleUntil(() -> tracked(263));
        assertTrue(browser.isFinishing());
        // A link followed inside the banner page is loaded there with its percent escapes left as
        // given.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://ycm.example/landing/b1?to=a%26b%2Bc");
        assertEquals("http://ycm.example/landing/b1?to=a%26b%2Bc", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theBannerRefreshesOnItsIntervalAndPausesWhileTheLandingPageIsOpenUntilThePageClosesItself() {
        ads.addYcmAd("b2", "banner", "<p>横幅</p>", "").addProperty("rt", "1");
        AdView banner = banner("b2");
        // Two requests to /api/ad/request show the refresh is already running before the click.
        idleUntil(() -> ads.received("/api/ad/request").size() >= 2);
        findView(banner, AdWebView.class).getJavascriptInterface().adClick("");
        idleUntil(() -> tracked(34));
        OmgWebView browser = Robolectric.buildActivity(OmgWebView.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
        int requests = ads.received("/api/ad/request").size();
        SystemClock.sleep(0);
        long end = System.currentTimeMillis() + 2500;
        idleUntil(() -> System.currentTimeMillis() > end);
        // At most one more request may arrive while the landing page stays open for 2.5 s of real
        // time.
        assertTrue(ads.received("/api/ad/request").size() <= requests + 1);
        int paused = ads.received("/api/ad/request").size();
        // closeweb from the landing page's JavaScript finishes the browser, and requests resume.
        findView(browser.getWindow().getDecorView(), AdWebView.class).getJavascriptInterface().closeweb("");
        idleUntil(() -> ads.received("/api/ad/request").size() > paused);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aFailedRequestReachesTheFailureCallback() {
        // No ycm ad is registered for this space, so the request fails.
        banner("nothing-here");
        idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith("onFailedToReceiveAd")));
    }

    @Test
    public void theInterstitialFullScreenAndVideoAdsArriveAndTrackTheirShow() throws Exception {
        ads.addYcmAd("i1", "itst", "<p>插屏</p>", "");
        AdInterstitial interstitial = new AdInterstitial(activity, "i1");
        interstitial.setAdInterstitialListener(recorder(AdInterstitialListener.class, calls));
        interstitial.start();
        idleUntil(() -> calls.contains("onReceivedItstAd"));
        interstitial.showItst();
        // The interstitial's dialog is the latest one shown; finishing its page reports 65 and
        // calls onDisplayItst.
        pageFinished(findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdWebView.class));
        idleUntil(() -> tracked(65) && calls.contains("onDisplayItst"));

        ads.addYcmAd("f1", "fs", "<p>开屏</p>", "");
        AdFullScreen fullScreen = new AdFullScreen(activity, "f1");
        fullScreen.setAdFsListener(recorder(AdFsListener.class, calls));
        fullScreen.start();
        idleUntil(() -> calls.contains("onReceiveFullScreenAd"));
        fullScreen.showFs();
        // The full-screen ad is likewise tracked as 216 only after its page finishes.
        pageFinished(findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdWebView.class));
        idleUntil(() -> tracked(216) && calls.contains("onDisplayFullScreenAd"));

        String video = "http://ycm.example/video/v1.mp4";
        ads.addYcmAd("v1", "prvd", "", video);
        // A 5000 ms video with no preparation delay is registered so ShadowMediaPlayer accepts the
        // URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(video)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AdVideo adVideo = new AdVideo(activity, "v1");
        adVideo.setAdVideoListener(recorder(AdVideoListener.class, calls));
        adVideo.start();
        idleUntil(() -> calls.contains("onReceiveVideoAd"));
        adVideo.showVideo();
        java.lang.reflect.Field player = com.android.omg.ycm.android.ads.views.VideoDialog.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        giveVideoSize((android.media.MediaPlayer) player.get(ShadowDialog.getLatestDialog()));
        SurfaceView surface = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SurfaceView.class);
        for (SurfaceHolder.Callback callback : org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowSurfaceView>extract(surface)
                .getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Playback reaches the app as onPlayVideoAd and is tracked as 217.
        idleUntil(() -> calls.contains("onPlayVideoAd") && tracked(217));
    }
}
