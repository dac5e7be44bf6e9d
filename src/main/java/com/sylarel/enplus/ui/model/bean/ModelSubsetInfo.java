/*
 * Manages the rows of one sub-collection field inside a detail area and drives its
 * ModelSubsetView. Each row is kept in two containers: an insertion-ordered map with string keys,
 * and a list in display order. Any change to the rows must update both containers so they stay in
 * step. Validation, change detection and submit collection walk the list in display order. Results
 * from other screens come in through onActivitySubSetResult, which either adds rows from relevance
 * data, replaces one row, or hands the result to a single field's view. Relevance data goes
 * through RelevanceResultProcess first, and its mapped values are then written into views of the
 * main and detail areas.
 */
package com.sylarel.enplus.ui.model.bean;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.SubListView;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;
import com.sylarel.enplus.ui.model.modelviews.ModelDetailView;
import com.sylarel.enplus.ui.model.modelviews.ModelSubsetView;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.RelevanceResultProcess;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 明细子集合字段的数据管理
 */
public class ModelSubsetInfo extends ModelBaseInfo implements SubListView {

    /*存放每个子集合对象*/
    private Map<String, ModelSubsetItemInfo> subsetItemInfoMap;
    /*存放排序*/
    private List<ModelSubsetItemInfo> subsetItemInfoSort;

    /**
     * Created in the constructor and bound back to this manager. Every path that empties the rows
     * calls applyVisibility on it afterwards.
     */
    private ModelSubsetView fieldView;
    /**
     * Reads the picked relevance data and calls back with a map whose "dataMap" entry is a list of
     * rows and whose "refMap" entry is the field mapping.
     */
    private RelevanceResultProcess relevanceResultProcess;
    private BaseActivity mActivity;
    /**
     * Used by processMainView and processDetailView to look up the global model view holding the
     * target fields.
     */
    private GlobalModelProvider dataDelegate;      // 全局数据代理
    /**
     * Supplies the field bean, mapping rule, detail field key and detail index used throughout
     * this class.
     */
    private ViewContainer mContainer;

    /**
     * The view is built and bound to this manager before the delegate and relevance processor are
     * assigned, so the constructor must finish before the view's callbacks reach these fields.
     */
    public ModelSubsetInfo(ViewContainer viewContainer, GlobalModelProvider delegate) {
        super(viewContainer.getFieldBean());
        mContainer = viewContainer;
        mActivity = viewContainer.getActivity();
        fieldView = new ModelSubsetView(viewContainer, delegate);
        fieldView.bindManager(this);
        dataDelegate = delegate;
        relevanceResultProcess = new RelevanceResultProcess(viewContainer.getActivity());
    }

    @Override
    public BaseModelView getFieldView() {
        return fieldView;
    }

