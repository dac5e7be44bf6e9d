/*
 * Click handler that opens a new InputHintDialog on the owning ModelTextView's container activity
 * for each click and fills it with the hint string given at construction.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.model.customview.InputHintDialog;

class InputHintClickListener implements View.OnClickListener {
    final ModelTextView owner;
    final String hint;

    InputHintClickListener(ModelTextView owner, String hint) {
        this.owner = owner;
        this.hint = hint;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        InputHintDialog dialog = new InputHintDialog(owner.container.getActivity());
        dialog.show();
        dialog.setHintText(hint);
    }
}
