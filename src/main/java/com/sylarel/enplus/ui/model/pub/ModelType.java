package com.sylarel.enplus.ui.model.pub;

/**
 * Sub variants mirror the main form modes for sub-tables.
 */
public enum  ModelType {
    NEW, // 新建
    DRAFT,// 草稿
    EDIT , // 编辑
    DETAIL ,  // 详情
    DETAIL_EDIT, // 详情 编辑
    NEW_SUB , // 新建 子表
    DREFT_SUB ,// 草稿 子表
    EDIT_SUB,  // 编辑 子表
    DETAIL_SUB,  // 详情 子表
}
