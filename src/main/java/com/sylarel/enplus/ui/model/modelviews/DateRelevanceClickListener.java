/*
 * Click handler for a date field's relevance button. When the field has a relevance listener, it
 * reports an "add" change keyed by the container's subset index if that is non-empty, and
 * otherwise by its detail index.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;

class DateRelevanceClickListener implements View.OnClickListener{
    final ModelDateView dateView;

    DateRelevanceClickListener(ModelDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if(dateView.relevanceListener!=null) {
            // If both indexes are empty, or there is no listener, the click does nothing.
            if(!TextUtils.isEmpty(dateView.container.getSubsetIndex())) {
                dateView.relevanceListener.onRelevanceChanged("add", dateView.container.getSubsetIndex());
            }else if(!TextUtils.isEmpty(dateView.container.getDetailIndex())){
                dateView.relevanceListener.onRelevanceChanged("add", dateView.container.getDetailIndex());
            }
        }
    }
}
