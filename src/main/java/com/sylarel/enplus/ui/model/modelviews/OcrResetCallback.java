/*
 * Data callback that ignores its result and calls setOcrCallBack(false) on the ModelTextView it
 * was created for.
 */
package com.sylarel.enplus.ui.model.modelviews;

import com.sylarel.enplus.ui.common.listener.DataCallback;

class OcrResetCallback implements DataCallback {
    final ModelTextView modelView;

    OcrResetCallback(ModelTextView modelTextView) {
        this.modelView = modelTextView;
    }

    @Override
    public void onResult(Object t) {
        this.modelView.setOcrCallBack(false);
    }
}
