package com.sylarel.enplus.ui.main.holder.home.base;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.frame.sweep.SlideActionAdapter;
import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A data row of a home widget. Rows that can be swiped are wrapped by the factory in a
 * SwipeActionView (swipeLayout); setRightActions puts the actions shown by a left swipe.
 */
public class HomeItemHolder extends BaseHomeHolder<HomeNodeBean> {

    protected SwipeActionView swipeLayout;

    public HomeItemHolder(View itemView) {
        super(itemView);
    }

    public HomeItemHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
    }

    public void setSwipeLayout(SwipeActionView swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public SwipeActionView getSwipeLayout() {
        return swipeLayout;
    }

    /**
     * Replaces the swipe actions of the row; a row without a swipe layout ignores them.
     */
    @SuppressWarnings("unchecked")
    public void setRightActions(SlideAction... actions) {
        if (swipeLayout != null) {
            swipeLayout.setAdapter(new SlideActionAdapter(new ArrayList<SlideAction>(),
                    actions == null ? new ArrayList<SlideAction>() : new ArrayList<>(Arrays.asList(actions))));
        }
    }

    /**
     * Closes an open swipe and clears the actions of the recycled row before it binds anew.
     */
    @Override
    public void bind(HomeNodeBean model, int position) {
        if (swipeLayout != null) {
            swipeLayout.resetSwipe();
            setRightActions();
        }
    }
}
