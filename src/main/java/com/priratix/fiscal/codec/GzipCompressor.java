/*
 * Gzips a string's bytes in the given charset in memory and returns the compressed bytes; a null
 * or empty string gives null.
 */
package com.priratix.fiscal.codec;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP压缩工具
 *
 */
public final class GzipCompressor {

    public static byte[] compress(String source, String charsetName) {
        if (null == source || source.length() == 0) return null;
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        try {
            GZIPOutputStream compressor = new GZIPOutputStream(bos);
            compressor.write(source.getBytes(charsetName));
            // close writes the gzip trailer before the buffer is read; an IOException, such as one
            // from an unknown charset, is logged and the bytes written so far are returned.
            compressor.close();
        } catch (IOException e) {
            Log.e("gzip compress error.", e.getMessage());
        }
        
        return bos.toByteArray();
    }
}
