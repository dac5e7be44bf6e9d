package com.sylarel.enplus.ui.invoice.bean;

import java.io.Serializable;

/**
 * A user found by name ({@code queryBaseUserByUserName.app}), read to fill a passenger's id card number.
 */
public class UserByUserName implements Serializable {

    private String idcardNo;

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }
}
