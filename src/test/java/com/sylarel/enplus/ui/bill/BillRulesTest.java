package com.sylarel.enplus.ui.bill;

import static com.sylarel.enplus.ui.bill.BillDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.holder.BillFieldView;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.main.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the bill jobs rest on: the form's checks before a submit, the amounts of the detail
 * rows and their total, and the approval flow's states as the pending list and the form move a
 * bill (sent back to a node or to its proposer and submitted again, ended, agreed in a batch,
 * agreed with a hand signature).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillRulesTest {

    private java.util.Map<String, java.util.List<JsonObject>> saved;

    @Before
    public void keepStore() throws Exception {
        saved = snapshot();
    }

    @After
    public void putStoreBack() throws Exception {
        restore(saved);
    }

    /**
     * A submit first checks the form in the order it shows: the required detail fields, then the
     * required main fields below them; the first one missing is named and nothing is sent.
     */
    @Test
    public void requiredFieldsAreCheckedInTheirOrderBeforeASubmit() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        BillActivity form = newBill(main, "出差申请");
        int before = requests("addBillData.app");

        form.findViewById(R.id.title_sure_iv).performClick();
        assertEquals("请输入目的地", ShadowToast.getTextOfLatestToast());
        type(form, "目的地", "成都");
        type(form, "预计金额", "800");
        AppDriver.idle(100);   // the click debouncer lets the next tap through on the next frame
        form.findViewById(R.id.title_sure_iv).performClick();
        assertEquals("请输入出差事由", ShadowToast.getTextOfLatestToast());
        AppDriver.idle(500);
        assertEquals(before, requests("addBillData.app"));

        type(form, "出差事由", "西南区渠道培训");
        form.findViewById(R.id.title_sure_iv).performClick();
        AppDriver.waitFor("the submitted bill", () -> bill("西南区渠道培训") != null);
    }

    /**
     * The total is the sum of the detail rows' amounts to two places (0.1 + 0.2 is 0.30); a new
     * row counts as it is typed, a deleted row drops out; the sum is what is submitted.
     */
    @Test
    public void theTotalIsTheSumOfTheDetailRows() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final BillActivity form = newBill(main, "费用报销");
        type(form, "报销事由", "两张出租车票");
        type(form, "金额", "0.1");
        assertEquals("0.10", field(form, "报销总金额").getValueTxt());

        form.findViewById(R.id.bill_detail_area_add_layout).performClick();
        List<BillFieldView> amounts = fields(form, "金额");
        assertEquals(2, amounts.size());
        amounts.get(1).getEditView().setText("0.2");
        assertEquals("0.30", field(form, "报销总金额").getValueTxt());

        View firstRow = (View) amounts.get(0).getParent();
        while (firstRow.findViewById(R.id.bill_first_detail_area_delete_img) == null) {
            firstRow = (View) firstRow.getParent();
        }
        firstRow.findViewById(R.id.bill_first_detail_area_delete_img).performClick();
        assertEquals(1, fields(form, "金额").size());
        assertEquals("0.20", field(form, "报销总金额").getValueTxt());

        form.findViewById(R.id.title_sure_iv).performClick();
        AppDriver.waitFor("the submitted bill", () -> bill("两张出租车票") != null);
        assertTrue(bill("两张出租车票").get("data").toString().contains("\"values\":\"0.20\""));
    }

    /**
     * Sent back: 张伟 (second node) sends the bill back to the first node, pending for 李娜 again;
     * she sends it back to its proposer (herself): it waits for her with "提交", and submitting it
     * again starts the flow from the first node.
     */
    @Test
    public void aBillSentBackToItsProposerIsSubmittedAgain() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity pending = AppDriver.openMenu(main, "011");
        AppDriver.waitFor("the pending item", () -> position(pending, "b9006") >= 0);
        swipe(pending, "b9006", OperaProcessBtn.REJECT, "驳回");
        AppDriver.waitFor("the nodes to send it back to", () -> dialogView() != null
                && AppDriver.findText(dialogView(), "部门审批(李娜)") != null);
        tapListItem(dialogView(), R.id.reject_dialog_note_lv, "部门审批(李娜)");
        AppDriver.waitFor("the chosen node marked", () -> ((android.widget.TextView) AppDriver.findText(dialogView(), "部门审批(李娜)")).getCurrentTextColor()
                != ((android.widget.TextView) AppDriver.findText(dialogView(), "发起人(李娜)")).getCurrentTextColor());
        tapInDialog("确定");
        AppDriver.waitFor("the first node again", () -> "n_expense_1".equals(nodeOf("b9006")));
        assertEquals("[\"u10002\"]", stored("b9006").get("assignees").toString());

        MainActivity approverMain = loginAs(APPROVER);
        final Activity approverPending = AppDriver.openMenu(approverMain, "011");
        AppDriver.waitFor("the item sent back", () -> position(approverPending, "b9006") >= 0);
        swipe(approverPending, "b9006", OperaProcessBtn.REJECT, "驳回");
        AppDriver.waitFor("the nodes to send it back to", () -> dialogView() != null
                && AppDriver.findText(dialogView(), "发起人(李娜)") != null);
        tapListItem(dialogView(), R.id.reject_dialog_note_lv, "发起人(李娜)");
        tapInDialog("确定");
        AppDriver.waitFor("the bill back with its proposer", () -> "001".equals(RecordStore.text(stored("b9006"), "billStatus")));

        final Activity approverPendingAgain = AppDriver.openMenu(approverMain, "011");
        AppDriver.waitFor("the item to submit again", () -> position(approverPendingAgain, "b9006") >= 0);
        swipe(approverPendingAgain, "b9006", OperaProcessBtn.SUBMIT, "提交");
        AppDriver.waitFor("the flow started again", () -> "002".equals(RecordStore.text(stored("b9006"), "billStatus")));
        assertEquals("n_expense_1", nodeOf("b9006"));
    }

    /** Ending a flow from the pending list (after its confirmation) stops the bill and takes it off the list. */
    @Test
    public void anEndedBillLeavesThePendingList() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity pending = AppDriver.openMenu(main, "011");
        AppDriver.waitFor("the pending item", () -> position(pending, "b9007") >= 0);
        swipe(pending, "b9007", OperaProcessBtn.END, "终止");
        AppDriver.waitFor("the confirmation", () -> dialogView() != null && AppDriver.findText(dialogView(), "确定") != null);
        tapInDialog("确定");
        AppDriver.waitFor("the ended bill", () -> "004".equals(RecordStore.text(stored("b9007"), "billStatus")));
        AppDriver.waitFor("the list without it", () -> position(pending, "b9007") < 0);
    }

    /**
     * Batch mode (the user's preference allows it): a long press, two items chosen, "同意" agrees
     * with both; being at their last node, both are approved.
     */
    @Test
    public void chosenItemsAreAgreedInABatch() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        UserSession.getUserInfo().getPreferences().setMainBatchOpera("000");
        final Activity pending = AppDriver.openMenu(main, "011");
        AppDriver.waitFor("the pending items", () -> position(pending, "b9008") >= 0 && position(pending, "b9009") >= 0);
        BaseListActivity<?>.ListMoveDelegate rows = ((BaseListActivity<?>) pending).new ListMoveDelegate();
        rows.onItemLong(position(pending, "b9008"));
        rows.onItemClick(position(pending, "b9008"));
        rows.onItemClick(position(pending, "b9009"));
        assertEquals("2", ((android.widget.TextView) pending.findViewById(R.id.agree_num_tv)).getText().toString());
        AppDriver.idle(100);   // the rows redrawn with their check circles
        AppDriver.screen(pending, "bill-32-batch");
        pending.findViewById(R.id.agree_tv).performClick();
        AppDriver.waitFor("both approved", () -> "003".equals(RecordStore.text(stored("b9008"), "billStatus"))
                && "003".equals(RecordStore.text(stored("b9009"), "billStatus")));
        assertEquals("002", RecordStore.text(stored("b9004"), "billStatus"));
    }

    /** A hand signature drawn on the pad is uploaded and becomes the approval's opinion. */
    @Test
    public void anApprovalCarriesTheHandSignature() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final BillActivity form = openPending(main, "b9010");
        form.findViewById(R.id.iv_sign).performClick();
        final Activity pad = AppDriver.follow("the signature pad");
        View path = pad.findViewById(R.id.sign_path_view);
        draw(path);
        pad.findViewById(R.id.submit_iv).performClick();
        AppDriver.waitFor("the uploaded signature", () -> pad.isFinishing());
        returnTo(form, pad);
        form.onSelectOpera(button(form, "同意"));
        AppDriver.waitFor("the approval", () -> !"n_expense_2".equals(nodeOf("b9010")));
        JsonArray records = stored("b9010").getAsJsonArray("records");
        String opinion = RecordStore.text(records.get(records.size() - 1).getAsJsonObject(), "approvalComment");
        assertTrue(opinion, opinion.startsWith("[img]") && opinion.length() > "[img]".length());
    }

    /**
     * A bill that comes with no notice recipients and whose list is left alone has no unsaved
     * change there (the stand-in offers no notice list, so the view is made as the form makes it).
     */
    @Test
    public void anUntouchedEmptyNoticeListIsNoChange() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        assertFalse(new com.sylarel.enplus.ui.bill.holder.BillNoticeView(main, null).hasChanged());
    }

    // ------------------------------------------------------------------ helpers

    /** How many calls of the endpoint the stand-in has had. */
    private static int requests(String path) throws Exception {
        int n = 0;
        for (String p : AppDriver.server().getRequestPaths()) {
            if (path.equals(p)) {
                n++;
            }
        }
        return n;
    }

    /** A stroke across the view, as a finger draws it. */
    public static void draw(View view) {
        long t = SystemClock.uptimeMillis();
        float w = Math.max(view.getWidth(), 100);
        float h = Math.max(view.getHeight(), 100);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    w * (0.2f + 0.06f * i), h * (0.5f + (i % 2 == 0 ? 0.1f : -0.1f)), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, w * 0.8f, h * 0.5f, 0));
    }
}
