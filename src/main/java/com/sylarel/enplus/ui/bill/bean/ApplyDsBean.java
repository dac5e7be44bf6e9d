/*
 * Holds a column list, a row list of ApplyDsListBean items and selection and expansion flags;
 * isEmpty counts a null row list and a zero-size row list alike as empty.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.util.List;
import java.util.Map;

public class ApplyDsBean {

    private List<Map<String, String>> cols;
    private List<ApplyDsListBean> rows;

    public List<Map<String, String>> getCols() {
        return cols;
    }

    public void setCols(List<Map<String, String>> cols) {
        this.cols = cols;
    }

    public List<ApplyDsListBean> getRows() {
        return rows;
    }

    public void setRows(List<ApplyDsListBean> rows) {
        this.rows = rows;
    }

    private boolean isSelect;
    private boolean isExpend;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    /**
     * Checks rows only, so a bean with columns but no rows still reports empty.
     */
    public boolean isEmpty(){
        return rows==null||rows.size()==0;
    }
}
