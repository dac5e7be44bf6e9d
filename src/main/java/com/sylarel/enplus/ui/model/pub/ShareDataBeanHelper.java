/*
 * Merges per-field share settings from a template list and a service list into showMap, which then
 * answers which fields are shown and how they may be edited. mergeShareList must run before
 * getShowBean or isAllNoCanEdit. It first indexes templateConfig by field into shareMap. It then
 * walks serviceConfigs, keeping only entries with isShow 0, and either reuses the template bean
 * for that field or creates a new one.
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
public class ShareDataBeanHelper extends BaseHelper {

    Map<String, ShareBean> shareMap =  new HashMap<>();
    Map<String, ShareBean> showMap =   new HashMap<>(); //显示哪些字段。各种显示和要求的整合
    /**
     * True after a merge unless some kept service entry carries isEdit "0"; it also stays true
     * when serviceConfigs is null or empty.
     */
    private boolean isAllNoCanEdit;

    public ShareDataBeanHelper(BaseActivity activity) {
        super(activity);
    }

    public void mergeShareList(List<ShareBean> serviceConfigs,List<ShareBean> templateConfig) {
        isAllNoCanEdit = true;
        // Both maps are rebuilt on each merge, so nothing from an earlier call survives.
        shareMap.clear();
        showMap.clear();
        listToMap(shareMap,templateConfig);
        if(serviceConfigs != null && serviceConfigs.size()>0) {
            for(ShareBean bean: serviceConfigs) {
                if(bean.getIsShow()==0) { //可见
                    ShareBean curBean = null;
                    if(shareMap.containsKey(bean.getField())){ //包含此字段
                        // The template's own bean object is reused and edited here, so setIsEdit
                        // and setFieldIsEdit change the objects held in the caller's
                        // templateConfig list.
                        curBean = shareMap.get(bean.getField());
                        if("1".equals(bean.getIsEdit())){
                            curBean.setIsEdit("1");
                        }
                    }else{ //不包含此字段
                        curBean = new ShareBean();
                        curBean.setField(bean.getField());
                        // shareMap does not change inside the loop, so this gives the same answer
                        // for every entry: true only when templateConfig contributed no beans.
                        if(isManagerUnConfig()){ // 管理端没有配置
                            curBean.setIsShow(0);
                            curBean.setIsEdit("1");
                        }
                    }
                    if("0".equals(bean.getIsEdit())){
                        isAllNoCanEdit = false;
                    }
                    // Keeps the service-side value as text; if getIsEdit returns null, the stored
                    // text is "null".
                    curBean.setFieldIsEdit(bean.getIsEdit()+""); //原始的编辑标识
                    showMap.put(bean.getField(),curBean);
                }
            }
        }
    }

    /**
     * For duplicate fields, the first bean in the list is kept.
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
     * Null for fields absent from the last merge, including those whose service entry had an
     * isShow other than 0.
     */
    public ShareBean getShowBean(String field) {
        if(showMap != null && showMap.containsKey(field)) {
            return showMap.get(field);
        }
        return null;
    }

    /**
     * 管理系统没有对应的选项信息
     *
     * @return
     */
    public boolean isManagerUnConfig() {
        return shareMap == null || shareMap.size()==0 ;
    }

    public boolean isAllNoCanEdit() {
        return isAllNoCanEdit;
    }
}
