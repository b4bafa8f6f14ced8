package com.garvira.event.common;

/** The campaign the user came from is known or changed. */
public class CampaignEvent {
}
