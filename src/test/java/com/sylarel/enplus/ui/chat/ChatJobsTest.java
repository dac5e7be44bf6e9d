package com.sylarel.enplus.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.pub.db.manager.MessageDbManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.tools.ClickFilter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.ui.activity.ChatHistoryActivity;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.chat.ui.activity.ExistContactActivity;
import com.sylarel.enplus.ui.chat.ui.activity.ShareRecentSelectActivtiy;
import com.sylarel.enplus.ui.chat.ui.activity.P2PChatActivity;
import com.sylarel.enplus.ui.chat.ui.activity.RecentContactsActivity;
import com.sylarel.enplus.ui.chat.ui.activity.TeamChatActivity;
import com.sylarel.enplus.ui.chat.ui.activity.TeamInfoActivity;
import com.sylarel.enplus.ui.chat.ui.activity.VideoPlayActivity;
import com.sylarel.enplus.ui.chat.ui.avchat.AVChatProfile;
import com.sylarel.enplus.ui.chat.ui.bean.EnDbMessage;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.TeamAVChatProfile;
import com.sylarel.enplus.ui.chat.ui.teamavchat.TeamAVChatActivity;
import com.sylarel.enplus.ui.chat.ui.teamavchat.TeamChatSelectPersonActivity;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.task.activity.TaskListActivity;
import com.sylarel.enplus.ui.task.activity.TaskSearchListActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Chat, each from the start after login, the way a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** Each test's own text, so messages of other tests in the same run can't be mistaken for it. */
    private final String stamp = Long.toString(System.nanoTime() % 100000);

    @Before
    public void seedIm() throws Exception {
        resetIm();
        seedImService();
    }

    /**
     * Forgets what an earlier test left in the IM layer: the account logged in (the app logs in
     * again after its own login), a call marked as running and the app's cached teams (a test class
     * seeds the teams afresh, as its stand-in's records are).
     */
    static void resetIm() throws ReflectiveOperationException {
        NIMClient.getService(AuthService.class).logout();
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(false);
        AVChatProfile.getInstance().setAVChatting(false);
        for (String cache : new String[]{"teams", "members"}) {
            Field field = ChatNameResolver.class.getDeclaredField(cache);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(ChatNameResolver.getInstance())).clear();
        }
    }

    @After
    public void settle() {
        AppDriver.idle(500);
    }

    /**
     * Tells the IM stand-in the profiles of the organisation's people and the seeded chat groups,
     * as the company server tells the IM service.
     */
    static void seedImService() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        for (JsonObject person : store.collection("common_org")) {
            if ("000".equals(RecordStore.text(person, "type"))) {
                NimCore.get().registerUser(RecordStore.text(person, "id"), RecordStore.text(person, "name"), null);
            }
        }
        for (JsonObject group : store.collection("chat_groups")) {
            List<String> members = new ArrayList<>();
            for (JsonElement m : group.getAsJsonArray("members")) {
                members.add(m.getAsString());
            }
            NimCore.get().createTeam(RecordStore.text(group, "sessionId"), RecordStore.text(group, "name"),
                    RecordStore.text(group, "owner"), members);
        }
    }

    static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    static void waitForText(Activity activity, String text) throws Exception {
        try {
            AppDriver.waitFor("\"" + text + "\"", () -> {
                layOutLists(activity.getWindow().getDecorView());
                return texts(activity).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; " + activity.getClass().getSimpleName() + " shows "
                    + texts(activity));
        }
    }

    /** Lays the lists out tall, so every row is made (the test screen is small). */
    static void layOutLists(View view) {
        if (view instanceof ListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                layOutLists(g.getChildAt(i));
            }
        }
    }

    /** The first visible text view whose text contains the part. */
    static TextView findContaining(View view, String part) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findContaining(g.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a text of the screen contains the part. */
    static void waitForPart(Activity activity, String part) throws Exception {
        try {
            AppDriver.waitFor("\"" + part + "\"", () -> {
                layOutLists(activity.getWindow().getDecorView());
                return findContaining(activity.getWindow().getDecorView(), part) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; " + activity.getClass().getSimpleName() + " shows "
                    + texts(activity));
        }
    }

    /** A colleague sends a text from his own device (the IM stand-in keeps it for the others). */
    static void sendAs(String account, String sessionId, SessionTypeEnum type, String text) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "t"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(sessionId, type, text), false);
        NIMClient.getService(AuthService.class).logout();
    }

    /** From the main screen: the recent conversations (menu 002), then the row of the latest text. */
    static Activity openFromRecent(MainActivity main, String text) throws Exception {
        RecentContactsActivity recent = (RecentContactsActivity) AppDriver.openMenu(main, "002");
        waitForPart(recent, text);
        tapRow(recent, text);
        return AppDriver.follow("the chat");
    }

    /** Taps the list row showing the text the way a finger does: a sweep row reports a single tap. */
    static void tapRow(Activity activity, String text) {
        ClickFilter.reset();
        layOutLists(activity.getWindow().getDecorView());
        View view = findContaining(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in " + texts(activity), view);
        View row = view;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        View sweep = row.findViewById(R.id.item_sweep);
        if (list.getOnItemClickListener() != null) {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else if (sweep instanceof SweepView) {
            ((SweepView) sweep).onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        } else {
            row.performClick();
        }
    }

    /**
     * Taps the view. The app drops a tap that comes within 500 ms (real time) of the one before
     * (ClickFilter, @SingleClick) and, until the main thread has moved on, any tap after a
     * ButterKnife one; a user's taps are farther apart than a test's, so both are let through.
     */
    static void tap(View view) {
        AppDriver.idle(0);
        ClickFilter.reset();
        view.performClick();
    }

    static void tapText(Activity activity, String text) {
        ClickFilter.reset();
        AppDriver.tapText(activity, text);
    }

    /** Types the text into the chat's input and taps send. */
    static void sendText(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        tap(chat.findViewById(R.id.buttonSendMessage));
    }

    /** From the contacts screen (menu 017): the department, then the people, then 确定. */
    static Activity pickContacts(MainActivity main, String department, String... names) throws Exception {
        ContactsActivity contacts = (ContactsActivity) AppDriver.openMenu(main, "017");
        waitForText(contacts, department);
        View list = contacts.findViewById(R.id.select_person_data_layout);   // the contacts fill what the title, search and footer leave, not half of it
        assertTrue(list.getHeight() + "px", list.getHeight() > contacts.getWindow().getDecorView().getHeight() / 2);
        tapRow(contacts, department);
        for (String name : names) {
            waitForText(contacts, name);
            tapRow(contacts, name);
        }
        tap(contacts.findViewById(R.id.title_sure_tv));
        return AppDriver.follow("the chat");
    }

    /** A message from a colleague shows in the recent conversations (menu 002); its row opens the chat. */
    @Test
    public void job39_recentConversations() throws Exception {
        String text = "明天上午开会 " + stamp;
        sendAs("u10003", "u10001", SessionTypeEnum.P2P, text);

        MainActivity main = AppDriver.startLoggedIn();
        RecentContactsActivity recent = (RecentContactsActivity) AppDriver.openMenu(main, "002");
        waitForText(recent, text);
        assertTrue(texts(recent).toString(), texts(recent).contains("王强"));

        tapRow(recent, text);
        P2PChatActivity chat = AppDriver.followTo(P2PChatActivity.class);
        waitForText(chat, text);
        assertTrue(texts(chat).contains("王强"));
    }

    /**
     * A chat with more stored history than one page opens on the newest stored messages,
     * the ones just before the chat's latest message.
     */
    @Test
    public void job39_chatOpensOnNewestStoredHistory() throws Exception {
        String text = "最新一条 " + stamp;
        sendAs("u10003", "u10001", SessionTypeEnum.P2P, text);
        MainActivity main = AppDriver.startLoggedIn();
        List<EnDbMessage> stored = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 25; i++) {
            EnDbMessage m = new EnDbMessage();
            m.setMsgid("old" + stamp + "-" + i);
            m.setSessionid("u10003");
            m.setFromid("u10003");
            m.setAccount(UserSession.getUserInfoOrDefault().getAccount());
            m.setSessiontype("0");
            m.setDirect("1");
            m.setMsgtype("0");
            m.setStatus("0");
            m.setTime(String.valueOf(now - 3600000L + i * 1000L));
            m.setContent("旧消息 " + i + " " + stamp);
            stored.add(m);
        }
        MessageDbManager.getInstance().saveMessages(stored);
        try {
            Activity chat = openFromRecent(main, text);
            waitForText(chat, "旧消息 25 " + stamp);
        } finally {
            BaseApplication.getDaoSession().getEnDbMessageDao().deleteInTx(stored);
        }
    }

    /** Contacts (menu 017) -> a department -> one person -> a one-to-one chat with that person. */
    @Test
    public void job40_contactsStartChat() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        Activity chat = pickContacts(main, "财务部", "赵敏");
        assertTrue(chat instanceof P2PChatActivity);
        waitForText(chat, "赵敏");
    }

    /**
     * A group chat of two colleagues made from the contacts; a text sent there shows in
     * the chat and, with the group, in the recent conversations; a record a colleague shared
     * shows in his chat as a card.
     */
    @Test
    public void job41_teamChatSendText() throws Exception {
        java.util.Map<String, Object> record = new java.util.HashMap<>();   // 王强 shares a record with 张伟
        record.put("shareType", "4");
        record.put("id", "md" + stamp);
        record.put("name", "采购申请 " + stamp);
        NIMClient.getService(AuthService.class).login(new LoginInfo("u10003", "t"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage("u10001", SessionTypeEnum.P2P,
                "王强 共享了一条数据", new com.sylarel.enplus.ui.chat.ui.pub.session.CustomShareAttachment("4", record)), false);
        NIMClient.getService(AuthService.class).logout();
        MainActivity main = AppDriver.startLoggedIn();
        Activity chat = pickContacts(main, "财务部", "王强", "赵敏");
        assertTrue(chat instanceof TeamChatActivity);
        waitForText(chat, "张伟、王强、赵敏");
        String text = "报销单已提交 " + stamp;
        sendText(chat, text);
        waitForText(chat, text);
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());

        // a team's row tells who sent the latest message
        RecentContactsActivity recent = (RecentContactsActivity) AppDriver.openMenu(main, "002");
        waitForText(recent, "我: " + text);
        assertTrue(texts(recent).toString(), texts(recent).contains("张伟、王强、赵敏"));

        // the shared record shows in 王强's chat as a card: its picture and title over its labelled name
        tapRow(recent, "共享了一条数据");
        P2PChatActivity shared = AppDriver.followTo(P2PChatActivity.class);
        waitForText(shared, "采购申请 " + stamp);
        TextView key = (TextView) AppDriver.findText(shared.getWindow().getDecorView(), "模板名称:");
        View value = AppDriver.findText(shared.getWindow().getDecorView(), "采购申请 " + stamp);
        View title = AppDriver.findText(shared.getWindow().getDecorView(), "共享数据");
        View logo = shared.findViewById(R.id.nim_message_item_share_logo_iv);
        int[] k = new int[2], v = new int[2], t = new int[2];
        key.getLocationInWindow(k);
        value.getLocationInWindow(v);
        title.getLocationInWindow(t);
        assertTrue("the name beside its label", k[1] == v[1] && k[0] + key.getWidth() <= v[0]);
        assertTrue("the title above them", t[1] + title.getHeight() <= k[1]);
        assertTrue("the picture " + logo.getWidth() + "px", logo.getWidth() > 0 && logo.isShown());
    }

    /**
     * A form's chat group shows the bill's buttons to its approver; 同意 there approves the
     * bill (the last node: the bill is approved).
     */
    @Test
    public void job42_approveInFormChat() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        String billId = "bc" + stamp;
        TeamChatActivity chat = openFormChat(billId);
        OperaBtnView opera = chat.findViewById(R.id.operation_view);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.title_switch_to_bill_iv).getVisibility());
        chat.onSelectOpera(button(opera, "同意"));
        AppDriver.waitFor("the approved bill", () -> "003".equals(RecordStore.text(store.find("bill_bills", "id", billId), "billStatus")));
        AppDriver.answered();
    }

    /**
     * 驳回 in a form's chat group sends the bill back to the node chosen in the dialog
     * (部门审批, not the proposer) with the reason written there.
     */
    @Test
    public void job42_rejectInFormChat() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        String billId = "br" + stamp;
        TeamChatActivity chat = openFormChat(billId);
        chat.onSelectOpera(button((OperaBtnView) chat.findViewById(R.id.operation_view), "驳回"));
        AppDriver.waitFor("the reject dialog", () -> ShadowDialog.getLatestDialog() != null
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "部门审批(李娜)") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView nodes = dialog.findViewById(R.id.reject_dialog_note_lv);
        View node = AppDriver.findText(nodes, "部门审批(李娜)");
        while (node.getParent() != nodes) {
            node = (View) node.getParent();
        }
        nodes.performItemClick(node, nodes.getPositionForView(node), 0);
        String reason = "发票抬头有误 " + stamp;
        ((EditText) dialog.findViewById(R.id.reject_dialog_comment_et)).setText(reason);
        AppDriver.tapText(dialog.getWindow().getDecorView(), "确定");
        AppDriver.waitFor("the bill back at 部门审批", () -> store.find("bill_bills", "id", billId).get("nodeIndex").getAsInt() == 0);
        JsonObject bill = store.find("bill_bills", "id", billId);
        assertEquals("002", RecordStore.text(bill, "billStatus"));
        JsonArray records = bill.getAsJsonArray("records");
        assertEquals(reason, RecordStore.text(records.get(records.size() - 1).getAsJsonObject(), "approvalComment"));
    }

    /**
     * "+" -> 创建任务 in a group chat and in a one-to-one chat saves a task that keeps
     * its chat; opened from 我的任务, its title's 沟通 offers 关联沟通, which goes back to that chat.
     */
    @Test
    public void job42_taskFromChatLeadsBack() throws Exception {
        String text = "合同下周到期 " + stamp;
        sendAs("u10003", "tg_fin", SessionTypeEnum.Team, text);
        JsonObject prefs = AppDriver.server().getStore().find("more_preferences", "userId", "u10001");
        prefs.addProperty("preferOperaTxt", "002");   // buttons with their words (图标+文字)
        MainActivity main = AppDriver.startLoggedIn();
        prefs.remove("preferOperaTxt");
        TeamChatActivity team = (TeamChatActivity) openFromRecent(main, text);
        JsonObject task = taskFromChat(team, "跟进合同续签 " + stamp);
        assertEquals("2/tg_fin/2", RecordStore.text(task, "taskSource") + "/" + RecordStore.text(task, "taskSourceId")
                + "/" + RecordStore.text(task, "sessionType"));
        TeamChatActivity back = AppDriver.followTo(TeamChatActivity.class);
        waitForText(back, text);

        Activity p2p = pickContacts(main, "财务部", "赵敏");
        JsonObject p2pTask = taskFromChat(p2p, "核对备用金 " + stamp);
        assertEquals("1", RecordStore.text(p2pTask, "sessionType"));
        P2PChatActivity p2pBack = AppDriver.followTo(P2PChatActivity.class);
        waitForText(p2pBack, "赵敏");
        AppDriver.server().getStore().delete("task_tasks", java.util.Arrays.asList(
                RecordStore.text(task, "id"), RecordStore.text(p2pTask, "id")));
    }

    /**
     * The chat's "+" -> 创建任务 -> the task form, named and saved; then 我的任务 (menu 020) finds it,
     * its title's 沟通 opens the popup, and 关联沟通 there is touched. Returns the stored task.
     */
    static JsonObject taskFromChat(Activity chat, String name) throws Exception {
        tap(chat.findViewById(R.id.buttonMoreFuntionInText));
        tapText(chat, "创建任务");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitForText(form, "任务名称");
        com.sylarel.enplus.ui.model.ModelJobsTest.type(form, "任务名称", name);
        tap(form.findViewById(R.id.base_title_action_layout2));   // 提交
        RecordStore store = AppDriver.server().getStore();
        AppDriver.waitFor("the task stored", () -> store.find("task_tasks", "name", name) != null);

        TaskListActivity tasks = (TaskListActivity) AppDriver.openMenu(chat, "020");
        tap(tasks.findViewById(R.id.ll_click_search));
        TaskSearchListActivity search = AppDriver.followTo(TaskSearchListActivity.class);
        ((EditText) search.findViewById(R.id.common_search_edit)).setText(name);
        View found = search.findViewById(R.id.task_list_fragment_slideLv);
        AppDriver.waitFor("the task found", () -> AppDriver.findText(found, name) != null);
        AppDriver.touch(search, AppDriver.findText(found, name));
        BusinessModelActivity page = AppDriver.followTo(BusinessModelActivity.class);
        waitForText(page, "沟通");
        org.robolectric.shadows.ShadowApplication shown = org.robolectric.Shadows.shadowOf(AppDriver.app());
        for (int i = 0; i < 5 && (shown.getLatestPopupWindow() == null || !shown.getLatestPopupWindow().isShowing()); i++) {
            AppDriver.touch(page, AppDriver.findText(page.getWindow().getDecorView(), "沟通"));   // a first visit's guides each take a touch first
        }
        View popup = shown.getLatestPopupWindow().getContentView();
        assertNotNull(AppDriver.findText(popup, "发起沟通"));
        AppDriver.touch(AppDriver.findText(popup, "关联沟通"));
        return store.find("task_tasks", "name", name).deepCopy();
    }

    /** A copy of the seeded bill b9003 waiting for this user, with its chat group; opened from the recent chats. */
    static TeamChatActivity openFormChat(String billId) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject bill = store.find("bill_bills", "id", "b9003").deepCopy();
        bill.addProperty("id", billId);
        bill.addProperty("pId", "p" + billId);
        bill.addProperty("billStatus", "002");
        bill.addProperty("nodeIndex", 1);
        JsonArray assignees = new JsonArray();
        assignees.add("u10001");
        bill.add("assignees", assignees);
        bill.remove("signers");
        bill.remove("readers");
        store.save("bill_bills", bill);
        JsonObject group = new JsonObject();
        group.addProperty("id", "t" + billId);
        group.addProperty("sessionId", "t" + billId);
        group.addProperty("name", "费用报销-" + billId);
        group.addProperty("owner", "u10002");
        group.addProperty("billId", billId);
        JsonArray members = new JsonArray();
        members.add("u10002");
        members.add("u10001");
        group.add("members", members);
        store.save("chat_groups", group);
        seedImService();
        String text = "请审批报销 " + billId;
        sendAs("u10002", "t" + billId, SessionTypeEnum.Team, text);

        MainActivity main = AppDriver.startLoggedIn();
        TeamChatActivity chat = (TeamChatActivity) openFromRecent(main, text);
        OperaBtnView opera = chat.findViewById(R.id.operation_view);
        AppDriver.waitFor("the bill's buttons", () -> button(opera, "同意") != null);
        return chat;
    }

    static OperaBtnBean button(OperaBtnView view, String name) {
        if (view.getDatas() != null) {
            for (OperaBtnBean b : view.getDatas()) {
                if (name.equals(b.getBtnName())) {
                    return b;
                }
            }
        }
        return null;
    }

    /** From the recent conversations: the team chat of the finance group, then its info (tap the title). */
    static TeamInfoActivity openTeamInfo(String text) throws Exception {
        sendAs("u10003", "tg_fin", SessionTypeEnum.Team, text);
        MainActivity main = AppDriver.startLoggedIn();
        TeamChatActivity chat = (TeamChatActivity) openFromRecent(main, text);
        waitForPart(chat, text);
        String name = RecordStore.text(AppDriver.server().getStore().find("chat_groups", "sessionId", "tg_fin"), "name");
        waitForText(chat, name);
        tap(chat.findViewById(R.id.title_name_tv));
        return AppDriver.followTo(TeamInfoActivity.class);
    }

    /** The chat title opens the group's info: its members; renaming it renames the group. */
    @Test
    public void job43_manageGroup() throws Exception {
        TeamInfoActivity info = openTeamInfo("本周例会改到周四 " + stamp);
        waitForText(info, "沟通信息（3）");
        assertTrue(texts(info).toString(), texts(info).contains("王强") && texts(info).contains("赵敏"));

        String name = "财务群" + stamp;
        tap(info.findViewById(R.id.team_info_name_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_dialog_content_et)).setText(name);
        AppDriver.tapText(dialog.getWindow().getDecorView(), "确定");
        AppDriver.waitFor("the new name", () -> name.equals(RecordStore.text(
                AppDriver.server().getStore().find("chat_groups", "sessionId", "tg_fin"), "name")));
        waitForText(info, name);
        assertEquals(name, NIMClient.getService(TeamService.class).queryTeamBlock("tg_fin").getName());
        AppDriver.tapText(info, "王强");   // a member's card: labelled rows, no second post the data lacks
        ChatUserInfoActivity card = AppDriver.followTo(ChatUserInfoActivity.class);
        AppDriver.waitFor("the card", () -> texts(card).contains("13800000003"));
        assertTrue(texts(card).toString(), texts(card).contains("手机") && !texts(card).contains("兼岗"));
    }

    /** Group info -> 查找聊天记录 -> a search finds the group's older messages kept by the server. */
    @Test
    public void job44_searchHistory() throws Exception {
        TeamInfoActivity info = openTeamInfo("请大家查一下记录 " + stamp);
        tap(info.findViewById(R.id.team_info_history_layout));
        ChatHistoryActivity history = AppDriver.followTo(ChatHistoryActivity.class);
        EditText search = history.findViewById(R.id.common_search_edit);
        search.setText("报销汇总");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(history, "十一月报销汇总已发到群邮箱");
        assertTrue(texts(history).toString(), !texts(history).contains("收到，下午核对备用金"));
    }

    /** Taps the row of a recycler list that shows the text. */
    static void tapRecyclerRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.texts(row).contains(text)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppDriver.texts(list));
    }

    /**
     * The team chat's "+" -> 语音通话 -> pick a member -> the call screen joins the room;
     * hanging up leaves it.
     */
    @Test
    public void job45_teamAudioCall() throws Exception {
        String text = "五分钟后语音沟通 " + stamp;
        sendAs("u10004", "tg_fin", SessionTypeEnum.Team, text);
        MainActivity main = AppDriver.startLoggedIn();
        TeamChatActivity chat = (TeamChatActivity) openFromRecent(main, text);
        tap(chat.findViewById(R.id.buttonMoreFuntionInText));
        tapText(chat, "语音通话");
        TeamChatSelectPersonActivity select = AppDriver.followTo(TeamChatSelectPersonActivity.class);
        waitForText(select, "赵敏");
        tapRecyclerRow(select.findViewById(R.id.team_chat_person_select_rv), "赵敏");
        tap(select.findViewById(R.id.base_title_action_layout1));
        TeamAVChatActivity call = AppDriver.followTo(TeamAVChatActivity.class);
        waitForText(call, "通话中");
        // the caller and 赵敏 are in the room
        assertEquals(2, ((RecyclerView) call.findViewById(R.id.team_avchat_members_rv)).getAdapter().getItemCount());
        tap(call.findViewById(R.id.team_avchat_hangup_tv));
        assertTrue(call.isFinishing());
        assertTrue(!TeamAVChatProfile.sharedInstance().isTeamAVChatting());
    }

    /**
     * Text shared into the app (a share intent) -> the contacts -> 已有联系人 -> a group:
     * the text is sent into that group.
     */
    @Test
    public void job46_shareIntoChat() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        String text = "https://example.com/notice " + stamp;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setClass(main, ShareRecentSelectActivtiy.class);
        AppDriver.launch(ShareRecentSelectActivtiy.class, share);
        ContactsActivity contacts = AppDriver.followTo(ContactsActivity.class);
        tap(contacts.findViewById(R.id.item_select_contact_team));
        ExistContactActivity groups = AppDriver.followTo(ExistContactActivity.class);
        String name = RecordStore.text(AppDriver.server().getStore().find("chat_groups", "sessionId", "tg_fin"), "name");
        waitForPart(groups, name + "(");
        tapRow(groups, name + "(");
        List<IMMessage> found = new ArrayList<>();
        NIMClient.getService(MsgService.class).searchAllMessageHistory(text, null, System.currentTimeMillis() + 1000, 5)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        found.addAll(result);
                    }
                });
        AppDriver.waitFor("the shared text in the group", () -> !found.isEmpty());
        assertEquals("tg_fin", found.get(0).getSessionId());
        assertEquals(SessionTypeEnum.Team, found.get(0).getSessionType());
    }

    /**
     * A video the server keeps in the team chat: its 下载 fails (the server has no file yet), and
     * tapping 下载 again asks the server again and tells the outcome (it stayed at 0% before).
     */
    @Test
    public void failedVideoDownloadIsTriedAgain() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject video = new JsonObject();
        video.addProperty("msgid", "cv" + stamp);
        video.addProperty("sessionId", "tg_fin");
        video.addProperty("sessiontype", "1");
        video.addProperty("from", "u10003");
        video.addProperty("fromName", "王强");
        video.addProperty("type", "3");
        video.addProperty("sendtime", String.valueOf(System.currentTimeMillis() - 60000L));
        JsonObject body = new JsonObject();
        body.addProperty("url", "chat_video_" + stamp);
        body.addProperty("md5", "v" + stamp);
        body.addProperty("size", "2048");
        video.add("body", body);
        video = store.save("chat_messages", video);
        try {
            String text = "视频发群里了 " + stamp;
            sendAs("u10003", "tg_fin", SessionTypeEnum.Team, text);
            MainActivity main = AppDriver.startLoggedIn();
            TeamChatActivity chat = (TeamChatActivity) openFromRecent(main, text);
            AppDriver.waitFor("the video in the chat", () -> {
                layOutLists(chat.getWindow().getDecorView());
                return chat.findViewById(R.id.message_item_thumb_thumbnail) != null;
            });
            View thumb = chat.findViewById(R.id.message_item_thumb_thumbnail);
            tap((View) thumb.getParent().getParent());
            VideoPlayActivity play = AppDriver.followTo(VideoPlayActivity.class);
            TextView progress = play.findViewById(R.id.downloadProgressText);
            for (int attempt = 1; attempt <= 2; attempt++) {
                int asked = java.util.Collections.frequency(AppDriver.server().getRequestPaths(), "fileDownload.app");
                tap(play.findViewById(R.id.control_download_btn));
                AppDriver.waitFor("the download's outcome, attempt " + attempt, () -> "下载失败".equals(String.valueOf(progress.getText()))
                        && java.util.Collections.frequency(AppDriver.server().getRequestPaths(), "fileDownload.app") > asked);
                assertTrue(play.findViewById(R.id.control_download_btn).isShown());
            }
        } finally {
            store.delete("chat_messages", java.util.Collections.singletonList(RecordStore.text(video, "id")));
        }
    }
}
