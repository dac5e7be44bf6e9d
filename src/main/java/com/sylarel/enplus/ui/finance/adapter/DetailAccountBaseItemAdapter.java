/*
 * Shows the entries of one accounting period, drawing each DetailAccountItemBean into
 * item_detail_account_base and marking it as borrow or loan by its isBor flag. That flag picks the
 * badge background, the badge label, and which amount (bor or loan) is shown after a yuan sign.
 * Date, remark and a voucher title fill the rest of the row. Tapping a row passes the adapter and
 * bean to a VoucherChartClickListener, which opens the voucher chart for that bean's id through
 * the single-click aspect.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.finance.bean.DetailAccountItemBean;

import java.util.List;

public class DetailAccountBaseItemAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so VoucherChartClickListener can start its activity from this context.
     */
    final Context context;
    private final List<DetailAccountItemBean> items;
    private final boolean flag;

    public DetailAccountBaseItemAdapter(Context context, List<DetailAccountItemBean> items, boolean flag) {
        this.context = context;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_account_base,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DetailAccountItemBean dataBean = items.get(position);

        // A borrow row shows getBor and any other row shows getLoan; both go through DecimalUtils
        // with scale "2" before the yuan sign is prepended.
        if (dataBean.isBor()) {
            viewHolder.headBg.setBackgroundResource(R.drawable.circle_round_c18_bg);
            viewHolder.headBg.setText(context.getText(R.string.borrow));
            viewHolder.tvMoney.setText("￥" + DecimalUtils.formatStringWithScale(dataBean.getBor(), "2"));
        } else {
            viewHolder.headBg.setBackgroundResource(R.drawable.circle_round_c49_bg);
            viewHolder.headBg.setText(context.getText(R.string.loan));
            viewHolder.tvMoney.setText("￥" + DecimalUtils.formatStringWithScale(dataBean.getLoan(), "2"));
        }
        viewHolder.tvData.setText(dataBean.getProduceDate());
        viewHolder.tvDesc.setText(dataBean.getRemark());
        String bean ;
        // The title is the type name, a dash and the voucher number when a type name exists, or
        // the number alone otherwise; a type name "Receipt" and number 12 give "Receipt-12".
        if (!TextUtils.isEmpty(dataBean.getVoucherDataTypeName())){
           bean = dataBean.getVoucherDataTypeName() + "-" + StrUtils.toSafeString((Object) dataBean.getVoucherNo());
        } else {
           bean = StrUtils.toSafeString((Object) dataBean.getVoucherNo());
        }
        viewHolder.tvTitleName.setText(bean);

        // A new listener is created on each bind, so a recycled row always opens the bean it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new VoucherChartClickListener(this, dataBean));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_bg)
        TextView headBg;
        @BindView(R.id.tv_title_name)
        TextView tvTitleName;
        @BindView(R.id.tv_data)
        TextView tvData;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_summary)
        TextView tvSummary;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
