/*
 * Shows a section heading with a title and a description line that take no input. Their alignment
 * is chosen from the field's subtitle position in initView, and initData fills their text. The
 * value, validation and dirty methods return null, false or empty objects, so this view adds
 * nothing to a submission.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：业务模型分割线view
 ****************************************************/
public class BModelDivideView extends BaseBModelView {

    @BindView(R.id.model_divide_title_tv)
    TextView titleTv;

    @BindView(R.id.model_divide_desc_tv)
    TextView descTv;

    public BModelDivideView(BViewContainer container, ModelDataProvider modelDataProvider) {
        super(container, modelDataProvider);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_divide;
    }

    @Override
    public void initView() {
        // A null position makes the switch below throw NullPointerException, because Java switches
        // on the String's hash code.
        String subTitleShowPosition =container.getFieldBean().getSubTitleShowPosition();
        // "1" 保持默认对齐，"2" 居中，其余居右
        switch (subTitleShowPosition){
            case "1":
                break;
            case "2":
                titleTv.setGravity(Gravity.CENTER);
                descTv.setGravity(Gravity.CENTER);
                break;
            // "3" shares the default branch, so "3" and any unlisted value both align right.
            case "3":
            default:
                titleTv.setGravity(Gravity.RIGHT);
                descTv.setGravity(Gravity.RIGHT);
                break;
        }
    }

    @Override
    public void initData() {
        // initData fills the text, while initView only sets alignment, so the two can run in
        // either order.
        titleTv.setText(container.getFieldBean().getSubTitle());
        descTv.setText(container.getFieldBean().getCaptionDescription());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public Object getValueByKey(String key) {
        return null;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public void setViewValue(Object value) {

    }

    @Override
    public boolean checkValid() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public CheckInfo loadCheckInfo(int type) {
        return new CheckInfo();
    }

    @Override
    public Map<String, Object> getValueMap(int type) {
        // Returns an empty map, so no key for this field is added when the form's values are
        // gathered.
        return new HashMap<>();
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }
}
