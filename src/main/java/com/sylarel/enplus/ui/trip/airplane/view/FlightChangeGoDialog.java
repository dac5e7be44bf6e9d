/*
 * Shows a flight's ticket rule in a bottom-anchored, full-window dialog: time messages and fees
 * for return and change within and after a limit, the sign flag, and a remark, all taken from the
 * TicketRuleBean passed at construction. When reserveVisible is true, it also shows the cabin's
 * price and class plus a reserve button that hands the cabin to the listener and closes the
 * dialog. In that case setCabinBean must be called before show(), because onCreate reads the cabin
 * at once.
 */
package com.sylarel.enplus.ui.trip.airplane.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.trip.airplane.adapter.CabinAdapter;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketRuleBean;

public class FlightChangeGoDialog extends Dialog {

    @BindView(R.id.flight_change_return_within_time_txt)
    TextView returnWithinTimeTxt;
    @BindView(R.id.flight_change_return_within_fee_txt)
    TextView returnWithinFeeTxt;
    @BindView(R.id.flight_change_return_after_time_txt)
    TextView returnAfterTimeTxt;
    @BindView(R.id.flight_change_return_after_fee_txt)
    TextView returnAfterFeeTxt;
    @BindView(R.id.flight_change_change_within_time_txt)
    TextView changeWithinTimeTxt;
    @BindView(R.id.flight_change_change_within_fee_txt)
    TextView changeWithinFeeTxt;
    @BindView(R.id.flight_change_change_after_time_txt)
    TextView changeAfterTimeTxt;
    @BindView(R.id.flight_change_change_after_fee_txt)
    TextView changeAfterFeeTxt;
    @BindView(R.id.flight_change_is_allow_sign_txt)
    TextView isAllowSignTxt;
    @BindView(R.id.flight_change_remark_txt)
    TextView remarkTxt;
    @BindView(R.id.flight_change_reserve_layout)
    RelativeLayout reserveLayout;
    @BindView(R.id.flight_change_price_txt)
    TextView priceTxt;
    @BindView(R.id.flight_change_cabin_txt)
    TextView cabinTxt;

    @BindView(R.id.flight_change_main_layout)
    FrameLayout mainLayout;
    @BindView(R.id.flight_change_return_txt)
    TextView title1Tv;
    @BindView(R.id.flight_change_col_line1)
    View colLine1;
    @BindView(R.id.view_row_line1)
    View rowLine1;
    @BindView(R.id.change_title2_txt)
    TextView title2Tv;
    @BindView(R.id.flight_change_col_line2)
    View colLine2;
    @BindView(R.id.view_row_line2)
    View rowLine2;
    @BindView(R.id.change_title3_txt)
    TextView title3Tv;
    @BindView(R.id.flight_change_col_line3)
    View colLine3;
    @BindView(R.id.view_row_line3)
    View rowLine3;
    @BindView(R.id.change_title4_txt)
    TextView title4Tv;
    @BindView(R.id.flight_change_col_line4)
    View colLine4;

    @BindView(R.id.flight_change_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.flight_change_desc_text)
    TextView descTv;

    /**
     * Controls two things: whether the reserve section is switched to VISIBLE, and whether price
     * and cabin are bound. With false, the section keeps whatever visibility the layout declares.
     */
    private boolean reserveVisible;

    private TicketRuleBean ticketRule;

    /**
     * Optional. When it is null, the reserve button still dismisses the dialog but reports no
     * choice.
     */
    private CabinAdapter.OnCabinActionListener listener;
    
    /**
     * Must be set before the dialog is created when reserveVisible is true, or bindData throws
     * NullPointerException at getTicketPrice.
     */
    private CabinBean cabinBean;

    /**
     * ticketRule is not checked here but is dereferenced in onCreate, so it must be non-null.
     */
    public FlightChangeGoDialog(Context context, boolean reserveVisible, TicketRuleBean ticketRule) {
        super(context,R.style.BaseDialog);
        this.reserveVisible = reserveVisible;
        this.ticketRule = ticketRule;
    }

    public void setCabinBean(CabinBean cabinBean) {
        this.cabinBean = cabinBean;
    }

    public void setOnReserveListener(CabinAdapter.OnCabinActionListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. The layout must be set before ButterKnife.bind searches the window for
        // views, and the views must be bound before initWindow and bindData use them.
        setContentView(R.layout.dialog_flight_change_go);
        ButterKnife.bind(this);
        initWindow();
        bindData();
    }

    private void initWindow() {
        Window window = getWindow();
        // Bottom gravity, zero decor padding and MATCH_PARENT in both directions make the dialog
        // cover the whole window with no inset.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // Only ever turns the section on; nothing here hides it when reserveVisible is false.
        if(reserveVisible)
            reserveLayout.setVisibility(View.VISIBLE);
    }

    private void bindData() {
        returnWithinTimeTxt.setText(ticketRule.getMessageAgo());
        returnAfterTimeTxt.setText(ticketRule.getMessageAfter());
        // The return and change rows share the same two time messages; only the fees differ
        // between them.
        changeWithinTimeTxt.setText(ticketRule.getMessageAgo());
        changeAfterTimeTxt.setText(ticketRule.getMessageAfter());

        returnWithinFeeTxt.setText(ticketRule.getReturnFeeAgo());
        returnAfterFeeTxt.setText(ticketRule.getReturnFeeAfter());
        changeWithinFeeTxt.setText(ticketRule.getChangeFeeAgo());
        changeAfterFeeTxt.setText(ticketRule.getChangeFeeAfter());

        isAllowSignTxt.setText(ticketRule.getIsAllowedToSign());
        remarkTxt.setText(ticketRule.getRemark());

        if(reserveVisible){
            // The price passes through DecimalUtils.formatAsInteger before display; the cabin
            // shows getClassTypeCh as given.
            priceTxt.setText(DecimalUtils.formatAsInteger(cabinBean.getTicketPrice()));
            cabinTxt.setText(cabinBean.getClassTypeCh());
        }
    }

    @OnClick(R.id.flight_change_reserve_btn)
    public void onViewClicked(View view) {
       // Only the reserve button is routed here. The listener is notified before dismiss(), so it
       // runs while the dialog is still showing.
       switch (view.getId()){
           // 预定
           case R.id.flight_change_reserve_btn:
               if (listener!=null){
                   listener.onCabinConfirmed(cabinBean);
               }
               dismiss();
               break;
       }
    }
}
