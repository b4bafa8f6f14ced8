package com.ralrobex.eventbus.event;

/** The Wi-Fi hotspot state went on or off. */
public class HotspotStateEvent {
    private final boolean on;

    public HotspotStateEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
