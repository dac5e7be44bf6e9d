/*
 * Keeps, for report classifications, the first menu data bean seen per ref id and the first report
 * template item seen per template id, so that an icon can later be looked up by template id.
 * registerClassify fills both maps and asks MenuIconProvider for an icon id per ref id; getIcon
 * reads only the template map.
 */
package com.sylarel.enplus.ui.main.pub.home;

import com.sylarel.enplus.ui.main.voice.MenuIconProvider;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

import java.util.HashMap;
import java.util.Map;

public class ReportIconCache {
    private Map<String, MainMenuDataBean> menuData;
    private Map<String, ReportTypeItemBean> iconMap;

    private ReportIconCache(){
        menuData = new HashMap<>();
        iconMap = new HashMap<>();
    }

    public static ReportIconCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void registerClassify(MainMenuClassifyBean bean){
        if(bean.isReport() && bean.isHasDataList()){
            for(MainMenuDataBean dataBean : bean.getDataList()){
                MenuIconProvider.getInstance().getOrAssignIconId(dataBean.getRefId());
                if(!menuData.containsKey(dataBean.getRefId())){
                    menuData.put(dataBean.getRefId(),dataBean);
                }
                // Only data type 16 contributes template items, and the first registration wins
                // for a repeated id.
                if(dataBean.getDataType() == 16 && dataBean.hasDataList()){
                    for(ReportTypeItemBean bean1 : dataBean.getTemplateList()){
                        if(!iconMap.containsKey(bean1.getId())){
                            iconMap.put(bean1.getId(),bean1);
                        }
                    }
                }
            }
        }
    }

    public String getIcon(String id){
        if(iconMap.containsKey(id)){
            // Unknown ids give an empty string rather than null.
            return iconMap.get(id).getIcon();
        }
        return "";
    }


    private static class InstanceHolder{
        public static ReportIconCache INSTANCE = new ReportIconCache();
    }
}
