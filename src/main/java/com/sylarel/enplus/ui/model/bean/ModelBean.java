/*
 * Holds a form template's field list received from the backend and, once initData has run, a set
 * of lookup indexes keyed by field name, uuid or option that the form uses at run time: roll-up
 * sources and destinations, condition fields, cascade targets, tab sub-fields, select-option rules
 * for visibility, required and edit, relations to other documents, detail card icons and
 * break-down destinations. initData must be called after the field list and the inherited mdInfo
 * and powerList are in place, because every later lookup reads the maps it fills. The ByKey
 * getters return the stored list for a key, or null when the key was never registered. The view,
 * visibility, required and edit maps are not touched by initData and are filled only through the
 * put methods. Calculation rules are built lazily by a CalculationDataConversion whose delegate
 * reads back mdInfo, mdData and the tab reference lookup of this bean.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.pub.CalculationDataConversion;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description :后端给过来的新模版结构数据bean
 */

public class ModelBean extends BaseModelBean{

    /**
     * Top-level fields of the template. initData replaces this list with a rebuilt copy, and
     * subShowViewAction removes entries from it in place.
     */
    private List<ModelFieldBean> fieldAttr;
    /**
     * Roll-up index from a receiving field to the properties that feed it: the detail field for
     * detail collections, the destination field for same-template sources, and "#" plus the
     * destination field for sources from other templates.
     */
    private Map<String, List<GatherDestProperty>> destFields = new HashMap<>();
    /**
     * Reverse roll-up index from a source field to the destination fields that must be recomputed
     * when that source changes.
     */
    private Map<String, List<String>> gatherFields = new HashMap<>();
    /**
     * Maps a cascade field's prefix field to the uuids of the cascade fields that depend on it.
     */
    private Map<String,List<String>> cascadeDestFields = new HashMap<>();
    /**
     * Maps each field named in a roll-up source's condition list to the roll-up destinations that
     * use that condition.
     */
    private Map<String,List<String>> conditionFields = new HashMap<>();
    /**
     * Maps a tab sub-field to its main tab field; getTabMainRefField searches it by value to go
     * the other way.
     */
    private Map<String,String> calculationRefMap = new HashMap<>();
    /**
     * Break-down index from a source field to the destination fields listed in its sources.
     */
    private Map<String,List<String>> fenjieDestFields = new HashMap<>();
    /**
     * Maps a TAB field's parent option to the TAB field itself, read by getTabParentField.
     */
    private Map<String,String> tabSelectFields = new HashMap<>();
    /**
     * Groups tab sub-fields under their tab field, in the order they appear in the template.
     */
    private Map<String,List<ModelFieldBean>> tabSubFields = new HashMap<>();
    /**
     * Keyed by the name of the controlled field; each entry records which option id of which
     * select field makes it shown.
     */
    private Map<String,List<SelectAreaBean>> selectAreaList = new HashMap<>();
    /**
     * Same shape as selectAreaList, filled from the control entries that mark the controlled field
     * as required.
     */
    private Map<String,List<SelectAreaBean>> selectNotNullAreaList = new HashMap<>();
    /**
     * Same shape as selectAreaList, filled from the control entries that mark the controlled field
     * as editable.
     */
    private Map<String,List<SelectAreaBean>> selectEditAreaList = new HashMap<>();
    /**
     * Run-time view state written by callers through putViewVisible.
     */
    private Map<String,Boolean> viewVisible = new HashMap<>();
    /**
     * Run-time visibility of controls or options written through putContorlVisible and read by
     * isOptionGone.
     */
    private Map<String,Boolean> controlVisible = new HashMap<>();
    private Map<String,Integer> controlNotNull = new HashMap<>();
    private Map<String,Integer> controlEdit = new HashMap<>();
    /**
     * Maps a target name to the relation configurations that list it, built from the "relationSet"
     * template extension.
     */
    private Map<String,List<ModelFieldBean>> relationMap = new HashMap<>();
    /**
     * Maps a person field to the detail fields whose card icon is taken from that person.
     */
    private Map<String,List<String>> detailCardIconMap = new HashMap<>();
    /**
     * Transient so that Gson serialization leaves it out; created on first use by
     * getCalculationDataConversion.
     */
    private transient CalculationDataConversion calculationDataConversion;//计算相关数据处理类

    public Map<String, List<ModelFieldBean>> getRelationMap() {
        return relationMap;
    }

    public void setRelationMap(Map<String, List<ModelFieldBean>> relationMap) {
        this.relationMap = relationMap;
    }

