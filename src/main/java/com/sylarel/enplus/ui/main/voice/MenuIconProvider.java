/*
 * Gives each menu key one of six icon resources in turn and remembers it in a map, so a key keeps
 * its icon until reset; the one instance is reached through getInstance.
 */
package com.sylarel.enplus.ui.main.voice;

import com.sylarel.enplus.R;

import java.util.HashMap;
import java.util.Map;

/**
* 菜单图标分配器，按菜单唯一标识赋予循环使用的图标，保证同一菜单图标稳定。
*/
public class MenuIconProvider {

    private Map<String, Integer> iconIdByKey = new HashMap<>();
    /**
     * Counts icons handed out since the last reset, not keys held; its value mod 6 picks the next
     * icon.
     */
    private int nextIndex = 0;

    /** 获取菜单对应图标，已存在则返回缓存值，否则按顺序分配 */
    public int getIconId(String key) {
        if (iconIdByKey.containsKey(key)) {
            return iconIdByKey.get(key);
        }
        int iconId = nextIconResId();
        iconIdByKey.put(key, iconId);
        return iconId;
    }

    /**
     * Behaves the same as getIconId: the cached id, or else the next one in the rotation stored
     * under the key.
     */
    public int getOrAssignIconId(String key) {
        if (iconIdByKey.containsKey(key)) {
            return iconIdByKey.get(key);
        }
        int iconId = nextIconResId();
        iconIdByKey.put(key, iconId);
        return iconId;
    }

    /** 清空图标缓存并重置分配顺序 */
    public void reset() {
        if (iconIdByKey != null) {
            iconIdByKey.clear();
        }
        // Zeroing the counter makes the next new key get the first icon again.
        nextIndex = 0;
    }

    private int nextIconResId() {
        // With six icons the seventh new key wraps round: nextIndex 6 gives index 0 and the first
        // icon again.
        int index = nextIndex % 6;
        nextIndex++;
        int resId;
        switch (index) {
            case 1:
                resId = R.mipmap.a06_fc_b_fenl2;
                break;
            case 2:
                resId = R.mipmap.a06_fc_b_fenl3;
                break;
            case 3:
                resId = R.mipmap.a06_fc_b_fenl4;
                break;
            case 4:
                resId = R.mipmap.a06_fc_b_fenl5;
                break;
            case 5:
                resId = R.mipmap.a06_fc_b_fenl6;
                break;
            default:
                resId = R.mipmap.a06_fc_b_fenl1;
                break;
        }
        return resId;
    }

    private MenuIconProvider() {
    }

    private static class Holder {
        public static MenuIconProvider INSTANCE = new MenuIconProvider();
    }

    public static MenuIconProvider getInstance() {
        return Holder.INSTANCE;
    }
}
