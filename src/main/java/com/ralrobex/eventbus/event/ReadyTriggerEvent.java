package com.ralrobex.eventbus.event;

/** The app model is loaded: checks waiting for it may run. */
public class ReadyTriggerEvent {
}
