/*
 * Shows and edits one chat group's details: the member grid, group name, mute and history-sharing
 * switches, and the leave and disband buttons. start() packs the Team and a display flag into the
 * Intent, and onCreate parses them before setting the layout. initView builds the grid and
 * switches from the Team, and initData fetches the member list and the group's setting record from
 * the server. Member taps come back through the adapter's delegate callbacks, and each change is
 * sent with ApiManager and applied to the screen in its callbacks. mTeam supplies the ids for
 * every request; settingBean stays null until the setting record loads, and member removal and the
 * bill id sent on leaving depend on it.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.LeaveGroupEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.im.core.listener.ImOperationListener;
import com.sylarel.enplus.ui.chat.im.core.constant.ImOperationType;
import com.sylarel.enplus.ui.chat.im.core.constant.ImResultCode;
import com.sylarel.enplus.ui.chat.ui.adapter.TeamMemberAdapter;
import com.sylarel.enplus.ui.chat.ui.bean.ChatSettingBean;
import com.sylarel.enplus.ui.bill.bean.BillInfoData;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.InputDialog;
import com.sylarel.enplus.ui.common.customview.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 群资料
 */
public class TeamInfoActivity extends BaseActivity implements View.OnClickListener, ImOperationListener, TeamMemberAdapter.TeamMemberDelegate, InputDialog.ConfirmListener {

    /**
     * Request code for the contact picker opened in onAddTeamMembers; onActivityResult matches on
     * it before reading the chosen people.
     */
    private final static int REQUEST_SELECT_PERSON = 0;

    /**
     * Read back with getSerializableExtra and cast to Team in parseIntent.
     */
    private final static String EXTRA_TEAM = "team_info_team";                          // 群信息

    private final static String EXTRA_BILL_ID = "team_info_bill_id";                    // bill

    /**
     * UI
     */
    @BindView(R.id.team_info_member_num_tv) TextView teamInfoMemberNumTv;            // 群成员标题（群成员数目）

    @BindView(R.id.team_info_team_member_rv) RecyclerView teamInfoMemberRv;          // 群成员

    @BindView(R.id.team_info_mute_sb) SwitchButton teamInfoMuteSb;                   // 消息提醒

    @BindView(R.id.team_info_record_sb) SwitchButton teamInfoRecordSb;               // 新成员查看聊天历史

    @BindView(R.id.team_info_exist_btn) Button teamInfoExistBtn;                     // 退出群

    @BindView(R.id.team_info_dismiss_btn) Button teamInfoDismissBtn;                 // 解散群

    @BindView(R.id.team_info_name_tv) TextView teamInfoNameTv;                       // 群名称

    @BindView(R.id.team_info_name_layout) LinearLayout teamInfoNameLayout;              // 群名称

    @BindView(R.id.team_info_record_layout) LinearLayout recordLayout;              // 群聊天记录

    @BindView(R.id.team_info_name_arrow_tv) ImageView nameArrowTv;

    /**
     * data
     */
    private boolean isDisplayOpera = false;                                              // 为false时退群后删除最近联系人和聊天记录

    /**
     * Its id keys every server and IM call here, and its creator id is sent as the operator for
     * adding, kicking and renaming.
     */
    private Team mTeam;

    private ImManager imManager;

    /**
     * Handed to the adapter at construction; the delegate callbacks index into it by position, and
     * kickOut removes from it directly.
     */
    private List<TeamMemberBean> mTeamMemberData;

    private TeamMemberAdapter mAdapter;

    private InputDialog mInputDialog;

    /**
     * Stays null until getTeamSettingInfo succeeds with non-null data; isDeleteMembers,
     * onDeleteTeamMember and leaveTeam read its bill info.
     */
    private ChatSettingBean settingBean;

    private List<TeamMemberBean> allTeamMember;

    /**
     * Set once in parseIntent; it gates the rename click in initView and the history-switch row in
     * getTeamSettingInfo.
     */
    private boolean mIsCreator = false;                                                 // 是否是创建者 true是 false不是 创建者可以改群名字和 保存群聊

    /**
     * Passing true for isDisplayOpera keeps the local recent contact and chat history when the
     * user later leaves the group.
     */
    public static void start(Context context, Team team, boolean isDisplayOpera) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra("isDisplayOpera", isDisplayOpera);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set so mTeam and mIsCreator are ready before any view setup
        // reads them.
        parseIntent();
        setContentViewId(R.layout.activity_team_info);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mTeam = (Team) intent.getSerializableExtra(EXTRA_TEAM);
        isDisplayOpera = intent.getBooleanExtra("isDisplayOpera", false);

