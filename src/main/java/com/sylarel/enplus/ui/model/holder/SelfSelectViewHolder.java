/*
 * A swipe-list row that shows the name of a SelfSelectBean in a single text view, using the
 * item_model_self_select layout.
 */
package com.sylarel.enplus.ui.model.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.SelfSelectBean;

public class SelfSelectViewHolder extends SweepViewHolder {
    private TextView contentTv;

    @Override
    protected void inflateView() {
        contentTv = view.findViewById(R.id.self_select_item_content_tv);
    }

    @Override
    public void refreshView(Object... params) {
        // The first param must be a SelfSelectBean. With no params the text keeps whatever the row
        // showed before.
        if(params.length > 0) {
            SelfSelectBean bean = (SelfSelectBean) params[0];
            contentTv.setText(bean.getName());
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_model_self_select;
    }
}
