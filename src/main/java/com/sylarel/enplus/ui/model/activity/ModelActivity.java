/*
 * Abstract base screen for showing, creating, editing and approving one model-driven record.
 * Subclasses supply initPage, loadData, refreshData and getViewHolder. This class reads the
 * ModelActIntent in initView, subscribes to RxBus events, and sends every title-bar and
 * operation-menu button through checkBtnValid, a time-overlap check and a person check before it
 * makes a server call. Replies go through submitObservable, submitFlow or submitEditData: they
 * either pass validity hints to the view holder or end in onOperationFinished, which posts refresh
 * events and runs follow-up jumps. Fields such as dataId, currentBtnKey, selectedOperaBtn,
 * fieldList, dataValueList and lastResultMap are written by one step and read by later ones, so
 * call order matters.
 */
package com.sylarel.enplus.ui.model.activity;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.AdressScrollEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.InvoiceListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MagicKeyApplyEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelDetailRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelScrollEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelTimeShaftGuiEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RefreshOcrlistEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RefreshThemeEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ResourceListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.TaskRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.activity.SignDetailActivity;
import com.sylarel.enplus.ui.bill.activity.AddSignActivity;
import com.sylarel.enplus.ui.bill.activity.AddSignSelectActivity;
import com.sylarel.enplus.ui.bill.activity.BillDestributeActivity;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.bill.customview.RejectDialog;
import com.sylarel.enplus.ui.chat.im.cache.NimUserCache;
import com.sylarel.enplus.ui.chat.im.NimService;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.chat.ui.activity.P2PChatActivity;
import com.sylarel.enplus.ui.chat.ui.activity.TeamChatActivity;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.chat.ui.pub.session.CustomShareAttachment;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.magic_key.activity.GoodDetailListLogActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyApplyActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyUseLogActivity;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.mailbox.pub.MailGenerator;
import com.sylarel.enplus.ui.mailbox.pub.MailGenerateHelper;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceManagerListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.RepayTableActivity;
import com.sylarel.enplus.ui.model.activity.share.ShareLimitActivity;
import com.sylarel.enplus.ui.model.activity.share.ShareTimeActivity;
import com.sylarel.enplus.ui.model.bean.BModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.BaseModelBean;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.CollectQuoteBean;
import com.sylarel.enplus.ui.model.bean.CollectionIntent;
import com.sylarel.enplus.ui.model.bean.IValidityHintListener;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelInfoBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.bean.ModelPowerBean;
import com.sylarel.enplus.ui.model.bean.NoticeSubmitBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.OperaResultBean;
import com.sylarel.enplus.ui.model.customview.AlertResultDialog;
import com.sylarel.enplus.ui.model.customview.ModelQRCodeShareDialog;
import com.sylarel.enplus.ui.model.customview.ModelShareDialog;
import com.sylarel.enplus.ui.model.listener.OperaDataCallback;
import com.sylarel.enplus.ui.model.pub.BModelViewHolder;
import com.sylarel.enplus.ui.model.pub.BaseModelViewHolder;
import com.sylarel.enplus.ui.model.pub.BtnDialogTools;
import com.sylarel.enplus.ui.model.pub.FieldExtrudeShowManager;
import com.sylarel.enplus.ui.model.pub.IQRCodeOperationListener;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.MailRelevanceHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRuleHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.ModelViewHolder;
import com.sylarel.enplus.ui.model.pub.OperationHelper;
import com.sylarel.enplus.ui.model.pub.QRCodeShareHelper;
import com.sylarel.enplus.ui.model.pub.ResourceCancelHelper;
import com.sylarel.enplus.ui.model.pub.TycLetterControl;
import com.sylarel.enplus.ui.model.pub.VoucherRelevanceHelper;
import com.sylarel.enplus.ui.model.pub.detailpage.IDetailPageListener;
import com.sylarel.enplus.ui.model.pub.detailpage.ModelDetailPageManager;
import com.sylarel.enplus.ui.model.tools.ModelAddSignUtils;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.trip.route.bean.RouteBean;
import com.sylarel.enplus.ui.trip.route.tools.RouteDateUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

