/*
 * Holds the parameters of one report query and derives filtered views of the report configuration
 * from them. getFilterConfigBean takes the config's conditions and fields through getFilterList,
 * which drops items whose noSearch is "1". It then overlays each condition onto the field with the
 * same nameVariable via getFieldsAndConditions and normalises values in getFields.
 * getFilterGroupFieldBean applies the same filter to the group config. The filter selection exists
 * twice, as filterFieldList and as its JSON text filterFields, and only setFilterFields(List) and
 * addFilterFields update both.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import com.sylarel.enplus.tools.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 请求代理项的封装类
 */

public class ReportQueryRequest implements Serializable{

    private boolean isProcess;
    private ReportType reportType;
    private String formId;
    private String templateId; //模板id;

    private String title; //标题
    private String nodeId;  //节点id
    private String mainId;  //主表id
    private String startDate;
    private String endDate;
    /**
     * Text form of the filter selection. It matches filterFieldList only after
     * setFilterFields(List) or addFilterFields, while setFilterFields(String) and
     * setFixDetailFields each change just one side.
     */
    private String formIds;
    private String filterFields;

    /**数据筛选对象*/
    private ReportConfigBean configBean;
    private TopItemBean topBean;
    private List<ReportFilterItemBean> filterFieldList;
    private String field;
    private Map<String,String> budgetTitle;
    private String sourceId;
    private boolean isShowFilterIcon = true;
    private boolean isShowSwitchButton = false;
    private boolean isShowNo = true; //是否显示序号
    private boolean isDetailReport; //是否是明细类型报表
    private boolean isChuanTou; //是否是穿透
    private Map<String, String> budgetMapParmear;
    private ReportGroupFieldBean groupFieldBean;
    private String dataType;
    private String customType;
    private String customTemplate;
    private Map<String,String> reportParam;
    private ChuanTouEnum chuanTouEnum;

/**
 * Delegates to the top item bean and reports false when none has been set.
 */
public boolean isShowTop(){
    if(null !=topBean){
        return  topBean.isShowTop();
    }
    return false;
}
    /**
     * Without a top item bean this returns -11 rather than a count, so callers must treat that
     * value as "not set".
     */
    public int getTopCount(){
        if(null!=topBean){
            return topBean.getTopCount();
        }
        return -11;
    }

    public boolean isProcess() {
        return isProcess;
    }

    public void setProcess(boolean process) {
        isProcess = process;
    }

    public boolean isShowFilterIcon() {
        return isShowFilterIcon;
    }

    public void setShowFilterIcon(boolean showFilterIcon) {
        isShowFilterIcon = showFilterIcon;
    }

    public TopItemBean getTopBean() {
        return topBean;
    }

    public void setTopBean(TopItemBean topBean) {
        this.topBean = topBean;
    }

    public Map<String, String> getReportParam() {
        return reportParam;
    }

    public void setReportParam(Map<String, String> reportParam) {
        this.reportParam = reportParam;
    }

    public ChuanTouEnum getChuanTouEnum() {
        return chuanTouEnum;
    }

    public void setChuanTouEnum(ChuanTouEnum chuanTouEnum) {
        this.chuanTouEnum = chuanTouEnum;
    }

    public boolean isDetailReport() {
        return isDetailReport;
    }

    public void setDetailReport(boolean detailReport) {
        isDetailReport = detailReport;
    }

    public boolean isShowNo() {
        return isShowNo;
    }

    public void setShowNo(boolean showNo) {
        isShowNo = showNo;
    }
    /**
     * Returns "" instead of null, as the title, field, templateId, customType and customTemplate
     * getters also do; nodeId, mainId, the dates and dataType are returned as stored and may be
     * null.
     */
    public String getSourceId() {
        if(null ==sourceId){
            return "";
        }
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }


