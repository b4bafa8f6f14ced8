/*
 * Forwards get and put to a CacheStore that setStore can swap at any time; while the store is
 * null, put does nothing and never calls its callback, and get returns null.
 */
package com.garvira.cache;

import com.garvira.cache.store.CacheStore;

public class CacheWrapper implements Cache {
    private CacheStore store;

    public CacheWrapper(CacheStore cacheStore) {
        setStore(cacheStore);
    }

    @Override
    public void put(String key, byte[] value, CacheCallback callback) {
        if (this.store != null) {
            this.store.put(key, value, callback);
        }
    }

    @Override
    public byte[] get(String key) {
        if (this.store != null) {
            return this.store.get(key);
        }
        return null;
    }

    public void setStore(CacheStore cacheStore) {
        this.store = cacheStore;
    }
}
