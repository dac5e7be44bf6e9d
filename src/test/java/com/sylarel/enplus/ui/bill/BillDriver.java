package com.sylarel.enplus.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.holder.BillFieldView;
import com.sylarel.enplus.ui.main.activity.MainActivity;

import android.widget.ListView;

import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;


/**
 * What the bill tests share: a fresh start for each test, the ways into the bill screens and the
 * user's taps on them, and reading what the company-server stand-in stored.
 */
final class BillDriver {

    /** The second seed user (李娜), the first approver of the expense form. */
    static final String APPROVER = "13900000000";

    private BillDriver() {
    }

    /** A list row's portrait is list-sized (40dp), not drawn at the picture's full size. */
    static void listPortrait(Activity list, int id) {
        assertEquals("list portrait", Math.round(40 * list.getResources().getDisplayMetrics().density), list.findViewById(id).getHeight());
    }

    /** Menu 003, then the bill type: the new bill's form, loaded. */
    static BillActivity newBill(MainActivity main, String typeName) throws Exception {
        final Activity types = AppDriver.openMenu(main, "003");
        AppDriver.waitFor("the bill types", () -> AppDriver.findText(types.getWindow().getDecorView(), typeName) != null);
        AppDriver.tapText(types, typeName);
        final BillActivity form = (BillActivity) AppDriver.follow("the bill form");
        AppDriver.waitFor("the form's buttons", () -> form.findViewById(R.id.title_sure_iv).getVisibility() == View.VISIBLE);
        return form;
    }

    /** Menu 011, then the pending item with this id: its form, with its buttons. */
    static BillActivity openPending(MainActivity main, String id) throws Exception {
        final Activity pending = AppDriver.openMenu(main, "011");
        AppDriver.waitFor("the pending item", () -> position(pending, id) >= 0);
        tapRow(pending, id);
        final BillActivity form = (BillActivity) AppDriver.follow("the pending bill");
        AppDriver.waitFor("its buttons", () -> button(form, "同意") != null);
        return form;
    }

