package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.splash.PrivacyActivity;
import com.ralrobex.splash.SplashV2Activity;
import com.wifi.accelerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the program the way a phone does, with Robolectric as its host: the manifest's
 * Application (SecureApplication), then the launcher SplashV2Activity, following the app's own
 * flow: the splash runs its course, the privacy sheet (when due) is agreed to as a user would,
 * then the main screen on its Wi-Fi page, where the location prompt is allowed as a user would.
 * The phone's Wi-Fi is Robolectric's: radio on, connected to one network, three around. For each screen it prints the visible texts and saves a PNG under
 * target/start/. It is not a test (surefire's default includes do not match its name); the README
 * runs it with: mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    private static final File OUT = new File("target/start");
    private int screens;

    @Test
    public void start() throws Exception {
        // Frames come as time passes (see run), not all at once whenever the looper idles.
        ShadowChoreographer.setPaused(true);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home-WiFi");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home-WiFi", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
                ShadowScanResult.newInstance("Cafe-Guest", "02:00:00:00:00:02", "[ESS]", -67, 2412),
                ShadowScanResult.newInstance("Office-5G", "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -80, 5180)));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashV2Activity splash = Robolectric.buildActivity(SplashV2Activity.class, launch).setup().get();
        run(1000);
        show("Splash", splash);
        Intent next = waitForStart(splash, 30_000);
        if (next != null && PrivacyActivity.class.getName().equals(next.getComponent().getClassName())) {
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
            run(500);
            show("Privacy", privacy);
            System.out.println("(pressing agree)");
            findInDialogs(R.id.tv_sheet_agree).performClick();
            run(500);
            shadowOf(splash).receiveResult(next, shadowOf(privacy).getResultCode(), shadowOf(privacy).getResultIntent());
            next = waitForStart(splash, 5000);
        }
        if (next == null) {
            System.out.println("The splash closed without opening another screen.");
            return;
        }
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity mainScreen = Robolectric.buildActivity(main, next).setup().get();
        run(1000);
        show("Main", mainScreen);
        View permission = mainScreen.findViewById(R.id.tv_permission);
        if (permission != null && permission.isShown()) {
            System.out.println("(pressing the location prompt, then allow)");
            permission.performClick();
            run(100);
            String[] asked = shadowOf(mainScreen).getLastRequestedPermission().requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            int[] granted = new int[asked.length];
            mainScreen.onRequestPermissionsResult(shadowOf(mainScreen).getLastRequestedPermission().requestCode, asked, granted);
            run(1000);
            show("WiFi", mainScreen);
        }
    }

    /** Lets time pass frame by frame, at least one frame, as on a phone. */
    private static void run(long millis) {
        for (long t = 0; t == 0 || t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets time pass until the activity starts another screen or finishes. */
    private static Intent waitForStart(Activity activity, long maxMillis) {
        for (long t = 0; t < maxMillis && shadowOf(activity).peekNextStartedActivity() == null
                && !activity.isFinishing(); t += 100) {
            run(100);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private static View findInDialogs(int id) {
        for (Dialog dialog : shownDialogs()) {
            View view = dialog.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalStateException("no shown dialog holds view " + id);
    }

    /** Prints the screen's visible texts (the activity, then its dialogs) and saves its PNG. */
    private void show(String title, Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        for (Dialog dialog : shownDialogs()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(0x99, 0, 0, 0));
            canvas.save();
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f,
                    (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
            collectTexts(dialogDecor, texts);
        }
        OUT.mkdirs();
        File file = new File(OUT, ++screens + "-" + title.toLowerCase() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + title + " (" + activity.getClass().getName() + ") -> " + file.getPath());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
