/*
 * A filter row whose behaviour is chosen by the integer mode. It shows a title, the value the user
 * chose (kept in params) and a hint taken from the defaults in extraParams. A tap on the value
 * field goes from onClick into SingleClickAspect, which reaches handleFilterClick through
 * FinanceFilterClickClosure. That method either opens a dialog here (account list, year, option
 * list) or starts a picker activity. Picker results come back through handleIntent, which merges
 * the returned map into params, and the modes 100, 103, 107 and 109 then tell the
 * OnReselectedListener so the host can react. setData loads new defaults and empties params,
 * getSelectedData hands params out, and clearing the field empties params.
 */
package com.sylarel.enplus.ui.finance.customview;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.finance.utils.FilterValueConverter;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;
import com.sylarel.enplus.ui.finance.activity.AccountIntervalActivity;
import com.sylarel.enplus.ui.finance.activity.AssistingAccountSelectActivity;
import com.sylarel.enplus.ui.finance.activity.FinanceListFilterActivity;
import com.sylarel.enplus.ui.finance.activity.SubjectActivity;
import com.sylarel.enplus.ui.finance.activity.SubjectTypeActivity;
import com.sylarel.enplus.ui.finance.bean.AccountBean;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The view is its own click and clear listener; initData registers it for both on the value field.
 */
public class FinanceFilterSelectView extends BaseSelectView implements View.OnClickListener,ClearableTextView.ClearedListner{
    private static final String TAG = "FinanceFilterSelectView";
    @BindView( R.id.filter_select_tv )
    TextView filterSelectTv;
    @BindView( R.id.filter_select_et )
    ClearableTextView filterSelectEt;

    /**
     * The mode for the account-book filter, and also the type passed to onReselected when the
     * account changes.
     */
    private static final int TYPE_ACCOUNT = 100;//账套

    /**
     * Set to the id of the latest choice by the account dialog and by several handleIntent
     * branches.
     */
    private String selectedId;
    /**
     * Both start as empty strings, so initView can call trim() on them even when mode matches no
     * case.
     */
    private String valueText = "";
    private String hintText = "";
    private String title;//标题
    /**
     * Filled in handleFilterClick just before showTitleSelector runs; the position picked in the
     * dialog indexes into this array.
     */
    private String[] options;//下拉列表
    /**
     * Either 110 or 3; the selector's listener uses it to decide which params keys receive the
     * chosen value.
     */
    private int optionType;
    private String optionTitle;//下拉列表标题
    /**
     * A comma-joined list of ids built by joinNames; the 101 branch of handleIntent stores it
     * under accountingEntity.
     */
    private String accountingEntityId;//所选记账主体id
    private Map<String, String> extraParams2;
    /**
     * Cache of the account list. Once a fetch returns a non-empty list, later taps reuse it
     * without a network call.
     */
    private List<AccountBean> accounts = new ArrayList<>();

    private OnReselectedListener reselectedListener;//重选回调通知

    public void setOnReselectedListener(OnReselectedListener listener) {
        this.reselectedListener = listener;
    }

    public FinanceFilterSelectView(Activity activity, @Nullable AttributeSet attrs) {
        super(activity, attrs);
    }

    public FinanceFilterSelectView(Activity activity, HashMap<String, String> params, boolean editable) {
        super(activity);
    }

    public FinanceFilterSelectView(Activity activity, HashMap params, HashMap extraParams, boolean editable, int cardType) {
        super(activity, params, extraParams, editable, cardType);
    }

    @Override
    public void initData() {
        // The layout is inflated with this view as its root, so the bound fields below live inside
        // this row.
        View view = LayoutInflater.from(activity).inflate(R.layout.model_filter_select_view, this);
        View vLine = view.findViewById(R.id.top_line);
        ButterKnife.bind(this, view);
        // Editable rows hide the top divider line.
        if (editable) {
            vLine.setVisibility(View.GONE);
        }
        filterSelectEt.setOnClickListener(this);
        filterSelectEt.setOnClearListner(this);
    }

