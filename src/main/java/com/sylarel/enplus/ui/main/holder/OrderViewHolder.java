/*
 * Binds one order row from an OrderBean. The type picks the icon, and the amount is formatted as
 * money behind a ￥ sign. The status text and its colour both come from
 * BillOperaAction.getNodeStatusCh, with the colour looked up from that label through
 * StateColorMapper. The share icon appears when someone else created the order, and optional
 * position arguments set the divider tag.
 */
package com.sylarel.enplus.ui.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.bean.OrderBean;

/**
 * 我的订单列表项：机票 000、酒店 001、用车 003 的图标，金额，状态，摘要；别人为我下的订单显示分享图标。
 */
public class OrderViewHolder extends SweepViewHolder {

    private ImageView avatarImage;
    private ImageView shareImage;
    private TextView abstractText;
    private TextView statusText;
    private TextView moneyText;

    @Override
    protected void inflateView() {
        avatarImage = view.findViewById(R.id.avatar_iv);
        shareImage = view.findViewById(R.id.share_iv);
        abstractText = view.findViewById(R.id.abstract_tv);
        statusText = view.findViewById(R.id.status_tv);
        moneyText = view.findViewById(R.id.money_tv);
    }

    /**
     * params: the order, then its position and the number of rows shown.
     */
    @Override
    public void refreshView(Object... params) {
        // Anything other than an OrderBean as the first argument leaves the row unchanged.
        if (params == null || params.length <= 0 || !(params[0] instanceof OrderBean)) {
            return;
        }
        OrderBean order = (OrderBean) params[0];
        String type = order.getType();
        // Other types set no icon, so a recycled row keeps the icon of the previous order.
        if ("000".equals(type)) {
            avatarImage.setImageResource(R.mipmap.a08_07_xc_jip);
        } else if ("001".equals(type)) {
            avatarImage.setImageResource(R.mipmap.a08_07_xc_jiud);
        } else if ("003".equals(type)) {
            avatarImage.setImageResource(R.mipmap.a08_07_xc_yc);
        }
        moneyText.setText("￥" + DecimalUtils.formatMoneyString(order.getTotalAmount()));
        // The colour below is looked up from the same Chinese label, so text and colour always
        // match.
        statusText.setText(BillOperaAction.getNodeStatusCh(order.getTripStatus(), order.getApprovalPassFlag(), order.getNodeStatus()));
        statusText.setTextColor(ResourceUtils.getColor(context,
                StateColorMapper.getStateColor(BillOperaAction.getNodeStatusCh(order.getTripStatus(), order.getApprovalPassFlag(), order.getNodeStatus()))));
        abstractText.setText(order.getAbstractX());
        String userId = UserSession.getUserInfoOrDefault().getUserId();
        // A null creator id counts as the user's own order and hides the share icon.
        shareImage.setVisibility(order.getCreateId() == null || order.getCreateId().equals(userId) ? View.GONE : View.VISIBLE);

        // Example: with 5 rows, position 4 gives 4 < 4, which is false, so the last row gets an
        // empty tag, while position 3 gets "rv_decoration". Without both integers, the tag from an
        // earlier bind stays.
        if (params.length > 2 && params[1] instanceof Integer && params[2] instanceof Integer) {
            view.setTag(R.id.rv_decoration, (Integer) params[1] < (Integer) params[2] - 1 ? "rv_decoration" : "");
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_main_trip_order;
    }
}
