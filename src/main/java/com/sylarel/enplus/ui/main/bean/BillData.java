package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.common.bean.CommBasePage;

import java.util.List;

/**
 * 我的表单的一页：records 为当前页的 BillBean，total 为总条数。
 */
public class BillData extends CommBasePage<List<BillBean>> {
}
