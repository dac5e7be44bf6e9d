/*
 * RecyclerView adapter for a reorderable list of DestributeData rows, each bound by
 * DestributeViewHolder together with the shared DestributeListener. As an ItemTouchAdapter,
 * onItemMove swaps entries in the backing list while a row is dragged. onItemClear runs when the
 * drag ends: if the dragged row ended up first, it gets the propose type "000" and every row is
 * redrawn. getItems returns the same list object, so callers see the reordered order.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.bean.DestributeData;
import com.sylarel.enplus.ui.bill.holder.DestributeViewHolder;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;

import java.util.Collections;
import java.util.List;

public class DestributeAdapter extends RecyclerView.Adapter<DestributeViewHolder> implements ItemTouchAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<DestributeData> items;
    /**
     * Passed to every holder in onBindViewHolder; it is null until setListener is called.
     */
    private DestributeListener listener;


    public DestributeAdapter(Context context, List<DestributeData> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public List<DestributeData> getItems() {
        return items;
    }

    public void setListener(DestributeListener listener) {
        this.listener = listener;
    }


    @Override
    public DestributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_destribute, parent, false);
        return new DestributeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DestributeViewHolder holder, int position) {
        DestributeData data = items.get(position);
        holder.bind(data, listener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A move that starts or ends past the end of the list is ignored. Example: with 3 items, a
        // move from 1 to 2 swaps them and notifies; a move from 1 to 3 returns with no change.
        if(fromPosition < items.size()) {
            if(toPosition >= items.size()) {
                return ;
            }
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 100;
    }

    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 拖动完成后 排在首位的数据重设类型
        if(viewHolder instanceof DestributeViewHolder) {
            DestributeViewHolder destributeViewHolder = (DestributeViewHolder)viewHolder;
            DestributeData data = destributeViewHolder.getData();
            // indexOfId also returns 0 when the id is null or not found, so such a row is handled
            // as the first one.
            int index = indexOfId(data.getId());
            if(index == 0 ) {
                // 只有当为第一个时才更新
                data.setProposeType("000");
                // Redraws all rows so the changed type appears.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear scan that returns the first index whose id equals the given one. It returns 0 for a
     * null list, a null id or no match.
     */
    private int indexOfId(String id) {
        if(items == null || id == null) {
            return 0;
        }
        for(int i=0; i<items.size(); i++) {
            String iid = items.get(i).getId();
            if(id.equals(iid)) {
                return i;
            }
        }
        return 0;
    }

    public interface DestributeListener {

        void onDelete(DestributeData data);

        void onSelect(DestributeData data);
    }
}
