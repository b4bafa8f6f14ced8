package com.garvira.cache;

/**
 * Progress notifications for a cache operation; callers may pass null.
 */
public interface CacheCallback {

    void onStart(Cache cache, Object value, Object any);

    void onFinish(Cache cache, Object value, Object any);

    void onError(Cache cache, Exception error, Object value, Object any);

    void onCancel(Cache cache, Object value, Object any);

    void onData(Cache cache, byte[] data, Object value, Object any);
}
