/*
 * Feeds a ListView with invoice rows showing number, code, total price, tax and the amount without
 * tax. Money values are formatted by DecimalUtils.formatMoneyString and prefixed with ¥. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.bill.bean.InvoiceBean;

import java.util.List;

/**
 * 特别发票列表adapter
 */

public class InvoiceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference; a null list yields zero rows.
     */
    private List<InvoiceBean> invoices;

    public InvoiceAdapter(Context context,List<InvoiceBean> invoices){
        inflater = LayoutInflater.from(context);
        this.invoices = invoices;
    }

    @Override
    public int getCount() {
        if(invoices == null){
            return 0;
        }
        return invoices.size();
    }

    @Override
    public Object getItem(int i) {
        return getInvoice(i);
    }

    public InvoiceBean getInvoice(int i){
        return invoices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an id only identifies an invoice while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        InvoiceHolder holder ;
        // A new row is inflated and its five TextViews are looked up once. A recycled row reuses
        // the holder from its tag, so every field is set again below to replace the previous
        // invoice's values.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_invoice_specially,null);
            holder = new InvoiceHolder();
            holder.numberTxt = convertView.findViewById(R.id.invoice_specially_item_number_txt);
            holder.codeTxt = convertView.findViewById(R.id.invoice_specially_item_code_txt);
            holder.priceTxt = convertView.findViewById(R.id.invoice_specially_item_tprice_txt);
            holder.taxTxt = convertView.findViewById(R.id.invoice_specially_item_tax_txt);
            holder.noTaxTxt = convertView.findViewById(R.id.invoice_specially_item_notax_txt);
            convertView.setTag(holder);
        }else{
            holder = (InvoiceHolder) convertView.getTag();
        }
        InvoiceBean bean = getInvoice(position);
        holder.numberTxt.setText(bean.getNumber());
        holder.codeTxt.setText(bean.getCode());
        // Tax and the no-tax amount carry text labels; the price carries only the currency sign.
        holder.taxTxt.setText("税额  ¥"+ DecimalUtils.formatMoneyString(bean.getTax()));
        holder.noTaxTxt.setText("不含税  ¥"+DecimalUtils.formatMoneyString(bean.getNotax()));
        holder.priceTxt.setText("¥"+DecimalUtils.formatMoneyString(bean.getPrice()));

        return convertView;
    }

    class InvoiceHolder{
        private TextView numberTxt ;
        private TextView codeTxt ;
        private TextView priceTxt ;
        private TextView taxTxt;
        private TextView noTaxTxt ;
    }
}
