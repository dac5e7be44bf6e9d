/*
 * Holds one model board's data as parsed beans: the board-level template ids, a chart description
 * (PicDataBean), grouping entries (GroupDataBean with their DataBean values) and two condition
 * lists. Template ids are kept as one comma-joined string and split on demand by getCurrIdList and
 * getTempIdList. clearMoreCondition uses that split list to prune the board conditions in place,
 * and clearPicCondition drops disabled chart conditions. A GroupDataBean turns its own id, name
 * and type into a search condition and merges it into upConditionData, which also collects
 * conditions handed in earlier through setUpConditionData. Many getters turn null into "" so
 * callers can compare with equals directly.
 */
package com.sylarel.enplus.ui.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.tools.ProgressStateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModelBoardBean implements Serializable{


    private String                      hasCondition;               //"000" 有面板信息
    /**
     * Read through getTemplateId, which turns null into "", and split on commas by getCurrIdList.
     */
    private String                      templateId;                 //返回的id
    private PicDataBean                 picData;                    //图表信息
    private List<GroupDataBean>         groupData;                  //分组信息
    /**
     * Pruned in place by clearMoreCondition and filtered into a new list by getShowConditionData.
     */
    private List<ModelSearchConditionBean>  conditionData;          //更多面板上面固定的条件
    /**
     * Pruned in place by clearPicCondition, which keeps only enabled entries.
     */
    private List<ModelSearchConditionBean>  picConditionData;       //图表条件筛选的筛选条件
    private List<Map<String,Object>>     zbData;                    //指标信息

    /**
     * Removes each condition from the list itself when it is bound to a template id that is not
     * among the board's current ids; conditions with an empty template id always stay. With
     * templateId "a,b", conditions tagged "a" and "" stay and one tagged "c" is dropped. The list
     * is changed in place, so any other holder of the same list reference sees the removals.
     */
    public void clearMoreCondition(){
        if(conditionData != null && conditionData.size() > 0){
            // Removal goes through the iterator so the loop can delete entries while walking the
            // list.
            Iterator<ModelSearchConditionBean> it = conditionData.iterator();
            // Built once before the loop rather than once per element.
            List<String> currIdList = getCurrIdList();
            while (it.hasNext()) {
                ModelSearchConditionBean next = it.next();
                if(!TextUtils.isEmpty(next.getTemplateId())) {
                    // Each id is matched exactly against the split id list; a null or empty
                    // templateId keeps no template-bound condition.
                    if(!currIdList.contains(next.getTemplateId())) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Drops every disabled chart condition from the stored list in place; a null or empty list is
     * left as it is.
     */
    public void clearPicCondition(){
        if(picConditionData != null && picConditionData.size() > 0){
            Iterator<ModelSearchConditionBean> it = picConditionData.iterator();
            while (it.hasNext()) {
                ModelSearchConditionBean next = it.next();
                if(!next.isEnable()) {
                    it.remove();
                }
            }
        }
    }


    /**
     * Splits the comma-joined templateId and skips empty pieces, keeping order and duplicates:
     * "a,,b,a" gives [a, b, a]. An empty or null templateId gives an empty list, never null.
     */
    public List<String> getCurrIdList() {
        List<String> currIdList = new ArrayList<>();
        // getTemplateId turns null into "", so only a non-empty string reaches split.
        if(!"".equals(getTemplateId())){
            String[] split = getTemplateId().split(",");
            if(split != null) {
                for (String id : split) {
                    if(!TextUtils.isEmpty(id)) {
                        currIdList.add(id);
                    }
                }
            }
        }
        return currIdList;
    }


    /**
     * Returns null instead of throwing when groupData is null or the index is at or past its end.
     */
    public GroupDataBean getIndexGroupData(int index){
        if(groupData != null && index< groupData.size()) {
            return groupData.get(index);
        }else{
            return null;
        }
    }


    /**
     * True only for the exact code "000"; a null field reads as "" and gives false.
     */
    public boolean hasCondition(){
        return "000".equals(getHasCondition());
    }

    /**
     * Falls back to the first list entry when the chart's own picId is empty. That path gives ""
     * if picDataList is absent or empty.
     */
    public String getPicId() {
        String picId ="";
        if(picData != null){
            picId = picData.getPicId();
            if("".equals(picId)){
                PicDataListBean first = picData.getPicDataListBean();
                picId = first == null ? "" : first.getPicId();
            }
        }
        return picId;
    }

    /*
     * 多个templateId拼接 逗号分隔
     */
    public String getTemplateId() {
        return templateId==null ? "" : templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }


    public List<ModelSearchConditionBean> getPicConditionData() {
        return picConditionData;
    }

    public void setPicConditionData(List<ModelSearchConditionBean> picConditionData) {
        this.picConditionData = picConditionData;
    }

    public List<Map<String, Object>> getZbData() {
        return zbData;
    }

    public void setZbData(List<Map<String, Object>> zbData) {
        this.zbData = zbData;
    }

    public String getHasCondition() {
        return hasCondition==null ? "" :hasCondition;
    }

    public void setHasCondition(String hasCondition) {
        this.hasCondition = hasCondition;
    }

    public PicDataBean getPicData() {
        return picData;
    }

    public void setPicData(PicDataBean picData) {
        this.picData = picData;
    }

    public List<GroupDataBean> getGroupData() {
        return groupData;
    }

    public void setGroupData(List<GroupDataBean> groupData) {
        this.groupData = groupData;
    }

    /**
     * Returns a new list of the conditions whose isShow is anything but "1", null included; the
     * beans themselves are shared with conditionData, so edits to them show in both. An absent
     * list gives an empty result.
     */
    public List<ModelSearchConditionBean> getShowConditionData() {
        List<ModelSearchConditionBean> ret =  new ArrayList<>();
        if (conditionData != null && !conditionData.isEmpty()) {
            for (ModelSearchConditionBean bean : conditionData) {
                if (!"1".equals(bean.getIsShow())) {
                    ret.add(bean);
                }
            }
        }
        return ret;
    }

    public List<ModelSearchConditionBean> getConditionData() {
        return conditionData;
    }

    public void setConditionData(List<ModelSearchConditionBean> conditionData) {
        this.conditionData = conditionData;
    }

    /**
     * Chart description: top-N settings, show flags, sort order, chart entries as raw maps and the
     * PicDataListBean list, whose first item is the fallback for the chart id and the sort type.
     */
    public static class PicDataBean implements Serializable {

        private List<PicDataListBean> picDataList;
        private String picId;
        private String name;
        private String refId;
        private String refType;
        private String type;
        private String topOption;
        private String topNumber;
        private String isShow;
        private String isPercent;
        private String isTop;
        private String topSort;
        private List<FieldExpressRuleBean> expressRule;
        private String showFormat;                              // 统计规则（1普通、2.百分比）
        private String showControl;
        /**
         * Raw chart entries; getFieldType and isPercen index into this list directly.
         */
        private ModelChartStyle chartStyle;
        private List<Map<String, Object>> charts;
        private Map<String, Object> picSize;
        private String templateId;

        /**
         * Starts true for each new instance and changes only through its setter.
         */
        private boolean topBtnCheck = true;

        /**
         * First entry of picDataList, or null when the list is absent or empty; the outer getPicId
         * relies on that null to fall back to "".
         */
        public PicDataListBean getPicDataListBean(){
            if(picDataList != null && picDataList.size() > 0){
                return picDataList.get(0);
            }
            return null;
        }

        /**
         * Prefers topNumber, then topOption, then "0": topNumber "" with topOption "10" gives
         * "10"; both null gives "0".
         */
        public String getTopCount(){
            if(topNumber == null || "".equals(topNumber)){
                if(topOption == null || "".equals(topOption)){
                    return "0";
                }else {
                    return topOption;
                }
            }else{
                return topNumber;
            }
        }

        /**
         * Writes the count into the same field getTopCount would read, so a set followed by a get
         * returns the new value. When both fields are empty nothing is stored and getTopCount
         * keeps returning "0".
         */
        public void setTopCount(String count){
            if(topNumber == null || "".equals(topNumber)){
                if(topOption != null && !"".equals(topOption)) {
                    topOption = "" + count;
                }
            }else{
                topNumber = "" + count;
            }
        }

        /**
         * Reads charts[index].yData[0].fieldAttr.fieldType from the raw chart maps and returns ""
         * when yData is missing or empty. The casts rely on the parsed data having exactly this
         * nesting of lists and maps.
         */
        public String getFieldType(int index) {
            Map<String, Object> map = charts.get(index);
            List<Map<String, Map<String, Object>>> list = (List<Map<String, Map<String, Object>>>) map.get("yData");
            if (list != null && !list.isEmpty()) {
                Map<String, Object> field = (Map<String, Object>) list.get(0).get("fieldAttr");
                return StrUtils.toStringSafe(field.get("fieldType"));
            }
            return "";
        }

        /**
         * True only when the chart entry at index has showFormat "2"; a null entry gives false.
         */
        public boolean isPercen(int index){
            Map<String, Object> map = charts.get(index);
            if(map != null){
                String percent = StrUtils.toStringSafe(map.get("showFormat"));
                if("2".equals(percent)){
                    return true;
                }
            }
            return false;
        }
        /**
         * Gathers the distinct template ids of all picDataList entries through a HashSet, so the
         * result has no duplicates and no fixed order. Unlike getCurrIdList, empty pieces between
         * commas are kept: entries "a,b" and "b,,c" give a, b, c and "" in some order.
         */
        public List<String> getTempIdList() {
            List<String> tempIdList = new ArrayList<>();
            HashSet<String> set = new HashSet<>();
            if(picDataList != null && picDataList.size()>0){
                for(PicDataListBean bean:picDataList){
                    if(!"".equals(bean.getTemplateId())) {
                        String[] split = bean.getTemplateId().split(",");
                        for (int i = 0; i < split.length; i++) {
                            set.add(split[i]);
                        }
                    }
                }
            }
            for(Object o:set){
                tempIdList.add((String)o);
            }
            return tempIdList;
        }

        public boolean isShowTop(){
            return "0".equals(isTop);
        }

        public boolean isShowPercentValue(){
            return "0".equals(isPercent);
        }

        public boolean isShowValue(){
            return "0".equals(isShow);
        }

        /**
         * True for every isShow value except "1", null included, so it is not simply the opposite
         * of isShowValue: a null isShow gives false there and true here.
         */
        public boolean isShowLable(){
            return "1".equals(isShow)?false:true;
        }

        public String getIsPercent() {
            return isPercent;
        }

        public void setIsPercent(String isPercent) {
            this.isPercent = isPercent;
        }

        public List<Map<String, Object>> getCharts() {
            return charts;
        }

        public void setCharts(List<Map<String, Object>> charts) {
            this.charts = charts;
        }

        /**
         * With no topSort, falls back to the first list entry's sort type, or "001" when the list
         * is empty. Otherwise it returns the second underscore-separated piece: "x_002" gives
         * "002" and "a_b_c" gives "b". "a_" splits into one piece and is returned whole.
         */
        public String getTopSort() {
            if(topSort == null){
                if(picDataList != null && picDataList.size()>0){
                    return picDataList.get(0).getSortType();
                }else{
                    return  "001";
                }
            }else {
                if (topSort.contains("_")) {
                    String[] split = topSort.split("_");
                    if (split.length > 1) {
                        return split[1];
                    }
                }
                return topSort;
            }
        }

        public void setTopSort(String topSort) {
            this.topSort = topSort;
        }

        public String getPicId() {
            return picId==null ? "" : picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public boolean isTopBtnCheck() {
            return topBtnCheck;
        }

        public void setTopBtnCheck(boolean topBtnCheck) {
            this.topBtnCheck = topBtnCheck;
        }

        public String getIsTop() {
            return isTop==null ? "" : isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getTopOption() {
            return topOption;
        }

        public void setTopOption(String topOption) {
            this.topOption = topOption;
        }

        public String getTopNumber() {
            return topNumber;
        }

        public void setTopNumber(String topNumber) {
            this.topNumber = topNumber;
        }

        /**
         * Never returns null. When the field is null, the empty list is new on each call and not
         * stored, so entries added to it are lost.
         */
        public List<PicDataListBean> getPicDataList() {
            return picDataList==null?new ArrayList<PicDataListBean>():picDataList;
        }

        public void setPicDataList(List<PicDataListBean> picDataList) {
            this.picDataList = picDataList;
        }

        public String getName() {
            return name==null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public String getRefType() {
            return refType;
        }

        public void setRefType(String refType) {
            this.refType = refType;
        }

        public String getTemplateId() {
            return templateId==null ? "" :templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        /**
         * 为空时返回 "0"
         *
         * @return
         */
        public String getType() {
            return type==null ? "0" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<FieldExpressRuleBean> getExpressRule() {
            return expressRule;
        }

        public void setExpressRule(List<FieldExpressRuleBean> expressRule) {
            this.expressRule = expressRule;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getShowFormat() {
            return showFormat==null ? "": showFormat;
        }


        public void setShowFormat(String showFormat) {
            this.showFormat = showFormat;
        }

        public String getShowControl() {
            return showControl;
        }

        public void setShowControl(String showControl) {
            this.showControl = showControl;
        }

        public ModelChartStyle getChartStyle() {
            return chartStyle;
        }

        public void setChartStyle(ModelChartStyle chartStyle) {
            this.chartStyle = chartStyle;
        }

    }

    /**
     * One group of the board: a field (id, type, name and display text), its value list, axis
     * rules as raw maps, and the conditions used to query it.
     */
    public static class GroupDataBean implements Serializable {

        private String              groupName;                //图表名称
        private String              id;                       //字段名称
        private String              type;                     //字段类型
        private String              groupId;                  //图表id
        private String              name;                     //名字，展示用
        private String              showName;                 //显示值
        private String              dataType;                 //数据类别
        private List<DataBean>      data;                     //数值的数据列表
        private List<ModelSearchConditionBean>  conditionData;          //更多条件
        private String              templateId;
        private String              templateName;
        private Map<String, Object> fieldXRule;               //x 轴规则
        private Map<String, Object> fieldYRule;               //y 轴规则

        //用于拼接先前条件
        private List<ModelSearchConditionBean>  upConditionData;

        /**
         * 数值的是否为数字类型
         * @return
         */
        public boolean isNumberAndMoneyType(){
            // Only the rule's type entry decides: "3" and "4" give true, and any other value or an
            // absent or empty rule gives false.
            if(fieldYRule != null && !fieldYRule.isEmpty()){
                String fieldType = StrUtils.toStringSafe(fieldYRule.get("type"));
                if("3".equals(fieldType)){
                    return true;
                }else if("4".equals(fieldType)){
                    return true;
                }
            }
            return false;
        }

        /**
         * 是否显示千分位
         * @return
         */
        public boolean isYThousandMark(){
            // An absent or empty rule, and any thousandMark other than "0", give false.
            if(fieldYRule != null && !fieldYRule.isEmpty()){
                String thousandMark = StrUtils.toStringSafe(fieldYRule.get("thousandMark"));
                if("0".equals(thousandMark)){
                    return true;
                }
            }
            return false;
        }

        /**
         * 是否显示数字
         * @return
         */
        public boolean isYNumber(){
            // An absent or empty rule gives false, but a non-empty rule gives true unless its
            // showType is "2".
            if(fieldYRule != null && !fieldYRule.isEmpty()){
                String showType = StrUtils.toStringSafe(fieldYRule.get("showType"));
                if("2".equals(showType)){
                    return false;
                }else{
                    return true;
                }
            }
            return false;
        }

        /**
         * 数值的小数位数
         * @return
         */
        public String getYDecimal(){
            // Falls back to "2" when there is no rule or its decimal text is empty; the text is
            // returned without checking that it is a number.
            if(fieldYRule != null && !fieldYRule.isEmpty()){
                String decimal = StrUtils.toStringSafe(fieldYRule.get("decimal"));
                if(!TextUtils.isEmpty(decimal)){
                    return decimal;
                }
            }
            return "2";
        }



        /**
         * Chooses the display text by field type. Type "10" with a progressStatus group id maps
         * the stored text through ProgressStateUtils. Type "7" with an x-axis rule reformats the
         * date by statisticCycle: "1" gives yyyy-MM, "2" gives yyyy-MM-dd and "5" gives yyyy. Any
         * other cycle or type falls through to the raw text, with null read as "".
         */
        public String getShowName() {
            // A null groupId is read as empty here.
            if("10".equals(getType()) && getGroupId().contains("progressStatus")){     //进展状态
                return ProgressStateUtils.getProgressStatusName(showName);
            }else if("7".equals(getType()) && fieldXRule != null && !fieldXRule.isEmpty()){  //日期显示 根据轴统计规则来显示
                // A null text returns "" before any date conversion is tried.
                if(showName == null){
                    return "";
                }
                String cycle = StrUtils.toStringSafe(MapUtils.getValue(fieldXRule, "statisticCycle"));
                if("1".equals(cycle)){
                    return  DateUtils.convertFormat(showName, "yyyy-MM");
                }else if("2".equals(cycle)){
                    return DateUtils.convertFormat(showName, "yyyy-MM-dd");
                }else if("5".equals(cycle)) {
                    return DateUtils.convertFormat(showName, "yyyy");
                }
            }
            if(showName == null){
                return "";
            }
            return showName;
        }

        public String getDataType() {
            return dataType==null?"":dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public Map<String, Object> getFieldYRule() {
            return fieldYRule;
        }

        public void setFieldYRule(Map<String, Object> fieldYRule) {
            this.fieldYRule = fieldYRule;
        }

        public Map<String, Object> getFieldXRule() {
            return fieldXRule;
        }

        public void setFieldXRule(Map<String, Object> fieldXRule) {
            this.fieldXRule = fieldXRule;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getGroupName() {
            return groupName==null ? "" :groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getId() {
            return id==null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type==null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGroupId() {
            return groupId==null ? "" : groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public List<ModelSearchConditionBean> getUpConditionData() {
            return upConditionData;
        }

        /**
         * Appends to the stored list instead of replacing it and creates the list on first use, so
         * repeated calls accumulate. A null or empty argument only makes sure the list exists. The
         * parameter shadows the conditionData field, which this method leaves untouched.
         */
        public void setUpConditionData(List<ModelSearchConditionBean> conditionData) {
            if(this.upConditionData == null){
                upConditionData = new ArrayList<>();
            }
            if(conditionData != null && !conditionData.isEmpty()) {
                upConditionData.addAll(conditionData);
            }
        }

        /**
         * Same as PicDataBean.getTempIdList but for this group's own ids: distinct, unordered,
         * with empty middle pieces kept.
         */
        public List<String> getTempIdList() {
            List<String> tempIdList = new ArrayList<>();
            HashSet<String> set = new HashSet<>();
            if(!"".equals(getTemplateId())) {
                String[] split = getTemplateId().split(",");
                for (int i = 0; i < split.length; i++) {
                    set.add(split[i]);
                }
            }
            for(Object o:set){
                tempIdList.add((String)o);
            }
            return tempIdList;
        }

        /**
         * Same splitting as the outer getCurrIdList, applied to this group's templateId.
         */
        public List<String> getCurrIdList() {
            List<String> currIdList = new ArrayList<>();
            if(!"".equals(getTemplateId())){
                String[] split = getTemplateId().split(",");
                if(split != null) {
                    for (String id : split) {
                        if(!TextUtils.isEmpty(id)) {
                            currIdList.add(id);
                        }
                    }
                }
            }
            return currIdList;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * Builds the group's own condition and merges it into upConditionData. Each stored
         * condition whose variable name (or field name, when that is empty) matches gets the new
         * value, value text and initial values copied in; if none matches, the new condition is
         * appended. With no stored conditions, the list becomes one holding only the new
         * condition, or an empty list when the group has no id. conditionData entries are then
         * appended, and the stored list itself is returned.
         */
        public List<ModelSearchConditionBean> getConditionData() {
            ModelSearchConditionBean bean = switchGroupDataToCondition();
            if(upConditionData != null && upConditionData.size()>0){
                if(bean != null){
                    // The condition built from this group has the group id as its
                    // fieldNameVariable, so matching is by group id.
                    String tagName = StrUtils.toStringSafe(bean.getFieldNameVariable());
                    boolean isSame = false;
                    // Every matching entry is updated, not just the first.
                    for(ModelSearchConditionBean conditionBean:upConditionData){
                        String varialContent = StrUtils.toStringSafe(conditionBean.getFieldNameVariable());
                        if("".equals(varialContent)){
                            varialContent = StrUtils.toStringSafe(conditionBean.getFieldName());
                        }
                        if(tagName.equals(varialContent)){
                            conditionBean.setValue(bean.getValue());
                            conditionBean.setValueText(bean.getValueText());
                            conditionBean.setInitValue(bean.getInitValue());
                            conditionBean.setInitValueText(bean.getInitValueText());
                            isSame = true;
                        }
                    }
                    if(isSame == false) {
                        upConditionData.add(bean);
                    }
                }
            }else {
                // Also reached when the list exists but is empty, which replaces it with a new
                // one.
                upConditionData = new ArrayList<>();
                if(bean != null){
                    upConditionData.add(bean);
                }
            }
            //更多条件放到同列表的后面
            if(conditionData != null && !conditionData.isEmpty()){
                // Fixed conditions already in the stored list are not appended again.
                for(ModelSearchConditionBean fixed : conditionData){
                    if(!upConditionData.contains(fixed)){
                        upConditionData.add(fixed);
                    }
                }
            }
            return upConditionData;
        }


        /**
         * 将分组数据转换为查询条件
         * @return
         */
        private ModelSearchConditionBean switchGroupDataToCondition(){
            // No condition is made for a group without an id; getConditionData then only appends
            // conditionData to the stored list.
            if("".equals(getId())){
                return null;
            }
            ModelSearchConditionBean conditionBean = new ModelSearchConditionBean();
            conditionBean.setFieldName(getGroupName());
            conditionBean.setFieldNameVariable(getId());
            conditionBean.setNameVariable(getId());
            conditionBean.setFieldType(getType());
            conditionBean.setField(getId());


            String value;
            // A date-type name holding a single value is converted by DateUtils.getDateUnitRange;
            // any other name is used as it is.
            if(FieldType.DATE.getmCode().equals(getType()) && !StrUtils.toStringSafe(name).contains(",")) {      //日期
                value = DateUtils.getDateUnitRange(StrUtils.toStringSafe(name));
            }else{
                value = StrUtils.toStringSafe(name);        // name中含有","不进行解析
            }
            conditionBean.setValue(value);
            // The value text comes from getShowName, so a date condition shows the cycle-formatted
            // date while its value holds the converted name.
            conditionBean.setValueText(getShowName());

            return conditionBean;
        }

        public void setConditionData(List<ModelSearchConditionBean> conditionData) {
            this.conditionData = conditionData;
        }


        public String getTemplateId() {
            return templateId==null ? "" : templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One value of a group, passed between Android components through Parcel; its nine string
         * fields are written and read in one fixed order.
         */
        public static class DataBean implements Parcelable{

            private String layerId;
            private String id;
            private String name;
            private String type;
            private String value;
            private String templateId;
            private String zcFlag; // 资产标识
            private String tempId;
            private String uuid;

            /**
             * 去掉id最后一个"_"及其后的部分
             * @return
             */
            public String getLastId(){
                // Cuts at the last underscore only when that underscore is not the first
                // character: "a_b_c" gives "a_b", while "_x" and "abc" come back whole. A null or
                // empty id gives "".
                if(!TextUtils.isEmpty(id)) {
                    int lastIndexOf = id.lastIndexOf("_");
                    if (lastIndexOf > 0) {
                        return id.substring(0, lastIndexOf);
                    } else {
                        return getId();
                    }
                }
                return "";
            }


            public String getId() {
                return id==null ? "" :id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name!=null? name : "";
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getValue() {
                return value==null ? "" :value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Uses the raw fields, unlike getName and getId: an empty name is returned as "", and
             * only a null name falls back to id, which may itself be null.
             */
            public String getKey(){
                if(name == null){
                    return id;
                }else{
                    return name;
                }
            }

            public String getLayerId() {
                return layerId != null ? layerId : "";
            }

            public void setLayerId(String layerId) {
                this.layerId = layerId;
            }

            public String getTempId() {
                return tempId;
            }

            public void setTempId(String tempId) {
                this.tempId = tempId;
            }

            public String getTemplateId() {
                return templateId != null ? templateId : "";
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }


            public String getZcFlag() {
                return zcFlag;
            }

            public void setZcFlag(String zcFlag) {
                this.zcFlag = zcFlag;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.layerId);
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.type);
                dest.writeString(this.value);
                dest.writeString(this.templateId);
                dest.writeString(this.zcFlag);
                dest.writeString(this.tempId);
                dest.writeString(this.uuid);
            }

            public DataBean() {
            }

            /**
             * Reads the fields back in exactly the order writeToParcel wrote them.
             */
            protected DataBean(Parcel in) {
                this.layerId = in.readString();
                this.id = in.readString();
                this.name = in.readString();
                this.type = in.readString();
                this.value = in.readString();
                this.templateId = in.readString();
                this.zcFlag = in.readString();
                this.tempId = in.readString();
                this.uuid = in.readString();
            }

            /**
             * Parcelable needs this field under the name CREATOR; both of its methods delegate to
             * the helpers below.
             */
            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {

                @Override
                public DataBean createFromParcel(Parcel source) {
                    return createDataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return createDataBeanArray(size);
                }


                public DataBean createDataBean(Parcel source) {
                    return new DataBean(source);
                }

                public DataBean[] createDataBeanArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }

}
