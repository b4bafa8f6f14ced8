package com.ralrobex.eventbus.event;

/** The user agreed to the privacy policy. */
public class PrivacyAgreedEvent {
}
