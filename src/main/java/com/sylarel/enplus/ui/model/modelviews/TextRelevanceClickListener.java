package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;

/**
 * Click handler that asks the owner's relevance listener to add a row, keyed by the field's subset
 * index or else its detail index.
 */
class TextRelevanceClickListener implements View.OnClickListener {
    final ModelTextView owner;

    TextRelevanceClickListener(ModelTextView owner) {
        this.owner = owner;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Without a listener, or when both indexes are empty, the click does nothing.
        if (owner.relevanceListener != null) {
            // prefer the subset index, fall back to the detail index
            if (!TextUtils.isEmpty(owner.container.getSubsetIndex())) {
                owner.relevanceListener.onRelevanceChanged("add", owner.container.getSubsetIndex());
            } else if (!TextUtils.isEmpty(owner.container.getDetailIndex())) {
                owner.relevanceListener.onRelevanceChanged("add", owner.container.getDetailIndex());
            }
        }
    }
}
