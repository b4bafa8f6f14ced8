package com.ralrobex.eventbus.event;

/** The app's data was updated: check again. */
public class UpdateTriggerEvent {
}
