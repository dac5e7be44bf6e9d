/*
 * Turns either a group (ModelClassifyBean) or a template (ModelClassifyObjectBean) into one
 * display bean, with isClassify recording which source was used. Icon resource names are built
 * from a source-specific prefix plus the copied icon value. Beans sort by commonSorts in ascending
 * order through compareTo.
 */
package com.sylarel.enplus.ui.model.bean;

import android.support.annotation.NonNull;

/**
 * 分组/模板的基础类，用作常用的分组/模板的展示数据
 */

public class ModelBaseClassifyBean implements Comparable {
    private String id;// id
    private String name;// 名称
    private String icon;// 图标类型
    private String iconStr;
    private String iconEditStr;
    private String hasBoard;// 是否有板块  当为0 时,则为没有建模板块,则需要进入添加字段界面 0=没有 1=有板块
    private String isCommon;// 是否是常用 0不常用;1常用
    private int commonSorts;// 常用排序字段
    private boolean isClassify;
    private boolean isBasicType;// 是否是基础单位类型

    /**
     * Group source: the icon names read this.icon, so setIcon must run before them, and a null
     * icon gives names ending in "null". A null source leaves every field at its default.
     */
    public ModelBaseClassifyBean(ModelClassifyBean classifyBean){
        if (classifyBean != null){
            setId(classifyBean.getId());
            setName(classifyBean.getName());
            setIcon(classifyBean.getIcon());
            setIconStr("zicon_model_classify_" + this.icon);
            setIconEditStr("zicon_model_classify_edit_" + this.icon);
            setHasBoard(classifyBean.getHasBoard());
            setIsCommon(classifyBean.getIsCommon());
            setCommonSorts(classifyBean.getCommonSorts());
            setClassify(true);
        }
    }

    /**
     * Template source: works like the group constructor but uses template prefixes, sets
     * isClassify to false and copies isBasicType from isBaseDataType. For groups, isBasicType
     * stays false.
     */
    public ModelBaseClassifyBean(ModelClassifyObjectBean objectBean){
        if (objectBean != null){
            setId(objectBean.getId());
            setName(objectBean.getName());
            setIcon(objectBean.getIcon());
            setIconStr("zicon_model_template_" + this.icon);
            setIconEditStr("zicon_model_template_edit_" + this.icon);
            setHasBoard(objectBean.getHasBoard());
            setIsCommon(objectBean.getIsCommon());
            setCommonSorts(objectBean.getCommonSorts());
            setClassify(false);
            setBasicType(objectBean.isBaseDataType());
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHasBoard() {
        return hasBoard;
    }

    public void setHasBoard(String hasBoard) {
        this.hasBoard = hasBoard;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public int getCommonSorts() {
        return commonSorts;
    }

    public void setCommonSorts(int commonSorts) {
        this.commonSorts = commonSorts;
    }

    public boolean isClassify() {
        return isClassify;
    }

    public void setClassify(boolean classify) {
        isClassify = classify;
    }

    public boolean isBasicType() {
        return isBasicType;
    }

    public void setBasicType(boolean basicType) {
        isBasicType = basicType;
    }


    public String getIconStr() {
        return iconStr;
    }

    public void setIconStr(String iconStr) {
        this.iconStr = iconStr;
    }

    public String getIconEditStr() {
        return iconEditStr;
    }

    public void setIconEditStr(String iconEditStr) {
        this.iconEditStr = iconEditStr;
    }

    /**
     * True exactly when hasBoard equals "0"; null or any other value, including "1", gives false.
     */
    public boolean isHasBoard(){
        return "0".equals(getHasBoard());
    }

    /**
     * Orders ascending by commonSorts: with 3 against 5 the result is -2, so the 3 entry sorts
     * first. The argument must be a ModelBaseClassifyBean, or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        ModelBaseClassifyBean classifyBean = (ModelBaseClassifyBean)o;
        return getCommonSorts() - classifyBean.getCommonSorts();
    }
}
