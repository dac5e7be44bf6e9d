/*
 * Forwards a tap on a grid cell to the holder's value-selected callback, passing the node at the
 * tapped position in the bean's node list.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.view.View;
import android.widget.AdapterView;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;

class AccountIntervalItemClickListener implements AdapterView.OnItemClickListener {

    final AccountIntervalViewHolder holder;
    final AccountIntervalBean bean;

    AccountIntervalItemClickListener(AccountIntervalViewHolder holder, AccountIntervalBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same node list that AccountIntervalViewHolder.bind gave the
        // grid adapter. With a null bean or a null or empty list the tap does nothing.
        if(bean != null && bean.getNodes() != null && bean.getNodes().size() > 0)holder.listener.onValueSelected(bean.getNodes().get(position));
    }
}
