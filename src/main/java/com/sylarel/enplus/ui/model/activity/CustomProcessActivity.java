/*
 * Collects the extra field values that a process button needs before its operation is submitted,
 * or submits at once when there are none. start packs the result bean, the button and the ids into
 * the Intent. initView reads them back and always calls buildFields, which creates one row view
 * per required field, in reqFieldList order, and records it in fieldViews by field name. Picker
 * rows open one of three data-source screens, and onActivityResult writes the picked data back
 * into the matching row. The title bar confirm button validates the rows; submit then serialises
 * them to JSON and hands everything to OperationHelper, which is cleaned in onDestroy.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.bill.holder.BillDateView;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.bill.pub.BillType;
import com.sylarel.enplus.ui.business_modeling.bean.BModelIntent;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.model.activity.datasource.AddTabActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.OperaFieldBean;
import com.sylarel.enplus.ui.model.bean.OperaResultBean;
import com.sylarel.enplus.ui.model.modelviews.OperaFieldView;
import com.sylarel.enplus.ui.model.pub.OperationHelper;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：自定义流程
 */
public class CustomProcessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container that the field rows are appended to, bound by CustomProcessActivity_ViewBinding.
     */
    @BindView(R.id.opera_process_content_layout)
    LinearLayout contentLayout;

    private OperaResultBean resultBean;
    /**
     * Fields the user must fill in, taken from resultBean. If this is null or empty, buildFields
     * submits at once.
     */
    private List<OperaFieldBean> reqFieldList;

    /**
     * Maps each field name to its row view: a BillDateView for field type "7", an OperaFieldView
     * otherwise. LinkedTreeMap keeps insertion order, so validation and the submitted JSON follow
     * reqFieldList order. If a field name repeats, both views are added to the layout, but the map
     * keeps only the later view.
     */
    private Map<String, View> fieldViews;

    private OperaBtnBean btnBean;
    private String extraId;
    private String templateId;
    /**
     * Used as the custom-object picker's templateId unless resultBean's template type is "1".
     */
    private String destTemplateId;

    /**
     * Created in onCreate and cleaned in onDestroy; submit delegates the actual submission to it.
     */
    private OperationHelper operationHelper;

    /**
     *
     * @param from 来源页面
     * @param resultBean 需要录入字段的对象
     * @param btn 流程节点操作的按钮
     * @param extraId 必传的id
     * @param templateId 模板ID
     * @param destTemplateId 目标模板id
     * @param code 请求码
     */
    public static void start(Activity from, OperaResultBean resultBean, OperaBtnBean btn, String extraId,
                             String templateId, String destTemplateId, int code){
        Intent intent = new Intent(from, CustomProcessActivity.class);
        intent.putExtra("opera_result", resultBean);
        intent.putExtra("opera_btn", btn);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("templateId", templateId);
        intent.putExtra("dest_template_id", destTemplateId);
        // The screen is always started for a result, and the extra keys match the ones initView
        // reads back.
        from.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operationHelper = new OperationHelper(this);
        setContentViewId(R.layout.activity_opera_process);
    }

    @Override
    public void initView() {
        // Any exception while reading the extras is swallowed. The finally block still sets the
        // title when the button arrived and still builds the fields. With no resultBean,
        // reqFieldList stays null, so buildFields calls submit, which then returns early.
        try{
            Intent intent = getIntent();
            resultBean = (OperaResultBean) intent.getSerializableExtra("opera_result");
            reqFieldList = resultBean.getReqFieldList();
            btnBean = (OperaBtnBean) intent.getSerializableExtra("opera_btn");
            extraId = intent.getStringExtra("extra_id");
            templateId = intent.getStringExtra("templateId");
            destTemplateId = intent.getStringExtra("dest_template_id");
        }catch (Exception e){
            e.toString();
        }finally {
            if(btnBean != null){
                titlebar.setMainTitle(btnBean.getBtnName());
            }
            buildFields();
        }

    }

    private void buildFields(){
        if(reqFieldList != null && reqFieldList.size() > 0){
            //存在需要录入的字段
            if(UserSession.getInstance().getPreferences().isDisplayOperaTxt(true)){
                titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
            }else {
                titlebar.setAction1("a00_01_yc_qd", this);
            }

            fieldViews = new LinkedTreeMap<>();
            View view;
            for(int i = 0; i < reqFieldList.size(); i++){
                OperaFieldBean fieldBean = reqFieldList.get(i);
                String fieldType = fieldBean.getFieldType();
                // Field type "7" gets a date view, set up for creation with an empty default and
                // hint. Every other type gets an OperaFieldView.
                if("7".equals(fieldType)){
                    BillDateView dateFV = new BillDateView(this, fieldBean.getDateProperty());
                    view = dateFV;
                    dateFV.applyCreateDefaultAndHint(BillType.CREATE, "", "");
                    // The last row hides its separator line, whichever kind of view it is.
                    if(i == reqFieldList.size() - 1){
                        dateFV.hideUnusedLine();
                    }
                    fieldViews.put(fieldBean.getField(), view);
                    contentLayout.addView(view);
                }else {
                    OperaFieldView tempView = new OperaFieldView(this, fieldBean);
                    view = tempView;
                    // Only types "5" and "15" open a picker on click.
                    if("5".equals(fieldType) || "15".equals(fieldType)){
                        view.setOnClickListener(new FieldClickListener(fieldBean.getField()));
                    }

                    if(i == reqFieldList.size() - 1){
                        tempView.hideBottomLine();
                    }

                    fieldViews.put(fieldBean.getField(), view);
                    contentLayout.addView(view);
                }
            }
        }else {
            //不存在额外字段
            submit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_action_layout1:
                //点击了确认按钮
                CheckInfo checkInfo = validateFields();
                // A failed check shows its message and stops; otherwise the values are submitted.
                if(checkInfo.isError()){
                    showToast(checkInfo.getErrorMsg());
                }else {
                    submit();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker request codes share one path. The returned "model_intent" extra is routed
        // back to a row by its field key, and the method returns without change if no row matches.
        if(resultCode == RESULT_OK){
            ModelIntent item;
            OperaFieldView tempView;
            String selectDataCh;
            Serializable serializable;
            switch (requestCode){
                //选择的字段回调
                case 8003:
                case 8004:
                    serializable = data.getSerializableExtra("model_intent");
                    // A BModelIntent already holds the selected value and its display text. A
                    // ModelIntent holds a list of maps, which becomes the selected value, and
                    // StringUtils.getNameStrByListMap builds the display text from it.
                    if(serializable instanceof BModelIntent) {
                        BModelIntent intent = (BModelIntent) serializable;
                        if(intent == null){
                            return;
                        }
                        tempView = (OperaFieldView) fieldViews.get(intent.getFieldKey());
                        if(tempView == null){
                            return;
                        }
                        tempView.setSelectValue(intent.getSelectValue());
                        selectDataCh = intent.getSelectDataCh();
                        tempView.setValue(selectDataCh);
                    }else if(serializable instanceof ModelIntent){
                        item = (ModelIntent) serializable;
                        if(item == null){
                            return;
                        }
                        tempView = (OperaFieldView) fieldViews.get(item.getFieldKey());
                        if(tempView == null){
                            return;
                        }
                        List<Map<String, Object>> list = (List<Map<String, Object>>) item.getItemObj();
                        tempView.setSelectValue(list);
                        selectDataCh = StringUtils.getNameStrByListMap(list);
                        tempView.setValue(selectDataCh);
                    }
                    break;
            }
        }
    }


    private BModelIntent buildModelIntent(OperaFieldBean fieldBean){
        BModelIntent modelIntent = new BModelIntent();
        modelIntent.setFieldKey(fieldBean.getField()); //字段名作为key
        modelIntent.setFieldName(fieldBean.getName());
        modelIntent.setAreaObjType(fieldBean.getAreaObjType());
        modelIntent.setObjectTypeId(fieldBean.getAreaObjTypeId());
        modelIntent.setMultiSelect(fieldBean.isAllowMulChoice());
        return modelIntent;
    }

    private CheckInfo validateFields(){
        //非空校验
        if(resultBean.getIsSubmitStatus() != null && "1".equals(resultBean.getIsSubmitStatus())){
            for(Map.Entry<String, View> entry: fieldViews.entrySet()){
                if(entry.getValue() instanceof BillDateView){
                    //是日期类型
                    BillDateView dateView = (BillDateView) entry.getValue();
                    OperaFieldBean fieldBean = findField(entry.getKey());
                    if(fieldBean != null && fieldBean.isNotNull()){
                        BillCheckInfo checkInfo = dateView.checkDateInput();
                        if(checkInfo.isError()){
                            return new CheckInfo(checkInfo.getErrorMsg());
                        }
                    }
                }else if(entry.getValue() instanceof OperaFieldView){
                    OperaFieldView tempView = (OperaFieldView) entry.getValue();
                    CheckInfo checkInfo = tempView.checkValue();
                    if(checkInfo.isError()){
                        return checkInfo;
                    }
                }
            }
        }

        return new CheckInfo();
    }

    //收集需要提交的数据
    private String collectSubmitData(){
        // Builds a JSON array with one object per row, in field order, each holding field, colType
        // and value. For a single date field d1 of type "7", the result is
        // [{"field":"d1","colType":"7","value":...}], with the value taken from getSubmitData.
        // Returns null when there are no rows, and that null is what submit sends when no fields
        // were required.
        String jsonData = null;
        if(fieldViews != null && fieldViews.size() > 0){
            List<Map> collectList = new ArrayList<>();
            for(Map.Entry<String, View> entry : fieldViews.entrySet()){
                if(entry.getValue() instanceof BillDateView){
                    //日期
                    BillDateView dateView = (BillDateView) entry.getValue();
                    Map<String, Object> map = new LinkedHashMap<>(); //保持顺序
                    map.put("field", entry.getKey());
                    map.put("colType", getFieldType(entry.getKey()));
                    Object valueMap = dateView.getSubmitData();
                    map.put("value", valueMap);
                    collectList.add(map);
                }else if(entry.getValue() instanceof OperaFieldView){
                    OperaFieldView tempView = (OperaFieldView) entry.getValue();
                    Map<String, Object> map = new LinkedHashMap<>(); //保持顺序
                    map.put("field", entry.getKey());
                    map.put("colType", getFieldType(entry.getKey()));
                    Object value = tempView.getSubmitData();
                    map.put("value", value);
                    collectList.add(map);
                }
            }
            jsonData = JsonUtils.toJson(collectList);
        }
        return jsonData;
    }

    private void submit(){
        // Nothing is sent if either the result bean or the button is missing. The process id and
        // rule id come from resultBean, and the field JSON may be null.
        if(resultBean == null || btnBean == null){
            return;
        }
        operationHelper.customModelData(btnBean, templateId, extraId, "2",
                resultBean.getProcessId(), resultBean.getRuleId(), collectSubmitData());
    }

    //根据字段找到字段类型
    private String getFieldType(String field){
        // Falls back to an empty string when the field is not in reqFieldList, so the colType sent
        // is then "".
        OperaFieldBean bean = findField(field);
        if(bean != null){
            return bean.getFieldType();
        }else {
            return "";
        }
    }

    //根据字段找到fieldBean
    private OperaFieldBean findField(String field){
        // Linear search that returns the first bean whose field name matches. Returns null for a
        // null name or an empty list.
        if(reqFieldList != null && reqFieldList.size() > 0 && field != null){
            for(OperaFieldBean field1 : reqFieldList){
                if(field.equals(field1.getField())){
                    return field1;
                }
            }
        }
        return null;
    }

    /**
     * Click handler for picker rows. It keeps only the field name and looks up the current row
     * view when tapped.
     */
    class FieldClickListener implements View.OnClickListener{

        private String field;
        public FieldClickListener(String field){
            this.field = field;
        }
        @Override
        public void onClick(View v) {
            View fieldView = fieldViews.get(field);
            if(fieldView instanceof OperaFieldView){
                OperaFieldBean fieldBean = ((OperaFieldView) fieldView).getFieldBean();
                if(fieldBean != null){
                    String fieldType = fieldBean.getFieldType();
                    // Every picker gets the field key and name, plus the selected ids, filter ids,
                    // object type id, data source and object type. The field's kind then decides
                    // which screen opens.
                    if("5".equals(fieldType) || "15".equals(fieldType)){
                        //关联数据
                        ModelIntent intent = new ModelIntent();
                        intent.setFieldKey(fieldBean.getField());
                        intent.setFieldName(fieldBean.getName());
                        intent.putItemMap("ids", fieldBean.getModelSelectIds());
                        intent.putItemMap("filterid", fieldBean.getModelSelectFilterIds());
                        intent.putItemMap("objectTypeId", fieldBean.getAreaObjTypeId());
                        intent.putItemMap("dataSource", fieldBean.getDataSource());
                        intent.putItemMap("objType", fieldBean.getAreaObjType());

                        // Person fields open the person picker with request 8004. It is
                        // single-select unless multiple choice is allowed, the current ids are
                        // passed as its params, and the filter ids are applied.
                        if(fieldBean.isSelectPersonType()) {//是人员关联类型
                            SelectPersonOptions options = fieldBean.isAllowMulChoice() ?
                                    new SelectPersonOptions.Builder().build() :
                                    new SelectPersonOptions.Builder().
                                            isSingleSelect(true).build();
                            options.setParams(fieldBean.getModelSelectIds());
                            options.setFilterSelect(fieldBean.getModelSelectFilterIds());
                            options.setUseEnable(false);
                            ModelPersonDsActivity.start(CustomProcessActivity.this, options, intent, 8004);
                        }else if(fieldBean.isCustomType()) { //自定义对象类型
                            intent.putItemMap("uuid", fieldBean.getUuid());
                            intent.putItemMap("areaObjTypeId", fieldBean.getAreaObjTypeId());
                            intent.putItemMap("areaObjType", fieldBean.getAreaObjType());
                            intent.putItemMap("templateId", "1".equals(resultBean.getTemplateType()) ? 
                                    resultBean.getObjectTypeId() : destTemplateId);
                            intent.putItemMap("allowAddFlag", fieldBean.getAllowAddFlag());
                            intent.putItemMap("isMultiSelect", fieldBean.isAllowMulChoice());
                            intent.putItemMap("type", "2");
                            AddTabActivity.start(CustomProcessActivity.this, intent, 8003);
                        }else {
                            // All other types open the common data-source picker with request
                            // 8003, using template type "1".
                            intent.putItemMap("templateType", "1");
                            intent.putItemMap("isMultiSelect", fieldBean.isAllowMulChoice());

                            //其它类型当做普通上下文类型处理
                            ModelComDsActivity.start(CustomProcessActivity.this, intent, 8003);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Helper cleanup runs after the base teardown.
        if(operationHelper != null){
            operationHelper.clean();
        }
    }
}
