/*
 * Maps a numeric config id to a new instance of its BaseConfig subclass; 853, 855, 871, 872 and
 * 873 are known and any other id gives null, so callers must null-check. Each call builds a fresh
 * object.
 */
package com.garvira.config;

import app.adconfig.AdClickConfig;
import app.adconfig.ExternalAdConfig;
import app.adconfig.InternalAdConfig;
import app.adconfig.Out2In872AdConfig;
import app.adconfig.OuterAdConfig;

public class ConfigFactory {
    public static BaseConfig create(int id) {
        switch (id) {
            case 853:
                return new ExternalAdConfig();
            case 872:
                return new Out2In872AdConfig();
            case 855:
                return new InternalAdConfig();
            case 871:
                return new OuterAdConfig();
            case 873:
                return new AdClickConfig();
            default:
                return null;
        }
    }
}
