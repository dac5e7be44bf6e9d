/*
 * Shows the refund and change rules of a chosen cabin and lets the user book it from there.
 * initView reads the outbound rules, optional return rules, optional cabin and the FilghtIntent
 * from the extras set by start, fills the outbound rows, and shows the return section and booking
 * row only when their data came along. The reserve button hands the cabin to selectCabin, which
 * either opens AirplaneConfirmActivity or returns the cabin as a result, and the screen then
 * closes.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtType;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketRuleBean;

public class RefundRulesActivity extends BaseScreenActivity {

    /**
     * Views come in parallel sets: each refund and change row has a within and an after time label
     * and fee, once for the outbound leg and once with a back prefix for the return leg.
     */
    @BindView(R.id.change_title2_txt)
    TextView title2Tv;
    @BindView(R.id.flight_change_go_title_txt)
    TextView goTitleTxt;
    @BindView(R.id.flight_change_return_txt)
    TextView title1Tv;
    @BindView(R.id.view_row_line1)
    View rowLine1;
    @BindView(R.id.flight_change_return_within_time_txt)
    TextView returnWithinTimeTxt;
    @BindView(R.id.flight_change_return_within_fee_txt)
    TextView returnWithinFeeTxt;
    @BindView(R.id.view_row_line2)
    View rowLine2;
    @BindView(R.id.flight_change_return_after_time_txt)
    TextView returnAfterTimeTxt;
    @BindView(R.id.flight_change_return_after_fee_txt)
    TextView returnAfterFeeTxt;
    @BindView(R.id.view_row_line3)
    View rowLine3;
    @BindView(R.id.change_title3_txt)
    TextView title3Tv;
    @BindView(R.id.flight_change_change_within_time_txt)
    TextView changeWithinTimeTxt;
    @BindView(R.id.flight_change_change_within_fee_txt)
    TextView changeWithinFeeTxt;
    @BindView(R.id.flight_change_change_after_time_txt)
    TextView changeAfterTimeTxt;
    @BindView(R.id.flight_change_change_after_fee_txt)
    TextView changeAfterFeeTxt;
    @BindView(R.id.change_title4_txt)
    TextView title4Tv;
    @BindView(R.id.flight_change_is_allow_sign_txt)
    TextView isAllowSignTxt;
    @BindView(R.id.flight_change_remark_txt)
    TextView remarkTxt;
    @BindView(R.id.flight_change_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.flight_change_col_line1)
    View colLine1;
    @BindView(R.id.flight_change_col_line2)
    View colLine2;
    @BindView(R.id.flight_change_col_line3)
    View colLine3;
    @BindView(R.id.flight_change_col_line4)
    View colLine4;
    @BindView(R.id.flight_change_main_layout)
    FrameLayout mainLayout;
    @BindView(R.id.flight_change_cabin_txt)
    TextView cabinTxt;
    @BindView(R.id.flight_change_price_txt)
    TextView priceTxt;
    @BindView(R.id.flight_change_reserve_layout)
    RelativeLayout reserveLayout;
    @BindView(R.id.flight_change_back_title_txt)
    TextView backTitleTxt;
    @BindView(R.id.flight_change_back_return_within_time_txt)
    TextView backReturnWithinTimeTxt;
    @BindView(R.id.flight_change_back_return_within_fee_txt)
    TextView backReturnWithinFeeTxt;
    @BindView(R.id.flight_change_back_return_after_time_txt)
    TextView backReturnAfterTimeTxt;
    @BindView(R.id.flight_change_back_return_after_fee_txt)
    TextView backReturnAfterFeeTxt;
    @BindView(R.id.flight_change_back_change_within_time_txt)
    TextView backChangeWithinTimeTxt;
    @BindView(R.id.flight_change_back_change_within_fee_txt)
    TextView backChangeWithinFeeTxt;
    @BindView(R.id.flight_change_back_change_after_time_txt)
    TextView backChangeAfterTimeTxt;
    @BindView(R.id.flight_change_back_change_after_fee_txt)
    TextView backChangeAfterFeeTxt;
    @BindView(R.id.flight_change_back_is_allow_sign_txt)
    TextView backIsAllowSignTxt;
    @BindView(R.id.flight_change_back_remark_txt)
    TextView backRemarkTxt;
    @BindView(R.id.flight_change_back_layout)
    LinearLayout backTitckLayout;
    @BindView(R.id.title_back_iv)
    ImageView backImg;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.title_sure_iv)
    ImageView rightImg;

    /**
     * Outbound rules; initView reads them without a null check, so start must receive a non-null
     * bean.
     */
    private TicketRuleBean goRules;
    /**
     * Return rules; null for a one-way view, and then the whole return section stays hidden.
     */
    private TicketRuleBean backRules;
    /**
     * Cabin to book; without it the booking row is hidden.
     */
    private CabinBean cabinBean;
    /**
     * Trip state passed on to AirplaneConfirmActivity; selectCabin reads its type and leg, so it
     * must be present when the reserve button is used.
     */
    private FilghtIntent flightIntent;

    /**
     * initView reads both rules beans with getSerializableExtra and the cabin and trip state with
     * getParcelableExtra under these same keys; backBean and cabinBean may be null.
     */
    public static void start(Context context, TicketRuleBean bean, CabinBean cabinBean, FilghtIntent flightIntent, TicketRuleBean backBean) {
        Intent it = new Intent(context, RefundRulesActivity.class);
        it.putExtra("bean", bean);
        it.putExtra("backBean", backBean);
        it.putExtra("cabinBean", cabinBean);
        it.putExtra("flightIntent", flightIntent);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_refund_rules);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        goRules = (TicketRuleBean) intent.getSerializableExtra("bean");
        cabinBean = intent.getParcelableExtra("cabinBean");
        flightIntent = intent.getParcelableExtra("flightIntent");
        backRules = (TicketRuleBean) intent.getSerializableExtra("backBean");
        // Without return rules both leg headings go away, leaving the outbound block untitled as
        // the only section.
        if(backRules == null){
            goTitleTxt.setVisibility(View.GONE);
            backTitleTxt.setVisibility(View.GONE);
            backTitckLayout.setVisibility(View.GONE);
        }
        // The left icon is hidden and the right icon, wired below, closes the screen.
        titleTv.setText("退改签说明");
        backImg.setVisibility(View.GONE);
        rightImg.setImageResource(R.mipmap.a00_01_zc_qx);

        // Refund and change rows share the same two time labels from the rules; only their fees
        // differ.
        returnWithinTimeTxt.setText(goRules.getMessageAgo());
        returnAfterTimeTxt.setText(goRules.getMessageAfter());
        changeWithinTimeTxt.setText(goRules.getMessageAgo());
        changeAfterTimeTxt.setText(goRules.getMessageAfter());

        returnWithinFeeTxt.setText(goRules.getReturnFeeAgo());
        returnAfterFeeTxt.setText(goRules.getReturnFeeAfter());
        changeWithinFeeTxt.setText(goRules.getChangeFeeAgo());
        changeAfterFeeTxt.setText(goRules.getChangeFeeAfter());
        isAllowSignTxt.setText(goRules.getIsAllowedToSign());
        // The outbound remark joins three texts, the remark plus the refund and change notes; the
        // return remark below uses the remark alone.
        remarkTxt.setText(goRules.getRemark() + goRules.getRefundTicketStr() + goRules.getChangeTicketStr());

        if(cabinBean != null){
            // Sale price goes through DecimalUtils.formatAsInteger, shown next to the cabin class
            // name.
            priceTxt.setText(DecimalUtils.formatAsInteger(cabinBean.getSalePrice()));
            cabinTxt.setText(cabinBean.getClassTypeCh());
        }else{
            reserveLayout.setVisibility(View.GONE);
        }



        if(backRules != null){
            backReturnWithinTimeTxt.setText(backRules.getMessageAgo());
            backReturnAfterTimeTxt.setText(backRules.getMessageAfter());
            backChangeWithinTimeTxt.setText(backRules.getMessageAgo());
            backChangeAfterTimeTxt.setText(backRules.getMessageAfter());

            backReturnWithinFeeTxt.setText(backRules.getReturnFeeAgo());
            backReturnAfterFeeTxt.setText(backRules.getReturnFeeAfter());
            backChangeWithinFeeTxt.setText(backRules.getChangeFeeAgo());
            backChangeAfterFeeTxt.setText(backRules.getChangeFeeAfter());
            backIsAllowSignTxt.setText(backRules.getIsAllowedToSign());
            backRemarkTxt.setText(backRules.getRemark());
            // Shown explicitly so the section appears whatever the layout's default visibility is.
            backTitckLayout.setVisibility(View.VISIBLE);
        }

        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.flight_change_reserve_btn})
    public void onViewClicked(View view) {
        // finish follows selectCabin in every branch, so after the one-way or return-leg path
        // opens the confirm page this screen is removed.
        switch (view.getId()) {
            case R.id.flight_change_reserve_btn:
                selectCabin(cabinBean);
                finish();
                break;
        }
    }

    /**
     * 单程直接进入确认页；往返时去程把所选舱位返回上一页，返程进入确认页
     */
    public void selectCabin(CabinBean cabinBean) {
        // Types other than SINGLE and GOBACK fall through with no action. The cabin is stored in
        // flightIntent as the go cabin for one-way trips or the back cabin on a return leg before
        // the confirm page opens with flightIntent under "data"; the outbound leg of a round trip
        // instead returns it under "extra_cabin_data" with RESULT_OK.
        if (flightIntent.getType() == FilghtType.SINGLE) {
            flightIntent.setGoCabin(cabinBean);
            Intent intent = new Intent(this, AirplaneConfirmActivity.class);
            intent.putExtra("data", flightIntent);
            startActivity(intent);
        } else if (flightIntent.getType() == FilghtType.GOBACK) {
            if (flightIntent.isGoType()) {
                Intent intent = new Intent();
                intent.putExtra("extra_cabin_data", cabinBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                flightIntent.setBackCabin(cabinBean);
                Intent intent = new Intent(this, AirplaneConfirmActivity.class);
                intent.putExtra("data", flightIntent);
                startActivity(intent);
            }

        }
    }
}
