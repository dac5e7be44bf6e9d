package com.sylarel.enplus.ui.model.pub;

/**
 *    desc   : 明细区域展示页面，页面类型
 */
public enum DetailModelType {


    NEW,    // 明细数据新建页面
    EDIT,   // 明细数据编辑页面
    DETAIL  // 明细数据详情页面

}
