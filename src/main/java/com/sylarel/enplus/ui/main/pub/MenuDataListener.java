package com.sylarel.enplus.ui.main.pub;

import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MenuData;

/**
 * 菜单数据变化回调
 * <p>
 */

public interface MenuDataListener {

    /**
     * 是否可拖动
     */
    boolean isDraggable();

    /**
     * 选择状态
     */
    boolean isSelected();

    /**
     * 是否显示或可选择
     */
    boolean isVisible();

    /**
     * 是否可操作
     */
    boolean isEditable();

    /**
     * 操作数据
     * @param data
     */
    void onAdd(BaseMenuData data);

    /**
     * 操作数据
     * @param data
     */
    void onAddMenu(MenuData data);

    /**
     * 操作数据
     * @param data
     */
    void onRemove(BaseMenuData data);

    /**
     * 操作数据
     * @param data
     */
    void onRemoveMenu(MenuData data);

    /**
     * 操作数据
     * @param data
     */
    void onUpdate(BaseMenuData data);


}
