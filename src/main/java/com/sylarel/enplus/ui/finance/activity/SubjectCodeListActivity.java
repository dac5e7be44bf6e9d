/*
 * Shows a selectable list of leaf subject codes for one account and year, lets the user search
 * them by code and name, and returns the chosen entry to the caller. start packs the filter map
 * and title into the Intent. initView unpacks accountId, yearNum and the current category id, and
 * turns off refresh and load-more, so each load is a single unpaged request. getData either
 * fetches from the task service or, when a list is cached and search text exists, filters the
 * cached subjectList in memory. A row click puts the picked id and its "code name" label in a map
 * under the "finace_filter" extra and finishes.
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
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.holder.SubjectCodeViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Description: 科目代码选择列表
 */

public class SubjectCodeListActivity extends BaseListActivity<Map<String,Object>> {

    /**
     * Read from the "dataMap" extra. When it is null or empty, the four fields below stay null and
     * the request is sent with null account and year.
     */
    private Map<String,Object> filterMap;
    /**
     * categoryId goes to each row holder together with the row data; accountId and yearNum are the
     * only request arguments.
     */
    private String categoryId , categoryName ,accountId,yearNum;
    /**
     * Full result of the last fetch, kept so a search can filter locally without another request.
     * A null response is cached as null, which makes the next getData fetch again.
     */
    private List<Map<String ,Object>> subjectList;
    /**
     * The map is cast to Serializable, so the caller must pass a serializable Map implementation
     * such as HashMap or the cast throws. The pick comes back to the caller's onActivityResult
     * under requestCode.
     */
    public static void start(Activity activity,Map<String,Object> map,String title,int requestCode){
        Intent intent = new Intent(activity,SubjectCodeListActivity.class);
        intent.putExtra("dataMap", (Serializable) map);
        intent.putExtra("name",title);
        activity.startActivityForResult(intent,requestCode);

    }

    @Override
    public void initView() {
        super.initView();
        String name = getIntent().getStringExtra("name");
        titlebar.setMainTitle("请选择"+name);
        filterMap = (Map<String, Object>) getIntent().getSerializableExtra("dataMap");
        if(filterMap != null && !filterMap.isEmpty()){
            categoryId = StrUtils.objToString(filterMap.get("subjectCategory"));
            categoryName = StrUtils.objToString(filterMap.get("subjectCategoryName"));
            accountId = StrUtils.objToString(filterMap.get("accountId"));
            yearNum = StrUtils.objToString(filterMap.get("yearNum"));

        }
        // Clears the base class's busy flags and turns off both gestures on the main and search
        // lists, because the request has no page argument.
        isRefreshIng = false;
        isLoadMoreIng = false;
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(false);
        searchRefreshLayout.setCanLoadMore(false);
        searchRefreshLayout.setCanRefresh(false);
    }
    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return SubjectCodeViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        holder.refreshView(getItemData(position,type),categoryId);
    }

    @Override
    protected void getData(){
        // Fetches when nothing is cached or the search text is empty; only a non-empty search over
        // a non-empty cache filters locally. Example: with 50 cached subjects and searchStr
        // "1001", the loop keeps each entry whose "code name" text, such as "1001 Cash", contains
        // "1001".
        if(subjectList == null || subjectList.isEmpty() || TextUtils.isEmpty(searchStr)){
            showLoadDialog(LoadDialogType.LOAD);
            ApiManager.getTaskService().getLeafSubjects(accountId,yearNum)
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {

                        @Override
                        public void onFailed(int eventType, String message) {

                        }

                        @Override
                        public void onError(int eventType, Throwable e) {

                        }

                        @Override
                        public void onSuccess(List<Map<String, Object>> data) {
                            showList(data);
                        }
                    },2));

        }else{
            List<Map<String ,Object>> resultList = new ArrayList<>();
            for(Map<String ,Object> map : subjectList){
                // Matches against the same "code name" string that onListItemClick returns as the
                // label, as a case-sensitive substring test over both fields.
                String name = StrUtils.objToString(map.get("code"))+" "+StrUtils.objToString(map.get("name"));
                if(name.contains(searchStr)){
                    resultList.add(map);
                }
            }
            processDataAndLayout(resultList);
        }

    }

    /**
     * Caches the response, switches the empty-state view on or off, then hands the same list to
     * the base layout.
     */
    private void showList(List<Map<String, Object>> data) {
        subjectList = data;
        if(data == null || data.isEmpty()){
            dataErrorView.setNodata();
        }else{
            dataErrorView.hide();
        }
        processDataAndLayout(data);

    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {

    }

    @Override
    protected void searchChange(){
        // After the base class updates its search state, lays out the full cached list again
        // rather than a filtered one.
        super.searchChange();
        processDataAndLayout(subjectList);
    }

    @Override
    protected void onListItemClick(int position, int type) {
        // curType 1 selects the main list and any other value the search results, so position
        // indexes the list currently shown.
        Map<String ,Object> map = (curType == 1 ? mData : mSearchData).get(position);
        Map<String ,Object> resultMap = new HashMap<>();
        // The result uses the same subjectCategory and subjectCategoryName keys that initView
        // reads from the incoming map.
        resultMap.put("subjectCategory",StrUtils.objToString(map.get("id")));
        resultMap.put("subjectCategoryName",StrUtils.objToString(map.get("code"))+" "+StrUtils.objToString(map.get("name")));
        setResult(RESULT_OK, new Intent().putExtra("finace_filter", (Serializable) resultMap));
        finish();

    }



}
