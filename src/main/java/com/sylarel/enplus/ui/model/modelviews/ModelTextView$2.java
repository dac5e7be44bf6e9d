package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.pub.TycLetterControl;

/**
 * Same as the $17 callback except the two flags passed to queryLetter are false, true.
 */
class ModelTextView$2 implements DataCallback {
    final ModelTextView modelView;

    ModelTextView$2(ModelTextView modelTextView) {
        this.modelView = modelTextView;
    }

    @Override
    public void onResult(Object t) {
        // Empty or null results are dropped, so no query runs for a blank value.
        if (!TextUtils.isEmpty(StrUtils.toStr(t))) {
            TycLetterControl.getInstance(this.modelView.container.getActivity().getApplicationContext()).queryLetter(StrUtils.toPlainStr(t), this.modelView.container.getFieldBean().getRefInterfaceId(), false, true);
        }
    }
}
