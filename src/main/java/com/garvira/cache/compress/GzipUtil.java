/*
 * Static helpers that gzip and gunzip whole byte arrays in memory. gzip writes the content through
 * a GZIPOutputStream into a byte buffer. gunzip wraps the input in a GZIPInputStream and drains it
 * through readBytes, which relies on copy's buffered loop.
 */
package com.garvira.cache.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static int copy(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[4096];
        int count = 0;
        int n = 0;
        // Reads until read returns -1; count is an int total, so it wraps past Integer.MAX_VALUE
        // bytes.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static byte[] gzip(byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(out);
            gos.write(content);
            gos.flush();
        } finally {
            if (gos != null) {
                try {
                    // Closing finishes the gzip stream and writes its trailer, so the buffer is
                    // read only after this block; a failing close is ignored.
                    gos.close();
                } catch (Exception e) {
                }
            }
        }
        return out.toByteArray();
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = null;
        try {
            bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return bytes.toByteArray();
        } finally {
            if (bytes != null) {
                bytes.close();
            }
        }
    }

    public static byte[] gunzip(byte[] gzipContent) throws IOException {
        ByteArrayInputStream in = null;
        GZIPInputStream ungzipStream = null;
        try {
            in = new ByteArrayInputStream(gzipContent);
            // The constructor reads the gzip header at once, so non-gzip input fails here with an
            // IOException.
            ungzipStream = new GZIPInputStream(in);
            return readBytes(ungzipStream);
        } finally {
            if (in != null) {
                in.close();
            }
            if (ungzipStream != null) {
                ungzipStream.close();
            }
        }
    }
}
