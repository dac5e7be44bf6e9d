/*
 * Holds a form template's field groups and, from them, builds lookup tables that the form screens
 * query by field key. These tables record which select options show, require or unlock other
 * fields, which fields cascade from a parent, and which detail fields take card icons from a
 * person field. initData must run first: it walks every group and field once to fill those maps,
 * prepares the calculation rules, indexes field permissions into powerMap, and then uses that
 * index to rename or remove the flow button on mdInfo. Lookups answer null, not an empty list, for
 * unknown keys; mdInfo, mdData, powerList and powerMap come from the base class.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.pub.CalculationDataConversion;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BModelBean extends BaseModelBean implements Serializable {

    //模板数据
    private List<BModelClassifyBean> fieldAttr;


    /**
     * Transient, so it is not serialized with the bean; getCalculationDataConversion recreates it
     * whenever it is null, including after deserialization.
     */
    private transient CalculationDataConversion calculationDataConversion;
    //级联数据
    private Map<String, List<String>> cascadeDestFields = new HashMap<>();

    //选择字段填充范围数据
    private Map<String, List<SelectAreaBean>> selectAreaList = new HashMap<>();
    /**
     * Same shape as selectAreaList: the key is the field named by an option's control entry, and
     * the value holds one SelectAreaBean per option whose entry has "requrein" equal to "0". The
     * next map does the same for "edit".
     */
    private Map<String, List<SelectAreaBean>> selectNotNullAreaList = new HashMap<>();
    private Map<String, List<SelectAreaBean>> selectEditAreaList = new HashMap<>();

    //控件显隐map
    private Map<String, Boolean> viewVisible = new HashMap<>();
    //控件权限显隐map
    private Map<String, Boolean> controlVisible = new HashMap<>();
    //控件非空map
    private Map<String, Integer> controlNotNull = new HashMap<>();
    //控件可编辑map
    private Map<String, Integer> controlEdit = new HashMap<>();
    //card样式下，人员图标map
    private Map<String, List<String>> detailCardIconMap = new HashMap<>();


    /**
     * 初始化模板字段数据，取模板里面的字段
     */
    public void initData(ModelType modelType, boolean isEdit){
        //整理字段数据
        if(fieldAttr != null && fieldAttr.size() > 0){
            // Groups and field lists are rebuilt into fresh lists with every group and field kept
            // in its original order. A group whose field list is null ends up with an empty list.
            List<BModelClassifyBean> modelClassifyBeans = new ArrayList<>();
            for (BModelClassifyBean bModelClassifyBean : fieldAttr) {

                List<ModelFieldBean> filterModelFieldBeans = new ArrayList<>();
                List<ModelFieldBean> modelFieldBeans = bModelClassifyBean.getFields();
                if(modelFieldBeans != null && modelFieldBeans.size() > 0) {

                    for (ModelFieldBean fieldBean : modelFieldBeans) {

                        //带子字段模板的字段，同时处理其子字段
                        if(fieldBean.isHasAreaTeamplate()) {
                            // The sub list of a field flagged this way is iterated without a null
                            // check, so such a field must carry a sub list. Each sub field gets
                            // select and cascade processing; the parent gets select processing
                            // only, after its sub fields.
                            List<ModelFieldBean> filterSubFieldBeans = new ArrayList<>();
                            List<ModelFieldBean> subFieldBeans = fieldBean.getSub();
                            //处理detail控件的card图标数据
                            processDetailCardIcon(fieldBean);
                            for (ModelFieldBean subFieldBean : subFieldBeans) {
                                filterSubFieldBeans.add(subFieldBean);
                                //整理选择框填充数据
                                processSelectControl(subFieldBean);
                                if(subFieldBean.isCascade()) {
                                    addCascadeData(subFieldBean);
                                }

                            }
                            fieldBean.setSub(filterSubFieldBeans);
                            filterModelFieldBeans.add(fieldBean);
                            //整理选择框填充数据
                            processSelectControl(fieldBean);
                        }else {
                            filterModelFieldBeans.add(fieldBean);
                            //整理选择框填充数据
                            processSelectControl(fieldBean);
                            if(fieldBean.isCascade()) {
                                addCascadeData(fieldBean);
                            }
                        }

                    }

                }
                bModelClassifyBean.setFields(filterModelFieldBeans);
                modelClassifyBeans.add(bModelClassifyBean);
            }
            fieldAttr = modelClassifyBeans;
        }
        //整理计算公式数据
        processCalculationData();

        //处理字段权限数据
        processPowerData(isEdit);

        //处理流程关联的动态权限
        processFlowPower(modelType);
    }

    /**
     * 处理流程关联的动态权限
     */
    private void processFlowPower(ModelType modelType) {
        // Reads powerMap, so initData runs processPowerData before this. Nothing happens when the
        // template has no groups, and the button then stays as mdInfo had it. Otherwise "seeflow"
        // is removed when no field has type code "44". It is also removed when such a field has no
        // permission entry, when its permission hides it for this modelType, or when it is not
        // shown in the app.
        if(fieldAttr != null && fieldAttr.size() > 0){
            //是否要显示流程按钮
            boolean hasFlowBtn = false;
            for (BModelClassifyBean bClassifyBean: fieldAttr) {
                if(bClassifyBean.getFields() == null ){
                    continue;
                }
                for(ModelFieldBean modelFieldBean : bClassifyBean.getFields()){
                    if("44".equals(modelFieldBean.getFieldType())){
                        //动态更改流程按钮的名称
                        if(mdInfo != null){
                            // The rename happens before the visibility check, so a renamed button
                            // can still be removed just below.
                            mdInfo.repleaceFlowName(modelFieldBean.getAppFieldName(), "seeflow");
                        }
                        //判断流程按钮的显隐
                        ModelPowerBean powerBean = powerMap.get(modelFieldBean.getField());
                        // A missing permission entry counts as hidden. hasFlowBtn is still set
                        // afterwards, so a hidden flow field prevents the removal after the loop
                        // but not this one.
                        if(powerBean == null || !powerBean.isShow(modelType) || !modelFieldBean.isAppShow()){
                            if(mdInfo != null){
                                mdInfo.removeFlowBtn("seeflow");
                            }
                        }
                        //有流程字段，要显示流程按钮
                        hasFlowBtn = true;
                    }
                }
            }

            //没有流程字段，要隐藏流程按钮
            if(!hasFlowBtn){
                if(mdInfo != null){
                    mdInfo.removeFlowBtn("seeflow");
                }
            }
        }
    }

    /**
     * 处理detail控件的card图标数据
     */
    private void processDetailCardIcon(ModelFieldBean fieldBean) {
        // Only source type "1" with a non-empty person field is recorded. The person field is the
        // key and this detail field is added under it, so getCardIconDetailList(personField)
        // returns this detail field.
        if(fieldBean.getCardIconConfig() != null && "1".equals(fieldBean.getCardIconConfig().getSourceType())
                && !TextUtils.isEmpty(fieldBean.getCardIconConfig().getPersonField())) {
            putDetailCardIconMap(fieldBean.getCardIconConfig().getPersonField(), fieldBean.getField());
        }
    }

    /**
     * 处理选择类控件的数据
     */
    private void processSelectControl(ModelFieldBean fieldBean) {
        // Only SELECT and MUTILSELECT fields are handled. Each control entry in an option's
        // "fieldControl" list is filed under its "field" value in one map per flag equal to "0":
        // "flag" into selectAreaList, "requrein" into selectNotNullAreaList and "edit" into
        // selectEditAreaList. Example: select f1 with option {id:"A", fieldControl:[{field:"f2",
        // flag:"0", edit:"0"}]} adds a bean (id A, fieldId f1, show true) to selectAreaList["f2"]
        // and another to selectEditAreaList["f2"], and leaves selectNotNullAreaList unchanged.
        if(FieldType.SELECT.getmCode().equals(fieldBean.getFieldType())
                || FieldType.MUTILSELECT.getmCode().equals(fieldBean.getFieldType())){
            if( fieldBean.getDataArea() != null && fieldBean.getDataArea().size() > 0 ) {
                for(Map<String,Object> dataMap : fieldBean.getDataArea()) {
                    Object fieldControl = dataMap.get("fieldControl");
                    // A fieldControl value that is not a List is ignored, as are null entries
                    // inside it.
                    if(fieldControl != null && fieldControl instanceof List){
                        List<Map> fieldControlList = (List)fieldControl;
                        for(Map fieldMap : fieldControlList){
                            if(fieldMap != null && "0".equals(StrUtils.getString(fieldMap.get("flag")))){
                                String key = StrUtils.getString(fieldMap.get("field"));
                                SelectAreaBean saBean = new SelectAreaBean();
                                saBean.setId(StrUtils.getString(dataMap.get("id")));
                                saBean.setFieldId(fieldBean.getField());
                                saBean.setShow(true);
                                List<SelectAreaBean> fieldIdList;
                                if(selectAreaList.containsKey(key)){
                                    // The cast holds because every list stored in these three maps
                                    // is created as an ArrayList in this method.
                                    fieldIdList = (ArrayList)selectAreaList.get(key);
                                }else {
                                    fieldIdList = new ArrayList<>();
                                }
                                fieldIdList.add(saBean);
                                selectAreaList.put(key, fieldIdList);
                            }

                            //非空
                            if(fieldMap != null && "0".equals(StrUtils.getString(fieldMap.get("requrein")))){
                                String key = StrUtils.getString(fieldMap.get("field"));
                                SelectAreaBean saBean = new SelectAreaBean();
                                saBean.setId(StrUtils.getString(dataMap.get("id")));
                                saBean.setFieldId(fieldBean.getField());
                                saBean.setShow(true);
                                List<SelectAreaBean> fieldIdList;
                                if(selectNotNullAreaList.containsKey(key)){
                                    fieldIdList = (ArrayList)selectNotNullAreaList.get(key);
                                }else {
                                    fieldIdList = new ArrayList<>();
                                }
                                fieldIdList.add(saBean);
                                selectNotNullAreaList.put(key, fieldIdList);
                            }

                            //可编辑
                            if(fieldMap != null && "0".equals(StrUtils.getString(fieldMap.get("edit")))){
                                String key = StrUtils.getString(fieldMap.get("field"));
                                SelectAreaBean saBean = new SelectAreaBean();
                                saBean.setId(StrUtils.getString(dataMap.get("id")));
                                saBean.setFieldId(fieldBean.getField());
                                saBean.setShow(true);
                                List<SelectAreaBean> fieldIdList;
                                if(selectEditAreaList.containsKey(key)){
                                    fieldIdList = (ArrayList)selectEditAreaList.get(key);
                                }else {
                                    fieldIdList = new ArrayList<>();
                                }
                                fieldIdList.add(saBean);
                                selectEditAreaList.put(key, fieldIdList);
                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * 处理按钮的显隐权限
     */
    public void processOperaBtn(ModelType modelType, boolean isEdit){
        // Does nothing when mdInfo is null; otherwise it passes the mode, the edit flag and the
        // base class's mail and account checks on to mdInfo.
        if(mdInfo != null){
            mdInfo.processOperaBtn(modelType,isEdit,isMailId(),hasAnAccount());
        }
    }

    /**
     * 整理计算数据
     */
    private void processCalculationData(){
        // Goes through the lazy getter, so the converter exists before its data is prepared.
        getCalculationDataConversion().processCalculationData();
    }

    /**
     * 整理字段权限数据
     */
    private void processPowerData(boolean isEdit){
        // Each permission is stamped with the edit flag and indexed by its field key; a later
        // entry with the same key replaces the earlier one. A null or empty powerList leaves
        // powerMap as it was.
        if(powerList != null && powerList.size() > 0){
            for(ModelPowerBean powerBean : powerList){
                powerBean.setActEdit(isEdit);
                powerMap.put(powerBean.getField(),powerBean);

            }
        }
    }

    /**
     * 选择计算触发字段
     */
    public String getCalculationTriggleByKey(String key){
        return getCalculationDataConversion().getCalculationTriggerByKey(key);
    }

    /**
     * 构建级联数据
     */
    private void addCascadeData(ModelFieldBean fieldBean) {
        // Groups cascading fields by the field they depend on, keeping uuids in visiting order.
        // Example: fields u1 and u2 that both name prefix p give cascadeDestFields["p"] = [u1,
        // u2]. A null prefix is stored under the null key, which getCascadeDestFieldsByKey never
        // returns.
        List<String> cascadeDestFieldList;
        if(cascadeDestFields.containsKey(fieldBean.getPrefixField())){
            cascadeDestFieldList = cascadeDestFields.get(fieldBean.getPrefixField());
            cascadeDestFieldList.add(fieldBean.getUuid());
        }else {
            cascadeDestFieldList = new ArrayList<>();
            cascadeDestFieldList.add(fieldBean.getUuid());
        }
        cascadeDestFields.put(fieldBean.getPrefixField(),cascadeDestFieldList);
    }

    /**
     * 判断是否有模板数据
     */
    public boolean isHasTeamplate(){
        return (fieldAttr != null && fieldAttr.size() > 0) ;
    }

    /**
     * 判断单据是否是草稿单据
     */
    public boolean isDfeft(){
        return mdData != null && "002".equals(StrUtils.getString(mdData.get("enable")));
    }

    public List<BModelClassifyBean> getFieldAttr() {
        return fieldAttr;
    }

    public void setFieldAttr(List<BModelClassifyBean> fieldAttr) {
        this.fieldAttr = fieldAttr;
    }

    public List<String> getCascadeDestFieldsByKey(String key) {
        // Returns null both for a null key and for a key with no cascading fields. A found list is
        // the map's own instance, so changes to it show in later lookups.
        if( key == null || cascadeDestFields == null || cascadeDestFields.isEmpty()){
            return null;
        }

        if(cascadeDestFields.containsKey(key)){
            return cascadeDestFields.get(key);
        }
        return null;
    }

    public List<ExpressRuleBean> getCalRuleByKey(String key){
        return getCalculationDataConversion().getCalRuleByKey(key);
    }

    public List<ExpressRuleBean> getMonitorCalRuleByKey(String key){
        return  getCalculationDataConversion().getMonitorCalRuleByKey(key);
    }

    public List<SelectAreaBean> getSelectAreaListByKey(String key){
        // Same null-for-missing contract as the cascade lookup; keys are the target fields taken
        // from control entries' "field" values.
        if( key == null || selectAreaList == null || selectAreaList.isEmpty()){
            return null;
        }

        if(selectAreaList.containsKey(key)){
            return selectAreaList.get(key);
        }
        return null;
    }

    public List<SelectAreaBean> getSelectNotNullAreaListByKey(String key){
        if( key == null || selectNotNullAreaList == null || selectNotNullAreaList.isEmpty()){
            return null;
        }

        if(selectNotNullAreaList.containsKey(key)){
            return selectNotNullAreaList.get(key);
        }
        return null;
    }

    public List<SelectAreaBean> getSelectEditAreaListByKey(String key){
        if( key == null || selectEditAreaList == null || selectEditAreaList.isEmpty()){
            return null;
        }

        if(selectEditAreaList.containsKey(key)){
            return selectEditAreaList.get(key);
        }
        return null;
    }

    public Map<String, Boolean> getViewVisible() {
        return viewVisible;
    }

    public void putViewVisible(String key, boolean visible) {
        this.viewVisible.put(key, visible);
    }

    public Map<String, Boolean> getControlVisible() {
        return controlVisible;
    }

    public void putContorlVisible(String key, boolean visible) {
        this.controlVisible.put(key, visible);
    }

    /**
     * 判断控件是否被权限设置为隐藏
     * @param key
     * @return
     */
    public boolean isOptionGone(String key) {
        // Only an explicit false hides a control, and a key never put counts as visible.
        // putContorlVisible takes a primitive boolean, so stored values are never null and the
        // unboxing here cannot throw.
        if(!controlVisible.containsKey(key)){
            return false;
        }else{
            if(!controlVisible.get(key)){
                return true;
            }
        }
        return false;
    }

    public Map<String, Integer> getControlNotNull() {
        return controlNotNull;
    }

    public void putControlNotNull(String key, Integer notNull) {
        this.controlNotNull.put(key, notNull);
    }

    public Map<String, Integer> getControlEdit() {
        return controlEdit;
    }

    public void putControlEdit(String key, Integer edit) {
        this.controlEdit.put(key, edit);
    }

    /**
     * 获取字段集合
     * @return
     */
    public List<ModelFieldBean> getFieldBeans() {
        // Flattens the top-level fields of every group into a new list in group order. Sub fields
        // of template fields are not included, and null groups or field lists are skipped.
        List<ModelFieldBean> fieldList = new ArrayList<>();
        if(fieldAttr != null && fieldAttr.size() > 0){
            for (BModelClassifyBean classifyBean :  fieldAttr) {
                if(classifyBean == null || classifyBean.getFields() == null){
                    continue;
                }
                fieldList.addAll(classifyBean.getFields());
            }
        }
        return fieldList;
    }

    /**
     * 记录card样式的字段关联的人员字段
     */
    private  void putDetailCardIconMap(String key,String kindKey){
        // key is the person field and kindKey the detail field; each detail field is listed at
        // most once per person field even when recorded again.
        List<String> detailList;
        if(detailCardIconMap.containsKey(key)){
            detailList = detailCardIconMap.get(key);
        } else {
            detailList = new ArrayList<>();
        }
        if(!detailList.contains(kindKey)){
            detailList.add(kindKey);
        }
        detailCardIconMap.put(key, detailList);
    }


    /**
     * 获取关联了card图标的字段集合
     * @param fieldValue
     * @return
     */
    public List<String> getCardIconDetailList(String fieldValue ) {
        // Returns null, not an empty list, for a person field with no card-icon detail fields.
        if(detailCardIconMap.containsKey(fieldValue)){
            return detailCardIconMap.get(fieldValue);
        }
        return null;
    }


    public ModelFieldBean getFieldBeanByKey(String fieldKey) {
        // Searches only top-level fields, group by group, and returns the first whose key matches;
        // returns null when none does.
        if(fieldKey != null && fieldAttr != null){
            for(BModelClassifyBean bClassifyBean: fieldAttr){
                for(ModelFieldBean modelFieldBean : bClassifyBean.getFields()){
                    if(fieldKey.equals(modelFieldBean.getField())){
                        return modelFieldBean;
                    }
                }

            }
        }
        return null;
    }

    public CalculationDataConversion getCalculationDataConversion(){
        // Created once and then reused. The delegate reads mdInfo and mdData at call time, so
        // later assignments to them are seen. getTabMainRefField hands the key back unchanged.
        if( calculationDataConversion == null ) {
            calculationDataConversion = new CalculationDataConversion(new CalculationDataConversion.IDelegate() {
                @Override
                public ModelInfoBean getMdInfo() {
                    return mdInfo;
                }

                @Override
                public Map<String, Object> getMdData() {
                    return mdData;
                }

                @Override
                public String getTabMainRefField(String refKey) {
                    return refKey;
                }
            });
        }
        return calculationDataConversion;
    }
}
