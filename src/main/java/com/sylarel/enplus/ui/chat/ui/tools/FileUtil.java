package com.sylarel.enplus.ui.chat.ui.tools;

/**
 * File name helpers of the chat module.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * The extension after the last dot ("pdf" for "a/b.pdf"); "" when there is none.
     */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        if (dot > -1 && dot > slash && dot < filename.length() - 1) {
            return filename.substring(dot + 1);
        }
        return "";
    }

    /**
     * The last part of a path or url ("b.pdf" for "a/b.pdf"); the text itself when it has no
     * separator.
     */
    public static String getFileNameFromPath(String filepath) {
        if (filepath == null) {
            return "";
        }
        int slash = Math.max(filepath.lastIndexOf('/'), filepath.lastIndexOf('\\'));
        if (slash > -1 && slash < filepath.length() - 1) {
            return filepath.substring(slash + 1);
        }
        return filepath;
    }

    /**
     * The name without its extension ("b" for "b.pdf").
     */
    public static String getFileNameNoEx(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        if (dot > 0) {
            return filename.substring(0, dot);
        }
        return filename;
    }
}
