/*
 * Shows toasts with the application context from any thread, and every public method ends in
 * show(text, duration) with either LENGTH_SHORT or LENGTH_LONG. Calls made off the main thread are
 * posted to a handler on the main looper, so showNow, the only code that reads or writes the
 * static toast field, runs only on the main thread. Each showNow cancels the toast it made last
 * time before it makes and shows a new one, so a newer text takes the place of the one on screen
 * instead of waiting behind it.
 */
package com.sylarel.enplus.tools;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylarel.enplus.base.BaseApplication;

/**
 * Toasts from anywhere (any thread) with the application context. Empty texts show nothing. One
 * toast is reused, so a new text replaces the one on screen.
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The toast made last; null until the first showNow.
     */
    private static Toast toast;

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** A hint to the user (e.g. nothing to show). */
    public static void showTip(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showHint(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showInfo(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** A warning (missing permission, missing input); shown a little longer. */
    public static void showWarning(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showWarn(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showWarningToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showError(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void show(final CharSequence text, final int duration) {
        // Null or empty text, or no application context yet, returns before anything is created or
        // posted.
        if (TextUtils.isEmpty(text) || BaseApplication.getContext() == null) {
            return;
        }
        // On the main thread the toast is shown at once; on any other thread it is posted and
        // shows after the work already queued there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration);
        } else {
            // text and duration are final so this anonymous Runnable can capture them.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text, duration);
                }
            });
        }
    }

    private static void showNow(CharSequence text, int duration) {
        // Cancelling hides the earlier toast at once, so quick calls replace each other instead of
        // queueing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getContext(), text, duration);
        toast.show();
    }
}
