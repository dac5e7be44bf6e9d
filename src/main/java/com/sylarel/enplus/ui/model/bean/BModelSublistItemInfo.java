/*
 * Represents one row of a detail sublist: its field infos keyed by field key, a second map from
 * each field bean's uuid to that key, plus the row's data id, subIndex, root layout and previously
 * loaded data. Almost every method walks the fields in insertion order and delegates to each
 * field's BaseBModelView for validation, dirty checks, value maps, recalculation and refilling,
 * skipping fields that have no view. The owning BModelSublistInfo calls these methods per row and
 * uses the root layout for numbering, delete icons and offsets.
 */
package com.sylarel.enplus.ui.model.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDateView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BModelSublistItemInfo {

    //field的info map
    private Map<String, BModelFieldInfo> fieldInfoMap;
    /**
     * Maps a field bean's uuid to its field key so getFieldInfoById can resolve through
     * getFieldInfo.
     */
    private Map<String, String> fieldIdsMap;

    //数据id
    private String dataId;

    //子表下标
    private String subIndex;

    //整行
    private LinearLayout rootLayout;

    //旧的数据
    private Map<String, Object> oldData;

    public BModelSublistItemInfo(){

    }

    public Map<String, BModelFieldInfo> getFieldInfoMap() {
        return fieldInfoMap;
    }

    /**
     * Requires a non-null info with a field bean, since its uuid is read. A null uuid or key
     * leaves the id map unchanged while the field is still stored, and a repeated key replaces the
     * earlier field.
     */
    public void putFieldInfo(String fieldkey, BModelFieldInfo info){
        if(fieldInfoMap==null){
            fieldInfoMap = new LinkedHashMap<>();
        }
        fieldInfoMap.put(fieldkey, info);
        putFieldIdKeyMap(info.getFieldBean().getUuid(), fieldkey);
    }

    private void putFieldIdKeyMap(String fieldId, String field){
        if(fieldId!=null && field!=null){
            if(fieldIdsMap==null){
                fieldIdsMap = new LinkedHashMap<>();
            }
            fieldIdsMap.put(fieldId, field);
        }
    }

    public BModelFieldInfo getFieldInfoById(String fieldId){
        if(fieldIdsMap!=null && fieldId!=null && fieldIdsMap.containsKey(fieldId)){
            return getFieldInfo(fieldIdsMap.get(fieldId));
        }
        return null;
    }

    public BModelFieldInfo getFieldInfo(String key){
        if(fieldInfoMap!=null){
            if(key!=null && fieldInfoMap.containsKey(key)){
                return fieldInfoMap.get(key);
            }
        }
        return null;
    }

    /**
     * 切换删除按钮的显示或隐藏
     */
    public void switchDeleteBtn(boolean isShow){
        // GONE rather than INVISIBLE, so the hidden icon frees its space; nothing happens before
        // setRootLayout.
        if(rootLayout!=null){
            ImageView deleteImg = rootLayout.findViewById(R.id.model_detail_delete_img);
            if(deleteImg!=null){
                deleteImg.setVisibility(isShow?View.VISIBLE:View.GONE);
            }
        }
    }

    /**
     * 校验明细数据
     *
     * @return 第一个校验不通过的CheckInfo，全部通过时返回新的CheckInfo
     */
    public CheckInfo checkViewData(int itemSize){
        // Fields are checked in insertion order and the first error wins; itemSize is passed
        // straight to every field view.
        if(fieldInfoMap!=null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()){
                BModelFieldInfo fieldInfo = entry.getValue();
                BaseBModelView fieldView = fieldInfo.getFieldView();
                if(fieldView != null){
                    CheckInfo checkItem = fieldView.getCheckInfo(itemSize);
                    if(checkItem.isError()){
                        return checkItem;
                    }
                }
            }
        }
        return new CheckInfo();
    }

    /**
     * 判断明细条目中的数据，是否数据更新
     * @return true = 更新
     */
    public boolean isUpdate(){
        if(fieldInfoMap!=null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                BModelFieldInfo fieldInfo = entry.getValue();
                BaseBModelView fieldView = fieldInfo.getFieldView();
                if(fieldView!=null){
                    if(fieldView.isDirty()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获得数据
     */
    public Map<String,Object> getSubmitData(){
        // Starts from getOldData, so when old data was set, field values are written into that
        // stored map itself and later calls see them. Field values overwrite old keys, each view
        // is asked for getValueMap(0), and dataId is added only when it is non-null and non-empty.
        Map<String, Object> itemMap = getOldData();
        if(fieldInfoMap!=null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()){
                BModelFieldInfo fieldInfo = entry.getValue();
                BaseBModelView fieldView = fieldInfo.getFieldView();
                if(fieldView!=null){
                    Map<String, Object> valueMap = fieldView.getValueMap(0);
                    if(valueMap!=null && !valueMap.isEmpty()){
                        itemMap.putAll(valueMap);
                    }
                }
            }
        }
        if(isHasDataId()){
            itemMap.put("dataId", getDataId());
        }
        return itemMap;
    }

    public Map<String,Object> getCollectSubmitData(){
        // Unlike getSubmitData, this starts from an empty map, ignores old data and dataId, and
        // takes values only from fields whose view passes checkValid.
        Map<String, Object> itemMap = new LinkedHashMap<>();
        if(fieldInfoMap!=null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()){
                BModelFieldInfo fieldInfo = entry.getValue();
                BaseBModelView fieldView = fieldInfo.getFieldView();
                if(fieldView!=null && fieldView.checkValid()){
                    Map<String, Object> valueMap = fieldView.getValueMap(0);
                    if(valueMap!=null && !valueMap.isEmpty()){
                        itemMap.putAll(valueMap);
                    }
                }
            }
        }
        return itemMap;
    }

    public SubmitBusinessData getSubmitBusinessData(){
        // Merges every view's business data into one object, in field order.
        SubmitBusinessData businessData = new SubmitBusinessData();
        if(fieldInfoMap!=null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()){
                BModelFieldInfo fieldInfo = entry.getValue();
                BaseBModelView fieldView = fieldInfo.getFieldView();
                if(fieldView!=null){
                    SubmitBusinessData data = fieldView.getSubmitBusinessData();
                    businessData.putAll(data);
                }
            }
        }
        return businessData;
    }

    /**
     * 制定字段变化，通知需要计算的明细
     */
    public void notifactionDetailCalculationDestField(){
        // Asks every field view to recalculate, in field insertion order.
        if(fieldInfoMap!=null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()){
                BModelFieldInfo fieldInfo = entry.getValue();
                BaseBModelView fieldView = fieldInfo.getFieldView();
                if(fieldView!=null){
                    fieldView.recalculate();
                }
            }
        }
    }

    public boolean isHasDataId() {
        // An empty string counts as having no id.
        return getDataId()!=null&&!"".equals(getDataId());
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(String subIndex) {
        this.subIndex = subIndex;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public void setRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public Map<String, Object> getOldData() {
        // A missing old-data map yields a new empty map on each call, and that map is not stored.
        if(oldData == null){
            return new LinkedHashMap<>();
        }
        return oldData;
    }

    public void setOldData(Map<String, Object> oldData) {
        this.oldData = oldData;
    }

    /**
     * 获取数据更新信息的
     * @return map类型 UpdateSubmit（树形）
     */
    public UpdateSubmit getUpdateData(){
        // For each dirty field that has a bean, date views contribute their own edit map and other
        // fields map their field key to getAppFieldName. The same map becomes both the tile and
        // the tree data, so a change to one shows in the other; null is returned when no field is
        // dirty.
        Map<String, Object> updateMap = new HashMap<>();

        if(fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                BModelFieldInfo field = entry.getValue();
                BaseBModelView fieldView = field.getFieldView();
                if (fieldView != null) {
                    if (fieldView.isDirty() && field.fieldBean != null) {

                        if(fieldView instanceof BModelDateView) {
                            Map<String, ?> dateMap = ((BModelDateView)fieldView).getEditSubmitStr();
                            updateMap.putAll(dateMap);
                        }
                        else {
                            updateMap.put(field.fieldBean.getField(), field.fieldBean.getAppFieldName());
                        }
                    }
                }
            }
        }
        UpdateSubmit itemSubmit = null;
        if(updateMap != null && updateMap.size() > 0) {
            itemSubmit = new UpdateSubmit();
            itemSubmit.setTileData(updateMap);
            itemSubmit.setTreeData(updateMap);
        }
        return itemSubmit;
    }

    /**
     * Does nothing for an unknown key or for a field without a view.
     */
    public void setCheckInfo(String key,String info, boolean isClear) {
        BModelFieldInfo field = getFieldInfo(key);
        if(field!=null && field.getFieldView()!=null){
            field.getFieldView().refreshCheckInfo(info, isClear);
        }
    }

    public int getDetailTop(){
        // Offset of the row within its parent layout; 0 before a layout is set.
        if(rootLayout!=null){
            return rootLayout.getTop();
        }
        return 0;
    }

    /**
     * 应用于扫描数据后回填数据
     */
    public void replaceItemData(Map<String,Object> map){
        // Each field takes the value stored under its bean's field key, and a key missing from map
        // passes null to setViewValue. map must be non-null whenever the row has fields.
        if(fieldInfoMap!=null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()){
                BModelFieldInfo fieldInfo = entry.getValue();
                BaseBModelView fieldView = fieldInfo.getFieldView();
                if(fieldView==null){
                    continue;
                }
                fieldView.setViewValue(map.get(fieldInfo.getFieldBean().getField()));
            }
        }
    }
}
