package com.garvira.event.wifi;

/** The Wi-Fi page should refresh what it shows. */
public class WifiRefreshEvent {
}
