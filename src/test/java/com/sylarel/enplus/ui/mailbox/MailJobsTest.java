package com.sylarel.enplus.ui.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.mailbox.activity.MailAddressBookActivity;
import com.sylarel.enplus.ui.mailbox.activity.MailBoxListActivity;
import com.sylarel.enplus.ui.mailbox.activity.MailChangePWActivity;
import com.sylarel.enplus.ui.mailbox.activity.MailDetailActivity;
import com.sylarel.enplus.ui.mailbox.activity.MailReadListActivity;
import com.sylarel.enplus.ui.mailbox.activity.ModelRelevanceMailListActivity;
import com.sylarel.enplus.ui.mailbox.activity.SendMailActivity;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailCacheManager;
import com.sylarel.enplus.ui.model.ModelJobsTest;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/** The company mail jobs (77-81) from menu 073 (邮箱), the way a user reaches them after login. */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest {

    static final String[] MAIL_SEEDS = {"mail_accounts", "mail_mails", "mail_mappings"};

    @Before
    public void freshMail() throws Exception {
        MailDriver.reseed(MAIL_SEEDS);
        MailCacheManager.getInstance().clearCache();
        MailAccountManager.getInstance().clearAccounts();
        MailAccountManager.getInstance().setCurrentAccount(null);
    }

    /** Opens the mailbox from its menu and waits for the home list of the inbox. */
    static MailBoxListActivity openMailbox() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity box = AppDriver.openMenu(main, "073");
        assertEquals(MailBoxListActivity.class, box.getClass());
        AppDriver.waitFor("the inbox", () -> MailDriver.screenText(box).contains("季度预算评审通知"));
        return (MailBoxListActivity) box;
    }

    /**
     * The mailbox home lists the inbox (new and read mail, not the sent ones); the folder
     * menu switches to the sent folder and the drafts.
     */
    @Test
    public void mailboxShowsTheInboxAndEachFolder() throws Exception {
        final MailBoxListActivity box = openMailbox();
        assertTrue(MailDriver.screenText(box), MailDriver.screenText(box).contains("李娜"));
        RecyclerView list = box.findViewById(R.id.list_rv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.waitFor("the read mail", () -> MailDriver.screenText(box).contains("周例会纪要"));
        assertFalse(MailDriver.screenText(box), MailDriver.screenText(box).contains("出差报销材料"));

        // a left swipe on a mail row shows its 删除 (not the folder menu) and, let go, deletes it
        MailDriver.pause();
        MailDriver.drag(box, AppDriver.findText(box.getWindow().getDecorView(), "周例会纪要"), 0.8f, 0.2f, () -> {
            assertTrue(MailDriver.screenText(box), MailDriver.screenText(box).contains("删除"));
            assertFalse(MailDriver.screenText(box), MailDriver.screenText(box).contains("已发送"));
            return null;
        });
        AppDriver.waitFor("the mail deleted", () -> !MailDriver.screenText(box).contains("周例会纪要"));
        assertFalse(MailDriver.screenText(box), MailDriver.screenText(box).contains("已发送"));
        assertTrue(MailDriver.screenText(box), MailDriver.screenText(box).contains("季度预算评审通知"));

        AppDriver.waitFor("the mail in the deleted folder", () -> "4".equals(
                MailDriver.text(MailDriver.records("mail_mails", "title", "周例会纪要").get(0), "folderType")));
        Object shown = MailCacheManager.getInstance().getReadPage();
        AppDriver.waitFor("the list reloaded after the delete", () -> MailCacheManager.getInstance().getReadPage() != shown
                || MailDriver.screenText(box).contains("周例会纪要"));
        assertFalse(MailDriver.screenText(box), MailDriver.screenText(box).contains("周例会纪要"));

        // the same drag off the rows (on the list's 未读 header) opens the folder menu
        MailDriver.pause();
        MailDriver.drag(box, AppDriver.findText(box.getWindow().getDecorView(), "未读"), 0.8f, 0.2f, () -> null);
        AppDriver.touch(box, AppDriver.findText(box.getWindow().getDecorView(), "已发送"));   // on the open menu
        AppDriver.waitFor("the sent folder", () -> MailDriver.screenText(box).contains("出差报销材料"));
        assertFalse(MailDriver.screenText(box).contains("季度预算评审通知"));
        assertTrue(MailDriver.screenText(box), MailDriver.screenText(box).contains("12-07"));   // its date

        MailDriver.pause();
        box.findViewById(R.id.base_title_action_layout1).performClick();
        box.findViewById(R.id.draft_layout).performClick();
        AppDriver.waitFor("the drafts", () -> MailDriver.screenText(box).contains("年会节目安排（草稿）"));

        // the menu's account header lists the accounts: one row each, the current one ticked
        MailDriver.pause();
        AppDriver.touch(box, box.findViewById(R.id.base_title_action_layout1));
        MailDriver.pause();
        AppDriver.touch(box, box.findViewById(R.id.account_layout));
        final RecyclerView accounts = box.findViewById(R.id.rv_account);
        AppDriver.waitFor("the account list", () -> accounts.isShown() && accounts.getChildCount() == 1);
        View row = accounts.getChildAt(0);
        AppDriver.screen(box, "mail_accounts");
        assertEquals("[张伟, zhangwei@example.com]", AppDriver.texts(row).toString());
        assertTrue("row " + row.getHeight() + "px", row.getHeight() <= 80 * box.getResources().getDisplayMetrics().density);
        android.widget.ImageView tick = row.findViewById(R.id.check_iv);
        assertTrue(tick.isShown() && tick.getDrawable() != null && tick.getWidth() > 0);
    }

    /** The inbox's 未读 header opens all unread mail, where a left swipe on a row offers 删除 and deletes it. */
    @Test
    public void theUnreadListDeletesASweptMail() throws Exception {
        MailBoxListActivity box = openMailbox();
        MailDriver.pause();
        AppDriver.touch(box, AppDriver.findText(box.getWindow().getDecorView(), "未读"));
        final MailReadListActivity unread = AppDriver.followTo(MailReadListActivity.class);
        AppDriver.waitFor("the unread mail", () -> MailDriver.screenText(unread).contains("季度预算评审通知"));
        MailDriver.pause();
        MailDriver.drag(unread, AppDriver.findText(unread.getWindow().getDecorView(), "季度预算评审通知"), 0.8f, 0.2f, () -> {
            assertTrue(MailDriver.screenText(unread), MailDriver.screenText(unread).contains("删除"));
            return null;
        });
        AppDriver.waitFor("the mail in the deleted folder", () -> "4".equals(
                MailDriver.text(MailDriver.records("mail_mails", "id", "mail_in1").get(0), "folderType")));
        AppDriver.answered();
    }

    /**
     * Scrolling down an inbox of many new mails: the section title pinned over the list is 未读
     * while new mails are under it, also once the read mails' section (收件箱) has come into view;
     * that section's title pushes the pinned one up as it arrives, and is pinned past it.
     */
    @Test
    public void thePinnedSectionTitleFollowsTheScroll() throws Exception {
        JsonObject seed = MailDriver.records("mail_mails", "id", "mail_in1").get(0);
        for (int i = 10; i < 29; i++) {
            JsonObject mail = seed.deepCopy();
            mail.addProperty("id", "mail_new" + i);
            mail.addProperty("title", "新邮件" + i);
            mail.addProperty("readFlag", i < 26 ? "1" : "0");   // the last three already read
            mail.addProperty("sendTime", "2026-12-09 " + i + ":00:00");
            AppDriver.server().getStore().save("mail_mails", mail);
        }
        MailBoxListActivity box = openMailbox();
        RecyclerView list = box.findViewById(R.id.list_rv);
        AppDriver.waitFor("the new mails", () -> MailDriver.screenText(box).contains("新邮件25"));
        com.sylarel.enplus.ui.mailbox.holder.StickyHeaderDecoration sticky = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof com.sylarel.enplus.ui.mailbox.holder.StickyHeaderDecoration) {
                sticky = (com.sylarel.enplus.ui.mailbox.holder.StickyHeaderDecoration) list.getItemDecorationAt(i);
            }
        }
        java.lang.reflect.Field pinned = sticky.getClass().getDeclaredField("stickyView");
        pinned.setAccessible(true);
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        int checked = 0;
        int pushed = 0;
        for (int step = 0; step < 120 && list.canScrollVertically(1); step++) {
            list.scrollBy(0, 30);
            AppDriver.idle(20);
            pinned.set(sticky, null);
            list.draw(frame);   // a frame: the decoration draws the pinned title
            View first = list.getChildAt(0);
            int at = list.getChildAdapterPosition(first);
            if (first.getTop() >= 0 || list.getAdapter().getItemViewType(at) == 1) {
                continue;
            }
            int sections = 0;
            for (int i = 0; i <= at; i++) {
                sections += list.getAdapter().getItemViewType(i) == 1 ? 1 : 0;
            }
            View shown = (View) pinned.get(sticky);
            assertTrue("a title pinned over row " + at, shown != null);
            assertEquals("the title pinned over row " + at, sections == 1 ? "未读" : "收件箱",
                    ((android.widget.TextView) shown.findViewById(R.id.view_title_tv)).getText().toString());
            checked++;
            View next = null;   // the next title, which pushes the pinned one up as it arrives
            for (int c = list.getChildCount() - 1; c > 0; c--) {
                if (list.getAdapter().getItemViewType(list.getChildAdapterPosition(list.getChildAt(c))) == 1) {
                    next = list.getChildAt(c);
                }
            }
            if (next != null && next.getTop() < shown.getMeasuredHeight()) {
                assertEquals("the pinned title pushed up over row " + at, next.getTop() - shown.getMeasuredHeight(), sticky.stickyRect.top);
                pushed++;
            }
        }
        assertTrue("pinned titles seen: " + checked, checked > 10);
        assertTrue("pinned titles pushed up: " + pushed, pushed > 0);
    }

    /**
     * A mail that asks for a read receipt opens, is marked read, and the receipt sent
     * from its dialog reaches the sender's inbox.
     */
    @Test
    public void readingAMailSendsTheReadReceipt() throws Exception {
        MailBoxListActivity box = openMailbox();
        MailDriver.pause();
        AppDriver.tapText(box, "季度预算评审通知");
        final MailDetailActivity detail = AppDriver.followTo(MailDetailActivity.class);
        AppDriver.waitFor("the receipt question", () -> MailDriver.dialog() != null
                && AppDriver.texts(MailDriver.dialog().getWindow().getDecorView()).toString().contains("发送已读回执"));
        String shown = MailDriver.screenText(detail);
        assertTrue(shown, shown.contains("季度预算评审通知") && shown.contains("李娜"));
        assertTrue(shown, !shown.contains("发件人："));   // the details start folded under 展开详情

        MailDriver.tapInDialog("发送");
        AppDriver.waitFor("the receipt", () -> AppDriver.server().getRequestPaths().contains("receiptMail.app")
                && !MailDriver.records("mail_mails", "title", "已读回执：季度预算评审通知").isEmpty());
        JsonObject mail = MailDriver.records("mail_mails", "id", "mail_in1").get(0);
        assertEquals("0", MailDriver.text(mail, "readFlag"));
        assertEquals("1", MailDriver.text(mail, "receiptFlag"));
        JsonObject receipt = MailDriver.records("mail_mails", "title", "已读回执：季度预算评审通知").get(0);
        assertEquals("u10002", MailDriver.text(receipt, "mailUserId"));
        AppDriver.tapText(detail, "展开详情");
        assertTrue(MailDriver.screenText(detail).contains("收起详情") && MailDriver.screenText(detail).contains("发件人："));
        assertEquals("1", MailDriver.text(receipt, "folderType"));
    }

    /**
     * A new mail to 李娜 is sent from the sender's default account: it is stored in the
     * sender's sent folder (which shows it) and in 李娜's inbox. 抄送's address book is left by
     * its close mark; opened again, the two contacts ticked in it are copied (抄送).
     */
    @Test
    public void composedMailIsSentAndShowsInTheSentFolder() throws Exception {
        final MailBoxListActivity box = openMailbox();
        MailDriver.pause();
        AppDriver.touch(box, box.findViewById(R.id.edit_iv));   // 写邮件
        final SendMailActivity send = AppDriver.followTo(SendMailActivity.class);
        AppDriver.waitFor("the sender account", () -> MailDriver.screenText(send).contains("zhangwei@example.com"));
        // 抄送's + opens the address book; its confirm wants a choice, its close mark leaves it
        MailDriver.pause();
        AppDriver.touch(send, send.findViewById(R.id.show_cc_iv));
        MailDriver.pause();
        AppDriver.touch(send, send.findViewById(R.id.cc_add_iv));
        final Activity book = AppDriver.followTo(MailAddressBookActivity.class);
        AppDriver.touch(book, book.findViewById(R.id.title_sure_iv));
        AppDriver.waitFor("the hint", () -> "请至少选择一条".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        MailDriver.pause();
        AppDriver.touch(book, book.findViewById(R.id.title_cancel_iv));
        assertTrue(book.isFinishing());
        // opened again, 个人通讯录's row opens its contacts; 王强 and 陈静, ticked and confirmed, fill 抄送
        MailDriver.pause();
        AppDriver.touch(send, send.findViewById(R.id.cc_add_iv));
        final Activity picker = AppDriver.followTo(MailAddressBookActivity.class);
        AppDriver.waitFor("the books", () -> MailDriver.screenText(picker).contains("个人通讯录 (2)"));
        MailDriver.pause();
        AppDriver.touch(picker, AppDriver.findText(picker.getWindow().getDecorView(), "个人通讯录 (2)"));
        AppDriver.waitFor("its contacts", () -> MailDriver.screenText(picker).contains("陈静"));
        for (String name : new String[]{"王强", "陈静"}) {
            MailDriver.pause();
            AppDriver.touch(picker, ((View) AppDriver.findText(picker.getWindow().getDecorView(), name).getParent().getParent())
                    .findViewById(R.id.select_img));
        }
        MailDriver.pause();
        AppDriver.touch(picker, picker.findViewById(R.id.title_sure_iv));
        AppDriver.waitFor("the book closed", picker::isFinishing);
        org.robolectric.Shadows.shadowOf(send).receiveResult(picker.getIntent(), org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        assertEquals("王强 陈静", ((EditText) send.findViewById(R.id.cc_et)).getText().toString());

        EditText receiver = send.findViewById(R.id.receiver_person_et);
        receiver.setText("lina@example.com");
        receiver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ((EditText) send.findViewById(R.id.theme_et)).setText("下周出差安排");
        // 附件 takes a local file (the system's file picker answers with it): its row shows and it
        // is uploaded
        MailDriver.pause();
        AppDriver.touch(send, send.findViewById(R.id.select_attach_Layout));
        MailDriver.tapInDialog("本地文件");
        android.content.Intent pick = AppDriver.nextStarted();
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File plan = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "出差计划.pdf");
        plan.getParentFile().mkdirs();
        java.nio.file.Files.write(plan.toPath(), "%PDF-1.4".getBytes());
        org.robolectric.Shadows.shadowOf(send).receiveResult(pick, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(plan)));
        AppDriver.waitFor("the file's row", () -> MailDriver.screenText(send).contains("出差计划.pdf")
                && MailDriver.screenText(send).contains("1个附件"));
        // and a file of the user's folder (我的文件夹)
        MailDriver.pause();
        AppDriver.touch(send, send.findViewById(R.id.select_attach_Layout));
        MailDriver.tapInDialog("我的文件夹");
        final Activity folder = AppDriver.follow("the user's folder");
        AppDriver.waitFor("the folder's files", () -> MailDriver.screenText(folder).contains("工作周报.docx"));
        android.widget.ListView files = folder.findViewById(R.id.base_list_content_lv);
        for (int i = 0; i < files.getChildCount(); i++) {
            if (AppDriver.texts(files.getChildAt(i)).contains("工作周报.docx")) {
                MailDriver.pause();
                AppDriver.touch(folder, files.getChildAt(i));
            }
        }
        MailDriver.pause();
        AppDriver.touch(folder, folder.findViewById(R.id.my_folder_confirm_tv));
        AppDriver.waitFor("the folder closed", folder::isFinishing);
        org.robolectric.Shadows.shadowOf(send).receiveResult(folder.getIntent(), org.robolectric.Shadows.shadowOf(folder).getResultCode(),
                org.robolectric.Shadows.shadowOf(folder).getResultIntent());
        AppDriver.waitFor("both files", () -> MailDriver.screenText(send).contains("工作周报.docx")
                && MailDriver.screenText(send).contains("2个附件"));
        final RichEditor editor = send.findViewById(R.id.mail_content_rich_et);
        // the signature comes in from the server and replaces what the editor holds
        AppDriver.waitFor("the signature", () -> String.valueOf(editor.getHtml()).contains("张伟 | 财务部"));
        editor.setHtml("<p>周一出发去上海。</p>" + editor.getHtml());
        MailDriver.pause();
        send.findViewById(R.id.title_right_layout1).performClick();

        AppDriver.waitFor("the sent mail", () -> MailDriver.records("mail_mails", "title", "下周出差安排").size() == 2);
        List<JsonObject> copies = MailDriver.records("mail_mails", "title", "下周出差安排");
        JsonObject inbox = "u10002".equals(MailDriver.text(copies.get(0), "mailUserId")) ? copies.get(0) : copies.get(1);
        JsonObject sent = inbox == copies.get(0) ? copies.get(1) : copies.get(0);
        assertEquals("u10001", MailDriver.text(sent, "mailUserId"));
        assertEquals("2", MailDriver.text(sent, "folderType"));
        assertEquals("zhangwei@example.com", MailDriver.text(sent, "senderMail"));
        assertTrue(sent.get("ccList").toString(), sent.get("ccList").toString().contains("wangqiang@partner.example.com")
                && sent.get("ccList").toString().contains("chenjing@partner.example.com"));
        assertTrue(MailDriver.text(sent, "content"), MailDriver.text(sent, "content").contains("周一出发去上海。"));
        assertEquals("1", MailDriver.text(inbox, "folderType"));
        assertEquals("1", MailDriver.text(inbox, "readFlag"));
        assertEquals("2", MailDriver.text(inbox, "attachNum"));
        assertTrue(inbox.get("attachList").toString(), inbox.get("attachList").toString().contains("\"code\":\"folder_file_3002\",\"name\":\"工作周报\""));
        AppDriver.waitFor("the compose screen to close", send::isFinishing);

        MailDriver.pause();
        box.findViewById(R.id.base_title_action_layout1).performClick();
        box.findViewById(R.id.send_layout).performClick();
        AppDriver.waitFor("the sent folder", () -> MailDriver.screenText(box).contains("下周出差安排"));
        // the sent mail opens with its file
        MailDriver.pause();
        AppDriver.tapText(box, "下周出差安排");
        final MailDetailActivity detail = AppDriver.followTo(MailDetailActivity.class);
        AppDriver.waitFor("the mail's files", () -> MailDriver.screenText(detail).contains("出差计划")
                && MailDriver.screenText(detail).contains("工作周报"));
    }

    /**
     * When the mail server no longer takes the account's stored password, opening the
     * mailbox asks for it again; a wrong one is refused, the right one is kept.
     */
    @Test
    public void changedMailPasswordIsAskedForAgain() throws Exception {
        JsonObject account = MailDriver.records("mail_accounts", "id", "ma_zw").get(0);
        account.addProperty("serverPassword", "New5678");
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.openMenu(main, "073");
        final MailChangePWActivity change = AppDriver.followTo(MailChangePWActivity.class);
        assertTrue(MailDriver.screenText(change), MailDriver.screenText(change).contains("zhangwei@example.com"));

        EditText password = change.findViewById(R.id.findpw_edit);
        password.setText("Wrong000");
        change.findViewById(R.id.findpw_sure_btn).performClick();
        AppDriver.waitFor("the refusal", () -> "Wrong000".equals(AppDriver.server().getLastParams("updateMailAccountByGeneral.app") == null
                ? null : AppDriver.server().getLastParams("updateMailAccountByGeneral.app").get("mailPassword")));
        AppDriver.idle(500);
        assertFalse(change.isFinishing());
        assertEquals("Mail1234", MailDriver.text(account, "mailPassword"));

        MailDriver.pause();
        password.setText("New5678");
        change.findViewById(R.id.findpw_sure_btn).performClick();
        AppDriver.waitFor("the new password", () -> change.isFinishing());
        assertEquals("New5678", MailDriver.text(account, "mailPassword"));
    }

    /**
     * A mail's 关联业务 (title action) opens the business record it is linked to; the
     * record's own 关联邮件 button (touched where it shows among the approved record's 14 operations
     * on the smallest phone page) lists the mails linked to the record, and one opens in the mail
     * detail.
     */
    @Test
    public void recordsLinkedMailsListAndOpen() throws Exception {
        MailDriver.reseed("model_records");
        MailDriver.records("model_records", "id", "mr_t1").get(0).addProperty("billStatus", "003");   // approved: 14 operations
        final MailBoxListActivity box = openMailbox();
        AppDriver.waitFor("the linked mail", () -> MailDriver.screenText(box).contains("周例会纪要"));
        MailDriver.pause();
        AppDriver.tapText(box, "周例会纪要");
        final MailDetailActivity mail = AppDriver.followTo(MailDetailActivity.class);
        AppDriver.waitFor("the mail with its record", () -> MailDriver.screenText(mail).contains("周例会纪要") && MailDriver.screenText(mail).contains("李娜")
                && mail.findViewById(R.id.base_title_action_layout1).getVisibility() == View.VISIBLE);
        MailDriver.pause();
        mail.findViewById(R.id.base_title_action_layout1).performClick();
        final BusinessModelActivity record = AppDriver.followTo(BusinessModelActivity.class);
        final OperaBtnView opera = record.findViewById(R.id.model_operation_view);
        AppDriver.waitFor("the record's 关联邮件", () -> relevanceMailButton(opera) != null);
        assertEquals("mr_t1", AppDriver.server().getLastParams("mdSearchDataInfo.app").get("id"));
        MailDriver.pause();
        // its item in the opened menu shows whole on the page (320x470 dp), below the title bar, and takes the touch
        AppDriver.touchMenuItem(record, R.id.model_operation_view, "关联邮件");
        final ModelRelevanceMailListActivity linked = AppDriver.followTo(ModelRelevanceMailListActivity.class);
        AppDriver.waitFor("the linked mails", () -> MailDriver.screenText(linked).contains("周例会纪要")
                && MailDriver.screenText(linked).contains("出差报销材料"));
        assertTrue(MailDriver.screenText(linked), MailDriver.screenText(linked).contains("12-08"));   // a mail's date
        MailDriver.pause();
        AppDriver.tapText(linked, "周例会纪要");
        final MailDetailActivity detail = AppDriver.followTo(MailDetailActivity.class);
        AppDriver.waitFor("the linked mail", () -> MailDriver.screenText(detail).contains("周例会纪要")
                && AppDriver.server().getRequestPaths().contains("queryMailDetail.app"));
        assertEquals("mail_in2", AppDriver.server().getLastParams("queryMailDetail.app").get("id"));
        MailDriver.reseed("model_records");   // mr_t1 a draft again for later tests
    }

    /**
     * A mail of the inbox, held down to select it, is linked to an application: the
     * footer's 关联应用 offers the mail buttons' applications; the one tapped opens a new record
     * of it, which, once submitted, is linked to the mail (the mail's 关联业务 and the record's
     * related mails read the link).
     */
    @Test
    public void mailIsLinkedToAnApplication() throws Exception {
        final MailBoxListActivity box = openMailbox();
        View row = AppDriver.findText(box.getWindow().getDecorView(), "季度预算评审通知");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        MailDriver.pause();
        row.performLongClick();
        AppDriver.waitFor("the selection's footer", () -> MailDriver.screenText(box).contains("关联应用"));
        MailDriver.pause();
        AppDriver.tapText(box, "关联应用");
        AppDriver.waitFor("the applications", () -> MailDriver.dialog() != null
                && AppDriver.findText(MailDriver.dialog().getWindow().getDecorView(), "出差申请") != null);
        MailDriver.pause();
        View item = AppDriver.findText(MailDriver.dialog().getWindow().getDecorView(), "出差申请");
        android.widget.AdapterView<?> apps = (android.widget.AdapterView<?>) item.getParent();
        apps.performItemClick(item, apps.getPositionForView(item), 0);   // a tap on its row
        final BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        AppDriver.waitFor("the new 出差申请", () -> MailDriver.screenText(form).contains("出差事由"));
        ModelJobsTest.type(form, "出差事由", "评审预算出差");
        MailDriver.pause();
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        AppDriver.waitFor("the mail linked", () -> !MailDriver.records("mail_mappings", "mailId", "mail_in1").isEmpty());
        JsonObject link = MailDriver.records("mail_mappings", "mailId", "mail_in1").get(0);
        JsonObject record = MailDriver.records("model_records", "title", "评审预算出差").get(0);
        assertEquals(MailDriver.text(record, "id"), MailDriver.text(link, "businessId"));
        assertEquals("mail_in1", MailDriver.text(record, "mailId"));
        assertEquals("季度预算评审通知", MailDriver.text(link, "title"));
    }

    /** The record's 关联邮件 operation, or null. */
    static OperaBtnBean relevanceMailButton(OperaBtnView opera) {
        if (opera.getDatas() != null) {
            for (OperaBtnBean b : opera.getDatas()) {
                if ("关联邮件".equals(b.getBtnName())) {
                    return b;
                }
            }
        }
        return null;
    }
}
