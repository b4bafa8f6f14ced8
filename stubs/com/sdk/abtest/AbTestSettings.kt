// Stand-in for the maker's AB-test SDK settings: the debug switch and the service URL (no real host; tests point it at a local server).
package com.sdk.abtest

object AbTestSettings {
    var debug: Boolean = false

    /** Address of the AB-test service; when unset, the system property "abtest.url" is used. */
    var url: String? = null

    fun resolveUrl(): String? = url ?: System.getProperty("abtest.url")
}
