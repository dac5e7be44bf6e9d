/*
 * Holds the grouping setup returned for a report: filter conditions, ref template flags, top
 * settings, sort fields, total field maps and chart data. Chart lookups by position go to the
 * matching PicTypeDataBean, and the range-checked accessors answer "", 0 or false for a null list
 * or bad index. String getters turn null into "", so flag checks such as isOpenRef treat an absent
 * value like an empty one. clearEnableCondition prunes the stored condition list in place, while
 * getChuanTouCondition builds a new list.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 包含分组字段、追头条件、分组统计字段
 */
public class ReportGroupFieldBean implements Serializable{
    private List<ReportFilterItemBean> conditions;//当前模板/车头的条件
    private String enableRef;//启用车头模板
    private String isTop;//返回自定义字段是否开启追头标识（图标）
    private String topNumOption;//默认追头返回条数
    private String topNum;//默认追头返回条数
    private String type;//默认追头（001:默认，002/003自定义）
    private List<ReportFilterItemBean> fieldSort;//返回分组排序信息
    private List<Map<String, Object>> totalFieldData;//返回统计字段信息
    private List<Map<String, Object>> refTemplate;//车头模板信息
    private List<PicTypeDataBean> totalPicData;//图形信息

    /**
     * Removes disabled conditions through the iterator, which allows removal during the walk
     * without a ConcurrentModificationException; a null or empty list is left as is.
     */
    public void clearEnableCondition(){
        if (conditions != null && conditions.size() > 0){
            Iterator<ReportFilterItemBean> ite = conditions.iterator();
            while (ite.hasNext()){
                ReportFilterItemBean bean = ite.next();
                if (!bean.isEnable()){
                    ite.remove();
                }
            }
        }
    }

    /**
     * 获取报表结果返回的图形数据
     * @param position:当前图形的position
     * @param info:当前分组的追头数据
     */
    public List<TotalChartInfo> getChartList(int position,TopItemBean info,List<Map<String, Object>> list){
        return totalPicData.get(position).getChartList(list,info);
    }

    /**
     * 获取当前图形的Id
     * @param position:当前图形的position
     */
    public String getPicId(int position){
        // A negative or too-large position, or a null list, yields "" instead of an exception.
        if (totalPicData != null && position < totalPicData.size() && position >= 0){
            return totalPicData.get(position).getId();
        }
        return "";
    }

    /**
     * 获取当前图形展示的类型
     */
    public int getCurrentChartType(int position){
        if (totalPicData != null && position < totalPicData.size() && position >= 0){
            return totalPicData.get(position).getCurrentChartType();
        }
        return 0;
    }

    /**
     * 当前图形是否应该显示
     * @param position:当前图形的position
     */
    public boolean isShow(int position){
        if (totalPicData != null && position < totalPicData.size() && position >= 0){
            return totalPicData.get(position).isShow();
        }
        return false;
    }

    /**
     * 是否查询总计详情
     */
    public boolean isQueryDetail(){
        // True as soon as one total field has totalType "001" together with uniformCaliber "2".
        // Values go through StrUtils.asString before comparing, and a null list gives false.
        if (totalFieldData != null){
            for (Map<String, Object> map : totalFieldData) {
                if ("001".equals(StrUtils.asString(map.get("totalType"))) && "2".equals(StrUtils.asString(map.get("uniformCaliber")))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查当前车头模板是否应该打开
     */
    public boolean isOpenRef(){
        // Because getEnableRef maps null to "", only an explicit "001" makes this false; a missing
        // value counts as open.
        return !"001".equals(getEnableRef());
    }

    public String getEnableRef() {
        if (enableRef == null){
            return "";
        }
        return enableRef;
    }

    public void setEnableRef(String enableRef) {
        this.enableRef = enableRef;
    }

    public String getIsTop() {
        if (isTop == null){
            return "";
        }
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getTopNumOption() {
        if (topNumOption == null){
            return "";
        }
        return topNumOption;
    }

    public void setTopNumOption(String topNumOption) {
        this.topNumOption = topNumOption;
    }

    public String getTopNum() {
        if (topNum == null){
            return "";
        }
        return topNum;
    }

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    public String getType() {
        if (type == null){
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHasFieldSort(){
        return fieldSort != null && !fieldSort.isEmpty();
    }

    public List<ReportFilterItemBean> getFieldSort() {
        return fieldSort;
    }

    public void setFieldSort(List<ReportFilterItemBean> fieldSort) {
        this.fieldSort = fieldSort;
    }

    /**
     * 去除预算金额相关及值为空的条件
     * @param selectCondition
     */
    public List<ReportFilterItemBean> getChuanTouCondition(List<ReportFilterItemBean> selectCondition) {
        // This local list shadows the conditions field, which stays unchanged.
        List<ReportFilterItemBean> conditions = new ArrayList<>();
        // Kept beans are the caller's own objects, so clearing templateId changes them in the
        // source list too. Beans for the three budget amount variables or with an empty value are
        // skipped and left untouched. selectCondition must not be null.
        for (ReportFilterItemBean bean : selectCondition) {
            if ("OCCUPYAMOUNT".equals(bean.getNameVariable())
                    || "ACTUALAMOUNT".equals(bean.getNameVariable())
                    || "TOTALBUDGET".equals(bean.getNameVariable())
                    || TextUtils.isEmpty(bean.getValue())){
                continue;
            }else {
                bean.setTemplateId(null);
                conditions.add(bean);
            }
        }
        return conditions;
    }

    public List<PicTypeDataBean> getTotalPicData() {
        return totalPicData;
    }

    public void setTotalPicData(List<PicTypeDataBean> totalPicData) {
        this.totalPicData = totalPicData;
    }

    public List<ReportFilterItemBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ReportFilterItemBean> conditions) {
        this.conditions = conditions;
    }

    public List<Map<String, Object>> getRefTemplate() {
        return refTemplate;
    }

    public void setRefTemplate(List<Map<String, Object>> refTemplate) {
        this.refTemplate = refTemplate;
    }

    public List<Map<String, Object>> getTotalFieldData() {
        return totalFieldData;
    }

    public void setTotalFieldData(List<Map<String, Object>> totalFieldData) {
        this.totalFieldData = totalFieldData;
    }

}