    /**
     * 判断内存中的条目是否有存在该属性
     * @param key
     * @return
     */
    public boolean isHasFieldKey(String key) {
        // Only the first row in display order is checked, so the answer depends on that row's
        // fields alone. A null key or an empty list gives false.
        if(key == null) return false;
        if(getSubListSort() != null && getSubListSort().size()>0) {
            ModelSubsetItemInfo item = getSubListSort().get(0);
            if(item.getFieldInfo(key) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 存在值改变就通知聚合字段重新计算
     */
    public void notificationCalculationGatherField(String fieldKey) {
        // Recalculates just the field with this key in each row. Rows without that field, or
        // without a view for it, are skipped.
        if(getSubItemInfo() == null || getSubItemInfo().isEmpty()) return;
        for(Map.Entry<String,ModelSubsetItemInfo> entry : getSubItemInfo().entrySet()) {
            ModelFieldInfo fieldInfo = entry.getValue().getFieldInfo(fieldKey);
            if(fieldInfo != null) {
                if(fieldInfo.getFieldView() != null) {
                    fieldInfo.getFieldView().recalculate();
                }
            }
        }
    }

    /**
     * 存在值改变就通知聚合字段重新计算
     */
    public void notificationCalculationGatherField() {
        // For each row, first recalculates all of its gather fields, then propagates its
        // destination field changes.
        if(getSubItemInfo() == null || getSubItemInfo().isEmpty()) return;
        for(Map.Entry<String,ModelSubsetItemInfo> entry : getSubItemInfo().entrySet()) {
            entry.getValue().notificationCalculationGatherField();
            entry.getValue().calculationdestFieldDataChange();
        }
    }

    @Override
    public void addSubItem(ModelSubsetItemInfo info, int index) {
        // The map key is the row object's hash code as a string. An index of -1, or one at or past
        // the list size, appends instead. For example, with 3 rows, index 1 inserts at position 1
        // and shifts the rest, while index 3 appends.
        getSubItemInfo().put(info.hashCode()+"",info);
        if(index != -1 && index < getSubListSort().size()) {
            getSubListSort().add(index, info);
        }else {
            getSubListSort().add(info);
        }
    }

    /**
     * 删除子视图
     * @param subsetIndex
     */
    @Override
    public void removeSubItem(String subsetIndex) {
        // A null or unknown key does nothing. The row is looked up in the map first, so it can be
        // removed from the list before its map entry is dropped.
        if(getSubItemInfo() == null || subsetIndex == null) return;
        if(getSubItemInfo().containsKey(subsetIndex)) {
            ModelSubsetItemInfo removeItem = getSubItemInfo().get(subsetIndex);
            getSubListSort().remove(removeItem);
            getSubItemInfo().remove(subsetIndex);
        }

    }

    /**
     * 重新排序索引
     */
    @Override
    public void resetSubNumber() {
        // With one row, that row is labelled "01" and its index bar is hidden. Otherwise every row
        // is numbered from 1 and zero-padded below 10, so position 0 shows "01" and position 9
        // shows "10". An empty list falls into the loop branch and changes nothing.
        if(getSubListSort() == null) return;
        if(getSubListSort().size() == 1) {
            LinearLayout rootLayout = getSubListSort().get(0).getRootLayout();
            if(rootLayout != null) {
                ((TextView) rootLayout.findViewById(R.id.model_detail_number_txt)).setText("01");
                rootLayout.findViewById(R.id.model_sub_index_ll).setVisibility(View.GONE);
            }
        }else {
            for(int i=0; i<getSubListSort().size(); i++) {
                LinearLayout rootLayout = getSubListSort().get(i).getRootLayout();
                if(rootLayout == null) continue;
                TextView legendTxt = rootLayout.findViewById(R.id.model_detail_number_txt);
                if(legendTxt != null) {
                    int index = i + 1;
                    legendTxt.setText(index < 10 ? "0" + index : index + "");
                }
                rootLayout.findViewById(R.id.model_sub_index_ll).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换删除按钮的显示
     * @param flag
     */
    @Override
    public void switchSubDeleteBtn(boolean flag) {
        // Passes the flag to every row, in map order.
        if(getSubItemInfo() == null) return;
        for(Map.Entry<String, ModelSubsetItemInfo> entry : getSubItemInfo().entrySet()) {
            entry.getValue().switchDeleteBtn(flag);
        }
    }
    @Override
    public int getSecondIndexByKey(String subsetIndex) {
        // Linear search comparing against each row's getSubsetIndex. Returns the display position,
        // or -1 when there is no match or the key is null.
        if(getSubListSort() != null && subsetIndex != null) {
            for(int i=0;i<getSubListSort().size();i++) {
                ModelSubsetItemInfo firsts = getSubListSort().get(i);
                if(subsetIndex.equals(firsts.getSubsetIndex())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取附件集合编辑的对象
     * @return
     */
    @Override
    public ModelAttachmentView getImageViewByEdit() {
        // The first row in display order that returns a non-null attachment view wins.
        if(getSubListSort() == null) return null;
        for(ModelSubsetItemInfo itemInfo : getSubListSort()) {
            ModelAttachmentView imageView = itemInfo.getImageViewByEdit();
            if(imageView != null) return imageView;
        }
        return null;
    }

    @Override
    public ModelSubsetItemInfo getSubItemInfo(String subsetIndex) {
        // Returns null for a null key or a key not present in the map.
        if(getSubItemInfo() == null || subsetIndex == null) return null;
        if(getSubItemInfo().containsKey(subsetIndex)) {
            ModelSubsetItemInfo toInfo = getSubItemInfo().get(subsetIndex);
            if(toInfo != null) {
                return toInfo;
            }
        }
        return null;
    }

    @Override
    public Map<String, ModelSubsetItemInfo> getSubItemInfo() {
        // Created lazily. A LinkedHashMap iterates in insertion order, which can differ from the
        // display order kept in the list.
        if(subsetItemInfoMap == null) {
            subsetItemInfoMap = new LinkedHashMap<>();
        }
        return subsetItemInfoMap;
    }



    /**
     * Created lazily, so callers get an empty list rather than null.
     */
    public List<ModelSubsetItemInfo> getSubListSort() {
        if(subsetItemInfoSort == null) {
            subsetItemInfoSort = new ArrayList<>();
        }
        return subsetItemInfoSort;
    }

    @Override
    public String getRelevanceIds() {
        // Joins each row's relevance id with commas in map insertion order; three rows give
        // "a,b,c". The counter advances only when a comma is written, so no comma follows the last
        // entry. An empty map returns null, not "".
        if(getSubItemInfo() == null || getSubItemInfo().isEmpty()) return null;
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        for(Map.Entry<String, ModelSubsetItemInfo> entry : getSubItemInfo().entrySet()) {
            buffer.append(entry.getValue().getRelevanceId());
            if(index != getSubItemInfo().size() -1) {
                buffer.append(",");
                index++;
            }
        }
        return buffer.toString();
    }

    @Override
    public int getSize() {
        // Counts rows in the display list.
        if(getSubListSort() != null) {
            return getSubListSort().size();
        }
        return 0;
    }

    @Override
    public void clear() {
        // Both containers are emptied before the view refreshes its visibility, so the view sees
        // zero rows.
        getSubItemInfo().clear();
        getSubListSort().clear();
        fieldView.applyVisibility();
    }

    @Override
    public List<Map<String, Object>> getRefData() {
        // Collects each row's non-null ref data in display order. getRefData is called twice per
        // row.
        List<Map<String, Object>> mainRefArray = new ArrayList<>();
        for(ModelSubsetItemInfo info : getSubListSort()) {
            if(info.getRefData() != null) {
                mainRefArray.add(info.getRefData());
            }
        }
        return mainRefArray;
    }

    @Override
    public boolean hasDataMap() {
        // Only a single row is ever inspected: it reports false when that row's submit map is null
        // or empty. With zero rows or with two or more rows the result is true, whatever the data.
        boolean executeFlag = false;
        if(getSubListSort().size() == 1) {
            ModelSubsetItemInfo itemInfo = getSubListSort().get(0);
            if(itemInfo == null) {
                return executeFlag;
            }
            Map<String,Object> submitMap = itemInfo.getSubmitData();
            if(submitMap == null) return executeFlag;
            if(submitMap.size() == 0) {
                return false;
            }else {
                return true;
            }
        }
        return true;
    }

    @Override
    public CheckInfo checkViewData(int statusType) {
        CheckInfo checkInfo;
        // For status 2 or 4, a required field with no rows gives an error with the "请添加" prompt
        // and the view's top position.
        if(statusType == 2 || statusType == 4) {
            if(fieldView.isNotNull() && (getSubListSort() == null || getSubListSort().size() == 0)) {
                checkInfo = new CheckInfo("请添加"+mContainer.getFieldBean().getAppFieldName(),fieldView.getTop());
                return checkInfo;
            }
        }
        // With no rows and no required-field error, returns a default CheckInfo.
        if(getSubListSort() == null || getSubListSort().size() <= 0) {
            return new CheckInfo();
        }
        // Stops at the first row whose check reports an error, so at most one row's message is
        // returned.
        for(ModelSubsetItemInfo itemInfo : getSubListSort()) {
            checkInfo = itemInfo.checkViewData(statusType);
            if(checkInfo.isError()) {
                return checkInfo;
            }
        }
        checkInfo = new CheckInfo();
        return checkInfo;
    }

    @Override
    public boolean isUpdate() {
        // Returns true as soon as any row reports an update; no rows gives false.
        boolean result = false;
        if(getSubListSort() == null || getSubListSort().size() == 0) return result;
        for(ModelSubsetItemInfo itemInfo : getSubListSort()) {
            if(itemInfo.isUpdate()) return true;
        }
        return result;
    }

    /**
     * 获取修改的视图数据
     */
    public UpdateSubmit getUpdateData() {

        // For each row in display order, non-empty Map tree data is tagged with "rowNo" set to its
        // display position. Each tagged map is added to the tree list and merged into the tile
        // map. In the tile map later rows overwrite earlier keys. For example, if rows 0 and 2
        // changed, the tree holds two maps with rowNo 0 and 2, and the tile keeps row 2's values,
        // including rowNo 2.
        Map<String,Object> submitTile = new HashMap<>();
        List<Object> submitTree = new ArrayList<>();
        if(getSubListSort() == null || getSubListSort().size() == 0) return null;
        ModelSubsetItemInfo itemInfo;
        UpdateSubmit update;
        Map<String,Object> submitItem;
        for(int index=0; index<getSubListSort().size(); index++) {
            itemInfo = getSubListSort().get(index);
            if(itemInfo == null) continue;
            update = itemInfo.getUpdateData();
            if(update == null) continue;
            if(update.getTreeData() != null && update.getTreeData() instanceof Map) {
                Map dataMap = (Map) update.getTreeData();
                if(dataMap.size() > 0) {
                    // Writes into the map returned by the row's update, so that map also carries
                    // the rowNo entry.
                    dataMap.put("rowNo",index);
                    submitTree.add(dataMap);
                    submitTile.putAll(dataMap);
                }
            }
        }
        // Returns null when no row produced tree data, and also when there are no rows.
        UpdateSubmit resultSubmit = new UpdateSubmit();
        if(submitTree.size()>0 || submitTile.size()>0) {
            if(submitTree.size() > 0) resultSubmit.setTreeData(submitTree);
            if(submitTile.size() > 0) resultSubmit.setTileData(submitTile);
        }else {
            resultSubmit = null;
        }
        return resultSubmit;
    }

    @Override
    public Map<String, Object> getSubmitData() {
        // Only rows whose submit map holds at least one meaningful value, as judged by isMapEmpty
        // returning true, are added. The array goes under this field's key. With no such rows an
        // empty map comes back.
        Map<String, Object> submitMap = new HashMap<>();       // 第一层提交的数据
        List<Map<String, Object>> submitArray = new ArrayList<>();       // 子集部分提交的数据
        if(getSubListSort() == null || getSubListSort().size() == 0) return submitMap;
        for(ModelSubsetItemInfo itemInfo : getSubListSort()) {
            Map<String, Object> map = itemInfo.getSubmitData();
            if(map == null) continue;
            if(isMapEmpty(map)) {
                submitArray.add(map);
            }
        }
        if(submitArray != null && !submitArray.isEmpty()) {
            submitMap.put(fieldBean.getField(), submitArray);
        }
        return submitMap;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        // Merges every row's business data into one object in display order. No rows gives an
        // empty object.
        SubmitBusinessData businessData = new SubmitBusinessData();
        if(getSubListSort() == null || getSubListSort().size() == 0) return businessData;

        for(ModelSubsetItemInfo itemInfo : getSubListSort()) {
            businessData.putAll(itemInfo.getSubmitBusinessData());
        }
        return businessData;
    }

    /**
     * 通过判断map里面所有的就没可以判断出是否明细子集合是否为空
     * @param map
     * @return
     */
    private boolean isMapEmpty(Map<String, Object> map) {
        // Returns true when any entry is a non-empty ArrayList, or a value whose StrUtils string
        // form is not empty, "null" or "NULL". For example, {a:"", b:"NULL"} gives false and
        // {a:"", b:"3"} gives true. An empty map gives false. Lists of other types go through the
        // string check.
        if(!map.isEmpty()) {
            for(Map.Entry<String,Object> entry : map.entrySet()) {
                Object o = entry.getValue();
                if(o instanceof ArrayList) {
                    ArrayList list = (ArrayList) o;
                    if(list != null && list.size()>0) {
                        return true;
                    }
                }else {
                    String value = StrUtils.asString(entry.getValue());
                    if(value != null && !"".equals(value) && !"null".equals(value) && !"NULL".equals(value)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 接受一些明细的onActivityResult
     * @param requestCode
     * @param modelIntent
     */
    public void onActivitySubSetResult(int requestCode, ModelIntent modelIntent) {
        // Code 6002 adds rows from relevance data, 6003 replaces the row named by the subset
        // index, and any other code goes to the view of the field named by the subset index and
        // field key.
        if(requestCode == 6002) {
            // String.valueOf turns a missing value into "null", which does not match the replace
            // type, so relevanceAddItem takes its non-replace path.
            String type = String.valueOf(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_PROCESS_TYPE));
            relevanceAddItem((List) modelIntent.getItemObj(),type);
        }else if(requestCode == 6003) {
            String subsetIndex = modelIntent.getSubsetIndex();
            if(subsetIndex != null && getSubItemInfo() != null && getSubItemInfo().containsKey(subsetIndex)) {
                ModelSubsetItemInfo itemInfo = getSubItemInfo().get(subsetIndex);
                if(itemInfo != null) {
                    relevanceReplaceItem((List) modelIntent.getItemObj(),itemInfo);
                }
            }
        }else {
            ModelSubsetItemInfo itemInfo = getSubItemInfo(modelIntent.getSubsetIndex());
            if(itemInfo != null) {
                ModelFieldInfo fieldInfo = itemInfo.getFieldInfo(modelIntent.getFieldKey());
                if(fieldInfo != null && fieldInfo.getFieldView() != null) {
                    fieldInfo.getFieldView().onModelResult(requestCode,modelIntent);
                }
            }
        }

    }

    /**
     * 关联新建的操作
     * @param dataList
     */
    @Override
    public void relevanceInTheNew(List<Map<String, Object>> dataList) {
        // A single row with no submit data is discarded before new rows are created. Zero or
        // several rows are kept, because hasDataMap returns true for them.
        if(!hasDataMap()) {
            getSubItemInfo().clear();
            getSubListSort().clear();
            fieldView.applyVisibility();
        }
        relevanceCreateItem(dataList);
    }

    /**
     * 关联浮动弹窗添加~(根据replace的值去判定), 非替换时若只有一个条目且该条目没有数据,
     *      则先清空原来的所有条目
     * @param processType
     * @param dataList
     */
    public void relevanceAddItem(List<Map<String, Object>> dataList, String  processType) {
        // The replace type drops all rows. Otherwise only a lone row that is null, or whose submit
        // data is null or empty, is dropped, and new rows are appended after any remaining ones.
        if(ModelKey.DETAIL_REF_TYPE_REPLACE.equals(processType)) {
            getSubItemInfo().clear();
            getSubListSort().clear();
            fieldView.applyVisibility();
        }else {
            if(getSubListSort().size() == 1) {
                ModelSubsetItemInfo itemInfo = getSubListSort().get(0);
                if(itemInfo == null) {
                    getSubItemInfo().clear();
                    getSubListSort().clear();
                    fieldView.applyVisibility();
                }else {
                    if(itemInfo.getSubmitData() == null) {
                        getSubItemInfo().clear();
                        getSubListSort().clear();
                        fieldView.applyVisibility();
                    }else if(itemInfo.getSubmitData().size() == 0) {
                        getSubItemInfo().clear();
                        getSubListSort().clear();
                        fieldView.applyVisibility();
                    }
                }

            }
        }
        relevanceCreateItem(dataList);
    }

    /**
     * 替换子集合条目的数据
     * @param dataList
     * @param info
     */
    private void relevanceReplaceItem(List<Map<String,Object>> dataList, final ModelSubsetItemInfo info) {
        // An empty or null list is ignored. Only the first processed row's data is used, and any
        // exception from the casts or lookups is caught and ignored, leaving the row as it was.
        if(dataList == null || dataList.size() <= 0) return;
        relevanceResultProcess.process(dataList, super.fieldBean, mContainer.getDetailFieldKey(), new RelevanceResultProcess.IListener() {
            @Override
            public void onDataNext(Map<String, Object> resultMap) {
                try {
                    List< Map<String,Object>> dataArray = (List< Map<String,Object>>)resultMap.get("dataMap");
                    Map<String,Object> mappingMap = (Map<String,Object>) resultMap.get("refMap");
                    // The row's own data is replaced first. The mapped values are then pushed to
                    // the main area and then to the detail area.
                    info.replaceItemData(dataArray.get(0),  mappingMap, mContainer.getFieldBean().getMappingRule());
                    processMainView(dataArray.get(0), mappingMap);
                    processDetailView(dataArray.get(0), mappingMap);
                }catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * 创建子集合条目数据
     * @param dataList
     */
    private void relevanceCreateItem(List<Map<String,Object>> dataList) {
        // The first processed element alone drives the main and detail view updates. The whole
        // list goes to fieldView.applyValues, and gather fields are recalculated afterwards so
        // they include the new rows.
        relevanceResultProcess.process(dataList,super.fieldBean, mContainer.getDetailFieldKey(),new RelevanceResultProcess.IListener() {
            @Override
            public void onDataNext(Map<String, Object> resultMap) {
                List<Map<String,Object>> dataArray = (List< Map<String,Object>>)resultMap.get("dataMap");
                Map<String,Object> mappingMap = (Map<String,Object>) resultMap.get("refMap");
                processMainView(dataArray.get(0),mappingMap);
                processDetailView(dataArray.get(0), mappingMap);
                fieldView.applyValues(dataArray,mappingMap);
                notificationCalculationGatherField();
            }
        });
    }

    /**
     * 为每个子集合条目设置卡片值改变的监听
     * @param delegate
     */
    public void setCardValueChangeListener(ModelDetailView.DetailFieldChangeDelegate delegate) {
        // Only rows present at the time of the call get the delegate.
        if(getSubItemInfo() == null || getSubItemInfo().isEmpty()) return;
        for(Map.Entry<String,ModelSubsetItemInfo> entry : getSubItemInfo().entrySet()) {
            entry.getValue().setCardValueChangeListener(delegate);
        }

    }



    /**
     * 处理相关性的主视图寻找
     * @param dataMap
     * @param mappingMap
     */
    private void processMainView(Map<String,Object> dataMap, Map<String,Object> mappingMap) {
        // Each mapping key names a target field in the main area and its value names the source
        // key in dataMap. For example, {"amount":"price"} sets the main view "amount" to
        // dataMap["price"] after conversion by the mapping rule. Unknown targets are skipped.
        ModelViewInfo modelViewInfo = dataDelegate.getGlobalModelView();
        if(dataMap == null || mappingMap == null || modelViewInfo == null) return;
        BaseModelView itemView;
        Object value;
        for(Map.Entry<String,Object> entry :  mappingMap.entrySet()) {
            itemView = modelViewInfo.getMainAreaView(entry.getKey());
            if(itemView == null) continue;
            value = dataMap.get(entry.getValue());
            Object applielValue = RelevanceViewUtils.processRelationMappingValue(entry.getKey(), value, mContainer.getFieldBean().getMappingRule());
            itemView.setViewValue(applielValue);
        }
    }

    /**
     * 处理相关性得情况下的要垂直方向的处理, detail处理
     * @param dataMap
     * @param mappingMap
     */
    private void processDetailView(Map<String,Object> dataMap, Map<String,Object> mappingMap) {
        // Works like processMainView, but looks up targets within this detail field's area at the
        // container's detail index.
        ModelViewInfo modelViewInfo = dataDelegate.getGlobalModelView();
        if(dataMap == null || mappingMap == null || modelViewInfo == null) return;
        BaseModelView itemView;
        Object value;
        for(Map.Entry<String,Object> entry :  mappingMap.entrySet()) {
            itemView = modelViewInfo.getDetailAreaView(mContainer.getDetailFieldKey(), mContainer.getDetailIndex(), entry.getKey());
            if(itemView == null) continue;
            value = dataMap.get(entry.getValue());
            Object applielValue = RelevanceViewUtils.processRelationMappingValue(entry.getKey(), value, mContainer.getFieldBean().getMappingRule());
            itemView.setViewValue(applielValue);
        }
    }

    /**
     * The first qualifying row at the given position receives the key, tip and flag, then the
     * method returns. An index past the number of qualifying rows changes nothing. For example,
     * with rows [empty, filled, filled], index 1 reaches the third row.
     */
    public void setCheckInfo(String key,int index,String tip,boolean flat) {
        // 遍历subsetItemInfoSort是为了继续获取Submitdata是否有值
        int i = 0;
        // i counts only rows that are submitted, the same rows getSubmitData puts in the array,
        // so index matches the position among submitted rows.
        for (ModelSubsetItemInfo info  : subsetItemInfoSort) {
            Map<String,Object> submitData = info.getSubmitData();

            if (submitData !=null && isMapEmpty(submitData)) {  // 说明是有值
                if (i == index) {
                    info.setCheckInfo(key,tip,flat);
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Adds the matched row's own offset to the field view's top. A key missing from the map
     * returns the field view's top alone.
     */
    public int getSubSetTop(String key) {
        int top  = fieldView.getTop();
        if (subsetItemInfoMap.containsKey(key)) {
            ModelSubsetItemInfo info = subsetItemInfoMap.get(key);
            if (info != null) {
                top += info.getSubSetTop();
            }
        }
        return top;
    }

}