        // Creator status is a plain string comparison of the Team's creator id with the session
        // user id; any other user leaves the flag false.
        if (mTeam.getCreator().equals(UserSession.getUserInfoOrDefault().getUserId())){
            mIsCreator = true;
        }
    }
    @Override
    public void initView() {
        imManager = new ImManager(this);

        titlebar.setMainTitle("沟通信息");
        // The title-bar back button behaves like onBackPressed: the first press only leaves delete
        // mode, and a press outside delete mode finishes the screen.
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter.isShowDeleteFlag()){
                    mAdapter.changeDeleteFlag();
                    return ;
                }
                finish();
            }
        });

        // 成员信息
        teamInfoMemberRv.setLayoutManager(new GridLayoutManager(this,5));
        // Five-column grid backed by a list that starts empty and is filled when the member
        // request returns.
        mTeamMemberData = new ArrayList<>();
        mAdapter = new TeamMemberAdapter(this,mTeamMemberData);
        mAdapter.setTeamMemberDelegate(this);
        teamInfoMemberRv.setAdapter(mAdapter);

        // 改群名称
        if (mIsCreator){
            // Only the creator gets a click listener on the name row; others see the arrow hidden
            // with INVISIBLE, which keeps its layout space.
            teamInfoNameLayout.setOnClickListener(this);
        }else{
            nameArrowTv.setVisibility(View.INVISIBLE);
        }

        teamInfoNameTv.setText(mTeam.getName());
        // The switch is set from the Team's notify type before its listener is attached, so
        // showing the initial state does not send a mute request.
        teamInfoMuteSb.setChecked(mTeam.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
        teamInfoMuteSb.setOnCheckedChangeListener(new OnMuteTeamCheckedChange());
    }

    @Override
    public void initData() {
        super.initData();
        // Two independent requests: the member list shows the loading dialog, the setting record
        // does not.
        getTeamInfo();
        getTeamSettingInfo();
    }

    @OnClick({R.id.team_info_dismiss_btn, R.id.team_info_exist_btn, R.id.team_info_name_layout,R.id.team_info_history_layout})
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.team_info_dismiss_btn:// 解 散

                // The disband request runs from the dialog's cancelDialogAction callback;
                // sureDialogAction is left empty.
                final BaseCommonDialog dismisbaseDialog = new BaseCommonDialog(this);
                dismisbaseDialog.show();
                dismisbaseDialog.canceledOnTouchOutside(false);
                dismisbaseDialog.setText("确认解散对话？","否","是");
                dismisbaseDialog.setCancelListener(null,false);
                dismisbaseDialog.setSureListener(null,false);
                dismisbaseDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void cancelDialogAction(Object param) {

                        dismissTeam();

                    }

                    @Override
                    public void sureDialogAction(Object param) {

                    }
                });

                break;
            case R.id.team_info_exist_btn: // 退 群

                // As with disbanding, leaveTeam is called from cancelDialogAction and
                // sureDialogAction does nothing.
                final BaseCommonDialog baseDialog = new BaseCommonDialog(this);
                baseDialog.show();
                baseDialog.canceledOnTouchOutside(false);
                baseDialog.setText("确定退出该群？","否","是");
                baseDialog.setCancelListener(null,false);
                baseDialog.setSureListener(null,false);
                baseDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void cancelDialogAction(Object param) {

                        leaveTeam();

                    }

                    @Override
                    public void sureDialogAction(Object param) {

                    }
                });
                break;

            case R.id.team_info_name_layout:// 改群名称
                // Built lazily and reused, so its title and hint are set only on the first open;
                // after a rename the hint still shows the name the Team had at that point.
                if (mInputDialog == null) {
                    mInputDialog = new InputDialog(this,this);
                    mInputDialog.setTitle("输入的群名称在10字以内");
                    mInputDialog.setHint(mTeam.getName());
                }
                mInputDialog.show();
                break;
            case R.id.team_info_history_layout://聊天记录

                // Opens the history screen for this group as a team session.
                ChatHistoryActivity.start(this,mTeam.getId(), SessionTypeEnum.Team);
                break;

            case R.id.team_info_more_name_layout: //成员信息
                // Copies each member into a PersonBean carrying id, name, post, logo, department
                // and IM user id for the member-info screen.
                List<PersonBean> datas = new ArrayList<>();
                for (TeamMemberBean memberBean : mTeamMemberData){
                    PersonBean personBean = new PersonBean();
                    personBean.setId(memberBean.getId());
                    personBean.setName(memberBean.getUserName());
                    personBean.setPostName(memberBean.getPostName());
                    personBean.setUserLogo(memberBean.getUrl());
                    personBean.setDeptName(memberBean.getDeptName());
                    personBean.setImUserId(memberBean.getImUserId());
                    datas.add(personBean);
                }

                SelectPersonOptions options = new SelectPersonOptions.Builder().setSelectType(SelectPersonType.COMPANY_CIRCLE).setTitle("成员信息")
                        .isShowPost(true).setSelect(true).isShowNum(true).build();

                TeamUserInfoActivity.start(this,options,datas);
                break;
        }
    }

    @Override
    public void onImOperation(ImResultCode resultCode, ImOperationType type, Object obj) {
        if (type == ImOperationType.MUTE_TEAM) {
            // Boolean.parseBoolean is true only for the text "true" in any case, so any other
            // value from StrUtils.valueOf is treated as an unmute request.
            boolean isMute = Boolean.parseBoolean(StrUtils.valueOf(obj));

            if (resultCode == ImResultCode.SUCCESS) {
                // A successful mute toasts "关闭消息提醒", an unmute "开启消息提醒"; other result codes are
                // ignored.
                showToast(isMute ? "关闭消息提醒" : "开启消息提醒");
            } else if (resultCode == ImResultCode.FAIILED) {
                // On failure the switch is flipped back to the opposite of the requested state
                // with its listener detached, so no further mute request is sent.
                teamInfoMuteSb.setOnCheckedChangeListener(null);
                teamInfoMuteSb.setChecked(!isMute);
                teamInfoMuteSb.setOnCheckedChangeListener(new OnMuteTeamCheckedChange());
            }
        }
    }

    /**
     * 移 除 成 员
     * @param position
     */
    @Override
    public void onDeleteTeamMember(int position) {
        // The position indexes mTeamMemberData; removal only goes ahead when the setting record
        // carries bill info, and that bill's id is sent with the kick.
        TeamMemberBean memberBean = mTeamMemberData.get(position);
        BillInfoData billInfoBean = settingBean.getBillInfo();
        if (billInfoBean != null){

            kickOut(memberBean,mTeam.getId(),mTeam.getCreator(),memberBean.getId(),settingBean.getBillInfo().getId());
        }
    }

    /**
     * 添加群成员
     */
    @Override
    public void onAddTeamMembers() {
        // 已在群内的成员不参与选人
        StringBuilder builder = new StringBuilder();
        // Builds a comma list with a trailing comma, e.g. members "a" and "b" give "a,b,"; the
        // picker uses it as a filter so current members cannot be chosen again.
        for (TeamMemberBean data : mTeamMemberData) {
            builder.append(data.getId());
            builder.append(",");
        }

        // The picker is limited to contacts and shows mobile, post and count; its result comes
        // back through onActivityResult with REQUEST_SELECT_PERSON.
        SelectPersonOptions options = new SelectPersonOptions.Builder().setSelectType(SelectPersonType.GROUP_ADD_MEMBER).setTitle("添加群成员")
                .setIsJustContacts(true).isDisplayMobile(true).isShowPost(true).setFilterSelect(builder.toString()).isShowNum(true).build();
        ContactsActivity.start(this, options, REQUEST_SELECT_PERSON);
    }

    /**
     * 查看成员资料
     * @param position
     */
    @Override
    public void onCheckMemberInfo(int position) {
        TeamMemberBean memberBean = mTeamMemberData.get(position);
        // Tapping the current user's own avatar does nothing.
        if (UserSession.getUserInfoOrDefault().getUserId().equals(memberBean.getId())){
            return;
        }
        ChatUserInfoActivity.start(this,memberBean.getId());
    }

    @Override
    public boolean isDeleteMembers() {
        // Delete mode is offered only once the setting record has loaded with bill info, the same
        // condition onDeleteTeamMember checks.
        return settingBean != null && settingBean.getBillInfo() != null;
    }

    private void processMemberData(List<TeamMemberBean> data) {
        // A null or empty list leaves the grid, title and leave button as they were.
        if (data == null || data.isEmpty()) {
            return;
        }

        for (TeamMemberBean bean : data){
            // The leave button is hidden when the current user's isExit flag is "1" and shown
            // otherwise; if the user is not in the list its visibility is left unchanged.
            if (UserSession.getUserInfo().getUserId().equals(bean.getId())){
                teamInfoExistBtn.setVisibility("1".equals(bean.getIsExit()) ? View.GONE : View.VISIBLE);
            }
        }

        mAdapter.refreshView(data);
        // The title carries the member count, e.g. seven members give "沟通信息（7）".
        titlebar.setMainTitle("沟通信息（" + data.size() + "）");
    }

    /**
     * 选人回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns before the Intent is touched, so a null data Intent is never
        // read.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_SELECT_PERSON:

                // The picker returns its selection as a serialized list under
                // "extra_select_person"; the cast is unchecked.
                List<PersonBean> personList = (List<PersonBean>) data.getSerializableExtra("extra_select_person");

                addTeamMember(personList);
                break;
        }
    }

    /**
     * 获取群成员信息
     */
    private void getTeamInfo(){

        loadDialog.show();
        ApiManager.getMessageService().getTeamMembers(mTeam.getId())
                .compose(new BaseDataTransformer<List<TeamMemberBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<TeamMemberBean>>() {
            @Override
            public void onSuccess(List<TeamMemberBean> data) {
                processMemberData(data);
            }

            @Override
            public void onFailed(int i, String s) {
                // A failed or erroring member request hides the leave button.
                teamInfoExistBtn.setVisibility(View.GONE);
            }

            @Override
            public void onError(int i, Throwable throwable) {
                teamInfoExistBtn.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * 聊天记录设置
     */
    private void getTeamSettingInfo(){
        ApiManager.getApprovalService().getBillInfo(mTeam.getId())
                .compose(new BaseDataTransformer<ChatSettingBean>())
                .subscribe(getSubscriber(new ApiCallback<ChatSettingBean>() {
                    @Override
                    public void onSuccess(ChatSettingBean data) {
                        // Null data leaves settingBean null, which keeps member deletion off and
                        // makes leaveTeam send no bill id.
                        if (data != null){
                            settingBean = data;

                            if (mIsCreator){
                                recordLayout.setVisibility(View.VISIBLE);
                                // The switch is set before its listener is attached so the loaded
                                // value does not trigger saveGroupSet; non-creators get the whole
                                // row hidden.
                                teamInfoRecordSb.setChecked(settingBean.getSearchMsgBtn());
                                teamInfoRecordSb.setOnCheckedChangeListener(new OnSearchHistoryCheckedChange());
                            }else{
                                recordLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                }, 0));

    }

    /**
     * 添加群成员
     * @param data
     */
    private void addTeamMember(List<PersonBean> data){

        if (data == null || data.isEmpty()) {
            return;
        }

        loadDialog.show();
        // Only person ids are sent, serialized as a JSON array, e.g. ids u1 and u2 become
        // ["u1","u2"].
        List<String> memberList = new ArrayList<>(data.size());
        for (PersonBean person : data) {
            memberList.add(person.getId());
        }
        String members = JsonUtils.toJson(memberList);

        ApiManager.getMessageService().addTeamMembers(mTeam.getId(), mTeam.getCreator(), members)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // After a successful add the whole member list is fetched again rather
                        // than merging the chosen people locally.
                        getTeamInfo();
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                }));
    }
    /**
     * 新成员查看聊天历史开关
     */
    class OnSearchHistoryCheckedChange implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Any toggle saves the switch's current state; reverts in revertRecordSwitch detach
            // this listener first so they do not save again.
            saveGroupSet();
        }
    }

    /**
     * IMServer 消息提醒
     */
    class OnMuteTeamCheckedChange implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // ImManager was built with this activity as its listener, and onImOperation handles
            // the MUTE_TEAM result, reverting the switch on failure.
            imManager.getNimService().muteTeam(mTeam.getId(), isChecked);
        }
    }

    /**
     * 移除群员
     */
    private void kickOut(final TeamMemberBean bean, String groupId, String creatorId, String memberId, String billId) {

        // A member whose isDelete flag is "001" cannot be removed; an alert is shown and no
        // request is sent.
        if ("001".equals(bean.getIsDelete())){
            promptDialog.alert("该用户目前处于审批流程中，不能被删除");
            return;
        }

        loadDialog.show();
        ApiManager.getMessageService().kickOutMember(groupId,creatorId,memberId,"踢人出群",billId)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        // On success the bean is removed from the local list by equality, the
                        // adapter is notified and the title count is recomputed from the list
                        // size.
                        mTeamMemberData.remove(bean);
                        mAdapter.notifyDataSetChanged();
                        titlebar.setMainTitle("沟通信息（" + mTeamMemberData.size() + "）");
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                }));
    }

    /**
     * 退群
     */
    final void leaveTeam() {
        // A null-safe chain: the bill id is null when the setting record or its bill info is
        // missing, and an empty id is also sent as null.
        BillInfoData billInfoBean = settingBean == null ? null : settingBean.getBillInfo();
        String billId = billInfoBean == null ? null : billInfoBean.getId();

        loadDialog.show();
        ApiManager.getMessageService().exitTeam(mTeam.getId(), UserSession.getUserInfoOrDefault().getUserId(), TextUtils.isEmpty(billId) ? null : billId)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        // Posts a LeaveGroupEvent with the team id on RxBus so subscribers can
                        // react to the departure.
                        LeaveGroupEvent leaveGroupEvent = new LeaveGroupEvent();
                        leaveGroupEvent.setSessionId(mTeam.getId());
                        RxBus.getInstance().post(leaveGroupEvent);

                            if (!isDisplayOpera) {
                                // The local recent contact and chat history are removed only when
                                // isDisplayOpera is false.
                                NIMClient.getService(MsgService.class).deleteRecentContact2(mTeam.getId(), SessionTypeEnum.Team);
                                NIMClient.getService(MsgService.class).clearChattingHistory(mTeam.getId(), SessionTypeEnum.Team);
                            }

                        // Closes the first TeamChatActivity found in the activity stack, then
                        // hands off to the prompt dialog's successActivity.
                        ActivityStack.getInstance().finishFirstActivityOf(TeamChatActivity.class);
                        promptDialog.successActivity();
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                }));
    }

    /**
     * 解散群组
     */
    final void dismissTeam() {

        // Unlike the other requests no loading dialog is shown, and on success the local recent
        // contact and history are always cleared, whatever isDisplayOpera is.
        ApiManager.getMessageService().disbandTeam(mTeam.getId())
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LeaveGroupEvent leaveGroupEvent = new LeaveGroupEvent();
                        leaveGroupEvent.setSessionId(mTeam.getId());
                        RxBus.getInstance().post(leaveGroupEvent);

                        NIMClient.getService(MsgService.class).deleteRecentContact2(mTeam.getId(), SessionTypeEnum.Team);
                        NIMClient.getService(MsgService.class).clearChattingHistory(mTeam.getId(), SessionTypeEnum.Team);

                        ActivityStack.getInstance().finishFirstActivityOf(TeamChatActivity.class);
                        promptDialog.successActivity();
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                }));

    }

    /**
     * 保存群信息
     */
    private void saveGroupSet(){

        loadDialog.show();
        // The state is captured at send time, and a failure reverts from this captured value
        // rather than from the switch's later state.
        final boolean checked = teamInfoRecordSb.isChecked();
        // The setting is sent as "1" for on and "2" for off.
        ApiManager.getMessageService().saveGroupSetting(mTeam.getId(),teamInfoRecordSb.isChecked() ? "1" : "2")
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        // The toast text reads the switch's state at the moment the response
                        // arrives.
                        showToast(teamInfoRecordSb.isChecked() ? "开启新成员查看聊天历史" : "关闭新成员查看聊天历史");
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        revertRecordSwitch(checked);
                    }

                    @Override
                    public void onError(int i, Throwable throwable) {
                        revertRecordSwitch(checked);
                    }
                }));
    }

    private void revertRecordSwitch(boolean checked) {
        // The listener is detached before flipping so the revert does not call saveGroupSet again;
        // e.g. a failed save of checked=true sets the switch back to false.
        teamInfoRecordSb.setOnCheckedChangeListener(null);
        teamInfoRecordSb.setChecked(!checked);
        teamInfoRecordSb.setOnCheckedChangeListener(new OnSearchHistoryCheckedChange());
    }

    /**
     * 修改群名
     */
    final private void editGroupName(final String newName) {

        loadDialog.show();
        // The creator id is sent as the operator; on success only the name label changes, and
        // mTeam keeps its old name.
        ApiManager.getMessageService().updateTeamName(mTeam.getId(), mTeam.getCreator(), newName)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {

                promptDialog.success();
                teamInfoNameTv.setText(newName);
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onError(int i, Throwable throwable) {

            }
        }));
    }

    @Override
    public void onBackPressed() {
        // While delete mode is showing, back only leaves it and the screen stays open.
        if (mAdapter.isShowDeleteFlag()){
            mAdapter.changeDeleteFlag();
            return ;
        }
        super.onBackPressed();
    }

    /**
     * 保存群名称
     * @param name
     */
    @Override
    public void OnConfirm(String name) {
        // Hides the keyboard, then sends the entered name as it is to editGroupName.
        hideKeyboard(teamInfoNameTv);

        editGroupName(name);
    }
}
