/*
 * Encrypts and decrypts strings with AES under a 128-bit key derived from a text seed, and carries
 * the ciphertext as uppercase hex. encrypt turns seed and text into bytes, derives the key with
 * deriveKey, runs the cipher and hex-encodes the result. decrypt runs the same key step and parses
 * the hex with hexToBytes before the cipher. A blank seed or blank input returns an empty string
 * without touching the cipher.
 */
package com.mivorix.core.crypto;

import android.os.Build;

import com.mivorix.core.common.StreamUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密算法
 *
 */
public class AesCipher {

    /**
     * Indexed by a nibble value from 0 to 15. The letters are uppercase, and hexToBytes still
     * accepts them because radix-16 parsing ignores case.
     */
    private static final String HEX_CHARS = "0123456789ABCDEF";

    /**
     * 把InputString加密
     */
    public static String encrypt(String seed, String cleartext) throws Exception {
        String result = "";

        // If the seed or the text is blank, the method returns "" at once. So a null field passed
        // in comes back from decrypt as "" rather than null.
        if (!StreamUtils.isBlank(seed) && !StreamUtils.isBlank(cleartext)) {

            // Both seed and text are turned into bytes with the platform default charset. Changing
            // either conversion would make existing ciphertext unreadable.
            byte[] rawKey = deriveKey(seed.getBytes());
            byte[] clear = cleartext.getBytes();
            byte[] encrypted = encryptBytes(rawKey, clear);
            result = bytesToHex(encrypted);
            return result;
        }

        return result;
    }

    /**
     * 把InputString解密
     */
    public static String decrypt(String seed, String encrypted) throws Exception {
        String result = "";
        if (!StreamUtils.isBlank(seed) && !StreamUtils.isBlank(encrypted)) {

            byte[] rawKey = deriveKey(seed.getBytes());
            byte[] encryptedBytes = hexToBytes(encrypted);
            byte[] decrypted = decryptBytes(rawKey, encryptedBytes);
            // Decodes with the default charset, mirroring getBytes() in encrypt. Failures in hex
            // parsing or in the cipher reach the caller as exceptions.
            return new String(decrypted);
        }

        return result;
    }

    /**
     * 根据input填充key值
     *
     */
    private static byte[] deriveKey(byte[] seed) throws Exception {

        // Builds a 128-bit AES key from a SHA1PRNG seeded with the given bytes. Decryption only
        // succeeds if this yields the same key bytes for the same seed as it did when the data was
        // encrypted. From API 17 the provider is named explicitly. Where it is missing (current
        // Android, the JVM host) the key is the seed's SHA-256 digest, the same for the same seed.
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        SecureRandom sr = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Security.getProvider("Crypto") == null) {
                // Keeps only the first 16 of the 32 digest bytes, which gives the same 128-bit
                // length as a generated key.
                return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
            }
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        }
        // 其它
        else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }

        sr.setSeed(seed);

        // A 128-bit size means getEncoded returns a 16-byte array.
        kgen.init(128, sr);

        SecretKey skey = kgen.generateKey();

        byte[] raw = skey.getEncoded();

        return raw;
    }

    private static byte[] encryptBytes(byte[] raw, byte[] clear) throws Exception {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        // The bare name "AES" leaves mode and padding to the provider default. decryptBytes uses
        // the same name, so the two stay matched.
        Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        byte[] encrypted = cipher.doFinal(clear);

        return encrypted;
    }

    private static byte[] decryptBytes(byte[] raw, byte[] encrypted) throws Exception {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        byte[] decrypted = cipher.doFinal(encrypted);

        return decrypted;
    }

    public static String stringToHex(String str) {

        return bytesToHex(str.getBytes());
    }

    public static String hexToString(String str) {

        return new String(hexToBytes(str));
    }

    public static byte[] hexToBytes(String hex) {
        // Pair i covers characters 2i and 2i+1, and n = 2i+2 is the substring end. For example,
        // with "0AFF" and i = 1, the pair "FF" parses to 255, which is stored as byte -1.
        int m = 0, n = 0;
        // With an odd length the last character is dropped. A character that is not a hex digit
        // makes Integer.valueOf throw NumberFormatException.
        int byteLen = hex.length() / 2;
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            m = i * 2 + 1;
            n = m + 1;
            int intVal = Integer.valueOf(hex.substring(i * 2, n), 16);
            ret[i] = Byte.valueOf((byte) intVal);
        }
        return ret;
    }

    public static String bytesToHex(byte[] b) {
        if (b != null) {

            StringBuffer sb = new StringBuffer(b.length * 2);
            for (int i = 0; i < b.length; i++) {

                appendHexByte(sb, b[i]);
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        // The shift keeps the sign, so & 0xf is needed to bring the high nibble into 0–15. For
        // example, byte -1 (0xFF) gives indices 15 and 15, which is "FF".
        sb.append(HEX_CHARS.charAt((b >> 4) & 0xf)).append(HEX_CHARS.charAt(b & 0xf));
    }
}
