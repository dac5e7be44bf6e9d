package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.common.bean.CommBasePage;

import java.util.List;

/**
 * 待办/已办事项的一页：records 为当前页的 TaskBean，total 为总条数。
 */
public class TaskData extends CommBasePage<List<TaskBean>> {
}
