/*
 * A themed dialog with a title, a text field and cancel and confirm buttons, inflated from a
 * layout when it is first created. setTitle and setHint only store strings in fields, and onCreate
 * applies them, so they must be called before the first show to take effect. Confirm passes the
 * typed text to the listener given at construction and then dismisses; cancel only dismisses.
 */
package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;

public class InputDialog extends Dialog {
    @BindView(R.id.input_dialog_title_tv)
    TextView titleTv;
    @BindView(R.id.input_dialog_content_et)
    EditText contentEt;
    @BindView(R.id.input_dialog_cancel_txt)
    TextView cancelTxt;
    @BindView(R.id.input_dialog_confirm_txt)
    TextView confirmTxt;

    private String mTitle;
    private String mHint;

    private ConfirmListener mConfirmListener;

    public InputDialog(Context context, ConfirmListener listener) {
        super(context, R.style.BaseDialog);
        setCanceledOnTouchOutside(true);
        mConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_input, null));
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; until then titleTv and contentEt are null.
        ButterKnife.bind(this);
        // A null or empty title or hint leaves the layout's own text in place.
        if(!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }
        if(!TextUtils.isEmpty(mHint)) {
            contentEt.setHint(mHint);
        }
    }
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setHint(String hint) {
        mHint = hint;
    }


    @OnClick({R.id.input_dialog_cancel_txt, R.id.input_dialog_confirm_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_dialog_cancel_txt:
                dismiss();
                break;
            // The listener gets the raw text, which may be empty, before the dismiss. With a null
            // listener the dialog still closes.
            case R.id.input_dialog_confirm_txt:
                if(mConfirmListener != null) {
                    mConfirmListener.OnConfirm(contentEt.getText().toString());
                }
                dismiss();
                break;
        }
    }

    public interface ConfirmListener {
        void OnConfirm(String content);
    }


}
