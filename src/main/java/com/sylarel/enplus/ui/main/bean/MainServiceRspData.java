package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.common.bean.CommBasePage;

import java.util.List;

/**
 * 我的业务的一页：records 为当前页的 MainServiceBean，total 为总条数。
 */
public class MainServiceRspData extends CommBasePage<List<MainServiceBean>> {
}
