package com.sylarel.enplus.ui.finance.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;

/**
 * Reports the bean bound to this row. The listener is read from the holder at click time, so
 * setListener may come after bind.
 */
class IntervalDialogClickListener implements View.OnClickListener {

    final IntervalDialogViewHolder holder;
    final AccountIntervalBean bean;

    IntervalDialogClickListener(IntervalDialogViewHolder holder, AccountIntervalBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        holder.listener.onValueSelected(bean);
    }
}
