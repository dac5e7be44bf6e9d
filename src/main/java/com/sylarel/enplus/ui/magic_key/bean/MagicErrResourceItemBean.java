package com.sylarel.enplus.ui.magic_key.bean;

import java.io.Serializable;

/**
 * One faulty goods item of a cupboard: the goods and where it sits (cupboard, door, hole), with
 * its adding status (1 being added, 2 adding failed).
 */
public class MagicErrResourceItemBean implements Serializable {

    private String goodsId;
    private String goodsName;
    private String goodsStatus;
    private String cupboardName;
    private String doorName;
    private String holeName;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public String getCupboardName() {
        return cupboardName;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getHoleName() {
        return holeName;
    }
}
