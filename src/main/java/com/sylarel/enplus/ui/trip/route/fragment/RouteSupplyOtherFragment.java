/*
 * Shows one supplementary trip entry of the "other" kind. The factory stores a string map as
 * arguments, and onCreate hands it to the base class's loadTrip as a one-element list. When
 * onRouteLoaded receives JSON, it parses the first object into a SupplyRouteBean, which every
 * later method reads. fillViews writes the date, weekday, status and colour, amount, memos and
 * trip id, and may add a single delete button whose choice returns through onSelectOpera. Deleting
 * calls the org service, posts refresh events and closes the host activity, while buildShareParams
 * turns the same bean into sharing parameters.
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
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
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

public class RouteSupplyOtherFragment extends RouteBaseFragment implements OnOperaBtnSelectDelegate {

    /**
     * Key under which newInstance stores the map and onCreate reads it back; both must use this
     * same key.
     */
    private static final String extraBeanKey = "extra_route_supply_other_bean";

    @BindView(R.id.supply_other_date_txt)
    TextView dateTxt;

    @BindView(R.id.supply_other_week_txt)
    TextView weekTxt;

    @BindView(R.id.supply_other_status_txt)
    TextView statusTxt;

    @BindView(R.id.supply_other_memo_txt)
    TextView memoTxt;

    @BindView(R.id.supply_other_price_txt)
    TextView priceTxt;

    @BindView(R.id.supply_other_out_memo_txt)
    TextView outMemoTxt;

    @BindView(R.id.supply_other_out_memo_layout)
    LinearLayout memoLayout;

    @BindView(R.id.supple_other_space)
    View spaceV;

    @BindView(R.id.supple_other_botton_line)
    View bottonLine;

    @BindView(R.id.supply_other_name_txt)
    TextView nameTv;

    @BindView(R.id.layout_price_title_tv)
    TextView priceTitleTv;

    @BindView(R.id.layout_price_title_flag)
    TextView priceFlagTv;

    @BindView(R.id.airplane_memo_iv)
    ImageView outPriceIv;

    @BindView(R.id.view_line1)
    View line1;

    @BindView(R.id.trip_id)
    TextView tripTv;

    @BindView(R.id.operation_view)
    OperaBtnView operaBtnView;

    private SupplyRouteBean routeBean;

    /**
     * Create the fragment through this factory, because onCreate reads its arguments without a
     * null check. The map is cast to Serializable to fit in the Bundle, so a map type that is not
     * serializable fails at that cast.
     */
    public static RouteSupplyOtherFragment newInstance(Map<String, String> map) {
        RouteSupplyOtherFragment fragment = new RouteSupplyOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(extraBeanKey, (Serializable) map);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast back to the map that newInstance stored under the same key.
        Map<String,String> supplyBillMap = (Map<String, String>) getArguments().getSerializable(extraBeanKey);
        // loadTrip takes a list, so the single map is wrapped in a one-element list.
        List<Map<String,String>> datas = new ArrayList<>();
        datas.add(supplyBillMap);
        loadTrip(datas);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_route_supply_other, null);
        // Fills the annotated view fields and wires the trip_layout click; fillViews depends on
        // these fields being bound.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    protected void onRouteLoaded(List<JsonObject> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        routeBean = JsonUtils.fromJson(datas.get(0).toString(), SupplyRouteBean.class);

        fillViews();

    }

    /**
     * 填充界面数据
     */
    private void fillViews() {
        // The weekday is parsed with the yyyy-MM-dd pattern, so the bean's arrival date is
        // expected in that form for both lines.
        String arrivalDate = DateUtils.convertFormat(routeBean.getArrivalDate(),"MM月dd日");//日期
        dateTxt.setText(arrivalDate);
        String week = DateUtils.getWeekdayOf(routeBean.getArrivalDate(), "yyyy-MM-dd");//星期
        weekTxt.setText(week);
        String status = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus());//状态
        statusTxt.setText(status);
        // The background is chosen from the label just set, not from the raw status fields, so
        // label and colour stay in step.
        statusTxt.setBackground(ResourceUtils.getDrawable(getContext(), StateColorMapper.getStateBackground(StrUtils.asString(statusTxt.getText()))));//设置状态的颜色
        priceTxt.setText(DecimalUtils.formatAmount(routeBean.getTotalAmount()));//金额

        // When the standard flag equals "001", the memo row is shown; otherwise the row, spacer
        // and bottom line are hidden. The show branch leaves the spacer and line at whatever
        // visibility the layout gives them.
        if (routeBean.getStandardFlag().equals("001")) {//超标
            memoLayout.setVisibility(View.VISIBLE);
            outMemoTxt.setText(routeBean.getStandardMemo());
        } else {
            memoLayout.setVisibility(View.GONE);
            spaceV.setVisibility(View.GONE);
            bottonLine.setVisibility(View.GONE);
        }
        memoTxt.setText(routeBean.getExplain());//备注
        tripTv.setText(routeBean.getTripId());
        // Passing this as the delegate makes the button view report a tap to onSelectOpera. When
        // the flag is false, operaBtnView is never loaded.
        if (routeBean.isShowDelect()) {//显示删除
            List<OperaBtnBean> list = new ArrayList<>();
            OperaBtnBean operaBtnBean = new OperaBtnBean();
            operaBtnBean.setBtnKey("del");
            operaBtnBean.setBtnName("删除");
            operaBtnBean.setIcon("a06_fc_b_zuof");
            list.add(operaBtnBean);
            operaBtnView.loadView(list,this);//操作按钮
        }

    }

    @Override
    public void initView() {

    }

    @SingleClick(except = R.id.trip_layout)
    @OnClick({R.id.trip_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trip_layout:
                ActivityStack activityStack = ActivityStack.getInstance();
                BaseActivity activity = activityStack.findActivity(BillRouteActivity.class);
                if (activity != null) {
                    ((BillRouteActivity)activity).initData();
                } else if (routeBean == null) {
                    break;
                } else {
                    BillRouteActivity.start(getBaseActivity(),routeBean.getTripId());
                }
                getBaseActivity().finish();
                break;
        }
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // Only the DELETE process button acts; other buttons are ignored. The request sends the
        // node id, the fixed "000" and the trip id, and the result reaches the callback through
        // getSubscriber.
        if (operaBtnBean.getProcessBtn() == OperaProcessBtn.DELETE) {
            ApiManager.getOrgService().deleteTripNode(routeBean.getId(), "000", routeBean.getTripId())
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            showDeleteSuccess((String)o);
                        }

                        // Order matters: prompt, refresh the trip-order menu, refresh this trip's
                        // route, reload any open OrderListActivity, and only then finish the host
                        // activity. onSuccess casts the result to String before calling this.
                        public void showDeleteSuccess(String o) {
                            getBaseActivity().promptDialog.success("删除成功");
                            BaseActivity activity1;
                            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER));
                            RxBus.getInstance().post(new RouteRefreshEvent(routeBean.getTripId()));
                            ActivityStack activityStack1 = ActivityStack.getInstance();
                            activity1 = activityStack1.findActivity(OrderListActivity.class);
                            if (activity1 != null) {
                                ((OrderListActivity)activity1).reload();
                            }
                            getBaseActivity().finish();
                        }

                        @Override
                        public void onError(int error, Throwable e) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {
                        }

                    }));
        }
    }

    @Override
    protected void onSharePersonsSelected() {

    }

    @Override
    protected boolean isContactShareMode() {
        // Always true for this screen.
        return true;
    }

    @Override
    protected Map<String, String> buildShareParams() {
        Map<String,String> params = new HashMap<>();
        params.put("shareType","2");
        params.put("id",routeBean.getId());
        params.put("nodeType",routeBean.getTripNodeType());
        params.put("supplementType",routeBean.getType());
        params.put("name","其他补单");
        params.put("tenantId",routeBean.getTenantId());
        String statusName = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus());
        params.put("statusName",statusName);
        if ("审批中".equals(statusName)) {
            params.put("status","1000");
        } else {
            params.put("status",routeBean.getStatus());
        }

        return params;
    }
}
