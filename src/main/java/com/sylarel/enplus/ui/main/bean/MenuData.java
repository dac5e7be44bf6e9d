package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

/**
 * A menu entry row. The id of an entry made from a MainMenuDataBean is the bean's refId (the
 * favourite key is its dataType plus this id); of one made from a classification, the
 * classification id. sort orders the common menus (0 first, 999 last); canSort, canAddCommon and
 * canCancelCommon say what the menu settings may do with the entry.
 */
public class MenuData extends BaseMenuData {

    private MainMenuClassifyBean classifyBean;
    private int sort;
    private boolean canSort = true;
    private boolean canAddCommon = true;
    private boolean canCancelCommon = true;

    public MenuData() {
    }

    public MenuData(MainMenuDataBean bean) {
        setData(bean);
        if (bean != null) {
            this.id = bean.getRefId();
            this.refId = bean.getRefId();
            this.name = bean.getName();
            this.menuIcon = bean.getDisplayIcon();
            this.menuGrayIcon = bean.getDisplayGrayIcon();
            this.classifyBean = bean.getClassifyBean();
        }
    }

    /**
     * An entry that opens a whole classification.
     */
    public MenuData(MainMenuClassifyBean bean) {
        setData(bean);
        if (bean != null) {
            this.id = bean.getId();
            this.refId = bean.getRefId();
            this.name = bean.getName();
            this.menuIcon = bean.getDisplayIcon();
            this.menuGrayIcon = bean.getDisplayGrayIcon();
            this.classifyBean = bean;
        }
    }

    /**
     * An entry for one report template.
     */
    public MenuData(ReportTypeItemBean bean) {
        setData(bean);
        if (bean != null) {
            this.id = bean.getId();
            this.refId = bean.getId();
            this.name = bean.getName();
            this.menuIcon = ResourceUtils.getMipmapId(bean.getIconEditStr());
            this.menuGrayIcon = this.menuIcon;
        }
    }

    public MainMenuClassifyBean getClassifyBean() {
        return classifyBean;
    }

    public void setClassifyBean(MainMenuClassifyBean classifyBean) {
        this.classifyBean = classifyBean;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The server's order among the common menus; "" when the entry has none.
     */
    public String getCommonSorts() {
        if (data instanceof MainMenuDataBean) {
            String sorts = ((MainMenuDataBean) data).getCommonSorts();
            return sorts == null ? "" : sorts;
        }
        return "";
    }

    public boolean isCanSort() {
        return canSort;
    }

    public void setCanSort(boolean canSort) {
        this.canSort = canSort;
    }

    public boolean isCanAddCommon() {
        return canAddCommon;
    }

    public void setCanAddCommon(boolean canAddCommon) {
        this.canAddCommon = canAddCommon;
    }

    public boolean isCanCancelCommon() {
        return canCancelCommon;
    }

    public void setCanCancelCommon(boolean canCancelCommon) {
        this.canCancelCommon = canCancelCommon;
    }
}
