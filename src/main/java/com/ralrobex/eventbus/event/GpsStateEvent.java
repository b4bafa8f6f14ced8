package com.ralrobex.eventbus.event;

/** The GPS state went on or off. */
public class GpsStateEvent {
    private final boolean on;

    public GpsStateEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
