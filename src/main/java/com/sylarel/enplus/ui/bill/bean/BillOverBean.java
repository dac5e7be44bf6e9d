/*
 * Holds one row's id, an over flag, a list of string maps, and two UI toggles for selection and
 * expansion.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.util.List;
import java.util.Map;

public class BillOverBean {

    private String id;
    private String isoverflag;
    private List<Map<String,String>> valList;
    private boolean select;
    private boolean expend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsoverflag() {
        if(isoverflag == null){
            return "";
        }
        return isoverflag;
    }

    public void setIsoverflag(String isoverflag) {
        this.isoverflag = isoverflag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }


    public List<Map<String, String>> getValList() {
        return valList;
    }

    public void setValList(List<Map<String, String>> valList) {
        this.valList = valList;
    }

    /**
     * Anything other than exactly "0" counts as over; because the getter maps null to "", an unset
     * flag also returns true.
     */
    public boolean isOver(){
        return !"0".equals(this.getIsoverflag());
    }

    /**
     * False for a null list as well as an empty one.
     */
    public boolean isHasList(){
        return valList != null && valList.size() > 0;
    }
}
