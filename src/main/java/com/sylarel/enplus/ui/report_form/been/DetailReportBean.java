/*
 * Holds one page of a detail report: paging figures kept as strings, a map of shared parameters
 * and the record rows as key-value maps. Helpers derive a data source id from the shared
 * parameters, a preview of at most five records, and a single totals row built from the
 * parameters' sumRecords list, so totals can be shown with the same list layout as the records.
 */
package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明细报表总实体
 */
public class DetailReportBean {
    /**模板名称*/
    private String templateName;
    /**每页显示条数*/
    private String pageSize;
    /**当前页数*/
    private String pageNo;
    /**总数*/
    private String total;
    /**总页数*/
    private String totalPages;
    /**是否有下一页*/
    private String hasNext;
    /**公共参数*/
    private Map<String,Object> commParams;
    /**明细 列表*/
    private List<Map<String,Object>>records;

    public boolean isEmpty(){
        return records==null || records.isEmpty();
    }

    /**
     * Takes the "id" of the first entry in the dataSourceIds list of commParams and returns an
     * empty string when that list is absent or empty; commParams itself must not be null here.
     */
    public String getCustomTemplateId(){
        List<Map<String,Object>> sourceIdList = (List<Map<String, Object>>) commParams.get("dataSourceIds");
        if(sourceIdList!=null && sourceIdList.size()>0){
            return StrUtils.objectToString(sourceIdList.get(0).get("id"));
        }else{
            return "";
        }
    }

    public Map<String, Object> getCommParams() {
        return commParams;
    }

    public void setCommParams(Map<String, Object> commParams) {
        this.commParams = commParams;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getHasNext() {
        return hasNext;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public List<Map<String, Object>> getRecords() {
        return records;
    }

    /**
     * More than five records gives a subList view of the first five, backed by records; otherwise
     * the list itself, which may be null.
     */
    public List<Map<String, Object>> getHomeRecord() {
        if(records!=null&&records.size()>5){
            return records.subList(0,5);
        }
        return records;
    }

    public void setRecords(List<Map<String, Object>> records) {
        this.records = records;
    }

    /**
     * 返回合计所用数据  合计所用数据要求与列表样式一直  这里拼成list<Map>返回 可以直接用列表adapter来展示
     */
    public List<Map<String,Object>> getSumRecordsList(){
        // Each sumRecords entry adds one key (its nameVariable) with its value to a single map,
        // returned as a one-element list; a later entry with the same nameVariable overwrites an
        // earlier one. Example: [{nameVariable: "amt", value: 10}, {nameVariable: "qty", value:
        // 3}] becomes [{amt: 10, qty: 3}]. Missing, empty or non-list data, or any exception while
        // building, returns null.
        if(commParams!=null&&commParams.containsKey("sumRecords")){
            Object sumRecordsObj=commParams.get("sumRecords");
            if(sumRecordsObj!=null&&sumRecordsObj instanceof  List){
                try{
                    List<Map<String,Object>> sumRecords = (List<Map<String, Object>>) sumRecordsObj;
                    if(sumRecords!=null&&sumRecords.size()>0){
                        List<Map<String,Object>> resultList=new ArrayList<>();
                        Map<String,Object> resultMap=new HashMap<>();
                        for(Map<String,Object> item : sumRecords){
                            String key=MapUtils.getString(item,"nameVariable");
                            Object value=item.get("value");
                            resultMap.put(key,value);
                        }
                        resultList.add(resultMap);
                        return resultList;
                    }

                }catch (Exception e){

                }
            }

        }
        return null;
    }
}
