/*
 * String keys naming the themes. SOURCE retention means the annotation is dropped at compile time,
 * but the constants remain usable.
 */
package com.sylarel.enplus.ui.main.pub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 不同主题的标识
 * <p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ThemeKeys {
    String THEME_DEFAULT = "default";
    String THEME_WHITE = "white";
    String THEME_BLUE = "blue";
    String THEME_DARK = "dark";
}
