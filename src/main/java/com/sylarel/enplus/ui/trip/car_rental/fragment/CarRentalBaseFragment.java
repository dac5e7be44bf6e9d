/*
 * Shared base for the car-rental trip fragments. It inflates and binds each subclass layout, keeps
 * the current CarRouteBean, and offers the actions that subclasses wire to buttons: sharing the
 * trip, opening emergency help, dialing the driver and cancelling the order. Cancelling runs in
 * steps. showCancelDialog confirms, cancelOrder sends a request with no reason, and
 * handleCancelResult either asks for a reason and resends when a fee comes back, reports failure,
 * or broadcasts a refresh. Each action that reads routeBean returns quietly while it is null.
 */
package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.trip.car_rental.TripShareHelper;
import com.sylarel.enplus.ui.trip.car_rental.bean.CarStatus;
import com.sylarel.enplus.ui.trip.route.bean.CarRouteBean;
import com.sylarel.enplus.ui.trip.route.customview.OverView;

import java.util.Map;

public abstract class CarRentalBaseFragment extends BaseFragment {

    /**
     * Current trip data. It is null until setRouteBean is called, and both the actions below and
     * the subclasses' initView read it.
     */
    protected CarRouteBean routeBean;
    /**
     * Captured in onAttach so that dialogs, WebActivity and the dialer get a context. It stays
     * null before attach.
     */
    protected Activity activity;
    protected View rootView;

    /**
     * Layout resource each subclass supplies; onCreateView inflates it and binds its views to the
     * fragment.
     */
    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding fills the subclass's annotated view fields, so initView touches null views if it
        // runs before this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Stores the trip and re-renders at once only when the fragment is visible; a hidden fragment
     * only stores the bean.
     */
    public void setRouteBean(CarRouteBean routeBean){
        this.routeBean = routeBean;
        if(isVisible()){
            initView();
        }
    }

    /**
     * 点击分享
     */
    public void openOrderDetail() {
        if (routeBean != null) {
            // Sharing is allowed only for an order with a non-empty id whose status maps to USED
            // or USENG. Any other case shows the no-order-id toast.
            CarStatus oo = CarStatus.TypeOfCode(routeBean.getStatus());
            if (!TextUtils.isEmpty(routeBean.getOrderId()) && (oo == CarStatus.USED || oo == CarStatus.USENG)) {
                TripShareHelper.getInstance().init(getBaseActivity(), routeBean.getOrderId()).requestShare();
            } else {
                ToastUtils.show(getString(R.string.no_trip_orderId));
            }
        }
    }

    /**
     * 跳转到紧急电话救助页面
     */
    public void openEmergencyHelp(){
        if (routeBean != null) {//有数据
            if(!StrUtils.isEmpty(routeBean.getEmergencyHelpUrl())){
                WebActivity.start(activity,routeBean.getEmergencyHelpUrl());
            }
        }
    }

    public void callDriver(){
        if(routeBean!=null){
            // Dials only when a real driver phone is present; an empty one makes the click silent,
            // as an empty help URL does above.
            if(!StrUtils.isEmpty(routeBean.getDriverPhoneReal())) {
                FileOpenUtils.dial(activity, routeBean.getDriverPhoneReal());
            }
        }
    }

    protected void showCancelDialog() {
        final ComAlertDialog dialog = new ComAlertDialog(activity);
        dialog.show();
        dialog.setText("是否取消用车", "否", "是");
        // The listener set through setSureListener only closes the dialog. The one set through
        // setCancelListener closes it and sends the first cancel request, with apply false and an
        // empty reason.
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancelOrder(false, "");
            }
        });
    }


    /**
     * 取消订单
     */
    private void cancelOrder(boolean apply,String reason){
        if(routeBean==null)
            return;
        if(null != loadDialog)
            loadDialog.show();
        // The request carries the order id, passenger phone, apply flag, route id and reason; the
        // composed stream delivers a map to handleCancelResult.
        ApiManager.getOrgService().getOrderCanelInfo(routeBean.getOrderId(),
                routeBean.getPassengerPhone(),apply,routeBean.getId(),reason)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String,Object>>() {

                    @Override
                    public void onSuccess(Map<String,Object> m) {
                        handleCancelResult(m);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failures and errors are printed here; getSubscriber shows them in the
                        // prompt dialog.
                        System.out.print(msg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        System.out.print("msg");
                    }
                }));
    }

    private void handleCancelResult(Map<String,Object> map) {
        // The order of checks matters because a cost key wins even if count is present. For
        // example, {cost: 5} asks for a reason, {count: 0} shows the failure toast and {count: 1}
        // completes the cancellation.
        String count = StrUtils.asString(map.get("count"));//取消结果
        if(map.containsKey("cost")){//有取消费用，需要展示
            showCancelReasonDialog(StrUtils.asString(map.get("cost")));
        }else if("0".equals(count)){
            showToast("取消失败");
        }else{
            notifyOrderCancelled();
        }
    }

    /**
     * 弹出原因填写dialog
     * @param cost 取消费用
     */
    private void showCancelReasonDialog(String cost) {
        BaseCommonDialog costCanceldialog = new BaseCommonDialog(activity);
        costCanceldialog.show();
        costCanceldialog.showTitle("取消事由");
        costCanceldialog.setText("取消事由", "取消","确定");
        final OverView overView = new OverView(activity, "取消事由");
        costCanceldialog.showSpecialLayout(overView);
        costCanceldialog.setSureListener(null, false);
        costCanceldialog.setCancelListener(overView, true);

        String costValue= "￥"+cost;
        StringBuilder builder = new StringBuilder();
        builder.append("本单需支付").append(costValue).append("元取消费用");
        SpannableStringBuilder styledText = new SpannableStringBuilder(builder.toString());
        // Example: cost 12.5 gives costValue ￥12.5 and the text 本单需支付￥12.5元取消费用. The span runs
        // from 5, the length of 本单需支付, to 10, so exactly ￥12.5 is coloured.
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7a21")), "本单需支付".length(),
                ("本单需支付"+costValue).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        costCanceldialog.showDownWain(styledText);
        costCanceldialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {
            }

            @Override
            public void cancelDialogAction(Object obj) {
                // obj is turned into the reason string and resent with apply true. The reply goes
                // back through handleCancelResult, so a returned cost opens this dialog again.
                String reason = StrUtils.asString(obj);
                cancelOrder(true, reason);
            }
        });
    }

    private void notifyOrderCancelled(){
        // Posts one refresh event naming the trip order, notice, pending bill and trip booking
        // menus, then shows the success prompt on the host activity.
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER,HomeMenuType.NOTICES,HomeMenuType.BILL_PEND,HomeMenuType.TRIP_BOOK));
        getBaseActivity().getPromptDialog().successActivity(LoadingTip.PROCESS.getSuccessMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9001 with RESULT_OK resets the complaint flag to 0; other codes and
        // cancelled results change nothing.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 9001:
                    if(routeBean!=null)
                        routeBean.setComplaintFlag("0");
                    break;
            }
        }
    }
}
