package com.sylarel.enplus.ui.magic_key.bean;

import java.io.Serializable;

/**
 * One goods pickup or return waiting for the keeper's confirmation (seals to confirm): who asked,
 * for what, when, and whether the current user may confirm it.
 */
public class MagicConfirmBean implements Serializable {

    private String id;
    private String code;            //编号
    private String reqUserName;     //申请人
    private String goodsName;       //物品名称
    private String deviceName;      //章桶(设备)名称
    private String opStatus;        //4 待确认取 5 待确认还
    private String opStatusName;
    private String startTime;       //使用开始时间
    private String endTime;         //使用结束时间
    private String submitTime;      //提交时间
    private String requestTime;     //申请时间
    private int resourceType;       //1 需要分配章桶
    private String hasConfirmBtn;   //1 有确认按钮

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getReqUserName() {
        return reqUserName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOpStatus() {
        return opStatus;
    }

    /**
     * The server's status name; when it sends none, "4" reads as a pickup and "5" as a return to
     * confirm.
     */
    public String getOpStatusName() {
        if (opStatusName != null) {
            return opStatusName;
        }
        if ("4".equals(opStatus)) {
            return "待确认取";
        }
        if ("5".equals(opStatus)) {
            return "待确认还";
        }
        return "";
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public int getResourceType() {
        return resourceType;
    }

    public boolean hasConfirmBtn() {
        return "1".equals(hasConfirmBtn);
    }
}
