/*
 * Holds the field infos of one subset row, keyed both by field and by field uuid, together with
 * the row's layouts, position, previous data and relevance data. Fields are registered through
 * putFieldInfo. Most other methods walk them in insertion order and act on each field's view:
 * recalculating, validating, filling from relevance data, or gathering values for submission.
 * getSubmitData starts from the row's old data, so values a view no longer reports are dropped
 * while keys no view touches are kept. replaceItemData sets relevanceId and refData, which
 * getSubmitData later sends back under "refData".
 */
package com.sylarel.enplus.ui.model.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;
import com.sylarel.enplus.ui.model.modelviews.ModelDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelDetailView;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModelSubsetItemInfo {

    /**
     * Insertion-ordered, so the loops below visit fields in the order they were added; for example
     * checkViewData reports the first failing field in that order.
     */
    private Map<String, ModelFieldInfo> fieldInfoMap;
    /**
     * Maps a field bean's uuid to its field key, so getFieldInfoById resolves a field in two
     * lookups.
     */
    private Map<String, String> fieldIdsMap; // 主要用于添加明细的时候回显
    private Map<String, Object> oldData;
    private Map<String, Object> refData;// 子表每一条数据的refData，暂时用于添加接龙数据时获取refData
    private LinearLayout rootLayout; // 明细整体根布局
    private LinearLayout relevanceLayout; // 关联数据的布局
    private String subsetIndex; //明细在表单中位置
    private String relevanceId; // 是否是接龙数据

    /**
     * The map is created lazily on the first call. fieldInfo must be non-null because its bean's
     * uuid is read to fill the id index. Putting the same field key again replaces the entry
     * stored under that key.
     */
    public void putFieldInfo(String field, ModelFieldInfo fieldInfo) {
        if (fieldInfoMap == null) {
            fieldInfoMap = new LinkedHashMap<>();
        }
        fieldInfoMap.put(field, fieldInfo);

        putFieldIdKeyMap(fieldInfo.getFieldBean().getUuid(), field);
    }

    public Map<String, ModelFieldInfo> getFieldInfoMap() {
        return fieldInfoMap;
    }

    public ModelFieldInfo getFieldInfo(String field) {
        if (fieldInfoMap != null && field != null && fieldInfoMap.containsKey(field)) {
            return fieldInfoMap.get(field);
        } else {
            return null;
        }
    }

    /**
     * Pairs with a null id or null key are skipped, so such fields can be found by key but not by
     * id.
     */
    private void putFieldIdKeyMap(String fieldId, String key) {
        if (fieldId != null && key != null) {
            if (fieldIdsMap == null) {
                fieldIdsMap = new LinkedHashMap<>();
            }
            fieldIdsMap.put(fieldId, key);
        }
    }

    /**
     * Returns null when the id is unknown, or when its mapped key has no entry in fieldInfoMap.
     */
    public ModelFieldInfo getFieldInfoById(String fieldId) {
        if (fieldIdsMap != null && fieldId != null && fieldIdsMap.containsKey(fieldId)) {
            return getFieldInfo(fieldIdsMap.get(fieldId));
        } else {
            return null;
        }
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public void setRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public LinearLayout getRelevanceLayout() {
        return relevanceLayout;
    }

    public void setRelevanceLayout(LinearLayout relevanceLayout) {
        this.relevanceLayout = relevanceLayout;
    }

    public String getSubsetIndex() {
        return subsetIndex;
    }

    public void setSubsetIndex(String subsetIndex) {
        this.subsetIndex = subsetIndex;
    }

    public String getRelevanceId() {
        return relevanceId;
    }

    public void setRelevanceId(String relevanceId) {
        this.relevanceId = relevanceId;
    }

    /**
     * Returns a new empty map when none was set, without storing it. When oldData is set, the
     * stored map itself is returned, so callers that modify the result change oldData.
     */
    public Map<String, Object> getOldData() {
        if (oldData == null) {
            return new LinkedHashMap<>();
        } else {
            return oldData;
        }
    }

    public void setOldData(Map<String, Object> oldData) {
        this.oldData = oldData;
    }

    public Map<String, Object> getRefData() {
        return refData;
    }

    public void setRefData(Map<String, Object> refData) {
        this.refData = refData;
    }

    /**
     * 切换删除按钮的显示
     */
    public void switchDeleteBtn(boolean show) {
        // Does nothing before a root layout is set or when it has no delete image. Hiding uses
        // GONE, so the button also gives up its space.
        if (rootLayout != null) {
            ImageView deleteBtn = rootLayout.findViewById(R.id.model_detail_delete_img);
            if (deleteBtn != null) {
                deleteBtn.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 获取满足条件的附件或图片控件
     * @return
     */
    public ModelAttachmentView getImageViewByEdit() {
        // Returns the first attachment or image field, in insertion order, whose view reports
        // applyStarVisibility as true. Such a field's view is cast to ModelAttachmentView. Returns
        // null when no field qualifies.
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                if (info.getFieldBean().getFiledType() == FieldType.ATTACHMENT || info.getFieldBean().getFiledType() == FieldType.IMAGE) {
                    if (info.getFieldView() != null) {
                        ModelAttachmentView attachmentView = (ModelAttachmentView) info.getFieldView();
                        if (attachmentView.applyStarVisibility()) {
                            return attachmentView;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Fields flagged as calculation sources recompute, and fields that have gather fields refresh
     * them. A field with both flags does both, recalculation first.
     */
    public void notificationCalculationGatherField() {
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                if (info.getFieldBean().isCalcuationSrcField()) { // 存在被明细中的字段依赖的数值字段
                    if (info.getFieldView() != null) {
                        info.getFieldView().recalculate();
                    }
                }
                if (info.getFieldBean().isHasGatherField()) { // 需要刷新汇总字段
                    if (info.getFieldView() != null) {
                        info.getFieldView().refreshGatherFields();
                    }
                }
            }
        }
    }

    /**
     * Unlike notificationCalculationGatherField, this recalculates every field that has a view,
     * whatever its flags.
     */
    public void calculationdestFieldDataChange() {
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                if (info.getFieldView() != null) {
                    info.getFieldView().recalculate(); // 重新计算
                }
            }
        }
    }

    /**
     * 替换明细内数据，主要用于关联数据替换内部原有数据
     * @param data 需要替换的数据
     */
    public void replaceItemData(Map<String, Object> data, Map<String, Object> keyMap, List<Map<String, Object>> relationMapping) {
        // Each field's value is read from data under the key that keyMap gives for its field name,
        // then passed through relationMapping before being set on the view; keyMap must be
        // non-null here. For example, keyMap {amount: price} with data {price: 5} sets the amount
        // view from 5 after mapping.
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                BaseModelView view = info.getFieldView();
                if (view != null) {
                    String key = StrUtils.asString(keyMap.get(info.getFieldBean().getField()));
                    Object modelValue = RelevanceViewUtils.processRelationMappingValue(info.getFieldBean().getField(), data.get(key), relationMapping);
                    view.setViewValue(modelValue);

                    // For chained relevance data, each field bean also receives the row's refData.
                    if (data != null && data.get("refData") != null) { // 接龙数据更新child的refData的值
                        info.getFieldBean().setAreaRefData((Map<String, Object>) data.get("refData"));
                    }

                }
            }
        }

        // 回显关联label和关联id
        TextView relevanceLabel = null;
        ImageView relevanceImg = null;
        // Without a relevance layout the label and icon are left unchanged, but relevanceId and
        // refData are still updated below.
        if (relevanceLayout != null) {
            relevanceImg = relevanceLayout.findViewById(R.id.model_detail_relevance_iv);
            relevanceLabel = relevanceLayout.findViewById(R.id.model_detail_relevance_tv);
        }
        if (data != null && data.get("refData") != null) { // 接龙数据处理
            // The source record's id becomes relevanceId, and refData's echoFieldVal is shown as
            // the relevance label.
            setRelevanceId(StrUtils.asString(data.get("id")));
            Map<String, Object> relevanceData = (Map<String, Object>) data.get("refData");
            if (relevanceData != null) {
                if (relevanceLabel != null) {
                    relevanceLabel.setText(StrUtils.asString(relevanceData.get("echoFieldVal")));
                }

                if (relevanceImg != null) {
                    relevanceImg.setImageResource(R.mipmap.a06_l_glsjx);
                }

                setRefData(relevanceData);
            }
        }
    }

    /**
     * 检查明细内的数据有效性
     * @return
     */
    public CheckInfo checkViewData(int mode) {
        // Every view is checked with the same mode, and the loop stops at the first view whose
        // check reports an error.
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                BaseModelView view = info.getFieldView();
                if (view != null) {
                    CheckInfo checkInfo = view.getCheckInfo(mode);
                    if (checkInfo.isError()) {
                        return checkInfo;
                    }
                }
            }
        }
        // Reached only when no view reports an error or there are no fields.
        CheckInfo checkInfo = new CheckInfo();
        return checkInfo;
    }

    /**
     * 判断是否有更新
     * @return
     */
    public boolean isUpdate() {
        // Returns true at the first field whose view's isValueEmpty returns true. Returns false
        // when none does or when there are no fields.
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                BaseModelView view = info.getFieldView();
                if (view != null) {
                    if (view.isValueEmpty()) { // 如果不为空，则表示更新的值
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取关联更新的值，计算的值，自定义合计的值，只返回字段id和字段名，并在树形中增加字段id和字段名键值对
     * 供关联更新使用
     */
    public UpdateSubmit getUpdateData() {
        // Date views add their own edit-submit entries, while other qualifying fields map their
        // field key to the app field name. The same map serves as both tile and tree data, and
        // null is returned when nothing was collected.
        Map<String, Object> updateData = new HashMap<>();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                BaseModelView view = info.getFieldView();
                if (view != null) {
                    if (view.isValueEmpty() && info.fieldBean != null) { // 如果不为空，则表示更新的值
                        if (view instanceof ModelDateView) {
                            updateData.putAll(((ModelDateView)view).getEditSubmitStr());
                        }else{
                            updateData.put(info.fieldBean.getField(), info.fieldBean.getAppFieldName());
                        }

                    }
                }
            }
        }
        UpdateSubmit updateSubmit = null;
        if (updateData != null && updateData.size() > 0) {
            updateSubmit = new UpdateSubmit();
            updateSubmit.setTileData(updateData);
            updateSubmit.setTreeData(updateData);
        }
        return updateSubmit;
    }

    /**
     * 获取数据，提交时使用，基础子表数据获取
     * @return
     */
    public Map<String, Object> getSubmitData() {
        // When oldData is set, resultData is that stored map itself, so submission writes into it.
        // Keys that no view touches keep their old values.
        Map<String, Object> resultData = getOldData();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                BaseModelView view = info.getFieldView();
                if (view != null) {
                    Map<String, Object> viewValue = view.getValueMap(0);
                    // A view that no longer reports its own field key removes the stale old value.
                    // For example, old data {a: 1} with a view returning {} for a leaves a out,
                    // while a view returning {a: 2} replaces the value with 2.
                    if (viewValue == null || !viewValue.containsKey(entry.getKey())) {
                        resultData.remove(entry.getKey());
                    }
                    if (viewValue != null && !viewValue.isEmpty()) {
                        resultData.putAll(viewValue);
                    }
                }
            }
        }

        // Relevance data stored by replaceItemData is sent back under the "refData" key.
        if (refData != null && !refData.isEmpty()) {// 存在refData
            resultData.put("refData", refData);
        }

        // A list-valued id is turned into a single string with StrUtils.asString before
        // submission.
        if (resultData.containsKey(ModelKey.ID) && resultData.get(ModelKey.ID) instanceof List) { // 处理id问题
            List<String> listId = (List)resultData.get(ModelKey.ID);
            resultData.put(ModelKey.ID, StrUtils.asString(listId));
        }
        return resultData;
    }

    /**
     * 获取数据，提交时使用，单据单元相关子表字段
     * @return
     */
    public SubmitBusinessData getSubmitBusinessData() {
        // Merges every view's business data into one result. Returns an empty SubmitBusinessData
        // when there are no fields.
        SubmitBusinessData submitBusinessData = new SubmitBusinessData();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                BaseModelView view = info.getFieldView();
                if (view != null) {
                    submitBusinessData.putAll(view.getSubmitBusinessData());
                }
            }
        }
        return submitBusinessData;
    }

    /**
     * 为容器内的控件设置简单值改变的监听器
     * @param delegate
     */
    public void setCardValueChangeListener(ModelDetailView.DetailFieldChangeDelegate delegate) {
        // Every field view's container receives the same delegate.
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                ModelFieldInfo info = entry.getValue();
                BaseModelView view = info.getFieldView();
                if (view != null) {
                    view.getContainer().setChangeDelegate(delegate);
                }
            }
        }
    }

    /**
     * 设置控件错误状态
     * @param field
     * @param error
     * @param errorText
     */
    public void setCheckInfo(String field, String error, boolean errorText){
        // Unknown fields and fields without a view are ignored.
        ModelBaseInfo modelBaseInfo = getFieldInfo(field);
        if (modelBaseInfo != null && modelBaseInfo.getFieldView() != null) {
            modelBaseInfo.getFieldView().setCheckError(error, errorText);
        }
    }

    /**
     * 获取该子表在父table中的top值，方便对该子表字段进行inContainerScroll时的偏移值Y
     * @return
     */
    public int getSubSetTop() {
        // This is the root layout's top within its parent. Returns 0 when no layout is set.
        return rootLayout != null ? rootLayout.getTop() : 0;
    }
}
