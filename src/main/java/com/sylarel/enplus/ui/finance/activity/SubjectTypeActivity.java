/*
 * Lists subject categories fetched from the report service's object tree for the dictionary code
 * "KMLB_SJZD", with in-memory search, and returns the picked category to the caller. start passes
 * the current filter map, initView stores it, and refreshItemView gives each row holder that map's
 * subjectCategory value. getData fetches when there is no cached list or no search text, and
 * otherwise filters typeList by name. A row click sends the id and name back under the
 * "finace_filter" extra and finishes.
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
import com.sylarel.enplus.ui.finance.holder.SubjectTypeViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 科目类型
 */

public class SubjectTypeActivity extends BaseListActivity<ModelDsBean> {

    /**
     * Stored in initView. refreshItemView dereferences it for every row, so callers must pass a
     * non-null map.
     */
    private Map<String,Object> filterMap;
    /**
     * Last fetched categories, replaced by each successful load and used as the source for local
     * search.
     */
    private List<ModelDsBean> typeList;

    public static void start(Activity activity,Map<String,Object> map,int requestCode){
        Intent intent = new Intent(activity,SubjectTypeActivity.class);
        // The map is cast to Serializable, so it must be a serializable implementation; the result
        // returns to the caller under requestCode.
        intent.putExtra("dataMap", (Serializable) map);
        activity.startActivityForResult(intent,requestCode);

    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("选择科目类别");
        filterMap = (Map<String, Object>) getIntent().getSerializableExtra("dataMap");
    }
    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return SubjectTypeViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        holder.refreshView(getItemData(position,type),StrUtils.objToString(filterMap.get("subjectCategory")));
    }

    @Override
    protected void getData(){
        // Same rule as the subject code list: a network load unless the cache is non-empty and
        // search text is set.
        if(typeList == null || typeList.isEmpty() || TextUtils.isEmpty(searchStr)){
            showLoadDialog(LoadDialogType.LOAD);
            // Only the dictionary code and the "1" and "10" arguments carry values; the other
            // positional arguments are empty strings or null.
            ApiManager.getReportService().queryObjectTreeWithDisable("",null,
                    "KMLB_SJZD","","1","10","","","","",null)
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<List<ModelDsBean>>() {

                        @Override
                        public void onFailed(int eventType, String message) {

                        }

                        @Override
                        public void onError(int eventType, Throwable e) {

                        }

                        @Override
                        public void onSuccess(List<ModelDsBean> data) {
                            showList(data);
                        }
                    },2));

        }else{
            List<ModelDsBean> resultList = new ArrayList<>();
            for(ModelDsBean modelDsBean : typeList){
                // Matches by name only, as a case-sensitive substring test.
                String name = modelDsBean.getName();
                if(name.contains(searchStr)){
                    resultList.add(modelDsBean);
                }
            }
            processDataAndLayout(resultList);
        }

    }

    /**
     * Caches the data, shows the empty state for a null or empty list, then lays out the cached
     * list.
     */
    private void showList(List<ModelDsBean> data) {
        typeList = data;
        if(data == null || data.isEmpty()){
            dataErrorView.setNodata();
        }else{
            dataErrorView.hide();
        }
        processDataAndLayout(typeList);

    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {

    }

    @Override
    protected void searchChange(){
        // After the base search update, lays out the whole cached list again.
        super.searchChange();
        processDataAndLayout(typeList);
    }

    @Override
    protected void onListItemClick(int position, int type) {
        ModelDsBean modelDsBean = mData.get(position);
        Map<String ,Object> resultMap = new HashMap<>();
        // Uses the same two keys and the same "finace_filter" extra as SubjectCodeListActivity, so
        // the result from either screen has one shape.
        resultMap.put("subjectCategory",modelDsBean.getId());
        resultMap.put("subjectCategoryName",modelDsBean.getName());
        setResult(RESULT_OK, new Intent().putExtra("finace_filter", (Serializable) resultMap));
        finish();

    }



}
