/*
 * Describes one use of a good: who requested it and when, who took and returned it and when, and
 * the seal records attached as MagicSealInfo entries. Each string getter turns null into "", so
 * the values can go straight into text views; the seal list is the only value returned without
 * that guard.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import java.util.List;

public class MagicUseLogBean {

    private String requestTime;
    private String requestUser;
    private String requestUserName;
    private String goodsName;
    private String getTime;
    private String getUser;
    private String returnTime;
    private String returnUser;
    /**
     * Not defaulted: getSealList returns null when unset, and otherwise this same list object, so
     * changes made through it affect the bean.
     */
    private List<MagicSealInfo> sealList;

    public String getRequestTime() {
        if (requestTime == null) {
            return "";
        }
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getRequestUser() {
        if (requestUser == null) {
            return "";
        }
        return requestUser;
    }

    public void setRequestUser(String requestUser) {
        this.requestUser = requestUser;
    }

    public String getRequestUserName() {
        if (requestUserName == null) {
            return "";
        }
        return requestUserName;
    }

    public void setRequestUserName(String requestUserName) {
        this.requestUserName = requestUserName;
    }

    public String getGoodsName() {
        if (goodsName != null) {
            return goodsName;
        }
        return "";
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Reads the field named getTime, which is why the accessor is called getGetTime; null becomes
     * "".
     */
    public String getGetTime() {
        if (getTime != null) {
            return getTime;
        }
        return "";
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public String getReturnTime() {
        if (returnTime != null) {
            return returnTime;
        }
        return "";
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public List<MagicSealInfo> getSealList() {
        return sealList;
    }

    public void setSealList(List<MagicSealInfo> sealList) {
        this.sealList = sealList;
    }

    /**
     * Same pattern for the field named getUser; null becomes "".
     */
    public String getGetUser() {
        if (getUser != null) {
            return getUser;
        }
        return "";
    }

    public void setGetUser(String getUser) {
        this.getUser = getUser;
    }

    public String getReturnUser() {
        if (returnUser != null) {
            return returnUser;
        }
        return "";
    }

    public void setReturnUser(String returnUser) {
        this.returnUser = returnUser;
    }

}
