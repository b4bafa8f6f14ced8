/*
 * Static entry points that open the app's feature screens, each checking recent-use state,
 * permissions or installed apps before it starts the matching activity. Boost and power saving ask
 * RecentFunctionManager whether the feature ran recently and open a "done" screen instead when it
 * did. Clean and power saving store the caller's fromId in LauncherModel preferences before they
 * launch, and clean starts its screen only after storage permission is granted. Wi-Fi connect
 * posts its launch to the main thread with a 500 ms delay and records the recent-use flag right
 * away.
 */
package com.garvira.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.function.appmanager.activity.AppManagerActivity;
import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;
import com.ralrobex.function.clean.activity.CleanMainActivity;
import com.ralrobex.function.cpu.activity.CpuCoolLauncher;
import com.ralrobex.function.newwifi.WifiConnectMainActivity;
import com.ralrobex.function.powersaving.activity.PowerDoneActivity;
import com.ralrobex.function.powersaving.activity.PowerSavingMainActivity;
import com.ralrobex.function.wechatclean.activities.WeChatCleanActivity;
import com.ralrobex.notification.toggle.ToggleBoostHandler;
import com.garvira.application.SecureApplication;
import com.garvira.retain.RetainTracker;
import com.garvira.util.MessageUtil;
import com.garvira.util.ThreadUtil;
import com.wifi.accelerator.R;

import app.core.function.boost.record.BoostRecorder;
import app.core.function.recent.RecentFunctionManager;
import app.core.function.wechat.check.WeChatChecker;
import app.core.launcher.LauncherModel;
import app.stats.StatisticsReporter;
import app.core.util.log.DebugLog;
import app.core.util.permission.StoragePermissionUtils;

public class FunctionHelper {

    public static void startCpuCool(Activity activity) {
        CpuCoolLauncher.start(activity);
    }

    public static void startBoost(Activity activity, float amount, int resultPageId) {
        // Runs before the recent-use check, so the retain check happens on both the done-screen
        // path and the real boost path.
        RetainTracker.getInstance().checkBoostRetain(activity);
        if (RecentFunctionManager.getInstance().isBoostRecentlyDone()) {
            AlreadyBoostDoneActivity.start(activity);
        } else {
            // Starting, recording and marking done in this order means the next call, while
            // isBoostRecentlyDone is true, opens AlreadyBoostDoneActivity instead of boosting
            // again.
            new ToggleBoostHandler(activity).startBoost();
            BoostRecorder.recordBoostStart();
            RecentFunctionManager.getInstance().markBoostDone();
        }
    }

    public static void startPowerSaving(Activity activity, float amount, int resultPageId, int fromId) {
        // Written before the branch, so fromId is saved whether the done screen or the main
        // power-saving screen opens.
        LauncherModel.getInstance().getPreferences().putInt("key_come_form_charge", fromId);
        if (RecentFunctionManager.getInstance().isPowerSavingRecentlyDone()) {
            PowerDoneActivity.start(activity);
        } else {
            Intent intent = PowerSavingMainActivity.createIntent(activity, amount, resultPageId);
            // CLEAR_TOP reuses an existing PowerSavingMainActivity in the task and finishes the
            // activities above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public static void doNothing(Activity activity) {

    }

    public static void startClean(FragmentActivity activity, int sessionId, int fromId) {
        // Saved before the permission request, so fromId is stored even if the user refuses.
        LauncherModel.getInstance().getPreferences().putInt("key_of_in_clean", fromId);
        try {
            // The screen launches only from onGranted; a refusal shows a message and opens
            // nothing, and 1 is passed as the request code.
            StoragePermissionUtils.requestPermission(activity, null, new StoragePermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(int resultCode) {
                    StatisticsReporter.uploadDefaultStat("permissionppup_ok", resultCode + "");
                    Intent intent = CleanMainActivity.createIntent(activity, sessionId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The clean retain check runs only once permission is granted, right before
                    // the launch.
                    RetainTracker.getInstance().checkCleanRetain(activity);
                    activity.startActivity(intent);
                }

                @Override
                public void onRefuse() {
                    MessageUtil.show(activity, "清理功能需要读写权限");
                }
            }, 1);
        } catch (Exception e) {

        }
    }

    public static void startWifiConnect(Context context) {
        // Untracked launch: the extra is always false on this path.
        startWifiConnectTracked(context, false);
    }

    public static void startWifiConnectTracked(Context context, boolean isTracked) {
        DebugLog.log("FunctionHelper", "gotoWifiConnect");
        // The launch is deferred by 500 ms, so the preference write at the end of this method
        // always runs before the activity starts.
        ThreadUtil.mainThread.postDelayed(() -> {
            if (null != context) {
                try {
                    Intent mIntent = WifiConnectMainActivity.createIntent(context);
                    mIntent.putExtra(WifiConnectMainActivity.EXTRA_IS_TRACKED, isTracked);
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    // The first start failed, so the launch is retried once with an intent that
                    // also carries the new-task flag.
                    if (null != context) {
                        Intent mIntent = WifiConnectMainActivity.createIntent(context);
                        mIntent.putExtra(WifiConnectMainActivity.EXTRA_IS_TRACKED, isTracked);
                        // A context that is not an activity can start one only in a new task.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(mIntent);
                        } catch (Exception retryError) {
                            // A second failure is only logged, and the user sees no screen.
                            DebugLog.log("FunctionHelper", "gotoWifiConnect failed: " + retryError);
                        }
                    }
                }
            }
        }, 500);

        // Stores 0 when Wi-Fi ran recently and 1 otherwise, under the same key on both paths.
        if (RecentFunctionManager.getInstance().isWifiRecentlyDone()) {
            LauncherModel.getInstance().getPreferences().putInt("key_90_seconds_in_wifi", 0);
        } else {
            LauncherModel.getInstance().getPreferences().putInt("key_90_seconds_in_wifi", 1);
        }
    }

    public static void startAppManager(Activity activity, int sessionId) {
        Intent intent = AppManagerActivity.createIntent(activity, sessionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void startWeChatClean(Activity activity) {
        // WeChatCleanActivity opens only when WeChat is installed; otherwise a short toast is
        // shown through the application context.
        boolean isExist = WeChatChecker.isWeChatInstalled(activity);
        if (isExist) {
            WeChatCleanActivity.start(activity, 0);
        } else {
            Toast.makeText(SecureApplication.getAppContext(), R.string.wechat_not_exit, Toast.LENGTH_SHORT).show();
        }
    }
}
