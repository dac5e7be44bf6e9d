/*
 * Source-only constants that choose how ListSelectController counts selections: over the visible
 * items or over the whole selected map.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *选择标志
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SelectFlag {

    int FIRST = 0; // 选择个数，用来统计选择项的个数
    int SECOND = 1; // 选择数量，用来统计选择的总条目个数

}
