package com.sylarel.enplus.ui.common.customview.treemap;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree behind a treemap: a root item and its children (only one level is drawn).
 */
public class TreeModel {

    private final AndroidMapItem item;
    private final List<TreeModel> children = new ArrayList<>();

    public TreeModel(AndroidMapItem item) {
        this.item = item;
    }

    public AndroidMapItem getItem() {
        return item;
    }

    public void addChild(TreeModel child) {
        children.add(child);
    }

    /** Removes all children. */
    public void clear() {
        children.clear();
    }

    /** The items of the children, in the order they were added. */
    public AndroidMapItem[] getTreeItems() {
        AndroidMapItem[] items = new AndroidMapItem[children.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = children.get(i).item;
        }
        return items;
    }
}
