package com.ralrobex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Unless a subclass turns it off (setAutoStatusBar(false) before
 * super.onCreate), onCreate gives the screen a light status bar with dark icons;
 * setupStatusBar switches that on or off later.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean autoStatusBar = true;
    private int themeStatusBarColor;

    public void setAutoStatusBar(boolean auto) {
        this.autoStatusBar = auto;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeStatusBarColor = getWindow().getStatusBarColor();
        if (autoStatusBar) {
            setupStatusBar(true);
        }
    }

    public void setupStatusBar(boolean light) {
        Window window = getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            window.setStatusBarColor(Color.WHITE);
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            window.setStatusBarColor(themeStatusBarColor);
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
