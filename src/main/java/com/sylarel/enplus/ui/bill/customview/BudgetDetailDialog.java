package com.sylarel.enplus.ui.bill.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;

/**
 * Shows how far a budget is used: the share already spent and the amount still available. Opened
 * from the warning tag of a budget-controlled amount field.
 */
public class BudgetDetailDialog extends Dialog {

    public BudgetDetailDialog(Context context, String percent, String availableAmount) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_bill_budget_detail);
        TextView percentTv = findViewById(R.id.budget_detail_percent_tv);
        TextView availableTv = findViewById(R.id.budget_detail_available_tv);
        percentTv.setText(context.getString(R.string.bill_budget_percent,
                TextUtils.isEmpty(percent) ? "--" : percent));
        availableTv.setText(context.getString(R.string.bill_budget_available,
                TextUtils.isEmpty(availableAmount) ? "0.00" : availableAmount));
        findViewById(R.id.budget_detail_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
