package com.garvira.cache.factory;

import com.garvira.cache.compress.GzipCompressor;
import com.garvira.cache.store.CacheStore;

import java.io.File;

/**
 * Builds the gzip file cache of one config. name and key only label the cache: its entries are
 * the files under dirPath, named by the keys given to get and put.
 */
public class CacheFactory {
    public static CacheStore create(String name, String dirPath, String key) {
        return new CacheStore(new File(dirPath), new GzipCompressor());
    }
}
