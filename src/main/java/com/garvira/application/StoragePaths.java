/*
 * Fixed external-storage paths under a "wifMaster" folder, computed once when the class loads.
 * PathResolver maps a key to a path inside the app's private directories.
 */
package com.garvira.application;

import android.content.Context;
import android.os.Environment;

import app.core.util.log.DebugLog;

import java.io.File;

public final class StoragePaths {
	public static final String externalRoot;
	public static final String backupDir;
	public static final String backupPath;
	public static final String logDir;
	public static final String cacheDir;

	static {
		externalRoot = Environment.getExternalStorageDirectory().getPath() + File.separator + "wifMaster";
		backupDir = externalRoot + "/backup/";
		// The same string as backupDir.
		backupPath = backupDir;
		logDir = externalRoot + "/log/";
		cacheDir = externalRoot + "/cache";
	}

	public static class PathResolver {
		public static final String resolvePath(Context context, String key) {
			final String sep = File.separator;
			String subPath = "";
			// Splits on the first separator only. For example, key "data/a/b" gives directory
			// "data" and sub-path "a/b", resolving to <app_data dir>/a/b. A key without a
			// separator resolves to the directory itself.
			if (key.contains(sep)) {
				String[] splits = key.split(sep, 2);
				key = splits[0];
				subPath = splits[1];
			}

			File file = new File(context.getDir(key, Context.MODE_PRIVATE), subPath);
			String innerPath = file.getAbsolutePath();
			DebugLog.log("mingyu_inner_path:", innerPath);
			return innerPath;
		}
	}
}
