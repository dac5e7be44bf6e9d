/*
 * Source-retained StringDef of six task status strings. The values are the Chinese display texts
 * themselves, so comparisons with them must use equals rather than ==.
 */
package com.sylarel.enplus.ui.task.bean;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 任务状态
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({
        TaskStatusType.UNSTART,
        TaskStatusType.INPROGRESS,
        TaskStatusType.FINISHED,
        TaskStatusType.POSTPONED,
        TaskStatusType.OVERDUE_FINISH,
        TaskStatusType.WARNING
})
public @interface TaskStatusType {
    String UNSTART = "未开始";
    String INPROGRESS = "进行中";
    String FINISHED = "已完成";
    String POSTPONED = "已延期";
    String OVERDUE_FINISH = "逾期完成";
    String WARNING = "预警中";
}
