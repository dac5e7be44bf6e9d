/*
 * Helpers that check the next token of a JsonReader, and close the reader when a check fails or an
 * error is reported; failures while closing are only printed.
 */
package com.sylarel.enplus.frame.retrofit;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Json序列化辅助工具类
 */
public class JsonReaderUtil {

    public static boolean peekTokenIs(JsonReader in, JsonToken token) {
        if (in == null || token == null) {
            return false;
        }
        JsonToken t = null;
        // If peek throws, t stays null, so the comparison below fails and the reader is closed.
        try {
            t = in.peek();
        } catch (IOException e) {
            e.toString();
        }
        //相等就代表当前的token类型数据与当期传入的类型一致
        if (t == token) {
            return true;
        } else {
            closeQuietly(in);
        }
        return false;
    }

    /**
     * Does nothing unless both arguments are non-null; the exception is not inspected, only its
     * presence counts.
     */
    public static void closeOnError(JsonReader in, Exception e) {
        if (in == null || e == null) {
            return;
        }
        closeQuietly(in);
    }

    private static void closeQuietly(JsonReader in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
