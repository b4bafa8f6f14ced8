package com.ralrobex.eventbus.event;

/** The FPA state went on or off. */
public class FpaStateEvent {
    private final boolean on;

    public FpaStateEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
