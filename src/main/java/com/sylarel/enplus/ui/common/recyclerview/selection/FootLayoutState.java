/*
 * Source-only annotation with five consecutive int constants, 0 to 4, for footer layout state
 * values.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FootLayoutState {

    int FIRST   = 0;

    int SECOND  = 1;

    int THIRD   = 2;

    int FOURTH   = 3;

    int FIFTH   = 4;
}
