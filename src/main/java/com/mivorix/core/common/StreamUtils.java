/*
 * Small helpers for blank-string checks and for moving text between strings and in-memory streams.
 * readToString goes through readToBytes, which drains the given stream and closes it.
 */
package com.mivorix.core.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static boolean isBlank(String cs) {
        // trim() strips leading and trailing characters up to U+0020, so text holding only spaces
        // or tabs counts as blank, and so does null.
        return cs == null || cs.trim().length() == 0;
    }

    public static boolean isNotBlank(String cs) {
        return !isBlank(cs);
    }

    public static InputStream stringToStream(String data) {

        if (isBlank(data)) {
            // Blank input gives null rather than an empty stream, so callers must check the
            // result.
            return null;
        } else {
            return new ByteArrayInputStream(data.getBytes());
        }
    }

    public static String readToString(InputStream inp) throws IOException {
        byte[] buffer = readToBytes(inp);
        // Decodes with the platform default charset, the same one stringToStream uses in
        // getBytes().
        return new String(buffer);
    }

    public static byte[] readToBytes(InputStream inp) throws IOException {
        ByteArrayOutputStream output = null;

        try {
            output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n = 0;
            // Reads in 1024-byte chunks until read returns -1. Only the n bytes just read are
            // copied, because a short read leaves older data in the rest of buf.
            while ((n = inp.read(buf)) != -1) {

                output.write(buf, 0, n);
            }

            return output.toByteArray();
        } finally {
            try {
                // Close failures are caught and ignored, so they never replace the returned bytes
                // or an exception thrown while reading.
                if (inp != null)
                    inp.close();
                if (output != null)
                    output.close();
            } catch (Exception e) {

            }
        }
    }
}
