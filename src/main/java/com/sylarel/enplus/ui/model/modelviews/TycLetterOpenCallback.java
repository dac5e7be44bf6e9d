/*
 * Data callback that, for a non-empty result, asks the TycLetterControl instance obtained from the
 * application context to query a letter for that value and the container field's reference
 * interface id.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.pub.TycLetterControl;

/**
 * Same as TycLetterSubmitCallback except the two flags passed to queryLetter are false, true.
 */
class TycLetterOpenCallback implements DataCallback {
    final ModelTextView modelView;

    TycLetterOpenCallback(ModelTextView modelTextView) {
        this.modelView = modelTextView;
    }

    @Override
    public void onResult(Object t) {
        // An empty result skips the query entirely; the value sent is the plain-string form of the
        // result.
        if (!TextUtils.isEmpty(StrUtils.toStr(t))) {
            TycLetterControl.getInstance(this.modelView.container.getActivity().getApplicationContext()).queryLetter(StrUtils.toPlainStr(t), this.modelView.container.getFieldBean().getRefInterfaceId(), false, true);
        }
    }
}
