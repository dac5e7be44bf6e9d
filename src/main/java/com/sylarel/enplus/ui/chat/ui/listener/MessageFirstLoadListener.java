/*
 * Callbacks for the current session's first load, its delete-or-forward event and multi-task
 * selection, where selection also passes whether it is enabled.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

public interface MessageFirstLoadListener {
    /**
     * 对当前会话的第一次 首次加载消息回调
     */
    public abstract void loadComplete();
    /**
     * 对当前会话的第一次 删除或转发消息回调
     */
    public abstract void deleteOrGotoTask();

    /**
     * 对当前会话的第一次 多任务选择回调
     */
    public abstract void onMutiTaskSelected(boolean enable);
}
