/*
 * Source-retained int constants, 0 and 1, telling apart the two authorization tables; the
 * annotation is gone after compilation.
 */
package com.sylarel.enplus.ui.more.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AuthorizeTableType {
    int MEAUTHORIZE = 0;
    int TOMEAUTHORIZE = 1;
}
