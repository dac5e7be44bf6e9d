/*
 * Shows journal rows in a RecyclerView with one header row at position 0 in front of the data, so
 * adapter position p maps to items.get(p - 1). getItemViewType gives the header type 0 or 1
 * depending on headerMode, and data rows type 2 or 3 depending on dataType. onCreateViewHolder
 * turns those types into header or data holders, and onBindViewHolder dispatches on the holder
 * class. A null or empty list gives no rows at all, header included.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.finance.bean.VoucherJournalBean;
import com.sylarel.enplus.ui.finance.holder.VoucherJournalHeaderViewHolder;
import com.sylarel.enplus.ui.finance.holder.VoucherJournalViewHolder;

import java.util.List;

public class VoucherJournalAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<VoucherJournalBean> items;
    /**
     * "0" gives the header view type 0 and any other value type 1; both use the same header
     * layout. The same value is passed to every holder when it binds, to set up its columns.
     */
    private String headerMode;

    public VoucherJournalAdapter(Context context, List<VoucherJournalBean> items,String headerMode) {
        this.context = context;
        this.items = items;
        this.headerMode = headerMode;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // 位置0为表头，其余按数据类型区分
        if (position == 0) {
            if (!"0".equals(headerMode)) {
                return 1;
            }
        } else {
            // Offset by one because position 0 is the header. A null bean falls through to type 0
            // and so gets a header holder.
            VoucherJournalBean data = items.get(position - 1);
            if (data != null) {
                if ("2".equals(data.getDataType())) {
                    return 2;
                } else {
                    return 3;
                }
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
            case 1:
                return new VoucherJournalHeaderViewHolder(inflater.inflate(R.layout.item_voucher_journal_header,parent,false));
            // Types 2 and 3 currently build the same holder with the same layout.
            case 2:
                return new VoucherJournalViewHolder(inflater.inflate(R.layout.item_voucher_journal,parent,false));
            case 3:
                return new VoucherJournalViewHolder(inflater.inflate(R.layout.item_voucher_journal,parent,false));
            default:
                return new VoucherJournalHeaderViewHolder(inflater.inflate(R.layout.item_voucher_journal,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // header
        if (holder instanceof VoucherJournalHeaderViewHolder) {
            ((VoucherJournalHeaderViewHolder) holder).updateColumns(headerMode);
            return;
        }

        // data
        if (holder instanceof VoucherJournalViewHolder) {
            ((VoucherJournalViewHolder) holder).bind(items.get(position - 1),headerMode);
            return;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 beans give 5 rows: the header plus four data rows.
        return items != null && items.size() > 0 ? (items.size() + 1) : 0;
    }

}
