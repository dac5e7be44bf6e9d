/*
 * Marks a no-argument method run, for the matching requestCode, once all requested permissions are
 * held, or immediately below Android 6.0.
 */
package com.sylarel.enplus.pub.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限被允许调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGranted {

    int requestCode();
}
