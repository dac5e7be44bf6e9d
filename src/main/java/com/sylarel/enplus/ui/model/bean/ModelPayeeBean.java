/*
 * Holds a payee group as a list of PayeeItemBean nodes plus the cash object's name, type and type
 * id, with plain accessors that apply no defaults.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.bill.bean.PayeeItemBean;

import java.util.List;

public class ModelPayeeBean {

    private List<PayeeItemBean> nodes;

    private String cashObjName;

    private String objType;

    private String objTypeId;

    public String getCashObjName() {
        return cashObjName;
    }

    public void setCashObjName(String cashObjName) {
        this.cashObjName = cashObjName;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getObjTypeId() {
        return objTypeId;
    }

    public void setObjTypeId(String objTypeId) {
        this.objTypeId = objTypeId;
    }

    /**
     * Returns null when no list was set, so callers iterating the nodes must check first.
     */
    public List<PayeeItemBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<PayeeItemBean> nodes) {
        this.nodes = nodes;
    }
}
