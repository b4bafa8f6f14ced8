// Stand-in for the maker's statistics SDK (com.sdk.statistic): upload callbacks, called on the SDK's worker thread, once per record.
package com.sdk.statistic

import com.sdk.statistic.bean.StatisticBean

interface UploadListener {
    fun onUploadStarted(statistic: StatisticBean)
    fun onUploadSuccess(statistic: StatisticBean)
    fun onUploadFailed(statistic: StatisticBean)
}
