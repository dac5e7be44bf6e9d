/*
 * Collects a date, an amount and an explanation for a trip node of type "004" and turns them into
 * request parameters. newInstance stores the SupplyRouteBean in the arguments, onCreate reads it
 * back to get the route being edited and its trip id, and initData pre-fills the views from it.
 * The date comes back from the calendar screen through onActivityResult. loadData validates the
 * inputs, builds routeParams through onOverProofCancel and hands their JSON to checkAndSubmit, and
 * onExistClick forwards the same routeParams.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.trip.route.activity.RelevanceRouteActivity;
import com.sylarel.enplus.ui.trip.route.bean.NodeType;
import com.sylarel.enplus.ui.trip.route.bean.SupplyRouteBean;
import com.sylarel.enplus.ui.trip.route.customview.RelevanceRouteDialog;
import com.sylarel.enplus.ui.trip.route.request.TripOrderParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OtherSupplementFragment extends BaseSupplementFragment implements RelevanceRouteDialog.ClickListener {


    @BindView(R.id.other_supplement_date_tv)
    TextView dateTv;
    @BindView(R.id.other_supplement_amount_et)
    EditText amountEt;
    @BindView(R.id.other_supplement_explain_et)
    MutilEditText explainEt;

    /**
     * Last picked date, passed to the calendar as its starting selection; null until a date is
     * chosen there.
     */
    private Date date;

    /**
     * Matched in onActivityResult; the method's own requestCode parameter shadows it, hence
     * this.requestCode there.
     */
    final private int requestCode = 1001;
    /**
     * Text of the chosen date; it goes into the parameter map, while validation checks dateTv, and
     * both are set together.
     */
    private String dateText;
    String amount;
    String explain;

    /**
     * The whole bean is stored under "argument_route_id", the same key onCreate reads, so it
     * survives fragment recreation.
     */
    public static BaseSupplementFragment newInstance(SupplyRouteBean supplyRouteBean){

        Bundle bundle = new Bundle();
        bundle.putParcelable("argument_route_id",supplyRouteBean);
        BaseSupplementFragment fragment = new OtherSupplementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null ){
            supplyRoute = bundle.getParcelable("argument_route_id");
            if(supplyRoute != null){
                // routeId comes from the bean's trip id, not its own id; the bean's id is used
                // separately as the node id.
                routeId = supplyRoute.getTripId();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_supplement,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // at most 10 integer digits, or 2 digits after the decimal point
                String text = s.toString();
                int index= text.indexOf(".");
                // With no dot, or a leading dot, an 11th character is cut: "12345678901" becomes
                // "1234567890". Editing s here fires afterTextChanged again, so longer pasted text
                // is trimmed one character per pass.
                if(index <= 0 && text.length() > 10 ){
                    s.delete(10, 11);
                    return;
                }
                // With a dot, a third decimal is cut: for "12.345" index is 2, 6-2-1 = 3 > 2, so
                // delete(5, 6) leaves "12.34".
                if(index > 0 && ( text.length() - index- 1) > 2){
                    s.delete( index+3, index+4);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if( supplyRoute != null ){
            dateText = supplyRoute.getArrivalDate();
            dateTv.setText(dateText);
            amountEt.setText(supplyRoute.getTotalAmount());
            // Places the cursor after the pre-filled amount so typing continues at its end.
            amountEt.setSelection(supplyRoute.getTotalAmount().length());
            explainEt.setText(supplyRoute.getExplain());
        }
    }

    @SingleClick
    @OnClick(R.id.other_supplement_date_tv)
    public void onClick() {
        CalendarUI.launchSingleFromFragment(this, date, null, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( resultCode != Activity.RESULT_OK) return;
        if( requestCode == this.requestCode ) {
            // The calendar returns the pick as epoch milliseconds under "date"; a missing extra
            // gives 0.
            long dateLong = data.getLongExtra("date",0);
            date = new Date(dateLong);
            dateText = DateUtils.formatDate(date, "yyyy-MM-dd");
            dateTv.setText(dateText);
        }

    }

    @Override
    public void submit() {
        loadData();
    }

    @Override
    public void loadData() {
        // Checks stop at the first empty field, in screen order, with one toast each.
        if( TextUtils.isEmpty(dateTv.getText().toString()) ){
            showToast("请选择日期");
            return;
        }

        amount = amountEt.getText().toString();
        if( TextUtils.isEmpty(amount) ){
            showToast("请输入金额");
            return;
        }

        explain = explainEt.getText().toString();
        if( TextUtils.isEmpty(explain) ){
            showToast("请输入事项说明");
            return;
        }
        // routeParams must be built before it is serialized for checkAndSubmit; "000" and an empty
        // memo fill the standard fields.
        onOverProofCancel("000", "");
        checkAndSubmit(JsonUtils.toJson(routeParams), "004", "002");
    }



    @Override
    public void onOverProofCancel(String standardFlag,String overMessageMemo) {
        // Builds one node map; the bean's id is included only when editing an existing route,
        // otherwise null.
        Map<String, String> map = TripOrderParams.buildTripNodeParams(
                supplyRoute == null ? null : supplyRoute.getId(),
                routeId,
                "004",
                dateText, "", "", "", "", null, null,
                UserSession.getUserInfoOrDefault().getUserId(),
                amount,
                explain);
        map.put("standardFlag",standardFlag);
        map.put("standardMemo",overMessageMemo);
        List<Map<String,String>> list = new ArrayList<>();
        list.add(map);
        // Replaces, not appends to, any earlier list, so it always holds exactly one node.
        routeParams = list;
    }


    @Override
    public void onExistClick() {
        // Sends the routeParams built by the last successful loadData; before that it may be
        // empty.
        RelevanceRouteActivity.start(getActivity(), JsonUtils.toJson(routeParams), NodeType.SUPPLE_OTHER);
    }


}
