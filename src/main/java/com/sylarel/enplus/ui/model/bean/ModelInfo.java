/*
 * Collects the field and area entries of one model in insertion order. It keeps two side indexes,
 * field uuid to key and voice field name to key, which putFieldInfo fills in the same call that
 * stores the entry. Lookups by uuid or name resolve to a key and then go through getFieldInfo.
 * Other queries walk the entries in order and look inside ModelDetailInfo areas for nested fields
 * or an editable attachment view.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 模型表示类
 * 用来包装的模型字段的每个字段的类型（ModelFieldInfo）或区域的类型（ModelDetailInfo）
 */
public class ModelInfo implements Serializable {
    //源数据
    private Map<String, ModelBaseInfo> fieldInfoMap; //存储所有类型的字段及区域map（key为字段、区域的key，值为对应的ModelFieldInfo或ModelDetailInfo对象）
    private ModelType modelType;

    //索引
    private Map<String,String> fieldIdsMap; //索引key为字段uuid
    private Map<String,String> fieldNameToKeyMap; //索引key为字段名称

    public ModelType getModelType() {
        return modelType;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    public Map<String, ModelBaseInfo> getFieldInfoMap() {
        return fieldInfoMap;
    }

    /**
     * The entry and its field bean must be non-null, since both indexes read from them. The map is
     * created lazily as a LinkedHashMap, so iteration follows insertion order. Reusing a key
     * replaces its entry in place.
     */
    public void putFieldInfo(String field, ModelBaseInfo mBaseInfo){
        if(fieldInfoMap == null){
            fieldInfoMap = new LinkedHashMap<String, ModelBaseInfo>();
        }
        fieldInfoMap.put(field,mBaseInfo);
        putFieldIdKeyMap(mBaseInfo.getFieldBean().getUuid(),field);
        // The name index is keyed by the voice field name. A null uuid or name is skipped, and a
        // repeated one is remapped to the newest key.
        putFieldNameMap(mBaseInfo.getFieldBean().getVoiceFieldName(),field);
    }

    /**
     * Returns null for a missing map, a null key or an absent key.
     */
    public ModelBaseInfo getFieldInfo(String field){
        if (fieldInfoMap == null
                || field == null
                || !fieldInfoMap.containsKey(field)){
            return null;
        }
        return fieldInfoMap.get(field);
    }

    public ModelBaseInfo getFieldInfoByDetail(String filed) {
        if (fieldInfoMap == null || filed == null) {
            return null;
        }
        for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
            if (entry.getValue() instanceof ModelDetailInfo) {
                ModelDetailInfo areaInfo = (ModelDetailInfo) entry.getValue();
                Map<String, ModelDetailItemInfo> map = areaInfo.getDetailAreaInfoMap();
            }
        }
        return null;
    }

    private void putFieldNameMap(String fieldName, String field){
        if (fieldName == null || field == null){
            return;
        }
        if (fieldNameToKeyMap == null){
            fieldNameToKeyMap = new LinkedHashMap<String, String>();
        }
        fieldNameToKeyMap.put(fieldName,field);
    }

    private void putFieldIdKeyMap(String fieldId, String field){
        if (fieldId == null || field == null){
            return;
        }
        if (fieldIdsMap == null){
            fieldIdsMap = new LinkedHashMap<String, String>();
        }
        fieldIdsMap.put(fieldId,field);
    }

    /**
     * Two-step lookup: uuid to key through fieldIdsMap, then key to entry. An empty id returns
     * null.
     */
    public ModelBaseInfo getFieldInfoById(String id){
        if (fieldIdsMap == null || id == null || "".equals(id) || !fieldIdsMap.containsKey(id)){
            return null;
        }
        String field = fieldIdsMap.get(id);
        return getFieldInfo(field);
    }

    public ModelBaseInfo getFieldInfoByName(String fieldName){
        if (fieldNameToKeyMap == null || fieldName == null || "".equals(fieldName) || !fieldNameToKeyMap.containsKey(fieldName)){
            return null;
        }
        String field = fieldNameToKeyMap.get(fieldName);
        return getFieldInfo(field);
    }

