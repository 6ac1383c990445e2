package com.zenvolio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zenvolio.android.JsonUtil;
import com.zenvolio.app.entity.LoginUserEntity;
import com.zenvolio.app.helper.LoginManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.AppApiServer;
import stub.server.StubServers;

/** Starts the stand-in servers and runs the main looper until the app's requests have answered. */
public abstract class AppTestSupport {

    /**
     * StubServers.app is a static field, so each test takes it again after start() and resets it
     * before adding its own users and says.
     */
    protected AppApiServer server;

    @Before
    public void startServers() throws Exception {
        StubServers.start();
        server = StubServers.app;
        server.reset();
    }

    /** Runs posted work, 100 ms of clock at a time, until the condition holds (answers come on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not the looper clock that idleFor moves, so a condition
        // that never holds fails after 10 s however far the looper has been advanced.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Advancing the looper clock by 100 ms fires delayed posts. The short sleep gives the
            // threads that answer requests time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition may turn true while work is still queued, so one last idle runs it and
        // callers see a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, built and shown the way the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This consumes the started intent, so a second call sees the one after it.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() runs create, start, post-create, resume and visible, so views and their
        // listeners exist when this returns.
        return controller.setup().get();
    }

    /** Logs in at the stand-in and keeps the answer as the login user, as LoginCallback does. */
    public static LoginUserEntity logIn(String mobile, String password) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://api.example/api/user/login").openConnection();
        http.setDoOutput(true);
        // Mobile and password go into the JSON unescaped, so they must not hold quotes or
        // backslashes.
        http.getOutputStream().write(("{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            // Envelope declares only data, so any other fields in the answer are not kept.
            LoginUserEntity user = JsonUtil.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    Envelope.class).data;
            LoginManager.setLoginUser(user);
            return user;
        }
    }

    static final class Envelope {
        LoginUserEntity data;
    }

    /** Scrolls a list to its last row and lets it settle, as a fling to the end does. */
    public static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        // setSelection does not pass through a fling, so the idle scroll state is reported by hand
        // once the last row shows. The cast needs the list itself to be an OnScrollListener.
        idleUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A finger pulling the view down by the given distance in ten moves and letting go. */
    public static void pull(View view, int distance) {
        long time = SystemClock.uptimeMillis();
        // Twelve events, 20 ms apart: i = 0 is DOWN at y 10, 1 to 10 move a tenth of the distance
        // each, and 11 is UP at the same y as the last move. With distance 600, y runs 10, 70, 130
        // … 610.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event keeps the first event's time as its down time, which is what ties them
            // into one gesture.
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, action, 100, 10 + distance * Math.min(i, 10) / 10f, 0);
            view.dispatchTouchEvent(event);
            // Recycling after dispatch returns the event to the pool; it must not be used after
            // this line.
            event.recycle();
        }
    }
}
