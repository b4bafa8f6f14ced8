/*
 * Registers one static receiver on the application for package added and removed broadcasts and
 * turns each into an event-bus post. The events carry no package name.
 */
package app.cleaner.pkgmonitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrobex.eventbus.event.AppInstalledEvent;
import com.ralrobex.eventbus.event.AppUninstalledEvent;

import event.bus.core.EventDispatcher;

/**
 * Tells the event bus when a package is installed or uninstalled. An update (a package replaced
 * by a new version) is neither.
 */
public class PackageMonitor {
	private static final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An update sends removed and then added with EXTRA_REPLACING true, so skipping both
			// keeps it from posting an uninstall and an install.
			if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				return;
			}
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				EventDispatcher.getDefault().post(new AppInstalledEvent());
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				EventDispatcher.getDefault().post(new AppUninstalledEvent());
			}
		}
	};

	public static void init(Application app) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// These broadcasts carry package: data URIs, and a filter without this scheme matches none
		// of them.
		filter.addDataScheme("package");
		app.registerReceiver(receiver, filter);
	}
}
