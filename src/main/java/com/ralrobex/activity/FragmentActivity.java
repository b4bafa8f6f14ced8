package com.ralrobex.activity;

/**
 * The app's base for screens that need only the androidx FragmentActivity.
 */
public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
