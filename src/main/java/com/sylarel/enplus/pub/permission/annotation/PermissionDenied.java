/*
 * Marks a no-argument method run, for the matching requestCode, when permissions are refused but
 * may still be asked again.
 */
package com.sylarel.enplus.pub.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *调用权限被拒绝，并且没有选择不再申请
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionDenied {

    int requestCode();
}
