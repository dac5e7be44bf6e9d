/*
 * Source-only IntDef of three group layouts, none, single and multiple, numbered 1001 to 1003, so
 * lint can check ints annotated @TaskGroupType.
 */
package com.sylarel.enplus.ui.task.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 任务中任务组的类型
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        TaskGroupType.NOT_GROUP_TYPE,
        TaskGroupType.SINGLE_GROUP_TYPE,
        TaskGroupType.MULTIPLE_GROUP_TYPE
})
public @interface TaskGroupType {
    int NOT_GROUP_TYPE = 1001;     //无组
    int SINGLE_GROUP_TYPE = 1002;  //单组
    int MULTIPLE_GROUP_TYPE = 1003; //多组
}
