/*
 * Runs one bill form from load to action. initView reads the launch extras and sets up the flow
 * drawer, and initData calls loadBill. showBill then fills ids the extras lacked, turns an
 * unsubmitted saved bill into a draft, has BillViewHolder build the form, and decides which title
 * icons, buttons and drawer are available. Each operation reads the current form values from the
 * view holder when it runs, sends them with the ids held here, and ends in runAction. Picker
 * results come back in onActivityResult and go to the view holder.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.adapter.BillProcessAdapter;
import com.sylarel.enplus.ui.bill.bean.BillData;
import com.sylarel.enplus.ui.bill.bean.BillInfoData;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.bill.customview.RejectDialog;
import com.sylarel.enplus.ui.bill.holder.BillViewHolder;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.bill.pub.BillType;
import com.sylarel.enplus.ui.chat.ui.activity.TeamChatActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The bill form: a new application or expense bill of a bill type, a draft, or a submitted bill
 * opened for viewing and approval. The server's template (getBillTemp) gives the fields, the
 * bill's saved values and the buttons the user has; {@link BillViewHolder} builds the form from
 * them. The title's tick submits a new bill (the template's submitStart button), the operation
 * view at the bottom carries the other buttons (save draft, approve, reject, circulate, add
 * signer, end, take back, view the flow), and the drawer on the right shows the approval flow.
 * <p>
 * Pickers started by the form's fields and views report back here by request code and are handed
 * to the view holder.
 */
