package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.common.bean.CommBasePage;

import java.util.List;

/**
 * 我的订单的一页：records 为当前页的 OrderBean，total 为总条数。
 */
public class OrderData extends CommBasePage<List<OrderBean>> {
}
