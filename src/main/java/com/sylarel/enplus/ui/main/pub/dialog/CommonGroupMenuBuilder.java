/*
 * Turns one menu data bean's template list into a single editable menu group and tracks which
 * template is the common one. buildMenus rebuilds the inherited groupDataSets and groupMenuList
 * from the bean. addCommonMenu and removeCommonMenu then change the common choice in place. Both
 * keep groupMenuList to at most one entry and write the matching marker onto the item's
 * ReportTypeItemBean.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.adapter.menu.MenuMode;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class CommonGroupMenuBuilder extends GroupMenuHolder{

    public void buildMenus(MainMenuDataBean dataBean) {
        resetGroupDataSets();
        resetGroupMenuList();

        // Both lists are reset before this check, so a null or empty bean leaves nothing from an
        // earlier build.
        if (dataBean == null || !dataBean.hasDataList()) {
            return;
        }
        List<GroupMenuBean> groupMenuBeanList = new LinkedList<>();
        for (ReportTypeItemBean item : dataBean.getTemplateList()) {
            GroupMenuBean menuBean = new GroupMenuBean();
            menuBean.setMenuName(item.getName());
            menuBean.setMenuLogo(item.getIconEditStr());
            menuBean.setCommonUse(item.isCommonType(false));
            menuBean.setData(item);
            if (menuBean.isCommonUse()) {
                // Only the first template flagged common is kept. For example, if templates A, B
                // and C are all flagged, A goes into groupMenuList and B and C are shown as not
                // common.
                if (groupMenuList.size() < 1) {
                    menuBean.setSort(item.getCommonSorts());
                    groupMenuList.add(menuBean);
                } else {
                    menuBean.setCommonUse(false);
                }
            }

            groupMenuBeanList.add(menuBean);
        }
        if (!groupMenuBeanList.isEmpty()) {
            GroupMenuDataSet groupMenuDataSet = new GroupMenuDataSet();
            groupMenuDataSet.setDataSetEnum(MenuMode.EDITABLE);
            groupMenuDataSet.setMenuGroupName(dataBean.getName());
            groupMenuDataSet.setMenuBeanList(groupMenuBeanList);
            groupDataSets.add(groupMenuDataSet);
        }
        Collections.sort(groupMenuList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareSort((GroupMenuBean) o1, (GroupMenuBean) o2);
            }

            public int compareSort(GroupMenuBean o1, GroupMenuBean o2) {
                return o1.getSort() - o2.getSort();
            }
        });
    }

    /**
     * Replaces the single common entry. The old entry is demoted with marker "001" before the new
     * one is promoted with "000". Passing the current common entry demotes it, removes it and
     * re-adds it, so it ends up common again. The data of both beans must be a ReportTypeItemBean
     * or the cast fails.
     */
    public void addCommonMenu(GroupMenuBean menuBean){
        if (menuBean != null && groupMenuList != null) {
            if (groupMenuList.size() > 0) {
                GroupMenuBean oldMenuBean = groupMenuList.get(0);
                oldMenuBean.setCommonUse(false);
                ((ReportTypeItemBean)oldMenuBean.getData()).setIsCommon("001");
                groupMenuList.remove(oldMenuBean);
            }
            menuBean.setCommonUse(true);
            ((ReportTypeItemBean)menuBean.getData()).setIsCommon("000");
            groupMenuList.add(menuBean);
        }
    }

    /**
     * Does nothing unless the bean is in groupMenuList; only then is it demoted and its item
     * marked "001".
     */
    public void removeCommonMenu(GroupMenuBean menuBean){
        if (menuBean != null && groupMenuList != null && groupMenuList.size() > 0 && groupMenuList.contains(menuBean)) {
            menuBean.setCommonUse(false);
            ((ReportTypeItemBean) menuBean.getData()).setIsCommon("001");
            groupMenuList.remove(menuBean);
        }
    }

}
