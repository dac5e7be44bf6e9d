/*
 * Source-only annotation with two int constants, 0 and 1, for footer flags.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FooterFlag {

    int FIRST = 0;
    int SECOND = 1;

}
