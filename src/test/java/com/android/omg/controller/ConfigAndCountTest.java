/*
 * Exercises config loading, click and impression counting, the audience report, phone info and
 * downloads under Robolectric against the stub served through ads. Configs are loaded by handing a
 * Host to a ConfigSource, and loadConfig waits until host.ready is positive. first() then reads
 * the first Ration from the config center's current data. Tests share the static
 * OmgConfigCenter.adCache and the omg_config SharedPreferences, and clear them to force the loader
 * onto its next source.
 */
package com.android.omg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.android.omg.OmgTestSupport;
import com.android.omg.controller.adsmogoconfigsource.ConfigSource;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;
import com.android.omg.controller.audience.AudienceSender;
import com.android.omg.controller.count.AdsCount;
import com.android.omg.controller.count.AdsCounter;
import com.android.omg.controller.count.CallCountTask;
import com.android.omg.controller.location.PhoneInfoCollector;
import com.android.omg.controller.service.UpdateService;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.OmgUtilTool;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Map;

import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndCountTest extends OmgTestSupport {

    /**
     * Returns only after ConfigSource has filled the Host, so callers can read host.center at
     * once; the express flag is passed straight into Host.
     */
    private Host loadConfig(String appid, int adType, boolean express) {
        Host host = new Host(activity, appid, adType, express);
        new ConfigSource(host).start();
        idleUntil(() -> host.ready > 0);
        return host;
    }

    /**
     * Throws if the current data list is empty or its first entry is not a Ration.
     */
    private static Ration first(Host host) {
        return (Ration) host.center.adsMogoConfigDataList.getCurConfigData().getDataList().get(0);
    }

    @Test
    public void theConfigIsFetchedStoredAndServedFromMemoryThenFromStorage() {
        ads.addRation("app1", 2, 66, "n1", "k1", 100);
        Host host = loadConfig("app1", 2, false);
        OmgConfigData data = host.center.adsMogoConfigDataList.getCurConfigData();
        assertEquals("n1", first(host).nid);
        assertEquals("cn-app1", data.getCn());
        // The first load goes to the network. Exactly one request reaches /config/324/app1/us/2/0,
        // where app1 and 2 are the loadConfig arguments.
        assertEquals(1, ads.received("/config/324/app1/us/2/0").size());

        ads.received.clear();
        assertEquals("n1", first(loadConfig("app1", 2, false)).nid);
        // The second load is answered from memory: no /config/ request is recorded at all.
        assertTrue(ads.received.stream().noneMatch(r -> r.get("path").startsWith("/config/")));

        // Clearing the memory cache and stopping the stub servers leaves only what the first load
        // stored, and that copy still yields n1.
        OmgConfigCenter.adCache.clear();
        StubServers.stop();
        assertEquals("n1", first(loadConfig("app1", 2, true)).nid);
    }

    @Test
    public void anAnswerWithoutRtsFallsThroughToTheNextDomainThenToTheOfflineAsset() {
        ads.addRation("omg-example", 2, 66, "served", "", 100);
        // This host gives a broken answer, so the loader must move on; the last recorded request
        // shows it ended at cfg.omg-b.example.
        ads.brokenConfigHosts.add("cfg.omg.example");
        assertEquals("served", first(loadConfig("omg-example", 2, false)).nid);
        Map<String, String> last = ads.received.get(ads.received.size() - 1);
        assertEquals("cfg.omg-b.example", last.get("host"));

        OmgConfigCenter.adCache.clear();
        // Both the memory cache and the stored preferences are emptied, so no earlier copy can
        // answer.
        activity.getSharedPreferences("omg_config", Context.MODE_PRIVATE).edit().clear().commit();
        ads.brokenConfigHosts.add("cfg.omg-b.example");
        // With both config hosts broken, the answer comes from the offline asset, and its nid
        // follows the ad type: 2 gives offline-banner_en and 128 gives offline-fullscreen_en.
        assertEquals("offline-banner_en", first(loadConfig("omg-example", 2, false)).nid);
        assertEquals("offline-fullscreen_en", first(loadConfig("omg-example", 128, false)).nid);
    }

    @Test
    public void clicksAndImpressionsAreSignedAndAFailedSendIsResentAfterTheConfig() {
        ads.addRation("app2", 2, 66, "n2", "", 100);
        Host host = loadConfig("app2", 2, false);
        AdsCounter.countClick(host, first(host));
        AdsCount impression = new AdsCount(activity);
        impression.setAid("app2");
        impression.setCn("cn-app2");
        impression.setAdtype(1);
        // nidAndType maps a nid to "nid|type". For "n2" mapped to "n2|66", the /imp request's nt
        // becomes n2_66, as asserted below.
        impression.getNidAndType().put("n2", "n2|66");
        new AdsCounter().countRib(impression, activity);
        assertEquals("true", ads.received("/clk").get(0).get("valid"));
        assertEquals("n2", ads.received("/clk").get(0).get("nid"));
        assertEquals("true", ads.received("/imp").get(0).get("valid"));
        assertEquals("n2_66", ads.received("/imp").get(0).get("nt"));

        // With countsUp false the click send fails; it is switched back on so the resend can land.
        ads.countsUp = false;
        AdsCounter.countClick(host, first(host));
        ads.countsUp = true;
        ads.received.clear();
        // CallCountTask resends the stored click, giving exactly one /clk. Running it a second
        // time sends none, so a failed click is resent only once.
        new CallCountTask(host).run();
        assertEquals(1, ads.received("/clk").size());
        assertEquals("true", ads.received("/clk").get(0).get("valid"));
        new CallCountTask(host).run();
        assertEquals(1, ads.received("/clk").size());
    }

    @Test
    public void theAudienceIsSentOncePerHourWithTheGeocodedPlace() {
        // locationOn is put into the config's extra before loading, so the loaded config carries
        // it.
        ads.extra.addProperty("locationOn", 1);
        ads.addRation("app3", 2, 66, "n3", "", 100);
        Host host = loadConfig("app3", 2, false);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's LocationManager reports this GPS fix at 39.9, 116.4 as the last known
        // location.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        new AudienceSender(host).sendAudience();
        // The second call comes within the same hour, so only one /Audiance.ashx request is
        // expected.
        new AudienceSender(host).sendAudience();
        assertEquals(1, ads.received("/Audiance.ashx").size());
        Map<String, String> audience = ads.received("/Audiance.ashx").get(0);
        assertEquals("app3", audience.get("aid"));
        assertEquals("cn", audience.get("cn"));
        assertEquals("北京市,北京市", audience.get("lc"));
        // ll joins latitude and longitude with a comma, and lc holds the place geocoded from them.
        assertEquals("39.9,116.4", audience.get("ll"));
    }

    @Test
    public void phoneInfoIsWrittenAsJson() throws Exception {
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setNetworkOperator("46000");
        // A GSM cell with lac 4120 and cid 30011 should come out as cell_type gsm, with the cid as
        // a string under cell_location.
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4120, 30011);
        shadowOf(phone).setCellLocation(cell);
        JSONObject json = new PhoneInfoCollector(activity).getPhoneInfo().toJson();
        assertEquals("860000000000001", json.getString("device_id"));
        assertEquals("46000", json.getString("network_operator"));
        assertEquals("gsm", json.getString("cell_type"));
        assertEquals("30011", json.getJSONObject("cell_location").getString("cid"));
    }

    @Test
    public void aDownloadIsFetchedTrackedAndOfferedForInstallByANotification() throws Exception {
        OmgUtilTool.startDownload(0, "http://dl.omg.example/game.apk", "游戏", activity, "com.game",
                "http://imp.omg.example/track/i", "http://imp.omg.example/track/r", "http://imp.omg.example/track/d");
        // startDownload does not download by itself; it starts UpdateService, whose Intent is
        // captured here and replayed.
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        // create() on a ServiceController only runs onCreate, so the command is delivered by hand.
        service.onStartCommand(start, 0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification marks the finished download.
        idleUntil(() -> shadowOf(manager).size() == 1);
        assertEquals(1, ads.received("/track/d").size());
        assertEquals(1, ads.received("/track/r").size());
        // Two of the three tracking URLs are hit once each; /track/i is never requested.
        assertTrue(ads.received("/track/i").isEmpty());
        Notification done = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("游戏", shadowOf(done).getContentText());
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        // The install Intent carries the APK MIME type and a content URI. Reading that URI returns
        // the stub's body, showing the saved file is what the URL served.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        try (InputStream apk = activity.getContentResolver().openInputStream(install.getData())) {
            assertEquals("APK /game.apk", new String(apk.readAllBytes(), "UTF-8"));
        }
    }
}
