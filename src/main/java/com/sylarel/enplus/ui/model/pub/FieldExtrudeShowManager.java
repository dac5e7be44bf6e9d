/*
 * Records, per activity, which form fields must be re-evaluated when another field changes, and
 * evaluates a field's condition-style rules to choose the display configuration that applies.
 * initExtAttr builds the notice map from each field's ext attributes; getNoticeListField reads it
 * and clean drops it. checkCondition stores the current container and data provider in shared
 * fields, then processCheck compares the field's value with each rule, calling getValueByField
 * when the right side is another field. One instance from get() serves every form, so the
 * container fields hold the context of the latest checkCondition call.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDateView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelDateView;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：条件挤压展示辅助类
 */
public class FieldExtrudeShowManager {

    /**
     * Context of the latest checkCondition call, read by getValueByField; only one of the two
     * pairs is used for each lookup.
     */
    protected ViewContainer mContainer;
    protected BViewContainer mBContainer;
    protected GlobalModelProvider mDataDelegate;
    protected ModelDataProvider mBDataDelegate;


    /**
     * 单例以 activity的 simpleName为维度，用map存每个form里面的关联信息，内层key为fieldKey；
     * 有关联的保存，无则不存
     */
    private Map<String,Map<String,List<String>>> activityMap = new HashMap<>();

    /**
     * Private, so the only instance is the one returned by get().
     */
    private FieldExtrudeShowManager(){
    }

    /**
     * 关联字段和自身字段都会存
     * @param activityKey  用于区别本地类型,传activity的simpleName就好
     * @param fieldBean 字段信息
     */
    public void initExtAttr(String activityKey,ModelFieldBean fieldBean){
        String field = fieldBean.getField();
        Map<String,Object> extParm = fieldBean.getExtAttr();
        if(null == extParm){ // 没有ext_param,不处理
            return;
        }
        Map<String,List<String>> fieldNoticeMap;
        // ext_param不为空
        if(activityMap.containsKey(activityKey)){  // 本个活动的存在
            fieldNoticeMap = activityMap.get(activityKey);
        }else{
            fieldNoticeMap = new HashMap<>();
            activityMap.put(activityKey,fieldNoticeMap);
        }

        // Rules exist only under flag "0"; any other flag leaves the map unchanged.
        if("0".equals(MapUtils.getString(extParm,"conditionStyleFlag"))){
            List<Map<String, Object>> compaeList = MapUtils.getMapList(extParm,"conditionStyleCompare");
            if(compaeList == null || compaeList.size() <= 0){
                return;
            }
            for(Map<String, Object> compare:compaeList){

                if(!compare.containsKey("items")){
                    continue;
                }
                List<Map<String, Object>> itemList = MapUtils.getMapList(compare,"items");
                if(itemList == null || itemList.size() <= 0){
                    continue;
                }
                // Example: field "end" with items whose rightField values are "" and "start"
                // yields {"end": ["end"], "start": ["end"]}, so a change to "start" notifies
                // "end".
                for(Map<String, Object> item:itemList){ // 保存辅字段和条件字段
                    String rightField = MapUtils.getString(item,"rightField");
                    if(TextUtils.isEmpty(rightField)){
                        addExtrudeFieldMap(field,field,fieldNoticeMap);  // 自身
                    }else{ // 关联字段
                        addExtrudeFieldMap(field,field,fieldNoticeMap);  // 自身
                        addExtrudeFieldMap(rightField,field,fieldNoticeMap);         // 关联
                    }
                }
            }
        }
    }


     /**
     *   FieldKey        List<FieldKey></>
     * 自身字段：自身        自身
     * 辅字段：自身         辅+自身
     * 把辅字段和自身字段的key直接添加进去
     * @param key 辅字段或者是自身
     * @param fieldName 自身名称
     * @param existExtAtt 已存的ext_param Map
     */
    private void addExtrudeFieldMap(String key, String fieldName, Map<String, List<String>> existExtAtt) {
        // Appends fieldName to the list under key, creating the list on first use; a name already
        // present is not added again, so each list holds no duplicates.
        List<String> relateList;
        if (existExtAtt.containsKey(key)) {
            relateList = existExtAtt.get(key);
        } else {
            relateList = new ArrayList<>();
            existExtAtt.put(key, relateList);
        }
        if (!relateList.contains(fieldName)) {
            relateList.add(fieldName);
        }
    }

