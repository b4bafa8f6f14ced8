package app.cleaner.util.stat;

import android.app.Application;

import app.stats.FbFamilyStat;

/**
 * Starts the statistics that run on their own schedule: the daily FB-family report.
 */
public class StatScheduler {
	private static FbFamilyStat fbFamilyStat;

	public static void init(Application app) {
		fbFamilyStat = new FbFamilyStat(app);
	}
}
