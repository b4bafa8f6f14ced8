package app.cleaner.launcher;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the app's components are given: the application context, wrapped.
 */
public class LauncherContext extends ContextWrapper {
	public LauncherContext(Context base) {
		super(base);
	}
}
