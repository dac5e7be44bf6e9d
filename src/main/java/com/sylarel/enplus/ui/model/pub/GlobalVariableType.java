/*
 * String codes for the category of a global variable, checked by lint through @StringDef at
 * annotated sites only.
 */
package com.sylarel.enplus.ui.model.pub;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({GlobalVariableType.Person, GlobalVariableType.Organization , GlobalVariableType.Time})
@Retention( RetentionPolicy.SOURCE )
public @interface GlobalVariableType {

    String Person = "1" ;   //人员全局变量
    String Organization = "2"; //组织全局变量
    String Time = "3" ; //时间计算全局变量

}
