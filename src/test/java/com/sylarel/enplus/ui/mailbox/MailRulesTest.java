/*
 * Robolectric tests for the mailbox's rules: declining a read receipt, refusing to send without a
 * receiver, dropping an oversized attachment, and how receivers and network labels are named. The
 * screen tests drive the mailbox, detail and compose screens through AppDriver and MailDriver.
 * They then check the records the test server stored and the parameters of its last request.
 * compose() is the shared way onto a loaded compose form. The last test calls the mail bean and
 * StatusTextHelper directly, with no screen.
 */
package com.sylarel.enplus.ui.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.magic_key.callback.StatusTextHelper;
import com.sylarel.enplus.ui.mailbox.activity.MailBoxListActivity;
import com.sylarel.enplus.ui.mailbox.activity.MailDetailActivity;
import com.sylarel.enplus.ui.mailbox.activity.SendMailActivity;
import com.sylarel.enplus.ui.mailbox.bean.MailBoxDetailBean;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

/** The rules the mail and cabinet jobs rest on: read receipts, sending checks, labels. */
@RunWith(RobolectricTestRunner.class)
public class MailRulesTest {

    /**
     * Runs before each test so every test starts from the same seeded mail records, with no cached
     * mail, no accounts and no current account left by an earlier test.
     */
    @Before
    public void freshMail() throws Exception {
        MailDriver.reseed(MailJobsTest.MAIL_SEEDS);
        MailCacheManager.getInstance().clearCache();
        MailAccountManager.getInstance().clearAccounts();
        MailAccountManager.getInstance().setCurrentAccount(null);
    }

    /**
     * Declining the read receipt ("不发送") sends none, yet the mail asks no more; a mail without
     * a receiver is not sent.
     */
    @Test
    public void declinedReceiptAndMailWithoutReceiver() throws Exception {
        final MailBoxListActivity box = MailJobsTest.openMailbox();
        MailDriver.pause();
        AppDriver.tapText(box, "季度预算评审通知");
        AppDriver.followTo(MailDetailActivity.class);
        // The tap below needs the receipt dialog already showing with its question, so the test
        // waits for both before tapping.
        AppDriver.waitFor("the receipt question", () -> MailDriver.dialog() != null
                && AppDriver.texts(MailDriver.dialog().getWindow().getDecorView()).toString().contains("发送已读回执"));
        MailDriver.tapInDialog("不发送");
        // (the server's last receiptMail.app may be an earlier test's: this one's has marked the mail)
        AppDriver.waitFor("the answer", () -> "1".equals(MailDriver.text(MailDriver.records("mail_mails", "id", "mail_in1").get(0), "receiptFlag")));
        // sendFlag "0" is how the declined receipt reaches the server; receiptFlag "1" on the mail
        // is what stops the question coming back.
        assertEquals("0", AppDriver.server().getLastParams("receiptMail.app").get("sendFlag"));
        assertEquals("1", MailDriver.text(MailDriver.records("mail_mails", "id", "mail_in1").get(0), "receiptFlag"));
        // No stored mail carries the receipt's title, so declining sent no receipt mail at all.
        assertTrue(MailDriver.records("mail_mails", "title", "已读回执：季度预算评审通知").isEmpty());

        MailDriver.pause();
        AppDriver.touch(box, box.findViewById(R.id.edit_iv));   // 写邮件
        final SendMailActivity send = AppDriver.followTo(SendMailActivity.class);
        AppDriver.waitFor("the sender account", () -> MailDriver.screenText(send).contains("zhangwei@example.com"));
        ((android.widget.EditText) send.findViewById(R.id.theme_et)).setText("没有收件人");
        MailDriver.pause();
        // The title bar's right action is the send button; the idle gives the toast time to appear
        // before it is read.
        send.findViewById(R.id.title_right_layout1).performClick();
        AppDriver.idle(500);
        assertEquals("请填写收件人", ShadowToast.getTextOfLatestToast());
        assertTrue(MailDriver.records("mail_mails", "title", "没有收件人").isEmpty());
    }

    /** Opens 写邮件 from the mailbox and waits for the sender and the signature. */
    private static SendMailActivity compose() throws Exception {
        final MailBoxListActivity box = MailJobsTest.openMailbox();
        MailDriver.pause();
        AppDriver.touch(box, box.findViewById(R.id.edit_iv));   // 写邮件
        final SendMailActivity send = AppDriver.followTo(SendMailActivity.class);
        final RichEditor editor = send.findViewById(R.id.mail_content_rich_et);
        // The form counts as loaded only once both the sender address and the signature in the
        // rich editor show, so callers never type into a half-filled form.
        AppDriver.waitFor("the sender and signature", () -> MailDriver.screenText(send).contains("zhangwei@example.com")
                && String.valueOf(editor.getHtml()).contains("张伟 | 财务部"));
        return send;
    }