public class BillActivity extends BaseActivity implements View.OnClickListener, OnOperaBtnSelectDelegate,
        RejectDialog.RejectListener {

    /**
     * These are the intent extra keys; the launch methods below write them and initView reads them
     * back.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_FORM_ID = "formid";
    public static final String EXTRA_MAIN_ID = "mainid";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_TRIP_ID = "rid";
    public static final String EXTRA_APPLY_ID = "applyid";
    public static final String EXTRA_ATT_RECORD_ID = "att_record_id";
    public static final String EXTRA_SESSION_ID = "session_id";
    public static final String EXTRA_EDITABLE = "editable";

    /** Requests of the form's pickers; the codes are the ones the views start them with. */
    private static final int REQUEST_SELECT_IMAGE = 10001;
    private static final int REQUEST_CAMERA = 10002;
    private static final int REQUEST_FIELD = 10003;
    private static final int REQUEST_PAYEE_ADD = 10004;
    private static final int REQUEST_PAYEE_DETAIL = 10006;
    private static final int REQUEST_DESTRIBUTE = 10009;
    private static final int REQUEST_FREE_APPROVE = 10011;
    private static final int REQUEST_SIGN = 10012;
    private static final int REQUEST_NOTICE = 10013;
    private static final int REQUEST_SCAN_ATTACH = 10014;
    /**
     * Unlike the other request codes, this one is passed to AddSignActivity.start from
     * onSelectOpera, and its result is handed to submitAddSign.
     */
    private static final int REQUEST_ADD_SIGN = 6005;

    @BindView(R.id.bill_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.bill_observable_sv)
    BillSlideScrollView scrollView;
    @BindView(R.id.operation_view)
    OperaBtnView operaView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_sure_iv)
    ImageView ivTitleAction;
    @BindView(R.id.title_share_iv)
    ImageView ivTitleAction2;
    @BindView(R.id.right_listview)
    ListView rightListview;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;

    /**
     * billType stays DETAIL unless initView reads a BillType extra, and showBill may later change
     * it to DRAFT.
     */
    private BillType billType = BillType.DETAIL;
    /**
     * These ids start from the extras and are filled from the loaded bill when they are empty; the
     * load and operation requests send them.
     */
    private String formId;
    private String mainId;
    private String pId;
    private String tripId;
    private String applyId;
    private String attRecordId;
    private String sessionId;
    /** false: the form is only shown, nothing can be changed or approved from it */
    private boolean editMode = true;

    private BillViewHolder viewHolder;
    /**
     * billData is null until the first successful load; confirmExit, openChat and onSelectOpera
     * check it before using it.
     */
    private BillData billData;
    /** The file code of the hand signature given to the approval opinion. */
    private String signUrl = "";
    /** The button that opened the reject dialog. */
    private OperaBtnBean rejectBtn;
    private final List<BillProcessBean> processList = new ArrayList<>();
    private BillProcessAdapter processAdapter;
    /**
     * The retry text is shown when loading fails or returns no data.
     */
    private TextView retryTv;

    /** Opens a saved bill. */
    public static void start(Context context, String mainId) {
        startDetail(context, mainId, null);
    }

    /** Opens a saved bill in the flow instance pId. */
    public static void start(Context context, String mainId, String pId) {
        startDetail(context, mainId, pId);
    }

    /** Opens the bill of an attendance record. */
    public static void start(Context context, String formId, String attRecordId, String billId) {
        // The third argument is the bill's main id, not a flow id.
        startDetailWithAttachment(context, formId, attRecordId, billId);
    }

    public static void startDetail(Context context, String mainId) {
        startDetail(context, mainId, null);
    }

    public static void startDetail(Context context, String mainId, String pId) {
        // Saved bills open editable unless startDetailEditable is called with false.
        startDetailEditable(context, mainId, pId, true);
    }

    public static void startDetailWithPid(Context context, String mainId, String pId) {
        startDetail(context, mainId, pId);
    }

    /**
     * Opens a saved bill; with editable false it is only shown (a bill seen from a report or a
     * related record).
     */
    public static void startDetailEditable(Context context, String mainId, String pId, boolean editable) {
        Intent intent = new Intent(context, BillActivity.class);
        // Every saved-bill launch uses DETAIL; showBill turns it into DRAFT if the loaded bill is
        // still a draft.
        intent.putExtra(EXTRA_TYPE, BillType.DETAIL);
        intent.putExtra(EXTRA_MAIN_ID, mainId);
        intent.putExtra(EXTRA_PID, pId);
        intent.putExtra(EXTRA_EDITABLE, editable);
        launch(context, intent);
    }

    /** Opens the bill made for an attendance record. */
    public static void startDetailWithAttachment(Context context, String formId, String attRecordId, String billId) {
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra(EXTRA_TYPE, BillType.DETAIL);
        intent.putExtra(EXTRA_FORM_ID, formId);
        intent.putExtra(EXTRA_ATT_RECORD_ID, attRecordId);
        // billId is sent under the main-id key, so loadBill passes it as mainId.
        intent.putExtra(EXTRA_MAIN_ID, billId);
        launch(context, intent);
    }

    /** Starts a new bill of the bill type formId, tied to the chat session sessionId if any. */
    public static void startCreateWithSession(Context context, String formId, String sessionId) {
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra(EXTRA_TYPE, BillType.CREATE);
        intent.putExtra(EXTRA_FORM_ID, formId);
        // sessionId is later sent with the submit and draft requests.
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        launch(context, intent);
    }

    /** Starts a new bill for an attendance record (an exception or overtime application). */
    public static void startCreateWithAttachment(Context context, String formId, String attRecordId) {
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra(EXTRA_TYPE, BillType.CREATE);
        intent.putExtra(EXTRA_FORM_ID, formId);
        intent.putExtra(EXTRA_ATT_RECORD_ID, attRecordId);
        launch(context, intent);
    }

    public static void startForAttRecord(Context context, String formId, String attRecordId) {
        startCreateWithAttachment(context, formId, attRecordId);
    }

    public static void startFromAttendance(Context context, String formId, String attRecordId) {
        startCreateWithAttachment(context, formId, attRecordId);
    }

    private static void launch(Context context, Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The instanceof check also rejects a missing extra, which leaves the DETAIL default in
        // place.
        if (intent.getSerializableExtra(EXTRA_TYPE) instanceof BillType) {
            billType = (BillType) intent.getSerializableExtra(EXTRA_TYPE);
        }
        formId = intent.getStringExtra(EXTRA_FORM_ID);
        mainId = intent.getStringExtra(EXTRA_MAIN_ID);
        pId = intent.getStringExtra(EXTRA_PID);
        tripId = intent.getStringExtra(EXTRA_TRIP_ID);
        applyId = intent.getStringExtra(EXTRA_APPLY_ID);
        attRecordId = intent.getStringExtra(EXTRA_ATT_RECORD_ID);
        sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        // A missing extra means editable, so among these launch methods only startDetailEditable
        // with false opens a read-only form.
        editMode = intent.getBooleanExtra(EXTRA_EDITABLE, true);

        viewHolder = new BillViewHolder(this);
        viewHolder.setSlideScrollView(scrollView);

        // The drawer stays locked closed until showBill finds that the bill has a flow.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The adapter gets mainId as read from the extras, which may be null here because showBill
        // has not yet filled it in from the bill.
        processAdapter = new BillProcessAdapter(this, processList, mainId, null);
        View header = LayoutInflater.from(this).inflate(R.layout.item_bill_process_header, rightListview, false);
        header.setOnClickListener(new ProcessHeaderClickListener(this));
        // The header is added before setAdapter, which ListView requires on older platforms. A tap
        // on it opens the whole flow on its own screen.
        rightListview.addHeaderView(header);
        rightListview.setAdapter(processAdapter);

        retryTv = findViewById(R.id.bill_retry_tv);
        // A tap on the retry text runs loadBill again through RetryClickListener.
        retryTv.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        loadBill();
    }

    /** Loads the template, the saved values and the buttons of the bill. */
    private void loadBill() {
        // The retry text is hidden at the start of each attempt and shown again on any failure or
        // empty answer.
        retryTv.setVisibility(View.GONE);
        showLoadDialog(LoadingTip.LOAD);
        // The ids are sent exactly as the intent gave them. A new bill typically has only formId,
        // and maybe attRecordId, set.
        ApiManager.getApprovalService()
                .getBillTemplate(formId, attRecordId, mainId, pId, tripId, applyId)
                .compose(new BaseDataTransformer<BillData>())
                .subscribe(getSubscriber(new ApiCallback<BillData>() {
                    @Override
                    public void onSuccess(BillData data) {
                        // A success with no data is handled like a failure: the retry text appears
                        // and the form stays empty.
                        if (data == null) {
                            retryTv.setVisibility(View.VISIBLE);
                            return;
                        }
                        showBill(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        retryTv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        retryTv.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void showBill(BillData data) {
        billData = data;
        // initData runs on the fresh data before any part of it is read.
        billData.initData();
        BillInfoData info = billData.getBillInfo();
        // Ids the intent already gave take precedence, and only empty ones are taken from the
        // bill. For example, a bill started from startCreateWithSession has no mainId until this
        // point.
        if (TextUtils.isEmpty(formId)) {
            formId = info.getFormId();
        }
        if (TextUtils.isEmpty(mainId)) {
            mainId = info.getMainId();
        }
        if (TextUtils.isEmpty(pId)) {
            pId = info.getpId();
        }
        if (TextUtils.isEmpty(tripId)) {
            tripId = info.getTripId();
        }
        // A saved bill that has not been submitted yet is a draft.
        if (billType == BillType.DETAIL && info.isBillDraft()) {
            // This happens before bindData, so the view holder builds the form as a draft.
            billType = BillType.DRAFT;
        }
        tvTitle.setText(info.getName());

        viewHolder.bindData(billData, billType, editMode, formId);
        // Clearing first means a retry replaces the form instead of stacking a second copy under
        // it.
        rootLayout.removeAllViews();
        rootLayout.addView(viewHolder.createView());

        ivTitleAction.setImageResource(R.mipmap.a00_01_yc_qd);
        // The tick shows only for an editable form whose template has a submitStart button;
        // tapping it calls submitBill.
        ivTitleAction.setVisibility(editMode && info.hasSubmitStartBtn() ? View.VISIBLE : View.GONE);
        ivTitleAction2.setImageResource(R.mipmap.a00_01_yc_fqxx);
        // The chat icon shows when the bill has a session or a related one; openChat opens
        // getBillSessionId.
        ivTitleAction2.setVisibility(info.isHasSessionId() || info.isHasRelationSessionId() ? View.VISIBLE : View.GONE);

        List<OperaBtnBean> btnList = info.getBtnList();
        // A read-only form never shows the operation buttons, whatever the template lists.
        if (editMode && btnList != null && !btnList.isEmpty()) {
            operaView.setVisibility(View.VISIBLE);
            operaView.loadView(btnList, this);
        } else {
            operaView.setVisibility(View.GONE);
        }
        // Nothing here locks the drawer again, so once unlocked it stays unlocked even if a later
        // load has no flow.
        if (info.hasProcess()) {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @OnClick({R.id.title_back_iv, R.id.title_sure_iv, R.id.title_share_iv, R.id.layout_right_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                confirmExit();
                break;
            case R.id.title_sure_iv:
                // The title's tick sends a null button name, while buttons from the operation view
                // send their own name.
                submitBill(null);
                break;
            case R.id.title_share_iv:
                openChat();
                break;
            case R.id.layout_right_back:
                drawerlayout.closeDrawer(GravityCompat.END);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the flow drawer first, then the expanded operation menu, and only then asks
        // to leave. The back key is consumed in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerlayout.isDrawerOpen(GravityCompat.END)) {
                drawerlayout.closeDrawer(GravityCompat.END);
                return true;
            }
            if (operaView.isExpanded()) {
                operaView.closeOperaMenu();
                return true;
            }
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Leaving a form with changes asks first; otherwise it just closes. */
    private void confirmExit() {
        // There is nothing to lose when the bill never loaded, the form is read-only, or the view
        // holder reports no unsaved data.
        if (billData == null || !editMode || !viewHolder.hasUnsavedData()) {
            finish();
            return;
        }
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        // The listeners and texts are set after show(). The exit itself is done by
        // cancelDialogAction, and sureDialogAction does nothing.
        dialog.setSureListener(null, false);
        dialog.setCancelListener(null, false);
        dialog.setText(getString(R.string.bill_exit_confirm), getString(R.string.bill_dialog_cancel),
                getString(R.string.bill_exit_sure));
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
            }

            @Override
            public void cancelDialogAction(Object object) {
                finish();
            }
        });
    }

    private void openChat() {
        if (billData == null) {
            return;
        }
        BillInfoData info = billData.getBillInfo();
        String chatSession = info.getBillSessionId();
        // Nothing happens when the bill has no session id.
        if (!TextUtils.isEmpty(chatSession)) {
            TeamChatActivity.start(this, chatSession, null);
        }
    }

    // ------------------------------------------------------------------ operations

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // Every button needs a loaded bill, and a null bean is ignored.
        if (billData == null || bean == null) {
            return;
        }
        OperaProcessBtn processBtn = bean.getProcessBtn();
        // SUBMITSTART and SUBMIT both submit with the button's name. REJECT and REBUT share
        // showRejectDialog, which tells them apart.
        switch (processBtn) {
            case SUBMITSTART:
            case SUBMIT:
                submitBill(bean.getBtnName());
                break;
            case DRAFT:
                saveDraft();
                break;
            case APPROVE:
                approve(bean.getBtnName());
                break;
            case REJECT:
            case REBUT:
                showRejectDialog(bean);
                break;
            case END:
                confirmProcessAction(bean);
                break;
            case RECALL:
                confirmProcessAction(bean);
                break;
            case DESTRIBUTE:
            case DESTRONITETO:
                // DESTRIBUTE passes isFirst as true and DESTRONITETO as false.
                openDestribute(processBtn == OperaProcessBtn.DESTRIBUTE);
                break;
            case ADDSIGN:
                // The chosen signers come back under REQUEST_ADD_SIGN and are sent by
                // submitAddSign.
                AddSignActivity.start(this, pId, mainId, bean, null, REQUEST_ADD_SIGN);
                break;
            case PROCESS:
                openProcess();
                break;
            default:
                break;
        }
    }

    /** Checks the form; shows the first problem and answers false when there is one. */
    private boolean checkForm() {
        // A null check result counts as valid.
        BillCheckInfo checkInfo = viewHolder.validateForm();
        if (checkInfo != null && checkInfo.isError()) {
            showToast(checkInfo.getErrorMsg());
            return false;
        }
        return true;
    }

    private String isAttachment(String attachJson) {
        // This is the attachment flag sent with each request: "000" when the attachment JSON is
        // null, empty or "{}", and "001" otherwise. For example, "{}" gives "000".
        return TextUtils.isEmpty(attachJson) || "{}".equals(attachJson) ? "000" : "001";
    }

    private String getNoticeStr() {
        String notice = viewHolder.getNoticeUploadJson();
        // When the view holder has no notice JSON to upload, the template's own notice string is
        // sent instead.
        return notice != null ? notice : billData.getBillInfo().getSubmitNoticeStr();
    }

    /** Submits the bill into its approval flow. */
    private void submitBill(String btnName) {
        // Unlike saveDraft, a submit checks the form first and stops at the first problem.
        if (billData == null || !checkForm()) {
            return;
        }
        BillInfoData info = billData.getBillInfo();
        String attachJson = viewHolder.getAttachJson();
        showLoadDialog(LoadingTip.SUBMIT);
        // The form values are read from the view holder at this moment, so they are whatever the
        // user last entered. The arguments are positional and must keep addBillData's parameter
        // order.
        Observable<BaseData<Map<String, Object>>> observable = ApiManager.getApprovalService().addBillData(
                formId, mainId, tripId, attachJson, isAttachment(attachJson),
                viewHolder.getFreeApproveJson(), info.getWfModel(), info.getBillStatus(),
                viewHolder.getSubmitJson(), billData.getPcData(), viewHolder.getEditDataJson(),
                viewHolder.getAddedAreaJson(), viewHolder.getSecondAreaJson(), viewHolder.getAddedRowsJson(),
                null, info.getSubmitIdMap(), getNoticeStr(), "app", btnName, sessionId, attRecordId);
        runAction(observable, LoadingTip.SUBMIT);
    }

    /** Saves the bill as a draft without starting its flow. */
    private void saveDraft() {
        BillInfoData info = billData.getBillInfo();
        String attachJson = viewHolder.getAttachJson();
        // Drafts skip checkForm, so an incomplete form can still be saved.
        showLoadDialog(LoadingTip.SAVESUCESS);
        Observable<BaseData<Map<String, Object>>> observable = ApiManager.getApprovalService().saveBillData(
                formId, mainId, tripId, attachJson, isAttachment(attachJson), "000",
                viewHolder.getSubmitJson(), billData.getPcData(), viewHolder.getEditDataJson(),
                viewHolder.getAddedAreaJson(), viewHolder.getSecondAreaJson(), viewHolder.getAddedRowsJson(),
                viewHolder.getFreeApproveJson(), null, info.getWfModel(), getNoticeStr(), sessionId, attRecordId);
        runAction(observable, LoadingTip.SAVESUCESS);
    }

    /** Approves the bill with the opinion (or hand signature) written on the form. */
    private void approve(String btnName) {
        if (!checkForm()) {
            return;
        }
        String attachJson = viewHolder.getAttachJson();
        showLoadDialog(LoadingTip.PROCESS);
        // signUrl is the signature code from the last REQUEST_SIGN result, or "" if none was
        // given.
        Observable<BaseData<Map<String, Object>>> observable = ApiManager.getApprovalService().approveBillFull(
                mainId, formId, pId, viewHolder.getApproveValue(signUrl), attachJson, isAttachment(attachJson),
                viewHolder.getSubmitJson(), null, billData.getPcData(), viewHolder.getEditDataJson(),
                viewHolder.getAddedAreaJson(), viewHolder.getSecondAreaJson(), viewHolder.getAddedRowsJson(),
                viewHolder.getFreeApproveJson(), getNoticeStr());
        runAction(observable, LoadingTip.PROCESS);
    }

    /**
     * A reject first loads the nodes the bill can go back to; a rebut, or a bill whose node is an
     * added signer's, goes straight back to the proposer.
     */
    private void showRejectDialog(final OperaBtnBean bean) {
        rejectBtn = bean;
        final BillInfoData info = billData.getBillInfo();
        // The reject nodes are fetched only for a REJECT button on a bill whose isReference() is
        // false. For example, a REBUT skips the request and opens the dialog with null nodes.
        if (bean.getProcessBtn() == OperaProcessBtn.REBUT || info.isReference()) {
            openRejectDialog(null, bean.getBtnName());
            return;
        }
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getApprovalService()
                .getFlowNodeInfo(mainId, info.getNodeId(), pId)
                .compose(new BaseDataTransformer<List<RejectNoteBean>>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<List<RejectNoteBean>>() {
                    @Override
                    public void onSuccess(List<RejectNoteBean> notes) {
                        openRejectDialog(notes, bean.getBtnName());
                    }

                    // The failure handlers do nothing, so on a failure the reject dialog never
                    // opens.
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                    }
                }));
    }

    private void openRejectDialog(List<RejectNoteBean> notes, String title) {
        RejectDialog dialog = new RejectDialog(this, notes, title);
        // The dialog starts with the opinion already written on the form.
        dialog.setApproveText(viewHolder.getApproveValue(signUrl));
        dialog.setRejectListener(this);
        dialog.show();
    }

    @Override
    public void onReject(String nodeId, String userId, String comment) {
        String attachJson = viewHolder.getAttachJson();
        showLoadDialog(LoadingTip.PROCESS);
        Observable<BaseData<Map<String, Object>>> observable = ApiManager.getApprovalService().rejectBillFull(
                mainId, formId, pId, comment, attachJson, isAttachment(attachJson), nodeId,
                viewHolder.getFreeApproveJson(), userId, viewHolder.getSubmitJson(), null,
                billData.getPcData(), viewHolder.getEditDataJson(), viewHolder.getAddedAreaJson(),
                viewHolder.getSecondAreaJson(), viewHolder.getAddedRowsJson());
        runAction(observable, LoadingTip.PROCESS);
    }

    /** Ending or taking back a flow is confirmed first. */
    private void confirmProcessAction(final OperaBtnBean bean) {
        // Only END and RECALL reach this method, so anything other than END is sent as a withdraw.
        final boolean end = bean.getProcessBtn() == OperaProcessBtn.END;
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.setSureListener(null, false);
        dialog.setCancelListener(null, false);
        dialog.showTitleWithoutLine(getString(end ? R.string.confirm_end : R.string.confirm_callback));
        dialog.setText(getString(end ? R.string.confirm_content_end : R.string.confirm_content_callback),
                getString(R.string.picker_cancel), getString(R.string.picker_sure));
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
            }

            @Override
            public void cancelDialogAction(Object object) {
                // The request is sent from cancelDialogAction; sureDialogAction is empty, so it
                // sends nothing.
                BillInfoData info = billData.getBillInfo();
                showLoadDialog(LoadingTip.PROCESS);
                Observable<BaseData<Map<String, Object>>> observable;
                if (end) {
                    observable = ApiManager.getApprovalService().stopProcess(info.getProcessDefinitionId(),
                            mainId, info.getNodeId(), info.getProcessInstanceId(), pId, info.getAssignee(),
                            "app", bean.getBtnName(), viewHolder.getFreeApproveJson());
                } else {
                    observable = ApiManager.getApprovalService().withdraw(info.getProcessDefinitionId(),
                            mainId, info.getNodeId(), info.getProcessInstanceId(), pId, info.getAssignee(),
                            "app", bean.getBtnName(), viewHolder.getFreeApproveJson());
                }
                runAction(observable, LoadingTip.PROCESS);
            }
        });
    }

    /** Circulates the bill: the circulation screen submits the readers itself. */
    private void openDestribute(boolean first) {
        // The circulation screen gets the ids and the current form data. On its OK result,
        // onActivityResult refreshes the lists and closes the form without going through
        // runAction.
        Intent intent = new Intent();
        intent.putExtra("isRequest", true);
        intent.putExtra("isFirst", first);
        intent.putExtra("mid", mainId);
        intent.putExtra("pid", pId);
        intent.putExtra("fid", formId);
        intent.putExtra("appData", viewHolder.getSubmitJson());
        intent.putExtra("notice", getNoticeStr());
        goActivityForResult(BillDestributeActivity.class, intent, REQUEST_DESTRIBUTE);
    }

    /** Submits the signers chosen on the add-signer screen. */
    private void submitAddSign(String signData) {
        BillInfoData info = billData.getBillInfo();
        showLoadDialog(LoadingTip.PROCESS);
        // signData is the add-signer screen's result. It is sent with the loaded bill's node, task
        // and process ids and the current opinion.
        Observable<BaseData<Map<String, Object>>> observable = ApiManager.getApprovalService().submitSingleSign(
                null, signData, mainId, info.getNodeId(), info.getTaskId(), viewHolder.getApproveValue(signUrl),
                info.getProcessDefinitionId(), info.getCreateId(), info.getExecutionId(), info.getTaskName(),
                pId, viewHolder.getFreeApproveJson());
        runAction(observable, LoadingTip.PROCESS);
    }

    /** Opens the flow drawer and loads the flow's records into it. */
    private void openProcess() {
        // The drawer opens before the records arrive, and the records are loaded again on each
        // opening.
        drawerlayout.openDrawer(GravityCompat.END);
        ApiManager.getApprovalService()
                .queryFlowDetail(mainId, pId)
                .compose(new BaseDataTransformer<List<BillProcessBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<BillProcessBean>>() {
                    @Override
                    public void onSuccess(List<BillProcessBean> data) {
                        // The list is cleared first, so a null answer leaves it empty instead of
                        // showing the previous records.
                        processList.clear();
                        if (data != null) {
                            processList.addAll(data);
                        }
                        processAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                    }
                }, 0));
    }

    /**
     * Runs an operation; on success the bill lists of the home screen are refreshed and the form
     * closes after the success prompt.
     */
    private void runAction(Observable<BaseData<Map<String, Object>>> observable, final LoadingTip tip) {
        observable.compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // The home lists are refreshed before the prompt. setResult(RESULT_OK)
                        // tells a caller that started this form for a result that the operation
                        // succeeded.
                        refreshLists();
                        setResult(RESULT_OK);
                        // successActivity shows the success text of the LoadingTip the operation
                        // started with.
                        promptDialog.successActivity(tip.getSuccessMessage());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                    }
                }));
    }

    private void refreshLists() {
        // A single event covers the home screen's bill list, pending list and approved list.
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BILL_LIST, HomeMenuType.BILL_PEND,
                HomeMenuType.BILL_APPROVED));
    }

    // ------------------------------------------------------------------ picker results

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled picker is ignored, REQUEST_DESTRIBUTE included, so backing out of
        // circulation keeps the form open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_IMAGE:
                if (data != null) {
                    // The "data" extra is cast to a List<String> without a type check.
                    viewHolder.addAttachFiles((List<String>) data.getSerializableExtra("data"));
                }
                break;
            case REQUEST_CAMERA:
                // A camera result only triggers resetAttachments; the returned intent is not read.
                viewHolder.resetAttachments();
                break;
            case REQUEST_SCAN_ATTACH:
                if (data != null) {
                    // An "img" type adds a list of files, and any other type sets a single path.
                    if ("img".equals(data.getStringExtra("type"))) {
                        viewHolder.addAttachFiles((List<String>) data.getSerializableExtra("data"));
                    } else {
                        viewHolder.setAttachValue(data.getStringExtra("path"));
                    }
                }
                break;
            case REQUEST_FIELD:
                if (data != null && data.getSerializableExtra("bill_intent") instanceof BillIntent) {
                    viewHolder.updateFieldByIntent((BillIntent) data.getSerializableExtra("bill_intent"));
                }
                break;
            case REQUEST_PAYEE_ADD:
                if (data != null && data.getSerializableExtra("payee") instanceof BillPayeeBean) {
                    viewHolder.setPayee((BillPayeeBean) data.getSerializableExtra("payee"));
                }
                break;
            case REQUEST_PAYEE_DETAIL:
                if (data != null && data.getSerializableExtra("payee") instanceof BillPayeeBean) {
                    // The position defaults to 0 when the extra is missing.
                    viewHolder.setPayeeAt((BillPayeeBean) data.getSerializableExtra("payee"),
                            data.getIntExtra("position", 0));
                }
                break;
            case REQUEST_FREE_APPROVE:
                if (data != null) {
                    viewHolder.setFreeApproveUsers((List<PersonBean>) data.getSerializableExtra("extra_select_person"));
                }
                break;
            case REQUEST_NOTICE:
                if (data != null) {
                    viewHolder.setNoticeUsers((List<PersonBean>) data.getSerializableExtra("extra_select_person"));
                }
                break;
            case REQUEST_SIGN:
                if (data != null) {
                    // The signature code is kept for the later approve, reject-dialog and
                    // add-signer calls, while its path goes to the form for display.
                    signUrl = data.getStringExtra("url");
                    viewHolder.refreshApprove(data.getStringExtra("path"));
                }
                break;
            case REQUEST_ADD_SIGN:
                if (data != null) {
                    submitAddSign(data.getStringExtra("data"));
                }
                break;
            case REQUEST_DESTRIBUTE:
                refreshLists();
                finish();
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------ woven click listeners

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the type parameter T does no runtime check, because generic types are erased.
        // Any Throwable, checked ones included, therefore leaves unwrapped. The method never
        // returns; its RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }

    /** The drawer's header: opens the whole flow on a screen of its own. */
    static class ProcessHeaderClickListener implements View.OnClickListener {

        /**
         * The static part is built once per class and shared by every click.
         */
        private static JoinPoint.StaticPart onClickStaticPart;

        static {
            Factory factory = new Factory("BillActivity.java", ProcessHeaderClickListener.class);
            // The signature strings describe onClick(View) of this class for the join point.
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                    "com.sylarel.enplus.ui.bill.activity.BillActivity$ProcessHeaderClickListener",
                    "android.view.View", "view", "", "void"), 560);
        }

        /**
         * The listener holds the activity, so it lives as long as the view it is set on.
         */
        final BillActivity activity;

        ProcessHeaderClickListener(BillActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // A new join point is made for each click, tying this listener and the view to the
            // static part.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                // The aspect gets the listener, the view and the join point in that order, and
                // onClickAroundBody holds what the click does.
                SingleClickAspect.aspectOf().arountJoinPoint(new ProcessHeaderClickClosure(
                        new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Anything the aspect throws is passed on unwrapped through sneakyThrow.
                throw sneakyThrow(throwable);
            }
        }

        static final void onClickAroundBody(ProcessHeaderClickListener listener, View view, JoinPoint joinPoint) {
            BillActivity activity = listener.activity;
            // The status is null when the bill never loaded, and the flow screen is opened anyway.
            String status = activity.billData != null ? activity.billData.getBillInfo().getBillStatus() : null;
            BillProcessActivity.start(activity, activity.mainId, activity.pId, status);
        }
    }

    /** The text shown when the bill could not be loaded: loads it again. */
    static class RetryClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart onClickStaticPart;

        static {
            // This is the same setup as in ProcessHeaderClickListener, but describing
            // RetryClickListener.onClick.
            Factory factory = new Factory("BillActivity.java", RetryClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                    "com.sylarel.enplus.ui.bill.activity.BillActivity$RetryClickListener",
                    "android.view.View", "view", "", "void"), 590);
        }

        final BillActivity activity;

        RetryClickListener(BillActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new RetryClickClosure(
                        new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        static final void onClickAroundBody(RetryClickListener listener, View view, JoinPoint joinPoint) {
            // A retry reloads the whole bill through loadBill, which clears the retry text again.
            listener.activity.loadBill();
        }
    }
}
