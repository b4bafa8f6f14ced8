package com.ralrobex.eventbus.event;

/** Something changed that pending checks depend on: check again. */
public class RefreshTriggerEvent {
}
