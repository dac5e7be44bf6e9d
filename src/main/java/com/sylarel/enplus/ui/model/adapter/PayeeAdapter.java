/*
 * Lists payees in a RecyclerView where each row shows the payee name above a nested expandable
 * list of its nodes. Each PayeeViewHolder owns one PayeeExpandableAdapter over its own groupItems
 * list; bind swaps that list's contents and notifies the adapter. Group and child clicks in the
 * nested list are passed to PayeeClickListener with the payee's row position added.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.adapter.PayeeExpandableAdapter;
import com.sylarel.enplus.ui.bill.bean.PayeeItemBean;
import com.sylarel.enplus.ui.bill.customview.ScrollExpandaleListView;
import com.sylarel.enplus.ui.model.bean.ModelPayeeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款方适配器
 */

public class PayeeAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;

    private List<ModelPayeeBean> payees;

    /**
     * Passed to each nested PayeeExpandableAdapter when a holder is created, so changing it
     * afterwards does not reach holders that already exist.
     */
    private String moduleType;

    private PayeeClickListener clickListener;

    public void setClickListener(PayeeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each method's return value becomes the nested list's click result, where true marks the
     * click as handled.
     */
    public interface PayeeClickListener{
        boolean onGroupClick2(int position, int groupPosition);
        boolean onChildClick2(int position, int groupPosition, int childPosition);
    }


    public PayeeAdapter(Context context, List<ModelPayeeBean> payees, String moduleType){
         this.context = context;
         this.payees = payees;
         this.moduleType = moduleType;
         inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((PayeeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public PayeeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_payee_custom, parent, false);
        return new PayeeViewHolder(view);
    }

    public void bindItemHolder(PayeeViewHolder holder, int position) {
        // Positions outside the list are ignored rather than read.
        if(position < 0 || position >= getItemCount()){
            return;
        }
        holder.bind(payees.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null payee list counts as empty.
        return payees == null ? 0 : payees.size();
    }


    class PayeeViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private ScrollExpandaleListView groupList;

        /**
         * This holder's list is the nested adapter's data, so it is cleared and refilled in place
         * instead of being replaced by a new list.
         */
        private List<PayeeItemBean> groupItems;
        private PayeeExpandableAdapter payeeAdapter;

        public PayeeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.payee_base_name);
            groupList = itemView.findViewById(R.id.payee_custom_lv);
            groupItems = new ArrayList<>();
            payeeAdapter = new PayeeExpandableAdapter(context, groupItems, "custom", moduleType);
            groupList.setGroupIndicator(null);
            groupList.setAdapter(payeeAdapter);
        }

        public void bind(ModelPayeeBean bean, final int position) {
            // A missing bean or node list hides only the nested list; the name view keeps whatever
            // text it had before.
            if(bean == null || bean.getNodes() == null){
                groupList.setVisibility(View.GONE);
                return;
            }
            nameView.setText(bean.getCashObjName());
            groupItems.clear();
            groupItems.addAll(bean.getNodes());
            payeeAdapter.notifyDataSetChanged();
            // The outer position is captured at bind time, so each row's clicks report the payee
            // they were bound to.
            groupList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                    if(clickListener != null)
                        return clickListener.onChildClick2(position, groupPosition, childPosition);
                    // Without a listener the click is reported as not handled, so the expandable
                    // list applies its default handling.
                    return false;
                }
            });
            groupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    if(clickListener != null)
                        return clickListener.onGroupClick2(position, groupPosition);
                    return false;
                }
            });
            // Shown again here because an earlier bind of this holder may have hidden it.
            groupList.setVisibility(View.VISIBLE);
        }

    }


}
