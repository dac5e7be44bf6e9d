/*
 * String codes "1" to "5" for the kinds of business data. The annotation is kept only in source,
 * so only its constants are used.
 */
package com.sylarel.enplus.ui.model.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BusinessModelType {
  /** 基础数据 **/
  String BASIC_DATA = "1";
  /** 业务数据 **/
  String MODEL_DATA = "2";
  /** 任务数据 **/
  String TASK_DATA = "3";
  /** 对象数据 **/
  String Object_DATA = "4";
  /** 资源数据 **/
  String RESOURCE_DATA = "5";

}
