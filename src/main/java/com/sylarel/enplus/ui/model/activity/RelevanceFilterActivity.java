/*
 * Shows a screen of filter inputs built from a list of field descriptions and returns the
 * filled-in conditions to the caller as JSON. open() turns raw field maps into ObjectFieldBean
 * objects, stamps each with the template id and starts this screen for a result. initData builds
 * one filter view per supported field type, adds it to contentLayout and registers it in
 * selectViews under its field key. The confirm action in the title bar calls submitFilter, which
 * reads each view's result back into filterFields, turns every filled field into a map and
 * finishes with RESULT_OK. Results from pickers that a select view opened come back through
 * onActivityResult to that view.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.modelviews.BaseSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterSectionView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterTextView;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联数据筛选条件界面
 */
public class RelevanceFilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Receives the filter views in the order of filterFields.
     */
    @BindView(R.id.ll_content)
    LinearLayout contentLayout;
    @BindView(R.id.default_layout)
    LinearLayout defaultLayout;

    /**
     * Holds the incoming field descriptions after initData; collectSelected later clears it and
     * refills it from the views, so after a submit it no longer matches the original list.
     */
    private List<ObjectFieldBean> filterFields;
    /**关联字段信息*/
    private ModelFieldBean relationBean;

    /**
     * Keyed by field key in insertion order, so collectSelected reads the views in the order they
     * were added; a repeated key replaces the earlier entry here while both views stay in the
     * layout.
     */
    private LinkedHashMap<String, BaseSelectView> selectViews = new LinkedHashMap<>();
    /**连续数框字段标识*/
    private boolean wideRow = false;
    /**
     * Together with wideRow, records what the previously added view left behind and is handed to
     * the next select, text or section view; it is true only until the first supported field is
     * placed, and wideRow becomes true after date and text views and false after select and
     * section views.
     */
    private boolean firstInRow = true;

    public static void open(Activity activity, List<Map<String, Object>> fields, String modelId, ModelFieldBean relationBean, String detailFieldKey,
                            String detailIndex, String subsetFieldKey, int requestCode) {
        // Round-trips the raw maps through JSON to get ObjectFieldBean objects; a null parse
        // result skips the tagging loop and is passed on as a null extra.
        List<ObjectFieldBean> modelFilter = JsonUtils.parseArray(JsonUtils.toJson(fields), ObjectFieldBean.class);
        if (modelFilter != null) {
            for (ObjectFieldBean filterPure : modelFilter) {
                filterPure.setTemplateId(modelId);
            }
        }
        Intent intent = new Intent(activity, RelevanceFilterActivity.class);
        // The ArrayList cast selects the Serializable overload of putExtra, so initData can read
        // the list back with getSerializableExtra.
        intent.putExtra("model_filter", (ArrayList<ObjectFieldBean>)modelFilter);
        intent.putExtra("detail_field_key", detailFieldKey);
        intent.putExtra("detail_index", detailIndex);
        intent.putExtra("subset_field_Key", subsetFieldKey);
        // Read back in initData as the source of the id field's relation data.
        intent.putExtra("extra_data", relationBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.model_list_filter_activity);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(getResources().getString(R.string.filter_choose_add));
        // Depending on the user's preference the confirm action shows text or only the icon;
        // either way this activity is its click listener, which leads to submitFilter.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            // 设置标题右侧
            titlebar.setAction2WithTitle("a00_01_yc_qd", "确认", this);
        } else {
            // 设置标题右侧的图
            titlebar.setAction2("a00_01_yc_qd", this);
        }
    }

    @Override
    public void initData() {
        filterFields = (List<ObjectFieldBean>) getIntent().getSerializableExtra("model_filter");
        relationBean = (ModelFieldBean) getIntent().getSerializableExtra("extra_data");
        //隐藏默认布局
        defaultLayout.setVisibility(View.GONE);
        //动态创建控件进行管理
        for (ObjectFieldBean fieldBean : filterFields) {
            /**Id类型的搜索条件取关联字段的参数*/
            applyRelation(fieldBean);
            // Type codes choose the view: "5" and "15" select, "7" date, "1", "2" and "29" text,
            // "3" and "4" section; any other code gets no view and so is absent from the submitted
            // result.
            switch (fieldBean.getFieldType()) {
                // The empty block has no break, so type "5" falls through and is built exactly
                // like "15".
                case "5": {
                }
                case "15": {
                    ModelFilterSelectView selectView = new ModelFilterSelectView(this, fieldBean, wideRow, firstInRow);
                    selectView.updateFieldName();
                    selectViews.put(fieldBean.getField(), selectView);
                    contentLayout.addView(selectView);
                    wideRow = false;
                    firstInRow = false;
                    break;
                }
                case "7": {
                    // The date view is built without the row flags but still sets wideRow for the
                    // next field.
                    ModelFilterDateView dateView = new ModelFilterDateView(this, fieldBean);
                    dateView.setupView();
                    selectViews.put(fieldBean.getField(), dateView);
                    contentLayout.addView(dateView);
                    wideRow = true;
                    firstInRow = false;
                    break;
                }
                case "1":
                case "2":
                case "29": {
                    ModelFilterTextView textView = new ModelFilterTextView(this, fieldBean, wideRow, firstInRow);
                    selectViews.put(fieldBean.getField(), textView);
                    contentLayout.addView(textView);
                    wideRow = true;
                    firstInRow = false;
                    break;
                }
                case "3":
                case "4": {
                    ModelFilterSectionView sectionView = new ModelFilterSectionView(this, fieldBean, wideRow, firstInRow);
                    selectViews.put(fieldBean.getField(), sectionView);
                    contentLayout.addView(sectionView);
                    wideRow = false;
                    firstInRow = false;
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Only the field whose key equals ModelKey.ID is changed: its display name and relation object
     * type data come from relationBean; every other field passes unchanged.
     */
    private void applyRelation(ObjectFieldBean fieldBean) {
        if (ModelKey.ID.equals(fieldBean.getField())) {
            fieldBean.setAppFieldName(relationBean.getRelationTempName());
            fieldBean.setAreaObjTypeId(relationBean.getRelationData());
            fieldBean.setAreaObjType(relationBean.getRelationDataType());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout2:
                submitFilter();
                break;
            default:
                break;
        }
    }

    private void submitFilter() {
        // Must run first, because it replaces filterFields with the views' current results, which
        // the loop below reads.
        collectSelected();
        List<Map<String, Object>> result = new ArrayList<>();
        for (ObjectFieldBean fieldBean : filterFields) {
            // Fields with a null or empty value are left out; three views with only one value
            // filled give a one-element list.
            if (!TextUtils.isEmpty(fieldBean.getValue())) {
                Map<String, Object> map = new HashMap<>();
                map.put("fieldName", fieldBean.getAppFieldName());
                // Field key and type are each written under two map keys.
                map.put("nameVariable", fieldBean.getField());
                map.put("field", fieldBean.getField());
                map.put("fieldType", fieldBean.getFieldType());
                map.put("type", fieldBean.getFieldType());
                map.put("value", fieldBean.getValue());
                map.put("valueText", fieldBean.getValueText());
                map.put("valueType", fieldBean.getValueType());
                map.put("timeFormat", fieldBean.getTimeFormat());
                // These three keys are added only when set, so unset ones are absent from the map
                // rather than mapped to null.
                if (fieldBean.getOpType() != null) {
                    map.put("opType", fieldBean.getOpType());
                }
                if (fieldBean.getAreaObjType() != null) {
                    map.put("areaObjType", fieldBean.getAreaObjType());
                }
                if (fieldBean.getAreaObjTypeId() != null) {
                    map.put("areaObjTypeId", fieldBean.getAreaObjTypeId());
                }

                result.add(map);
            }
        }
        // With no filled field the intent stays null and the caller gets RESULT_OK with no data.
        Intent intent = null;
        if (result.size() > 0) {
            String fieldResults = JsonUtils.toJsonString(result);
            // Reuses the launching intent, so the result also carries the original extras;
            // "model_filter" is overwritten, from the bean list to the JSON string.
            intent = getIntent();
            intent.putExtra("model_filter", fieldResults);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 收集所有的筛选条件值
     */
    private List<ObjectFieldBean> collectSelected() {
        // Clearing first means fields with no view, and views returning null, drop out of the
        // list.
        filterFields.clear();
        for (String key : selectViews.keySet()) {
            if (selectViews.get(key).getSelectedResult() != null) {
                filterFields.add(selectViews.get(key).getSelectedResult());
            }
        }
        return filterFields;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is matched to the view registered under the ModelIntent's field key and
        // passed to it with the request code.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("model_intent")) {
            ModelIntent modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
            ModelFilterSelectView selectView = (ModelFilterSelectView) selectViews.get(modelIntent.getFieldKey());
            if (modelIntent != null && selectView != null) {
                selectView.onActivityResult(requestCode, modelIntent);
            }
        }
    }
}
