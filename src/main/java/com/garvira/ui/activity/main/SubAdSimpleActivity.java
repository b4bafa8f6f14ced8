/*
 * Screen holding one fragment from a.a().b() in R.id.container.
 */
package com.garvira.ui.activity.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.wifi.accelerator.R;

import d.f.g.p.a;

public class SubAdSimpleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_ad_simple);
        // replace swaps out any fragment restored on recreation instead of adding a second one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, a.a().b())
                .commit();
    }
}
