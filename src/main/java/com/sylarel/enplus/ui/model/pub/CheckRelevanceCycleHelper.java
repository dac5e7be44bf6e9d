/*
 * Handles relevance fields on a model form in two ways. check sends the current form data,
 * template, version and the field's manual-input config to the report service. When the server
 * reports the relation check as "1", it calls the inherited listener with null; otherwise it shows
 * the field's own hint or, failing that, the server's inputHints. processCycleMapping turns a
 * target field's check rules into a map of values to fill: main-to-main rules copy single values,
 * main-to-sub rules collect values per target subtable, and sub-to-sub rules are grouped by
 * ParentFieldKey and expanded into one target row per source row. Its two overloads differ only in
 * where the source subtable rows are read from.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.activity.ModelActivity;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelDetailInfo;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistCardView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistListView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 关联环检测
 *
 */
public class CheckRelevanceCycleHelper extends BaseHelper {

    public CheckRelevanceCycleHelper(BaseActivity mActivity) {
        super(mActivity);
        // A dialog is created only if the base helper has none, so an existing dialog keeps its
        // own show time.
        if(promptDialog == null) {
            promptDialog = new PromptDialog(mActivity);
            promptDialog.setShowTime(5000);
        }
    }

    /**
     * 关联环检测
     * @param viewContainer
     */
    public void check(BViewContainer viewContainer) {

        // The manual-input config is sent to the server as a JSON string.
        String fieldDataStr = JsonUtils.toJson(viewContainer.getFieldBean().getRelevanceHandWorkInputConfig());  //需要输入的参数

        // The container's activity must be a ModelActivity; any other activity makes this cast
        // throw.
        ModelActivity activity = (ModelActivity) viewContainer.getActivity();
        String templateId = viewContainer.getTemplateId();  //数据模版
        String version = viewContainer.getVersion();  //数据版本

        String hint = viewContainer.getFieldBean().getRelevanceHandWorkHint();  //提示信息
        processCheck(activity, templateId, version, fieldDataStr, hint);
    }

    /**
     * Same steps as the BViewContainer overload; only the container type differs.
     */
    public void check(ViewContainer viewContainer) {

        String fieldDataStr = JsonUtils.toJson(viewContainer.getFieldBean().getRelevanceHandWorkInputConfig());  //需要输入的参数

        ModelActivity activity = (ModelActivity) viewContainer.getActivity();
        String templateId = viewContainer.getTemplateId();  //数据模版
        String version = viewContainer.getVersion();  //数据版本

        String hint = viewContainer.getFieldBean().getRelevanceHandWorkHint();  //提示信息
        processCheck(activity, templateId, version, fieldDataStr, hint);
    }

    private void processCheck(ModelActivity activity, String templateId, String version, String fieldDataStr, String hint) {
        // The view holder's model view data, business data, custom list and notices are all sent
        // with the request, together with the fixed "1" arguments.
        showDialog(LoadingTip.PROCESS.getMessage());
        BaseModelViewHolder viewHolder = activity.getViewHolder();
        String modelViewStr = viewHolder.getModelViewData();
        String businessStr = viewHolder.getSubmitBusinessDataStr();
        //刷新token
        mActivity.refreshToken();

        //校验关联环
        ApiManager.getReportService()
                .submitDataWithRange("1", templateId, UserSession.getSessionName(),
                        version, viewHolder.getCustomListStr(), viewHolder.getNoticeDatas(), modelViewStr,
                        businessStr,"1", fieldDataStr, hint)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {

                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        handleCheckResult(data);
                    }

                    // Only a result of "1" passes; any other value, including a missing one,
                    // fails. On failure the caller's hint takes priority over the server's
                    // inputHints, and if both are empty nothing is shown. The listener is called
                    // only on a pass.
                    public void handleCheckResult(Map<String, Object> data) {
                        String result = MapUtils.getString(data, "checkRelationResult");
                        String hint2 = MapUtils.getString(data, "inputHints");
                        if ("1".equals(result)) {  //检测通过
                            if (listener != null) {
                                listener.onResult(null);
                            }
                        } else {  //校验失败提示信息
                            if (!TextUtils.isEmpty(hint)) {
                                showPrompt(hint);
                            } else {
                                if (!TextUtils.isEmpty(hint2)) {
                                    showPrompt(hint2);
                                }
                            }
                        }
                    }

                    // On failure or error, neither the listener nor a prompt is triggered.
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }

