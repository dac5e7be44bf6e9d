/*
 * Turns one menu data bean's report templates into group data sets. One group is named after the
 * bean and holds every template; when a template is flagged common, there is also a separate
 * common group. The same GroupMenuBean object appears in both groups.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

import java.util.LinkedList;
import java.util.List;

public class ReportMenuBuilder extends GroupMenuHolder{

    public void buildReportMenu(MainMenuDataBean dataBean) {
        resetGroupDataSets();
        resetGroupMenuList();
        if (dataBean!=null) {
            if (dataBean.hasDataList()) {
                List<GroupMenuBean> itemList = new LinkedList<>();
                for (ReportTypeItemBean itemBean:dataBean.getTemplateList()) {
                    GroupMenuBean menuBean = new GroupMenuBean();
                    menuBean.setMenuName(itemBean.getName());
                    menuBean.setMenuLogo(itemBean.getIconEditStr());
                    menuBean.setCommonUse(itemBean.isCommonType(false));
                    menuBean.setData(itemBean);
                    if (menuBean.isCommonUse()) {
                        // At most one common report is kept: the first flagged template takes its
                        // common sort and later flagged ones are unflagged. For example,
                        // A(common), B, C(common) gives a common group of [A], and C is unflagged.
                        if (groupMenuList.size()<1) {
                            menuBean.setSort(itemBean.getCommonSorts());
                            groupMenuList.add(menuBean);
                        } else { //最多只保留一个常用报表，其余取消常用
                            menuBean.setCommonUse(false);
                        }
                    }
                    itemList.add(menuBean);
                }
                if (!itemList.isEmpty()) {
                    GroupMenuDataSet dataSet = new GroupMenuDataSet();
                    dataSet.setMenuGroupName(dataBean.getName());
                    dataSet.setMenuBeanList(itemList);
                    groupDataSets.add(dataSet);
                }
            }
        }
        if (!groupMenuList.isEmpty()) {
            GroupMenuDataSet systemSet=new GroupMenuDataSet();
            systemSet.setMenuGroupName("常用");
            systemSet.setMenuBeanList(groupMenuList);
            // Inserted at index 0 so the common group comes before the template group.
            groupDataSets.add(0,systemSet);

        }
    }
}
