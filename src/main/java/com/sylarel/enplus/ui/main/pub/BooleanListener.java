package com.sylarel.enplus.ui.main.pub;

/**
 * 是否状态改变，更新菜单数据
 * <p>
 */

public interface BooleanListener{
    /**
     * 状态回调
     * @param select 是否选择中
     */
    void onChanged(boolean select);
}
