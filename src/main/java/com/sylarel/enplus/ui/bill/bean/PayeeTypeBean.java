package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;

/**
 * A way of paying a payee: type "000" online banking (paid to a bank card), "001" cash, other
 * codes the tenant's own ways (told apart by id).
 */
public class PayeeTypeBean implements Serializable {

    private String id;
    private String name;
    private String type;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** 网银 **/
    public boolean isOnlinePayType() {
        return "000".equals(type);
    }

    /** 现金 **/
    public boolean isMoneyType() {
        return "001".equals(type);
    }
}
