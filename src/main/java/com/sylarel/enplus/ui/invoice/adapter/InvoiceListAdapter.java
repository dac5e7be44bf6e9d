/*
 * Adapter over a list of InvoiceBean that also carries a select-mode flag and a map of selected
 * invoices supplied by the caller. getCount treats a null list as empty. Items are looked up by
 * position, and the position doubles as the item id. Changing select mode through setSelectMode or
 * toggleSelectMode calls notifyDataSetChanged so the rows are redrawn.
 */
package com.sylarel.enplus.ui.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.main.holder.InvoiceHolder;

import java.util.List;
import java.util.Map;

public class InvoiceListAdapter extends BaseAdapter {

    private Context context;
    private List<InvoiceBean> invoices;

    private boolean selectMode = false;

    private LayoutInflater inflater;
    private InvoiceHolder holder;

    /**
     * Supplied by the caller through the constructor and kept by reference.
     */
    private Map<String,InvoiceBean> selectedInvoiceMap;

    public InvoiceListAdapter(Context context, List<InvoiceBean> invoices, Map<String, InvoiceBean> selectedInvoiceMap){
        this.context = context;
        this.invoices = invoices;
        this.selectedInvoiceMap = selectedInvoiceMap;
        this.inflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        if(invoices==null) return 0;
        return this.invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return getInvoice(position);
    }

    public InvoiceBean getInvoice(int position) {
        // Unlike getCount, this does not handle a null list. Callers should only pass positions
        // from 0 to getCount()-1.
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceBean invoice = invoices.get(position);

        return convertView;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }


    /**
     * Inverts the current mode, for example false becomes true, and redraws the rows just as
     * setSelectMode does.
     */
    public void toggleSelectMode() {
        selectMode = !selectMode;
        notifyDataSetChanged();
    }
}
