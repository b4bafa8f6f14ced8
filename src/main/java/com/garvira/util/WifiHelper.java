package com.garvira.util;

import android.content.Context;

import app.core.feature.preprocess.PreProcessor;

/**
 * Remembers, for one main screen, whether the pre-processing is already done; clear() makes the
 * next question read it again.
 */
public class WifiHelper {
    private Boolean preProcessed;

    public boolean isPreProcessed(Context context) {
        if (preProcessed == null) {
            preProcessed = PreProcessor.isDone(context);
        }
        return preProcessed;
    }

    public void clear() {
        preProcessed = null;
    }
}
