/*
 * List adapter that shows branch bank names in the shared item_pingying_sort row layout with the
 * category label hidden. Holders cached in each row's tag spare recycled rows the view lookups.
 * setBranchBanks swaps in a new list and redraws.
 */
package com.sylarel.enplus.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.more.bean.BranchBankBean;

import java.util.List;

public class BranchBankAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BranchBankBean> branchBanks;

    public BranchBankAdapter(Context context, List<BranchBankBean> branchBanks) {
        inflater = LayoutInflater.from(context);
        this.branchBanks = branchBanks;
    }

    /**
     * Replaces the reference instead of copying, so later changes to the old list are not shown. A
     * null list shows no rows, because getCount treats it as empty.
     */
    public void setBranchBanks(List<BranchBankBean> branchBanks) {
        this.branchBanks = branchBanks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return branchBanks == null ? 0 : branchBanks.size();
    }

    public BranchBankBean getBranchBank(int position) {
        return branchBanks.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBranchBank(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BranchBankViewHolder holder;
        if (convertView == null) {
            holder = new BranchBankViewHolder();
            convertView = inflater.inflate(R.layout.item_pingying_sort, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.pingying_sort_name_tv);
            holder.categoryView = (TextView) convertView.findViewById(R.id.pingying_sort_catagory_tv);
            convertView.setTag(holder);
        } else {
            holder = (BranchBankViewHolder) convertView.getTag();
        }
        BranchBankBean branchBankBean = branchBanks.get(position);
        holder.nameView.setText(branchBankBean.getBankName());
        // The category label is hidden on every bind, so a recycled row never shows it.
        holder.categoryView.setVisibility(View.GONE);
        return convertView;
    }

    final class BranchBankViewHolder {
        TextView nameView;
        TextView categoryView;
    }

}
