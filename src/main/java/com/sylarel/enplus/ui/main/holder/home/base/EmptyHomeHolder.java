package com.sylarel.enplus.ui.main.holder.home.base;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.ui.main.bean.HomeNodeBean;

/**
 * A cell of a home grid. A widget pads its grid with empty nodes (no data); such a cell is shown
 * blank and is not clickable.
 */
public class EmptyHomeHolder extends HomeItemHolder {

    public EmptyHomeHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void bind(HomeNodeBean model, int position) {
        super.bind(model, position);
        boolean empty = model == null || model.getData() == null;
        itemView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        itemView.setClickable(!empty);
    }
}
