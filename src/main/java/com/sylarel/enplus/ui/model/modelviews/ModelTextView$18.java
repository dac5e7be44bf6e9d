package com.sylarel.enplus.ui.model.modelviews;

import com.sylarel.enplus.ui.common.listener.DataCallback;

/**
 * Callback that resets the owner's OCR callback state once any result arrives.
 */
class ModelTextView$18 implements DataCallback {
    final ModelTextView modelView;

    ModelTextView$18(ModelTextView modelTextView) {
        this.modelView = modelTextView;
    }

    @Override
    public void onResult(Object t) {
        // The result value is ignored; only its arrival matters.
        this.modelView.setOcrCallBack(false);
    }
}