    public String getCustomType() {
        if(null==customType){
            return "";
        }
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCustomTemplate() {
        if(null==customTemplate){
            return "";
        }
        return customTemplate;
    }

    public void setCustomTemplate(String customTemplate) {
        this.customTemplate = customTemplate;
    }

    public boolean isShowSwitchButton() {
        return isShowSwitchButton;
    }

    public void setShowSwitchButton(boolean showSwitchButton) {
        isShowSwitchButton = showSwitchButton;
    }

    public boolean isChuanTou() {
        return isChuanTou;
    }

    public void setChuanTou(boolean chuanTou) {
        isChuanTou = chuanTou;
    }


    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getTitle() {
        if(null==title){
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, String> getBudgetTitle() {
        return budgetTitle;
    }
    public void setBudgetTitle(Map<String, String> budgetTitle) {
        this.budgetTitle = budgetTitle;
    }

    public String getField() {
        if(null==field){
            return "";
        }
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }
    public ReportConfigBean getConfigBean() {
        return configBean;
    }

    //过滤显示和非显示的字段
    public ReportConfigBean getFilterConfigBean() {
        // Builds a fresh ReportConfigBean on each call and never replaces configBean. When
        // configBean is null, the result is returned as constructed, with none of the setters
        // below called.
        ReportConfigBean filterBean = new ReportConfigBean();
        if(null != configBean){
            filterBean.setDataType(configBean.getDataType());
            // Conditions are filtered first because the same filtered list is both stored in the
            // result and used to overlay matching fields.
            List<ReportFilterItemBean> conditionlsit = getFilterList(configBean.getConditions());
            filterBean.setConditions(conditionlsit);
            List<ReportFilterItemBean> fields = getFilterList(configBean.getFields());
            // Example: fields [a, b, c] and conditions [b2], with b2 sharing b's nameVariable,
            // give [a, b2, c], so that field slot now holds the condition's item.
            fields = getFieldsAndConditions(conditionlsit, fields);
            // Normalising runs after the overlay so items that came from the conditions list are
            // formatted too. These calls change the item objects themselves, which are the same
            // objects held by the filtered lists.
            fields = getFields(fields);
            filterBean.setFields(fields);
        }
        return filterBean;

    }

    /**
     * Mutates each item in place and returns the same list; a null or empty list is returned
     * unchanged.
     */
    private List<ReportFilterItemBean> getFields(List<ReportFilterItemBean> fields) {
        if(null ==fields || fields.isEmpty()){
            return fields;
        }
        for(ReportFilterItemBean bean:fields){
            // Type "7" items get their time formatting. Every other item copies its value into
            // reValue unless the value is exactly "", so a null value is still copied.
            if("7".equals(bean.getType())){
                bean.setTimeFormat();
            }else{
                if(!"".equals(bean.getValue())){
                    bean.setReValue(bean.getValue());
                }
            }
        }
        return fields;
    }

    /**
     * Replaces, inside beanList itself, each entry whose nameVariable equals that of an item in
     * filterBeanList, then returns beanList. A null or empty filter list leaves it untouched.
     */
    public List<ReportFilterItemBean> getFieldsAndConditions(List<ReportFilterItemBean> filterBeanList,List<ReportFilterItemBean> beanList){
        if(null != filterBeanList && filterBeanList.size()>0){
            for (ReportFilterItemBean filterBean : filterBeanList) {
                int num = 0;
                for (ReportFilterItemBean bean : beanList) {
                    // There is no break after a match, so every slot with that name is replaced,
                    // and when two filter items share a name the later one wins. The filter item's
                    // nameVariable must not be null, since equals is called on it.
                    if(filterBean.getNameVariable().equals(bean.getNameVariable())){
                        beanList.set(num,filterBean);
                    }
                    num++;
                }
            }
        }
        return beanList;
    }
  /**
   * Returns a new list, empty for null input, holding the same item objects in their original
   * order minus those excluded below.
   */
  public List<ReportFilterItemBean> getFilterList(List<ReportFilterItemBean> list){
      List<ReportFilterItemBean> datalist = new ArrayList<>();
      if(null==list){
          return datalist;
      }

      for(ReportFilterItemBean filterItemBean:list){

              //筛选掉不能进行过滤显示的字段
              if(!"1".equals(filterItemBean.getNoSearch())){
                  // An item with a null noSearch counts as searchable and is kept.
                  datalist.add(filterItemBean);
              }
      }



      return datalist;
  }


    public void setConfigBean(ReportConfigBean configBean) {
        this.configBean = configBean;
    }

    public String getTemplateId() {
        if(null ==templateId){
            return "";
        }
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public List<ReportFilterItemBean> getFilterFieldList() {
        return filterFieldList;
    }

    public void setFilterFieldList(List<ReportFilterItemBean> filterFieldList) {
        this.filterFieldList = filterFieldList;
    }

    public ReportGroupFieldBean getGroupFieldBean() {
        return groupFieldBean;
    }

    /**
     * Like getFilterConfigBean, builds a new bean: it copies the type and runs conditions and
     * fieldSort through getFilterList, or stays as constructed if groupFieldBean is null.
     */
    public ReportGroupFieldBean getFilterGroupFieldBean(){
        ReportGroupFieldBean bean = new ReportGroupFieldBean();
        if(null!=groupFieldBean){
            bean.setType(groupFieldBean.getType());
            bean.setConditions(getFilterList(groupFieldBean.getConditions()));
            bean.setFieldSort(getFilterList(groupFieldBean.getFieldSort()));
        }
        return bean;
    }
  /**
   * Returns only the selected filters that hold a value. TextUtils.isEmpty drops both null and ""
   * values, and a null or empty filterFieldList yields an empty list.
   */
  public List<ReportFilterItemBean> getFilterConditionNoNULL(){
      List<ReportFilterItemBean> list = new ArrayList<>();
      if(null !=filterFieldList && filterFieldList.size()>0){
          for(ReportFilterItemBean bean:filterFieldList){
              if(!TextUtils.isEmpty(bean.getValue()))
                  list.add(bean);
          }
      }
      return list;
  }

    public void setGroupFieldBean(ReportGroupFieldBean groupFieldBean) {
        this.groupFieldBean = groupFieldBean;
    }

    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public Map<String, String> getBudgetMapParmear() {
        return budgetMapParmear;
    }

    public void setBudgetMapParmear(Map<String, String> budgetMapParmear) {
        this.budgetMapParmear = budgetMapParmear;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFormIds() {
        return formIds;
    }

    public void setFormIds(String formIds) {
        this.formIds = formIds;
    }

    public String getFilterFields() {
        return filterFields;
    }

    public void setFilterFields(String filterFields) {
        this.filterFields = filterFields;
    }
    /**
     * Stores the list by reference and serialises it to JSON at once, keeping both forms of the
     * selection in step.
     */
    public void setFilterFields(List<ReportFilterItemBean> filterFields) {
        this.filterFieldList = filterFields;
        this.filterFields = JsonUtils.toJson(filterFields);
    }
    /**
     * Appends into the existing list object, so a list handed in earlier by setFilterFields is
     * changed too, and the argument must not be null in that case. With no list yet, the argument
     * itself is adopted. The JSON is then rebuilt from the whole list, not just the added part.
     */
    public void addFilterFields(List<ReportFilterItemBean> filterFields) {
        if(null!=this.filterFieldList){
            this.filterFieldList.addAll(filterFields);

        }else{
            this.filterFieldList = filterFields;
        }
        this.filterFields = JsonUtils.toJson(this.filterFieldList);
    }
    /**
     * Sets only the list and leaves the JSON string filterFields as it was.
     */
    public void setFixDetailFields(List<ReportFilterItemBean> filterFields) {
        this.filterFieldList = filterFields;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }


}
