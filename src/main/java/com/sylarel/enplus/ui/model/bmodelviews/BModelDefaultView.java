/*
 * Shows a yes/no switch for a model field and turns the stored value into a one-entry option list
 * for submission. setViewValue reads the incoming value, sets the switch and records it as
 * originalValue. SwitchCheckListener then keeps optionValues and currentValue in step with the
 * switch. isDirty compares those two strings, and getValueMap wraps optionValues under the field's
 * key.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.SwitchButton;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****************************************************
 * 描述：业务模型库 默认类型的控件
 ****************************************************/
public class BModelDefaultView extends BaseBModelView {

    /**
     * Set by setViewValue to the id it loaded, for example "000" or "001". It stays "" when the
     * loaded value is null or an empty list.
     */
    private String originalValue="";
    /**
     * Set only by SwitchCheckListener, so it stays "" until the user or setChecked fires a change.
     */
    private String currentValue="";
    private boolean checked=false;

    /**
     * The single option map that getValueMap submits. It is recreated on every setViewValue call
     * and updated in place by the listener.
     */
    private Map<String, String> optionValues;

    @BindView(R.id.model_field_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.model_field_key_txt)
    TextView keyTxt;
    @BindView(R.id.model_field_switch_btn)
    SwitchButton switchBtn;

    public BModelDefaultView(BViewContainer container, ModelDataProvider modelDataProvider) {
        super(container, modelDataProvider);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_default;
    }

    @Override
    public void initView() {
        keyTxt.setText(container.getFieldBean().getAppFieldName());
    }

    @Override
    public void initData() {
        setViewValue(container.getDataObj());
    }

    @Override
    protected void initListeners() {
        // Without edit right no listener is attached, so optionValues and currentValue keep
        // whatever setViewValue left.
        if (container.isEditRight()) {
            switchBtn.setOnCheckedChangeListener(new SwitchCheckListener());
        } else {
            switchBtn.setEnabled(false);
        }
    }

    @Override
    public Object getValueByKey(String key) {
        return null;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    // "000" 表示开启（是），其余表示关闭（否）
    @Override
    public void setViewValue(Object object) {
        // Starts from the "否"/"001" pair. It changes to "是"/"000" only when the listener sees a
        // change to checked.
        optionValues=new HashMap<>();
        optionValues.put("name","否");
        optionValues.put("id","001");
        if(object != null){
            if (object instanceof ArrayList) {
                // This local list hides the field of the same name, so nothing in this branch
                // touches the field optionValues.
                List<Map<String,Object>> optionValues=null;
                try {
                    optionValues= (List<Map<String, Object>>) object;
                } catch (Exception e) {
                }
                // A null or empty list returns early, leaving the switch state and originalValue
                // unchanged.
                if (optionValues == null||optionValues.size()<=0) {
                    return;
                }
                // Only the first map's "id" is read. For example, [{id:"000"}] turns the switch on
                // and sets originalValue to "000".
                String id = StrUtils.valueOf(optionValues.get(0).get("id"));
                if (id != null) {
                    if ("000".equals(id)) {
                        switchBtn.setChecked(true);
                    } else {
                        switchBtn.setChecked(false);
                    }
                    originalValue=id;
                }
            }else{
                // Any non-null value that is not an ArrayList must be a String, or this cast
                // throws ClassCastException.
                String stringValue = (String) object;
                if (stringValue != null) {
                    if ("000".equals(stringValue)) {
                        switchBtn.setChecked(true);
                    } else {
                        switchBtn.setChecked(false);
                    }
                    originalValue=stringValue;
                }
            }
        }else{
            // A null value defaults the switch to on, but originalValue keeps its previous value.
            switchBtn.setChecked(true);
        }
    }

    @Override
    public boolean checkValid() {
        return false;
    }

    @Override
    public boolean isDirty() {
        // Example: the field is loaded with "000" and the user switches it off, so currentValue
        // becomes "001" and the field is dirty. If the user switches it back on, currentValue
        // becomes "000" and the field is no longer dirty.
        return !originalValue.equals(currentValue);
    }


    @Override
    public CheckInfo loadCheckInfo(int type) {
        return new CheckInfo();
    }

    @Override
    public Map<String, Object> getValueMap(int type) {
        // With the switch on, this yields {field: [{id:"000", name:"是"}]}. Because the map is not
        // copied, later switch changes are visible through any map already returned.
        List<Map<String, String>> result = new ArrayList<>();
        result.add(optionValues);
        Map<String,Object> map=new HashMap<>();
        map.put(container.getFieldBean().getField(),result);
        return map;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    /**
     * Writes the id and name pair for the new switch state into the shared optionValues map and
     * records the id as currentValue.
     */
    class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checked=isChecked;
            if(isChecked){
                optionValues.put("id","000");
                optionValues.put("name","是");
                currentValue="000";
            }else{
                optionValues.put("id","001");
                optionValues.put("name","否");
                currentValue="001";
            }
        }

    }

}
