/*
 * Describes one group of menu entries: its name, logo, the menu beans it contains, whether it is
 * the common-use group, and the menu bean that stands for the group itself. The mode and edit flag
 * let adapter code switch how the group is shown or edited. The class only stores these values and
 * never checks them.
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.main.adapter.menu.MenuMode;

import java.util.List;

public class GroupMenuDataSet {

    /**
     * Starts in NORMAL mode, so a group built without setters still has a non-null mode.
     */
    MenuMode dataSetEnum = MenuMode.NORMAL;

    /**
     * 组名称
     */
    String menuGroupName;

    /**
     * 该目录图标
     */
    String menuLogo;

    /**
     * 目录中的菜单内容
     */
    List<GroupMenuBean> menuBeanList;

    /**
     * 常用分组
     */
    boolean commonUse;

    /**
     * Stays false until setEditClassify is called.
     */
    boolean isEditClassify = false;

    /**
     * 当前目录对应的菜单
     */
    GroupMenuBean groupMenuBean;

    public MenuMode getDataSetEnum() {
        return dataSetEnum;
    }

    public void setDataSetEnum(MenuMode dataSetEnum) {
        this.dataSetEnum = dataSetEnum;
    }

    public String getMenuGroupName() {
        return menuGroupName;
    }

    public void setMenuGroupName(String menuGroupName) {
        this.menuGroupName = menuGroupName;
    }

    public List<GroupMenuBean> getMenuBeanList() {
        return menuBeanList;
    }

    public void setMenuBeanList(List<GroupMenuBean> menuBeanList) {
        this.menuBeanList = menuBeanList;
    }

    public boolean isEditClassify() {
        return isEditClassify;
    }

    public void setEditClassify(boolean editClassify) {
        isEditClassify = editClassify;
    }

    public boolean isCommonUse() {
        return commonUse;
    }

    public void setCommonUse(boolean commonUse) {
        this.commonUse = commonUse;
    }

    public String getMenuLogo() {
        return menuLogo;
    }

    public void setMenuLogo(String menuLogo) {
        this.menuLogo = menuLogo;
    }


    public GroupMenuBean getGroupMenuBean() {
        return groupMenuBean;
    }

    public void setGroupMenuBean(GroupMenuBean groupMenuBean) {
        this.groupMenuBean = groupMenuBean;
    }
}
