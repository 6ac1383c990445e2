/*
 * Tests sharing from an ad page under Robolectric. The banner's page calls share, and a dialog
 * lists the platforms configured through ads.addSharePlatform. Clicking a platform item starts
 * that platform's path: a WXAPIFactory request answered through WXEntryActivity, a Tencent share
 * bundle, a mail chooser, an OAuth login followed by an editor that posts a status, or a
 * network-error toast. Results are checked through the requests that ads.received returns for a
 * path, above all /api/share/report by its tc value. The setup clears static state first, so no
 * test sees an earlier test's requests, shares or config.
 */
package com.ixrilix.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.omg.OmgTestSupport;
import com.android.omg.ycm.android.ads.api.AdBannerListener;
import com.android.omg.ycm.android.ads.api.AdView;
import com.android.omg.ycm.android.ads.views.AdWebView;
import com.google.gson.JsonObject;
import com.ixrilix.android.ads.util.ShareConfig;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.zenvolio.biaobai.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Sharing from an ad page: the share dialog of the embedded SDK and the share SDK's platforms. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends OmgTestSupport {

    /**
     * Link shared by the non-image platforms; the webpage request and the status post must both
     * carry it.
     */
    private static final String LANDING = "http://ycm.example/landing/s1";

    @Before
    public void sharePlatforms() {
        // ShareConfig.data, WXAPIFactory.requests and Tencent.shares are static, so they are
        // cleared before every test.
        ShareConfig.data = null;
        WXAPIFactory.requests.clear();
        Tencent.shares.clear();
        ads.addYcmAd("s1", "banner", "<p>横幅</p>", "");
        // Five platforms are configured. Number 7 has an empty AppKey, and number 9 has no info at
        // all, which is what produces the network-error toast.
        ads.addSharePlatform(1, "微信好友", info("wx-app", 1, "html", "http://ycm.example/share/img/thumb.png"));
        ads.addSharePlatform(3, "QQ", info("qq-app", 3, "img", ""));
        ads.addSharePlatform(6, "微博", info("sns-app", 6, "text", ""));
        ads.addSharePlatform(7, "邮件", info("", 7, "img", ""));
        ads.addSharePlatform(9, "其他", null);
    }

    /**
     * SNSID is stored as a string. Image platforms get the picture URL and the rest get LANDING:
     * with type img for number 7, the mail text ends with the picture URL.
     */
    private static JsonObject info(String appKey, int snsId, String type, String thumbnail) {
        JsonObject info = new JsonObject();
        info.addProperty("AppKey", appKey);
        info.addProperty("SNSID", String.valueOf(snsId));
        info.addProperty("type", type);
        info.addProperty("title", "标题");
        info.addProperty("text", "内容");
        info.addProperty("url", type.equals("img") ? "http://ycm.example/share/img/picture.png" : LANDING);
        info.addProperty("thumbnail", thumbnail);
        return info;
    }

    /**
     * Registers the package with the package manager shadow so an installed-app check finds it.
     * The first test leaves it out and gets the not-installed toast.
     */
    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    /** A banner's page calls share; the dialog lists the platforms whose icons arrived. */
    private GridView shareDialog() {
        // A local list that hides the inherited calls, so banner events stay apart from whatever
        // the test records.
        List<String> calls = new ArrayList<>();
        AdView banner = new AdView(activity, "s1", false, false);
        banner.setAdBannerListener(recorder(AdBannerListener.class, calls));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner);
        banner.start();
        idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith("onReceiveAd")));
        // An empty argument is enough for the share call here; the platforms come from the
        // configured list.
        findView(banner, AdWebView.class).getJavascriptInterface().share("");
        // The dialog, its grid and the grid's adapter can appear at different moments, so each is
        // checked in turn. The && order keeps later checks from running on null.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && findView(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), GridView.class) != null && findView(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), GridView.class).getAdapter() != null);
        return findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
    }

    private static void choose(GridView platforms, String name) {
        ListAdapter items = platforms.getAdapter();
        ViewGroup item = null;
        for (int i = 0; i < items.getCount(); i++) {
            // The previous item view is passed back as convertView. Each item's text is its child
            // at index 1.
            item = (ViewGroup) items.getView(i, item, platforms);
            if (((TextView) item.getChildAt(1)).getText().toString().equals(name)) {
                // The click goes to the item view itself, so it reaches only a listener set on
                // that view, not the grid's item click listener.
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no platform " + name);
    }

    private boolean reported(int trackCode) {
        return ads.received("/api/share/report").stream().anyMatch(r -> String.valueOf(trackCode).equals(r.get("tc")));
    }

    @Test
    public void withoutWeChatTheShareFailsAndLoadsNothing() {
        choose(shareDialog(), "微信好友");
        idleUntil(() -> "未安装微信APP".equals(ShadowToast.getTextOfLatestToast()));
        // One more second of wall clock gives any thumbnail download time to show up before the
        // check that none was requested.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertTrue(ads.received("/share/img/thumb.png").isEmpty());
    }

    @Test
    public void theDialogListsThePlatformsAndWxFriendSendsAWebpageAndReportsTheShare() {
        install("com.tencent.mm");
        GridView platforms = shareDialog();
        // Five items, the platform without info included.
        assertEquals(5, platforms.getAdapter().getCount());
        choose(platforms, "微信好友");
        idleUntil(() -> !WXAPIFactory.requests.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.requests.get(0);
        assertEquals("标题", req.message.title);
        assertEquals("内容", req.message.description);
        assertEquals(LANDING, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
        assertEquals(0, req.scene);

        // The reply to the request arrives as a start of WXEntryActivity. Building that activity
        // from the same intent is what lets it handle the reply and report 311 and 312, along with
        // the ad track code 412.
        idleUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        idleUntil(() -> reported(311) && reported(312));
        assertTrue(ads.received("/api/ad/track").stream().anyMatch(r -> "412".equals(r.get("code"))));
        // The ak parameter carries the platform's AppKey.
        assertEquals("wx-app", ads.received("/api/share/report").get(0).get("ak"));
    }

    @Test
    public void aQqImageShareSavesThePictureAndReportsTheResultThroughQqUiListener() {
        install("com.tencent.mobileqq");
        choose(shareDialog(), "QQ");
        // Image sharing on this platform saves the picture to a local file first, and the share
        // bundle must point at that existing file.
        idleUntil(() -> reported(332));
        Bundle shared = Tencent.shares.get(0);
        assertEquals("qq-app", shared.getString("appId"));
        assertEquals(5, shared.getInt("req_type"));
        assertTrue(new File(shared.getString("imageLocalUrl")).isFile());
    }

    @Test
    public void mailStartsTheChooserAndFinishesTheShareAndAPlatformWithoutInfoShowsTheNetworkError() {
        GridView platforms = shareDialog();
        choose(platforms, "邮件");
        // No install is needed for mail: a ProgressDialog shows at once and is dismissed after the
        // chooser starts.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        // Unlike the reply for the 微信好友 platform, the chooser is started from the activity, so its
        // shadow is the one read here.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("标题", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Subject is the title; the body joins title, text and URL with no separators.
        assertEquals("标题内容http://ycm.example/share/img/picture.png", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("message/rfc822", mail.getType());
        idleUntil(() -> !wait.isShowing());

        choose(platforms, "其他");
        // Checked with no idling, so the toast for the platform without info has to come
        // synchronously from the click.
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    private long reports(int trackCode) {
        return ads.received("/api/share/report").stream().filter(r -> String.valueOf(trackCode).equals(r.get("tc"))).count();
    }

    /** Chooses the API platform and logs in through its OAuth page; returns the editor shown after it. */
    private Dialog logInAndEdit(GridView platforms) {
        // The 微博 platform starts an OAuth page whose authorize URL carries its AppKey as
        // client_id.
        choose(platforms, "微博");
        idleUntil(() -> findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class) != null);
        Dialog oauth = ShadowDialog.getLatestDialog();
        WebView page = findView(oauth.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://api.sns.example/oauth2/authorize?client_id=sns-app"));
        // A redirect that starts loading the default page with a code ends the login: the OAuth
        // dialog closes and the UserEditDialog opens.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://api.sns.example/oauth2/default.html?code=c-sns-app", null);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.ixrilix.android.share.ui.UserEditDialog);
        assertTrue(!oauth.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anApiPlatformLogsInThroughTheOauthPageAndSharesText_aRefusedTokenIsDropped_cancellingTheEditorIsReported() {
        GridView platforms = shareDialog();
        Dialog edit = logInAndEdit(platforms);
        // Sending from the editor posts the status with a token the server built from the code;
        // the status text is title, text and link, joined by spaces.
        findView(edit.getWindow().getDecorView(), Button.class).performClick();
        idleUntil(() -> !ads.snsPosts.isEmpty() && reported(362));
        assertEquals("t-c-sns-app", ads.snsPosts.get(0).get("access_token"));
        assertEquals("标题 内容 " + LANDING, ads.snsPosts.get(0).get("status"));
        assertEquals("/2/statuses/update", ads.snsPosts.get(0).get("path"));

        // Clearing the server's tokens makes it refuse the saved one. A second choice then opens
        // the editor with no login, and sending reports 363.
        ads.snsTokens.clear();
        Dialog before = ShadowDialog.getLatestDialog();
        choose(platforms, "微博");
        edit = shownDialog(before);
        findView(edit.getWindow().getDecorView(), Button.class).performClick();
        idleUntil(() -> reported(363));

        // Logging in must be possible again, which shows the refused token was dropped. Cancelling
        // this editor reports 363 a second time and posts nothing.
        logInAndEdit(platforms).cancel();
        idleUntil(() -> reports(363) == 2);
        assertEquals(1, ads.snsPosts.size());
    }
}
