/*
 * Covers the account screens: registering, logging in, the logged-out redirect, and the terms page
 * opened from registration. Tests reach these screens by clicking through from the guest
 * MainActivity and use next() to take each newly started activity. Results are checked in
 * LoginManager's stored user, in the toasts shown, and in the paths the server records in
 * server.calls. The terms test also exercises the WebActivity's JavaScript bridge and its link
 * handling, using the WebView and DownloadManager shadows.
 */
package com.zenvolio.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenvolio.app.AppTestSupport;
import com.zenvolio.app.helper.LoginManager;
import com.zenvolio.biaobai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestSupport {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The guest screen, its login button, and from login the register link. */
    private RegisterActivity openRegister() {
        // Clearing the stored user first makes MainActivity show the guest screen with its login
        // button.
        LoginManager.setLoginUser(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.txt_register).performClick();
        return next(RegisterActivity.class);
    }

    /**
     * Fills the mobile and password fields shared by the login and register screens, so one helper
     * serves both.
     */
    private static void fill(android.app.Activity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.edit_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
    }

    @Test
    public void registeringANewMobileLogsInAndOpensHome() {
        RegisterActivity register = openRegister();
        fill(register, "13700000001", "secret1");
        register.submitButton.performClick();
        // A successful registration also logs the new user in, so the test waits on LoginManager
        // instead of on a toast.
        idleUntil(LoginManager::isLoggedIn);
        assertEquals("13700000001", LoginManager.getLoginUser().user.mobile);
        next(DrawerActivity.class);
    }

    @Test
    public void registerRefusesABadMobileOrPasswordBeforeAnyRequest() {
        RegisterActivity register = openRegister();
        // Each bad value is refused by a local check that shows a toast, and no register request
        // is sent, which the server.calls check at the end confirms.
        fill(register, "2370000000", "secret1");
        register.submitButton.performClick();
        assertEquals(text(R.string.mobile_validate_tips), ShadowToast.getTextOfLatestToast());
        fill(register, "13700000001", "12345");
        register.submitButton.performClick();
        assertEquals(text(R.string.password_validate_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains("/api/user/register"));
    }

    @Test
    public void aTakenMobileShowsTheServersMessage() {
        // The mobile is already registered on the server, so the request goes out and the reply's
        // message is shown as a toast.
        server.addUser("13700000002", "secret1");
        RegisterActivity register = openRegister();
        fill(register, "13700000002", "secret2");
        register.submitButton.performClick();
        idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void logInWithTheWrongThenTheRightPassword() {
        server.addUser("13700000003", "secret1");
        LoginManager.setLoginUser(null);
        // LoginActivity is built directly, because logging in does not need the guest screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, "13700000003", "wrong1");
        login.submitButton.performClick();
        idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.isLoggedIn());

        // The same activity is reused after the failure, which shows a refused login leaves the
        // form able to submit again.
        fill(login, "13700000003", "secret1");
        login.submitButton.performClick();
        idleUntil(LoginManager::isLoggedIn);
        assertNotNull(LoginManager.getLoginUser().token);
        next(DrawerActivity.class);
    }

    @Test
    public void aLoginOnlyScreenGoesToLoginWhenLoggedOut() {
        LoginManager.setLoginUser(null);
        // Screens that need a user finish at once when nobody is logged in and start
        // LoginActivity.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertTrue(more.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void theTermsLinkOpensTheTermsPageWhoseBridgeDownloadsTheGivenUrl() throws Exception {
        RegisterActivity register = openRegister();
        register.findViewById(R.id.txt_agreement).performClick();
        WebActivity web = next(WebActivity.class);
        WebView view = web.findViewById(R.id.webview_content);
        // The terms link loads the server's terms page inside the app's WebView.
        assertEquals("http://api.example/api/page/terms", shadowOf(view).getLastLoadedUrl());

        // The bridge is registered under the name "zenvolio"; its method must carry
        // @JavascriptInterface, or page scripts could not call it.
        Object bridge = shadowOf(view).getJavascriptInterface("zenvolio");
        assertNotNull(bridge.getClass().getMethod("downapk", String.class, String.class)
                .getAnnotation(JavascriptInterface.class));
        ((WebActivity.WebJavascript) bridge).downapk("输入法", "http://app.example/download/input.apk");
        DownloadManager downloads = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        // downapk hands the given URL to the system DownloadManager as its first request.
        assertEquals("http://app.example/download/input.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        ((WebActivity.WebJavascript) bridge).openurl("http://share-site.example/");
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals("http://share-site.example/", browser.getDataString());
        // openurl starts an activity with no component set, so the system picks a browser for the
        // URL.
        assertNull(browser.getComponent());
        // Links to other hosts go out through the same kind of external intent.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://share-site.example/page");
        assertEquals("http://share-site.example/page", shadowOf(web).getNextStartedActivity().getDataString());
        // Links on the API host stay inside the WebView and are loaded there.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://api.example/api/page/about");
        assertEquals("http://api.example/api/page/about", shadowOf(view).getLastLoadedUrl());
    }
}
