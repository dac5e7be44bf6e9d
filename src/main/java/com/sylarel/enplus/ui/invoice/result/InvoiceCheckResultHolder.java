/*
 * Binds one InvoiceCheckResultBean to a row of the invoice check result list. inflateView caches
 * the row's views, and refreshView uses them, so it relies on inflateView having run first. It
 * fills in type, date and pre-tax amount, and chooses a status label or a check icon by result
 * code. It also sets a head image by invoice type and hides the top divider only on the first row.
 */
package com.sylarel.enplus.ui.invoice.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.invoice.bean.InvoiceCheckResultBean;

public class InvoiceCheckResultHolder extends SweepViewHolder {
    private ImageView headIv;
    private TextView typeTv,timeTv,moneyTv,statusTv,checkStatusTv;
    private ImageView checkStatusIv;
    private View topLine;

    @Override
    protected int getResId() {
        return R.layout.item_invoice_result_list;
    }

    @Override
    protected void inflateView() {
        headIv = view.findViewById(R.id.list_item_head_iv);
        typeTv = view.findViewById(R.id.list_item_type);
        timeTv = view.findViewById(R.id.list_item_time);
        moneyTv = view.findViewById(R.id.list_item_money);
        statusTv = view.findViewById(R.id.list_item_status);
        checkStatusTv = view.findViewById(R.id.list_item_check_status);
        checkStatusIv = view.findViewById(R.id.check_status_iv);
        topLine = view.findViewById(R.id.top_line);
    }

    @Override
    public void refreshView(Object... holderDatas) {
        // On null or empty arguments nothing is reset, so the row keeps whatever it showed before.
        if(holderDatas==null||holderDatas.length<=0){
            return;
        }
        InvoiceCheckResultBean bean = (InvoiceCheckResultBean) holderDatas[0];
        typeTv.setText(bean.getInvoiceTypeStr());
        timeTv.setText(bean.getInvoiceDate());
        moneyTv.setText(bean.getNoContainTaxAmount());

        //002 查验失败, 003 查无此票, 001 显示查验图标
        if("002".equals(bean.getResultCode())){
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText(context.getString(R.string.check_result_failed));
            checkStatusIv.setVisibility(View.GONE);
        } else if("003".equals(bean.getResultCode())){
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText("查无此票");
            checkStatusIv.setVisibility(View.GONE);
        }else if("001".equals(bean.getResultCode())){
            statusTv.setVisibility(View.GONE);
            // Any other code changes neither visibility, so the label and icon keep their previous
            // state.
            checkStatusIv.setVisibility(View.VISIBLE);
        }

        // Every code except 002 and 003 is written into statusTv as raw text. After 001 the label
        // is hidden, so that text is not visible.
        if(!"002".equals(bean.getResultCode()) && !"003".equals(bean.getResultCode())){
            statusTv.setText(bean.getResultCode());
        }
        // Codes other than 1, 2 and 3 leave the previous head image in place.
        if("1".equals(bean.getInvoiceType())){
            headIv.setImageResource(R.mipmap.a08_01_zengzsfp);
        }else if("2".equals(bean.getInvoiceType())){
            headIv.setImageResource(R.mipmap.a08_01_pupzz);
        }else if("3".equals(bean.getInvoiceType())){
            headIv.setImageResource(R.mipmap.a08_01_pupdz);
        }

        // position comes from the superclass. Row 0 has no line above it, and every later row
        // shows one.
        if(position == 0){
            topLine.setVisibility(View.GONE);
        } else {
            topLine.setVisibility(View.VISIBLE);
        }

    }
}
