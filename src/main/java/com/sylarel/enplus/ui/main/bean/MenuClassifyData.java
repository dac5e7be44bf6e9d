package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.tax.bean.TaxSchemeClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A classification title row of a menu page, with the entry rows under it (menuDataList) and the
 * entry that stands for the whole classification (menuData), used to add it to the common menus.
 */
public class MenuClassifyData extends BaseMenuData {

    private MenuData menuData;
    private List<MenuData> menuDataList = new ArrayList<>();

    public MenuClassifyData() {
    }

    public MenuClassifyData(MainMenuClassifyBean bean) {
        setData(bean);
        if (bean != null) {
            this.id = bean.getId();
            this.refId = bean.getRefId();
            this.name = bean.getName();
            this.menuIcon = bean.getDisplayIcon();
            this.menuGrayIcon = bean.getDisplayGrayIcon();
        }
    }

    public MenuData getMenuData() {
        return menuData;
    }

    public void setMenuData(MenuData menuData) {
        this.menuData = menuData;
    }

    public List<MenuData> getMenuDataList() {
        return menuDataList;
    }

    public void setMenuDataList(List<MenuData> menuDataList) {
        this.menuDataList = menuDataList;
    }

    /** 自定义分类 */
    public boolean isCustomMenu() {
        return data instanceof MainMenuClassifyBean && ((MainMenuClassifyBean) data).isCustomType();
    }

    /** 魔钥分类 */
    public boolean isMagicKeyMenu() {
        return data instanceof MainMenuClassifyBean && ((MainMenuClassifyBean) data).isMagicKey();
    }

    /** 税务方案分类 */
    public boolean isTax() {
        return data instanceof TaxSchemeClassifyBean
                || (data instanceof MainMenuClassifyBean && ((MainMenuClassifyBean) data).isTax());
    }
}
