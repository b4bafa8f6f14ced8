package com.ralrobex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service started with the app's main process; the system restarts it when it is
 * killed.
 */
public class GuardService extends Service {
	public static Intent getStartIntent(Context context) {
		return new Intent(context, GuardService.class);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
