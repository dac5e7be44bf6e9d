package com.sylarel.enplus.ui.main.holder.home.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseViewHolder;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.pub.home.MainMenuFactory;

/**
 * Base of every holder of the home list. A node carries its data and the id of the home menu
 * (presenter) that built it; getNodeItem finds that presenter again through MainMenuFactory, so a
 * row can hand its clicks and swipes back to it.
 */
public abstract class BaseHomeHolder<T> extends BaseViewHolder<T> {

    public BaseHomeHolder(View itemView) {
        super(itemView);
    }

    /**
     * For holders built by the factory from a view; the view type is not needed here.
     */
    public BaseHomeHolder(View itemView, int viewType) {
        super(itemView);
    }

    public BaseHomeHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void onBind(T model, int position) {
        bind(model, position);
    }

    /**
     * Binds the node to the views; subclasses override it and call super first.
     */
    public void bind(T model, int position) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The object as the type the caller expects, or null when it is null or of another type.
     */
    @SuppressWarnings("unchecked")
    public <E> E castTo(Object object) {
        try {
            return (E) object;
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * The home menu (presenter) that built this node, or null when the node is null or names no
     * menu.
     */
    @SuppressWarnings("unchecked")
    public <E> E getNodeItem(HomeNodeBean node) {
        if (node == null || node.getUuid() == null) {
            return null;
        }
        try {
            return (E) MainMenuFactory.getInstance().getOrCreateMenu(node.getUuid(), node.getMenuType());
        } catch (ClassCastException e) {
            return null;
        }
    }
}
