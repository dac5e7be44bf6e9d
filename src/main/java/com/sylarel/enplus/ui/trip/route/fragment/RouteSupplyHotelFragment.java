/*
 * Shows one supplementary hotel booking on a detail screen and lets the user open its trip, share
 * it or delete it. newInstance stores the booking's string map in the arguments, onCreate wraps it
 * in a one-element list for the base class's loadTrip, and the onRouteLoaded callback parses the
 * first JSON object into routeBean and fills the bound views. Views are bound in onCreateView.
 * routeBean is set only after loading and is read by the share parameters, the trip tap and the
 * delete action. The delete button appears only when the bean allows it, and a successful delete
 * broadcasts refresh events and closes the host activity.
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
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.DateUtils;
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
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteSupplyHotelFragment extends RouteBaseFragment implements OnOperaBtnSelectDelegate {

    /**
     * Argument key under which newInstance stores the route map and onCreate reads it back; both
     * sides must use this same key.
     */
    private static final String extraRouteBeanKey = "extra_supply_hotel_route_bean";
    /**
     * 酒店行程
     */
    @BindView(R.id.supply_hotel_name_txt)
    TextView hotelNameTxt;
    /**
     * 审批状态
     */
    @BindView(R.id.supply_hotel_status_txt)
    TextView statusTxt;
    /**
     * 入住日期
     */
    @BindView(R.id.supply_hotel_arrival_date_txt)
    TextView arrivalDateTxt;
    /**
     * 入住时长
     */
    @BindView(R.id.supply_hotel_duration_txt)
    TextView durationTxt;
    /**
     * 离店日期
     */
    @BindView(R.id.supply_hotel_departure_date_txt)
    TextView departureDateTxt;
    /**
     * 价格
     */
    @BindView(R.id.supply_hotel_price_txt)
    TextView priceTxt;
    /**
     * 住宿人
     */
    @BindView(R.id.supply_hotel_person_txt)
    TextView personTxt;
    /**
     * 所在城市
     */
    @BindView(R.id.supply_hotel_city_txt)
    TextView cityTxt;
    /**
     * 预订说明
     */
    @BindView(R.id.supply_hotel_memo_txt)
    TextView memoTxt;
    /**
     * 不合规原因
     */
    @BindView(R.id.supply_hotel_out_memo_txt)
    TextView outMemoTxt;
    /**
     * 布局-不合规原因
     */
    @BindView(R.id.supply_hotel_out_memo_layout)
    RelativeLayout memoLayout;
    /**
     * 入住城市名称
     */
    @BindView(R.id.supply_hotel_arrival_name_txt)
    TextView arrivalNameTv;
    /**
     * 离店城市名称
     */
    @BindView(R.id.supply_hotel_departure_name_txt)
    TextView departureNameTv;
    /**
     * 价格标题
     */
    @BindView(R.id.layout_price_title_tv)
    TextView priceTitleTv;
    /**
     * 价格标题标记
     */
    @BindView(R.id.layout_price_title_flag)
    TextView priceFlagTv;
    /**
     * 装饰view
     */
    @BindView(R.id.space_view)
    View spaceView;
    /**
     * 住宿头像
     */
    @BindView(R.id.supply_hotel_person_icon)
    ImageView personIv;
    /**
     * 所在城市头像
     */
    @BindView(R.id.supply_hotel_city_icon)
    ImageView cityIcon;
    /**
     * 预订说明
     */
    @BindView(R.id.supply_hotel_memo_icon)
    ImageView memoIcon;
    /**
     * 提示标记
     */
    @BindView(R.id.airplane_memo_iv)
    ImageView outMemoIv;
    /**
     * 分割线
     */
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

    /**
     * 所属行程
     */
    @BindView(R.id.trip_id)
    TextView tripTv;
    /**
     * 操作按键
     */
    @BindView(R.id.operation_view)
    OperaBtnView operaBtnView;

    /**
     * Parsed from the first loaded route and null until onRouteLoaded runs; only the trip tap
     * guards against null, while fillViews, buildShareParams and onSelectOpera assume it is set.
     */
    private SupplyRouteBean routeBean;

    /**
     * The map is stored through a Serializable cast, so the caller must pass a map class that
     * implements Serializable, such as HashMap, or the cast throws ClassCastException.
     */
    public static RouteSupplyHotelFragment newInstance(Map<String, String> routeBean) {
        RouteSupplyHotelFragment fragment = new RouteSupplyHotelFragment();
        Bundle args = new Bundle();
        args.putSerializable(extraRouteBeanKey, (Serializable) routeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads back the map stored by newInstance with an unchecked cast and wraps it in a list
        // of one, because loadTrip takes a list; the loaded result arrives later in onRouteLoaded.
        Map<String, String> routeMap = (Map<String, String>) getArguments().getSerializable(extraRouteBeanKey);
        List<Map<String, String>> list = new ArrayList<>();
        list.add(routeMap);
        loadTrip(list);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_route_supply_hotel, null);
        // Fills every @BindView field and wires the trip_layout click through
        // RouteSupplyHotelFragment_ViewBinding; the view fields are usable only after this call.
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onRouteLoaded(List<JsonObject> routes) {
        // Only the first route is used; a null or empty list leaves routeBean and the views as
        // they were.
        if (routes != null && !routes.isEmpty()) {
            routeBean = JsonUtils.fromJson(routes.get(0).toString(), SupplyRouteBean.class);
            fillViews();
        }
    }

    private void fillViews() {
        hotelNameTxt.setText(routeBean.getName());
        // The status label is derived from trip status, approval flag and status together, and the
        // next line picks its background from that displayed text, so label and color always
        // match.
        statusTxt.setText(BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus()));
        statusTxt.setBackground(ResourceUtils.getDrawable(getContext(), StateColorMapper.getStateBackground(StrUtils.asString(statusTxt.getText()))));
        // Both dates are shown as month and day, while the same raw strings are parsed below with
        // the yyyy-MM-dd pattern to count nights.
        String startTime = DateUtils.getPeriodEnd(routeBean.getArrivalDate(), "MM月dd日");
        arrivalDateTxt.setText(startTime);

        String endTime = DateUtils.getPeriodEnd(routeBean.getDepartureDate(), "MM月dd日");
        departureDateTxt.setText(endTime);

        Date arrivalDate = DateUtils.parseDateWithPattern(routeBean.getArrivalDate(), "yyyy-MM-dd");
        Date departureDate = DateUtils.parseDateWithPattern(routeBean.getDepartureDate(), "yyyy-MM-dd");
        // The day count from TripDateUtils.daysBetween is suffixed with 晚 (nights), so a count of
        // 2 displays as 2晚.
        durationTxt.setText(TripDateUtils.daysBetween(arrivalDate, departureDate) + "晚");

        priceTxt.setText(DecimalUtils.formatStringWithScale(routeBean.getTotalAmount()));

        personTxt.setText(routeBean.getUserNames());

        cityTxt.setText(routeBean.getArrivalCity());

        // The out-of-standard memo row is shown with its text only when the standard flag equals
        // the literal string 001; for any other value the row is set to GONE so it takes no space.
        if (routeBean.getStandardFlag().equals("001")) {
            memoLayout.setVisibility(View.VISIBLE);
            outMemoTxt.setText(routeBean.getStandardMemo());
        } else {
            memoLayout.setVisibility(View.GONE);
        }

        memoTxt.setText(routeBean.getExplain());
        tripTv.setText(routeBean.getTripId());
        // Builds a one-button list keyed del; passing this fragment as delegate routes taps on it
        // to onSelectOpera, and when the flag is false no buttons are loaded.
        if (routeBean.isShowDelect()) {
            List<OperaBtnBean> operaBtnBeanList = new ArrayList<>(); //可操作按键集合
            OperaBtnBean operaBtnBean = new OperaBtnBean();
            operaBtnBean.setBtnKey("del");
            operaBtnBean.setBtnName("删除");
            operaBtnBean.setIcon("a06_fc_b_zuof");
            operaBtnBeanList.add(operaBtnBean);
            operaBtnView.loadView(operaBtnBeanList, this);
        }
    }

    @Override
    protected Map<String, String> buildShareParams() {
        // Builds the share payload from routeBean, so it must be called only after the route has
        // loaded; shareType is fixed at 2 and the name at the hotel supplement label.
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("shareType", "2");
        parmas.put("id", routeBean.getId());
        parmas.put("nodeType", routeBean.getTripNodeType());
        parmas.put("supplementType", routeBean.getType());
        parmas.put("name", "酒店补单");
        parmas.put("tenantId", routeBean.getTenantId());
        String status = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus());
        parmas.put("statusName", status);
        // When the displayed label is 审批中, the fixed status code 1000 is sent instead of the
        // bean's own status; every other label passes the bean status through unchanged.
        if ("审批中".equals(status)) {
            parmas.put("status", "1000");
        } else {
            parmas.put("status", routeBean.getStatus());
        }
        return parmas;
    }

    @Override
    protected void onSharePersonsSelected() {

    }

    @Override
    protected boolean isContactShareMode() {
        return true;
    }

    /**
     * Repeated taps are suppressed except on the view R.id.fixed_2131301163.
     */
    @SingleClick(except = R.id.fixed_2131301163)
    @OnClick({R.id.trip_layout})
    public void onClick(final View view) {
        // A trip_layout tap reuses an open BillRouteActivity by calling initData on it, or
        // otherwise starts a new one for the booking's trip id; either way the host activity is
        // then finished. If no such activity exists and routeBean is still null, the break skips
        // the finish and the screen stays open.
        switch (view.getId()) {
            case R.id.trip_layout: {
                BaseActivity activity = ActivityStack.getInstance().findActivity(BillRouteActivity.class);
                if (activity != null) {
                    ((BillRouteActivity) activity).initData();
                } else if (routeBean == null) {
                    break;
                } else {
                    BillRouteActivity.start(getBaseActivity(), routeBean.getTripId());
                }
                getBaseActivity().finish();
                break;
            }
        }
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // Only the DELETE process button triggers a request: the node id, the literal 001 and the
        // trip id go to deleteTripNode, and the response passes through BaseDataTransformer before
        // reaching the callback.
        if (operaBtnBean.getProcessBtn() == OperaProcessBtn.DELETE) {
            ApiManager.getOrgService().deleteTripNode(routeBean.getId(), "001", routeBean.getTripId())
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            onDeleteSuccess((String) object);
                        }

                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onError(int errorCode, Throwable t) {

                        }
                    }));
        }
    }

    /**
     * Runs after a confirmed delete: it shows a success prompt, posts a home refresh for the trip
     * order menu, then a route refresh for this trip, reloads an open order list, and finishes the
     * host activity last.
     */
    private void onDeleteSuccess(String s) {
        getBaseActivity().promptDialog.success("删除成功");
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER));
        //通知行程页面更新行程信息
        RxBus.getInstance().post(new RouteRefreshEvent(routeBean.getTripId()));
        //更新订单列表
        BaseActivity activity = ActivityStack.getInstance().findActivity(OrderListActivity.class);
        if (activity != null) {
            ((OrderListActivity) activity).reload();
        }
        getBaseActivity().finish();

    }

}
