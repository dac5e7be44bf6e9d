/*
 * Collects the field values that a relation lookup needs from the current form, decides whether
 * the chained conditions hold, and builds the JSON request parameters. The two getRelationSet
 * families do the same walk over two view models: BViewContainer with ModelDataProvider, and
 * ViewContainer with GlobalModelProvider. Each run first clears the static relationSetMap and
 * nullDataMap and then fills them. Callers must run getRelationSet before reading
 * getRelationSetMap or getNullDataHint, and every new run replaces what the previous one left,
 * because all callers share both collections. The remaining helpers read condition and mapping
 * lists, reshape mapped values and flatten address data into named keys.
 */
package com.sylarel.enplus.ui.model.tools;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDateView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelTimerShaftView;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联工具类
 */

public class RelevanceViewUtils {

    /**
     * Maps each field key to the value collected in the latest getRelationSet run.
     * getRelationSetMap returns this same instance, so a later run changes the map an earlier
     * caller is still holding.
     */
    private static  Map<String, Object> relationSetMap = new HashMap<>();
    /**
     * Display names of the fields whose value was missing or empty in the latest getRelationSet
     * run, in condition order, with duplicates kept; getNullDataHint reads it.
     */
    private static List<String> nullDataMap = new ArrayList<>();

    /**
     * 判断是否是自己表单关联
     * @return
     */
    public static boolean isSourceCondition(List<Map<String, Object>> conditionList){
        // Returns true as soon as any entry carries a non-empty sourceField; a null or empty list
        // gives false.
        boolean isSource = false;
        if(conditionList == null || conditionList.isEmpty()){
            return isSource;
        }
        for (Map<String, Object> map : conditionList) {
            String sourceFieldKey = StrUtils.asString(map.get("sourceField"));
            if(!"".equals(sourceFieldKey)){
                isSource = true;
                break;
            }
        }
        return isSource;
    }

    /**
     * 获取目标关联字段集合
     * @param list
     * @return
     */
    public static List<String> getTargetList(List<Map<String, Object>> list){
        // Keeps every non-empty targetField in list order, duplicates included. The list must not
        // be null, because it is iterated directly.
        List<String> targetList = new ArrayList<>();
        for (Map<String, Object> map : list) {
            String targetField = StrUtils.asString(map.get("targetField"));
            if(!"".equals(targetField)){
                targetList.add(targetField);
            }
        }
        return targetList;
    }

    /**
     * 获取源字段集合
     * @param list
     * @return
     */
    public static List<Map<String, String>> getMapingSourceList(List<Map<String, Object>> list){
        List<Map<String, String>> relationList = new ArrayList<>();
        for (Map<String, Object> map : list) {
            String sourceFieldKey = StrUtils.asString(map.get("sourceField"));
            String targetField = StrUtils.asString(map.get("targetField"));

            // An entry is dropped only when both keys are empty, so an entry with only one side
            // set still yields a pair whose other side is an empty string.
            if("".equals(sourceFieldKey) && "".equals(targetField)){
                continue;
            }
            Map<String, String> relationMap = new LinkedHashMap<>();
            // The source key is rewritten by StringUtils.getFixFieldKey before it is stored, while
            // the target key is stored as read.
            String fieldKey = StringUtils.getFixFieldKey(sourceFieldKey);//处理一一对应的字段映射
            relationMap.put(ModelKey.SOURCEFIELD, fieldKey);
            relationMap.put(ModelKey.TARGETFIELD, StrUtils.asString((Object) targetField));
            relationList.add(relationMap);
        }
        return relationList;
    }


    /**
     * 关联参数获取
     * @return
     */
    public static String getCommParams(Map<String, Object> relationSetMap, String controlField, String controlTempId, String controlVersion, String tempExtId, String templateExtId){
        // The relationSetMap parameter hides the static field of the same name, so the caller
        // passes the map in explicitly, for example the one from getRelationSetMap.
        Map<String, Object> params = new HashMap<>();
        if (relationSetMap != null && !relationSetMap.isEmpty()) {
            params.put("relationSet", relationSetMap);
        }
        // Each string is added only when TextUtils.isEmpty reports it as non-empty, so both null
        // and "" are left out of the JSON.
        if (!TextUtils.isEmpty(controlField)) {
            params.put("controlField", controlField);
        }
        if (!TextUtils.isEmpty(controlTempId)) {
            params.put("controlTempId", controlTempId);
        }
        if (!TextUtils.isEmpty(controlVersion)) {
            params.put("controlVersion", controlVersion);
        }
        if (!TextUtils.isEmpty(tempExtId)) {
            params.put("tempExtId", tempExtId);
        }
        if (!TextUtils.isEmpty(templateExtId)) {
            params.put("templateExtId", templateExtId);
        }

        // When there is nothing to send, the result is an empty string rather than an empty JSON
        // object.
        if (params.size() > 0) {
            return JsonUtils.toJson(params);
        }
        return "";
    }