    /**
     * Runs one pass over fieldAttr that rebuilds area-template (detail) fields and indexes tab,
     * cascade and select-control data, then runs the remaining steps in a fixed order. The loop
     * must come first, because processCalculationData and processRollUpData resolve fields through
     * calculationRefMap, which only the loop fills, and processPowerData must come before
     * processFlowPower, which reads powerMap. None of the maps is cleared, so a second call
     * appends the same entries again to the list-valued indexes.
     */
    public void initData(ModelType modelType, boolean isActEdit){
        // With a null or empty field list the loop is skipped, but the steps after it still run.
        if(fieldAttr != null && fieldAttr.size() > 0){
            List<ModelFieldBean> fieldAttrs = new ArrayList<>();
            for(ModelFieldBean itemField : fieldAttr){
                itemField.getAppFieldName();
                // An area-template field keeps its own entry and gets its sub list rebuilt; null
                // children are dropped from the rebuilt list.
                if(itemField.isHasAreaTeamplate()){
                    // Detail roll-up settings are registered into destFields and gatherFields
                    // before the children are visited.
                    if(itemField.isHasDetailUpCollect()){
                        processDetailRollUpData(itemField.getUpCollectSet());
                    }

                    List<ModelFieldBean> subFieldAttrs = new ArrayList<>();
                    List<ModelFieldBean> sub = itemField.getSub();
                    //添加明细控件卡片数据处理
                    processDetailCardIcon(itemField);
                    for(ModelFieldBean subField : sub){
                        if(subField != null ){
                            subField.getAppFieldName();
                            // A nested area keeps its children as they are and gives them
                            // select-control processing only; unlike plain children they are not
                            // registered for cascade data.
                            if(subField.isHasAreaTeamplate()){
                                List<ModelFieldBean> subFieldAreaAttrs = new ArrayList<>();
                                List<ModelFieldBean> sub2 = subField.getSub();
                                for(ModelFieldBean subField2 : sub2){
                                    subFieldAreaAttrs.add(subField2);
                                    processSelectControl(subField2);
                                }
                                subField.setSub(subFieldAreaAttrs);
                                subFieldAttrs.add(subField);
                                continue;
                            }else{
                                subFieldAttrs.add(subField);
                                if(subField.isCascade()){
                                    addCascadeData(subField);
                                }
                                processSelectControl(subField);
                            }
                        }
                    }
                    // The rebuilt sub list replaces the original, so null children are gone from
                    // here on. The area field's own select rules are then indexed like any other
                    // field.
                    itemField.setSub(subFieldAttrs);
                    fieldAttrs.add(itemField);
                    processSelectControl(itemField);
                }else{
                    fieldAttrs.add(itemField);

                    // For a TAB field, the option that selects it is mapped to the TAB field for
                    // getTabParentField.
                    if(itemField.getFiledType() == FieldType.TAB){
                        tabSelectFields.put(itemField.getParentOption(),itemField.getField());
                    }

                    // A tab sub-field is recorded both as sub-field to main tab field and under
                    // its tab field. For example, sub-field "f2" with main tab field "f1" is
                    // stored as f2 to f1, so getTabMainRefField("f1") later answers "f2".
                    if(itemField.isTabSubField()){
                        calculationRefMap.put(itemField.getField(),itemField.getMainTabField());
                        List<ModelFieldBean> tabSubFiedList;
                        if(tabSubFields.containsKey(itemField.getTabField())){
                            tabSubFiedList = tabSubFields.get(itemField.getTabField());
                        }else{
                            tabSubFiedList = new ArrayList<>();
                        }
                        tabSubFiedList.add(itemField);
                        tabSubFields.put(itemField.getTabField(),tabSubFiedList);
                    }
                    if(itemField.isCascade()){
                        addCascadeData(itemField);
                    }
                    processSelectControl(itemField);
                }
            }

            // Only the top-level list is swapped here; the sub lists were already replaced field
            // by field inside the loop.
            fieldAttr = fieldAttrs;
        }

        // Powers are indexed first, because processFlowPower at the end looks up each flow field
        // in powerMap.
        processPowerData(isActEdit);
        processCalculationData();
        processRollUpData();
        processBreakDownData();
        processFlagData();
        processRelation(); //处理和其他单据之间的关联关系
        processFlowPower(modelType);
    }

    /**
     * 处理可能增加的查看流程按钮权限
     * @param modelType
     */
    private void processFlowPower(ModelType modelType){
        // Each field whose type code is "44" renames the "seeflow" button after the field's app
        // name, and removes that button when powerMap has no entry for the field, the entry is not
        // shown for this modelType, or the field is hidden in the app. Nothing happens when
        // fieldAttr is null or empty.
        if(fieldAttr != null && fieldAttr.size() > 0){
            boolean isSee = false;
            for(ModelFieldBean itemField : fieldAttr){
                if("44".equals(itemField.getFieldType())){
                    if(mdInfo != null){
                        mdInfo.repleaceFlowName(itemField.getAppFieldName(), "seeflow");
                    }
                    isSee = true;
                    ModelPowerBean powerBean = powerMap.get(itemField.getField());
                    if(powerBean == null || !powerBean.isShow(modelType) || !itemField.isAppShow()){
                        //无权限，删除查看流程按钮
                        if(mdInfo != null){
                            mdInfo.removeFlowBtn("seeflow");
                        }
                    }
                }
            }

            // When no "44" field exists, the button is removed only while the document is in flow;
            // otherwise it is left untouched.
            if(!isSee && mdInfo != null && mdInfo.isInFlowing()){
                //未包含查看流程，删除查看流程按钮
                mdInfo.removeFlowBtn("seeflow");
            }
        }
    }

