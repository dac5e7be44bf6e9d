/*
 * Runs a team chat screen that hosts a ChatFragment for one team session and, when the server
 * links the team to a bill or to a model record, adds a title shortcut to that record and a
 * floating operation view of workflow buttons. initView wires the views, creates the ImManager and
 * registers team, friend and blacklist observers, whose events arrive in observerCallback.
 * onResume loads the team from the ChatNameResolver cache or the network. initData calls
 * getBillInfo, whose answer sets isHasBill, mBillInfoData or modelInfoBean, and isDisplayOpera;
 * later handlers branch on these fields. A button press goes through onSelectOpera to a direct API
 * call, a confirm or reject dialog, or a child screen whose result returns through
 * onActivityResult by request code. Every API call runs through actionTask, and each success
 * re-fetches the bill info.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.api.MdApi;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.bill.activity.AddSignActivity;
import com.sylarel.enplus.ui.bill.activity.AddSignSelectActivity;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.activity.BillDestributeActivity;
import com.sylarel.enplus.ui.bill.activity.BillProcessActivity;
import com.sylarel.enplus.ui.bill.bean.BillInfoData;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;
import com.sylarel.enplus.ui.bill.customview.RejectDialog;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.im.core.listener.ImEventListener;
import com.sylarel.enplus.ui.chat.im.core.constant.ChatObserverEvent;
import com.sylarel.enplus.ui.chat.ui.bean.ChatSettingBean;
import com.sylarel.enplus.ui.chat.ui.fragment.ChatFragment;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ObservableLinearLayout;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.bigimg.ImageWatcher;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.helper.ResultCallback;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BaseDataModelDetailActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelInfoBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelAddSignUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 群聊界面
 */
public class TeamChatActivity extends ChatActivity implements View.OnClickListener, RejectDialog.RejectListener, ImEventListener, ImageWatcher.OnPictureLongPressListener, OperaBtnView.GuideListener, OnOperaBtnSelectDelegate {
    /**
     * Log tag used by the Log.e and LogUtils calls below.
     */
    private static final String TAG = TeamChatActivity.class.getSimpleName();

    // 聊天对象
    private Team mTeam;

