// Stand-in for the maker's statistics SDK (com.sdk.statistic), which no registry serves: a small working replacement written from this app's calls. See StatisticManager.
package com.sdk.statistic.bean

/** One statistic record: its protocol number and its fields, in order. */
open class StatisticBean(var protocol: Int, vararg values: String?) {
    constructor() : this(0)

    private val items: List<String> = values.map { it ?: "" }

    open val fields: List<String>
        get() = items

    /** The record as one upload line: the protocol, then the fields, "||" between. */
    fun toLine(): String = (listOf(protocol.toString()) + fields).joinToString("||")
}
