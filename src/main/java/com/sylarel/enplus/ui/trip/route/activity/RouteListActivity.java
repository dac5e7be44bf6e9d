/*
 * Shows the user's trips as a paged, swipeable list and sends taps and slide actions to the
 * matching screen or server call. getData fetches pages from queryMyTrip using the inherited
 * pageNo and searchStr, and hands either the rows or an error code to processDataAndLayout from
 * the base list class. Slide actions cancel, end or delete a trip through the org service. Each
 * success updates mData in place or reloads it, and posts a MainRefreshEvent carrying the trip id.
 * A RouteListRefreshEvent on the RxBus reloads page one while no search is active, and that
 * subscription is released in onDestroy.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.guide.GuideBuilder;
import com.sylarel.enplus.ui.common.guide.Guide;
import com.sylarel.enplus.ui.common.guide.steps.AddRouteGuide;
import com.sylarel.enplus.ui.main.pub.IntPairListener;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.route.bean.RouteListBean;
import com.sylarel.enplus.ui.trip.route.holder.RouteListHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 行程单列表
 */
public class RouteListActivity extends BaseListActivity<RouteListBean> implements View.OnClickListener, IntPairListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an activity, such as
     * an application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RouteListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
        titlebar.hideTitleBar();
        initTitleBar();
        subscribeRefreshEvent();
    }
    @Override
    protected void getData() {
        // The blocking load dialog is skipped when either refresh or load-more is in progress, so
        // only a plain load shows it.
        if(!isRefreshIng && !isLoadMoreIng){
            showLoadDialog(LoadDialogType.LOAD);
        }
        // Requests page pageNo with 10 rows per page, filtered by the current searchStr.
        ApiManager.getOrgService()
                .queryMyTrip(pageNo, 10,"001",searchStr)
                .compose(new BaseDataTransformer<List<RouteListBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<RouteListBean>>() {
                    @Override
                    public void onSuccess(List<RouteListBean> datas) {
                        dataErrorView.hide();
                        // A null body is turned into an empty list, so processDataAndLayout gets a
                        // list it can show as empty instead of a null.
                        if(datas == null)
                            datas = new ArrayList<>();
                        processDataAndLayout(datas);
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        // Failures pass only the code, using the int overload of
                        // processDataAndLayout; errors below take the same path.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }, 2));
    }

    /**
     * Action icon of the custom title bar, kept as a field so showGuide can highlight it.
     */
    private TextView actionImage;

    private void initTitleBar(){
        // Inflated with a null parent and added to topLayout at the end; the back area and the
        // action area both route their clicks to onClick.
        View vTile = LayoutInflater.from(this).inflate(R.layout.base_titlebar,null);
        LinearLayout vTitleRoot = vTile.findViewById(R.id.base_title_root_layout);
        TextView vTitleTxt = vTile.findViewById(R.id.base_title_maintitle_txt);
        LinearLayout vTitleBack = vTile.findViewById(R.id.base_title_back_layout);
        actionLayout = vTile.findViewById(R.id.base_title_action_layout1);
        actionImage = vTile.findViewById(R.id.base_title_action_img1);
        actionImage.setBackgroundResource(R.mipmap.a00_01_yc_tj);
        vTitleTxt.setText("我的行程");
        actionLayout.setVisibility(View.VISIBLE);
        vTitleBack.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        topLayout.addView(vTile);
    }

    /**
     * Builds an overlay at alpha 150 that highlights actionImage with 4dp rounded corners and
     * shows an AddRouteGuide component, fading out on exit.
     */
    private void showGuide(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(actionImage)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setHighTargetCorner(ScreenUtils.dp2px(4.0F))
                .setExitAnimationId(android.R.anim.fade_out)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);

        builder.addComponent(new AddRouteGuide());
        final Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * Kept so onDestroy can unsubscribe; without that, later RouteListRefreshEvent posts would
     * still call getData.
     */
    private Subscription refreshSubscription;
    private void subscribeRefreshEvent(){
        refreshSubscription = RxBus.getInstance().toObservable(RouteListRefreshEvent.class)
                .subscribe(new Action1<RouteListRefreshEvent>() {
                    @Override
                    public void call(RouteListRefreshEvent routeListRefreshEvent) {
                        // Reloads only when no search text is set; during a search the event is
                        // ignored, so search results are not replaced by the full list.
                        if(searchStr == null || "".equals(searchStr)){
                            // Resetting to page one and clearing mData makes the reload start from
                            // an empty list instead of keeping the old rows.
                            pageNo = 1;
                            mData.clear();
                            getData();
                        }
                    }
                });
    }



    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_title_back_layout:
                finish();
                break;
            case R.id.base_title_action_layout1:
                // The action button opens BillRouteActivity with the fixed key "EMPAY_ROUTE" where
                // other paths pass a trip id.
                BillRouteActivity.start(this, "EMPAY_ROUTE");
                break;
        }
    }

    @Override
    protected void onListItemClick(int position, int type) {
        // Type 1 indexes mData and any other type indexes mSearchData, so position must belong to
        // the list the tap came from.
        List<RouteListBean> data = type == 1 ? mData : mSearchData;
        RouteListBean item = data.get(position);
        // Set before any branch, so the tenant id is updated whichever screen opens next.
        setNextTenantId(item.getTenantId());
        // Status 009 or 006 opens the model detail for the expense id with tripType 1. Otherwise,
        // a trip whose defaultPage is 2, whose status is not 000 and that has a businessKey opens
        // by templateType; every other case falls back to BillRouteActivity.
        if("009".equals(item.getTripStatus()) || "006".equals(item.getTripStatus())) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tripId", item.getId());
            params.put("tripType", "1");
            BusinessModelActivity.start(this, new ModelActIntent.Builder()
                    .setDataId(item.getExpenseId())
                    .setParams(params)
                    .setModelType(ModelType.DETAIL).build());
        }else if("2".equals(item.getDefaultPage()) && !"000".equals(item.getTripStatus())
                && !TextUtils.isEmpty(item.getBusinessKey()) ) {
            // Template 1 opens the bill detail, template 2 opens the model detail keyed by
            // businessKey with the trip id as a parameter, and any other value opens the route
            // screen.
            switch (item.getTemplateType()) {
                case "1":
                    BillActivity.startDetail(this,item.getBusinessKey());
                    break;
                case "2":
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("tripId",item.getId());
                    BusinessModelActivity.start(this, new ModelActIntent.Builder()
                            .setDataId(item.getBusinessKey())
                            .setParams(params)
                            .setModelType(ModelType.DETAIL).build());
                    break;
                default:
                    BillRouteActivity.start(this, item.getId());
                    break;
            }
        }else {
            BillRouteActivity.start(this, item.getId());
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, final int position, final int type) {
        RouteListBean item = mData.get(position);
        String routeId = item.getId();
        // Action 10003 cancels the trip, 10008 ends it and 10001 asks before deleting; other
        // action codes do nothing.
        switch (action.getAction()){
            case 10003:
                cancelTrip(routeId, position);
                break;
            case 10008:
                finishTrip(routeId, position);
                break;
            case 10001:
                String m = "确定删除该行程单吗？";
                // Status 000 switches to the message that also mentions the trip's nodes.
                if ("000".equals(item.getTripStatus()))
                    m = "您确认删除该行程单及行程单下的行程节点吗？";
                confirmDelete(routeId, position, m);
                break;
        }
    }

    /**
     * Shows a two-button dialog that stays open on outside taps; in the CommonDialogListener the
     * cancel callback runs deleteTrip, while the sure callback only dismisses the dialog.
     */
    private void confirmDelete(final String tripId, final int pos, String message){
        final BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText(message, "取消", "确定");
        dialog.setCancelListener(null, false);

        dialog.setSureListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener(){
            @Override
            public void sureDialogAction(Object param) {
                dialog.dismiss();
            }

            @Override
            public void cancelDialogAction(Object param) {
                deleteTrip(tripId, pos);
            }
        });
    }

    private void deleteTrip(final String tripId, int pos){
        final int position = pos;
        ApiManager.getOrgService().deleteTrip(tripId)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String info) {
                        promptDialog.success();
                        // Removes by the position captured when the slide action fired, so mData
                        // must keep the same order until the response arrives, or a different row
                        // is removed.
                        mData.remove(position);
                        mAdapter.notifyDataSetChanged();
                        if(mData == null || mData.isEmpty()){
                            // An empty list after the delete shows the layout for code 1006,
                            // through the same int overload that is used for load errors.
                            processDataAndLayout(1006);
                        }
                        // TRIP_LIST is a static shared instance, so setSubtitle changes it for
                        // every user before the event carries it with the trip id.
                        HomeMenuType m = HomeMenuType.TRIP_LIST;
                        m.setSubtitle(tripId);
                        RxBus.getInstance().post(new MainRefreshEvent(m));
                    }
                    // Failures and errors leave the list untouched; anything shown to the user
                    // comes from getSubscriber.
                    @Override
                    public void onFailed(int code, String desc) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    /**
     * Ending a trip reloads the list from page one instead of patching one row, so the list shows
     * the server's state after the change.
     */
    private void finishTrip(final String tripId, int pos){
        ApiManager.getOrgService().endTrip(tripId)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> info) {
                        promptDialog.success("结束成功");
                        HomeMenuType m = HomeMenuType.TRIP_LIST;
                        m.setSubtitle(tripId);
                        RxBus.getInstance().post(new MainRefreshEvent(m));
                        pageNo = 1;
                        mData.clear();
                        getData();
                    }
                    @Override
                    public void onFailed(int code, String desc) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 1));
    }

    /**
     * Closing a trip patches only the row at pos, setting its status to 007, and refreshes the
     * adapter without a reload.
     */
    private void cancelTrip(final String tripId, final int pos){
        ApiManager.getOrgService().closeTrip(tripId)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String info) {
                        promptDialog.success();
                        RouteListBean currentBean = mData.get(pos);
                        currentBean.setTripStatus("007");
                        mAdapter.notifyDataSetChanged();
                        HomeMenuType m = HomeMenuType.TRIP_LIST;
                        m.setSubtitle(tripId);
                        RxBus.getInstance().post(new MainRefreshEvent(m));
                    }
                    @Override
                    public void onFailed(int code, String desc) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return RouteListHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        // Setting this activity as the listener lets the holder report index changes to onChange.
        if(holder instanceof RouteListHolder)
            ((RouteListHolder) holder).setListener(this);
        holder.refreshView(getItemData(position, type));
    }

    @Override
    protected void onDestroy() {
        // mData is cleared and dropped and the RxBus subscription is ended before the base class
        // tears down, so later posts do not reach getData.
        if(mData != null){
            mData.clear();
            mData = null;
        }
        if(refreshSubscription != null){
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Action area of the custom title bar, assigned in initTitleBar and routed to onClick.
     */
    private LinearLayout actionLayout;

    @Override
    public void onChange(int oldIndex, int curIndex) {
        notifidataSetChange();
    }
}
