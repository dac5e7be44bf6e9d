/*
 * Adds swipe actions to a list row holder. setSwipeView must be called first, because it creates
 * the left and right action lists and a single SlideActionAdapter over them, then attaches that
 * adapter to the swipe view. Later setters change those same lists in place and refresh the view,
 * so the adapter sees the new actions without being replaced. Binding a new item resets any open
 * swipe before the normal bind runs.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.frame.sweep.SlideActionAdapter;
import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SwipeActionViewHolder<M> extends BaseViewHolder<M> {

    public SwipeActionView swipeLayout;

    private SlideActionAdapter slideHelper;

    //左右侧侧滑控件实体集合
    private List<SlideAction> leftActions, rightActions;

    public SwipeActionViewHolder(View itemView) {
        super(itemView);
    }

    public SwipeActionViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void bindItem(M model, int position) {
        // Reset first so a recycled row does not show the previous item's open swipe.
        resetSwipe();
        super.bindItem(model, position);
    }

    public void setSwipeView(SwipeActionView swipeLayout) {
        this.swipeLayout = swipeLayout;

        //适配器固定
        if (leftActions == null) {
            leftActions = new ArrayList<>();
        }else {leftActions.clear();}
        if (rightActions == null) {
            rightActions = new ArrayList<>();
        }else {
            rightActions.clear();
        }
        if (slideHelper == null) {
            slideHelper = new SlideActionAdapter(leftActions, rightActions);
        }
        this.swipeLayout.setAdapter(slideHelper);
    }

    public void setRightActions(SlideAction... rightActions) {
        this.rightActions.clear();
        if(rightActions != null) {
            this.rightActions.addAll(Arrays.asList(rightActions));
        }
        this.swipeLayout.refresh();
    }

    /**
     * Unlike setRightActions, this does not refresh the view, and an action equal to one already
     * present is ignored.
     */
    public void addRightAction(SlideAction rightAction) {
        if(!rightActions.contains(rightAction)) {
            rightActions.add(rightAction);
        }
    }

    public void setLeftActions(SlideAction... leftActions) {
        this.leftActions.clear();
        if(leftActions != null) {
            this.leftActions.addAll(Arrays.asList(leftActions));
        }
        this.swipeLayout.refresh();
    }

    public void addLeftAction(SlideAction leftAction) {
        if(!leftActions.contains(leftAction)) {
            leftActions.add(leftAction);
        }
    }

    public void clearActions() {
        rightActions.clear();
        leftActions.clear();
        swipeLayout.refresh();
    }

    public void resetSwipe() {
        if(swipeLayout != null) {
            swipeLayout.resetSwipe();
        }
    }

}