    /**
     * 获取关联需求字段数据
     * @param bViewContainer
     * @param modelDataProvider
     * @param conditionList
     * @return
     */
    public static boolean getRelationSet(BViewContainer bViewContainer, ModelDataProvider modelDataProvider, List<Map<String, Object>> conditionList){
        // Sets isLimit to true, so a failed condition chain makes the call return false.
        return getRelationSet(bViewContainer, modelDataProvider, conditionList, true);
    }
    public static boolean getRelationSet(BViewContainer bViewContainer, ModelDataProvider modelDataProvider, List<Map<String, Object>> conditionList, boolean isLimit){
        boolean result = true;//计算结果
        BModelViewInfo bModelViewInfo = modelDataProvider.getViewInfo();
        // 清理上次的数据
        relationSetMap.clear();
        // Both collections are cleared before the null checks, so even an early return leaves them
        // empty instead of holding the previous run's data.
        nullDataMap.clear();
        if(bModelViewInfo == null || conditionList == null){
            return result;
        }

        // The andOr of one entry joins it to the next entry: "-1" marks the first entry, "1" means
        // AND and "2" means OR. Because beforeAndOr goes through Double.valueOf, the andOr of
        // every entry except the last must be numeric text.
        String beforeAndOr = "-1";//第一次没有这个值
        boolean isCalculate = true;//是否继续组合计算
        for (Map<String, Object> map : conditionList) {
            String targetField = StrUtils.asString(map.get("targetField"));
            String sourceFieldType = StrUtils.asString(map.get("sourceFieldType"));
            String andOrStr = StrUtils.asString(map.get("andOr"));//条件
            boolean mResult = true;//本条件的结果
            if(!"".equals(targetField)){
                // The view is looked up by targetField inside the given container, with area 1.
                // When no view is found, only the built-in keys handled in the else branch below
                // produce a value.
                BaseBModelView baseBModelView = bModelViewInfo.getViewByArea(bViewContainer, targetField, 1);
                if(baseBModelView != null){

                    if(FieldType.TEXT.getmCode().equals(sourceFieldType)  || FieldType.MTEXT.getmCode().equals(sourceFieldType)){//源字段是文本或多行文本
                        // For text-type sources, a date view's stored value can hold several
                        // comma-separated parts. Only the first part is sent, so "a,b" becomes
                        // "a".
                        if(baseBModelView instanceof BModelDateView) {//日历控件
                            Map<String, Object> dataMap = baseBModelView.getValueMap(1);
                            if (dataMap != null && dataMap.size() > 0 && dataMap.containsKey(targetField)){
                                //多个值时取第一个值
                                String mapStr = StrUtils.asString(dataMap.get(targetField));
                                if(!TextUtils.isEmpty(mapStr)){
                                    if(mapStr.contains(",")){
                                        String[] temp = mapStr.split(",", -1);
                                        mapStr = temp[0];
                                    }
                                    relationSetMap.put(targetField, mapStr);
                                }else {
                                    mResult = false;
                                    // The hint records the view's label for the field
                                    // (getFieldName), not the raw key, so the user sees readable
                                    // names.
                                    nullDataMap.add(baseBModelView.getFieldName(targetField));
                                }
                            }else{
                                mResult = false;
                                nullDataMap.add(baseBModelView.getFieldName(targetField));
                            }
                        }else{
                            // For text-type sources, views that are not date views supply their
                            // displayed main text.
                            if(!TextUtils.isEmpty(baseBModelView.getMainTextValue())){
                                relationSetMap.put(targetField, baseBModelView.getMainTextValue());
                            }else {
                                mResult = false;
                                nullDataMap.add(baseBModelView.getFieldName(targetField));
                            }
                        }

                    }else{
                        // For other source types the raw stored value is passed on unchanged, but
                        // only when the value map actually contains targetField. Otherwise the
                        // entry fails.
                        Map<String, Object> dataMap = baseBModelView.getValueMap(1);
                        if (dataMap != null && dataMap.size() > 0){
                            if(dataMap.containsKey(targetField)){
                                relationSetMap.put(targetField, dataMap.get(targetField));
                            }else{
                                mResult = false;
                                nullDataMap.add(baseBModelView.getFieldName(targetField));
                            }
                        }else {
                            mResult = false;
                            nullDataMap.add(baseBModelView.getFieldName(targetField));
                        }
                    }
                }else {
                    // These system fields have no view. They are filled from the record or from
                    // the parameters; any other unmatched key adds nothing and leaves mResult
                    // true.
                    if("id".equals(targetField)){
                        relationSetMap.put("id", modelDataProvider.getParamValue("id"));
                    }else if(ModelKey.CREATE_ID.equals(targetField)){
                        Object selectList = null;
                        if(modelDataProvider !=null && modelDataProvider.getDataMap() != null){
                            selectList =  modelDataProvider.getModelBean().getFieldData(ModelKey.CREATE_ID);
                        }
                        // In this variant the session fallback supplies the user's name (or the
                        // department or organisation name) as the plain value, not an id/name
                        // pair.
                        if(selectList == null){
                            selectList = UserSession.getUserInfo().getName();
                        }
                        relationSetMap.put(ModelKey.CREATE_ID, selectList);
                    }else if(ModelKey.CREATE_DEP_ID.equals(targetField)){
                        Object selectList = null;
                        if(modelDataProvider !=null && modelDataProvider.getDataMap() != null){
                            selectList =  modelDataProvider.getModelBean().getFieldData(ModelKey.CREATE_DEP_ID);
                        }
                        if(selectList ==null){
                            selectList = UserSession.getUserInfo().getDepatementName();
                        }
                        relationSetMap.put(ModelKey.CREATE_DEP_ID, selectList);
                    }else if(ModelKey.CREATE_ORG_ID.equals(targetField)){
                        Object selectList = null;
                        if(modelDataProvider !=null && modelDataProvider.getDataMap() != null){
                            selectList =  modelDataProvider.getModelBean().getFieldData(ModelKey.CREATE_ORG_ID);
                        }
                        if(selectList ==null){
                            selectList = UserSession.getUserInfo().getOrgName();
                        }
                        relationSetMap.put(ModelKey.CREATE_ORG_ID, selectList);
                    }
                }
            }

            //组合计算条件
            if (isCalculate){
                // Worked example: A (andOr "1"), B (andOr "2"), C. A true gives result true. B
                // false under AND gives false. At C the OR branch is skipped because result is
                // false, so result becomes C's own result. If A were true with andOr "2", reaching
                // B would stop the combining and result would stay true, while values for later
                // entries would still be collected.
                if(-1.0 == Double.valueOf(beforeAndOr)){//第一个，直接用结果
                    result = mResult;
                }else if(1.0 == Double.valueOf(beforeAndOr)){//同时满足
                    result = result && mResult;
                }else if(2.0 == Double.valueOf(beforeAndOr) && result){//满足其中一个，已满足则不再计算
                    isCalculate = false;
                }else{
                    // Covers OR with a false result and any other andOr code; both replace result
                    // with the current entry's outcome.
                    result = mResult;
                }
            }

            // The last entry's andOr is stored here but never parsed, because the loop ends.
            beforeAndOr = andOrStr;//记录这一次的条件为下一次计算所用
        }
        // With isLimit false the method returns true whatever the conditions gave, but
        // relationSetMap and nullDataMap are still filled.
        if(isLimit) {
            if (!result) {
                return result;
            }
        }

        return true;
    }
    public static boolean getRelationSet(ViewContainer viewContainer, GlobalModelProvider globalModelProvider, List<Map<String, Object>> conditionList){
        // Sets isLimit to true, so a failed condition chain makes the call return false.
        return getRelationSet(viewContainer, globalModelProvider, conditionList, true);
    }
    public static boolean getRelationSet(ViewContainer viewContainer, GlobalModelProvider globalModelProvider, List<Map<String, Object>> conditionList, boolean isLimit){
        boolean result = true;//计算结果
        ModelViewInfo modelViewInfo = globalModelProvider.getGlobalModelView();
        // 清理上次的数据
        relationSetMap.clear();
        // Both collections are cleared before any check, so an early return never exposes the
        // previous run's data.
        nullDataMap.clear();
        if(modelViewInfo == null || conditionList == null){
            return result;
        }
        // An empty list returns true without visiting anything.
        if (conditionList.size() <= 0){
            return result;
        }
        String beforeAndOr = "-1";//第一次没有这个值
        boolean isCalculate = true;//是否继续组合计算
        for (Map<String, Object> map : conditionList) {
            String targetField = StrUtils.asString(map.get("targetField"));
            String sourceFieldType = StrUtils.asString(map.get("sourceFieldType"));
            String andOrStr = StrUtils.asString(map.get("andOr"));//条件
            boolean mResult = true;//本条件的结果
            if(!"".equals(targetField)){
                BaseModelView baseModelView = modelViewInfo.getViewByArea(viewContainer, targetField, 1);
                if(baseModelView != null){
                    // Here sourceFieldType is parsed as a number, so it must be numeric text
                    // whenever the target view is found. Codes 1 and 2 take the text path, and
                    // date and timer-shaft views are handled alike.
                    if(1.0 == Double.valueOf(sourceFieldType) || 2.0 == Double.valueOf(sourceFieldType)){//源字段类型编码为1或2
                        if(baseModelView instanceof ModelDateView || baseModelView instanceof ModelTimerShaftView) {//日历控件
                            Map<String, Object> dataMap = baseModelView.getValueMap(1);
                            if (dataMap != null && dataMap.size() > 0 && dataMap.containsKey(targetField)){
                                //多个值时取第一个值
                                String mapStr = StrUtils.asString(dataMap.get(targetField));
                                if(!TextUtils.isEmpty(mapStr)){
                                    if(mapStr.contains(",")){
                                        String[] temp = mapStr.split(",", -1);
                                        mapStr = temp[0];
                                    }
                                    relationSetMap.put(targetField, mapStr);
                                }else{
                                    mResult = false;
                                    nullDataMap.add(baseModelView.getFieldName(targetField));
                                }
                            }else {
                                mResult = false;
                                nullDataMap.add(baseModelView.getFieldName(targetField));
                            }
                        }else{
                            if(!TextUtils.isEmpty(baseModelView.getMainTextValue())){
                                relationSetMap.put(targetField, baseModelView.getMainTextValue());
                            }else {
                                mResult = false;
                                nullDataMap.add(baseModelView.getFieldName(targetField));
                            }
                        }

                    }else{
                        Map<String, Object> dataMap = baseModelView.getValueMap(1);
                        // Unlike the text path, a date or timer-shaft value in this branch is sent
                        // whole, comma-separated parts included.
                        if(baseModelView instanceof ModelDateView || baseModelView instanceof ModelTimerShaftView) {//日历控件，按文本取值
                            if (dataMap != null && dataMap.size() > 0 && dataMap.containsKey(targetField)){
                                String mapStr = StrUtils.asString(dataMap.get(targetField));
                                if(!TextUtils.isEmpty(mapStr)){
                                    relationSetMap.put(targetField, mapStr);
                                }else{
                                    mResult = false;
                                    nullDataMap.add(baseModelView.getFieldName(targetField));
                                }
                            }else{
                                mResult = false;
                                nullDataMap.add(baseModelView.getFieldName(targetField));
                            }
                        }else if (dataMap != null && dataMap.size() > 0){
                            if(dataMap.containsKey(targetField)){
                                relationSetMap.put(targetField, dataMap.get(targetField));
                            }else {
                                mResult = false;
                                nullDataMap.add(baseModelView.getFieldName(targetField));
                            }
                        }else{
                            mResult = false;
                            nullDataMap.add(baseModelView.getFieldName(targetField));
                        }
                    }
                }else{
                    if(ModelKey.ID.equals(targetField)) {
                        // The record id comes from the provider's "dataId" parameter rather than
                        // from a view.
                        relationSetMap.put(ModelKey.ID, globalModelProvider.getParamsByType("dataId"));
                    }else if(ModelKey.CREATE_ID.equals(targetField)){
                        Object selectList = null;
                        Object selectName = null;
                        if(globalModelProvider !=null && globalModelProvider.getGlobalModelData() != null){
                            selectList =  globalModelProvider.getGlobalModelBean().getFieldData(ModelKey.CREATE_ID);
                            selectName = globalModelProvider.getGlobalModelBean().getFieldData(ModelKey.CREATE_NAME);
                        }
                        // The logged-in user is used only when the stored id is null. In that case
                        // both the id and the name come from the session; otherwise both come from
                        // the record. getSelectDataFormat then wraps them as a single id/name
                        // entry.
                        if(selectList ==null){
                            selectList = UserSession.getUserInfo().getUserId();
                            selectName = UserSession.getUserInfo().getName();
                        }
                        relationSetMap.put(ModelKey.CREATE_ID, getSelectDataFormat(selectList, selectName));
                    }else if(ModelKey.CREATE_DEP_ID.equals(targetField)){
                        Object selectList = null;
                        Object selectName = null;
                        if(globalModelProvider !=null && globalModelProvider.getGlobalModelData() != null){
                            selectList =  globalModelProvider.getGlobalModelBean().getFieldData(ModelKey.CREATE_DEP_ID);
                            selectName = globalModelProvider.getGlobalModelBean().getFieldData(ModelKey.CREATE_DEP_NAME);
                        }
                        if(selectList ==null){
                            selectList = UserSession.getUserInfo().getDepatementId();
                            selectName = UserSession.getUserInfo().getDepatementName();
                        }

                        relationSetMap.put(ModelKey.CREATE_DEP_ID, getSelectDataFormat(selectList, selectName));
                    }else if(ModelKey.CREATE_ORG_ID.equals(targetField)){
                        Object selectList = null;
                        Object selectName = null;
                        if(globalModelProvider !=null && globalModelProvider.getGlobalModelData() != null){
                            selectList =  globalModelProvider.getGlobalModelBean().getFieldData(ModelKey.CREATE_ORG_ID);
                            selectName = globalModelProvider.getGlobalModelBean().getFieldData(ModelKey.CREATE_ORG_NAME);
                        }
                        if(selectList ==null){
                            selectList = UserSession.getUserInfo().getOrgId();
                            selectName = UserSession.getUserInfo().getOrgName();
                        }
                        relationSetMap.put(ModelKey.CREATE_ORG_ID, getSelectDataFormat(selectList, selectName));
                    }else if(ModelKey.BILLSTATUS.equals(targetField)){
                        // Status and creation time have no session fallback. A missing value fails
                        // this entry and adds a fixed label to nullDataMap instead of a view name.
                        Object object = null;
                        if(globalModelProvider != null && globalModelProvider.getGlobalModelData() != null){
                            object = globalModelProvider.getGlobalModelBean().getFieldData(ModelKey.BILLSTATUS);
                        }
                        if(object == null){
                            mResult = false;
                            nullDataMap.add("状态");
                        }else {
                            relationSetMap.put(ModelKey.BILLSTATUS, object);
                        }
                    }else if(ModelKey.CREATE_TIME.equals(targetField)){
                        Object object = null;
                        if(globalModelProvider != null && globalModelProvider.getGlobalModelData() != null){
                            object = globalModelProvider.getGlobalModelBean().getFieldData(ModelKey.CREATE_TIME);
                        }
                        if(object == null){
                            mResult = false;
                            nullDataMap.add("创建时间");
                        }else {
                            relationSetMap.put(ModelKey.CREATE_TIME, object);
                        }
                    }

                }
            }


            //组合计算条件
            if (isCalculate) {
                if(-1.0 == Double.valueOf(beforeAndOr)){//第一个，直接用结果
                    result = mResult;
                }else if(1.0 == Double.valueOf(beforeAndOr)){//同时满足
                    result = result && mResult;
                }else if(2.0 == Double.valueOf(beforeAndOr) && result){//满足其中一个，已满足则不再计算
                    isCalculate = false;
                }else{
                    result = mResult;
                }
            }

            beforeAndOr = andOrStr;//记录这一次的条件为下一次计算所用
        }
        if (isLimit) {
            if(!result){
                return result;
            }
        }
        return true;
    }

