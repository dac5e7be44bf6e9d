/*
 * Row holder that shows one group of interval nodes as a title label above a grid. bind builds a
 * grid adapter from the bean's nodes plus the start and end lists, then attaches a click listener
 * that reports the tapped node through the callback stored by setListener. The callback is read
 * only when a tap happens, so setListener has to run before the user taps a cell.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.finance.adapter.AccountIntervalGridAdapter;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;

import java.util.List;

public class AccountIntervalViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.interval_year_tv)
    TextView intervalYearTv;
    @BindView(R.id.interval_gridview)
    GridView intervalGridview;

    private AccountIntervalGridAdapter adapter;
    /**
     * AccountIntervalItemClickListener reads this field at tap time, not at bind time, so a
     * callback set after bind still takes effect.
     */
    ValueSelectedCallback listener = null;

    public AccountIntervalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void setListener(ValueSelectedCallback listener) {
        this.listener = listener;
    }

    public void bind(Context context, AccountIntervalBean bean, List<String> startList, List<AccountIntervalBean> endList) {
        if(bean != null){
            // The label shows the name followed by 年. With an empty name it is not set, so a
            // recycled holder keeps the text it already had.
            if(!StrUtils.isEmpty(bean.getName()))intervalYearTv.setText(bean.getName()+"年");
            if(bean.getNodes() != null){
                // Each bind creates a new adapter and listener. With null nodes neither is
                // replaced, and the grid keeps its earlier binding.
                adapter = new AccountIntervalGridAdapter(context,bean.getNodes(),startList,endList);
                intervalGridview.setAdapter(adapter);
                intervalGridview.setOnItemClickListener(new AccountIntervalItemClickListener(this,bean));
            }
        }
    }
}
