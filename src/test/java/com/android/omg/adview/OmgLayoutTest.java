/*
 * Drives OmgLayout inside the example Activity under Robolectric and checks it against the
 * requests recorded by ads. Each test registers rations and ads, starts the Activity, and waits
 * with idleUntil for adapters and requests. It then checks what the layout holds and which
 * counting requests arrived. start() keeps the controller so a test can read the Intents the
 * Activity started. loadedApiBanner pulls the WebView out of the live APIAdapter by reflection.
 * shows() decides whether a view is the ad currently on screen.
 */
package com.android.omg.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.omg.OmgTestSupport;
import com.android.omg.adp.OmgAdapter;
import com.android.omg.adp.adapters.APIAdapter;
import com.android.omg.example.OmgExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

/** The banner as an app shows it: OmgLayout in the SDK's example Activity. */
@RunWith(RobolectricTestRunner.class)
public class OmgLayoutTest extends OmgTestSupport {

    /**
     * Rations are registered under the example Activity's own app id, so they match the config it
     * asks for.
     */
    private static final String APP = OmgExampleActivity.APP_ID;
    /**
     * Set by start(); a test needs it to read the next Intent the Activity started.
     */
    private ActivityController<OmgExampleActivity> controller;

    /**
     * setup() takes the Activity through create, start, resume and visible, so the layout is
     * attached before the first OmgLayout under the decor view is returned.
     */
    private OmgLayout start() {
        controller = Robolectric.buildActivity(OmgExampleActivity.class).setup();
        return findView(controller.get().getWindow().getDecorView(), OmgLayout.class);
    }

    /** The API banner's page, once its WebView has it, finishes loading as a device's would. */
    private static WebView loadedApiBanner() throws Exception {
        // webView has no accessor, so it is read by reflection.
        Field field = APIAdapter.class.getDeclaredField("webView");
        field.setAccessible(true);
        // The one-slot array lets the polling lambda store its result, since a lambda may only
        // capture effectively final locals.
        WebView[] web = new WebView[1];
        idleUntil(() -> {
            // On each poll web[0] takes the field of the last APIAdapter in mogoAdapterList, while
            // other adapters leave it as it was; polling stops once that value is non-null.
            for (Object adapter : OmgAdapter.mogoAdapterList) {
                try {
                    web[0] = adapter instanceof APIAdapter ? (WebView) field.get(adapter) : web[0];
                } catch (IllegalAccessException e) {
                    // An access failure becomes a test failure instead of being swallowed by the
                    // poll.
                    throw new AssertionError(e);
                }
            }
            return web[0] != null;
        });
        shadowOf(web[0]).getWebViewClient().onPageFinished(web[0], "about:blank");
        return web[0];
    }

    /**
     * True only when the view is non-null, its parent is a visible CloseButtonLayer, and that
     * layer is a direct child of the layout. A view behind a hidden layer, or inside a layer
     * attached elsewhere, counts as not shown.
     */
    private static boolean shows(OmgLayout layout, View view) {
        return view != null && view.getParent() instanceof CloseButtonLayer && ((View) view.getParent()).getVisibility() == View.VISIBLE
                && view.getParent().getParent() == layout;
    }

    @Test
    public void theFirstRationsAdShowsIsCountedAndAClickOpensTheLandingPageAndIsCounted() throws Exception {
        // The impression's nt value joins this ration's nid and 66 with an underscore, giving
        // api-nid_66.
        ads.addRation(APP, 2, 66, "api-nid", "promo", 100);
        ads.addApiAd("promo", "Hello", "");
        OmgLayout layout = start();
        WebView web = loadedApiBanner();
        idleUntil(() -> !ads.received("/imp").isEmpty());
        assertTrue(shows(layout, web));
        Map<String, String> impression = ads.received("/imp").get(0);
        assertEquals("true", impression.get("valid"));
        assertEquals("api-nid_66", impression.get("nt"));

        // A true return means the WebView does not load the URL itself; the test expects an
        // OmgWebView Intent to have been started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.promo.example/landing/promo"));
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OmgWebView.class.getName(), opened.getComponent().getClassName());
        // The captured Intent is replayed into a real OmgWebView, so the landing page is actually
        // loaded there.
        Activity landing = Robolectric.buildActivity(OmgWebView.class, opened).setup().get();
        WebView page = findView(landing.getWindow().getDecorView(), WebView.class);
        assertEquals("http://api.promo.example/landing/promo", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://api.promo.example/landing/promo");
        // Both the /clk and the /Event.mh requests are awaited only after the landing page reports
        // it has finished.
        idleUntil(() -> !ads.received("/clk").isEmpty() && !ads.received("/Event.mh").isEmpty());
        assertEquals("api-nid", ads.received("/clk").get(0).get("nid"));
        assertEquals("2", ads.received("/Event.mh").get(0).get("type"));
        assertEquals("true", ads.received("/Event.mh").get(0).get("valid"));
    }

    @Test
    public void aFailingRationFallsThroughTheRefreshReplacesTheAdAndTheCloseButtonRemovesIt() throws Exception {
        ads.extra.addProperty("rt", 5);
        // The first ration has an empty key and is expected to fail. The second, listed with 0,
        // then supplies the API banner.
        ads.addRation(APP, 2, 33, "adwo-empty", "", 100);
        ads.addRation(APP, 2, 66, "api-nid", "promo", 0);
        ads.addApiAd("promo", "Hello", "");
        OmgLayout layout = start();
        WebView web = loadedApiBanner();
        idleUntil(() -> shows(layout, web));
        // After the fall-through no view of that class stays in the layout.
        assertNull(findView(layout, com.five.adwoad.d.class));

        // The stub is cleared and given only a keyed ration of the same kind, so the refresh's
        // next config fetch returns it.
        ads.reset();
        ads.addRation(APP, 2, 33, "adwo-nid", "adwo-key", 100);
        idleUntil(() -> findView(layout, com.five.adwoad.d.class) != null);
        com.five.adwoad.d adwo = findView(layout, com.five.adwoad.d.class);
        // The new view must be shown and the old WebView's layer must no longer be a child of the
        // layout; this shows the refresh replaced the ad rather than stacking it.
        idleUntil(() -> shows(layout, adwo) && web.getParent().getParent() != layout);
        // The label text carries the ration's key, proving the key reached the new view.
        assertEquals("Adwo adwo-key", ((TextView) adwo.getChildAt(0)).getText().toString());
        idleUntil(() -> !ads.received("/imp").isEmpty());
        assertEquals("adwo-nid_33", ads.received("/imp").get(0).get("nt"));

        // The first Button found in the layout is taken to be the close button of the
        // CloseButtonLayer.
        Button close = findView(layout, Button.class);
        assertNotNull(close);
        close.performClick();
        idleUntil(() -> findView(layout, com.five.adwoad.d.class) == null);
        // Closing removes the ad view and also hides the whole layout.
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void withoutRationsTheLayoutStaysEmptyAndAsksAgainAtTheRefresh() {
        // No ration is registered, so every config answer is empty.
        ads.extra.addProperty("rt", 5);
        OmgLayout layout = start();
        idleUntil(() -> ads.received.stream().anyMatch(r -> r.get("path").startsWith("/config/")));
        // The first config request is discarded; a second one arriving afterwards proves the
        // layout asks again at the refresh.
        ads.received.clear();
        idleUntil(() -> ads.received.stream().anyMatch(r -> r.get("path").startsWith("/config/")));
        assertNull(findView(layout, CloseButtonLayer.class));
        assertNull(findView(layout, WebView.class));
    }
}
