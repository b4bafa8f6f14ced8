/*
 * Tests ActivationReporter's upload against a MockWebServer. The server URL goes into the system
 * property named by ENDPOINT_PROPERTY and the old value is restored after each test. One test
 * checks the request's channel number and SHA-1 signature, and that a 20000 code sets the uploaded
 * flag in the SnsSdkApi preferences. The other checks that repeated 500 responses give exactly six
 * requests and leave the flag unset.
 */
package com.garvira.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ActivationReporterTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Captures the property's value when the test object is built, before setUp overwrites it, so
     * tearDown can put it back.
     */
    private final String endpoint = System.getProperty(ActivationReporter.ENDPOINT_PROPERTY);
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server.start();
        System.setProperty(ActivationReporter.ENDPOINT_PROPERTY, server.url("/activate").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty(ActivationReporter.ENDPOINT_PROPERTY, endpoint);
        server.shutdown();
    }

    private void upload() {
        // The channel name passed here is expected to arrive in the JSON body as channel number 4.
        ActivationReporter.getInstance().uploadInternal(context, 0, -1, "secret", "bytedance_feed", "sub",
                System.currentTimeMillis());
    }

    private boolean uploaded() {
        return context.getSharedPreferences("SnsSdkApi", Context.MODE_PRIVATE).getBoolean("uploaded", false);
    }

    @Test
    public void signedReportIsStoredOn20000() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"20000\"}"));
        upload();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals(4, body.getInt("channel"));
        // The signature is recomputed from the body's own timestamp and nonce: SHA-1 of key,
        // timestamp and nonce joined as text, written as lowercase hex zero-padded to 40 digits.
        String source = "secret" + body.getLong("timestamp") + body.getInt("nonce");
        String sign = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA1").digest(source.getBytes())));
        assertEquals(sign, body.getString("sign"));

        // The flag may be written after the response arrives, so it is polled every 10 ms for up
        // to five seconds before the final check.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!uploaded() && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        assertTrue(uploaded());
    }

    @Test
    public void failedReportIsRetriedFiveTimesThenDropped() throws Exception {
        // Six 500 responses cover the first attempt plus five retries; after them, no seventh
        // request may arrive within three seconds.
        for (int i = 0; i < 6; i++) {
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        upload();
        for (int i = 0; i < 6; i++) {
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        }
        assertNull(server.takeRequest(3, TimeUnit.SECONDS));
        assertFalse(uploaded());
    }
}
