/*
 * A decorative field type used as a separator. It inflates view_model_field_separator and holds no
 * value of its own. Each data method returns a fixed result: null value maps, an empty CheckInfo
 * from validate, an empty string as the field value, and false from isValueEmpty. The view and
 * data hooks do nothing.
 */
package com.sylarel.enplus.ui.model.modelviews;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;

import java.util.Map;

/*
 *字段类型 装饰字段
 * */
public class ModelSeparatorView extends BaseModelView {

    public ModelSeparatorView(ViewContainer container, GlobalModelProvider provider) {
        super(container, provider);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_separator;
    }

    @Override
    public void setViewValue(Object value) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Returning null tells the caller that this field contributes nothing to the submitted values.
     */
    @Override
    public Map<String, Object> getValueMap(int rowIndex) {
        return null;
    }

    @Override
    public CheckInfo validate(int submitStatus) {
        // An empty CheckInfo is returned rather than null, whatever the submit status.
        return new CheckInfo();
    }

    @Override
    public Object getFieldValue(String field) {
        // Any field name yields an empty string, never null.
        return "";
    }

    @Override
    public boolean isValueEmpty() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void refreshEditState() {

    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        // No collect-submit data is produced for a separator.
        return null;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return null;
    }

}
