/*
 * Compressor backed by GzipUtil's gzip format; null input and any thrown exception both yield
 * null, with the stack trace printed, so callers must null-check the result.
 */
package com.garvira.cache.compress;

public class GzipCompressor implements Compressor {

    @Override
    public byte[] compress(byte[] content) {
        if (content != null) {
            try {
                return GzipUtil.gzip(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public byte[] decompress(byte[] content) {
        if (content != null) {
            try {
                return GzipUtil.gunzip(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
