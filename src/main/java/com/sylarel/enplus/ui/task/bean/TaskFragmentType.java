/*
 * Source-retained IntDef of six task view kinds numbered 1 to 6. Lint checks ints annotated with
 * it against these values only, and the annotation is absent at runtime.
 */
package com.sylarel.enplus.ui.task.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 任务视图列表类型
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        TaskFragmentType.LIST_FRAGMENT,
        TaskFragmentType.CALENDAR_FRAGMENT,
        TaskFragmentType.GROUP_FRAGMENT,
        TaskFragmentType.RESOURCE_VIEW,
        TaskFragmentType.CONTRAST_VIEW,
        TaskFragmentType.BOARD_VIEW
})
public @interface TaskFragmentType {
        int LIST_FRAGMENT = 1;
        int CALENDAR_FRAGMENT = 2;
        int GROUP_FRAGMENT = 3;
        int RESOURCE_VIEW = 4;
        int CONTRAST_VIEW = 5;
        int BOARD_VIEW = 6;
}
