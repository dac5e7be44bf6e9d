/*
 * Source-only int constants 1 to 4, used by ListSelectController as its footer and selection
 * state.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FootStatus {

    int FIRST   = 1;
    int SECOND  = 2;
    int THIRD   = 3;
    int FOURTH  = 4;

}