    /**
     * 获取关联屏蔽的字段，只有该字段的值发生改变的时候才回调的方法
     * activity回调的条件字段
     * @param fieldKey 回调的字段key
     * @return 回调的字段key对应的配置要通知的具体字段信息
     */
    public List<String> getNoticeListField(String activitySimpleName,String fieldKey){
        // Returns null when the activity has no entry or the key is unknown, otherwise the stored
        // list itself, which later initExtAttr calls can still extend.
        List<String> itemList = null;
        Map<String,List<String>> fieldNoticeMap = activityMap.get(activitySimpleName);
        if(null == fieldNoticeMap){
            return null;
        }
        if(fieldNoticeMap.containsKey(fieldKey)){
            itemList = fieldNoticeMap.get(fieldKey); // 查出主区域中的所有被此字段影响的字段来
        }
        return itemList;
    }

    /**
     * 判断是否需要展现的字段
     * @return 满足条件：则返回展现信息
     *         不满足条件：则返回空
     */
    public Map<String,Object> checkCondition(ViewContainer viewContainer, GlobalModelProvider delegate, String value,Map<String,Object> extParm){
        // mBContainer is not cleared here, but getValueByField checks the ViewContainer pair
        // first, so this context takes precedence.
        mContainer = viewContainer;
        mDataDelegate = delegate;
        return processCheck(viewContainer.getFieldBean().getFieldType(),value,extParm);
    }


    /**
     * 判断是否需要展现的字段
     * @return 满足条件：则返回展现信息
     *         不满足条件：则返回空
     */
    public Map<String,Object> checkCondition(final BViewContainer viewContainer, final ModelDataProvider delegate,String value,Map<String,Object> extParm){
        mBContainer = viewContainer;
        mBDataDelegate = delegate;
        // Cleared so getValueByField falls through to the BViewContainer pair instead of using an
        // older ViewContainer context.
        mContainer = null;
        mDataDelegate = null;
        return processCheck(viewContainer.getFieldBean().getFieldType(),value,extParm);
    }



    /**
     * 具体检查
     * @param fieldType   字段类型
     * @param value       触发字段的值
     * @param extAttr      ExtAtt属性
     * @return 满足条件时返回展现配置，不满足时返回空Map，未配置条件时返回null
     */
    private Map<String,Object> processCheck(String fieldType, String value, Map<String,Object> extAttr) {
        // Three outcomes: null when no rules apply, the conditionStyleConfig map of the first
        // group that holds, or an empty map when rules exist but none holds.
        if(null == extAttr){
            return null;
        }
        Map<String, Object> exchangeOut = MapUtils.getMap(extAttr, "conditionStyleConfig");// 获取映射出来的配置
        if ("0".equals(MapUtils.getString(extAttr, "conditionStyleFlag"))) {
            // 是否需要展现  先判断该字段是否需要展现 具体逻辑处理，是否显示该字段的处理
            List<Map<String, Object>> compaeList = MapUtils.getMapList(extAttr, "conditionStyleCompare");
            if (compaeList == null || compaeList.size() <= 0) {
                return null;
            }
            // currentValue is shared across items and groups; the "dept-" prefix is applied per item
            // on a local copy, so it never builds up.
            String currentValue = value;  //当前字段的值
            // Groups are alternatives and all items in a group must hold; the first group that
            // holds ends the search.
            for (Map<String, Object> compare : compaeList) {
                if (!compare.containsKey("items")) {
                    continue;
                }
                // 且的关系
                List<Map<String, Object>> itemList = MapUtils.getMapList(compare, "items");
                if (itemList == null || itemList.size() <= 0) {
                    continue;
                }
                boolean flag = true;
                for (Map<String, Object> item : itemList) {
                    // Null items are skipped and leave the group's result unchanged.
                    if (null == item) {
                        continue;
                    }
                    String valueType = MapUtils.getString(item, "valueType");
                    String perator = MapUtils.getString(item, "perator"); //运算符
                    String rightValue = getRightValue(item, valueType); //获取到值
                    boolean itemFlag;
                    // Example: an empty field value compared with an empty right value fails the
                    // item, whatever the operator.
                    if(TextUtils.isEmpty(currentValue) && TextUtils.isEmpty(rightValue)){ // 都为空的时候，按没有满足条件处理
                        itemFlag = false;
                    }else{
                        if(FieldType.SELECT.getmCode().equals(fieldType)){
                            String leftValue = currentValue;
                            // Example: a select field with value "12" and right value "dept-12" is
                            // compared as "dept-12", so both sides carry the same prefix.
                            if(!TextUtils.isEmpty(rightValue) && rightValue.startsWith("dept-")){ // 结构字段
                                leftValue = "dept-"+currentValue; //构造数据
                            }
                            itemFlag = StringUtils.isMeetCondition(perator,leftValue,rightValue,fieldType);
                        }else{
                            itemFlag = StringUtils.isMeetCondition(perator,currentValue,rightValue,fieldType);
                        }
                    }
                    // Each item is still evaluated after one fails; flag only records whether all
                    // of them held.
                    flag = flag && itemFlag;
                }
                if(flag){ //满足该条件组合
                    return exchangeOut;
                }
            }
            // A new empty map, as opposed to null, tells the caller that rules exist but none
            // matched.
            return new HashMap<>();
        }
        return null;
    }


