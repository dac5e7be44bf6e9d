/*
 * Handles the choice made in the order detail's share dialog. The first option opens a
 * multi-select person picker with request code 1005, whose result the fragment turns into
 * shareOrder. The other option builds a parameter map from the bound order and opens a
 * single-select contacts screen with request code 1006. Both pickers leave out the current user.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.trip.car_rental.bean.OrderInfo;

import java.util.HashMap;
import java.util.Map;

class ShareOptionListener implements SingleSelectListener {


    final RouteCarOrderDetailFragment carOrderDetailFragment ;
    ShareOptionListener(RouteCarOrderDetailFragment carOrderDetailFragment) {
        this.carOrderDetailFragment = carOrderDetailFragment ;
    }

    @Override
    public void onDialogSelect(int what, String text) {

        // Option index 0 is the first entry; any other index takes the contacts path.
        if (what == 0) {
            SelectPersonOptions builder = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.TRIP_SHARE)
                    .setTitle("选择共享人")
                    .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                    .build();
            SelectPersonUI.start(carOrderDetailFragment.getBaseActivity(), builder, 1005);
        } else {
            // Reads the fragment's package-private orderDetail, so the order must already be bound
            // when the share dialog is used.
            OrderInfo orderInfo = carOrderDetailFragment.orderDetail.getOrderInfo();
            Map<String, Object> maps = new HashMap<>();
            maps.put("shareType", "2");
            maps.put("id", orderInfo.getId()); // 用车 Id
            maps.put("nodeType", orderInfo.getTripNodeType());
            maps.put("name", "用车");
            maps.put("realtimeCar", "1");
            maps.put("tenantId", orderInfo.getTenantId());
            maps.put("status", orderInfo.getStatus());
            // The status name comes from the one-argument getNodeStatusCh and the raw status is
            // sent unchanged, unlike buildShareParams in the fragment.
            maps.put("statusName", BillOperaAction.getNodeStatusCh(carOrderDetailFragment.orderDetail.getOrderInfo().getStatus()));

            SelectPersonOptions builder = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.SELECT_SHARE_PERSON)
                    .setTitle("选择共享人")
                    .isSingleSelect(true)
                    .isShowExitContacts(true)
                    .setParams(maps)
                    .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                    .build();
            ContactsActivity.start(carOrderDetailFragment.getBaseActivity(), builder, 1006);
        }

    }
}
