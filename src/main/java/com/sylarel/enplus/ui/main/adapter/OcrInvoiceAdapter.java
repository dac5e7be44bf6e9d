/*
 * Lists OCR invoices in item_ocr_list rows via MainOcrListViewHolder; each row is bound with its
 * position, the shared checkbox flag and the shared OcrListListener.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.main.holder.MainOcrListViewHolder;
import com.sylarel.enplus.ui.main.pub.OcrListListener;

import java.util.List;

public class OcrInvoiceAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<OcrInvoiceBean> invoices;
    private OcrListListener callback;
    /**
     * Defaults to true, so checkboxes show until setCheckable(false) is called.
     */
    private boolean showCheckBox = true;

    public OcrInvoiceAdapter(Context context, List<OcrInvoiceBean> invoices) {
        this.context = context;
        this.invoices = invoices;
    }

    public void setCheckable(boolean showCheckBox){
        this.showCheckBox = showCheckBox;
        // Rebinds every row so visible checkboxes follow the new setting at once.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is looked up for each created holder rather than cached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ocr_list,parent,false);
        return new MainOcrListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(invoices!=null && invoices.size()>0){
            MainOcrListViewHolder ocrListViewHolder = (MainOcrListViewHolder)holder;
            ocrListViewHolder.setCallback(callback);
            ocrListViewHolder.bind(invoices.get(position),position,showCheckBox);
        }
    }

    @Override
    public int getItemCount() {
        return invoices!=null?invoices.size():0;
    }

    public void setCallback(OcrListListener callback) {
        // This triggers no rebind, so rows already bound keep the old callback until they are
        // bound again; set it before the list is shown.
        this.callback = callback;
    }
}
