/*
 * Concrete swipe adapter whose left and right lists hold SlideAction objects, which supply the
 * title, icon and background color of each action. A lookup past the end of a list, or on a null
 * list, returns null, an empty string or 0 instead of throwing. Only the upper bound is checked,
 * so indexes must be non-negative, and items of any other type fail the cast.
 */
package com.sylarel.enplus.frame.sweep;

import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;

import java.util.List;

/**
 * Adapter类
 */

public class SlideActionAdapter extends SwipeActionAdapter {
    /**
     * The raw lists go straight to the base class, so element types are checked only by the casts
     * in the getters.
     */
    public SlideActionAdapter(List leftItems, List rightItems) {
        super(leftItems, rightItems);
    }

    /**
     * 手指向右滑，看到左边的动作
     */
    public SlideAction getLeftAction(int index) {
        return leftItems != null && index < leftItems.size() ?
            ((SlideAction) leftItems.get(index)) : null;
    }

    @Override
    public String getLeftTitle(int index) {
        return leftItems != null && index < leftItems.size() ?
            ((SlideAction) leftItems.get(index)).getOperaTxtStr() : "";
    }

    @Override
    public int getLeftIcon(int index) {
        return leftItems != null && index < leftItems.size() ?
            ((SlideAction) leftItems.get(index)).getOperaIcon() : 0;
    }

    @Override
    public int getLeftBgColor(int index) {
        return leftItems != null && index < leftItems.size() ?
            ((SlideAction) leftItems.get(index)).getOperaBgColor() : 0;
    }

    @Override
    public int getLeftCount() {
        // A null list counts as empty, which makes SwipeViewBase.refresh take the no-actions
        // branch for that side.
        return leftItems != null ? leftItems.size() : 0;
    }

    public SlideAction getRightAction(int index) {
        return rightItems != null && index < rightItems.size() ?
            ((SlideAction) rightItems.get(index)) : null;
    }

    @Override
    public String getRightTitle(int index) {
        return rightItems != null && index < rightItems.size() ?
            ((SlideAction) rightItems.get(index)).getOperaTxtStr() : "";
    }

    @Override
    public int getRightIcon(int index) {
        return rightItems != null && index < rightItems.size() ?
            ((SlideAction) rightItems.get(index)).getOperaIcon() : 0;
    }

    @Override
    public int getRightBgColor(int index) {
        return rightItems != null && index < rightItems.size() ?
            ((SlideAction) rightItems.get(index)).getOperaBgColor() : 0;
    }

    @Override
    public int getRightCount() {
        return rightItems != null ? rightItems.size() : 0;
    }

    @Override
    public Object getLeftItem(int index) {
        // Returns a SlideAction, so the callback set on SwipeActionView receives SlideAction
        // items.
        return getLeftAction(index);
    }

    @Override
    public Object getRightItem(int index) {
        return getRightAction(index);
    }
}
