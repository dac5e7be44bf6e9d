/*
 * Binds one order of the home order list: an icon by type code, the formatted total, a status
 * label with a matching color, the summary and a share icon. A tap opens the order through
 * openOrderDetail, which uses the OrderMenu taken from the node to find the order's index and its
 * full list of order maps.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.OrderBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.OrderMenu;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;

/**
 * 订单列表中的一项
 */
public class OrderHolder extends HomeItemHolder {

    private RelativeLayout rootLayout;
    private ImageView avatarImage;//分类头像
    private ImageView shareImage;//共享行程图标
    private TextView abstractText;//摘要
    private TextView statusText;//行程状态
    private TextView moneyText;//钱数字段

    public OrderHolder(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
        rootLayout = findView(R.id.root_rl);
        avatarImage = findView(R.id.avatar_iv);
        shareImage = findView(R.id.share_iv);
        abstractText = findView(R.id.abstract_tv);
        statusText = findView(R.id.status_tv);
        moneyText = findView(R.id.money_tv);
    }

    @Override
    public void bind(HomeNodeBean data, int position) {
        super.bind(data, position);
        // When this is null the row's click does nothing.
        final OrderMenu orderMenu = (OrderMenu) getNodeItem(data);
        final OrderBean order = (OrderBean) castTo(data.getData());

        if(order != null){
            String type = order.getType();
            // Codes 000, 001 and 003 choose the icon; any other code leaves the image as it was.
            if(type.equals("000")){
                avatarImage.setImageResource(R.mipmap.a08_07_xc_jip);
            }else if(type.equals("001")){
                avatarImage.setImageResource(R.mipmap.a08_07_xc_jiud);
            }else if(type.equals("003")){
                avatarImage.setImageResource(R.mipmap.a08_07_xc_yc);
            }
            // The currency sign is prefixed to the formatted total.
            moneyText.setText("￥" + DecimalUtils.formatMoneyString(order.getTotalAmount()));
            // The status text uses three fields, and its color is looked up from that same label.
            statusText.setText(BillOperaAction.getNodeStatusCh(order.getTripStatus(), order.getApprovalPassFlag(), order.getNodeStatus()));
            statusText.setTextColor(ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor(BillOperaAction.getNodeStatusCh(order.getTripStatus(), order.getApprovalPassFlag(), order.getNodeStatus()))));
            abstractText.setText(order.getAbstractX());
            // The share icon shows only when the order's creator id differs from the session
            // user's id.
            shareImage.setVisibility(order.getCreateId().equals(UserSession.getUserInfoOrDefault().getUserId()) ? View.GONE : View.VISIBLE);

            // The listener captures this bind's order and menu, so each rebind replaces the
            // previous one.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(orderMenu != null){
                        openOrderDetail(order, orderMenu);
                    }
                }
            });

        }
    }

    private void openOrderDetail(OrderBean bean, OrderMenu orderMenu){
        // The index is passed, with the menu's order maps, to the route detail screen.
        int position = orderMenu.indexOfItem(bean);
        String type = bean.getType();
        if(type.equals("000") || type.equals("001")){

        }else if(type.equals("003")){

        }
        // The tenant id is set on the top activity before either screen starts.
        ActivityStack.getInstance().getTopActivity().setNextTenantId(bean.getTenantId());

        // A null or empty trip id sends the order to the car order detail by reference id;
        // otherwise the route detail gets every order map of the menu plus this order's index.
        if(bean.getTripId() == null || bean.getTripId().equals("")){
            CarOrderDetailActivity.start(getContext(), bean.getRefId(), "");
        }else{
            RouteDetailActivity.startWithPosition(getContext(), orderMenu.getOrderMaps(), position);
        }
    }

}
