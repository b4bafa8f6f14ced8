package com.ralrobex.eventbus.event;

/** The Wi-Fi notification setting was switched. */
public class ToggleEvent {
    private final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
