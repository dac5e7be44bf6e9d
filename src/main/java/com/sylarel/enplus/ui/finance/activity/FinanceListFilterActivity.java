/*
 * Shows a screen of filter selectors for a finance report and returns the chosen filters to the
 * calling activity. start() passes the current and default filter maps through the intent.
 * initData() reads them and calls addFilterView() once per filter in a fixed order for the report
 * type, storing each view in selectViews under its filter field. Picker results reach the matching
 * view through onActivityResult(). onReselected() updates filterData and then asks the server for
 * dependent values, which handleFilterData() merges into both maps and pushes to the views; the
 * confirm action gathers complete selections into filterData and returns both maps.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;
import com.sylarel.enplus.ui.finance.customview.BaseSelectView;
import com.sylarel.enplus.ui.finance.customview.FinanceFilterSelectView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FinanceListFilterActivity extends BaseActivity implements View.OnClickListener, FinanceFilterSelectView.OnReselectedListener {
    /**
     * Container that each addFilterView() call appends its selector to, in creation order.
     */
    @BindView(R.id.ll_content)
    LinearLayout contentLayout;
    private String tag = FinanceListFilterActivity.class.getSimpleName();
    /**
     * Report type read from the intent in initView(); the switch in initData() reads it, so
     * initView() must run first.
     */
    private FinanceReportType filterType;
    /**
     * Keyed by filter field such as "accountId"; the LinkedHashMap keeps creation order, so
     * submitFilter() merges the views in display order.
     */
    private LinkedHashMap<String,BaseSelectView> selectViews = new LinkedHashMap<>();
    /**
     * Current selections keyed by field, such as accountId/accountName; initData() replaces it
     * with the map from the intent.
     */
    private Map<String,Object> filterData = new HashMap<>();
    /**
     * Caller's defaults; refreshRelatedFilters() falls back to them for empty values, and
     * handleFilterData() adds server results to them.
     */
    private Map<String,Object> defaultFilterData = new HashMap<>();
    private Map<String,String> stringFilters = new HashMap<>();
    /**
     * Each build loop sets this to false after its first pass, so only the first selector (the
     * account selector) is created with true.
     */
    private boolean firstLoad = true;

    /**
     * These codes identify the selector kind: they are passed to FinanceFilterSelectView and come
     * back through onActivityResult() and onReselected().
     */
    public static final int REQUEST_ACCOUNT = 100;//账户
    public static final int REQUEST_ACCOUNTING_ENTITY = 101;//企业
    public static final int REQUEST_SUBJECT_CODE = 102;//科目
    public static final int REQUEST_SUBJECT_CATEGORY = 111;//科目类别
    public static final int REQUEST_ASSIST_ACCOUNT = 103;//辅助核算
    public static final int REQUEST_EXTRA = 104;//余额
    public static final int REQUEST_ACCOUNTING_PERIOD = 107;//期间
    public static final int REQUEST_YEAR_NUM = 109;//年份
    public static final int REQUEST_TOO_TYPE = 110;//类别
    public static final int TYPE_FIRST = 1;//第一层级
    public static final int REQUEST_STATUS = 3;//状态


    /**
     * Both maps are cast to Serializable, so they must be serializable maps such as HashMap. The
     * caller gets them back in onActivityResult() under request code 11003, with the same extra
     * keys.
     */
    public static void start(Activity context, Map<String, Object> defaultData, Map<String, Object> data, FinanceReportType type){
        Intent intent = new Intent(context, FinanceListFilterActivity.class);
        intent.putExtra("finace_defalut_filter", (Serializable) defaultData);
        intent.putExtra("finace_filter", (Serializable) data);
        intent.putExtra("type",type);
        context.startActivityForResult(intent,11003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.finance_list_filter_activity);
    }

    @Override
    public void initView() {
        filterType = (FinanceReportType) getIntent().getSerializableExtra("type");
        titlebar.setMainTitleRes(R.string.filter);
        // Adds the confirm action to the title bar; its click reaches onClick().
        titlebar.setAction2("a00_01_yc_qd",this);
    }


    @Override
    public void initData() {
        super.initData();
        // Unchecked casts; a missing extra yields null, which is replaced by an empty map so the
        // puts below and in addFilterView() cannot fail.
        defaultFilterData = (Map<String,Object>)getIntent().getSerializableExtra("finace_defalut_filter");
        filterData = (Map<String,Object>)getIntent().getSerializableExtra("finace_filter");
        if(filterData == null){
            filterData = new HashMap<>();
        }
        if(defaultFilterData == null){
            defaultFilterData = new HashMap<>();
        }
        // Each case sets the hasAuxil flag and then adds its selectors in the listed order; the
        // loop-and-switch only fixes that order. A report type with no case gets no selectors.
        switch (filterType){
            case ACCOUNT_STATEMENT:
                //账户对账单
                filterData.put("hasAuxil",false);
                for(int i = 0; i < 2; i++){
                    switch (i){
                        case 0 : addFilterView(REQUEST_ACCOUNT);break;//账户
                        case 1 : addFilterView(REQUEST_ACCOUNTING_ENTITY);break;//企业

                    }
                    firstLoad = false;
                }
                break;
            case GENERAL_DETAIL:
                //业务明细账
                filterData.put("hasAuxil",false);
                for(int i = 0; i < 5; i++){
                    switch (i){
                        case 0 : addFilterView(REQUEST_ACCOUNT);break;//账户
                        case 1 : addFilterView(REQUEST_ACCOUNTING_ENTITY);break;//企业
                        case 2 : addFilterView(REQUEST_STATUS);break;//凭证状态
                        case 3 : addFilterView(REQUEST_YEAR_NUM);break;//年份
                        case 4 : addFilterView(REQUEST_SUBJECT_CODE);break;//科目

                    }
                    firstLoad = false;
                }
                break;
            case BALANCE:
                //余额表
                filterData.put("hasAuxil",false);
                for(int i = 0; i < 5; i++){
                    switch (i){
                        case 0 : addFilterView(REQUEST_ACCOUNT);break;//账户
                        case 1 : addFilterView(REQUEST_ACCOUNTING_ENTITY);break;//企业
                        case 2 : addFilterView(REQUEST_STATUS);break;//凭证状态
                        case 3 : addFilterView(REQUEST_ACCOUNTING_PERIOD);break;//期间
                        case 4 : addFilterView(REQUEST_SUBJECT_CATEGORY);break;//科目类别

                    }
                    firstLoad = false;
                }
                break;
            case ACCOUNT_DETAIL:
                //明细账
                filterData.put("hasAuxil",false);
                for(int i = 0; i < 5; i++){
                    switch (i){
                        case 0 : addFilterView(REQUEST_ACCOUNT);break;//账户
                        case 1 : addFilterView(REQUEST_ACCOUNTING_ENTITY);break;//企业
                        case 2 : addFilterView(REQUEST_STATUS);break;//凭证状态
                        case 3 : addFilterView(REQUEST_ACCOUNTING_PERIOD);break;//期间
                        case 4 : addFilterView(REQUEST_SUBJECT_CODE);break;//科目
                    }
                    firstLoad = false;
                }
                break;
            case AUXIL_ACCOUNT_DETAIL:
            case AUXIL_ACCOUNT_BALANCE:
                //辅助明细账
                //辅助余额表
                filterData.put("hasAuxil",true);
                for(int i = 0; i < 6; i++){
                    switch (i){
                        case 0 : addFilterView(REQUEST_ACCOUNT);break;//账户
                        case 1 : addFilterView(REQUEST_ACCOUNTING_ENTITY);break;//企业
                        case 2 : addFilterView(REQUEST_STATUS);break;//凭证状态
                        case 3 : addFilterView(REQUEST_ACCOUNTING_PERIOD);break;//期间
                        case 4 : addFilterView(REQUEST_ASSIST_ACCOUNT);break;//辅助核算项
                        case 5 : addFilterView(REQUEST_SUBJECT_CODE);break;//科目
                    }
                    firstLoad = false;
                }
                break;
            // Same six selectors as the auxiliary reports, plus the tooType selector last.
            case MULTI_ACCOUNT_DETAIL:
                filterData.put("hasAuxil",true);
                for(int i = 0; i < 7; i++){
                    switch (i){
                        case 0 : addFilterView(REQUEST_ACCOUNT);break;//账户
                        case 1 : addFilterView(REQUEST_ACCOUNTING_ENTITY);break;//企业
                        case 2 : addFilterView(REQUEST_STATUS);break;//凭证状态
                        case 3 : addFilterView(REQUEST_ACCOUNTING_PERIOD);break;//期间
                        case 4 : addFilterView(REQUEST_ASSIST_ACCOUNT);break;//辅助核算项
                        case 5 : addFilterView(REQUEST_SUBJECT_CODE);break;//科目
                        case 6 : addFilterView(REQUEST_TOO_TYPE);break;//类别
                    }
                    firstLoad = false;
                }
                break;
        }
    }

    /**
     * Maps the request code to its id field and name field, builds the current-value map from
     * filterData and the default map from defaultFilterData, then creates and registers the
     * selector.
     */
    private void addFilterView(int request){
        String filterField = null;
        String nameField = null;
        HashMap<String,Object> map = new HashMap<>();
        HashMap<String,Object> defaultMap = new HashMap<>();



        // REQUEST_STATUS sets no name field and REQUEST_EXTRA sets neither field, so both stay
        // null for those codes.
        switch (request){
            case REQUEST_ACCOUNT ://账户
                filterField = "accountId";
                nameField = "accountName";
                break;
            case REQUEST_ACCOUNTING_ENTITY ://企业
                filterField = "accountingEntity";
                nameField = "accountingEntityName";
                break;
            case REQUEST_SUBJECT_CODE ://科目
                filterField = "subjectCode";
                nameField = "subjectName";
                break;
            case REQUEST_SUBJECT_CATEGORY://科目类别
                filterField = "subjectCategory";
                nameField = "subjectCategoryName";
                break;
            case REQUEST_ASSIST_ACCOUNT ://辅助核算
                filterField = "assitAccId";
                nameField = "assitAccName";
                // The auxiliary selector also receives the report type in its defaults under
                // needAuxiDataId.
                defaultMap.put("needAuxiDataId",filterType);
                break;
            case REQUEST_EXTRA ://余额
                filterField = null;
                break;
            case REQUEST_STATUS ://状态
                filterField = "status";
                break;
            case REQUEST_ACCOUNTING_PERIOD :
                filterField = "accountingPeriod";
                nameField = "accountingPeriodName";
                break;//期间

            case REQUEST_YEAR_NUM :
                filterField = "yearNum";
                nameField = "yearNumName";
                break;//年份

            case REQUEST_TOO_TYPE :
                filterField = "tooType";
                nameField = "tooTypeName";
                break;//类别

        }

        // The same key is used for the lookups below and as the selectViews key that the other
        // methods rely on.
        final String key = filterField;

        //添加第一次打开filter时的数据
        if(filterData != null && filterData.size()>1){
            map.put(key, StrUtils.toStringOrEmpty(filterData.get(key)));
            // Status has no name field, so only its id is copied.
            if(request != REQUEST_STATUS){
                map.put(nameField,StrUtils.toStringOrEmpty(filterData.get(nameField)));
            }

            // The base-data fields are copied only for the auxiliary selector, and only when a
            // dataId was passed in.
            if(request == REQUEST_ASSIST_ACCOUNT && filterData.containsKey("dataId")){
                map.put("baseDataTableTypeName",StrUtils.toStringOrEmpty(filterData.get("baseDataTableTypeName")));
                map.put("baseDataTableType",StrUtils.toStringOrEmpty(filterData.get("baseDataTableType")));
                map.put("baseDataType",StrUtils.toStringOrEmpty(filterData.get("baseDataType")));
                map.put("dataId",StrUtils.toStringOrEmpty(filterData.get("dataId")));
                map.put("dataName",StrUtils.toStringOrEmpty(filterData.get("dataName")));
            }
        }

        // initData() has already made this non-null, so each default map always gets yearNum plus
        // its own id and name.
        if(defaultFilterData != null){
            defaultMap.put("yearNum",StrUtils.toStringOrEmpty(defaultFilterData.get("yearNum")));
            defaultMap.put(key, StrUtils.toStringOrEmpty(defaultFilterData.get(key)));
            if(request != REQUEST_STATUS){
                defaultMap.put(nameField,StrUtils.toStringOrEmpty(defaultFilterData.get(nameField)));
            }

            if(request == REQUEST_ASSIST_ACCOUNT && defaultFilterData.containsKey("dataId")){
                defaultMap.put("baseDataTableTypeName",StrUtils.toStringOrEmpty(defaultFilterData.get("baseDataTableTypeName")));
                defaultMap.put("baseDataTableType",StrUtils.toStringOrEmpty(defaultFilterData.get("baseDataTableType")));
                defaultMap.put("baseDataType",StrUtils.toStringOrEmpty(defaultFilterData.get("baseDataType")));
                defaultMap.put("dataId",StrUtils.toStringOrEmpty(defaultFilterData.get("dataId")));
                defaultMap.put("dataName",StrUtils.toStringOrEmpty(defaultFilterData.get("dataName")));
            }

        }

        FinanceFilterSelectView filterSelectView = new FinanceFilterSelectView(FinanceListFilterActivity.this,map,defaultMap,firstLoad,request);
        // onActivityResult(), onReselected() and handleFilterData() find this view again by its
        // field name.
        selectViews.put(key,filterSelectView);
        filterSelectView.setOnReselectedListener(this);
        contentLayout.addView(filterSelectView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored. The request code maps to the same field key that
        // addFilterView() used, and the view reads the returned intent itself.
        if(resultCode == Activity.RESULT_OK){
            FinanceFilterSelectView selectView = null;
            switch (requestCode){
                case REQUEST_ACCOUNT ://账户
                    selectView = (FinanceFilterSelectView) selectViews.get("accountId");
                    break;
                case REQUEST_ACCOUNTING_ENTITY ://企业
                    selectView = (FinanceFilterSelectView) selectViews.get("accountingEntity");
                    break;
                case REQUEST_SUBJECT_CODE ://科目
                    selectView = (FinanceFilterSelectView) selectViews.get("subjectCode");
                    break;
                case REQUEST_SUBJECT_CATEGORY ://科目类别
                    selectView = (FinanceFilterSelectView) selectViews.get("subjectCategory");
                    break;
                case REQUEST_ASSIST_ACCOUNT ://辅助核算
                    selectView = (FinanceFilterSelectView) selectViews.get("assitAccId");
                    break;
                case REQUEST_EXTRA ://余额

                    break;
                case REQUEST_STATUS ://状态
                    selectView = (FinanceFilterSelectView) selectViews.get("status");
                    break;
                case REQUEST_ACCOUNTING_PERIOD :selectView = (FinanceFilterSelectView) selectViews.get("accountingPeriod");break;//期间

                case REQUEST_YEAR_NUM :selectView = (FinanceFilterSelectView) selectViews.get("yearNum");break;//年份

                case REQUEST_TOO_TYPE :selectView = (FinanceFilterSelectView) selectViews.get("tooType");break;//类别

            }

            selectView.handleIntent(data);
        }
    }

    @Override
    public void onClick(View v) {
        // The confirm action builds filterData and then finishes at once, without waiting for the
        // request that submitFilter() starts.
        switch (v.getId()){
            case R.id.base_title_action_layout2://确定
                submitFilter();
                finishWithResult();
                break;
        }
    }

    /**
     * 提交筛选数据
     */
    private void submitFilter(){
        // filterData is rebuilt only from the views, so keys that no view's getSelectedData()
        // returns are dropped here.
        filterData.clear();
        for(Map.Entry<String,BaseSelectView> map : selectViews.entrySet()){
            // A view is merged only if every one of its values is non-empty. For example,
            // {accountId:"12", accountName:""} is skipped entirely, and an empty map merges
            // nothing.
            boolean judge = true;
            for(Map.Entry<String,Object> d : map.getValue().getSelectedData().entrySet()){
                if(TextUtils.isEmpty(StrUtils.toStringOrEmpty(d.getValue()))){
                    judge = false;
                }
            }
            if(judge) {
                filterData.putAll(map.getValue().getSelectedData());
            }
        }

        // Sends the chosen account and entity; getFilterValue() gives null for an absent key, and
        // a successful response goes to handleResult().
        ApiManager.getTaskService().queryAccountEntity(getFilterValue("accountId"), getFilterValue("accountingEntity"))
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String resultData) {
                        handleResult(resultData);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {

                    }
                },0));
    }

    private void handleResult(String reportType){

    }


    /**
     * Returns both maps under the same extra keys that start() used, so the caller can pass them
     * straight back in next time.
     */
    private void finishWithResult(){
        setResult(RESULT_OK,new Intent().putExtra("finace_filter", (Serializable) filterData)
                .putExtra("finace_defalut_filter", (Serializable) defaultFilterData));
        finish();
    }

    private String getFilterValue(String key){

        // Gives null rather than a string when the key is absent, so an absent filter can be told
        // apart from a present one.
        return (key != null && filterData != null && filterData.containsKey(key)) ? StrUtils.toStringOrEmpty(filterData.get(key)) : null;
    }

    @Override
    public void onReselected(int request){
        Map<String,Object> newData = null;

        String type = null;

        switch (request){
            case REQUEST_ACCOUNT :
                newData = selectViews.get("accountId").getSelectedData();
                removeFilter("accountId");
                removeFilter("accountName");
                filterData.putAll(newData);
                type = "accountId";
                break;
            case REQUEST_ASSIST_ACCOUNT :
                // Every report type that adds the auxiliary selector also adds the subject
                // selector, so this lookup finds a view; the subject list is refreshed because it
                // depends on the auxiliary item.
                selectViews.get("subjectCode").refresh();
                newData = selectViews.get("assitAccId").getSelectedData();
                removeFilter("assitAccId");
                removeFilter("assitAccName");
                filterData.putAll(newData);
                //选择辅助核算为空，则删除之前的辅助核算ID
                if(!newData.containsKey("baseDataTableType")){
                    filterData.remove("baseDataTableType");
                    filterData.remove("baseDataTableTypeName");
                    filterData.remove("baseDataType");
                }
                type = "assitAccId";
                break;
            case REQUEST_ACCOUNTING_PERIOD :
                removeFilter("accountingPeriod");
                removeFilter("accountingPeriodName");
                filterData.putAll(selectViews.get("accountingPeriod").getSelectedData());
                type = "accountingPeriod";
                break;

            case REQUEST_YEAR_NUM :
                removeFilter("yearNum");
                removeFilter("yearNumName");
                filterData.putAll(selectViews.get("yearNum").getSelectedData());
                // A year change reuses the period branch in refreshRelatedFilters(), so its group
                // field is "subjectCode" plus the auxiliary parts.
                type = "accountingPeriod";
                break;

            default:
                return;
        }

        refreshRelatedFilters(type);
    }

    private void removeFilter(String field){
        if(filterData.containsKey(field)){
            filterData.remove(field);
        }
    }

    private void refreshRelatedFilters(String item){
        // The account statement has no dependent filters, so no request is made.
        if(filterType == FinanceReportType.ACCOUNT_STATEMENT){
            return;
        }
        // Account, period, auxiliary item and year each fall back to the default when the current
        // value is empty; subjectCode and dataId come only from filterData.
        String accountId = StrUtils.toStringOrEmpty(filterData.get("accountId"));
        if(TextUtils.isEmpty(accountId)){
            accountId = StrUtils.toStringOrEmpty(defaultFilterData.get("accountId"));
        }
        String accountingPeriod = StrUtils.toStringOrEmpty(filterData.get("accountingPeriod"));
        if(TextUtils.isEmpty(accountingPeriod)){
            accountingPeriod = StrUtils.toStringOrEmpty(defaultFilterData.get("accountingPeriod"));
        }
        String assitAcId = StrUtils.toStringOrEmpty(filterData.get("assitAccId"));
        if(TextUtils.isEmpty(assitAcId)){
            assitAcId = StrUtils.toStringOrEmpty(defaultFilterData.get("assitAccId"));
        }
        String yearNum = StrUtils.toStringOrEmpty(filterData.get("yearNum"));
        if(TextUtils.isEmpty(yearNum)){
            yearNum = StrUtils.toStringOrEmpty(defaultFilterData.get("yearNum"));
        }
        String subjectCode = StrUtils.toStringOrEmpty(filterData.get("subjectCode"));
        String dataId = StrUtils.toStringOrEmpty(filterData.get("dataId"));

        // By this point ACCOUNT_STATEMENT has already returned, so this is true only for the two
        // auxiliary reports and MULTI_ACCOUNT_DETAIL.
        boolean assitAccIdBoolean = !(filterType == FinanceReportType.GENERAL_DETAIL  ||  filterType == FinanceReportType.ACCOUNT_DETAIL  ||  filterType == FinanceReportType.BALANCE);
        boolean dataIdBoolean = filterType == FinanceReportType.AUXIL_ACCOUNT_DETAIL;

        String groupField = null;
        int what = -1;
        // onReselected() passes only these three values, so "what" is never left at -1 and
        // groupField is always set.
        switch (item){
            case "accountId" : what = 0;break;
            case "accountingPeriod" : what = 1;break;
            case "assitAccId" : what = 2;break;
        }

        switch (what){
            case 0 :
                // Example: an account change on AUXIL_ACCOUNT_DETAIL gives
                // "accountingPeriod,subjectCode,assitAccId,dataId", and on GENERAL_DETAIL it gives
                // "yearNum,subjectCode".
                groupField = (filterType == FinanceReportType.GENERAL_DETAIL ? "yearNum":"accountingPeriod" )+ ",subjectCode" + (assitAccIdBoolean ? ",assitAccId" : "") + (dataIdBoolean ? ",dataId" : "");break;
            case 1 :
                // Example: a period change on BALANCE gives "subjectCode", and on
                // MULTI_ACCOUNT_DETAIL it gives "subjectCode,assitAccId".
                groupField = "subjectCode" + (assitAccIdBoolean ? ",assitAccId" : "") + (dataIdBoolean ? ",dataId" : "");break;
            case 2 :
                groupField = "subjectCode";break;
        }

        // Sends the resolved values together with the group fields; a successful response goes to
        // handleFilterData().
        ApiManager.getTaskService().getVoucherCondition(accountId,accountingPeriod,yearNum,assitAcId,subjectCode,dataId,groupField)
                .compose(new BaseDataTransformer<Map<String,Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> resultData) {
                        handleFilterData(resultData);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {

                    }
                }));
    }

    private void handleFilterData(Map<String,Object> resultData){
        if(resultData != null){
            // Builds a display name in which the same "year.num" string stands on both sides of a
            // hyphen, naming a single-period range.
            if(resultData.containsKey("num") && resultData.containsKey("yearNum")){
                String year = StrUtils.toStringOrEmpty(resultData.get("yearNum")) + "." + StrUtils.formatTwoDigits(StrUtils.toStringOrEmpty(resultData.get("num")));
                String name = year + "-" + year;
                resultData.put("accountingPeriodName",name);
            }
            //以 dataId 作为基础资料类型
            if(resultData.containsKey("dataId")){
                // Copies dataId into the base data type fields that the auxiliary selector reads.
                resultData.put("baseDataTableType",resultData.get("dataId"));
                resultData.put("baseDataTableTypeName",resultData.get("dataName"));
            }
            // The results go into both maps, so later refreshes fall back to these server values
            // when the current ones are empty.
            filterData.putAll(resultData);
            defaultFilterData.putAll(resultData);

            // Each result key that names a selector hands that view the whole result map. Each
            // view has a single key, so it gets setData() at most once per response.
            for(Map.Entry<String,Object> keyMap : resultData.entrySet()){
                BaseSelectView v = selectViews.get(keyMap.getKey());
                if(v != null){
                    v.setData(resultData);
                }
            }
        }


    }

    /**
     * 合并默认筛选数据与当前筛选数据，当前值优先
     */
    public Map<String,Object> getAllFilters(){
        // A new map is built on each call, so changing it affects neither field.
        Map<String,Object> allFilters = new HashMap<>();

        if(defaultFilterData != null){
            allFilters.putAll(defaultFilterData);
        }

        if(filterData != null){
            allFilters.putAll(filterData);
        }

        return allFilters;
    }

}
