/*
 * Identifies a row by up to three ids (main, detail and sub-row) and serves as the key of every
 * map in DetailRefIntent. Equality and hashing depend on showListStyle: with "1" only the main id
 * counts, otherwise all three do, and null and "" are treated alike through the getters.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;

public class DetailRefItem implements Serializable {
    private String mainId;
    private String detailId;
    private String subId;
    private String showListStyle;

    public DetailRefItem(String mainId,String showListStyle){
        this.mainId = mainId;
        this.showListStyle = showListStyle;
    }

    public DetailRefItem(String mainId, String detailId,String showListStyle){
        this.mainId = mainId;
        this.detailId = detailId;
        this.showListStyle = showListStyle;
    }

    public DetailRefItem(String mainId, String detailId, String subId,String showListStyle){
        this.mainId = mainId;
        this.detailId = detailId;
        this.subId = subId;
        this.showListStyle = showListStyle;
    }

    public String getMainId() {
        return mainId != null?mainId:"";
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getDetailId() {
        return detailId != null?detailId:"";
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getSubId() {
        return subId != null?subId:"";
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setShowListStyle(String showListStyle){
        this.showListStyle = showListStyle;
    }

    /**
     * 判断是否是主数据
     */
    public boolean isMainItem(){
        return !StrUtils.isEmpty(mainId) && StrUtils.isEmpty(detailId) && StrUtils.isEmpty(subId);
    }

    /**
     * 判断是否是明细数据
     */
    public boolean isDetailItem(){
        // Unlike isMainItem, this check ignores mainId.
        return !StrUtils.isEmpty(detailId) && StrUtils.isEmpty(subId);
    }

    /**
     * 判断是否是子数据
     */
    public boolean isSubItem(){
        return !StrUtils.isEmpty(subId);
    }

    /**
     * 判断两个数据是否相等
     * @param obj
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof DetailRefItem){
            DetailRefItem item = (DetailRefItem) obj;
            // Only this object's style is consulted. Example: with style "1", (m1, d1) equals (m1,
            // d2); with any other style they differ, while (m1, null, null) equals (m1, "", "").
            if("1".equals(showListStyle) && item.getMainId().equals(getMainId())){
                return true;
            }else if(item.getMainId().equals(getMainId()) && item.getDetailId().equals(getDetailId()) && item.getSubId().equals(getSubId())){
                return true;
            }
        }
        return false;
    }

    /**
     * 生成HASH
     */
    @Override
    public int hashCode() {
        // Hashing mirrors equals: with style "1" only mainId is hashed. Null parts append as
        // "", the same as equals treats them, so a null id and "" hash alike.
        int h = 0;
        StringBuilder builder = new StringBuilder();
        builder.append(getMainId());
        if(!"1".equals(showListStyle)){
            builder.append(getDetailId());
            builder.append(getSubId());
        }
        char[] val = builder.toString().toCharArray();
        for (int i = 0; i < val.length; i++) {
            // A polynomial hash with base 131 that wraps on int overflow. Example: ids "a" and "b"
            // give 131*97+98 = 12805; ids "ab", "" and "" hash the same yet are unequal, which
            // hash maps resolve through equals.
            h = 131 * h + val[i];
        }
        return h;
    }
}
