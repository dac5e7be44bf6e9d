/*
 * Shows a dialog with a title, a text field limited to whole numbers from 1 to 999999999, and
 * cancel and confirm buttons, and reports the field's text to a BatchInputCallback. Title, hint
 * and button texts are only stored by their setters and applied in onCreate. They must therefore
 * be set before the dialog is first shown. Each button asks the callback, and its boolean result
 * decides whether the keyboard is hidden and the dialog dismissed.
 */
package com.sylarel.enplus.ui.model.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.NumberUtils;

public class ModelBatchAddDialog extends Dialog {
    @BindView(R.id.input_dialog_title_tv)
    TextView titleTv;
    @BindView(R.id.input_dialog_content_et)
    EditText contentEt;
    @BindView(R.id.input_dialog_cancel_txt)
    TextView cancelTxt;
    @BindView(R.id.input_dialog_confirm_txt)
    TextView confirmTxt;
    /**
     * May be null. Without a callback neither button closes the dialog.
     */
    private BatchInputCallback callback;
    private boolean fixedLabels;
    private String title;
    private String hint;
    private String confirmText;
    private String cancelText;
    /**
     * fixedLabels 为 true 时，按钮文字固定为“确定”“取消”，点击取消时不回调。
     */
    public ModelBatchAddDialog(Context context, boolean fixedLabels, BatchInputCallback callback) {
        super(context, R.style.BaseDialog);
        setCanceledOnTouchOutside(true);
        this.callback = callback;
        this.fixedLabels = fixedLabels;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_mode_batch_add, null);
        setContentView(view);
        // Must come after setContentView, because the binding looks the views up in the content
        // just set.
        ButterKnife.bind(this);
        contentEt.setFilters(new InputFilter[]{
                new NumberRangeFilter("1","999999999")
        });
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            contentEt.setHint(hint);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmTxt.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTxt.setText(cancelText);
        }
        // Applied last, so the fixed labels win over any confirm or cancel text set earlier.
        if (fixedLabels) {
            confirmTxt.setText("确定");
            cancelTxt.setText("取消");
        }
    }

    @OnClick({R.id.input_dialog_cancel_txt, R.id.input_dialog_confirm_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_dialog_cancel_txt:
                if (callback != null) {
                    // Without fixed labels, the dialog closes only if onCancel returns true.
                    if (fixedLabels) {
                        KeyboardUtil.hideSoftInput(getContext(), contentEt);
                        dismiss();
                        break;
                    }
                    if (callback.onCancel(contentEt.getText().toString())) {
                        KeyboardUtil.hideSoftInput(getContext(), contentEt);
                        dismiss();
                    }
                }
                break;
            case R.id.input_dialog_confirm_txt:
                if (callback != null) {
                    // Fixed labels send confirm to onFixedConfirm instead of onConfirm. In both
                    // cases true closes the dialog, and false leaves it open with its text.
                    if (fixedLabels) {
                        if (callback.onFixedConfirm(contentEt.getText().toString())) {
                            KeyboardUtil.hideSoftInput(getContext(), contentEt);
                            dismiss();
                        }
                        break;
                    }
                    if (callback.onConfirm(contentEt.getText().toString())) {
                        KeyboardUtil.hideSoftInput(getContext(), contentEt);
                        dismiss();
                    }
                }
                break;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * Changing this after the dialog is shown changes which callbacks the buttons use but not the
     * button texts, which onCreate sets once.
     */
    public void setFixedLabels(boolean fixedLabels) {
        this.fixedLabels = fixedLabels;
    }
    private class NumberRangeFilter implements InputFilter{
        private int minValue;
        private int maxValue;
        public NumberRangeFilter(int minValue, int maxValue){
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
        /**
         * Bounds are parsed from strings with NumberUtils.toInt. Here they are "1" and
         * "999999999", both within int range.
         */
        public NumberRangeFilter(String min,String max){
            this.minValue = NumberUtils.toInt(min);
            this.maxValue = NumberUtils.toInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is the current text with the new input put in place of the
                // replaced part. For example, "12"
                // plus "3" gives 123, which is kept. A first "0" gives 0, below the minimum of 1,
                // so it is dropped. A deletion is always kept, so the field can be cleared.
                String dstNum = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length()).toString();
                int dest2 = NumberUtils.toInt(dstNum);
                // Returning null keeps the input as typed. Falling through returns an empty
                // string, which drops the input, and a parse failure drops it too.
                if(start == end || inRange(minValue,maxValue,dest2)){
                    return null;
                }
            }catch (NumberFormatException e){

            }
            return "";
        }
        /**
         * Accepts c between a and b inclusive, whichever bound is larger. For example, inRange(1,
         * 999, 5) and inRange(999, 1, 5) are both true.
         */
        private boolean inRange(int a,int b, int c){
            if (b > a) {
                return c >= a && c <= b;
            } else {
                return c >= b && c <= a;
            }
        }
    }
    /**
     * Each method gets the field's current text and returns true to let the dialog close.
     */
    public interface BatchInputCallback {
        boolean onConfirm(String input);

        boolean onCancel(String input);

        boolean onFixedConfirm(String input);

    }
}
