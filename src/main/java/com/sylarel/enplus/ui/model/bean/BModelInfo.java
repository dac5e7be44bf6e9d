/*
 * Keeps the field-and-view pairs of one form, keyed by field key in insertion order, with a second
 * index from each field's uuid to its key so callers can look up by either. Both maps are created
 * on the first putFieldInfo, and the lookups answer null before that. getAttachmentViewByEdit and
 * quoteCollectData iterate the map directly, so at least one field must be put before they are
 * called. Insertion order decides which field wins when several match.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.model.bmodelviews.BModelAddressView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelAttachmentView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDateView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSelectView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistCardView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistListView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelTextView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描    述：控件集合数据
 */
public class BModelInfo {


    /**
     * LinkedHashMap keeps fields in the order they were put, and that fixes the order of every
     * scan below.
     */
    private Map<String,BModelFieldInfo> fieldInfoMap;
    private Map<String,String> fieldIdsMap;
    private ModelType modelType;

    public ModelType getModelType() {
        return modelType;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    public Map<String, BModelFieldInfo> getFieldInfoMap() {
        return fieldInfoMap;
    }

    public void putFieldInfo(String key, BModelFieldInfo fieldInfo){
        if(fieldInfoMap == null){
            fieldInfoMap = new LinkedHashMap<>();
        }
        fieldInfoMap.put(key,fieldInfo);
        // The uuid index is written only when both uuid and key are non-null, so a field without a
        // uuid can be reached by key only.
        putFieldIdKeyMap(fieldInfo.getFieldBean().getUuid(),key);
    }

    public BModelFieldInfo getFieldInfo(String key ) {
        if(fieldInfoMap == null || key == null ||  !fieldInfoMap.containsKey(key)){
            return null;
        }
        return fieldInfoMap.get(key);
    }

    private void putFieldIdKeyMap(String fieldId,String field) {
        if(fieldId == null || field == null){
            return;
        }
        if(fieldIdsMap == null){
            fieldIdsMap = new LinkedHashMap<>();
        }
        fieldIdsMap.put(fieldId,field);
    }

    public BModelFieldInfo getFieldInfoById(String fieldId ) {
        // Two-step lookup, from uuid to key and then from key to field info; an empty or unknown
        // uuid gives null.
        if(fieldIdsMap == null ||  fieldId ==null || "".equals(fieldId) ||  !fieldIdsMap.containsKey(fieldId)){
            return null;
        }
        String fieldKey = fieldIdsMap.get(fieldId);

        return getFieldInfo(fieldKey);
    }

    /**
     * 获取级联数据的字段控件
     * @param key
     * @return
     */
    public BModelFieldInfo getCascadeFieldInfo(String key){
        if(fieldInfoMap == null || fieldInfoMap.isEmpty() || key == null ){
            return null;
        }
        // Returns only the first field, in insertion order, that cascades from the given prefix
        // field. Other fields with the same prefix are not returned here.
        for (Map.Entry<String, BModelFieldInfo> next : fieldInfoMap.entrySet()) {
            BModelFieldInfo fieldInfo = next.getValue();
            if(fieldInfo.getFieldBean().isCascade() && key.equals(fieldInfo.getFieldBean().getPrefixField())){
                return fieldInfo;
            }
        }

        return  null;
    }

    /**
     * 获取附件的控件
     * @return
     */
    public BModelAttachmentView getAttachmentViewByEdit() {
        for (Map.Entry<String, BModelFieldInfo> next : fieldInfoMap.entrySet()) {
            ModelFieldBean fieldBean = next.getValue().getFieldBean();
            if(fieldBean == null || (fieldBean.getFiledType() != FieldType.ATTACHMENT && fieldBean.getFiledType() != FieldType.IMAGE) ){
                continue;
            }
            // The cast takes every ATTACHMENT or IMAGE field to have a BModelAttachmentView. A
            // field with no view is skipped.
            BModelAttachmentView attachmentView = (BModelAttachmentView)next.getValue().getFieldView();
            if(attachmentView == null){
                continue;
            }

            // Returns the first attachment or image view still waiting for a result, or null when
            // there is none.
            if(attachmentView.isWaitingResult()){
                return attachmentView;
            }
        }

        return  null;
    }

    /**
     * 引用数据
     * @param fieldMap
     */
    public void quoteCollectData(Map<String,Object> fieldMap){

        // Only keys present in fieldMap are touched. Select views take the value as a default;
        // text, date, address and both sublist views take it through setValueIfNeeded; any other
        // view type is left unchanged.
        for (Map.Entry<String, BModelFieldInfo> next : fieldInfoMap.entrySet()) {
            if(!fieldMap.containsKey(next.getKey())){
                continue;
            }
            BaseBModelView fieldView = next.getValue().getFieldView();
            if(fieldView instanceof BModelTextView){
                ((BModelTextView) fieldView).setValueIfNeeded(fieldMap.get(next.getKey()));
                continue;
            }
            if(fieldView instanceof BModelSelectView){
                ((BModelSelectView) fieldView).setDefaultValue(fieldMap.get(next.getKey()));
                continue;
            }
            if(fieldView instanceof BModelDateView){
                ((BModelDateView) fieldView).setValueIfNeeded(fieldMap.get(next.getKey()));
                continue;
            }
            if(fieldView instanceof BModelAddressView){
                ((BModelAddressView) fieldView).setValueIfNeeded(fieldMap.get(next.getKey()));
                continue;
            }
            if(fieldView instanceof BModelSublistCardView){
                ((BModelSublistCardView) fieldView).setValueIfNeeded(fieldMap.get(next.getKey()));
                continue;
            }
            if(fieldView instanceof BModelSublistListView){
                ((BModelSublistListView) fieldView).setValueIfNeeded(fieldMap.get(next.getKey()));
                continue;
            }
        }
    }


}
