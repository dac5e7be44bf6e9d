/*
 * Header row of the voucher journal table; it switches between two column layouts. With value "0"
 * it shows both currency columns and the subject-for label, and the two amount groups get weight
 * 2. Any other value, null included, hides those three views and sets both weights to 1.
 * VoucherJournalViewHolder.bind runs the same "0" test on its currencyType, so passing both the
 * same value keeps header and rows aligned.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;

/**
 * 记账凭证头
 */
public class VoucherJournalHeaderViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.borrow_ll)
    LinearLayout borrowLl;
    @BindView(R.id.currency_d_ll)
    LinearLayout currencyDLl;
    @BindView(R.id.loan_ll)
    LinearLayout loanLl;
    @BindView(R.id.currency_c_ll)
    LinearLayout currencyCLl;
    @BindView(R.id.subject_for)
    TextView subjectFor;

    public VoucherJournalHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void updateColumns(String value){
        // "0".equals is safe when value is null, which falls to the narrow layout.
        if("0".equals(value)){
            currencyDLl.setVisibility(View.VISIBLE);
            currencyCLl.setVisibility(View.VISIBLE);
            subjectFor.setVisibility(View.VISIBLE);
            // The cast needs borrowLl's parent to be a LinearLayout, or it throws
            // ClassCastException. Changing the weight alone would not trigger a new layout;
            // writing the params back with setLayoutParams does.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) borrowLl.getLayoutParams();
            params.weight = 2;
            borrowLl.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) loanLl.getLayoutParams();
            params2.weight = 2;
            loanLl.setLayoutParams(params2);
        }else{
            // Both amount groups get the same weight in each branch, so they always keep equal
            // widths.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) borrowLl.getLayoutParams();
            params.weight = 1;
            borrowLl.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) loanLl.getLayoutParams();
            params2.weight = 1;
            loanLl.setLayoutParams(params2);
            currencyDLl.setVisibility(View.GONE);
            currencyCLl.setVisibility(View.GONE);
            subjectFor.setVisibility(View.GONE);
        }
    }
}
