/*
 * Drives the ad views under Robolectric and follows their listener calls: the banner
 * AdContentView, the full-screen FsDialog, the interstitial ItstDialog, the VideoDialog and the
 * MRAID commands that a banner page sends through its JavascriptInterface. Every listener is a
 * recorder that adds the calls it receives to the shared calls list, and the tests assert on that
 * list's contents and order. Time moves only when the main looper shadow is idled, so each timed
 * step is driven explicitly. Page loads are ended by hand, and what native code tells the page is
 * read back as the last evaluated script.
 */
package com.android.omg.ycm.android.ads.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.omg.OmgTestSupport;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdBannerTrackListener;
import com.android.omg.ycm.android.ads.conListener.AdFsLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdFsTrackListener;
import com.android.omg.ycm.android.ads.conListener.AdItstLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdVideoTrackListener;
import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.android.omg.ycm.android.ads.listener.AdWebOldSdkListener;
import com.android.omg.ycm.android.ads.listener.JavascriptInterface;
import com.android.omg.ycm.android.ads.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest extends OmgTestSupport {


    /**
     * Builds an html-type material from the given markup and MRAID flag; the tests set any further
     * fields themselves.
     */
    private static AdMaterial material(String html, boolean mraid) {
        AdMaterial material = new AdMaterial();
        material.setcHtmlData(html);
        material.setIsMraid(mraid);
        material.setcType("html");
        return material;
    }

    /** The page finishing its load, as the WebView reports it. */
    private static void pageFinished(AdWebView view) {
        // Robolectric's WebView loads nothing, so the end of the load is delivered to the
        // installed WebViewClient by hand.
        shadowOf(view).getWebViewClient().onPageFinished(view, null);
    }

    private static String lastScript(AdWebView view) {
        // Native-to-page messages go through evaluateJavascript, and this is the last such script
        // the shadow recorded.
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /**
     * Every banner listener records into calls, and the banner is added to the activity's content
     * view so it has a parent and layout params that the resize command can change.
     */
    private AdContentView banner(boolean mraid) {
        AdContentView banner = new AdContentView(activity);
        banner.setAdWebViewLoadedListener(recorder(AdWebViewLoadedListener.class, calls));
        banner.setAdTrackListener(recorder(AdBannerTrackListener.class, calls));
        banner.setAdLaunchListener(recorder(AdBannerLaunchListener.class, calls));
        banner.setAdWebOldSdkListener(recorder(AdWebOldSdkListener.class, calls));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdMaterial material = material("<p>广告</p>", mraid);
        // getMraidCreative wraps the markup, and the first test checks that the result holds both
        // the markup and window.mraid.
        material.setcHtmlData(Utils.getMraidCreative(activity, material, null));
        // The MRAID test expects the width to return to this 480 after a resize is closed.
        banner.setContent(material, 480, 75, 0, 0, 0, 0);
        return banner;
    }

    @Test
    public void aBannerLoadsItsHtmlAndReportsLoadedOnce() {
        AdContentView banner = banner(true);
        assertTrue(shadowOf(banner.mWebView).getLastLoadDataWithBaseURL().data.contains("<p>广告</p>"));
        assertTrue(shadowOf(banner.mWebView).getLastLoadDataWithBaseURL().data.contains("window.mraid"));
        // The page finishes twice, yet the count below must stay at 1, so a repeated finish must
        // not report the load again.
        pageFinished(banner.mWebView);
        pageFinished(banner.mWebView);
        assertEquals(1, calls.stream().filter("onWebViewLoadFinished"::equals).count());
        assertEquals("mraid.fireViewableChangeEvent(true);", lastScript(banner.mWebView));
    }

    @Test
    public void anOldSdkCallFromThePageReachesTheListener() {
        AdContentView banner = banner(false);
        // Even with MRAID off, the old-SDK actevt call is passed to AdWebOldSdkListener with its
        // argument, which the recorder shows as actevt[41].
        banner.mWebView.getJavascriptInterface().actevt("41");
        assertTrue(calls.contains("actevt[41]"));
    }

    @Test
    public void theFullScreenDialogCountsDownPausesResumesAndFinishes() {
        FsDialog dialog = new FsDialog(activity, material("<p>全屏</p>", false));
        // A 3-second countdown; after 1.5 s of clock the timer text must show 1 second left.
        dialog.setTimeNumber(3);
        dialog.setAdTrackListener(recorder(AdFsTrackListener.class, calls));
        dialog.setAdFsLaunchListener(recorder(AdFsLaunchListener.class, calls));
        dialog.show();
        // The page finish is delivered before any clock runs, and the countdown is read only after
        // it.
        shadowOf(dialog.mWebView).getWebViewClient().onPageFinished(dialog.mWebView, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(" 广告剩余 1 秒 ", dialog.mTxtTimer.getText().toString());

        // parseTimer pauses the countdown: 10 s of clock then passes while the dialog stays shown.
        // After resumeTimer, 2 s more ends it.
        dialog.parseTimer();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(dialog.isShowing());
        dialog.resumeTimer();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        // The list must hold exactly these two calls, so nothing before the end may be recorded by
        // either listener.
        assertEquals(List.of("onFsEnd", "fsFinish"), calls);
    }

    @Test
    public void theInterstitialShowsItsCloseButtonUnlessThePageDrawsItsOwn() {
        ItstDialog plain = new ItstDialog(activity, material("<p>插屏</p>", false));
        plain.setAdItstLaunchListener(recorder(AdItstLaunchListener.class, calls));
        plain.show();
        // Before the page finishes the close button stays hidden; the finish makes it visible.
        assertEquals(View.GONE, plain.mCloseButton.getVisibility());
        pageFinished(plain.mWebView);
        assertEquals(View.VISIBLE, plain.mCloseButton.getVisibility());
        plain.mCloseButton.performClick();
        assertFalse(plain.isShowing());
        // Clicking close dismisses the dialog and records only itstClose.
        assertEquals(List.of("itstClose"), calls);

        ItstDialog custom = new ItstDialog(activity, material("<p>插屏</p>", true));
        custom.show();
        // The page asks for its own close control before its load finishes, so the finish below
        // must leave the button hidden.
        custom.mWebView.getJavascriptInterface().useCustomClose("true");
        pageFinished(custom.mWebView);
        assertEquals(View.GONE, custom.mCloseButton.getVisibility());
    }

    @Test
    public void theVideoDialogPlaysAndReportsStartAndEnd() throws Exception {
        AdMaterial video = material("", false);
        video.setcPath("http://ycm.example/video/ad.mp4");
        // Registers the clip with Robolectric's media player shadow as 3000 ms long with no
        // preparation delay, so playback can start and end on clock time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(video.getcPath())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoDialog dialog = new VideoDialog(activity, video);
        dialog.setAdTrackListener(recorder(AdVideoTrackListener.class, calls));
        dialog.setAdVideoLaunchListener(recorder(AdVideoLaunchListener.class, calls));
        giveVideoSize(dialog.mediaPlayer);
        dialog.show();
        // Robolectric creates no real surface, so each SurfaceHolder callback of the dialog's
        // SurfaceView is told by hand that the surface exists.
        SurfaceView surface = findView(dialog.getWindow().getDecorView(), SurfaceView.class);
        for (SurfaceHolder.Callback callback : org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowSurfaceView>extract(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 100 ms after the surface appears, the start must be recorded by both listeners, the
        // track listener first.
        assertEquals(List.of("onVideoStart", "videoPlay"), calls);
        // 4 s passes the clip's 3000 ms length, so completion fires, both listeners record the end
        // and the dialog closes itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("onVideoStart", "videoPlay", "onVideoEnd", "videoFinish"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mraidCommandsReachTheirNativeActionsAndThePageHearsBack() {
        AdContentView banner = banner(true);
        pageFinished(banner.mWebView);
        JavascriptInterface page = banner.mWebView.getJavascriptInterface();

        // MRAID commands are handled through the message handler on the main looper, so each step
        // below waits with idleUntil instead of asserting at once.
        page.expand("");
        idleUntil(() -> banner.mWebView.messageHandler.expandedAdView != null);
        AdWebView expanded = banner.mWebView.messageHandler.expandedAdView;
        pageFinished(expanded);
        Dialog expandDialog = ShadowDialog.getLatestDialog();
        assertTrue(expandDialog instanceof ExpandWebDialog && expandDialog.isShowing());
        assertTrue(calls.contains("bannerExpandParse") && calls.contains("onBannerExpand"));
        // Closing from the expanded page dismisses the ExpandWebDialog and sends the banner page a
        // state change back to default.
        expanded.getJavascriptInterface().close();
        idleUntil(() -> !expandDialog.isShowing());
        assertEquals("mraid.fireStateChangeEvent(\"default\");", lastScript(banner.mWebView));
        assertTrue(calls.contains("bannerExpandResume"));

        // The sizes are in dp: a width of 100 becomes Utils.dip2px(activity, 100) pixels on the
        // banner's WebView.
        page.resize("{\"width\":100,\"height\":60,\"offsetX\":0,\"offsetY\":0,\"customClosePosition\":\"top-left\"}");
        idleUntil(() -> banner.mWebView.getLayoutParams().width == Utils.dip2px(activity, 100));
        assertTrue(calls.contains("bannerResizeParse") && calls.contains("onBannerResize"));
        // Closing from the banner page undoes the resize, putting back the 480 width given to
        // setContent.
        page.close();
        idleUntil(() -> banner.mWebView.getLayoutParams().width == 480);
        assertTrue(calls.contains("bannerResizeResume"));

        // Registers MediaStoreProvider under the authority media, so the picture store insert
        // lands in it.
        org.robolectric.Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The picture URL is percent-encoded inside the JSON. The wait ends on either the success
        // or the error script, so a failure surfaces through the assertion below instead of a
        // timeout.
        page.storePicture("{\"url\":\"http%3A%2F%2Fapp.example%2Fimg%2FFF0000.png\"}");
        idleUntil(() -> lastScript(banner.mWebView).startsWith("mraid.firePictureAdded")
                || lastScript(banner.mWebView).startsWith("mraid.fireErrorEvent"));
        assertEquals("mraid.firePictureAdded(\"true\");", lastScript(banner.mWebView));
        assertTrue(calls.contains("onBannerStorePicture"));

        page.playVideo("http://ycm.example/video/ad.mp4");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AdVideoDialogPlayer);
        assertTrue(calls.contains("bannerPlayVideoParse") && calls.contains("onBannerOpenVideo"));
        // Dismissing the AdVideoDialogPlayer is what hands control back to the banner, recorded as
        // bannerPlayVideoResume.
        ShadowDialog.getLatestDialog().dismiss();
        idleUntil(() -> calls.contains("bannerPlayVideoResume"));

        // A forced landscape orientation must reach the activity as its requested orientation.
        page.setOrientationProperties("{\"allowOrientationChange\":false,\"forceOrientation\":\"landscape\"}");
        idleUntil(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** The device's picture store: keeps each inserted picture in a file. */
    public static final class MediaStoreProvider extends android.content.ContentProvider {
        /**
         * Pictures in insert order; a picture's index is the last path segment of the Uri that
         * insert returned for it.
         */
        private final List<java.io.File> pictures = new ArrayList<>();

        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return "image/jpeg"; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 1; }

        /**
         * Each insert makes a new empty temp file and returns the given Uri with its index
         * appended, so the first insert gets 0 and the second gets 1.
         */
        public Uri insert(Uri uri, android.content.ContentValues values) {
            try {
                pictures.add(java.io.File.createTempFile("picture", ".jpg"));
            } catch (java.io.IOException e) {
                // A failed file creation becomes an unchecked exception, because insert cannot
                // declare IOException.
                throw new IllegalStateException(e);
            }
            return Uri.withAppendedPath(uri, String.valueOf(pictures.size() - 1));
        }

        /**
         * Parses the Uri's last segment as a picture index and opens that file in the requested
         * mode. A non-numeric segment throws NumberFormatException and an unknown index throws
         * IndexOutOfBoundsException.
         */
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(pictures.get(Integer.parseInt(uri.getLastPathSegment())),
                    android.os.ParcelFileDescriptor.parseMode(mode));
        }
    }
}
