package com.garvira.event;

/** A value of AppConfig (campaign, buy-channel type) changed. */
public class AppConfigChangedEvent {
}
