/*
 * Binds one accounting voucher of the home list: a status label colored from that label, a name
 * built from type name and number, the production date, a brief content line and the formatted
 * total. A tap on the item opens the voucher chart screen for the voucher's id.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.finance.activity.VoucherChartActivity;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;
import com.sylarel.enplus.ui.finance.status.AccountStatusText;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;

public class VoucherHolder extends HomeItemHolder {

    FrameLayout itemLayout;
    ImageView headImage;
    TextView stateText;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    TextView amountText;

    public VoucherHolder(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
        itemLayout = findView(R.id.item_main_layout);
        headImage = findView(R.id.list_item_head_iv);
        stateText = findView(R.id.list_item_state);
        nameText = findView(R.id.list_item_name);
        timeText = findView(R.id.list_item_time);
        contentText = findView(R.id.list_item_content);
        amountText = findView(R.id.list_item_amount);
    }

    @Override
    public void bind(HomeNodeBean data, int position) {
        super.bind(data, position);
        VoucherBean voucher = castTo(data.getData());
        if (voucher != null){
            stateText.setText(AccountStatusText.getStatusText(voucher.getStatus()));
            // The color is looked up from the same status text that is shown, so label and color
            // stay in step.
            stateText.setTextColor(ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor(AccountStatusText.getStatusText(voucher.getStatus()))));
            // A non-empty type name is joined to the voucher number with a hyphen, so type name
            // Travel with number 12 shows Travel-12; with no type name only the number shows.
            String nameStr = !TextUtils.isEmpty(voucher.getVoucherDataTypeName()) ? voucher.getVoucherDataTypeName() + "-" + StrUtils.toText(voucher.getVoucherNo()) : StrUtils.toText(voucher.getVoucherNo());
            nameText.setText(nameStr);
            // The produce date is shown with the pattern yyyy-MM-dd, with no time part.
            timeText.setText(DateUtils.formatDate(voucher.getProduceDate(), "yyyy-MM-dd"));
            contentText.setText(StrUtils.toText(voucher.getBriefContent()));
            amountText.setText("￥" + DecimalUtils.formatMoneyString(voucher.getTotalMoney()));

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chart screen is started from the top activity of the stack rather than
                    // from the holder's context.
                    VoucherChartActivity.start(ActivityStack.getInstance().getTopActivity(), voucher.getId());
                }
            });
        }
    }
}
