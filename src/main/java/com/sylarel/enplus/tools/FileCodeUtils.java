package com.sylarel.enplus.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Folder names for downloaded attachments: the MD5 of the attachment's file code (or of its
 * download address), so each file has its own folder and the same file is found again.
 */
public class FileCodeUtils {

    /**
     * The folder name of a file code; "" for an empty code.
     */
    public static String encode(String code) {
        if (code == null || code.trim().isEmpty()) {
            return "";
        }
        return md5(code.trim());
    }

    public static String toDirName(String code) {
        return encode(code);
    }

    public static String toFileCode(String code) {
        return encode(code);
    }

    public static String getDirName(String code) {
        return encode(code);
    }

    public static String formatCode(String code) {
        return encode(code);
    }

    public static String toFolderName(String code) {
        return encode(code);
    }

    public static String getCodeDir(String code) {
        return encode(code);
    }

    public static String getFileCode(String code) {
        return encode(code);
    }

    /**
     * The folder name of a file known only by its download address.
     */
    public static String fromUrl(String url) {
        return encode(url);
    }

    public static String getCode(String url) {
        return encode(url);
    }

    /**
     * The first 16 hex digits of the text's MD5, e.g. for a file name.
     */
    public static String md5Short(String text) {
        return md5(text == null ? "" : text).substring(8, 24);
    }

    static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
