package com.android.omg;

import com.android.omg.example.OmgExampleActivity;
import com.zenvolio.app.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServers;

/**
 * The ad SDK's start (README): starts the stand-in servers, gives the example app id a banner
 * ration of the Adwo stand-in, launches OmgExampleActivity, prints the screen and saves
 * target/screen.png. Not part of the test run: mvn -B test -Dtest=OmgLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OmgLauncher {

    @Test
    public void launch() throws Exception {
        // The servers run and the ration is added before the activity is built, so its first ad
        // request sees them.
        StubServers.start();
        StubServers.ads.addRation(OmgExampleActivity.APP_ID, 2, 33, "example", "example", 100);
        // setup() takes the activity through resume before AppLauncher.show renders it.
        AppLauncher.show(Robolectric.buildActivity(OmgExampleActivity.class).setup().get());
    }
}
