/*
 * Shows MultiSelectBean items in a RecyclerView, each row with a check icon and a name, and lets
 * the user toggle each item. The selection lives in the beans themselves. Tapping a row flips the
 * bean's selected flag and swaps the icon at once, without notifying the adapter. getSelectedItems
 * then scans the same list and returns the flagged beans in list order. onCreateViewHolder and
 * onBindViewHolder delegate to the public createHolder and bindViewHolder.
 */
package com.sylarel.enplus.ui.more.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.more.bean.MultiSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选列表的通用adapter
 */
public class MultiSelectAdapter extends RecyclerView.Adapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the selection flags set by clicks are visible to whoever owns this
     * list.
     */
    private List<MultiSelectBean> items;



    public MultiSelectAdapter(Context context, List<MultiSelectBean> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders built by
        // createHolder.
        bindViewHolder((MultiSelectViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public MultiSelectViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params
        // while leaving the attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.item_multi_select, parent, false);
        MultiSelectViewHolder holder = new MultiSelectViewHolder(view);
        return holder;
    }

    public void bindViewHolder(MultiSelectViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * 获取当前选中列表
     *
     * @return
     */
    public ArrayList<MultiSelectBean> getSelectedItems() {
        // A new list is built on each call, so removing from it does not change the adapter's
        // items.
        ArrayList<MultiSelectBean> selectItems = new ArrayList<MultiSelectBean>();
        for (MultiSelectBean item : items) {
            if (item.isSelected()) {
                selectItems.add(item);
            }
        }
        return selectItems;
    }

    class MultiSelectViewHolder extends RecyclerView.ViewHolder{
        ImageView checkIcon;
        TextView nameText;
        View bottomLine;

        public MultiSelectViewHolder(View view) {
            super(view);
            checkIcon = (ImageView)view.findViewById(R.id.multi_select_iv);
            nameText = (TextView)view.findViewById(R.id.multi_select_tv);
            bottomLine = view.findViewById(R.id.bottom_line);
        }

        public void bind(final MultiSelectBean bean, int position) {
            if(bean.isSelected()){
                checkIcon.setImageResource(R.mipmap.a00_04_duox2);
            }else{
                checkIcon.setImageResource(R.mipmap.a00_04_duox1);
            }
            // A new listener is set on every bind, so a recycled row toggles the bean it currently
            // shows and not one it showed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bean.isSelected()){
                        bean.setSelected(false);
                        checkIcon.setImageResource(R.mipmap.a00_04_duox1);
                    }else{
                        bean.setSelected(true);
                        checkIcon.setImageResource(R.mipmap.a00_04_duox2);
                    }
                }
            });
            nameText.setText(bean.getName());
            // The divider is hidden only under the last row. With 3 items, position 2 hides it and
            // positions 0 and 1 show it.
            if (position == getItemCount() - 1) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
