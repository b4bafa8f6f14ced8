package com.sdk.zhbuy.oaid;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.sdk.zhbuy.core.BuyTrackerStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidClientTest {

    @Test
    public void storedOaidIsAnsweredWithoutTheSdk() {
        Context context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(OaidClient.class, "cachedOaid", null);
        BuyTrackerStore.getInstance(context).getPreferences().edit().putString("key_huawei_oaid", "oaid-1").commit();

        String[] answer = new String[1];
        OaidClient.requestOaid(context, result -> answer[0] = result);
        assertEquals("oaid-1", answer[0]);
    }
}
