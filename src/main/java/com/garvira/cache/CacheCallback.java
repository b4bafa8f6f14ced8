/*
 * Callback passed to Cache.put that reports start, finish, error, cancel and data events, each
 * with the cache and the key and value involved.
 */
package com.garvira.cache;

public interface CacheCallback {

    void onStart(Cache cache, Object key, Object value);

    void onFinish(Cache cache, Object key, Object value);

    void onError(Cache cache, Exception error, Object key, Object value);

    void onCancel(Cache cache, Object key, Object value);

    void onData(Cache cache, byte[] data, Object key, Object value);
}
