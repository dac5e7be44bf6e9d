/*
 * Holds one summary report result: the report definition, the sum fields that act as column
 * headers, the x data, the data rows keyed by group key, and the group fields that act as row
 * headers. The lookup methods scan these lists linearly and return the first match. On a miss they
 * return "" or a newly created empty bean rather than null, so callers can chain calls without
 * null checks. getValueForId joins a data row (chosen by key) with an item inside it (chosen by
 * id).
 */
package com.sylarel.enplus.ui.report_form.been;

import java.util.ArrayList;
import java.util.List;

public class TotalData {
    private ReportBean reportBean;
    private List<TotalSumFieldBean> sumField;
    private List<TotalXDataBean> xData;
    private List<TotalDataBean> data;
    private List<TotalGroupBean> groupField;

    public ReportBean getReportBean() {
        return reportBean;
    }

    public void setReportBean(ReportBean reportBean) {
        this.reportBean = reportBean;
    }

    public List<TotalSumFieldBean> getSumField() {
        return sumField;
    }

    public void setSumField(List<TotalSumFieldBean> sumField) {
        this.sumField = sumField;
    }

    public List<TotalXDataBean> getxData() {
        return xData;
    }

    public void setxData(List<TotalXDataBean> xData) {
        this.xData = xData;
    }

    public List<TotalDataBean> getData() {
        return data;
    }

    public void setData(List<TotalDataBean> data) {
        this.data = data;
    }

    public List<TotalGroupBean> getGroupField() {
        // A null list yields a new empty ArrayList on every call, so anything added to the
        // returned list is not kept on this object.
        if(groupField == null){
            return new ArrayList<>();
        }
        return groupField;
    }

    public void setGroupField(List<TotalGroupBean> groupField) {
        this.groupField = groupField;
    }


    public boolean isHasXData(){
        return xData != null && xData.size() > 0;
    }

    public boolean isHasData(){
        return data != null && data.size() > 0;
    }

    public boolean isHasSum(){
        return sumField != null && sumField.size() > 0;
    }

    /*
    * 根据汇总结果id，查找分析项id,获取指定的数据
    * */
    public String getValueForId(String id, String z){
        // Null id, null z or missing data give "". Otherwise the search takes a row whose key
        // equals z and has values, then an item in that row with the given id. If that row lacks
        // the id, the scan moves on to later rows, including rows with the same key.
        if(id != null && z != null && data !=null && data.size() > 0){
            for(TotalDataBean totalDataBean : data){
                if(z.equals(totalDataBean.getKey()) && totalDataBean.isHasValues()){
                    List<TotalDataItemBean> itemBeans = totalDataBean.getValues();
                    for(TotalDataItemBean itemBean : itemBeans){
                        if(id.equals(itemBean.getId())){
                            return itemBean.getValue();
                        }
                    }
                }
            }
        }
        return "";
    }

    /*
    * 根据分析项id，查找对应的列头名称
    * */
    public String getSumFieldById(String id){
        if(isHasSum()){
            List<TotalSumFieldBean> sums = getSumField();
            for(TotalSumFieldBean sum : sums){
                // The first sum field whose id matches wins; if none matches, the method returns
                // "".
                if(sum.getId().equals(id)){
                    return sum.getAlias();
                }
            }
        }
        return "";
    }

    /*
   * 根据分析项id，查找对应的列头对象
   * */
    public TotalSumFieldBean getSumFieldBean(String id){
        if(isHasSum()){
            List<TotalSumFieldBean> sums = getSumField();
            for(TotalSumFieldBean sum : sums){
                if(sum.getId().equals(id)){
                    return sum;
                }
            }
        }
        // A miss returns a newly created TotalSumFieldBean, so callers always receive an object to
        // read from.
        return new TotalSumFieldBean();
    }

    /*
    * 根据分组id，查找对应的行头名称
    * */
    public String getGroupAliasById(String id){
        // The guard tests the sum fields, not the group fields, so when there are no sum fields
        // this returns "" without looking at groupField.
        if(isHasSum()){
            List<TotalGroupBean> groups = getGroupField();
            for(TotalGroupBean group : groups){
                if(group.getId().equals(id)){
                    return group.getAlias();
                }
            }
        }
        return "";
    }

    /*
   * 根据分组id，查找对应的行头对象
   * */
    public TotalGroupBean getGroupBean(String id){
        if(isHasSum()){
            List<TotalGroupBean> groups = getGroupField();
            for(TotalGroupBean group : groups){
                if(group.getId().equals(id)){
                    return group;
                }
            }
        }
        // A miss, or having no sum fields, returns a newly created TotalGroupBean rather than
        // null.
        return new TotalGroupBean();
    }

}
