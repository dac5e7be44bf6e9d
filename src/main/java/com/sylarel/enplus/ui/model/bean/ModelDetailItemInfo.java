/*
 * Holds the field infos of one detail row, keyed by field key in insertion order, plus a second
 * map from each field's uuid to that key. Most methods walk the field map in order and dispatch on
 * the info's kind. Plain fields talk to their BaseModelView, and subsets go to ModelSubsetInfo or
 * ModelSubsetView. Each walk then validates the row, builds submit, update, collect or business
 * payloads, or pushes new values from server responses into the views. Reference data from a
 * linked record is stored in refData and added to the submit maps under "refData". The relevance
 * layout's icon and text are updated when such a link arrives.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;
import com.sylarel.enplus.ui.model.modelviews.ModelDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelSubsetView;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe : 明细信息类
 */

public class ModelDetailItemInfo {

    /**
     * Row view that switchDeleteBtn searches for the delete icon and getDetailTop measures; both
     * do nothing or return 0 while it is unset.
     */
    private LinearLayout rootLayout;
    /**
     * A LinkedHashMap, so every walk over the fields, and the first error checkViewData reports,
     * follows the order fields were put.
     */
    private Map<String, ModelBaseInfo> fieldInfoMap;
    /**
     * Maps field uuid to the key used in fieldInfoMap; filled only through putFieldInfo.
     */
    private Map<String, String> fieldIdsMap;

    private String detailIndex;     //明细主表对应的下标
    private Map<String, Object> refData;    //参照的数据源
    private String relevanceId;     //关联的ID

    private Map<String, Object> oldData;    //原/响应的明细数据

    private LinearLayout relevanceLayout;   //关联图标的布局

    /**
     * info and its field bean must be non-null, because the uuid is read right after the put.
     * Putting the same key again replaces the earlier info.
     */
    public void putFieldInfo(String key, ModelBaseInfo info){
        if (fieldInfoMap == null){
            fieldInfoMap = new LinkedHashMap<>();
        }
        fieldInfoMap.put(key,info);
        putFieldIdKeyMap(info.getFieldBean().getUuid() , key);
    }

    public  Map<String, ModelBaseInfo>  getFieldInfoMap(){
        return fieldInfoMap;
    }

