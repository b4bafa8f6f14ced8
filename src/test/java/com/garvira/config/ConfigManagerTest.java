/*
 * Exercises ConfigManager.fetchConfig for sid 855 against a MockWebServer reached through the
 * abtest.url property. A listener records success or failure. A successful answer updates the
 * opening-ad, done-banner and done-fullscreen flags and is saved, so a fresh InternalAdConfig
 * loads the same values. Failed answers leave earlier values in place, and an empty cfgs list
 * resets the live flags without saving. The last test runs as a non-main process and checks that a
 * change broadcast makes it reread the shared cache.
 */
package com.garvira.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.adconfig.InternalAdConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final MockWebServer server = new MockWebServer();
    private Context context;
    /**
     * Written by the listener and polled by fetch855; null means no answer has come yet.
     */
    private String result;

    private final ConfigManager.Listener listener = new ConfigManager.Listener() {
        @Override
        public void onSuccess(BaseConfig bean) {
            result = "success";
        }

        @Override
        public void onFailure() {
            result = "failure";
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server.start();
        System.setProperty("abtest.url", server.url("/abtest").toString());
        // Clearing the static instance makes getInstance build a new manager, so flags from an
        // earlier test are not seen.
        ReflectionHelpers.setStaticField(ConfigManager.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("abtest.url");
        server.shutdown();
    }

    /**
     * Builds a success payload with one cfgs entry. The tests below read the flag string "0" as
     * off and "1" as on.
     */
    private static String payload(String openingAd, String doneBanner, String doneFullscreen) {
        return "{\"success\":true,\"datas\":{\"infos\":{\"abtest_id\":7,\"filter_id\":8,\"cfgs\":[{\"opening_ad\":\""
                + openingAd + "\",\"done_banner\":\"" + doneBanner + "\",\"done_fullscreen\":\"" + doneFullscreen + "\"}]}}}";
    }

    /**
     * result is reset first so an earlier answer is not mistaken for this one. The loop polls for
     * up to 5 seconds, idling the main looper every 10 ms so listener callbacks posted there can
     * run, and returns null if none came.
     */
    private String fetch855(MockResponse response) throws Exception {
        server.enqueue(response);
        result = null;
        ConfigManager.getInstance().fetchConfig(context, 855, listener);
        long end = System.currentTimeMillis() + 5000;
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void successfulResponseIsAppliedSavedAndLoadedByANewInstance() throws Exception {
        assertEquals("success", fetch855(new MockResponse().setBody(payload("0", "1", "0"))));
        // The sid passed to fetchConfig travels as the sid query parameter.
        assertEquals("855", server.takeRequest().getRequestUrl().queryParameter("sid"));

        ConfigManager cm = ConfigManager.getInstance();
        assertFalse(cm.isOpeningAdEnabled());
        assertTrue(cm.isDoneBannerEnabled());
        assertFalse(cm.isDoneFullscreenEnabled());

        // A new InternalAdConfig loading the same values proves the answer was persisted, not only
        // applied in memory.
        InternalAdConfig reloaded = new InternalAdConfig();
        reloaded.load();
        assertFalse(reloaded.getOpeningAd());
        assertTrue(reloaded.getDoneBanner());
        assertFalse(reloaded.getDoneFullscreen());
    }

    @Test
    public void failedResponsesKeepThePreviousValues() throws Exception {
        fetch855(new MockResponse().setBody(payload("0", "1", "0")));
        // Four failures are tried: success false with otherwise valid data, an empty body,
        // malformed JSON, and HTTP 500 with a valid body. Each carries flags opposite to the saved
        // ones, so applying any of them would flip the asserted values.
        MockResponse[] failures = {
                new MockResponse().setBody("{\"success\":false,\"datas\":" + new JSONObject(payload("1", "0", "1")).getJSONObject("datas") + "}"),
                new MockResponse().setBody(""),
                new MockResponse().setBody("{not json"),
                new MockResponse().setResponseCode(500).setBody(payload("1", "0", "1")),
        };
        for (MockResponse failure : failures) {
            assertEquals("failure", fetch855(failure));
            ConfigManager cm = ConfigManager.getInstance();
            assertFalse(cm.isOpeningAdEnabled());
            assertTrue(cm.isDoneBannerEnabled());
            assertFalse(cm.isDoneFullscreenEnabled());
        }
    }

    @Test
    public void emptyConfigsResetToDefaultsAndAreNotSaved() throws Exception {
        fetch855(new MockResponse().setBody(payload("0", "0", "0")));
        assertEquals("success", fetch855(new MockResponse().setBody(
                "{\"success\":true,\"datas\":{\"infos\":{\"abtest_id\":7,\"filter_id\":8,\"cfgs\":[]}}}")));

        // The defaults have the opening ad on, so true here shows the live flags were reset after
        // the earlier all-off payload.
        assertTrue(ConfigManager.getInstance().isOpeningAdEnabled());
        InternalAdConfig reloaded = new InternalAdConfig();
        reloaded.load();
        // The saved copy still holds the all-off payload, which shows the empty answer was not
        // written.
        assertFalse(reloaded.getOpeningAd());
    }

    @Test
    public void changeBroadcastMakesAnotherProcessRereadTheCache() throws Exception {
        // Renames the bound application's process to mainName + ':other', so this run acts as a
        // process other than the main one.
        Object boundApp = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mBoundApplication");
        String mainName = ReflectionHelpers.getField(boundApp, "processName");
        ReflectionHelpers.setField(boundApp, "processName", mainName + ":other");
        try {
            ConfigManager cm = ConfigManager.getInstance();
            // A fresh manager starts with the opening ad enabled.
            assertTrue(cm.isOpeningAdEnabled());

            // The main process saves a new payload to the shared cache and broadcasts the change.
            new InternalAdConfig().save(new JSONObject(payload("0", "0", "0")).getJSONObject("datas"));
            // Saving alone does not reach this manager; it keeps its in-memory values until a
            // change broadcast arrives.
            assertTrue(cm.isOpeningAdEnabled());

            // Both broadcasts are delivered only when the main looper idles, so the flag is
            // checked after the idle.
            context.sendBroadcast(new Intent("action_config_bean_change").putExtra("sid", 1234));
            context.sendBroadcast(new Intent("action_config_bean_change").putExtra("sid", 855));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(cm.isOpeningAdEnabled());
        } finally {
            // Restores the real process name so later tests run as the main process.
            ReflectionHelpers.setField(boundApp, "processName", mainName);
        }
    }
}
