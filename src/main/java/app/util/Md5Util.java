/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hexadecimal.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.base.core.exception.AppException;

public final class Md5Util {
    public static String md5(final String input) {
        byte[] array = null;
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            array = messageDigest.digest(input.getBytes("UTF-8"));
        } catch (final NoSuchAlgorithmException e) {
            throw new AppException("Huh, MD5 should be supported?", e);
        } catch (final UnsupportedEncodingException e2) {
            throw new AppException("Huh, UTF-8 should be supported?", e2);
        }
        // Both catch blocks throw, so array is always set here. Two hex digits per byte give 32
        // characters for MD5's 16 bytes.
        final StringBuilder sb = new StringBuilder(array.length * 2);
        for (final byte b : array) {
            // Masking with 0xFF turns negative bytes into 0 to 255, and values below 16 get a
            // leading zero. For example, 10 becomes 0a and -1 becomes ff.
            if ((b & 0xFF) < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 0xFF));
        }
        return sb.toString();
    }
}
