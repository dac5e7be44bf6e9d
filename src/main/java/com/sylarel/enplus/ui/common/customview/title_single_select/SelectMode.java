/*
 * Int constants for the three selection styles of SelectWithTitleDialog; the IntDef lets lint flag
 * other ints passed where this annotation is used, and the annotation is kept only in source.
 */
package com.sylarel.enplus.ui.common.customview.title_single_select;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({SelectMode.MODEL_SINGLE,SelectMode.MODEL_SINGLE_AFFIRM,SelectMode.MODEL_MULTIPLE_AFFIRM})
@Retention(RetentionPolicy.SOURCE)
public @interface SelectMode {
    /**
     * 单选模式，不需要确定按钮
     */

    int MODEL_SINGLE = 0;

    /**
     * 单选模式，需要确定按钮
     */
    int MODEL_SINGLE_AFFIRM = 1;

    /**
     * 多选模式，需要确定按钮
     */
    int MODEL_MULTIPLE_AFFIRM = 2;
}
