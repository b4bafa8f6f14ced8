/*
 * Checks how OaidClient.requestOaid answers. With nothing cached or stored, it answers from the
 * statistics SDK's OAID, replaced here by ShadowStatisticManager. With a value stored in
 * BuyTrackerStore's preferences, it answers that value. The static cachedOaid is reset by
 * reflection before each request, as a restart would leave it. request waits on a latch for the
 * callback, so it works whether the answer comes on the calling thread or another.
 */
package com.sdk.zhbuy.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sdk.statistic.StatisticManager;
import com.sdk.zhbuy.core.BuyTrackerStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidClientTest {

    /** The statistics SDK's OAID, as the device's identifier service gives it. */
    @Implements(StatisticManager.class)
    public static class ShadowStatisticManager {
        /**
         * Static so a test can set it before the request; getOaid returns whatever was set last.
         */
        static String oaid = "";

        @Implementation
        protected String getOaid() {
            return oaid;
        }
    }

    private static String request(Context context) throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        String[] answer = new String[1];
        OaidClient.requestOaid(context, result -> {
            answer[0] = result;
            answered.countDown();
        });
        // Fails the test if no answer arrives within five seconds.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        return answer[0];
    }

    @Test
    @Config(shadows = ShadowStatisticManager.class, instrumentedPackages = "com.sdk.statistic")
    public void anOaidTheSdkHadNotYetIsAskedForAgainAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(OaidClient.class, "cachedOaid", null);
        ShadowStatisticManager.oaid = "";
        assertEquals("UNABLE-TO-RETRIEVE", request(context));

        // Clearing the cache again models a restart; once the SDK has an OAID, the earlier failure
        // must not be answered.
        ReflectionHelpers.setStaticField(OaidClient.class, "cachedOaid", null);
        ShadowStatisticManager.oaid = "oaid-2";
        assertEquals("oaid-2", request(context));
    }

    @Test
    public void storedOaidIsAnsweredWithoutTheSdk() {
        Context context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(OaidClient.class, "cachedOaid", null);
        // commit writes synchronously, so the value is in place before requestOaid runs.
        BuyTrackerStore.getInstance(context).getPreferences().edit().putString("key_huawei_oaid", "oaid-1").commit();

        String[] answer = new String[1];
        // No latch: answer is read right after the call, so the stored value must come back on the
        // calling thread before requestOaid returns.
        OaidClient.requestOaid(context, result -> answer[0] = result);
        assertEquals("oaid-1", answer[0]);
    }
}
