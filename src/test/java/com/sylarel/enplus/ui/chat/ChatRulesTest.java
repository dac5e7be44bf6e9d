package com.sylarel.enplus.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.chat.ui.activity.ChatHistoryActivity;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.chat.ui.activity.P2PChatActivity;
import com.sylarel.enplus.ui.chat.ui.activity.RecentContactsActivity;
import com.sylarel.enplus.ui.chat.ui.activity.ShareRecentSelectActivtiy;
import com.sylarel.enplus.ui.chat.ui.activity.TeamChatActivity;
import com.sylarel.enplus.ui.chat.ui.activity.TeamInfoActivity;
import com.sylarel.enplus.ui.chat.ui.teamavchat.TeamChatSelectPersonActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the chat jobs rest on: unread counts, who may send in a group, what a history search
 * finds, where shared content goes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    private final String stamp = Long.toString(System.nanoTime() % 100000);

    @Before
    public void seedIm() throws Exception {
        ChatJobsTest.resetIm();
        ChatJobsTest.seedImService();
    }

    @After
    public void settle() {
        AppDriver.idle(500);
    }

    /** The messages of the IM stand-in whose text contains the keyword, as the SDK's search finds them. */
    static List<IMMessage> search(String keyword) throws Exception {
        List<IMMessage> found = new ArrayList<>();
        boolean[] done = new boolean[1];
        NIMClient.getService(MsgService.class).searchAllMessageHistory(keyword, null, System.currentTimeMillis() + 1000, 10)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            found.addAll(result);
                        }
                        done[0] = true;
                    }
                });
        AppDriver.waitFor("the search", () -> done[0]);
        return found;
    }

    /** The unread badge of the recent row showing the text. */
    static TextView unreadOf(Activity recent, String text) {
        View row = ChatJobsTest.findContaining(recent.getWindow().getDecorView(), text);
        while (row.findViewById(R.id.unread_number_tip) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.unread_number_tip);
    }

    /** Two messages unread: the row counts them; once the chat is open they are read and the count goes. */
    @Test
    public void unreadCountGoesWhenTheChatIsRead() throws Exception {
        ChatJobsTest.sendAs("u10005", "u10001", SessionTypeEnum.P2P, "简历已转给您 " + stamp);
        String last = "请抽空看一下 " + stamp;
        ChatJobsTest.sendAs("u10005", "u10001", SessionTypeEnum.P2P, last);
        MainActivity main = AppDriver.startLoggedIn();
        RecentContactsActivity recent = (RecentContactsActivity) AppDriver.openMenu(main, "002");
        ChatJobsTest.waitForText(recent, last);
        TextView unread = unreadOf(recent, last);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("2", unread.getText().toString());

        ChatJobsTest.tapRow(recent, last);
        P2PChatActivity chat = AppDriver.followTo(P2PChatActivity.class);
        ChatJobsTest.waitForText(chat, last);
        AppDriver.waitFor("the unread count to go", () -> {
            ChatJobsTest.layOutLists(recent.getWindow().getDecorView());
            return unreadOf(recent, last).getVisibility() == View.GONE;
        });
    }

    /** A member the owner removed sees that in the group's chat and can send nothing there. */
    @Test
    public void aRemovedMemberCannotSendInTheGroup() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        String teamId = "tr" + stamp;
        JsonObject group = new JsonObject();
        group.addProperty("id", teamId);
        group.addProperty("sessionId", teamId);
        group.addProperty("name", "招聘小组" + stamp);
        group.addProperty("owner", "u10003");
        JsonArray members = new JsonArray();
        members.add("u10003");
        members.add("u10001");
        group.add("members", members);
        store.save("chat_groups", group);
        ChatJobsTest.seedImService();
        String text = "下周一面试安排 " + stamp;
        ChatJobsTest.sendAs("u10003", teamId, SessionTypeEnum.Team, text);
        // the owner removes 张伟 (the server tells the IM service the new members)
        members.remove(1);
        ChatJobsTest.seedImService();

        MainActivity main = AppDriver.startLoggedIn();
        TeamChatActivity chat = (TeamChatActivity) ChatJobsTest.openFromRecent(main, text);
        AppDriver.waitFor("the invalid team tip", () -> chat.findViewById(R.id.invalid_team_tip).getVisibility() == View.VISIBLE);
        String mine = "我还能发吗 " + stamp;
        ChatJobsTest.sendText(chat, mine);
        AppDriver.idle(500);
        assertEquals("您已不在该群，不能发送消息", ShadowToast.getTextOfLatestToast());
        assertEquals(mine, ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
        assertTrue(search(mine).isEmpty());
    }

    /** A history search finds only what matches; a search that matches nothing shows that there is nothing. */
    @Test
    public void historySearchWithoutAMatchShowsNothingFound() throws Exception {
        TeamInfoActivity info = ChatJobsTest.openTeamInfo("查一下上月的记录 " + stamp);
        ChatJobsTest.tap(info.findViewById(R.id.team_info_history_layout));
        ChatHistoryActivity history = AppDriver.followTo(ChatHistoryActivity.class);
        EditText search = history.findViewById(R.id.common_search_edit);
        search.setText("没有这句话" + stamp);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ChatJobsTest.waitForText(history, "无相关聊天记录");
        assertTrue(!ChatJobsTest.texts(history).contains("十一月报销汇总已发到群邮箱"));
    }

    /** Shared text sent to a person picked in the contacts tree reaches that person's chat. */
    @Test
    public void sharingToAPersonPickedInTheContactsSendsToThatPerson() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        String text = "会议纪要 " + stamp;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setClass(main, ShareRecentSelectActivtiy.class);
        AppDriver.launch(ShareRecentSelectActivtiy.class, share);
        ContactsActivity contacts = AppDriver.followTo(ContactsActivity.class);
        ChatJobsTest.waitForText(contacts, "人事部");
        ChatJobsTest.tapRow(contacts, "人事部");
        ChatJobsTest.waitForText(contacts, "陈晨");
        ChatJobsTest.tapRow(contacts, "陈晨");
        ChatJobsTest.tap(contacts.findViewById(R.id.title_sure_tv));
        AppDriver.waitFor("the shared text", () -> !search(text).isEmpty());
        IMMessage sent = search(text).get(0);
        assertEquals("u10005", sent.getSessionId());
        assertEquals(SessionTypeEnum.P2P, sent.getSessionType());
    }

    /**
     * In a call's member picker, a search that stops matching shows nothing found and no stale
     * row; clearing it brings the whole list back without that hint.
     */
    @Test
    public void callPickerSearchThatStopsMatchingShowsNoStaleRow() throws Exception {
        String text = "等会儿语音 " + stamp;
        ChatJobsTest.sendAs("u10004", "tg_fin", SessionTypeEnum.Team, text);
        MainActivity main = AppDriver.startLoggedIn();
        TeamChatActivity chat = (TeamChatActivity) ChatJobsTest.openFromRecent(main, text);
        ChatJobsTest.tap(chat.findViewById(R.id.buttonMoreFuntionInText));
        ChatJobsTest.tapText(chat, "语音通话");
        TeamChatSelectPersonActivity select = AppDriver.followTo(TeamChatSelectPersonActivity.class);
        ChatJobsTest.waitForText(select, "赵敏");
        EditText search = select.findViewById(R.id.select_person_search_edit);
        search.setText("赵");
        ChatJobsTest.waitForText(select, "赵敏");
        search.setText("赵x");
        ChatJobsTest.waitForText(select, "没有数据啦~~");
        assertTrue(ChatJobsTest.texts(select).toString(), !ChatJobsTest.texts(select).contains("赵敏"));
        search.setText("");
        ChatJobsTest.waitForText(select, "赵敏");
        assertTrue(ChatJobsTest.texts(select).toString(), !ChatJobsTest.texts(select).contains("没有数据啦~~"));
    }

    /** A history search with more than a page of hits: pulling up for more adds the older ones, none twice. */
    @Test
    public void historySearchLoadsMoreWithoutRepeats() throws Exception {
        String word = "周报要点 " + stamp;
        NIMClient.getService(AuthService.class).login(new LoginInfo("u10003", "t"));
        List<IMMessage> sent = new ArrayList<>();
        for (int i = 1; i <= 22; i++) {
            sent.add(MessageBuilder.createTextMessage("tg_fin", SessionTypeEnum.Team, word + " #" + i));
            NIMClient.getService(MsgService.class).sendMessage(sent.get(i - 1), false);
            Thread.sleep(2);   // each its own time, as a colleague's messages have
        }
        NIMClient.getService(AuthService.class).logout();
        try {
            TeamInfoActivity info = ChatJobsTest.openTeamInfo("看一下周报 " + stamp);
            ChatJobsTest.tap(info.findViewById(R.id.team_info_history_layout));
            ChatHistoryActivity history = AppDriver.followTo(ChatHistoryActivity.class);
            EditText search = history.findViewById(R.id.common_search_edit);
            search.setText(word);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ChatJobsTest.waitForText(history, word + " #22");

            View layout = history.findViewById(R.id.refresh_layout);   // a finger pulls the list up
            long t = SystemClock.uptimeMillis();
            float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.8f;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int k = 1; k <= 10; k++) {
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x, y - k * 60, 0));
            }
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, y - 600, 0));
            ChatJobsTest.waitForText(history, word + " #1");
            ChatJobsTest.layOutLists(history.getWindow().getDecorView());
            List<String> hits = new ArrayList<>();
            for (String text : AppDriver.texts(history.findViewById(R.id.search_lv))) {
                if (text.contains(word)) {
                    hits.add(text);
                }
            }
            assertEquals(hits.toString(), 22, hits.size());
            assertEquals(hits.toString(), 22, new java.util.HashSet<>(hits).size());
        } finally {   // the group chat's history is shared with later tests
            for (IMMessage message : sent) {
                NIMClient.getService(MsgService.class).revokeMessage(message);
            }
        }
    }
}
