/*
 * Shows the list from getSubjectAssistList for one account and year, and returns the user's pick
 * to the caller as a "finace_filter" map. The caller launches it through start() with a parameter
 * map, and initParams reads that map. getData fills allData from the server, and a non-empty
 * search filters allData locally into the list. When the map's "is_from_finance" value is
 * AUXIL_ACCOUNT_DETAIL, a tap opens a second picker (person or general data), and onActivityResult
 * builds the result from its first selected entry; otherwise the tapped item's id and name are
 * returned at once. currentItem carries the tapped item across that round trip.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;
import com.sylarel.enplus.ui.finance.holder.AssistingAccountSelectItemHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List rows are raw maps. The item holder reports taps on a row's extra action back through
 * onMoreClick.
 */
public class AssistingAccountSelectActivity extends BaseListActivity<Map<String,Object>> implements AssistingAccountSelectItemHolder.AssistingAccountListener {
    private Map<String,Object> dataMap;

    private String accountId;
    private String yearNum;
    private String subjectCode;
    private String assitAccId;
    private String baseDataTableType;

    private FinanceReportType sourceType;
    /**
     * Item whose picker is open. onActivityResult reads its id, name and type, so it must be set
     * before either picker starts.
     */
    private Map<String,Object> currentItem;
    /**
     * Full list from the last server load. Search results are copied from here into mData, so this
     * list is replaced only by a successful load.
     */
    private List<Map<String,Object>> allData = new ArrayList<>();

    /**
     * Request codes that let onActivityResult tell the person picker from the data picker.
     */
    private static final int REQUEST_SELECT_PERSON = 101;
    private static final int REQUEST_SELECT_DATA = 102;


    /**
     * resultMap must itself be Serializable (a HashMap is), or the cast throws ClassCastException
     * before launch. The caller receives the pick in onActivityResult under "finace_filter" with
     * this requestCode.
     */
    public static void start(Activity activity, Map<String,Object> resultMap, int requestCode){
        Intent intent = new Intent(activity,AssistingAccountSelectActivity.class);
        intent.putExtra("dataMap", (Serializable) resultMap);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void initView() {
        super.initView();
        // Parameters are read after the base view setup and before any request, since getData
        // needs accountId and yearNum.
        initParams();
        titlebar.setMainTitle("选择辅助核算");
    }

    /**
     * Every field comes from the "dataMap" extra, so start() must have been used to launch this
     * screen. A missing extra fails on the first get. Missing keys become whatever
     * StrUtils.toStr returns for null.
     */
    private void initParams() {
        dataMap = (Map<String, Object>) getIntent().getSerializableExtra("dataMap");
        accountId = StrUtils.toStr(dataMap.get("accountId"));
        yearNum = StrUtils.toStr(dataMap.get("yearNum"));
        subjectCode = StrUtils.toStr(dataMap.get("subjectCode"));
        assitAccId = StrUtils.toStr(dataMap.get("assitAccId"));
        baseDataTableType = StrUtils.toStr(dataMap.get("baseDataTableType"));
        // A value under "is_from_finance" that is not a FinanceReportType leaves sourceType null. Item
        // clicks then take the direct-return branch.
        try{
            sourceType = (FinanceReportType) dataMap.get("is_from_finance");
        }catch (Exception e){
            //ignore
        }
    }

    @Override
    protected void searchChange() {
        refresh_Type = 101;
        getData();
    }

    @Override
    protected void getData() {
        // An empty search reloads from the server. Load-more is turned off on both layouts, so the
        // whole list comes in one request.
        if(TextUtils.isEmpty(searchStr)) {
            refreshLayout.setCanLoadMore(false);
            searchRefreshLayout.setCanLoadMore(false);
            showLoadDialog(LoadDialogType.LOAD);
            ApiManager.getTaskService().getSubjectAssistList(accountId, yearNum)
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {

                @Override
                public void onSuccess(List<Map<String, Object>> result) {
                    // allData is cleared before adding, so a null result leaves later searches
                    // with nothing to filter.
                    allData.clear();
                    if(result != null) {
                        allData.addAll(result);
                    }
                    showList(result);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {

                }

                @Override
                public void onError(int errorCode, Throwable e) {

                }
            }, 2));
        }else{
            //搜索框
            if(mData != null && !allData.isEmpty()) {
                // Searching filters the full list last loaded from the server and then overwrites
                // mData, so both narrowing and widening the search work.
                List<Map<String,Object>> listTemp = new ArrayList<>();
                for(Map<String,Object> eachMap : allData){
                    String name = StrUtils.toStr(eachMap.get("name"));
                    // Matching is a case-sensitive substring test: for names "A1" and "B2", the
                    // search "B" keeps only "B2".
                    if(name.contains(searchStr)){
                        listTemp.add(eachMap);
                    }
                }
                // mData is cleared even when nothing matches, so the list shows empty. When
                // allData itself is empty, this whole branch is skipped and the list stays as it
                // was.
                mData.clear();
                if(!listTemp.isEmpty()) {
                    mData.addAll(listTemp);
                }

                processDataAndLayout(mData);
            }
        }
    }

