/*
 * Two-way byte transform: compress and its inverse, decompress.
 */
package com.garvira.cache.compress;

public interface Compressor {
    public byte[] compress(byte[] data);

    public byte[] decompress(byte[] data);
}
