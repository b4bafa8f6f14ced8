/*
 * Keeps byte entries as files in one directory, each named by its key and holding the compressed
 * bytes. get and put are both synchronized on the store, so reads and writes through one instance
 * do not interleave. put reports through an optional callback: onStart before any work, then
 * either onError with the cause or onFinish.
 */
package com.garvira.cache.store;

import com.garvira.cache.Cache;
import com.garvira.cache.CacheCallback;
import com.garvira.cache.compress.Compressor;
import com.garvira.cache.compress.GzipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Byte store on disk: one file per key in its directory, each entry passed through the
 * compressor. get returns null for an absent or unreadable entry.
 */
public class CacheStore implements Cache {
    private final File dir;
    private final Compressor compressor;

    public CacheStore(File dir, Compressor compressor) {
        this.dir = dir;
        this.compressor = compressor;
    }

    @Override
    public synchronized byte[] get(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        // Reads the whole file, then decompresses; any IOException is printed and becomes null,
        // the same result as a missing entry.
        try (InputStream in = new FileInputStream(file)) {
            return compressor.decompress(GzipUtil.readBytes(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, byte[] value, CacheCallback callback) {
        if (callback != null) {
            callback.onStart(this, key, value);
        }
        File file = new File(dir, key);
        try {
            // The directory is created on the first write; get does not need it, since a missing
            // file already yields null.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            byte[] data = compressor.compress(value);
            if (data == null) {
                throw new IOException("cannot compress " + key);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(this, e, key, value);
            }
            return;
        }
        if (callback != null) {
            callback.onFinish(this, key, value);
        }
    }
}
