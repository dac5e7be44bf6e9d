package com.sylarel.enplus.ui.model.pub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模块页面eventBus 定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModelEventType {

    //插件驱动页面刷新
    String INIT_EXTRUDE_SHOW = "init_extrude_show";
    //查看界面控件关联初始化请求
    String INIT_RELATION_LOOK = "init_relation_look";
    //控件关联关系执行
    String RELATION_SET_PROCESS = "relation_Set_Process";
    //控件是否被控制通知
    String SELECT_IS_CONTROL = "select_is_control";
    //控件默认设置自动化
    String SELECT_DEFAULT_AUTO = "select_default_auto";
    //里程碑关联刷新
    String MILEPOST_REFRESH = "milepost_refresh";
    //天眼查请求结果通知
    String TYC_SEARCH = "tyc_search";
    //日期限制通知
    String ATTENDANCE_DATE_LIMIT = "attendance_data_limit";
    //时长控件默认不关联通知
    String ATTENDANCE_TIME = "attendance_time";

}
