// Stand-in for the maker's statistics SDK (com.sdk.statistic), which no registry serves: set-up and the auto-upload timer. The hosts given to init are not called; see StatisticManager for where records go.
package com.sdk.statistic

import android.app.Application
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class StatisticSdk {
    companion object {
        private val settings = Config()
        private var started = false

        fun init(app: Application, packageName: String, channel: String, hosts: Array<String>,
                 appName: String, appKey: String) {
            StatisticManager.getInstance().basicInfo = listOf(packageName, channel, appName)
        }

        fun start(app: Application, userId: String?, extra: Any?) {
            started = true
            settings.apply()
        }

        fun getConfig(): Config = settings
    }

    /** Upload settings; apply() takes them into use. */
    class Config {
        var debug = false
        var uploadInterval = 0L
        var autoUpload = false
        private var timer: ScheduledFuture<*>? = null

        /** While started with auto-upload on, the queue is uploaded every uploadInterval ms. */
        @Synchronized
        fun apply() {
            timer?.cancel(false)
            timer = null
            if (started && autoUpload && uploadInterval > 0) {
                val manager = StatisticManager.getInstance()
                timer = manager.worker.scheduleWithFixedDelay({ manager.upload() },
                    uploadInterval, uploadInterval, TimeUnit.MILLISECONDS)
            }
        }
    }
}
