/*
 * Shows a related data source field as its name plus a record count, and opens the related records
 * list on tap. initView hides the tag icon and disables the row for new records and new
 * sub-records. The field holds no editable value, so getFieldValue, getValueMap, validate and
 * getMainTextValue all return null and isValueEmpty always returns false. A tap goes through
 * OnClick to the static openRelevanceList, which builds a ModelIntent from the field settings and
 * context and starts ModelRelevanceDataList.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.activity.datasource.ModelRelevanceDataList;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.Map;

/**
 * 关联字段（数据源）
 */
public class ModeRelevanceDataView extends BaseModelView {

    @BindView(R.id.model_field_key_txt)
    TextView keyTxt;
    @BindView(R.id.model_field_value)
    TextView valueTxt;
    @BindView(R.id.model_field_tag_img)
    ImageView tagImg;
    @BindView(R.id.model_field_content_layout)
    LinearLayout mainLayout;

    public ModeRelevanceDataView(ViewContainer container, GlobalModelProvider modelProvider) {
        super(container, modelProvider);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_new_relevance;
    }

    @Override
    public void initView() {
        // Disabling the row means touch taps no longer trigger its click, so the list can be
        // opened only from other model types.
        if (container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB) {
            tagImg.setVisibility(View.GONE);
            mainLayout.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        keyTxt.setText(container.getFieldBean().getAppFieldName());
        // The count comes from the container's data object, the same path a later setViewValue
        // call uses.
        setViewValue(container.getDataObj());
    }

    @Override
    public void setViewValue(Object obj) {
        String value = StrUtils.toStr(obj);
        // An empty text form leaves whatever text was already shown; for example 5 becomes "5条".
        if(!"".equals(value)){
            valueTxt.setText(value+ "条");
        }
    }

    @Override
    public void updateView() {

    }

    @Override
    public void refreshEditState() {

    }

    @Override
    public Object getFieldValue(String toFieldKey) {
        return null;   //数据源字段不取值
    }

    @Override
    public boolean isValueEmpty() {
        return false;
    }

    @Override
    public CheckInfo validate(int tabIndex) {
        // Returns null rather than an empty CheckInfo, so this field gives no validation result.
        return null;
    }

    @Override
    public Map<String, Object> getValueMap(int tabIndex) {
        return null;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");
        return collectDataBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    /**
     * 打开关联数据列表
     */
    static final void openRelevanceList(ModeRelevanceDataView thisView, View view) {
        // Only the content row's id opens the list; any other view id does nothing.
        switch (view.getId()) {
            case R.id.model_field_content_layout:
                ModelIntent modelIntent = thisView.getBaseIntent();
                // The field bean travels with the intent, and the related template id and the
                // current record's dataId are added as item map entries.
                modelIntent.setItemObj(thisView.container.getFieldBean());
                 modelIntent.putItemMap("templateId", thisView.container.getFieldBean().getRelationTemplateId());
                modelIntent.putItemMap("dataId",thisView.modelContext.getParamsByType("dataId"));
                Intent intent = new Intent();
                intent.setClass(thisView.container.getActivity(), ModelRelevanceDataList.class);//数据来源列表
                intent.putExtra("intent", modelIntent);
                thisView.container.getActivity().startActivity(intent);
                break;
        }
    }

    @SingleClick
    @OnClick({R.id.model_field_content_layout})
    public void OnClick(View view){
        // Delegates to the static helper, passing this view so it can reach its container and
        // model context.
        openRelevanceList(this, view);
    }

}
