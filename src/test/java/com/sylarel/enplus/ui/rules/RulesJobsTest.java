package com.sylarel.enplus.ui.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.attendance.AttendanceDevice;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.rules.activity.RulesAttachmentActivity;
import com.sylarel.enplus.ui.rules.activity.RulesClassifyActivity;
import com.sylarel.enplus.ui.rules.activity.NewMyFolderActivity;
import com.sylarel.enplus.ui.rules.activity.RulesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The documents job (18) from menu 007 and the cloud folder job (19) from menu 062. */
@RunWith(RobolectricTestRunner.class)
public class RulesJobsTest {

    static String screenText(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Taps a row of the list as a user does (not within the half second that drops double taps). */
    static void tapRow(ListView list, int position) throws InterruptedException {
        Thread.sleep(600);
        AppDriver.idle(600);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        AppDriver.idle(300);
    }

    static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppDriver.texts(list));
    }

    /** The row's view that takes the tap in a swipe list. */
    static View clickable(View row) {
        if (row.hasOnClickListeners() || !(row instanceof ViewGroup)) {
            return row;
        }
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View v = clickable(((ViewGroup) row).getChildAt(i));
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        return row;
    }

    /**
     * The classifies the user may see (one without the permission is left out), down a
     * level, a classify's documents (pinned first; one without the view permission left out), a
     * document's attachments and the viewer; a search over every classify narrows the list, and
     * one without hits says so over the list.
     */
    @Test
    public void browseDocumentsByClassifyAndOpenAttachments() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity classify = AppDriver.openMenu(main, "007");
        assertEquals(RulesClassifyActivity.class, classify.getClass());
        final ListView classifies = classify.findViewById(R.id.rules_classify_content_lv);
        AppDriver.waitFor("the classifies", () -> classifies.getCount() == 2);
        assertTrue(screenText(classify).contains("人事制度"));
        assertTrue("a squeezed row", classifies.getChildAt(0).getHeight() >= 52 * classify.getResources().getDisplayMetrics().density);
        assertFalse(screenText(classify).contains("财务制度"));

        tapRow(classifies, rowOf(classifies, "人事制度"));
        AppDriver.waitFor("the sub-classifies", () -> screenText(classify).contains("考勤制度"));
        tapRow(classifies, rowOf(classifies, "薪酬福利"));
        Activity pay = AppDriver.followTo(RulesListActivity.class);
        final ListView payDocs = pay.findViewById(R.id.base_list_content_lv);
        AppDriver.waitFor("the documents", () -> screenText(pay).contains("薪酬管理制度"));
        assertFalse(screenText(pay).contains("薪酬调整内部稿"));
        pay.finish();

        tapRow(classifies, rowOf(classifies, "考勤制度"));
        final Activity docs = AppDriver.followTo(RulesListActivity.class);
        final ListView docList = docs.findViewById(R.id.base_list_content_lv);
        AppDriver.waitFor("the documents", () -> docList.getChildCount() == 2);
        // the pinned one first
        assertTrue(AppDriver.texts(docList.getChildAt(0)).contains("员工考勤管理办法"));
        Thread.sleep(600);
        clickable(docList.getChildAt(1)).performClick();
        final RulesAttachmentActivity attachments = AppDriver.followTo(RulesAttachmentActivity.class);
        AppDriver.idle(300);
        assertTrue(screenText(attachments), screenText(attachments).contains("请假与调休规定"));
        assertTrue(screenText(attachments).contains("请假申请表"));
        android.support.v7.widget.RecyclerView files = attachments.findViewById(R.id.rules_attachment_rv);
        Thread.sleep(600);
        files.getChildAt(1).performClick();
        Intent viewer = AppDriver.nextStarted();
        assertEquals(AttachmentShowActivity.class.getName(), viewer.getComponent().getClassName());
        attachments.finish();
        docs.finish();

        EditText search = classify.findViewById(R.id.common_search_edit);
        search.setText("薪酬");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView found = classify.findViewById(R.id.rules_classify_search_lv);
        AppDriver.waitFor("the search result", () -> found.getVisibility() == View.VISIBLE && found.getCount() == 1);
        assertTrue(AppDriver.texts(found).contains("薪酬管理制度"));

        // a search without hits: 没有数据啦~~ shows, and where the earlier hit was takes no tap
        View earlier = found.getChildAt(0);
        search.setText("差旅" + System.nanoTime());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor("no hits", () -> screenText(classify).contains("没有数据啦~~"));
        while (AppDriver.nextStarted() != null) {
            // what was opened before
        }
        AppDriver.touch(classify, found, earlier.getWidth() / 2f, earlier.getHeight() / 2f);
        assertEquals(null, AppDriver.nextStarted());
    }

    /**
     * A second search while the first one's hit still shows: a finger on that hit before the new
     * answer comes takes nothing, and the new answer shows.
     */
    @Test
    public void searchAgainOverTheEarlierHit() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        Activity classify = AppDriver.openMenu(main, "007");
        EditText search = classify.findViewById(R.id.common_search_edit);
        search.setText("薪酬");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = classify.findViewById(R.id.rules_classify_search_lv);
        AppDriver.waitFor("the search result", () -> found.getVisibility() == View.VISIBLE && found.getCount() == 1);
        View earlier = found.getChildAt(0);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.touch(classify, earlier);
        AppDriver.waitFor("the new answer", () -> found.getCount() == 1 && AppDriver.texts(found).contains("薪酬管理制度"));
        AppDriver.answered();
    }

    /**
     * Menu 062, the cloud folder: its folders and files, a folder opened, a photo taken
     * and uploaded into the folder (stored and listed), the file deleted (batch delete), another
     * file opened in the viewer.
     */
    @Test
    public void myFolderUploadDeleteOpen() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity folder = AppDriver.openMenu(main, "062");
        assertEquals(NewMyFolderActivity.class, folder.getClass());
        final ListView nodes = folder.findViewById(R.id.base_list_content_lv);
        AppDriver.waitFor("the folder", () -> screenText(folder).contains("合同扫描件") && screenText(folder).contains("工作周报.docx"));
        // folders before files
        assertTrue(AppDriver.texts(nodes.getChildAt(0)).contains("合同扫描件") || AppDriver.texts(nodes.getChildAt(0)).contains("发票"));

        touch(nodes.getChildAt(rowOf(nodes, "合同扫描件")));
        AppDriver.waitFor("the folder's files", () -> screenText(folder).contains("采购合同-2026-018.pdf"));

        // 拍照上传 into this folder
        AttendanceDevice.grantCamera();
        tapOperation((OperaBtnView) folder.findViewById(R.id.salary_operation_view), "拍照上传");
        AttendanceDevice.cameraAnswers(folder);
        AppDriver.waitFor("the photo filed", () -> photoNode() != null);
        JsonObject photo = photoNode();
        assertEquals("fn1", RecordStore.text(photo, "parentId"));
        final String photoName = RecordStore.text(photo, "fileName");
        AppDriver.waitFor("the photo listed", () -> screenText(folder).contains(photoName));

        // 批量删除: tick the photo, 删除, confirm
        tapOperation((OperaBtnView) folder.findViewById(R.id.salary_operation_view), "批量删除");
        touch(nodes.getChildAt(rowOf(nodes, photoName)));
        folder.findViewById(R.id.my_folder_confirm_tv).performClick();
        AppDriver.idle(300);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View sure = AppDriver.findText(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(AppDriver.texts(dialog.getWindow().getDecorView()).toString(), sure);
        sure.performClick();
        AppDriver.waitFor("the photo deleted", () -> photoNode() == null && !screenText(folder).contains(photoName));

        // back to the root, open a file
        folder.onBackPressed();
        AppDriver.waitFor("the root", () -> screenText(folder).contains("工作周报.docx"));
        // 批量删除: the last row, touched where it shows (not under the round button), is ticked
        AppDriver.touchMenuItem(folder, R.id.salary_operation_view, "批量删除");
        android.graphics.Rect list = new android.graphics.Rect();
        android.graphics.Rect button = new android.graphics.Rect();
        nodes.getGlobalVisibleRect(list);
        folder.findViewById(R.id.salary_operation_view).getGlobalVisibleRect(button);
        assertFalse("the list's end under the round button", android.graphics.Rect.intersects(list, button));
        AppDriver.touch(folder, nodes.getChildAt(rowOf(nodes, "工作周报.docx")));
        assertEquals("已选 1", String.valueOf(((android.widget.TextView) folder.findViewById(R.id.my_folder_select_count_tv)).getText()));
        folder.onBackPressed();   // out of 批量删除
        touch(nodes.getChildAt(rowOf(nodes, "工作周报.docx")));
        Intent viewer = AppDriver.nextStarted();
        assertEquals(AttachmentShowActivity.class.getName(), viewer.getComponent().getClassName());
    }

    /** A finger's tap in the middle of the view (a swipe row takes taps as touches). */
    static void touch(View view) throws InterruptedException {
        Thread.sleep(600);
        AppDriver.idle(600);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(300);
    }

    /** The photo the test uploaded, as the stand-in keeps it (null once deleted). */
    private static JsonObject photoNode() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (JsonObject n : store.collection("folder_nodes")) {
                // the seed's nodes are fn1...; the test's upload is the only other file
                if (!RecordStore.text(n, "id").startsWith("fn") && "2".equals(RecordStore.text(n, "nodeType"))) {
                    return n;
                }
            }
        }
        return null;
    }

    /** Opens the floating operation menu and taps the operation (its name may be drawn as an icon only). */
    private static void tapOperation(OperaBtnView operations, String name) throws Exception {
        Thread.sleep(600);
        AppDriver.idle(600);
        View center = operations.findViewById(R.id.opera_menu_content);
        ViewGroup content = (ViewGroup) center;
        content.getChildAt(content.getChildCount() - 1).performClick();
        AppDriver.idle(800);
        View item = findAnyText(operations.getRootView(), name);
        assertNotNull("no operation " + name, item);
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        Thread.sleep(600);
        item.performClick();
        AppDriver.idle(300);
    }

    private static View findAnyText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAnyText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
