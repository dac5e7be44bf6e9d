package com.sylarel.enplus.ui.main.bean;

/**
 * One item of a grouped menu page (bill types, model classifications, report types, ...): the
 * shown name and logo, the position among the common items, whether it is a common item now,
 * whether it is a group title (classify) and the bean it stands for (data).
 */
public class GroupMenuBean {

    private String menuName;
    private String menuLogo;
    private int sort;
    private boolean commonUse;
    private boolean classify;
    private boolean enableCommon = true;
    private Object data;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuLogo() {
        return menuLogo;
    }

    public void setMenuLogo(String menuLogo) {
        this.menuLogo = menuLogo;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isCommonUse() {
        return commonUse;
    }

    public void setCommonUse(boolean commonUse) {
        this.commonUse = commonUse;
    }

    public boolean isClassify() {
        return classify;
    }

    public void setClassify(boolean classify) {
        this.classify = classify;
    }

    /**
     * Whether the item may be made a common item.
     */
    public boolean isEnableCommon() {
        return enableCommon;
    }

    public void setEnableCommon(boolean enableCommon) {
        this.enableCommon = enableCommon;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