    @Override
    public void initView() {
        // Each mode reads the shown value from params and the hint from extraParams, using the
        // same keys for both.
        switch (mode) {

            case 3://查询范围
                title = activity.getResources().getString(R.string.voucher_scope);
                // Forces the default status to "1" before the hint is built, so the scope hint
                // always reflects that status whatever default was passed in.
                extraParams.put("status", "1");
                // The boolean picks the plain label form for the value (false) and the hint form
                // (true).
                valueText = FilterValueConverter.statusLabel( StrUtils.valueOf( params.get("status") ),false );
                hintText = FilterValueConverter.statusLabel( StrUtils.valueOf( extraParams.get("status") ),true );
                break;
            case TYPE_ACCOUNT://所属账套
                title = activity.getResources().getString(R.string.finance_account);
                valueText = StrUtils.valueOf( params.get("accountName") );
                hintText = StrUtils.valueOf( extraParams.get("accountName") );
                break;
            case 101://记账主体
                title = activity.getResources().getString(R.string.bookeep_body);
                valueText =  StrUtils.valueOf( params.get("accountingEntityName") );
                hintText =  StrUtils.valueOf( extraParams.get("accountingEntityName") );
                break;
            case 102://会计科目
                title = activity.getResources().getString(R.string.finance_subject);
                // Code and name are joined with a space. If both keys are missing, valueText is a
                // single space, which the trim() before display turns into empty text.
                valueText = StrUtils.valueOf( params.get("subjectCode") ) + " " + StrUtils.valueOf( params.get("subjectName") );
                hintText = StrUtils.valueOf( extraParams.get("subjectCode") ) + " " + StrUtils.valueOf( extraParams.get("subjectName") );
                break;
            case 103://辅助核算项
                title = activity.getResources().getString( R.string.finance_assitacc );
                // When dataId is present, the assisting item name and the data name are joined
                // with a hyphen (names A and B give "A-B"); otherwise only the item name is shown.
                valueText = params.containsKey("dataId")?StrUtils.valueOf(params.get("assitAccName"))+"-"+StrUtils.valueOf(params.get("dataName"))
                        :StrUtils.valueOf( params.get("assitAccName") );
                hintText = extraParams.containsKey("dataId")?StrUtils.valueOf(extraParams.get("assitAccName"))+"-"+StrUtils.valueOf(extraParams.get("dataName"))
                        :StrUtils.valueOf( extraParams.get("assitAccName") );
                break;
            case 107://时间区间
                title = activity.getResources().getString(R.string.finance_period);
                valueText = StrUtils.formatPeriod( StrUtils.valueOf( params.get("accountingPeriodName") ) );
                hintText = StrUtils.formatPeriod( StrUtils.valueOf( extraParams.get("accountingPeriodName") ) );
                break;
            case 110://债权债务类型
                title = activity.getResources().getString(R.string.muilt_account_format);
                valueText = FilterValueConverter.debitCreditLabel( StrUtils.valueOf( params.get( "tooType" ) ) );
                hintText = FilterValueConverter.debitCreditLabel( StrUtils.valueOf( extraParams.get( "tooType" ) ) );
                break;
            case 111://科目类别
                title = activity.getResources().getString( R.string.finance_subject_category );
                valueText = StrUtils.valueOf( params.get( "subjectCategoryName" ) );
                hintText = StrUtils.valueOf( extraParams.get( "subjectCategoryName" ) );
                break;
            // Year mode appends the 年 suffix, but an empty yearNumName gives empty text rather
            // than a bare suffix.
            case 109:
                title = activity.getResources().getString(R.string.finance_period);
                String yearNum = StrUtils.valueOf( params.get( "yearNumName" ) );
                valueText = TextUtils.isEmpty( yearNum ) ? "" : yearNum + "年";
                String yearNum2 = StrUtils.valueOf( extraParams.get( "yearNumName" ) );
                hintText = TextUtils.isEmpty( yearNum2 ) ? "" : yearNum2 + "年";
                break;
            default:
                break;
        }
        filterSelectTv.setText( title );
        // The value is trimmed for display. The hint replaces the layout's own hint only when it
        // is not blank.
        filterSelectEt.setText( valueText.trim() );
        if (!TextUtils.isEmpty( hintText.trim() )) filterSelectEt.setHint( hintText );
    }

