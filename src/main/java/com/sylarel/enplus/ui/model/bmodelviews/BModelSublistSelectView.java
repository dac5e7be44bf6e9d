/*
 * Shows a picked list of bank, city or branch-bank entries as a comma-joined string of names, and
 * opens the matching picker screen when the row is tapped. The picker result comes back through
 * onActivityResultData under the request code used at launch and replaces the selection. A new
 * bank or city also clears the branch-bank field's selection elsewhere in the same model. Before
 * opening the branch-bank picker, the view reads the first selected bank and city ids from sibling
 * views found through modelContext, and stops with a toast when either sibling selection is empty.
 * The selection feeds validation, dirty checking and the submitted value maps.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.model.bean.BModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.BModelInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.more.activity.BankSelectActivity;
import com.sylarel.enplus.ui.more.activity.BranchBankActivity;
import com.sylarel.enplus.ui.more.activity.CitySelectActivity;
import com.sylarel.enplus.ui.more.bean.BranchBankBean;
import com.sylarel.enplus.ui.more.bean.SelectBankBean;
import com.sylarel.enplus.ui.more.bean.SelectCityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BModelSublistSelectView extends BaseBModelView {

    @BindView(R.id.model_field_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.model_field_key_txt)
    TextView keyTxt;
    @BindView(R.id.model_field_value_tv)
    FoldTextView valueTv;
    @BindView(R.id.model_field_tag_img)
    ImageView tagIv;

    /**
     * The current picked entries. Each map is read for "name" to display and for "id" in the
     * branch lookup. Null or empty means nothing is picked.
     */
    private List<Map<String,String>> selectValues;
    /**
     * The baseline for isDirty. Only setViewValue sets it, and to the same list object as
     * selectValues, so a later setSelectValue with a new list makes the two differ.
     */
    private List<Map<String,String>> originalValues;

    public BModelSublistSelectView(BViewContainer container, ModelDataProvider dataProvider) {
        super(container,dataProvider);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The tag icon is shown only when the container grants edit rights.
        if(!container.isEditRight()) {
            tagIv.setVisibility(View.GONE);
        } else {
            tagIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        ModelFieldBean field = container.getFieldBean();
        keyTxt.setText(container.getFieldBean().getAppFieldName());
        // Loads the initial data object. setViewValue accepts it only when it is an ArrayList.
        setViewValue(container.getDataObj());
    }


    @Override
    public void setViewValue(Object value) {
        // Any other value, including null, is ignored, and the previous selection and text stay as
        // they are.
        if(value instanceof ArrayList){
            selectValues = (List<Map<String,String>>) value;
            originalValues = selectValues;
            valueTv.setOriginalText(sortRulesByGroup(selectValues));
        }
    }

    @Override
    public Object getValueByKey(String fieldKey) {
        // This view exposes no per-key value, so callers always get null.
        return null;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_select;
    }


    public List<Map<String, String>> getSelectValue() {
        return selectValues;
    }

    /**
     * Unlike setViewValue, this leaves originalValues alone, so a new list set here is what
     * isDirty detects. A null or empty list shows as an empty string.
     */
    public void setSelectValue(List<Map<String, String>> selectValue) {
        this.selectValues = selectValue;
        valueTv.setOriginalText(sortRulesByGroup(selectValue));
    }

    public void updateStarVisibility(){
        // Drops the selection and clears the displayed text.
        setSelectValue(null);
    }

    /**
     * True only for a non-null, non-empty selection. The branch-bank click uses it to check that a
     * bank and a city were picked.
     */
    public boolean updateVisibility(){
        if(selectValues != null && selectValues.size() > 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 清空指定字段选择控件的已选值
     */
    private void runCalculation(String fieldKey){
        // Does nothing without a model context or key. The named field is cleared only if it
        // exists and is rendered by this same class.
        if(modelContext == null || fieldKey == null) return;
        BModelInfo modelInfo = modelContext.getModelInfo();
        BModelFieldInfo fieldInfo = modelInfo.getFieldInfo(fieldKey);
        if(fieldInfo != null){
            BaseBModelView view = fieldInfo.getFieldView();
            if(view != null && view instanceof BModelSublistSelectView){
                BModelSublistSelectView selectView = (BModelSublistSelectView) view;
                if(selectView != null){
                    selectView.updateStarVisibility();
                }
            }
        }
    }

    @OnClick({R.id.model_field_content_layout})
    public void onClick(){
        // The field key decides which picker opens. For keys other than BANK, CITY and BANKCODE, a
        // tap does nothing.
        String fieldKey = container.getFieldBean().getField();
        Intent intent = null;
        if(ModelKey.BANK.equals(fieldKey)){
            intent = new Intent(container.getActivity(),BankSelectActivity.class);
            //拾取字段所属明细行
            if(container.isSubAreaField()){
                intent.putExtra("extra_sublist_key",container.getSubFieldKey());
                intent.putExtra("extra_sublist_index",container.getSubIndex());
            }
            intent.putExtra("params",ModelKey.BANK);
            // onActivityResultData matches this same request code to read the bank result.
            container.getActivity().startActivityForResult(intent,6012);
        }else if(ModelKey.CITY.equals(fieldKey)){
            intent = new Intent(container.getActivity(),CitySelectActivity.class);
            intent.putExtra("params",ModelKey.CITY);
            //拾取字段所属明细行
            if(container.isSubAreaField()){
                intent.putExtra("extra_sublist_key",container.getSubFieldKey());
                intent.putExtra("extra_sublist_index",container.getSubIndex());
            }
            container.getActivity().startActivityForResult(intent,6013);
        }else if(ModelKey.BANKCODE.equals(fieldKey)){
            // Without a model context the sibling bank and city fields cannot be found, so the tap
            // is ignored.
            if(modelContext == null){
                return;
            }
            SelectBankBean bankBean = new SelectBankBean();
            SelectCityBean cityBean = new SelectCityBean();
            BModelInfo modelInfo = modelContext.getModelInfo();
            BModelFieldInfo bankField = null;
            BModelFieldInfo cityField = null;
            if(modelInfo != null){
                bankField = modelInfo.getFieldInfo(ModelKey.BANK);
                cityField = modelInfo.getFieldInfo(ModelKey.CITY);
            }
            // If the bank field is absent or not rendered by this class, the check is skipped and
            // bankBean goes out with no id set. The same holds for the city below.
            if(bankField != null){
                BaseBModelView view = bankField.getFieldView();
                if(view != null && view instanceof BModelSublistSelectView){
                    BModelSublistSelectView selectView = (BModelSublistSelectView) view;
                    if(!selectView.updateVisibility()){
                        container.getActivity().showToast("请选择"+bankField.getFieldBean().getAppFieldName());
                        return;
                    }else{
                        // Only the first selected entry's "id" is used. Example: a selection of
                        // [{id:"12"}, {id:"15"}] sets the bank id to "12".
                        String bankId = StrUtils.getString((Object) selectView.getSelectValue().get(0).get("id"));
                        bankBean.setId(bankId);
                    }
                }
            }
            if(cityField != null){
                BaseBModelView view = cityField.getFieldView();
                if(view != null && view instanceof BModelSublistSelectView){
                    BModelSublistSelectView selectView = (BModelSublistSelectView) view;
                    if(!selectView.updateVisibility()){
                        container.getActivity().showToast("请选择"+cityField.getFieldBean().getAppFieldName());
                        return;
                    }else{
                        String cityId = StrUtils.getString((Object) selectView.getSelectValue().get(0).get("id"));
                        // The city id goes into the code property, not an id property.
                        cityBean.setCode(cityId);
                    }
                }
            }
            intent = new Intent(container.getActivity(),BranchBankActivity.class);
            //拾取字段所属明细行
            if(container.isSubAreaField()){
                intent.putExtra("extra_sublist_key",container.getSubFieldKey());
                intent.putExtra("extra_sublist_index",container.getSubIndex());
            }
            intent.putExtra("params",ModelKey.BANKCODE);
            intent.putExtra("bank_extra", bankBean);
            intent.putExtra("city_extra", cityBean);
            // The bank and city beans ride along as extras; either may be empty when its sibling
            // field was not found.
            container.getActivity().startActivityForResult(intent,6014);
        }
    }

    @Override
    public void onModelIntentResult(int reqCode, ModelIntent intent) {
        super.onModelIntentResult(reqCode, intent);
    }

    @Override
    public void onActivityResultData(int request, Intent data) {
        // data is read without a null check, so callers must pass a non-null Intent for these
        // three request codes.
        if(request == 6012){
            SelectBankBean extra = data.getParcelableExtra("bank_extra");
            if(extra == null){
                return;
            }
            List<Map<String, String>> selectValue = extra.getSelectValue();
            setSelectValue(selectValue);
            // Storing a new bank or city selection also clears whatever the BANKCODE field has
            // selected.
            runCalculation(ModelKey.BANKCODE); //清空支行字段的已选值
        }else if(request == 6013){
            SelectCityBean extra = data.getParcelableExtra("city_extra");
            if(extra == null){
                return;
            }
            List<Map<String, String>> selectValue = extra.getSelectValue();
            setSelectValue(selectValue);
            runCalculation(ModelKey.BANKCODE);//清空支行字段的已选值
        }else if(request == 6014){
            BranchBankBean extra = data.getParcelableExtra("branch_bank_extra");
            if(extra == null){
                return;
            }
            List<Map<String, String>> selectValue = extra.getSelectValue();
            // A branch result replaces only this field's selection and clears nothing else.
            setSelectValue(selectValue);
        }
    }

    @Override
    public boolean checkValid() {
        // The branch-bank field always reports invalid, whatever its selection. Other fields are
        // valid only with at least one entry.
        if(ModelKey.BANKCODE.equals(container.getFieldBean().getField())){
            return false;
        }
        if(selectValues == null || selectValues.isEmpty()){
            return false;
        }
        return true;
    }

    @Override
    public boolean isDirty() {
        // Compares the joined names, not the lists. Two selections with the same names in the same
        // order count as unchanged even if their ids differ, and null and empty both join to "".
        String oStr = sortRulesByGroup(originalValues);
        String nStr = sortRulesByGroup(selectValues);
        if(oStr.equals(nStr)){
            return false;
        }
        return true;
    }

    @Override
    public CheckInfo loadCheckInfo(int validFlag) {
        // Only flags 2 and 4 on a required field can produce the "please select" error. Any other
        // flag goes straight to the fallback below.
        if((validFlag == 2 || validFlag == 4) && isNotNullRequired()){
            String tab = "";
            ModelFieldBean fieldBean = container.getFieldBean();
            // When the field sits under a grouped tab, the message is prefixed with that group's
            // name. The name is found by matching the tab uuid against the "id" of each entry in
            // the tab field's show content.
            if(!TextUtils.isEmpty(fieldBean.getTabField()) && !TextUtils.isEmpty( fieldBean.getTabUuid())){
                //字段属于分组页签时，提示中带上分组名称
                ModelFieldBean tabSource = modelContext.getModelBean().getFieldBeanByKey(fieldBean.getTabField());
                if(tabSource != null && tabSource.getShowContent() != null){
                    List<Map<String, Object>> showContent = tabSource.getShowContent();
                    // The loop does not stop at a match, so if several groups share the uuid, the
                    // last one's name is used.
                    for(int i=0;i<showContent.size();i++){
                        Map<String, Object> fenzuMap = showContent.get(i);
                        String fenzuName = (String) fenzuMap.get("name");
                        String fenzuUuid = (String) fenzuMap.get("id");
                        if(fenzuUuid != null && fenzuUuid.equals(fieldBean.getTabUuid())){
                            tab = "【"+fenzuName+"】中";
                        }
                    }
                }
            }
            if(selectValues == null || selectValues.isEmpty()){
                return createCheckInfo(tab+"请选择"+container.getFieldBean().getAppFieldName());
            }
        }
        // checkInfo is the inherited field, not a value computed in this call.
        if(checkInfo != null && checkInfo.isError()){
            RxBus.getInstance().post(new CheckFixEvent(null,container.getActivity().hashCode()));
        }
        // Every other path returns a fresh CheckInfo.
        return new CheckInfo() ;
    }

    @Override
    public Map<String,Object> getValueMap(int validFlag) {
        // An empty selection returns null, the same as an absent one, so the field key is left out
        // of the submitted map rather than sent with an empty list.
        if(selectValues != null){
            if(selectValues.isEmpty()){
                return null;
            }
            Map<String,Object> params = new HashMap<>();
            params.put(container.getFieldBean().getField(),selectValues);
            return params;
        }
        return null;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        SubmitBusinessData data = new SubmitBusinessData();
        // A custom value is added only when the joined names changed and the field is a custom
        // type. Even then it also needs either the allow-add flag or the field bean's approval of
        // these values.
        if(isDirty() && container.getFieldBean().isCustomType()){
            if(container.getFieldBean().isAllowAddFlag() || container.getFieldBean().hasDataAreaByValues(selectValues)){
                data.putCustomeValue(container.getFieldBean().getField(),container.getFieldBean().getUuid(),selectValues);
            }
        }
        return data;
    }

    private String sortRulesByGroup(List<Map<String,String>> aryGroup){
        // Example: [{name:"A"}, {name:"B"}] gives "A,B". The comma test checks whether the builder
        // is still empty, so a first entry whose name becomes "" also drops the comma before the
        // second name.
        if (aryGroup != null && aryGroup.size() > 0) {
            StringBuilder rules = new StringBuilder();
            for (Map<String, String> dic : aryGroup) {
                if (!"".equals(rules.toString())) {
                    rules.append(",");
                }
                rules.append(StrUtils.getString((Object) dic.get("name")));
            }
            return rules.toString();
        }else{
            return "";
        }
    }


}
