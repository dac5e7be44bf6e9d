/*
 * Shows one tax subject row in a swipe list: its name and a check mark that is visible only while
 * the item is selected.
 */
package com.sylarel.enplus.ui.tax.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.tax.bean.TaxMainList;

public class TaxSubjectListViewHolder extends SweepViewHolder {

    @BindView(R.id.content_tv)
    TextView content_tv;
    @BindView(R.id.select_iv)
    ImageView selectIv;

    @Override
    protected int getResId() {
        return R.layout.item_tax_subject;
    }

    @Override
    protected void inflateView() {
        ButterKnife.bind(this, view);
    }

    @Override
    public void refreshView(Object... args) {
        // args[0] must be a TaxMainList or null; a null item returns at once and leaves the row's
        // previous text and mark in place.
        TaxMainList data = (TaxMainList) args[0];
        if(data==null)return;
        content_tv.setText(data.getName());

        // Both branches set visibility, so a reused row never keeps a stale check mark.
        if(data.isSelect()){
            selectIv.setVisibility(View.VISIBLE);
        }else{
            selectIv.setVisibility(View.GONE);
        }
    }
}
