/*
 * Dialog row holder that shows an interval name, plus a check mark when that name matches the
 * current selection. A tap sends the row's bean to the callback stored by setListener, which is
 * read when the tap happens.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;

public class IntervalDialogViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.interval_year_tv)
    TextView yearTv;
    @BindView(R.id.interval_select_iv)
    ImageView selectIv;

    ValueSelectedCallback listener = null;

    public IntervalDialogViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void setListener(ValueSelectedCallback listener) {
        this.listener = listener;
    }

    public void bind(AccountIntervalBean data, String selectName) {
        if(data != null){
            yearTv.setText(StrUtils.nullToEmpty(data.getName()));
            // Names must match exactly. With selectName "A", only the row named "A" shows the
            // mark. A null selectName hides it on every row.
            if(selectName != null && selectName.equals(data.getName())){
                selectIv.setVisibility(View.VISIBLE);
            }else{
                selectIv.setVisibility(View.GONE);
            }
            // A new listener on each bind ties the click to the bean now shown, so a recycled row
            // reports its current item.
            itemView.setOnClickListener(new IntervalDialogClickListener(this,data));
        }
    }
}