    /**
     * Set in the 103 click branch from the FinanceReportType stored in extraParams.
     */
    private FinanceReportType auxiData;
    /**
     * @desc 从网络获取账套
     */
    private void getAccount() {
        // The list is fetched only while the cache is empty. The subscriber comes from the host,
        // so activity must be a BaseActivity for this cast to succeed.
        if ( accounts.isEmpty() ) {
            ApiManager.getTaskService().getAccountList()
                    .compose( new BaseDataTransformer<List<AccountBean>>() )
                    .subscribe( ((BaseActivity) activity).getSubscriber( new ApiCallback<List<AccountBean>>() {
                        @Override
                        public void onSuccess(List<AccountBean> accountBeanList) {
                            applyAccounts( accountBeanList );
                        }

                        // Failure and error callbacks do nothing, so a failed fetch leaves the
                        // cache empty and no dialog appears.
                        @Override
                        public void onFailed(int reason, String msg) {

                        }

                        @Override
                        public void onError(int reason, Throwable throwableMsg) {

                        }
                    } ) );
        }else {//不用从网络获取 直接用
            showAccountPicker( accounts );
        }
    }

    private void applyAccounts(final List<AccountBean> accountBeanList) {
        // A null or empty result is ignored and is not cached, so the next tap fetches the list
        // again.
        if (accountBeanList == null || accountBeanList.isEmpty()) {
            return;
        }
        accounts = accountBeanList;
        showAccountPicker( accountBeanList );
    }

    /**
     * Builds a name array in list order so that a dialog position maps straight back to the bean
     * list. The local array shadows the cached field of the same name.
     */
    private void showAccountPicker(final List<AccountBean> accountBeanList) {
        int size = accountBeanList.size();
        String[] accounts = new String[size];
        for (int i = 0; i < size; i++) {
            accounts[i] = accountBeanList.get( i ).getName();
        }
        SingleSelectDialog dialog = new SingleSelectDialog( activity, accounts );
        dialog.show();
        dialog.setSelectListener( new SingleSelectListener() {

            @Override
            public void onDialogSelect(int position, String content) {
                final AccountBean account = accountBeanList.get( position );

                filterSelectEt.setText( account.getName() );

                // A change is judged against params first, and against the default in extraParams
                // when params has no accountId yet. For example, with default A and nothing
                // chosen, picking A is no change and picking B is a change.
                boolean accountChanged;
                if (TextUtils.isEmpty( StrUtils.valueOf( params.get( "accountId" ) ) ))
                    accountChanged = !StrUtils.valueOf( extraParams.get( "accountId" ) ).equals( account.getId() );
                else
                    accountChanged = !StrUtils.valueOf( params.get( "accountId" ) ).equals( account.getId() );

                // The new account is written into params before the listener runs, so the host
                // reads the updated choice.
                params.put( "accountId", account.getId() );
                params.put( "accountName", account.getName() );

                selectedId = StrUtils.valueOf( params.get( "accountId" ) );

                // Only a real change notifies the listener, so picking the same account again
                // leaves dependent filters untouched.
                if (accountChanged)
                    reselectedListener.onReselected( TYPE_ACCOUNT );
            }
        } );
    }

    /**
     * Offers years from an AccountIntervalDialog built on the merged filters. It applies the same
     * params-then-extraParams comparison as the account picker to decide whether type 109 is
     * reported.
     */
    private void showYearPicker( Map<String,Object> allParams){
        AccountIntervalDialog dialog = new AccountIntervalDialog( activity, allParams );
        dialog.show();
        dialog.setCallback( new ValueSelectedCallback<String>() {
            @Override
            public void onValueSelected(String year) {
                filterSelectEt.setText( year + "年" );
                boolean yearChanged;
                if (TextUtils.isEmpty( StrUtils.valueOf( params.get( "yearNum" ) ) ))
                    yearChanged = !StrUtils.valueOf( extraParams.get( "yearNum" ) ).equals(  year );
                else
                    yearChanged = !StrUtils.valueOf( params.get( "yearNum" ) ).equals( year );
                // Both keys hold the bare year; the 年 suffix is added only to the shown text.
                params.put( "yearNum",year );
                params.put( "yearNumName",year );
                if (yearChanged) reselectedListener.onReselected( 109 );
            }
        });
    }

