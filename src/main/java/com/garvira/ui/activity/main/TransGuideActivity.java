/*
 * Guide screen on dialog_guide that closes when the confirm or close view is tapped, or by itself
 * after 3 seconds.
 */
package com.garvira.ui.activity.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.wifi.accelerator.R;

public class TransGuideActivity extends AppCompatActivity {

    private void finishIfNotFinishing() {
        if (!isFinishing())
            finish();
    }

    private void onConfirmClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);

        findViewById(R.id.click).setOnClickListener(this::onConfirmClick);
        // Setting a click listener makes no_click consume its taps so they pass to no view behind
        // it.
        findViewById(R.id.no_click).setOnClickListener(v -> { /* intercept touch */});
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        // The delayed task checks isFinishing, so finish is not called again after a tap already
        // called it.
        findViewById(R.id.close).postDelayed(this::finishIfNotFinishing, 3000);
    }
}
