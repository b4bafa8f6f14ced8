// Stand-in for the maker's statistics SDK (com.sdk.statistic), which no registry serves. A small working replacement: records are queued, and upload() POSTs the queue, one record a line, to the URL in the system property "com.sdk.statistic.url". With no URL set the queue is kept. No outside host is called.
package com.sdk.statistic

import com.sdk.statistic.bean.StatisticBean
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class StatisticManager private constructor() {
    companion object {
        const val URL_PROPERTY = "com.sdk.statistic.url"
        private val instance = StatisticManager()

        fun getInstance(): StatisticManager = instance
    }

    internal val worker: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "statistic-upload").apply { isDaemon = true }
    }
    internal var basicInfo: List<String> = emptyList()
    private val client = OkHttpClient()
    private val queue = ArrayList<StatisticBean>()
    private var listener: UploadListener? = null

    @Volatile
    private var uploading = false

    fun setUploadListener(listener: UploadListener?) {
        this.listener = listener
    }

    fun isUploading(): Boolean = uploading

    /** No OAID provider runs on this device: the answer is empty. */
    fun getOaid(): String = ""

    fun uploadStatistic(statistic: StatisticBean) {
        synchronized(queue) { queue.add(statistic) }
    }

    /** Queues the "19" record (protocol 1): package, channel and app name from init. */
    fun uploadBasicInfo() {
        uploadStatistic(StatisticBean(1, *basicInfo.toTypedArray()))
    }

    /** The records waiting for upload, oldest first. */
    fun getQueue(): List<StatisticBean> = synchronized(queue) { ArrayList(queue) }

    /** Sends the queue on the worker thread; sent records leave the queue, failed ones stay. */
    fun upload() {
        val url = System.getProperty(URL_PROPERTY) ?: return
        val batch = synchronized(queue) {
            if (uploading || queue.isEmpty()) return
            uploading = true
            ArrayList(queue)
        }
        worker.execute {
            val callback = listener
            batch.forEach { callback?.onUploadStarted(it) }
            val body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),
                batch.joinToString("\n") { it.toLine() })
            val ok = try {
                client.newCall(Request.Builder().url(url).post(body).build()).execute()
                    .use { it.isSuccessful }
            } catch (e: IOException) {
                false
            }
            if (ok) synchronized(queue) { batch.forEach { queue.remove(it) } }
            uploading = false
            batch.forEach { if (ok) callback?.onUploadSuccess(it) else callback?.onUploadFailed(it) }
        }
    }
}
