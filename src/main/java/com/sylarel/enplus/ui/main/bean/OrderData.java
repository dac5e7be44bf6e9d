package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.common.bean.CommBasePage;

/**
 * 我的订单的一页：records 为当前页的 OrderBean，total 为总条数。
 */
public class OrderData extends CommBasePage<OrderBean> {
}
