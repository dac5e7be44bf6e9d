package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 菜单报表分类修改的刷新事件
 */

public class MenuReportClassifyRefreshEvent {
}
