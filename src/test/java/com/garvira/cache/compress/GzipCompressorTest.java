/*
 * Checks that GzipCompressor.decompress returns null, rather than throwing, when the input bytes
 * are not gzip data.
 */
package com.garvira.cache.compress;

import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class GzipCompressorTest {

    private final GzipCompressor compressor = new GzipCompressor();

    @Test
    public void decompressOfNonGzipInputIsNull() {
        assertNull(compressor.decompress("plain".getBytes(StandardCharsets.UTF_8)));
    }
}
