/*
 * A model field view that shows only a subtitle and a caption, takes no input and contributes
 * nothing to validation or submission. initView sets the text alignment from the field bean's
 * subtitle position, and initData fills the two texts. The remaining BaseModelView overrides
 * return empty, null or fixed results, or do nothing.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;

import java.util.HashMap;
import java.util.Map;

public class ModelDivideView extends BaseModelView {

    /**
     * Package-private so the binding class in this package can assign it directly; the same
     * applies to descTv.
     */
    @BindView(R.id.model_divide_title_tv)
    TextView titleTv;
    @BindView(R.id.model_divide_desc_tv)
    TextView descTv;

    public ModelDivideView(ViewContainer container, GlobalModelProvider modelProvider) {
        super(container, modelProvider);
    }

    @Override
    public void initView() {
        // "1" keeps the layout's own gravity and "2" centers both texts. "3" or any other value
        // gives right alignment, because default shares the "3" branch. A null position throws
        // NullPointerException in the string switch.
        switch (container.getFieldBean().getSubTitleShowPosition()) {
            case "1":
                break;
            case "2":
                titleTv.setGravity(Gravity.CENTER);
                descTv.setGravity(Gravity.CENTER);
                break;
            default:
            case "3":
                titleTv.setGravity(Gravity.RIGHT);
                descTv.setGravity(Gravity.RIGHT);
                break;
        }
    }

    @Override
    protected void initData() {
        titleTv.setText(container.getFieldBean().getSubTitle());
        descTv.setText(container.getFieldBean().getCaptionDescription());
    }

    @Override
    public CheckInfo validate(int requestCode) {
        // A fresh CheckInfo is returned as is, since the view holds nothing to check.
        return new CheckInfo();
    }

    @Override
    public Map<String, Object> getValueMap(int requestCode) {
        // An empty map, so the divider adds no keys to the values gathered for a request.
        return new HashMap<>() ;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void setViewValue(Object value) {

    }

    @Override
    public boolean isValueEmpty() {
        // Always reports that it holds a value, whatever state the view is in.
        return false;
    }

    @Override
    public Object getFieldValue(String fieldId) {
        // Returns null for any fieldId.
        return null;
    }

    @Override
    public void refreshEditState() {

    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_divide ;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean baseBean = getBaseCollectBean() ;
        // Starts from the shared base collect bean and only overrides its instructions with a
        // fixed text marking this control as unsupported for field settings.
        baseBean.setCollectInstructions("字段设置的控件不支持");
        return baseBean ;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        // A new, unfilled SubmitBusinessData, since there is no business value to send.
        return new SubmitBusinessData() ;
    }

    @Override
    public String getMainTextValue() {
        // Null, as there is no main text value to report.
        return null ;
    }
}
