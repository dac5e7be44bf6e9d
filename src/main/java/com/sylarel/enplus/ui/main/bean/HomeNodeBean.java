/*
 * Wraps one home-screen list node: an optional payload of type T, the view holder type that
 * selects its layout, an optional module id and a string code for the menu type. getMenuType
 * converts the stored code into a HomeMenuType on each call, so the code can be filled from data
 * and read back as an enum.
 */
package com.sylarel.enplus.ui.main.bean;

import android.text.TextUtils;

import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

/**
 * @desc 主屏节点数据类
 */
public class HomeNodeBean<T> {
    /**
     * 数据区，可以为空
     */
    private T data;

    /**
     * 列表项展示类型
     */
    private int holderType;

    /**
     * 模块唯一id，可以为空
     */
    private String uuid;

    /**
     * 项类型编码
     */
    private String menuTypeCode;

    public HomeNodeBean() {
    }

    public HomeNodeBean(T data, int holderType, String uuid, String menuTypeCode) {
        this.data = data;
        this.holderType = holderType;
        this.uuid = uuid;
        this.menuTypeCode = menuTypeCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMenuTypeCode() {
        return menuTypeCode;
    }

    public void setMenuTypeCode(String menuTypeCode) {
        this.menuTypeCode = menuTypeCode;
    }

    /**
     * A null or empty code gives NOKNOW without calling fromCode; any other code is passed to
     * fromCode.
     */
    public HomeMenuType getMenuType(){

        if (!TextUtils.isEmpty(menuTypeCode)) {

            return HomeMenuType.fromCode(menuTypeCode);
        } else {

            return HomeMenuType.NOKNOW;
        }
    }

}
