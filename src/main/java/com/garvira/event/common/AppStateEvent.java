/*
 * Carries one integer state, fixed at construction and read through getState.
 */
package com.garvira.event.common;

/** The app's state changed. */
public class AppStateEvent {
    private final int state;

    public AppStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
