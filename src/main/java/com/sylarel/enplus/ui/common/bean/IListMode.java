/*
 * Int codes for whether a list shows normal content or search results.
 */
package com.sylarel.enplus.ui.common.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述：列表的模式 1列表显示模式 2搜索模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IListMode {
    int CONTENT_TYPE = 1;  //列表显示模式
    int SEARCH_TYPE = 2;  //搜索模式

}
