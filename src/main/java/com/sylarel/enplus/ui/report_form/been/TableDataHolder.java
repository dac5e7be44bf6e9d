/*
 * Supplies table data for fixed report types. getTableHeaderList builds column headers from key
 * and title arrays in TableValues chosen by report type. getTableContntData returns a fixed set of
 * eight rows whose maps use the keys m0 to m4, with m0 holding a label and m1 to m4 holding
 * numeric strings.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableDataHolder {


    /**
     * Pairs keys[i] with headers[i] for each index, so the chosen key array must be at least as
     * long as the header array. Only the four fixed types listed in the switch pick arrays.
     */
    public List<TableHeadBean> getTableHeaderList(ReportType reportType){
        String[] keys = null;
        String[] headers = null;
        switch (reportType){
            case FIX_CONTRACT:
                keys = TableValues.contractHeaders;
                headers = TableValues.contractHeaders;
                break;
            case FIX_PROCESS:
                keys = TableValues.processKeys;
                headers = TableValues.processHeaders;
                break;
            case FIX_BILL_DETAIL:
                keys = TableValues.billKeys;
                headers = TableValues.billHeaders;
                break;
            case FIX_BUDGET:
                keys = TableValues.budgetKeys;
                headers = TableValues.budgetHeaders;
                break;
        }

        List<TableHeadBean> datas = new ArrayList<>();
        // Headers keep the order of the arrays, which is the column order of the resulting list.
        for(int i = 0; i< headers.length; i++){
            TableHeadBean headBean = new TableHeadBean();
            headBean.setKey(keys[i]);
            headBean.setText(headers[i]);

            // Process tables mark every column except id and name with type "3"; other report
            // types keep each header's default type.
            if(reportType == ReportType.FIX_PROCESS){
                if(!"id".equals(keys[i]) && !"name".equals(keys[i])){
                    headBean.setType("3");
                }
            }

            datas.add(headBean);
        }
        return datas;
    }

    /**
     * Returns a new list of eight new maps on each call, so changing the result does not affect
     * later calls.
     */
    public List<Map<String,String>> getTableContntData(ReportType reportType){
        List<Map<String,String>> datas = new ArrayList<>();
        Map<String, String> data0 = new HashMap<>();
        data0.put("m0","科目");
        data0.put("m1","32");
        data0.put("m2","65");
        data0.put("m3","12");
        data0.put("m4","98");
        datas.add(data0);
        Map<String, String> data1 = new HashMap<>();
        data1.put("m0","中部");
        data1.put("m1","32");
        data1.put("m2","85");
        data1.put("m3","17");
        data1.put("m4","28");
        datas.add(data1);
        Map<String, String> data2 = new HashMap<>();
        data2.put("m0","流程");
        data2.put("m1","32");
        data2.put("m2","82");
        data2.put("m3","16");
        data2.put("m4","98");
        datas.add(data2);
        Map<String, String> data3 = new HashMap<>();
        data3.put("m0","机构");
        data3.put("m1","32");
        data3.put("m2","81");
        data3.put("m3","44");
        data3.put("m4","77");
        datas.add(data3);
        Map<String, String> data4 = new HashMap<>();
        data4.put("m0","科目");
        data4.put("m1","32");
        data4.put("m2","68");
        data4.put("m3","12");
        data4.put("m4","81");
        datas.add(data4);
        Map<String, String> data5 = new HashMap<>();
        data5.put("m0","人员");
        data5.put("m1","22");
        data5.put("m2","65");
        data5.put("m3","12");
        data5.put("m4","93");
        datas.add(data5);
        Map<String, String> data6 = new HashMap<>();
        data6.put("m0","部门");
        data6.put("m1","32");
        data6.put("m2","65");
        data6.put("m3","74");
        data6.put("m4","98");
        datas.add(data6);
        Map<String, String> data7 = new HashMap<>();
        data7.put("m0","项目");
        data7.put("m1","32");
        data7.put("m2","84");
        data7.put("m3","12");
        data7.put("m4","58");
        datas.add(data7);
        return datas;
    }


}
