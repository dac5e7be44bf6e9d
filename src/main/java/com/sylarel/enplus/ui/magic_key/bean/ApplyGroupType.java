/*
 * String keys naming the fields that resources can be grouped by. Four of them match InventoryBean
 * field names, and SOURCE retention drops the annotation after compilation.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ApplyGroupType {
    /*安装位置*/
    String LOCATION = "location";
    /*状态*/
    String STATUS = "goodsStatus";
    /*使用类型*/
    String USE_LIMITS = "useLimit";
    /*分类*/
    String CLASSIFY = "goodsClass";
    /*自由，占用*/
    String ZTSTATUS = "ztStatus";
}
