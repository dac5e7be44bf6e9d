/*
 * Shows a paged, searchable list of records linked to a main record, with columns defined by a
 * header fetched from the report service. On the first data load, the column header is requested,
 * processed and used to set the title. Only then is a page of records queried, because both the
 * search filter and the item holders need the column list. Each request takes its area from the
 * parent area field when that field is non-empty, and otherwise from the area field. When
 * onItemCheckRejected fires for a row, the activity either opens that record's model screen or, if
 * a parent area field is set, opens RelevanceManageSubListActivity with the same settings and the
 * row's id.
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
 * 关联数据列表
 */

public class RelevanceManageDetailListActivity extends BaseRecyclerActivity {

    /**
     * Launch values are read once in initView and reused for every request. columnList stays null
     * until a header request succeeds, and whether it is set decides what initData does.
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
    /**
     * Each parameter is put under a key that initView reads back. The main id uses a literal key
     * rather than a ModelKey constant, so both sides must keep the same literal.
     */
    public static void start(Context context, String id, String templateId,  String areaField,
                         String parentField, String key,
                           String tId, String templateVersion, String dsTemplateId) {
        Intent intent = new Intent(context, RelevanceManageDetailListActivity.class);
        intent.putExtra("extra_main_id", id);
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
        mainId = getIntent().getStringExtra("extra_main_id");
        detailTemplateId = getIntent().getStringExtra(ModelKey.DETAIL_REF_TEMPLATEID);
        areaField = getIntent().getStringExtra(ModelKey.DETAIL_REF_AREA_FIELD);
        areaParentField = getIntent().getStringExtra(ModelKey.DETAIL_REF_AREA_PARENT_FIELD);
        fieldKey = getIntent().getStringExtra(ModelKey.FIELD_KEY);
        templateId = getIntent().getStringExtra(ModelKey.TEMPLATE_ID);
        templateVersion = getIntent().getStringExtra(ModelKey.TEMPLATE_VERSION);
        commonSet = getIntent().getStringExtra(ModelKey.DETAIL_REF_COMMONSET);
        titlebar.setMainTitleWithClick("关联数据", getTitleClickListener());
        listRv.addItemDecoration(new DividerItemDecoration(this));
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        // If the columns are already known, as on a later reload, the data is queried directly;
        // otherwise the header callback calls isPathEnabled once it succeeds.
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

        // The parent area wins when it is non-empty: parent "P" with area "A" gives "P", and a
        // null or empty parent gives "A".
        String area = TextUtils.isEmpty(areaParentField) ? areaField:areaParentField;

        // Requests page pageIndex from the base list with a fixed page size of 10. The search
        // argument is null when there is no keyword or no column, and the returned records go to
        // the base class's onDataLoaded.
        ApiManager.getReportService().querySubDataListByArea("2", area,
                null, mainId, fieldKey, templateId, templateVersion,
                buildSearchParams(), null, commonSet, pageIndex + "", "10")
                .compose(new BaseDataTransformer<CommBasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> result) {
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
        // Same area rule as the data query, so the header and the records describe the same area.
        String area = TextUtils.isEmpty(areaParentField) ? areaField:areaParentField;
        ApiManager.getReportService().querySubDataColumns(detailTemplateId,
                "2", area, null, fieldKey, templateId, templateVersion)
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(ObjectHeaderBean result) {
                        if (result != null) {
                            // The raw column list is replaced by the helper's processed list, and
                            // that processed list is what the holders and the search builder use.
                            columnList = result.getColList();
                            ModelHeaderHelper headerHelper = new ModelHeaderHelper();
                            columnList = headerHelper.processShowList(columnList, true);
                            titlebar.setMainTitle("关联-"+StrUtils.toText(result.getName()));
                            // Records are fetched only after the columns exist, which chains the
                            // two requests.
                            isPathEnabled();
                        } else {
                            // A null header is reported as error 1006, and the loading dialog is
                            // closed here because no data request follows.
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
        // Item keys are the record id read from the row map, so every item must be a Map or this
        // cast fails.
        return getRecordId((Map<String, Object>) o);
    }

    public String getRecordId(Map<String, Object> record) {
        return MapUtils.getString(record, ModelKey.ID);
    }

    @Override
    public void onItemCheckRejected(int position) {
        // With no parent area, the row is opened directly. With one, the row's id becomes the main
        // id of the lower-level list, and all other parameters are passed on unchanged.
        if (TextUtils.isEmpty(areaParentField)) {
            ModelRelevanceDetailManager.get().skipModelActivity((Map<String, Object>) getItem(position));
        } else {
            RelevanceManageSubListActivity.start(this, getRecordId((Map<String, Object>) getItem(position)),
                    detailTemplateId, areaField, areaParentField,
                    fieldKey, templateId, templateVersion, commonSet);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        DetailRefItemHolder itemHolder = new DetailRefItemHolder(parent, R.layout.item_relevance_detail);
        // The flag tells the holder whether a parent area field is set. A fold change in any row
        // redraws the whole list through notifyDataSetChanged.
        itemHolder.setFieldData(columnList, !TextUtils.isEmpty(areaParentField), new DetailRefItemHolder.OnFoldChangeListener() {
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
     * Builds a JSON array of filter objects, one per column, each matching the same keyword
     * against that column's field and type. It returns null when there are no columns or the
     * keyword is empty.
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
                // Breaking after index 3 has been added caps the filter at four columns: with six
                // columns, only entries for indices 0 to 3 are sent.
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
