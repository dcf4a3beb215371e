/*
 * Produces lowercase hexadecimal MD5 digests of byte arrays and input streams, and checks a file
 * against an expected digest. Both computeMd5 overloads return an empty string when hashing fails,
 * passing any non-algorithm error to ExceptionHandler. isFileMatchMd5 opens the file, hashes it
 * through the stream overload, and compares the result with the expected text. toHexString does
 * the byte-to-text step for every path.
 */
package com.baidu.baidumaps.common.display;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.baidu.baidumaps.common.exception.ExceptionHandler;
import com.baidu.platform.comapi.util.LogUtil2;

import org.jetbrains.annotations.Nullable;

public class Md5Util {
    private static final String TAG = Md5Util.class.getName();

    /**
     * Lowercase digits, so every digest produced here is lowercase.
     */
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final int BUFFER_SIZE = 8192;

    public static String computeMd5(byte[] value) {
        LogUtil2.d(TAG, "md5 " + value.length);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(value);
            value = md5.digest();
            return toHexString(value);
        } catch (NoSuchAlgorithmException e1) {
            // An empty result stands for failure, so callers cannot tell it apart from any other
            // empty string they pass along.
            return "";
        } catch (Throwable e) {
            ExceptionHandler.handle(e);
            return "";
        }
    }

    /**
     * Compute md5 of InputStream in.
     */
    public static String computeMd5(@Nullable InputStream in) {
        if (in == null) {
            return "";
        }

        // The stream is read to its end but not closed here; closing it stays with the caller, as
        // isFileMatchMd5 does.
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[BUFFER_SIZE];
            int byteCount;
            // Reads in 8192-byte chunks and feeds only the bytes actually read, so the last
            // partial chunk is not padded with stale buffer data.
            while ((byteCount = in.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            return toHexString(digester.digest());
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (Throwable e) {
            ExceptionHandler.handle(e);
            return "";
        }
    }

    public static boolean isFileMatchMd5(@Nullable String path, @Nullable String md5) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5)) {
            LogUtil2.e(TAG, "isFileMatchMD5 path or md5 is null " + path + " " + md5);
            return false;
        }

        LogUtil2.d(TAG, "isFileMatchMD5 " + path + " " + md5);
        // Try-with-resources closes the stream whether hashing succeeds or not. A missing or
        // unreadable file lands in the IOException branch and returns false.
        try (FileInputStream in = new FileInputStream(new File(path))) {
            String fileMd5 = computeMd5(in);
            // The comparison is exact and case-sensitive. Because the computed digest is
            // lowercase, an expected value written in uppercase hex never matches. A failed hash
            // gives "", which never equals the non-empty md5.
            if (TextUtils.equals(md5, fileMd5)) {
                return true;
            }
        } catch (IOException e) {
            return false;
        }

        return false;
    }

    public static String toHexString(byte[] raw) {
        final StringBuilder hex = new StringBuilder(2 * raw.length);
        // Each byte becomes two characters, high nibble first. For example, byte -91 (0xA5) masks
        // to 0xA0, and shifting by 4 gives 10, so it becomes 'a', followed by 0x05, giving "a5". A
        // byte of -1 gives "ff".
        for (int i = 0; i < raw.length; i++) {
            hex.append(HEX_DIGITS[(raw[i] & 0xF0) >>> 4]).append(
                    HEX_DIGITS[raw[i] & 0x0F]);
        }
        return hex.toString();
    }
}
