/*
 * Binds one trip of the home route list: number, date, reason text, status label and color, a
 * linked or unlinked head icon and a share icon. It also picks the swipe action to expose from the
 * trip status and from whether the session user created the trip, forwards chosen swipe actions to
 * the RouteListMenu, and on tap opens one of three screens in openRoute.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.home.RouteListMenu;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.bean.RouteListBean;

import java.util.HashMap;

/**
 * 行程列表中一项的holder
 */
public class RouteListHolder extends HomeItemHolder {

    private LinearLayout rootLayout;
    private ImageView headImage;//关联状态图标
    private ImageView shareImage;//共享行程图标
    private TextView idText;//行程单号
    private TextView dateText;//行程时间
    private FoldTextView memoText;//事由
    private TextView statusText;//行程状态

    public RouteListHolder(View itemView) {
        super(itemView);
        rootLayout = findView(R.id.root_ll);
        headImage = findView(R.id.route_list_item_head_img);
        shareImage = findView(R.id.route_list_item_share_iv);
        idText = findView(R.id.route_list_item_id_txt);
        dateText = findView(R.id.route_list_item_date_txt);
        memoText = findView(R.id.route_list_item_memo_txt);
        statusText = findView(R.id.route_list_item_status_txt);
    }

    @Override
    public void bind(HomeNodeBean data, int position) {
        super.bind(data, position);
        RouteListBean routeBean = (RouteListBean) castTo(data.getData());
        if(routeBean != null){
            idText.setText(routeBean.getTripNo());
            dateText.setText(routeBean.getTripDateStr());
            statusText.setText(routeBean.getTripStatusCh());
            memoText.setOriginalText(routeBean.getTripReasonStr());
            statusText.setTextColor(ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor(routeBean.getTripStatusCh())));
            // The head icon follows isBindBill: the mixed icon when true, the unmixed one
            // otherwise.
            headImage.setBackgroundResource(routeBean.isBindBill() ? R.mipmap.icon_route_mixed : R.mipmap.icon_route_unmixed);

            // Only the creator gets a swipe action: status 000, 005 or 007 exposes action 10001,
            // status 003 or 004 exposes action 10008, and any other status sets none here. For
            // example, a creator's trip in status 005 gets 10001, while the same trip seen by
            // another user gets nothing.
            if(("000".equals(routeBean.getTripStatus()) || "005".equals(routeBean.getTripStatus()) || "007".equals(routeBean.getTripStatus())) && isCreator(routeBean)){
                ComEditAction editBean = new ComEditAction();
                editBean.setAction(10001);
                setRightActions(editBean);
            }else if(("003".equals(routeBean.getTripStatus()) || "004".equals(routeBean.getTripStatus())) && isCreator(routeBean)){
                ComEditAction deleteAction = new ComEditAction();
                deleteAction.setAction(10008);
                setRightActions(deleteAction);
            }

            final RouteListMenu routeMenu = (RouteListMenu) getNodeItem(data);
            // The callback resets the swipe before passing the action and this trip to the menu;
            // with no menu the action is dropped and the row stays swiped.
            swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                @Override
                public void accept(SlideAction action) {
                    if(routeMenu != null){
                        swipeLayout.resetSwipe();
                        routeMenu.onSlideAction(action, routeBean);
                    }
                }
            });

            if(routeBean.isShareTrip()){
                shareImage.setVisibility(View.VISIBLE);
            }else{
                shareImage.setVisibility(View.GONE);
            }
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openRoute(routeBean);
                }
            });

        }
    }

    /**
     * Sets the tenant on the top activity, then chooses a screen by trip status and default page.
     */
    private void openRoute(RouteListBean bean){
        ActivityStack.getInstance().getTopActivity().setNextTenantId(bean.getTenantId());
        // Status 009 or 006 opens the business model detail for the trip's expense id, with the
        // trip id passed as the tripId param; calling equals on the literal keeps a null status
        // from throwing.
        if("009".equals(bean.getTripStatus()) || "006".equals(bean.getTripStatus())) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tripId", bean.getId());
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setDataId(bean.getExpenseId())
                    .setParams(params)
                    .setModelType(ModelType.DETAIL)
                    .build();
            BusinessModelActivity.start(getContext(), intent);
        }else if("2".equals(bean.getDefaultPage()) && !"000".equals(bean.getTripStatus()) && !TextUtils.isEmpty(bean.getBusinessKey())){
            BillActivity.startDetail(getContext(), bean.getBusinessKey());
        } else{
            // Every remaining case opens the route bill screen by trip id.
            BillRouteActivity.start(getContext(), bean.getId());
        }
    }

    /**
     * An empty creator id counts as the creator; otherwise the creator id must equal the session
     * user id; a null bean or null creator id is not the creator.
     */
    public boolean isCreator(RouteListBean bean){
        boolean type = false;

        // Checking for the empty string first means a trip with an empty creator id gives every
        // user the swipe actions in bind.
        if(bean != null && "".equals(bean.getCreateId())){
            type = true;
        }else if(bean != null && bean.getCreateId() != null && bean.getCreateId().equals(UserSession.getUserInfoOrDefault().getUserId())){
            type = true;
        }
        return type;
    }


}