    /**
     * 获取右值
     * @param item    relatedEntity
     * @param valueType  类型
     * @return  返回右值（根据类型分别处理）
     */
    private String getRightValue(Map<String, Object> item, String valueType) {
        // Right value as text; an unknown type, or a missing or unsupported "rightValue" object,
        // gives an empty string.
        String right;
        if("3".equals(valueType)){    // R值为字段
            String rightField = MapUtils.getString(item,"rightField");
            right = getValueByField(rightField);
        }else if("4".equals(valueType)){ // X1当前时间
            String format = "yyyy-MM-dd HH:mm:ss";
            // The current time is formatted with a fixed pattern, so the comparison is made on its
            // text.
            right = DateUtils.formatNow(format);
        }else if("30".equals(valueType) || "40".equals(valueType)){  // 字段值，X2上传参数字段值
            Object rightObject = MapUtils.getObject(item,"rightValue");
            if(rightObject instanceof String){
                right = StrUtils.toStr(rightObject);
            }else if(rightObject instanceof Map){
                right = MapUtils.getString((Map)rightObject,"value");
            }else if(rightObject instanceof List){
                // A list is joined from the "value" entry of each element by StrUtils.joinValues.
                right = StrUtils.joinValues((List)rightObject,"value",false);
            }else{
                right = "";
            }
        }else{
            right = "";
        }
        return right;
    }

    /**
     * Reads another field's current value from the form of the latest checkCondition call, looked
     * up in the same area as the container; date views give their displayed text, other views
     * their value for the key, and a missing view or no context gives an empty string.
     */
    private String getValueByField(String rightField) {
        if(mContainer != null &&  mDataDelegate != null){
            BaseModelView modelView = mDataDelegate.getGlobalModelView().getViewByArea(mContainer,rightField);

            if (modelView == null) {
                return "";
            }else if(modelView instanceof ModelDateView){// 日期类型返回文本
                return modelView.getMainTextValue();
            }else{
                Object value = modelView.getFieldValue(rightField);
                String valueStr = StrUtils.toStr(value);
                return valueStr;
            }
        }else if(mBContainer != null && mBDataDelegate != null){
            BaseBModelView modelView = mBDataDelegate.getViewInfo().getViewByArea(mBContainer,rightField);

            if (modelView == null){
                return "";
            } else if(modelView instanceof BModelDateView){
                return modelView.getMainTextValue();
            }else{
                Object value = modelView.getValueByKey(rightField);
                String valueStr = StrUtils.toStr(value);
                return valueStr;
            }
        }
        return "";
    }



    /**
     * 清除 activitySimpleName 的所有关联信息
     * @param activitySimpleName activity的simpleName
     */
    public void clean(String activitySimpleName){
        // Drops everything initExtAttr registered under that name; getNoticeListField then returns
        // null for it.
        if(activityMap != null && activityMap.containsKey(activitySimpleName)){
            activityMap.remove(activitySimpleName);
        }
    }

    /**
     * The JVM builds INSTANCE when SingletonHolder is first initialized, which is on the first use
     * of that class, such as the first get() call.
     */
    public static FieldExtrudeShowManager get() {
        return SingletonHolder.INSTANCE;
    }

    //单例模式创建 --》静态内部类
    static class SingletonHolder {
        static final FieldExtrudeShowManager INSTANCE = new FieldExtrudeShowManager();
    }
}