    @NonNull
    private static List<Map<String, Object>> getSelectDataFormat(Object selectList, Object selectName) {
        // Returns a one-element list holding a map with "id" and "name"; for example, ("x", "y")
        // gives [{id=x, name=y}]. Either value may be null.
        List<Map<String, Object>> mList = new ArrayList<>();
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("id", selectList);
        mMap.put("name", selectName);
        mList.add(mMap);
        return mList;
    }

    public static Map<String, Object> getRelationSetMap() {
        // Returns the live static map, so changes made by the caller show up in later reads until
        // the next getRelationSet clears it.
        return relationSetMap;
    }

    public static String  getNullDataHint(){
        // The names are joined with "、", and the trailing separator is cut with length() - 1
        // because it is one character; a fixed suffix is then appended. For example, ["A","B"]
        // gives "A、B" followed by the suffix. With no names, a generic message about empty target
        // values is returned.
        if(nullDataMap.size() > 0){
            StringBuffer buffer = new StringBuffer();
            for (String string : nullDataMap) {
                buffer.append(string);
                buffer.append("、");
            }
            return buffer.substring(0, buffer.length() - 1) + "不完整或错误，无法关联到数据";
        }
        return "目标字段值为空，无法关联到数据";
    }


    /**
     * 源字段的值经过映射之后对目标字段进行相应的处理
     *  源字段是日历、目标字段是文本时按时间格式格式化
     * @param mapingList
     */
    public static Object processRelationMappingValue(String targetField, Object targetValue, List<Map<String, Object>> mapingList){
        // A null or empty mapping list returns the value unchanged.
        if(mapingList == null || mapingList.size()  <=0){//无需映射
            return targetValue;
        }
        for (Map<String, Object> map : mapingList) {
            if(map == null){
                continue;
            }
            String targetID = StrUtils.asString(map.get("targetField"));//目标字段ID
            // Only the first entry whose targetField matches decides the result. The return after
            // the type checks ends the loop even when no formatting was applied.
            if(!targetID.equals(targetField)){//不是这个字段
                continue;
            }

            String targetFieldType = StrUtils.asString(map.get("targetFieldType"));
            String sourceFieldType =  StrUtils.asString(map.get("sourceFieldType"));
            //目标字段类型是文本或多行文本，要给文本进行格式化
            if(FieldType.TEXT.getmCode().equals(targetFieldType) || FieldType.MTEXT.getmCode().equals(targetFieldType)){//目标字段是文本或多行文本
                // Formatting happens only when a date source maps to a text or multi-line text
                // target and the value is a non-empty String; values of other types pass through
                // unchanged.
                if(FieldType.DATE.getmCode().equals(sourceFieldType)){//源字段是日历，要格式化
                    //判断值的类型
                    if(targetValue instanceof  String){
                        if(targetValue != null && !TextUtils.isEmpty(StrUtils.asString(targetValue))){
                            String timeFormat = StrUtils.asString(map.get("timeFormat"));//时间格式化
                            // The entry's timeFormat is turned into a pattern by
                            // TimeUtils.getDataFormat, and only the first comma-separated part of
                            // the value is formatted with DateUtils.format.
                            String showTimeType = TimeUtils.getDataFormat(timeFormat);//格式化
                            String dateStr = StrUtils.asString(targetValue);
                            if(dateStr.contains(",")){
                                String[] temp = dateStr.split(",", -1);
                                dateStr = temp[0];
                            }
                            return DateUtils.format(dateStr, showTimeType);
                        }
                    }
                }
            }
            return targetValue;
        }
        return targetValue;
    }

