/*
 * Holds one custom report template (id, name, filter conditions) and a list of data areas, and
 * answers questions about the whole table by looping over those areas. getChuanTouData and
 * getDynamicData use only the first area whose type is dynamic, and getConditionStr serialises the
 * condition list to JSON, giving an empty string when there is none.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import com.sylarel.enplus.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义报表
 */
public class CustomTableBean {

    /**模板id*/
    private String templateId;
    private String templateName;
    private List<ReportFilterItemBean> conditions;
    private List<CustomTableDataBean> data;

    /**
     * True when there are no areas or every area reports itself empty; a single non-empty area
     * makes the whole table non-empty.
     */
    public boolean isEmpty(){
        if(data==null||data.isEmpty()){
            return true;
        }
        for(CustomTableDataBean item : data){
            if(!item.isEmpty()){
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates to the first dynamic area's switchIndex, which finds the cell at this row and
     * column and returns its row or column; null when data is missing or no area is dynamic.
     */
    public List<CustomTableDataValueBean>getChuanTouData(int row, int column){
        if(data==null||data.isEmpty()){
            return null;
        }
        for(CustomTableDataBean item : data){
            if(item.isDynamicType()){
                return item.switchIndex(row,column);
            }
        }
        return null;

    }

    public boolean isLoading(){
        if(data==null||data.isEmpty()){
            return false;
        }
        for(CustomTableDataBean item : data){
            if(item.isLoading()){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 1 or 2 from the first dynamic area whose direction is "1" or "2"; a dynamic area
     * with any other direction is skipped, and 0 means none matched.
     */
    public int getDirectionInt(){
        if(data==null||data.isEmpty()){
            return 0;
        }
        for(CustomTableDataBean item : data){
            if(item.isDynamicType()){
                if("1".equals(item.getDirection())){
                    return 1;//横向
                }else if("2".equals(item.getDirection())){
                    return 2;//竖向
                }
            }
        }
        return 0;
    }
    /**
     * 获取表格的列数（最多500）
     */
    public int getMapTableCell(){
        // Width is the maximum over all areas: the colspan sum of the widest row for title areas
        // (type "6"), or the longest row's size for the rest. Example: title colspans 2 and 3 give
        // 5, a data row of 4 cells gives 4, so the result is 5.
        int cell = 0;
        if(data!=null&&data.size()>0){
            for(CustomTableDataBean item :data){
                if(!item.isTableTitleType()){
                    List<List<CustomTableDataValueBean>> valuesList = item.getValues();
                    if(valuesList==null||valuesList.size()<=0){
                        continue;
                    }
                    for(List<CustomTableDataValueBean> itemRow :valuesList){
                        if(itemRow.size()>cell){
                            cell= itemRow.size();
                        }
                    }
                }else{
                    int cellTitle = item.getTableTitleMaxCell();
                    if(cellTitle>cell){
                        cell=cellTitle;
                    }
                }
            }
        }
        // Capped as the doc comment states, so a row of 620 cells yields 500.
        if(cell>500){
            cell = 500;
        }
        return cell;
    }

    public String getTemplateId() {
        return templateId==null ? "" : templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName == null ? "" : templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getConditionStr(){
        return conditions!=null && !conditions.isEmpty()? JsonUtils.toJson(conditions) : "";
    }

    /**
     * Each call copies every non-empty value into reValue on the stored bean objects themselves,
     * then returns the stored list.
     */
    public List<ReportFilterItemBean> getConditions() {
        if(conditions!=null && !conditions.isEmpty()){
            for(ReportFilterItemBean bean: conditions){
                if(!TextUtils.isEmpty(bean.getValue())){
                    bean.setReValue(bean.getValue());
                }
            }
        }
        return conditions;
    }

    public void setConditions(List<ReportFilterItemBean> conditions) {
        this.conditions = conditions;
    }

    public List<CustomTableDataBean> getData() {
        return data;
    }
    /**
     * 传头数据 放在第一项
     */
    public List<CustomTableDataBean> getDynamicData(){
        // A fresh bean gets only the first dynamic area's values and area type "2", so that area's
        // direction and other fields are not carried over; returns null, not an empty list, when
        // no area is dynamic.
        List<CustomTableDataBean> realDataListBean = new ArrayList<>();

        CustomTableDataBean realDataBean = new CustomTableDataBean();

        if(data!=null&&!data.isEmpty()){
            for(CustomTableDataBean item : data){
                if(item.isDynamicType()){
                    realDataBean.setValues(item.getValues());
                    realDataBean.setAreaType("2");
                    realDataListBean.add(realDataBean);
                    return realDataListBean;
                }
            }
        }
        return null;
    }

    public void setData(List<CustomTableDataBean> data) {
        this.data = data;
    }

}
