// Stand-in for the Kuaishou ad SDK (not served): the entry card of the content feed, a placeholder as wide as the scene.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import standin.ad.AdPlaceholder;

public class KsEntryElement {
    private final int width;

    KsEntryElement(int width) {
        this.width = width;
    }

    /** The stand-in's one entry style, the sliding card. */
    public int getEntryViewType() {
        return 5;
    }

    /** The placeholder card does not slide. */
    public void setEnableSlideAutoOpen(boolean enable) {}

    /** The card; a click on it is the app's to handle. */
    public View getEntryView(Context context) {
        View view = AdPlaceholder.card(context, AdPlaceholder.KS, new AdPlaceholder.Events() {}, false);
        if (width > 0) view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
