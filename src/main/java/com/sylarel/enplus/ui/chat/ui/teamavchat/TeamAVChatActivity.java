/*
 * Runs one team audio or video call room on screen. startActivity packs the call into extras, and
 * onCreate unpacks them and marks TeamAVChatProfile as in a team call. initView either shows the
 * incoming state with accept and refuse, or joins at once for a call this account starts. A
 * successful join records the time and starts a once-a-second timer. leave and onDestroy both stop
 * the timer, leave the room only when joined, and clear the in-call mark.
 */
package com.sylarel.enplus.ui.chat.ui.teamavchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.AVChatKit;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.TeamAVChatProfile;
import com.sylarel.enplus.ui.chat.ui.teamavchat.adapter.TeamPersonSelectedAdapter;
import com.sylarel.enplus.ui.chat.ui.tools.TimeUtil;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;

/**
 * 群音视频通话：the call room of a team, with its members. An invitation that comes in can be
 * answered or refused; in the room more members can be invited, and hanging up leaves it.
 */
public class TeamAVChatActivity extends BaseActivity implements View.OnClickListener {

    private static final String KEY_RECEIVED_INVITATION = "call";
    private static final String KEY_TEAM_CALL = "team_call";
    private static final String KEY_TEAM_ID = "teamid";
    private static final String KEY_ROOM_ID = "roomid";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_TNAME = "teamName";
    private static final String KEY_CHAT_TYPE = "chatType";
    private static final String KEY_FROM = "from";

    private boolean receivedCall;
    private String teamId;
    private String roomName;
    private String teamName;
    private AVChatType chatType;
    private String fromAccount;
    private ArrayList<TeamMemberBean> members = new ArrayList<>();
    /**
     * True only between a successful join and leave; it decides whether leaveRoom2 is called, so a
     * screen that never joined never leaves a room.
     */
    private boolean joined;
    private long joinedAt;

