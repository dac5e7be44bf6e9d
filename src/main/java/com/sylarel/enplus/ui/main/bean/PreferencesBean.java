/*
 * Preference codes that control operation button text, batch operation and swipe settings. Every
 * getter substitutes a default when the stored value is missing, so callers never receive null.
 */
package com.sylarel.enplus.ui.main.bean;

import android.text.TextUtils;

public class PreferencesBean {

    private String preferOperaTxt; // 按钮名称文字显示或不显示
    private String mainBatchOpera;
    private String ifMainBatchOpera; // 是否配置批量审批操作
    private String ifSlideSet;// 是否配置左滑操作
    private String slideSet; // 左滑操作

    /**
     * Only null is replaced here with "000". Unlike the TextUtils.isEmpty getters below, an empty
     * string is returned as it is.
     */
    public String getPreferOperaTxt() {
        if (preferOperaTxt == null) {
            return "000";
        }
        return preferOperaTxt;
    }

    public void setPreferOperaTxt(String preferOperaTxt) {
        this.preferOperaTxt = preferOperaTxt;
    }

    /**
     * With tag true, only "002" shows the text. With tag false, both "000" and "002" show it. An
     * unset value reads as "000", so it displays when tag is false and hides when tag is true.
     */
    public boolean isDisplayOperaTxt(boolean tag) {
        if (tag) return "002".equals(getPreferOperaTxt());
        else return "000".equals(getPreferOperaTxt()) || "002".equals(getPreferOperaTxt());
    }

    /**
     * A null or empty value defaults to "001".
     */
    public String getMainBatchOpera() {
        if (TextUtils.isEmpty(mainBatchOpera)) {
            return "001";
        }
        return mainBatchOpera;
    }

    public void setMainBatchOpera(String mainBatchOpera) {
        this.mainBatchOpera = mainBatchOpera;
    }

    public String getIfMainBatchOpera() {
        if (TextUtils.isEmpty(ifMainBatchOpera)) {
            return "1";
        }
        return ifMainBatchOpera;
    }

    public void setIfMainBatchOpera(String ifMainBatchOpera) {
        this.ifMainBatchOpera = ifMainBatchOpera;
    }

    public String getIfSlideSet() {
        if (TextUtils.isEmpty(ifSlideSet)) {
            return "1";
        }
        return ifSlideSet;
    }

    public void setIfSlideSet(String ifSlideSet) {
        this.ifSlideSet = ifSlideSet;
    }

    public String getSlideSet() {
        if (TextUtils.isEmpty(slideSet)) {
            return "1";
        }
        return slideSet;
    }

    public void setSlideSet(String slideSet) {
        this.slideSet = slideSet;
    }

    /**
     * This joins the two settings with an underscore; for example, with both values unset it
     * returns "001_1".
     */
    public String mainBtnValue() {
        return getMainBatchOpera() + "_" + getSlideSet();
    }
}
