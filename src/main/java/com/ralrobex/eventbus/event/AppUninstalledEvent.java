package com.ralrobex.eventbus.event;

/** A package was removed. */
public class AppUninstalledEvent {
}
