/*
 * List adapter that builds each row from a view holder class chosen per position by a
 * SlideAdapterDelegate, which also supplies the row count, the view-type count and the binding
 * step. New rows are made by instantiating the holder class reflectively and storing the holder in
 * the row's tag. Reused rows get their holder back from that tag, then it is repositioned and
 * rebound. Holders that implement IScrollStateListener are collected as rows are shown, dropped
 * again in reclaimView, and told onImmutable when the mutable flag is switched off.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.ui.chat.ui.listener.IScrollStateListener;
import com.sylarel.enplus.ui.chat.ui.listener.IViewReclaimer;
import com.sylarel.enplus.ui.common.selectperson.BaseHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * listview 滑动页面  适配器
 */
public class BaseSlideAdapter<T> extends BaseAdapter implements IViewReclaimer {
    private static final String TAG = "BaseSlideAdapter";
    
    protected final Context context;
    private final List<T> items;
    /**
     * Source of the count, the holder classes and the binding; the items list itself is only read
     * by getItem and getItems.
     */
    private final SlideAdapterDelegate delegate;
    private final LayoutInflater inflater;
    /**
     * Maps each holder class to the view-type index it was first given in getItemViewType.
     */
    private final Map<Class<?>, Integer> viewTypes;
    private boolean mutable;
    private Object tag;
    
    private Set<IScrollStateListener> listeners;
    
    public BaseSlideAdapter(Context context, List<T> items, SlideAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
        // getViewTypeCount asks the delegate, so the delegate must already be assigned above this
        // line.
        this.viewTypes = new HashMap<>(getViewTypeCount());

        listeners = new HashSet<>();
    }
    
    @Override
    public int getCount() {
        // The count comes from the delegate, not from items.size().
        return delegate.getDataCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        return position < getCount() ? items.get(position) : null;
    }
    
    public List<T> getItems() {
        return this.items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getView(position, view, parent, true);
    }

    /**
     * When animation is false the holder only gets its new position and keeps its old content,
     * because refreshView is skipped.
     */
    public View getView(int position, View view, ViewGroup parent, boolean animation) {
        if (view == null) {
            view = viewAtPosition(position);
        }
        SlideViewHolder holder = (SlideViewHolder) view.getTag();
        holder.setPosition(position);
        if (animation) {
            delegate.refreshView(position, holder);
        }

        if(holder instanceof IScrollStateListener) {
            listeners.add((IScrollStateListener) holder);
        }

        return view;
    }
    
    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        int viewTypeCount = getViewTypeCount();

        if (viewTypeCount == 1) {
            return 0;
        } else {
            Class<? extends SlideViewHolder> viewHolderClass = delegate.viewHolderAtPosition(position);

            if (viewTypes.containsKey(viewHolderClass)) {
                return viewTypes.get(viewHolderClass);
            } else {
                // Indices are handed out in first-seen order: with three types, classes A, B and C
                // get 0, 1 and 2, and a fourth class D finds size 3 not below 3 and falls through
                // to 0.
                int index = viewTypes.size();
                if (index < getViewTypeCount()) {
                    this.viewTypes.put(viewHolderClass, index);
                    return index;
                }
            }
            return 0;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void reclaimView(View view) {
        if(view == null) return;

        BaseHolder holder = (BaseHolder) view.getTag();
        if(holder != null) {
            holder.reclaim();
            listeners.remove(holder);
        }
    }

    public void onMutable(boolean mutable) {
        // Only a change from true to false notifies and empties the listener set; setting false
        // twice or turning mutable on leaves it untouched.
        boolean shouldClear = this.mutable && !mutable;
        this.mutable = mutable;

        if(shouldClear) {
            for (IScrollStateListener listener : listeners) {
                listener.onImmutable();
            }
            listeners.clear();
        }
    }
    public boolean isMutable() {
        return this.mutable;
    }
    
    public View viewAtPosition(int position) {
        SlideViewHolder viewHolder = null;
        
        try {
            // The holder class needs an accessible no-argument constructor for newInstance.
            Class<? extends SlideViewHolder> viewHolderClass = delegate.viewHolderAtPosition(position);
            viewHolder = viewHolderClass.newInstance();
            viewHolder.setAdapter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = viewHolder.getView(inflater);
        view.setTag(viewHolder);
        viewHolder.setContext(view.getContext());
        
        return view;
    }
    
    public Object getTag() {
        return this.tag;
    }
    
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
