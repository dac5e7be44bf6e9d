package com.sylarel.enplus.ui.model.pub;

/**
 * 编辑子模块Holder类型
 */

public enum SubHolderType {
    /**
     * 查看模式下，两个时间都有
     */
    NOEDIT_CONNDATE,

    /**
     * 查看模式下, 没有进度，只有连接时间
     */
    NOEDIT_NOCONNDATE,

    /**
     * 查看模式下，什么都没有
     */
    NOEDIT_NOPROGRESS,

    /**
     * 编辑模式下，有进度，有连接日期
     */
    EDIT_CONNDATE,

    /**
     * 编辑模式下，没有连接日期，只有进度
     */
    EDIT_NOCONNDATE,

    /**
     * 编辑模式下， 什么也没有
     */
    EDIT_NOPROGRESS,

}