    /** The row view of the list showing the text. */
    static View rowWith(Activity activity, int listId, String text) {
        android.widget.AbsListView lv = activity.findViewById(listId);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (AppDriver.findText(lv.getChildAt(i), text) != null) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(lv));
    }

    /** Taps the list item (an AdapterView's item click) whose view shows the text. */
    static void tapListItem(Activity activity, int listId, String text) {
        tapListItem(activity.getWindow().getDecorView(), listId, text);
    }

    /** Taps the item of the list under root (a screen's or a dialog's window) showing the text. */
    static void tapListItem(View root, int listId, String text) {
        android.widget.AbsListView lv = root.findViewById(listId);
        android.widget.ListAdapter adapter = lv.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, lv);
            if (AppDriver.findText(item, text) != null) {
                lv.performItemClick(item, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no item " + text + " in the list");
    }

    /** The window of the dialog on top (the reject dialog, a confirmation), or null. */
    static View dialogView() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Taps the view of the dialog on top showing the text (or its clickable parent). */
    static void tapInDialog(String text) {
        View view = AppDriver.findText(dialogView(), text);
        assertNotNull("no \"" + text + "\" in the dialog: " + AppDriver.whatShows(), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The row's swipe action of a list screen (BaseListActivity), as the swipe hands it on. */
    static void swipe(Activity list, String id, OperaProcessBtn action, String name) {
        int at = position(list, id);
        assertTrue("no row " + id, at >= 0);
        ((BaseListActivity<?>) list).new ListMoveDelegate().operationAction(new MainOperaProcessAction(action, name), at);
    }

    /** The form fields labelled label, in the order they show (the rows of a detail area). */
    static java.util.List<BillFieldView> fields(Activity activity, String label) {
        java.util.List<BillFieldView> out = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), label, out);
        return out;
    }

    private static void collect(View view, String label, java.util.List<BillFieldView> out) {
        if (view instanceof BillFieldView && label.equals(((BillFieldView) view).getKeyTxt().trim())) {
            out.add((BillFieldView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), label, out);
            }
        }
    }

    /** Taps the title bar's first action (the tick that confirms a screen). */
    static void tapAction1(Activity activity) {
        View action = clickable(activity.getWindow().getDecorView(), R.id.base_title_action_layout1);
        assertNotNull("no title action on " + activity.getClass().getSimpleName(), action);
        action.performClick();
    }

    private static View clickable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners() && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void returnTo(Activity caller, Activity started) {
        assertTrue(started.getClass().getSimpleName() + " did not finish", started.isFinishing());
        org.robolectric.Shadows.shadowOf(caller).receiveResult(started.getIntent(),
                org.robolectric.Shadows.shadowOf(started).getResultCode(),
                org.robolectric.Shadows.shadowOf(started).getResultIntent());
        AppDriver.idle(100);
    }

    /** A detail row of a stored bill, as JSON text. */
    static String detail(String billId, String rowId) throws Exception {
        for (com.google.gson.JsonElement area : stored(billId).getAsJsonArray("data")) {
            if (rowId.equals(RecordStore.text(area.getAsJsonObject(), "id"))) {
                return area.toString();
            }
        }
        return "";
    }

    /** Logs out and logs in again with another seed account, to the main screen. */
    static MainActivity loginAs(String account) throws Exception {
        LogoutHelper.logout(AppDriver.app());
        LoginActivity login = AppDriver.startToLogin();
        AppDriver.typeLogin(login, account, AppDriver.PASSWORD);
        return AppDriver.pastUnlockSet(AppDriver.follow("the screen after login"));
    }

    /** The row of a list screen (BaseListActivity) holding the record with this id, or -1. */
    static int position(Activity list, String id) {
        ListView lv = list.findViewById(R.id.base_list_content_lv);
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            String itemId = item instanceof TaskBean ? ((TaskBean) item).getId()
                    : item instanceof BillBean ? ((BillBean) item).getId() : null;
            if (id.equals(itemId)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row holding the record (the row's tap goes to the list's move delegate). */
    static void tapRow(Activity list, String id) {
        int at = position(list, id);
        assertTrue("no row " + id, at >= 0);
        ((BaseListActivity<?>) list).new ListMoveDelegate().onItemClick(at);
    }

    /** The operation button of the bill form with this name, or null. */
    static OperaBtnBean button(BillActivity form, String name) {
        OperaBtnView view = form.findViewById(R.id.operation_view);
        if (view.getVisibility() != View.VISIBLE || view.getDatas() == null) {
            return null;
        }
        for (OperaBtnBean bean : view.getDatas()) {
            if (name.equals(bean.getBtnName())) {
                return bean;
            }
        }
        return null;
    }

    /** The stand-in collections the bill jobs write: the bills, the common types, the user settings. */
    private static final String[] WRITTEN = {"bill_bills", "common_data", "user_configs"};

    /** A copy of what the stand-in holds in the collections the bill jobs write. */
    static java.util.Map<String, java.util.List<JsonObject>> snapshot() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        java.util.Map<String, java.util.List<JsonObject>> saved = new java.util.HashMap<>();
        synchronized (store) {
            for (String name : WRITTEN) {
                java.util.List<JsonObject> copy = new java.util.ArrayList<>();
                for (JsonObject o : store.collection(name)) {
                    copy.add(o.deepCopy());
                }
                saved.put(name, copy);
            }
        }
        return saved;
    }

    /** Puts the collections back as they were (later tests, of any part, read the seeds). */
    static void restore(java.util.Map<String, java.util.List<JsonObject>> saved) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (java.util.Map.Entry<String, java.util.List<JsonObject>> e : saved.entrySet()) {
                store.collection(e.getKey()).clear();
                store.collection(e.getKey()).addAll(e.getValue());
            }
        }
    }

    /** The seed user's common bill types as saved (saveCommonData.app, type 1). */
    static String commonTypes() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (JsonObject o : store.collection("common_data")) {
                if ("u10001".equals(RecordStore.text(o, "userId")) && "1".equals(RecordStore.text(o, "type"))) {
                    return o.get("refIds").toString();
                }
            }
        }
        return "";
    }

    /** The stored bill with this id, or null. */
    static JsonObject stored(String id) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            JsonObject bill = store.find("bill_bills", "id", id);
            return bill == null ? null : bill.deepCopy();
        }
    }

    /** The node the bill is at ("" past the last). */
    static String nodeOf(String id) throws Exception {
        JsonObject bill = stored(id);
        JsonObject form = AppDriver.server().getStore().find("bill_forms", "id", RecordStore.text(bill, "formId"));
        int index = bill.get("nodeIndex").getAsInt();
        return index < form.getAsJsonArray("flow").size()
                ? RecordStore.text(form.getAsJsonArray("flow").get(index).getAsJsonObject(), "nodeId") : "";
    }

    /** The form field whose label is the text (the first one, in a detail area the first row's). */
    static BillFieldView field(Activity activity, String label) {
        return find(activity.getWindow().getDecorView(), label);
    }

    private static BillFieldView find(View view, String label) {
        if (view instanceof BillFieldView && label.equals(((BillFieldView) view).getKeyTxt().trim())) {
            return (BillFieldView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BillFieldView found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the field labelled label. */
    static void type(Activity activity, String label, String text) {
        BillFieldView field = field(activity, label);
        assertNotNull("no field " + label, field);
        assertTrue(label + " is not editable", field.getEditView().isEnabled());
        field.getEditView().setText(text);
    }

    /** The stored bill whose message holds the text, or null. */
    static JsonObject bill(String text) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (JsonObject bill : store.collection("bill_bills")) {
                if (RecordStore.text(bill, "message").contains(text)) {
                    return bill.deepCopy();
                }
            }
        }
        return null;
    }
}
