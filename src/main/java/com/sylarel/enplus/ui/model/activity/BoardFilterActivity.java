package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.bean.FilterIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.modelviews.ModelDateRangeView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterItemView;
import com.sylarel.enplus.ui.model.modelviews.ModelNumRangeView;
import com.sylarel.enplus.ui.model.modelviews.SearchConditionProvider;
import com.sylarel.enplus.ui.model.pub.FieldType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filter screen of a board: one row per search condition of the board (or of the tapped chart).
 * Dates are picked as a range, numbers and amounts typed as a range, fixed values chosen from
 * the data source picker, anything else typed. Confirming returns the FilterIntent with the
 * edited conditions under "intent".
 */
public class BoardFilterActivity extends BaseActivity implements View.OnClickListener,
        ModelFilterItemView.ItemClickListener {

    /** The request code the board screens read the result under. */
    public static final int REQUEST_CODE = 2006;
    private static final int REQUEST_SELECT_VALUE = 2007;

    private LinearLayout contentLayout;

    private FilterIntent filterIntent;
    private final List<SearchConditionProvider> conditionViews = new ArrayList<>();
    /** The row whose value picker is open. */
    private ModelFilterItemView selectingView;

    public static void startWithFilter(Activity activity, FilterIntent filterIntent) {
        Intent intent = new Intent(activity, BoardFilterActivity.class);
        intent.putExtra("intent", filterIntent);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.model_list_filter_activity);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(getResources().getString(R.string.filter_condition));
        titlebar.setAction2WithTitle("a00_01_yc_qd", "确认", this);
        contentLayout = findViewById(R.id.ll_content);
        findViewById(R.id.default_layout).setVisibility(View.GONE);
        findViewById(R.id.clear_data).setOnClickListener(this);
    }

    @Override
    public void initData() {
        filterIntent = (FilterIntent) getIntent().getSerializableExtra("intent");
        if (filterIntent == null) {
            filterIntent = new FilterIntent();
        }
        List<ModelSearchConditionBean> conditions = filterIntent.getFieldTemplate();
        if (conditions == null) {
            return;
        }
        for (ModelSearchConditionBean condition : conditions) {
            addConditionView(condition);
        }
    }

    private void addConditionView(ModelSearchConditionBean condition) {
        String fieldType = condition.getFieldType();
        if (FieldType.DATE.getmCode().equals(fieldType)) {
            ModelDateRangeView dateView = new ModelDateRangeView(this, condition);
            dateView.setDefaultValue(condition.getValue());
            contentLayout.addView(dateView);
            conditionViews.add(dateView);
        } else if (FieldType.NUMBER.getmCode().equals(fieldType) || FieldType.MONEY.getmCode().equals(fieldType)) {
            ModelNumRangeView numView = new ModelNumRangeView(this, FieldType.MONEY.getmCode().equals(fieldType), condition);
            numView.setDefaultValue(condition.getValue());
            contentLayout.addView(numView);
            conditionViews.add(numView);
        } else {
            ModelFilterItemView itemView = new ModelFilterItemView(this, condition);
            itemView.setOnItemClickListener(this);
            contentLayout.addView(itemView);
            conditionViews.add(itemView);
        }
    }

    /**
     * A fixed-value row was tapped: opens the data source picker with the row's current choice.
     */
    @Override
    public void onItemSelected(ModelSearchConditionBean bean) {
        for (SearchConditionProvider provider : conditionViews) {
            if (provider instanceof ModelFilterItemView && provider.getConditionBean() == bean) {
                selectingView = (ModelFilterItemView) provider;
            }
        }
        ModelIntent modelIntent = new ModelIntent();
        modelIntent.setFieldKey(bean.getFieldKey());
        modelIntent.setFieldName(bean.getFieldName());
        modelIntent.setSingleSelect(false);
        modelIntent.setItemObj(bean.getSelectValue());
        modelIntent.putItemMap("isMultiSelect", true);
        modelIntent.putItemMap("templateId", !TextUtils.isEmpty(bean.getTemplateId()) ? bean.getTemplateId() : filterIntent.getTempId());
        modelIntent.putItemMap("getDisable", "0");
        ModelComDsActivity.start(this, modelIntent, REQUEST_SELECT_VALUE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_VALUE || resultCode != RESULT_OK || data == null || selectingView == null) {
            return;
        }
        ModelIntent modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
        if (modelIntent == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        if (modelIntent.isHasItemObj()) {
            for (Map<String, String> item : (List<Map<String, String>>) modelIntent.getItemObj()) {
                if (names.length() > 0) {
                    names.append(",");
                    ids.append(",");
                }
                names.append(item.get("name"));
                ids.append(item.get("id"));
            }
        }
        selectingView.setValueAndText(names.toString(), ids.toString());
        selectingView = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_action_layout2: //确认
                finishWithResult();
                break;
            case R.id.clear_data:
                clearAll();
                break;
        }
    }

    private void clearAll() {
        contentLayout.removeAllViews();
        conditionViews.clear();
        List<ModelSearchConditionBean> conditions = filterIntent.getFieldTemplate();
        if (conditions == null) {
            return;
        }
        for (ModelSearchConditionBean condition : conditions) {
            condition.setValue(null);
            condition.setValueText(null);
            condition.setValueType(null);
            condition.setInitValueText(null);
            addConditionView(condition);
        }
    }

    private void finishWithResult() {
        ArrayList<ModelSearchConditionBean> result = new ArrayList<>();
        Map<String, String> data = filterIntent.getData();
        for (SearchConditionProvider provider : conditionViews) {
            ModelSearchConditionBean bean = provider.getConditionBean();
            result.add(bean);
            data.put(bean.getFieldKey(), bean.getValueText() != null ? bean.getValueText() : bean.getValue());
        }
        filterIntent.setData(data);
        filterIntent.setSearchConditionBeen(result);
        Intent intent = new Intent();
        intent.putExtra("intent", filterIntent);
        setResult(RESULT_OK, intent);
        finish();
    }
}
