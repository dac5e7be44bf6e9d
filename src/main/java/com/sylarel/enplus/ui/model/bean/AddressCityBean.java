/*
 * Holds one city record for a picker: names, pinyin forms, codes and flags as strings, plus a
 * nested resultList of further cities. The getters for the display name and the pinyin initial
 * substitute fallbacks for null, so sorting and display don't fail on missing fields. Cities sort
 * by their pinyin initial, and picker entries show the English name.
 */
package com.sylarel.enplus.ui.model.bean;

import android.support.annotation.NonNull;

import com.sylarel.enplus.frame.pickerview.model.PickerViewData;

import java.util.ArrayList;

public class AddressCityBean implements PickerViewData, Cloneable, Comparable<AddressCityBean> {
    private String createTime;//: 创建时间
    private String modifyTime;//: 修改时间
    private String enable;//: 是否关闭 1-未关闭 2-已关闭
    private String isHot;//: 是否热门 1-否 2-是
    private String cityType;//: 类型 1-国内 2-国际
    private String cityName;//: 中文名称
    private String enCityName;//: 英文名称
    private String pinYin;//: 中文拼音
    private String firstPy;//: 中文拼音首字母
    private String enCityCode;//: 英文编码
    private String cityJianPin;//: 中文简拼
    private String parentId;//: 父ID
    private String match;//: 是否主用匹配 1-是
    /**
     * Nested list of further cities; clone shares this list with the copy rather than copying it.
     */
    private ArrayList<AddressCityBean> resultList;

    public ArrayList<AddressCityBean> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<AddressCityBean> resultList) {
        this.resultList = resultList;
    }

    public String getCityJianPin() {
        return cityJianPin;
    }

    public void setCityJianPin(String cityJianPin) {
        this.cityJianPin = cityJianPin;
    }

    public String getCityName() {
        // Falls back to the English name, whose getter turns null into "", so this never returns
        // null.
        if(this.cityName == null){
            return getEnCityName();
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityType() {
        return cityType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEnCityCode() {
        return enCityCode;
    }

    public void setEnCityCode(String enCityCode) {
        this.enCityCode = enCityCode;
    }

    public String getEnCityName() {
        if(enCityName == null){
            return "";
        }
        return enCityName;
    }

    public void setEnCityName(String enCityName) {
        this.enCityName = enCityName;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getFirstPy() {
        // Null becomes "" so that compareTo never meets a null.
        if(firstPy == null){
            return "";
        }
        return firstPy;
    }

    public void setFirstPy(String firstPy) {
        this.firstPy = firstPy;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public int compareTo(@NonNull AddressCityBean o) {
        // Plain String comparison of pinyin initials, which is case-sensitive: "B" sorts before
        // "S" and also before "b", and two cities with the same initial compare as 0 whatever
        // their names.
        return this.getFirstPy().compareTo(o.getFirstPy());
    }

    @Override
    public String getPickerViewText() {
        // Reads the field directly, so unlike getEnCityName this can return null.
        return this.enCityName;
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            // Object.clone makes a shallow copy, so the copy and the original share the same
            // resultList instance.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.toString();
            // The fallback returns an empty city with every field null.
            obj = new AddressCityBean();
        }
        return obj;
    }
}