    /**
     * Picks the longest indexed name found inside the spoken text. Example: with names "amount"
     * and "total amount", the text "total amount 50" selects "total amount". Ties keep the first
     * name in insertion order because the length test is strict. fieldName must be non-null once
     * any non-empty name is indexed. Returns null when nothing matches.
     */
    public ModelBaseInfo getFieldInfoByVoice(String fieldName) {
        String prefixString = null;
        int fieldNameLength = 0;
        if (fieldNameToKeyMap != null) {
            for (String name : fieldNameToKeyMap.keySet()) {
                if (name != null && !name.isEmpty()) {
                    if (fieldName.contains(name) && name.length() > fieldNameLength) {
                        prefixString = fieldNameToKeyMap.get(name);
                        fieldNameLength = name.length();
                    }
                }
            }
        }
        return (prefixString != null && !prefixString.isEmpty()) ? getFieldInfo(prefixString) : null;
    }

    /**
     * Only top-level keys count; fields nested in a detail area are checked by isDetailAreaField.
     */
    public boolean isMainAreaField(String field){
        return fieldInfoMap != null && field != null && fieldInfoMap.containsKey(field);
    }

    public boolean isDetailAreaField(String field){
        if (fieldInfoMap == null || field == null){
            return false;
        }
        for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
            if (entry.getValue() instanceof ModelDetailInfo) {
                ModelDetailInfo areaInfo = (ModelDetailInfo) entry.getValue();
                if (areaInfo.isHasFieldKey(field)){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same scan as isDetailAreaField, but each area is asked isHasFieldKeyNoSub.
     */
    public boolean isDetailAreaFieldNoSub(String field){
        if (fieldInfoMap == null || field == null){
            return false;
        }

        for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
            if (entry.getValue() instanceof ModelDetailInfo) {
                ModelDetailInfo areaInfo = (ModelDetailInfo) entry.getValue();
                if (areaInfo.isHasFieldKeyNoSub(field)){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 根据前缀查找级联字段
     */
    public ModelBaseInfo getCascadeFieldInfo(String prefixField){
        if (fieldInfoMap == null || fieldInfoMap.isEmpty() || prefixField == null){
            return null;
        }

        for (Map.Entry<String, ModelBaseInfo> baseInfoEntry : fieldInfoMap.entrySet()) {
            ModelBaseInfo baseInfo = baseInfoEntry.getValue();
            if (baseInfo instanceof ModelFieldInfo){
                if (baseInfo.getFieldBean().isCascade() && prefixField.equals(baseInfo.getFieldBean().getPrefixField())){
                    return  baseInfo;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first hit in insertion order. A hit is either a detail area's getImageViewByEdit
     * result, or a top-level attachment or image field whose view exists and reports
     * applyStarVisibility. fieldInfoMap is not null-checked, so putFieldInfo must have run at
     * least once.
     */
    public BaseModelView getAttachmentViewByEdit(){
        ModelAttachmentView mAttachmentView = null;
        for (Map.Entry<String, ModelBaseInfo> baseInfoEntry : fieldInfoMap.entrySet()) {
            if (baseInfoEntry.getValue() instanceof ModelDetailInfo) {
                ModelDetailInfo detailInfo = (ModelDetailInfo) baseInfoEntry.getValue();
                if ((mAttachmentView = detailInfo.getImageViewByEdit()) != null) {
                    return mAttachmentView;
                }
            } else {
                ModelFieldBean fieldBean = baseInfoEntry.getValue().getFieldBean();
                if (fieldBean != null) {
                    if (fieldBean.getFiledType() == FieldType.ATTACHMENT || fieldBean.getFiledType() == FieldType.IMAGE) {
                        // The cast holds because ModelFieldInfo builds a ModelAttachmentView for
                        // IMAGE and ATTACHMENT fields.
                        mAttachmentView = (ModelAttachmentView) ((ModelFieldInfo) baseInfoEntry.getValue()).getFieldView();
                        if (mAttachmentView != null && mAttachmentView.applyStarVisibility()) {
                            return mAttachmentView;
                        }
                    }
                }
            }
        }
        return null;
    }
}
