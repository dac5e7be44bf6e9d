package com.sylarel.enplus.ui.main.pub.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 菜单模式标记（MODE_NORMAL、MODE_CUSTOM）
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MenuFlags {
    /**常规模式*/
    int MODE_NORMAL = 1;
    /**自定义模式*/
    int MODE_CUSTOM = 2;
}
