/*
 * Source-retained annotation with three int constants, 0, 1 and 2; their values are copied into
 * the code that uses them.
 */
package com.sylarel.enplus.ui.model.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于作为GetModelView 的基本类型，规定可以插入的item 的范围
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GetModelViewType {
    int NORMAL = 0;
    int FIRST = 1;
    int LAST = 2;
}
