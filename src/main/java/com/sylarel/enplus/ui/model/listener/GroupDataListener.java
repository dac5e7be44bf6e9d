package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.ModelBoardBean;

/**
 * 组件数据回传接口
 */
public interface GroupDataListener {
    /**
     * 组件Group的数据改变的回调
     */
    void onGroupDataChanged(ModelBoardBean.GroupDataBean groupDataBean);
}
