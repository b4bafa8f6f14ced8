package app.monitor;

import android.content.Context;
import android.os.SystemClock;

import androidx.collection.SimpleArrayMap;

import com.wifi.accelerator.R;

import app.core.session.state.SessionManager;

import java.util.Collections;
import java.util.HashSet;

// Учёт пакетов из списка ядра и времени запуска приложений.
public class AppGuard {
    // Пакеты из списка ядра.
    private static HashSet<String> coreList = new HashSet<>();
    // Время запуска приложений.
    private static SimpleArrayMap<String, Long> launchTimes = new SimpleArrayMap<>();

    // Запись времени запуска приложения.
    public static void recordLaunch(String pkgName) {
        launchTimes.put(pkgName, SystemClock.elapsedRealtime());
    }

    // Очистка времени запуска.
    public static void clearLaunches() {
        launchTimes.clear();
    }

    // Проверка наличия приложения в списке ядра.
    public static boolean isCore(String pkgName) {
        return coreList.contains(pkgName);
    }

    // Проверка приложения на телефон.
    public static boolean isPhoneApp(String pkgName, boolean inCall) {
        // Always false outside a call; "android" must match the whole name, ignoring case, while
        // the others match substrings.
        return inCall && (pkgName.contains("dialer") || pkgName.contains("phone") || pkgName.contains("contacts") || pkgName.equalsIgnoreCase("android"));
    }

    // Запуск был записан и либо прошло не более 15 секунд, либо менеджер сессии активен.
    public static boolean wasRecentlyLaunched(String pkg, long now) {
        Long time = launchTimes.get(pkg);
        // now must come from SystemClock.elapsedRealtime(). Launch at 100000, now 115000: true;
        // now 115001: true only while the session is active.
        return time != null && ((now - time <= 15_000L) || SessionManager.getInstance().isActive());
    }

    // Загрузка списка с ядром.
    public static void loadCoreList(Context c) {
        String[] defaults = c.getResources().getStringArray(R.array.default_core_list);
        // Adds to the existing set; repeated loads add no duplicates and never remove entries.
        Collections.addAll(coreList, defaults);
    }
}