    @Override
    public void refresh() {
        // Clears only the shown text; params keeps its selection.
        filterSelectEt.setText( "" );
    }

    @Override
    public void handleIntent(Intent data) {
        // Dispatches on mode because each picker returns its result differently. Most return a map
        // under finace_filter; 101 returns a ModelIntent under model_intent.
        switch (mode) {
            case 107:
                Map<String,Object> filterStr = (Map)data.getSerializableExtra("finace_filter");
                // Merging keeps keys the picker did not return, and returned keys overwrite older
                // ones.
                params.putAll( filterStr );

                String intervalValue = StrUtils.formatPeriod( StrUtils.valueOf( params.get( "accountingPeriodName" ) ) );
                filterSelectEt.setText( intervalValue );
                selectedId = StrUtils.valueOf( params.get("accountingPeriod") );
                reselectedListener.onReselected( 107 );
                break;
            case 101://记账主体
                // 101 allows multiple selection. joinNames must run before the put below, because
                // it is what sets accountingEntityId.
                ModelIntent modelIntent = (ModelIntent) data.getSerializableExtra( "model_intent" );
                List<Map<String, String>> valueList = (List<Map<String, String>>) modelIntent.getItemObj();
                String entityName = joinNames( valueList );
                params.put( "accountingEntity", accountingEntityId );
                params.put( "accountingEntityName", entityName );
                filterSelectEt.setText( entityName );
                break;
            case TYPE_ACCOUNT://账套
                // The account picked in the activity is always reported to the listener, unlike
                // the dialog path, which checks for a change first.
                Map<String,Object> param = (Map<String,Object>) data.getSerializableExtra( "finace_filter" );
                params.putAll( param );
                String accountName = StrUtils.valueOf(params.get("accountName"));
                filterSelectEt.setText( accountName );
                selectedId = StrUtils.valueOf( params.get("accountId") );
                reselectedListener.onReselected( TYPE_ACCOUNT );
                break;
            case 102://会计科目
                Map<String,Object> filterStr3 = (Map)data.getSerializableExtra("finace_filter");
                params.putAll( filterStr3 );

                String subjectName = StrUtils.valueOf(params.get("subjectCode")) + " " + StrUtils.valueOf(params.get("subjectName"));
                filterSelectEt.setText( subjectName );
                // The subject and subject-category branches update params without calling the
                // listener.
                selectedId = StrUtils.valueOf(params.get("subjectCode"));
                break;
            case 103://辅助核算项
                Map<String,Object> filterStr4 = (Map)data.getSerializableExtra("finace_filter");
                params.putAll( filterStr4 );

                String auxiDataName = "";
                // A returned baseDataTableType means a concrete data item was picked. It is copied
                // to dataId and dataName, the keys that initView and setData test for the
                // hyphenated label.
                if (filterStr4.containsKey("baseDataTableType")){
                    params.put("dataId",params.get("baseDataTableType"));
                    params.put("dataName",params.get("baseDataTableTypeName"));

                    auxiDataName = StrUtils.valueOf(params.get("assitAccName"))+"-"+params.get("baseDataTableTypeName");

                }else {
                    // Without a data item, every data-level key is removed so that an item from an
                    // earlier pick does not stay in the merged params.
                    params.remove("baseDataTableType");
                    params.remove("baseDataTableTypeName");
                    params.remove("baseDataType");
                    params.remove("dataId");
                    params.remove("dataName");

                    auxiDataName = StrUtils.valueOf(params.get("assitAccName"));
                }
                filterSelectEt.setText( StrUtils.valueOf((Object) auxiDataName) );
                selectedId = StrUtils.valueOf( params.get("assitAccId") );
                reselectedListener.onReselected( 103 );
                break;
            case 111://科目类别
                Map<String,Object> filterStr5 = (Map)data.getSerializableExtra("finace_filter");
                params.putAll( filterStr5 );

                String subjectType = StrUtils.valueOf(params.get("subjectCategoryName"));

                filterSelectEt.setText( subjectType );
                selectedId = StrUtils.valueOf( params.get("subjectCategory") );
                break;
            default:
                break;
        }
    }

