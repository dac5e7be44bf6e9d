/*
 * Source-only annotation type whose string constants name the jump or action kinds a field value
 * can trigger. It is not kept at runtime.
 */
package com.sylarel.enplus.ui.model.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModelValueSkipType {
    String RELEVANCE_SKIP = "关联数据";
    String RELEVANCE_LOOK_SKIP = "关联查看";
    String TYC_SEARCH = "企业搜索";
    String SIGN_ON = "单点登录";
    String CALL_PHONE = "拨打电话";
    String CALL_WEB = "打开链接";
    String RESOLVE_SKIP = "分解数据";
    String SUMMARY_SKIP = "汇总来源";
}
