/*
 * Registers a receiver for the close-system-dialogs broadcast as soon as it is built. It maps the
 * "reason" extra to one HomeKeyListener call until stopWatch unregisters it.
 */
package com.ralrobex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system-dialog close broadcast from construction until stopWatch, telling the
 * listener which key closed them (its "reason" extra).
 */
public class HomeKeyWatcher {
    private final Context context;
    private BroadcastReceiver receiver;

    public HomeKeyWatcher(Context context, final HomeKeyListener listener) {
        this.context = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The extra may be missing. Comparing against the literal handles null, and any
                // unrecognised reason is ignored.
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    listener.onHomePressed();
                } else if ("recentapps".equals(reason)) {
                    listener.onRecentAppsPressed();
                } else if ("longpress".equals(reason)) {
                    listener.onHomeLongPressed();
                }
            }
        };
        // Watching starts in the constructor, so every watcher that is built must later call
        // stopWatch or its receiver stays registered.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        // The null check makes repeated stopWatch calls harmless. Unregistering an already
        // unregistered receiver would throw IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
