/*
 * Sets up the StatisticSdk companion. initStatistics passes init the application, its package
 * name, the id 236 as text and fixed strings, then calls start. configureStatistics turns debug
 * off, enables automatic upload every 60000 ms and calls apply after those setters.
 */
package com.garvira.stat;

import android.app.Application;

import com.sdk.statistic.StatisticSdk;

public class StatSetup {

  public static void initStatistics(Application app) {
    StatisticSdk.Companion statistician = StatisticSdk.Companion;
    String cId = String.valueOf(236);
    statistician.init(app, app.getPackageName(), cId,
        new String[]{"collector" + "."
            + "example"},
        "accelerator" + "-android",
        "YOUR_APP_KEY"
    );
    statistician.start(app, null, null);
  }

  public static void configureStatistics() {
    StatisticSdk.Companion statistician = StatisticSdk.Companion;
    statistician.getConfig().setDebug(false);
    statistician.getConfig().setUploadInterval(60000L);
    statistician.getConfig().setAutoUpload(true);
    statistician.getConfig().apply();
  }
}