    @Override
    public void onClearListner(View v) {

        // Clearing wipes every key in params. Then only modes 107, 103, 100 and 109 notify the
        // listener; the other modes clear without a notice.
        params.clear();
        switch (mode) {
            case 107://核算区间
                reselectedListener.onReselected( 107 );
                break;
            case 103://辅助核算项
                reselectedListener.onReselected( 103 );
                break;
            case TYPE_ACCOUNT:
                reselectedListener.onReselected( TYPE_ACCOUNT );
                break;
            case 109:
                reselectedListener.onReselected( 109 );
                break;
        }
    }

    @Override
    public Map<String, Object> getSelectedData() {
        // Returns the live map, not a copy, so later picks show up in what the caller holds and
        // the caller's edits reach this view.
        return params;
    }

    @Override
    public void setData(Map<String, Object> valueMap) {
        // New defaults are merged into extraParams and the current choice is emptied, so the field
        // then shows only the new hint.
        extraParams.putAll( valueMap );
        params.clear();
        switch (mode) {

            // Some modes build the hint from valueMap and others from the merged extraParams.
            // Modes 100, 101 and 111 have no case here and keep their previous hint.
            case 3://查询范围
                hintText = FilterValueConverter.statusLabel( StrUtils.valueOf( extraParams.get("status") ),true );
                break;
            case 102://会计科目
                hintText = StrUtils.valueOf( valueMap.get( "subjectCode" ) ) + " "+ StrUtils.valueOf( valueMap.get( "subjectName" ) );
                break;
            case 103://辅助核算项
                hintText = valueMap.containsKey("dataId")?StrUtils.valueOf(valueMap.get("assitAccName"))+"-"+StrUtils.valueOf(valueMap.get("dataName"))
                        :StrUtils.valueOf( valueMap.get("assitAccName") );
                break;
            case 107://核算区间
                hintText = StrUtils.formatPeriod( StrUtils.valueOf( valueMap.get("accountingPeriodName") ) );
                break;
            case 110:
                hintText = FilterValueConverter.debitCreditLabel( StrUtils.valueOf( extraParams.get( "tooType" ) ) );
                break;
            case 109:
                hintText = StrUtils.valueOf( valueMap.get( "yearNumName" )) + "年";
                break;
        }
        // The value text is emptied so that the hint, set just after, is what the user sees.
        filterSelectEt.setText( "" );
        if (!TextUtils.isEmpty(hintText)) filterSelectEt.setHint( hintText );
    }

    /**
     * True when the field has no text and its hint is still the please_select string, meaning
     * nothing is chosen and no default is shown.
     */
    public boolean isPlaceholderShown(TextView v) {
        return TextUtils.isEmpty( v.getText().toString() ) && getResources().getString(R.string.please_select).equals( v.getHint().toString() );
    }

