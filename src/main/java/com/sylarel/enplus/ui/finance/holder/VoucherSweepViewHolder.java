/*
 * Binds a voucher row in a swipeable list from a VoucherBean passed as the first argument. It
 * shows the status text and its color, a title built from the type name and voucher number, the
 * produce date, the brief content and the total amount.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;
import com.sylarel.enplus.ui.finance.status.AccountStatusText;

/**
 * 凭证
 *
 */
public class VoucherSweepViewHolder extends SweepViewHolder {

    ImageView headImage;
    TextView stateView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView amountView;


    @Override
    protected void inflateView() {
        headImage = view.findViewById(R.id.list_item_head_iv);
        stateView = view.findViewById(R.id.list_item_state);
        nameView = view.findViewById(R.id.list_item_name);
        timeView = view.findViewById(R.id.list_item_time);
        contentView = view.findViewById(R.id.list_item_content);
        amountView = view.findViewById(R.id.list_item_amount);
    }

    @Override
    public void refreshView(Object... args) {
        if (args != null && args.length > 0) {
            VoucherBean voucherBean = (VoucherBean) args[0];
            // For a null bean nothing is set, so the row keeps what an earlier bind put there.
            if(voucherBean != null){
                stateView.setText(AccountStatusText.getStatusText(voucherBean.getStatus()));
                // The status is converted to text a second time to pick the color, so the color
                // follows the displayed status text through StateColorMapper.
                stateView.setTextColor(ResourceUtils.getColor(context, StateColorMapper.getStateColor(AccountStatusText.getStatusText(voucherBean.getStatus()))));

                String headName = "";
                // The title is "typeName-number" when a type name exists, otherwise just the
                // number. For example, type "Receipt" with number "15" gives "Receipt-15", and no
                // type gives "15".
                if (!TextUtils.isEmpty(voucherBean.getVoucherDataTypeName())) {
                    headName = voucherBean.getVoucherDataTypeName() + "-" + StrUtils.asString(voucherBean.getVoucherNo());
                } else {
                    headName = StrUtils.asString(voucherBean.getVoucherNo());
                }
                nameView.setText(headName);
                // The produce date is shown as year-month-day, e.g. "2020-03-07".
                timeView.setText(DateUtils.formatDate(voucherBean.getProduceDate(), "yyyy-MM-dd"));
                contentView.setText(StrUtils.asString(voucherBean.getBriefContent()));
                // The yuan sign is prepended to DecimalUtils' money formatting of the total.
                amountView.setText("￥" + DecimalUtils.formatMoneyString(voucherBean.getTotalMoney()));
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_voucher_list_layout;
    }
}
