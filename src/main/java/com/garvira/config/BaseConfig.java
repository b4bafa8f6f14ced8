/*
 * Base for configs that keep a JSON response in a disk cache and push its contents into
 * subclasses. load parses the cached bytes once per loaded flag and runs applyJson. save runs
 * applyJson on fresh JSON and caches it only when a non-empty cfgs array was applied. applyJson
 * reports abtest_id and filter_id through overridable hooks, then passes cfgs to applyConfigs or
 * calls onEmptyConfig.
 */
package com.garvira.config;

import android.text.TextUtils;

import com.garvira.application.SecureApplication;
import com.garvira.application.StoragePaths;
import com.garvira.cache.CacheWrapper;
import com.garvira.cache.factory.CacheFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseConfig {
    protected boolean loaded;
    protected CacheWrapper cache;

    protected abstract void applyConfigs(JSONArray configs);

    protected abstract void onEmptyConfig();

    public abstract String getCacheKey();

    public void onAbtestIdChanged(int abtestId) {
        // Default implementation - can be overridden
    }

    public void onFilterIdChanged(int filterId) {
        // Default implementation - can be overridden
    }

    public BaseConfig() {
        // getCacheKey is abstract and called from this constructor, before subclass fields are
        // initialised, so the key must not depend on them.
        this.cache = new CacheWrapper(CacheFactory.create("wifMaster/abconfig/cache", StoragePaths.PathResolver.resolvePath(SecureApplication.getAppContext(), "wifMaster/abconfig"), getCacheKey()));
    }

    public void load() {
        if (!this.loaded) {
            JSONObject json = null;
            byte[] data = this.cache.get(getCacheKey());
            if (data != null) {
                // Decoded with the platform charset, matching the getBytes call in save.
                String text = new String(data);
                if (!TextUtils.isEmpty(text)) {
                    try {
                        json = new JSONObject(text);
                        applyJson(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Set even when the cache is empty or unparsable, so the read is not retried until
            // loaded is cleared.
            this.loaded = true;
        }
    }

    private boolean applyJson(JSONObject json) {
        if (json != null) {
            JSONObject infos = json.optJSONObject("infos");
            if (infos != null) {
                // Both ids share one try: a missing abtest_id skips the filter_id check too, but
                // cfgs is still processed.
                try {
                    int abtestId = infos.getInt("abtest_id");
                    if (abtestId != -1) {
                        onAbtestIdChanged(abtestId);
                    }
                    int filterId = infos.getInt("filter_id");
                    if (filterId != -1) {
                        onFilterIdChanged(filterId);
                    }
                } catch (JSONException e) {
                }
                JSONArray cfgs = infos.optJSONArray("cfgs");
                // Example: infos holding an empty cfgs array calls onEmptyConfig and returns
                // false, so save leaves the previously cached bytes in place.
                if (cfgs == null || cfgs.length() <= 0) {
                    onEmptyConfig();
                    return false;
                }
                applyConfigs(cfgs);
                return true;
            }
        }
        return false;
    }

    public void save(JSONObject json) {
        if (applyJson(json)) {
            this.cache.put(getCacheKey(), json.toString().getBytes(), null);
        }
        // Set even when applyJson rejected the JSON, so a later load won't read the cache.
        this.loaded = true;
    }
}
