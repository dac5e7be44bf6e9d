/*
 * Models one cabinet door as read for a goods list: its enable and online flags, id and name,
 * counts of goods inside, outside and empty, an expanded flag, and the GoodsBean entries it holds.
 * GoodsBean is a non-static inner class, so each instance keeps a reference to the
 * MagicGoodsListBean it was created from and can only be constructed through one; Java
 * serialization of a GoodsBean also writes that enclosing bean. Both types are Serializable, and
 * the name getters turn null into text that can be shown directly.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MagicGoodsListBean implements Serializable {
    private String enable;
    private int onlineFlag;
    private String doorId;
    private int inGoodsNum;//柜子里的货物个数
    private int outGoodsNum;//柜子外的货物个数
    private int emptyNum;
    /**
     * Starts false and is changed only through setOpenedList; nothing else in this class reads or
     * writes it.
     */
    private boolean isOpenedList = false;
    private String doorName;
    private List<GoodsBean> goodsList;

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public int getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(int onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public int getInGoodsNum() {
        return inGoodsNum;
    }

    public void setInGoodsNum(int inGoodsNum) {
        this.inGoodsNum = inGoodsNum;
    }

    public int getOutGoodsNum() {
        return outGoodsNum;
    }

    public void setOutGoodsNum(int outGoodsNum) {
        this.outGoodsNum = outGoodsNum;
    }

    public int getEmptyNum() {
        return emptyNum;
    }

    public void setEmptyNum(int emptyNum) {
        this.emptyNum = emptyNum;
    }

    public boolean isOpenedList() {
        return isOpenedList;
    }

    public void setOpenedList(boolean openedList) {
        isOpenedList = openedList;
    }

    public String getDoorName() {
        // Returns "" instead of null so the name can be set on a view without a null check.
        if (doorName != null) {
            return doorName;
        }
        return "";
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Declares its own enable, onlineFlag and doorId fields, which shadow the outer bean's fields
     * of the same names, so inside this class those names mean the item's values, not the door's.
     */
    public class GoodsBean implements Serializable{

        /**
         * The constants form three pairs, and "1" appears in two of them (STATUS_HAS_GOODS and
         * STATUS_NULL_IN), so a status string must be compared only against the pair that belongs
         * to the field being tested.
         */
        public static final String STATUS_NULL_GOODS = "0";
        public static final String STATUS_HAS_GOODS = "1";

        public static final String STATUS_NULL_IN = "1";
        public static final String STATUS_NULL_OUT = "2";

        public static final String STATUS_ON = "3";
        public static final String STATUS_OFF = "4";

        public String getEnable() {
            // Null becomes "", unlike the outer bean's getEnable, which returns the field as
            // stored.
            if (enable == null) {
                return "";
            }
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        /**
         * No setter exists for this field here, so it stays 0 unless code writes the field
         * directly.
         */
        public int getOnlineFlag() {
            return onlineFlag;
        }

        private int subPosition;//柜子内第几个货物
        private boolean isOpened;
        private String enable;
        private int onlineFlag;
        private String doorId;
        private String hasGoodsFlag;
        private String goodsId;
        private String goodsName;
        private String goodsStatus;
        private String holeName;

        public boolean isOpened() {
            return isOpened;
        }

        public void setOpened(boolean opened) {
            isOpened = opened;
        }

        public int getSubPosition() {
            return subPosition;
        }

        public void setSubPosition(int subPosition) {
            this.subPosition = subPosition;
        }

        public String getDoorId() {
            return doorId;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }

        public String getHasGoodsFlag() {
            return hasGoodsFlag;
        }

        public void setHasGoodsFlag(String hasGoodsFlag) {
            this.hasGoodsFlag = hasGoodsFlag;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            // TextUtils.isEmpty covers both null and "", so a missing name shows as "空闲" (idle)
            // rather than blank.
            if (TextUtils.isEmpty(goodsName)) {
                return "空闲";
            }
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(String goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public String getHoleName() {
            // Only null maps to ""; an empty name comes back unchanged.
            if (holeName != null) {
                return holeName;
            }
            return "";
        }

        public void setHoleName(String holeName) {
            this.holeName = holeName;
        }
    }
}
