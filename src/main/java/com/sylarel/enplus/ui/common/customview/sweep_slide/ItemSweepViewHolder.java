package com.sylarel.enplus.ui.common.customview.sweep_slide;

import android.widget.TextView;

import com.sylarel.enplus.R;

/**
 * The row of the sweep list demo: the name of a {@link SweepBean} in a sweepable row.
 */
public class ItemSweepViewHolder extends SweepViewHolder {

    private TextView nameTv;

    @Override
    protected int getResId() {
        return R.layout.item_sweep_demo;
    }

    @Override
    protected void inflateView() {
        nameTv = findView(R.id.item_sweep_demo_name_tv);
    }

    @Override
    public void refreshView(Object... params) {
        if (params != null && params.length > 0 && params[0] instanceof SweepBean) {
            nameTv.setText(((SweepBean) params[0]).getName());
        }
    }
}
