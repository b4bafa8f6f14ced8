/*
 * Robolectric test that a guide activity swallows a click on its no_click panel and still finishes
 * by itself once three seconds of main-looper time have passed.
 */
package com.garvira.ui.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wifi.accelerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransGuideActivityTest {
    @Test
    public void tapsOnThePanelAreSwallowedAndTheGuideClosesAfterThreeSeconds() {
        TransGuideActivity activity = Robolectric.setupActivity(TransGuideActivity.class);
        activity.findViewById(R.id.no_click).performClick();
        // 2900 ms stays just short of the 3000 ms mark, so the activity must not be finishing yet;
        // the next 100 ms tips it over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }
}
