/*
 * Sends app messages to Android logcat at debug, info, verbose or error level, under the shared
 * tag or a caller's tag, with String.valueOf turning a null message into "null". toast and
 * writeToFile first log the message through log(String), then show it as a toast or append a
 * timestamped line to the file in the app's files folder. writeToFile is synchronized on the
 * class, so lines from concurrent calls never interleave in the file.
 */
package com.sylarel.enplus.tools;

import android.util.Log;

import com.sylarel.enplus.AppConfig;
import com.sylarel.enplus.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: messages go to logcat under {@link #TAG} (or the caller's tag);
 * {@link #writeToFile(String)} also appends to log.txt in the app's files folder.
 */
public class LogUtils {

    public static final String TAG = "enplus";
    private static final String LOG_FILE = "log.txt";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logVerbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs the message and shows it as a toast.
     */
    public static void toast(String msg) {
        log(msg);
        ToastUtils.show(msg);
    }

    /**
     * Logs the message and appends it, with the time, to the log file.
     */
    public static synchronized void writeToFile(String msg) {
        log(msg);
        // Before the application context exists no file is written; the message has still reached
        // logcat above.
        if (BaseApplication.getContext() == null) {
            return;
        }
        File file = new File(BaseApplication.getContext().getFilesDir(), LOG_FILE);
        FileWriter writer = null;
        try {
            // The true flag opens the file for appending, so earlier lines are kept; the file is
            // created by the first write.
            writer = new FileWriter(file, true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            // Each line holds the time, the app's version name and the message, separated by
            // spaces and ended by a newline.
            writer.write(time + " " + AppConfig.VERSION_NAME + " " + msg + "\n");
        } catch (IOException e) {
            // A failed write is only reported to logcat; the caller is not told.
            Log.e(TAG, "writeToFile: " + e.getMessage());
        } finally {
            // The writer stays null when opening the file failed, so only an opened writer is
            // closed; errors on close are ignored.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
