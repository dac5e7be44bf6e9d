/*
 * Supplies the rows of the reminder settings list, each drawn by a RemindSettingViewHolder.
 * createItemView builds a holder, gives it this adapter, the context and the current
 * ItemActionCallback, and keeps it as the view's tag. getView then refreshes that holder with the
 * bean, its position and a last-row flag. The callback is captured only when a row is first
 * created, so setCallback must run before rows are shown. The sweep delegate is reapplied on every
 * getView, so it may be set later.
 */
package com.sylarel.enplus.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.more.bean.RemindBean;
import com.sylarel.enplus.ui.more.viewholder.RemindSettingViewHolder;

import java.util.List;

/**
 * 待办设置列表adapter
 */

public class RemindAdapter extends BaseAdapter {
    private ItemActionCallback callback;
    private SweepMoveDelegate sweepDelegate;

    public void setSweepMoveDelegate(SweepMoveDelegate delegate) {
        this.sweepDelegate = delegate;
    }

    public void setCallback(ItemActionCallback callback) {
        this.callback = callback;
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * setItems clears and refills the very list given to the constructor, so the caller's list
     * changes along with it.
     */
    private List<RemindBean> items;

    public void setItems(List<RemindBean> items) {
        // Needs the non-null list from the constructor; clear would throw on null.
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public RemindAdapter(Context context, List<RemindBean> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public RemindBean getRemind(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getRemind(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(position);
        }
        // Rows come only from createItemView, whose tag is a RemindSettingViewHolder, so this cast
        // relies on that holder being a SweepViewHolder.
        SweepViewHolder holder = (SweepViewHolder) convertView.getTag();
        holder.setPosition(position);
        holder.setSweepMoveDelegate(this.sweepDelegate);
        // The third element is false only for the last row. With 3 reminders, positions 0 and 1
        // get true and position 2 gets false.
        holder.refreshView(position == getCount() - 1 ?
                new Object[]{getRemind(position), position, false}: new Object[]{getRemind(position), position, true});

        return convertView;
    }

    public View createItemView(int position){
        RemindSettingViewHolder holder = new RemindSettingViewHolder();
        holder.setAdapter(this);
        holder.setContext(context);
        holder.setListener(callback);
        View view = holder.getView(inflater);
        view.setTag(holder);
        return view;
    }

    /**
     * Handed to each row holder through setListener when the row is created, and takes a tag and
     * an on or off state.
     */
    public interface ItemActionCallback{
        void onItemAction(String tag, boolean turnOn);
    }

}
