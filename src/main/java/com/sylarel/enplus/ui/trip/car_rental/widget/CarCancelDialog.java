/*
 * Shows a dialog that states the cancellation fee and collects a free-text reason. The caller
 * supplies the fee string and a listener when constructing it. onCreate builds the fee sentence
 * with the amount part recolored, and tapping confirm passes the typed reason to the listener,
 * then closes the dialog.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;

public class CarCancelDialog extends Dialog {

    @BindView(R.id.car_cancel_reason_et)
    EditText reasonEt;
    @BindView(R.id.car_cancel_fee_tv)
    TextView feeTv;

    private ConfirmListener confirmListener;
    private String feeAmount;

    public CarCancelDialog(@NonNull Context context, @NonNull String feeAmount, @NonNull ConfirmListener confirmListener) {
        super(context, R.style.BaseDialog);
        setCanceledOnTouchOutside(true);
        this.feeAmount = feeAmount;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_cancel);
        // Binding must come after setContentView, because the lookup of reasonEt and feeTv needs
        // the inflated layout.
        ButterKnife.bind(this);

        // Example: feeAmount "20" gives fee "￥20", so the span runs from index 5, the length of
        // the leading phrase, to index 8, covering only the currency sign and amount.
        String fee = "￥" + feeAmount;
        String str = "本单需支付" + fee + "元取消费用";
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7a21")), "本单需支付".length(), ("本单需支付" + fee).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        feeTv.setText(ssb);
    }

    @OnClick(R.id.car_cancel_confirm_tv)
    public void onViewClicked() {
        // An empty field yields an empty string rather than null, and the listener still runs
        // before the dialog closes.
        confirmListener.onConfirm(reasonEt.getText().toString());
        dismiss();
    }

    public interface ConfirmListener {
        void onConfirm(String reason);
    }

}
