/*
 * Lets the user pick team members for a team audio/video call, either to start a new call room or
 * to add people to one that already exists. Members are fetched from the server and shown in a
 * full list and a filtered search list. Both lists hold the same bean objects, so the isSelected
 * flag on each bean is shared state. Every pick is mirrored in a horizontal strip of selected
 * members. Confirming either creates a room through the NIM AV chat SDK and invites everyone, or,
 * in add mode, sends invites for the given room name directly.
 */
package com.sylarel.enplus.ui.chat.ui.teamavchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.LocalMessageEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.im.NimService;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.AVChatKit;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.TeamAVChatProfile;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.common.LogUtil;
import com.sylarel.enplus.ui.chat.ui.teamavchat.adapter.TeamPersonSelectAdapter;
import com.sylarel.enplus.ui.chat.ui.teamavchat.adapter.TeamPersonSelectedAdapter;
import com.sylarel.enplus.ui.chat.ui.tools.StringUtil;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class TeamChatSelectPersonActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_TEAM_ID = "team_id";
    public static final String ENTER_TYPE = "enter_type";
    public static final String ROOM_NAME = "room_name";
    public static final String EXIT_MEMBERS = "exit_members";
    /**
     * Values of enterType. A missing extra reads as -1, which counts as create mode wherever the
     * code only checks for ADD_MEMBER_ROOM, and as neither mode where it compares against
     * CREATE_CHAT_ROOM.
     */
    public static final int CREATE_CHAT_ROOM = 0;
    public static final int ADD_MEMBER_ROOM = 1;
    /**
     * Request code for the Activity overload of start, which launches for a result.
     */
    public static final int TEAM_ADD_MEMBER_REQUEST = 200;
    private static final String TAG = "TeamChatSelectPersonActivity";

    @BindView(R.id.team_chat_person_select_rv)
    RecyclerView teamChatPersonSelectRv;
    @BindView(R.id.team_chat_person_selected_rv)
    RecyclerView teamChatPersonSelectedRv;
    @BindView(R.id.select_person_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.team_chat_person_search_rv)
    RecyclerView teamChatPersonSearchRv;

    /**
     * Full member list from the server. Its beans are the very objects held by the search results
     * and the selected strip, so toggling isSelected on one is seen in all three lists.
     */
    private List<TeamMemberBean> mDatas = new ArrayList<>();
    /**
     * The subset of mDatas whose user name contains the current search text; it is rebuilt on each
     * edit.
     */
    private List<TeamMemberBean> mSearchDatas = new ArrayList<>();
    /**
     * Members picked on this screen. In add mode it leaves out people already in the room, who are
     * only flagged as selected.
     */
    private ArrayList<TeamMemberBean> mSelectedDatas = new ArrayList<>();
    private TeamPersonSelectAdapter selectAdapter;
    private TeamPersonSelectAdapter searchAdapter;
    private TeamPersonSelectedAdapter selectedAdapter;
    private String mTeamId;
    private int chatType;
    /**
     * Size of the last loaded member list; it bounds the loop that clears a selection from the
     * strip.
     */
    private int menberSize;
    private int enterType;
    /**
     * Count of exitMembers. It is set only in add mode and stays 0 otherwise, so the nine-person
     * cap then counts only mSelectedDatas.
     */
    private int exitMemberSize;
    /**
     * Account ids already in the room. It stays an empty list in create mode, so every invite
     * there takes the new-member branch.
     */
    private ArrayList<String> exitMembers = new ArrayList<>();
    private String roomName;


    /**
     * Launches without expecting a result and passes no room name or existing members, so it fits
     * create mode; add mode needs the other overload.
     */
    public static void start(Context context, String teamId, AVChatType chatType, int enterType) {
        Intent intent = new Intent(context, TeamChatSelectPersonActivity.class);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        intent.putExtra("chatType", chatType.getValue());
        intent.putExtra(ENTER_TYPE, enterType);
        context.startActivity(intent);
    }

    /**
     * Launches for a result with TEAM_ADD_MEMBER_REQUEST and carries the room name and the ids
     * already in the room, which parseIntent reads in add mode.
     */
    public static void start(Activity activity, String teamId, AVChatType chatType, int enterType, String roomName, ArrayList<String> exitMembers) {
        Intent intent = new Intent(activity, TeamChatSelectPersonActivity.class);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        intent.putExtra("chatType", chatType.getValue());
        intent.putExtra(ENTER_TYPE, enterType);
        intent.putExtra(ROOM_NAME, roomName);
        intent.putStringArrayListExtra(EXIT_MEMBERS, exitMembers);
        activity.startActivityForResult(intent, TEAM_ADD_MEMBER_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, so mTeamId, chatType and enterType already
        // hold their values when list setup and loading use them.
        parseIntent();
        setContentViewId(R.layout.activity_team_chat_select_person);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mTeamId = intent.getStringExtra(EXTRA_TEAM_ID);
        chatType = intent.getIntExtra("chatType", -1);
        enterType = intent.getIntExtra(ENTER_TYPE, -1);
        if (enterType == ADD_MEMBER_ROOM) {
            // In add mode the EXIT_MEMBERS extra must be present, because its size is taken at
            // once.
            exitMembers = intent.getStringArrayListExtra(EXIT_MEMBERS);
            exitMemberSize = exitMembers.size();
            roomName = intent.getStringExtra(ROOM_NAME);
        }

    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.team_select_title);
        // The action button and the back button both route to onClick below, which tells them
        // apart by view id.
        titlebar.setAction1("a00_01_yc_qd", this);
        titlebar.setBackClickListener(this);

        teamChatPersonSelectRv.setLayoutManager(new LinearLayoutManager(this));
        selectAdapter = new TeamPersonSelectAdapter(this, mDatas);
        teamChatPersonSelectRv.setAdapter(selectAdapter);
        initSelectRvListener();

        teamChatPersonSearchRv.setLayoutManager(new LinearLayoutManager(this));
        // A second adapter of the same type over mSearchDatas, in its own RecyclerView that
        // afterTextChanged swaps with the full list.
        searchAdapter = new TeamPersonSelectAdapter(this, mSearchDatas);
        teamChatPersonSearchRv.setAdapter(searchAdapter);
        initSearchRvListener();

        selectedAdapter = new TeamPersonSelectedAdapter(this, mSelectedDatas);
        teamChatPersonSelectedRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        teamChatPersonSelectedRv.setAdapter(selectedAdapter);
        initSelectedRvListener();

        searchEdit.addTextChangedListener(searchWatcher);
    }

    private void initSearchRvListener() {
        searchAdapter.setOnItemClickListener(new TeamPersonSelectAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                TeamMemberBean bean = mSearchDatas.get(i);
                bean.setSelected(!bean.isSelected);
                searchAdapter.notifyDataSetChanged();
                // Search results are the same objects as in mDatas, but this loop also copies the
                // flag onto any full-list entry with the same id.
                for (TeamMemberBean memberBean : mDatas) {
                    if (memberBean.getId().equals(bean.getId())) {
                        memberBean.setSelected(bean.isSelected);
                    }
                }
                // The strip follows the new flag: selecting appends the bean, deselecting drops
                // the first entry equal to it.
                if (bean.isSelected) {
                    mSelectedDatas.add(bean);
                } else {
                    mSelectedDatas.remove(bean);
                }
                selectedAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initSelectRvListener() {

        selectAdapter.setOnItemClickListener(new TeamPersonSelectAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                TeamMemberBean bean = mDatas.get(i);
                bean.setSelected(!bean.isSelected);
                selectAdapter.notifyDataSetChanged();
                // Keeps the strip in step with the toggle. A member selected here is appended at
                // the end, and one deselected leaves the strip.
                if (bean.isSelected) {
                    mSelectedDatas.add(bean);
                } else {
                    mSelectedDatas.remove(bean);
                }
                selectedAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initSelectedRvListener() {
        selectedAdapter.setOnItemClickListener(new TeamPersonSelectedAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // Tapping a chip deselects that member everywhere before the chip leaves the
                // strip.
                TeamMemberBean bean = mSelectedDatas.get(i);
                // Only the first menberSize entries are checked, which is all of mDatas after
                // processMemberData.
                for (int j = 0; j < menberSize; j++) {
                    if (mDatas.get(j).getId().equals(bean.getId())) {
                        mDatas.get(j).setSelected(false);
                    }
                }
                // Chips come from mDatas, so bean is the object just cleared and the search copy
                // receives false.
                for (TeamMemberBean memberBean : mSearchDatas) {
                    if (memberBean.getId().equals(bean.getId())) {
                        memberBean.setSelected(bean.isSelected);
                    }
                }
                searchAdapter.notifyDataSetChanged();
                selectAdapter.notifyDataSetChanged();
                // The chip is removed by index only after bean has been used, so the lookups above
                // still find it.
                mSelectedDatas.remove(i);
                selectedAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_action_layout1:

                // Caps the room at nine: people already in the room plus new picks. For example, 3
                // existing plus 7 picked gives 10 and is refused with a toast, while 3 plus 6
                // passes.
                if ((mSelectedDatas.size() + exitMemberSize) > 9) {
                    ToastUtils.show("成员数量不能超过9人");
                    return;
                }

                // Add mode needs at least one new pick. Create mode refuses a count of exactly
                // one, which is what the load step leaves by placing the caller's own account in
                // the strip.
                if (enterType == ADD_MEMBER_ROOM) {
                    if (mSelectedDatas.size() == 0) {
                        return;
                    }
                } else {
                    if (mSelectedDatas.size() == 1) {
                        return;
                    }
                }

                handleResult();
                break;
            case R.id.base_title_back_layout:
                finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        getTeamMenbers();

    }

    private void getTeamMenbers() {
        loadDialog.show();
        Log.e(TAG, "getTeamMenbers: " + mTeamId);
        // The response passes through BaseDataTransformer and getSubscriber, and only onSuccess
        // acts on it.
        ApiManager.getMessageService().getTeamMembers(mTeamId).compose(new BaseDataTransformer<List<TeamMemberBean>>()).subscribe(getSubscriber(new ApiCallback<List<TeamMemberBean>>() {
            @Override
            public void onSuccess(List<TeamMemberBean> data) {
                LogUtils.log(TAG, "onSuccess: " + data);

                // In add mode, members already in the room are flagged selected and in-room but
                // stay out of mSelectedDatas; the cap counts them through exitMemberSize instead.
                if (enterType == ADD_MEMBER_ROOM) {
                    for (TeamMemberBean memberBean : data) {
                        for (int i = 0; i < exitMemberSize; i++) {
                            if (memberBean.getId().equals(exitMembers.get(i))) {
                                memberBean.setSelected(true);
                                memberBean.setInChatRomm(true);
                            }
                        }
                    }

                } else {
                    // Otherwise the caller's own account is pre-selected and placed in the strip,
                    // so a new room's strip begins with the caller.
                    for (TeamMemberBean memberBean : data) {
                        if (memberBean.getId().equals(AVChatKit.getAccount())) {
                            memberBean.setSelected(true);
                            memberBean.setInChatRomm(true);
                            mSelectedDatas.add(memberBean);
                            selectedAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Flags are set before the list is published, so the first render already shows
                // them.
                processMemberData(data);
            }

            @Override
            public void onError(int type, Throwable throwable) {

            }

            @Override
            public void onFailed(int type, String desc) {

            }

        }));
    }

    private void processMemberData(List<TeamMemberBean> data) {

        data.iterator();

        // Stored for the loop in the strip's click handler.
        menberSize = data.size();

        // The list is cleared and refilled rather than replaced, because selectAdapter was built
        // over this very list object.
        mDatas.clear();
        mDatas.addAll(data);
        selectAdapter.notifyDataSetChanged();

    }

    protected void handleResult() {
        // Adding to an existing room skips room creation. The invite list is the existing ids
        // followed by the new picks; for example, existing [a, b] and picks [c] give [a, b, c].
        if (enterType == ADD_MEMBER_ROOM) {
            List<String> newMembers = new ArrayList<>();
            for (String exitMember : exitMembers) {
                newMembers.add(exitMember);
            }
            for (TeamMemberBean bean : mSelectedDatas) {
                newMembers.add(bean.getId());
            }

            // Reuses the room name passed in by the launching screen.
            onCreateRoomSuccess(roomName, newMembers);
            finish();
            return;
        }
        // Create mode hands the picks, the caller included, to room creation.
        onSelectedAccountsResult(mSelectedDatas);
    }

    public void onSelectedAccountsResult(final ArrayList<TeamMemberBean> teamMemberBeans) {
        // A fresh name from StringUtil.get32UUID names the new room. It is final so the async
        // callback can use it.
        final String roomName = StringUtil.get32UUID();
        // create room
        AVChatManager.getInstance().createRoom(roomName, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo data) {
                LogUtil.e("chat", "create room " + roomName + " success !");
                // send invite
                int size = teamMemberBeans.size();
                // Ids are collected in pick order with the caller included, so onCreateRoomSuccess
                // reaches the caller's branch and stores their copy locally instead of notifying
                // them.
                ArrayList<String> accounts = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    accounts.add(teamMemberBeans.get(i).getId());
                }

                onCreateRoomSuccess(roomName, accounts);

                // The team's display name is resolved here and passed to the outgoing call.
                String session = ChatNameResolver.getInstance().resolveName(mTeamId);

                // The team-chatting flag is set before the outgoing call starts, and the screen
                // finishes afterwards.
                TeamAVChatProfile.sharedInstance().setTeamAVChatting(true);
                AVChatKit.outgoingTeamCall(TeamChatSelectPersonActivity.this, false, true, mTeamId, roomName, teamMemberBeans, session, chatType);
                finish();
            }

            @Override
            public void onFailed(int code) {
                // On failure the screen stays open with the selection intact, so the user can
                // confirm again.
                LogUtil.e("chat", "create room " + roomName + " failed, code:" + code);
                ToastUtils.show("创建房间失败");
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e("chat", "create room " + roomName + " exception:" + exception);
                ToastUtils.show("创建房间失败");
            }
        });
    }

    private void onCreateRoomSuccess(String roomName, List<String> members) {
        Log.e(TAG, "onCreateRoomSuccess: " + members);
        // A tip message in the team session announces the call. History, roaming and push are all
        // turned off for it.
        IMMessage message = MessageBuilder.createTipMessage(mTeamId, SessionTypeEnum.Team);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enablePush = false;

        String myNickName = UserSession.getUserInfoOrDefault().getName();

        message.setContent(myNickName + getString(R.string.t_avchat_start));
        message.setConfig(config);
        // receiverName is also the caller's own name, and it goes into each invite payload.
        String receiverName = UserSession.getUserInfoOrDefault().getName();

        // Only create mode sends the tip and posts it on RxBus as a LocalMessageEvent. Add mode
        // and an enterType of -1 skip it.
        if (enterType == CREATE_CHAT_ROOM) {
            NimService nimService = new NimService();
            nimService.sendMessage2(message, false);
            LocalMessageEvent localMessageEvent = new LocalMessageEvent();
            localMessageEvent.setMessage(message);
            RxBus.getInstance().post(localMessageEvent);
        }

        // send invite notification
        CustomNotificationConfig notifyConfig = new CustomNotificationConfig();
        // Invites are pushed and counted as unread, without the sender's nickname in the push.
        notifyConfig.enablePush = true;
        notifyConfig.enablePushNick = false;
        notifyConfig.enableUnreadCount = true;
        for (String account : members) {
            String inviteInfo;
            // For the caller's own account, the payload is saved under the preference key
            // save_local instead of being sent.
            if (AVChatKit.getAccount().equals(account)) {
                PreferenceUtils.putString(this, "save_local", TeamAVChatProfile.sharedInstance().buildContent(roomName, mTeamId, members, receiverName, chatType, 3));
            } else {
                // Accounts already in the room get a payload built with 4 as the last argument,
                // and new ones with 3. In create mode exitMembers is empty, so every account gets
                // 3.
                if (exitMembers.contains(account)) {
                    inviteInfo = TeamAVChatProfile.sharedInstance().buildContent(roomName, mTeamId, members, receiverName, chatType, 4);
                } else {
                    inviteInfo = TeamAVChatProfile.sharedInstance().buildContent(roomName, mTeamId, members, receiverName, chatType, 3);

                }
                CustomNotification notification = new CustomNotification();
                // Each invite is a P2P custom notification to a single account, and it is
                // delivered to offline users as well.
                notification.setSessionId(account);
                notification.setSessionType(SessionTypeEnum.P2P);
                notification.setConfig(notifyConfig);
                notification.setContent(inviteInfo);
                notification.setApnsText(myNickName + getString(R.string.t_avchat_push_content));
                notification.setSendToOnlineUserOnly(false); // 推送
                NIMClient.getService(MsgService.class).sendCustomNotification(notification);
            }

        }
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text rebuilds the results from mDatas by case-sensitive substring
            // match on user name, and hides the full list.
            if (!"".equals(s.toString())) {
                mSearchDatas.clear();
                for (TeamMemberBean bean : mDatas) {
                    if (bean.getUserName().contains(s.toString())) {
                        mSearchDatas.add(bean);
                    }
                }
                teamChatPersonSelectRv.setVisibility(View.GONE);

                // With no match, the empty view is shown and both lists stay hidden.
                if (mSearchDatas.size() == 0) {
                    searchAdapter.notifyDataSetChanged();
                    teamChatPersonSearchRv.setVisibility(View.GONE);
                    dataErrorView.setNodata();
                } else {
                    dataErrorView.hide();
                    searchAdapter.notifyDataSetChanged();
                    teamChatPersonSearchRv.setVisibility(View.VISIBLE);
                }
            } else {
                // Clearing the text restores the full list and refreshes it, since selections may
                // have changed while searching.
                dataErrorView.hide();
                teamChatPersonSearchRv.setVisibility(View.GONE);
                teamChatPersonSelectRv.setVisibility(View.VISIBLE);
                selectAdapter.notifyDataSetChanged();
            }
        }
    };
}