    /**
     * 判断子表字段ID是否存在
     */
    public boolean isHasFieldKey(String key){
        // Looks at this row's own keys first. Only on a miss does it ask each subset whether the
        // key belongs to one of its fields.
        if(fieldInfoMap != null && key != null){
            if(fieldInfoMap.containsKey(key)){
                return true;
            }else{ //若不在主表，判断子表
                for (Map.Entry<String, ModelBaseInfo> entry:fieldInfoMap.entrySet()){
                    ModelBaseInfo info = entry.getValue();
                    if(info instanceof ModelSubsetInfo){
                        if(((ModelSubsetInfo) info).isHasFieldKey(key)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断子表字段ID是否存在(非子表)
     */
    public boolean isHasFieldKeyNoSub(String key){
        if(fieldInfoMap != null && key != null){
            return fieldInfoMap.containsKey(key);
        }
        return false;
    }

    /**
     * 根据字段Key获取信息
     */
    public ModelBaseInfo getFieldInfo(String key){
        if( fieldInfoMap != null && key != null){
            if(fieldInfoMap.containsKey(key)){
                return fieldInfoMap.get(key);
            }
        }
        return null;
    }

    private void putFieldIdKeyMap(String fieldId, String key){
        if(fieldId != null && key != null){
            if(fieldIdsMap == null){
                fieldIdsMap = new LinkedHashMap<>();
            }
            fieldIdsMap.put(fieldId, key);
        }
    }

    /**
     * 根据字段ID获取模板信息
     */
    public ModelBaseInfo getFieldInfoById(String fieldId){
        // Two-step lookup: uuid to key, then key to info. It gives null if either step misses.
        if( fieldIdsMap != null && fieldId != null){
            if(fieldIdsMap.containsKey(fieldId)){
                return getFieldInfo(fieldIdsMap.get(fieldId));
            }
        }
        return null;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public void setRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public String getDetailIndex() {
        return detailIndex;
    }

    public void setDetailIndex(String detailIndex) {
        this.detailIndex = detailIndex;
    }

    public Map<String, Object> getRefData() {
        return refData;
    }

    public void setRefData(Map<String, Object> refData) {
        // The first call keeps the passed map itself, so later calls merge into that same map
        // object. Once refData is set, the argument must be non-null, because putAll throws on
        // null.
        if(this.refData == null) {
            this.refData = refData;
        } else {
            this.refData.putAll(refData);
        }
    }

    public String getRelevanceId() {
        return relevanceId;
    }

    public void setRelevanceId(String relevanceId) {
        this.relevanceId = relevanceId;
    }

    public Map<String, Object> getOldData() {
        // When unset, a new empty map is returned and not stored. getSubmitData then builds on
        // that throwaway map, but when oldData is set it writes into the stored map directly.
        if(oldData == null){
            return new LinkedHashMap<>();
        }
        return oldData;
    }

    public void setOldData(Map<String, Object> oldData) {
        this.oldData = oldData;
    }

    public void setRelevanceLayout(LinearLayout relevanceLayout) {
        this.relevanceLayout = relevanceLayout;
    }

    /**
     * 显示/隐藏删除按钮
     */
    public void switchDeleteBtn(boolean isShow){
        // Looks the icon up by id each time, so it works only after rootLayout holds the inflated
        // row.
        if(rootLayout != null){
            ImageView deleteImg = rootLayout.findViewById(R.id.model_detail_delete_img);
            if(deleteImg != null){
                deleteImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 校验明细数据是否正确
     */
    public CheckInfo checkViewData(int position){
        // Stops at the first field whose check reports an error and returns that CheckInfo. If
        // nothing fails, it returns a new CheckInfo. The position is passed through so views can
        // report which row failed.
        if(fieldInfoMap != null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, ModelBaseInfo> entry: fieldInfoMap.entrySet()){
                ModelBaseInfo info = entry.getValue();
                if (info instanceof ModelFieldInfo) {
                    BaseModelView view = ((ModelFieldInfo) info).getFieldView();
                    if (view != null) {
                        CheckInfo checkInfo = view.getCheckInfo(position);
                        if(checkInfo.isError()){
                            return checkInfo;
                        }
                    }
                } else if (info instanceof ModelSubsetInfo) {
                    ModelSubsetView view = (ModelSubsetView) ((ModelSubsetInfo) info).getFieldView();
                    if (view != null) {
                        CheckInfo checkInfo = view.getCheckInfo(position);
                        if(checkInfo.isError()){
                            return checkInfo;
                        }
                    }
                }
            }
        }
        return new CheckInfo();
    }

    /**
     * 判断是否需要更新
     */
    public boolean isUpdate() {
        // Returns true as soon as any plain or subset view reports isValueEmpty. Other info kinds
        // and null views are skipped.
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry: fieldInfoMap.entrySet()) {
                ModelBaseInfo info = entry.getValue();
                if (info instanceof ModelFieldInfo) {
                    BaseModelView view = ((ModelFieldInfo) info).getFieldView();
                    if (view != null && view.isValueEmpty()) {
                        return true;
                    }
                } else if (info instanceof ModelSubsetInfo) {
                    ModelSubsetView view = (ModelSubsetView) ((ModelSubsetInfo) info).getFieldView();
                    if (view != null && view.isValueEmpty()) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 获取更新的字段数据
     */
    public UpdateSubmit getUpdateData() {
        // Both maps collect the same plain-field entries; subsets add a list to treeMap but merge
        // their entries flat into tileMap.
        Map treeMap = new HashMap();
        Map tileMap = new HashMap();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                ModelBaseInfo info = entry.getValue();
                if (info instanceof ModelFieldInfo) {
                    ModelFieldInfo fieldInfo = (ModelFieldInfo) info;
                    BaseModelView view = fieldInfo.getFieldView();
                    if (view != null && view.isValueEmpty() && fieldInfo.fieldBean != null) {
                        // Date views give their own key/value map from getEditSubmitStr instead of
                        // one entry. For other fields the entry maps field to its app field name,
                        // for example "amount" to "Amount".
                        if(view instanceof ModelDateView){  //日期处理
                            ModelDateView dateView = (ModelDateView) view;
                            tileMap.putAll(dateView.getEditSubmitStr());
                            treeMap.putAll(dateView.getEditSubmitStr());
                        }else {
                            tileMap.put(fieldInfo.fieldBean.getField(), fieldInfo.fieldBean.getAppFieldName());
                            treeMap.put(fieldInfo.fieldBean.getField(), fieldInfo.fieldBean.getAppFieldName());
                        }
                    }
                } else if (info instanceof ModelSubsetInfo) {
                    ModelSubsetInfo fieldInfo = (ModelSubsetInfo) info;
                    ModelSubsetView view = (ModelSubsetView) fieldInfo.getFieldView();
                    // A subset's tree list is stored under the subset's own field only if it is
                    // non-empty; its tile map is merged into the row's tile map.
                    if (view != null && view.isValueEmpty() && fieldInfo.fieldBean != null) {
                        UpdateSubmit updateData = fieldInfo.getUpdateData();
                        if(updateData != null) {
                            if (updateData.getTreeData() != null && updateData.getTreeData() instanceof List) {
                                List treeList = (List) updateData.getTreeData();
                                if (treeList.size() > 0) {
                                    treeMap.put(fieldInfo.fieldBean.getField(), treeList);
                                }
                            }
                            if (updateData.getTileData() != null && updateData.getTileData() instanceof Map) {
                                Map tileData = (Map) updateData.getTileData();
                                if (tileData.size() > 0) {
                                    tileMap.putAll(tileData);
                                }
                            }
                        }
                    }
                }

            }
        }
        UpdateSubmit updateSubmit = new UpdateSubmit();
        // Only non-empty maps are set. If neither map got an entry, the caller gets null, not an
        // empty UpdateSubmit.
        if (treeMap.size() > 0 || tileMap.size() > 0) {
            if(treeMap.size() > 0){
                updateSubmit.setTreeData(treeMap);
            }
            if(tileMap.size() > 0){
                updateSubmit.setTileData(tileMap);
            }
            return updateSubmit;
        }
        return null;
    }

    /**
     * 获取单个明细数据包
     */
    public Map<String, Object> getDetailSubmitData() {
        // Only plain fields contribute; subset entries are skipped here. Each view gives its
        // values for index 0, and a later field's keys overwrite an earlier one's.
        Map<String, Object> dataMap = new LinkedHashMap<>();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry: fieldInfoMap.entrySet()) {
                ModelBaseInfo info = entry.getValue();
                if (info instanceof ModelFieldInfo) {
                    BaseModelView view = ((ModelFieldInfo) info).getFieldView();
                    if(view != null){
                        Map<String, Object> detailDataMap = view.getValueMap(0);
                        if (detailDataMap != null && !detailDataMap.isEmpty()) {
                            dataMap.putAll(detailDataMap);
                        }
                    }
                }
            }
        }
        if(refData != null && !refData.isEmpty()){  //改明细关联了参照，传该数据
            dataMap.put("refData", refData);
        }

        // A list-valued ID is flattened to one string through StrUtils.listToString before it
        // is sent.
        if (dataMap.containsKey(ModelKey.ID) && dataMap.get(ModelKey.ID) instanceof List) {
            dataMap.put(ModelKey.ID, StrUtils.listToString((List)dataMap.get(ModelKey.ID)));
        }

        return dataMap;
    }

    /**
     * 获取提交数据
     */
    public Map<String, Object> getSubmitData() {
        // Starts from the old record so keys no view owns are kept and sent back unchanged.
        Map<String, Object> dataMap = getOldData();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry: fieldInfoMap.entrySet()) {
                ModelBaseInfo info = entry.getValue();
                if (info instanceof ModelFieldInfo) {
                    BaseModelView view = ((ModelFieldInfo) info).getFieldView();
                    if(view != null){
                        Map<String, Object> detailDataMap = view.getValueMap(0);
                        // If a view's map lacks its own field key, the old value is removed, so a
                        // cleared field is not sent with its stale value. For example, old {a:1,
                        // b:2} with field a's view returning {} gives {b:2}.
                        if (detailDataMap == null || !detailDataMap.containsKey(entry.getKey())) {
                            dataMap.remove(entry.getKey());
                        }
                        if (detailDataMap != null && !detailDataMap.isEmpty()) {
                            dataMap.putAll(detailDataMap);
                        }
                        // A select view's card icon URL, when non-null, is stored under
                        // "cardIconUrl" and overwrites any old value there.
                        if(view instanceof ModelSelectView){    //取出图标url，替换原内容
                            String iconUrl = ((ModelSelectView) view).getDetailCardIconUrl();
                            if(iconUrl != null){
                                dataMap.put("cardIconUrl", iconUrl);
                            }
                        }
                    }

                } else if (info instanceof ModelSubsetInfo) {
                    ModelSubsetView view = (ModelSubsetView) ((ModelSubsetInfo) info).getFieldView();
                    if(view != null){
                        Map<String, Object> detailDataMap = view.getValueMap(0);
                        if (detailDataMap == null || !detailDataMap.containsKey(entry.getKey())) {
                            dataMap.remove(entry.getKey());
                        }
                        if (detailDataMap != null && !detailDataMap.isEmpty()) {
                            dataMap.putAll(detailDataMap);
                        }
                    }
                }
            }
        }
        if(refData != null && !refData.isEmpty()){  //改明细关联了参照，传该数据
            dataMap.put("refData", refData);
        }

        // Same step as in getDetailSubmitData: a list-valued ID becomes one string through
        // StrUtils.listToString.
        if (dataMap.containsKey(ModelKey.ID) && dataMap.get(ModelKey.ID) instanceof List) {
            dataMap.put(ModelKey.ID, StrUtils.listToString((List)dataMap.get(ModelKey.ID)));
        }
        return dataMap;
    }

    /**
     * 获取收集明细数据包
     */
    public List<CollectDataBean> getCollectSubmitData() {
        // Adds the result of every visible view with isShowRight true, including a null result.
        // Hidden views are left out, so the list can be shorter than the field map.
        List<CollectDataBean> collectDataList = new ArrayList<>();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry: fieldInfoMap.entrySet()) {
                ModelBaseInfo info = entry.getValue();
                if (info instanceof ModelFieldInfo) {
                    BaseModelView view = ((ModelFieldInfo) info).getFieldView();
                    if(view != null && view.isShowRight()){
                        CollectDataBean detailDataList = view.getCollectSubmitData();
                        collectDataList.add(detailDataList);
                    }

                } else if (info instanceof ModelSubsetInfo) {
                    ModelSubsetView view = (ModelSubsetView) ((ModelSubsetInfo) info).getFieldView();
                    if(view != null && view.isShowRight()){
                        CollectDataBean detailDataList = view.getCollectSubmitData();
                        collectDataList.add(detailDataList);
                    }
                }
            }
        }

        return collectDataList;
    }

    /**
     * 获取该明细下的所有业务引擎数据
     */
    public SubmitBusinessData getSubmitBusinessData(){
        // Merges the business-engine data of every plain and subset view into one object; on a
        // clash, the later field's entry wins.
        SubmitBusinessData submitData = new SubmitBusinessData();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                ModelBaseInfo info = entry.getValue();
                if (info instanceof ModelFieldInfo) {
                    BaseModelView fieldView = ((ModelFieldInfo) info).getFieldView();
                    if (fieldView != null) {
                        submitData.putAll(fieldView.getSubmitBusinessData());
                    }
                } else if (info instanceof ModelSubsetInfo) {
                    ModelSubsetView view = (ModelSubsetView) ((ModelSubsetInfo) info).getFieldView();
                    if (view != null) {
                        submitData.putAll(view.getSubmitBusinessData());
                    }
                }
            }
        }
        return submitData;
    }

    /**
     * 获取编辑模式下的附件View
     */
    public ModelAttachmentView getImageViewByEdit(){
        // Returns the first attachment view whose applyStarVisibility is true, searching top-level
        // fields in order. For a subset it uses the subset's own search, so a match inside an
        // earlier subset beats a later top-level attachment.
        if(fieldInfoMap != null){
            for(Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()){
                ModelBaseInfo info = entry.getValue();
                BaseModelView childView = info.getFieldView();
                if(childView instanceof ModelAttachmentView){
                    ModelAttachmentView imageView = (ModelAttachmentView) childView;
                    if(imageView.applyStarVisibility()){
                        return imageView;
                    }
                }else if(childView instanceof ModelSubsetView){
                    ModelAttachmentView imageView = ((ModelSubsetView) childView).getImageViewByEdit();
                    if(imageView != null){
                        return imageView;
                    }
                }
            }
        }
         return null;
    }

    /**
     * 通知该明细计算目的字段
     */
    public void notifactionDetailCalculationDestField(){
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                ModelBaseInfo info = entry.getValue();
                if(info != null) {
                    if (info instanceof ModelFieldInfo) {
                        BaseModelView fieldView =  ((ModelFieldInfo) info).getFieldView();
                        if(fieldView != null){
                            // Recalculates the field first, then refreshes the gather fields, so
                            // the refresh sees the new value.
                            fieldView.recalculate();
                            fieldView.refreshGatherFields();
                        }
                    } else if (info instanceof ModelSubsetInfo) {
                        ((ModelSubsetInfo) info).notificationCalculationGatherField();
                    }
                }
            }
        }
    }

    /**
     * 收集字段把返回的新数据更新
     */
    public void replaceItemData(Map<String, Object> itemData){
        // itemData must be non-null. A missing key sets the view to null, so fields absent from
        // the response are cleared.
        if(fieldInfoMap != null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()){
                ModelBaseInfo fieldInfo = entry.getValue();
                BaseModelView view = fieldInfo.getFieldView();

                if (view != null) {
                    if (view instanceof ModelSubsetView) {
                        ModelSubsetView subsetView = (ModelSubsetView) view;
                        Object recordList = itemData.get(fieldInfo.getFieldBean().getField());
                        // Only an ArrayList is passed to the subset; any other value, including
                        // another List type, makes it sort with null.
                        if(recordList != null && recordList instanceof ArrayList){
                            subsetView.sortRules((List)recordList);
                        }else{
                            subsetView.sortRules(null);
                        }
                    } else {
                        view.setViewValue(itemData.get(fieldInfo.getFieldBean().getField()));
                    }
                }
            }
        }
    }

    /**
     * 关联字段把返回的新数据更新
     */
    public void replaceRefItemData(Map<String, Object> responseData, Map<String, Object> fieldMapping
            , List<Map<String, Object>> relationList){
        if(fieldInfoMap != null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()){
                ModelBaseInfo fieldInfo = entry.getValue();
                BaseModelView view = fieldInfo.getFieldView();

                // fieldMapping maps this row's field to the response key it reads. For each plain
                // field, the value is adjusted by processRelationMappingValue using relationList
                // before it is shown. Subsets are left untouched.
                if(view != null && !(view instanceof ModelSubsetView)){
                    String id = StrUtils.getString(fieldMapping.get(fieldInfo.getFieldBean().getField()));
                    Object value = responseData.get(id);
                    String field = fieldInfo.getFieldBean().getField();
                    Object processValue = RelevanceViewUtils.processRelationMappingValue(field, value, relationList);
                    view.setViewValue(processValue);
                    // When the response has refData, each updated field bean gets the whole
                    // refData map.
                    if(responseData != null && responseData.get("refData") != null){
                         fieldInfo.getFieldBean().setAreaRefData((Map<String, Object>) responseData.get("refData"));
                    }
                }
            }
        }
        ImageView imageView = null;
        TextView textView = null;
        if (relevanceLayout != null) {
                imageView = (ImageView) relevanceLayout.findViewById(R.id.model_detail_relevance_iv);
                textView = relevanceLayout.findViewById(R.id.model_detail_relevance_tv);
        }
        // Only a response with refData marks the row as linked. It stores the response "id" as
        // relevanceId, shows "echoFieldVal" in the relevance text, swaps in the linked icon, and
        // merges the map into refData.
        if(responseData != null && responseData.get("refData") != null){
            //获取当前关联了参照的ID
            setRelevanceId(StrUtils.getString(responseData.get("id")));
            Map<String, Object> refMap = (Map<String, Object>) responseData.get("refData");
            if(refMap != null){
                if(textView != null){
                    textView.setText(StrUtils.getString(refMap.get("echoFieldVal")));
                }

                if(imageView != null){
                    imageView.setImageResource(R.mipmap.a06_l_glsjx);   //设置关联了以后的图标
                }

                //保存当前关联的数据源
                setRefData(refMap);

            }

        }
    }

    /**
     * 关联生成的记录请求成功后，刷新数据
     * @param recordData
     * @param subsetId
     */
    public void relevanceCreateItem(List<Map<String,Object>> recordData, String associateKey, String subsetId){
        // A key that is missing or not a subset is ignored; instanceof also rules out null.
        ModelBaseInfo fieldInfo = getFieldInfo(subsetId);
        if(fieldInfo != null && fieldInfo instanceof ModelSubsetInfo){
            ((ModelSubsetInfo)fieldInfo).relevanceAddItem(recordData, associateKey);
        }
    }

    /**
     * 收款方关联替换数据源回调
     */
    public void replacePayeeItemData(Map<String, Object> responseData){
        // Copies only the five bank-related keys (bank, city, bank code, account name, account no)
        // from the response. Every other field keeps its value; a missing key sets that view to
        // null.
        if(fieldInfoMap != null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()){
                ModelBaseInfo fieldInfo = entry.getValue();
                BaseModelView view = fieldInfo.getFieldView();

                if(view != null && !(view instanceof ModelSubsetView)){
                    String key = fieldInfo.getFieldBean().getField();
                    if(ModelKey.BANK.equals(key) || ModelKey.CITY.equals(key)
                            || ModelKey.BANKCODE.equals(key) || ModelKey.BANKACCOUNTNAME.equals(key)
                            || ModelKey.BANKACCOUNTNO.equals(key)){
                        view.setViewValue(responseData.get(key));
                    }
                }
            }
        }
    }

    /**
     * 检测错误 (可选择子表的信息)
     */
    public void setCheckInfo(String fieldKey, String subsetKey
            , int position, String errorMsg, boolean isError){
        // With no subsetKey, the error goes to the top-level field's view. Otherwise it is sent to
        // the subset, which marks fieldKey at the given row position. It is ignored if the subset
        // has no view yet.
        if(TextUtils.isEmpty(subsetKey)){
            ModelBaseInfo fieldInfo = getFieldInfo(fieldKey);
            if(fieldInfo != null){
                BaseModelView view = fieldInfo.getFieldView();
                if(view != null){
                    view.setCheckError(errorMsg, isError);
                }
            }
        }else{
            ModelBaseInfo fieldInfo = getFieldInfo(subsetKey);
            if(fieldInfo != null && fieldInfo instanceof ModelSubsetInfo){
                BaseModelView view = fieldInfo.getFieldView();
                if(view != null){
                    ((ModelSubsetInfo)fieldInfo).setCheckInfo(fieldKey, position , errorMsg , isError);
                }
            }
        }

    }

    public int getDetailTop() {
        // Returns the layout's top within its parent; it is 0 until the row is laid out, and also
        // 0 when no layout is set.
        if(rootLayout != null){
            return rootLayout.getTop();
        }
        return 0;
    }
}
