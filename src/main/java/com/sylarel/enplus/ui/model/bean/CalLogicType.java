/*
 * Int codes 1 to 3 for how a change relates to calculation, held in a source-only annotation.
 */
package com.sylarel.enplus.ui.model.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CalLogicType {

  int Cal = 1;   // 触发计算

  int No_Cal = 2; // 操作数不触发计算

  int Fail_Cal = 3; // 触发不了计算
}
