/*
 * Source-only annotation with three int constants, starting at 100, for click-area values.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *点击区域的枚举
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClickAction {

    int FIRST = 100;
    int SECOND = 101;
    int THIRD = 102;

}
