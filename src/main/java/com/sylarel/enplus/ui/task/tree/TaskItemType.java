/*
 * Names the three row kinds of the task tree list as an int annotation checked only in source;
 * TaskGroupAdapter uses them as view types: 1 group title, 2 task, 3 add-group.
 */
package com.sylarel.enplus.ui.task.tree;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        TaskItemType.TYPE_GROUP_TITLE,
        TaskItemType.TYPE_TASK,
        TaskItemType.TYPE_ADD_GROUP})
@Retention(RetentionPolicy.SOURCE)
public @interface TaskItemType {
    int TYPE_GROUP_TITLE = 1;
    int TYPE_TASK = 2;
    int TYPE_ADD_GROUP = 3;
}