    /** Two receivers entered, then the whole receiver text cleared: the mail asks for a receiver and is not sent. */
    @Test
    public void clearedReceiversAreNotSent() throws Exception {
        SendMailActivity send = compose();
        EditText receiver = send.findViewById(R.id.receiver_person_et);
        for (String mail : new String[]{"lina@example.com", " wangqiang@partner.example.com"}) {
            receiver.append(mail);
            receiver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        assertEquals("lina@example.com wangqiang@partner.example.com", receiver.getText().toString());
        // Clearing the whole text must drop both receivers entered above, or the send below would
        // go through.
        receiver.setText("");
        ((EditText) send.findViewById(R.id.theme_et)).setText("收件人已清空");
        MailDriver.pause();
        send.findViewById(R.id.title_right_layout1).performClick();
        AppDriver.idle(500);
        assertEquals("请填写收件人", ShadowToast.getTextOfLatestToast());
        assertTrue(MailDriver.records("mail_mails", "title", "收件人已清空").isEmpty());
    }

    /** A file over the 14M limit, held down and deleted from the mail, no longer stops it being sent. */
    @Test
    public void removedLargeAttachmentNoLongerBlocksSending() throws Exception {
        final SendMailActivity send = compose();
        EditText receiver = send.findViewById(R.id.receiver_person_et);
        receiver.setText("lina@example.com");
        receiver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ((EditText) send.findViewById(R.id.theme_et)).setText("大附件已删除");
        MailDriver.pause();
        AppDriver.touch(send, send.findViewById(R.id.select_attach_Layout));
        MailDriver.tapInDialog("本地文件");
        Intent pick = AppDriver.nextStarted();
        // 15 * 1024 * 1024 = 15,728,640 bytes, which is over the 14M limit; setLength gives the
        // file that size without writing its contents.
        File video = new File(Environment.getExternalStorageDirectory(), "会议录像.mp4");
        video.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            f.setLength(15 * 1024 * 1024);
        }
        // The file's Uri comes back as the result of the picker intent caught at the 本地文件 tap, as
        // if the user had chosen it.
        Shadows.shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppDriver.waitFor("the file's row", () -> MailDriver.screenText(send).contains("会议录像.mp4"));
        View row = AppDriver.findText(send.getWindow().getDecorView(), "会议录像.mp4");
        // Climbs from the file name's text view to the nearest long-clickable ancestor, the
        // attachment row, whose long press brings up its delete control.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        MailDriver.pause();
        AppDriver.touch(send, row.findViewById(R.id.item_attachment_clear_iv));
        // Deleting the file from disk only after it leaves the list keeps the over-size file from
        // being the reason the send passes.
        AppDriver.waitFor("the file removed", () -> !MailDriver.screenText(send).contains("会议录像.mp4"));
        video.delete();
        MailDriver.pause();
        send.findViewById(R.id.title_right_layout1).performClick();
        AppDriver.waitFor("the sent mail", () -> MailDriver.records("mail_mails", "title", "大附件已删除").size() == 2);
        AppDriver.answered();   // the send's answer, stored before it is written
    }

    /**
     * A receiver shows by name, else by address, and one with neither is left out; a reply-all
     * leaves out the replying account itself. A cabinet's network label joins the mode and state.
     */
    @Test
    public void receiverNamesAndNetworkLabels() {
        MailBoxDetailBean mail = new MailBoxDetailBean();
        mail.setMailAccount("zhangwei@example.com");
        List<Map<String, Object>> receivers = new ArrayList<>();
        receivers.add(receiver("李娜", "lina@example.com"));
        receivers.add(receiver("", "wangqiang@partner.example.com"));
        receivers.add(receiver("", ""));
        receivers.add(receiver("张伟", "zhangwei@example.com"));
        mail.setReceiverList(receivers);
        // Four receivers give three names: 李娜 by name, wangqiang by address because its name is
        // empty, the one with neither dropped, and 张伟 by name.
        assertEquals(Arrays.asList("李娜", "wangqiang@partner.example.com", "张伟"), mail.getReceiverNameList());
        // Four receivers minus the account's own address leave three, so the entry with an empty
        // name and address is still counted here.
        assertEquals(3, mail.getReceiverOutsideList().size());
        for (Map<String, Object> r : mail.getReceiverOutsideList()) {
            assertTrue(!"zhangwei@example.com".equals(r.get("mail")));
        }

        // State "2" joins mode and state for wifi, but for 网线 gives the mode alone; state "1"
        // ignores the mode; state "3" needs no mode and accepts null.
        assertEquals("wifi-已配网", StatusTextHelper.getNetworkLabel("2", "wifi"));
        assertEquals("待配网", StatusTextHelper.getNetworkLabel("1", "4G"));
        assertEquals("网线", StatusTextHelper.getNetworkLabel("2", "网线"));
        assertEquals("配网失败", StatusTextHelper.getNetworkLabel("3", null));
    }

    /**
     * Builds a receiver under the "name" and "mail" keys that the bean reads its receiver list by.
     */
    private static Map<String, Object> receiver(String name, String mail) {
        Map<String, Object> r = new HashMap<>();
        r.put("name", name);
        r.put("mail", mail);
        return r;
    }
}
