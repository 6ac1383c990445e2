/*
 * Checks that StartActivity fetches the app config and then moves to the guest MainActivity when
 * nobody is logged in. The first test changes the server's slogan and finds it in AppShareContent
 * afterwards. The second stops the servers and shows that a failed config request still leads on
 * to the guest screen.
 */
package com.zenvolio.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvolio.app.AppShareContent;
import com.zenvolio.app.AppTestSupport;
import com.zenvolio.app.helper.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTestSupport {

    @Test
    public void fetchesConfigAndLandsOnGuestScreen() {
        LoginManager.setLoginUser(null);
        server.config.addProperty("slogan", "新的标语");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleUntil(start::isFinishing);
        assertEquals("新的标语", AppShareContent.getConfig().slogan);
        assertTrue(server.calls.contains("/api/app/config"));
        next(MainActivity.class);
    }

    @Test
    public void movesOnWhenTheConfigRequestFails() {
        LoginManager.setLoginUser(null);
        // With the config request failing, start must still finish rather than wait.
        StubServers.stop();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleUntil(start::isFinishing);
        next(MainActivity.class);
    }
}
