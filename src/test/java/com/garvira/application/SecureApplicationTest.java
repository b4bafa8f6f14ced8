/*
 * Verifies that SecureApplication picks its lifecycle delegate by process name. In the main
 * process MainAppDelegate readies the launcher model, binds AlarmScheduler to the application,
 * creates the request queue, starts GuardService, registers the Wi-Fi channel and forwards package
 * and Wi-Fi broadcasts to the event bus. In a ':guard' process only AppLifecycleDelegate is
 * installed and none of that is observed. Private fields are read through reflection, and the
 * process name cached in ApplicationDelegateFactory is cleared so that each application sees its
 * own name.
 */
package com.garvira.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.ralrobex.eventbus.event.AppInstalledEvent;
import com.ralrobex.eventbus.event.WifiStateEvent;
import com.ralrobex.service.GuardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.alarm.AlarmScheduler;
import app.cleaner.function.notification.channel.ChannelManager;
import app.core.launcher.LauncherModel;

/** The Application from the manifest starts the delegate of its process. */
@RunWith(RobolectricTestRunner.class)
public class SecureApplicationTest {

    /** A process of the app other than the main one (the process name is cached: cleared around). */
    public static class OtherProcessApp extends SecureApplication {
        @Override
        public void onCreate() {
            // The name is set before super.onCreate so that it is in place when the application
            // starts and its delegate is created.
            ShadowApplication.setProcessName("com.wifi.accelerator:guard");
            // The factory caches the process name in a static field, so a name left behind by an
            // earlier run would win over the one just set.
            clearCachedProcessName();
            super.onCreate();
            // Cleared again so that later readers of the factory do not get the cached guard name.
            clearCachedProcessName();
        }
    }

    /**
     * Collects events in arrival order. The main-process test relies on the package event coming
     * first and the Wi-Fi event second.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * One onEventMainThread handler per event type. broadcastSystemChanges idles the main looper
     * before returning the list, so events delivered there are counted.
     */
    private final Object subscriber = new Object() {
        public void onEventMainThread(AppInstalledEvent event) {
            events.add(event);
        }

        public void onEventMainThread(WifiStateEvent event) {
            events.add(event);
        }
    };

    /**
     * Sets the static processName of ApplicationDelegateFactory to null. If the field is missing
     * or inaccessible, the test fails with an AssertionError rather than carrying on.
     */
    private static void clearCachedProcessName() {
        try {
            Field f = ApplicationDelegateFactory.class.getDeclaredField("processName");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Class<?> owner, Object target, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * The runtime class of the private lifecycleDelegate field shows which delegate the process
     * received.
     */
    private static Class<?> delegateOf(SecureApplication app) throws Exception {
        return field(SecureApplication.class, app, "lifecycleDelegate").getClass();
    }

    /**
     * Drains the shadow's queue of started services, so a second call returns only services
     * started since the first.
     */
    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** Installs a package and turns Wi-Fi on; returns what reached the event bus. */
    private List<Object> broadcastSystemChanges() {
        // Unregistered in finally so the subscriber does not stay on the shared bus, even when a
        // broadcast throws.
        SecureApplication.getEventBus().register(subscriber);
        try {
            SecureApplication app = (SecureApplication) RuntimeEnvironment.getApplication();
            // The package: URI carries the installed package name as the data of
            // ACTION_PACKAGE_ADDED.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
            app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
            // Broadcasts are queued on the main looper under Robolectric. Idling it delivers both
            // before the list is returned.
            shadowOf(Looper.getMainLooper()).idle();
            return events;
        } finally {
            SecureApplication.getEventBus().unregister(subscriber);
        }
    }

    @Test
    public void mainProcessStartsEveryModule() throws Exception {
        SecureApplication app = (SecureApplication) RuntimeEnvironment.getApplication();
        // Without @Config the manifest's application runs under the main process name, so the full
        // delegate is expected.
        assertSame(MainAppDelegate.class, delegateOf(app));
        assertTrue(LauncherModel.getInstance().isReady());
        // AlarmScheduler keeps the context it was initialised with, and this check proves the
        // application itself was passed in.
        assertSame(app, field(AlarmScheduler.class, AlarmScheduler.getInstance(), "context"));
        assertNotNull(MainAppDelegate.getVolleyQueue());
        assertTrue(startedServices().contains(GuardService.class.getName()));
        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(ChannelManager.CHANNEL_ID_WIFI));
        // Two events arrive: the install first, then the Wi-Fi state, whose isOn reflects
        // WIFI_STATE_ENABLED.
        List<Object> received = broadcastSystemChanges();
        assertEquals(2, received.size());
        assertTrue(((WifiStateEvent) received.get(1)).isOn());
    }

    @Test
    @Config(application = OtherProcessApp.class)
    public void otherProcessGetsTheBaseDelegateOnly() throws Exception {
        SecureApplication app = (SecureApplication) RuntimeEnvironment.getApplication();
        // The ':guard' suffix keeps this process off the main path. Each assertion that follows
        // checks for the absence of one piece seen in the main-process test.
        assertSame(AppLifecycleDelegate.class, delegateOf(app));
        assertTrue(startedServices().isEmpty());
        assertNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(ChannelManager.CHANNEL_ID_WIFI));
        // An empty list means neither broadcast was turned into a bus event in this process.
        assertTrue(broadcastSystemChanges().isEmpty());
    }
}
