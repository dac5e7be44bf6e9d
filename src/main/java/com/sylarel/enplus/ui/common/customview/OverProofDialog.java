/*
 * Collects a typed reason in a dialog and passes it to a registered delegate. ButterKnife binds
 * the text field and both buttons in onCreate, and the confirm button submits only non-empty text,
 * then clears the field and closes the dialog.
 */
package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ToastUtils;

public class OverProofDialog extends Dialog {

    @BindView(R.id.dialog_over_proof_et)
    EditText overProofEt;

    /**
     * Stays null until setOverProofDelegate is called, and while it is null the confirm button
     * does nothing and the dialog stays open.
     */
    private OverProofDelegate mOverProofDelegate;

    public void setOverProofDelegate(OverProofDelegate overProofDelegate) {
        mOverProofDelegate = overProofDelegate;
    }

    public OverProofDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_over_proof);
        // Must come after setContentView, because binding looks up views in that layout; until
        // then overProofEt is null.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.dialog_over_proof_cancel_tv, R.id.dialog_over_proof_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_over_proof_cancel_tv:
                dismiss();
                break;
            case R.id.dialog_over_proof_sure_tv:
                String overProofContent = overProofEt.getText().toString();
                if (mOverProofDelegate != null) {
                    if (TextUtils.isEmpty(overProofContent)) {
                        ToastUtils.show("请输入超标事由");
                    } else {
                        // The text is already copied into overProofContent, so clearing first
                        // still passes the typed reason to onSubmit and leaves the field empty if
                        // the dialog is shown again.
                        overProofEt.setText("");
                        mOverProofDelegate.onSubmit(overProofContent);
                        dismiss();
                    }
                }
                break;
        }
    }

    public interface OverProofDelegate {
        void onSubmit(String reason);
    }
}
