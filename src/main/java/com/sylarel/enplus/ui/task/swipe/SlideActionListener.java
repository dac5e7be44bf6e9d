/*
 * Callbacks that slide-action list items use to report opening, closing, action clicks, item
 * removal and group expansion. The At variants add an actionPosition argument alongside the item
 * position.
 */
package com.sylarel.enplus.ui.task.swipe;

import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;

/**
 * 滑动按钮框各按钮回调的监听
 */
public interface SlideActionListener {
    void onActionOpen(int position);  //滑动状态展开时回调

    void onActionOpenAt(int position, int actionPosition);  //滑动状态展开时回调

    void onActionClose(int position); //滑动状态关闭时回调

    void onActionCloseAt(int position, int actionPosition); //滑动状态关闭时回调

    void onActionClick(SlideAction slideAction, int position, int actionPosition);   //点击滑动按钮时回调
    void onItemRemove(int position);  //删除时回调

    void onItemRemoveAt(int position, int actionPosition);  //删除时回调

    void onGroupExpand(int position);  //点击展开按钮时回调


}
