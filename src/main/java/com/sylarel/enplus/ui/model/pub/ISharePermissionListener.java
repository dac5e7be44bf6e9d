/*
 * Callback pair that a share-permission check uses to adjust whether the item is shown and whether
 * it is required.
 */
package com.sylarel.enplus.ui.model.pub;

public interface ISharePermissionListener {

    /*
    根据查看分享，是否挑调整项目
     */
    void checkChangeShow() ;

    /*
    根据查看分享，控制项目必填修改,根据是否有调整项目权限要求项目必填
     */
    void checkChangeRequired();

}
