/*
 * Drives the home list of says end to end under Robolectric, against the test server that
 * AppTestSupport provides. Each test first seeds that server with says and logs in, then goes
 * through StartActivity to DrawerActivity and takes the SayListFragment in the content frame. It
 * then acts on the list by scrolling, pulling, clicking or broadcasting, and waits with idleUntil
 * for the adapter or the row views to show the result. The list has a header row before the
 * adapter's rows, so row() offsets positions by one.
 */
package com.zenvolio.app.say;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.zenvolio.app.AppTestSupport;
import com.zenvolio.app.adapter.SayItem;
import com.zenvolio.app.ui.DrawerActivity;
import com.zenvolio.app.ui.StartActivity;
import com.zenvolio.biaobai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppApiServer;
import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /**
     * The user who posts the seeded says, kept so a test can add more says after the home screen
     * has loaded.
     */
    private AppApiServer.User poster;

    /** The stand-in holds the given number of says; logged in, through the real start to home. */
    private SayListFragment openHomeWith(int says) throws Exception {
        // Says are posted by a separate user, so the logged-in viewer can still like them.
        poster = server.addUser("13900000009", "123456");
        for (int i = 1; i <= says; i++) {
            server.addSay(poster, "表白" + i, "#336699", "");
        }
        server.addUser("13900000001", "123456");
        logIn("13900000001", "123456");
        // Starting at StartActivity instead of building DrawerActivity directly covers the real
        // launch path; next() then picks up the activity it started.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleUntil(start::isFinishing);
        DrawerActivity home = next(DrawerActivity.class);
        SayListFragment fragment = (SayListFragment) home.getFragmentManager().findFragmentById(R.id.content_frame);
        View empty = fragment.getView().findViewById(R.id.list_empty);
        // Waiting for either rows or the empty view lets the same helper serve the zero-say case,
        // where the adapter never gets an item.
        idleUntil(() -> fragment.adapter.getCount() > 0 || empty.isShown());
        return fragment;
    }

    private static SayItem item(SayListFragment fragment, int position) {
        return (SayItem) fragment.adapter.getItem(position);
    }

    /** The row view of an adapter position (the list's own header row comes first). */
    private static View row(SayListFragment fragment, int position) {
        // Child 0 of a list scrolled to the top is the header, so adapter position 0 maps to child
        // 0 + 1 - 0 = 1; subtracting the first visible position keeps this right after scrolling.
        return fragment.listView.getChildAt(position + 1 - fragment.listView.getFirstVisiblePosition());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void showsTheFirstPageAndLoadsMoreUntilTheTotal() throws Exception {
        // Asks the server to place one extra item at position 2, so the first page of 20 says plus
        // that item gives the count of 21 awaited below.
        server.guide.addProperty("position", 2);
        SayListFragment fragment = openHomeWith(25);
        idleUntil(() -> fragment.adapter.getCount() == 21);
        assertEquals("表白25", item(fragment, 0).content);
        // Position 2 holds the inserted item, whose view type is 1, unlike the say rows around it.
        assertEquals(1, item(fragment, 2).viewType);

        // Reaching the end triggers the next page; 25 says plus the one extra item give 26, with
        // the oldest say last because the list is newest first.
        scrollToEnd(fragment.listView);
        idleUntil(() -> fragment.adapter.getCount() == 26);
        assertEquals("表白1", item(fragment, 25).content);
        assertEquals(text(R.string.list_no_more), ShadowToast.getTextOfLatestToast());
        // Once the total is reached, the load-more footer is removed and a "no more" toast is
        // shown.
        assertEquals(0, fragment.listView.getFooterViewsCount());
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        SayListFragment fragment = openHomeWith(3);
        server.addSay(poster, "新的表白", "#336699", "");
        pull(fragment.listView, 600);
        idleUntil(() -> fragment.adapter.getCount() == 4);
        assertEquals("新的表白", item(fragment, 0).content);
    }

    @Test
    public void likeUpdatesHeartAndCountAndARepeatIsRefused() throws Exception {
        SayListFragment fragment = openHomeWith(2);
        // The top row is the newest of the two says, the second one added, which is why the
        // server's like count is read for say 2.
        View like = row(fragment, 0).findViewById(R.id.img_likes);
        like.performClick();
        idleUntil(() -> item(fragment, 0).islike == 1);
        assertEquals(1, server.likes(2));
        idleUntil(() -> "1".contentEquals(((TextView) row(fragment, 0).findViewById(R.id.say_likes)).getText()));
        assertEquals(R.drawable.ic_like_active,
                shadowOf(row(fragment, 0).findViewById(R.id.img_likes).getBackground()).getCreatedFromResId());

        // The row is looked up again because the view may have been rebound after the update; the
        // second click is refused locally, so the server count stays 1.
        row(fragment, 0).findViewById(R.id.img_likes).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.likes(2));
    }

    @Test
    public void anImageBackgroundIsDownloadedIntoItsRow() throws Exception {
        SayListFragment fragment = openHomeWith(1);
        // A background given as a URL instead of a color is fetched over HTTP and set on the row
        // as a bitmap.
        server.addSay(poster, "图片背景", "http://app.example/img/FF0000.png", "");
        pull(fragment.listView, 600);
        idleUntil(() -> fragment.adapter.getCount() == 2);
        // Waiting for a BitmapDrawable separates the finished download from the row's placeholder
        // background.
        idleUntil(() -> row(fragment, 0).findViewById(R.id.area_wrap).getBackground() instanceof BitmapDrawable);
        Bitmap image = ((BitmapDrawable) row(fragment, 0).findViewById(R.id.area_wrap).getBackground()).getBitmap();
        // Only the top-left pixel is checked, which is enough to show the served image reached the
        // row.
        assertEquals(Color.RED, image.getPixel(0, 0));
    }

    @Test
    public void aSayChangeBroadcastUpdatesItsRow() throws Exception {
        SayListFragment fragment = openHomeWith(2);
        // Targets say 1, the older of the two and so the row at position 1; with type 2 the row's
        // comment count moves from 0 to 1.
        Intent change = new Intent("com.zenvolio.receiver.say_change").putExtra("sayid", 1).putExtra("type", 2);
        fragment.getActivity().sendBroadcast(change);
        idleUntil(() -> item(fragment, 1).comments == 1);
        idleUntil(() -> "1".contentEquals(((TextView) row(fragment, 1).findViewById(R.id.say_comments)).getText()));
    }

    @Test
    public void anEmptyListShowsTheEmptyViewAndRetryReloads() throws Exception {
        // With no says, openHomeWith returns only once the empty view is shown.
        SayListFragment fragment = openHomeWith(0);
        View empty = fragment.getView().findViewById(R.id.list_empty);
        assertTrue(empty.isShown());
        server.addSay(poster, "第一条", "#336699", "");
        // The retry button reloads from the server, which now holds one say, so the list replaces
        // the empty view.
        fragment.getView().findViewById(R.id.list_empty_retry).performClick();
        idleUntil(() -> fragment.adapter.getCount() == 1);
        assertFalse(empty.isShown());
        assertTrue(fragment.listView.isShown());
    }

    @Test
    public void aFailedRequestShowsTheNetworkError() throws Exception {
        // This test logs in itself rather than using openHomeWith, so the servers can be stopped
        // before the home list is requested.
        poster = server.addUser("13900000009", "123456");
        logIn("13900000009", "123456");
        // With the servers down, every request from here on fails, including the home list's first
        // page.
        StubServers.stop();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleUntil(start::isFinishing);
        DrawerActivity home = next(DrawerActivity.class);
        // A failed load shows the network-error toast and falls back to the empty view.
        idleUntil(() -> text(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.findViewById(R.id.list_empty).isShown());
    }
}
