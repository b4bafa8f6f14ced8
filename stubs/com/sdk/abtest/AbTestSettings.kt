// Stand-in for the maker's AB-test SDK settings: the debug switch; the service URL is the system property "abtest.url" (no real host; tests point it at a local server).
package com.sdk.abtest

object AbTestSettings {
    var debug: Boolean = false
}
