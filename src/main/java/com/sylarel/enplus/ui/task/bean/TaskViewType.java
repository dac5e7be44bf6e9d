/*
 * Source-retained IntDef of five task view types numbered 1 to 5, letting lint flag other ints
 * passed where @TaskViewType is expected.
 */
package com.sylarel.enplus.ui.task.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 任务视图类型
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        TaskViewType.ROLE_VIEW,
        TaskViewType.STATE_VIEW,
        TaskViewType.OPTION_VIEW,
        TaskViewType.RELATED_VIEW,
        TaskViewType.CUSTOM_VIEW
})
public @interface TaskViewType {
        int ROLE_VIEW = 1;
        int STATE_VIEW = 2;
        int OPTION_VIEW = 3;
        int RELATED_VIEW = 4;
        int CUSTOM_VIEW = 5;
}
