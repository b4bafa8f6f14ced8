// Stand-in for the maker's statistics SDK (com.sdk.statistic): the attribution ("45") record.
package com.sdk.statistic.bean

class Statistic45Bean : StatisticBean() {
    var campaign: String? = ""
    var appsFlyerId: String? = ""
    var utmParams: String? = ""
    var referrer: String? = ""
    var oaid: String? = ""

    override val fields: List<String>
        get() = listOf(campaign, appsFlyerId, utmParams, referrer, oaid).map { it ?: "" }
}
