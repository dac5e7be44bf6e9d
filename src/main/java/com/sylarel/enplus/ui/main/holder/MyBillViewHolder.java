/*
 * Shows one bill in a swipeable list row. refreshView reads a BillBean from its first argument and
 * fills in the icon, name, message and a status text coloured by the bill's status, then rebuilds
 * the row's swipe actions. inflateView looks up the four views in the layout that getResId names,
 * so it must run before refreshView. The only swipe action offered is a right-side delete.
 */
package com.sylarel.enplus.ui.main.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;

public class MyBillViewHolder extends SweepViewHolder {

    private ImageView avatarIv;
    private TextView titleText;
    private TextView contentText;
    private TextView dateText;

    BillBean bill;

    @Override
    protected void inflateView() {
        avatarIv = view.findViewById(R.id.avatar_iv);
        titleText = view.findViewById(R.id.title_tv);
        contentText = view.findViewById(R.id.content_tv);
        dateText = view.findViewById(R.id.date_tv);
    }

    @Override
    public void refreshView(Object... objects) {
        if(objects != null && objects.length > 0){
            BillBean bill = (BillBean) objects[0];
            avatarIv.setImageResource(ResourceUtils.getIconResId(BaseApplication.getContext(), bill.getIconStr()));
            titleText.setText(bill.getName());
            contentText.setText(bill.getMessage());
            dateText.setText(bill.getStatusTxt());
            dateText.setTextColor(ResourceUtils.getColor(context, StateColorMapper.getRouteNodeColor(bill.getBillStatus())));

            // Holders are reused for other bills, so the last bill's actions are dropped first;
            // otherwise a row could keep a delete its new bill lacks.
            sweepView.clearAction();

            // Delete is offered only when the user has slide buttons on, the bill has buttons, and
            // one of them has the delete key.
            if (UserSession.getUserInfoOrDefault().isOpenSlideBtn() && bill.isHasBtn() ) {
                OperaBtnBean deleteOperabtn = bill.getBtnByKey(OperaProcessBtn.DELETE.getKey());
                if (deleteOperabtn != null) {
                    // The label is the server's button name, while the colour and icon come from
                    // OperaProcessBtn.DELETE.
                    sweepView.addRightAction(new MainOperaProcessAction(OperaProcessBtn.DELETE,deleteOperabtn.getBtnName()));
                }
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_main_bill_list;
    }
}
