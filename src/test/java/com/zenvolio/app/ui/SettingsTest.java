/*
 * Tests the settings and notification screens: the user summary, invite, logout, notification
 * fetch and read state, notification targets, feedback, and the version check.
 * logInWithNotifications logs in, has a second user post a say, and gives the logged-in user two
 * server notifications, one pointing at that say and one carrying the terms URL. runAppService
 * runs AppService, which fetches them and records them as unread in NotifyCounter. openSettings
 * reaches MoreActivity through the drawer menu.
 */
package com.zenvolio.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.zenvolio.app.AppShareContent;
import com.zenvolio.app.AppTestSupport;
import com.zenvolio.app.entity.LoginUserEntity;
import com.zenvolio.app.entity.NotifyEntity;
import com.zenvolio.app.helper.LoginManager;
import com.zenvolio.app.notify.NotifyCounter;
import com.zenvolio.app.service.AppService;
import com.zenvolio.biaobai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private LoginUserEntity logInWithNotifications() throws Exception {
        server.addUser("13900000001", "123456");
        LoginUserEntity user = logIn("13900000001", "123456");
        // user() adds the poster each time it is called; it is called only here, once per test.
        int sayid = server.addSay(user(), "一条表白", "#336699", "");
        server.addNotification(user.user.userid, 0, 1, sayid, "", "新评论", "有人评论了你的表白");
        server.addNotification(user.user.userid, 1, 2, 0, "http://api.example/api/page/terms", "公告", "请阅读用户服务协议");
        return user;
    }

    private stub.server.AppApiServer.User user() {
        return server.addUser("13900000009", "123456");
    }

    /** The service the start launches fetches and stores the notifications. */
    private static void runAppService() {
        // Start id 1 for the first service run; the notification test runs it again with id 2.
        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        // Waiting for an unread count above zero shows the fetched notifications have been stored.
        idleUntil(() -> NotifyCounter.countUnread(app(), LoginManager.getLoginUser().user.userid) > 0);
    }

    private static MoreActivity openSettings() {
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        home.findViewById(R.id.drawer_menu).performClick();
        home.findViewById(R.id.drawer_more).performClick();
        return next(MoreActivity.class);
    }

    @Test
    public void settingsShowTheUserTheUnreadCountAndInvite() throws Exception {
        logInWithNotifications();
        runAppService();
        MoreActivity more = openSettings();
        assertEquals("用户0001", more.usernameView.getText().toString());
        assertEquals("13900000001", more.mobileView.getText().toString());
        // The settings screen shows the unread count, here the two seeded notifications.
        assertEquals("2", more.notifyView.getText().toString());

        more.findViewById(R.id.invite_box).performClick();
        Intent chooser = shadowOf(more).getNextStartedActivity();
        // The invite opens a chooser; the share intent inside it carries the app's share text,
        // ending with the share site's address.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppShareContent.getShareContent(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share-site.example"));
    }

    @Test
    public void loggingOutClearsTheUserAndLandsOnTheGuestScreen() throws Exception {
        logInWithNotifications();
        MoreActivity more = openSettings();
        more.findViewById(R.id.logout_box).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Logout asks for confirmation; only the positive button clears the user and calls the
        // server.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !LoginManager.isLoggedIn());
        assertTrue(server.calls.contains("/api/user/logout"));
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main is started with FLAG_ACTIVITY_CLEAR_TASK, so going back cannot reach the logged-in
        // screens.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void fetchedNotificationsAreListedAndMarkedRead() throws Exception {
        LoginUserEntity user = logInWithNotifications();
        runAppService();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The two unread notifications appear as a single system notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(2, NotifyCounter.countUnread(app(), user.user.userid));

        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        idleUntil(() -> notify.adapter.getCount() == 2);
        // Opening the notification list marks every notification read and removes the system
        // notification.
        assertEquals(0, NotifyCounter.countUnread(app(), user.user.userid));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // A second service run fetches the list again, but notifications already read stay read.
        Robolectric.buildService(AppService.class).create().startCommand(0, 2);
        idleUntil(() -> server.calls.stream().filter("/api/notify/list"::equals).count() == 2);
        assertEquals(0, NotifyCounter.countUnread(app(), user.user.userid));
    }

    @Test
    public void tappingANotificationOpensItsTarget() throws Exception {
        logInWithNotifications();
        runAppService();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        idleUntil(() -> notify.adapter.getCount() == 2);
        android.widget.ListView list = notify.findViewById(R.id.list_notifylist);
        // Adapter index position - 1 is used because list position 0 is the header.
        for (int position = 1; position <= 2; position++) {
            NotifyEntity entity = (NotifyEntity) notify.adapter.getItem(position - 1);
            list.performItemClick(list.getChildAt(position), position, position);
            Intent target = shadowOf(notify).getNextStartedActivity();
            // The say notification opens the say's detail with its id; the other opens the web
            // screen with the terms URL.
            if (entity.refertype == 1) {
                assertEquals(SayDetailActivity.class.getName(), target.getComponent().getClassName());
                assertEquals(entity.referid, target.getIntExtra("sayid", 0));
            } else {
                assertEquals(WebActivity.class.getName(), target.getComponent().getClassName());
                assertEquals("http://api.example/api/page/terms", target.getStringExtra("url"));
            }
        }
    }

    @Test
    public void submittedFeedbackIsListedWithItsReply() throws Exception {
        LoginUserEntity user = logInWithNotifications();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Waiting for the first list request keeps the later refresh from racing the screen's
        // initial load.
        idleUntil(() -> server.calls.contains("/api/feedback/list"));
        feedback.contentEdit.setText("希望能换个头像");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // Submitting raises the feedback total to 1, shows a thank-you toast and clears the input.
        idleUntil(() -> feedback.total == 1);
        assertEquals("非常感谢您的意见！", ShadowToast.getTextOfLatestToast());
        assertEquals("", feedback.contentEdit.getText().toString());

        server.replyFeedback(user.user.userid, "下个版本就有");
        // Pulling the scroll view refreshes the list, which now carries the server's reply in the
        // row's reply area.
        pull(feedback.scrollView, 600);
        android.widget.ListView list = feedback.findViewById(R.id.feedback_list);
        idleUntil(() -> list.getChildCount() == 1
                && "下个版本就有".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.txt_reply_content)).getText()));
        assertTrue(list.getChildAt(0).findViewById(R.id.area_reply).isShown());
    }

    @Test
    public void theVersionCheckOffersANewerVersionAndTellsWhenNone() throws Exception {
        logInWithNotifications();
        MoreActivity more = openSettings();
        more.findViewById(R.id.version_box).performClick();
        // With the server's version equal to the app's, only a "newest" toast appears and no
        // dialog.
        idleUntil(() -> app().getString(R.string.version_newest).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising the server's version code to 2 makes the app offer an update titled with the new
        // version name.
        server.version.addProperty("versioncode", 2);
        server.version.addProperty("versionname", "2.0");
        more.findViewById(R.id.version_box).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.version_new) + " 2.0", shadowOf(offer).getTitle().toString());
        // Accepting the offer queues the server's APK URL with DownloadManager.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        android.app.DownloadManager downloads = (android.app.DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://app.example/download/biaobai.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
