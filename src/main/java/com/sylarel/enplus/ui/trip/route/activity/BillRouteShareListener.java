/*
 * Reacts to the choice made in a single-select dialog on the route screen by opening one of two
 * person pickers. Position 0 opens SelectPersonUI for trip sharing with request code 1005. Any
 * other position opens ContactsActivity in single-select mode with request code 1006, carrying
 * route details as parameters. Both pickers filter out the current user's id.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;

import java.util.HashMap;
import java.util.Map;

class BillRouteShareListener implements SingleSelectListener {
    /**
     * Read on every selection, so its routeId, routeBean and memoEdit must already be set when the
     * dialog is used.
     */
    final BillRouteActivity activity;

    BillRouteShareListener(BillRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogSelect(int pos, String content) {
        if (pos == 0) {
            //选择共享人
            SelectPersonOptions options = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.TRIP_SHARE)
                    .setTitle("选择共享人")
                    .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                    .build();
            SelectPersonUI.start(activity, options, 1005);
            return;
        }
        //从通讯录中选人
        Map<String, String> param = new HashMap<>();
        // Values are read at selection time, so the memo passed on is whatever text is typed at
        // that moment.
        param.put("shareType", "1");
        param.put("id", activity.routeId);
        param.put("status", activity.routeBean.getTripStatus());
        param.put("statusName", activity.routeBean.getTripStatusCh());
        param.put("memo", activity.memoEdit.getText().toString());
        param.put("tenantId", activity.routeBean.getTenantId());
        final SelectPersonOptions options = new SelectPersonOptions.Builder()
                .setSelectType(SelectPersonType.SELECT_SHARE_PERSON)
                .setTitle("选择共享人")
                .isSingleSelect(true)
                .isShowExitContacts(true)
                .setParams(param)
                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                .build();
        ContactsActivity.start(activity, options, 1006);
    }
}
