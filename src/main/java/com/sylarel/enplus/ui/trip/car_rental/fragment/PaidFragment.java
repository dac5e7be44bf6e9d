/*
 * Shows a trip that has been paid for. It fills in the start and end names, driver avatar, name,
 * plate, car description and formatted total from the inherited routeBean. The bottom two-button
 * view gets "评价" on the left and "投诉" on the right, with this fragment as its listener. The left
 * button opens CarJudgementDialog, first fetching the existing comment when the route already has
 * one, and the dialog reports back through onConfirm, which submits the rating through ApiManager.
 * The right button opens either the complaint detail or a new complaint screen.
 */
package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;
import com.sylarel.enplus.ui.trip.route.activity.CarComplainActivity;
import com.sylarel.enplus.ui.trip.route.activity.CarComplainDetailActivity;
import com.sylarel.enplus.ui.trip.route.customview.CarJudgementDialog;

import java.util.Map;

/**
 * 支付之后订单
 */
public class PaidFragment extends CarRentalBaseFragment implements TwoButtonBottonView.TwoButtonOnClickListener, CarJudgementDialog.ResultCallback {

    @BindView(R.id.car_start_address_tv)
    TextView startAddressTv;
    @BindView(R.id.car_end_address_tv)
    TextView endAddressTv;
    @BindView(R.id.driver_head_iv)
    ImageView driverHeadIv;
    @BindView(R.id.driver_carno_tv)
    TextView driverCarnoTv;
    @BindView(R.id.driver_name_tv)
    TextView driverNameTv;
    @BindView(R.id.car_name_tv)
    TextView carNameTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.layout_car_operation_btn)
    TwoButtonBottonView bottonView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_paid;
    }


    @Override
    public void initView() {
        // The button texts and listener are set before the routeBean check, so both buttons are
        // live even without a route; their handlers then stop at their own null checks.
        bottonView.setButtonText("评价","投诉");
        bottonView.setListener(this);
        if(routeBean != null){
            startAddressTv.setText(routeBean.getStartName());
            endAddressTv.setText(routeBean.getEndName());
            ImageLoader.loadImageClearTag(activity, routeBean.getDriverAvatar(),
                    R.mipmap.a00_03_yongchemoren, driverHeadIv);
            driverNameTv.setText(routeBean.getDriverName());
            // Only an exact empty string hides the plate view; a null plate reaches setText
            // unchanged.
            if("".equals(routeBean.getDriverCard())) {
                driverCarnoTv.setVisibility(View.GONE);
            }else{
                driverCarnoTv.setText(routeBean.getDriverCard());
            }
            StringBuilder sb = new StringBuilder();
            // Same format as the driver card, e.g. "A-B C", or "A-B" when the color is "".
            sb.append(routeBean.getRequireLevelStr()).append("-").append(routeBean.getDriverCarType());
            if("".equals(routeBean.getDriverCarColor())){
            }else{
                sb.append(" ").append(routeBean.getDriverCarColor());
            }
            carNameTv.setText(sb.toString());
            priceTv.setText(DecimalUtils.formatMoneyString(routeBean.getTotalAmount()));
        }
    }



    @SingleClick
    @OnClick({R.id.call_police_ll, R.id.share_ll, R.id.call_driver_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_police_ll:
                openEmergencyHelp();
                break;
            case R.id.share_ll:
                openOrderDetail();
                break;
            case R.id.call_driver_ll:
                callDriver();
                break;
        }
    }


    @Override
    public void leftOnClickAction() {
        //评价
        notifyOrderCancelled();
    }

    @Override
    public void rightOnClickAction() {
        //投诉
        openComplain();
    }

    /**
     * 打开评价弹窗，已评价时先加载评价内容
     */
    private void notifyOrderCancelled(){
        if(routeBean == null) return;
        // If a rating already exists, it is fetched by order id and route id and passed to the
        // dialog as a string map. Otherwise the dialog opens with null data for a new rating. Both
        // paths register this fragment as the dialog's ResultCallback.
        if(routeBean.isHasJudgement()){
            loadDialog.show();
            ApiManager.getOrgService().queryCommentInfo(routeBean.getOrderId(),routeBean.getId())
                    .compose(new BaseDataTransformer<Map<String,String>>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> o) {
                            showJudgementDialog(o);
                        }

                        public void showJudgementDialog(Map<String, String> data) {
                            // Inside the anonymous callback, PaidFragment.this is needed to reach
                            // the fragment's activity and to pass the fragment as the callback.
                            CarJudgementDialog judgementDialog = new CarJudgementDialog(PaidFragment.this.activity,data);
                            judgementDialog.setResultCallback(PaidFragment.this);
                            judgementDialog.show();
                        }

                        // Failure and error callbacks are empty, so if the query fails no dialog
                        // opens and this code shows no message.
                        @Override
                        public void onFailed(int code, String msg) {

                        }

                        @Override
                        public void onError(int code, Throwable e) {

                        }
                    }));
        }else{
            CarJudgementDialog judgementDialog = new CarJudgementDialog(activity,null);
            judgementDialog.setResultCallback(this);
            judgementDialog.show();
        }

    }


    /**
     * 发起投诉
     */
    private void openComplain(){
        if(routeBean == null) return;
        // An existing complaint opens its detail screen; otherwise a new complaint screen starts,
        // with 9001 passed as the last argument.
        if(routeBean.isHasComplain()){
            CarComplainDetailActivity.start(activity, routeBean.getOrderId(), routeBean.getId());
        }else{
            CarComplainActivity.start(activity, routeBean.getOrderId(), routeBean.getId(), 9001);
        }
    }


    @Override
    public void onConfirm(int score, String pass, String memo) {
        if(routeBean == null) return;
        //发起评论
        loadDialog.show();
        ApiManager.getOrgService().commentSubmit(routeBean.getOrderId(), routeBean.getId(), score, pass, memo)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("评价成功");
                        // After a successful submit, only the in-memory routeBean's comment flag
                        // changes, to "0"; nothing is reloaded here.
                        routeBean.setCommentFlag("0");
                    }

                    // Both failure callbacks are empty, so a failed submit shows nothing from this
                    // code.
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }

}
