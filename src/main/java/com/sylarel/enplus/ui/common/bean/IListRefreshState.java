/*
 * Int codes 100 to 102 marking whether list data is idle, pull-refreshing or loading more.
 */
package com.sylarel.enplus.ui.common.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述：列表数据刷新的标志
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IListRefreshState {
    int NORMAL = 100;  //默认正常状态
    int REFRESH = 101;  //下拉刷新
    int LOAD = 102;  //上拉加载

}
