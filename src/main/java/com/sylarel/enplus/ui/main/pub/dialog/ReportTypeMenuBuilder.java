/*
 * Builds grouped report template menus from a list of report types, with one group per type that
 * has templates. A group holding the common template goes in front. Only the first template
 * flagged by isCommonType(true) stays common in groupMenuList; later ones are shown as not common.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.report_form.been.ReportTypeBean;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

import java.util.LinkedList;
import java.util.List;

public class ReportTypeMenuBuilder extends GroupMenuHolder{

    public void buildMenus(List<ReportTypeBean> dataBeans){
        resetGroupDataSets();
        resetGroupMenuList();

        if (dataBeans == null || dataBeans.isEmpty()) {
            return;
        }

        for (ReportTypeBean dataBean : dataBeans) {
            // A type without templates produces no group.
            if (!dataBean.isHasTemplate()) {
                continue;
            }
            List<GroupMenuBean> groupMenuBeanList = new LinkedList<>();
            for (ReportTypeItemBean item : dataBean.getTemplateList()) {
                GroupMenuBean menuBean = new GroupMenuBean();
                menuBean.setMenuName(item.getName());
                menuBean.setMenuLogo(item.getIconEditStr());
                menuBean.setCommonUse(item.isCommonType(true));
                menuBean.setData(item);
                if (menuBean.isCommonUse()) {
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
                groupMenuDataSet.setMenuGroupName(dataBean.getName());
                groupMenuDataSet.setMenuBeanList(groupMenuBeanList);
                groupDataSets.add(groupMenuDataSet);
            }
        }
        // The common group uses groupMenuList itself as its bean list and goes at index 0. For
        // example, types X and Y with the common template in Y give the groups 常用, X, Y.
        if (!groupMenuList.isEmpty()) {
            GroupMenuDataSet commonDataSet = new GroupMenuDataSet();
            commonDataSet.setMenuGroupName("常用");
            commonDataSet.setMenuBeanList(groupMenuList);
            groupDataSets.add(0, commonDataSet);
        }
    }

}
