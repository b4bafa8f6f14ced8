package com.ralrobex.eventbus.event;

/** A package was installed. */
public class AppInstalledEvent {
}
