/*
 * List adapter that shows bank names from SelectBankBean in the shared item_pingying_sort row
 * layout with its category label hidden. setBanks swaps in a new list and redraws. Holders cached
 * in each row's tag spare recycled rows the view lookups.
 */
package com.sylarel.enplus.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.more.bean.SelectBankBean;

import java.util.List;

public class SelectBankAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SelectBankBean> banks;

    public SelectBankAdapter(Context context, List<SelectBankBean> banks) {
        inflater = LayoutInflater.from(context);
        this.banks = banks;
    }

    /**
     * Stores the new reference instead of copying it. Passing null shows no rows, because getCount
     * treats null as zero.
     */
    public void setBanks(List<SelectBankBean> banks) {
        this.banks = banks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banks == null ? 0 : banks.size();
    }

    public SelectBankBean getBank(int position) {
        return banks.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBank(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is 0 for every row, so it cannot identify an item.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectBankViewHolder holder;
        if (convertView == null) {
            holder = new SelectBankViewHolder();
            convertView = inflater.inflate(R.layout.item_pingying_sort, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.pingying_sort_name_tv);
            holder.categoryView = (TextView) convertView.findViewById(R.id.pingying_sort_catagory_tv);
            convertView.setTag(holder);
        } else {
            holder = (SelectBankViewHolder) convertView.getTag();
        }
        SelectBankBean bankBean = banks.get(position);
        holder.nameView.setText(bankBean.getName());
        // The category label is hidden on each bind, so a recycled row never shows it.
        holder.categoryView.setVisibility(View.GONE);
        return convertView;
    }

    final class SelectBankViewHolder {
        TextView nameView;
        TextView categoryView;
    }

}
