/*
 * String codes for the kind of value a variable holds. @StringDef lets lint limit annotated String
 * values to these four, and source retention drops the annotation after compilation.
 */
package com.sylarel.enplus.ui.model.pub;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
变量值类型
 */
@StringDef({GlobalVarValueType.GLOBAL, GlobalVarValueType.ASSIGN, GlobalVarValueType.TIME_ASSIGN, GlobalVarValueType.TIME_GLOBAL})
@Retention( RetentionPolicy.SOURCE )
public @interface GlobalVarValueType {
   /**
    * 关联字段
    */
   String GLOBAL="3" ; //基础全局变量

    /**
     * 固定赋值
     */
    String ASSIGN="30";

    /**
     * 时间字段
     */
    String TIME_ASSIGN="40" ; //时间固定赋值

    String TIME_GLOBAL="4" ; //时间全局变量

}
