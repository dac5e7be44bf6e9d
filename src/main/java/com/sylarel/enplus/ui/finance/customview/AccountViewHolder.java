/*
 * Row holder for the account-book list. It supplies the item_account_book layout and caches the
 * name TextView when the view is inflated. On refresh it shows the name of the AccountBean passed
 * first in the data array.
 */
package com.sylarel.enplus.ui.finance.customview;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.bean.AccountBean;

/**
 * @desc 账套信息条目
 */
public class AccountViewHolder extends SweepViewHolder {

    private TextView nameView;


    @Override
    protected void inflateView() {
        nameView = view.findViewById( R.id.account_name_tv );
    }

    @Override
    protected int getResId() {
        return R.layout.item_account_book;
    }

    @Override
    public void refreshView(Object... data) {
        // The first argument must be an AccountBean; any extra arguments are ignored.
        AccountBean bean = (AccountBean) data[0];
        nameView.setText( bean.getName() );
    }
}