//基础单据界面
public abstract class ModelActivity extends BaseActivity implements RejectDialog.RejectListener, OperaBtnView.GuideListener,
        OnOperaBtnSelectDelegate, MailGenerator, OperaDataCallback, IValidityHintListener, AlertResultDialog.AlertResultListener, IQRCodeOperationListener {
    private static final String TAG = "ModelActivity";

    /**
     * Request code for the contact picker opened by startChat. When it returns with RESULT_OK,
     * onActivityResult only calls refreshData, so the record reloads with its new chat session.
     */
    private static final int SELECT_CHAT_PERSON_REQUEST = 1000;
    /**
     * Public request codes whose results come back to onActivityResult. FREE_APPROVE_REQUEST goes
     * to updateFreeApprove, APPROVE_SIGN_REQUEST stores the signature path and url, NOTICE_REQUEST
     * goes to updateNotice, and PRINCIPAL_REQUEST goes to shareToPrincipal.
     */
    public static final int FREE_APPROVE_REQUEST = 10011;
    public static final int APPROVE_SIGN_REQUEST = 10012;
    public static final int NOTICE_REQUEST = 10013;
    public static final int PRINCIPAL_REQUEST = 10014;

    /**
     * Title-bar views. The click handler treats action layout 1 as the chat action, layout 2 as
     * the submit action and layout 4 as a log shortcut chosen by its tag.
     */
    @BindView(R.id.base_title_action_img2)
    TextView baseTitleImg;
    /**
     * Submit area. submitFlow and submitEditData disable it while a request is pending and enable
     * it again on error or when validity hints come back, so a second tap cannot start a parallel
     * submit.
     */
    @BindView(R.id.base_title_action_layout2)
    LinearLayout baseTitleLayout;
    /**
     * Bottom operation-button menu. initOperaView fills it, choices arrive in onSelectOpera, and
     * onBackPressed closes it first when it is expanded.
     */
    @BindView(R.id.model_operation_view)
    OperaBtnView operaView;
    @BindView(R.id.base_title_action_layout1)
    LinearLayout titleActionLayout;
    @BindView(R.id.base_title_main_layout)
    LinearLayout mainTitleLayout;
    @BindView(R.id.base_title_maintitle_txt)
    TextView baseTitleTxt;
    /**
     * Chat action in the title. It also anchors the chat popup and is the view the chat guide
     * highlights.
     */
    @BindView(R.id.base_title_action_img1)
    TextView titleOperaIv;
    @BindView(R.id.base_title_action_img4)
    TextView actionImg4;
    @BindView(R.id.base_title_action_layout4)
    LinearLayout actionLayout4;
    /**
     * Scroll container moved by AdressScrollEvent, CheckFixEvent and ModelScrollEvent, each
     * handled in registerRxEvents.
     */
    @BindView(R.id.model_scroll)
    BillSlideScrollView scrollView;
    @BindView(R.id.model_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.linearLayout)
    LinearLayout rightLayout;
    @BindView(R.id.model_root_share_name)
    TextView shareNameTv;
    @BindView(R.id.model_root_parent_name)
    TextView parentNameTv;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Error banner shown by the CheckFixEvent handler. It is hidden and emptied whenever an event
     * arrives that is not an error for this activity.
     */
    @BindView(R.id.validity_hint_tv)
    TextView validityHintTv;

    /**
     * Read in initView from the "extra_act_intent" extra. Almost every method dereferences it
     * without a check, so initView must have run before any button or event handler.
     */
    protected ModelActIntent actIntent;
    private Subscription detailRefreshSubscription;
    private Subscription addressSubscription;
    private Subscription checkFixSubscription;
    private Subscription scrollSubscription;
    /**
     * Id of the shown record. It starts empty and is then replaced by the intent value, by swipe
     * paging, by a ModelDetailRefreshEvent businessId and by the id in a submitFlow reply. The
     * controlType 0 branch of submitFlow sets it to null.
     */
    protected String dataId = "";
    protected String objectTypeId;
    protected String tripId;
    protected String fieldKey;
    /**
     * Set by the share and copy buttons. onActivityResult reads it for the share transfer, and
     * onOperationFinished and exitWithRefresh read it to open a copy when its key equals
     * ModelKey.COPY.
     */
    private OperaBtnBean selectedOperaBtn;
    /**
     * Key of the most recent button. onOperationFinished uses it to choose rule functions,
     * wfcustom jumps and post-submit navigation. showShareDialog finishes the screen on dismiss
     * when it is the submit-start key or "edit".
     */
    private String currentBtnKey;
    protected String objectType;
    protected String tripType;
    protected BaseModelBean modelBean;
    protected ModelType modelType;
    /**
     * A third of the screen width. For a 1080 px wide screen this is 360.
     */
    private int itemWidth;
    /**
     * Created in onCreate and released in onDestroy. It runs custom and generic button operations
     * and reports back through this activity's callbacks.
     */
    private OperationHelper operationHelper;
    /**
     * Set from the APPROVE_SIGN_REQUEST result. approveUrl goes into getApproveMemoStr on every
     * approval, rejection, save-in-flow and custom-approval call.
     */
    private String approveSignPath;
    protected String approveUrl;
    /**
     * Read as a code. "1" opens BusinessModelActivity for new, edit and copy and allows the
     * sub-flow submit. "2" makes the share type "1". Any other value opens BaseDataModelActivity
     * and share type "2".
     */
    protected String businessType;
    /**
     * Header and row lists from the last controlType 0 reply, or headers flattened from a field's
     * show content. The validity banner click passes both to ModeRelevanceManagerListActivity, and
     * only when both are non-empty.
     */
    ArrayList<Map<String, Object>> fieldList;
    ArrayList<Map<String, Object>> dataValueList;
    protected String attendanceId;
    protected Map<String, Object> addDataMap;
    protected Map<String, Object> dataMap;
    protected String templateId;
    /**
     * Taken from the "menu_new_jump" param. After a successful submit-start it decides where to go
     * when its getMenuJumpTo is "jump_new".
     */
    private ModelJumpCallBackBean jumpCallBack;
    /**
     * Kept as a field so both the cancel button and a successful confirmRoute can dismiss the same
     * dialog.
     */
    private Dialog routeDialog;
    private final int TEAM_CHAT_REQUEST = 10007;

    /**
     * Rebuilt on each chat-action click for task records, with the creator first and then every cc
     * person except the creator.
     */
    private List<PersonBean> selectedPersons = new ArrayList<>();
    /**
     * Measured in a post callback after initOperaView, because getHeight is still 0 before the
     * view has been laid out.
     */
    private int operaViewHeight;
    protected boolean initialized = true;
    /**
     * Set to true just before refreshData when a ModelDetailRefreshEvent triggers a reload, so
     * subclasses can tell that reload apart from the first load.
     */
    protected boolean needRefresh;
    /**
     * Last reply seen by submitObservable, stored before any check and never cleared here.
     * onOperationFinished prefers it to the button's own jump map for wfcustom keys.
     */
    private Map<String, Object> lastResultMap;
    private boolean loading = false;
    private StringBuilder contentBuilder = new StringBuilder();
    private PublishSubject<String> textSubject = PublishSubject.create();
    private int animDuration = 300;
    private Animation showAnim = null;
    private Animation hideAnim = null;
    /**
     * Cleared by guideAction. After that, initTitleOperaAction no longer starts the chat guide,
     * because the operate-guide chain has taken over.
     */
    private boolean guideEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the operation helper right after the content view is set. It registers this
        // activity for its result, mail and QR-code callbacks, so helper-driven operations report
        // back into this class.
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model);

        operationHelper = new OperationHelper(this);
        operationHelper.setListener(this);
        operationHelper.setMailListener(this);
        operationHelper.setCodeOperationListener(this);
    }

    @Override
    public void initView() {
        // Reads every intent parameter before registerRxEvents and initPage, because the subclass
        // page setup and the event handlers rely on these fields.
        titlebar.initBackButton();
        // Callers must put a ModelActIntent under "extra_act_intent". Without it actIntent is null
        // and the next line fails.
        actIntent = (ModelActIntent) getIntent().getSerializableExtra("extra_act_intent");
        tripId = actIntent.getParamsKeyStr("tripId");
        tripType = actIntent.getParamsKeyStr("tripType");
        objectTypeId = actIntent.getParamsKeyStr(ModelKey.OBJECTTYPEID);
        objectType = actIntent.getParamsKeyStr(ModelKey.OBJECTTYPE);
        // Optional parameters are read only when their key is present, so jumpCallBack, dataMap
        // and addDataMap otherwise stay null.
        if (actIntent.isHasParamsKey("menu_new_jump")) {
            jumpCallBack = (ModelJumpCallBackBean) actIntent.getParamsKey("menu_new_jump");
        }
        if (actIntent.isHasParamsKey(ModelKey.M_DATA_MAP)) {
            dataMap = (Map<String, Object>) actIntent.getParamsKey(ModelKey.M_DATA_MAP);
        }

        templateId = actIntent.getTemplateId();
        dataId = actIntent.getDataId();
        fieldKey = actIntent.getParamsKeyStr(ModelKey.FIELD_KEY);
        modelType = actIntent.getType();
        if (actIntent.isHasParamsKey("add_data")) {
            addDataMap = (Map<String, Object>) actIntent.getParamsKey("add_data");
        }

        itemWidth = ScreenUtils.getScreenWidth() / 3;
        // The subscriptions are made before initPage, so any of these events posted while the
        // subclass builds its page already reach this activity.
        registerRxEvents();
        initPage();
        initSwipeNavigation();
    }

    /**
     * Paging between records is added only when the intent carries a timeKey. In the callback,
     * direction 1 asks ModelDetailPageManager for the previous record and any other direction asks
     * for the next one. Each reply stores the new id in dataId, empties rootLayout and calls
     * loadData, so the page is rebuilt in place.
     */
    private void initSwipeNavigation() {
        String timeKey = actIntent.getParamsKeyStr("timeKey");
        if (!TextUtils.isEmpty(timeKey)) {
            com.billy.android.swipe.b_2.a(rootLayout).addConsumer(new com.billy.android.swipe.b.d_2())
                    .U().b(new com.billy.android.swipe.c.a_2() {
                @Override
                public void a(SmartSwipeWrapper wrapper, com.billy.android.swipe.e consumer, int direction) {
                    if(direction == 1){
                        ModelDetailPageManager.get().previousPage(timeKey, new IDetailPageListener() {
                            @Override
                            public void callBack(String dataId) {
                                ModelActivity.this.dataId = dataId;
                                rootLayout.removeAllViews();
                                loadData();
                            }
                        });
                    }else{
                        ModelDetailPageManager.get().nextPage(timeKey, new IDetailPageListener() {
                            @Override
                            public void callBack(String dataId) {
                                ModelActivity.this.dataId = dataId;
                                if(rootLayout != null){
                                    rootLayout.removeAllViews();
                                }
                                loadData();
                            }
                        });
                    }
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the subclass page. initView calls it after the intent fields are read and the events
     * are subscribed.
     */
    protected abstract void initPage();

    /**
     * Shows the chat action only for draft, edit and detail types, including their sub variants,
     * and hides it otherwise. With text display on, the action gets the label "沟通" and the icon;
     * otherwise it gets only the icon.
     */
    protected void initTitleOperaAction() {
        if (modelType == ModelType.DRAFT || modelType == ModelType.DREFT_SUB || modelType == ModelType.EDIT
                || modelType == ModelType.DETAIL || modelType == ModelType.DETAIL_EDIT || modelType == ModelType.EDIT_SUB
                || modelType == ModelType.DETAIL_SUB) {
            boolean isText = UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true);
            if (isText) {
                titleOperaIv.setText("沟通");
                titleOperaIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_fqxx), null, null, null);
            }else {
                titleOperaIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_fqxx), null, null, null);
            }
            titleOperaIv.setTextColor(ResourceUtils.getColor(this, R.color.Z1));
            titleActionLayout.setVisibility(View.VISIBLE);
            // The chat guide shows only after the operate guide was marked, while the chat guide
            // is still unmarked and guideEnabled holds. It is marked before showing, so it appears
            // once.
            if (PreferenceUtils.isMarked("bill_operate_guide") && !PreferenceUtils.isMarked("model_chat_guide") && guideEnabled) {
                PreferenceUtils.mark("model_chat_guide");
                showChatGuide();
            }
        } else {
            titleActionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The first load goes through the subclass loadData. Swipe paging later calls the same
        // method after changing dataId.
        loadData();
    }

    /**
     * Fetches the record for dataId and builds the view. Swipe paging also calls it after clearing
     * rootLayout.
     */
    protected abstract void loadData();

    /**
     * Reloads after an operation. Detail refresh events, contact selection, principal changes and
     * rule functions call it.
     */
    public abstract void refreshData();


    /**
     * Needs modelBean to be loaded. clearData runs before loadView so buttons from an earlier load
     * do not remain when the page is reloaded.
     */
    protected void initOperaView() {
        if (modelBean.getMdInfo().isVisibleBtnList()) {
            operaView.setVisibility(View.VISIBLE);
            operaView.clearData();
            operaView.setGuideListener(this);
            operaView.loadView(modelBean.getMdInfo().getLocalDisplayBtnList(), this);
            //获取到视图的高
            operaView.post(new Runnable() {
                @Override
                public void run() {
                    // The post may run after the view was unbound, hence the null check before
                    // reading the height.
                    if (operaView != null) {
                        operaViewHeight = operaView.getHeight();
                    }
                }
            });
        } else {
            operaView.setVisibility(View.GONE);
        }
    }

    /**
     * First step of a guide chain. Removing the arc-menu guide marks "bill_flow_guide" and opens
     * the side guide, whose removal opens the chat guide when the chat action is visible, and
     * removing that posts ModelTimeShaftGuiEvent. alwaysShow(true) bypasses the guide library's
     * own once-only check, so the PreferenceUtils and GuideUtils marks decide repetition.
     */
    public void showGuideView(View view) {
        new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_arc_menu, Gravity.TOP) {}).build();
        NewbieGuide.with(this).setLabel("billActivity").alwaysShow(true).setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onRemoved(Controller controller) {
                PreferenceUtils.mark("bill_flow_guide");
                showSideGuide();
            }

            @Override
            public void onShowed(Controller controller) {
            }
        }).addGuidePage(GuidePage.newInstance().addHighLight(view, HighLight.Shape.CIRCLE)
                .setLayoutRes(R.layout.view_guide_arc_menu, new int[0]).setEverywhereCancelable(true)).show();
        GuideUtils.markGuide("bill_operate_guide");
    }

    /**
     * Second step of the chain. It continues to the chat guide only when the chat action is
     * visible and its view is bound, marking "model_chat_guide" first.
     */
    public void showSideGuide() {
        NewbieGuide.with(this).setLabel("billSide").alwaysShow(true).setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onRemoved(Controller controller) {
                if (titleActionLayout.getVisibility() == View.VISIBLE && titleOperaIv != null) {
                    PreferenceUtils.mark("model_chat_guide");
                    showChatGuide();
                }
            }

            @Override
            public void onShowed(Controller controller) {
            }
        }).addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.view_guide_left_slide, new int[0]).setEverywhereCancelable(true)).show();
        GuideUtils.markGuide("bill_flow_guide");
    }

    /**
     * Last step. It highlights the chat action with a circle and, once dismissed, posts
     * ModelTimeShaftGuiEvent so the next guide elsewhere can start.
     */
    public void showChatGuide() {
        NewbieGuide.with(this).setLabel("modelChat").alwaysShow(true).setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onRemoved(Controller controller) {
                RxBus.getInstance().post(new ModelTimeShaftGuiEvent());
            }

            @Override
            public void onShowed(Controller controller) {
            }
        }).addGuidePage(GuidePage.newInstance().addHighLight(titleOperaIv, HighLight.Shape.CIRCLE, 30)
                .setLayoutRes(R.layout.view_guide_model_chat, new int[0]).setEverywhereCancelable(true)).show();
        GuideUtils.markGuide("model_chat_guide");
    }

    /**
     * 注册rxBus事件
     */
    private void registerRxEvents() {
        // Detail refreshes are delivered on the main thread. A close request finishes this screen.
        // An event whose closeDataId matches dataId is ignored in EDIT mode, because
        // onOperationFinished posts exactly that event from the editing screen and the editor must
        // not reload itself.
        detailRefreshSubscription = RxBus.getInstance().toObservable(ModelDetailRefreshEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModelDetailRefreshEvent>() {
                    @Override
                    public void call(ModelDetailRefreshEvent event) {
                        if (event != null) {
                            if (event.isNeedCloseActivity()) {
                                finish();
                                return;
                            }
                            if (dataId != null && dataId.equals(event.getCloseDataId()) && modelType == ModelType.EDIT) {
                                return;
                            }
                        }
                        // A business id in the event replaces dataId, so the reload fetches the
                        // record the event points at.
                        if (!StrUtils.isEmpty(event.getBusinessId())) {
                            dataId = event.getBusinessId();
                        }
                        needRefresh = true;
                        refreshData();
                    }
                });
        // With no observeOn, the scroll runs on the thread that delivers the event. The height
        // arrives in dp and is converted to pixels before scrollBy.
        addressSubscription = RxBus.getInstance().toObservable(AdressScrollEvent.class)
                .subscribe(new Action1<AdressScrollEvent>() {
                    @Override
                    public void call(AdressScrollEvent addressEvent) {
                        Log.e(TAG, "addressEvent  call: ");
                        scrollView.scrollBy(0, ScreenUtils.dpToPx(addressEvent.getScrollHeight()));
                    }
                });
        // Only error events carrying this activity's hashCode are shown, which is the hashCode
        // checkBtnValid attaches. Any other event hides and empties the banner.
        checkFixSubscription = RxBus.getInstance().toObservable(CheckFixEvent.class).subscribe(new Action1<CheckFixEvent>() {
            @Override
            public void call(CheckFixEvent checkFixEvent) {
                if (validityHintTv != null) {
                    if (checkFixEvent != null && checkFixEvent.isError()
                            && checkFixEvent.getActivityHashCode() == ModelActivity.this.hashCode()) {
                        validityHintTv.setVisibility(View.VISIBLE);
                        String errorMsg = checkFixEvent.getErrorMsg();
                        // Colours the text between the first opening and the last closing curly
                        // quote. For a message with the opening quote at 3 and the closing quote
                        // at 8, the span covers 3 to 8 with an exclusive end, so the closing quote
                        // keeps the default colour. If the closing quote comes first, the text is
                        // not updated.
                        if (errorMsg != null && errorMsg.contains("“") && errorMsg.contains("”")) {
                            int stIndex = errorMsg.indexOf("“");
                            int edIndex = errorMsg.lastIndexOf("”");
                            if (edIndex > stIndex) {
                                SpannableString spannableString = new SpannableString(errorMsg);
                                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.Z23));
                                spannableString.setSpan(span, stIndex, edIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                validityHintTv.setText(spannableString);
                            }
                        } else {
                            validityHintTv.setText(errorMsg);
                        }
                        // For nested tabs, the holder switches to the target tab before the smooth
                        // scroll, and a top of 0 or less skips the scroll.
                        if (checkFixEvent.isNeedScroll()) {
                            if (checkFixEvent.isTabParent()) {
                                getViewHolder().changeTabParent(checkFixEvent.getCheck().getTabParentKey(), checkFixEvent.getCheck().getTabItemPosition());
                            }
                            if (checkFixEvent.getViewTop() > 0){
                                scrollView.smoothScrollTo(0, checkFixEvent.getViewTop());
                            }
                        }
                        // Error type 1 gets the tip icon, and only that type makes the banner
                        // click below do anything.
                        if (checkFixEvent.getErrorType() == 1) {
                            validityHintTv.setCompoundDrawables(ResourceUtils.getDrawable(ModelActivity.this, R.drawable.a00_04_tixi), null, null, null);
                        } else {
                            validityHintTv.setCompoundDrawables(null, null, null, null);
                        }
                        validityHintTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isShow starts true. When the power bean hides the standard and
                                // has a requrein value, it becomes true again only if some
                                // show-content entry, or that entry's first modelFieldList item,
                                // has appListIsShow or listIsShow equal to "0".
                                ModelFieldBean modelFieldBean = checkFixEvent.getFileBean();
                                if (modelFieldBean != null && checkFixEvent.getErrorType() == 1
                                        && modelFieldBean.getPowerBean() != null) {
                                    boolean isShow = true;
                                    if (!modelFieldBean.getPowerBean().isDisplayStandard()
                                            && !TextUtils.isEmpty(modelFieldBean.getPowerBean().getRequrein())) {
                                        isShow = false;
                                        if (!TextUtils.isEmpty(modelFieldBean.getPowerBean().getRequrein())) {
                                            if (modelFieldBean.getPowerBean().getShowContent() != null && modelFieldBean.getPowerBean().getShowContent().size() > 0) {
                                                for (Map<String, Object> map : modelFieldBean.getPowerBean().getShowContent()) {
                                                    List modelFieldList = (List) map.get("modelFieldList");
                                                    String appShow = null;
                                                    String show = null;
                                                    if (modelFieldList != null && modelFieldList.size() > 0) {
                                                        appShow = (String) ((Map) modelFieldList.get(0)).get("appListIsShow");
                                                        show = (String) ((Map) modelFieldList.get(0)).get("listIsShow");
                                                    } else {
                                                        appShow = (String) map.get("appListIsShow");
                                                        show = (String) map.get("listIsShow");
                                                    }
                                                    if ("0".equals(appShow) || "0".equals(show)) {
                                                        isShow = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (isShow) {
                                        // Show content comes from the power bean and falls back to
                                        // the field's own when empty. Every modelFieldList is
                                        // flattened into one header list, which replaces fieldList
                                        // before the relevance list screen opens with the current
                                        // dataValueList in "input" mode.
                                        ModelPowerBean modelPowerBean = modelFieldBean.getPowerBean();
                                        List<Map<String, Object>> showContents = null;
                                        if (modelPowerBean != null){
                                            showContents = modelFieldBean.getPowerBean().getShowContent();
                                        }
                                        if (showContents == null || showContents.size() == 0) {
                                            showContents = modelFieldBean.getShowContent();
                                        }
                                        List<Map<String, Object>> list = new ArrayList<>();
                                        for (int i = 0; i < showContents.size(); i++) {
                                            List modelFieldList = (List) showContents.get(i).get("modelFieldList");
                                            if (modelFieldList != null) {
                                                list.addAll((List<Map<String, Object>>) modelFieldList);
                                            }
                                        }
                                        if (list.size() > 0) {
                                            fieldList = (ArrayList<Map<String, Object>>) list;
                                            Intent intent = new Intent();
                                            intent.setClass(ModelActivity.this, ModeRelevanceManagerListActivity.class);
                                            if (ModelActivity.this.dataValueList != null && ModelActivity.this.fieldList != null
                                                    && ModelActivity.this.dataValueList.size() > 0 && ModelActivity.this.fieldList.size() > 0) {
                                                intent.putExtra("dataReList", ModelActivity.this.dataValueList);
                                                intent.putExtra("headReList", ModelActivity.this.fieldList);
                                                ModelIntent intentData = new ModelIntent();
                                                intentData.setItemObj(modelFieldBean);
                                                intentData.putItemMap("load_type", "input");
                                                intent.putExtra("intent", intentData);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        validityHintTv.setVisibility(View.GONE);
                        validityHintTv.setText("");
                    }
                }
            }
        });
        // Scrolls to an absolute height. For nested tabs, it switches the tab first, as the
        // CheckFixEvent handler does.
        scrollSubscription = RxBus.getInstance().toObservable(ModelScrollEvent.class).subscribe(new Action1<ModelScrollEvent>() {
            @Override
            public void call(ModelScrollEvent scrollEvent) {
                if (scrollEvent.isTabParent()) {
                    getViewHolder().changeTabParent(scrollEvent.getTabParentKey(), scrollEvent.getTabItemPosition());
                }
                scrollView.smoothScrollTo(0, scrollEvent.getScrollHeight());
            }
        });
    }

    @OnClick({R.id.base_title_back_layout, R.id.base_title_action_layout1, R.id.base_title_action_layout2,
            R.id.base_title_action_layout4})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.layout_right_back:
                break;
            // Leaves at once only when checkUnsavedChanges did not open a dialog. Otherwise the
            // dialog's buttons decide.
            case R.id.base_title_back_layout://返回
                if (!checkUnsavedChanges()) {
                    exitWithRefresh();
                }
                break;
            case R.id.base_title_action_layout1:
                // For task records, session source "2" opens the chat popup, and source "3" opens
                // the source record as a detail, which addTask sets for tasks created from a
                // record. Other sources rebuild selectedPersons from the creator and the cc list.
                ModelInfoBean mdInfo = modelBean.getMdInfo();
                if (mdInfo.isTaskType()) {
                    if ("2".equals(modelBean.getValueByData(ChatKey.TASK_SESSION_SOURCE))) {
                        showChatPopup();
                        return;
                    } else if ("3".equals(modelBean.getValueByData(ChatKey.TASK_SESSION_SOURCE))) {
                        BusinessModelActivity.start(this, new ModelActIntent.Builder()
                                .setDataId(modelBean.getValueByData(ChatKey.TASK_SESSION_ID))
                                .setModelType(ModelType.DETAIL).build());
                        return;
                    } else {
                        selectedPersons.clear();
                        String personId = modelBean.getValueByData("createId");
                        String personName = modelBean.getValueByData("createName");
                        NimUserInfo userInfo = NimUserCache.getInstance().getUserInfo(personId);
                        String attachUrl = UserSession.getUserInfoOrDefault().getAttachmentImgUrl();
                        // An avatar url is the attachment base url plus the avatar path. It stays
                        // null when the user is not cached, and for cc persons also when the
                        // avatar is empty.
                        String url = userInfo == null ? null : attachUrl + userInfo.getAvatar();
                        PersonBean person = new PersonBean();
                        person.setId(personId);
                        person.setName(personName);
                        person.setUserLogo(url);
                        selectedPersons.add(person);
                        if (!TextUtils.isEmpty(modelBean.getValueByData("cc"))) {
                            List<PersonBean> ccPersons = JsonUtils.parseList(modelBean.getValueByData("cc"), PersonBean.class);
                            for (PersonBean p : ccPersons) {
                                // Skips the creator so that person is not added twice.
                                if (personId.equals(p.getId())) {
                                    continue;
                                }
                                NimUserInfo nimUserInfo = NimUserCache.getInstance().getUserInfo(p.getId());
                                String imgUrl = null;
                                if (nimUserInfo != null && nimUserInfo.getAvatar() != null && !"".equals(nimUserInfo.getAvatar())) {
                                    imgUrl = attachUrl + nimUserInfo.getAvatar();
                                }
                                p.setUserLogo(imgUrl);
                                selectedPersons.add(p);
                            }
                        }
                    }
                }
                // Records with a source icon get the two-choice popup, and all others go straight
                // to startChat.
                if (mdInfo.isShowSourceIcon()) {
                    showChatPopup();
                } else {
                    startChat();
                }
                break;
            case R.id.base_title_action_layout2:
                // Moves focus onto the title text before the submit, taking it from whichever
                // field held it.
                if (baseTitleTxt != null) {
                    baseTitleTxt.setFocusable(true);
                    baseTitleTxt.setFocusableInTouchMode(true);
                    baseTitleTxt.requestFocus();
                }
                //底部提交
                // 判断按钮的状态
                if (actIntent.getType() == ModelType.NEW || actIntent.getType() == ModelType.DRAFT) {
                    currentBtnKey = OperaProcessBtn.SUBMITSTART.getKey();
                    processBtn(OperaProcessBtn.SUBMITSTART);
                } else if(actIntent.getType() == ModelType.EDIT){
                    boolean isInFlowEdit = modelBean.getMdInfo().isInFlowing();//是否在流程中编辑
                    if(isInFlowEdit){
                        currentBtnKey = OperaProcessBtn.APPROVE.getKey();
                        processBtn(OperaProcessBtn.APPROVE);
                    }else{
                        currentBtnKey = "edit";
                        processBtn(OperaProcessBtn.EDIT);
                    }
                }else if((actIntent.getType() == ModelType.NEW_SUB || actIntent.getType() == ModelType.EDIT_SUB)&&"1".equals(businessType)){
                    onSubFlowDone();
                }
                break;
            case R.id.base_title_action_layout4:
                // The tag on action layout 4 selects which log screen opens, and a tag matching
                // neither key does nothing.
                if (ModelKey.MAGIC_MANAGE_LOG.equals(actionLayout4.getTag(R.id.model_btn))) {
                    GoodDetailListLogActivity.start(this, dataId, "2", "");
                }else if (ModelKey.MAGIC_APPLY_LOG.equals(actionLayout4.getTag(R.id.model_btn))) {
                    MagicKeyUseLogActivity.start(this, StrUtils.valueOf(modelBean.getFieldData("goodsBillId")));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds share data with shareType "4", createType 1, the id, the model type and the template
     * name, and sends it as a custom IM message to the session stored in UserSession. submitFlow
     * calls this before UserSession.clearSession, which it must, because the session id and type
     * are read here.
     */
    private void shareBillToChat(String dataId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("shareType", "4");
        dataMap.put("createType", 1);
        dataMap.put("id", dataId);
        dataMap.put("modelType", modelBean.getMdInfo().getType());
        dataMap.put("name", modelBean.getMdInfo().getTemplateName());
        CustomShareAttachment shareAttachment = new CustomShareAttachment();
        shareAttachment.setShareType(StrUtils.valueOf(dataMap.get("shareType")));
        shareAttachment.setShareData(dataMap);
        IMMessage message = MessageBuilder.createCustomMessage(UserSession.getSessionId(), UserSession.getSessionType(),
                UserSession.getUserInfoOrDefault().getName() + " " + shareAttachment.getTipText(), shareAttachment);
        NimService messageService = new NimService();
        messageService.sendMessage2(message, false);
    }

    /**
     * The popup drops below the chat action, offset by 2 px. It is focusable and touchable outside
     * so a tap elsewhere dismisses it, and a background drawable is set because outside-touch
     * dismissal depends on one on older Android versions.
     */
    private void showChatPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.dialog_bill_chat, null);
        TextView relationTV = popupView.findViewById(R.id.bill_chat_dialog_relation_tv);
        TextView approveTV = popupView.findViewById(R.id.bill_chat_dialog_approve_tv);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(titleOperaIv, 0, 2);
        relationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Task records from source "2" open their stored session: type "1" as a one-to-one
                // chat and anything else as a team chat. Other records use the relation session
                // from mdInfo, and team chats are started with TEAM_CHAT_REQUEST.
                if (modelBean.getMdInfo().isTaskType()
                        && "2".equals(modelBean.getValueByData(ChatKey.TASK_SESSION_SOURCE))) {
                    if ("1".equals(modelBean.getValueByData(ChatKey.TASK_SESSION_TYPE))) {
                        P2PChatActivity.start(ModelActivity.this, modelBean.getValueByData(ChatKey.TASK_SESSION_ID));
                    } else {
                        TeamChatActivity.start(ModelActivity.this, modelBean.getValueByData(ChatKey.TASK_SESSION_ID), null);
                    }
                } else {
                    if (modelBean.getMdInfo().isRelationTeamType()) {
                        TeamChatActivity.start(ModelActivity.this, modelBean.getMdInfo().getRelationSessionId(), TEAM_CHAT_REQUEST, null);
                    } else {
                        P2PChatActivity.start(ModelActivity.this, modelBean.getMdInfo().getP2PRelationSessionId());
                    }
                }
                popupWindow.dismiss();
            }
        });
        approveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Reuses the server session when the record already has one or when its flow is enabled ("1").
     * Otherwise the user picks contacts, and the picker result only triggers refreshData.
     */
    private void startChat() {
        if (modelBean.getMdInfo().hasSeesionId()) {
            createChatSession((String) null);
        } else {
            if ("1".equals(modelBean.getMdInfo().getIsEnableFlow())) {
                createChatSession((String) null);
            } else {
                SelectPersonOptions options = new SelectPersonOptions.Builder()
                        .setSelectType(SelectPersonType.START_CHAT)
                        .setTitle("选择联系人")
                        .setTemplateId(modelBean.getMdInfo().getTemplateId())
                        .setMainId(dataId)
                        .isShowNum(true)
                        .isDisplayMobile(true)
                        .setIsJustContacts(true)
                        .build();
                SelectPersonUI.start(ModelActivity.this, options, SELECT_CHAT_PERSON_REQUEST);
            }
        }
    }

    /**
     * Asks the server for the record's IM session (type "2"). If the previous screen is already a
     * team chat and this screen was not opened from a share, it finishes so the user returns to
     * that chat instead of stacking a second one. Otherwise it opens the team chat for the
     * returned sessionId.
     */
    private void createChatSession(String json) {
        showLoadDialog(LoadDialogType.LoadingTip.PROCESS);
        ApiManager.getApprovalService().getImSession(dataId, "2", modelBean.getMdInfo().getTemplateId(), json)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        closeLoadDialog();
                        if (ActivityStack.getInstance().isPreviousActivityOf(TeamChatActivity.class) && !actIntent.isFromShare()) {
                            finish();
                            return;
                        }
                        String sessionId = StrUtils.valueOf(result.get("sessionId"));
                        //创建群聊跳转
                        TeamChatActivity.start(ModelActivity.this, sessionId, TEAM_CHAT_REQUEST, null);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errCode, String msg) {

                    }
                }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A result with a "model_intent" extra goes to the
        // view holder whatever its request code, and everything else is routed by request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("model_intent")) {
                ModelIntent modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                if (modelIntent != null) {
                    getViewHolder().onActivityResult(requestCode, modelIntent);
                }
            } else {
                // Signature result. With no result bean and a non-custom button, only a success
                // toast is shown. A mail-generating button creates a mail, and any other button
                // goes through operaResult with the helper's button name.
                if (requestCode == 6015) {  //签字
                    OperaResultBean resultBean = (OperaResultBean) data.getSerializableExtra("result");
                    OperaBtnBean opBtn = (OperaBtnBean) data.getSerializableExtra("opera_btn");
                    if (resultBean == null
                            && (opBtn == null || !opBtn.getBtnKey().startsWith("custom"))) {
                        showToast("操作成功");
                        return;
                    }
                    if (opBtn.isMailGenerate()) {
                        generateMail(opBtn.getBtnKey());
                    } else {
                        operaResult(operationHelper.getBtName(), true, resultBean);
                    }
                } else if (requestCode == 1005) { //共享
                    List<PersonBean> personBeanList = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                    transferOperaBtn(selectedOperaBtn, joinPersonIds(personBeanList));
                } else if (requestCode == FREE_APPROVE_REQUEST) {
                    List<PersonBean> personBeanList = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                    getViewHolder().updateFreeApprove(personBeanList);
                } else if (requestCode == APPROVE_SIGN_REQUEST) {
                    this.approveSignPath = data.getStringExtra("path");
                    this.approveUrl = data.getStringExtra("url");
                    getViewHolder().showApproveSignPic(approveSignPath);
                    if (!operaView.isShown()) {
                        operaView.setVisibility(View.VISIBLE);
                    }
                } else if (requestCode == NOTICE_REQUEST) {
                    List<PersonBean> personBeanList = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                    getViewHolder().updateNotice(personBeanList);
                } else if (requestCode == 10009) {
                    String json = data.getStringExtra("data");
                    boolean isFirst = data.getBooleanExtra("isFirst", true);
                    if (isFirst) {
                        submitApproveWithNotice(json);
                    } else {
                        submitNotice(json);
                    }
                } else if (requestCode == 6019) {  //加签 第一步
                    OperaBtnBean opBtn = modelBean.getMdInfo().getOperaBtnByKey(OperaProcessBtn.ADDSIGN.getKey());
                    List<PersonBean> list = (List<PersonBean>) data.getSerializableExtra("data");
                    if (opBtn.onlyParticipant() || opBtn.onlyDecision()) {
                        String json = ModelAddSignUtils.getAddSignSubmitData(list);
                        submitApproveData(json);
                    } else {
                        AddSignActivity.start(this, modelBean.getMdInfo().getpId(), dataId, opBtn, list, 6005);
                    }
                } else if (requestCode == 6005) {  // 加签 提交处理
                    String json = data.getStringExtra("data");
                    submitApproveData(json);
                } else if (requestCode == 6001) {
                    // Quoted collection data returned from CollectionListActivity, which
                    // showCollectDialog opens with this request code.
                    CollectQuoteBean collectQuoteBean = (CollectQuoteBean) data.getSerializableExtra("extra_collect_quote");
                    getViewHolder().quoteCollectData(collectQuoteBean.getCollectField());
                }else if(requestCode == PRINCIPAL_REQUEST){
                    List<PersonBean> personBeans = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                    // An empty or missing selection does not change the principal.
                    if(personBeans != null && personBeans.size() > 0){
                        shareToPrincipal(personBeans);
                    }
                } else if (requestCode == SELECT_CHAT_PERSON_REQUEST) {//选择发起人之后
                    LogUtils.info(TAG, "onActivityResult:       REQUEST_SELECT_CHAT_PERSON");
                    refreshData();
                } else {
                    if(getViewHolder() != null){
                        getViewHolder().onActivityResult(requestCode, data);
                    }

                }
            }
        }
    }

    /**
     * Sends the signature step. Unlike the approval calls, it always includes the edited and
     * relevance strings, whether or not values changed.
     */
    private void submitApproveData(String approveData) {
        loadDialog.show();
        String edit = getViewHolder().getEditSubmitStr();
        String relevance = getViewHolder().getSubmitDataStr();
        Observable observable = ApiManager.getReportService()
                .sign(dataId, modelBean.getMdInfo().getpId(), approveData, getViewHolder().getApproveMemoStr(approveUrl),
                        modelBean.getMdInfo().getTemplateId()
                        , modelBean.getMdInfo().getVersion(), edit, relevance);
        submitObservable(observable,LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * Sends a proposal with the notice list. Edited and relevance strings are attached only when
     * the holder reports updated values, and null is sent otherwise.
     */
    private void submitApproveWithNotice(String approveData) {
        Observable observable;
        if(getViewHolder().isValueUpdate()){
            String edit = getViewHolder().getEditSubmitStr();
            String relevance = getViewHolder().getSubmitDataStr();
            observable = ApiManager.getReportService()
                    .propose(dataId, modelBean.getMdInfo().getpId(), approveData, getViewHolder().getApproveMemoStr(approveUrl),
                            modelBean.getMdInfo().getTemplateId(), modelBean.getMdInfo().getVersion(),
                            edit, relevance, getViewHolder().getNoticeDatas());
        }else{
            observable =  ApiManager.getReportService().propose(dataId, modelBean.getMdInfo().getpId(), approveData, getViewHolder().getApproveMemoStr(approveUrl),
                    modelBean.getMdInfo().getTemplateId(), modelBean.getMdInfo().getVersion(), null, null, getViewHolder().getNoticeDatas());
        }
        submitObservable(observable,LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * Distributes only the notice list for the process id, with no record edits.
     */
    private void submitNotice(String approveData) {
        submitObservable(ApiManager.getApprovalService().distributeNotice(modelBean.getMdInfo().getpId(), approveData, getViewHolder().getNoticeDatas()), LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * Stores the button key before the pre-control dialog, so onOperationFinished can later match
     * it. The button is dispatched only if the pre-control step calls next.
     */
    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        currentBtnKey = bean.getBtnKey();
        BtnDialogTools.get().processPreControl(this, bean, new BtnDialogTools.Listener(){
            @Override
            public void next(OperaBtnBean bean) {
                dispatchOperaBtn(bean);
            }
        });
    }

    /**
     * Known process buttons switch on their type, and a type missing from the switch does nothing.
     * Buttons typed NOKNOW are matched by their key string instead.
     */
    private void dispatchOperaBtn(OperaBtnBean bean) {
        if (bean.getProcessBtn() != OperaProcessBtn.NOKNOW) {
            switch (bean.getProcessBtn()) {
                case REJECT:
                case REBUT:
                    rejectFlow(bean.getBtnName(), bean.getProcessBtn());
                    break;
                case RECALL: //撤回
                    confirmRecallOrEnd(OperaProcessBtn.RECALL);
                    break;
                case END: //终止
                    confirmRecallOrEnd(OperaProcessBtn.END);
                    break;
                case SUBMIT: //提交
                case APPROVE:
                case ADDSIGN:
                case DESTRIBUTE:
                    processBtn(bean.getProcessBtn());
                    break;
                // This type skips the validity check by passing isFirst true, while DESTRIBUTE
                // goes through processBtn and is checked.
                case DESTRONITETO:
                    destribute(bean.getProcessBtn(), true);
                    break;
                case PROCESS:
                    String status = StrUtils.valueOf(modelBean.getFieldData("billStatus"));
                    ProcessActivity.start(this, dataId, status);
                    break;
                case PREVIEW:
                    // The preview runs the level 2 check and shows errors as a toast instead of
                    // the banner.
                    CheckInfo checkInfo = getViewHolder().checkViewData(2);
                    if(checkInfo.isError()){
                        showToast(checkInfo.getErrorMsg());
                        return;
                    }
                    RepayTableActivity.start(this, modelBean.getMdInfo().getTemplateId(),
                            getViewHolder().getSubmitDataStr(), modelBean.getMdInfo().getVersion());
                    break;
                case OPENDOOR://开门指令
                    openDoor();
                    break;
                case RECEIPT://回执
                    ModelReceiptListActivity.start(this, dataId);
                    break;
                case DISAGREE://不同意
                    submitNotify(bean);
                    break;
                case COPY://复制
                    handleCopyOrEdit(bean);
                    break;
                case QRCODE:
                    confirmOperaBtn(bean);
                    break;
                case TRIPEXPENSE: //出差费用
                    showTripExpense();
                    break;
                case FLOWDATASAVE:
                    saveFlowData();
                    break;
                case LOCAL_RELEVANCE_MAIL:
                    new MailRelevanceHelper(this).process(modelBean.getDataId());
                    break;
                case LOCAL_RELEVANCE_VOUCHER:
                    new VoucherRelevanceHelper(this).process(modelBean.getDataId());
                    break;
                // On the cancel result, onOperationFinished runs with fromSubmitData false to post
                // refreshes. An open ResourceActivity is told to show its apply list; otherwise a
                // new one starts single-top with view type "4". This screen then finishes.
                case CANCEL:
                    ResourceCancelHelper cancelHelper = new ResourceCancelHelper(this);
                    cancelHelper.cancel(modelBean.getDataId());
                    cancelHelper.setDelegate(new DataCallback() {
                        @Override
                        public void onResult(Object data) {
                            notifyFailure(LoadDialogType.LoadingTip.PROCESS);

                            BaseActivity activity = ActivityStack.getInstance().findActivity(ResourceActivity.class);
                            if (activity != null) {
                                ((ResourceActivity)activity).showApplyList();
                            } else {
                                ModelJumpCallBackBean callBackBean = new ModelJumpCallBackBean();
                                callBackBean.setViewType("4");
                                MagicResourceIntent intent = new MagicResourceIntent(modelBean.getMdInfo().getTemplateName());
                                intent.setTemplateId(modelBean.getMdInfo().getTemplateId());
                                intent.setCallBackBean(callBackBean);
                                ResourceActivity.startWithFlags(ModelActivity.this, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                            finish();
                        }
                    });
                    break;
            }
        } else {
            // Keys without a process type. "add" opens a blank record, "edit" either checks the
            // server first (businessType "1") or opens the edit screen directly, and the other
            // keys open logs, collections, tasks, shares, invoices, letters or QR sharing.
            if ("add".equals(bean.getBtnKey())) { //新建
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setTemplateId(modelBean.getMdInfo().getTemplateId())
                        .setModelType(ModelType.NEW).build();
                if("1".equals(businessType)){
                    BusinessModelActivity.start(this, intent);
                }else{
                    BaseDataModelActivity.start(this, intent);
                }
            } else if ("edit".equals(bean.getBtnKey())) { //编辑
                if("1".equals(businessType)){
                    //加载新模板版本
                    loadEditModel();
                }else{
                    BaseDataModelActivity.start(this, new ModelActIntent.Builder()
                            .setDataId(dataId).setTemplateId(modelBean.getMdInfo().getTemplateId())
                            .setModelType(ModelType.EDIT).build());
                }
            } else if ("delete".equals(bean.getBtnKey())) {
                deleteBill(bean);
            } else if ("log".equals(bean.getBtnKey())) { //记录
                ModelLogFlowListActivity.start(this, modelBean.getMdInfo().getType(), dataId, modelBean.getMdInfo().getTemplateId());
            } else if ("collect".equals(bean.getBtnKey())) { //收藏
                showCollectDialog();
            } else if ("addtask".equals(bean.getBtnKey())) {
                addTask();
            } else if ("share".equals(bean.getBtnKey())) {
                selectedOperaBtn = bean;
                showShareOption();
            } else if ("transfer".equals(bean.getBtnKey())) {
            } else if("invoice".equals(bean.getBtnKey())){
                jumpToModelList(bean);
            } else if ("setLetter".equals(bean.getBtnKey())) {
                TycLetterControl.getInstance(getApplicationContext()).queryLetter(bean.getTycFieldKey());
            } else if ("QRCodeShare".equals(bean.getBtnKey())) {
                showQrCodeShare();
            } else if (bean.getBtnKey().startsWith("custom")) {
                operationHelper.customModelData(bean, modelBean.getMdInfo().getTemplateId(),
                        dataId, "1", null,null,null);
            } else if (bean.getBtnKey().startsWith("wfcustom")) {
                submitWfCustom(bean);
            } else {
                operationHelper.operationModelData(bean, modelBean.getMdInfo().getTemplateId(),
                        dataId, "1",null);
            }
        }
    }

    /**
     * The "limit" and "time" choices open their own settings screens. Any other choice, null
     * included, goes to QRCodeShareHelper on whichever activity is on top.
     */
    private void showQrCodeShare(){
        ModelQRCodeShareDialog dialog = new ModelQRCodeShareDialog(ModelActivity.this);
        dialog.setSelectMode(false);
        dialog.setCallback(new ModelQRCodeShareDialog.ShareCallback() {
            @Override
            public void onShareTarget(String shareWay) {
                if(shareWay != null && shareWay.equals("limit")){
                    ShareLimitActivity.start(ModelActivity.this, modelBean.getMdInfo().getTemplateId(), modelBean.getDataId());
                }else if(shareWay != null && shareWay.equals("time")){
                    ShareTimeActivity.start(ModelActivity.this, modelBean.getMdInfo().getTemplateId(), modelBean.getDataId());
                }else{
                    new QRCodeShareHelper(ActivityStack.getInstance().getTopActivity()).shareProcess(modelBean.getMdInfo().getTemplateId(),modelBean.getDataId(), modelBean.getMdInfo().getTemplateName(),shareWay);
                }
            }
        });
        dialog.show();
    }


    /**
     * Saves the sub-submit data inside the running flow, together with the approval memo, without
     * advancing the flow. Success finishes through onOperationFinished with the save-success tip.
     */
    private void saveFlowData() {
        showLoadDialog(LoadDialogType.LoadingTip.PROCESS);
        String observableData = getViewHolder().getSubSubmitData();
        ApiManager.getReportService().saveDataInFlow(modelBean.getMdInfo().getpId(), modelBean.getMdInfo().getTemplateId(), modelBean.getDataId(), observableData,
                getViewHolder().getApproveMemoStr(approveUrl)).compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        notifySuccess(LoadDialogType.LoadingTip.SAVESUCESS);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errCode, String msg) {

                    }
                }));
    }


    /**
     * 出差费用
     */
    private void showTripExpense() {
        // Uses the intent's tripId and falls back to the record's own "tripId" field when the
        // intent has none. A null route shows nothing.
        loadDialog.show();
        ApiManager.getOrgService().queryTripDetail(TextUtils.isEmpty(tripId) ? modelBean.getValueByData("tripId") : tripId)
                .compose(new BaseDataTransformer<RouteBean>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<RouteBean>() {
                    @Override
                    public void onSuccess(RouteBean result) {
                        if (result != null)
                            showRouteConfirm(result);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errCode, String msg) {

                    }
                }));
    }

    /**
     * The dialog is shown first and its views are filled afterwards. The invalid-node hint and its
     * line appear only when every node of the route is invalid.
     */
    private void showRouteConfirm(final RouteBean routeBean) {
        routeDialog = new Dialog(this, R.style.BaseDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_route_comfirm, null);
        TextView tv_start_time = view.findViewById(R.id.tv_start_time);
        TextView tv_end_time = view.findViewById(R.id.tv_end_time);
        TextView tv_days = view.findViewById(R.id.tv_days);

        TextView tv_price_all = view.findViewById(R.id.tv_price_all);
        TextView tv_price_company = view.findViewById(R.id.tv_price_company);
        TextView tv_price_can = view.findViewById(R.id.tv_price_can);
        TextView tv_price_supply = view.findViewById(R.id.tv_price_supply);
        TextView tvInvalidHint = view.findViewById(R.id.confirm_invalid_txt);
        View lineView = view.findViewById(R.id.confirm_invalid_line);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        showDialogCenter(routeDialog, view);

        if (routeBean.isInvalidAllNode()) {
            tvInvalidHint.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        String start = routeBean.getActualStartDate();
        String end = routeBean.getActualEndDate();
        tv_start_time.setText(start);
        tv_end_time.setText(end);
        // When start and end differ, one day is added. For example, a getDays result of 2 for
        // different dates shows "总共3天", while equal dates show the raw count.
        int days = RouteDateUtils.getDays(DateUtils.parseDate(start, "yyyy-MM-dd"), DateUtils.parseDate(end, "yyyy-MM-dd"));
        tv_days.setText("总共" + ((!start.equals(end)) ? (days + 1) : days) + "天");
        //费用总共
        tv_price_all.setText("¥" + routeBean.getTripTotalAmountStr());
        //公司垫付
        tv_price_company.setText(routeBean.getHasBalanceStr());
        //可申请费用
        String costAmount = routeBean.isSupplyEdited() ? DecimalUtils.format(calcRouteAmount(routeBean)) : routeBean.getExpenseAmountStr();
        tv_price_can.setText(costAmount);
        tv_price_supply.setText(DecimalUtils.formatAmount(routeBean.getSubsidyAmountStr()));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeDialog != null && routeDialog.isShowing()) {
                    routeDialog.dismiss();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRoute(routeBean);
            }
        });
    }

    /**
     * Centres the dialog window with the shared animation, writes the attributes back, sets the
     * content and lets an outside tap cancel it.
     */
    private void showDialogCenter(Dialog dialog, View view) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Claimable amount = total − company advance + subsidy, using DecimalUtils arithmetic. The
     * subsidy string is unformatted first. For a total of 1000, an advance of 300 and a subsidy
     * shown as "150.00", this gives 700 + 150 = 850.
     */
    private double calcRouteAmount(RouteBean route) {
        String expenseAmountStr = DecimalUtils.unformat(route.getSubsidyAmountStr());
        double tripTotalAmount = DecimalUtils.toDouble(route.getTripTotalAmount());
        double hasBalance = DecimalUtils.toDouble(route.getHasBalance());
        double expenseAmount = DecimalUtils.toDouble(expenseAmountStr);
        //可申请费用 = 总费用 - 公司预付 + 差补
        return DecimalUtils.add(DecimalUtils.subtract(tripTotalAmount, hasBalance), expenseAmount);
    }

    /**
     * Confirms the route on the server. Only on success does it close the dialog and open the
     * expense record.
     */
    private void confirmRoute(final RouteBean routeBean) {
        ApiManager.getOrgService().confirmRoute(routeBean.getId())
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (routeDialog != null && routeDialog.isShowing()) {
                            routeDialog.dismiss();
                        }
                        openRouteExpenseModel(routeBean);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errCode, String msg) {

                    }
                }));
    }

    /**
     * Opens nothing unless the route has a model. With no expense id, a new expense record starts
     * with tripId and tripType "1": from the trip-expense template when a business template exists
     * (and only if that template id is set), otherwise from the expense form id. An existing
     * expense opens in edit mode.
     */
    private void openRouteExpenseModel(RouteBean routeBean) {
        String businessId = routeBean.getExpenseId();
        if (routeBean.isHasModel()) {
            if (businessId == null || businessId.equals("")) {
                Map<String, Object> addDataMap = new HashMap<>();
                addDataMap.put("tripId", routeBean.getId());
                addDataMap.put("tripType", "1");
                if (!TextUtils.isEmpty(routeBean.getBusinessTempId())) {
                    if (!TextUtils.isEmpty(routeBean.getTripExpenseTempId())) {
                        //新增
                        BusinessModelActivity.start(this, new ModelActIntent.Builder()
                                .setTemplateId(routeBean.getTripExpenseTempId())
                                .setParams(addDataMap)
                                .setModelType(ModelType.NEW).build());
                    }
                } else {
                    BusinessModelActivity.start(this, new ModelActIntent.Builder()
                            .setTemplateId(routeBean.getExpenseFormId())
                            .setParams(addDataMap)
                            .setModelType(ModelType.NEW).build());
                }
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("tripId", routeBean.getId());
                BusinessModelActivity.start(ModelActivity.this, new ModelActIntent.Builder()
                        .setDataId(businessId)
                        .setParams(map)
                        .setModelType(ModelType.EDIT).build());
            }
        }
        // Posted in every case, so route lists refresh even when no record was opened.
        RxBus.getInstance().post(new RouteListRefreshEvent());
    }

    /**
     * The server first checks the button's allowed range, and the share dialog opens only on
     * success.
     */
    private void confirmOperaBtn(OperaBtnBean bean) {
        loadDialog.show();
        ApiManager.getReportService().checkButtonRange(modelBean.getMdInfo().getTemplateId(), dataId, bean.getBtnKey())
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData result) {
                        showShareDialog(bean);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errCode, String msg) {

                    }
                }));
    }

    /**
     * Filters the button's share-content list in place. Each entry's field comes from the view
     * holder or is synthesized with its system field type. Entries without a power bean, or not
     * shown in the current modelType, are removed. Kept entries get "extra_data" set to the
     * field's display text.
     */
    public void showShareDialog(OperaBtnBean bean) {
        List<Map<String, Object>> list = bean.getShareContentList();
        ListFieldLogicHelper logicHelper = new ListFieldLogicHelper();
        if (list != null) {
            for (Iterator<Map<String, Object>> iterator = list.iterator(); iterator.hasNext(); ) {
                Map<String, Object> map = iterator.next();
                String fieldKey = StrUtils.valueOf(map.get("field"));
                BaseModelViewHolder holder = getViewHolder();
                ModelFieldBean fieldBean = holder.getModelFieldByKey(fieldKey);
                ModelPowerBean modelPowerBean = modelBean.getPowerByKey(fieldKey);
                if (fieldBean == null) {
                    fieldBean = new ModelFieldBean();
                    fieldBean.setField(fieldKey);
                    fieldBean.setFieldType(StringUtils.getSystemFieldType(fieldKey));
                }
                // The summary field reads the upper-case key when the record data holds it.
                if ("mSummary".equals(fieldKey) && modelBean.getMdData().containsKey("MSUMMARY")) {
                    fieldBean.setField("MSUMMARY");
                }
                if (fieldBean == null || modelPowerBean == null) {
                    iterator.remove();
                } else {
                    if (modelPowerBean.isShow(modelType)) {
                        Object value = logicHelper.getFieldTxtValue(JsonUtils.fromJson(JsonUtils.toJson(fieldBean), ObjectFieldBean.class), modelBean.getMdData(), "Z12");
                        map.put("extra_data", StrUtils.valueOf(value));
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        // businessType "2" shares with type "1", and every other value shares with "2".
        String shareType = "2".equals(businessType)?"1":"2";
        ModelShareDialog modelShareDialog = new ModelShareDialog(this, list, modelBean.getMdInfo().getTemplateName(),
                modelBean.getMdInfo().getTemplateId(), modelBean.getDataId(),shareType);
        // After a submit-start or edit, closing the share dialog also closes this screen.
        if (OperaProcessBtn.SUBMITSTART.getKey().equals(currentBtnKey)||"edit".equals(currentBtnKey)) {
            modelShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        modelShareDialog.show();
        //执行弹窗操作的规则
        ModelRuleHelper helper = new ModelRuleHelper(this);
        helper.doMdRuleByBtnKey(modelBean.getMdInfo().getTemplateId(), modelBean.getDataId(), bean.getBtnKey(),shareType);
    }

    /**
     * In a detail view the copy opens immediately and this screen finishes. In edit or draft views
     * the exit first passes the unsaved-change check, and exitWithRefresh opens the copy when the
     * stored button's key equals ModelKey.COPY.
     */
    private void handleCopyOrEdit(OperaBtnBean bean) {
        selectedOperaBtn = bean;
        if (modelType == ModelType.DETAIL || modelType == ModelType.DETAIL_SUB) {
            openCopyModel();
            finish();
        } else if (modelType == ModelType.EDIT || modelType == ModelType.EDIT_SUB || modelType == ModelType.DRAFT || modelType == ModelType.DREFT_SUB) {
            if (!checkUnsavedChanges()) {
                exitWithRefresh();
            }
        }
    }

    /**
     * Empty hook. The submit action and the unsaved-change dialog call it for sub-record types.
     */
    protected void onSubFlowDone(){

    }

    /**
     * Starts a new record from templateId with "copyId" set to the current dataId and
     * "model_version" cleared. businessType "1" picks BusinessModelActivity.
     */
    private void openCopyModel() {
        ModelActIntent modelActIntent = new ModelActIntent.Builder()
                .setTemplateId(templateId)
                .setModelType(ModelType.NEW).build();
        modelActIntent.putParamsValue("model_version", null);
        modelActIntent.putParamsValue("copyId", dataId);
        if("1".equals(businessType)){
            BusinessModelActivity.start(this, modelActIntent);
        }else{
            BaseDataModelActivity.start(this, modelActIntent);
        }
    }

    private void openDoor() {
        // Sends the open-door command for this record, using the default subscriber with no extra
        // callback.
        showLoadDialog(LoadDialogType.LoadingTip.PROCESS);
        ApiManager.getPushService().openDoor(dataId).compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getSubscriber());
    }

    /**
     * When the server has a newer template, a non-cancellable dialog asks the user.
     * sureDialogAction opens the edit without a version, and cancelDialogAction opens it with the
     * new version. Without a newer template, the edit opens directly.
     */
    private void checkNewTemplate() {
        if (modelBean != null && modelBean.getMdInfo() != null && modelBean.getMdInfo().hasNewTemplate()) {
            BaseCommonDialog dialog = new BaseCommonDialog(this);
            dialog.show();
            dialog.canceledOnTouchOutside(false);
            dialog.hideTitle();
            dialog.setContentTxtColor("Z14");
            dialog.setContentTxtSize(16);
            dialog.setText("检测到新模板，是否按新模板编辑？", "否", "是");
            dialog.setCancelListener(null, false);
            dialog.setSureListener(null, false);
            dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object obj) {
                    openEditModel((String) null);
                }

                @Override
                public void cancelDialogAction(Object obj) {
                    openEditModel(modelBean.getMdInfo().getNewVersion());
                }
            });
        } else {
            openEditModel((String) null);
        }
    }

    /**
     * Opens this record in edit mode. A null version leaves "model_version" present but empty.
     */
    private void openEditModel(String version) {
        ModelActIntent intent = new ModelActIntent.Builder().setDataId(dataId).setTemplateId(
                modelBean.getMdInfo().getTemplateId())
                .setModelType(ModelType.EDIT).build();
        intent.putParamsValue("model_version", version);
        if("1".equals(businessType)){
            BusinessModelActivity.start(this, intent);
        }else{
            BaseDataModelActivity.start(this, intent);
        }
    }

    /**
     * Option 0 picks people for data sharing, excluding the current user, with result code 1005.
     * The other option picks one chat contact, passing the share map as params, with code 1006.
     */
    private void showShareOption() {
        SingleSelectDialog dialog = new SingleSelectDialog(this, "数据共享", "沟通共享");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String selectTxt) {
                if (which == 0) {  //数据共享
                    SelectPersonOptions options = new SelectPersonOptions.Builder()
                            .setSelectType(SelectPersonType.TRIP_SHARE)
                            .setTitle("选择共享人")
                            .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                            .build();
                    SelectPersonUI.start(ModelActivity.this, options, 1005);
                } else {  //沟通共享
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("shareType", "4");
                    dataMap.put("id", dataId);
                    dataMap.put("modelType", modelBean.getMdInfo().getType());
                    dataMap.put("name", modelBean.getMdInfo().getTemplateName());
                    SelectPersonOptions options = new SelectPersonOptions.Builder()
                            .setSelectType(SelectPersonType.SELECT_SHARE_PERSON)
                            .setTitle("选择共享人")
                            .isSingleSelect(true)    //单选
                            .isShowExitContacts(true)
                            .setParams(dataMap)
                            .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                            .build();
                    ContactsActivity.start(ModelActivity.this, options, 1006);
                }
            }
        });
        dialog.show();
    }

    /**
     * Saves the chosen principals as JSON under "principal" and reloads on success. Error code 908
     * shows the server message as HTML in a dismissible dialog.
     */
    private void shareToPrincipal(List<PersonBean> list){
        showLoadDialog(LoadDialogType.LoadingTip.PROCESS);
        Map<String, Object> params = new HashMap<>();
        params.put("principal", list);
        ApiManager.getSyncService().savePrincipal(modelBean.getDataId(), modelBean.getMdInfo().getTemplateId(), JsonUtils.mapToJson(params))
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData result) {
                        refreshData();
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        if(errCode == 908){
                            showBlockDialog(msg);
                        }
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                }, 1, true, true));
    }

    /**
     * 加签
     */
    private void showAddSign(OperaProcessBtn processBtn) {
        if (checkBtnValid(processBtn)) {
            return;
        }
        OperaBtnBean opBtn = modelBean.getMdInfo().getOperaBtnByKey(processBtn.getKey());
        SelectPersonOptions.Builder builder = new SelectPersonOptions.Builder()
                .setSelectType(SelectPersonType.BILL_ADDSIGN).isShowBottomSelectLayout(false).isDisplayAddSign(true);
        if (opBtn.onlyDecision()) {  //只能选决策
            builder.isSingleSelect(true);
            builder.isSingleAuto(false);
        }
        AddSignSelectActivity.launch(this, modelBean.getMdInfo().getpId(),
                dataId, null, opBtn, builder.build(), 6019);
    }

    //分发
    private void destribute(OperaProcessBtn processBtn, boolean isFirst) {
        if (!isFirst) {
            if (checkBtnValid(processBtn)) {
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("pid", modelBean.getMdInfo().getpId());
        if (isFirst) {
            intent.putExtra("isFirst", false);
        } else {
            intent.putExtra("isFirst", true);
        }
        goActivityForResult(BillDestributeActivity.class, intent, 10009);
    }

    /**
     * Entry point for process buttons: validity check, then time-overlap check, then person check,
     * then dispatchProcess. Any failed step stops the chain.
     */
    protected void processBtn(OperaProcessBtn processBtn) {
        if (checkBtnValid(processBtn)) {
            return;
        }
        //时间重叠检查通过后再继续处理
        checkTimeOverlapAndProcess(processBtn);
    }

    /**
     * Only submit, submit-start, edit and approve run the overlap check, and only with a
     * ModelViewHolder. A false result stops silently.
     */
    private void checkTimeOverlapAndProcess(final OperaProcessBtn processBtn){
        if((processBtn == OperaProcessBtn.SUBMIT || processBtn == OperaProcessBtn.SUBMITSTART
                || processBtn == OperaProcessBtn.EDIT || processBtn == OperaProcessBtn.APPROVE) && getViewHolder() instanceof ModelViewHolder){
            ((ModelViewHolder) getViewHolder()).checkTimeOverlapHelper(new DataCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if(result){
                        processPersonCheck(processBtn);
                    }
                }
            });
        }else{
            processPersonCheck(processBtn);
        }
    }

    /**
     * For person-type records whose mobile number field was changed, the tenant check runs before
     * dispatching.
     */
    private void processPersonCheck(OperaProcessBtn processBtn){
        if(modelBean.getMdInfo().isPersonType() && getViewHolder() instanceof BModelViewHolder){
            BModelFieldInfo modelFieldInfo = ((BModelViewHolder) getViewHolder()).getFieldInfo("mobileNo");
            if(modelFieldInfo != null && modelFieldInfo.getFieldView() != null
                    && modelFieldInfo.getFieldView().isDirty()){
                addPersonToOrg(processBtn);
            }else{
                dispatchProcess(processBtn);
            }
        }else{
            dispatchProcess(processBtn);
        }
    }

    /**
     * Draft, end and recall use check level 1. Submit-type buttons use 4, reject, rebut,
     * distribution and add-sign use 3, and anything else uses 4. An error posts a CheckFixEvent
     * carrying this activity's hashCode, which the banner subscription shows, and true tells the
     * caller to stop.
     */
    private boolean checkBtnValid(OperaProcessBtn processBtn){
        boolean hasError = false;
        CheckInfo checkInfo = null;
        if (processBtn == OperaProcessBtn.DRAFT || processBtn == OperaProcessBtn.END || processBtn == OperaProcessBtn.RECALL) {
            checkInfo = getViewHolder().checkViewData(1);
        }else if(processBtn == OperaProcessBtn.SUBMIT || processBtn == OperaProcessBtn.SUBMITSTART
                || processBtn == OperaProcessBtn.EDIT || processBtn == OperaProcessBtn.APPROVE){
            checkInfo = getViewHolder().checkViewData(4);
        }else if(processBtn == OperaProcessBtn.REJECT || processBtn == OperaProcessBtn.REBUT || processBtn == OperaProcessBtn.DESTRIBUTE
                || processBtn == OperaProcessBtn.DESTRONITETO || processBtn == OperaProcessBtn.ADDSIGN){
            checkInfo = getViewHolder().checkViewData(3);
        } else{
            checkInfo = getViewHolder().checkViewData(4);
        }

        if (checkInfo != null && checkInfo.isError()) {
            RxBus.getInstance().post(new CheckFixEvent(checkInfo, true, this.hashCode()));
            hasError = true;
        }
        return hasError;
    }
    /**
     * 刷新抄送人员列表
     */
    private void refreshNoticeData(){
        String editSubmitData = getViewHolder().getSubmitDataStr();
        String editBusinessDataStr = getViewHolder().getSubmitBusinessDataStr();
        Observable observable = ApiManager.getReportService().submitData("1",
                modelBean.getMdInfo().getTemplateId(), UserSession.getSessionName(), modelBean.getMdInfo().getVersion(),
                getViewHolder().getCustomListStr(), getViewHolder().getNoticeDatas(), editSubmitData,editBusinessDataStr, "0");
        showLoadDialog(LoadDialogType.LoadingTip.PROCESS);
        observable.compose(new BaseDataTransformer<NoticeSubmitBean>())
                .subscribe(getSubscriber(new ApiCallback<NoticeSubmitBean>() {
                    @Override
                    public void onSuccess(NoticeSubmitBean result) {
                        if(result != null){
                            if(result.getNotifyUserList() != null && result.getNotifyUserList().size() > 0){
                                getViewHolder().updateNotice(result.getNotifyUserList());
                            }
                        }
                    }
                    @Override
                    public void onError(int errCode, Throwable e) {
                    }
                    @Override
                    public void onFailed(int errCode, String msg) {
                    }
                }));

    }
    /**
     * 选择保存为草稿或者保存并启动流程
     */
    protected void submitFlow(final String businessCode) {
        baseTitleLayout.setEnabled(false);
        Observable observable;
        String editSubmitData = getViewHolder().getSubmitDataStr();
        String editBusinessDataStr = getViewHolder().getSubmitBusinessDataStr();
        String edit = getViewHolder().getEditSubmitStr();
        String selectedStr = getViewHolder().getSelectionFields();
        // Admin base data is saved through addOrUpdateBaseData with no data id, so a new record is
        // created. Every other record goes through submitDataWithMail.
        if(actIntent.isAdminBaseData()){
            observable = ApiManager.getReportService().addOrUpdateBaseData(null, modelBean.getMdInfo().
                    getObjTypeId(), getViewHolder().getNoticeDatas(),editSubmitData,null);
        }else{
            observable = ApiManager.getReportService().submitDataWithMail(dataId, businessCode,
                    modelBean.getMdInfo().getTemplateId(), UserSession.getSessionName(), modelBean.getMdInfo().getVersion(),
                    getViewHolder().getCustomListStr(), getViewHolder().getNoticeDatas(), editSubmitData, editBusinessDataStr, edit, selectedStr, actIntent.getParamsKeyStr("mailId"), actIntent.getParamsKeyStr("btnId"));
        }
        final LoadDialogType.LoadingTip tip;
        if ("2".equals(businessCode)) {
            tip = LoadDialogType.LoadingTip.SUBMIT;
        } else {
            tip = LoadDialogType.LoadingTip.PROCESS;
        }
        showLoadDialog(tip);
        observable.compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        // For a reply such as {"id":"A1","controlType":"1"}, dataId becomes "A1",
                        // the bill is shared to chat if a session name is set, the session is
                        // cleared and notifySuccess runs. An empty reply only calls notifySuccess.
                        if (result != null && !result.isEmpty()) {
                            if(result.containsKey("id")){
                                String id = StrUtils.valueOf(result.get("id"));
                                dataId = id;
                                if(!TextUtils.isEmpty(UserSession.getSessionName())){//传入了聊天session
                                    shareBillToChat(dataId);
                                }
                            }
                            //清空session中存储的值
                            UserSession.clearSession();
                            String controlType = StrUtils.valueOf(result.get("controlType"));
                            String checkMessage = StrUtils.valueOf(result.get("checkMessage"));
                            // A check message ends at once with that message. Control type 2 waits
                            // for the confirm dialog, and 3 ends with the control message. Type 0
                            // clears dataId, stores the hint lists, shows validity hints and
                            // re-enables submit. Any other value, or an unparsable one (read as
                            // −1), succeeds.
                            if(!TextUtils.isEmpty(checkMessage)){
                                onOperationFinished(true, tip, checkMessage);
                            } else if (NumberUtils.parseIntOrDefault(controlType, -1) == 2) {
                                showControlMessage(tip, StrUtils.valueOf(result.get("controlMessage")));
                            }else if (NumberUtils.parseIntOrDefault(controlType, -1) == 3) {
                                onOperationFinished(true, tip,StrUtils.valueOf(result.get("controlMessage")));
                            }else if (NumberUtils.parseIntOrDefault(controlType, -1) == 0) {
                                dataId = null;
                                if (result.containsKey("modelFieldList")) {
                                    fieldList = (ArrayList<Map<String, Object>>) result.get("modelFieldList");
                                }
                                if(result.containsKey("modelValueList")){
                                    dataValueList = (ArrayList<Map<String, Object>>) result.get("modelValueList");
                                }else if(result.containsKey("detailNumList")){
                                    List detailNumList = (ArrayList) result.get("detailNumList");
                                    if(detailNumList.size() > 0 && ((Map)detailNumList.get(0)).containsKey("standardList")){
                                        dataValueList =  (ArrayList<Map<String, Object>>)((Map)detailNumList.get(0)).get("standardList");
                                    }
                                }
                                if((dataValueList == null || dataValueList.size() == 0)&&result.containsKey("standardList")){
                                    dataValueList = (ArrayList<Map<String, Object>>) result.get("standardList");
                                }
                                getViewHolder().processValidityHint(result, ModelActivity.this);
                                baseTitleLayout.setEnabled(true);
                            }else {
                                notifySuccess(tip);
                            }
                            // Callers that opened this screen with request code 6009 get the
                            // record's name and id back in the act intent. Code 6028 returns the
                            // id and fieldKey in a ModelIntent.
                            if (actIntent != null && NumberUtils.parseInt(StrUtils.valueOf(actIntent.getParamsKey(ModelKey.REQUEST_CODE))) == 6009) {
                                Intent intent = new Intent();
                                // Reading the name may throw, and the error is swallowed, so the
                                // result is still set without a name.
                                try {
                                    actIntent.putParamsValue(ModelKey.NAME, getViewHolder().getViewValue("name", 1));
                                } catch (Exception e) {
                                    e.toString();
                                }
                                actIntent.putParamsValue(ModelKey.DATA_ID, dataId);
                                intent.putExtra("extra_act_intent", actIntent);
                                setResult(RESULT_OK, intent);
                            }
                            else if (actIntent != null && NumberUtils.parseInt(StrUtils.valueOf(actIntent.getParamsKey(ModelKey.REQUEST_CODE))) == 6028) {
                                Intent intent = new Intent();
                                ModelIntent modelIntent = new ModelIntent();
                                modelIntent.setItemObj(dataId);
                                modelIntent.setFieldKey(fieldKey);
                                intent.putExtra("model_intent", modelIntent);
                                setResult(RESULT_OK, intent);
                            }
                            // A signing detail screen left in the stack is closed after any
                            // non-empty reply.
                            BaseActivity eActivity = ActivityStack.getInstance().findActivity(SignDetailActivity.class);
                            if (eActivity != null) {
                                eActivity.finish();
                            }
                        } else {
                            notifySuccess(tip);
                        }
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                        baseTitleLayout.setEnabled(true);
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        baseTitleLayout.setEnabled(true);
                    }
                }));
    }

    /**
     * Edit save. Admin base data updates by dataId with the edit string, and other records use
     * getEditDataInfo. The reply is read with the same check-message and control-type rules as
     * submitObservable, using the process tip.
     */
    protected void submitEditData(){
        baseTitleLayout.setEnabled(false);
        Observable observable;
        String editSubmitData = getViewHolder().getSubmitDataStr();
        String editBusinessDataStr = getViewHolder().getSubmitBusinessDataStr();
        String edit = getViewHolder().getEditSubmitStr();
        String selectedStr = getViewHolder().getSelectionFields();
        if(actIntent.isAdminBaseData()){
            observable = ApiManager.getReportService().addOrUpdateBaseData(dataId, modelBean.getMdInfo().
                    getObjTypeId(), getViewHolder().getNoticeDatas(),editSubmitData,edit);
        }else{
            observable = ApiManager.getReportService().getEditDataInfo(dataId,
                    modelBean.getMdInfo().getTemplateId(), edit, modelBean.getMdInfo().getVersion(),
                    getViewHolder().getCustomListStr(), getViewHolder().getNoticeDatas(), editSubmitData,
                    selectedStr, editBusinessDataStr );
        }
        loadDialog.show();
        observable.compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        if (result != null && !result.isEmpty()) {
                            String controlType = StrUtils.valueOf(result.get("controlType"));
                            String checkMessage = StrUtils.valueOf(result.get("checkMessage"));
                            if(!TextUtils.isEmpty(checkMessage)){
                                onOperationFinished(true, LoadDialogType.LoadingTip.PROCESS, checkMessage);
                                return;
                            } else if (NumberUtils.parseIntOrDefault(controlType, -1) == 2) {
                                showControlMessage(LoadDialogType.LoadingTip.PROCESS, StrUtils.valueOf(result.get("controlMessage")));
                                return;
                            }else if (NumberUtils.parseIntOrDefault(controlType, -1) == 3) {
                                onOperationFinished(true, LoadDialogType.LoadingTip.PROCESS,StrUtils.valueOf(result.get("controlMessage")));
                                return;
                            } else if (NumberUtils.parseIntOrDefault(controlType, -1) == 0) {
                                if (result.containsKey("modelFieldList")) {
                                    fieldList = (ArrayList<Map<String, Object>>) result.get("modelFieldList");
                                }
                                if(result.containsKey("modelValueList")){
                                    dataValueList = (ArrayList<Map<String, Object>>) result.get("modelValueList");
                                }else if(result.containsKey("detailNumList")){
                                    List detailNumList = (ArrayList) result.get("detailNumList");
                                    if(detailNumList.size() > 0 && ((Map)detailNumList.get(0)).containsKey("standardList")){
                                        dataValueList =  (ArrayList<Map<String, Object>>)((Map)detailNumList.get(0)).get("standardList");
                                    }
                                }
                                if((dataValueList == null || dataValueList.size() == 0)&&result.containsKey("standardList")){
                                    dataValueList = (ArrayList<Map<String, Object>>) result.get("standardList");
                                }
                                getViewHolder().processValidityHint(result, ModelActivity.this);
                                baseTitleLayout.setEnabled(true);
                                return;
                            }
                        }
                        notifySuccess(LoadDialogType.LoadingTip.PROCESS);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                        baseTitleLayout.setEnabled(true);
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        baseTitleLayout.setEnabled(true);
                    }
                }));
    }
    /**
     * 加载新模板版本，编辑原始数据
     */
    private void loadEditModel(){
        loadDialog.show();
        ApiManager.getReportService().checkEditObject(modelBean.getMdInfo().getTemplateId(), dataId)
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData result) {
                        checkNewTemplate();
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                    }
                }));
    }

    /**
     * Dismissible dialog with title "提示" and no buttons, showing an HTML message.
     */
    private void showBlockDialog(String msg){
        BaseCommonDialog blockDialog = new BaseCommonDialog(ModelActivity.this);
        blockDialog.show();
        blockDialog.canceledOnTouchOutside(true);
        blockDialog.setHtmlText(msg);
        blockDialog.showTitle("提示");
        blockDialog.hideOperaBtn();
    }

    /**
     * Non-cancellable, one-button dialog. Confirming finishes the operation through notifySuccess
     * with the tip of the call that produced it.
     */
    private void showControlMessage(LoadDialogType.LoadingTip tip, String message) {
        BaseCommonDialog dialog = new BaseCommonDialog(ModelActivity.this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText(message, "确认");
        dialog.hideTitle();
        dialog.setContentTxtColor(R.color.Z11);
        dialog.showOneBtn();
        dialog.setSureListener(null, false);
        dialog.setBackKey(true);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {
                notifySuccess(tip);
            }

            @Override
            public void cancelDialogAction(Object obj) {

            }
        });
    }

    /**
     * The third choice, quoting a template, exists only for new and draft types. Choices 1 and 2
     * open the collection list as type 2 or 3, and both come back as 6001.
     */
    private void showCollectDialog() {
        SingleSelectDialog selectDialog;
        if (modelType == ModelType.NEW || modelType == ModelType.DRAFT || modelType == ModelType.NEW_SUB || modelType == ModelType.DREFT_SUB) {
            selectDialog = new SingleSelectDialog(this, "创建模板", "编辑模板", "引用模板");
        } else {
            selectDialog = new SingleSelectDialog(this, "创建模板", "编辑模板");
        }
        selectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String selectTxt) {
                CollectionIntent collectionIntent;
                switch (which) {
                    case 0:
                        openCollect();
                        break;
                    case 1:
                        collectionIntent = new CollectionIntent();
                        collectionIntent.putParam(ModelKey.TEMPLATE_ID, modelBean.getMdInfo().getTemplateId());
                        collectionIntent.putParam(ModelKey.TEMPLATE_VERSION, modelBean.getMdInfo().getVersion());
                        collectionIntent.putParam(ModelKey.TYPE, 2);
                        CollectionListActivity.start(ModelActivity.this, collectionIntent, 6001);
                        break;
                    case 2:
                        collectionIntent = new CollectionIntent();
                        collectionIntent.putParam(ModelKey.TEMPLATE_ID, modelBean.getMdInfo().getTemplateId());
                        collectionIntent.putParam(ModelKey.TEMPLATE_VERSION, modelBean.getMdInfo().getVersion());
                        collectionIntent.putParam(ModelKey.TYPE, 3);
                        CollectionListActivity.start(ModelActivity.this, collectionIntent, 6001);
                        break;
                }
            }
        });
        selectDialog.show();
    }

    /**
     * Works only with a ModelViewHolder. It passes the field attributes and the current submit map
     * to the add-collection screen.
     */
    private void openCollect() {
        if (getViewHolder() instanceof ModelViewHolder) {
            ModelViewHolder holder = (ModelViewHolder) getViewHolder();
            List<CollectDataBean> list = holder.getCollectSubmitData();
            CollectionIntent intent = new CollectionIntent();
            intent.putParam(ModelKey.TEMPLATE_ID, modelBean.getMdInfo().getTemplateId());
            intent.putParam(ModelKey.TEMPLATE_VERSION, modelBean.getMdInfo().getVersion());
            intent.putParam(ModelKey.TEMPLATE_NAME, modelBean.getMdInfo().getTemplateName());
            intent.putParam(ModelKey.TYPE, 1);
            intent.setFieldAttr(list);
            intent.setDataMap(holder.getSubmitMap());
            AddCollectionActivity.startForResult(this, intent, 6008);
        }
    }

    //删除
    private void deleteBill(final OperaBtnBean bean) {
        showLoadDialog(LoadDialogType.LoadingTip.DELETE);
        ApiManager.getReportService().deleteObject(modelBean.getMdInfo().getTemplateId(), dataId)
                .compose(new BaseDataTransformer<OperaResultBean>()).subscribe(getErrorDialogSubscriber(new ApiCallback<OperaResultBean>() {
            @Override
            public void onSuccess(OperaResultBean result) {
                if (result != null) {
                    int fail = 0;
                    try {
                        fail = NumberUtils.parseInt(result.getFailCount());
                    } catch (Exception e) {
                    }
                    if (fail > 0) {
                        showToast(bean.getBtnName() + "失败," + result.getFailReason());
                        return;
                    } else {
                        promptDialog.successActivity(LoadDialogType.LoadingTip.DELETE.getSuccessMessage(), new PromptDialog.PromptDismissListener() {
                            @Override
                            public void onDismiss() {
                                notifyFailure(LoadDialogType.LoadingTip.DELETE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int errCode, Throwable e) {

            }

            @Override
            public void onFailed(int errCode, String msg) {

            }
        }));
    }

    /**
     * Sends the comma-separated user ids as receivers of the record, and success ends through
     * notifySuccess.
     */
    private void transferOperaBtn(OperaBtnBean bean, String uids) {
        showLoadDialog(LoadDialogType.LoadingTip.PROCESS);
        ApiManager.getReportService().transferModelData(dataId, uids).compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getSubscriber(new ApiCallback<OperaResultBean>() {
                    @Override
                    public void onSuccess(OperaResultBean result) {
                        notifySuccess(LoadDialogType.LoadingTip.PROCESS);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errCode, String msg) {

                    }
                }));
    }

    /**
     * Runs automatic invoice resolution for this record, then opens the board or the list for the
     * template id in the result, depending on board permission.
     */
    private void jumpToModelList(OperaBtnBean bean){
        showLoadDialog(LoadDialogType.LoadingTip.PROCESS);
        ApiManager.getReportService().autoResolveInvoice(dataId).compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<OperaResultBean>() {
                    @Override
                    public void onSuccess(OperaResultBean result) {
                        ModelPageJumpJudgmentUtils jumpJudgmentUtils = new ModelPageJumpJudgmentUtils();
                        jumpJudgmentUtils.hasBoardPower(result.getTemplateId());
                        jumpJudgmentUtils.setListener(new ModelPageJumpJudgmentUtils.IListener() {
                            @Override
                            public void callback(ModelJumpCallBackBean callBack) {
                                if ("jump_board".equals(callBack.getMenuJumpTo())) {
                                    ModelBoardActivity.start(ModelActivity.this, "业务建模", result.getTemplateId(), "2");
                                } else {
                                    ModelListActivity.startWithModelType(ModelActivity.this, result.getTemplateId(), "2", callBack.isHasBoardPower());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errCode, String msg) {

                    }
                }));
    }
    /**
     * 提交审批及同意状态下的提交
     */
    private void submitWithStatus(OperaProcessBtn processBtn) {
        if (checkBtnValid(processBtn)) {
            return;
        }
        if (modelBean.getMdInfo() == null) {
            return;
        }
        Observable<BaseData<Map<String, Object>>> observable;
        if (getViewHolder().isValueUpdate()){
            String edit = getViewHolder().getEditSubmitStr();
            String relevance = getViewHolder().getSubmitDataStr();
            observable = ApiManager.getReportService().agree(dataId, modelBean.getMdInfo().getpId(), getViewHolder().getCustomListStr(),
                    getViewHolder().getNoticeDatas(), getViewHolder().getApproveMemoStr(approveUrl),modelBean.getMdInfo().getTemplateId(),
                    modelBean.getMdInfo().getVersion(),edit, relevance, null, null);
        }else{
            observable = ApiManager.getReportService().agree(dataId, modelBean.getMdInfo().getpId(), getViewHolder().getCustomListStr(),
                    getViewHolder().getNoticeDatas(), getViewHolder().getApproveMemoStr(approveUrl),modelBean.getMdInfo().getTemplateId(),
                    modelBean.getMdInfo().getVersion(), null, null, "app", processBtn.getName());
        }
        submitObservable(observable,LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * 不同意及其他自定义状态提交
     */
    private void submitNotify(OperaBtnBean bean) {
        if (modelBean.getMdInfo() == null) {
            return;
        }

        Observable<BaseData<Map<String, Object>>> observable;
        if (getViewHolder().isValueUpdate()) {
            String edit = getViewHolder().getEditSubmitStr();
            String relevance = getViewHolder().getSubmitDataStr();
            observable = ApiManager.getReportService().disagree(dataId, modelBean.getMdInfo().getpId(), getViewHolder().getCustomListStr(),
                    getViewHolder().getNoticeDatas(), getViewHolder().getApproveMemoStr(approveUrl), modelBean.getMdInfo().getTemplateId(),
                    modelBean.getMdInfo().getVersion(),edit, relevance,  bean.getBtnName());
        } else {
            observable = ApiManager.getReportService().disagree(dataId, modelBean.getMdInfo().getpId(), getViewHolder().getCustomListStr(),
                    getViewHolder().getNoticeDatas(), getViewHolder().getApproveMemoStr(approveUrl), modelBean.getMdInfo().getTemplateId(),
                    modelBean.getMdInfo().getVersion(), null, null, bean.getBtnName());
        }
        submitObservable(observable,LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * 自定义按钮提交
     * @param bean
     */
    private void submitWfCustom(OperaBtnBean bean) {
        currentBtnKey = bean.getBtnKey();
        if (modelBean.getMdInfo() == null) {
            return;
        }

        Observable observable;

        String edit = getViewHolder().getEditSubmitStr();
        String relevance = getViewHolder().getSubmitDataStr();
        // Always sends the edited and relevance strings together with the button's name and key.
        // currentBtnKey was set first so onOperationFinished takes the wfcustom jump branch.
        observable = ApiManager.getReportService().customApproval(dataId, modelBean.getMdInfo().getpId(), getViewHolder().getCustomListStr(),
                getViewHolder().getNoticeDatas(), getViewHolder().getApproveMemoStr(approveUrl), modelBean.getMdInfo().getTemplateId(),
                modelBean.getMdInfo().getVersion(),edit, relevance, null,  bean.getBtnName(), bean.getBtnKey());

        submitObservable(observable,LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * 驳回
     *
     * @param btnKey
     * @param processBtn
     */
    private void rejectFlow(String btnKey, OperaProcessBtn processBtn) {
        if (checkBtnValid(processBtn)) {
            return;
        }
        if (processBtn != OperaProcessBtn.REBUT && !modelBean.getMdInfo().isReference()) {
            showLoadDialog(LoadDialogType.LoadingTip.LOAD);
            ApiManager.getApprovalService().getFlowNodeInfo(dataId, modelBean.getMdInfo().getNodeId(), modelBean.getMdInfo().getpId())
                    .compose(new BaseDataTransformer<List<RejectNoteBean>>())
                    .subscribe(getErrorDialogSubscriber(new ApiCallback<List<RejectNoteBean>>() {
                        @Override
                        public void onSuccess(List<RejectNoteBean> result) {
                            RejectDialog dialog = new RejectDialog(ModelActivity.this, result, btnKey);
                            String approveText = getViewHolder().getApproveText();
                            dialog.setApproveText(approveText);
                            dialog.setRejectListener(ModelActivity.this);
                            dialog.show();
                        }

                        @Override
                        public void onError(int errCode, Throwable e) {

                        }

                        @Override
                        public void onFailed(int errCode, String msg) {

                        }
                    }));
        } else {
            RejectDialog dialog = new RejectDialog(this, null, btnKey);
            String approveText = getViewHolder().getApproveText();
            dialog.setApproveText(approveText);
            dialog.setRejectListener(this);
            dialog.show();
        }
    }

    /**
     * Sends the rejection with the chosen node id, the button and the remark, and attaches the
     * edits only when values changed.
     */
    @Override
    public void onReject(String rejectId, String rejectBtn, String remark) {
        //驳回
        Observable<BaseData<Map<String, Object>>> observable;
        if (getViewHolder().isValueUpdate()) {
            String edit = getViewHolder().getEditSubmitStr();
            String relevance = getViewHolder().getSubmitDataStr();
            observable = ApiManager.getReportService().reject(dataId, modelBean.getMdInfo().getpId(), getViewHolder().getCustomListStr(),
                    getViewHolder().getNoticeDatas(), remark, rejectId, rejectBtn, modelBean.getMdInfo().getTemplateId(), edit,
                    modelBean.getMdInfo().getVersion(), relevance, "", "");
        } else {
            observable = ApiManager.getReportService().reject(dataId, modelBean.getMdInfo().getpId(), getViewHolder().getCustomListStr(),
                    getViewHolder().getNoticeDatas(), remark, rejectId, rejectBtn, modelBean.getMdInfo().getTemplateId(), null,
                    modelBean.getMdInfo().getVersion(), null, "", "");
        }
        submitObservable(observable,LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * Takes the record back from the flow, attaching the edits only when values changed.
     */
    private void recallFlow() {
        Observable<BaseData<Map<String, Object>>> observable;
        if (getViewHolder().isValueUpdate()) {
            String edit = getViewHolder().getEditSubmitStr();
            String relevance = getViewHolder().getSubmitDataStr();
            observable = ApiManager.getReportService().takeBack(dataId, modelBean.getMdInfo().getpId(), modelBean.getMdInfo().getTemplateId(),
                    modelBean.getMdInfo().getVersion(), edit, relevance);
        } else {
            observable = ApiManager.getReportService().takeBack(dataId, modelBean.getMdInfo().getpId(), modelBean.getMdInfo().getTemplateId(),
                    modelBean.getMdInfo().getVersion(), null, null);
        }
        submitObservable(observable,LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * Stops the process instance using the process, node, instance and assignee ids from mdInfo
     * plus the custom list.
     */
    private void endFlow() {
        submitObservable(ApiManager.getApprovalService().stopProcess(modelBean.getMdInfo().getProcessDefinitionId(),
                dataId, modelBean.getMdInfo().getNodeId(), modelBean.getMdInfo().getProcessInstanceId(),
                modelBean.getMdInfo().getpId(), modelBean.getMdInfo().getAssignee(), null, null, getViewHolder().getCustomListStr()), LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * Validates, then asks for confirmation with END- or RECALL-specific texts. The recall or stop
     * is sent from cancelDialogAction, and sureDialogAction does nothing.
     */
    private void confirmRecallOrEnd(final OperaProcessBtn opBtn) {
        if (checkBtnValid(opBtn)) {
            return;
        }
        BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);
        baseCommonDialog.show();
        baseCommonDialog.canceledOnTouchOutside(true);
        baseCommonDialog.setCancelListener(null, false);
        baseCommonDialog.setSureListener(null, false);
        baseCommonDialog.setContentColorAndSize(getResources().getColor(R.color.Z12), 15.0F);
        baseCommonDialog.showTitleWithoutLine(getString(OperaProcessBtn.END == opBtn ? R.string.confirm_end : R.string.confirm_callback));
        //setText(标题, 取消, 确定)
        baseCommonDialog.setText(getString(OperaProcessBtn.END == opBtn ? R.string.confirm_content_end : R.string.confirm_content_callback),
                getString(R.string.picker_cancel), getString(R.string.picker_sure));
        baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {

            }

            @Override
            public void cancelDialogAction(Object obj) {
                switch (opBtn) {
                    case RECALL:  //撤回
                        recallFlow();
                        break;
                    case END:  //终止
                        endFlow();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only for ModelBean records. It opens a new task from a fixed template with source "3", the
     * model type and this record's id as the session id, so the task's chat action later leads
     * back here.
     */
    private void addTask() {
        if (modelBean instanceof ModelBean) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put(ChatKey.TASK_SESSION_SOURCE, "3");    //记录session来源：审批单
            dataMap.put("type", modelBean.getMdInfo().getType());
            dataMap.put("taskSourceTemplateId", "180824142656336515");
            dataMap.put(ChatKey.TASK_SESSION_ID, dataId);
            BusinessModelActivity.start(this, new ModelActIntent.Builder()
                    .setTemplateId("180824142656336515")
                    .setParams(dataMap)
                    .setModelType(ModelType.NEW).build());
        }
    }

    /**
     * 查询该手机号对应人员是否已归属其他机构
     */
    private void addPersonToOrg(final OperaProcessBtn processBtn){
        String mobileNo = null;
        try{
            mobileNo = ((BModelViewHolder) getViewHolder()).getViewValue("mobileNo", 1);
        }catch (Exception e){}
        loadDialog.show();
        ApiManager.getReportService().checkTenantInfo(mobileNo, modelBean.getDataId())
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        if(result != null){
                            String name = StrUtils.valueOf(result.get("name"));
                            if("".equals(name)){//不存在
                                dispatchProcess(processBtn);
                            }else{
                                showAddPersonDialog(name, processBtn);
                            }
                        }

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                    }
                }));
    }

    /**
     * Warns that the person already belongs to the named organisation. Dispatching continues from
     * cancelDialogAction.
     */
    private void showAddPersonDialog(String name,final OperaProcessBtn processBtn){
        String title = "该人员已归属于“"+name+"”，确认添加到当前机构？";
        BaseCommonDialog addDialog = new BaseCommonDialog(this);
        addDialog.show();
        addDialog.canceledOnTouchOutside(false);
        addDialog.setText(title, "取消", "确定");
        addDialog.showDownWain("如确定添加，则该人员属于多家企业，请谨慎操作。");
        addDialog.setCancelListener(null, false);
        addDialog.setSureListener(null, false);
        addDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {
            }

            @Override
            public void cancelDialogAction(Object obj) {
                dispatchProcess(processBtn);
            }
        });
    }

    /**
     * 提交审批
     *
     * @param processBtn
     */
    private void dispatchProcess(OperaProcessBtn processBtn) {
        switch (processBtn) {
            case SUBMIT: {//提交审批
                submitWithStatus(processBtn);
                break;
            }
            case ADDSIGN:
                showAddSign(processBtn);
                break;
            case DESTRIBUTE:
                destribute(processBtn,false);
                break;
            case APPROVE:{
                submitWithStatus(processBtn);
                break;
            }

            case SUBMITSTART: {
                if (checkBtnValid(processBtn)) { // 判断草稿及提交审批校验
                    return;
                }
                submitFlow("2");
                break;
            }
            case DRAFT: { //草稿
                if (checkBtnValid(processBtn)) { // 判断草稿及提交审批校验
                    return;
                }
                submitFlow("1");
                break;
            }
            case EDIT: {
                submitEditData();
                break;
            }
            default:
                break;
        }
    }
    /**
     * 拼接选中人的id
     *
     * @param userList
     * @return
     */
    private String joinPersonIds(List<PersonBean> userList) {
        String ids = "";
        if (userList != null && userList.size() > 0) {
            StringBuffer idBuffer = new StringBuffer();
            for (PersonBean bean : userList) {
                if (!"".equals(idBuffer.toString())) {
                    idBuffer.append(",");
                }
                idBuffer.append(bean.getId());
            }
            ids = idBuffer.toString();
        }
        return ids;
    }

    /**
     * A null observable does nothing. The reply is stored in lastResultMap before any check. A
     * check message, control type 2 or 3 ends the operation; type 0 stores the hint lists, shows
     * validity hints and re-enables submit; anything else, including an empty reply, goes to
     * notifySuccess.
     */
    private void submitObservable(Observable observable,LoadDialogType.LoadingTip tip){
        if(observable != null){
            showLoadDialog(tip);
            observable.compose(new BaseDataTransformer<Map<String, Object>>())
                    .subscribe(getErrorDialogSubscriber(new ApiCallback<Map<String, Object>>() {
                        @Override
                        public void onSuccess(Map<String, Object> result) {
                            lastResultMap = result;
                            if (result != null && !result.isEmpty()) {
                                String controlType = StrUtils.valueOf(result.get("controlType"));
                                String checkMessage = StrUtils.valueOf(result.get("checkMessage"));
                                if(!TextUtils.isEmpty(checkMessage)){
                                    onOperationFinished(true, tip, checkMessage);
                                    return;
                                } else if (NumberUtils.parseIntOrDefault(controlType, -1) == 2) {
                                    showControlMessage(tip, StrUtils.valueOf(result.get("controlMessage")));
                                    return;
                                }else if (NumberUtils.parseIntOrDefault(controlType, -1) == 3) {
                                    onOperationFinished(true, tip,StrUtils.valueOf(result.get("controlMessage")));
                                    return;
                                } else  if (NumberUtils.parseIntOrDefault(controlType, -1) == 0) {
                                    if (result.containsKey("modelFieldList")) {
                                        fieldList = (ArrayList<Map<String, Object>>) result.get("modelFieldList");
                                    }
                                    if(result.containsKey("modelValueList")){
                                        dataValueList = (ArrayList<Map<String, Object>>) result.get("modelValueList");
                                    }else if(result.containsKey("detailNumList")){
                                        List detailNumList = (ArrayList) result.get("detailNumList");
                                        if(detailNumList.size() > 0 && ((Map)detailNumList.get(0)).containsKey("standardList")){
                                            dataValueList =  (ArrayList<Map<String, Object>>)((Map)detailNumList.get(0)).get("standardList");
                                        }
                                    }
                                    if((dataValueList == null || dataValueList.size() == 0)&&result.containsKey("standardList")){
                                        dataValueList = (ArrayList<Map<String, Object>>) result.get("standardList");
                                    }
                                    getViewHolder().processValidityHint(result, ModelActivity.this);
                                    baseTitleLayout.setEnabled(true);
                                    return;
                                }
                            }
                            notifySuccess(tip);
                        }

                        @Override
                        public void onError(int errCode, Throwable e) {

                        }

                        @Override
                        public void onFailed(int errCode, String msg) {

                        }
                    }));
        }
    }

    /**
     * 操作完成，按提交结果处理
     */
    private void notifySuccess(LoadDialogType.LoadingTip type) {
        onOperationFinished(true, type, null);
    }
    /**
     * 操作完成，不按提交结果处理
     */
    private void notifyFailure(LoadDialogType.LoadingTip type) {
        onOperationFinished(false, type, null);
    }

    //多个刷新
    protected void onOperationFinished(boolean fromSubmitData, LoadDialogType.LoadingTip type,String message) {
        RxBus.getInstance().post(new TaskRefreshEvent());
        RxBus.getInstance().post(new InvoiceListRefreshEvent());
        RxBus.getInstance().post(new ResourceListRefreshEvent());
        RxBus.getInstance().post(new RouteListRefreshEvent());
        RxBus.getInstance().post(new RefreshOcrlistEvent());
        RxBus.getInstance().post(new RefreshThemeEvent());
        if(!TextUtils.isEmpty(tripId)){
            RxBus.getInstance().post(new RouteRefreshEvent(tripId));
        }
        if("142356142656356334".equals(modelBean.getMdInfo().getTemplateId())){
            RxBus.getInstance().post(new MagicKeyApplyEvent());
        }

        if (modelType == ModelType.EDIT){
            ModelDetailRefreshEvent event = new ModelDetailRefreshEvent();
            if (!fromSubmitData) {
                event.setNeedCloseActivity(true);
            }
            event.setCloseDataId(dataId);
            RxBus.getInstance().post(event);
        }

        if (modelType == ModelType.NEW && !TextUtils.isEmpty(attendanceId)) {
            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.ATTENDANCE));
        }

        // HomeMenuType values are shared static instances, so the subtitle and custom code set
        // here stay on them for later readers. A template "T9" yields the custom code of the menu
        // type followed by "_T9".
        if (modelBean != null && modelBean.getMdInfo() != null) {
            final String finalDataId = dataId;
            if (modelBean.getMdInfo().isTaskType()) {
                HomeMenuType taskHomeType = HomeMenuType.MY_TASK;
                taskHomeType.setSubtitle(finalDataId);
                RxBus.getInstance().post(new MainRefreshEvent(taskHomeType));
            } else if (modelBean.getMdInfo().isResourceType()) {
                HomeMenuType magicType = HomeMenuType.MY_RESOURCE;
                magicType.setCustomCode(magicType.getCode() + "_" + modelBean.getMdInfo().getTemplateId());
                magicType.setSubtitle(finalDataId);
                RxBus.getInstance().post(new MainRefreshEvent(magicType));
            }
            else {
                HomeMenuType businessType = HomeMenuType.BUSINESS_MENU;
                businessType.setCustomCode(businessType.getCode() + "_" + modelBean.getMdInfo().getTemplateId());
                businessType.setSubtitle(finalDataId);
                RxBus.getInstance().post(new MainRefreshEvent(businessType, true));
            }

            HomeMenuType freeHomeType = HomeMenuType.MY_SERVICE;
            freeHomeType.setSubtitle(finalDataId);
            RxBus.getInstance().post(new MainRefreshEvent(freeHomeType));
            String invoiceIds = actIntent.getParamsKeyStr("invoiceIds");
            if (invoiceIds != null && !invoiceIds.isEmpty()) {
                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_INVOICE));
            }
        }
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BILL_PEND, HomeMenuType.BILL_APPROVED, HomeMenuType.THEME_CLASS));

        // Opens the copy before any rule handling, so a copy still follows the success path.
        if (selectedOperaBtn != null && ModelKey.COPY.equals(selectedOperaBtn.getBtnKey())) {
            openCopyModel();
        }

        //  执行弹窗操作的规则
        OperaBtnBean selectOpBtn = null;
        if(OperaProcessBtn.SUBMITSTART.getKey().equals(currentBtnKey)){
            selectOpBtn = (OperaBtnBean) actIntent.getParamsKey("add_btn");
        }else{
            selectOpBtn = modelBean.getMdInfo().hasOperaBtnBeanByKey(currentBtnKey);
        }
        if(selectOpBtn != null && !TextUtils.isEmpty(selectOpBtn.getRuleFun())){
            String ruleFun = selectOpBtn.getRuleFun();
            if("collect".equals(ruleFun)){
                openCollect();
            }else if("share".equals(ruleFun)){
                showShareOption();
            }else if("addtask".equals(ruleFun)){
                addTask();
            }else if("QRCodeTag".equals(ruleFun)){
                showShareDialog(selectOpBtn);
            }
            refreshData();
            return;
        }
        //执行自定义按钮后的完成操作
        if(!TextUtils.isEmpty(currentBtnKey) && currentBtnKey.startsWith("wfcustom")){
            if(lastResultMap != null){
                operationHelper.processWfCustomJump(lastResultMap);
            }else{
                operationHelper.processWfCustomJumpBtn(selectOpBtn.getJumpPageMap());
            }
            refreshData();
            return;
        }

        if (fromSubmitData) {
            // After a submit-start with an "add_btn" jump, an edit or a delete, the helper
            // performs the button's configured jump. A plain submit-start with a "jump_new"
            // callback opens the key-apply screen, the resource screen, the board or the list,
            // depending on the template.
            if ((OperaProcessBtn.SUBMITSTART.getKey().equals(currentBtnKey)&&hasAddBtnJump("add_btn"))||"edit".equals(currentBtnKey)
                    ||OperaProcessBtn.DELETE.getKey().equals(currentBtnKey)){
                if(selectOpBtn != null && operationHelper != null){
                    operationHelper.btnSkipProcess(selectOpBtn, dataId);
                }
            }else if((OperaProcessBtn.SUBMITSTART.getKey().equals(currentBtnKey))){
                if(jumpCallBack != null && "jump_new".equals(jumpCallBack.getMenuJumpTo())){
                    if ("142356142656356334".equals(modelBean.getMdInfo().getTemplateId())){
                        MagicResourceIntent intent = new MagicResourceIntent("物品申请");
                        intent.setCallBackBean(jumpCallBack);
                        MagicKeyApplyActivity.start(this, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }else if (modelBean.getMdInfo().isResourceType()) {
                        MagicResourceIntent intent = new MagicResourceIntent(modelBean.getMdInfo().getTemplateName());
                        intent.setTemplateId(modelBean.getMdInfo().getTemplateId());
                        intent.setCallBackBean(jumpCallBack);
                        ResourceActivity.startWithFlags(this, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }else{
                        if("jump_board".equals(jumpCallBack.getUserRecordJumpTo())){
                            ModelBoardActivity.start(ModelActivity.this, modelBean.getMdInfo().getTemplateName(), modelBean.getMdInfo().getTemplateId(), "2");
                        }else{
                            ModelListActivity.startWithModelType(this, modelBean.getMdInfo().getTemplateId(), "2",jumpCallBack.isHasBoardPower());
                        }
                    }
                }

            }
            // With a message the screen toasts it and finishes; otherwise the prompt shows the
            // tip's success text.
            if(message != null && !"".equals(message)){
                showToast(message);
                finish();
            }else{
                promptDialog.successActivity(type.getSuccessMessage());
            }
        }else{
            if(message != null && !"".equals(message)){
                showToast(message);
            }
            if("delete".equals(currentBtnKey) && selectOpBtn != null && operationHelper != null){
                operationHelper.btnSkipProcess(selectOpBtn, dataId);
            }
        }

    }

    /**
     * True only when the intent carries the button under this key and that button has a non-empty
     * jump map.
     */
    private boolean hasAddBtnJump(String key){
        if(actIntent.isHasParamsKey(key)){
            OperaBtnBean opBtn = (OperaBtnBean) actIntent.getParamsKey(key);
            if(opBtn != null && opBtn.getJumpPageMap() != null && opBtn.getJumpPageMap().size() > 0 ){
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the board when the permission check says "jump_board", otherwise the list with the
     * board-permission flag. The result arrives asynchronously through the listener.
     */
    public void jumpBoardOrList(final String templateId){
        ModelPageJumpJudgmentUtils jumpJudgmentUtils = new ModelPageJumpJudgmentUtils();
        jumpJudgmentUtils.hasBoardPower(templateId);
        jumpJudgmentUtils.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean callBack) {
                if ("jump_board".equals(callBack.getMenuJumpTo())) {
                    ModelBoardActivity.start(ModelActivity.this, "业务建模", templateId, "2");
                } else {
                    ModelListActivity.startWithModelType(ModelActivity.this, templateId, "2", callBack.isHasBoardPower());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An expanded operation menu is only closed, and the screen stays.
        if (operaView != null && operaView.isExpanded()) {
            operaView.closeOperaMenu();
            return;
        }
        // Going back is allowed when no save dialog was opened (refresh events are then posted),
        // or when paging was started from a timeKey and the previous screen is not the list.
        // Either condition alone is enough to call super.onBackPressed.
        boolean flag = false;
        if (!checkUnsavedChanges()) {
            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BILL_PEND));
            RxBus.getInstance().post(new RouteListRefreshEvent());
            flag = true;
        }
        if (!TextUtils.isEmpty(actIntent.getParamsKeyStr("timeKey"))
                && !ActivityStack.getInstance().isPreviousActivity(ModelListActivity.class.getName())) {
            ModelDetailPageManager.get().backList(actIntent.getParamsKeyStr("timeKey"));
            flag = true;
        }

        if(flag){
            super.onBackPressed();
        }
    }

    /**
     * 判断当前有没有未提交的数据
     *
     * @return true 已弹出保存询问框, false 没有需要询问的内容
     */
    private boolean checkUnsavedChanges() {
        boolean flag = false;
        if (dataErrorView.isError()){
            return flag;
        }else if(modelBean == null || getViewHolder() == null){
            return flag;
        }
        BaseCommonDialog baseCommonDialog;
        // Tasks ask only when in NEW or EDIT and modified. Here cancelDialogAction exits, and
        // sureDialogAction does nothing.
        if (modelBean.getMdInfo().isTaskType()) {
            if ((actIntent.getType() != ModelType.NEW
                    && actIntent.getType() != ModelType.EDIT)
                    || !getViewHolder().isUpdate()) {//如果未修改,
                return flag;
            }
            baseCommonDialog = new BaseCommonDialog(this);
            baseCommonDialog.show();
            baseCommonDialog.hideTitle();   //隐藏标题
            baseCommonDialog.canceledOnTouchOutside(false);
            baseCommonDialog.setContentTxtColor("Z14");
            baseCommonDialog.setContentTxtSize(16);
            //setText(标题, 取消, 确定)
            baseCommonDialog.setText("内容已被修改，是否返回", "否", "是");
            baseCommonDialog.setCancelListener(null, false);
            baseCommonDialog.setSureListener(null, false);
            baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object obj) {

                }

                @Override
                public void cancelDialogAction(Object obj) {
                    exitWithRefresh();
                }
            });
            flag = true;
        } else if ((actIntent.getType() == ModelType.NEW ||
                actIntent.getType() == ModelType.DRAFT || actIntent.getType() == ModelType.NEW_SUB || actIntent.getType() == ModelType.DREFT_SUB)
                && modelBean.getMdInfo().isHasOperaBtn(OperaProcessBtn.DRAFT.getKey()) && getViewHolder() != null && getViewHolder().isUpdate()) { //新建单据
            baseCommonDialog = new BaseCommonDialog(this);
            baseCommonDialog.show();
            baseCommonDialog.hideTitle();   //隐藏标题
            baseCommonDialog.canceledOnTouchOutside(false);
            baseCommonDialog.setContentTxtColor("Z14");
            baseCommonDialog.setContentTxtSize(16);
            //setText(标题, 取消, 确定)
            baseCommonDialog.setText("是否保存此次编辑？", "否", "是");
            baseCommonDialog.setCancelListener(null, false);
            baseCommonDialog.setSureListener(null, false);
            baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object obj) {
                    exitWithRefresh();
                }

                @Override
                public void cancelDialogAction(Object obj) {
                    if (actIntent.getType() == ModelType.NEW
                            || actIntent.getType() == ModelType.DRAFT) {
                        submitFlow("1");
                    } else if(actIntent.getType() == ModelType.NEW_SUB || actIntent.getType() == ModelType.EDIT_SUB){
                        onSubFlowDone();
                    }
                }
            });
            flag = true;
        } else if ((actIntent.getType() == ModelType.EDIT
                || actIntent.getType() == ModelType.EDIT_SUB) && getViewHolder().isActivityEditRight() && getViewHolder().isUpdate()) {
            baseCommonDialog = new BaseCommonDialog(this);
            baseCommonDialog.show();
            baseCommonDialog.hideTitle();   //隐藏标题
            baseCommonDialog.canceledOnTouchOutside(false);
            baseCommonDialog.setContentTxtColor("Z14");
            baseCommonDialog.setContentTxtSize(16);
            //setText(标题, 取消, 确定)
            baseCommonDialog.setText("是否保存此次编辑？", "否", "是");
            baseCommonDialog.setCancelListener(null, false);
            baseCommonDialog.setSureListener(null, false);
            baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object obj) {
                    exitWithRefresh();
                }

                @Override
                public void cancelDialogAction(Object obj) {
                    processBtn(OperaProcessBtn.EDIT);
                }
            });
            flag = true;
        }
        return flag;
    }

    /*
     * 退出前发送刷新事件并关闭界面
     */
    private void exitWithRefresh() {
        if (!TextUtils.isEmpty(actIntent.getParamsKeyStr("timeKey"))
                && !ActivityStack.getInstance().isPreviousActivity(ModelListActivity.class.getName())) {
            ModelDetailPageManager.get().backList(actIntent.getParamsKeyStr("timeKey"));
        }
        if (selectedOperaBtn != null && ModelKey.COPY.equals(selectedOperaBtn.getBtnKey())) {
            openCopyModel();
        }
        RxBus.getInstance().post(new MainRefreshEvent(new Object[]{HomeMenuType.BILL_PEND, HomeMenuType.NOTICES}));
        RxBus.getInstance().post(new RouteListRefreshEvent());
        finish();
    }

    @Override
    public void guideAction(View view) {
        if (operaView.getVisibility() == View.VISIBLE && operaView.isMoreBtn()) {
            PreferenceUtils.mark("bill_operate_guide");
            showGuideView(view);
        }
        guideEnabled = false;
    }

    /**
     * 自定义操作结果反馈，通知刷新
     *
     * @param title
     * @param isFromApp
     * @param result
     */
    @Override
    public void operaResult(String title, boolean isFromApp, OperaResultBean result) {
        if (isFromApp) {
            showToast(title + "成功");
        }
        ModelDetailRefreshEvent event = new ModelDetailRefreshEvent();
        event.setCloseDataId(dataId);
        RxBus.getInstance().post(event);
        RxBus.getInstance().post(new RouteListRefreshEvent());
    }

    /**
     * 获取单据对应field字段的值
     *
     * @param fieldKey
     * @return
     */
    @Override
    public String getMainDataByFiledKey(String fieldKey) {
        return getViewHolder().getViewValue(fieldKey, 1);
    }


    @Override
    public void firstControlMessage(String message) {
        // An empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            promptDialog.fail(message);
        }
    }

    /**
     * 生成邮件
     *
     * @param key 按钮key
     */
    @Override
    public void generateMail(String key) {
        // Builds a mail for this record from its data id, template id and the button key.
        new MailGenerateHelper(this).generate(modelBean.getDataId(), modelBean.getMdInfo().getTemplateId(), key);
    }

    @Override
    public void showQrCodeBtn(OperaBtnBean bean) {
        showShareDialog(bean);
    }

    @Override
    public void onAlertConfirm() {
        // Confirming the alert finishes like a normal successful process.
        notifySuccess(LoadDialogType.LoadingTip.PROCESS);
    }

    /**
     * 语音交互事件的处理
     * @param result
     */
    @Override
    public void onVoiceResult(VoiceResult result) {
        // The base class handles the voice result first, then the view holder applies it to the
        // fields.
        super.onVoiceResult(result);
        getViewHolder().voiceAction(result);
    }

    /**
     * Most methods call this without a null check. Only checkUnsavedChanges, the fallback branch
     * of onActivityResult and onWindowFocusChanged test for null.
     */
    public abstract BaseModelViewHolder getViewHolder();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each RxBus subscription is cancelled here. Otherwise its handlers would keep running
        // against a destroyed activity and keep it referenced.
        if (checkFixSubscription != null && !checkFixSubscription.isUnsubscribed()) {
            checkFixSubscription.unsubscribe();
        }
        if (detailRefreshSubscription != null && !detailRefreshSubscription.isUnsubscribed()) {
            detailRefreshSubscription.unsubscribe();
        }
        if (addressSubscription != null && !addressSubscription.isUnsubscribed()) {
            addressSubscription.unsubscribe();
        }
        if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
            scrollSubscription.unsubscribe();
        }
        if (operationHelper != null) {
            operationHelper.clean();
        }
        // Drops the field-extrude state stored under this activity's hashCode as a string.
        FieldExtrudeShowManager.get().clean(hashCode()+"");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, a ModelViewHolder sets up its guide events again.
        if(hasFocus){
            BaseModelViewHolder holder = getViewHolder();
            if(holder != null && holder instanceof ModelViewHolder){
                ((ModelViewHolder) holder).initGuiEvent();
            }
        }
    }

    /**
     * Holds the activity through a WeakReference so a queued message does not keep a finished
     * activity alive, and handleMessage returns once the activity has been collected.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<ModelActivity> activityRef;

        public ActivityHandler(ModelActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModelActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {

            }
        }
    }
}
