/*
 * Shows the detail of one supplementary train trip node and lets the user share it, open its trip,
 * or delete it. newInstance stores a parameter map in the fragment arguments. onCreate wraps that
 * map in a one-element list and starts loadTrip from the base class. When the node arrives,
 * onRouteLoaded parses the first JsonObject into routeBean and fills the views bound in
 * onCreateView. routeBean is shared state: sharing, the trip-layout click and deletion all read
 * it. Sharing always uses the contacts mode.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 差旅单据或行程 火车补单 详情
 */
public class RouteSupplyTrainFragment extends RouteBaseFragment implements OnOperaBtnSelectDelegate {

    /**
     * Argument key under which newInstance stores the parameter map and onCreate reads it back.
     */
    private static final String ROUTE_BEAN_KEY = "extra_supply_train_route_bean";

    @BindView(R.id.supply_train_date_txt)
    TextView dateTxt;
    @BindView(R.id.supply_train_week_txt)
    TextView weekTxt;
    @BindView(R.id.supply_train_status_txt)
    TextView statusTxt;

    @BindView(R.id.supply_train_go_city_txt)
    TextView goCityTxt;
    @BindView(R.id.supply_train_destination_city_txt)
    TextView destinationCityTxt;
    @BindView(R.id.supply_train_price_txt)
    TextView priceTxt;
    @BindView(R.id.supply_train_person_txt)
    TextView personTxt;
    @BindView(R.id.supply_train_cabin_txt)
    TextView cabinTxt;
    @BindView(R.id.supply_train_memo_txt)
    TextView memoTxt;

    @BindView(R.id.supply_train_out_memo_txt)
    TextView outMemoTxt;

    @BindView(R.id.supply_train_out_memo_layout)
    LinearLayout memoLayout;

    @BindView(R.id.supply_train_txt)
    TextView trainTv;

    @BindView(R.id.supply_train_arrow_icon)
    ImageView arrowIcon;

    @BindView(R.id.layout_price_title_tv)
    TextView priceTitleTxt;
    @BindView(R.id.layout_price_title_flag)
    TextView priceFlagTxt;
    @BindView(R.id.space_view)
    View spaceView;

    @BindView(R.id.supply_train_person_icon)
    ImageView personIcon;

    @BindView(R.id.supply_train_cabin_icon)
    ImageView cabinIcon;

    @BindView(R.id.supply_train_memo_icon)
    ImageView memoIcon;

    @BindView(R.id.airplane_memo_iv)
    ImageView outMemoIcon;

    @BindView(R.id.view_line1)
    View line1;

    @BindView(R.id.view_line2)
    View line2;

    @BindView(R.id.view_line3)
    View line3;

    @BindView(R.id.view_line4)
    View line4;

    /**
     * Null until the first non-empty load. Every method that dereferences it assumes onRouteLoaded
     * has already run.
     */
    private SupplyRouteBean routeBean;

    @BindView(R.id.trip_id)
    TextView tripTv;
    @BindView(R.id.operation_view)
    OperaBtnView operaBtnView;

