/*
 * Voucher row holder for the adapter's SwipeActionViewHolder. The constructor finds the views, and
 * onBind fills them from a VoucherBean the same way the sweep voucher holder does.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;
import com.sylarel.enplus.ui.finance.status.AccountStatusText;

/**
 * 凭证
 *
 */
public class VoucherViewHolder extends SwipeActionViewHolder<VoucherBean> {

    ImageView headImage;
    TextView stateView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView amountView;

    public VoucherViewHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        // Each view is looked up once here. onBind only sets values, and the views stay with the
        // holder for every later bind.
        headImage = (ImageView) findView(R.id.list_item_head_iv);
        stateView = (TextView) findView(R.id.list_item_state);
        nameView = (TextView) findView(R.id.list_item_name);
        timeView = (TextView) findView(R.id.list_item_time);
        contentView = (TextView) findView(R.id.list_item_content);
        amountView = (TextView) findView(R.id.list_item_amount);
    }

    @Override
    public void onBind(VoucherBean voucherBean, int position) {
        // When the bean is null, binding is skipped and the views keep the values from a previous
        // bind.
        if( voucherBean != null ) {
            stateView.setText(AccountStatusText.getStatusText(voucherBean.getStatus()));
            // The color comes from the same status text shown above, so the text and the color
            // always match.
            stateView.setTextColor(ResourceUtils.getColor(itemView.getContext(), StateColorMapper.getStateColor(AccountStatusText.getStatusText(voucherBean.getStatus()))));

            String headName = "";
            // The title is "typeName-number" when a type name is present, otherwise just the
            // voucher number. For example, "Payment" with "8" gives "Payment-8".
            if (!TextUtils.isEmpty(voucherBean.getVoucherDataTypeName())) {
                headName = voucherBean.getVoucherDataTypeName() + "-" + StrUtils.asString(voucherBean.getVoucherNo());
            } else {
                headName = StrUtils.asString(voucherBean.getVoucherNo());
            }
            nameView.setText(headName);
            timeView.setText(DateUtils.formatDate(voucherBean.getProduceDate(), "yyyy-MM-dd"));
            contentView.setText(StrUtils.asString(voucherBean.getBriefContent()));
            // The amount is formatted by DecimalUtils and shown after the yuan sign.
            amountView.setText("￥" + DecimalUtils.formatMoneyString(voucherBean.getTotalMoney()));
        }
    }
}
