package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 单据类列表刷新
 */
public class BusinessListRefreshEvent {

}
