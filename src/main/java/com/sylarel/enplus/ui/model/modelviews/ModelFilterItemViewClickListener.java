/*
 * Handles taps on fixed-value filter rows by passing the owning ModelFilterItemView's condition
 * bean to that view's ItemClickListener, doing nothing when no listener is set.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;

class ModelFilterItemViewClickListener implements View.OnClickListener{

    final ModelFilterItemView owner;

    ModelFilterItemViewClickListener(ModelFilterItemView owner){
        this.owner = owner;
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        if(owner.itemClickListener != null){
            owner.itemClickListener.onItemSelected(owner.conditionBean);
        }
    }
}