    @NonNull
    public static Map<String, String> mergeAddressData(Map<String, Object> dataMap, String province) {
        // province is a key prefix, and each field key is that prefix plus a ModelKey suffix. The
        // province id and name are always put, whatever MapUtils.getString returns for a missing
        // key. City, district and address are added only when their id or address key exists, and
        // the name keys are not checked separately. dataMap must be non-null, because containsKey
        // is called on it.
        Map<String, String> params = new HashMap<>();
        params.put("provinceId", MapUtils.getString(dataMap, province + ModelKey._PROVINCEID));
        params.put("provinceName", MapUtils.getString(dataMap, province + ModelKey._PROVINCENAME));
        if (dataMap.containsKey(province + ModelKey._CITYID)){
            params.put("cityId", MapUtils.getString(dataMap, province + ModelKey._CITYID));
            params.put("cityName", MapUtils.getString(dataMap, province + ModelKey._CITYNAME));
        }
        if (dataMap.containsKey(province + ModelKey._DISTRICTID)){
            params.put("districtId", MapUtils.getString(dataMap, province + ModelKey._DISTRICTID));
            params.put("districtName", MapUtils.getString(dataMap, province + ModelKey._DISTRICTNAME));
        }
        if (dataMap.containsKey(province + ModelKey._ADDRESS)){
            params.put("address", MapUtils.getString(dataMap, province + ModelKey._ADDRESS));
        }
        return params;
    }
}
