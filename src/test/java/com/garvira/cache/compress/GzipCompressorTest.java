package com.garvira.cache.compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class GzipCompressorTest {

    private final GzipCompressor compressor = new GzipCompressor();

    @Test
    public void decompressGivesBackWhatCompressTook() {
        byte[] content = "{\"cfgs\":[1,2,3]}".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(content, compressor.decompress(compressor.compress(content)));
    }

    @Test
    public void decompressOfNonGzipInputIsNull() {
        assertNull(compressor.decompress("plain".getBytes(StandardCharsets.UTF_8)));
    }
}
