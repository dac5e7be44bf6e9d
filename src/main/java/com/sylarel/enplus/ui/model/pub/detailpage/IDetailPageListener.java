/*
 * Callback that receives the id of the record a detail page moves to.
 */
package com.sylarel.enplus.ui.model.pub.detailpage;

/**
 * desc 详情页回调
 */
public interface IDetailPageListener {
    void callBack(String id);
}
