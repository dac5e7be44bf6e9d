package com.sylarel.enplus.ui.chat.ui.tools;

import java.util.UUID;

/**
 * String helpers of the chat module.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * A random 32-character id (a UUID without its dashes), used for call room names.
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
