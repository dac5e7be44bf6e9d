/*
 * Builds showMap from service and template configurations, keeping only service entries whose
 * isEdit is "0". Template beans are first indexed by field in shareMap. A matching service field
 * then maps to that template bean itself. An unmatched one gets a fresh ShareBean with isEdit "0",
 * which is also given isShow 0 and requrein "1" when the template list was empty. getShowBean
 * reads the result after mergeShareList has run.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.ShareBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置信息管理器
 */
public class ShareTemplateBeanHelper extends BaseHelper {

    Map<String, ShareBean> shareMap = new HashMap<>();
    Map<String, ShareBean> showMap = new HashMap<>(); //显示哪些字段。各种显示和要求的整合

    public ShareTemplateBeanHelper(BaseActivity activity) {
        super(activity);
    }

    public void mergeShareList(List<ShareBean> serviceConfigs,List<ShareBean> templateConfig) {
        // Cleared on each call, so a merge replaces the previous result rather than extending it.
        shareMap.clear();
        showMap.clear();
        listToMap(shareMap,templateConfig);
        if(serviceConfigs != null && serviceConfigs.size()>0) {
            for(ShareBean bean: serviceConfigs) {
                if("0".equals(bean.getIsEdit())) {
                    if(shareMap.containsKey(bean.getField())){ //包含此字段
                        // The template bean is stored unchanged and shared with the caller's list;
                        // none of the service entry's values are copied into it.
                        showMap.put(bean.getField(),shareMap.get(bean.getField()));// 添加到配置中
                    }else{ //不包含此字段
                        ShareBean bean2 = new ShareBean();
                        bean2.setField(bean.getField());
                        // Constant across the loop: true only when templateConfig contributed no
                        // beans.
                        if(isManagerUnConfig()){ // 管理员没有配置
                            bean2.setIsShow(0);
                            bean2.setRequrein("1");
                        }
                        bean2.setIsEdit("0");
                        showMap.put(bean.getField(),bean2);
                    }

                }
            }
        }
    }

    /**
     * For duplicate fields, the first occurrence wins.
     */
    private void listToMap(Map<String, ShareBean> map, List<ShareBean> templateConfig) {
        if(templateConfig != null && templateConfig.size()>0) {
            for(ShareBean bean: templateConfig) {
                if(!map.containsKey(bean.getField())) { //不包含
                    map.put(bean.getField(),bean);
                }
            }
        }
    }

    /**
     * Null when the field had no service entry with isEdit "0" in the last merge.
     */
    public ShareBean getShowBean(String field) {
        if(showMap != null && showMap.containsKey(field)) {
            return showMap.get(field);
        }
        return null;
    }

    /**
     *
     * @return 管理员配置信息是否为空
     */
    public boolean isManagerUnConfig() {
        return shareMap == null || shareMap.size()==0 ;
    }
}
