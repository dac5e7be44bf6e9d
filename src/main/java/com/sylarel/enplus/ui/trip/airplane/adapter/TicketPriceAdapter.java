/*
 * Binds a list of TicketPriceBean objects to price rows that show cabin type, trip direction,
 * ticket type, unit price, fee and the ticket count. getView inflates a row only when it has none
 * to reuse and stores the found child views in a holder in the row's tag. Every bind writes every
 * text field, so recycled rows show no stale values.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketPriceBean;

import java.util.List;

public class TicketPriceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TicketPriceBean> ticketPrices;

    @Override
    public Object getItem(int position) {
        return getTicketPrice(position);
    }

    public TicketPriceAdapter(Context context, List<TicketPriceBean> ticketPrices) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.ticketPrices = ticketPrices;
    }

    @Override
    public int getCount() {
        // A null list means no rows, so getTicketPrice is never called through the list.
        if (this.ticketPrices == null) {
            return 0;
        } else {
            return this.ticketPrices.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position must be between 0 and getCount() - 1, because List.get throws outside that
     * range.
     */
    public TicketPriceBean getTicketPrice(int position) {
        return this.ticketPrices.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketPriceViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false uses the parent's layout parameters without
            // attaching the view; the list view attaches it.
            convertView = this.inflater.inflate(R.layout.item_air_ticket_price, parent, false);
            holder = new TicketPriceViewHolder();
            holder.cabinTypeView = convertView.findViewById(R.id.cabin_type_tv);
            holder.goBackStateView = convertView.findViewById(R.id.go_back_state_tv);
            holder.ticketTypeView = convertView.findViewById(R.id.ticket_type_tv);
            holder.ticketTypeView = convertView.findViewById(R.id.ticket_type_tv);
            holder.ticketPriceView = convertView.findViewById(R.id.ticket_price_tv);
            holder.ticketPriceMultipleView = convertView.findViewById(R.id.ticket_price_multiple_tv);
            holder.ticketFeeView = convertView.findViewById(R.id.ticket_fee_tv);
            holder.ticketFeeMultipleView = convertView.findViewById(R.id.ticket_fee_multiple_tv);
            convertView.setTag(holder);
        } else {
            holder = (TicketPriceViewHolder) convertView.getTag();
        }
        TicketPriceBean ticketPrice = getTicketPrice(position);
        holder.cabinTypeView.setText(ticketPrice.getCabinType());
        holder.goBackStateView.setText(ticketPrice.getGoBackFlag());
        // INVISIBLE keeps the label's space, so the row's layout stays the same whether or not the
        // direction shows.
        holder.goBackStateView.setVisibility(ticketPrice.isGoBackVisible() ? View.VISIBLE : View.INVISIBLE);
        holder.ticketTypeView.setText(ticketPrice.getTicketType());
        // A sale price of 850, a fee of 50 and 2 tickets give "¥850", "X2,", "¥50" and "X2"; the
        // comma separates the price part from the fee part.
        holder.ticketPriceView.setText("¥" + ticketPrice.getSalePrice());
        holder.ticketPriceMultipleView.setText("X" + ticketPrice.getTicketNum() + ",");
        holder.ticketFeeView.setText("¥" + ticketPrice.getTicketFee());
        // The fee uses the same ticket count as the price.
        holder.ticketFeeMultipleView.setText("X" + ticketPrice.getTicketNum());
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter and only caches the row's views.
     */
    static class TicketPriceViewHolder {
        TextView cabinTypeView;  // 舱位类型
        TextView goBackStateView; // 去回程标识
        TextView ticketTypeView; // 机票类型
        TextView ticketPriceView; // 票价
        TextView ticketPriceMultipleView; // 票价数量
        TextView ticketFeeView; // 费用
        TextView ticketFeeMultipleView; // 费用数量
    }
}
