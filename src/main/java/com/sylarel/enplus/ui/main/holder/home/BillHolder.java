/*
 * Fills one home-list row from a bill node: the icon, the name, the message, and a status text
 * coloured by the bill's status code. When the bill carries a delete button, the row gets a single
 * right-side slide action, and choosing it hands that action and the bill to the node's presenter.
 * Tapping the row opens the bill's detail screen. All of this runs only when the node data casts
 * to a bill; otherwise the recycled views keep whatever the previous bind left in them.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.IconUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.BillListPresenter;

/**
 * 单据Holder
 */
public class BillHolder extends HomeItemHolder {

    private RelativeLayout rootLayout;
    private ImageView avatarIv;
    private TextView titleTv;
    private TextView contentTv;
    private TextView dateTv;

    public BillHolder(View itemView) {
        super(itemView);
        rootLayout = findView(R.id.root_rl);
        avatarIv = findView(R.id.avatar_iv);
        titleTv = findView(R.id.title_tv);
        contentTv = findView(R.id.content_tv);
        dateTv = findView(R.id.date_tv);
    }

    @Override
    public void bind(HomeNodeBean billNode, int position) {
        super.bind(billNode, position);
        // On a null cast, none of the views or listeners below are touched.
        final BillBean bill = castTo(billNode.getData());
        if (bill != null) {
            avatarIv.setImageResource(IconUtils.getIconResId(BaseApplication.getContext(),bill.getIconStr()));
            titleTv.setText(bill.getName());
            contentTv.setText(bill.getMessage());
            dateTv.setText(bill.getStatusTxt());
            // Two steps: the status code maps to a colour resource id, which is then resolved to
            // an actual colour with this holder's context.
            int colorResId = StateColorMapper.getRouteNodeColor(bill.getBillStatus());
            dateTv.setTextColor(ResourceUtils.getColor(getInstance(), colorResId));

            // The slide action is offered only when the bill reports buttons and a delete
            // button is among them.
            OperaBtnBean operaBtnBean = bill.isHasBtn() ? bill.getBtnByKey(OperaProcessBtn.DELETE.getKey()) : null;
            // Only the delete key is looked up, so any other buttons the bill reports never become
            // slide actions.
            if (operaBtnBean != null) {
                MainOperaProcessAction action = new MainOperaProcessAction(OperaProcessBtn.DELETE, operaBtnBean.getBtnName());
                setRightActions(new SlideAction[]{action});

                // The presenter is fetched once at bind time and captured. The null check inside
                // the callback means a node without a presenter simply ignores the swipe.
                final BillListPresenter presenter = getNodeItem(billNode);
                swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                    @Override
                    public void accept(SlideAction action) {
                        if (presenter != null) {
                            presenter.handleSlideAction(action, bill);
                        }
                    }
                });
            }

            // The listener is replaced on every bind so that it captures this bind's bill. The
            // parent id is passed as null.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BillActivity.startDetail(getInstance(), bill.getId(), null);
                }
            });
        }
    }
}
