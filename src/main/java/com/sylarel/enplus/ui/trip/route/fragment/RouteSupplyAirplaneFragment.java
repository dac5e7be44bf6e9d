/*
 * Shows a single supplementary flight booking and offers sharing, deleting and a jump to the trip
 * it belongs to. newInstance puts a string map into the arguments, and onCreate wraps that map
 * into a one-item list for loadTrip. The JSON list handed to onRouteLoaded is parsed into
 * routeBean, and bindRouteInfo fills the bound views from it. routeBean stays null until
 * onRouteLoaded runs, and buildShareParams, onClick and onSelectOpera all read it. The delete
 * button added in bindRouteInfo leads back through onSelectOpera to a server delete, refresh
 * events and finishing the activity.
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
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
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

public class RouteSupplyAirplaneFragment extends RouteBaseFragment implements OnOperaBtnSelectDelegate {

    /**
     * Arguments key under which newInstance stores the route map and onCreate reads it back.
     */
    private static final String EXTRA_ROUTE_BEAN = "extra_supply_airplane_route_bean";

    @BindView(R.id.arrow_right_flight_icon)
    ImageView flightIcon;
    @BindView(R.id.supply_airplane_status_txt)
    TextView statusTxt;
    @BindView(R.id.supply_airplane_flight_txt)
    TextView flightTxt;
    @BindView(R.id.supply_airplane_date_txt)
    TextView dateTxt;
    @BindView(R.id.supply_airplane_week_txt)
    TextView weekTxt;
    @BindView(R.id.supply_airplane_go_city_txt)
    TextView goCityTxt;
    @BindView(R.id.supply_airplane_destination_city_txt)
    TextView destinationCityTxt;
    @BindView(R.id.supply_airplane_cabin_icon)
    ImageView cabinIcon;
    @BindView(R.id.supply_airplane_cabin_txt)
    TextView cabinTxt;
    @BindView(R.id.supply_airplane_person_icon)
    ImageView personIcon;
    @BindView(R.id.supply_airplane_person_txt)
    TextView personTxt;
    @BindView(R.id.supply_airplane_price_txt)
    TextView priceTxt;
    @BindView(R.id.supply_airplane_memo_icon)
    ImageView memoIcon;
    @BindView(R.id.supply_airplane_memo_txt)
    TextView memoTxt;
    @BindView(R.id.trip_id)
    TextView tripTv;
    @BindView(R.id.operation_view)
    OperaBtnView operaBtnView;

    @BindView(R.id.supply_airplane_out_memo_layout)
    RelativeLayout memoLayout;
    @BindView(R.id.supply_airplane_out_memo_txt)
    TextView outMemoTxt;

    @BindView(R.id.view_line1)
    View line1;
    @BindView(R.id.view_line2)
    View line2;
    @BindView(R.id.view_line3)
    View line3;
    @BindView(R.id.view_line4)
    View line4;
    @BindView(R.id.view_line5)
    View line5;
    @BindView(R.id.space_view)
    View spaceView;

    @BindView(R.id.airplane_memo_iv)
    ImageView memoIv;
    @BindView(R.id.layout_price_title_tv)
    TextView priceTitleTv;
    @BindView(R.id.layout_price_title_flag)
    TextView priceFlagTv;

    private SupplyRouteBean routeBean;

    /**
     * The map is cast to Serializable to fit the Bundle, so a map type that does not implement
     * Serializable fails here with ClassCastException. A HashMap passes.
     */
    public static RouteSupplyAirplaneFragment newInstance(Map<String, String> serializable) {
        RouteSupplyAirplaneFragment fragment = new RouteSupplyAirplaneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ROUTE_BEAN, (Serializable) serializable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; the unchecked cast trusts that the
        // stored value is a Map<String, String>.
        Map<String, String> map = (Map<String, String>) getArguments().getSerializable(EXTRA_ROUTE_BEAN);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        list.add(map);
        loadTrip(list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means any layout params on the XML root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_route_supply_airplane, null);
        // The Unbinder returned by bind is not kept, so the bindings stay in place for the life of
        // the fragment.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onRouteLoaded(List<JsonObject> resultBody) {
        // A null or empty result leaves the views unchanged; only the first element of a longer
        // list is used.
        if(resultBody == null || resultBody.isEmpty()) return;
        routeBean = JsonUtils.fromJson(resultBody.get(0).toString(), SupplyRouteBean.class);
        bindRouteInfo();
    }

    private void bindRouteInfo() {
        flightTxt.setText(routeBean.getCode());
        // Shows the departure date as month and day, for example 03月15日, with the weekday beside
        // it.
        String s = DateUtils.formatDate(routeBean.getDepartureDate(), "MM月dd日");
        dateTxt.setText(s);
        weekTxt.setText(DateUtils.getWeekdayOf(routeBean.getDepartureDate(), "yyyy-MM-dd"));
        statusTxt.setText(BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus()));
        // The background is looked up from the status text just set, so the label's color always
        // follows its wording.
        statusTxt.setBackground(ResourceUtils.getDrawable(getActivity(), StateColorMapper.getStateBackground(StrUtils.valueOf(statusTxt.getText()))));
        goCityTxt.setText(routeBean.getStartCity());
        destinationCityTxt.setText(routeBean.getArrivalCity());
        personTxt.setText(routeBean.getUserNames());
        cabinTxt.setText(getCabinName(routeBean.getClassType()));
        priceTxt.setText(DecimalUtils.formatMoneyString(routeBean.getTotalAmount()));

        // Only the flag value "001" reveals the standard memo block and fills it; any other value
        // hides it.
        if (routeBean.getStandardFlag().equals("001")) {
            memoLayout.setVisibility(View.VISIBLE);
            outMemoTxt.setText(routeBean.getStandardMemo());
        }else {
            memoLayout.setVisibility(View.GONE);
        }
        memoTxt.setText(routeBean.getExplain());
        tripTv.setText(routeBean.getTripId());

        // Only when the bean allows deletion is a single "del" button, labelled 删除, loaded with
        // this fragment as its delegate. Otherwise operaBtnView is left as it was.
        if (routeBean.isShowDelect()) {
            List<OperaBtnBean> list = new ArrayList<>();
            OperaBtnBean bean = new OperaBtnBean();
            bean.setBtnKey("del");
            bean.setBtnName("删除");
            bean.setIcon("a06_fc_b_zuof");
            list.add(bean);
            operaBtnView.loadView(list, this);
        }
    }

    /**
     * Maps cabin codes to names: "000" is economy, "001" is business, "002" is first class, and
     * anything else, null included, gives an empty string. The literal is the receiver of equals,
     * so null input is handled.
     */
    public String getCabinName(String cabinId){
        if ("000".equals(cabinId)) {
            return "经济舱";
        } else if ("001".equals(cabinId)) {
            return "公务舱";
        } else if ("002".equals(cabinId)) {
            return "头等舱";
        }else {
            return "";
        }

    }

    @Override
    public void initView() {

    }

    /**
     * Always reports contact-share mode to the base class.
     */
    @Override
    protected boolean isContactShareMode() {
        return true;
    }

    @Override
    protected void onSharePersonsSelected() {

    }

    /**
     * Reads routeBean, so it only works after onRouteLoaded has set it; "name" is always 机票补单.
     */
    @Override
    protected Map<String, String> buildShareParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("shareType", "2");
        map.put("id", routeBean.getId());
        map.put("nodeType", routeBean.getTripNodeType());
        map.put("supplementType", routeBean.getType());
        map.put("name", "机票补单");
        map.put("tenantId", routeBean.getTenantId());

        String nodeStatusName = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus());
        map.put("statusName",nodeStatusName);
        // If the status name works out to 审批中, the status sent is "1000" rather than the bean's
        // own status. With any other name, for example one for status "002", the raw value "002"
        // is sent.
        if("审批中".equals(nodeStatusName))
            map.put("status", "1000");
        else
            map.put("status", routeBean.getStatus());
        return map;
    }

    /**
     * If BillRouteActivity is already on the stack, its data is reloaded and the current activity
     * finishes. Otherwise, with no routeBean yet, the click does nothing. Once a routeBean exists,
     * a BillRouteActivity for its trip id is started and the current activity finishes.
     */
    @SingleClick(except = R.id.trip_layout)
    @OnClick(R.id.trip_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trip_layout:
                BaseActivity baseActivity = ActivityStack.getInstance().findActivity(BillRouteActivity.class);
                if (baseActivity != null) {
                    BillRouteActivity billRouteActivity = (BillRouteActivity) baseActivity;
                    billRouteActivity.initData();
                } else if (routeBean == null) {
                    break;
                } else {
                    BillRouteActivity.start(getBaseActivity(), routeBean.getTripId());
                }
                getBaseActivity().finish();
                break;
        }
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtn) {
        // Only the DELETE action is handled; any other button selection is ignored.
        if (operaBtn.getProcessBtn() == OperaProcessBtn.DELETE) {
            // Deletes the node by its id and trip id, and the result passes through
            // BaseDataTransformer before reaching the callback.
            ApiManager.getOrgService().deleteTripNode(routeBean.getId(), "000", routeBean.getTripId())
                    .compose(new BaseDataTransformer<String>())
                    .subscribe(getSubscriber(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            onDeleteSuccess(s);
                        }

                        // On success: show the prompt, post refresh events for the home trip-order
                        // menu and for this trip id, and reload OrderListActivity if it is open.
                        // Finishing the activity comes last, so the refreshes are posted before
                        // this screen closes.
                        public void onDeleteSuccess(String s) {
                            getBaseActivity().promptDialog.success("删除成功");
                            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER));
                            RxBus.getInstance().post(new RouteRefreshEvent(routeBean.getTripId()));
                            BaseActivity baseActivity = ActivityStack.getInstance().findActivity(OrderListActivity.class);
                            if (baseActivity != null) {
                                OrderListActivity orderListActivity = (OrderListActivity) baseActivity;
                                orderListActivity.reload();
                            }
                            getBaseActivity().finish();
                        }

                        // A failed delete or a request error leaves the screen open; getSubscriber
                        // shows the message.
                        @Override
                        public void onFailed(int code, String msg) {
                        }

                        @Override
                        public void onError(int type, Throwable throwable) {
                        }

                    }));
        }
    }
}