    /**
     * Lists options under the given title. The chosen label is shown, converted back to a code
     * through FilterValueConverter, and stored with the label in params (tooType/tooTypeName for
     * 110, status/statusName for 3).
     */
    private void showTitleSelector(final String optionTitle) {
        SelectWithTitleDialog dialog = new SelectWithTitleDialog( activity, optionTitle, options );
        dialog.show();
        dialog.setOnSelectedClickListener( new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                String value = options[position];

                switch (optionType) {
                    case 110:
                        filterSelectEt.setText( value );
                        params.put( "tooType", FilterValueConverter.debitCreditCode(value) );
                        params.put("tooTypeName",value);
                        break;
                    case 3:
                            filterSelectEt.setText( value );
                            params.put( "status", FilterValueConverter.scopeCode(value) );
                            params.put("statusName",value);
                        break;
                }
            }
        } );
    }

    /**
     * Walks the list once, building comma-separated names and ids in step. For example, [{id 1,
     * name A}, {id 2, name B}] returns "A,B" and sets accountingEntityId to "1,2"; a null list
     * gives two empty strings.
     */
    @NonNull
    private String joinNames(List<Map<String, String>> valueList) {
        StringBuilder builder = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        if (valueList != null ) {
            for (Map<String, String> map : valueList) {
                // The separator test looks only at the name builder, so an empty first name means
                // no comma before the second entry in either string.
                if (!TextUtils.isEmpty( builder.toString() )) {
                    builder.append( "," );
                    sbId.append( "," );
                }
                sbId.append( map.get( "id" ) );
                builder.append( map.get( "name" ) );
            }
        }

        accountingEntityId = sbId.toString();
        return builder.toString();
    }

    /**
     * Prefers the user's choice in params and falls back to the extraParams default when that
     * value is empty.
     */
    private String getValueOrDefault(String tag) {
        String value = StrUtils.valueOf( params.get( tag ) );
        if (TextUtils.isEmpty( value ))
            return StrUtils.valueOf( extraParams.get( tag ) );
        return value;
    }

    /**
     * type is the mode whose value changed (100, 103, 107 or 109 in this class), letting the host
     * refresh the filters that depend on it.
     */
    public interface OnReselectedListener {
        void onReselected(int type);
    }

    /**
     * Built once in the static initializer, so every click reuses the same static description of
     * onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory( "FinanceFilterSelectView.java", FinanceFilterSelectView.class );
        // The static join point describes onClick so that SingleClickAspect can intercept it; the
        // real click handling runs in handleFilterClick via FinanceFilterClickClosure.
        onClickJoinPoint = factory.makeSJP( "method-execution", factory.makeMethodSig( "1", "onClick", "com.sylarel.enplus.ui.finance.customview.FinanceFilterSelectView", "android.view.View", "v", "", "void" ), 194 );
    }

    @SingleClick
    @Override
    public void onClick(View view ) {
        try {
            JoinPoint joinPoint = Factory.makeJP( onClickJoinPoint, this, this, view );
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, view,joinPoint};
            FinanceFilterClickClosure closure = new FinanceFilterClickClosure( args );
            aspect.arountJoinPoint( closure.linkClosureAndJoinPoint( 69648 ) );
        } catch (Throwable throwable) {
            // Any Throwable from the advice is passed on unchanged through rethrow, because
            // onClick cannot declare checked exceptions.
            throw rethrow( throwable );
        }
    }

    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static, so the closure can call it with the view as an argument. It reacts only to taps on
     * the value field and dispatches on that view's mode.
     */
    static final void handleFilterClick( FinanceFilterSelectView financeFilterSelectView, View v, JoinPoint joinPoint){
        switch ( v.getId() ){
            case R.id.filter_select_et:
                switch (financeFilterSelectView.mode) {
                    case 101://记账主体(多选)
                        ModelIntent intent = new ModelIntent();
                        intent.putItemMap("objType", "020");
                        intent.setSingleSelect(false);
                        intent.putItemMap( "isMultiSelect", true );
                        intent.setFieldName(financeFilterSelectView.getResources().getString(R.string.bookeep_body));
                        // The entity picker receives the chosen accountId, or the default one when
                        // nothing has been chosen.
                        ModelComDsActivity.start(financeFilterSelectView.activity, intent,financeFilterSelectView.getValueOrDefault("accountId"), 101 );
                        break;
                    case 107://核算区间
                        // Picker input starts from the extraParams defaults, overlaid by all of
                        // the host's current filters, so current choices win. The cast requires
                        // the host to be a FinanceListFilterActivity.
                        Map<String,Object> allParams = new HashMap<>();
                        allParams.putAll( financeFilterSelectView.extraParams );
                        allParams.putAll( ((FinanceListFilterActivity)financeFilterSelectView.activity ).getAllFilters() );
                        AccountIntervalActivity.launch( financeFilterSelectView.activity,allParams,107 );
                        break;
                    case 109:
                        Map<String,Object> allParams2 = new HashMap<>();
                        allParams2.putAll( financeFilterSelectView.extraParams );
                        allParams2.putAll( ((FinanceListFilterActivity)financeFilterSelectView.activity ).getAllFilters() );
                        financeFilterSelectView.showYearPicker( allParams2 );
                        break;
                    case TYPE_ACCOUNT://账套
                        financeFilterSelectView.getAccount();
                        break;
                    case 110://债权债务类型
                        financeFilterSelectView.optionType = 110;
                        // The option list and its title come from resources, then the shared
                        // selector dialog opens with them.
                        financeFilterSelectView.options = financeFilterSelectView.getResources().getStringArray( R.array.muilt_account_format_list );
                        financeFilterSelectView.optionTitle = financeFilterSelectView.getResources().getString( R.string.muilt_account_format );
                        financeFilterSelectView.showTitleSelector( financeFilterSelectView.optionTitle );
                        break;
                    case 3://查询范围
                        financeFilterSelectView.optionType = 3;
                        financeFilterSelectView.options = financeFilterSelectView.getResources().getStringArray( R.array.voucher_scope_list );
                        financeFilterSelectView.optionTitle = financeFilterSelectView.getResources().getString( R.string.voucher_scope );
                        financeFilterSelectView.showTitleSelector( financeFilterSelectView.optionTitle );
                        break;
                    case 102://会计科目
                        Map<String,Object> allData = new HashMap<>();
                        allData.putAll( financeFilterSelectView.extraParams );
                        allData.putAll( ((FinanceListFilterActivity)financeFilterSelectView.activity ).getAllFilters() );

                        // With no assisting item chosen while hasAuxil is set, a prompt is shown
                        // and the subject picker does not open.
                        if ( TextUtils.isEmpty( StrUtils.valueOf( allData.get( "assitAccId" ) ) )
                                &&(boolean)allData.get("hasAuxil") ){
                            ToastUtils.show("请先选择辅助核算项");
                            break;
                        }

                        // A subject already chosen here is passed on under subjectId and
                        // subjectName, replacing whatever the merged filters held.
                        if (!TextUtils.isEmpty( StrUtils.valueOf( financeFilterSelectView.params.get( "subjectId" ) ) )){
                            allData.put("subjectId",financeFilterSelectView.params.get( "subjectId" ));
                            allData.put("subjectName",financeFilterSelectView.params.get( "subjectName" ));
                        }

                        SubjectActivity.start( financeFilterSelectView.activity,allData,financeFilterSelectView.mode );
                        break;
                    case 103://辅助核算项
                        Map<String,Object> allParamsAssit = new HashMap<>();
                        allParamsAssit.putAll( financeFilterSelectView.extraParams );
                        allParamsAssit.putAll( ((FinanceListFilterActivity)financeFilterSelectView.activity ).getAllFilters() );

                        // Assisting items need an account first. Without accountId, a prompt is
                        // shown and nothing opens.
                        if ( TextUtils.isEmpty( StrUtils.valueOf( allParamsAssit.get( "accountId" ) ) )){
                            ToastUtils.show(financeFilterSelectView.activity.getString(R.string.please_select_subject));
                            break;
                        }

                        // The FinanceReportType stored under needAuxiDataId is handed on to the picker
                        // under the is_from_finance key.
                        financeFilterSelectView.auxiData = (FinanceReportType) financeFilterSelectView.extraParams.get( "needAuxiDataId" );
                        allParamsAssit.put("is_from_finance",financeFilterSelectView.auxiData);

                        AssistingAccountSelectActivity.start( financeFilterSelectView.activity,allParamsAssit,103 );
                        break;
                    case 111://科目类别
                        // The host's map is used directly, not copied, and the current category is
                        // written into it.
                        Map<String,Object> allParamsSubType = ((FinanceListFilterActivity)financeFilterSelectView.activity ).getAllFilters();
                        if (!TextUtils.isEmpty( StrUtils.valueOf( financeFilterSelectView.params.get( "subjectCategory" ) ) )){
                            allParamsSubType.put("subjectCategory",financeFilterSelectView.params.get( "subjectCategory" ));
                            allParamsSubType.put("subjectCategoryName",financeFilterSelectView.params.get( "subjectCategoryName" ));
                        }
                        SubjectTypeActivity.start( financeFilterSelectView.activity,allParamsSubType,financeFilterSelectView.mode );
                        break;
                }
                break;
        }
    }
}
