/*
 * Holds the configuration of one form field as a Serializable bean, mostly string-coded flags, and
 * derives from them what the UI asks about: required state, visibility, limits, date accuracy,
 * address levels, default display keys and relation targets. Many getters turn null into "" or a
 * fixed default, and most is-methods compare a code with a literal such as "0" or "1", so an unset
 * flag usually reads as false or as the getter's default. Nested beans in sub supply the default
 * display keys, the derived drill-through field and the rule field list. The dataArea, showContent
 * and relation condition lists feed comma-joined id strings and filtered views. getDefaultKeys
 * returns null until initDefaultKey or setDefaultKeys has run.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.DateProperty;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ModelFieldBean implements Serializable{
    private String id;
    private String uuid;
    private String signInSecond;// 限定一次
    private String codeCheckIn;// 签到码
    private String signInCount;// 签到次数
    private String signInField;// （location/interval）位置/时间间隔
    /**
     * Stored untyped; getPosition exposes it only when it is a Map, and getPositionLeft and
     * getPositionTop read its "left" and "top" keys from there.
     */
    private Object position;// 位置
    private String groupField;// 主列表分组字段
    private String showListStyle; // 列表样式
    private String penetrateField; // 穿透字段
    private List<Map<String, Object>> singleRangeFilter;// 时间 精确度范围之间过滤条件
    private String choiceRule;// 跨天可跨天 0
    private String showModel;
    private String mappingType;
    private String mappingId;
    private List<Map<String, Object>> mappingRule;
    private String field;
    private String appFieldName;
    private String name;
    private String fieldType;
    private String requrein;
    private Object defaults;// 默认值 (string /object)
    private String instructions;
    private String appUpdateIsShow;
    private String addrRange;
    private String completeFlag;
    private String formatCheck;
    private String hasOcr;
    private String isPhotograph; //是否拍摄,0：拍摄，1：不拍摄
    private String isWatermark; //是否添加水印，0：允许，1：不允许
    private List<Map<String, Object>> fieldStatistics;// 字段统计
    /**
     * Starts as an empty list, but setShowContent may store null, in which case getShowContent
     * hands back a fresh empty list instead.
     */
    private List<Map<String, Object>> showContent = new ArrayList<>();
    /**
     * Four slots, one per display position 1 to 4, filled by initDefaultKey; a slot left null
     * means no field was chosen for that position.
     */
    private String[] defaultKeys;
    private String percentFlag;
    private String showsSort;
    private String showStyle;
    private CardIconConfig cardIconConfig;
    private String areaObjType;
    private String areaObjTypeId;
    private Map<String, Object> areaRefData; // 关联选人数据
    private boolean isTycSearchField;
    private String prefixField;
    private String cascadeGroupId;
    private String isCascade;
    private String getObjFieldUuid;
    private String getObjField;
    private String getValField;
    private String relatedPlanFlag;
    private String relatedDate;
    private List<ModelFieldBean> sub;
    private String sumEnable;//是否统计
    private String relationTempName; // 关联模板名称
    private String maxNum;
    private String foldSet;
    private String selectLine;
    private String relationType;
    private String relationData; // 关联模板数据ID
    private String relationRange;// 关联数据范围
    private String relationDataType;
    private String selAreaType;
    private String selAreaField;
    private String selAreaParentField;
    private String fieldName;
    private String parentField;
    private String parentId;
    private String parentOption;
    private String timeFormat;
    private String dateRange;
    private String statisticalDate;
    private List<DateRule> timeCondition;
    private List<DateRule> dateRules;
    private String limitType;
    private String limitNum;
    private String limitNumType;
    private String subTitle;
    private String subTitleShowPosition;
    private String captionDescription;
    private String captionDescriptionShowPosition;
    private String imgUrl;
    private String parentType;
    private boolean isMagicModel;
    private String isTabAttrField; // 是否是页签子表字段
    private String mainTabUuid;
    private String mainTabField;
    private String inTabDataId;
    private String tabUuid; // 页签uuid
    private String tabField; //页签列表字段
    private String mainUuid; // 所属主区域
    private String mainField ; // 对应主表字段
    private List<Map<String, Object>> dataEvaluation; // 数据估价
    private String autoAccount;// 自动记账
    private String availableTime;
    private String allowConflict; //是否允许时间段重叠 0不允许 1允许
    /**
     * Read in two shapes: a plain number, used as the time accuracy when timeFormat is "9", or a
     * value with a '#' whose part after it holds two comma-separated start-end pairs split on '-'.
     * Any comma at all makes it a half-day setting.
     */
    private String accuracySet;
    private List<Map<String, Object>> dataFiltration;
    private List<SubsetUpCollectBean> upCollectSet; //明细归集
    private String calTriggerRule; //合计字段触发条件 0一次性触发计算 1连续触发计算
    private String tabId;//页签区域id
    private boolean isSetOld = true;//是否是设置老数据
    private boolean isInitValue = true;//是否是初始化数据
    private String wordCreateFlag; //是否是单据模板生成字段
    private String templateCreateFlag; //是否是合同生成字段
    private boolean isHideForTab; // 是否隐藏该字段
    // 配置字段独有字段
    private String suffix;
    private String showPrefix;
    /**
     * A companion field bean; when present on a fieldType "1" field it makes isAddTag true, and
     * its relatedPlanFlag also counts for isRelevanceProgress.
     */
    private ModelFieldBean flagBean;
    //选项关联
    private String relatedDateType; //关联日期类型
    private String relatedEndDate;// 关联结束日期
    private String durationCalculationFlg; //考勤时长计时规则
    private String decimals;
    private Object inputConfig; //文本配置（校验规则）
    private Object dataChanges; //文本校验配置规则说明
    private String reserverDecimal;//保留小数位数
    private Map<String, Object> extAttr; // 扩展属性
    private String inputHints;// 输入框提示
    private String timeUnit; // 时间戳单位
    private List<String> fenjieDestFields;
    private String relationTemplateId;// 关联的模板
    private Object targetField;// 目标字段
    private List<Map<String, Object>> checkRule;// 校验规则
    private List<Map<String, Object>> codeRule;
    private String ruleGenerateType;
    private List<Map<String, Object>> relationCondition; // 范围关联明细 关联条件
    private List<Map<String, Object>> singleRelationCondition; // 范围关联 关联条件
    private boolean lastDetailField;
    private String interfaceType; // 接口类型
    private String refInterfaceId; //接口ID
    private List<ObjectFieldBean> showHeader;
    private Object assistSelect;
    private String allowAddFlag; // 允许新增 0允许
    private String dataSource; //数据来源 0全部 1模板 2自定义
    private List<Map<String, Object>> dataArea;

    /**
     * Raw type code that getNextFieldType turns into a FieldType through FieldType.TypeOfCode.
     */
    private String nextFieldTypeStr;
    // 子表字段 特有字段
    private String submitAllowEdit;
    private String picRequrein; // 是否需要拍照
// 自定义属性
    private ModelPowerBean powerBean;
    /**
     * Reported by isParentIsEdit only when the parent type is the compound type; under any other
     * parent the stored value is ignored.
     */
    private boolean parentIsEdit;
    private List<String> conditionFields;
    private List<GatherDestProperty> destFields;
    private List<GatherDestProperty> otherDestFields;
    private List<ModelFunction> dFunction;
