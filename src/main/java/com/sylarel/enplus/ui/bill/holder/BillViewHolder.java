/*
 * Builds and drives the bill form inside BillActivity. createView inflates a root layout and, from
 * the template and saved values in BillData, adds main-area fields to the top or bottom layout,
 * first-level detail areas that may hold second-level items, and the free-approve, notice and
 * approve views at the bottom. Each built view is paired with a BillFieldInfo that is registered
 * in the shared BillInfo, and later lookups, picker clicks, totals, validation and JSON builders
 * all read that registry. bindData must run before createView, and createView before the methods
 * that read billInfo. Field clicks open picker activities with request code 10003; their results
 * come back through updateFieldByIntent, and amount watchers keep the total and the payee view in
 * step with each detail's original amount.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.activity.BillApplyDSActivity;
import com.sylarel.enplus.ui.bill.activity.BillAssociatedDsActivity;
import com.sylarel.enplus.ui.bill.activity.BillBorrowDSActivity;
import com.sylarel.enplus.ui.bill.activity.BillCascadeDsActivity;
import com.sylarel.enplus.ui.bill.activity.BillCommonDSActivity;
import com.sylarel.enplus.ui.bill.activity.BillSelectPersonActivity;
import com.sylarel.enplus.ui.bill.activity.BillVacationDSActivity;
import com.sylarel.enplus.ui.bill.bean.BillData;
import com.sylarel.enplus.ui.bill.bean.BillEntityData;
import com.sylarel.enplus.ui.bill.bean.BillFieldData;
import com.sylarel.enplus.ui.bill.bean.BillFieldInfo;
import com.sylarel.enplus.ui.bill.bean.BillInfo;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.bill.bean.BillNoticeBean;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.bill.bean.BillSecondData;
import com.sylarel.enplus.ui.bill.bean.BillTemplateData;
import com.sylarel.enplus.ui.bill.bean.BudgetBean;
import com.sylarel.enplus.ui.bill.bean.DetailAreaInfo;
import com.sylarel.enplus.ui.bill.bean.MainAreaInfo;
import com.sylarel.enplus.ui.bill.bean.SecondDetailAreaInfo;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.bill.pub.BillAreaType;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.bill.pub.BillType;
import com.sylarel.enplus.ui.bill.pub.BillViewType;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.model.activity.BaseDataModelDetailActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelSelectObjectListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelBaseDataActivity;
import com.sylarel.enplus.ui.model.activity.datasource.SelectRequestDeptDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

public class BillViewHolder implements BillDateView.IntentChangeListener {
    /**
     * Static join-point description for AssociatedDsListener.onClick, built once by the static
     * block below; each click pairs it with the listener and the view to make the runtime
     * JoinPoint that is handed to SingleClickAspect.
     */
    private static JoinPoint.StaticPart associatedDsClickStaticPart;

    static {
        // The Factory names this class as the source of the signature, and makeSJP describes the
        // method execution of the public void onClick(View v) declared on the named inner listener
        // class.
        Factory factory = new Factory("BillViewHolder.java", BillViewHolder.class);
        associatedDsClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillViewHolder$AssociatedDsListener", "android.view.View", "v", "", "void"), 2340);
    }

    /**
     * Static join-point description for ApplyDetailListener.onClick, built the same way and used
     * only by that listener's onClick.
     */
    private static JoinPoint.StaticPart applyDetailClickStaticPart;

    static {
        Factory factory = new Factory("BillViewHolder.java", BillViewHolder.class);
        applyDetailClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillViewHolder$ApplyDetailListener", "android.view.View", "v", "", "void"), 2290);
    }

    /**
     * Static join-point description for TripClickListener.onClick, read when the route icon on the
     * barCode field is clicked.
     */
    private static JoinPoint.StaticPart tripClickStaticPart;

    static {
        Factory factory = new Factory("BillViewHolder.java", BillViewHolder.class);
        tripClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillViewHolder$TripClickListener", "android.view.View", "v", "", "void"), 2246);
    }

    /**
     * Static join-point description for FieldOnClickListener.onClick, shared by every picker
     * listener on main, detail and second-level fields.
     */
    private static JoinPoint.StaticPart fieldClickStaticPart;

    static {
        Factory factory = new Factory("BillViewHolder.java", BillViewHolder.class);
        fieldClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillViewHolder$FieldOnClickListener", "android.view.View", "v", "", "void"), 1983);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable T is erased at runtime, so any Throwable, checked or not,
        // leaves unchanged through onClick methods that declare none; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...) as the last statement of a catch
        // block.
        throw (T) thrown;
    }


    /**
     * Host activity; inflation, loading dialogs, toasts and every startActivityForResult for
     * pickers go through it, so picker results return to this activity, not to the holder.
     */
    private BillActivity activity;
    /**
     * Template and saved values for the bill; every build step and every editability check reads
     * it, so it must be set before createView.
     */
    private BillData billData;
    /**
     * Registry of field infos for the main area and all detail areas, created fresh in createView;
     * lookups by area type and index, validation, totals and all submit JSON builders read from
     * it.
     */
    private BillInfo billInfo;
    /**
     * Values are amount strings; sumAllPrices subtracts each one from the detail total, a
     * SELECT_BORROW pick adds or replaces the entry for its detail, and deleting a detail drops
     * its entry.
     */
    private Map<String, String> repayAmounts = new HashMap<>(); // 借款单还款金额, key为明细索引
    private LayoutInflater inflater;
    /**
     * Inflated root returned by createView; the three layouts below are looked up inside it.
     */
    private LinearLayout rootLayout;
    /**
     * Receives main fields flagged isMainTopArea, followed by the attendance view when the bill
     * has attendance data.
     */
    private LinearLayout topLayout;
    /**
     * Holds the detail block only when addDetailAreas finds areas or template fields for the
     * chosen area type.
     */
    private LinearLayout detailLayout;
    /**
     * Receives the other main fields first, then the free-approve, notice and approve views
     * appended by buildContent.
     */
    private LinearLayout bottomLayout;
    /**
     * Container of the individual detail area roots; addDetailAreas reassigns it, and adding or
     * deleting a detail later goes through this reference.
     */
    private LinearLayout detailAreasLayout;
    /**
     * Edit view of the totalAmount main field, or null when the template has no such field, in
     * which case refreshTotalPrice writes no total and getTotalAmountText returns "0.0".
     */
    private MutilEditText totalAmountEdit;
    /**
     * Attachment views keyed by field key, created on the first ATTACHMENT field, so it stays null
     * for templates without one; every attachment helper checks for that first.
     */
    private Map<String, BillAttachView> attachViews;
    /**
     * The payee view built for a PAYEE main field; if the template had several, the last one built
     * is kept here.
     */
    private BillChamberView payeeView;
    private BillFreeApproveView freeApproveView;
    private BillNoticeView noticeView;
    private BillApproveView approveView;
    /**
     * Original-amount view of each detail area, keyed by the area index; refreshTotalPrice and
     * sumAllPrices add these up, and deleting a detail removes its entry.
     */
    private Map<String, BillFieldView> priceViews;
    private DetailAreaClickListener detailClickListener;
    /**
     * Defaults to true, so a holder whose bindData was never called builds an editable form.
     */
    private boolean editMode = true;
    private BillType billType = BillType.CREATE;
    /**
     * Records of saved detail and second-level rows the user deleted, built by addRowRecord and
     * returned by getAddedRowsJson; stays null until the first such deletion.
     */
    private List<Map<String, String>> addedRowData;
    /**
     * Copied from the bill info in bindData; read only by isFieldEditable outside the old-process
     * free-flow case.
     */
    private boolean editable;
    /**
     * Read only by buildContent when it builds the approve view, so setApproveMemo must come
     * before createView to prefill the memo.
     */
    private String approveMemo;
    /**
     * Starts true and is set false when the saved payee list has exactly one entry;
     * refreshTotalPrice then skips overwriting that payee's amount once and turns the flag back
     * on.
     */
    private boolean priceSyncEnabled = true;
    private BillSlideScrollView slideScrollView;
    /**
     * Form id passed to getOpenRuleData when rule-driven details or second-level items are loaded.
     */
    private String formId;

    /**
     * Caches only the activity and its inflater; no views or field infos exist until createView
     * runs.
     */
    public BillViewHolder(BillActivity activity) {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Replaces the data but leaves billType, editMode, formId and editable as they were, so those
     * still come from an earlier bindData or the field defaults.
     */
    public void setBillData(BillData billData) {
        this.billData = billData;
    }

    /**
     * Must run before createView because every build step reads these flags; editable is read from
     * the bill info here, so billData and its bill info must be non-null.
     */
    public void bindData(BillData billData, BillType billType, boolean editMode, String formId) {
        this.billData = billData;
        this.billType = billType;
        this.editMode = editMode;
        this.formId = formId;
        editable = billData.getBillInfo().isEdit();
    }

    /**
     * Stored and read only while buildContent runs, so a memo set after createView is not shown.
     */
    public void setApproveMemo(String memo) {
        approveMemo = memo;
    }

    /**
     * Recreates billInfo, priceViews and the click listener on each call, so every call builds a
     * new form against new registries; with null billData it returns the bare layout with empty
     * sections.
     */
    public LinearLayout createView() {
        billInfo = new BillInfo();
        // Inflated with a null parent, so the caller is expected to attach the returned layout to
        // its own container.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.view_bill_layout, null);
        topLayout = rootLayout.findViewById(R.id.view_bill_main_top_layout);
        detailLayout = rootLayout.findViewById(R.id.view_bill_detail_layout);
        bottomLayout = rootLayout.findViewById(R.id.view_bill_main_bottom_layout);
        priceViews = new HashMap<String, BillFieldView>();
        // Must exist before buildContent, because addDetailAreas and createDetailArea attach this
        // one listener to the add, delete and expand controls.
        detailClickListener = new DetailAreaClickListener();
        if (billData != null) {
            buildContent();
        }
        return rootLayout;
    }

    /**
     * Order matters: main fields fill the top and bottom layouts first, the attendance view then
     * follows the top fields, details go into their own layout, and the free-approve, notice and
     * approve views land after the bottom main fields.
     */
    private void buildContent() {
        addMainFields();
        // Adds the attendance view only when the bill info reports attendance data.
        if (billData.getBillInfo().isHasAttData()) {
            addAttachmentView();
        }
        // A template that uses matching shows the match area instead of the detail area; the two
        // are never built together.
        if (!billData.getBillTemplate().isUseMatch()) {
            addDetailAreas(billData.getDetailData(),BillAreaType.DETAIL);
        }else {
            addDetailAreas(billData.getMatchData(),BillAreaType.MATCH);
        }
        if (billData.getBillInfo().isDisplayFreeApprove()) {
            // True only for new and draft bills, and passed through as the free-approve view's
            // last constructor argument.
            boolean isEmpty = billType == BillType.CREATE || billType == BillType.DRAFT;
            // The free-approve list can be edited only in edit mode and when the bill info allows
            // editing the free flow; otherwise it is shown read-only.
            freeApproveView = new BillFreeApproveView(activity, billData.getCustomList(),editMode && billData.getBillInfo().isEditFreeFlow(), isEmpty);
            bottomLayout.addView(freeApproveView);
        }
        // Notice and approve views are built only in edit mode, so in view mode noticeView and
        // approveView stay null and their JSON getters return null or "".
        if (editMode && billData.getBillInfo().isDisplayNotify()) {
            noticeView = new BillNoticeView(activity, billData.getBillInfo().getNotice().getUserList());
            bottomLayout.addView(noticeView);
        }
        if (editMode && billData.getBillInfo().isDisplayApprove()) {
            approveView = new BillApproveView(activity);
            approveView.setApproveMemoEdit(approveMemo);
            bottomLayout.addView(approveView);
        }
    }

    /**
     * Builds a BillAttendanceView from the bill's attendance data; it is not registered in
     * attachViews, so the attachment helpers never reach it.
     */
    private void addAttachmentView() {
        BillAttendanceView attachView = new BillAttendanceView(activity, billData.getBillInfo().getAttData());
        topLayout.addView(attachView);
    }
    

    /**
     * Walks the template's main fields in order, builds a view for each supported view type,
     * places it in the top or bottom layout, and registers its field info under the field key; a
     * missing template or an empty main list still registers an empty MainAreaInfo so later
     * getMainArea calls find an object.
     */
    private void addMainFields() {
        MainAreaInfo mainAreaInfo = new MainAreaInfo();
        BillTemplateData template = billData.getBillTemplate();
        Map<String, Map<String, Object>> mainFieldsData = billData.getMainData();
        if (template == null) {
            billInfo.setMainArea(mainAreaInfo);
            return;
        }
        List<BillFieldData> fieldsData = template.getMain();
        if (fieldsData == null || fieldsData.size() <= 0) {
            billInfo.setMainArea(mainAreaInfo);
            return;
        }
        // Field order in the template decides both on-screen order and the order validateForm and
        // getSubmitJson visit fields.
        for (BillFieldData data : fieldsData) {
            String areaId = data.getId();
            String key = data.getFieldName();
            // A new bill with no saved main data keeps "" as the starting value unless a rule
            // default replaces it below.
            Object fieldValue = "";
            String fieldKey = data.getFieldNameVariable();
            // For edit and detail screens the saved value is looked up by the field's variable
            // name, not by its display name.
            if (mainFieldsData != null) {
                // 编辑, 详情 获取当前主区域字段对应的值
                fieldValue = billData.getMainAreaValue(fieldKey);
            }
            // 新建单据, 获取规则配置的默认值
            if (billType == BillType.CREATE) {
                // On a new bill a rule-configured field shows its default; an empty default shows
                // the "自动生成" placeholder and marks the field auto-built, which getSubmitJson later
                // turns into an empty barCode value. Example: default "" shows "自动生成" with
                // autoBuild true, while default "A1" shows "A1".
                if (data.isConfigRule()) {
                    Object defaultVal = data.getDefaultVal();
                    Object defultName = "";
                    if ("".equals(defaultVal)) {
                        defultName = "自动生成";
                        data.setAutoBuild(true);
                    }else {
                        defultName = data.getDefaultVal();
                    }
                    fieldValue = defultName;
                }
            }
            // 单号只读
            if ("barCode".equals(fieldKey)) {
                // The type is overwritten before any view is built, so both the barCode view and
                // its field info carry type "1".
                data.setType("1");
            }
            BillFieldInfo fieldInfo = null;
            BillViewType viewType = data.getViewType();
            // Text and selection types share one view class; DATE, DIVIDE, ATTACHMENT and PAYEE
            // are built below, and any other view type gets no view and no field info.
            if (viewType == BillViewType.TEXT || viewType == BillViewType.MULTI_TEXT || viewType == BillViewType.SELECT || viewType == BillViewType.SELECT_MULTI || viewType == BillViewType.ASSOCIATED) {
                // 文本及选择类字段
                BillFieldView fieldView = createFieldView(data, fieldValue, true);
                // Only a new bill's totalAmount field is preset to "0.00"; every other key or bill
                // type is left as loaded.
                setDefaultTotal(fieldKey, fieldView, areaId);
                // Runs after createFieldView so the lock overrides whatever edit right the field's
                // own configuration gave.
                lockSpecialFields(fieldView, fieldKey);
                // Rule-generated values on a new bill are locked even when the template marks the
                // field editable.
                if (billType == BillType.CREATE) {
                    if (data.isConfigRule()) {
                        // 规则自动生成的字段不可编辑
                        fieldView.setEditRight(false);
                    }
                }
                // The raw value map is kept only for the four requester keys handled in
                // createFieldInfoWithMap; other keys ignore it.
                Map<String, Object> valueMap = billData.getMainAreaValueMap(fieldKey);
                fieldInfo = createFieldInfoWithMap(data, fieldView, fieldValue, valueMap);
                View.OnClickListener listener = null;
                // An editable selection-type field gets a picker listener; a locked ASSOCIATED
                // field in edit mode instead gets a listener that opens the linked record, but
                // only when the field info carries a main id.
                if (isSelectable(data)) {
                    // Main-area intents carry no detail or second-level index, since the main area
                    // has one instance per bill.
                    BillIntent billIntent = createBillIntent(data.getViewType(), "main", areaId, fieldKey, data.getFieldName(), null, null, data.getBaseDataTableType(), data.getDataRelateType(), data.getDataRelateIds(), data.getDataRelateRange());
                    fieldInfo.setBillIntent(billIntent);
                    // Area type "main" is the first argument, so FieldOnClickListener later looks
                    // the field up in the main area by key.
                    listener = new FieldOnClickListener("main", fieldKey, data.getChoiceRule());
                    fieldView.setOnClickListener(listener);
                }else {
                    if (editMode) { // 不可编辑时点击查看关联数据
                        if (data.getViewType() == BillViewType.ASSOCIATED) {
                            if (!isFieldEditable(data)) {
                                if (fieldInfo.isHasMainId()) {
                                    listener = new AssociatedDsListener(fieldInfo);
                                    fieldView.setOnClickListener(listener);
                                }
                            }
                        }
                    }
                }
                // Keeps the total's edit view so refreshTotalPrice can write into it and the
                // submit builder can read it back.
                if ("totalAmount".equals(fieldKey)) {
                    totalAmountEdit = fieldView.getEditView();
                }
                // When the bill is bound to a trip the bill number shows a route icon, and only
                // edit mode makes that icon clickable.
                if ("barCode".equals(fieldKey)) {
                    if (billData.getBillInfo().isBindTrip()) {
                        fieldView.showRouteIcon();
                        if (editMode) {
                            fieldView.setTripClicklistener(new TripClickListener());
                        }
                    }
                }
                // 有依赖的字段
                if (data.isCascade()) {
                    // The group id and the prefix field id let the picker listener find the field
                    // this one depends on and refuse to open until that one has a value.
                    fieldInfo.setCascade(true);
                    fieldInfo.setCascadeGroupId(data.getCascadeGroupId());
                    fieldInfo.setCascadePrefixId(data.getPrefixField());
                }
                LinearLayout ll = null;
                // Top-area fields go above the detail block and others below it; validateForm
                // checks them in two separate passes in this same split.
                if (data.isMainTopArea()) {
                    ll = topLayout;
                }else {
                    // 底部区域第一个字段为多行文本时不需要顶部空行
                    if (viewType == BillViewType.MULTI_TEXT && bottomLayout.getChildCount() == 0) {
                        // Only the first view added to the bottom layout drops its empty top line,
                        // and only if it is multi-line text.
                        fieldView.setTopEmpty(false);
                    }
                    ll = bottomLayout;
                }
                ll.addView(fieldView);
            }else if (viewType == BillViewType.DATE) {
                // 日期类型
                BillDateView fieldView = new BillDateView(activity, data.getDateProperty(isFieldEditable(data)));
                // Registers this holder, the IntentChangeListener, with the date view so date
                // changes reach onIntentChanged and from there updateFieldByIntent.
                fieldView.setTimeLongInstance(this);
                fieldView.setData(fieldValue);
                // Applies the template default on new bills and the field's explanation as the
                // hint.
                fieldView.applyCreateDefaultAndHint(billType, data.getDefaultVal(), data.getExplain());
                BillIntent billIntent = createBillIntent(data.getViewType(), "main", areaId, fieldKey, data.getFieldName(), null, null, data.getBaseDataTableType(), data.getDataRelateType(), data.getDataRelateIds(), data.getDataRelateRange());
                fieldView.setBillIntent(billIntent);
                // Date fields get no requester map, since createFieldInfoWithMap uses it only for
                // requester keys.
                fieldInfo = createFieldInfoWithMap(data, fieldView, fieldValue, null);
                // 针对调整预算的日期
                if ("adjustBudgetDate".equals(fieldKey) && "005".equals(billData.getBillInfo().getType()) && template.isHasRelevance()) {
                    // Only the adjustBudgetDate field of a "005" bill whose template has relevance
                    // settings refetches budget amounts when its date changes.
                    fieldView.setOnDateViewDelegate(new BudgetDateDelegate());
                }
                LinearLayout ll = null;
                if (data.isMainTopArea()) {
                    ll = topLayout;
                } else {
                    ll = bottomLayout;
                }
                ll.addView(fieldView);
            }else if (viewType == BillViewType.DIVIDE) {
                // 显示分割线字段
                BillDivideView divideView = new BillDivideView(activity);
                // Divider views are placed but never registered, so fieldInfo stays null and the
                // divider is absent from mainAreaInfo, validation and submit data.
                divideView.setTitleAndDesc(data.getSubtitle(), data.getCaptionDescription());
                divideView.setGravity(data.getSubtitleShowPosition());
                LinearLayout ll = null;
                if (data.isMainTopArea()) {
                    ll = topLayout;
                }else {
                    ll = bottomLayout;
                }
                ll.addView(divideView);
            }else if (viewType == BillViewType.ATTACHMENT) {
                // The attachment list is read by field key, so each attachment field keeps its own
                // files.
                List<Map<String, String>> attachData = billData.getAttachment(fieldKey);
                BillAttachView attachView = new BillAttachView(activity);
                // The view's edit right comes from the same isFieldEditable rules as ordinary
                // fields.
                attachView.setData(attachData, isFieldEditable(data), data.getFieldName(), data.getExplain());
                attachView.setRequiredStar(data.isRequire());
                LinearLayout ll = null;
                if (data.isMainTopArea()) {
                    ll = topLayout;
                } else {
                    ll = bottomLayout;
                }
                ll.addView(attachView);
                // Registered in mainAreaInfo and in attachViews; getSubmitJson skips type "9" main
                // fields, and attachment data goes out through getAttachJson instead.
                fieldInfo = createFieldInfo(data, attachView, fieldValue);
                if (attachViews == null) {
                    attachViews = new HashMap<>();
                }
                attachViews.put(fieldKey, attachView);
            }else if (viewType == BillViewType.PAYEE) {
                // Stays null on a new bill, which gives the payee view an empty starting list.
                List<Map<String, Object>> payees = null;
                if (mainFieldsData != null) {
                    // 编辑, 详情 获取当前主区域字段对应的值
                    try {
                        // A non-empty saved value is taken as the payee list; any exception while
                        // reading it is printed and leaves payees null.
                        Object payeeObj = billData.getMainAreaValue(fieldKey);
                        if (payeeObj!= null && !"".equals(payeeObj.toString())) {
                            payees = (List<Map<String, Object>>) payeeObj;
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With exactly one saved payee the first total refresh must not overwrite that
                // payee's saved amount, so syncing is paused once.
                if (payees != null && payees.size() == 1) {
                    priceSyncEnabled = false;
                }
                // Constructed with the field data and the saved list; the most recent PAYEE field
                // replaces any earlier payeeView.
                payeeView = new BillChamberView(activity, isFieldEditable(data), data, payees);
                payeeView.setRequiredStar(data.isRequire());
                LinearLayout ll = null;
                if (data.isMainTopArea()) {
                    ll = topLayout;
                } else {
                    ll = bottomLayout;
                }
                ll.addView(payeeView);
                // Payee fields are registered like others, but the submit builder asks payeeView
                // for their data instead of the field info.
                fieldInfo = createFieldInfo(data, payeeView, fieldValue);
            }
            // Only types that built a field info are registered, so validateForm and getSubmitJson
            // find nothing in mainMap for dividers or unhandled types and skip them.
            if (fieldInfo != null) {
                mainAreaInfo.addFieldInfo(fieldKey, fieldInfo);
            }
        }
        // Set once after the loop, so the main area is not visible through billInfo while fields
        // are being built.
        billInfo.setMainArea(mainAreaInfo);
    }

    /**
     * 锁定特定名称的字段只读
     */
    private void lockSpecialFields(BillFieldView view,String fildName) {
        // Forces only these three duration and balance keys read-only, whatever the field
        // configuration says.
        if ("overTimeWhenLong".equals(fildName) || "leaveWhenLong".equals(fildName)
                || "leaveBalance".equals(fildName)) {
            view.setEditRight(false);
        }
    }
    
    /**
     * Builds the detail or match block: inflates the container, decides the add button, creates
     * one area per saved entry, or on a new bill one default area or a rule-loaded one, attaches
     * the block only when it has content or template fields, and finally refreshes delete buttons.
     */
    private void addDetailAreas(List<BillEntityData> areasData,BillAreaType areaType) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_bill_detail_area, null);
        LinearLayout addLayout = layout.findViewById(R.id.bill_detail_area_add_layout);
        View addLine = layout.findViewById(R.id.bill_detail_area_add_line);
        // Reassigned on every call, so later additions and deletions use the container from the
        // most recent build.
        detailAreasLayout = layout.findViewById(R.id.bill_detail_area_root_layout);
        if (areaType == BillAreaType.DETAIL) {
            // The region's show flag hides the whole block, except in the old-process free-flow
            // case where resolveEditFlag always returns true.
            if (!resolveEditFlag(billData.getBillTemplate().getFirstDetailRegion().isShow())) {
                layout.setVisibility(View.GONE);
            }
            // The add row gets the shared click listener only when details can be edited;
            // otherwise the row and its divider line are hidden.
            if (isDetailEditable()) {
                addLayout.setOnClickListener(detailClickListener);
            }else {
                addLayout.setVisibility(View.GONE);
                addLine.setVisibility(View.GONE);
            }
        }else {
            // The match area never offers an add button.
            addLayout.setVisibility(View.GONE);
            addLine.setVisibility(View.GONE);
        }
        // Only a new bill gets a starting area when no data was saved; an existing bill with no
        // details keeps an empty list.
        if (areasData == null || areasData.size() == 0) {
            if (billType == BillType.CREATE) {
                String openField = billData.getBillTemplate().getDetailOpenRuleField();
                // An open-rule field makes the starting area arrive from a server call; it is
                // added asynchronously after this method has returned.
                if (!"".equals(openField)) {
                    loadDetailArea("DEFAULT", openField, null);
                }else {
                    // Without an open rule the starting area is built at once with id "DEFAULT"
                    // and no values, so its fields take trip-apply values or rule defaults.
                    DetailAreaInfo areaInfo = createDetailArea("DEFAULT", null, null,areaType);
                    if (areaInfo!= null) {
                        detailAreasLayout.addView(areaInfo.getRootLayout());
                        billInfo.addDetailArea(areaInfo);
                    }
                }
            }
        }else {
            // Each saved entry becomes an area carrying its own id and main id, which later marks
            // it as saved when JSON is built.
            for (BillEntityData oneData : areasData) {
                DetailAreaInfo areaInfo = createDetailArea(oneData.getId(), oneData, null,areaType);
                if (areaInfo!= null) {
                    detailAreasLayout.addView(areaInfo.getRootLayout());
                    billInfo.addDetailArea(areaInfo);
                }
            }
        }
        // The detail block is attached when at least one area was created or the template defines
        // fields for this area type. Otherwise an empty template leaves no header behind.
        List<BillFieldData> areaTemplate = billData.getBillTemplate().getOneTemplate(areaType);
        // Example: a new bill with an open-rule field and three detail template fields has no
        // areas yet when this runs, but the template size of 3 still attaches the block, so the
        // rule-loaded area appears inside it later.
        if ((billInfo.getDetailArea() != null && !billInfo.getDetailArea().isEmpty())
                || (areaTemplate != null && areaTemplate.size() > 0)) {
            detailLayout.addView(layout);
        }
        // Refreshes the delete or empty state of every area now that the initial set is in place.
        billInfo.switchAreaDeleteOrEmpty(isDetailEditable());
    }
    
    /**
     * Builds one detail area: takes the next area index, inflates its layout, adds a view and
     * field info per template field, optionally adds a second-level block, and returns the area
     * without registering it; callers add its root layout and call addDetailArea themselves, and
     * must handle a null return when the template has no fields.
     */
    private DetailAreaInfo createDetailArea(String areaId, BillEntityData data, Map<String, Object> areaData,BillAreaType areaType) {
        DetailAreaInfo areaInfo = new DetailAreaInfo();
        areaInfo.setActivity(activity);
        areaInfo.setBillType(billData.getBillInfo().getType());
        areaInfo.setId(areaId);
        if (data != null) {
            areaInfo.setMainId(data.getMainId());
        }
        // The index is read before the area is registered, and the same next-index value is reused
        // below as the delete tag, the second-level add tag, the priceViews key and the
        // repayAmounts key.
        areaInfo.setAreaIndex(billInfo.getDetailAreaNextIndex());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_bill_first_detail_area, null);
        LinearLayout fieldsLayout = layout.findViewById(R.id.bill_first_detail_area_root_layout);
        ImageView deleteImg = layout.findViewById(R.id.bill_first_detail_area_delete_img);
        TextView titleText = layout.findViewById(R.id.bill_first_detail_area_title);
        // The title is chosen from the area type alone: DETAIL shows "明细区", any other type "匹配区".
        titleText.setText(areaType == BillAreaType.DETAIL ? "明细区":"匹配区");
        if (areaType == BillAreaType.DETAIL) {
            if (isDetailEditable()) {
                // The delete icon's tag is the area index string that the click listener casts
                // back to find and remove this area.
                deleteImg.setTag(billInfo.getDetailAreaNextIndex());
                deleteImg.setOnClickListener(detailClickListener);
            }else {
                deleteImg.setVisibility(View.GONE);
            } 
        }else {
            deleteImg.setVisibility(View.GONE);
        }
        // Checked after the layout was inflated, so a template without fields for this area type
        // returns null and the inflated layout is dropped.
        List<BillFieldData> fieldsData = billData.getBillTemplate().getOneTemplate(areaType);
        if (fieldsData == null || fieldsData.size() == 0) {
            return null;
        }
        for (int i = 0; i < fieldsData.size(); i++) {
            BillFieldData fieldData = fieldsData.get(i);
            String fieldKey = fieldData.getFieldNameVariable();
            // Value precedence: saved entry, then rule-loaded data, then the trip application's
            // value, else "". On a new bill a rule-configured default then overrides all of these.
            Object areaValue = "";
            if (data != null) {
                areaValue = data.getDetailValue(fieldKey);
            }else if (areaData != null && areaData.containsKey(fieldKey)) {
                // 第一次根据规则带出的数据
                areaValue = areaData.get(fieldKey);
            }else {
                if (billData.isHasTripApply() && billData.isContainsKey(fieldKey)) {
                    // 差旅的有明细自动填充的值
                    areaValue = billData.getTripApplyValue(fieldKey);
                }
            }
            if (billType == BillType.CREATE) {
                if (fieldData.isConfigRule()) {
                    Object defaultVal = fieldData.getDefaultVal();
                    Object defultName = "";
                    if ("".equals(defaultVal)) {
                        defultName = "自动生成";
                        fieldData.setAutoBuild(true);
                    }else {
                        defultName = fieldData.getDefaultVal();
                    }
                    areaValue = defultName;
                }
            }
            // Date fields get a BillDateView wired to onIntentChanged, the same way as in the main
            // area.
            if (fieldData.getViewType() == BillViewType.DATE) {
                // 日期类型
                BillDateView fieldView = new BillDateView(activity, fieldData.getDateProperty(isFieldEditable(fieldData)));
                fieldView.setTimeLongInstance(this);
                fieldView.setData(areaValue);
                fieldView.applyCreateDefaultAndHint(billType, fieldData.getDefaultVal(), fieldData.getExplain());
                // Detail intents carry the area index so the picker result updates this area and
                // not the others.
                BillIntent billIntent = createBillIntent(fieldData.getViewType(), "detail", fieldData.getId(), fieldKey, fieldData.getFieldName(), areaInfo.getAreaIndex(), null, fieldData.getBaseDataTableType(), fieldData.getDataRelateType(), fieldData.getDataRelateIds(), fieldData.getDataRelateRange());
                fieldView.setBillIntent(billIntent);
                BillFieldInfo fieldInfo = createFieldInfoWithMap(fieldData, fieldView, areaValue, null);
                fieldsLayout.addView(fieldView);
                areaInfo.addMainFieldInfo(fieldKey, fieldInfo);
            }else {
                // Every field except the last draws a bottom divider line.
                boolean needDivide = i != fieldsData.size() - 1;
                BillFieldView fieldView = createFieldView(fieldData, areaValue, needDivide);
                lockSpecialFields(fieldView, fieldKey);
                // Each area's originalAmount view gets its own watcher and is stored under the
                // area index, so any change in any area recomputes the bill total.
                if ("originalAmount".equals(fieldKey)) {
                    fieldView.setTextChangeListener(new OriginalAmountWatcher());
                    priceViews.put(areaInfo.getAreaIndex(), fieldView);
                    fieldView.setVlaueTxt(areaValue);
                }
                // The adjustAmount watcher is bound to this area's index and updates only this
                // area's adjustAfterAmount.
                if ("adjustAmount".equals(fieldKey) && "005".equals(billData.getBillInfo().getType())) {
                    fieldView.setTextChangeListener(new AdjustAmountWatcher(areaInfo.getAreaIndex()));
                }
                BillFieldInfo fieldInfo = createFieldInfo(fieldData, fieldView, areaValue);
                // The template's control map is attached only to fields the template lists as
                // related, and the picker later sends it along with the request.
                if (billData.getBillTemplate().isHasRelevanceByKey(fieldKey)) {
                    fieldInfo.setRelevanceField(billData.getBillTemplate().getControlMap());
                }
                // 有依赖的字段
                if (fieldData.isCascade()) {
                    // Cascade data lets the picker listener find the prefix field in the same area
                    // by its id.
                    fieldInfo.setCascade(true);
                    fieldInfo.setCascadeGroupId(fieldData.getCascadeGroupId());
                    fieldInfo.setCascadePrefixId(fieldData.getPrefixField());
                }
                areaInfo.addMainFieldInfo(fieldKey, fieldInfo);
                // A field of type "11" carrying a repayment amount from the selected loan bill
                // records it under this area's index, so sumAllPrices subtracts it.
                if ("11".equals(fieldData.getType()) && fieldInfo.isHasRepayAmount()) {
                    // 若带过来的借款单所选明细为还款, 记录还款金额
                    repayAmounts.put(billInfo.getDetailAreaNextIndex(), fieldInfo.getRepayAmount());
                }
                // Only areas built without saved data, whether new, default or rule-loaded, preset
                // the budget department to the current user's department.
                if (ModelKey.FIX_BUDGET_DEPT.equals(fieldKey) && data == null) {
                    // 新增明细时预算部门默认为当前用户所在部门
                    UserInfo userInfo = UserSession.getUserInfoOrDefault();
                    // The same map is written to the view and to both the current and old value of
                    // the field info.
                    Map<String, Object> deptData = new com.google.gson.internal.LinkedTreeMap<>();
                    deptData.put("id", userInfo.getDepatementId());
                    deptData.put("name", userInfo.getDepatementName());
                    fieldView.setVlaueTxt(deptData);
                    fieldInfo.setFieldValue(deptData);
                    fieldInfo.setOldValue(deptData);
                }
                // Selectable fields open a picker whose result is routed back through area type
                // "detail" and this area's index; second-level index is null.
                if (isSelectable(fieldData)) {
                    BillIntent billIntent = createBillIntent(fieldData.getViewType(), "detail", fieldData.getId(), fieldKey, fieldData.getFieldName(), areaInfo.getAreaIndex(), null, fieldData.getBaseDataTableType(), fieldData.getDataRelateType(), fieldData.getDataRelateIds(), fieldData.getDataRelateRange());
                    fieldInfo.setBillIntent(billIntent);
                    FieldOnClickListener listener = new FieldOnClickListener("detail", fieldKey, areaInfo.getAreaIndex(),null, fieldData.getChoiceRule());
                    fieldView.setOnClickListener(listener);
                }else {
                    // 不可编辑时点击查看申请单/借款单或关联数据
                    if (editMode) {
                        // For locked apply or borrow picks in edit mode, tapping opens the linked
                        // bill in detail mode, provided the field info has a main id.
                        if (fieldData.getViewType() == BillViewType.SELECT_APPLY || fieldData.getViewType() == BillViewType.SELECT_BORROW) {
                            if (!isFieldEditable(fieldData)) {
                                if (fieldInfo.isHasMainId()) {
                                    ApplyDetailListener applyDetailListener = new ApplyDetailListener(fieldInfo.getMainId());
                                    fieldView.setOnClickListener(applyDetailListener);
                                }
                            }
                        }else if (fieldData.getViewType() == BillViewType.ASSOCIATED) {
                            // Locked associated fields open the linked record through
                            // AssociatedDsListener instead.
                            if (!isFieldEditable(fieldData)) {
                                if (fieldInfo.isHasMainId()) {
                                    AssociatedDsListener listener = new AssociatedDsListener(fieldInfo);
                                    fieldView.setOnClickListener(listener);
                                }
                            }
                        }
                    }
                }
                fieldsLayout.addView(fieldView);
                // Only saved areas look up a budget entry by their id and show a budget icon
                // beside the original amount.
                if ("originalAmount".equals(fieldKey) && data != null) {
                    // 已保存的明细显示预算图标
                    BudgetBean budgetBean = billData.getBillInfo().getBudgetData(data.getId());
                    if (budgetBean != null) {
                        fieldView.setBudgetIcon(budgetBean);
                    }
                }
            }
        }
        // The second-level block exists only when the template defines a second-level template for
        // this area type.
        if (billData.getBillTemplate().isHasSecondTemplate(areaType)) {
            LinearLayout secondLayout = (LinearLayout) inflater.inflate(R.layout.view_bill_second_detail_area, null);
            LinearLayout rootlayout = secondLayout.findViewById(R.id.bill_second_detail_area_root_layout);
            LinearLayout secondDetailLayout = secondLayout.findViewById(R.id.bill_second_detail_area_detail_layout);
            LinearLayout addlayout = secondLayout.findViewById(R.id.bill_second_detail_area_add_layout);
            TextView addTxt = secondLayout.findViewById(R.id.bill_second_detail_area_add_txt);
            TextView descTxt = secondLayout.findViewById(R.id.bill_second_detail_area_tag_num);
            if (areaType == BillAreaType.DETAIL) {
                // Region visibility follows the same resolveEditFlag rule as the first-level
                // block.
                if (!resolveEditFlag(billData.getBillTemplate().getSecondDetailRegion().isShow())) {
                    secondLayout.setVisibility(View.GONE);
                }
                // The add text is wired and the item container is stored on the area only when
                // second-level items are editable, so the add-text click handler can find the
                // container through getSecondRootLayout.
                if (isSecondDetailEditable()) {
                    addTxt.setTag(billInfo.getDetailAreaNextIndex());
                    addTxt.setOnClickListener(detailClickListener);
                    areaInfo.setSecondRootLayout(rootlayout);
                }else {
                    // Non-editable or match areas hide the add row entirely.
                    addlayout.setVisibility(View.GONE);
                }
            }else {
                addlayout.setVisibility(View.GONE);
            }
            // 点击二级明细标题栏展开或收起
            secondDetailLayout.setTag(billInfo.getDetailAreaNextIndex());
            // The header tag is the area index, which the click listener uses to toggle expansion
            // for this area.
            secondDetailLayout.setOnClickListener(detailClickListener);
            // A saved area shows its block only when it has children; a saved area without
            // children never attaches the second-level layout.
            if (data != null) {
                List<BillSecondData> seconds = data.getChildren();
                if (seconds != null && seconds.size() != 0) {
                    // The header count equals the number of saved children, for example three
                    // children show "共3条".
                    descTxt.setText("共" + seconds.size() + "条");
                    SecondDetailAreaInfo secondInfo = null;
                    for (BillSecondData secondData : seconds) {
                        secondInfo = createSecondDetailArea(secondData.getId(), areaInfo, secondData, null, areaType);
                        // Items whose template produced nothing are skipped so the registry and
                        // the layout stay in step.
                        if (secondData != null && secondInfo != null && secondInfo.getRootLayout() != null) {
                            rootlayout.addView(secondInfo.getRootLayout());
                            areaInfo.addSecondDetailInfo(secondInfo);
                        }
                    }
                    fieldsLayout.addView(secondLayout);
                }
            }else {
                // A new area gets either one rule-loaded item, added asynchronously, or one empty
                // default item, and the block is attached in both cases.
                String openField = billData.getBillTemplate().getSecondDetailOpenRuleField();
                if (!"".equals(openField)) {
                    loadSecondDetailArea("DEFAULT", openField, areaInfo, rootlayout, descTxt);
                }else {
                    SecondDetailAreaInfo secondInfo = createSecondDetailArea("DEFAULT", areaInfo, null, null,areaType);
                    if (secondInfo != null) {
                        rootlayout.addView(secondInfo.getRootLayout());
                        areaInfo.addSecondDetailInfo(secondInfo);
                        // Set only when the default item was created; an asynchronous rule load
                        // sets the same text in its own callback.
                        descTxt.setText("共1条");
                    }
                }
                fieldsLayout.addView(secondLayout);
            }
        }
        // The root layout must be set before the caller reads getRootLayout to add it to the
        // container.
        areaInfo.setRootLayout(layout);
        // 按列表设置收起二级明细
        if ("1".equals(billData.getBillInfo().getListSet()) && !"000".equals(billData.getBillInfo().getBillStatus())) {
            // The listSet value "1" collapses second-level items, except for bills whose status is
            // "000".
            areaInfo.shrinkSecond();
        }
        // Shows or hides the delete icons of all items at once after they exist.
        areaInfo.switchSecondDeleteBtn(isSecondDetailEditable());
        return areaInfo;
    }
    
    /**
     * Builds one second-level item: takes the parent's next item index, skips everything when the
     * second-level template is empty, inflates the item, adds field views and field infos, and
     * returns it unregistered for the caller to add to the parent and the layout.
     */
    private SecondDetailAreaInfo createSecondDetailArea(String areaId, DetailAreaInfo detailAreaInfo, BillSecondData secondData, Map<String, Object> areaData,BillAreaType areaType) {
        SecondDetailAreaInfo areaInfo = new SecondDetailAreaInfo();
        areaInfo.setId(areaId);
        // The index is read before the item is added to the parent, so it matches the value tagged
        // on this item's delete icon below.
        areaInfo.setAreaIndex(detailAreaInfo.getSecondAreaNextIndex());
        List<BillFieldData> fieldsData = billData.getBillTemplate().getSecodeTemplate(areaType);
        if (fieldsData == null || fieldsData.size() == 0) {
            return null;
        }
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_bill_second_detail_item, null);
        TextView numberTxt = layout.findViewById(R.id.bill_second_detail_item_number_txt);
        ImageView deleteImg = layout.findViewById(R.id.bill_second_detail_item_delete_img);
        ImageView addImg = layout.findViewById(R.id.bill_second_detail_item_add_img);
        LinearLayout fieldsLayout = layout.findViewById(R.id.bill_second_detail_item_root_layout);
        // The displayed number comes from the parent's numbering counter, which is separate from
        // the item index; resetSecondAreaNumber renumbers the items after inserts and deletes.
        numberTxt.setText(detailAreaInfo.getSecondNumberNextIndex());
        // Delete and insert icons work only for editable detail areas; the match area never edits
        // second-level items.
        if (isSecondDetailEditable() && areaType == BillAreaType.DETAIL) {
            deleteImg.setOnClickListener(detailClickListener);
            // Both tags let the shared click listener find the parent area first and then this
            // item inside it.
            deleteImg.setTag(R.id.detail_index,detailAreaInfo.getAreaIndex());
            deleteImg.setTag(R.id.second_detail_index,detailAreaInfo.getSecondAreaNextIndex());
            addImg.setImageDrawable(ResourceUtils.getDrawable(activity, R.mipmap.a06_l_dtj));
            addImg.setTag(R.id.detail_index,detailAreaInfo.getAreaIndex());
            // The add icon is tagged with this item's own index so a new item can be inserted
            // relative to it.
            addImg.setTag(R.id.second_detail_index,areaInfo.getAreaIndex());
            
            addImg.setOnClickListener(detailClickListener);
        }else {
            deleteImg.setVisibility(View.GONE);
            addImg.setVisibility(View.GONE);
        }
        for (int i = 0; i < fieldsData.size(); i++) {
            BillFieldData fieldData = fieldsData.get(i);
            Object areaValue = "";
            String fieldKey = fieldData.getFieldNameVariable();
            // Same precedence as first-level fields: saved child, then rule data, then trip
            // application, then "", and rule defaults win on a new bill.
            if (secondData != null) {
                areaValue = secondData.getDetailValue(fieldKey);
            }else if (areaData != null && areaData.containsKey(fieldKey)) {
                // 第一次根据规则带出的数据
                areaValue = areaData.get(fieldKey);
            }else {
                if (billData.isHasTripApply() && billData.isContainsKey(fieldKey)) {
                    // 差旅的有明细自动填充的值
                    areaValue = billData.getTripApplyValue(fieldKey);
                }
            }
            if (billType == BillType.CREATE) {
                if (fieldData.isConfigRule()) {
                    Object defaultVal = fieldData.getDefaultVal();
                    Object defultName = "";
                    if ("".equals(defaultVal)) {
                        defultName = "自动生成";
                        fieldData.setAutoBuild(true);
                    }else {
                        defultName = fieldData.getDefaultVal();
                    }
                    areaValue = defultName;
                }
            }
            if (fieldData.getViewType() == BillViewType.DATE) {
                // 日期类型
                BillDateView fieldView = new BillDateView(activity, fieldData.getDateProperty(isFieldEditable(fieldData)));
                fieldView.setTimeLongInstance(this);
                fieldView.setData(areaValue);
                fieldView.applyCreateDefaultAndHint(billType, fieldData.getDefaultVal(), fieldData.getExplain());
                // Second-level intents carry both the parent area index and the item index.
                BillIntent billIntent = createBillIntent(fieldData.getViewType(), "second", fieldData.getId(), fieldKey, fieldData.getFieldName(), detailAreaInfo.getAreaIndex(), detailAreaInfo.getSecondAreaNextIndex(), fieldData.getBaseDataTableType(), fieldData.getDataRelateType(), fieldData.getDataRelateIds(), fieldData.getDataRelateRange());
                fieldView.setBillIntent(billIntent);
                BillFieldInfo fieldInfo = createFieldInfoWithMap(fieldData, fieldView, areaValue, null);
                fieldsLayout.addView(fieldView);
                areaInfo.addFieldInfo(fieldKey, fieldInfo);
            }else {
                // The last field of the item gets no bottom divider.
                boolean needDivide = true;
                if (i == fieldsData.size() - 1) {
                    needDivide = false;
                }
                BillFieldView fieldView = createFieldView(fieldData, areaValue, needDivide);
                // Applies the same three-key read-only lock used for main and first-level fields.
                lockSpecialFields(fieldView, fieldKey);
                BillFieldInfo fieldInfo = createFieldInfo(fieldData, fieldView, areaValue);
                areaInfo.addFieldInfo(fieldKey, fieldInfo);
                // Only new second-level items preset the budget department to the user's
                // department.
                if ("budgetDept".equals(fieldKey) && secondData == null) {
                    // 新增二级明细时预算部门默认为当前用户所在部门
                    UserInfo userInfo = UserSession.getUserInfoOrDefault();
                    Map<String, Object> deptData = new com.google.gson.internal.LinkedTreeMap<>();
                    deptData.put("id", userInfo.getDepatementId());
                    deptData.put("name", userInfo.getDepatementName());
                    fieldView.setVlaueTxt(deptData);
                    fieldInfo.setFieldValue(deptData);
                    fieldInfo.setOldValue(deptData);
                }
                // 有依赖的字段
                if (fieldData.isCascade()) {
                    fieldInfo.setCascade(true);
                    fieldInfo.setCascadeGroupId(fieldData.getCascadeGroupId());
                    fieldInfo.setCascadePrefixId(fieldData.getPrefixField());
                }
                // Picker results for second-level fields return with area type "second" and both
                // indices.
                if (isSelectable(fieldData)) {
                    BillIntent billIntent = createBillIntent(fieldData.getViewType(), "second", fieldData.getId(), fieldKey, fieldData.getFieldName(), detailAreaInfo.getAreaIndex(), detailAreaInfo.getSecondAreaNextIndex(), fieldData.getBaseDataTableType(), fieldData.getDataRelateType(), fieldData.getDataRelateIds(), fieldData.getDataRelateRange());
                    fieldInfo.setBillIntent(billIntent);
                    FieldOnClickListener listener = new FieldOnClickListener("second", fieldKey, detailAreaInfo.getAreaIndex(), detailAreaInfo.getSecondAreaNextIndex(), fieldData.getChoiceRule());
                    fieldView.setOnClickListener(listener);
                }else {
                    // Locked associated fields in edit mode open the linked record when a main id
                    // exists.
                    if (editMode) {
                        if (fieldData.getViewType() == BillViewType.ASSOCIATED) {
                            if (!isFieldEditable(fieldData)) {
                                if (fieldInfo.isHasMainId()) {
                                    AssociatedDsListener listener = new AssociatedDsListener(fieldInfo);
                                    fieldView.setOnClickListener(listener);
                                }
                            }
                        }
                    }
                }
                fieldsLayout.addView(fieldView);
            }
        }
        // Set last so the caller's getRootLayout returns the fully built item.
        areaInfo.setRootLayout(layout);
        return areaInfo;
    }

    @Override
    public void onIntentChanged(BillIntent billIntent) {
        // Copies only some attributes into a fresh intent; second-level index and organisation
        // data are not carried over.
        BillIntent intent = new BillIntent();
        intent.setFieldValue(billIntent.getFieldValue());
        intent.setFieldName(billIntent.getFieldName());
        intent.setAreaType(billIntent.getAreaType());
        intent.setFieldId(billIntent.getFieldId());
        intent.setFormId(billIntent.getFormId());
        intent.setDetailIndex(billIntent.getDetailIndex());
        intent.setUuid(billIntent.getUuid());
        intent.setViewType(billIntent.getViewType());
        // Only the overtime and leave period keys are renamed to their duration keys; for any
        // other key the copy's field key stays unset when it reaches updateFieldByIntent.
        if ("overTimeSectionTime".equals(billIntent.getFieldKey())) {
            // 加班时长转换key
            intent.setFieldKey("overTimeWhenLong");
        }else if ("leaveSectionTime".equals(billIntent.getFieldKey())) {
            // 请假时长转换key
            intent.setFieldKey("leaveWhenLong");
        }
        updateFieldByIntent(intent);
    }

    /**添加二级明细**/
    private void addSecondDetailItem(View view, String areaId, Map<String, Object> areaData) {
        // Both tags come from the add icon set in createSecondDetailArea, so this works only for
        // views built there.
        String areaIndex = (String) view.getTag(R.id.detail_index);
        String secondIndex = (String) view.getTag(R.id.second_detail_index);
        DetailAreaInfo areaInfo = billInfo.getDetailArea(areaIndex);
        if (areaInfo != null) {
            SecondDetailAreaInfo secondInfo = areaInfo.getSecondDetailInfo(secondIndex);
            // The new item is built with the given id and rule data and takes the parent's next
            // item index.
            SecondDetailAreaInfo addInfo = createSecondDetailArea(areaId,areaInfo, null,areaData,BillAreaType.DETAIL);
            // The clicked item's position in the parent decides where the new item is inserted in
            // both the registry and the layout.
            int index = areaInfo.getSecondIndexByKey(secondInfo.getAreaIndex());
            areaInfo.addSecondDetailInfo(addInfo,index);
            areaInfo.addSecondView(addInfo.getRootLayout(), index);
            // Refreshes delete icons because the item count changed.
            areaInfo.switchSecondDeleteBtn(isSecondDetailEditable());
            // 添加重新整理二级明细标号
            areaInfo.resetSecondAreaNumber();
        }
    }
    
    /**
     * 根据调整日期加载明细的调整前预算金额
     */
    private void loadBudgetData(String date,String budgetInfo) {
        // The dialog stays up until onError or onCompleted closes it.
        activity.getLoadDialog().show();
        ApiManager.getApprovalService()
                .getAdjustBudgetAmounts(date,budgetInfo)
                .compose(new BaseDataTransformer<List<Map<String, String>>>())
                .subscribe(new Subscriber<BaseData<List<Map<String, String>>>>() {
                    @Override
                    public void onError(Throwable e) {
                        activity.closeLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        activity.closeLoadDialog();
                    }

                    @Override
                    public void onNext(BaseData<List<Map<String, String>>> listBaseData) {
                        handleResponse(listBaseData);
                    }

                    private void handleResponse(BaseData<List<Map<String, String>>> response) {
                        // An unsuccessful response leaves every area's budget amount unchanged.
                        if (!response.isSuccess()) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        // Rows are handed out in order only to areas whose isBudgetAllValue is
                        // true, in the iteration order of getDetailArea. Example: areas A, B and C
                        // with only A and C complete, and two rows: A gets row 0 and C gets row 1.
                        List<Map<String,String>> budgetData = response.getRspData();
                        if (budgetData != null && budgetData.size() > 0) {
                            int index = 0;
                            Map<String, DetailAreaInfo> map = billInfo.getDetailArea();
                            for (Map.Entry<String, DetailAreaInfo> entry : map.entrySet()) {
                                DetailAreaInfo info = entry.getValue();
                                if (info.isBudgetAllValue()) {
                                    // The adjustBeforeAmount entry of the row becomes the area's
                                    // budget amount.
                                    info.setBudgetAmount(budgetData.get(index).get("adjustBeforeAmount"));
                                    index++;
                                }
                                // Stops when the rows run out, so extra complete areas keep their
                                // old amount.
                                if (index >= budgetData.size()) {
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**加载选择规则字段默认生成的明细或二级明细数据**/
    private void loadDetailArea(final String areaId, String rules,final View view) {
        // Errors and completion are ignored, so a failed load silently adds nothing.
        ApiManager.getReportService()
                .getOpenRuleData("1", formId,rules)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                        handleResponse(mapBaseData);
                    }

                    private void handleResponse(BaseData<Map<String, Object>> response) {
                        // A null response adds nothing, while a null data map still builds an area
                        // whose fields fall back to trip-apply values and defaults.
                        if (response== null) {
                            return;
                        }
                        Map<String, Object> data = response.getRspData();
                        // With no view the result becomes a new first-level area; with a view,
                        // whose tags identify the clicked item, it becomes a second-level item
                        // inserted next to it.
                        if (view == null) {
                            // 生成规则添加明细
                            DetailAreaInfo areaInfo = createDetailArea(areaId, null, data, BillAreaType.DETAIL);
                            if (areaInfo!= null) {
                                detailAreasLayout.addView(areaInfo.getRootLayout());
                                billInfo.addDetailArea(areaInfo);
                                // Delete buttons are refreshed only here and not in the view
                                // branch, because addSecondDetailItem refreshes second-level
                                // buttons itself.
                                billInfo.switchAreaDeleteOrEmpty(isDetailEditable());
                            }
                        }else {
                            // 生成规则添加二级明细
                            addSecondDetailItem(view,areaId,data);
                        }
                    }
                });
    }

    /**
     * Fetches rule data and adds exactly one second-level item to the given container, setting the
     * header count to one.
     */
    private void loadSecondDetailArea(final String areaId, String rules, final DetailAreaInfo areaInfo, final LinearLayout layout, final TextView descTxt) {
        ApiManager.getReportService()
                .getOpenRuleData("1", formId,rules)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                        handleResponse(mapBaseData);
                    }

                    private void handleResponse(BaseData<Map<String, Object>> response) {
                        if (response== null) {
                            return;
                        }
                        Map<String, Object> data = response.getRspData();
                        // Reuses the parent area passed in, so the item index comes from that area
                        // at response time.
                        SecondDetailAreaInfo secondInfo = createSecondDetailArea(areaId, areaInfo, null, data, BillAreaType.DETAIL);
                        if (secondInfo != null) {
                            layout.addView(secondInfo.getRootLayout());
                            areaInfo.addSecondDetailInfo(secondInfo);
                            descTxt.setText("共1条");
                        }
                    }
                });
    }

    private BillFieldView createFieldView(BillFieldData fieldData, Object areaValue, boolean showDivide) {
        // The view is built from the field's type and relation type; its key text is the display
        // name.
        BillFieldView fieldView = new BillFieldView(activity, fieldData.getType(), fieldData.getDataRelateType());
        fieldView.setKeyTxt(fieldData.getFieldName());
        // Percentage values are cast to String and formatted; a NumberFormatException leaves the
        // view without a value.
        if (fieldData.isPercentValue()) {
            // 百分比类型转换
            try {
                fieldView.setVlaue(StrUtils.formatPercent((String) areaValue));
            } catch (NumberFormatException e) {
            }
        } else {
            fieldView.setVlaueTxt(areaValue);
        }
        fieldView.setBottomLine(showDivide);
        // One editable decision drives the edit right, the required star and whether the
        // explanation hint is shown.
        boolean editable = isFieldEditable(fieldData);
        fieldView.setEditRight(editable);
        fieldView.setStarVisibility(editable,fieldData.isRequire());
        if (editable) {
            fieldView.setExplain(fieldData.getExplain());
        }
        return fieldView;
    }
    
    /**
     * Pairs a view with its template data and starting value; the field's own id becomes the uuid
     * that picker intents also carry.
     */
    private BillFieldInfo createFieldInfo(BillFieldData fieldData, View fieldView, Object value) {
        BillFieldInfo fieldInfo = new BillFieldInfo(fieldView);
        fieldInfo.setUuid(fieldData.getId());
        fieldInfo.setFieldData(fieldData);
        // Percentage values are formatted here as in createFieldView; a format failure leaves both
        // value and old value unset.
        if (fieldData.isPercentValue()) {
            // 百分比类型转换
            try {
                String percentStr = StrUtils.formatPercent((String) value);
                fieldInfo.setFieldValue(percentStr);
                fieldInfo.setOldValue(percentStr);
            } catch (NumberFormatException e) {
            }
        } else {
            // Value and old value start equal, so a field counts as changed only after a later
            // edit or pick.
            fieldInfo.setFieldValue(value);
            fieldInfo.setOldValue(value);
        }
        // Only new bills record the template default on the field info.
        if (billType == BillType.CREATE) {
            fieldInfo.setDefaultValue(fieldData.getDefaultVal());
        }
        if ("barCode".equals(fieldData.getFieldNameVariable())) {
            // The barCode field keeps its own field id as the bar code.
            fieldInfo.setBarCode(fieldData.getId());
        }
        return fieldInfo;
    }
    
    private BillFieldInfo createFieldInfoWithMap(BillFieldData fieldData, View fieldView, Object value, Object valueMap) {
        // Builds the base field info, then adds the raw value map only for the four requester
        // keys, and only when a map was found.
        BillFieldInfo fieldInfo = createFieldInfo(fieldData, fieldView, value);
        if (fieldInfo == null) {
            return null;
        }
        String fieldKey = fieldData.getFieldNameVariable();
        if ("requserName".equals(fieldKey) || "requserDeptName".equals(fieldKey) || "requserOrgName".equals(fieldKey) || "requserRankName".equals(fieldKey)) {
            if (valueMap == null) {
                return fieldInfo;
            }
            fieldInfo.setMainMap((Map) valueMap);
        }
        return fieldInfo;
    }
    
    /**
     * A request-department pick updates that field and then overwrites the request-organisation
     * field with a one-element list built from the intent's org id and name; every other pick
     * updates cascades first and then the field itself.
     */
    public void updateFieldByIntent(BillIntent billIntent) {
        if (ModelKey.FIX_REQUEST_DEPT.equals(billIntent.getFieldKey())) {
            billInfo.updateFieldInfo(billIntent);
            BillFieldInfo orgFieldinfo = billInfo.getMainArea().getFieldInfoByKey(ModelKey.FIX_REQUEST_ORG);
            // Without a request-organisation field only the department field changes.
            if (orgFieldinfo != null) {
                List<Map<String,Object>> orgIds = new ArrayList<>();// 选择申请部门后自动获取对应的申请组织
                Map<String, Object> values = new HashMap<>();
                values.put("id", billIntent.getOrgId());
                values.put("name", billIntent.getOrgName());
                orgIds.add(values);
                orgFieldinfo.setFieldValue(orgIds);
                orgFieldinfo.getFieldView().setVlaueTxt(orgIds);
            }
        }else {
            // 先更新联级
            billInfo.updateCascadeFieldData(billIntent);
            // 更新字段
            billInfo.updateFieldInfo(billIntent);
            // A borrow pick stores or replaces the repayment for its detail index and refreshes
            // the visible total; the repayment itself is subtracted only in sumAllPrices.
            if (billIntent.getViewType() == BillViewType.SELECT_BORROW) {
                // 借款单选择差额还款明细
                repayAmounts.put(billIntent.getDetailIndex(), billIntent.getRepayAmount());
                refreshTotalPrice();
            }
        }
    }

    /**
     * Does nothing when no approve view was built, which is the case outside edit mode.
     */
    public void refreshApprove(String img) {
        if (approveView != null) {
            approveView.showSignPic(img);
        }
    }

    public void setSlideScrollView(BillSlideScrollView scrollView) {
        slideScrollView = scrollView;
    }
    
    /**
     * Every intent takes the bill info's id as its form id, not the formId field, so picker
     * activities receive the bill's own id.
     */
    private BillIntent createBillIntent(BillViewType viewType, String areaType, String id, String fieldKey, String fieldName,String detailIndex,String secondIndex,String baseDataTableType,String dataRelateType,String dataRelateIds,String dataRelateRange) {
        BillIntent billIntent = new BillIntent();
        billIntent.setViewType(viewType);
        billIntent.setUuid(id);
        billIntent.setBaseDataTableType(baseDataTableType);
        billIntent.setFormId(billData.getBillInfo().getId());
        billIntent.setAreaType(areaType);
        billIntent.setFieldKey(fieldKey);
        billIntent.setFieldName(fieldName);
        billIntent.setDetailIndex(detailIndex);
        billIntent.setSecondIndex(secondIndex);
        billIntent.setDataRelateIds(dataRelateIds);
        billIntent.setDataRelateRange(dataRelateRange);
        billIntent.setDataRelateType(dataRelateType);
        return billIntent;
    }
    
    public BillChamberView getPayeeView() {
        return payeeView;
    }
    
    /**
     * Decision order: match templates are never editable; then view mode or a special key locks
     * the field; outside the old-process free-flow case the field is editable only if both the
     * bill and the field allow it; inside that case the bill status alone decides. Example: old
     * process with free approve shown and status "001" gives true, status "002" gives false.
     */
    public boolean isFieldEditable(BillFieldData fieldData) {
        if (billData.getBillTemplate().isUseMatch()) {
            return false;
        }
        if ( !editMode || isSpecialField(fieldData.getFieldNameVariable())) {
            return false;
        }
        // This condition is true except when the process is old and the free-approve view is
        // displayed.
        if (!(!billData.getBillInfo().isNewProcess() && billData.getBillInfo().isDisplayFreeApprove())) {
            if (editable && fieldData.isEdit()) {
                return true;
            }
            return false;
        }
        // In the old-process free-flow case, statuses "", "000" and "001" allow editing regardless
        // of the field's own flag.
        if ("".equals(billData.getBillInfo().getBillStatus()) || "000".equals(billData.getBillInfo().getBillStatus())) {
            return true;
        }else if ("001".equals(billData.getBillInfo().getBillStatus())) {
            return true;
        }else {
            return false;
        }
    }
    
    /**
     * A field is selectable only when it is editable and its view type opens a picker: SELECT,
     * SELECT_MULTI, SELECT_APPLY, SELECT_BORROW, DATE or ASSOCIATED. TEXT and MULTI_TEXT are never
     * selectable.
     */
    private boolean isSelectable(BillFieldData fieldData) {
        if (!editMode || isSpecialField(fieldData.getFieldNameVariable())) {
            return false;
        }
        BillViewType viewType = fieldData.getViewType();
        // Also covers match templates, which isFieldEditable always rejects.
        if (!isFieldEditable(fieldData)) {
            return false;
        }
        if (viewType == BillViewType.SELECT || viewType == BillViewType.SELECT_MULTI || viewType == BillViewType.SELECT_APPLY || viewType == BillViewType.SELECT_BORROW || viewType == BillViewType.DATE) {
            return true;
        }else if (viewType == BillViewType.ASSOCIATED) {
            return true;
        }
        return false;
    }

    /**
     * Target rule shared by the four attachment helpers: with one attachment view use it; with
     * several use the first whose isPendingSelect is true; with none pending do nothing.
     */
    public void deleteAttachImg(List<Integer> deletes) {
        // 一般只有一个可以添加
        if (attachViews == null || attachViews.isEmpty()) {
            return;
        }
        BillAttachView attachView = null;
        // With exactly one view the loop just takes its only entry.
        if (attachViews.size() == 1) {
            for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
                attachView = entry.getValue();
                break;
            }
        }else {
            for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
                if (entry.getValue().isPendingSelect()) {
                    attachView = entry.getValue();
                    break;
                }
            }
            // Several views and none pending means no deletion happens.
            if (attachView == null) {
                return;
            }
        }
        // The list of indices is handed to the chosen view unchanged.
        attachView.deleteImg(deletes);
    }
    
    /**
     * Uploads the selected photo paths into the attachment view picked by the same one-or-pending
     * rule as deleteAttachImg.
     */
    public void addAttachFiles(List<String> selectedPhotos) {
        // 一般只有一个可以添加
        if (attachViews == null || attachViews.isEmpty()) {
            return;
        }
        BillAttachView attachView = null;
        if (attachViews.size() == 1) {
            for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
                attachView = entry.getValue();
                break;
            }
        }else {
            for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
                if (entry.getValue().isPendingSelect()) {
                    attachView = entry.getValue();
                    break;
                }
            }
            if (attachView == null) {
                return;
            }
        }
        // Only this chosen view receives the photos; other attachment fields are untouched.
        attachView.uploadImages(selectedPhotos);
    }
    
    /**
     * Starts the camera image upload on the attachment view picked by the one-or-pending rule;
     * with none picked nothing happens.
     */
    public void resetAttachments() {
        // 一般只有一个可以添加
        if (attachViews == null || attachViews.isEmpty()) {
            return;
        }
        BillAttachView attachView = null;
        if (attachViews.size() == 1) {
            for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
                attachView = entry.getValue();
                break;
            }
        }else {
            for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
                if (entry.getValue().isPendingSelect()) {
                    attachView = entry.getValue();
                    break;
                }
            }
            if (attachView == null) {
                return;
            }
        }
        attachView.uploadCameraImage();
    }
    
    /**
     * Adds one file path to the attachment view picked by the one-or-pending rule.
     */
    public void setAttachValue(String path) {
        // 一般只有一个可以添加
        if (attachViews == null || attachViews.isEmpty()) {
            return;
        }
        BillAttachView attachView = null;
        if (attachViews.size() == 1) {
            for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
                attachView = entry.getValue();
                break;
            }
        }else {
            for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
                if (entry.getValue().isPendingSelect()) {
                    attachView = entry.getValue();
                    break;
                }
            }
            if (attachView == null) {
                return;
            }
        }
        attachView.addOtherFile(path);
    }
    
    /**
     * Presets "0.00" into the total field of new bills so the total reads as zero before any
     * detail amount is entered.
     */
    private void setDefaultTotal(String fieldKey, BillFieldView fieldView, String id) {
        if (fieldKey == null) {
            return;
        }
        if (billType != BillType.CREATE) {
            return;
        }
        if ("totalAmount".equals(fieldKey)) {
            fieldView.setVlaueTxt("0.00");
        }
    }

    /**
     * Outside the old-process free-flow case details can be edited only when the bill, the first
     * detail region and a non-empty detail template all allow it; inside that case the statuses
     * "", "000" and "001" decide alone.
     */
    private boolean isDetailEditable() {
        if (!editMode) {
            return false;
        }
        if (!(!billData.getBillInfo().isNewProcess() && billData.getBillInfo().isDisplayFreeApprove())) {
            if (!billData.getBillInfo().isEdit()) {
                return false;
            }
            if (!billData.getBillTemplate().getFirstDetailRegion().isEdit()) {
                return false;
            }
            // An empty detail template makes details read-only even when the region allows
            // editing.
            if (billData.getBillTemplate().getDetail().size() == 0) {
                return false;
            }
            return true;
        }
        if ("".equals(billData.getBillInfo().getBillStatus()) || "000".equals(billData.getBillInfo().getBillStatus())) {
            return true;
        }else if ("001".equals(billData.getBillInfo().getBillStatus())) {
            return true;
        }else {
            return false;
        }
    }
    
    /**
     * Same rules as isDetailEditable, applied to the second-level region flag and the second-level
     * template.
     */
    private boolean isSecondDetailEditable() {
        if (!editMode) {
            return false;
        }
        if (!(!billData.getBillInfo().isNewProcess() && billData.getBillInfo().isDisplayFreeApprove())) {
            if (!billData.getBillInfo().isEdit()) {
                return false;
            }
            if (!billData.getBillTemplate().getSecondDetailRegion().isEdit()) {
                return false;
            }
            if (billData.getBillTemplate().getSeconddetail().size() == 0) {
                return false;
            }
            return true;
        }
        if ("".equals(billData.getBillInfo().getBillStatus()) || "000".equals(billData.getBillInfo().getBillStatus())) {
            return true;
        }else if ("001".equals(billData.getBillInfo().getBillStatus())) {
            return true;
        }else {
            return false;
        }
    }
    
    /**
     * Returns the region's show flag, except in the old-process free-flow case, where every region
     * is shown.
     */
    private boolean resolveEditFlag(boolean show) {
        if (!(!billData.getBillInfo().isNewProcess() && billData.getBillInfo().isDisplayFreeApprove())) {
            return show;
        }else {
            // 自由流编辑时所有明细和二级明细此时明细配置均可见
            show = true;
        }
        return show;
    }

    /**
     * These keys are never editable or selectable; the two adjust amount keys are special only on
     * "005" bills, whose after amount is computed by AdjustAmountWatcher.
     */
    private boolean isSpecialField(String fieldKey) {
        return "requserName".equals(fieldKey) || "requserOrgName".equals(fieldKey) || "requserRankName".equals(fieldKey)
                || "totalAmount".equals(fieldKey) || "barCode".equals(fieldKey) || "attRecordId".equals(fieldKey)
                || ("005".equals(billData.getBillInfo().getType()) && ("adjustBeforeAmount".equals(fieldKey) || "adjustAfterAmount".equals(fieldKey)));
    }

    /**
     * Has no effect when the bill does not display the free-approve view.
     */
    public void setFreeApproveUsers(List<PersonBean> nodeUsers) {
        if (freeApproveView != null) {
            freeApproveView.addPersons(nodeUsers);
        }
    }
    
    /**
     * Converts each picked person into a notice entry with id, name and logo; ignored when no
     * notice view exists.
     */
    public void setNoticeUsers(List<PersonBean> notices) {
        if (noticeView != null) {
            List<BillNoticeBean> noticeList = new ArrayList<>();
            for (PersonBean personBean : notices) {
                BillNoticeBean notice = new BillNoticeBean("file");
                notice.setId(personBean.getId());
                notice.setName(personBean.getName());
                notice.setUserLogo(personBean.getUserLogo());
                noticeList.add(notice);
            }
            noticeView.addNotices(noticeList);
        }
    }
    
    /**
     * Recomputes the total from the original amount of every detail row still in priceViews. It
     * writes the two-decimal text into the total field, and the two-decimal value (no grouping)
     * into the payee view's bill price. Repayments are not subtracted here.
     */
    private void refreshTotalPrice() {
        // Sums the detail amounts in priceViews through DecimalUtils.add2, one view per detail
        // area index.
        double totalPrice = 0;
        for (Map.Entry<String, BillFieldView> entry : priceViews.entrySet()) {
            BillFieldView fieldView = entry.getValue();
            totalPrice = DecimalUtils.add2(totalPrice, fieldView.getPriceDouble());
        }
        // The total field is written only if the template has a totalAmount field.
        if (totalAmountEdit != null) {
            totalAmountEdit.setText(DecimalUtils.formatTwoDecimals(totalPrice));
        }
        if (payeeView != null) {
            // The bill price is formatted with Locale.US, so the decimal separator is always a dot
            // and there is no grouping, for example 150.5 becomes "150.50".
            payeeView.setBillPrice(String.format(java.util.Locale.US, "%.2f", totalPrice));
            // A single payee gets the full total, written as the plain double text, for example
            // "150.5", while syncing is on.
            if (payeeView.hasSingleItem()) {
                if (priceSyncEnabled) {
                    payeeView.setOneDataPrice(""+totalPrice);
                }
            }
            // Re-enables syncing after any refresh, so a saved single payee's amount is protected
            // only during the first refresh after loading.
            if (!priceSyncEnabled) {
                priceSyncEnabled = true;
            }    
        }
    }
    
    /**
     * Normalises the typed total through DecimalUtils; "0.0" is returned only when the template
     * has no total field.
     */
    private String getTotalAmountText() {
        if (totalAmountEdit != null) {
            return DecimalUtils.toTwoDecimalString(totalAmountEdit.getText().toString());
        }
        return "0.0";
    }
    
    /**
     * Adds up the detail amounts like refreshTotalPrice, then applies every recorded repayment
     * through DecimalUtils.subtract2; validateForm compares the payee total against this figure.
     */
    private String sumAllPrices() {
        double totalPrice = 0;
        for (Map.Entry<String, BillFieldView> entry : priceViews.entrySet()) {
            BillFieldView fieldView = entry.getValue();
            totalPrice = DecimalUtils.add2(totalPrice, fieldView.getPriceDouble());
        }
        if (repayAmounts != null && !repayAmounts.isEmpty()) {
            for (Map.Entry<String, String> entry : repayAmounts.entrySet()) {
                totalPrice = DecimalUtils.subtract2(totalPrice, Double.valueOf(DecimalUtils.toDoubleOrZero(entry.getValue())).doubleValue());
            }
        }
        // Returned by string concatenation, so 120.5 comes out as "120.5", not "120.50".
        return ""+totalPrice;
    }

    /**
     * True only on a new bill whose payee view reports automatic account filling.
     */
    public boolean isPayeeFilling() {
        return billType == BillType.CREATE && payeeView != null && payeeView.isAutoAccount();
    }
    
    /**
     * A null id adds a staff payee with an empty id; any other id adds an online payee with an
     * empty third value.
     */
    public void setPayeeName(String id, String name) {
        if (payeeView == null) {
            return;
        }
        if (id == null) {
            payeeView.addStaffPayee("", name);
            return;
        }
        payeeView.addOnlinePayee(id, name, "");
    }
    
    public void setPayee(BillPayeeBean payee) {
        if (payeeView == null) {
            return;
        }
        payeeView.addPayee(payee);
    }
    
    /**
     * Replaces the payee at the given position; ignored when no payee view exists.
     */
    public void setPayeeAt(BillPayeeBean payee,int index) {
        if (payeeView == null) {
            return;
        }
        payeeView.updatePayee(payee,index);
    }

    /**
     * A required payee field fails when no payees exist; with payees present their total is
     * checked against the given amount, but only when the template also has a total field.
     */
    private BillCheckInfo checkPayee(BillFieldData fieldData,String totalPrice) {
        if (fieldData.isRequire() && (payeeView == null || payeeView.isEmpty())) {
            return new BillCheckInfo("请添加收付对象");
        }
        if (payeeView != null && !payeeView.isEmpty()) {
            if (totalAmountEdit != null) {
                return payeeView.checkPayTotal(totalPrice);
            }
        }
        // An empty BillCheckInfo is the passing result that callers test with isError.
        return new BillCheckInfo(); 
    }
    
    private BillCheckInfo checkAttach(BillFieldData fieldData) {
        // Looks up the attachment view by the field's variable name, the same key used when
        // attachViews was filled.
        BillAttachView attachView = attachViews.get(fieldData.getFieldNameVariable());
        if (attachView != null) {
            // Only a required field with no attachments fails; a missing view passes.
            if (fieldData.isRequire() && attachView.isAttachEmpty()) {
                return new BillCheckInfo("请添加附件");
            }
        }
        return new BillCheckInfo(); 
        
    }
    
    /**
     * Reports an error when no free-approve view was built, otherwise lets the view check its
     * approvers.
     */
    private BillCheckInfo checkFreeApprove() {
        if (freeApproveView == null) {
            return new BillCheckInfo("请添加自由流");
        }else {
            return freeApproveView.checkApprovers();
        } 
    }
    
    /**
     * Null means no payee entry is appended to the submit list.
     */
    private Map<String, Object> getPayeeSubmitData() {
        if (payeeView != null) {
            return payeeView.getSubmitData();
        }else {
            return null;
        }
    }

    /**
     * Validates in screen order and returns the first error: top main fields, then every detail
     * area, then bottom main fields, then the free flow; an empty BillCheckInfo means everything
     * passed.
     */
    public BillCheckInfo validateForm() {
        // Field infos are looked up by variable name; fields without one, such as dividers, are
        // skipped.
        Map<String, BillFieldInfo> mainMap = billInfo.getMainArea().getFieldInfoMap();
        List<BillFieldData> fieldsData = billData.getBillTemplate().getMain();
        for (BillFieldData fieldData : fieldsData) {
            // The first pass sees only top-area fields; the second pass below takes the rest.
            if (!fieldData.isMainTopArea()) {
                continue;
            }
            String fieldKey = fieldData.getFieldNameVariable();
            // Type "8" fields go through checkPayee and type "9" fields through checkAttach, and
            // neither reaches the generic check below.
            if ("8".equals(fieldData.getType())) {
                // Trip-bound bills skip the payee check.
                if (!billData.getBillInfo().isBindTrip()) {
                    BillCheckInfo checkInfo = checkPayee(fieldData, sumAllPrices());
                    if (checkInfo.isError()) {
                        return checkInfo;
                    }
                }
                continue;
            }else if ("9".equals(fieldData.getType())) {
                BillCheckInfo checkInfo = checkAttach(fieldData);
                if (checkInfo.isError()) {
                    return checkInfo;
                }
                continue;
            }if ("requserName".equals(fieldKey) 
                    || "requserDeptName".equals(fieldKey) || "requserOrgName".equals(fieldKey) 
                    || "requserRankName".equals(fieldKey) 
                    || "totalAmount".equals(fieldKey) || "barCode".equals(fieldKey)) {
                // Requester, total and bar-code fields are filled by the system and never checked
                // here.
                continue;
            }
            BillFieldInfo fieldInfo = mainMap.get(fieldKey);
            if (fieldInfo != null) {
                // Each remaining field checks itself against its template data.
                BillCheckInfo checkInfo = fieldInfo.checkData(fieldData);
                if (checkInfo.isError()) {
                    return checkInfo;
                }
            }
        }
        // Detail areas are checked between the two main-area passes, matching their on-screen
        // position.
        BillCheckInfo detailCheckInfo = billInfo.checkDetailData(billData.getBillTemplate());
        if (detailCheckInfo.isError()) {
            return detailCheckInfo;
        }
        // Bottom-area fields use the same rules as the top pass.
        for (BillFieldData fieldData : fieldsData) {
            if (fieldData.isMainTopArea()) {
                continue;
            }
            String fieldKey = fieldData.getFieldNameVariable();
            if ("8".equals(fieldData.getType())) {
                if (!billData.getBillInfo().isBindTrip()) {
                    BillCheckInfo checkInfo = checkPayee(fieldData, sumAllPrices());
                    if (checkInfo.isError()) {
                        return checkInfo;
                    }
                }
                continue;
            }else if ("9".equals(fieldData.getType())) {
                BillCheckInfo checkInfo = checkAttach(fieldData);
                if (checkInfo.isError()) {
                    return checkInfo;
                }
                continue;
            }if ("requserName".equals(fieldKey) 
                    || "requserDeptName".equals(fieldKey) || "requserOrgName".equals(fieldKey) 
                    || "requserRankName".equals(fieldKey) 
                    || "totalAmount".equals(fieldKey) || "barCode".equals(fieldKey)) {
                continue;
            }
            BillFieldInfo fieldInfo = mainMap.get(fieldKey);
            if (fieldInfo != null) {
                BillCheckInfo checkInfo = fieldInfo.checkData(fieldData);
                if (checkInfo.isError()) {
                    return checkInfo;
                }
            }
        }
        
        // ===========================以上基本校验，以下特定业务校验
        // 自由流且非新流程时校验自由流
        if (billData.getBillInfo().getWfModel().equals("000") && !billData.getBillInfo().isNewProcess()) {
            // Free-flow approvers are checked only when the workflow model is "000" and the
            // process is old.
            BillCheckInfo freeCheckInfo = checkFreeApprove();
            if (freeCheckInfo.isError()) {
                return freeCheckInfo;
            }
        }

        // Reaching here means every check passed.
        return new BillCheckInfo(); 
    }
    
    /**
     * Builds the full save payload as a JSON list: one MAIN entry with its fields, then each
     * detail entry from billInfo, then the payee entry last when a payee field exists.
     */
    public String getSubmitJson() {
        String submitJson = "";
        List<Map<String, Object>> datasource = new ArrayList<>();
        MainAreaInfo mainInfo = billInfo.getMainArea();
        Map<String, Object> payeeMap = null;
        // Iterates the template instead of the registry so fields keep template order in the
        // payload.
        List<BillFieldData> fieldsData = billData.getBillTemplate().getMain();
        if (mainInfo != null) {
            Map<String, BillFieldInfo> mainMap = mainInfo.getFieldInfoMap();
            Map<String, Object> mainTemp = new HashMap<>();
            mainTemp.put("area", "MAIN");
            // The main id ties the payload to the saved bill; a new bill sends whatever the bill
            // info holds.
            mainTemp.put("mainId", billData.getBillInfo().getMainId());
            List<Map<String, Object>> mainfields = new ArrayList<>();
            // Each main field contributes one map with ids, values and type; payee and attachment
            // fields contribute nothing here.
            for (BillFieldData fieldData : fieldsData) {
                String mainKey = fieldData.getFieldNameVariable();
                if ("totalAmount".equals(mainKey)) {
                    // 总金额取合计输入框的值
                    Map<String, Object> fieldValues = new HashMap<>();
                    fieldValues.put("ids", mainKey);
                    // The total is read back from the edit text and normalised, not taken from the
                    // field info.
                    fieldValues.put("values", getTotalAmountText());
                    fieldValues.put("type", fieldData.getType());
                    mainfields.add(fieldValues);
                    continue;
                }else if ("barCode".equals(mainKey)) {
                    // 单号为空时取字段id
                    BillFieldInfo fieldInfo = mainMap.get(mainKey);
                    // The bar code is the field's displayed text; an empty display falls back to
                    // the field id.
                    String barCode = fieldInfo.getViewValueTxt();
                    if (barCode == null || "".equals(barCode) ) {
                        barCode = fieldData.getId();
                    }
                    // An auto-built number always sends "", so the display placeholder "自动生成"
                    // never reaches the payload.
                    if (fieldInfo.getFieldData().isAutoBuild()) {
                        // 自动生成时候传空字符串
                        barCode = "";
                    }
                    Map<String, Object> fieldValues = new HashMap<>();
                    fieldValues.put("ids", mainKey);
                    fieldValues.put("values", barCode);
                    // Sent with type "1", the same type forced on the field in addMainFields.
                    fieldValues.put("type", "1");
                    mainfields.add(fieldValues);
                    continue;
                }
                if ("8".equals(fieldData.getType())) {
                    // The payee data is held back here and appended after the details.
                    payeeMap = getPayeeSubmitData();
                    continue;
                }else if ("9".equals(fieldData.getType())) {
                    // Attachments are sent separately through getAttachJson.
                    continue;
                }
                BillFieldInfo fieldInfo = mainMap.get(mainKey);
                if (fieldInfo != null) {
                    Map<String, Object> fieldValues = fieldInfo.getSubmitData();
                    // Empty or null field data is dropped rather than sent as an empty entry.
                    if (fieldValues != null && !fieldValues.isEmpty()) {
                        mainfields.add(fieldValues);
                    }
                }
            }
            mainTemp.put("fields", mainfields);
            datasource.add(mainTemp);
        }
        // 明细添加到数据源
        List<Map<String, Object>> detailData = billInfo.getDetailSubmitData();
        // Detail entries follow the MAIN entry in the order billInfo returns them.
        datasource.addAll(detailData);
        // 收付对象添加到数据源末尾
        if (payeeMap != null) {
            datasource.add(payeeMap);
        }
        if (datasource != null) {
            // An empty registry still produces a JSON list holding the MAIN entry.
            submitJson = JsonUtils.toJson(datasource);
        }
        return submitJson;
    }
    
    /**
     * Reports unsaved work if any of these differs from a fresh form: added details, added
     * second-level items, deleted rows, edited values, attachment changes, free-flow edits or
     * notice edits. The JSON getters return null or "" when nothing applies, and TextUtils.isEmpty
     * treats both as empty.
     */
    public boolean hasUnsavedData() {
        if (!TextUtils.isEmpty(getAddedAreaJson())) {
            // 新增明细
            return true;
        }
        if (!TextUtils.isEmpty(getSecondAreaJson())) {
            // 新增二级明细
            return true;
        }
        if (!TextUtils.isEmpty(getAddedRowsJson())) {
            // 删除行信息
            return true;
        }
        if (!TextUtils.isEmpty(getEditDataJson())) {
            // 编辑的数据信息
            return true;
        }
        // Any attachment view with added or removed files counts as a change.
        if (attachViews != null && !attachViews.isEmpty()) {
            for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
                // 附件删除或新增
                if (entry.getValue().isDataChanged()) {
                    return true;
                }
            }
        }
        if (freeApproveView != null) {
            if (freeApproveView.hasChanged()) {
                // 自由流编辑
                return true;
            }
        }
        if (noticeView != null) {
            if (noticeView.hasChanged()) {
                // 知会人编辑
                return true;
            }
        }
        // Nothing changed, so the caller can leave without asking.
        return false;
    }

    /**
     * Collects only changed values as a JSON list: changed main fields tagged with area MAIN and
     * the main id, the payee's edit data when the payee changed, and each detail area's edit data
     * for first and second levels.
     */
    public String getEditDataJson() {
        String editJson = null;
        // Only new, draft and detail bill types build edit data; any other type returns null.
        if (billType != BillType.CREATE && billType != BillType.DRAFT && billType != BillType.DETAIL) {
            return editJson;
        }
        List<Object> editData = new ArrayList<>();
        MainAreaInfo mainInfo = billInfo.getMainArea();
        Map<String, BillFieldInfo> mainMap = mainInfo.getFieldInfoMap();
        // Iterates the registry, so changed fields appear in map order rather than template order.
        for (Map.Entry<String, BillFieldInfo> entry : mainMap.entrySet()) {
            BillFieldInfo fieldInfo = entry.getValue();
            if (fieldInfo == null) {
                continue;
            }
            // Type "8" marks the payee field, whose change comes from payeeView rather than from
            // the field info.
            if ("8".equals(fieldInfo.getType())) {
                // 收付对象
                if (payeeView.isDataChanged() && payeeView.getEditData() != null) {
                    editData.add(payeeView.getEditData());
                }
            }else {
                // A field counts as changed through its own ischanged check, against the old value
                // set when it was built.
                if (fieldInfo.ischanged()) {
                    Map<String, Object> data = fieldInfo.getSubmitData();
                    if (data != null) {
                        // Area and id are added to the field's submit map so the server can place
                        // the value in the main record.
                        data.put("area", "MAIN");
                        data.put("id", billData.getBillInfo().getMainId());
                        editData.add(data);
                    }
                }
            }
        }
        Map<String, DetailAreaInfo> detailAreas = billInfo.getDetailArea();
        for (Map.Entry<String, DetailAreaInfo> entry : detailAreas.entrySet()) {
            DetailAreaInfo areaInfo = entry.getValue();
            // Each area supplies its own first-level and second-level edit lists; null or empty
            // lists add nothing.
            List<Map<String, Object>> mainEditData = areaInfo.getEditData();
            if (mainEditData != null && !mainEditData.isEmpty()) {
                editData.addAll(mainEditData);
            }
            List<Map<String, Object>> secondEditData = areaInfo.getSecondEditData();
            if (secondEditData != null && !secondEditData.isEmpty()) {
                editData.addAll(secondEditData);
            }
        }
        // Returns "" when nothing changed, so hasUnsavedData sees no edits.
        if (!editData.isEmpty()) {
            editJson = JsonUtils.toJson(editData);
        }else {
            // 无数据传空
            editJson = "";
        }
        return editJson;
    }

    /**
     * Collects first-level details that have no id, meaning they were added in this session and
     * never saved, as entries with area "ONE", their fields and their second-level children.
     */
    public String getAddedAreaJson() {
        String addedJson = null;
        // New bills return null, because getSubmitJson already sends all their details.
        if (billType == BillType.CREATE) {
            return addedJson;
        }
        // Non-draft bills that are not editable return null as well.
        if (billType != BillType.DRAFT && !billData.getBillInfo().isEdit()) {
            return addedJson;
        }
        List<Map<String, Object>> addedAreas = new ArrayList<>();
        Map<String, DetailAreaInfo> detailAreas = billInfo.getDetailArea();
        Map<String, Object> areaMap = null;
        for (Map.Entry<String, DetailAreaInfo> entry : detailAreas.entrySet()) {
            DetailAreaInfo areaInfo = entry.getValue();
            // Areas with an id were saved before; their new children go out through
            // getSecondAreaJson instead.
            if (areaInfo.getId() != null) {
                continue;
            }
            areaMap = new HashMap<>();
            areaMap.put("area", "ONE");
            areaMap.put("fields", areaInfo.getSubmitData());
            areaMap.put("children", areaInfo.getSecondSubmitData());
            addedAreas.add(areaMap);
        }
        // Returns "" when no new areas exist.
        if (!addedAreas.isEmpty()) {
            addedJson = JsonUtils.toJson(addedAreas);
        }else {
            // 无数据传空
            addedJson = "";
        }
        return addedJson;
    }

    /**
     * Collects new second-level items under saved first-level areas, each tagged with area
     * "SECOND" and its parent id as pid.
     */
    public String getSecondAreaJson() {
        String secondJson = null;
        // Same guards as getAddedAreaJson: null for new bills and for non-draft bills that cannot
        // be edited.
        if (billType == BillType.CREATE) {
            return secondJson;
        }
        if (billType != BillType.DRAFT && !billData.getBillInfo().isEdit()) {
            return secondJson;
        }
        List<Map<String, Object>> secondData = new ArrayList<>();
        Map<String, DetailAreaInfo> detailAreas = billInfo.getDetailArea();
        Map<String, Object> areaMap = null;
        for (Map.Entry<String, DetailAreaInfo> detailEntry : detailAreas.entrySet()) {
            DetailAreaInfo areaInfo = detailEntry.getValue();
            // Unsaved parents are skipped because their children are already sent inside
            // getAddedAreaJson.
            if (areaInfo.getId() == null) {
                continue;
            }
            Map<String, SecondDetailAreaInfo> secondAreas = areaInfo.getSecondDetailInfoMap();
            for (Map.Entry<String, SecondDetailAreaInfo> entry : secondAreas.entrySet()) {
                SecondDetailAreaInfo secondInfo = entry.getValue();
                // Items with an id were saved before and are not sent again.
                if (secondInfo.getId() != null) {
                    continue;
                }
                areaMap = secondInfo.getSubmitData();
                if (areaMap != null) {
                    // The submit map of the item receives the area tag and the parent's id before
                    // it is added.
                    areaMap.put("area", "SECOND");
                    areaMap.put("pid", areaInfo.getId());
                    secondData.add(areaMap);
                }
            }
        }
        if (!secondData.isEmpty()) {
            secondJson = JsonUtils.toJson(secondData);
        }else {
            // 无数据传空
            secondJson = "";
        }
        return secondJson;
    }
    
    /**
     * Returns the recorded row deletions as JSON for drafts and editable bills, "" when none were
     * recorded, and null for every other bill.
     */
    public String getAddedRowsJson() {
        String rowsJson = null;
        if (billType == BillType.DRAFT || billData.getBillInfo().isEdit()) {
            if (addedRowData != null) {
                rowsJson = JsonUtils.toJson(addedRowData);
            }else {
                // 无数据传空
                rowsJson = "";
            }
        }
        return rowsJson;
    }

    /**
     * Each record holds the area type and the row id; only SECOND records also carry the parent
     * id, so the pid passed with ONE rows is ignored.
     */
    private void addRowRecord(String areaType, String areaId, String pid) {
        Map<String, String> deletedValues = new HashMap<>();
        deletedValues.put("area", areaType);
        deletedValues.put("id", areaId);
        if ("SECOND".equals(areaType)) {
            deletedValues.put("pid", pid);
        }
        // Created on the first deletion, which keeps getAddedRowsJson returning "" until then.
        if (addedRowData == null) {
            addedRowData = new ArrayList<>();
        }
        addedRowData.add(deletedValues);
    }

    /**
     * Maps every attachment field key to that view's submit data; "" when the template has no
     * attachment field.
     */
    public String getAttachJson() {
        if (attachViews == null || attachViews.isEmpty()) {
            return "";
        }
        Map<String, Object> datasource = new HashMap<>();
        for (Map.Entry<String, BillAttachView> entry : attachViews.entrySet()) {
            Object thirdIds = entry.getValue().getSubmitData();
            datasource.put(entry.getKey(), thirdIds);
        }
        return JsonUtils.toJson(datasource);
    }
    
    /**
     * Null when the bill does not display the free-approve view.
     */
    public String getFreeApproveJson() {
        if (freeApproveView != null) {
            return freeApproveView.getCustomListJsonStr();
        }
        return null;
    }
    
    /**
     * Null when no notice view was built, which happens outside edit mode or when notices are not
     * displayed.
     */
    public String getNoticeUploadJson() {
        if (noticeView != null) {
            return noticeView.getUploadData();
        }
        return null;
    }
    
    /**
     * The approve view turns the given content into the memo value; without the view the result is
     * "".
     */
    public String getApproveValue(String content) {
        if (approveView != null) {
            return approveView.getApproveMemo(content);
        }
        return "";
    }

    /**
     * One listener for all detail controls, dispatching on the clicked view's id; the tags read
     * here are those set in createDetailArea and createSecondDetailArea.
     */
    class DetailAreaClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            // Adding a detail either loads a rule-filled area from the server or creates an empty
            // area with a null id; a null id marks it as new for getAddedAreaJson.
            case R.id.bill_detail_area_add_layout:
                String openField = billData.getBillTemplate().getDetailOpenRuleField();
                if (!"".equals(openField)) {
                    // A null view makes the response create a first-level area, not a second-level
                    // item.
                    loadDetailArea(null, openField, null);
                }else {
                    // The area is registered and attached only when the template produced one.
                    DetailAreaInfo areaInfo = createDetailArea(null, null, null,BillAreaType.DETAIL);
                    if (areaInfo!= null) {
                        detailAreasLayout.addView(areaInfo.getRootLayout());
                        billInfo.addDetailArea(areaInfo);
                        billInfo.switchAreaDeleteOrEmpty(isDetailEditable());
                    }
                }
                break;
            // Deleting a detail removes its view, its registry entry, its amount view and any
            // repayment, recomputes the total and, for a saved detail, records the deletion.
            case R.id.bill_first_detail_area_delete_img:
                // 明细
                String areaIndex = (String) view.getTag();
                // The tag set on the delete icon is the area index used as the registry key.
                DetailAreaInfo areaInfo = billInfo.getDetailArea(areaIndex);
                // The area's root layout leaves the screen before its entry leaves the registry.
                detailAreasLayout.removeView(areaInfo.getRootLayout());
                // The removed area no longer appears in validation or submit data.
                billInfo.removeDetailArea(areaIndex);
                // 移除该明细的金额字段
                priceViews.remove(areaIndex);
                // Refreshes delete buttons because the area count changed.
                billInfo.switchAreaDeleteOrEmpty(isDetailEditable());
                if (repayAmounts != null && !repayAmounts.isEmpty()) {
                    // 移除该明细的还款金额
                    repayAmounts.remove(areaIndex);
                }
                // 明细变化了, 总金额要刷新
                refreshTotalPrice();
                // 已保存的明细记录删除
                if (areaInfo.getId() != null) {
                    // A saved detail's deletion goes into addedRowData for getAddedRowsJson; an
                    // unsaved one simply disappears.
                    addRowRecord("ONE", areaInfo.getId(), "");
                }
                break;
            // The add text appends a new item at the end of this area, using the container stored
            // by createDetailArea.
            case R.id.bill_second_detail_area_add_txt:
                // The add text's tag is the parent area's index.
                DetailAreaInfo areaInfo3 = billInfo.getDetailArea((String) view.getTag());
                if (areaInfo3 != null) {
                    // A null id marks the item as new for getSecondAreaJson.
                    SecondDetailAreaInfo addInfo = createSecondDetailArea(null, areaInfo3, null, null, BillAreaType.DETAIL);
                    if (addInfo != null) {
                        // This container is stored only for editable areas, which are the only
                        // ones whose add text has this listener.
                        areaInfo3.getSecondRootLayout().addView(addInfo.getRootLayout());
                        areaInfo3.addSecondDetailInfo(addInfo);
                        areaInfo3.switchSecondDeleteBtn(isSecondDetailEditable());
                        areaInfo3.resetSecondAreaNumber();
                    }
                }
                break;
            // Tapping the second-level header toggles the items of the area named in the tag.
            case R.id.bill_second_detail_area_detail_layout:
                String index = (String) view.getTag();
                DetailAreaInfo areaInfo1 = billInfo.getDetailArea(index);
                // Toggles between expanded and collapsed.
                areaInfo1.switchExpand();
                break;
            // The insert icon on an item either loads rule data and inserts asynchronously, or
            // inserts an empty item at once, both next to the clicked item.
            case R.id.bill_second_detail_item_add_img:
                String openField2 = billData.getBillTemplate().getSecondDetailOpenRuleField();
                if (!"".equals(openField2)) {
                    // Passing the clicked view makes the response insert a second-level item
                    // instead of a new area.
                    loadDetailArea(null, openField2, view);
                }else {
                    // Without an open rule the item is inserted immediately with no id and no
                    // data.
                    addSecondDetailItem(view, null, null);
                }
                break;
            // Deleting an item removes its view and registry entry, renumbers the rest and
            // refreshes delete icons.
            case R.id.bill_second_detail_item_delete_img:
                // 二级明细
                String areaIndex1 = (String) view.getTag(R.id.detail_index);
                // The second-level index tag was read from the parent before this item was added,
                // so it matches the item's own index.
                String secondIndex = (String) view.getTag(R.id.second_detail_index);
                // Both lookups use the tags set in createSecondDetailArea.
                DetailAreaInfo areaInfo2 = billInfo.getDetailArea(areaIndex1);
                SecondDetailAreaInfo secondInfo = areaInfo2.getSecondDetailInfo(secondIndex);
                // The item's view is removed from the parent's stored container.
                areaInfo2.getSecondRootLayout().removeView(secondInfo.getRootLayout());
                // Removes the registry entry so the item leaves validation and submit data.
                areaInfo2.removeSecnodDetailInfo(secondIndex);
                // Renumbers remaining items so the visible numbers stay in sequence.
                areaInfo2.resetSecondAreaNumber();
                areaInfo2.switchSecondDeleteBtn(isSecondDetailEditable());
                // Only a saved item under a saved parent is recorded; any other item just
                // disappears.
                if (areaInfo2.getId() != null && secondInfo.getId() != null) {
                    // The deleted item's id and its parent's id become a SECOND record.
                    addRowRecord("SECOND", secondInfo.getId(), areaInfo2.getId());
                }
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Opens the picker matching the field's view type, passing the field's BillIntent and reusing
     * request code 10003 so every result arrives in the activity under one code.
     */
    class FieldOnClickListener implements View.OnClickListener {

        /**
         * Set only by the five-argument constructor; null for main-area fields.
         */
        private String areaIndex;
        private String secondAreaIndex;
        /**
         * Holds the field key, the second constructor argument.
         */
        private String fieldId;
        /**
         * Holds the area type, such as "main", "detail" or "second", passed as the first
         * constructor argument.
         */
        private String fieldName;
        /**
         * Passed to the person, vacation and common pickers as the choiceRule extra.
         */
        private String choiceRule;
        
        /**
         * Used for main-area fields, which need no indices.
         */
        public FieldOnClickListener(String id, String fieldName,String choiceRule) {
            // The first argument, the area type, is stored in fieldName and the second, the field
            // key, in fieldId; onClickBody passes them in that order to getFieldInfo.
            this.fieldName = id;
            this.fieldId = fieldName;
            this.choiceRule = choiceRule;
        }

        /**
         * Used for detail fields, with sIndex null, and for second-level fields with both indices.
         */
        public FieldOnClickListener(String id, String fieldName, String aIndex, String sIndex,String choiceRule) {
            this.fieldName = id;
            this.fieldId = fieldName;
            areaIndex = aIndex;
            secondAreaIndex = sIndex;
            this.choiceRule = choiceRule;
        }
        
        @SingleClick
        @Override
        public void onClick(View v) {
            // The runtime join point uses this listener as both this and target and the clicked
            // view as the argument.
            JoinPoint joinPoint = Factory.makeJP(fieldClickStaticPart, this, this, v);
            try {
                // The closure carries this listener, the view and the join point;
                // SingleClickAspect's around advice decides whether doClick runs.
                SingleClickAspect.aspectOf().arountJoinPoint(new DestributeEntryClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any throwable from the aspect or the click body leaves onClick unchanged.
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void doClick(View v, JoinPoint joinPoint) {
            onClickBody(v);
        }

        private void onClickBody(View v) {
            // The field is found by area type, key and indices, so it still resolves after other
            // areas were added or removed.
            BillFieldInfo fieldInfo = billInfo.getFieldInfo(fieldName, fieldId, areaIndex, secondAreaIndex);
            Intent intent = null;
            // A field removed in the meantime, or one without an intent, simply ignores the click.
            if (fieldInfo == null) {
                return;
            }
            BillIntent billIntent = fieldInfo.getBillIntent();
            if (billIntent == null) {
                return;
            }
            if (billIntent.getViewType() == BillViewType.SELECT) {
                // The request department always opens its own picker with the requester's id set
                // on the intent, bypassing relevance and cascade handling.
                if (ModelKey.FIX_REQUEST_DEPT.equals(fieldInfo.getFieldKey())) {
                    BillFieldInfo fieldInfoByKey = billInfo.getMainArea().getFieldInfoByKey(ModelKey.FIX_REQUEST_NAME);
                    if (fieldInfoByKey!= null) {
                        billIntent.setRequestId(fieldInfoByKey.getFieldId());
                    }
                    SelectRequestDeptDsActivity.startWithBillIntent(activity, billIntent, 10003);
                    return;
                }
                // Related fields send the current values of their related fields so the picker can
                // filter by them.
                if (fieldInfo.isHasRelevance()) {
                    // 有联动则需要传当前联动项集合给详情用
                     if ("005".equals(billData.getBillInfo().getType())) {
                         // 针对调整预算，需要传相关的调整日期时间
                         BillFieldInfo fieldInfoByKey = billInfo.getMainArea().getFieldInfoByKey("adjustBudgetDate");
                         if (fieldInfoByKey!= null) {
                             // On "005" bills the intent also carries the adjust budget date so
                             // the picker can use it.
                             billIntent.setAdjustDateStr(fieldInfoByKey.getDateViewValue());
                         }
                     }
                     // The relevance string is built from the field key, the area index and the
                     // control map stored on the field info.
                     billIntent.setRelevanceField(billInfo.getRelevanceFieldStr(fieldId, areaIndex, fieldInfo.getRelevanceField()));
                }
                // Cascade fields need their prefix field chosen first.
                if (fieldInfo.isCascade()) {
                    // 有联级
                    billIntent.setCascade(true);
                    billIntent.setCascadeGroupId(fieldInfo.getCascadeGroupId());
                    // The prefix is looked up in the same area, using the same indices as this
                    // field.
                    BillFieldInfo cascadeInfo = billInfo.getFieldInfoById(this.fieldName, fieldInfo.getCascadePrefixId(), areaIndex, secondAreaIndex);
                    if (cascadeInfo != null) {
                        String cascadeId = cascadeInfo.getFieldId();
                        // An empty prefix id means nothing was chosen yet, so the user is told
                        // which field to fill and no picker opens.
                        if ("".equals(cascadeId)) {
                            activity.showToast("请先选择" + cascadeInfo.getFieldData().getFieldName());
                            return;
                        }
                        // The chosen prefix id narrows the cascade picker's data.
                        billIntent.setCascadeFieldId(cascadeId);
                    }
                }
                Class dsClass = null;
                intent = new Intent();
                // Picker choice: cascade fields use the cascade picker; base table "002" uses the
                // person picker; overtime rule and leave type keys use the vacation picker;
                // everything else uses the common picker.
                if (fieldInfo.isCascade()) {
                    dsClass = BillCascadeDsActivity.class;
                }else if ("002".equals(billIntent.getBaseDataTableType())) {
                    // 员工
                    dsClass = BillSelectPersonActivity.class;
                    intent.putExtra("choiceRule", choiceRule);
                }else if ("overTimeRule".equals(billIntent.getFieldKey()) || "leaveType".equals(billIntent.getFieldKey())) {
                    dsClass = BillVacationDSActivity.class;
                    intent.putExtra("choiceRule", choiceRule);
                }else {
                    dsClass = BillCommonDSActivity.class;
                    intent.putExtra("choiceRule", choiceRule);
                }
                intent.setClass(activity, dsClass);
                intent.putExtra("bill_intent", billIntent);
                activity.startActivityForResult(intent,10003);
            }else if (billIntent.getViewType() == BillViewType.SELECT_MULTI) {
                // Multi-select opens the shared person picker with department selection on, the
                // currently picked persons and the bill intent.
                SelectPersonOptions options = new SelectPersonOptions.Builder()
                        .setSelectType(SelectPersonType.BILL_PERSON).setTitle("联系人").isSelectDept(true)
                        .setSelectPerson(billIntent.getSelectPerson()).setBilllIntent(billIntent).build();
                SelectPersonUI.start(activity, options, 10003);
            }else if (billIntent.getViewType() == BillViewType.SELECT_APPLY) {
                // Apply-bill picks open the apply picker titled "选择" plus the field name.
                intent = new Intent();
                intent.setClass(activity, BillApplyDSActivity.class);
                intent.putExtra("bill_intent", billIntent);
                intent.putExtra("title", "选择"+billIntent.getFieldName());
                activity.startActivityForResult(intent,10003);
            }else if (billIntent.getViewType() == BillViewType.SELECT_BORROW) {
                // Borrow picks open the borrow picker; its result may carry a repayment amount
                // that updateFieldByIntent records.
                intent = new Intent();
                intent.setClass(activity, BillBorrowDSActivity.class);
                intent.putExtra("bill_intent", billIntent);
                intent.putExtra("title", "选择"+billIntent.getFieldName());
                activity.startActivityForResult(intent,10003);
            }else if (billIntent.getViewType() == BillViewType.ASSOCIATED) {
                // Associated fields choose a data picker by relation type: "001" and types other
                // than "000" go to model pickers, "000" to the expense picker.
                Class dsClass = null;
                intent = new Intent();
                if ("001".equals(billIntent.getDataRelateType())) {
                    // 自定义对象
                    ModelIntent mIntent = new ModelIntent();
                    // Custom-object pickers receive the relation ids, type, range and display name
                    // through the model field bean, plus the bill intent under "bintent".
                    mIntent.setFieldKey(billIntent.getFieldKey());
                    ModelFieldBean itemObj = new ModelFieldBean();
                    itemObj.setRelationData(billIntent.getDataRelateIds());
                    itemObj.setAreaObjType(billIntent.getDataRelateType());
                    itemObj.setRelationRange(billIntent.getDataRelateRange());
                    itemObj.setAppFieldName(billIntent.getFieldName());
                    mIntent.setItemObj(itemObj);
                    mIntent.putItemMap("bintent", billIntent);
                    dsClass = ModelBaseDataActivity.class;
                    intent.putExtra("intent", mIntent);
                }else if ("000".equals(billIntent.getDataRelateType())){
                    // 费用明细
                    dsClass = BillAssociatedDsActivity.class;
                    // The expense picker is started with businessType "0".
                    intent.putExtra("businessType", "0");
                }else {
                    // 业务模型
                    ModelIntent mIntent = new ModelIntent();
                    // Business-model pickers also get the relation ids as both templateId and
                    // relationData, and the range as relationRange.
                    mIntent.setFieldKey(billIntent.getFieldKey());
                    ModelFieldBean itemObj = new ModelFieldBean();
                    itemObj.setRelationData(billIntent.getDataRelateIds());
                    itemObj.setAreaObjType(billIntent.getDataRelateType());
                    itemObj.setRelationRange(billIntent.getDataRelateRange());
                    itemObj.setAppFieldName(billIntent.getFieldName());
                    mIntent.setItemObj(itemObj);
                    mIntent.putItemMap("templateId", billIntent.getDataRelateIds());
                    mIntent.putItemMap("relationData", billIntent.getDataRelateIds());
                    mIntent.putItemMap("relationRange", billIntent.getDataRelateRange());
                    mIntent.putItemMap("bintent", billIntent);
                    dsClass = ModelSelectObjectListActivity.class;
                    intent.putExtra("intent", mIntent);
                }
                // All associated pickers also receive the bill intent and a title, and return
                // under the shared request code.
                intent.setClass(activity, dsClass);
                intent.putExtra("bill_intent", billIntent);
                intent.putExtra("title", "选择"+billIntent.getFieldName());
                activity.startActivityForResult(intent,10003);
            }
        }
    }

    /**
     * Keeps a "005" detail's adjustAfterAmount equal to its adjustBeforeAmount plus the typed
     * adjustment.
     */
    class AdjustAmountWatcher implements TextWatcher {

        /**
         * Index of the detail area whose fields this watcher reads and writes.
         */
        private String detailIndex;
        
        public AdjustAmountWatcher(String index) {
            super();
            this.detailIndex = index;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Resolves the area on every change, so a deleted area makes the watcher do nothing.
            DetailAreaInfo areaInfo = billInfo.getDetailArea(detailIndex);
            if (areaInfo != null) {
                BillFieldInfo adjustBeforeField = areaInfo.getMainFieldInfoByKey("adjustBeforeAmount");
                BillFieldInfo adjustAfterField = areaInfo.getMainFieldInfoByKey("adjustAfterAmount");
                // Both the before and the after fields must exist in the area, otherwise the
                // change is ignored.
                if (adjustBeforeField != null && adjustAfterField!= null) {
                    String adjustBegoreMoney = adjustBeforeField.getViewValueTxt();
                    String adjustMoney = s.toString();
                    // Both texts are normalised to two decimals, with unparsable text treated as
                    // zero, and added with add2. Example: before "1000" and typed "250" give
                    // 1250.0.
                    double adjustAfterAmount = DecimalUtils.add2(DecimalUtils.toDoubleOrZero(DecimalUtils.toTwoDecimalString(adjustBegoreMoney)), DecimalUtils.toDoubleOrZero(DecimalUtils.toTwoDecimalString(adjustMoney)));
                    BillFieldView fieldView2 = adjustAfterField.getFieldView();
                    if (fieldView2 !=null) {
                        // The sum is turned into text by string concatenation and then formatted
                        // by formatMoneyString before being shown in the after field.
                        fieldView2.setVlaueTxt(DecimalUtils.formatMoneyString(adjustAfterAmount+""));
                    }
                }
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
        }
        
    }
    
    /**
     * Refreshes the bill total when a detail's original amount changes; each originalAmount field
     * gets its own instance.
     */
    class OriginalAmountWatcher implements TextWatcher {

        /**
         * The last normalised value seen by this field; null until the first change.
         */
        private String lastValue;
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is normalised to a two-decimal string before it is compared.
            String currentValue = DecimalUtils.toTwoDecimalString(s.toString());
            // The first change always refreshes; later changes refresh only when the normalised
            // value differs, so edits that normalise to the same string do not recompute the
            // total.
            if (lastValue == null || !lastValue.equals(currentValue)) {
                refreshTotalPrice();
                lastValue = currentValue;
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
        }
        
    }

    /** 调整预算日期变化时重新获取各明细的预算金额 */
    class BudgetDateDelegate implements BillDateView.DateSelectDelegate {

        @Override
        public void onDateChanged(String date) {
            // Collects budget request data from each detail area that supplies any, skipping areas
            // that return null.
            Map<String, DetailAreaInfo> detailAreas = billInfo.getDetailArea();
            List<List<Map<String, String>>> budgetList = new ArrayList<>();
            for (Map.Entry<String, DetailAreaInfo> entry : detailAreas.entrySet()) {
                List<Map<String, String>> budgetData = entry.getValue().getBudgetIntefaceData();
                if (budgetData != null) {
                    budgetList.add(budgetData);
                }
            }
            // No request is sent when no area supplies budget data; otherwise the list is sent as
            // JSON with the chosen date.
            if (budgetList.size() > 0) {
                loadBudgetData(date, JsonUtils.toJson(budgetList));
            }
        }
    }
    
    /**
     * Handles taps on the route icon of the barCode field, which addMainFields attaches only for
     * trip-bound bills in edit mode.
     */
    class TripClickListener implements View.OnClickListener {

        @SingleClick
        @Override
        public void onClick(View v) {
            // Builds the join point from the trip static part, with this listener as this and
            // target.
            JoinPoint joinPoint = Factory.makeJP(tripClickStaticPart, this, this, v);
            try {
                // The aspect decides whether the click body runs, as in FieldOnClickListener.
                SingleClickAspect.aspectOf().arountJoinPoint(new DestributeHeaderClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void doClick(View v, JoinPoint joinPoint) {
            onClickBody(v);
        }

        private void onClickBody(View v) {
            // Checks the activity stack so the route screen is not opened a second time on top of
            // itself.
            if (ActivityStack.getInstance().isPreviousActivityOf(BillRouteActivity.class)) {
                // 上一个页面当前有路线直接退出
                activity.finish();
            }else {
                // Otherwise opens the route screen for this bill's trip id.
                BillRouteActivity.start(activity, billData.getBillInfo().getTripId());
            }
        }
        
    }
    
    /**
     * Opens a linked apply or borrow bill read-only when its locked picker field is tapped.
     */
    class ApplyDetailListener implements View.OnClickListener {

        /**
         * Main id of the linked bill, captured when the listener was built.
         */
        private String applyMainId;
        
        public ApplyDetailListener(String mainId) {
            applyMainId = mainId;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Builds the join point from the apply-detail static part.
            JoinPoint joinPoint = Factory.makeJP(applyDetailClickStaticPart, this, this, v);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new DestributeDeleteClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void doClick(View v, JoinPoint joinPoint) {
            onClickBody(v);
        }

        private void onClickBody(View v) {
            // 查看
            Intent intent = new Intent();
            // Reopens BillActivity itself in DETAIL mode for the linked bill.
            intent.setClass(activity, BillActivity.class);
            intent.putExtra("type", BillType.DETAIL);
            intent.putExtra("mainid", applyMainId);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the record linked by a locked associated field, choosing the screen by the field's
     * relation type.
     */
    class AssociatedDsListener implements View.OnClickListener {
        /**
         * Copies main id, relation ids and type at construction, so later changes to the field
         * info's main id do not reach this listener.
         */
        private BillFieldInfo fieldInfo;
        private String mainId;
        private String fieldId;
        private String relateIds;
        private String relateType;
        private Map<String, String> relevanceField;
        
        public AssociatedDsListener(BillFieldInfo fieldInfo) {
            this.fieldInfo = fieldInfo;
            mainId = fieldInfo.getMainId();
            fieldId = fieldInfo.getFieldId();
            relateIds = fieldInfo.getFieldData().getDataRelateIds();
            relateType = fieldInfo.getFieldData().getDataRelateType();
            relevanceField = fieldInfo.getRelevanceField();
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Builds the join point from the associated static part.
            JoinPoint joinPoint = Factory.makeJP(associatedDsClickStaticPart, this, this, v);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new DestributeSecondaryClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void doClick(View v, JoinPoint joinPoint) {
            onClickBody(v);
        }

        private void onClickBody(View v) {
            // Relation type "000" reopens a bill, "001" opens a custom-object detail and "002" a
            // business-object detail; any other type does nothing.
            if ("000".equals(relateType)) {
                // 费用类型
                BillActivity.startDetailEditable(activity, mainId, null, false);
            }else if ("001".equals(relateType)) {
                // 自定义对象
                ModelActIntent intent = new ModelActIntent.Builder().setDataId(mainId).setModelType(ModelType.DETAIL).build();
                // The custom-object screen reads the object type id from the model intent's item
                // map.
                ModelIntent mIntent = new ModelIntent();
                mIntent.putItemMap("objTypeId", relateIds);
                intent.setmIntent(mIntent);
                BaseDataModelDetailActivity.start(activity,intent);
            }else if ("002".equals(relateType)) {
                // 业务对象
                ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(relateIds)
                        .setDataId(mainId)
                        .setModelType(ModelType.DETAIL).build();
                // The business-object screen gets the relation ids as its template id together
                // with the record's main id.
                BusinessModelActivity.start(activity, intent);
            }
        }
    }
}
