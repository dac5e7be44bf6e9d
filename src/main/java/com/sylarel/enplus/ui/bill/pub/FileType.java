package com.sylarel.enplus.ui.bill.pub;

/**
 * 附件类型
 */

public enum FileType {
    /**
     * Images are separated out; every other attachment falls under the other type.
     */
    IMAGE,//图片
    OTHER//其他
}
