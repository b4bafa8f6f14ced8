package com.ralrobex.eventbus.event;

/** The DNE state went on or off. */
public class DneStateEvent {
    private final boolean on;

    public DneStateEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
