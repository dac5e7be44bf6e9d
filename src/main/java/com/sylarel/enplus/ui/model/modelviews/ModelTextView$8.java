package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.model.customview.InputHintDialog;

/**
 * Same behaviour as InputHintClickListener: shows an InputHintDialog with the captured hint.
 */
class ModelTextView$8 implements View.OnClickListener {
    final ModelTextView owner;
    final String val$hint;

    ModelTextView$8(ModelTextView receiver0, String str) {
        this.owner = receiver0;
        this.val$hint = str;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        InputHintDialog dialog = new InputHintDialog(owner.container.getActivity());
        dialog.show();
        // The hint is set after show(), so the dialog is already displayed when its text is
        // filled.
        dialog.setHintText(val$hint);
    }
}
