/*
 * Holds the string keys that name app modules; SOURCE retention drops the annotation after
 * compilation, but the constants stay usable as plain Strings.
 */
package com.sylarel.enplus.ui.common.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模块类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModuleType {
    String MODEL = "MODEL";
    String MY_FOLDER = "MY_FOLDER";
    String ATTENDANCE = "ATTENDANCE";
    String REPORT = "REPORT";
    String RULES = "RULES";
    String MAIL = "MAIL";
}
