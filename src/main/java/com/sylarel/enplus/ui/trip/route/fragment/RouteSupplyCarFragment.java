/*
 * Shows one car supplement route entry and offers three actions on it: opening the route screen,
 * sharing and deleting. The route map given to newInstance travels through the fragment arguments
 * and is passed to loadTrip in onCreate. onRouteLoaded parses the first returned JSON object into
 * routeBean and fills the views that ButterKnife bound in onCreateView. routeBean is the state
 * shared by sharing, the trip click and delete, and it stays null until a non-empty result
 * arrives. A successful delete posts refresh events, reloads an open order list and closes the
 * hosting activity.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.OrderListActivity;
import com.sylarel.enplus.ui.trip.route.bean.SupplyRouteBean;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteSupplyCarFragment extends RouteBaseFragment implements OnOperaBtnSelectDelegate{
    /**
     * Bundle key under which newInstance stores the route map and onCreate reads it back.
     */
    private static final String ROUTE_BEAN_EXTRA = "extra_supply_car_route_bean";
    /**
     * These fields are filled by RouteSupplyCarFragment_ViewBinding when onCreateView calls
     * ButterKnife.bind, and that binding's unbind sets them back to null.
     */
    @BindView(R.id.supply_car_date_txt)
    TextView dateTxt;
    @BindView(R.id.supply_car_week_txt)
    TextView weekTxt;
    @BindView(R.id.supply_car_status_txt)
    TextView statusTxt;
    @BindView(R.id.supply_car_start_date_tv)
    TextView startDateTv;
    @BindView(R.id.supply_car_go_place_txt)
    TextView goPlaceTxt;
    @BindView(R.id.supply_car_destination_txt)
    TextView destinationTxt;
    @BindView(R.id.supply_car_price_txt)
    TextView priceTxt;
    @BindView(R.id.supply_car_person_txt)
    TextView personTxt;
    @BindView(R.id.supply_car_memo_txt)
    TextView memoTxt;
    @BindView(R.id.supply_car_out_memo_txt)
    TextView outMemoTxt;
    @BindView(R.id.supply_car_out_memo_layout)
    RelativeLayout memoLayout;
    @BindView(R.id.supply_car_name_txt)
    TextView nameTxt;
    @BindView(R.id.supply_car_go_city_txt)
    TextView goCityTxt;
    @BindView(R.id.arrow_right_flight_icon)
    ImageView arrowIcon;
    @BindView(R.id.supply_car_back_text)
    TextView backTxt;
    @BindView(R.id.layout_price_title_tv)
    TextView priceTitleTv;
    @BindView(R.id.layout_price_title_flag)
    TextView priceFlagTv;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.supply_car_person_icon)
    ImageView personIcon;
    @BindView(R.id.supply_car_memo_icon)
    ImageView memoIcon;
    @BindView(R.id.airplane_memo_iv)
    ImageView outMemoIv;

    @BindView(R.id.view_line1)
    View line1;
    @BindView(R.id.view_line2)
    View line2;
    @BindView(R.id.view_line3)
    View line3;
    @BindView(R.id.trip_id)
    TextView tripTv;
    @BindView(R.id.operation_view)
    OperaBtnView operaBtnView;

    /**
     * Parsed from the first route object in onRouteLoaded. It is null until then and is replaced
     * on every non-empty load.
     */
    private SupplyRouteBean routeBean;


    /**
     * The map is stored through a cast to Serializable, so the caller must pass a serializable Map
     * implementation such as HashMap. Any other map fails the cast here.
     */
    public static RouteSupplyCarFragment newInstance(Map<String, String> routeBean) {
        RouteSupplyCarFragment fragment = new RouteSupplyCarFragment();
        Bundle extrasBundle = new Bundle();
        extrasBundle.putSerializable(ROUTE_BEAN_EXTRA, (Serializable) routeBean);
        fragment.setArguments(extrasBundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the map that newInstance stored. It is wrapped in a one-element list to fit
        // loadTrip's list parameter.
        Map<String, String> routeBean = (Map<String, String>) getArguments().getSerializable(ROUTE_BEAN_EXTRA);
        List<Map<String, String>> beanList = new ArrayList<>();
        beanList.add(routeBean);
        loadTrip(beanList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container. Binding then fills the annotated fields from this root.
        View rootView = inflater.inflate(R.layout.fragment_route_supply_car,null);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onRouteLoaded(List<JsonObject> routeData) {
        // A null or empty result leaves routeBean and the views untouched. If several objects
        // arrive, only the first is used.
        if(routeData != null && !routeData.isEmpty()){
            routeBean = JsonUtils.fromJson(routeData.get(0).toString(), SupplyRouteBean.class);
            updateViews();
        }
    }

    /**
     * Needs the fields bound in onCreateView and a non-null routeBean. The arrival date string is
     * read three times: as MM-dd for the date, as a weekday parsed with the yyyy-MM-dd pattern,
     * and as HH:mm for the start time.
     */
    private void updateViews(){
        dateTxt.setText(DateUtils.convertFormat(routeBean.getArrivalDate(),"MM-dd"));
        weekTxt.setText(DateUtils.getWeekdayOf(routeBean.getArrivalDate(),"yyyy-MM-dd"));
        startDateTv.setText(DateUtils.convertFormat(routeBean.getArrivalDate(),"HH:mm"));
        statusTxt.setText(BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus()));
        // The background is chosen from the status text set just before, so these two steps must
        // stay in this order. Any change in the wording returned by getNodeStatusCh also changes
        // the background picked.
        statusTxt.setBackground(ResourceUtils.getDrawable(getContext(), StateColorMapper.getStateBackground(StrUtils.asString(statusTxt.getText()))));
        goPlaceTxt.setText(routeBean.getStartCity());
        destinationTxt.setText(routeBean.getArrivalCity());
        priceTxt.setText(DecimalUtils.formatMoneyString(routeBean.getTotalAmount()));
        personTxt.setText(routeBean.getUserNames());
        // The bean gives "" for a null standard flag; only "001" shows the
        // out-of-standard memo.
        if(routeBean.getStandardFlag().equals("001")){
            memoLayout.setVisibility(View.VISIBLE);
            outMemoTxt.setText(routeBean.getStandardMemo());
        }else {
            memoLayout.setVisibility(View.GONE);
        }
        memoTxt.setText(routeBean.getExplain());
        tripTv.setText(routeBean.getTripId());
        // When the flag is false, operaBtnView is not touched here.
        if (routeBean.isShowDelect()) {
            List<OperaBtnBean> list = new ArrayList<>();
            OperaBtnBean operaBtnBean = new OperaBtnBean();
            // The key, label and icon describe the single entry. A selection comes back through
            // onSelectOpera, because this fragment is passed as the delegate.
            operaBtnBean.setBtnKey("del");
            operaBtnBean.setBtnName("删除");
            operaBtnBean.setIcon("a06_fc_b_zuof");
            list.add(operaBtnBean);
            operaBtnView.loadView(list, this);
        }
    }

    /**
     * Builds the share payload from routeBean, so the bean must already be loaded. statusName
     * carries the same text shown in statusTxt. When that text is 审批中 (in approval), status is
     * sent as 1000 instead of the bean's own status.
     */
    @Override
    protected Map<String, String> buildShareParams() {
        Map<String, String> shareParams = new HashMap<>();
        shareParams.put("shareType", "2");
        shareParams.put("id", routeBean.getId());
        shareParams.put("nodeType", routeBean.getTripNodeType());
        shareParams.put("supplementType", routeBean.getType());
        shareParams.put("name", "用车补单");
        shareParams.put("tenantId", routeBean.getTenantId());
        String statusBack = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus());
        shareParams.put("statusName", statusBack);
        if ("审批中".equals(statusBack)) {
            shareParams.put("status", "1000");
        } else {
            shareParams.put("status", routeBean.getStatus());
        }
        return shareParams;
    }

    @Override
    protected void onSharePersonsSelected() {

    }

    @Override
    protected boolean isContactShareMode() {
        return true;
    }

    @SingleClick(except = R.id.trip_layout)
    @OnClick(R.id.trip_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trip_layout:
                // Reuse an open route screen if there is one, otherwise open a new one
                BaseActivity activity = ActivityStack.getInstance().findActivity(BillRouteActivity.class);
                if (activity != null) {
                    ((BillRouteActivity) activity).initData();
                } else if (routeBean == null) {
                    break;
                } else {
                    BillRouteActivity.start(getBaseActivity(), routeBean.getTripId());
                }
                // Reached after either refreshing the existing route screen or starting a new one,
                // so the hosting activity closes in both cases.
                getBaseActivity().finish();
                break;
        }
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnView) {
        // Only the DELETE button sends a request; any other selection is ignored.
        if (operaBtnView.getProcessBtn() == OperaProcessBtn.DELETE) {
            // Sends the node id, the fixed code 003 and the trip id. The response passes through
            // BaseDataTransformer before it reaches the callback.
            ApiManager.getOrgService().deleteTripNode(routeBean.getId(), "003", routeBean.getTripId())
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The cast expects the success payload to be a String or null.
                            onDeleteSuccess((String) data);
                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }

                        @Override
                        public void onError(int code, Throwable e) {

                        }
                    }));
        }
    }

    /**
     * The data argument is not read. Refresh events go to the main screen's trip-order menu and to
     * route screens for this trip id. An open order list is then reloaded directly, and finally
     * the hosting activity finishes.
     */
    private void onDeleteSuccess(String data) {
        getBaseActivity().promptDialog.success("删除成功");
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER));
        RxBus.getInstance().post(new RouteRefreshEvent(routeBean.getTripId()));
        BaseActivity baseActivity = ActivityStack.getInstance().findActivity(OrderListActivity.class);
        if (baseActivity != null) {
            ((OrderListActivity) baseActivity).reload();
        }
        getBaseActivity().finish();
    }
}
