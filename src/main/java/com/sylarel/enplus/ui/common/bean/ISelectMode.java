/*
 * Int codes telling whether the person page is in normal or person-selection state.
 */
package com.sylarel.enplus.ui.common.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述：人员选择界面状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ISelectMode {
    int NORMAL = 1;  //页面正常状态
    int SELECT = 2;  //人员选择状态

}
