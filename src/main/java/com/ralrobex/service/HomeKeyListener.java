/*
 * Callbacks for the three close-dialog reasons that HomeKeyWatcher tells apart.
 */
package com.ralrobex.service;

public interface HomeKeyListener {
    void onHomePressed();

    void onRecentAppsPressed();

    void onHomeLongPressed();
}
