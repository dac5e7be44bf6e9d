/*
 * Shows one trip in the trip list with its number, date, status, a foldable reason text, a
 * bind-state icon and a share marker, and sets up the swipe actions for that row. The reason
 * text's open state is kept in memoOpened. It is reset when a different bean object is bound, so a
 * reused row does not carry another trip's expanded text. Swipe actions depend on a session
 * switch, the trip status code and canOperate, which checks whether the current user created the
 * trip.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.pub.IntPairListener;
import com.sylarel.enplus.ui.trip.route.bean.RouteListBean;

// 行程列表item 布局类

public class RouteListHolder extends SweepViewHolder {
    private ImageView headImg;
    private ImageView shareIcon;
    private TextView idTxt;
    private TextView dateTxt;
    private FoldTextView memoTxt;
    private TextView statusTxt;

    private RouteListBean routeBean;    // 行程数据bean
    protected IntPairListener listener; // 事件监听

    // 表示行程事由文本的展开状态
    private boolean memoOpened;

    @Override
    protected void inflateView() {
        headImg = view.findViewById(R.id.route_list_item_head_img);
        shareIcon = view.findViewById(R.id.route_list_item_share_iv);
        idTxt = view.findViewById(R.id.route_list_item_id_txt);
        dateTxt = view.findViewById(R.id.route_list_item_date_txt);
        memoTxt = view.findViewById(R.id.route_list_item_memo_txt);
        statusTxt = view.findViewById(R.id.route_list_item_status_txt);
        memoTxt.setIsProcessTouch();
        memoTxt.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
            @Override
            public void onOpenAndClose(int position, boolean isOpen) {
                // The fold state is saved before notifying, so a later rebind of the same bean
                // keeps it. The listener gets the position reported by the fold view and this
                // holder's own position.
                memoOpened = isOpen;
                if(listener != null){
                    listener.onChange(position, RouteListHolder.this.position);
                }
            }
        });
    }

    @Override
    public void refreshView(Object... obj) {
        // Called with no arguments or an empty array, the row is left as it was.
        if(obj != null && obj.length > 0){
            // This is a reference comparison, so any other bean instance resets the fold state,
            // even one holding the same trip.
            if(obj[0] != routeBean){
                memoOpened = false;
            }
            routeBean = (RouteListBean) obj[0];
            idTxt.setText(routeBean.getTripNo());
            dateTxt.setText(routeBean.getTripDateStr());
            statusTxt.setText(routeBean.getTripStatusCh());
            // The saved fold state is handed to the text view before the text itself is set.
            memoTxt.setDefaultSuffix(memoOpened);
            memoTxt.setOriginalText(routeBean.getTripReasonStr());
            // The colour is looked up from the status label text, not from the status code used
            // for the swipe actions below.
            statusTxt.setTextColor(ResourceUtils.getColor(context, StateColorMapper.getStateColor(routeBean.getTripStatusCh())));
            headImg.setBackgroundResource(routeBean.isBindBill() ? R.mipmap.icon_route_mixed : R.mipmap.icon_route_unmixed);

            //设置右侧滑动按钮
            if(UserSession.getUserInfoOrDefault().isOpenSlideBtn()){
                // Codes 000, 005 and 007 add action 10001 only if canOperate is true. Otherwise
                // they fail the next test too and reach the final branch, which clears the
                // actions. Codes 003 and 004 add action 10008 or clear, and any other code clears.
                if(("000".equals(routeBean.getTripStatus())
                        || "005".equals(routeBean.getTripStatus())
                        || "007".equals(routeBean.getTripStatus()) )
                        && canOperate()){
                    ComEditAction deleteAction = new ComEditAction();
                    deleteAction.setAction(10001);
                    sweepView.addRightAction(deleteAction);
                }else if("003".equals(routeBean.getTripStatus())
                        || "004".equals(routeBean.getTripStatus())  ) {
                    if(canOperate()){
                        ComEditAction withDrawAction = new ComEditAction();
                        withDrawAction.setAction(10008);
                        sweepView.addRightAction(withDrawAction);
                    }else{
                        sweepView.clearAction();
                    }
                }else {
                    sweepView.clearAction();
                }
            }

            if(routeBean.isShareTrip()){
                shareIcon.setVisibility(View.VISIBLE);
            }else{
                shareIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断是不是自己行程，是能显示操作按钮
     */
    public boolean canOperate(){
        boolean result = false;
        // True when a bean is bound and its creator id is the empty string or equals the session
        // user's id. A null creator id gives false. For example, creator "" allows actions, while
        // creator "u1" with session user "u2" does not.
        if(routeBean != null && ("".equals(routeBean.getCreateId()) || (routeBean.getCreateId() != null && routeBean.getCreateId().equals(UserSession.getUserInfoOrDefault().getUserId())))){
            result = true;
        }
        return result;
    }

    public void setListener(IntPairListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.item_route_list;
    }
}
