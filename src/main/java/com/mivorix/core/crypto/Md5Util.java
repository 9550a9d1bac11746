/*
 * Produces lowercase hex MD5 digests of strings, either from platform-default bytes or explicitly
 * from UTF-8, plus a 16-character middle slice of the default digest. Null input returns null. Any
 * exception during hashing is caught, and whatever hex was built so far is returned.
 */
package com.mivorix.core.crypto;

import java.security.MessageDigest;

/**
 * md5工具类
 *
 */
public class Md5Util {
    public static String md5(String string) {
        if (string == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());

            byte[] b = digest.digest();

            // create a hex string
            for (byte element : b) {
                // Each byte gives exactly two digits because the nibbles are printed separately,
                // so leading zeros are kept. For example, 0x0A gives "0a", and 16 digest bytes
                // give 32 characters.
                buf.append(Integer.toString((element >>> 4) & 0x0F, 16)).append(Integer.toString(element & 0xf, 16));
            }

        } catch (Exception e) {

        }

        return buf.toString();
    }

    public static String md5Utf8(String string) {
        if (string == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Explicit UTF-8 gives the same digest for the same text on any device, whereas md5
            // depends on the default charset.
            digest.update(string.getBytes("utf-8"));

            byte[] b = digest.digest();

            // create a hex string
            for (byte element : b) {
                buf.append(Integer.toString((element >>> 4) & 0x0F, 16)).append(Integer.toString(element & 0xf, 16));
            }

        } catch (Exception e) {

        }

        return buf.toString();
    }

    public static String md5Half(String string) {
        String md5 = md5(string);
        // Characters 8 to 23 of the 32-character hex, which are digest bytes 4 through 11.
        return md5.substring(8, 24);
    }
}
