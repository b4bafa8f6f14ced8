package com.ralrobex.privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyCheckTest {
    @Test
    public void agreementIsStoredInTheAppPreferences() {
        assertFalse(PrivacyCheck.isAgreed());
        PrivacyCheck.setAgreed(true);

        // What a new process reads: the preferences file itself.
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getBoolean("key_privacy_agreed", false));
        assertTrue(PrivacyCheck.isAgreed());
    }
}
