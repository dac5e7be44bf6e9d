/*
 * Source-only mode constants; ListSelectController shows the check-all footer only for SINGLE.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *选择模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SelectMode {

    int SINGLE = 1;
    int MULTI = 2;

}