    /**
     * Opens a plain chat for the team id given as contactId. The id is stored under extra_account
     * and the optional anchor message under extra_anchor; both reach the ChatFragment through the
     * intent extras that fragment() passes on. FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an
     * instance already on top of the task instead of stacking a second chat.
     */
    public static void start(Context context, String contactId, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("extra_account", contactId);
        if (anchor != null) {
            intent.putExtra("extra_anchor", anchor);
        }
        intent.setClass(context, TeamChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    /**
     * Variant for callers that want a result. It also sets extra_enter_type to "bill", so
     * refreshBillInfo calls setResult(RESULT_OK) after each successful workflow operation. The
     * caller can then refresh its own view when this screen closes.
     */
    public static void start(BaseActivity context, String contactId, int requestCode, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("extra_account", contactId);
        if (anchor != null) {
            intent.putExtra("extra_anchor", anchor);
        }
        intent.putExtra("extra_enter_type", "bill");
        intent.setClass(context, TeamChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }


    // 标题栏
    private LinearLayout titleLayout;        //标题栏
    /**
     * Holds only the team name. The member count is shown separately in mTitleCountTv.
     */
    private TextView mTitleNameTv;   //标题
    private TextView mTitleCountTv;     //人数
    /**
     * Hidden until getBillInfo finds a linked bill or model. Only then is this activity set as its
     * click listener, so taps before that do nothing.
     */
    private ImageView mSwitchToBillIv;//跳转到单据
    /**
     * Set true by getBillInfo when a bill or model is linked. The keyboard layout listener in
     * processOther returns early while this is false, and the value is passed to TeamInfoActivity.
     */
    private boolean isDisplayOpera = false; // 该聊天面板底部是否显示操作View，默认false
    /**
     * Chooses between mBillInfoData (approval service calls) and modelInfoBean (report service
     * calls) in every workflow handler, so only one of the two is expected to be filled for the
     * current state.
     */
    private boolean isHasBill = false; // 是否有单据，默认false，如果false则仅绑定了模型或者无单据无模型

    /**
     * Fills the operation view from the bill's buttons or the model's buttons. In the model case,
     * a null button list hides the view with GONE. If any button carries one of the listed keys,
     * the whole view is removed through setSelfVisibilityGone and no buttons are loaded at all.
     * For example, a list of approve, reject and edit is dropped entirely because of edit.
     */
    private void initOperaView(){
        operaView.setEnableClick(true);
        operaView.setVisibility(View.VISIBLE);
        // Registers this activity so the view can call guideAction when it wants its usage guide
        // shown.
        operaView.setGuideListener(this);
        Log.e(TAG, "initOperaView: " + (modelInfoBean == null ? null : modelInfoBean.getBtnList()) + "   isHasBill:  " + isHasBill);
        if (isHasBill){
            operaView.loadView(mBillInfoData.getBtnList(), this);
        } else {
            if (modelInfoBean.getBtnList() == null){
                operaView.setVisibility(View.GONE);
                return;
            }
            for (OperaBtnBean operaBtnBean : modelInfoBean.getBtnList()) {
                if ("draft".equals(operaBtnBean.getBtnKey())
                 || "del".equals(operaBtnBean.getBtnKey())
                 || "log".equals(operaBtnBean.getBtnKey())
                 || "submitStart".equals(operaBtnBean.getBtnKey())
                 || "edit".equals(operaBtnBean.getBtnKey())
                 || "share".equals(operaBtnBean.getBtnKey())
                 || "addtask".equals(operaBtnBean.getBtnKey())
                 || "collect".equals(operaBtnBean.getBtnKey())
                 || "transfer".equals(operaBtnBean.getBtnKey())){
                    operaView.setSelfVisibilityGone();
                    return;
                }
            }
            LogUtils.debug(TAG, "initOperaView:-------------2 ");
            operaView.loadView(modelInfoBean.getBtnList(), this);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE for hiding, so the view keeps its layout space while the
     * keyboard is up and the chat layout does not jump.
     */
    private void setOperaViewVisibleState(boolean isShow) {
        if (isShow) {
            operaView.setVisibility(View.VISIBLE);
        } else {
            operaView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The order matters here: imManager must exist before registerObserver uses it, and
     * processOther subscribes the keyboard subject before any layout pass can push values into it.
     */
    @Override
    public void initView() {
        // The default action bar is hidden because the layout supplies its own title row, found by
        // the ids below.
        titlebar.hideActionBar();
        titleLayout = findView(R.id.title_layout);
        mBackIv = findViewById(R.id.title_back_iv);
        mTitleNameTv = findViewById(R.id.title_name_tv);
        mTitleCountTv = findViewById(R.id.title_membser_size);
        mSwitchToBillIv = findViewById(R.id.title_switch_to_bill_iv);

        invalidTeamTipView = findView(R.id.invalid_team_tip);
        invalidTeamTipText = findView(R.id.invalid_team_text);

        containerLayout = findView(R.id.message_fragment_container);
        operaView = findView(R.id.operation_view);
        // Non-null only when the screen was opened through the second start overload, which sets
        // "bill".
        mEnterType = getIntent().getStringExtra("extra_enter_type");
        mBackIv.setOnClickListener(this);
        mTitleNameTv.setOnClickListener(this);

        imManager = new ImManager(this);
        registerObserver(true);
        processOther();
        initImageWatcher();
    }

    /**
     * Sets the full-screen image viewer's fallback image and routes long presses to
     * onPictureLongPress.
     */
    private void initImageWatcher() {
        vImageWatcher = findViewById(R.id.v_image_watcher);
        vImageWatcher.setErrorImageRes(R.mipmap.default_no_picture);
        vImageWatcher.setOnPictureLongPressListener(this);
    }

    /**
     * Builds the chat fragment from the launch extras, which hold extra_account and the optional
     * extra_anchor. It adds extra_type so the fragment treats the session as a team session. The
     * instance is also kept in the fragment field, because updateTeamInfo and observerCallback
     * call it directly.
     */
    @Override
    protected ChatFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("extra_type", SessionTypeEnum.Team);

        fragment = new ChatFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);

        return fragment;
    }

    /**
     * Only the bill or model link is loaded here. Team details are loaded separately in onResume
     * through requestTeamInfo.
     */
    @Override
    public void initData() {
        getBillInfo();
    }


    /**
     * SingleClick is this project's aspect annotation on the click handler. It is presumably meant
     * to drop rapid repeated taps.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_iv:
                // Lets the chat fragment consume the back press first, for example to close an
                // open panel. Only when it returns false does the activity itself go back.
                if(chatFragment!=null&&chatFragment.onBackPressed())
                    break;
                super.onBackPressed();
                break;
            case R.id.title_name_tv:
                // mTeam is filled asynchronously by requestTeamInfo, so a tap before the team has
                // loaded does nothing.
                if (mTeam != null && mTeam.isMyTeam()) {
                    TeamInfoActivity.start(TeamChatActivity.this, mTeam, isDisplayOpera);
                }
                break;
            // With a bill, if the activity just below this one is BillActivity, finishing returns
            // to it instead of opening a duplicate detail screen. The same applies to the three
            // model screens in the other branch.
            case R.id.title_switch_to_bill_iv:
                if (isHasBill) {
                    if (ActivityStack.getInstance().isPreviousActivityOf(BillActivity.class)){
                        finish();
                        return;
                    }
                    BillActivity.startDetailWithPid(TeamChatActivity.this, mBillInfoData.getId(), mBillInfoData.getpId());
                } else {
                    if (ActivityStack.getInstance().isPreviousActivityOf(BaseDataModelActivity.class)
                            || ActivityStack.getInstance().isPreviousActivityOf(BusinessModelActivity.class)
                            || ActivityStack.getInstance().isPreviousActivityOf(BaseDataModelDetailActivity.class)){
                        finish();
                        return;
                    }
                    // The model detail intent always uses ModelType.DETAIL with the model's
                    // template id and main id. Only the target screen depends on getType: "1"
                    // opens BaseDataModelActivity, "4" opens BusinessModelActivity with
                    // setBusinessType(false), and any other value opens BusinessModelActivity
                    // unchanged.
                    ModelActIntent modelActIntent = new ModelActIntent.Builder()
                            .setTemplateId(modelInfoBean.getTemplateId())
                            .setDataId(modelInfoBean.getMainId())
                            .setModelType(ModelType.DETAIL).build();

                    if ("1".equals(modelInfoBean.getType())) {
                        BaseDataModelActivity.start(TeamChatActivity.this, modelActIntent);
                    } else if ("4".equals(modelInfoBean.getType())) {
                        modelActIntent.setBusinessType(false);
                        BusinessModelActivity.start(TeamChatActivity.this, modelActIntent);
                    } else {
                        BusinessModelActivity.start(TeamChatActivity.this, modelActIntent);
                    }
                }
                break;
        }
    }

    /**
     * The same call serves registration (true, from initView) and unregistration (false, from
     * onDestroy), so the three observer kinds are always switched together.
     */
    private void registerObserver(boolean register) {
        imManager.getUiNotifier().observeTeam(register);
        imManager.getUiNotifier().observeFriends(register);
        imManager.getUiNotifier().observeBlackList(register);
    }

    /**
     * Runs on every onResume. A cached team is applied synchronously; otherwise the request
     * callback applies it later. If the request fails or returns null, failActivity is shown with
     * the failure text, and this is skipped once the activity is finishing.
     */
    private void requestTeamInfo() {
        // 请求群信息
        Team t = ChatNameResolver.getInstance().getCachedTeam(sessionId);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            ChatNameResolver.getInstance().requestTeam(sessionId, new ResultCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        if(promptDialog!=null&&!isFinishing())
                            promptDialog.failActivity("获取群组信息失败");
                    }
                }
            });
        }
    }

    /**
     * Stores the team and pushes it to the fragment, the window title and the title row. For a
     * team named Sales with 12 members, setTitle gets "Sales(12人)", mTitleNameTv gets "Sales" and
     * mTitleCountTv gets "(12)".
     */
    private void updateTeamInfo(Team t) {
        if (t == null) {
            return;
        }

        mTeam = t;
        fragment.setTeam(t);
        setTitle(mTeam == null ? sessionId : mTeam.getName()+"("+mTeam.getMemberCount()+"人)");
        // refresh
        invalidTeamTipText.setText(mTeam.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        // The tip banner appears only when the current user is no longer in the team, so a removed
        // member still sees the history but with a warning.
        invalidTeamTipView.setVisibility(mTeam.isMyTeam() ? View.GONE : View.VISIBLE);

        if (t != null) {
            mTitleNameTv.setText(mTeam.getName());
            mTitleCountTv.setText("(" + mTeam.getMemberCount() + ")");
            fragment.setTeamMemberCount(t.getMemberCount());
        }
    }

    /**
     * Handles the notifications enabled by registerObserver. Only changes to the team already held
     * in mTeam are applied, so events that arrive before requestTeamInfo has finished are ignored
     * for team data.
     */
    @Override
    public void observerCallback(ChatObserverEvent chatObserverEvent, Object input) {
        switch (chatObserverEvent) {
            case CACHE_UPDATE_TEAMS:
                if (input == null) {
                    return;
                }

                // The unchecked cast relies on the notifier sending a List of Team for
                // CACHE_UPDATE_TEAMS.
                List<Team> teams = (List<Team>) input;
                if (teams == null) {
                    return;
                }

                // Stops at the first entry whose id matches the current team. The return skips the
                // message list refresh that the other cases do.
                for (Team team : teams) {
                    if (mTeam != null && team.getId().equals(mTeam.getId())) {
                        updateTeamInfo(team);
                        return;
                    }
                }
                break;
            // After updating the team, this case has no break and falls through to the refresh
            // cases below, so removing the current team also reloads the message list.
            case CACHE_REMOVE_TEAM:
                Team team = (Team) input;
                if (mTeam != null && team.getId().equals(mTeam.getId())) {
                    updateTeamInfo(team);
                }
            // Member, friend and blacklist changes can change how senders are shown, so the whole
            // message list is redrawn.
            case CACHE_UPDATE_MEMBER:
            case CACHE_REMOVE_MEMBER:
            case UPDATE_FREENDS:
            case DELETE_FREEND:
            case ADD_BLACK_LIST:
            case REMOVE_BLACK_LIST:
                fragment.refreshMessageList();
                break;
        }
    }

    /*************以下为单据*****************/
    protected final int REQUEST_OPEAR_PROCESS = 1010;
    /**
     * Carries keyboard state from the layout listener in processOther: true means the keyboard is
     * hidden and the operation view may show, false means it is up.
     */
    private PublishSubject<Boolean> mSubject = PublishSubject.create();   // 键盘显示的Rx消息发布者

    public Team getTeam() {
        return mTeam;
    }

    /**
     * The same ChatFragment instance that fragment() returns, kept so team data and refresh calls
     * can reach it.
     */
    private ChatFragment fragment;                        // 底部chat 窗口
    private String dataId;
    private String formType;
    private String templateId;
    /**
     * Filled only when getBillInfo reports a bill. The bill branches read ids, node, task and
     * process data from it.
     */
    private BillInfoData mBillInfoData;                    // 单据数据
    private ImageWatcher vImageWatcher;

    /******** 模型 **************/
    private ModelInfoBean modelInfoBean;

    /**
     * Watches layout changes of the whole window to detect the soft keyboard and show or hide the
     * operation view.
     */
    private void processOther() {
        final View decorView = getWindow().getDecorView();

        // debounce(100 ms) passes on only the last value after layouts have settled for 100 ms, so
        // the many layout passes during the keyboard animation cause a single visibility change.
        // observeOn keeps setOperaViewVisibleState on the main thread.
        mSubject.debounce(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        setOperaViewVisibleState(b);
                    }
                }).subscribe();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (!isDisplayOpera) {
                    return;
                }
                // The keyboard height is the root view height minus the bottom of the visible
                // frame. With a root height of 1920 and a frame bottom of 1920, the difference is
                // 0, so the view shows. With a frame bottom of 1100, the difference is 820, which
                // is 200 or more, so the view is made invisible.
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = decorView.getRootView().getHeight();
                int keyboardHeight = screenHeight - r.bottom;
                if (keyboardHeight < 200) {
                    mSubject.onNext(true);
                } else {
                    mSubject.onNext(false);
                }
            }
        });
    }

    /**
     * 刷新单据
     */
    private void refreshBillInfo() {
        // Runs after a successful workflow call. It shows the success prompt, and only when that
        // prompt is dismissed does it post the refresh events, set the result, clear the operation
        // view and re-fetch the bill info. A new button set therefore appears only after the user
        // has seen the confirmation.
        promptDialog.success(LoadingTip.PROCESS.getSuccessMessage(), new PromptDialog.PromptDismissListener() {
            @Override
            public void onDismiss() {
                // Always asks route lists to refresh, whether a bill or a model was acted on.
                RxBus.getInstance().post(new RouteListRefreshEvent());
                if (isHasBill){
                    // setSubtitle and setCustomCode are called on the object held by HomeMenuType
                    // itself, not on a copy, so the bill id or template values stay on that shared
                    // object for any later reader.
                    HomeMenuType billListHome = HomeMenuType.BILL_LIST;
                    billListHome.setSubtitle(mBillInfoData.getId());
                    RxBus.getInstance().post(new MainRefreshEvent(billListHome));
                } else {
                    HomeMenuType businessHome = HomeMenuType.BUSINESS_MENU;
                    // The custom code is the business menu code joined to the template id with an
                    // underscore, for example code BM and template 42 give "BM_42".
                    businessHome.setCustomCode(businessHome.getCode()+"_"+modelInfoBean.getTemplateId());
                    businessHome.setSubtitle(modelInfoBean.getTemplateId());

                    HomeMenuType serviceHome = HomeMenuType.MY_SERVICE;
                    serviceHome.setSubtitle(modelInfoBean.getMainId());

                    RxBus.getInstance().post(new MainRefreshEvent(businessHome, serviceHome));
                }
                // The pending and approved bill lists are refreshed in both cases, since any
                // operation can move an item between them.
                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BILL_PEND, HomeMenuType.BILL_APPROVED));
                //  从单据详情过来的
                if (mEnterType != null && !"".equals(mEnterType)){
                    setResult(RESULT_OK);
                }
                // Clears the old buttons before getBillInfo reloads them, so none of the outdated
                // buttons can be pressed while the new state is loading.
                operaView.setEnableClick(false);
                operaView.setVisibility(View.GONE);
                operaView.clearData();
                getBillInfo();
            }
        });
    }

    @Override
    public void onPictureLongPress(ImageView v, String uri, int pos) {

    }

    /**
     * Dispatches a pressed workflow button. With a bill, calls go to the approval service using
     * mBillInfoData; otherwise they go to the report service using modelInfoBean. Each call is
     * either sent at once through actionTask, confirmed first in a dialog, refined in a reject
     * dialog, or handed to a child screen whose result is handled in onActivityResult under the
     * request code passed here.
     */
    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        if (isHasBill){
            switch (operaBtnBean.getProcessBtn()){
                case SUBMIT:        // 提交单据
                    // Submits the bill with its form id, id, trip id, current status and submitter
                    // map. The fixed "001" argument is passed as is, and every other optional
                    // field is null.
                    actionTask(ApiManager.getApprovalService().addBillData(mBillInfoData.getFormId(),
                            mBillInfoData.getId(), mBillInfoData.getTripId(), null, "001", null,
                            null, mBillInfoData.getBillStatus(),null,null, null,null,
                            null, null,null,mBillInfoData.getSubmitIdMap(),
                            null, null, null, null, null));
                    break;
                case APPROVE:        // 审批同意
                    actionTask(ApiManager.getApprovalService().approveBill(mBillInfoData.getId(),mBillInfoData.getFormId(),
                            mBillInfoData.getpId(), "同意", null, "001", null, null,
                            null));
                    break;
                case REJECT:        // 审批驳回
                case REBUT:         // 驳回初始
                    billProcessReject(operaBtnBean.getBtnName(), operaBtnBean.getProcessBtn());
                    break;
                case END:           // 结束审批
                    confirmAlertDialog(OperaProcessBtn.END);
                    break;
                // Opens the distribution screen for the bill with its ids, app data and notice
                // text. isNeedRequest is true, so the child screen performs the request itself; on
                // RESULT_OK, request code 5002 only refreshes this screen.
                case DESTRIBUTE:
                    Intent destributeIntent = new Intent();
                    destributeIntent.putExtra("mid", mBillInfoData.getId());
                    destributeIntent.putExtra("fid", mBillInfoData.getFormId());
                    destributeIntent.putExtra("pid", mBillInfoData.getpId());
                    destributeIntent.putExtra("appData", mBillInfoData.getAppDataStr());
                    destributeIntent.putExtra("isNeedRequest", true);
                    destributeIntent.putExtra("notice", mBillInfoData.getSubmitNoticeStr());
                    goActivityForResult(BillDestributeActivity.class, destributeIntent, 5002);
                    break;
                // Same as DESTRIBUTE, but with isFirst set to false for the repeated distribution.
                case DESTRONITETO:
                    destributeIntent = new Intent();
                    destributeIntent.putExtra("mid", mBillInfoData.getId());
                    destributeIntent.putExtra("fid", mBillInfoData.getFormId());
                    destributeIntent.putExtra("pid", mBillInfoData.getpId());
                    destributeIntent.putExtra("appData", mBillInfoData.getAppDataStr());
                    destributeIntent.putExtra("isNeedRequest", true);
                    destributeIntent.putExtra("isFirst", false);
                    destributeIntent.putExtra("notice", mBillInfoData.getSubmitNoticeStr());
                    goActivityForResult(BillDestributeActivity.class, destributeIntent, 5002);
                    break;
                case RECALL:           // 撤回
                    confirmAlertDialog(OperaProcessBtn.RECALL);
                    break;
                // Opens person selection for adding a signer. A button limited to decision makers
                // forces single selection without auto-confirm. The result returns under 6020.
                case ADDSIGN:
                    SelectPersonOptions.Builder addSignBuilder = new SelectPersonOptions.Builder()
                            .setSelectType(SelectPersonType.BILL_ADDSIGN)
                            .isShowBottomSelectLayout(false)
                            .isDisplayAddSign(true);
                    if (operaBtnBean.onlyDecision()) {
                        addSignBuilder.isSingleSelect(true);
                        addSignBuilder.isSingleAuto(false);
                    }
                    AddSignSelectActivity.launch(this, mBillInfoData.getpId(),
                            mBillInfoData.getId(), null, operaBtnBean,
                            addSignBuilder.build(),
                            6020);
                    break;
                case PROCESS:
                    if (mBillInfoData != null) {
                        BillProcessActivity.start(this, mBillInfoData.getId(), mBillInfoData.getBillStatus());
                    }
                    break;
            }
        } else {

            // NOKNOW marks a button this class has no action for, so it is ignored before the
            // report service is even fetched.
            if (operaBtnBean.getProcessBtn() == OperaProcessBtn.NOKNOW){
                return;
            }
            MdApi reportService = ApiManager.getReportService();
            switch (operaBtnBean.getProcessBtn()) {
                case SUBMIT:        // 提交单据
                    // Submit and approve both call agree; they differ only in that approve passes
                    // the button name as the fifth argument.
                    actionTask(reportService.agree(modelInfoBean.getMainId(), modelInfoBean.getpId(), null, null, null, null,
                            null, null, null, null, null));
                    break;
                case APPROVE:        // 审批
                    actionTask(reportService.agree(modelInfoBean.getMainId(), modelInfoBean.getpId(), null, null, operaBtnBean.getBtnName(),
                            null, null, null, null, null, null));
                    break;
                case REJECT:        // 驳回
                case REBUT:         // 驳回初始
                    processRejectModel(operaBtnBean.getBtnName(),operaBtnBean.getProcessBtn());
                    break;
                case DISAGREE:      // 不同意
                    actionTask(reportService.disagree(modelInfoBean.getMainId(),modelInfoBean.getpId() ,null,
                            null,operaBtnBean.getBtnName(),null,null,null,
                            null,operaBtnBean.getBtnName()));
                    break;
                case END:           // 结束审批
                    confirmAlertDialog(OperaProcessBtn.END);
                    break;
                // The button name is saved in destributeBtnName because the propose call is only
                // made later in onActivityResult (code 6006), after the distribution screen
                // returns.
                case DESTRIBUTE:
                    destributeBtnName = operaBtnBean.getBtnName();
                    processProposeModel(false);
                    break;
                case DESTRONITETO:
                    destributeBtnName = operaBtnBean.getBtnName();
                    processProposeModel(true);
                    break;
                case RECALL:
                    confirmAlertDialog(OperaProcessBtn.RECALL);
                    break;
                case ADDSIGN:
                    // The button name is saved for addSignModel, which runs after the selection
                    // result returns under 6019 or 6005.
                    addSignBtnName = operaBtnBean.getBtnName();
                    SelectPersonOptions.Builder addSignBuilder = new SelectPersonOptions.Builder()
                            .setSelectType(SelectPersonType.BILL_ADDSIGN)
                            .isShowBottomSelectLayout(false)
                            .isDisplayAddSign(true);
                    if (operaBtnBean.onlyDecision()) {
                        addSignBuilder.isSingleSelect(true);
                        addSignBuilder.isSingleAuto(false);
                    }
                    AddSignSelectActivity.launch(this, modelInfoBean.getpId(),
                            modelInfoBean.getMainId(), null, operaBtnBean,
                            addSignBuilder.build(),
                            6019);
                    break;
                case PROCESS:
                    if (modelInfoBean != null) {
                        BillProcessActivity.start(this, modelInfoBean.getMainId(), modelInfoBean.getBillStatus());
                    }
                    break;
            }
        }
    }

    /**
     * Written by the distribution buttons and read when handling request code 6006.
     */
    private String destributeBtnName = null;

    /**
     * 确认提示框
     */
    private void confirmAlertDialog(final OperaProcessBtn processBtn){
        BaseCommonDialog baseCommonDialog = new BaseCommonDialog(TeamChatActivity.this);
        baseCommonDialog.show();
        baseCommonDialog.canceledOnTouchOutside(true);
        baseCommonDialog.setCancelListener(null, false);
        baseCommonDialog.setSureListener(null,false);
        baseCommonDialog.setContentColorAndSize(getResources().getColor(R.color.Z13), 15);
        String alertTitle = OperaProcessBtn.END==processBtn ? getString(R.string.confirm_end) : getString(R.string.confirm_callback);
        baseCommonDialog.showTitleWithoutLine(alertTitle);
        String alertContent = OperaProcessBtn.END==processBtn ? getString(R.string.confirm_content_end) : getString(R.string.confirm_content_callback);
        baseCommonDialog.setText(alertContent, getString(R.string.picker_cancel), getString(R.string.picker_sure));
        baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object object) {
                // The actions run from cancelDialogAction: setText above puts 确定 on the right
                // button, which reports here; sureDialogAction (取消, left) is left empty.
                switch (processBtn){
                    case END:
                        if (isHasBill) {
                            endBill();
                        } else {
                            endModel();
                        }
                        break;
                    case RECALL:
                        if (isHasBill) {
                            takeBackBill();
                        } else {
                            takeBackModel();
                        }
                        break;
                }
            }

            @Override
            public void sureDialogAction(Object object) {

            }
        });

    }

    /**
     * 单据撤回
     */
    private void takeBackBill() {
        actionTask(ApiManager.getApprovalService().tackBackBill(
                mBillInfoData.getProcessDefinitionId(), mBillInfoData.getTaskId(), mBillInfoData.getId(), mBillInfoData.getUserId(), mBillInfoData.getpId(),
                null));
    }
    /**
     * 结束单据流程
     */
    private void endBill() {
        actionTask(ApiManager.getApprovalService().stopProcess(
                mBillInfoData.getProcessDefinitionId(), mBillInfoData.getMainId(), mBillInfoData.getNodeId(), mBillInfoData.getProcessInstanceId(),
                mBillInfoData.getpId(), mBillInfoData.getAssignee(), null, null, null));
    }
    /**********单据操作完毕*********************************模型开始操作*************/

    /**
     * 撤回模型
     */
    private void takeBackModel() {
        actionTask(ApiManager.getReportService().takeBack(modelInfoBean.getMainId(), modelInfoBean.getpId(), modelInfoBean.getTemplateId(),
                modelInfoBean.getVersion(),null, null));
    }
    /**
     * 结束模型流程
     */
    private void endModel() {
        actionTask(ApiManager.getApprovalService().stopProcess(
                modelInfoBean.getProcessDefinitionId(), modelInfoBean.getMainId(), modelInfoBean.getNodeId(), modelInfoBean.getProcessInstanceId(),
                modelInfoBean.getpId(), modelInfoBean.getAssignee(), null, null, null));
    }


    /**
     * 模型驳回
     */
    private void processRejectModel(final String btnName, OperaProcessBtn processBtn){
        if (OperaProcessBtn.REBUT!=processBtn && !modelInfoBean.isReference()) {
            showLoadDialog(LoadingTip.LOAD);
            ApiManager.getApprovalService().getFlowNodeInfo(modelInfoBean.getMainId(), modelInfoBean.getNodeId(), modelInfoBean.getpId())
                    .compose(new BaseDataTransformer<List<RejectNoteBean>>())
                    .subscribe(getSubscriber(new ApiCallback<List<RejectNoteBean>>() {
                        @Override
                        public void onSuccess(List<RejectNoteBean> data) {
                            RejectDialog rejectDialog = new RejectDialog(TeamChatActivity.this, data, btnName);
                            rejectDialog.setRejectListener(TeamChatActivity.this);
                            rejectDialog.show();
                        }
                        @Override
                        public void onError(int err, Throwable msg) {
                        }
                        @Override
                        public void onFailed(int errCode, String errMsg) {
                        }
                    }));
            return;
        }
        RejectDialog rejectDialog = new RejectDialog(TeamChatActivity.this, null, btnName);
        rejectDialog.setRejectListener(TeamChatActivity.this);
        rejectDialog.show();
    }
    /**
     * 处理分发操作
     */
    private void processProposeModel(boolean isNeedActualRequest){
        Intent intent = new Intent();
        intent.putExtra("pid", modelInfoBean.getpId());
        intent.putExtra("isFirst", !isNeedActualRequest);
        goActivityForResult(BillDestributeActivity.class, intent, 6006);
    }
    /**
     * 单据驳回
     */
    private void billProcessReject(final String btnName, OperaProcessBtn processBtn){
        if (OperaProcessBtn.REBUT!=processBtn && !mBillInfoData.isReference()) {
            ApiManager.getApprovalService().getFlowNodeInfo(mBillInfoData.getId(), mBillInfoData.getNodeId(), mBillInfoData.getpId())
                    .compose(new BaseDataTransformer<List<RejectNoteBean>>())
                    .subscribe(getSubscriber(new ApiCallback<List<RejectNoteBean>>() {
                        @Override
                        public void onSuccess(List<RejectNoteBean> data) {
                            RejectDialog rejectDialog = new RejectDialog(TeamChatActivity.this, data, btnName);
                            rejectDialog.setRejectListener(TeamChatActivity.this);
                            rejectDialog.show();
                        }
                        @Override
                        public void onError(int err, Throwable msg) {
                        }
                        @Override
                        public void onFailed(int errCode, String errMsg) {
                        }
                    }));
            return;
        }
        RejectDialog rejectDialog = new RejectDialog(TeamChatActivity.this, null, btnName);
        rejectDialog.setRejectListener(TeamChatActivity.this);
        rejectDialog.show();
    }

    /**
     * Called by RejectDialog with the chosen reason and node. For a bill, the reason, reason id,
     * node and app data go to rejectBill. For a model, only the node id is forwarded to the report
     * service reject call.
     */
    @Override
    public void onReject(String rejectReason, String reasonId, String nodeId) {
        actionTask(isHasBill ? ApiManager.getApprovalService().rejectBill(mBillInfoData.getId(),
                mBillInfoData.getFormId(), mBillInfoData.getpId(),nodeId,null, "001", rejectReason,
                reasonId,mBillInfoData.getAppDataStr(),null, null) :
                ApiManager.getReportService().reject(modelInfoBean.getMainId(),modelInfoBean.getpId(),null,null,
                nodeId,null,null,null,null,
                 null,null, null,null));
    }

    /************ 获取单据信息 *********************************************************************/

    private void getBillInfo() {
        Log.e(TAG, "getBillInfo: ");
        ApiManager.getApprovalService().getBillInfo(sessionId)
                .compose(new BaseDataTransformer<ChatSettingBean>())
                .subscribe(getSubscriber(new ApiCallback<ChatSettingBean>() {
                    @Override
                    public void onSuccess(ChatSettingBean result) {
                        if (result != null) {
                            // The tenant id from the answer is stored on whichever activity
                            // ActivityStack reports as top.
                            ActivityStack.getInstance().getTopActivity().setNextTenantId(result.getTenantId());
                            if (result.isHasBill()) {
                                isHasBill = true;
                                mBillInfoData = result.getBillInfo();
                                mSwitchToBillIv.setVisibility(View.VISIBLE);
                                mSwitchToBillIv.setOnClickListener(TeamChatActivity.this);
                                isDisplayOpera = true;
                                initOperaView();
                            } else if (result.isHasModel()) {
                                isHasBill = false;
                                modelInfoBean = result.getMdInfo();
                                mSwitchToBillIv.setVisibility(View.VISIBLE);
                                mSwitchToBillIv.setOnClickListener(TeamChatActivity.this);
                                // Copies the model's type, template id and main id into fields of
                                // their own alongside modelInfoBean.
                                formType = modelInfoBean.getType();
                                templateId = modelInfoBean.getTemplateId();
                                dataId = modelInfoBean.getMainId();
                                isDisplayOpera = true;
                                initOperaView();
                            } else {
                                Log.e(TAG, "mSwitchToBillIv: ");
                                mSwitchToBillIv.setVisibility(View.GONE);
                                isDisplayOpera = false;
                                operaView.setVisibility(View.GONE);
                            }
                        } else {
                            Log.e(TAG, "result: ");
                            isDisplayOpera = false;
                            mSwitchToBillIv.setVisibility(View.GONE);
                            operaView.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(int err, Throwable msg) {
                    }
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        Log.e(TAG, "onFailed: ");
                        isDisplayOpera = false;
                        mSwitchToBillIv.setVisibility(View.GONE);
                        operaView.setVisibility(View.GONE);
                    }
                }, 0));
    }

    // 操作后执行
    private void actionTask(Observable observable) {
        if (observable != null){
            showLoadDialog(LoadingTip.PROCESS);
            observable.compose(new BaseDataTransformer<Map<String,Object>>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                        @Override
                        public void onSuccess(Map<String, Object> result) {
                            refreshBillInfo();
                        }
                        @Override
                        public void onFailed(int errCode, String errMsg) {
                        }
                        @Override
                        public void onError(int err, Throwable msg) {

                        }
                    }));
        }

    }

    /**********  单据结束 模型开始****************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5002:
                    refreshBillInfo();
                    break;
                case 6006:
                    // The distribution screen returns the opinion text under "data" and its
                    // isFirst flag, which defaults to true. True calls propose with the saved
                    // destributeBtnName, template and version; false calls proposeAgain with only
                    // pId and the opinion.
                    String suggest = data.getStringExtra("data");
                    boolean isFirst = data.getBooleanExtra("isFirst", true);
                    actionTask(isFirst ? ApiManager.getReportService().propose(modelInfoBean.getMainId(), modelInfoBean.getpId(), suggest,
                            destributeBtnName,modelInfoBean.getTemplateId(),modelInfoBean.getVersion(),null, null,
                            null) :
                            ApiManager.getApprovalService().proposeAgain(modelInfoBean.getpId(),suggest,null) );
                    break;
                case 6020:
                    // Looks up the bill's add-sign button again to read its limits. When it is
                    // restricted to participants or to decision makers, the selected people are
                    // turned straight into submit data. Otherwise AddSignActivity is opened to
                    // refine the choice, and its string result returns under 5001.
                    OperaBtnBean operaBtnBean = mBillInfoData.getOperaBtnByKey(OperaProcessBtn.ADDSIGN.getKey());
                    List initData = (List) data.getSerializableExtra("data");
                    if (operaBtnBean.onlyParticipant() || operaBtnBean.onlyDecision()) {
                        String submitData = ModelAddSignUtils.getAddSignSubmitData(initData);
                        addSignBill(submitData);
                    } else {
                        AddSignActivity.start(this, mBillInfoData.getpId(),
                                mBillInfoData.getId(), operaBtnBean, initData,
                                5001);
                    }
                    break;
                case 5001:
                    String submitData = data.getStringExtra("data");
                    addSignBill(submitData);
                    break;
                case 6019:
                    // Model counterpart of the 6020 case, reading the button from modelInfoBean.
                    // The detailed path returns under 6005 and is sent by addSignModel.
                    operaBtnBean = modelInfoBean.getOperaBtnByKey(OperaProcessBtn.ADDSIGN.getKey());
                    initData = (List) data.getSerializableExtra("data");
                    if (operaBtnBean.onlyParticipant() || operaBtnBean.onlyDecision()) {
                        submitData = ModelAddSignUtils.getAddSignSubmitData(initData);
                        addSignModel(submitData);
                    } else {
                        AddSignActivity.start(this, modelInfoBean.getpId(),
                                modelInfoBean.getMainId(), operaBtnBean, initData,
                                6005);
                    }
                    break;
                case 6005:
                    submitData = data.getStringExtra("data");
                    addSignModel(submitData);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Written by the model ADDSIGN button and sent with the sign request in addSignModel.
     */
    private String addSignBtnName = null;
    /********************* 模型加签 **********************/
    private void addSignModel(String data) {
        actionTask(ApiManager.getReportService().sign(modelInfoBean.getMainId(),
                modelInfoBean.getpId(), data, addSignBtnName,
                modelInfoBean.getTemplateId(),
                modelInfoBean.getVersion(),  null, null));
    }
    /********************* 单据加签 **********************/
    private void addSignBill(String result) {
        if (result == null || "".equals(result)) {
            return;
        }
        actionTask(ApiManager.getApprovalService().submitSingleSign(result, null,
                mBillInfoData.getId(), mBillInfoData.getNodeId(), mBillInfoData.getTaskId(),
                "", mBillInfoData.getProcessDefinitionId(), mBillInfoData.getCreateId(),
                mBillInfoData.getExecutionId(), mBillInfoData.getTaskName(), mBillInfoData.getpId(), null));
    }


    /****************单据结束========================*/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The permission request runs after super.onCreate, so the activity is fully created before
     * any dialog or callback comes back to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 动态权限请求
        requestPermission();
    }

    /**
     * Team data is reloaded on every resume, so changes made in TeamInfoActivity show up when the
     * user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestTeamInfo();
    }

    /**
     * Unregisters the same three observer kinds that initView registered, so the ImManager stops
     * calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObserver(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_message;
    }

    /**
     * When non-null, onBackPressed reopens this class after leaving the chat.
     */
    private Class<? extends Activity> backToClass;
    private ImManager imManager;
    private String mEnterType;
    /**
     * Holds an OperaBtnBean for temporary use by button handlers.
     */
    private OperaBtnBean tempBtn;
    private View invalidTeamTipView;
    private TextView invalidTeamTipText;
    private ObservableLinearLayout containerLayout;
    /**
     * The floating workflow button view. getBillInfo, initOperaView, refreshBillInfo and the
     * keyboard subject all change its visibility.
     */
    private OperaBtnView operaView          ;             // 圆形按钮



    /**
     * Called by the operation view through GuideListener. The guide is shown and recorded as shown
     * only while the view is visible, so a hidden or gone view never triggers it.
     */
    @Override
    public void guideAction(View target) {
        if (operaView.getVisibility() == View.VISIBLE){
            PreferenceUtils.markGuideShown("bill_operate_guide");
            showGuideView(target);
        }
    }

    /** 显示操作按钮的引导页 */
    public void showGuideView(View target){
        new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_arc_menu, Gravity.TOP) {
                })
                .build();
        NewbieGuide.with(this)
                .setLabel("billActivity")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }
                    @Override
                    public void onRemoved(Controller controller) {
                        showSideGuideView();
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(target, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.view_guide_arc_menu, new int[]{})
                        .setEverywhereCancelable(true)
                )
                .show();
        GuideUtils.fetchGuideConfig("bill_operate_guide");

    }
    /**
     * Second guide page, full screen without a highlight, explaining the left slide gesture. It is
     * only started from the first guide's onRemoved.
     */
    public void showSideGuideView(){
        NewbieGuide.with(this)
                .setLabel("billSide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.view_guide_left_slide, new int[]{})
                        .setEverywhereCancelable(true)
                )
                .show();
    }


    // 动态权限申请
    private final int MY_PERMISSION_REQUEST_CODE = 10005;
    /**
     * Created lazily by the denied and never-ask handlers and then reused for their dialogs.
     */
    PermissionDialogHelper mDecodeManager;
    /**
     * Requests storage read and write plus audio recording in one go. Those are the permissions
     * the chat's media and voice features rely on.
     */
    protected void requestPermission() {
        PermissionHelper.with(this)
                .requestCode(MY_PERMISSION_REQUEST_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .request();
    }
    /**
     * Hands the system answer to PermissionHelper, which calls the method annotated for the
     * matching request code and outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @PermissionGranted(requestCode = MY_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess(){
    }
    /**
     * On a plain denial, a dialog explains the need. Its confirm button calls requestPermission
     * again, so the user can keep retrying.
     */
    @PermissionDenied(requestCode = MY_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed(){
        if (mDecodeManager == null) {
            mDecodeManager = new PermissionDialogHelper();
        }
        mDecodeManager.showDialog(this,getString(R.string.per_audio_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object o) {
            }
            @Override
            public void sureDialogAction(Object o) {
                requestPermission();
            }
        });
    }
    /**
     * When the user chose not to be asked again, the system dialog can no longer appear. The
     * confirm button therefore opens this app's details page in the system settings, built from
     * the package name as a "package:" URI.
     */
    @PermissionNeverAsk(requestCode = MY_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionNever(){
        if (mDecodeManager == null) {
            mDecodeManager = new PermissionDialogHelper();
        }
        mDecodeManager.showDialog(this,getString(R.string.per_audio_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object o) {
            }
            @Override
            public void sureDialogAction(Object o) {
                // 跳转到系统设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
    }
}
