/*
 * Takes SplashV2Activity through two kinds of launch. On a first launch, the privacy page opens
 * for a result, and its bottom sheets record agreement or refusal. On later launches, the splash
 * enters the main screen directly. Choreographer frames are paused and time moves only through
 * run, in 20 ms steps, so count-downs are checked to within one step. The privacy page is built as
 * its own activity, and returnFrom hands its result to the splash. Tests share the stored
 * agreement in PrivacyCheck and config 855, whose opening_ad is set back to 1 after each test.
 */
package com.ralrobex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garvira.config.ConfigManager;
import com.ralrobex.privacy.PrivacyCheck;
import com.wifi.accelerator.R;

import d.f.d.TestBuyChannel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The splash and the privacy consent, with the manifest's Application and the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SplashV2ActivityTest {
    private static final String MAIN = "com.garvira.ui.activity.main.WifiMainActivity";

    /** Frames come only as the test lets time pass, so the 8 s progress animation can't move the clock by itself. */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void restoreOpeningAd() throws Exception {
        // A test that turns the opening ad off would otherwise leave it off for the tests after
        // it.
        openingAd("1");
    }

    private static void openingAd(String on) throws Exception {
        // Saves a single cfgs entry; only opening_ad varies, while done_banner and done_fullscreen
        // stay 1.
        ConfigManager.getInstance().getConfig(855).save(new JSONObject(
                "{\"infos\":{\"cfgs\":[{\"opening_ad\":\"" + on + "\",\"done_banner\":\"1\",\"done_fullscreen\":\"1\"}]}}"));
    }

    /** Lets time pass frame by frame, at least one frame (a frame draws views and lifts the traversal barrier). */
    private static void run(long millis) {
        // t starts at 0, so the loop runs at least once: run(0) is one step, run(1900) is 95 steps
        // and run(4000) is 200.
        for (long t = 0; t == 0 || t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static SplashV2Activity launch(Intent intent) {
        return Robolectric.buildActivity(SplashV2Activity.class, intent).setup().get();
    }

    /** First launch: the splash ad shows its 5 s count-down, then the privacy page opens. */
    private static PrivacyActivity openPrivacyPage(SplashV2Activity splash) {
        // At 4 s nothing has started; by 6 s the count-down has ended and the privacy page has
        // been started for a result.
        run(4000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        run(2000);
        IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PrivacyActivity.class.getName(), request.intent.getComponent().getClassName());
        // returnFrom later matches the page's intent to this recorded request to recover the code.
        assertEquals(10010, request.requestCode);
        shadowOf(splash).getNextStartedActivity(); // the same start, also kept on the plain list
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, request.intent).setup().get();
        // One frame lets the newly built page draw before its sheet is clicked.
        run(0);
        return page;
    }

    private static void clickInSheet(int id) {
        // Searches every dialog shown so far, skips dismissed ones, and clicks the first that
        // holds the view; one frame follows so the click's effects draw.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null) {
                view.performClick();
                run(0);
                return;
            }
        }
        fail("no shown sheet holds the button");
    }

    private static void returnFrom(PrivacyActivity page, SplashV2Activity splash) {
        // Robolectric matches the page's intent to the recorded request and delivers the page's
        // result code and data to the splash.
        shadowOf(splash).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void agreeOnFirstLaunchStoresItAndEntersMainScreen() {
        SplashV2Activity splash = launch(new Intent());
        PrivacyActivity page = openPrivacyPage(splash);

        clickInSheet(R.id.tv_sheet_agree);
        assertTrue(page.isFinishing());
        assertTrue(PrivacyCheck.isAgreed());

        returnFrom(page, splash);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MAIN, main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("KEY_FROM_SPLASH", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeTwiceClosesBothScreensAndStoresNothing() {
        SplashV2Activity splash = launch(new Intent());
        PrivacyActivity page = openPrivacyPage(splash);

        clickInSheet(R.id.tv_sheet_disagree);
        // The first refusal keeps the page open; only the second finishes it.
        assertFalse(page.isFinishing());
        clickInSheet(R.id.tv_sheet_disagree);
        assertTrue(page.isFinishing());

        returnFrom(page, splash);
        // After the refusal the splash opens nothing and finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyCheck.isAgreed());
    }

    @Test
    public void boughtUserWhoDisagreesCountsAsAgreeing() {
        SplashV2Activity splash = launch(new Intent());
        PrivacyActivity page = openPrivacyPage(splash);
        // Stores bought in the buy_channel_sdk preferences before the refusal; a single refusal
        // then finishes the page and stores agreement.
        TestBuyChannel.setBought(page, true);

        clickInSheet(R.id.tv_sheet_disagree);
        assertTrue(page.isFinishing());
        assertTrue(PrivacyCheck.isAgreed());
    }

    @Test
    public void agreedLaunchGoesStraightToMainScreenWithFunType() {
        // With agreement already stored no privacy page opens, and 6 s covers the splash's
        // count-down.
        PrivacyCheck.setAgreed(true);
        SplashV2Activity splash = launch(new Intent().putExtra("fun_type", 2));
        run(6000);

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MAIN, main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("fun_type", -1));
        assertTrue(main.getBooleanExtra("KEY_FROM_SPLASH", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adErrorEntersAfterTwoSeconds() throws Exception {
        PrivacyCheck.setAgreed(true);
        // With opening_ad 0 the main screen must not open by 1.9 s but must open by 2.1 s.
        openingAd("0");
        SplashV2Activity splash = launch(new Intent());
        run(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        run(200);
        assertEquals(MAIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
