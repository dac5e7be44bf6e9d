/*
 * String keys naming the target page when a model menu entry is clicked, limited by @StringDef to
 * these four at annotated sites.
 */
package com.sylarel.enplus.ui.model.pub;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//模型——点击跳转类型
@StringDef({IModelMenueJump.JUMP_BOARD, IModelMenueJump.JUMP_DETAIL,  IModelMenueJump.JUMP_LIST, IModelMenueJump.JUMP_NEW})
@Retention(RetentionPolicy.SOURCE)
public @interface IModelMenueJump {
    String JUMP_BOARD = "jump_board" ;//仪表盘
    String JUMP_DETAIL = "jump_detail" ;//详情
    String JUMP_LIST = "jump_list" ; //列表
    String JUMP_NEW = "jump_new" ; //新建
}
