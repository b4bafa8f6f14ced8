package com.ralrobex.eventbus.event;

/** The charging state went on or off. */
public class PowerStateEvent {
    private final boolean on;

    public PowerStateEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
