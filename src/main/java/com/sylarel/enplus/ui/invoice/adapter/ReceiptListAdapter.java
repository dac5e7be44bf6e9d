/*
 * Fills the invoice check screen's detail list with one row per ReceiptBean. Each row shows goods
 * name, quantity, unit price, pre-tax amount, tax rate and tax amount. The list is held by
 * reference, so the owner changes its contents and calls notifyDataSetChanged to refresh. A null
 * list counts as empty.
 */
package com.sylarel.enplus.ui.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.invoice.bean.ReceiptBean;

import java.util.List;

public class ReceiptListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the same list object the owner uses and it is never reassigned here, so updates must
     * happen in place.
     */
    private final List<ReceiptBean> receiptList;
    private final LayoutInflater inflater;

    public ReceiptListAdapter(Context context, List<ReceiptBean> receiptList) {
        this.context = context;
        this.receiptList = receiptList;
        this.inflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return receiptList !=null?receiptList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return receiptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        // a new row is inflated for every call; convertview is not reused
        ViewHolder holder=new ViewHolder();
        convertview = inflater.inflate(R.layout.item_invoice_check_detail, null);
        holder.goodsNameTv = convertview.findViewById(R.id.type_tv);
        holder.numTv = convertview.findViewById(R.id.amount_tv);
        holder.unitPriceTv = convertview.findViewById(R.id.unit_rice_tv);
        holder.noTaxTv = convertview.findViewById(R.id.no_tax_tv);
        holder.taxRateTv = convertview.findViewById(R.id.tax_rate_tv);
        holder.taxMoneyTv = convertview.findViewById(R.id.tax_money_tv);
        holder.topLine = convertview.findViewById(R.id.top_line);

        convertview.setTag(holder);
        // The separator above a row is hidden for the first row only. For example, among rows 0, 1
        // and 2, rows 1 and 2 show the line.
        if(position==0){
            holder.topLine.setVisibility(View.GONE);
        }else{
            holder.topLine.setVisibility(View.VISIBLE);
        }
        ReceiptBean invoice = receiptList.get(position);
        holder.goodsNameTv.setText(invoice.getGoodsName());
        // Quantity and tax rate are shown as returned, while the three money values go through
        // DecimalUtils.format with "2".
        holder.numTv.setText(invoice.getNum());
        holder.unitPriceTv.setText(DecimalUtils.format(invoice.getUnitPrice(), "2"));
        holder.noTaxTv.setText(DecimalUtils.format(invoice.getDetailAmount(), "2"));
        holder.taxRateTv.setText(invoice.getTaxRate());
        holder.taxMoneyTv.setText(DecimalUtils.format(invoice.getTaxAmount(), "2"));
        return convertview;
    }


    /**
     * Holds the views of one row; getView creates a new one on every call.
     */
    class ViewHolder{
        View topLine;
        private TextView goodsNameTv;
        private TextView numTv;
        private TextView unitPriceTv;
        private TextView noTaxTv;
        private TextView taxRateTv;
        private TextView taxMoneyTv;
    }
}
