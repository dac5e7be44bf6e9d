/*
 * Answers whether the user may open a template's list and caches each answer per template id in a
 * process-wide singleton. A cached "1" or "2" decides at once. Otherwise the cached menu
 * classifications are scanned, and access is granted when a business or solidify classification
 * with data holds an entry whose data type is neither 1 nor 2 and whose "id" ref value equals the
 * template id.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelListPermission {
    private final String DEFUALT="0";//默认
    private final String HAS_PERMISSION="1";//有权限
    private final String NO_PERMISSION="2";//无权限

    /**
     * Holds the last looked-up state and is overwritten on every call with a non-empty id.
     */
    private String permission=DEFUALT;

    private Map<String,String> mapPermission;

    private ModelListPermission() {
        mapPermission=new HashMap<>();
    }

    public boolean hasPermission(String templateId) {
        boolean bResult = false;

        // An empty or null id returns false without touching the cache.
        if (!StrUtils.isEmpty(templateId)) {
            String result = getValueByKey(mapPermission, templateId);
            permission=result;
            if (permission == HAS_PERMISSION) {//有权限
                bResult = true;
            } else if (permission == NO_PERMISSION) {//无权限
                bResult = false;
            } else {
                List<MainMenuClassifyBean> classifyList = MenuCache.getInstance().getMenuClassifyList();
                String id = "";
                for (MainMenuClassifyBean menuClassfydBean : classifyList) {
                    if (!(menuClassfydBean.isBusinessType() || menuClassfydBean.isSolidifyType())
                            || !menuClassfydBean.isHasDataList()) {
                        continue;
                    }
                    List<MainMenuDataBean> dataBeans = menuClassfydBean.getDataList();
                    for (MainMenuDataBean dataBean : dataBeans) {
                        id = dataBean.getRefDataValue("id");
                        if (dataBean.getDataType() != 1 && dataBean.getDataType() != 2
                                && templateId.equals(id)) {//有权限
                            bResult = true;
                            mapPermission.put(templateId, HAS_PERMISSION);
                            return true;
                        }
                    }
                }
                // Reached when no entry matched. The denial is cached, so later calls for this id
                // return false without scanning the menu again.
                mapPermission.put(templateId, NO_PERMISSION);
                bResult = false;
            }
        }
        return bResult;
    }

    //val=Map.getValue(key)
    public String getValueByKey(Map<String,String> mapPermission,String key) {
        // A missing key or null map yields DEFUALT "0", which sends hasPermission on to the menu
        // scan.
        String val=DEFUALT;
        if (null != mapPermission && mapPermission.containsKey(key)) {
            val= mapPermission.get(key);
        }
        return val;
    }

    public static ModelListPermission getInstance() {
        return ModelListPermission.InstanceHolder.instance;
    }
    private static class InstanceHolder {
        private static ModelListPermission instance=new ModelListPermission();
    }
}
