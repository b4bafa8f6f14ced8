/*
 * Tests that each changeChannel call on c_2.c() stores the new buy-channel type in AppConfig. An
 * activation request reaches the endpoint named by ActivationReporter.ENDPOINT_PROPERTY only once
 * the static field d.f.d.a.a is non-null. A MockWebServer answers at that endpoint, and tearDown
 * restores the field and the property.
 */
package com.garvira.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.garvira.data.AppConfig;
import com.garvira.util.ActivationReporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BuySdkHelperTest {
    private final MockWebServer server = new MockWebServer();
    private final String endpoint = System.getProperty(ActivationReporter.ENDPOINT_PROPERTY);

    @After
    public void tearDown() throws Exception {
        // Reset so the value set by this test does not carry over into other tests.
        d.f.d.a.a = null;
        System.setProperty(ActivationReporter.ENDPOINT_PROPERTY, endpoint);
        server.shutdown();
    }

    @Test
    public void channelChangeUpdatesTheUserTypeAndSendsTheActivationOnlyWithAKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        server.enqueue(new MockResponse().setBody("{\"code\":\"20000\"}"));
        server.start();
        // The property must point at the mock server before changeChannel runs, since the
        // activation request is sent to this URL.
        System.setProperty(ActivationReporter.ENDPOINT_PROPERTY, server.url("/activate").toString());

        d.f.d.c_2.c().changeChannel(app, "bytedance_feed", 2, "roi_search");
        assertEquals(2, AppConfig.getInstance().getBuyChannelType());
        // Waiting 500 ms gives any request time to arrive. Null means nothing was sent while
        // d.f.d.a.a was still null.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));

        d.f.d.a.a = "key";
        d.f.d.c_2.c().changeChannel(app, "bytedance_feed", 3, "roi_search");
        assertEquals(3, AppConfig.getInstance().getBuyChannelType());
        // The longer 5-second wait leaves time for the request to reach the server.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
    }
}
