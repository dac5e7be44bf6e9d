/*
 * Collects filter and sort choices for a voucher list and hands them back to the caller as a
 * FinanceFilterIntent. The caller opens it through launch, and initView restores it from two maps:
 * defaultValues feeds each row's hint and currentValues feeds each row's text. Tapping a row opens
 * a single-choice dialog, another picker activity or a server-loaded account list, and each pick
 * is written into currentValues and the row text; clearing a row removes its keys again. Picking a
 * different account fetches dependent defaults from the server into defaultValues. The title
 * action runs submitFilter, which turns text, or else a non-placeholder hint, into sort and
 * condition maps and finishes with RESULT_OK.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.finance.utils.FilterConditionBuilder;
import com.sylarel.enplus.ui.finance.utils.FilterValueConverter;
import com.sylarel.enplus.ui.finance.utils.FinanceFilterIntent;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;
import com.sylarel.enplus.ui.finance.activity.template.TemplateSelectActivity;
import com.sylarel.enplus.ui.finance.bean.AccountBean;
import com.sylarel.enplus.ui.finance.bean.TemplateBean;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * The activity is the click listener and the clear listener for every picker row, so both
 * callbacks pick their action by switching on the view id.
 */
public class VoucherListFilterActivity extends BaseActivity implements View.OnClickListener,
        ClearableTextView.ClearedListner {

    /**
     * Each LinearLayout row is the tap target for a picker. The ClearableTextView beside it shows
     * the user's pick as text and the default as hint, and submitFilter reads the text first and
     * the hint second.
     */
    @BindView(R.id.abstart_layout)
    LinearLayout abstartLayout;
    @BindView(R.id.ref_code_layout)
    LinearLayout refCodeLayout;
    @BindView(R.id.account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.bookeep_layout)
    LinearLayout bookeepLayout;
    @BindView(R.id.period_layout)
    LinearLayout periodLayout;
    @BindView(R.id.subject_layout)
    LinearLayout subjectLayout;
    @BindView(R.id.assitacc_layout)
    LinearLayout assitaccLayout;
    /**
     * Free-text field for the remark condition; its value is saved under the remark key in
     * currentValues.
     */
    @BindView(R.id.abstart_select_tv)
    EditText abstartSelectTv;
    @BindView(R.id.ref_code_et)
    EditText refCodeEt;
    @BindView(R.id.account_select_tv)
    ClearableTextView accountSelectTv;
    @BindView(R.id.bookbody_select_tv)
    ClearableTextView bookbodySelectTv;
    @BindView(R.id.period_select_tv)
    ClearableTextView periodSelectTv;
    @BindView(R.id.subject_select_tv)
    ClearableTextView subjectSelectTv;
    @BindView(R.id.assitacc_select_tv)
    ClearableTextView assitaccSelectTv;
    @BindView(R.id.rank_layout)
    LinearLayout rankLayout;
    @BindView(R.id.rank_type_layout)
    LinearLayout rankTypeLayout;
    @BindView(R.id.type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.template_layout)
    LinearLayout templateLayout;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.rank_select_tv)
    ClearableTextView rankSelectTv;
    @BindView(R.id.rank_type_select_tv)
    ClearableTextView rankTypeSelectTv;
    @BindView(R.id.type_select_tv)
    ClearableTextView typeSelectTv;
    @BindView(R.id.template_select_tv)
    ClearableTextView templateSelectTv;
    @BindView(R.id.number_layout)
    LinearLayout numberLayout;
    /**
     * Voucher number range boxes; submitFilter saves them together as "min,max" under voucherNo,
     * and fillRange splits that value back into the two boxes.
     */
    @BindView(R.id.number_range_least_et)
    EditText numberRangeLeastEt;
    @BindView(R.id.number_range_max_et)
    EditText numberRangeMaxEt;
    @BindView(R.id.money_range_least_et)
    EditText moneyRangeLeastEt;
    @BindView(R.id.money_range_max_et)
    EditText moneyRangeMaxEt;
    @BindView(R.id.status_select_tv)
    ClearableTextView statusSelectTv;
    @BindView(R.id.interface_layout)
    LinearLayout interfaceLayout;
    @BindView(R.id.interface_select_tv)
    ClearableTextView interfaceSelectTv;
    @BindView(R.id.classes_layout)
    LinearLayout classesLayout;
    @BindView(R.id.classes_select_tv)
    ClearableTextView classesSelectTv;
    @BindView(R.id.maker_select_tv)
    ClearableTextView makerSelectTv;
    @BindView(R.id.maker_layout)
    LinearLayout makerLayout;

    /**
     * Request codes passed to the picker activities and matched in onActivityResult. Each must
     * stay distinct, or a result would be written into the wrong row.
     */
    private static final int REQUEST_ACCOUNT = 100;
    private static final int REQUEST_BOOKBODY = 101;
    private static final int REQUEST_SUBJECT = 102;
    private static final int REQUEST_ASSITACC = 103;
    private static final int REQUEST_RESERVED_104 = 104;
    private static final int REQUEST_RESERVED_106 = 106;
    private static final int REQUEST_PERIOD = 107;
    private static final int REQUEST_MAKER = 109;
    private static final int REQUEST_CLASSES = 110;
    private static final int REQUEST_TEMPLATE = 111;

    /**
     * Values for selectType, which tells the shared dialog listener in showSelectDialog which row
     * a chosen item belongs to.
     */
    private static final int SELECT_RESERVED_1 = 1;
    private static final int SELECT_TYPE = 2;
    private static final int SELECT_STATUS = 3;
    private static final int SELECT_RANK = 4;
    private static final int SELECT_RANK_TYPE = 5;
    private static final int SELECT_INTERFACE = 6;

    /**
     * Filter received from the caller; only initView reads it, to take its default and selected
     * maps.
     */
    private FinanceFilterIntent filter;
    /**
     * One map per filter condition, cleared and rebuilt from the form on every submit.
     */
    private List<Map<String, String>> filterParams = new ArrayList<>();
    /**
     * Sort settings under nameVariable and sortType, cleared and rebuilt on every submit.
     */
    Map<String, String> sortParams = new HashMap<>();

    /**
     * Defaults shown as hints and used at submit when a row has no text. initView replaces it with
     * the incoming map when there is one. Later, dependent server data and, before some pickers
     * open, the user's picks are merged into it, and it is returned as the default map.
     */
    private Map<String, Object> defaultValues = new HashMap<>();
    /**
     * The user's own picks, shown as row text and returned as the selected map, so that passing
     * the result back to launch restores the form.
     */
    private Map<String, Object> currentValues = new HashMap<>();
    
    /**
     * choiceItems, selectTitle and selectType are set together just before showSelectDialog. The
     * dialog listener reads these fields rather than its own arguments, so they must be set before
     * the dialog opens.
     */
    private String[] choiceItems;
    private String selectTitle;
    private int selectType;
    private String unusedText;
    /**
     * Comma-joined ids of the last multi-select result, set as a side effect of joinItemNames and
     * passed back to ModelComDsActivity as the preselection.
     */
    private String bookbodyIds;
    private String classIds;

    /**
     * Last maker picks, passed back into the person picker so it opens with them already chosen.
     */
    List<PersonBean> selectedPersons = new ArrayList<>();
    /**
     * Comma-joined ids written by joinPersonNames and joinTemplateNames, then stored as the makeId
     * and busTemplateId values.
     */
    private String makerIds;
    private String templateIds;

    /**
     * The filter goes under the finace_filter key, the same key submitFilter uses for its result,
     * so the caller reads the result back the same way it sent the input.
     */
    public static void launch(Activity activity, FinanceFilterIntent filter, int requestCode) {
        Intent intent = new Intent(activity, VoucherListFilterActivity.class);
        intent.putExtra("finace_filter", filter);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_voucher_list_filter);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.voucher_filter);
        titlebar.setAction2("a00_01_yc_qd", this);
        // The intent must carry a FinanceFilterIntent under this key, as launch does. The two maps
        // inside it may be null; they are replaced with empty maps below.
        filter = (FinanceFilterIntent) getIntent().getSerializableExtra("finace_filter");
        defaultValues = filter.getDefaultMap();
        currentValues = filter.getSelectedMap();
        if (defaultValues == null) {
            defaultValues = new HashMap<>();
        }

        if (currentValues == null) {
            currentValues = new HashMap<>();
        }

        // 排序字段默认值
        defaultValues.put("rankField", "voucherNo");
        // These two puts come after the incoming default map is taken, so they always override any
        // rankField or sortType the caller supplied.
        defaultValues.put("sortType", "001");

        // Only picker rows get this listener. The remark, reference code and range inputs are edit
        // fields that submitFilter reads directly.
        accountLayout.setOnClickListener(this);
        bookeepLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        subjectLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        classesLayout.setOnClickListener(this);
        templateLayout.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        rankTypeLayout.setOnClickListener(this);
        interfaceLayout.setOnClickListener(this);
        makerLayout.setOnClickListener(this);
        assitaccLayout.setOnClickListener(this);

        // Clearing a row calls onClearListner, which removes that row's keys from currentValues so
        // that submit falls back to the hint and the default.
        accountSelectTv.setOnClearListner(this);
        bookbodySelectTv.setOnClearListner(this);
        periodSelectTv.setOnClearListner(this);
        subjectSelectTv.setOnClearListner(this);
        typeSelectTv.setOnClearListner(this);
        templateSelectTv.setOnClearListner(this);
        statusSelectTv.setOnClearListner(this);
        classesSelectTv.setOnClearListner(this);
        rankTypeSelectTv.setOnClearListner(this);
        interfaceSelectTv.setOnClearListner(this);
        rankSelectTv.setOnClearListner(this);
        makerSelectTv.setOnClearListner(this);
        assitaccSelectTv.setOnClearListner(this);

        // Hints come from defaultValues and text from currentValues. A row with empty text shows
        // its hint, and submitFilter treats any hint other than the placeholder as an active
        // default condition.
        accountSelectTv.setHint(StrUtils.toHintText(defaultValues.get("accountName")));
        bookbodySelectTv.setHint(StrUtils.toHintText(defaultValues.get("accountingEntityName")));
        periodSelectTv.setHint(StrUtils.formatPeriod(StrUtils.toHintText(defaultValues.get("accountingPeriodName"))));
        subjectSelectTv.setHint(StrUtils.joinCodeNameHint(defaultValues.get("subjectCode"), defaultValues.get("subjectName")));

        // The table type name is added after a dash only when its key exists. For example,
        // assitAccName "A" with type name "B" gives the hint "A-B".
        if (defaultValues.containsKey("baseDataTableTypeName")) {
            assitaccSelectTv.setHint(StrUtils.toHintText(defaultValues.get("assitAccName")) + "-" + StrUtils.toHintText(defaultValues.get("baseDataTableTypeName")));
        } else {
            assitaccSelectTv.setHint(StrUtils.toHintText(defaultValues.get("assitAccName")));
        }

        typeSelectTv.setHint(FilterValueConverter.voucherWayLabel(StrUtils.toText(defaultValues.get("voucherWay")), true));
        templateSelectTv.setHint(StrUtils.toHintText(defaultValues.get("busTemplateName")));

        statusSelectTv.setHint(FilterValueConverter.statusLabel(StrUtils.toText(defaultValues.get("status")), true));
        classesSelectTv.setHint(StrUtils.toHintText(defaultValues.get("voucherDataTypeName")));
        makerSelectTv.setHint(StrUtils.toHintText(defaultValues.get("makerName")));

        // rankField and sortType were just forced above, so these two hints always show the labels
        // for the voucherNo field and its default order.
        rankSelectTv.setHint(FilterValueConverter.sortFieldLabel(StrUtils.toText(defaultValues.get("rankField"))));
        rankTypeSelectTv.setHint(FilterValueConverter.sortOrderLabel(StrUtils.toText(defaultValues.get("sortType"))));
        interfaceSelectTv.setHint(StrUtils.toHintText(FilterValueConverter.sendStateLabel(StrUtils.toText(defaultValues.get("interfaceStatus")))));

        // Remark and reference code restore text only; their hints stay as the layout set them,
        // and submitFilter compares those hints against the 请输入 placeholder.
        abstartSelectTv.setText(StrUtils.toText(currentValues.get("remark")));
        refCodeEt.setText(StrUtils.toText(currentValues.get("refCode")));

        // submitFilter saves each range as "min,max"; fillRange splits it back into the two boxes.
        fillRange(numberRangeLeastEt, numberRangeMaxEt, StrUtils.toText(currentValues.get("voucherNo")));
        fillRange(moneyRangeLeastEt, moneyRangeMaxEt, StrUtils.toText(currentValues.get("amount")));

        accountSelectTv.setText(StrUtils.toText(currentValues.get("accountName")));
        bookbodySelectTv.setText(StrUtils.toText(currentValues.get("accountingEntityName")));
        classesSelectTv.setText(StrUtils.toText(currentValues.get("voucherDataTypeName")));
        periodSelectTv.setText(StrUtils.formatPeriod(StrUtils.toText(currentValues.get("accountingPeriodName"))));
        // Subject text shows the code and name together, matching the "code name" text that
        // onActivityResult writes for a subject pick.
        subjectSelectTv.setText(StrUtils.joinCodeName(currentValues.get("subjectCode"), currentValues.get("subjectName")));
        if (currentValues.containsKey("baseDataTableTypeName")) {
            assitaccSelectTv.setText(StrUtils.toText(currentValues.get("assitAccName")) +"-"+ StrUtils.toText(currentValues.get("baseDataTableTypeName")));
        } else {
            assitaccSelectTv.setText(StrUtils.toText(currentValues.get("assitAccName")));
        }

        typeSelectTv.setText(FilterValueConverter.voucherWayLabel(StrUtils.toText(currentValues.get("voucherWay")), false));
        templateSelectTv.setText(StrUtils.toText(currentValues.get("busTemplateName")));

        statusSelectTv.setText(FilterValueConverter.statusLabel(StrUtils.toText(currentValues.get("status")), false));
        makerSelectTv.setText(StrUtils.toText(currentValues.get("makerName")));
        rankSelectTv.setText(StrUtils.toText(currentValues.get("sortFieldName")));
        rankTypeSelectTv.setText(StrUtils.toText(currentValues.get("sortTypeName")));
        interfaceSelectTv.setText(FilterValueConverter.sendStateLabel(StrUtils.toText(currentValues.get("interfaceStatus"))));
    }

    /**
     * 用于填充范围字段值,范围分隔符为逗号,处理多余逗号在第一个及最后一个位置的特殊情况
     *
     * @param leastEt 最小值edittext
     * @param maxEt   最大值edittext
     * @param number  待填充值
     */
    private void fillRange(EditText leastEt, EditText maxEt, String number) {
        // With no saved range, both boxes get placeholder hints, which submitFilter recognises as
        // meaning no range.
        if (TextUtils.isEmpty(number)) {
            leastEt.setHint(getResources().getString(R.string.min_number));
            maxEt.setHint(getResources().getString(R.string.max_number));
            return;
        }

        // A value without a comma is ignored and the boxes keep their layout state. submitFilter
        // always writes a comma, so saved ranges never take this path.
        if (!number.contains(",")) {
            return;
        }

        String[] range;
        // String.split drops trailing empty parts. "5," gives ["5"], so only the min box is filled
        // and the max box is left untouched. ",9" gives ["", "9"], so min gets its hint and max
        // gets 9. "," gives an empty array and returns at the length check.
        range = number.split(",");
        if (range.length < 1) {
            return;
        }

        if (!TextUtils.isEmpty(range[0])) {
            leastEt.setText(range[0]);
        } else {
            leastEt.setHint(getResources().getString(R.string.min_number));
        }

        if (range.length > 1) {
            if (!TextUtils.isEmpty(range[1])) {
                maxEt.setText(range[1]);
            } else {
                maxEt.setHint(getResources().getString(R.string.max_number));
            }
        }
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // onClick does not handle the tap itself. It builds a JoinPoint for this call and passes a
        // closure over this, v and the join point to SingleClickAspect's around advice; the switch
        // that acts on the tap is in dispatchClick(View).
        JoinPoint joinPoint = Factory.makeJP(dispatchClick_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new VoucherListFilterClickAround(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown as-is through dispatchClick_sneakyThrow,
            // so checked exceptions leave onClick without being wrapped.
            throw dispatchClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static entry that takes the activity, view and join point, ignores the join point, and
     * forwards to the private instance dispatchClick.
     */
    static final void dispatchClick(VoucherListFilterActivity thiz, View v, JoinPoint joinPoint) {
        thiz.dispatchClick(v);
    }

    private static JoinPoint.StaticPart dispatchClick_joinPoint;

    static {
        // Builds once, when the class loads, the static description of the onClick(View) signature
        // that every join point in onClick reuses.
        Factory factory = new Factory("VoucherListFilterActivity.java", VoucherListFilterActivity.class);
        dispatchClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.activity.VoucherListFilterActivity", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException dispatchClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void dispatchClick(View v) {
        // Maps each row id to its picker. Results come back through onActivityResult with the
        // matching request code.
        switch (v.getId()) {
            case R.id.account_layout:
                loadAccountsAndPick();
                break;
            case R.id.bookeep_layout:
                // The accounting-entity picker allows multiple picks, and bookbodyIds passes the
                // previous picks back so they show as already chosen.
                ModelIntent modelIntent = new ModelIntent();
                modelIntent.putItemMap("objType", "020");
                modelIntent.putItemMap("choiceRule", "1");
                modelIntent.setSingleSelect(false);
                modelIntent.putItemMap("isMultiSelect", true);
                modelIntent.setFieldName(getResources().getString(R.string.bookeep_body));
                ModelComDsActivity.start(VoucherListFilterActivity.this, modelIntent, bookbodyIds, REQUEST_BOOKBODY);
                break;
            case R.id.period_layout:
                // The user's picks are merged over the defaults so the picker sees the current
                // account, period and related values. The merge changes defaultValues itself, so
                // these picks are also returned in the default map on submit.
                defaultValues.putAll(currentValues);
                AccountIntervalActivity.launch(VoucherListFilterActivity.this, defaultValues, REQUEST_PERIOD);
                break;
            case R.id.subject_layout:
                defaultValues.putAll(currentValues);
                SubjectActivity.start(VoucherListFilterActivity.this, defaultValues, REQUEST_SUBJECT);
                break;
            case R.id.assitacc_layout:
                defaultValues.putAll(currentValues);
                // This key is written into the shared defaultValues map, so it stays there and
                // goes back to the caller in the default map.
                defaultValues.put("is_from_finance", FinanceReportType.VOUCHER_ACCOUNT_DETAIL);
                AssistingAccountSelectActivity.start(VoucherListFilterActivity.this, defaultValues, REQUEST_ASSITACC);
                break;
            case R.id.type_layout:
                // The listener in showSelectDialog decides what to do from selectType and
                // choiceItems, so both are set before the dialog is shown.
                selectType = SELECT_TYPE;
                choiceItems = getResources().getStringArray(R.array.voucher_type_list);
                selectTitle = getResources().getString(R.string.voucher_type);
                showSelectDialog(selectTitle);
                break;
            case R.id.status_layout:
                selectType = SELECT_STATUS;
                choiceItems = getResources().getStringArray(R.array.voucher_status_list);
                selectTitle = getResources().getString(R.string.voucher_status);
                showSelectDialog(selectTitle);
                break;
            case R.id.rank_layout:
                selectType = SELECT_RANK;
                choiceItems = getResources().getStringArray(R.array.voucher_rank_list);
                selectTitle = getResources().getString(R.string.voucher_rank);
                showSelectDialog(selectTitle);
                break;
            case R.id.rank_type_layout:
                selectType = SELECT_RANK_TYPE;
                choiceItems = getResources().getStringArray(R.array.voucher_rank_type_list);
                selectTitle = getResources().getString(R.string.voucher_rank_type);
                showSelectDialog(selectTitle);
                break;
            case R.id.interface_layout:
                selectType = SELECT_INTERFACE;
                choiceItems = getResources().getStringArray(R.array.voucher_interfaceStatus_list);
                selectTitle = getResources().getString(R.string.interface_type);
                showSelectDialog(selectTitle);
                break;
            case R.id.classes_layout:
                // Voucher-class picker; it works like the entity picker, with classIds passed back
                // as the preselection.
                ModelIntent classesIntent = new ModelIntent();
                classesIntent.putItemMap("objType", "026");
                classesIntent.setSingleSelect(false);
                classesIntent.putItemMap("isMultiSelect", true);
                classesIntent.putItemMap("filterDisable", true);
                classesIntent.setFieldName(getResources().getString(R.string.voucher_classes));
                ModelComDsActivity.start(VoucherListFilterActivity.this, classesIntent, classIds, REQUEST_CLASSES);
                break;
            case R.id.maker_layout:
                ModelIntent personIntent = new ModelIntent();

                // The ModelIntent stays empty; previous picks travel through SelectPersonOptions
                // built from selectedPersons, with multiple selection on.
                ModelPersonDsActivity.start(VoucherListFilterActivity.this, new SelectPersonOptions.Builder().isSingleSelect(false).setSelectPerson(selectedPersons).build(), personIntent, REQUEST_MAKER);
                break;
            case R.id.template_layout:
                TemplateSelectActivity.start(this, templateIds, REQUEST_TEMPLATE);
                break;
            // The title-bar action registered in initView with this listener arrives here and
            // submits the form.
            case R.id.base_title_action_layout2:
                submitFilter();
                break;
        }
    }

    /**
     * Cache of the account list. Once a non-empty list loads, later taps show it without another
     * request.
     */
    private List<AccountBean> accountList = new ArrayList<>();

    /**
     * 加载账户列表并弹出选列表
     */
    private void loadAccountsAndPick() {
        // With a cached list the dialog opens straight away, and no request is made.
        if (!accountList.isEmpty()) {
            showAccountDialog(accountList);
            return;
        }

        ApiManager.getTaskService().getAccountList()
                .compose(new BaseDataTransformer<List<AccountBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<AccountBean>>() {
                    // A null or empty response leaves the cache empty and shows no dialog, so the
                    // next tap requests the list again.
                    @Override
                    public void onSuccess(List<AccountBean> model) {
                        if (model != null && !model.isEmpty()) {
                            accountList = model;
                            showAccountDialog(model);
                        }
                    }

                    // onFailed and onError do nothing, so a failed load shows no dialog and the
                    // next tap tries again.
                    @Override
                    public void onFailed(int pk, String msg) {

                    }

                    @Override
                    public void onError(int pk, Throwable e) {

                    }
                }));
    }

    /**
     * 显示账户选择
     *
     * @param model 账户列表
     */
    private void showAccountDialog(List<AccountBean> model) {
        // Names are copied in list order, so the dialog's index "which" points straight back into
        // model.
        String nameArray[] = new String[model.size()];
        for (int i = 0; i < nameArray.length; i++) {
            nameArray[i] = model.get(i).getName();
        }

        SingleSelectDialog dialog = new SingleSelectDialog(VoucherListFilterActivity.this, nameArray);
        dialog.show();
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String content) {
                // The bean comes from the same list the names were built from, so index and
                // account always match.
                AccountBean bean = model.get(which);

                // 在写入新值之前比较，判断账户是否变化
                boolean isChanged = false;
                // The comparison must run before the new id is written. The current pick takes
                // precedence; with none, the default is compared. For example, with default A and
                // no current pick, choosing A reloads nothing and choosing B reloads.
                if (!TextUtils.isEmpty(StrUtils.toText(currentValues.get("accountId")))) {
                    isChanged = !StrUtils.toText(currentValues.get("accountId")).equals(bean.getId());
                } else {
                    isChanged = !StrUtils.toText(defaultValues.get("accountId")).equals(bean.getId());
                }
                accountSelectTv.setText(bean.getName());
                currentValues.put("accountId", bean.getId());
                currentValues.put("accountName", bean.getName());
                if (isChanged) {
                    // Only a real change of account asks the server for dependent defaults, so
                    // choosing the same account again leaves hints as they are.
                    loadDependentData("accountId");
                }
            }
        });
    }

    /**
     * 级联加载账户依赖的数据
     *
     * @param key 触发级联加载的字段名
     */
    private void loadDependentData(String key) {
        // 优先取最新的值，如果没有，就取默认的值。
        String accountId = StrUtils.toText(currentValues.get("accountId"));
        // Each request parameter uses the user's pick when there is one and otherwise the default,
        // so clearing the account queries with the default account.
        if (TextUtils.isEmpty(accountId)) {
            accountId = StrUtils.toText(defaultValues.get("accountId"));
        }

        String accountingPeriod = StrUtils.toText(currentValues.get("accountingPeriod"));
        if (TextUtils.isEmpty(accountingPeriod)) {
            accountingPeriod = StrUtils.toText(defaultValues.get("accountingPeriod"));
        }

        String assitAccId = StrUtils.toText(currentValues.get("assitAccId"));
        if (TextUtils.isEmpty(assitAccId)) {
            assitAccId = StrUtils.toText(defaultValues.get("assitAccId"));
        }
        String yearNum = StrUtils.toText(currentValues.get("yearNum"));
        if (TextUtils.isEmpty(yearNum)) {
            yearNum = StrUtils.toText(defaultValues.get("yearNum"));
        }

        // Subject and dataId come only from currentValues, with no fallback to defaults.
        String subject = StrUtils.toText(currentValues.get("subjectCode"));
        String baseDataId = StrUtils.toText(currentValues.get("dataId"));
        final String field;
        // field lists the dependent fields the server is asked to fill. For accountId these are
        // period, subject and assist account; any other key sends null.
        switch (key) {
            case "accountId":
                field = "accountingPeriod,subjectCode,assitAccId";
                break;
            default:
                field = null;
        }

        ApiManager.getTaskService().getVoucherCondition(accountId, accountingPeriod, yearNum, assitAccId, subject, baseDataId, field)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> model) {
                        // The response is merged into defaultValues, not currentValues. It changes
                        // the hints and the defaults used at submit, while the user's own picks
                        // are kept.
                        applyDependentData(model);
                    }

                    @Override
                    public void onFailed(int pk, String msg) {

                    }

                    @Override
                    public void onError(int pk, Throwable e) {

                    }

                    public void applyDependentData(Map<String, Object> m) {
                        // Merging the response into defaultValues lets submitFilter send the new
                        // default ids for rows the user has not filled.
                        defaultValues.putAll(m);
                        updateHints(m, key);
                    }
                }));
    }

    private void updateHints(Map<String, Object> data, String key) {
        // The only callers in this class pass accountId, which resets the period, subject and
        // assist-account hints from the server data.
        switch (key) {
            case "accountId":
                periodSelectTv.setHint(StrUtils.formatPeriod(StrUtils.toText(data.get("accountingPeriodName"))));
                subjectSelectTv.setHint(StrUtils.toText(data.get("subjectName")));
                assitaccSelectTv.setHint(StrUtils.toText(data.get("assitAccName")));
                break;
            // With no break here, the accountingPeriod case falls through and sets the
            // assist-account hint as well as the subject hint.
            case "accountingPeriod":
                subjectSelectTv.setHint(StrUtils.toText(data.get("subjectCode")) + " " + StrUtils.toText(data.get("subjectName")));
            case "assitAccId":
                assitaccSelectTv.setHint(StrUtils.toText(data.get("assitAccName")));
            default:
                break;
        }
    }

    /**
     * 筛选单据
     */
    private void submitFilter() {
        // 清空原来的值
        filterParams.clear();
        // Both collections are cleared, so each submit starts from nothing and never repeats
        // conditions from an earlier tap.
        sortParams.clear();
        // 判断选中条件然后进行相应的参数设置
        if (!TextUtils.isEmpty(rankSelectTv.getText().toString())) {
            // The sort field comes from the row text or, when that is empty, from its hint, and
            // the label is turned back into a field name. The hint is always set in initView, so a
            // sort field is always sent.
            sortParams.put("nameVariable", FilterConditionBuilder.getSortFieldName(rankSelectTv.getText().toString()));
        } else {
            sortParams.put("nameVariable", FilterConditionBuilder.getSortFieldName(rankSelectTv.getHint().toString()));
        }
        if (!TextUtils.isEmpty(rankTypeSelectTv.getText().toString())) {
            // Sort order follows the same rule: the row text if set, otherwise the default label
            // from the hint.
            sortParams.put("sortType", FilterConditionBuilder.getSortOrderCode(rankTypeSelectTv.getText().toString()));
        } else {
            sortParams.put("sortType", FilterConditionBuilder.getSortOrderCode(rankTypeSelectTv.getHint().toString()));
        }
        if (!TextUtils.isEmpty(subjectSelectTv.getText().toString())) {
            // The pattern used by each picker row: with text, the id comes from currentValues;
            // with a hint that is not empty and not 请选择, the id comes from defaultValues;
            // otherwise no condition is added. The value is read from the maps, not from the
            // displayed text.
            filterParams.add(FilterConditionBuilder.createField("subjectId", StrUtils.toText(currentValues.get("subjectId"))));
        } else if (!TextUtils.isEmpty(subjectSelectTv.getHint().toString()) && !"请选择".equals(subjectSelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createField("subjectId", StrUtils.toText(defaultValues.get("subjectId"))));
        }

        if (!TextUtils.isEmpty(bookbodySelectTv.getText().toString())) {
            // Entity ids were stored as a comma-joined list from the multi-select picker, so this
            // condition carries every chosen id at once.
            filterParams.add(FilterConditionBuilder.createField("accountingEntity", StrUtils.toText(currentValues.get("accountingEntity"))));
        } else if (!TextUtils.isEmpty(bookbodySelectTv.getHint().toString()) && !"请选择".equals(bookbodySelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createField("accountingEntity", StrUtils.toText(defaultValues.get("accountingEntity"))));
        }

        if (!TextUtils.isEmpty(periodSelectTv.getText().toString())) {
            filterParams.add(FilterConditionBuilder.createField("accountingPeriod", StrUtils.toText(currentValues.get("accountingPeriod"))));
        } else if (!TextUtils.isEmpty(periodSelectTv.getHint().toString()) && !"请选择".equals(periodSelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createField("accountingPeriod", StrUtils.toText(defaultValues.get("accountingPeriod"))));
        }

        if (!TextUtils.isEmpty(assitaccSelectTv.getText().toString())) {
            // The assist account sends three conditions together, and all three come from the same
            // map, so id and types stay consistent.
            filterParams.add(FilterConditionBuilder.createField("assitAccId", StrUtils.toText(currentValues.get("assitAccId"))));
            filterParams.add(FilterConditionBuilder.createField("baseDataType", StrUtils.toText(currentValues.get("baseDataType"))));
            filterParams.add(FilterConditionBuilder.createField("baseDataTableType", StrUtils.toText(currentValues.get("baseDataTableType"))));
        } else if (!TextUtils.isEmpty(assitaccSelectTv.getHint().toString()) && !"请选择".equals(assitaccSelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createField("assitAccId", StrUtils.toText(defaultValues.get("assitAccId"))));
            filterParams.add(FilterConditionBuilder.createField("baseDataType", StrUtils.toText(defaultValues.get("baseDataType"))));
            filterParams.add(FilterConditionBuilder.createField("baseDataTableType", StrUtils.toText(defaultValues.get("baseDataTableType"))));
        }

        // Remark has three cases. Typed text is saved and queried. An empty hint, or the 请输入
        // placeholder, removes the saved value. Any other hint becomes the query value while the
        // saved value is set to the empty text.
        String remark = abstartSelectTv.getText().toString();
        String remarkHint = abstartSelectTv.getHint().toString();
        // 如果用户有输入，以用户输入的为准
        // 如果用户没有输入主动清空之前值
        if (!TextUtils.isEmpty(remark)) {
            currentValues.put("remark", remark);
            filterParams.add(FilterConditionBuilder.createFieldWithType("remark", remark, "1"));
        } else if (TextUtils.isEmpty(remarkHint) || "请输入".equals(remarkHint)) {
            currentValues.remove("remark");
        } else { // 摘要可以使用占位符查询
            currentValues.put("remark", remark);
            filterParams.add(FilterConditionBuilder.createFieldWithType("remark", remarkHint, "1"));
        }

        // The reference code follows exactly the same three cases as the remark above.
        String refCode = refCodeEt.getText().toString();
        String refCodeHint = refCodeEt.getHint().toString();

        // 如果用户有输入，以用户输入的为准
        // 如果用户没有输入主动清空之前值
        if (!TextUtils.isEmpty(refCode)) {
            currentValues.put("refCode", refCode);
            filterParams.add(FilterConditionBuilder.createFieldWithType("refCode", refCode, "1"));
        } else if (TextUtils.isEmpty(refCodeHint) || "请输入".equals(refCodeHint)) {
            currentValues.remove("refCode");
        } else {
            currentValues.put("refCode", refCode);
            filterParams.add(FilterConditionBuilder.createFieldWithType("refCode", refCodeHint, "1"));
        }

        // The voucher way condition sends the code stored at pick time, not the label shown in the
        // row.
        if (!TextUtils.isEmpty(typeSelectTv.getText().toString())) {
            filterParams.add(FilterConditionBuilder.createField("voucherWay", StrUtils.toText(currentValues.get("voucherWay"))));
        } else if (!TextUtils.isEmpty(typeSelectTv.getHint().toString()) && !"请选择".equals(typeSelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createField("voucherWay", StrUtils.toText(defaultValues.get("voucherWay"))));
        }

        if (!TextUtils.isEmpty(templateSelectTv.getText().toString())) {
            // Template ids come from joinTemplateNames, which stored them as a comma-joined list.
            filterParams.add(FilterConditionBuilder.createField("busTemplateId", StrUtils.toText(currentValues.get("busTemplateId"))));
        } else if (!TextUtils.isEmpty(templateSelectTv.getHint().toString()) && !"请选择".equals(templateSelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createField("busTemplateId", StrUtils.toText(defaultValues.get("busTemplateId"))));
        }

        // 考虑单据编号的hint
        String leastNumber = numberRangeLeastEt.getText().toString();
        String maxNumber = numberRangeMaxEt.getText().toString();
        String leastNumberHint = numberRangeLeastEt.getHint().toString();
        String maxNumberHint = numberRangeMaxEt.getHint().toString();
        // 如果最大值最小值都为空，于是两个框都填充hint
        if (!TextUtils.isEmpty(leastNumber) || !TextUtils.isEmpty(maxNumber)) {
            // If either box has text, the range is saved as "least,max". For example, min 10 with
            // max empty saves "10,", which fillRange later restores into the min box only.
            currentValues.put("voucherNo", leastNumber + "," + maxNumber);
            filterParams.add(FilterConditionBuilder.createVoucherNoField(leastNumber, maxNumber));
        } else if ((TextUtils.isEmpty(leastNumberHint) || "最小值".equals(leastNumberHint))
                && (TextUtils.isEmpty(maxNumberHint) || "最大值".equals(maxNumberHint))) {
            // Both hints count as empty only when they are blank or equal these literal words.
            // They match the hints fillRange sets only while R.string.min_number and max_number
            // hold the same words.
            currentValues.remove("voucherNo");
        } else {
            // Otherwise the hints themselves serve as the range bounds, and they are saved in the
            // same "least,max" form.
            currentValues.put("voucherNo", leastNumberHint + "," + maxNumberHint);
            filterParams.add(FilterConditionBuilder.createVoucherNoField(leastNumberHint, maxNumberHint));
        }


        String  leastAmount = moneyRangeLeastEt.getText().toString();
        String maxAmount = moneyRangeMaxEt.getText().toString();
        String leastAmountHint = moneyRangeLeastEt.getHint().toString();
        String maxAmountHint = moneyRangeMaxEt.getHint().toString();
        // The amount range uses the same three cases as the voucher number range, under the amount
        // key.
        if (!TextUtils.isEmpty(leastAmount) || !TextUtils.isEmpty(maxAmount)) {
            currentValues.put("amount", leastAmount + "," + maxAmount);
            filterParams.add(FilterConditionBuilder.createAmountField(leastAmount, maxAmount));
        } else if ((TextUtils.isEmpty(leastAmountHint) || "最小值".equals(leastAmountHint))
                && (TextUtils.isEmpty(maxAmountHint) || "最大值".equals(maxAmountHint))) {
            currentValues.remove("amount");
        } else {
            currentValues.put("amount", leastAmountHint + "," + maxAmountHint);
            filterParams.add(FilterConditionBuilder.createAmountField(leastAmountHint, maxAmountHint));
        }

        if (!TextUtils.isEmpty(statusSelectTv.getText().toString())) {
            // Status passes the displayed label itself to createStatusField, not the code that
            // showSelectDialog stored under status.
            filterParams.add(FilterConditionBuilder.createStatusField(statusSelectTv.getText().toString()));
        } else if (!TextUtils.isEmpty(statusSelectTv.getHint().toString()) && !"请选择".equals(statusSelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createStatusField(statusSelectTv.getHint().toString()));
        }

        if (!TextUtils.isEmpty(interfaceSelectTv.getText().toString())) {
            // Interface status sends the code stored when it was picked, or the default code when
            // only the hint is showing.
            filterParams.add(FilterConditionBuilder.createField("interfaceStatus", StrUtils.toText(currentValues.get("interfaceStatus"))));
        } else if (!TextUtils.isEmpty(interfaceSelectTv.getHint().toString()) && !"请选择".equals(interfaceSelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createField("interfaceStatus", StrUtils.toText(defaultValues.get("interfaceStatus"))));
        }

        if (!TextUtils.isEmpty(classesSelectTv.getText().toString())) {
            // Voucher class ids come from joinItemNames via classIds, stored when the picker
            // returned.
            filterParams.add(FilterConditionBuilder.createField("voucherDataType", StrUtils.toText(currentValues.get("voucherDataType"))));
        } else if (!TextUtils.isEmpty(classesSelectTv.getHint().toString()) && !"请选择".equals(classesSelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createField("voucherDataType", StrUtils.toText(defaultValues.get("voucherDataType"))));
        }

        if (!TextUtils.isEmpty(makerSelectTv.getText().toString())) {
            // Maker ids come from joinPersonNames via makerIds, stored when the person picker
            // returned.
            filterParams.add(FilterConditionBuilder.createMakeIdField(StrUtils.toText(currentValues.get("makeId"))));
        } else if (!TextUtils.isEmpty(makerSelectTv.getHint().toString()) && !"请选择".equals(makerSelectTv.getHint().toString())) {
            filterParams.add(FilterConditionBuilder.createMakeIdField(StrUtils.toText(defaultValues.get("makeId"))));
        }
        // 封装数据
        Intent intent = new Intent();
        // The result carries the sort and condition maps for the query, plus both value maps, so
        // that passing it back to launch restores hints and text.
        FinanceFilterIntent filterIntent = new FinanceFilterIntent();
        filterIntent.setSortMap(sortParams);
        filterIntent.setConditionMaps(filterParams);
        filterIntent.setDefaultMap(defaultValues);
        filterIntent.setSelectedMap(currentValues);
        intent.putExtra("finace_filter", filterIntent);
        // RESULT_OK with the extra under finace_filter; finish returns control to whoever called
        // launch.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showSelectDialog(String title) {
        // The dialog lists choiceItems, so the position it reports is an index into that same
        // array.
        SelectWithTitleDialog dialog = new SelectWithTitleDialog(this, title, choiceItems);
        dialog.show();
        dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {

                // selectType is the value set by the last row tap, which tells the listener which
                // row and keys to update.
                switch (selectType) {
                    case SELECT_RANK:
                        // Both the code under sortField and the label under sortFieldName are
                        // saved. initView restores the row text from the label, and submitFilter
                        // reads the row text.
                        rankSelectTv.setText(choiceItems[position]);
                        /**
                         * currentValues的值用于保存本次选择的值进行恢复
                         */
                        currentValues.put("sortField", FilterConditionBuilder.getSortFieldName(
                                choiceItems[position]));
                        currentValues.put("sortFieldName", choiceItems[position]);
                        break;
                    case SELECT_RANK_TYPE:
                        // Saves the order code under sortType and the label under sortTypeName for
                        // restoring the row.
                        rankTypeSelectTv.setText(choiceItems[position]);
                        currentValues.put("sortType", FilterValueConverter.sortOrderCode(
                                choiceItems[position]));
                        currentValues.put("sortTypeName", choiceItems[position]);
                        break;
                    case SELECT_STATUS:
                        // Saves the status code and label. At submit the row label is used, not
                        // this code.
                        statusSelectTv.setText(choiceItems[position]);
                        currentValues.put("status", FilterValueConverter.statusCode(
                                choiceItems[position]));
                        currentValues.put("statusName", choiceItems[position]);
                        break;
                    case SELECT_TYPE:
                        // Saves the voucher way code, which submitFilter sends, and its label for
                        // display.
                        typeSelectTv.setText(choiceItems[position]);
                        currentValues.put("voucherWay", FilterValueConverter.voucherWayCode(
                                choiceItems[position]));
                        currentValues.put("voucherWayName", choiceItems[position]);
                        break;
                    case SELECT_INTERFACE:
                        // Only the code is saved here. initView turns it back into a label through
                        // sendStateLabel when the form is restored.
                        interfaceSelectTv.setText(choiceItems[position]);

                        currentValues.put("interfaceStatus", FilterValueConverter.sendStateCode(
                                choiceItems[position]));
                }


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK, such as a cancelled picker, leaves every value and view
        // unchanged.
        if (resultCode != RESULT_OK) return;
        Map<String, Object> dataMap;

        CharSequence selectedName = null;
        // Each case that breaks sets targetView and selectedName for the single setText at the
        // end; cases that return update their own view or nothing.
        ClearableTextView targetView;
        switch (requestCode) {
            case REQUEST_BOOKBODY:
                // joinItemNames fills bookbodyIds as a side effect, so it must run before the put
                // below that stores the ids.
                ModelIntent intent = (ModelIntent) data.getSerializableExtra("model_intent");
                List<Map<String, String>> values = (List<Map<String, String>>) intent.getItemObj();
                selectedName = joinItemNames(values, REQUEST_BOOKBODY);
                currentValues.put("accountingEntity", bookbodyIds);
                currentValues.put("accountingEntityName", selectedName);
                targetView = bookbodySelectTv;
                break;
            case REQUEST_ACCOUNT:
                // The whole returned map is merged into the user's picks; the account name becomes
                // the row text.
                dataMap = (Map<String, Object>) data.getSerializableExtra("finace_filter");
                currentValues.putAll(dataMap);
                // selectedName 指向新的内容
                selectedName = (String) dataMap.get("accountName");
                targetView = accountSelectTv;
                break;
            case REQUEST_ASSITACC:
                dataMap = (Map<String, Object>) data.getSerializableExtra("finace_filter");
                currentValues.putAll(dataMap);

                //未返回时其值需要置空
                if(!dataMap.containsKey("baseDataTableType")){
                    // When no table type comes back, the old type keys are removed from both maps.
                    // Otherwise submitFilter would still send the earlier type with the new
                    // account.
                    currentValues.remove("baseDataTableType");
                    currentValues.remove("baseDataTableTypeName");
                    currentValues.remove("baseDataType");

                    defaultValues.remove("baseDataTableType");
                    defaultValues.remove("baseDataTableTypeName");
                    defaultValues.remove("baseDataType");
                    selectedName = (String) dataMap.get("assitAccName");
                    targetView = assitaccSelectTv;
                }else{
                    // With a table type the row shows "name-type", for example "A-B", the same
                    // form initView uses when restoring.
                    selectedName = (String) dataMap.get("assitAccName")+"-" + dataMap.get("baseDataTableTypeName");
                    targetView = assitaccSelectTv;
                }
                break;
            case REQUEST_SUBJECT:
                dataMap = (Map<String, Object>) data.getSerializableExtra("finace_filter");
                currentValues.putAll(dataMap);
                // Shown as "code name", the same form joinCodeName builds in initView.
                selectedName = dataMap.get("subjectCode") + " " + dataMap.get("subjectName");
                targetView = subjectSelectTv;
                break;
            case REQUEST_PERIOD:
                dataMap = (Map<String, Object>) data.getSerializableExtra("finace_filter");
                currentValues.putAll(dataMap);
                // The period name is formatted the same way as in initView, so a restored form
                // looks the same as a fresh pick.
                selectedName = StrUtils.formatPeriod((String) dataMap.get("accountingPeriodName"));
                targetView = periodSelectTv;
                break;
            case REQUEST_MAKER:
                // The picks are kept for the next picker launch. joinPersonNames sets makerIds
                // before it is stored, and the text is set here, so this case returns instead of
                // breaking.
                intent = (ModelIntent) data.getSerializableExtra("model_intent");
                selectedPersons = (List<PersonBean>) intent.getItemMapValue("select_person");
                String makerNames = joinPersonNames(selectedPersons);
                makerSelectTv.setText(makerNames);
                currentValues.put("makeId", makerIds);
                currentValues.put("makerName", makerNames);
                return;
            case REQUEST_TEMPLATE:
                // joinTemplateNames sets templateIds before the put below that stores them.
                List<TemplateBean> templateBeans = (List<TemplateBean>) data.getSerializableExtra("extra_data");
                String templateNames = joinTemplateNames(templateBeans);
                currentValues.put("busTemplateId", templateIds);
                currentValues.put("busTemplateName", templateNames);
                targetView = templateSelectTv;
                selectedName=templateNames;
                break;
            case REQUEST_CLASSES:
                ModelIntent classIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                List<Map<String, String>> classsValues = (List<Map<String, String>>) classIntent.getItemObj();
                selectedName = joinItemNames(classsValues, REQUEST_CLASSES);
                // classIds was just filled by joinItemNames with the REQUEST_CLASSES code.
                currentValues.put("voucherDataType", classIds);
                currentValues.put("voucherDataTypeName", selectedName);
                targetView = classesSelectTv;
                break;
            default:
                return;
        }

        targetView.setText(selectedName);
    }

    private String joinPersonNames(List<PersonBean> list) {
        // Names and ids are built side by side. A comma is added before each item once the name
        // builder is non-empty. For example, persons (1, X) and (2, Y) give "X,Y" with makerIds
        // "1,2".
        StringBuilder sb = new StringBuilder();
        StringBuilder idStringBuilder = new StringBuilder();
        for(PersonBean pb : list){
            if(!TextUtils.isEmpty(sb.toString())){
                sb.append(",");
                idStringBuilder.append(",");
            }
            sb.append(pb.getName());
            idStringBuilder.append(pb.getId());
        }

        makerIds = idStringBuilder.toString();
        return sb.toString();
    }

    /**
     * 清空选值事件
     */
    @Override
    public void onClearListner(View v) {
        // Each case removes the cleared row's keys, so submitFilter falls back to that row's hint
        // and default.
        switch (v.getId()) {
            case R.id.account_select_tv:
                currentValues.remove("accountId");
                currentValues.remove("accountName");
                // With the account pick removed, the reload queries with the default account and
                // resets the dependent hints to its values.
                loadDependentData("accountId");
                break;
            case R.id.bookbody_select_tv:
                currentValues.remove("accountingEntity");
                currentValues.remove("accountingEntityName");
                break;
            case R.id.period_select_tv:
                currentValues.remove("accountingPeriod");
                currentValues.remove("accountingPeriodName");
                break;
            case R.id.subject_select_tv:
                currentValues.remove("subjectId");
                currentValues.remove("subjectCode");
                currentValues.remove("subjectName");
                break;
            // Table-type keys are dropped from defaults too, so a hint-based submit does not send
            // a type that belonged to the cleared pick.
            case R.id.assitacc_select_tv:
                currentValues.remove("assitAccId");
                currentValues.remove("assitAccName");
                currentValues.remove("baseDataTableType");
                currentValues.remove("baseDataTableTypeName");
                currentValues.remove("baseDataType");

                defaultValues.remove("baseDataTableType");
                defaultValues.remove("baseDataTableTypeName");
                defaultValues.remove("baseDataType");
                break;
            case R.id.type_select_tv:
                currentValues.remove("voucherWay");
                currentValues.remove("voucherWayName");
                break;
            case R.id.template_select_tv:
                currentValues.remove("busTemplateId");
                currentValues.remove("busTemplateName");
                break;
            case R.id.status_select_tv:
                currentValues.remove("status");
                currentValues.remove("statusName");
                break;
            case R.id.classes_select_tv:
                currentValues.remove("voucherDataType");
                currentValues.remove("voucherDataTypeName");
                break;
            case R.id.maker_select_tv:
                currentValues.remove("makeId");
                currentValues.remove("makerName");
                break;
            // Only the saved label is removed, so a restored form shows the hint; at submit an
            // empty row falls back to that hint.
            case R.id.rank_select_tv:
                sortParams.remove("nameVariable");
                currentValues.remove("sortFieldName");
                break;
            case R.id.rank_type_select_tv:
                // Both the code and the label of the sort order are dropped from the saved picks.
                sortParams.remove("sortType");
                currentValues.remove("sortType");
                currentValues.remove("sortTypeName");
                break;
            case R.id.interface_select_tv:
                // Interface status saves no label, so its code is the only key to remove.
                currentValues.remove("interfaceStatus");
                break;
        }

    }

    @NonNull
    private String joinTemplateNames(List<TemplateBean> list) {
        // A null list gives empty names and resets templateIds to the empty string.
        StringBuilder sb = new StringBuilder();
        StringBuilder idStringBuilder = new StringBuilder();
        if (list != null) {
            for (TemplateBean t : list) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                    idStringBuilder.append(",");
                }

                idStringBuilder.append(t.getId());
                sb.append(t.getText());
            }
        }
        templateIds = idStringBuilder.toString();
        return sb.toString();
    }

    @NonNull
    private String joinItemNames(List<Map<String, String>> values, int reqId) {
        // Joins names and ids with commas. reqId decides whether the ids go to bookbodyIds or
        // classIds, and any other code stores none. For example, [{id 7, name A}, {id 9, name B}]
        // gives "A,B" and ids "7,9".
        StringBuilder sb = new StringBuilder();
        StringBuilder idStringBuilder = new StringBuilder();
        if (values != null) {
            for (Map<String, String> map : values) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                    idStringBuilder.append(",");
                }

                idStringBuilder.append(map.get("id"));
                sb.append(map.get("name"));
            }
        }

        // The ids are stored as a side effect, so callers must call this before reading
        // bookbodyIds or classIds.
        if (reqId == REQUEST_BOOKBODY) {
            bookbodyIds = idStringBuilder.toString();
        } else if (reqId == REQUEST_CLASSES) {
            classIds = idStringBuilder.toString();
        }

        return sb.toString();
    }
}
