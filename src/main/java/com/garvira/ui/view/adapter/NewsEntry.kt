package com.garvira.ui.view.adapter

import com.kwad.sdk.api.KsEntryElement

/** The Kuaishou entry card shown as one row of the news list. */
class NewsEntry {
    var entry: KsEntryElement? = null
}
