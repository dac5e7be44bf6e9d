package com.sylarel.enplus.ui.more;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.tools.ClickFilter;
import com.sylarel.enplus.ui.common.customview.lockview.GestureLockView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.more.activity.ApproveAuthorActivity;
import com.sylarel.enplus.ui.more.activity.AuthorizeManagerActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/**
 * Test steps of the Me, moments, theme and company-data parts on top of {@link AppDriver}: screens
 * opened with their controllers kept (so a screen the user leaves is paused, stopped and destroyed
 * as the system does), results handed back to the screen that asked, taps in dialogs and lists,
 * and gestures drawn on the lock view.
 */
public final class MoreDriver {

    private MoreDriver() {
    }

    /** The screens these steps opened, destroyed before the next test. */
    private static final List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Before each test: the screens an earlier test opened here are destroyed and their late
     * network answers dropped, then {@link AppDriver#freshStart()} forgets the rest.
     */
    public static void freshStart() {
        leave();
        AppDriver.freshStart();
    }

    /**
     * After each test: what it left running is ended ({@link AppDriver#leave()}) and the screens
     * opened here are destroyed.
     */
    public static void leave() {
        AppDriver.leave();
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                try {
                    controller.destroy();
                } catch (RuntimeException e) {
                    // a screen the app itself already closed
                }
            }
        }
        opened.clear();
    }

    /** Waits for the app to start the activity of this type and opens it (controller kept). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Class<T> type) throws Exception {
        for (int i = 0; i < 10; i++) {
            final Intent[] next = new Intent[1];
            AppDriver.waitFor(type.getSimpleName(), () -> (next[0] = AppDriver.nextStarted()) != null
                    && next[0].getComponent() != null);
            if (next[0].getComponent().getClassName().equals(type.getName())) {
                ActivityController<T> controller = Robolectric.buildActivity(type, next[0]).setup();
                opened.add(controller);
                return controller;
            }
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    /** The user leaves the screen: it is paused, stopped and destroyed. */
    public static void close(ActivityController<?> controller) {
        controller.pause().stop().destroy();
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    public static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /**
     * Taps a view as the user does: a moment after the last tap (the app drops a second tap
     * within half a second, by the looper's clock and by ClickFilter's wall clock, and
     * re-enables taps from the main looper).
     */
    public static void tap(View view) {
        AppDriver.idle(600);
        ClickFilter.reset();
        view.performClick();
    }

    /** Taps the view showing this text under root (or its nearest clickable parent). */
    public static void tapText(View root, String text) {
        View view = AppDriver.findText(root, text);
        assertNotNull("no \"" + text + "\" in " + AppDriver.texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view of this id on the screen. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on "
                + activity.getClass().getSimpleName(), view);
        tap(view);
    }

    /** Taps the title bar's first action (confirm, add, ...). */
    public static void tapAction1(Activity activity) {
        View action = activity.findViewById(R.id.base_title_action_layout1);
        assertNotNull("no title action on " + activity.getClass().getSimpleName(), action);
        tap(action);
    }

    /** Taps the view with this text in a showing dialog (the newest first). */
    public static void tapDialog(String text) {
        View view = dialogText(text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in a dialog; " + AppDriver.whatShows());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The view showing this text in a showing dialog (the newest first), or null. */
    public static View dialogText(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null) {
                // list rows are made when the list is laid out
                layout(dialog.getWindow().getDecorView());
                View view = AppDriver.findText(dialog.getWindow().getDecorView(), text);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** The view of this id in a showing dialog (the newest first), or null. */
    public static View dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View view = dialog.getWindow().getDecorView().findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Taps a row of a list as the user does. */
    public static void tapItem(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View item = adapter.getView(position, null, list);
        list.performItemClick(item, position, adapter.getItemId(position));
    }

    /** Taps the row of an adapter list that shows this text. */
    public static void tapListText(AdapterView<?> list, String text) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        assertNotNull("the list has no adapter", adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, list);
            if (AppDriver.findText(item, text) != null) {
                AppDriver.idle(600);
                ClickFilter.reset();
                list.performItemClick(item, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in the list");
    }

    /** The texts of a list's rows, as its adapter makes them. */
    public static List<String> listTexts(AdapterView<?> list) {
        List<String> out = new java.util.ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(AppDriver.texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /**
     * Taps a row of a list: a swipe row (SweepView) by a finger's touch, which its gesture
     * detector reads as a tap, any other row by a click.
     */
    public static void tapRow(ListView list, int position) {
        layout(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position + " in the list", row);
        SweepView sweep = findSweep(row);
        AppDriver.idle(600);
        ClickFilter.reset();
        if (sweep == null) {
            // a row that takes its own clicks, else the list's item click
            if (row.hasOnClickListeners()) {
                row.performClick();
            } else {
                tapItem(list, position);
            }
            return;
        }
        long now = SystemClock.uptimeMillis();
        float x = sweep.getWidth() / 3f;
        float y = Math.max(1, sweep.getHeight() / 2f);
        sweep.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sweep.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Me -> 授权管理 -> 审批授权: my delegations of approvals, once the seeded one is listed. */
    public static ApproveAuthorActivity openDelegations(MainActivity main) throws Exception {
        tap(main, R.id.main_me_authorize_tv);
        AuthorizeManagerActivity manager = open(AuthorizeManagerActivity.class).get();
        tap(manager, R.id.base_title_action_layout3);
        ApproveAuthorActivity list = open(ApproveAuthorActivity.class).get();
        ListView rows = list.findViewById(R.id.base_list_content_lv);
        AppDriver.waitFor("my delegations", () -> listTexts(rows).contains("李娜"));
        return list;
    }

    private static SweepView findSweep(View view) {
        if (view instanceof SweepView) {
            return (SweepView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SweepView found = findSweep(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a view out at phone size, so its rows and children are placed. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, Math.max(view.getMeasuredHeight(), 1));
    }

    /**
     * A finger drags up the screen from the middle of the view by dy pixels (down for a negative
     * dy), slowly (no fling), the events going to the window as a finger's do.
     */
    public static void dragUp(Activity activity, View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x, y - dy * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, x, y - dy, 0));
        AppDriver.idle(300);
    }

    /** Draws a pattern ("1235": points numbered 1 top left to 9 bottom right) with one finger. */
    public static void drawGesture(GestureLockView lock, String pattern) {
        if (lock.getWidth() == 0) {
            lock.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            lock.layout(0, 0, 900, 900);
        }
        float cell = lock.getWidth() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int point = pattern.charAt(i) - '1';
            float x = cell * (point % 3) + cell / 2;
            float y = cell * (point / 3) + cell / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action, x, y, 0));
            if (i == pattern.length() - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** The stand-in's collection (the live list). */
    public static List<JsonObject> collection(String name) throws Exception {
        return AppDriver.server().getStore().collection(name);
    }

    /** The stand-in's record of this collection whose field has this value, or null. */
    public static JsonObject record(String collection, String field, String value) throws Exception {
        synchronized (AppDriver.server().getStore()) {
            for (JsonObject record : collection(collection)) {
                if (value.equals(RecordStore.text(record, field))) {
                    return record;
                }
            }
        }
        return null;
    }

    /** The texts shown on the screen. */
    public static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }
}
