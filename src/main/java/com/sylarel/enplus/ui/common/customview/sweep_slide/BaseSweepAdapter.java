package com.sylarel.enplus.ui.common.customview.sweep_slide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.ui.chat.ui.listener.IScrollStateListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ListView adapter for rows that can be swept sideways to reveal actions. The rows are described
 * by a {@link SweepAdapterDelegate}; each row's {@link SweepViewHolder} reports taps, long presses
 * and sweep actions to the {@link SweepMoveDelegate} set with
 * {@link #setSweepMoveDelegate(SweepMoveDelegate)}.
 */
public class BaseSweepAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> items;
    private final SweepAdapterDelegate delegate;
    private final LayoutInflater inflater;
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();
    private final Set<IScrollStateListener> listeners = new HashSet<>();
    private SweepMoveDelegate sweepMoveDelegate;
    private boolean enable = true;
    private boolean mutable;

    public BaseSweepAdapter(Context context, List<T> items, SweepAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    /** Where the rows report taps, long presses and sweep actions. */
    public void setSweepMoveDelegate(SweepMoveDelegate sweepMoveDelegate) {
        this.sweepMoveDelegate = sweepMoveDelegate;
        notifyDataSetChanged();
    }

    public SweepMoveDelegate getSweepMoveDelegate() {
        return sweepMoveDelegate;
    }

    /** false: the ListView treats the rows as not clickable (the rows' own views still are). */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean isEnabled(int position) {
        return enable;
    }

    @Override
    public int getCount() {
        return delegate.getDataCount();
    }

    @Override
    public T getItem(int position) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegate.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (getViewTypeCount() == 1) {
            return 0;
        }
        // Type numbers are given out in the order the holder classes first appear.
        Class<? extends SweepViewHolder> holderClass = delegate.viewHolderAtPosition(position);
        Integer type = viewTypes.get(holderClass);
        if (type == null) {
            type = viewTypes.size() < getViewTypeCount() ? viewTypes.size() : 0;
            viewTypes.put(holderClass, type);
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || !(view.getTag() instanceof SweepViewHolder)
                || view.getTag().getClass() != delegate.viewHolderAtPosition(position)) {
            view = createView(position);
        }
        SweepViewHolder holder = (SweepViewHolder) view.getTag();
        holder.setPosition(position);
        if (sweepMoveDelegate != null) {
            holder.setSweepMoveDelegate(sweepMoveDelegate);
        }
        delegate.refreshView(position, holder);
        listeners.add(holder);
        return view;
    }

    private View createView(int position) {
        SweepViewHolder holder;
        try {
            holder = delegate.viewHolderAtPosition(position).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("sweep holder needs a public no-argument constructor", e);
        }
        holder.setAdapter(this);
        holder.setContext(context);
        View view = holder.getView(inflater);
        view.setTag(holder);
        return view;
    }

    /**
     * Told whether the list is flinging; when it stops, the rows that listen are told so they
     * can load what they skipped.
     */
    public void onMutable(boolean mutable) {
        boolean stopped = this.mutable && !mutable;
        this.mutable = mutable;
        if (stopped) {
            for (IScrollStateListener listener : listeners) {
                listener.onImmutable();
            }
        }
    }

    public boolean isMutable() {
        return mutable;
    }
}