    private TextView stateTv;
    private TextView timeTv;
    private View acceptBtn;
    private View refuseBtn;
    private View hangUpBtn;
    private View addBtn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Shows whole seconds since joining: 65,400 ms gives 65, passed to secToTime; the
            // runnable reposts itself every 1000 ms until its callbacks are removed.
            timeTv.setText(TimeUtil.secToTime((int) ((System.currentTimeMillis() - joinedAt) / 1000)));
            handler.postDelayed(this, 1000);
        }
    };

    public static void startActivity(Context context, boolean receivedCall, boolean teamCall, String teamId, String roomName,
                                     ArrayList<TeamMemberBean> members, String teamName, int chatType, String fromAccount) {
        Intent intent = new Intent(context, TeamAVChatActivity.class);
        intent.putExtra(KEY_RECEIVED_INVITATION, receivedCall);
        intent.putExtra(KEY_TEAM_CALL, teamCall);
        intent.putExtra(KEY_TEAM_ID, teamId);
        intent.putExtra(KEY_ROOM_ID, roomName);
        intent.putExtra(KEY_ACCOUNTS, members);
        intent.putExtra(KEY_TNAME, teamName);
        intent.putExtra(KEY_CHAT_TYPE, chatType);
        intent.putExtra(KEY_FROM, fromAccount);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        receivedCall = intent.getBooleanExtra(KEY_RECEIVED_INVITATION, false);
        teamId = intent.getStringExtra(KEY_TEAM_ID);
        roomName = intent.getStringExtra(KEY_ROOM_ID);
        teamName = intent.getStringExtra(KEY_TNAME);
        // A missing chat type falls back to audio.
        chatType = AVChatType.typeOfValue(intent.getIntExtra(KEY_CHAT_TYPE, AVChatType.AUDIO.getValue()));
        fromAccount = intent.getStringExtra(KEY_FROM);
        // Without this extra the empty list from the declaration stays, and the adapter shows no
        // members.
        ArrayList<TeamMemberBean> list = (ArrayList<TeamMemberBean>) intent.getSerializableExtra(KEY_ACCOUNTS);
        if (list != null) {
            members = list;
        }
        // Set before the view is built, so the mark is up while the screen exists; leave and
        // onDestroy clear it.
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(true);
        setContentViewId(R.layout.activity_team_avchat);
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        TextView titleTv = findView(R.id.team_avchat_title_tv);
        stateTv = findView(R.id.team_avchat_state_tv);
        timeTv = findView(R.id.team_avchat_time_tv);
        acceptBtn = findView(R.id.team_avchat_accept_tv);
        refuseBtn = findView(R.id.team_avchat_refuse_tv);
        hangUpBtn = findView(R.id.team_avchat_hangup_tv);
        addBtn = findView(R.id.team_avchat_add_tv);
        RecyclerView membersRv = findView(R.id.team_avchat_members_rv);
        membersRv.setLayoutManager(new GridLayoutManager(this, 3));
        membersRv.setAdapter(new TeamPersonSelectedAdapter(this, members));
        titleTv.setText(teamName);
        acceptBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        hangUpBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);

        // Only an outgoing call joins right away; an incoming one waits for accept.
        if (receivedCall) {
            stateTv.setText(chatType == AVChatType.VIDEO ? R.string.avchat_video_incoming : R.string.avchat_audio_incoming);
            showButtons(false);
        } else {
            joinRoom();
        }
    }

    private void showButtons(boolean inRoom) {
        acceptBtn.setVisibility(inRoom ? View.GONE : View.VISIBLE);
        refuseBtn.setVisibility(inRoom ? View.GONE : View.VISIBLE);
        hangUpBtn.setVisibility(inRoom ? View.VISIBLE : View.GONE);
        addBtn.setVisibility(inRoom ? View.VISIBLE : View.GONE);
    }

    private void joinRoom() {
        stateTv.setText(R.string.avchat_joining);
        // Accept and refuse stay visible while joining; only onSuccess switches to the in-room
        // buttons.
        AVChatManager.getInstance().joinRoom2(roomName, chatType, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                joined = true;
                joinedAt = System.currentTimeMillis();
                stateTv.setText(R.string.avchat_connected);
                showButtons(true);
                handler.post(ticker);
            }

            @Override
            public void onFailed(int code) {
                // Failure shows a toast and closes, while an exception closes without a message;
                // both go through leave while joined is still false, so leaveRoom2 is not called.
                showToast(getString(R.string.avchat_call_failed));
                leave();
            }

            @Override
            public void onException(Throwable exception) {
                leave();
            }
        });
    }

    private void leave() {
        handler.removeCallbacks(ticker);
        if (joined) {
            AVChatManager.getInstance().leaveRoom2(roomName, null);
        }
        // Cleared here so the onDestroy that follows finish does not leave the room a second time.
        joined = false;
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(false);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_avchat_accept_tv:
                joinRoom();
                break;
            case R.id.team_avchat_refuse_tv:
            case R.id.team_avchat_hangup_tv:
                leave();
                break;
            case R.id.team_avchat_add_tv:
                // Collects the ids already in the call for the picker, adding this account when
                // missing: members A and B with own account C give [A, B, C], and if C is already
                // listed the result is [A, B, C] unchanged.
                ArrayList<String> inRoom = new ArrayList<>();
                for (TeamMemberBean member : members) {
                    inRoom.add(member.getId());
                }
                if (!inRoom.contains(AVChatKit.getAccount())) {
                    inRoom.add(AVChatKit.getAccount());
                }
                TeamChatSelectPersonActivity.start(this, teamId, chatType, TeamChatSelectPersonActivity.ADD_MEMBER_ROOM, roomName, inRoom);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // leaving the screen leaves the call
        leave();
    }

    /**
     * Repeats leave's cleanup for endings that bypass leave, such as the system closing the
     * screen; after leave, joined is false, so the room is not left twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(ticker);
        if (joined) {
            AVChatManager.getInstance().leaveRoom2(roomName, null);
        }
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(false);
    }

    public String getFromAccount() {
        return fromAccount;
    }
}
