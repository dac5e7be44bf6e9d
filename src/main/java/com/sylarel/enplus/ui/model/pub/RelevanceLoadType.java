/*
 * Annotation holding two string constants, INPUT and API; with SOURCE retention the annotation
 * itself is not kept in compiled classes.
 */
package com.sylarel.enplus.ui.model.pub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RelevanceLoadType {

    String INPUT = "input";

    String API = "api";

}
