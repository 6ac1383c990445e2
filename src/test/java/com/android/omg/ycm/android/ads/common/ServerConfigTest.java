/*
 * Checks that two calls to AdManager.loadServerConfig produce one config request, one speed-test
 * fetch and one speed report. The report must carry a non-negative time in ms and the URL that was
 * tested.
 */
package com.android.omg.ycm.android.ads.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.omg.OmgTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest extends OmgTestSupport {

    @Test
    public void theServerConfigAsksForASpeedTestWhoseTimeIsReported() throws Exception {
        // serverConfigLoaded is a static flag of AdManager. Setting it to false first means the
        // calls below start from the unloaded state, whatever ran before; the null target on the
        // next lines is how reflection addresses a static field.
        Field loaded = AdManager.class.getDeclaredField("serverConfigLoaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
        AdManager.loadServerConfig(activity);
        // The second call comes while the first load is done or still running, and the counts of 1
        // below show that it sends nothing new.
        AdManager.loadServerConfig(activity);
        // The speed report is the last request of the chain, so waiting for it means the config
        // load and speed test have already been received.
        idleUntil(() -> ads.received("/api/speed/report").size() == 1);
        assertEquals(1, ads.received("/api/config/load").size());
        assertEquals(1, ads.received("/api/speed/test").size());
        assertTrue(Long.parseLong(ads.received("/api/speed/report").get(0).get("ms")) >= 0);
        assertEquals("http://ycm.example/api/speed/test", ads.received("/api/speed/report").get(0).get("url"));
    }
}
