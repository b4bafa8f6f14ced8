/*
 * Inflates the common_title layout into itself and passes taps on its back button to the
 * OnBackListener set at that moment; the title text is set from a string resource.
 */
package com.ralrobex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.wifi.accelerator.R;

/**
 * Title bar: a back button and the title text (common_title_main_text).
 */
public class CommonTitle extends LinearLayout {
    private OnBackListener onBackListener;

    public interface OnBackListener {
        void onBack();
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.common_title, this);
        // The listener is read when the tap happens, so one set later still applies; with none
        // set, a tap does nothing.
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackListener != null) {
                    onBackListener.onBack();
                }
            }
        });
    }

    public void setTitleName(@StringRes int title) {
        ((TextView) findViewById(R.id.common_title_main_text)).setText(title);
    }

    /**
     * Replaces any earlier listener; passing null makes the back button do nothing.
     */
    public void setOnBackListener(OnBackListener listener) {
        onBackListener = listener;
    }
}
