/*
 * A menu entry with an id, a name, an isCommon flag string and an integer sort order. It can be
 * built empty and filled through setters, or built with all four values in one call. Unlike the
 * other beans, its getters return null as stored.
 */
package com.sylarel.enplus.ui.main.bean;

public class SetMenuBean{
    String menuId;
    String menuName;
    String isCommon;
    /**
     * This field is a primitive, so the no-argument constructor leaves it at 0.
     */
    int commonMenuSorts;

    public SetMenuBean() {
    }

    public SetMenuBean(String menuId, String menuName, String isCommon, int commonMenuSorts) {
        this.menuId = menuId;
        this.menuName = menuName;
        this.isCommon = isCommon;
        this.commonMenuSorts = commonMenuSorts;
    }

    public String getMenuId() {
        return menuId;


    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public int getCommonMenuSorts() {
        return commonMenuSorts;
    }

    public void setCommonMenuSorts(int commonMenuSorts) {
        this.commonMenuSorts = commonMenuSorts;
    }

    /**
     * The int sort order is wrapped in quotes like the strings, so 3 prints as
     * commonMenuSorts='3'.
     */
    @Override
    public String toString() {
        return "SetMenuBean{" +
                "menuId='" + menuId + '\''+
                ", menuName='" + menuName + '\'' +
                ", isCommon='" + isCommon + '\''+
                ", commonMenuSorts='" + commonMenuSorts + '\''+
                '}';
    }
}
