package com.sylarel.enplus.ui.mailbox;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Helpers of the mail and smart-cabinet tests: fresh seed data, dialogs, screen texts. */
public final class MailDriver {

    private MailDriver() {
    }

    /** Puts the stand-in's collections back to their seeds (earlier tests of the run change them). */
    public static void reseed(String... names) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (String name : names) {
                List<JsonObject> records = store.collection(name);
                records.clear();
                File file = new File("stubs/server/data", name + ".json");
                JsonElement seed = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (JsonElement e : seed.getAsJsonArray()) {
                    records.add(e.getAsJsonObject());
                }
            }
        }
    }

    /** The records of a collection whose field has this value. */
    public static List<JsonObject> records(String collection, String field, String value) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject record : store.collection(collection)) {
                if (value.equals(RecordStore.text(record, field))) {
                    out.add(record);
                }
            }
        }
        return out;
    }

    public static String text(JsonObject record, String field) {
        return RecordStore.text(record, field);
    }

    /** Everything the screen shows, as one text. */
    public static String screenText(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView()).toString();
    }

    /** The showing dialog, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view of the showing dialog that shows this text. */
    public static void tapInDialog(String text) {
        Dialog dialog = dialog();
        if (dialog == null) {
            throw new AssertionError("no dialog shows");
        }
        View view = AppDriver.findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppDriver.texts(dialog.getWindow().getDecorView()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps as a user does: not within the half second that drops double taps. */
    public static void pause() throws InterruptedException {
        Thread.sleep(600);
        AppDriver.idle(600);
    }

    static JsonArray array(JsonObject record, String field) {
        return record.has(field) && record.get(field).isJsonArray() ? record.getAsJsonArray(field) : new JsonArray();
    }

    /**
     * Taps the list row showing this text: a swipe row (SweepView) takes a tap as a touch down
     * and up; any other row through its nearest clickable parent.
     */
    public static void tapRow(Activity activity, String text) {
        View view = AppDriver.findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + screenText(activity));
        }
        View row = view;
        while (!(row instanceof SweepView) && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        if (!(row instanceof SweepView)) {
            AppDriver.tapText(activity, text);
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        row.dispatchTouchEvent(down);
        row.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * Drags a finger across the screen as a finger does (down, moves, up, at window coordinates):
     * from the view's middle height, fromX to toX of the window's width; held runs while the finger
     * is still down.
     */
    public static void drag(Activity activity, View view, float fromX, float toX, Callable<?> held) throws Exception {
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float x = root.getWidth() * fromX;
        float endX = root.getWidth() * toX;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + (endX - x) * i / 10, y, 0));
        }
        AppDriver.idle(100);
        held.call();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, endX, y, 0));
        // Robolectric draws no frames: the window is drawn each 16 ms, so views that settle as
        // they are drawn (computeScroll) do, as on a screen
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 38; i++) {
            AppDriver.idle(16);
            root.draw(new Canvas(frame));
        }
    }
}
