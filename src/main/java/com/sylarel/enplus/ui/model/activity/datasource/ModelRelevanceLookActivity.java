/*
 * Shows a list of related records, each held as a map, taken either from the launching
 * ModelIntent's "data" entry or fetched page by page through ModelRelationAddLookManager. With
 * local data, search filters mData in memory over at most the first four display fields. With
 * remote data, the search text is sent as a JSON parameter with the request. When the intent
 * grants "isEditRight", rows show check marks, a select-all bar and a delete action, and leaving
 * the screen returns the ModelIntent carrying the remaining mData. Per-row state lives in the maps
 * themselves: "isSelect" as the strings "true"/"false", and "isExpand".
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.holder.ModelRelevanceSweepHolder;
import com.sylarel.enplus.ui.model.listener.ObjectCallback;
import com.sylarel.enplus.ui.model.pub.ModelHeaderHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelationAddLookManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.RefStatisticsTools;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ModelRelevanceLookActivity extends BaseListActivity<Map<String, Object>> implements View.OnClickListener, ObjectCallback {
    
    private LinearLayout allSelectLayout;
    private ImageView allSelectCheck;

    /**
     * Created on the first page that carries statistics and reused for later pages.
     */
    RefStatisticsTools statistics;

    /**
     * Launch data. It is read before super.onCreate, and initView and getData dereference it
     * without a null check.
     */
    private ModelIntent intent;
    private ModelFieldBean fieldBean;
    /**
     * The caller's own list, present only when the intent has "data"; deletions are applied to it
     * as well as to mData.
     */
    private List<Map<String, Object>> dataList;
    /**
     * Passed to every row holder in refreshItemView; it becomes true only through enterSelectMode.
     */
    private boolean showCheck = false;
    /**
     * Tracks the select-all toggle. It is reset whenever the bar is first inflated in select mode.
     */
    private boolean allChecked = false;
    private boolean editable;
    private String templateId;
    /**
     * Lets getData load dataList exactly once, apart from explicit refreshes with refresh_Type
     * 101.
     */
    private boolean firstLoad = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fields are filled before super.onCreate, so any overridden method the base class
        // calls from there already sees them.
        if (getIntent().hasExtra("intent")) {
            intent = (ModelIntent) getIntent().getSerializableExtra("intent");
            fieldBean = (ModelFieldBean) intent.getItemObj();
            // editable stays false unless "isEditRight" is present, which keeps the screen
            // read-only by default.
            if(intent.isItemMapKey("isEditRight")) {
                editable = (Boolean) intent.getItemMapValue("isEditRight");
            }
            if(intent.isItemMapKey("templateId")) {
                templateId = (String) intent.getItemMapValue("templateId");
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(){
        super.initView();

        // Presence of "data" switches getData to the in-memory path instead of a request.
        if(intent.isItemMapKey("data")) {
            dataList = (List<Map<String,Object>>) intent.getItemMapValue("data");
        }

        if(intent.isItemMapKey("title")) {
            titlebar.setMainTitle(StrUtils.objToString(intent.getItemMapValue("title")));
        } else {
            titlebar.setMainTitle(fieldBean.getAppFieldName());
        }
        contentLv.setDividerHeight(0);
        searchLv.setDividerHeight(0);

        // Only editable screens intercept back, so only they hand the list back through setResult
        // in onClick.
        if(editable) {
            titlebar.setBackClickListener(this);
            enterSelectMode();
        }
    }

    private void enterSelectMode() {
        showCheck = true;
        (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
        // The bar is inflated only into an empty bottonLayout, so repeated calls do not stack a
        // second select-all bar.
        if(bottonLayout.getChildCount() <= 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
            bottonLayout.setGravity(Gravity.BOTTOM);
            allSelectLayout = view.findViewById(R.id.relevance_look_allselect_layout);
            allSelectCheck = view.findViewById(R.id.relevance_list_item_check_iv);
            allChecked = false;
            allSelectCheck.setBackgroundResource(R.mipmap.a00_04_duox1);
            allSelectLayout.setOnClickListener(this);
        }
        allSelectLayout.setOnClickListener(this);

        //右上角功能
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {//操作文字开关接口
            titlebar.setAction1WithTitle("a00_01_yc_sc", "删除", new ClearSelectedListener());
        } else {
            titlebar.setAction1("a00_01_yc_sc", new ClearSelectedListener());
        }
    }

    private void showStatistics(CommBasePage<List<Map<String, Object>>> page) {
        if(page != null && page.hasStatistics()) {
            // When select mode never built the bar, it is inflated here but hidden, so
            // allSelectLayout is non-null from then on.
            if(allSelectLayout == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
                bottonLayout.setGravity(Gravity.BOTTOM);
                allSelectLayout = view.findViewById(R.id.relevance_look_allselect_layout);
                allSelectLayout.setVisibility(View.GONE);
            }

            if(statistics == null) {
                statistics = new RefStatisticsTools(this, bottomLayout);
            }

            statistics.initStatistics(page);
        }
    }

    @Override
    protected void getData() {
        if(intent.isItemMapKey("data")) {

            // A non-empty search over rows already shown is answered by filtering mData locally,
            // without touching dataList.
            if(searchStr != null && !"".equals(searchStr) && mData != null && mData.size() > 0) {
                filterBySearch();
            } else {
                // Other calls, such as clearing the search, leave the list as it is rather than
                // reloading dataList.
                if(firstLoad || refresh_Type == 101) {
                    firstLoad = false;
                    // Expanded rows are collapsed before the reload, so a refresh always starts
                    // with every row closed.
                    clearExpandState();
                    processDataAndLayout(dataList);
                }
            }
            // The whole list is already in memory, so paging is switched off on both layouts.
            refreshLayout.setCanLoadMore(false);
            searchRefreshLayout.setCanLoadMore(false);
            return;
        }

        showLoadingDialog();
        // buildSearchParam returns null when there is no search text or no display fields, and
        // page numbers are sent as strings.
        Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> observable = ModelRelationAddLookManager.get().getRequest(buildSearchParam(), "[]", pageNo + "", pageSize + "");
        if(observable != null){
            observable.compose(new BaseDataTransformer())
                    .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                        @Override
                        public void onSuccess(CommBasePage<List<Map<String, Object>>> result) {
                            handlePage(result);
                        }

                        @Override
                        public void onFailed(int type, String msg) {
                            processDataAndLayout(null);
                        }

                        @Override
                        public void onError(int type, Throwable msg) {
                            processDataAndLayout(null);
                        }

                        public void handlePage(CommBasePage<List<Map<String, Object>>> page) {
                            // A null page returns without calling processDataAndLayout, so the
                            // list shown before stays unchanged.
                            if(page == null) {
                                return;
                            }

                            List<Map<String, Object>> content = page.getRecords();
                            showStatistics(page);
                            processDataAndLayout(content);
                        }
                    }, 0, true));
        } else {
            processDataAndLayout(null);
            // No subscriber is attached on this path, so the dialog opened above is closed here
            // directly.
            closeLoadDialog();
        }
    }

    private void clearExpandState() {
        if(dataList != null) {
            for(Map<String, Object> map : dataList) {
                if(map.containsKey("isExpand")) {
                    map.put("isExpand", false);
                }
            }
        }
    }

    /**
     * Matching is a case-sensitive substring test on the displayed text of each field. For
     * example, with fields name and date and searchStr "Ann", a row whose name is "Anna" is kept.
     * The break keeps a row from being added twice when several fields match.
     */
    private void filterBySearch() {
        List<Map<String, Object>> resultList = new ArrayList<>();
        ModelHeaderHelper headerHelper = new ModelHeaderHelper();
        List<Map<String, Object>> fieldList = headerHelper.processShowMapList(fieldBean.getShowContent(), true);
        // Only the first four display fields are searched, the same limit buildSearchParam uses
        // for remote search.
        int fieldLen = fieldList.size() > 4 ? 4 : fieldList.size();
        for(Map<String, Object> data : mData) {
            for(int i=0;i<fieldLen;i++) {
                Map<String, Object> fieldMap = fieldList.get(i);
                String content = getFieldText(fieldMap, data);
                if(content != null && content.contains(searchStr)) {
                    resultList.add(data);
                    break;
                }
            }
        }
        processDataAndLayout(resultList);
    }

    @Override
    protected void onListItemClick(int position, int type) {
        List<Map<String, Object>> mTempDatas = null;
        switch (type) {
            case 1:
                mTempDatas = mData;
                break;
            case 2:
                mTempDatas = mSearchData;
                break;
            default:
                return;
        }
        openItem(mTempDatas.get(position));
    }

    private void openItem(Map<String, Object> item) {
        // Rows that have children open a detail list keyed by their id instead of the record
        // itself.
        boolean hasChild = MapUtils.isTrueValue(item, "has_child");
        if(hasChild) {
            String pid = MapUtils.getString(item, ModelKey.ID);
            ModelRelevanceDetailManager.get().skipDetailListActivity(pid);
            return;
        }

        ModelRelevanceDetailManager.get().skipModelActivity(item);
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {
        switch (action.getAction()){
            // Action 10001 is the delete slide action; all other actions are ignored.
            case 10001://删除
                // For the main list the same position is removed from dataList and mData, which
                // assumes both lists have the same order and length.
                if(dataList != null && !dataList.isEmpty()) {
                    // In search mode the row is removed by object rather than by index, because
                    // its position in mSearchData differs from its position in the other lists.
                    if(type == 2) {
                        Map<String, Object> item = mSearchData.remove(position);
                        dataList.remove(item);
                        mData.remove(item);
                        mSearchAdapter.notifyDataSetChanged();
                    } else {
                        dataList.remove(position);
                        mData.remove(position);
                    }
                    // The main adapter is refreshed in both cases.
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int viewType, int type){
        return ModelRelevanceSweepHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int pos, int type) {
        if(holder instanceof ModelRelevanceSweepHolder) {
            ModelRelevanceSweepHolder itemView = (ModelRelevanceSweepHolder) holder;
            // A new listener is set on each refresh because holders are reused across rows;
            // tapping an id inside the row opens that id's detail list.
            itemView.setIdSelectListener(new ModelRelevanceSweepHolder.IdSelectCallback() {
                @Override
                public void onIdSelected(String id) {
                    ModelRelevanceDetailManager.get().skipDetailListActivity(id);
                }
            });
            itemView.setRelevanceType(fieldBean.getShowListStyle());
            itemView.setDetailSplitEnabled(true);
        }

        // The activity is passed as the ObjectCallback, so a tap on a row's checkbox arrives in
        // onResult with that row's map.
        holder.refreshView(getItemData(pos, type), fieldBean, showCheck, editable, this, fieldBean.getRelationType());
    }

    @Override
    public void onResult(Object obj) {//选择列表时单选回调

        if(obj != null) {

            Map<String, Object> map = (Map<String, Object>) obj;
            Object flag = map.get("isSelect");
            // Any value other than the string "true", including a missing key, is treated as
            // unselected and turned into "true".
            if("true".equals(flag)) {
                map.put("isSelect", "false");
            } else {
                map.put("isSelect", "true");
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back_layout:
                // The current mData is returned even when nothing was deleted, so the caller
                // always receives the list as shown.
                intent.setItemObj(mData);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("model_intent", intent);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.relevance_look_allselect_layout:
                String flag = "true";
                // The flag written to the rows is the opposite of the previous allChecked, e.g.
                // false → every row gets "true" and the checked icon.
                if(allChecked) {
                    flag = "false";
                    allChecked = false;
                    allSelectCheck.setBackgroundResource(R.mipmap.a00_04_duox1);
                } else {
                    allChecked = true;
                    allSelectCheck.setBackgroundResource(R.mipmap.a00_04_duox2);
                }
                setAllSelectFlag(flag);
                (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Only the visible list is touched. In search mode, rows of mData hidden by the filter keep
     * their selection.
     */
    private void setAllSelectFlag(String flag) {
        if(curType == 1) {
            if(mData != null && mData.size() > 0) {
                for(Map<String, Object> map : mData) {
                    map.put("isSelect", flag);
                }
            }
        } else {
            if(mSearchData != null && mSearchData.size() > 0) {
                for(Map<String, Object> map : mSearchData) {
                    map.put("isSelect", flag);
                }
            }
        }

    }

    class ClearSelectedListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(curType == 1) {
                if(mData != null && !mData.isEmpty()) {
                    // Removal goes through the iterator, because removing from mData inside a
                    // for-each would throw ConcurrentModificationException.
                    Iterator<Map<String, Object>> dataIterator = mData.iterator();
                    while(dataIterator.hasNext()) {
                        if("true".equals(dataIterator.next().get("isSelect"))) {
                            dataIterator.remove();
                        }
                    }
                }
            } else {
                // In search mode the rows are removed from mSearchData and from mData, which is
                // what gets returned below.
                Iterator<Map<String, Object>> dataIterator = mSearchData.iterator();
                while(dataIterator.hasNext()) {
                    Map<String, Object> item = dataIterator.next();
                    if("true".equals(item.get("isSelect"))) {
                        dataIterator.remove();
                        if(mData != null) {
                            mData.remove(item);
                        }
                    }
                }
            }
            // The result is sent and the screen closes right after deleting, so the caller applies
            // the deletion.
            intent.setItemObj(mData);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("model_intent", intent);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void searchChange() {
        super.searchChange();

    }

    private String getFieldText(Map<String, Object> fieldMap, Map<String, Object> data) {
        String key = (String) fieldMap.get("field");
        String type = (String) fieldMap.get("fieldType");
        // Field type "7" is formatted with the field's own timeFormat, so searches match the date
        // as displayed rather than the raw stored value.
        if("7".equals(type)) {
            String dateFormat = (String) fieldMap.get("timeFormat");
            String date = StrUtils.objToString(data.get(key));
            return DateUtils.convertDateList(date, TimeUtils.getDataFormat(dateFormat));
        }
        Object value = data.get(key);
        return extractText(value);
    }

    private String extractText(Object value) {
        String text = "";
        // List values, such as picked members, are searched by the "name" of their first element
        // only; an empty list gives "".
        if(value instanceof ArrayList) {
            List<Map<String, Object>> list = (ArrayList<Map<String, Object>>) value;
            if(list != null && list.size() > 0) {
                text = (String) list.get(0).get("name");
            }
        } else {
            text = StrUtils.objToString(value);
        }
        return text;
    }

    /**
     * The result is a JSON array with one object per searched field, holding nameVariable, value
     * and fieldType. For example, six display fields and searchStr "x" give four objects, each
     * with value "x".
     */
    private String buildSearchParam() {        
        String searchParam = null;
        if(fieldBean != null && fieldBean.getShowContent() != null) {
            if(!"".equals(searchStr) && searchStr != null) {
                ModelHeaderHelper headerHelper = new ModelHeaderHelper();
                List<Map<String, Object>> fieldList = headerHelper.processShowMapList(fieldBean.getShowContent(), true);
                List<Map<String, Object>> paramValue = new ArrayList<>();
                Map<String, Object> idMap = null;
                int fieldLen = fieldList.size() > 4 ? 4 : fieldList.size();
                for(int i=0;i<fieldLen;i++) {
                    idMap = new HashMap<>();
                    idMap.put("nameVariable", StrUtils.objToString(fieldList.get(i).get("field")));
                    idMap.put("value", searchStr);
                    idMap.put("fieldType", StrUtils.objToString(fieldList.get(i).get("fieldType")));
                    paramValue.add(idMap);
                    // The loop ends after index 3, so at most four entries are built, the same cap
                    // as fieldLen.
                    if(i >= 3) {
                        break;
                    }
                }
                searchParam = JsonUtils.toJson(paramValue);
            }
        }
        return searchParam;
    }
}
