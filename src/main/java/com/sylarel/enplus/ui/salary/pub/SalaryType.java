package com.sylarel.enplus.ui.salary.pub;

/**
 * 工资条类型
 */
public enum SalaryType {
    /**
     * Which salary list is being shown: the managed slips or the user's own.
     */
    MANAGER,//管理工资条
    USER,//我的工资条
}
