/*
 * Tests reading, commenting on, liking and posting says, through the home list, the detail screen
 * and the add screen. openHome seeds one say with a chosen number of comments and logs in as a
 * second user, then builds DrawerActivity and waits until its list shows a row. openDetail opens
 * the detail screen from that row's comment button and waits for the first page of comments.
 * Server state is checked through the server's counters and server.calls, and app state through
 * the activities' fields and the broadcasts sent.
 */
package com.zenvolio.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvolio.app.AppTestSupport;
import com.zenvolio.app.entity.SayCommentEntity;
import com.zenvolio.app.entity.SayEntity;
import com.zenvolio.biaobai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.AppApiServer;
import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class SayTest extends AppTestSupport {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Home with one say that has the given number of comments, logged in as another user. */
    private ActivityController<DrawerActivity> openHome(int comments) throws Exception {
        AppApiServer.User poster = server.addUser("13900000009", "123456");
        int sayid = server.addSay(poster, "我喜欢你很久了", "#336699", "");
        for (int i = 1; i <= comments; i++) {
            server.addComment(poster, sayid, "评论" + i);
        }
        server.addUser("13900000001", "123456");
        logIn("13900000001", "123456");
        // Built directly instead of through StartActivity, since these tests begin from a
        // logged-in home screen.
        ActivityController<DrawerActivity> home = Robolectric.buildActivity(DrawerActivity.class).setup();
        // The list has a header, so more than one child means at least one say row has been laid
        // out.
        idleUntil(() -> home.get().findViewById(R.id.list_saylist).isShown()
                && ((android.widget.ListView) home.get().findViewById(R.id.list_saylist)).getChildCount() > 1);
        return home;
    }

    private SayDetailActivity openDetail(int comments) throws Exception {
        android.widget.ListView list = openHome(comments).get().findViewById(R.id.list_saylist);
        // Child 0 is the header, so child 1 is the single seeded say.
        list.getChildAt(1).findViewById(R.id.img_comments).performClick();
        SayDetailActivity detail = next(SayDetailActivity.class);
        // The first page holds at most 20 comments: 25 seeded comments give 20 now, and 0 give 0.
        idleUntil(() -> detail.commentAdapter.getCount() == Math.min(comments, 20));
        return detail;
    }

    @Test
    public void aSayOpenedFromHomeShowsItsCommentsAndLoadsMore() throws Exception {
        SayDetailActivity detail = openDetail(25);
        assertEquals("我喜欢你很久了", ((TextView) detail.findViewById(R.id.say_content)).getText().toString());
        assertEquals("评论25", ((SayCommentEntity) detail.commentAdapter.getItem(0)).content);
        // Scrolling past the bottom of the detail's scroll view loads the next page, bringing 25
        // comments, the oldest last.
        detail.scrollView.scrollTo(0, 100000);
        idleUntil(() -> detail.commentAdapter.getCount() == 25);
        assertEquals("评论1", ((SayCommentEntity) detail.commentAdapter.getItem(24)).content);
    }

    @Test
    public void postingACommentShowsItAndCountsIt() throws Exception {
        SayDetailActivity detail = openDetail(0);
        assertTrue(detail.findViewById(R.id.comment_list_empty).isShown());
        // An empty comment list is collapsed to a height of 0 while the empty view is shown.
        idleUntil(() -> detail.findViewById(R.id.comment_list).getLayoutParams().height == 0);
        detail.commentEdit.setText("祝福你们");
        detail.submitButton.performClick();
        idleUntil(() -> detail.commentAdapter.getCount() == 1);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        // On success the input is cleared, the say's comment count shown goes to 1, and a
        // broadcast with type 2 is sent for other screens.
        assertEquals("", detail.commentEdit.getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.say_comments)).getText().toString());
        assertEquals(1, server.comments(1));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(2, sent.get(sent.size() - 1).getIntExtra("type", 0));
        SayCommentEntity comment = (SayCommentEntity) detail.commentAdapter.getItem(0);
        // The new comment gets a creation time close to now, checked within one minute.
        assertTrue(System.currentTimeMillis() - comment.getCreateDate().getTime() < 60000);
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        SayDetailActivity detail = openDetail(0);
        // Input of spaces only counts as empty, so no request should be made.
        detail.commentEdit.setText("   ");
        detail.submitButton.performClick();
        // The condition is already true, so this only lets queued work run before the server.calls
        // check.
        idleUntil(() -> true);
        assertFalse(server.calls.contains("/api/say/commentadd"));
    }

    @Test
    public void likingFromTheDetailCountsOnce() throws Exception {
        SayDetailActivity detail = openDetail(0);
        detail.likeButton.performClick();
        idleUntil(() -> detail.say.islike == 1);
        assertEquals("1", detail.likesView.getText().toString());
        assertEquals(1, server.likes(1));
        detail.likeButton.performClick();
        // The repeat is refused locally with a toast, which is why the server count checked above
        // stays 1.
        assertEquals(text(R.string.repeat_click_likes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheSayInItsIntentTheDetailLoadsIt() throws Exception {
        // Used here only to seed the server with one say and one comment and to log in.
        openHome(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SayDetailActivity.class).putExtra("sayid", 1);
        // With only a say id in the intent and the servers down, the detail's first load fails and
        // it shows the empty comment state.
        StubServers.stop();
        ActivityController<SayDetailActivity> controller = Robolectric.buildActivity(SayDetailActivity.class, intent).setup();
        SayDetailActivity detail = controller.get();
        idleUntil(() -> detail.findViewById(R.id.comment_list_empty).isShown());
        // The like and more buttons are clicked while no say is loaded; the test passes only if
        // these clicks do not throw.
        detail.likeButton.performClick();
        detail.findViewById(R.id.img_more).performClick();
        StubServers.start();
        // After the servers are back, pausing and resuming the activity makes it load the say and
        // its comment.
        controller.pause().resume();
        idleUntil(() -> detail.say != null && detail.commentAdapter.getCount() == 1);
        assertEquals("我喜欢你很久了", ((TextView) detail.findViewById(R.id.say_content)).getText().toString());
    }

    @Test
    public void aPostedSayIsFirstOnHome() throws Exception {
        ActivityController<DrawerActivity> home = openHome(0);
        home.get().findViewById(R.id.drawer_menu).performClick();
        // The add screen is reached from the drawer menu.
        home.get().findViewById(R.id.drawer_say_add).performClick();
        SayAddActivity add = next(SayAddActivity.class);
        add.contentEdit.setText("今天终于鼓起勇气");
        add.submitButton.performClick();
        idleUntil(add::isFinishing);
        assertEquals(text(R.string.say_edit_submit_success), ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // On success the add screen returns to home with "isfresh" set; passing that intent to
        // home makes it reload.
        assertTrue(back.getBooleanExtra("isfresh", false));
        home.pause().newIntent(back).resume();
        android.widget.ListView list = home.get().findViewById(R.id.list_saylist);
        // Position 0 is the header, so the new say must be at position 1, ahead of the earlier
        // seeded say.
        idleUntil(() -> list.getCount() > 2 && ((SayEntity) list.getItemAtPosition(1)).content.equals("今天终于鼓起勇气"));
    }

    @Test
    public void postingChecksItsInput() throws Exception {
        server.addUser("13900000001", "123456");
        logIn("13900000001", "123456");
        SayAddActivity add = Robolectric.buildActivity(SayAddActivity.class).setup().get();
        EditText content = add.contentEdit;
        // The content is empty, too short, and then long enough with a bad target mobile; each
        // case is refused locally, so no post request appears in server.calls.
        add.submitButton.performClick();
        assertEquals(text(R.string.say_edit_content_empty), ShadowToast.getTextOfLatestToast());
        content.setText("太短了");
        add.submitButton.performClick();
        assertEquals(text(R.string.say_edit_content_less), ShadowToast.getTextOfLatestToast());
        content.setText("这是一段足够长的表白");
        add.toMobileEdit.setText("12345");
        add.submitButton.performClick();
        assertEquals(text(R.string.say_edit_mobile_error), ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains("/api/say/sayadd"));

        // Typing 141 characters leaves 140 in the field and shows the overflow toast.
        content.setText(new String(new char[141]).replace('\0', '长'));
        assertEquals(140, content.getText().length());
        assertEquals(text(R.string.say_edit_content_overrflow), ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes sure the toast checked next comes from the line limit, not
        // from the length limit above.
        ShadowToast.reset();
        // Ten lines are cut to at most nine, with the same overflow toast.
        content.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10");
        assertTrue(content.getLineCount() <= 9);
        assertEquals(text(R.string.say_edit_content_overrflow), ShadowToast.getTextOfLatestToast());
    }
}
