package com.ralrobex.eventbus.event;

/** The Wi-Fi radio state went on or off. */
public class WifiStateEvent {
    private final boolean on;

    public WifiStateEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