    private void showList(List<Map<String, Object>> result){
        // A null or empty result shows the no-data view, yet the result is still passed on so the
        // list redraws.
        if (result != null && result.size() > 0) {
            dataErrorView.hide();
        }else {
            dataErrorView.setNodata();
        }

        processDataAndLayout(result);
    }

    private List<Map<String, Object>> createPlaceholderList(){
        List<Map<String,Object>> temp = new ArrayList<>();
        for (int i = 0; i < 6; i++){
            Map<String,Object> map = new HashMap<>();
            map.put("name", "人员");
            temp.add(map);
        }
        return temp;
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        // Only groupPosition indexes mData; childPosition is not used.
        currentItem = mData.get(groupPosition);

        if(FinanceReportType.AUXIL_ACCOUNT_DETAIL == sourceType){
            String type = StrUtils.toStr(currentItem.get("type"));
            ModelIntent fieldIntent = new ModelIntent();
            fieldIntent.putItemMap("ids", "");
            fieldIntent.putItemMap("objectTypeId", StrUtils.toStr(currentItem.get("id")));
            fieldIntent.setFieldName(StrUtils.toStr(currentItem.get("name")));
            // 辅助核算类型为 002 时选择人员
            if(type!=null && "002".equals(type)){

                // Opens the person picker in single-select mode with no preselected person; its
                // answer returns under REQUEST_SELECT_PERSON.
                SelectPersonOptions options = new SelectPersonOptions.Builder().isSingleSelect(true).build();
                options.setParams("");
                options.setParams1("0");
                options.setSelectPerson(null);
                ModelPersonDsActivity.start(this,options,fieldIntent,REQUEST_SELECT_PERSON);
            }else {
                // Any other type opens the general data picker keyed by the item's id, answering
                // under REQUEST_SELECT_DATA.
                ModelComDsActivity.start(this,fieldIntent,StrUtils.toStr(currentItem.get("id")),REQUEST_SELECT_DATA);
            }
        }else{
            // Outside the detail report the pick is returned at once with only the item's id and
            // name, and the screen closes.
            Map<String, Object> params = new HashMap<>();
            params.put("assitAccId", StrUtils.toStr(currentItem.get("id")));  // 核算ID
            params.put("assitAccName", StrUtils.toStr(currentItem.get("name"))); //核算名称
            setResult(RESULT_OK,new Intent().putExtra("finace_filter", (Serializable)params));
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK, or with another request code, leaves this screen open
        // with nothing returned.
        if(requestCode == REQUEST_SELECT_PERSON && resultCode == RESULT_OK){
            ModelIntent modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
            // The person picker's selection is read from "select_person". A missing or empty list
            // returns without closing.
            List<Map<String,Object>> personList= (List<Map<String, Object>>) modelIntent.getItemMapValue("select_person");
            if(personList==null||personList.isEmpty()){
                return;
            }
            // Only the first selected entry is used, and it must be a PersonBean. Its id and name
            // fill baseDataTableType and baseDataTableTypeName, next to the tapped item's id, name
            // and type.
            PersonBean person = (PersonBean) personList.get(0);
            Map<String, Object> params = new HashMap<>();
            params.put("assitAccId", StrUtils.toStr(currentItem.get("id")));  // 核算ID
            params.put("assitAccName", StrUtils.toStr(currentItem.get("name"))); //核算名称
            params.put("baseDataType", StrUtils.toStr(currentItem.get("type")));  //基础资料类型
            params.put("baseDataTableType", person.getId());  //基础资料表类型
            params.put("baseDataTableTypeName", person.getName()); // 资料名称
            setResult(RESULT_OK, new Intent().putExtra("finace_filter", (Serializable) params));
            finish();
        }else if(requestCode == REQUEST_SELECT_DATA && resultCode == RESULT_OK){
            ModelIntent intent = (ModelIntent) data.getSerializableExtra("model_intent");
            // The general picker's selection comes through getItemObj as a list of maps; only the
            // first map's id and name are used.
            Object dataList=  intent.getItemObj();
            if(dataList==null){
                return;
            }
            List<Map<String,Object>> list = (List<Map<String, Object>>) dataList;
            if(list==null||list.isEmpty()){
                return;
            }

            Map<String,Object> obj = list.get(0);
            Map<String, Object> params = new HashMap<>();
            params.put("assitAccId", StrUtils.toStr(currentItem.get("id")));  // 核算ID
            params.put("assitAccName", StrUtils.toStr(currentItem.get("name"))); //核算名称
            params.put("baseDataType", StrUtils.toStr(currentItem.get("type")));  //基础资料类型
            params.put("baseDataTableType",  obj.get("id"));  //基础资料表类型
            params.put("baseDataTableTypeName", obj.get("name")); // 资料名称
            setResult(RESULT_OK, new Intent().putExtra("finace_filter", (Serializable) params));
            finish();
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        return AssistingAccountSelectItemHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int group, int child) {
        Map<String,Object> result = getItemData(group, child);
        // Besides the row, the holder gets sourceType, this activity as listener, and the
        // assitAccId and baseDataTableType the caller passed in.
        holder.refreshView(result,sourceType,this,assitAccId,baseDataTableType);
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPosition, int childPosition) {

    }

    @Override
    public void onMoreClick(Map<String, Object> result) {
        // Mirrors the picker branch of onListItemClick but runs whatever sourceType is, and takes
        // the item from the holder instead of mData. The result still comes back through
        // onActivityResult.
        currentItem = result;
        String type = StrUtils.toStr(currentItem.get("type"));
        ModelIntent fieldIntent = new ModelIntent();
        fieldIntent.putItemMap("ids", "");
        fieldIntent.putItemMap("objectTypeId", StrUtils.toStr(currentItem.get("id")));
        fieldIntent.setFieldName(StrUtils.toStr(currentItem.get("name")));
        // 辅助核算类型为 002 时选择人员
        if(type!=null && "002".equals(type)){

            SelectPersonOptions options = new SelectPersonOptions.Builder().isSingleSelect(true).build();
            options.setParams("");
            options.setParams1("0");
            options.setSelectPerson(null);
            ModelPersonDsActivity.start(this,options,fieldIntent,REQUEST_SELECT_PERSON);
        }else {
            ModelComDsActivity.start(this,fieldIntent,StrUtils.toStr(currentItem.get("id")),REQUEST_SELECT_DATA);
        }
    }

    @Override
    public void onItemSelect(Map<String, Object> result) {

    }
}
