/*
 * Builds the filter conditions for a statistics report by matching the fields of a selected
 * reference template against filter values from the common filters and from a clicked label or
 * total cell. The helper holds a TotalBean, which falls back to a fixed embedded JSON definition
 * when none is given, plus a chunk size derived from the screen width. matchFilterFields writes
 * the matched values directly into each template field's refField object and collects some of
 * those objects as conditions.
 */
package com.sylarel.enplus.ui.report_form.total;

import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.FieldContent;
import com.sylarel.enplus.ui.report_form.been.RefTemplateType;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.TotalBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.been.TotalSumFieldBean;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//统计表的统计方法
public class ReportTotalHelper {

    private int rowCount;
    private List<Map<String,Object>> dataRows;
    private List<Map<String,Object>> pendingRows;
    private TotalBean total;
    private int chunkSize;

    public TotalBean getTotal() {
        return total;
    }

    /**
     * A null argument is replaced by a TotalBean parsed from the literal JSON below, with nulls
     * serialized, so getTotal never returns null.
     */
    public ReportTotalHelper(TotalBean total) {
        this.total = total != null ? total :new GsonBuilder().serializeNulls().create().fromJson("{\"picData\":{},\"totalData\":{\"sumField\":[{\"id\":\"AMOUNT\",\"alias\":\"金额\",\"nameVariable\":\"amount\"},{\"id\":\"PERSON\",\"alias\":\"人数\",\"nameVariable\":\"person\"}],\"xData\":[{\"id\":\"10001\",\"name\":\"研发部\",\"groupId\":\"dept1\"},{\"id\":\"10002\",\"name\":\"人力资源部\",\"groupId\":\"dept1\"},{\"id\":\"10003\",\"name\":\"UI部\",\"groupId\":\"dept1\"},{\"id\":\"10004\",\"name\":\"产品部\",\"groupId\":\"dept1\"},{\"id\":\"10005\",\"name\":\"客服部\",\"groupId\":\"dept1\"},{\"id\":\"10006\",\"name\":\"销售部\",\"groupId\":\"dept1\"}],\"data\":[{\"key\":\"10001\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"9323\"},{\"id\":\"PERSON\",\"value\":\"50\"}]},{\"key\":\"10002\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"6000\"},{\"id\":\"PERSON\",\"value\":\"49\"}]},{\"key\":\"10003\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"2050\"},{\"id\":\"PERSON\",\"value\":\"70\"}]},{\"key\":\"10004\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"3600\"},{\"id\":\"PERSON\",\"value\":\"18\"}]},{\"key\":\"10005\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"4698\"},{\"id\":\"PERSON\",\"value\":\"105\"}]},{\"key\":\"10006\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"4796\"},{\"id\":\"PERSON\",\"value\":\"39\"}]}]}}",TotalBean.class);
        // One third of the screen width plus one. A 1080-pixel-wide screen gives 1080/3 + 1 = 361,
        // using integer division.
        chunkSize = ScreenUtils.getScreenWidth()/3 +1;
    }



    public List<TotalChartInfo> buildChartInfo(String tableTitle, TotalSumFieldBean selectedTotalSumFIeld){
        List<TotalChartInfo> totalChartInfoList = null;
        return totalChartInfoList;
    }


    //匹配控件筛选项
    public ArrayList<ReportFilterItemBean> matchFilterFields(List<ReportFilterItemBean> commonFilterItemList, RefTemplateType selectedRefType, CustomTableDataValueBean labelFilterItem, ReportFilterItemBean rowFilterItem, TotalSumFieldBean sumFieldBean){
        // Stays null when no reference type is selected. The caller gets null in that case, but an
        // empty list when the type has no field content or nothing matches.
        ArrayList<ReportFilterItemBean> conditions = null;
        if(selectedRefType != null){
            conditions = new ArrayList<ReportFilterItemBean>();
            List<FieldContent> fieldContentList = selectedRefType.getFieldContent();
            if(fieldContentList != null && !fieldContentList.isEmpty()){
                for(FieldContent fieldContent : fieldContentList){
                    ReportFilterItemBean field = fieldContent.getField();
                    ReportFilterItemBean refField = fieldContent.getRefField();
                    if(field !=null){
                        // Business fields take their value from the first common filter item whose
                        // nameVariable equals the field's controlNameVariable. The value is
                        // written into refField, but refField is not added to conditions here.
                        if("1".equals(field.getIsBusField())){//是业务字段

                            if(commonFilterItemList!=null && commonFilterItemList.size()>0){
                                for(ReportFilterItemBean item : commonFilterItemList){
                                    if(field.getControlNameVariable().equals(item.getNameVariable())){
                                        // This mutates the template's refField in place, so the
                                        // value stays on the selectedRefType object after the call
                                        // returns.
                                        refField.setValue(item.getValue());
                                        break;
                                    }
                                }
                            }

                        }else{
                            // On this path labelFilterItem must be non-null, and the field's
                            // nameVariable must be non-null, since equals is called on it. A
                            // direct match with the label uses the label's own value.
                            if(field.getNameVariable().equals(labelFilterItem.getNameVariable())){
                                refField.setValue(labelFilterItem.getValue());
                                conditions.add(refField);
                            }else{//合计单元格的筛选项
                                // Otherwise the label's attached conditions are searched, as for a
                                // total cell that carries several filters.
                                List<ReportFilterItemBean> cellConditions = labelFilterItem.getConditions();
                                if(cellConditions != null && cellConditions.size()>0){
                                    for (ReportFilterItemBean item : cellConditions ){
                                        if(field.getNameVariable().equals(item.getNameVariable())){
                                            refField.setValue(item.getValue());
                                            // No break here, so each matching item adds the same
                                            // refField again, and its value ends as that of the
                                            // last match.
                                            conditions.add(refField);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }

        }
        // Holds only the non-business refFields that were matched.
        return conditions;
    }
}
