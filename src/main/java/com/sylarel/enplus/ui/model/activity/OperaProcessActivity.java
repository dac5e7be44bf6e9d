/*
 * Collects input values for an operation button and submits them through OperationHelper. initView
 * reads the result bean, the button, the template ids and the data ids from the extras that start
 * puts in the intent. buildFieldViews then either submits at once, when the bean lists no required
 * fields, or adds one view per field to contentLayout and records it in fieldViews under the field
 * key. Tapping the title bar action runs checkFields and, if that passes, submitOperation sends
 * every field view's value as JSON. Type "5" fields open a selection screen for a result, and
 * onActivityResult writes the chosen values back into the field view with the matching key.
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

public class OperaProcessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.opera_process_content_layout)
    LinearLayout contentLayout;

    /**
     * Button whose name becomes the screen title; submitOperation sends nothing while it is null.
     */
    private OperaBtnBean btnBean;
    /**
     * Data ids from the "ids" extra, passed unchanged to operationModelData.
     */
    private String dataIds;
    /**
     * Template id from the "tid" extra, passed to operationModelData.
     */
    private String templateId;
    /**
     * Taken from the "dtid" extra and sent as the templateId item of custom selectors when the
     * result bean's template type is not "1".
     */
    private String dataTemplateId;
    /**
     * Supplies the field list, the submit-status flag read by checkFields and the template type
     * read by custom selectors. When the "data" extra is missing it stays null, no field views are
     * built and no confirm action is added.
     */
    private OperaResultBean resultBean;
    private List<OperaFieldBean> fieldList;
    /**
     * Field key to view, kept in insertion order, so checkFields and collectSubmitData walk the
     * fields in fieldList order. If two fields share a key, the later view replaces the earlier
     * one in the map, but both stay in the layout.
     */
    private Map<String,View> fieldViews;
    private OperationHelper operationHelper;


    /**
     * Starts the screen for a result under the given request code; the extra keys set here must
     * match the keys read in initView.
     */
    public static void start(Activity activity, OperaResultBean bean, OperaBtnBean btnBean, String tid, String dtid, String dataIds, int code){
        Intent intent = new Intent(activity, OperaProcessActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("btn", btnBean);
        intent.putExtra("tid", tid);
        intent.putExtra("dtid", dtid);
        intent.putExtra("ids", dataIds);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here and released through clean in onDestroy.
        operationHelper = new OperationHelper(this);
        setContentViewId(R.layout.activity_opera_process);
    }

    @Override
    public void initView() {
        // Every other extra is read only when "data" is present.
        resultBean = (OperaResultBean) getIntent().getSerializableExtra("data");
        if (resultBean != null) {
            fieldList = resultBean.getReqFieldList();
            btnBean = (OperaBtnBean) getIntent().getSerializableExtra("btn");
            dataIds = getIntent().getStringExtra("ids");
            templateId = getIntent().getStringExtra("tid");
            dataTemplateId = getIntent().getStringExtra("dtid");
            if (null != btnBean) {
                titlebar.setMainTitle(btnBean.getBtnName());
            }

            buildFieldViews();
        }
    }

    private void buildFieldViews(){
        // With no fields to fill in, the operation is submitted straight away; collectSubmitData
        // then returns null because fieldViews was never created.
        if (fieldList == null || fieldList.size() <= 0) {// 无字段时直接走提交
            submitOperation();
            return;
        }

        // The user's preferences decide whether the confirm action shows text or only its icon;
        // either way, its click reaches onClick through this activity.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
        } else {
            titlebar.setAction1("a00_01_yc_qd", this);
        }
        fieldViews = new LinkedTreeMap<>();

        // The index is needed so that only the last field hides its bottom divider.
        for (int i = 0; i < fieldList.size(); i++) {
            OperaFieldBean bean = fieldList.get(i);
            // Type "7" fields get a BillDateView built from the field's date property with
            // create-mode defaults; every other type gets an OperaFieldView.
            if ("7".equals(bean.getFieldType())) {
                BillDateView dateView = new BillDateView(this, bean.getDateProperty());
                dateView.applyCreateDefaultAndHint(BillType.CREATE, "", "");
                if (i == fieldList.size() - 1) {
                    dateView.hideUnusedLine();
                }
                fieldViews.put(bean.getField(), dateView);
                contentLayout.addView(dateView);
            } else {
                OperaFieldView fieldView = new OperaFieldView(this, bean);
                // Only type "5" fields get a click listener. The listener stores the field key,
                // not the view, and looks the view up in fieldViews on each click.
                if ("5".equals(bean.getFieldType())) {
                    fieldView.setOnClickListener(new FieldClickListener(bean.getField()));
                }
                if (i == fieldList.size() - 1) {
                    fieldView.hideBottomLine();
                }
                fieldViews.put(bean.getField(), fieldView);
                contentLayout.addView(fieldView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title action layout is handled; a failed check shows its message and returns
        // before anything is submitted.
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                CheckInfo info = checkFields();
                if (info.isError()) {
                    showToast(info.getErrorMsg());
                    break;
                }

                submitOperation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector leaves every field unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // FieldClickListener launches the common and custom selectors with 8003 and the person
            // selector with 8004; either code may return a BModelIntent or a ModelIntent under
            // "model_intent".
            case 8003:
            case 8004:{
                Serializable serializable = data.getSerializableExtra("model_intent");
                if (serializable instanceof BModelIntent) {
                    BModelIntent intent = (BModelIntent) serializable;
                    if (intent == null) break;
                    // The field key carried back picks the view that receives the selection; an
                    // unknown key leaves every field unchanged.
                    OperaFieldView fieldView = (OperaFieldView) fieldViews.get(intent.getFieldKey());
                    if (fieldView == null) break;
                    fieldView.setSelectValue(intent.getSelectValue());
                    fieldView.setValue(intent.getSelectDataCh());
                } else if (serializable instanceof ModelIntent) {
                    ModelIntent intent = (ModelIntent) serializable;
                    if (null == intent) break;
                    OperaFieldView fieldView = (OperaFieldView) fieldViews.get(intent.getFieldKey());
                    if (fieldView == null) break;
                    // The item object is read as a list of maps. The list itself becomes the
                    // field's select value, and StringUtils builds the display text from it.
                    List<Map<String, Object>> selectData = (List<Map<String, Object>>) intent.getItemObj();
                    fieldView.setSelectValue(selectData);
                    String displayStr = StringUtils.getNameStrByListMap(selectData);
                    fieldView.setValue(displayStr);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Copies the field's key, name, area object type and area object type id; FieldClickListener
     * reads isSelectPerson and isMultiSelect on the result to choose a selector.
     */
    private BModelIntent toModelIntent(OperaFieldBean fieldBean){
        BModelIntent intent = new BModelIntent();
        intent.setFieldKey(fieldBean.getField());
        intent.setFieldName(fieldBean.getName());
        intent.setAreaObjType(fieldBean.getAreaObjType());
        intent.setObjectTypeId(fieldBean.getAreaObjTypeId());
        return intent;
    }

    /**
     * Validation runs only when the result bean's submit status is exactly "1"; otherwise the same
     * no-error CheckInfo returned at the end is given back. A date view is checked only when its
     * field is marked not null, while each OperaFieldView applies its own checkValue. The first
     * error in field order is returned.
     */
    private CheckInfo checkFields(){
        if (resultBean.getIsSubmitStatus() == null || !"1".equals(resultBean.getIsSubmitStatus())) {
            return new CheckInfo();
        }

        for (Map.Entry<String,View> entry : fieldViews.entrySet()) {
            if (entry.getValue() instanceof BillDateView) {
                BillDateView dateView = (BillDateView) entry.getValue();
                OperaFieldBean fieldBean = findFieldBean(entry.getKey());
                if (fieldBean != null && fieldBean.isNotNull()) {
                    BillCheckInfo billCheckInfo = dateView.checkDateInput();
                    if (billCheckInfo.isError()) {
                        return new CheckInfo(billCheckInfo.getErrorMsg());
                    }
                }

            } else if (entry.getValue() instanceof OperaFieldView) {
                OperaFieldView fieldView = (OperaFieldView) entry.getValue();
                CheckInfo info = fieldView.checkValue();
                if (info.isError()) {
                    return info;
                }
            }
        }

        return new CheckInfo();
    }

    /**
     * Builds one map per field view with the keys field, colType and value, in field order, and
     * serializes the list with JsonUtils. For example, a single type "7" field "d1" gives a
     * one-element list holding field "d1", colType "7" and the date view's submit data. Returns
     * null when fieldViews is null or empty.
     */
    private String collectSubmitData(){
        String submitContent = null;
        if (fieldViews != null && fieldViews.size() > 0) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String,View> entry : fieldViews.entrySet()) {
                if (entry.getValue() instanceof BillDateView) {
                    BillDateView dateView = (BillDateView) entry.getValue();
                    Map<String, Object> map = new LinkedHashMap<String,Object>();
                    map.put("field",entry.getKey());
                    map.put("colType",getFieldTypeOf(entry.getKey()));
                    map.put("value",dateView.getSubmitData());
                    list.add(map);

                } else if (entry.getValue() instanceof OperaFieldView) {
                    OperaFieldView fieldView = (OperaFieldView) entry.getValue();
                    Map<String, Object> map = new LinkedHashMap<String,Object>();
                    map.put("field",entry.getKey());
                    map.put("colType",getFieldTypeOf(entry.getKey()));
                    map.put("value",fieldView.getSubmitData());
                    list.add(map);
                }
            }
            submitContent = JsonUtils.toJson(list);
        }
        return submitContent;
    }

    /**
     * Hands the button, template id, data ids, the fixed "2" and the collected JSON to the helper;
     * with no button, nothing is sent.
     */
    private void submitOperation(){
        if (null == btnBean) {
            return;
        }

        operationHelper.operationModelData(btnBean, templateId, dataIds, "2", collectSubmitData());
    }

    /**
     * Returns an empty string for a key that is not in fieldList, so colType is still filled in.
     */
    private String getFieldTypeOf(String fieldKey){
        OperaFieldBean fieldBean = findFieldBean(fieldKey);
        if (fieldBean != null) {
            return fieldBean.getFieldType();
        }

        return "";
    }

    /**
     * Linear search that returns the first bean whose field equals the key; returns null for a
     * null key or an empty list.
     */
    private OperaFieldBean findFieldBean(String fieldKey){
        if (fieldList == null || fieldList.size() <= 0 || fieldKey == null) {
            return null;
        }

        for (OperaFieldBean fieldBean : fieldList) {
            if (fieldKey.equals(fieldBean.getField())) {
                return fieldBean;
            }
        }

        return null;
    }

    /**
     * Lets the helper release what it holds once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (operationHelper != null) {
            operationHelper.clean();
        }
    }

    /**
     * Opens a selector for a type "5" field. Person selection goes to ModelPersonDsActivity with
     * code 8004, in single-select mode unless the intent is multi-select. Custom-type fields go to
     * AddTabActivity with a ModelIntent and code 8003, and all other fields go to
     * ModelComDsActivity with code 8003. Results return through onActivityResult.
     */
    class FieldClickListener implements View.OnClickListener{

        private String fieldKey;

        public FieldClickListener(String fieldKey) {
            this.fieldKey = fieldKey;
        }

        @Override
        public void onClick(View v) {
            View view = fieldViews.get(fieldKey);
            if (view instanceof OperaFieldView) {
                OperaFieldBean fieldBean = ((OperaFieldView) view).getFieldBean();
                if (fieldBean != null && "5".equals(fieldBean.getFieldType())) { // 关联动作

                    BModelIntent intent = toModelIntent(fieldBean);
                    if( intent.isSelectPerson()){
                        SelectPersonOptions.Builder builder = new SelectPersonOptions.Builder();
                        if(!intent.isMultiSelect()){
                            builder.isSingleSelect(true);
                        }
                        SelectPersonOptions options = builder.build();
                        ModelPersonDsActivity.start(OperaProcessActivity.this,options,intent,8004);

                    } else {
                        if(fieldBean.isCustomType()){   //自定义选择框
                            ModelIntent modelIntent2 = new ModelIntent();
                            modelIntent2.setFieldKey(fieldBean.getField());
                            modelIntent2.setFieldName(fieldBean.getName());
                            modelIntent2.putItemMap("uuid", fieldBean.getUuid());
                            modelIntent2.putItemMap("areaObjTypeId", fieldBean.getAreaObjTypeId());
                            modelIntent2.putItemMap("areaObjType", fieldBean.getAreaObjType());
                            // When the template type is "1", the result bean's object type id is
                            // sent as the template id; otherwise the "dtid" extra is sent.
                            modelIntent2.putItemMap("templateId", "1".equals(resultBean.getTemplateType())?resultBean.getObjectTypeId():dataTemplateId);
                            modelIntent2.putItemMap("allowAddFlag",fieldBean.getAllowAddFlag());
                            // This screen always launches custom selectors in single-select mode.
                            modelIntent2.putItemMap("isMultiSelect", false);
                            modelIntent2.putItemMap("type","2");
                            AddTabActivity.start(OperaProcessActivity.this,modelIntent2, 8003);

                        } else {
                            intent.setObjectTypeId(fieldBean.getAreaObjTypeId());
                            Intent intentAdd = new Intent();
                            intentAdd.setClass(OperaProcessActivity.this,ModelComDsActivity.class);
                            intentAdd.putExtra("model_intent",intent);
                            OperaProcessActivity.this.startActivityForResult(intentAdd, 8003);
                        }
                    }
                }
            }
        }
    }
}
