/*
 * Shows the next level of linked records below one record chosen in
 * RelevanceManageDetailListActivity, using the same header-then-records sequence against the
 * report service. Unlike the upper list, its requests pass both the area field and the parent area
 * field, with a different level argument, and the main id is the chosen record's id. initView
 * already starts a header request, and initData asks for the header again unless columnList has
 * been set by then. A successful header triggers the record query, and rows open their record's
 * model screen with no further drill-down.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.list.BaseRecyclerActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.holder.DetailRefItemHolder;
import com.sylarel.enplus.ui.model.pub.ModelHeaderHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联数据下级列表
 */

public class RelevanceManageSubListActivity extends BaseRecyclerActivity {


    /**
     * mainId holds the id of the record picked on the upper list, which
     * RelevanceManageDetailListActivity passes in through start.
     */
    private String mainId;
    private String detailTemplateId;
    private String areaField;
    private String areaParentField;
    private String fieldKey;
    private String templateId;
    private String templateVersion;
    private String commonSet;
    private List<ObjectFieldBean> columnList;
    public static void start(Context context, String id, String templateId,  String areaField,
                           String parentField, String key,
                           String tId, String templateVersion, String dsTemplateId) {
        Intent intent = new Intent(context, RelevanceManageSubListActivity.class);
        // The id goes under a literal key that differs from the one the upper list uses, and
        // initView reads it back from this same key.
        intent.putExtra("extra_id", id);
        intent.putExtra(ModelKey.DETAIL_REF_TEMPLATEID, templateId);
        intent.putExtra(ModelKey.DETAIL_REF_AREA_FIELD, areaField);
        intent.putExtra(ModelKey.DETAIL_REF_AREA_PARENT_FIELD, parentField);
        intent.putExtra(ModelKey.FIELD_KEY, key);
        intent.putExtra(ModelKey.TEMPLATE_ID, tId);
        intent.putExtra(ModelKey.TEMPLATE_VERSION, templateVersion);
        intent.putExtra(ModelKey.DETAIL_REF_COMMONSET, dsTemplateId);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
        mainId = getIntent().getStringExtra("extra_id");
        detailTemplateId = getIntent().getStringExtra(ModelKey.DETAIL_REF_TEMPLATEID);
        areaField = getIntent().getStringExtra(ModelKey.DETAIL_REF_AREA_FIELD);
        areaParentField = getIntent().getStringExtra(ModelKey.DETAIL_REF_AREA_PARENT_FIELD);
        fieldKey = getIntent().getStringExtra(ModelKey.FIELD_KEY);
        templateId = getIntent().getStringExtra(ModelKey.TEMPLATE_ID);
        templateVersion = getIntent().getStringExtra(ModelKey.TEMPLATE_VERSION);
        commonSet = getIntent().getStringExtra(ModelKey.DETAIL_REF_COMMONSET);
        titlebar.setMainTitleWithClick("关联数据", getTitleClickListener());
        listRv.addItemDecoration(new DividerItemDecoration(this));
        // The header request starts during view setup. columnList remains null until a header
        // callback sets it, so initData requests the header again if none has arrived by then.
        loadHeader();
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        // Once the columns are known, the records are queried directly; otherwise isPathEnabled
        // runs from the header callback.
        if (columnList != null) {
            isPathEnabled();
        } else {
            loadHeader();
        }
    }

    /**
     * 加载表格数据
     */
    private void isPathEnabled() {

        // Unlike the upper list, both area fields are sent as given, with no fallback between
        // them. The page size is fixed at 10, pageIndex comes from the base list, and the search
        // filter is null when there is no keyword.
        ApiManager.getReportService().querySubDataListByArea("3", areaField,
                areaParentField, mainId, fieldKey, templateId, templateVersion,
                buildSearchParams(), null, commonSet, pageIndex + "", "10")
                .compose(new BaseDataTransformer<CommBasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> result) {
                        // The page's records are handed to the base list, which shows them.
                        onDataLoaded(result.getRecords());
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                }, 2));
    }

    /**
     * 获取表头样式数据
     */
    private void loadHeader() {
        ApiManager.getReportService().querySubDataColumns(detailTemplateId,
                "3", areaField, areaParentField, fieldKey, templateId, templateVersion)
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(ObjectHeaderBean result) {
                        if (result != null) {
                            // The processed column list replaces the raw one and is used by the
                            // holders and by the search builder.
                            columnList = result.getColList();
                            ModelHeaderHelper headerHelper = new ModelHeaderHelper();
                            columnList = headerHelper.processShowList(columnList, true);
                            titlebar.setMainTitle("关联-"+StrUtils.toText(result.getName()));
                            // Records are requested only after the columns are available.
                            isPathEnabled();
                        } else {
                            // A null header is shown as error 1006, and the dialog is closed
                            // because no record request follows.
                            showError(1006);
                            closeLoadDialog();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        showError(code);
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                        showError(errCode);
                        closeLoadDialog();
                    }
                }, 2, false));
    }

    @Override
    public String getItemKey(Object o) {
        // Keys come from the record id inside each row map, so a non-map item would fail the cast.
        return getRecordId((Map<String, Object>) o);
    }

    public String getRecordId(Map<String, Object> record) {
        return MapUtils.getString(record, ModelKey.ID);
    }

    @Override
    public void onItemCheckRejected(int position) {
        // Every row opens its record's model screen, because this level has no lower list to open.
        ModelRelevanceDetailManager.get().skipModelActivity((Map<String, Object>) getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        DetailRefItemHolder itemHolder = new DetailRefItemHolder(parent, R.layout.item_relevance_detail);
        // The holder gets false where the upper list passes whether a parent area is set. A fold
        // change in any row redraws the whole list.
        itemHolder.setFieldData(columnList, false, new DetailRefItemHolder.OnFoldChangeListener() {
            @Override
            public void onFoldChanged() {
                adapter.notifyDataSetChanged();
            }
        });
        return itemHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailRefItemHolder) {
            DetailRefItemHolder itemHolder = (DetailRefItemHolder) holder;
            itemHolder.onBind((Map<String, Object>) getItem(position), position);
        }
    }
    
    /**
     * Produces a JSON array with one filter object per column, each carrying the keyword, the
     * field and the field type. It returns null when there are no columns or the keyword is empty.
     */
    private String buildSearchParams() {
        String search = null;
        if (columnList != null && columnList.size() > 0
                && !TextUtils.isEmpty(searchKeyword)) {
            List<Map<String, Object>> searchList = new ArrayList<>();
            for (int i = 0; i < columnList.size(); i++) {
                ObjectFieldBean objectFieldBean = columnList.get(i);
                Map<String, Object> itemSearch = new HashMap<>();
                itemSearch.put("nameVariable", objectFieldBean.getField());
                itemSearch.put("value", searchKeyword);
                itemSearch.put("fieldType", objectFieldBean.getFieldType());
                searchList.add(itemSearch);
                // Breaking after index 3 is added limits the filter to the first four columns;
                // with two columns, both are sent.
                if (i >= 3) {
                    break;
                }
            }
            search = JsonUtils.toJson(searchList);
        }
        return search;
    }

    @Override
    protected int getSearchLayoutType() {
        return 1;
    }
}