    //处理明细控件卡片数据
    private void processDetailCardIcon(ModelFieldBean subField) {
        // Registers a card icon only when the source type is "1" and a person field is set,
        // mapping that person field to this detail field.
        if(subField.getCardIconConfig() != null){
            if("1".equals(subField.getCardIconConfig().getSourceType()) && !TextUtils.isEmpty(subField.getCardIconConfig().getPersonField())){
                putDetailCardIconMap(subField.getCardIconConfig().getPersonField(),subField.getField());
            }
        }
    }

    /**
     * Reads the "relationSet" extension and indexes each relation under its targets. mdInfo is
     * dereferenced without a null check, so it must be set before initData runs. A value that is
     * not an ArrayList, or that fails to parse, leaves relationMap unchanged; the parse error is
     * only printed.
     */
    private void processRelation() {
        if(mdInfo.isHasTemplateExt("relationSet")){
            Gson gson = new Gson();
            Object object = mdInfo.getTemplateExtByKey("relationSet");
            if (object!=null && object instanceof ArrayList){
                List<ModelFieldBean> relationList = null;
                try {
                    // The extension value arrives as generic collections, so it is written back to
                    // JSON and read again with a TypeToken to obtain typed ModelFieldBean objects.
                    String jsonStr = gson.toJson(object);
                    if (jsonStr!=null){
                        Type listType = new TypeToken<ArrayList<ModelFieldBean>>() {}.getType();
                        relationList =gson.fromJson(jsonStr, listType);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(relationList != null){
                    for(ModelFieldBean itemProperty : relationList){
                        processScanRelationList(itemProperty);
                    }
                }
            }

        }
    }

    /**
     * Adds this relation once for each name in its target list, so a name repeated in that list
     * receives the relation twice.
     */
    private void processScanRelationList(ModelFieldBean field){
        if(field.isHasRelationList()){
            List<ModelFieldBean> relationBeans = null;
            for(String dest : field.getTargetList()){
                if(relationMap.containsKey(dest)){
                    relationBeans = relationMap.get(dest);
                }else{
                    relationBeans = new ArrayList<>();
                }
                relationBeans.add(field);
                relationMap.put(dest,relationBeans);
            }
        }
    }

    /**
     * Only SELECT and MUTILSELECT fields are indexed. Each option in dataArea can carry a
     * fieldControl list; for each control entry, the value "0" under "flag", "requrein" or "edit"
     * adds a record (option id, this select field, show true) to the visible, required or editable
     * index, keyed by the entry's "field". One entry with all three set to "0" adds a record to
     * each of the three maps. For example, option "o1" of select "s1" with {field "c1", flag "0"}
     * stores o1/s1 under c1 in selectAreaList.
     */
    private void processSelectControl(ModelFieldBean field){
        if(FieldType.SELECT.getmCode().equals(field.getFieldType()) || FieldType.MUTILSELECT.getmCode().equals(field.getFieldType())){
            if(field.getDataArea() != null && field.getDataArea().size() > 0){
                for(Map<String,Object> itemArea : field.getDataArea()){
                    Object object = itemArea.get("fieldControl");
                    // Options without a fieldControl list, or with a value of another type, are
                    // skipped; the elements are used as raw maps.
                    if(object !=null && object instanceof List){
                        List<Map> fieldControls = (List<Map>)object;
                        for(Map itemControl : fieldControls){
                            // Null control entries are skipped by each of the three checks, and
                            // the flag values are compared as strings after StrUtils.objToString.
                            if(itemControl != null && "0".equals(StrUtils.objToString(itemControl.get("flag")))){
                                String fields = StrUtils.objToString(itemControl.get("field"));
                                SelectAreaBean selectAreaBean = new SelectAreaBean();
                                selectAreaBean.setId(StrUtils.objToString(itemArea.get("id")));
                                selectAreaBean.setFieldId(field.getField());
                                selectAreaBean.setShow(true);
                                List<SelectAreaBean> selectAreaBeans;
                                if(selectAreaList.containsKey(fields)){
                                    selectAreaBeans = selectAreaList.get(fields);
                                }else{
                                    selectAreaBeans = new ArrayList<>();
                                }
                                selectAreaBeans.add(selectAreaBean);
                                selectAreaList.put(fields,selectAreaBeans);
                            }
                            if(itemControl != null && "0".equals(StrUtils.objToString(itemControl.get("requrein")))){
                                String fields = StrUtils.objToString(itemControl.get("field"));
                                SelectAreaBean selectAreaBean = new SelectAreaBean();
                                selectAreaBean.setId(StrUtils.objToString(itemArea.get("id")));
                                selectAreaBean.setFieldId(field.getField());
                                selectAreaBean.setShow(true);
                                List<SelectAreaBean> selectAreaBeans;
                                if(selectNotNullAreaList.containsKey(fields)){
                                    selectAreaBeans = selectNotNullAreaList.get(fields);
                                }else{
                                    selectAreaBeans = new ArrayList<>();
                                }
                                selectAreaBeans.add(selectAreaBean);
                                selectNotNullAreaList.put(fields,selectAreaBeans);
                            }
                            if(itemControl != null && "0".equals(StrUtils.objToString(itemControl.get("edit")))){
                                String fields = StrUtils.objToString(itemControl.get("field"));
                                SelectAreaBean selectAreaBean = new SelectAreaBean();
                                selectAreaBean.setId(StrUtils.objToString(itemArea.get("id")));
                                selectAreaBean.setFieldId(field.getField());
                                selectAreaBean.setShow(true);
                                List<SelectAreaBean> selectAreaBeans;
                                if(selectEditAreaList.containsKey(fields)){
                                    selectAreaBeans = selectEditAreaList.get(fields);
                                }else{
                                    selectAreaBeans = new ArrayList<>();
                                }
                                selectAreaBeans.add(selectAreaBean);
                                selectEditAreaList.put(fields,selectAreaBeans);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理三种按钮
     * @param modelType
     * @param isEdit
     */
    public void processOperaBtn(final ModelType modelType, boolean isEdit){
        // Passes the inherited mail-id and account checks on to mdInfo; it does nothing when
        // mdInfo is null.
        if (mdInfo!=null){
            mdInfo.processOperaBtn(modelType,isEdit,isMailId(),hasAnAccount());
        }
    }

    /**
     * 处理标记控件
     */
    private void processFlagData() {
        // A flag control (type "8") with a target field is attached to the field it targets, so
        // that field can show the flag.
        if(fieldAttr != null && !fieldAttr.isEmpty()){
            for(ModelFieldBean itemModelField : fieldAttr){
                if("8".equals(itemModelField.getFieldType())){ //是标记控件
                    if(itemModelField.isTargetField()){ //有目标控件
                        insertField(itemModelField);
                    }
                }
            }
        }
    }

    /**
     * Matches the flag's target against uuids of top-level fields only, so a target inside a
     * detail's sub list is not found. Every matching field receives the flag bean.
     */
    private void insertField(ModelFieldBean itemModelField) {
        if(fieldAttr != null && !fieldAttr.isEmpty()){
            for(ModelFieldBean itemModelField2 : fieldAttr){
                if(itemModelField.getTargetField().equals(itemModelField2.getUuid())){
                    itemModelField2.setFlagBean(itemModelField);
                }
            }
        }
    }

    /**
     * 分解控件逻辑处理
     */
    private void processBreakDownData() {
        // Builds fenjieDestFields from the "breakDownList" extension: each entry maps its srcField
        // to the destField of each of its sources. Entries without sources, or with an empty
        // source list, add nothing, and a later entry with the same srcField replaces an earlier
        // one. A parse failure is printed and leaves the map unchanged.
        if(mdInfo.isHasTemplateExt("breakDownList")){
            Gson gson = new Gson();
            Object object = mdInfo.getTemplateExtByKey("breakDownList");
            if (object!=null && object instanceof ArrayList){
                List<com.sylarel.enplus.ui.model.bean.GatherProperty> breakDownList = null;
                try {
                    String jsonStr = gson.toJson(object);
                    if (jsonStr!=null){
                        Type listType = new TypeToken<ArrayList<GatherProperty>>() {}.getType();
                        breakDownList =gson.fromJson(jsonStr, listType);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(breakDownList != null){
                    for(GatherProperty itemProperty : breakDownList){
                        if(itemProperty.getSource() != null){
                            List<GatherDestProperty> sources = itemProperty.getSource();
                            List<String> destFields = new ArrayList<>();
                            for(GatherDestProperty itemDest : sources){
                                destFields.add(itemDest.getDestField());
                            }
                            if(destFields.size() > 0){
                                fenjieDestFields.put(itemProperty.getSrcField(),destFields);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each detail collection setting, every "subChildField" becomes a GatherDestProperty that
     * has only its field set. destFields maps the detail field to these properties, and
     * gatherFields maps each sub-child field back to the detail field. For example, detail "d1"
     * collecting "a" and "b" gives destFields d1 to [a, b], with gatherFields a to [d1] and b to
     * [d1].
     */
    private void processDetailRollUpData(List<SubsetUpCollectBean> detailUpCollectSet) {
        for(SubsetUpCollectBean detail : detailUpCollectSet){
            List<Map<String, String >> subChildList = detail.getCollect();
            List<GatherDestProperty> detailGatherSet = new ArrayList<>();
            if(subChildList != null && subChildList.size() > 0){
                for(Map<String, String > itemSubChild : subChildList){
                    List<String> srcFields;
                    GatherDestProperty gatherDestProperty = new GatherDestProperty();
                    String sourceField = StrUtils.objToString((Object) itemSubChild.get("subChildField"));
                    gatherDestProperty.setField(sourceField);
                    detailGatherSet.add(gatherDestProperty);
                    Map<String, List<String>> aGatherFields = gatherFields;
                    if(gatherFields.containsKey(sourceField)){
                        srcFields = gatherFields.get(sourceField);
                        srcFields.add(detail.getDetailField());
                    }else{
                        srcFields = new ArrayList<>();
                        srcFields.add(detail.getDetailField());
                    }
                    aGatherFields.put(sourceField,srcFields);
                }
            }

            // A setting with no collect entries registers nothing for its detail field, and a
            // later setting for the same detail field replaces the earlier list.
            if(detailGatherSet.size() > 0){
                destFields.put(detail.getDetailField(),detailGatherSet);
            }
        }
    }

    /**
     * 处理汇总控件数据逻辑
     */
    private void processRollUpData() {
        // Builds the roll-up indexes from the "rollUpList" extension. In this configuration
        // srcField is the field that receives the total, and each source's destField is a field
        // feeding it; both are first resolved through getTabMainRefField. For example, total "t"
        // fed by "x" from this template (business type other than "2") and "y" from another
        // template gives destFields t to [x] and "#t" to [y], with gatherFields x to [t].
        if(mdInfo.isHasTemplateExt("rollUpList")){
            Gson gson = new Gson();
            Object object = mdInfo.getTemplateExtByKey("rollUpList");
            if (object!=null && object instanceof ArrayList){
                List<GatherProperty> rollUpList = null;
                try {
                    String jsonStr = gson.toJson(object);
                    if (jsonStr!=null){
                        Type listType = new TypeToken<ArrayList<GatherProperty>>() {}.getType();
                        rollUpList =gson.fromJson(jsonStr, listType);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(rollUpList != null){
                    for(GatherProperty itemProperty : rollUpList){
                        // Only gather-type entries that have a source list are processed; other
                        // entries are ignored.
                        if(itemProperty.isGatherType() && itemProperty.getSource() != null){
                            List<GatherDestProperty> sources = itemProperty.getSource();
                            List<GatherDestProperty> myTabFields = new ArrayList<>();
                            List<GatherDestProperty> detailFields = new ArrayList<>();
                            String destField = getTabMainRefField(itemProperty.getSrcField());
                            for(GatherDestProperty itemDest : sources){
                                // The resolved name is written back into the source so that later
                                // readers of destFields see the tab-resolved field.
                                String sourceField = getTabMainRefField(itemDest.getDestField());
                                itemDest.setField(sourceField);

                                // Each condition field is linked to this roll-up's destination, so
                                // a change to the condition can trigger a recompute of the total.
                                List<String> itemDestList = itemDest.getConditionList();
                                List<String> conditionSrcFields;
                                if(itemDestList != null){
                                    for(String itemSub : itemDestList){
                                        if(conditionFields.containsKey(itemSub)){
                                            conditionSrcFields = conditionFields.get(itemSub);
                                            conditionSrcFields.add(destField);
                                        }else{
                                            conditionSrcFields = new ArrayList<>();
                                            conditionSrcFields.add(destField);
                                        }
                                        conditionFields.put(itemSub,conditionSrcFields);
                                    }
                                }
                                List<String> srcFields;
                                // Sources from the current template are split from those of other
                                // templates, which are stored under a separate "#" key.
                                if(itemDest.isCurTemplate(mdInfo.getTemplateId())){ //当前模块的表头控件
                                    if("2".equals(itemDest.getBusinessType())){ //详情集合当前明细自己的汇总到主表
                                    	// A business type "2" source sums the destination's own
                                    	// detail rows; it is tagged "sub@" plus the destination
                                    	// and is not added to gatherFields, so no plain source
                                    	// field triggers it.
                                    	itemDest.setField("sub@" + destField);
                                        myTabFields.add(itemDest);
                                    }else{
                                    	myTabFields.add(itemDest);
                                        Map<String, List<String>> aGatherFields = gatherFields;
                                        if(gatherFields.containsKey(sourceField)){
                                            srcFields = gatherFields.get(sourceField);
                                            srcFields.add(destField);
                                        }else{
                                            srcFields = new ArrayList<>();
                                            srcFields.add(destField);
                                        }
                                        aGatherFields.put(sourceField,srcFields);
                                    }
                                }else{
                                	detailFields.add(itemDest);
                                }
                            }

                            // Empty groups are not stored, so getDestFieldsByKey returns null
                            // rather than an empty list for them.
                            if(myTabFields.size() > 0){
                                destFields.put(destField,myTabFields);
                            }
                            if(detailFields.size() > 0){
                            	destFields.put("#"+destField,detailFields);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理计算控件数据逻辑
     */
    private void processCalculationData() {
        // Calculation indexing is delegated to the lazily created converter, which reads
        // calculationRefMap through the delegate's getTabMainRefField.
        getCalculationDataConversion().processCalculationData();
    }

    /**
     * 二级页面查看某条详情时，删除控件
     * @param modelType
     * @param deleteFields
     */
    public void subShowViewAction(ModelType modelType,List<Map<String, Object>> deleteFields){
        // On sub-page model types only, keeps the fields whose names appear under "field" in
        // deleteFields and removes all the others. It then clears date relations that pointed at
        // removed fields. Nothing is removed when either list is null or empty.
        if(isSub(modelType)){
            if(deleteFields != null && fieldAttr != null && !fieldAttr.isEmpty() && deleteFields != null && !deleteFields.isEmpty()){
                boolean isDelete;
                // The iterator is used so that entries can be removed while the list is being
                // walked.
                Iterator<ModelFieldBean> it = fieldAttr.iterator();
                while(it.hasNext()){
                    isDelete = true;
                    ModelFieldBean modelField = it.next();
                    for(Map<String, Object> itemDelete : deleteFields){
                        if(modelField.getField().equals(StrUtils.objToString((itemDelete.get("field"))))){
                            isDelete = false;
                            break;
                        }
                    }
                    if(isDelete){
                        it.remove();
                    }
                }

                //判断日期控件是否还合法
                progressAction();
            }
        }
    }

    /**
     * 判断删除的控件依赖是否合法
     */
    private void progressAction() {
        // For each date field (type "10") with an active related date, checks whether a field with
        // the referenced uuid still exists. If none does, the relation is reset to empty dates and
        // type "0". Only the related start date is checked, not the end date.
        if(fieldAttr != null && !fieldAttr.isEmpty()){
            for(ModelFieldBean modelField : fieldAttr){
                if("10".equals(modelField.getFieldType())){ //日期控件
                    if(modelField.isRelatedData()){ //相关日期设置有效
                        boolean isValid = false;
                        for(ModelFieldBean modelField2 : fieldAttr){
                            if(modelField2.getUuid().equals(modelField.getRelatedDate())){
                                isValid = true;
                                break;
                            }
                        }

                        if(!isValid){
                            //设置为无效字段
                            modelField.setRelatedDate("");
                            modelField.setRelatedEndDate("");
                            modelField.setRelatedDateType("0");
                        }
                    }
                }
            }
        }
    }

    /**
     * True for the four sub-page model types: new, edit, detail and draft.
     */
    private boolean isSub(ModelType modelType){
        return modelType == ModelType.NEW_SUB || modelType == ModelType.EDIT_SUB
                || modelType == ModelType.DETAIL_SUB || modelType == ModelType.DREFT_SUB;
    }

    /**
     * Parses the "taskTemplateList" extension into string maps by a JSON round trip. It returns
     * null when the key is missing or the value is not an ArrayList, and also returns null when
     * parsing fails.
     */
    public List<Map<String, String>> getTaskTemplateList(){
        if(mdInfo.isHasTemplateExt("taskTemplateList")){
            Gson gson = new Gson();
            Object object = mdInfo.getTemplateExtByKey("taskTemplateList");
            if (object!=null && object instanceof ArrayList){
                List<Map<String,String>> taskTemplateList = null;
                try {
                    String jsonStr = gson.toJson(object);
                    if (jsonStr!=null){
                        Type listType = new TypeToken<ArrayList<Map<String,String>>>() {}.getType();
                        taskTemplateList =gson.fromJson(jsonStr, listType);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return taskTemplateList;
            }

        }
        return null;
    }

    /**
     * Reverse lookup in calculationRefMap, done the same way as getTabMainRefField.
     */
    private String getCalculationRefField( String field){
        if(calculationRefMap != null && field != null && calculationRefMap.containsValue(field)){
            String refField = "";
            for(Map.Entry<String,String> item : calculationRefMap.entrySet()){
                if(field.equals(item.getValue())){
                    refField = item.getKey();
                    break;
                }
            }
            return refField;
        }
        return field;
    }
    
    /**
     * Returns the tab sub-field whose main tab field equals the argument, or the argument itself
     * when no sub-field maps to it; null returns null. When several sub-fields share one main
     * field, the first one in HashMap iteration order wins, and that order is not specified.
     * Example: with f2 to f1 stored, "f1" yields "f2" and "f3" yields "f3".
     */
    public String getTabMainRefField( String field){
        if(calculationRefMap != null && field != null && calculationRefMap.containsValue(field)){
            String refField = "";
            for(Map.Entry<String,String> item : calculationRefMap.entrySet()){
                if(field.equals(item.getValue())){
                    refField = item.getKey();
                    break;
                }
            }
            return refField;
        }
        return field;
    }
    
    /**
     * Marks each power entry with the edit flag and indexes it by field name; a later entry with
     * the same field replaces an earlier one in powerMap.
     */
    private void processPowerData(boolean isEdit) {
        if(powerList != null && powerList.size() > 0){
            for(ModelPowerBean itemPower : powerList){
                itemPower.setActEdit(isEdit);
                powerMap.put(itemPower.getField(),itemPower);
            }
        }
    }


    /**
     * Appends the cascade field's uuid under its prefix field. A null prefix field is stored under
     * the null key, which HashMap allows.
     */
    private void addCascadeData(ModelFieldBean field){
        List<String> cascadeList;
        if(cascadeDestFields.containsKey(field.getPrefixField())){
            cascadeList = cascadeDestFields.get(field.getPrefixField());
            cascadeList.add(field.getUuid());
        }else{
            cascadeList = new ArrayList<>();
            cascadeList.add(field.getUuid());
        }
        cascadeDestFields.put(field.getPrefixField(),cascadeList);
    }

    public List<ModelFieldBean> getFieldAttr() {
        return fieldAttr;
    }

    /**
     * Leaves out fields that carry both a tab field and a tab uuid. fieldAttr must be non-null
     * here, because it is iterated without a check.
     */
    public List<ModelFieldBean> getFieldAttrWithOutTab()
    {
    	List<ModelFieldBean> results = new ArrayList<>();
    	for(ModelFieldBean field : fieldAttr)
    	{
    		if(!TextUtils.isEmpty(field.getTabField()) && !TextUtils.isEmpty(field.getTabUuid()))
    		{
    			continue;
    		}
    		results.add(field);
    	}
    	
        return results;
    }
    
    public void setFieldAttr(List<ModelFieldBean> fieldAttr) {
        this.fieldAttr = fieldAttr;
    }

    /**
     * 模版是否有数据
     * @return
     */
    public boolean isHasTeamplate(){
        // False before a field list is set or when the list is empty.
        return fieldAttr != null && fieldAttr.size() > 0;
    }

    /**
     * 单据是否是草稿状态。
     * @return
     */
    public boolean isDfeft(){
        return mdInfo!=null && "000".equals(mdInfo.getBillStatus());
    }

    /**
     * Returns false when mdInfo is null or the status is anything other than the two listed.
     */
    public boolean showMagicLogBtn(){
        if (mdInfo!=null){
            if("003".equals(mdInfo.getBillStatus())){ //传阅中
                return true;
            }else if ("008".equals(mdInfo.getBillStatus())){ //被打回
                return true;
            }
        }
        return false;
    }

    public boolean isLastDetailArea() {
       // Checks only the last top-level field, so a detail placed earlier in the list does not
       // count.
       if (this.isHasTeamplate() && this.getFieldAttr().get(this.getFieldAttr().size()-1).getFiledType() == FieldType.DETAIL){
           return true;
       }
        return false;
    }

    /**
     * Returns the first top-level field with this name; fields inside detail sub lists are not
     * searched.
     */
    public ModelFieldBean getFieldBeanByKey(String primaryField){
        if(primaryField != null && fieldAttr != null){
            for(ModelFieldBean fieldBeanBean : fieldAttr){
                if(primaryField.equals(fieldBeanBean.getField())){
                    return fieldBeanBean;
                }
            }
        }

        return null;
    }
    
    /**
     * Returns the first top-level field with this uuid, or null; sub lists are not searched.
     */
    public ModelFieldBean getFieldBeanByUUID(String primaryUUID){
        if(primaryUUID != null && fieldAttr != null){
            for(ModelFieldBean fieldBeanBean : fieldAttr){
                if(primaryUUID.equals(fieldBeanBean.getUuid())){
                    return fieldBeanBean;
                }
            }
        }

        return null;
    }

    /**
     * Collects the fields that belong to one tab instance by tab field and tab uuid. The result is
     * never null and is empty when any argument or fieldAttr is null.
     */
    public ArrayList<ModelFieldBean> getFieldBeanByTabKey(String field,String uuid) {
        ArrayList<ModelFieldBean> tabBeans = new ArrayList<>();
        if(uuid != null && field != null && fieldAttr != null){
            for(ModelFieldBean fieldBeanBean : fieldAttr){
                if(field.equals(fieldBeanBean.getTabField()) && uuid.equals(fieldBeanBean.getTabUuid()))
                tabBeans.add(fieldBeanBean);
            }
        }
        return tabBeans;
    }

    /**
     * This getter and the ByKey getters below return the list stored in the index itself, not a
     * copy, so a caller's changes alter the index.
     */
    public List<String> getFenjieDestFieldsByKey(String field){
        if(field != null && fenjieDestFields != null && !fenjieDestFields.isEmpty() && fenjieDestFields.containsKey(field)){
            return fenjieDestFields.get(field);
        }
        return null;
    }

    public String getTabParentField(String fieldOption){
        if(fieldOption != null && tabSelectFields != null && !tabSelectFields.isEmpty() && tabSelectFields.containsKey(fieldOption)){
            return tabSelectFields.get(fieldOption);
        }
        return null;
    }

    /**
     * Returns the tab's sub-fields in template order, as collected by initData.
     */
    public List<ModelFieldBean> getTabSubFieldsByKey(String field){
        if(field != null && tabSubFields != null && !tabSubFields.isEmpty() && tabSubFields.containsKey(field)){
            return tabSubFields.get(field);
        }
        return null;
    }

    public List<String> getConditionFieldsByKey(String field){
        if(field != null && conditionFields != null && !conditionFields.isEmpty() && conditionFields.containsKey(field)){
            return conditionFields.get(field);
        }
        return null;
    }

    /**
     * Keys follow processRollUpData and processDetailRollUpData: a destination field, a detail
     * field, or "#" plus a destination for sources from other templates.
     */
    public List<GatherDestProperty> getDestFieldsByKey(String field){
        if(field != null && destFields != null && !destFields.isEmpty() && destFields.containsKey(field)){
            return destFields.get(field);
        }
        return null;
    }

    public List<ModelFieldBean> getRelationListByKey(String field) {
        if(field != null && relationMap != null && !relationMap.isEmpty() && relationMap.containsKey(field)){
            return relationMap.get(field);
        }
        return null;
    }

    public List<String> getGatherFieldsByKey(String field){
        if(field != null && gatherFields != null && !gatherFields.isEmpty() && gatherFields.containsKey(field)){
            return gatherFields.get(field);
        }
        return null;
    }

    public List<String> getCascadeDestFieldsByKey(String field){
        if(field != null && cascadeDestFields != null && !cascadeDestFields.isEmpty() && cascadeDestFields.containsKey(field)){
            return cascadeDestFields.get(field);
        }
        return null;
    }

    /**
     * This and the next two lookups build the converter on first use, so they work even before
     * initData, but they then find only what the converter has indexed so far.
     */
    public List<ExpressRuleBean> getCalRuleByKey(String field){
        return getCalculationDataConversion().getCalRuleByKey(field);
    }

    public List<ExpressRuleBean> getMonitorCalRuleByKey(String field){
        return getCalculationDataConversion().getMonitorCalRuleByKey(field);
    }

    public String getCalculationTriggerByKey(String field){
        return getCalculationDataConversion().getCalculationTriggerByKey(field);
    }

    public List<SelectAreaBean> getSelectAreaListByKey(String field){
        if(field != null && selectAreaList != null && !selectAreaList.isEmpty() && selectAreaList.containsKey(field)){
            return selectAreaList.get(field);
        }
        return null;
    }

    public List<SelectAreaBean> getSelectNotNullAreaListByKey(String field){
        if(field != null && selectNotNullAreaList != null && !selectNotNullAreaList.isEmpty() && selectNotNullAreaList.containsKey(field)){
            return selectNotNullAreaList.get(field);
        }
        return null;
    }

    public List<SelectAreaBean> getSelectEditAreaListByKey(String field){
        if(field != null && selectEditAreaList != null && !selectEditAreaList.isEmpty() && selectEditAreaList.containsKey(field)){
            return selectEditAreaList.get(field);
        }
        return null;
    }

    /**
     * Returns the live map, so changes made by a caller are seen by every later reader.
     */
    public Map<String, Boolean> getViewVisible() {
        return viewVisible;
    }

    public void putViewVisible(String field,boolean visibility) {
        viewVisible.put(field,visibility);
    }

    public Map<String, Boolean> getControlVisible() {
        return controlVisible;
    }

    public void putContorlVisible(String field,boolean visibility) {
        controlVisible.put(field,visibility);
    }

    /**
     * True only for an option explicitly set to false; an option that was never recorded counts as
     * visible.
     */
    public boolean isOptionGone(String option) {
        return controlVisible.containsKey(option) && !controlVisible.get(option);
    }

    public Map<String, Integer> getControlNotNull() {
        return controlNotNull;
    }

    public void putControlNotNull(String field,Integer is_notNull) {//0不必填1必填
        controlNotNull.put(field,is_notNull);
    }

    public Map<String, Integer> getControlEdit() {
        return controlEdit;
    }

    public void putControlEdit(String field,Integer is_edit) {
        controlEdit.put(field,is_edit);
    }


    /**
     * Adds the detail field under the person field once; a repeated pair is ignored.
     */
    private void putDetailCardIconMap(String destField,String subField){
        List<String> srcFields;
        if(detailCardIconMap.containsKey(destField)){
            srcFields = detailCardIconMap.get(destField);
        }else{
            srcFields = new ArrayList<>();
        }
        if(!srcFields.contains(subField)){
            srcFields.add(subField);
        }

        detailCardIconMap.put(destField,srcFields);
    }

    /**
     * Returns the stored list for the person field, or null when no detail uses it.
     */
    public List<String> getCardIconDetailList(String key){
        return detailCardIconMap.containsKey(key) ? detailCardIconMap.get(key) : null;
    }


    /**
     * Creates the converter once and reuses it. The delegate reads mdInfo and mdData at each call,
     * not when the converter is created, so values assigned later are still seen.
     */
    public CalculationDataConversion getCalculationDataConversion(){
        if (calculationDataConversion==null){
            calculationDataConversion=new CalculationDataConversion(new CalculationDataConversion.IDelegate() {
                @Override
                public ModelInfoBean getMdInfo() {
                    return mdInfo;
                }

                @Override
                public Map<String, Object> getMdData() {
                    return mdData;
                }

                @Override
                public String getTabMainRefField(String field) {
                    return ModelBean.this.getTabMainRefField(field);
                }
            });
        }

        return calculationDataConversion;
    }
}
