/*
 * String-keyed byte-array cache whose put reports progress through a CacheCallback.
 */
package com.garvira.cache;

public interface Cache {
    byte[] get(String key);

    void put(String key, byte[] value, CacheCallback cacheCallback);
}
