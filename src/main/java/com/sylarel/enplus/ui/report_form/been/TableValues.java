/*
 * Fixed column titles and matching data keys for four built-in report tables: contract, process,
 * bill and budget. Each headers array has the same length as its keys array (8, 8, 11 and 5
 * entries), so the title at index i lines up with the key at index i.
 */
package com.sylarel.enplus.ui.report_form.been;

public class TableValues {
    public static final String [] contractHeaders = new String[]{"序号","合同类型","签约数量","签约金额","未审批数量","未审批金额","总数量","总金额"};
    public static final String [] processHeaders = new String[]{"序号","名称","待处理","审批中","已审批","已结束","已终止","小计"};
    public static final String [] billHeaders = new String[]{"序号","单据编号","还款方式","科目","预算归属部门","合计金额","备注","申请人公司","申请人部门","申请人","单据状态"};
    public static final String [] budgetHeaders = new String[]{"预算维度","预算","占用","实际","执行率"};
    public static final String [] contractKeys = new String[]{"id","name","hasNum","hasAmount","noHasNum","noHasAmount","totalNum","totalAmount"};
    /**
     * After id and name, the remaining six keys are the same strings as the matching titles in
     * processHeaders.
     */
    public static final String [] processKeys = new String[]{"id", "name","待处理","审批中","已审批","已结束","已终止","小计"};
    public static final String [] billKeys = new String[]{"id","barCode","repayMethod","subject","budgetDeptName","totalAmount","summary","requserOrgName","requserDeptName","requserName","billStatus"};
    /**
     * Budget columns are keyed positionally as m0 to m4, one for each of the five budgetHeaders
     * titles.
     */
    public static final String [] budgetKeys = new String[]{"m0","m1","m2","m3","m4"};
}