    /**
     * The map is cast to Serializable, so a map type that does not implement Serializable fails
     * here with a ClassCastException.
     */
    public static RouteSupplyTrainFragment newInstance(Map<String, String> params) {
        RouteSupplyTrainFragment fragment = new RouteSupplyTrainFragment();
        Bundle args = new Bundle();
        args.putSerializable(ROUTE_BEAN_KEY, (Serializable) params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadTrip takes a list, so the single map becomes element 0, which is the only element
        // loadTrip uses to pick its route.
        Map<String, String> params = (Map<String, String>) getArguments().getSerializable(ROUTE_BEAN_KEY);
        List<Map<String, String>> list = new ArrayList<>();
        list.add(params);
        loadTrip(list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_supply_train, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void onRouteLoaded(List<JsonObject> beans) {
        // An empty delivery keeps whatever routeBean and views were already shown.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        // Only the first node is used: it is turned back into a JSON string and parsed into
        // SupplyRouteBean, and any further nodes are ignored.
        routeBean = JsonUtils.fromJson(beans.get(0).toString(), SupplyRouteBean.class);
        showRouteDetails();
    }

    private void showRouteDetails() {
        // The arrival date feeds both the day text, formatted as "MM月dd日", and the weekday, which
        // is parsed with the pattern "yyyy-MM-dd".
        dateTxt.setText(DateUtils.formatDate(routeBean.getArrivalDate(), "MM月dd日"));
        weekTxt.setText(DateUtils.getWeekdayOf(routeBean.getArrivalDate(), "yyyy-MM-dd"));
        // The status text is set first because the background drawable is chosen from that
        // displayed text through StateColorMapper.
        statusTxt.setText(BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus()));
        statusTxt.setBackground(ResourceUtils.getDrawable(getContext(), StateColorMapper.getStateBackground(StrUtils.toStringValue(statusTxt.getText()))));

        goCityTxt.setText(routeBean.getStartCity());
        destinationCityTxt.setText(routeBean.getArrivalCity());
        priceTxt.setText(DecimalUtils.formatMoneyString(routeBean.getTotalAmount()));
        personTxt.setText(routeBean.getUserNames());
        cabinTxt.setText(getSeatName(routeBean.getClassType()));
        // standardFlag must be non-null here because equals is called on it. The value "001" shows
        // the standard memo row with its divider line4; any other value hides both.
        if(routeBean.getStandardFlag().equals("001")){
            memoLayout.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
            outMemoTxt.setText(routeBean.getStandardMemo());
        }else{
            line4.setVisibility(View.GONE);
            memoLayout.setVisibility(View.GONE);
        }
        memoTxt.setText(routeBean.getExplain());
        tripTv.setText(routeBean.getTripId());
        // The delete button is added only when isShowDelect is true. Otherwise operaBtnView is
        // never loaded for this node.
        if (routeBean.isShowDelect()){
            List<OperaBtnBean> operaBtnBeans = new ArrayList<>();
            OperaBtnBean bean = new OperaBtnBean();
            bean.setBtnKey("del");
            bean.setBtnName("删除");
            bean.setIcon("a06_fc_b_zuof");
            operaBtnBeans.add(bean);

            operaBtnView.loadView(operaBtnBeans,this);
        }

    }
    /**
     * @param classType
     * 011  商务座
     * 012  特等座
     * 013  一等座
     * 014  二等座
     * 015  软卧
     * 016  硬卧
     * 018  软座
     * 019  硬座
     */
    private String getSeatName(String classType){
        // A null classType throws, because a switch on a String dereferences it. A code outside
        // the listed eight, such as "017", returns null, so cabinTxt shows no text.
        switch (classType){
            case "011":
                return "商务座";
            case "012":
                return "特等座";
            case "013":
                return "一等座";
            case "014":
                return "二等座";
            case "015":
                return "软卧";
            case "016":
                return "硬卧";
            case "018":
                return "软座";
            case "019":
                return "硬座";

        }
        return null;
    }

    @Override
    protected Map<String, String> buildShareParams() {
        Map<String, String> param = new HashMap<>();
        param.put("shareType", "2");
        param.put("id", routeBean.getId());
        param.put("nodeType", routeBean.getTripNodeType());
        param.put("supplementType",routeBean.getType());
        param.put("name","火车补单");
        param.put("tenantId",routeBean.getTenantId());
        String statusName = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus());
        param.put("statusName", statusName);
        if("审批中".equals(statusName)){
            param.put("status", "1000");
        }else{
            param.put("status", routeBean.getStatus());
        }
        return param;
    }

    @Override
    protected boolean isContactShareMode() {
        // Because this is always true, the share dialog here only opens the contacts picker and
        // never the 1005 person picker.
        return true;
    }

    @Override
    protected void onSharePersonsSelected() {

    }

    @SingleClick(except = R.id.trip_layout)
    @OnClick({R.id.trip_layout})
    public void onClick(View view) {
        // If a BillRouteActivity is already on the stack, it is refreshed with initData instead of
        // a new one being started. Either way the host activity finishes afterwards.
        switch (view.getId()) {
            case R.id.trip_layout:
                BaseActivity baseActivity = ActivityStack.getInstance().findActivity(BillRouteActivity.class);
                if (baseActivity != null){
                    ((BillRouteActivity) baseActivity).initData();
                }else if(routeBean == null){
                    // With no open BillRouteActivity and no loaded routeBean, the click does
                    // nothing and the host stays open.
                    break;
                }else{
                    BillRouteActivity.start(getBaseActivity(), routeBean.getTripId());
                }
                getBaseActivity().finish();
                break;
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // Only a button whose process type is DELETE acts. The delete request sends the node id,
        // the literal "002", and the trip id.
        if (operaBtnBean.getProcessBtn() == OperaProcessBtn.DELETE){
            ApiManager.getOrgService().deleteTripNode(routeBean.getId(),"002",routeBean.getTripId())
                    .compose(new BaseDataTransformer<String>())
                    .subscribe(getSubscriber(new ApiCallback<String >() {
                        @Override
                        public void onSuccess(String data) {
                            onDeleteSucceeded(data);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                        }

                        @Override
                        public void onError(int code, Throwable e) {
                        }

                        // On success it prompts, then posts refresh events for the trip-order home
                        // menu and for this trip id. It also reloads an open OrderListActivity
                        // before finishing the host.
                        public void onDeleteSucceeded(String data){
                            getBaseActivity().promptDialog.success("删除成功");
                            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER));
                            RxBus.getInstance().post(new RouteRefreshEvent(routeBean.getTripId()));
                            BaseActivity baseActivity = ActivityStack.getInstance().findActivity(OrderListActivity.class);
                            if (baseActivity != null){
                                ((OrderListActivity) baseActivity).reload();
                            }
                            getBaseActivity().finish();
                        }
                    }));
        }
    }
}