//行程应用特有属性
    private List<Map<String,Object>> cashObjInfo;// 垫资对象
    private List<ModelFieldBean> relationSets;// 街道信息类型特有数据
    private List<String> gatherFields; // 合计字段
    private List<String> cascadeDestFields; //级联字段字段
    private String templateDataId;
    private List<AutoEvaluationBean> autoEvaluation;
    private String autoChooseArea;
    private String assignType;
    private String showType;
    private String add_watermark;
    private String enclosurePathLocalType;
    private String enclosurePathFileType;
    private String produceType;
    private Map<String, String> bgFileConfig; // 背景图配置

    /**
     * Returns 0 when position is not a Map or has no "left" key. Otherwise the value becomes text
     * through String.valueOf and is parsed by NumberUtils.toFloat, so a stored number 12.5 and a
     * stored string "12.5" both give 12.5f. getPositionTop follows the same path with the "top"
     * key.
     */
    public float getPositionLeft() {
        return  getPosition() != null && getPosition().containsKey("left")? NumberUtils.toFloat(String.valueOf(getPosition().get("left"))) : 0;
    }
    public float getPositionTop() {
        return  getPosition() != null && getPosition().containsKey("top")? NumberUtils.toFloat(String.valueOf(getPosition().get("top"))) : 0;
    }


    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public Object getAssistSelect() {
        return assistSelect;
    }

    public void setAssistSelect(Object assistSelect) {
        this.assistSelect = assistSelect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentField() {
        return parentField;
    }

    public void setParentField(String parentField) {
        this.parentField = parentField;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public boolean isMagicModel() {
        return isMagicModel;
    }

    public void setMagicModel(boolean magicModel) {
        isMagicModel = magicModel;
    }

    /**
     * Any comma in the raw accuracySet makes the field half-day; null or empty is false.
     */
    public boolean isHalfDay(){//是否为半天精确度
        if(TextUtils.isEmpty(accuracySet)){
            return false;
        }
        if(accuracySet.contains(",")){
            return true;
        }
        return false;
    }
    /**
     * The result stays 1 unless timeFormat is "9" and the setting is not half-day. With timeFormat
     * "9" and accuracySet "30" the result is 30; the same accuracySet with timeFormat "8" gives 1,
     * as does any value containing a comma.
     */
    public int getAccuracySetInt() {
        int accuracy = 1;
        if(TextUtils.isEmpty(accuracySet)){
            return accuracy;
        }
        if(isHalfDay()){
            return accuracy;
        }
        if(isSetTimeAccuracy()){
            accuracy = NumberUtils.toInt(accuracySet);
        }
        return accuracy;
    }
    /**
     * Returns the start times of the two half-day periods that a chosen value lies after. For
     * accuracySet "x#09:00-12:00,13:00-18:00" and an empty value, both starts "09:00" and "13:00"
     * come back. The list is empty when the field is not half-day or the part after '#' lacks two
     * comma-separated pairs.
     */
    public List<String> getHalfDayFirstValue(String value){
        List<String> results = new ArrayList<>();
        if(isHalfDay()){
            String[] strings = accuracySet.split("#");
            if(strings!=null&&strings.length > 1){
                strings = strings[1].split(",");
                if(strings!=null&&strings.length > 1){
                    String[] first = strings[0].split("-");
                    String[] second = strings[1].split("-");
                    // With no value yet, both starts are offered.
                    if(TextUtils.isEmpty(value)){
                        results.add(first[0]);
                        results.add(second[0]);
                    }else{
                        // A value with a space, such as "d 10:00", is reduced to its second token
                        // so that only the time part is compared.
                        String[] valueStr = value.split(" ");
                        if(valueStr.length > 1){
                            value = valueStr[1];
                        }
                        // Comparison is by String.compareTo, so times compare correctly only in
                        // the same zero-padded form. "10:00" is after "09:00", adding that start,
                        // but not after "13:00", so the result is ["09:00"].
                        if(value.compareTo(first[0]) > 0){
                            results.add(first[0]);
                        }
                        if(value.compareTo(second[0]) > 0){
                            results.add(second[0]);
                        }
                    }
                }
            }
        }
        return results;
    }
    /**
     * Mirror of getHalfDayFirstValue working on the end of each pair. With the same setting and
     * value "d 10:00", both "12:00" and "18:00" are later than "10:00", so both ends are returned;
     * an empty value returns both ends directly.
     */
    public List<String> getHalfDayEndValue(String value){
        List<String> results = new ArrayList<>();
        if(isHalfDay()){
            String[] strings = accuracySet.split("#");
            if(strings!=null&&strings.length > 1){
                strings = strings[1].split(",");
                if(strings!=null){
                    String[] first = strings[0].split("-");
                    String[] second = strings[1].split("-");
                    if(TextUtils.isEmpty(value)){
                        results.add(first[1]);
                        results.add(second[1]);
                    }else{
                        String[] valueStr = value.split(" ");
                        if(valueStr.length > 1){
                            value = valueStr[1];
                        }
                        if(value.compareTo(first[1]) < 0){
                            results.add(first[1]);
                        }
                        if(value.compareTo(second[1]) < 0){
                            results.add(second[1]);
                        }
                    }
                }
            }
        }
        return results;
    }
    public boolean isSetTimeAccuracy() {
        return "9".equals(timeFormat);
    }

    /**
     * True for showModel "1" or "3"; getShowModel turns null into "", so an unset mode gives
     * false.
     */
    public boolean isAutoCreate(){
        return "1".equals(getShowModel()) || "3".equals(getShowModel());
    }
    public boolean isFenjieField() {
        return fenjieDestFields != null && !fenjieDestFields.isEmpty();
    }
    /**
     * getTargetField maps null to "" and getUuid maps null to "", so an unset target gives false,
     * as does a target equal to this field's own uuid. Any other value, including a non-String
     * object, gives true.
     */
    public boolean isTargetField() {
        if("".equals(getTargetField()) || getUuid().equals(getTargetField())){
            return false;
        }else{
            return true;
        }
    }
    /**
     * percentFlag "0" decides first; only when percentFlag is unset or empty does a "%" suffix
     * decide. The suffix is read through getSuffix, so for type "4" it sees the mapped unit text,
     * not the stored code.
     */
    public boolean isPercentValue() {
        return "0".equals(getPercentFlag())||("".equals(getPercentFlag())&&"%".equals(getSuffix()));
    }

    /**
     * Only fieldType "1" qualifies, read after getFieldType has turned "99" into "1". For such a
     * field, either completeFlag "0" or a non-null flagBean is enough.
     */
    public boolean isAddTag() {
        if("1".equals(getFieldType())){
            if(isTextAddTag()){
                return true;
            }else if(getFlagBean() != null){
                return true;
            }
        }
        return false;
    }
    public boolean isTextAddTag() {
        if("0".equals(completeFlag)){
            return true;
        }
        return false;
    }
    public boolean isTextAddTagAndOpen(){
        return isTextAddTag() && "0".equals(completeFlag);
    }
    /**
     * True when this field's own relatedPlanFlag is "0", or when a flagBean exists and its
     * relatedPlanFlag is "0".
     */
    public boolean isRelevanceProgress() {
        return (getFlagBean() != null && "0".equals(getFlagBean().getRelatedPlanFlag()))||"0".equals(relatedPlanFlag);
    }
    /**
     * True for every relatedDateType except "2", null included.
     */
    public boolean isRelatedDateRange() {
        return !"2".equals(relatedDateType);
    }
    /**
     * Looks only at the first four showContent entries for one whose fieldType reads as "10"; a
     * match at position five or later is not seen. getSubInProgressIndex and getSubInProgressField
     * use the same four-entry window and return the match's index (or -1) and field name (or "").
     */
    public boolean isSubInProgress() {
        if(getShowContent()!=null && getShowContent().size() > 0){
            // Caps the scan: with six entries the loop runs i = 0 to 3.
            int length = getShowContent().size() > 4 ? 4 : getShowContent().size();
            for(int i = 0; i < length; i ++){
                Map<String, Object> map = getShowContent().get(i);
                if(map != null && "10".equals(StrUtils.toStr(map.get("fieldType")))){
                    return true;
                }
            }
        }
        return false;
    }

    public int getSubInProgressIndex() {
        if(getShowContent()!=null && getShowContent().size() > 0){
            int length = getShowContent().size() > 4 ? 4 : getShowContent().size();
            for(int i = 0; i < length; i ++){
                Map<String, Object> map = getShowContent().get(i);
                if(map != null && "10".equals(StrUtils.toStr(map.get("fieldType"))) ){
                    return i;
                }
            }
        }
        return -1;
    }
    public String getSubInProgressField() {
        if(getShowContent()!=null && getShowContent().size() > 0){
            int length = getShowContent().size() > 4 ? 4 : getShowContent().size();
            for(int i = 0; i < length; i ++){
                Map<String, Object> map = getShowContent().get(i);
                if(map != null && "10".equals(StrUtils.toStr(map.get("fieldType")))){
                    return StrUtils.toStr( map.get("field"));
                }
            }
        }
        return "";
    }

    /**
     * Unlike the "10" lookups above, the search for fieldType "8" walks the whole showContent list
     * and returns the first match's field, or "" when nothing matches.
     */
    public String getSubInFlagField() {
        List<Map<String, Object>> showContent = getShowContent();
        if(showContent != null && showContent.size() > 0){
            for(int i = 0; i < showContent.size(); i ++){
                Map<String, Object> map = showContent.get(i);
                if(map != null && "8".equals(StrUtils.toStr( map.get("fieldType"))) ){
                    return StrUtils.toStr(  map.get("field"));
                }
            }
        }
        return "";
    }
    public boolean isRelatedData() {
        // relatedDate counts as set only when it is non-null and non-empty.
        if(relatedDate == null || "".equals(relatedDate)){
            return false;
        }
        return true;
    }
    // 获取字段类型
    public FieldType getFiledType(){
        return FieldType.TypeOfCode(getFieldType());
    }
    // 判断是否有区域模板
    public boolean isHasAreaTeamplate(){
        return sub != null && sub.size() > 0;
    }

    public boolean isNotNull(){
        // 优先判断查看、填写权限中 是否必填
        if(powerBean != null && powerBean.isHasRequrein()){
            return powerBean.isNotNull();
        }
        // Without a power bean carrying its own required setting, the field is required only when
        // requrein is exactly "0"; null or any other code means optional. When the power bean does
        // have the setting, requrein is not consulted at all.
        if(requrein != null && "0".equals(requrein)){
            return true;
        }
        return false;
    }
    public boolean isDownPower(){
        // Without a power bean, download is reported as not allowed.
        if(powerBean != null ) return powerBean.isDownLoad();
        return false;
    }
    public boolean isMultiSelect(){
        return getFiledType() == FieldType.MUTILSELECT;
    }

    public boolean isSelectPersonType(){
        if(areaObjType != null && "002".equals(areaObjType)){
            return true;
        }
        return false;
    }
    public boolean isCustomType(){
        if(dataSource != null && "2".equals(dataSource)){
            return true;
        }
        return false;
    }
    public boolean isSumEnable(){
        if(sumEnable != null && "0".equals(sumEnable)){
            return true;
        }
        return false;
    }

    public boolean isCascade(){
        if(isCascade != null && "0".equals(isCascade)){
            return true;
        }
        return false;
    }
    // 是否有自动估价
    public boolean hasAutoEvaluation(){
        return this.autoEvaluation != null && this.autoEvaluation.size() > 0;
    }
    // 是否有自动估价(主表)
    public boolean hasMainAutoEvaluation(){
        // Returns true at the first entry whose source is the main area. hasDetailAutoEvaluation
        // looks for the opposite, so a list mixing both kinds makes both methods true.
        if(this.autoEvaluation != null) {
            for (AutoEvaluationBean a : autoEvaluation) {
                if (a.isSrcMainArea()) {
                    return true;
                }
            }
        }
        return false;
    }
    // 是否有自动估价(子表)
    public boolean hasDetailAutoEvaluation(){
        if(this.autoEvaluation != null) {
            for (AutoEvaluationBean a : autoEvaluation) {
                if (!a.isSrcMainArea()) {
                    return true;
                }
            }
        }
        return false;
    }
    // 是否有日期区间
    public boolean isHasDateRange(){
        // True only for dateRange "0"; null reads as "" and gives false. getDateProperty,
        // getVoiceFieldName, getPenetrateField and the overlap checks all hinge on this test.
        return "0".equals(getDateRange());
    }
    // 是否统计日期
    public boolean isHasStatisticalDate(){
        return "0".equals(getStatisticalDate());
    }
    // 是否有日期推算规则
    public boolean isHasDateRule(){
        // When dateRules is null it is first assigned from getDateRules, so the list found on the
        // first call is kept in the field for later calls.
        if(dateRules == null){
            dateRules = getDateRules();
        }
        return  dateRules != null && dateRules.size() > 0;
    }

    public DateProperty getDateProperty(boolean isRight){
        // Builds a fresh DateProperty on each call; isRight is copied in unchanged.
        DateProperty p = new DateProperty();
        p.setRight(isRight);
        // For the timer-shaft type the values are fixed: date type "9", a date range, no
        // statistical date and an empty field name, whatever else this bean holds.
        if(FieldType.TIMERSHAFT.getmCode().equals(getFieldType())){
            p.setDateType("9");
            p.setDateRange(true);
            p.setStatisticalDate(false);
            p.setFieldName("");
        }else{
            // With a date range the raw appFieldName goes through StrUtils.toStr without the name
            // fallback; without one, getAppFieldName falls back to name and then to fieldName.
            p.setFieldName(isHasDateRange()? StrUtils.toStr(appFieldName) : getAppFieldName());
            p.setDateType(getTimeFormat());
            p.setDateRange(isHasDateRange());
            p.setStatisticalDate(isHasStatisticalDate());
        }
        return p ;
    }
    public ModelRelevanceType getRelevanceType(){
        return ModelRelevanceType.TypeOfcode(this.relationType);
    }

    public boolean isHasTotalDestField(){
        // True when either destFields or otherDestFields has an entry; the next two methods test
        // each list on its own.
        return (destFields != null && destFields.size() > 0) || (otherDestFields != null && otherDestFields.size() > 0);
    }
    public boolean isHasDestField(){
        return (destFields != null && destFields.size() > 0);
    }
    public boolean isHasOtherDestField(){
        return (otherDestFields != null && otherDestFields.size() > 0);
    }
    public boolean isHasGatherField(){
        return (gatherFields != null && gatherFields.size() > 0);
    }
    public boolean isHasConditionField(){
        return (conditionFields != null && conditionFields.size() > 0);
    }
    // 是否有街道信息区域
    public boolean isRelationSetsField(){
        return (relationSets != null && relationSets.size() > 0);
    }

    public List<ObjectFieldBean> getShowHeader() {
        return showHeader;
    }

    public void setShowHeader(List<ObjectFieldBean> showHeader) {
        this.showHeader = showHeader;
    }
    public boolean isAppShow(){
        // An unset flag counts as shown, the same as "0".
        return "0".equals(getAppUpdateIsShow()) || "".equals(getAppUpdateIsShow());
    }
    public boolean isSetCodeRule(){
        return codeRule != null && codeRule.size() > 0;
    }
    //是否打开生成方式
    public boolean isOpenCreateRule(){
        return ruleGenerateType != null && "1".equals(ruleGenerateType);
    }
    public boolean isHasSuffix(){
        // The literal text "null" is treated like a missing suffix, as are null and "".
        return suffix != null && !"".equals(suffix) && !"null".equals(suffix);
    }
    // 初始化默认key
    public void initDefaultKey(ModelType type, Map<String, ModelPowerBean> powerMap){
        // Always replaces defaultKeys with a new four-slot array, so keys from an earlier call are
        // dropped; with no sub fields every slot stays null.
        defaultKeys = new String[4];
        if(sub != null && sub.size() > 0){
            boolean isHasDefaultKeys = false;
            for(ModelFieldBean m : sub){
                // getShowsSort turns null into "0", so this test only skips a literal empty
                // string; "0" passes here and is then rejected by the range test below.
                if(!"".equals(m.getShowsSort())){
                    int index = 0;
                    // If NumberUtils.toInt throws NumberFormatException, index stays 0 and the
                    // field is skipped.
                    try {
                        index = NumberUtils.toInt(m.getShowsSort());
                    } catch (NumberFormatException e) {

                    }
                    // Only positions 1 to 4 are used, mapped to slots 0 to 3: a sub field with
                    // showsSort "2" lands in defaultKeys[1]. When two fields share a position, the
                    // later one in sub order keeps the slot.
                    if(index > 0 && index < 5){
                        String key = m.getField();
                        if(powerMap != null){ // 如果对权限字段有做过滤，则默认值显示逻辑只能在权限字段范围以内
                            ModelPowerBean bean = powerMap.get(key);
                            if(bean != null && bean.isShow(type)){ // 如果能取到单据权限，则默认值key
                                defaultKeys[index-1] = m.getField();
                            }
                        }else{
                            defaultKeys[index-1] = m.getField();
                        }
                        // Set for any field with a valid position even when the power map hides
                        // it, so a hidden field leaves its slot null and still blocks the
                        // positional fallback below.
                        isHasDefaultKeys = true;
                    }
                }
            }

            // Fallback when no sub field had a position from 1 to 4: the first four sub fields
            // fill slots 0 to 3 in list order, again filtered by the power map when one is given.
            if(!isHasDefaultKeys){
                for(int i = 0; i < sub.size(); i++){
                    // Stops after index 3, so a fifth sub field never gets a slot.
                    if(i > 3) break;
                    ModelFieldBean m = sub.get(i);
                    String key = m.getField();
                    if(powerMap != null){ // 如果对权限字段有做过滤，则默认值显示逻辑只能在权限字段范围以内
                        ModelPowerBean bean = powerMap.get(key);
                        if(bean != null && bean.isShow(type)){ // 如果能取到单据权限，则默认值key
                            defaultKeys[i] = m.getField();
                        }
                    }else{
                        defaultKeys[i] = m.getField();
                    }
                }
            }
        }

    }
    //判断日期格式是否是年月日
    public boolean isYYYYMMDD(){
        return "8".equals(getTimeFormat());
    }

    public boolean isSubCardStyle() {
        return "1".equals(getShowStyle());
    }
    // 获取下拉框样式
    public String getSelectShowStyle() {
        // Only style "5" passes through; every other value, unset included, is reported as "4".
        if("5".equals(getShowStyle())){
            return getShowStyle();
        }
        return "4";
    }
    public boolean isContinueCompute(){
        // Continuous unless calTriggerRule is exactly "0"; null and any other code count as
        // continuous.
        return calTriggerRule == null || !"0".equals(calTriggerRule) ? true: false;
    }
    public boolean isCalcuationSrcField(){
        // Any non-empty calTriggerRule marks the field as a calculation source, whatever its
        // value.
        return !TextUtils.isEmpty(calTriggerRule);
    }

    public String getDataFiltrationStr(){
        // Only null gives ""; an empty list is still handed to JsonUtils.toJson.
        if(getDataFiltration()!=null){
            return JsonUtils.toJson(getDataFiltration());
        }
        return "";
    }

    public boolean isTabSubField(){
        return this.isTabAttrField != null && "0".equals(this.isTabAttrField);
    }

    // 获取map中的key
    public String getTabMainFieldKey(){
        String key ;
        // Tab sub fields (isTabAttrField "0") are keyed by mainTabField, whose getter adds no null
        // default; other fields use getField, which turns null into "".
        if(isTabSubField()){
            key = getMainTabField();
        }else{
            key = getField();
        }
        return key;
    }
    // 是否在主区域展示
    public boolean isMainView(){
        // getMainUuid returns the raw field, so null also counts as a main-area field; only an
        // empty string gives false.
        return !"".equals(getMainUuid());
    }
    // 明细归集
    public boolean isHasDetailUpCollect(){
        return this.upCollectSet != null && this.upCollectSet.size() > 0;
    }

    public int getLimitNumInt(){ // 附件限制张数
        // Starts from Integer.MAX_VALUE, which is what callers get whenever no count can be taken
        // from limitNum.
        int count = Integer.MAX_VALUE;
        // 0不限制数量 2 仅限一个文件 3 限制 NUM 个文件
        if("3".equals(limitNumType)){
            // For type "3", an empty or null limitNum returns the default at once; otherwise
            // limitNum is parsed, so "5" gives 5.
            if(TextUtils.isEmpty(limitNum)){
                return count;
            }else{
                count = NumberUtils.toIntOrDefault(getLimitNum(),count);
            }
        }else if("2".equals(limitNumType)){
            // Type "2" ignores limitNum: limitNum "5" still gives 1.
            count = 1;
        }else{
            // Any other type, null included, still parses limitNum, so type "0" with limitNum "5"
            // gives 5; getLimitNum turns null into "" before parsing.
            count = NumberUtils.toIntOrDefault(getLimitNum(),count);
        }
        return count;
    }

    public int getInputLimitNumInt(){ // 文本输入框限制字数
        // Defaults to 100 characters when limitNum gives no number; the multi-line version below
        // uses 1000.
        int count = 100;
        return NumberUtils.toIntOrDefault(getLimitNum(),count);
    }

    public int getMulitInputLimitNumInt(){ // 多行文本输入框限制字数
        int count = 1000;
        return NumberUtils.toIntOrDefault(getLimitNum(),count);
    }

    public boolean isAutoAccount() {
        // autoAccount "1" and "0" are two different states for these two methods; an unset value
        // makes both false.
        return "1".equals(getAutoAccount());
    }
    public boolean isEnableChangeAccount() {
        return "0".equals(getAutoAccount());
    }
    public boolean isFormatCheck() {
        // True for any single-digit code from "1" to "9"; "0", unset or longer codes give false.
        // canCallPhone and canOpenWeb test subsets of these codes.
        return "1".equals(getFormatCheck()) || "2".equals(getFormatCheck()) || "3".equals(getFormatCheck()) ||
                "4".equals(getFormatCheck()) || "5".equals(getFormatCheck()) || "6".equals(getFormatCheck()) ||
                "7".equals(getFormatCheck()) || "8".equals(getFormatCheck()) || "9".equals(getFormatCheck());
    }
    public boolean isOcr(){
        // Matches hasOcr "000" exactly; null gives false.
        return "000".equals(hasOcr)?true:false;
    }

    public List<Map<String, Object>> getDefaultOutObject() {
        List<Map<String, Object>> outList = new ArrayList<>();
        if(showContent != null && !showContent.isEmpty()){
            for(Map<String, Object> map : showContent){
                 // Compares with equals on the raw map value, so only the String "0" matches and a
                 // numeric 0 does not. The matching maps are added as the same objects, in
                 // showContent order.
                 if("0".equals(map.get("isDefaultOut"))){
                     outList.add(map);
                 }
            }
        }
        return outList;
    }


    public List<Map<String, Object>> getSingleRangeFilter() {
        return singleRangeFilter;
    }

    public void setSingleRangeFilter(List<Map<String, Object>> singleRangeFilter) {
        this.singleRangeFilter = singleRangeFilter;
    }

    public String getChoiceRule() {
        return choiceRule == null? "" : choiceRule;
    }

    public void setChoiceRule(String choiceRule) {
        this.choiceRule = choiceRule;
    }

    public String getShowModel() {
        return showModel == null? "":showModel;
    }

    public void setShowModel(String showModel) {
        this.showModel = showModel;
    }

    public String getMappingType() {
        return mappingType == null? "" : mappingType;
    }

    public void setMappingType(String mappingType) {
        this.mappingType = mappingType;
    }

    public String getMappingId() {
        return mappingId == null? "" : mappingId;
    }

    public void setMappingId(String mappingId) {
        this.mappingId = mappingId;
    }

    public List<Map<String, Object>> getMappingRule() {
        return mappingRule;
    }

    public void setMappingRule(List<Map<String, Object>> mappingRule) {
        this.mappingRule = mappingRule;
    }

    public String getGroupField() {
        return groupField;
    }

    public void setGroupField(String groupField) {
        this.groupField = groupField;
    }

    public String getPenetrateField() {
        // When no penetrate field is configured, returns the uuid of the first sub field of text,
        // multi-line text, select, number, money or date type. The choice is not stored, so later
        // calls repeat the scan, and when nothing matches the stored value, possibly null or
        // empty, is returned.
        if(StrUtils.isEmpty(penetrateField)){
            if(sub!=null && sub.size() > 0){
                for(ModelFieldBean f :  sub){
                    // && binds tighter than ||, so the date-range exclusion applies only to DATE:
                    // a DATE sub field with dateRange "0" is skipped, while the other listed types
                    // are taken regardless.
                    if(FieldType.TEXT == f.getFiledType() || FieldType.MTEXT == f.getFiledType() || FieldType.SELECT == f.getFiledType() || FieldType.NUMBER == f.getFiledType() || FieldType.MONEY == f.getFiledType() || FieldType.DATE == f.getFiledType() && !f.isHasDateRange()){
                        return f.getUuid();
                    }
                }
            }
        }
        return penetrateField;
    }

    public void setPenetrateField(String penetrateField) {
        this.penetrateField = penetrateField;
    }
    // 判断穿透字段是否是赋值类型的
    public boolean isPenetrateField() {
        // Reads the raw fields: true only when penetrateField is set, equals this bean's own uuid,
        // and areaRefData holds at least one entry. It does not use the value derived by
        // getPenetrateField.
        return !StrUtils.isEmpty(penetrateField) && penetrateField.equals(uuid) && areaRefData != null && areaRefData.size() > 0;
    }

    public String getShowListStyle() {
        return showListStyle;
    }

    public void setShowListStyle(String showListStyle) {
        this.showListStyle = showListStyle;
    }

    public String getDetailOpenRuleField(){
        // Joins, in sub order, the field names of sub fields with ruleGenerateType "1" and a
        // non-empty code rule. For subs a (both set), b (generation off) and c (both set) the
        // result is "a,c"; with no subs it is "".
        StringBuffer field = new StringBuffer();
        List<ModelFieldBean> subs = this.getSub();
        if(subs != null && subs.size() > 0){
            for(ModelFieldBean bean : subs){
                if(!bean.isOpenCreateRule()){ // 该字段为非自动生成
                    continue;
                }
                if(!bean.isSetCodeRule()){ // 无规则
                    continue;
                }
                // A comma goes in only once something has been written, so the result has no
                // leading separator.
                if(!"".equals(field.toString())){
                    field.append(",");
                }
                field.append(bean.getField());
            }
        }
        return field.toString();
    }
    public List<Map<String, Object>> getMainAreaShowContent(){
        List<Map<String, Object>> newList = new ArrayList<>();
        // Keeps entries without an "areaShowField" key and entries whose value is empty or
        // "mainTopArea"; entries naming any other area, and null entries, are dropped. The kept
        // maps are the same objects as in showContent.
        if(this.showContent != null && this.showContent.size() > 0){
            for(Map<String, Object> map : this.showContent){
                if(map != null){
                    if(map.containsKey("areaShowField")){
                        // 如果对应主区域展示字段为空,或者为mainTopArea 则代表为顶部主区域
                        String areaShowField = StrUtils.toStr(map.get("areaShowField"));
                        if(StrUtils.isEmpty(areaShowField) || "mainTopArea".equals(areaShowField)){
                            newList.add(map);
                        }
                    }else{ // 如果没有该字段则默认为主区域字段
                        newList.add(map);
                    }
                }
            }
        }
        return newList;
    }

    public List<Map<String, Object>> getSingleRelationCondition() {
        return singleRelationCondition;
    }

    public void setSingleRelationCondition(List<Map<String, Object>> singleRelationCondition) {
        this.singleRelationCondition = singleRelationCondition;
    }

    public List<Map<String, Object>> getFieldStatistics() {
        return fieldStatistics;
    }

    public void setFieldStatistics(List<Map<String, Object>> fieldStatistics) {
        this.fieldStatistics = fieldStatistics;
    }

    public List<Map<String, Object>> getRelationCondition() {
        return relationCondition;
    }

    public void setRelationCondition(List<Map<String, Object>> relationCondition) {
        this.relationCondition = relationCondition;
    }

    public List<Map<String, Object>> getCheckRule() {
        return checkRule;
    }

    public void setCheckRule(List<Map<String, Object>> checkRule) {
        this.checkRule = checkRule;
    }

    public Object getTargetField() {
        // Null is reported as "", which is the value isTargetField tests for.
        return targetField == null?"":targetField;
    }

    public void setTargetField(Object targetField) {
        this.targetField = targetField;
    }

    public String getRelationTemplateId() {
        return relationTemplateId == null? "" : relationTemplateId;
    }

    public void setRelationTemplateId(String relationTemplateId) {
        this.relationTemplateId = relationTemplateId;
    }

    public List<String> getFenjieDestFields() {
        return fenjieDestFields;
    }

    public void setFenjieDestFields(List<String> fenjieDestFields) {
        this.fenjieDestFields = fenjieDestFields;
    }

    public String getTimeUnit() {
        return timeUnit != null ? timeUnit : "";
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public String getReserverDecimal(boolean isHasUnit) {
        // For the money type, decimals apply only when isHasUnit is true, and without a unit the
        // result is "". For other types the flag is ignored.
        String reserver = getReserverDecimal();
        if(FieldType.MONEY.getmCode().equals(getFieldType())){
            if(!isHasUnit){
                reserver = "";
            }
        }
        return reserver;
    }
    public String getReserverDecimal() {
        // reserverDecimal takes precedence over decimals; with both empty the result is "".
        if(!TextUtils.isEmpty(reserverDecimal)){
            return reserverDecimal;
        }
        if(!TextUtils.isEmpty(decimals)){
            return decimals;
        }
        return "";
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    public String getDecimals() {
        return decimals;
    }

    public void setDecimals(String decimals) {
        this.decimals = decimals;
    }

    public ModelFieldBean getFlagBean() {
        return flagBean;
    }

    public void setFlagBean(ModelFieldBean flagBean) {
        this.flagBean = flagBean;
    }

    public String getShowPrefix() {
        return showPrefix;
    }

    public void setShowPrefix(String showPrefix) {
        this.showPrefix = showPrefix;
    }

    public String getSuffix() {
        //String 4  单位  2-万元  1-元
        if("4".equals(fieldType)){
            if("2".equals(suffix)){
                return "万元";
            }else if("1".equals(suffix)){
                return "元";
            }
        }
        // Type "4" with a suffix other than "1" or "2", and every other type, return the stored
        // suffix, with null as "".
        return suffix == null ? "" : suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public List<Map<String, Object>> getCodeRule() {
        return codeRule;
    }

    public void setCodeRule(List<Map<String, Object>> codeRule) {
        this.codeRule = codeRule;
    }

    public Object getInputConfig() {
        return inputConfig;
    }

    public void setInputConfig(Object inputConfig) {
        this.inputConfig = inputConfig;
    }

    public Object getDataChanges() {
        return dataChanges;
    }

    public void setDataChanges(Object dataChanges) {
        this.dataChanges = dataChanges;
    }
    public Map<String, Object> getExtAttr() {
        return extAttr;
    }

    public void setExtAttr(Map<String, Object> extAttr) {
        this.extAttr = extAttr;
    }

    public String getInputHints() {
        return inputHints != null ?inputHints: "";
    }

    public void setInputHints(String inputHints) {
        this.inputHints = inputHints;
    }

    public String getAddrRange() {
        return addrRange;
    }

    public void setAddrRange(String addrRange) {
        this.addrRange = addrRange;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * 时间是否开启"适用时间"条件
     */
    private String timeConditionEnable;

    public String getTimeConditionEnable() {
        return timeConditionEnable;
    }

    public void setTimeConditionEnable(String timeConditionEnable) {
        this.timeConditionEnable = timeConditionEnable;
    }
    private String multipleFlag;

    public String getMultipleFlag() {
        return multipleFlag == null ? "" : multipleFlag;
    }

    public void setMultipleFlag(String multipleFlag) {
        this.multipleFlag = multipleFlag;
    }

    public String getBusinessType() {
        return "";
    }

    public String getRefInterfaceId() {
        return refInterfaceId;
    }

    public void setRefInterfaceId(String refInterfaceId) {
        this.refInterfaceId = refInterfaceId;
    }

    public String getInterfaceType() {
        // An unset or empty interfaceType is reported as "1".
        return TextUtils.isEmpty(interfaceType) ? "1" :interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getAllowAddFlag() {
        return allowAddFlag == null? "" : allowAddFlag;
    }

    public void setAllowAddFlag(String allowAddFlag) {
        this.allowAddFlag = allowAddFlag;
    }
    public List<Map<String, Object>> getDataArea() {
        return dataArea;
    }

    public void setDataArea(List<Map<String, Object>> dataArea) {
        this.dataArea = dataArea;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getUuid() {
        return uuid == null?"":uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getField() {
        return field == null? "":field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getAppFieldName() {
        // Falls back along appFieldName, then name, then fieldName, then "": with only fieldName
        // "x" set, the result is "x".
        if(TextUtils.isEmpty(appFieldName)){
            return getName();
        }
        return appFieldName;
    }
    public String getFieldName() {
        if(TextUtils.isEmpty(fieldName)){
            return  "";
        }
        return fieldName;
    }

    public void  setFieldName(String fieldName){
         this.fieldName = fieldName;
    }

    public String getVoiceFieldName() {
        String name = getAppFieldName();
        // A date field with a range returns a fixed pair of labels joined by '|' instead of its
        // name; other fields use getAppFieldName.
        if(FieldType.DATE.getmCode().equals(fieldType) && isHasDateRange()){
            name =  "开始时间|结束时间";
        }
        return name;
    }

    public void setAppFieldName(String appFieldName) {
        this.appFieldName = appFieldName;
    }

    public String getName() {
        if(TextUtils.isEmpty(name)){
            return getFieldName();
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldType() {
        // Reading the type also rewrites a stored "99" to "1" in the field, so after the first
        // call this bean reports type "1" for good. getFiledType and every check built on it see
        // the rewritten value.
        if("99".equals(fieldType)){
            fieldType = "1";
        }
        return fieldType == null?"":fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getRequrein() {
        return requrein == null?"":requrein;
    }

    public void setRequrein(String requrein) {
        this.requrein = requrein;
    }

    public Object getDefaults() {
        return defaults;
    }

    public void setDefaults(Object defaults) {
        this.defaults = defaults;
    }

    public String getInstructions() {
        return instructions==null?"":instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getAppUpdateIsShow() {
        return appUpdateIsShow==null?"":appUpdateIsShow;
    }

    public void setAppUpdateIsShow(String appUpdateIsShow) {
        this.appUpdateIsShow = appUpdateIsShow;
    }

    public String getCompleteFlag() {
        return completeFlag == null? "":completeFlag;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getFormatCheck() {
        return formatCheck==null?"":formatCheck;
    }

    public void setFormatCheck(String formatCheck) {
        this.formatCheck = formatCheck;
    }

    public String getHasOcr() {
        return hasOcr;
    }

    public void setHasOcr(String hasOcr) {
        this.hasOcr = hasOcr;
    }

    public String getPercentFlag() {
        return percentFlag==null? "":percentFlag;
    }

    public void setPercentFlag(String percentFlag) {
        this.percentFlag = percentFlag;
    }

    public String getAreaObjType() {
        return areaObjType==null? "":areaObjType;
    }

    public void setAreaObjType(String areaObjType) {
        this.areaObjType = areaObjType;
    }

    public String getAreaObjTypeId() {
        return areaObjTypeId == null? "":areaObjTypeId;
    }

    public void setAreaObjTypeId(String areaObjTypeId) {
        this.areaObjTypeId = areaObjTypeId;
    }

    public String getPrefixField() {
        return prefixField == null ?"":prefixField;
    }

    public void setPrefixField(String prefixField) {
        this.prefixField = prefixField;
    }

    public String getCascadeGroupId() {
        return cascadeGroupId==null?"":cascadeGroupId;
    }

    public void setCascadeGroupId(String cascadeGroupId) {
        this.cascadeGroupId = cascadeGroupId;
    }

    public String getIsCascade() {
        return isCascade == null? "":isCascade;
    }

    public void setIsCascade(String isCascade) {
        this.isCascade = isCascade;
    }

    public String getGetObjFieldUuid() {
        return getObjFieldUuid;
    }

    public void setGetObjFieldUuid(String getObjFieldUuid) {
        this.getObjFieldUuid = getObjFieldUuid;
    }

    public String getGetObjField() {
        return getObjField == null? "":getObjField;
    }

    public void setGetObjField(String getObjField) {
        this.getObjField = getObjField;
    }

    public String getGetValField() {
        return getValField;
    }

    public void setGetValField(String getValField) {
        this.getValField = getValField;
    }

    public String getRelatedPlanFlag() {
        return relatedPlanFlag==null?"":relatedPlanFlag;
    }

    public void setRelatedPlanFlag(String relatedPlanFlag) {
        this.relatedPlanFlag = relatedPlanFlag;
    }

    public String getRelatedDate() {
        return relatedDate==null?"":relatedDate;
    }

    public void setRelatedDate(String relatedDate) {
        this.relatedDate = relatedDate;
    }

    public List<ModelFieldBean> getSub() {
        return sub;
    }

    public void setSub(List<ModelFieldBean> sub) {
        this.sub = sub;
    }

    public String getSumEnable() {
        return sumEnable==null?"":sumEnable;
    }

    public void setSumEnable(String sumEnable) {
        this.sumEnable = sumEnable;
    }

    public String getRelationTempName() {
        if(TextUtils.isEmpty(relationTempName)){
            // An unset or empty name is replaced by a fixed default label.
            return "主表区";
        }
        return relationTempName;
    }

    public void setRelationTempName(String relationTempName) {
        this.relationTempName = relationTempName;
    }

    public String getMaxNum() {
        return maxNum != null ? maxNum : "";
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getFoldSet() {
        return foldSet;
    }

    public void setFoldSet(String foldSet) {
        this.foldSet = foldSet;
    }

    public String getSelectLine() {
        return selectLine;
    }

    public void setSelectLine(String selectLine) {
        this.selectLine = selectLine;
    }

    public String getRelationData() {
        return relationData == null? "":relationData;
    }

    public void setRelationData(String relationData) {
        this.relationData = relationData;
    }

    public String getRelationRange() {
        return relationRange == null? "":relationRange;
    }

    public void setRelationRange(String relationRange) {
        this.relationRange = relationRange;
    }

    public String getRelationDataType() {
        return relationDataType == null? "":relationDataType;
    }

    public void setRelationDataType(String relationDataType) {
        this.relationDataType = relationDataType;
    }

    public String getRelationType() {
        return relationType == null?"":relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public List<Map<String, Object>> getShowContent() {
        // Returns a new empty list when showContent is null, so items added to that result are not
        // kept in the bean.
        return showContent == null ? new ArrayList<Map<String, Object>>() : showContent;
    }

    public void setShowContent(List<Map<String, Object>> showContent) {
        this.showContent = showContent;
    }

    public String getSelAreaType() {
        return selAreaType;
    }

    public void setSelAreaType(String selAreaType) {
        this.selAreaType = selAreaType;
    }

    public String getSelAreaField() {
        return selAreaField;
    }

    public void setSelAreaField(String selAreaField) {
        this.selAreaField = selAreaField;
    }

    public String getSelAreaParentField() {
        return selAreaParentField;
    }

    public void setSelAreaParentField(String selAreaParentField) {
        this.selAreaParentField = selAreaParentField;
    }

    public String getTimeFormat() {
        return timeFormat==null?"":timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getDateRange() {
        return dateRange==null?"":dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getStatisticalDate() {
        return statisticalDate==null?"":statisticalDate;
    }

    public void setStatisticalDate(String statisticalDate) {
        this.statisticalDate = statisticalDate;
    }

    public List<DateRule> getTimeCondition() {
        return timeCondition;
    }

    public void setTimeCondition(List<DateRule> timeCondition) {
        this.timeCondition = timeCondition;
    }

    public List<DateRule> getDateRules() {
        return timeCondition;
    }

    public void setDateRules(List<DateRule> dateRules) {
        this.dateRules = dateRules;
    }

    public String getLimitType() {
        // An unset limitType reads as "1".
        return limitType==null?"1":limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public String getLimitNum() {
        return limitNum==null?"":limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getSubTitle() {
        return subTitle==null?"":subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleShowPosition() {
        return subTitleShowPosition==null?"":subTitleShowPosition;
    }

    public void setSubTitleShowPosition(String subTitleShowPosition) {
        this.subTitleShowPosition = subTitleShowPosition;
    }

    public String getCaptionDescription() {
        return captionDescription==null?"":captionDescription;
    }

    public void setCaptionDescription(String captionDescription) {
        this.captionDescription = captionDescription;
    }

    public String getCaptionDescriptionShowPosition() {
        return captionDescriptionShowPosition==null?"":captionDescriptionShowPosition;
    }

    public void setCaptionDescriptionShowPosition(String captionDescriptionShowPosition) {
        this.captionDescriptionShowPosition = captionDescriptionShowPosition;
    }

    public String getImgUrl() {
        return imgUrl==null?"":imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String[] getDefaultKeys() {
        return defaultKeys;
    }

    public void setDefaultKeys(String[] defaultKeys) {
        this.defaultKeys = defaultKeys;
    }

    public String getShowsSort() {
        // An unset position reads as "0", which initDefaultKey treats as no display position.
        return showsSort==null?"0":showsSort;
    }

    public void setShowsSort(String showsSort) {
        this.showsSort = showsSort;
    }

    public String getShowStyle() {
        return showStyle==null?"":showStyle;
    }

    public void setShowStyle(String showStyle) {
        this.showStyle = showStyle;
    }

    public CardIconConfig getCardIconConfig() {
        return cardIconConfig;
    }

    public void setCardIconConfig(CardIconConfig cardIconConfig) {
        this.cardIconConfig = cardIconConfig;
    }

    public String getParentOption() {
        return parentOption==null?"":parentOption;
    }

    public void setParentOption(String parentOption) {
        this.parentOption = parentOption;
    }

    public String getIsTabAttrField() {
        return isTabAttrField;
    }

    public void setIsTabAttrField(String isTabAttrField) {
        this.isTabAttrField = isTabAttrField;
    }

    public String getMainTabUuid() {
        return mainTabUuid;
    }

    public void setMainTabUuid(String mainTabUuid) {
        this.mainTabUuid = mainTabUuid;
    }

    public String getMainTabField() {
        return mainTabField;
    }

    public void setMainTabField(String mainTabField) {
        this.mainTabField = mainTabField;
    }

    public String getInTabDataId() {
        return inTabDataId;
    }

    public void setInTabDataId(String inTabDataId) {
        this.inTabDataId = inTabDataId;
    }

    public String getTabUuid() {
        return tabUuid;
    }

    public void setTabUuid(String tabUuid) {
        this.tabUuid = tabUuid;
    }

    public String getTabField() {
        return tabField;
    }

    public void setTabField(String tabField) {
        this.tabField = tabField;
    }

    public String getMainUuid() {
        return mainUuid;
    }

    public void setMainUuid(String mainUuid) {
        this.mainUuid = mainUuid;
    }

    public String getMainField() {
        return mainField;
    }

    public void setMainField(String mainField) {
        this.mainField = mainField;
    }

    public List<Map<String, Object>> getDataEvaluation() {
        return dataEvaluation;
    }

    public void setDataEvaluation(List<Map<String, Object>> dataEvaluation) {
        this.dataEvaluation = dataEvaluation;
    }

    public String getAutoAccount() {
        return autoAccount == null? "":autoAccount;
    }

    public void setAutoAccount(String autoAccount) {
        this.autoAccount = autoAccount;
    }

    public String getAvailableTime() {
        return availableTime != null ? availableTime:"";
    }

    public void setAvailableTime(String availableTime) {
        this.availableTime = availableTime;
    }

    public String getAllowConflict() {
        // An unset value reads as "1" here, but isUnOverlap and isOverlapHint test the raw field,
        // where null is simply not "0".
        return allowConflict != null ? allowConflict:"1";
    }

    public void setAllowConflict(String allowConflict) {
        this.allowConflict = allowConflict;
    }

    public String getAccuracySet() {
        // Unset or empty reads as "1"; isHalfDay, getAccuracySetInt and the half-day lists read
        // the raw field instead.
        return accuracySet == null ||accuracySet.isEmpty() ? "1" :accuracySet;
    }

    public void setAccuracySet(String accuracySet) {
        this.accuracySet = accuracySet;
    }

    public List<Map<String, Object>> getDataFiltration() {
        return dataFiltration;
    }

    public String getDataFiltrationJsonStr() {
        // Returns "" for a null or empty list, unlike getDataFiltrationStr, which serializes an
        // empty list.
        if(dataFiltration!=null&&dataFiltration.size()>0){
            return JsonUtils.toJson(dataFiltration);
        }
        return "";
    }

    public void setDataFiltration(List<Map<String, Object>> dataFiltration) {
        this.dataFiltration = dataFiltration;
    }

    public List<SubsetUpCollectBean> getUpCollectSet() {
        return upCollectSet;
    }

    public void setUpCollectSet(List<SubsetUpCollectBean> upCollectSet) {
        this.upCollectSet = upCollectSet;
    }


    public String getTemplateDataId() {
        return templateDataId == null ? "" :templateDataId;
    }

    public void setTemplateDataId(String templateDataId) {
        this.templateDataId = templateDataId;
    }

    public String getNextFieldTypeStr() {
        return nextFieldTypeStr==null?"":nextFieldTypeStr;
    }
    public FieldType getNextFieldType() {
        String str = getNextFieldTypeStr();
        // An unset code becomes "" before the lookup, so FieldType.TypeOfCode decides what an
        // empty code maps to.
        return FieldType.TypeOfCode(str);
    }

    public void setNextFieldTypeStr(String nextFieldTypeStr) {
        this.nextFieldTypeStr = nextFieldTypeStr;
    }

    public boolean isLastDetailField() {
        return lastDetailField;
    }

    public void setLastDetailField(boolean lastDetailField) {
        this.lastDetailField = lastDetailField;
    }

    public boolean isSetOld() {
        return isSetOld;
    }

    public void setSetOld(boolean setOld) {
        isSetOld = setOld;
    }

    public boolean isInitValue() {
        return isInitValue;
    }

    public void setInitValue(boolean initValue) {
        isInitValue = initValue;
    }

    public String getTabParentFieldChildKey() {
        return tabParentFieldChildKey;
    }

    public void setTabParentFieldChildKey(String tabParentFieldChildKey) {
        this.tabParentFieldChildKey = tabParentFieldChildKey;
    }

    public List<ModelFieldBean> getTabSubField() {
        return tabSubField;
    }

    public void setTabSubField(List<ModelFieldBean> tabSubField) {
        this.tabSubField = tabSubField;
    }

    public boolean isTabParentField() {
        // True when tabParentFieldChildKey is non-null and non-empty; that field is declared just
        // below its accessors.
        return tabParentFieldChildKey != null && !"".equals(tabParentFieldChildKey);
    }

    private String tabParentFieldChildKey; // 多页签父字段对应的页签子表中字段的key
    private List<ModelFieldBean> tabSubField; // 多页签子表字段

    public ModelPowerBean getPowerBean() {
        return powerBean;
    }

    public void setPowerBean(ModelPowerBean powerBean) {
        this.powerBean = powerBean;
    }

    public List<String> getConditionFields() {
        return conditionFields;
    }

    public void setConditionFields(List<String> conditionFields) {
        this.conditionFields = conditionFields;
    }

    public List<GatherDestProperty> getDestFields() {
        return destFields;
    }

    public void setDestFields(List<GatherDestProperty> destFields) {
        this.destFields = destFields;
    }

    public List<GatherDestProperty> getOtherDestFields() {
        return otherDestFields;
    }

    public void setOtherDestFields(List<GatherDestProperty> otherDestFields) {
        this.otherDestFields = otherDestFields;
    }

    public List<ModelFunction> getdFunction() {
        // Returns a new empty list when unset, so callers never see null, and items added to that
        // list are not kept.
        return dFunction!=null?dFunction:new ArrayList<ModelFunction>();
    }

    public void setdFunction(List<ModelFunction> dFunction) {
        this.dFunction = dFunction;
    }


    public String getPicRequrein() {
        return picRequrein;
    }

    public void setPicRequrein(String picRequrein) {
        this.picRequrein = picRequrein;
    }

    public String getSubmitAllowEdit() {
        return submitAllowEdit;
    }

    public void setSubmitAllowEdit(String submitAllowEdit) {
        this.submitAllowEdit = submitAllowEdit;
    }

    public String getSignInSecond() {
        return signInSecond;
    }

    public void setSignInSecond(String signInSecond) {
        this.signInSecond = signInSecond;
    }

    public String getCodeCheckIn() {
        return codeCheckIn;
    }

    public void setCodeCheckIn(String codeCheckIn) {
        this.codeCheckIn = codeCheckIn;
    }

    public String getSignInCount() {
        return signInCount;
    }

    public void setSignInCount(String signInCount) {
        this.signInCount = signInCount;
    }

    public String getSignInField() {
        return signInField;
    }

    public void setSignInField(String signInField) {
        this.signInField = signInField;
    }

    public Map<String, String> getPosition() {
        // Any Map is returned under the Map<String, String> type without checking its entries, so
        // values may be of other types; getPositionLeft and getPositionTop pass them through
        // String.valueOf for that reason. Anything that is not a Map gives null.
        if(position instanceof Map)
            return (Map<String, String>) position;
        return null;
    }

    public void setPosition(Object position) {
        this.position = position;
    }

    public Map<String, String> getBgFileConfig() {
        return bgFileConfig;
    }

    public void setBgFileConfig(Map<String, String> bgFileConfig) {
        this.bgFileConfig = bgFileConfig;
    }

    //判断累积字段是否连续触发计算
    public boolean isAccumulationContinueCompute() {
        // The first function whose destField equals this field's name decides; with no match, or
        // no functions, the field counts as continuous.
        if(getdFunction()!=null && getdFunction().size() > 0){
            for(ModelFunction m : getdFunction()){
                if(getField().equals(m.getDestField())){
                    return m.isContinueCompute();
                }
            }
        }
        return true;
    }

    public boolean isdFunction() {
        if(getdFunction()!= null && getdFunction().size() > 0){
            for(ModelFunction m : getdFunction()){
                // Matches on solidKey rather than destField: true when any function's solid key
                // equals this field's name.
                if(getField().equals(m.getSolidKey())){
                    return true;
                }
            }
        }
        return false;
    }
    public List<String> getSummaryFields() {
        // Merges gatherFields and conditionFields into a new list without duplicates: ["a","b"]
        // and ["b","c"] give a, b and c once each.
        List<String> summaryFields = new ArrayList<>();
        if(gatherFields!= null&& !gatherFields.isEmpty()){
            summaryFields.addAll(gatherFields);
        }
        if(conditionFields != null && !conditionFields.isEmpty()){
            summaryFields.addAll(conditionFields);
        }
        // Duplicates are removed by passing through a HashSet, so the returned order follows the
        // set's iteration order, not the input order.
        HashSet<String> set = new HashSet<>(summaryFields);
        summaryFields.clear();
        summaryFields.addAll(set);
        return summaryFields;
    }
    public List<String> getGatherFields() {
        return gatherFields;
    }

    public void setGatherFields(List<String> gatherFields) {
        this.gatherFields = gatherFields;
    }

    public List<String> getCascadeDestFields() {
        return cascadeDestFields;
    }

    public void setCascadeDestFields(List<String> cascadeDestFields) {
        this.cascadeDestFields = cascadeDestFields;
    }

    public String getCalTriggerRule() {
        return calTriggerRule;
    }

    public void setCalTriggerRule(String calTriggerRule) {
        this.calTriggerRule = calTriggerRule;
    }

    public String getRelatedDateType() {
        return relatedDateType;
    }

    public void setRelatedDateType(String relatedDateType) {
        this.relatedDateType = relatedDateType;
    }

    public String getRelatedEndDate() {
        return relatedEndDate;
    }

    public void setRelatedEndDate(String relatedEndDate) {
        this.relatedEndDate = relatedEndDate;
    }

    public List<AutoEvaluationBean> getAutoEvaluation() {
        // An unset list gives a new empty list that is not stored.
        if(autoEvaluation!= null){
            return autoEvaluation;
        }
        return new ArrayList<>();
    }

    public void setAutoEvaluation(List<AutoEvaluationBean> autoEvaluation) {
        this.autoEvaluation = autoEvaluation;
    }
    public String getAutoChooseArea() {
        return autoChooseArea;
    }

    public void setAutoChooseArea(String autoChooseArea) {
        this.autoChooseArea = autoChooseArea;
    }
    public String getAssignType() {
        return assignType;
    }

    public void setAssignType(String assignType) {
        this.assignType = assignType;
    }
    public List<Map<String, Object>> getCashObjInfo() {
        return cashObjInfo;
    }

    public void setCashObjInfo(List<Map<String, Object>> cashObjInfo) {
        this.cashObjInfo = cashObjInfo;
    }

    public List<ModelFieldBean> getRelationSets() {
        return relationSets;
    }

    public void setRelationSets(List<ModelFieldBean> relationSets) {
        this.relationSets = relationSets;
    }

    public Map<String, Object>  getAreaRefData() {
        return areaRefData;
    }

    public void setAreaRefData(Map<String, Object> areaRefData) {
        this.areaRefData = areaRefData;
    }

    public boolean isTycSearchField() {
        return isTycSearchField;
    }

    public void setTycSearchField(boolean tycSearchField) {
        isTycSearchField = tycSearchField;
    }

    public boolean isDetailType() {
        // Counts the detail and payee types; isListType below also counts the subset type.
        return getFiledType() == FieldType.DETAIL || getFiledType() == FieldType.PAYEE;
    }

    public boolean isListType(){
        //判断是否是明细类型,包括子表 明细 收款人
        return getFiledType() == FieldType.DETAIL || getFiledType() == FieldType.SUBSET || getFiledType() == FieldType.PAYEE;
    }

    public boolean isHasRelationList() {
        return relationCondition != null && relationCondition.size() > 0;
    }
    public List<String> getTargetList() {
        if (isHasRelationList()) {
            // Targets come from RelevanceViewUtils.getTargetList; without conditions a new empty
            // list is returned. getSingeTargetList does the same with singleRelationCondition.
            return RelevanceViewUtils.getTargetList(relationCondition);
        } else {
            return new ArrayList<>();
        }
    }

    public boolean isHasSingeRelationList() {
        return singleRelationCondition != null && singleRelationCondition.size() > 0;

    }
    public List<String> getSingeTargetList() {
        if (isHasSingeRelationList()) {
            return RelevanceViewUtils.getTargetList(singleRelationCondition);
        } else {
            return new ArrayList<>();
        }
    }

    public int getMaxNumInt() {
        // Passes -1 as the default to NumberUtils.toIntOrDefault; maxNum "12" gives 12.
        return NumberUtils.toIntOrDefault(getMaxNum(), -1);
    }

    public String getIsPhotograph() {
        return isPhotograph;
    }

    public void setIsPhotograph(String isPhotograph) {
        this.isPhotograph = isPhotograph;
    }

    public String getIsWatermark() {
        return isWatermark;
    }

    public void setIsWatermark(String isWatermark) {
        this.isWatermark = isWatermark;
    }

    public String getLimitNumType() {
        return limitNumType;
    }

    public void setLimitNumType(String limitNumType) {
        this.limitNumType = limitNumType;
    }

    public String getEnclosurePathLocalType() {
        return enclosurePathLocalType !=null?enclosurePathLocalType:"";
    }

    public void setEnclosurePathLocalType(String enclosurePathLocalType) {
        this.enclosurePathLocalType = enclosurePathLocalType;
    }

    public String getEnclosurePathFileType() {
        return enclosurePathFileType !=null?enclosurePathFileType:"";
    }



    public void setEnclosurePathFileType(String enclosurePathFileType) {
        this.enclosurePathFileType = enclosurePathFileType;
    }

    public String getTemplateCreateFlag() {
        return templateCreateFlag != null ? templateCreateFlag: "";
    }

    public void setTemplateCreateFlag(String templateCreateFlag) {
        this.templateCreateFlag = templateCreateFlag;
    }

    public String getWordCreateFlag() {
        return wordCreateFlag != null ? wordCreateFlag: "";
    }

    public void setWordCreateFlag(String wordCreateFlag) {
        this.wordCreateFlag = wordCreateFlag;
    }
    public String getProduceType() {
        return produceType != null ? produceType:"";
    }

    public void setProduceType(String produceType) {
        this.produceType = produceType;
    }
    public String getModelSelectFilterIds(){
        // Collects only the entries with exceptFlag "0", joined by commas: {id a, flag 0}, {id b,
        // flag 1} and {id c, flag 0} give "a,c", and getModelSelectIds(true) returns the
        // complement, "b".
        if(dataArea != null && dataArea.size() > 0){
            StringBuffer buffer = new StringBuffer();
            for(Map<String, Object> map : dataArea){
                if(map != null){
                    if("0".equals(StrUtils.toStr(map.get("exceptFlag")))) {
                        // StringBuffer.append(Object) writes the text "null" for a missing id, so
                        // such an entry still adds a piece to the result.
                        buffer.append(map.get("id"));
                        buffer.append(",");
                    }
                }
            }
            // Drops the trailing comma; if nothing was collected the method falls through to "".
            if(buffer.length() > 0)
                return buffer.substring(0,buffer.length() - 1);
        }
        return "";
    }
    // 是否含有详细地址选项
    public boolean hasDetailAddress() {
        // Detail address is offered except for addrRange "2", "3" and "4"; hasDistrictAddress
        // drops "3" and "4", and hasCityAddress only "4", so each higher code removes one more
        // level. An unset range keeps all three.
        if("2".equals(getAddrRange()) || "3".equals(getAddrRange()) || "4".equals(getAddrRange())){
            return false;
        }
        return true;
    }
    // 是否含有地区选项
    public boolean hasCityAddress() {
        if("4".equals(getAddrRange())){
            return false;
        }
        return true;
    }
    // 是否含有县市区选项
    public boolean hasDistrictAddress() {
        if("3".equals(getAddrRange()) || "4".equals(getAddrRange())){
            return false;
        }
        return true;
    }

    public String getModelSelectIds(){
        // The no-argument form passes true, so entries with exceptFlag "0" are left out.
        return getModelSelectIds(true);
    }
    public String getModelSelectIds(boolean containExclude){
        // With containExclude true, entries with exceptFlag "0" are skipped; with false every
        // entry's id is included, which is the form hasDataAreaByValues uses. For {a, flag 0} and
        // {b, flag 1}, true gives "b" and false gives "a,b".
        if(dataArea != null && dataArea.size() > 0){
            StringBuffer buffer = new StringBuffer();
            for(Map<String, Object> map : dataArea){
                if(map != null){
                    if("0".equals(StrUtils.toStr(map.get("exceptFlag"))) && containExclude) //0是排除的id
                        continue;
                    buffer.append(map.get("id"));
                    buffer.append(",");
                }
            }
            if(buffer.length() > 0)
                return buffer.substring(0,buffer.length() - 1);
        }
        return "";
    }

    public boolean canCallPhone(){
        // Format codes "2" and "3", or the mobile-number field key, allow calling; the key test
        // reads the raw field.
        if("2".equals(getFormatCheck()) || "3".equals(getFormatCheck()) ||ModelKey.MOBILENO.equals(field)){
            return true;
        }
        return false;
    }
    public boolean canOpenWeb(){
        if("9".equals(getFormatCheck())){
            return true;
        }
        return false;
    }
    // 是否允许新增 0允许
    public boolean isAllowAddFlag(){
        // An unset flag counts as allowed, the same as "0".
        return "0".equals(getAllowAddFlag()) ||"".equals(getAllowAddFlag());
    }

    public boolean isCompleteFlag() {
        // True for every value except "1", unset included; isTextAddTag uses a different test,
        // completeFlag "0".
        return !"1".equals(getCompleteFlag());
    }

    /**
     * Each given id is looked up as a whole entry in the comma-joined list of all ids, excluded
     * ones included. A null or empty input returns false.
     */
    public boolean hasDataAreaByValues(List<Map<String, String>> beans){
        if(beans!= null && beans.size() > 0){
            // With ids a and b the test string is ",a,b,": a bean with id "a" matches ",a,", while
            // id "ab" would not match. A bean list with ids a and c returns false when it reaches
            // c.
            String idList = getModelSelectIds(false);
            for(Map<String, String> bean : beans){
                String key = StrUtils.toStr(bean.get("id"));
                // The joined string is wrapped in commas so that only a whole id matches.
                if(("," + idList + ",").contains("," + key + ",")){
                    continue;
                }else{
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean hasOnceSignIn() {
        return "1".equals(getSignInSecond());
    }

    public boolean hasNoNullSignIn() {
        // The sign-in counts as required when either the photo flag or the general required flag
        // is "0".
        return "0".equals(picRequrein) || "0".equals(requrein);
    }

    public boolean isSubmitAllowEdit(){
        return "0".equals(submitAllowEdit);
    }
    public boolean isPicRequrein(){
        return "0".equals(picRequrein);
    }
    public boolean isRequrein(){
        return "0".equals(requrein);
    }
    public boolean isPhotograph(){
        return "0".equals(getIsPhotograph());
    }

    public boolean isComPoundParent() {
        if(FieldType.COMPOUND.getmCode().equals(getParentType())){
                return true;
        }
        return false;
    }
    public boolean isParentIsEdit() {
        // The stored flag counts only under a compound parent; any other parent type gives false.
        if(isComPoundParent()){
            return parentIsEdit;
        }
        return false;
    }

    public void setParentIsEdit(boolean parentIsEdit) {
        this.parentIsEdit = parentIsEdit;
    }

    public boolean isRelationShow(){
        // Shown when relation data is set or the power bean has show content, and in either case
        // only if showModel is not "2"; mode "2" is left to isRelationAdd and isRelationViewAdd.
        return (!TextUtils.isEmpty(getRelationData()) || (powerBean !=null && powerBean.getShowContent() !=null && powerBean.getShowContent().size() > 0)) && !"2".equals(getShowModel());
    }
    public boolean isRelationAdd(){
        // Needs showModel "2" plus one of: relation data, a template data id, or relationType "7".
        return "2".equals(getShowModel()) && (!TextUtils.isEmpty(getRelationData()) || !TextUtils.isEmpty(getTemplateDataId()) || "7".equals(relationType));
    }
    public boolean isRelationViewAdd(){
        return "2".equals(getShowModel());
    }
    public boolean isRelationChoose(){
        return "1".equals(getShowModel());
    }

    public boolean hasRelationTemplate(){
        // && binds tighter than ||: either type "2" with relation data, or type "4" with a
        // template data id. Type "2" with only a template data id gives false.
        return "2".equals(relationType) && !TextUtils.isEmpty(getRelationData()) || "4".equals(relationType) && !TextUtils.isEmpty(getTemplateDataId());
    }
    public boolean isAcrossTheDay(){
        return "0".equals(choiceRule);
    }
    public boolean isOpenFoldSet(){
        // Open unless selectLine is "1"; null counts as open.
        return !"1".equals(getSelectLine());
    }

    public boolean isHideForTab() {
        return isHideForTab;
    }

    public void setHideForTab(boolean hideForTab) {
        isHideForTab = hideForTab;
    }

    // 日期组件 校验重叠
    public boolean isCheckOverlap(){
        // The two checks below are exclusive: raw allowConflict "0" selects isUnOverlap, and any
        // other value, null included, selects isOverlapHint, which also needs a subTitle.
        return isUnOverlap() || isOverlapHint();
    }
    // 日期组件 不允许重叠
    public boolean isUnOverlap(){
        // Both overlap checks need a date range and a duration rule other than "1".
        return isHasDateRange() && !"1".equals(durationCalculationFlg) && "0".equals(allowConflict);
    }
    // 日期组件 强提醒
    public boolean isOverlapHint(){
        return isHasDateRange() && !"1".equals(durationCalculationFlg) && !"0".equals(allowConflict) && !TextUtils.isEmpty(this.subTitle) ;
    }

    public List<InputConfigBean> getTextInputConfig(){
        // Parses inputConfig on every call with JsonUtils.parseList; returns null, not an empty
        // list, when no config is set.
        return inputConfig != null ? JsonUtils.parseList(inputConfig,InputConfigBean.class):null;
    }

    public boolean needLineType(){
        return ModelLineFixFieldTools.needLineFieldType(getFieldType());
    }

    public String getShowType() {
        return showType;
    }

    public boolean isAddressAuto() {
        return "2".equals(showType);
    }
    public boolean isManualSelect() {
        return "3".equals(showType);
    }

    public String getRelationDataID(){
        // relationData wins over templateDataId; with both empty the result is "".
        if(!TextUtils.isEmpty(getRelationData())){
            return getRelationData();
        }else if(!TextUtils.isEmpty(getTemplateDataId())){
            return getTemplateDataId();
        }
       return "";
    }

    public boolean isManualRelationField(){
        return "2".equals(getProduceType());
    }


    /***********************手工配置属性************************/


    public Object getRelevanceHandWorkInputConfig(){
        // Relevance fields take this value from inputConfig and other types from dataChanges;
        // getRelevanceHandWorkHint below picks inputHints or subTitle on the same test.
        if(FieldType.RELEVANCE.getmCode().equals(getFieldType())){
            return getInputConfig();
        }
        return getDataChanges();
    }

    public String getRelevanceHandWorkHint(){
        if(FieldType.RELEVANCE.getmCode().equals(getFieldType())){
            return getInputHints();
        }
        return getSubTitle();
    }

    // 获取百分比展示字段：字段设置中ui组件展示样式
    public String getPercentageStyle(){
        // Returns null when extAttr is unset; otherwise MapUtils.getString reads the
        // "percentageStyle" key.
        return extAttr != null? MapUtils.getString(extAttr, "percentageStyle") : null;
    }
    // 获取百分比展示字段样式颜色
    public String getPercentageStyleColor(){
        String percentageStyleColor = extAttr != null ? MapUtils.getString(extAttr, "percentageStyleColor") : null;
        // An unset or empty color falls back to "#12b7f5".
        return TextUtils.isEmpty(percentageStyleColor)? "#12b7f5" : percentageStyleColor;
    }

}