    /**
     * Pairs a target subtable field with a source subtable field. Value-based equals and hashCode
     * let every rule with the same pair share one entry in detailParentMap; two keys whose fields
     * are both null are equal.
     */
    class ParentFieldKey {
        String targetParentField;
        String sourceParentField;

        public ParentFieldKey(String targetParentField, String sourceParentField) {
            this.targetParentField = targetParentField;
            this.sourceParentField = sourceParentField;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ParentFieldKey)) return false;
            ParentFieldKey parentFieldKey = (ParentFieldKey) o;
            return Objects.equals(targetParentField, parentFieldKey.targetParentField) &&
                    Objects.equals(sourceParentField, parentFieldKey.sourceParentField);
        }

        @Override
        public int hashCode() {
            return Objects.hash(targetParentField, sourceParentField);
        }
    }

    /**
     * One column copy within a subtable pair. Equality over both fields lets contains() drop a
     * repeated rule.
     */
    class FieldMapping {
        String targetField;
        String sourceField;

        public FieldMapping(String targetField, String sourceField) {
            this.targetField = targetField;
            this.sourceField = sourceField;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FieldMapping)) return false;
            FieldMapping that = (FieldMapping) o;
            return Objects.equals(targetField, that.targetField) && Objects.equals(sourceField, that.sourceField);
        }

        @Override
        public int hashCode() {
            return Objects.hash(targetField, sourceField);
        }
    }

    /**
     * 关联字段填值处理
     *
     * @param nextContainer
     * @param callback
     * @return
     */
    public Map<String, Object> processCycleMapping(BViewContainer nextContainer, ModelDataProvider callback) {
        // The result: a main target key maps to a single value, and a target subtable key maps to
        // a list of row maps.
        Map<String, Object> inputFieldMap = new HashMap<>();
        List<Map<String, Object>> checkList = nextContainer.getFieldBean().getCheckRule(); //目标字段规则
        if (checkList != null && checkList.size() > 0) {
            //解析规则
            Map<String, Object> subValueMap = new HashMap<>();  //子表规则
            // LinkedHashMap keeps rule order, so when several source subtables feed one target,
            // their rows are appended in the order the rules first name each pair.
            Map<ParentFieldKey, List<FieldMapping>> detailParentMap = new LinkedHashMap<>();
            // Every source value is read from this view snapshot.
            BModelViewInfo viewInfo = callback.getViewInfo();  //获取最新缓存视图中的数据
            callback.getModelInfo();


            for (Map<String, Object> checkRule : checkList) {
                String targetField = MapUtils.getString(checkRule, ModelKey.TARGETFIELD);  //目标字段对应key
                String tParentField = MapUtils.getString(checkRule, ModelKey.TPARENTFIELD);  //目标字段对应的父类key

                MapUtils.getString(checkRule, ModelKey.TARGETFIELDTYPE);  //目标字段类型

                String sourceField = MapUtils.getString(checkRule, ModelKey.SOURCEFIELD);  //源字段对应key
                String sParentField = MapUtils.getString(checkRule, ModelKey.SPARENTFIELD);  //源字段对应的父类key

                MapUtils.getString(checkRule, ModelKey.SOURCEFIELDTYPE);  //源字段类型


                // The target is a main-table field. The value is copied only when the source view
                // exists and its value map is non-empty; if that map lacks the source key, null is
                // stored for the target.
                if (TextUtils.isEmpty(tParentField)) {  //目标字段为主表字段
                    //同步主表字段
                    BaseBModelView baseBModelView = viewInfo.getMainAreaView(sourceField);
                    if (baseBModelView != null) {
                        Map<String, Object> mModelMap = baseBModelView.getValueMap(0);
                        if (mModelMap != null && mModelMap.size() > 0) {
                            inputFieldMap.put(targetField, mModelMap.get(sourceField));  //需要同步的字段内容
                        }
                    }
                } else {  //目标字段为子表字段
                    if (TextUtils.isEmpty(sParentField)) { //目标字段为子表字段，源字段为主表字段
                        //同步主表字段到子表字段中
                        Map<String, Object> targetMap = null;
                        // The target map is created before the source view is checked, so a
                        // subtable can end up with an empty map; the final stage skips empty maps.
                        if (subValueMap.containsKey(tParentField)) {
                            targetMap = (Map<String, Object>) subValueMap.get(tParentField);
                        }
                        if (targetMap == null) {
                            targetMap = new HashMap<>();
                            subValueMap.put(tParentField, targetMap);
                        }
                        BaseBModelView baseBModelView = viewInfo.getMainAreaView(sourceField);
                        if (baseBModelView != null) {
                            Map<String, Object> mModelMap = baseBModelView.getValueMap(0);
                            if (mModelMap != null && mModelMap.size() > 0) {
                                targetMap.put(targetField, mModelMap.get(sourceField));
                            }
                        }
                    } else {  //目标子表字段与源子表字段映射
                        //目标，源子表字段分别记录下来，后续过程中一个数据源解析后，可能会存在多个子表数据
                        ParentFieldKey parentFieldKey = new ParentFieldKey(tParentField, sParentField);
                        List<FieldMapping> mappingList = null;
                        // Both fields are in subtables. Mappings are grouped by the pair of parent
                        // fields, so all columns copied from one source subtable into one target
                        // subtable are applied to the same rows.
                        if (detailParentMap.containsKey(parentFieldKey)) {
                            mappingList = detailParentMap.get(parentFieldKey);
                        }
                        if (mappingList == null) {
                            mappingList = new ArrayList<>();
                            detailParentMap.put(parentFieldKey, mappingList);
                        }
                        FieldMapping mapping = new FieldMapping(targetField, sourceField);
                        if(!mappingList.contains(mapping)) {
                            mappingList.add(mapping);
                        }
                    }
                }
            }
            //处理子表与子表的映射
            if (detailParentMap.size() > 0) {
                List<String> filledTargets = new ArrayList<>();
                for (Map.Entry<ParentFieldKey, List<FieldMapping>> detailEntry : detailParentMap.entrySet()) {
                    ParentFieldKey parentKey = detailEntry.getKey();
                    List<FieldMapping> fieldMappings = detailEntry.getValue();
                    // Source rows are read from the view named by the source subtable key; a view
                    // that is neither a sublist list view nor a sublist card view gives no rows.
                    BaseBModelView baseBModelView = viewInfo.getMainAreaView(parentKey.sourceParentField);
                    List<Map<String, Object>> subList = null;
                    if (baseBModelView != null) {
                        //获取列表视图
                        //1.获取源字段数据
                        if (baseBModelView instanceof BModelSublistListView) {
                            List<Map<String, Object>> sourceValueList = MapUtils.getMapList(((BModelSublistListView)baseBModelView).getValueMap(1), parentKey.sourceParentField);
                            //从规则集合中过滤出 目标父字段相同的规则，过滤映射关系，后续可能存在多个子表字段映射
                            Map<String, Object> paramentmap = (Map<String, Object>) subValueMap.get(parentKey.targetParentField);
                            // The main-table values collected for the same target subtable are
                            // merged into each produced row.
                            subList = filterDetailList(fieldMappings, sourceValueList, paramentmap);
                        } else if (baseBModelView instanceof BModelSublistCardView) {
                            List<Map<String, Object>> sourceValueList = MapUtils.getMapList(((BModelSublistCardView)baseBModelView).getValueMap(1), parentKey.sourceParentField);
                            //从规则集合中过滤出 目标父字段相同的规则，过滤映射关系，后续可能存在多个子表字段映射
                            Map<String, Object> paramentmap = (Map<String, Object>) subValueMap.get(parentKey.targetParentField);
                            subList = filterDetailList(fieldMappings, sourceValueList, paramentmap);
                        }
                        //赋值
                        if (subList != null && subList.size() > 0) {
                            // Rows are appended to any list already stored under the target key,
                            // so two source subtables mapped to one target accumulate their rows
                            // in one list.
                            List<Map<String, Object>> cacheDetail = getDetailList(inputFieldMap, parentKey.targetParentField);
                            cacheDetail.addAll(subList);
                            filledTargets.add(parentKey.targetParentField);
                        }
                    }
                }
                // Targets that received rows are dropped so that their main-table values, already
                // merged into each row, are not emitted again as a separate row. Example: rules
                // T.a←S.x and T.b←m, with S rows x=1 and x=2 and m=5, give
                // T=[{a:1,b:5},{a:2,b:5}]. If S had no rows, T would instead get [{b:5}] from the
                // next stage.
                subValueMap.keySet().removeAll(filledTargets);
            }

            //剩余的主表字段到子表字段的映射数据
            if (subValueMap.size() > 0) {
                // Each remaining target subtable with at least one value becomes a list of exactly
                // one row.
                for (Map.Entry<String, Object> entry : subValueMap.entrySet()) {  //key为目标子表字段key，value为同步到该子表的字段值
                    Map<String, Object> subValue = null;  //为空不需要处理
                    if (entry.getValue() instanceof Map) {
                        subValue = (Map<String, Object>) entry.getValue();
                    }
                    if (subValue != null && subValue.size() > 0) {
                        List<Map<String, Object>> detailList = new ArrayList<>();
                        detailList.add((Map<String, Object>) entry.getValue());
                        inputFieldMap.put(entry.getKey(), detailList);
                    }

                }
            }
        }

        return inputFieldMap;
    }


    /**
     * Same three rule cases and the same stages as the BViewContainer overload. Main-table values
     * come from the global model view, while subtable source rows come from the global model info.
     */
    public Map<String, Object> processCycleMapping(ViewContainer nextContainer, GlobalModelProvider callback) {
        Map<String, Object> inputFieldMap = new HashMap<>();
        List<Map<String, Object>> checkList = nextContainer.getFieldBean().getCheckRule(); //目标字段规则
        if (checkList != null && checkList.size() > 0) {
            //解析规则
            Map<String, Object> subValueMap = new HashMap<>();  //子表规则
            Map<ParentFieldKey, List<FieldMapping>> detailParentMap = new LinkedHashMap<>();
            ModelViewInfo viewInfo = callback.getGlobalModelView();  //获取最新缓存视图中的数据
            ModelInfo bModelInfo = callback.getGlobalModelInfo();


            for (Map<String, Object> checkRule : checkList) {
                String targetField = MapUtils.getString(checkRule, ModelKey.TARGETFIELD);  //目标字段对应key
                String tParentField = MapUtils.getString(checkRule, ModelKey.TPARENTFIELD);  //目标字段对应的父类key

                MapUtils.getString(checkRule, ModelKey.TARGETFIELDTYPE);  //目标字段类型

                String sourceField = MapUtils.getString(checkRule, ModelKey.SOURCEFIELD);  //源字段对应key
                String sParentField = MapUtils.getString(checkRule, ModelKey.SPARENTFIELD);  //源字段对应的父类key

                MapUtils.getString(checkRule, ModelKey.SOURCEFIELDTYPE);  //源字段类型


                if (TextUtils.isEmpty(tParentField)) {  //目标字段为主表字段
                    //同步主表字段
                    BaseModelView baseBModelView = viewInfo.getMainAreaView(sourceField);
                    if (baseBModelView != null) {
                        Map<String, Object> mModelMap = baseBModelView.getValueMap(0);
                        if (mModelMap != null && mModelMap.size() > 0) {
                            inputFieldMap.put(targetField, mModelMap.get(sourceField));  //需要同步的字段内容
                        }
                    }
                } else {  //目标字段为子表字段
                    if (TextUtils.isEmpty(sParentField)) { //目标字段为子表字段，源字段为主表字段
                        //同步主表字段到子表字段中
                        Map<String, Object> targetMap = null;
                        if (subValueMap.containsKey(tParentField)) {
                            targetMap = (Map<String, Object>) subValueMap.get(tParentField);
                        }
                        if (targetMap == null) {
                            targetMap = new HashMap<>();
                            subValueMap.put(tParentField, targetMap);
                        }
                        BaseModelView baseBModelView = viewInfo.getMainAreaView(sourceField);
                        if (baseBModelView != null) {
                            Map<String, Object> mModelMap = baseBModelView.getValueMap(0);
                            if (mModelMap != null && mModelMap.size() > 0) {
                                targetMap.put(targetField, mModelMap.get(sourceField));
                            }
                        }
                    } else {  //目标子表字段与源子表字段映射
                        //目标，源子表字段分别记录下来，后续过程中一个数据源解析后，可能会存在多个子表数据
                        ParentFieldKey parentFieldKey = new ParentFieldKey(tParentField, sParentField);
                        List<FieldMapping> mappingList = null;
                        if (detailParentMap.containsKey(parentFieldKey)) {
                            mappingList = detailParentMap.get(parentFieldKey);
                        }
                        if (mappingList == null) {
                            mappingList = new ArrayList<>();
                            detailParentMap.put(parentFieldKey, mappingList);
                        }
                        FieldMapping mapping = new FieldMapping(targetField, sourceField);
                        if(!mappingList.contains(mapping)) {
                            mappingList.add(mapping);
                        }
                    }
                }
            }
            //处理子表与子表的映射
            if (detailParentMap.size() > 0) {
                List<String> filledTargets = new ArrayList<>();
                for (Map.Entry<ParentFieldKey, List<FieldMapping>> detailEntry : detailParentMap.entrySet()) {
                    ParentFieldKey parentKey = detailEntry.getKey();
                    List<FieldMapping> fieldMappings = detailEntry.getValue();
                    // The source subtable is looked up in the model info rather than in the view;
                    // only a ModelDetailInfo yields rows, through getSubmitData(false).
                    ModelBaseInfo fieldInfo = bModelInfo.getFieldInfo(parentKey.sourceParentField);
                    List<Map<String, Object>> subList = null;
                    if (fieldInfo != null) {
                        //获取列表视图
                        //1.获取源字段数据
                        if (fieldInfo instanceof ModelDetailInfo) {

                            List<Map<String, Object>> sourceValueList = ((ModelDetailInfo) fieldInfo).getSubmitData(false);
                            //从规则集合中过滤出 目标父字段相同的规则，过滤映射关系，后续可能存在多个子表字段映射
                            Map<String, Object> paramentmap = (Map<String, Object>) subValueMap.get(parentKey.targetParentField);
                            subList = filterDetailList(fieldMappings, sourceValueList, paramentmap);
                        }
                        //赋值
                        if (subList != null && subList.size() > 0) {
                            List<Map<String, Object>> cacheDetail = getDetailList(inputFieldMap, parentKey.targetParentField);
                            cacheDetail.addAll(subList);
                            filledTargets.add(parentKey.targetParentField);
                        }
                    }
                }
                // As in the other overload, filled targets are dropped so their main-table values
                // are not emitted twice.
                subValueMap.keySet().removeAll(filledTargets);
            }

            //剩余的主表字段到子表字段的映射数据
            if (subValueMap.size() > 0) {
                for (Map.Entry<String, Object> entry : subValueMap.entrySet()) {  //key为目标子表字段key，value为同步到该子表的字段值
                    Map<String, Object> subValue = null;  //为空不需要处理
                    if (entry.getValue() instanceof Map) {
                        subValue = (Map<String, Object>) entry.getValue();
                    }
                    if (subValue != null && subValue.size() > 0) {
                        List<Map<String, Object>> detailList = new ArrayList<>();
                        detailList.add((Map<String, Object>) entry.getValue());
                        inputFieldMap.put(entry.getKey(), detailList);
                    }

                }
            }
        }

        return inputFieldMap;
    }

    /**
     * 需要将目标字段key放在新的数据体内
     *
     * @param fieldMappings 映射关系
     * @param sourcelist    源字段集合
     * @return
     */
    private List<Map<String, Object>> filterDetailList(List<FieldMapping> fieldMappings,
                                                       List<Map<String, Object>> sourcelist, Map<String, Object> resultTargetMap) {
        // Produces one output row per source row, in source order. An empty source list gives an
        // empty result, which the callers treat as not filled.
        List<Map<String, Object>> resultList = new ArrayList<>();
        for (Map<String, Object> sourceMap : sourcelist) {
            Map<String, Object> targetMap = new LinkedHashMap<>();
            for (FieldMapping mapping : fieldMappings) {
                // A source key absent from the row gives null for the target column.
                targetMap.put(mapping.targetField, sourceMap.get(mapping.sourceField));
            }
            //并非所有的子表子段映射都存在主表子字段映射，注意后续可能存在多个子表字段映射
            if(resultTargetMap != null && resultTargetMap.size() > 0) {
                // Applied after the column copies, so a main-table value overrides a sub-to-sub
                // value for the same target key.
                targetMap.putAll(resultTargetMap);
                resultList.add(targetMap);
            }else {
                resultList.add(targetMap);
            }
        }
        return resultList;
    }

    /**
     * Get-or-create: returns the list stored under the key, or stores and returns a new empty list
     * when the key is absent or maps to null, so callers add rows straight into targetMap. An
     * existing value is cast to a list without a check.
     */
    public List<Map<String, Object>> getDetailList(Map<String, Object> targetMap, String targetfield) {
        List<Map<String, Object>> detailValue = null;
        if (targetMap.containsKey(targetfield)) {
            detailValue = ((List<Map<String, Object>>) targetMap.get(targetfield));
        }
        if (detailValue == null) {
            detailValue = new ArrayList<>();
            targetMap.put(targetfield, detailValue);
        }
        return detailValue;
    }
}
