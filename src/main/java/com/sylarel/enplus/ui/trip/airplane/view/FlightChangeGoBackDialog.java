/*
 * Shows, in a dialog anchored to the bottom of the screen and filling it, the refund and change
 * rules of the outbound and return legs, taken from two TicketRuleBean objects with one panel per
 * leg. onCreate inflates the layout, binds the views with ButterKnife, sizes the window, and then
 * fills both panels at once. The two tab views only swap which panel is visible and which tab is
 * marked as selected. Both beans are read in onCreate, so each must be non-null when the dialog is
 * first shown.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketRuleBean;

/**
 * 改签详情dialog(显示去程返程规则)
 */

public class FlightChangeGoBackDialog extends Dialog {

    /**
     * Tab labels for the outbound and return panels; their View selected state marks which leg is
     * active.
     */
    @BindView(R.id.flight_change_switch_go_tv)
    TextView switchGoTv;
    @BindView(R.id.flight_change_switch_back_tv)
    TextView switchBackTv;
    @BindView(R.id.flight_change_switch_desc_tv)
    TextView descTv;

    /**
     * Panels holding the outbound and return rule tables; onClick shows one panel and sets the
     * other to GONE.
     */
    @BindView(R.id.flight_change_go_layout)
    LinearLayout goLayout;
    @BindView(R.id.flight_change_back_layout)
    LinearLayout backLayout;

    @BindView(R.id.flight_change_main_layout)
    FrameLayout mainLayout;

    //去程规则
    @BindView(R.id.view_row_go_line1)
    View goRowLine1;
    @BindView(R.id.view_row_go_line2)
    View goRowLine2;
    @BindView(R.id.view_row_go_line3)
    View goRowLine3;

    @BindView(R.id.flight_change_col_go_line1)
    View goColLine1;
    @BindView(R.id.flight_change_col_go_line2)
    View goColLine2;
    @BindView(R.id.flight_change_col_go_line3)
    View goColLine3;
    @BindView(R.id.flight_change_col_go_line4)
    View goColLine4;

    @BindView(R.id.flight_change_return_go_txt)
    TextView goTitle1Tv;
    @BindView(R.id.change_go_title2_txt)
    TextView goTitle2Tv;
    @BindView(R.id.change_go_title3_txt)
    TextView goTitle3Tv;
    @BindView(R.id.change_go_title4_txt)
    TextView goTitle4Tv;

    @BindView(R.id.flight_change_go_return_within_time_txt)
    TextView goReturnWithinTimeTxt;
    @BindView(R.id.flight_change_go_return_after_time_txt)
    TextView goReturnAfterTimeTxt;
    @BindView(R.id.flight_change_go_change_within_time_txt)
    TextView goChangeWithinTimeTxt;
    @BindView(R.id.flight_change_go_change_after_time_txt)
    TextView goChangeAfterTimeTxt;

    @BindView(R.id.flight_change_go_return_within_fee_txt)
    TextView goReturnWithinFeeTxt;
    @BindView(R.id.flight_change_change_go_return_after_fee_txt)
    TextView goReturnAfterFeeTxt;
    @BindView(R.id.flight_change_go_change_within_fee_txt)
    TextView goChangeWithinFeeTxt;
    @BindView(R.id.flight_change_go_change_after_fee_txt)
    TextView goChangeAfterFeeTxt;

    @BindView(R.id.flight_change_go_is_allow_sign_txt)
    TextView goIsAllowSignTxt;

    @BindView(R.id.flight_change_go_remark_txt)
    TextView goRemarkTxt;


    //返程规则
    @BindView(R.id.view_row_back_line1)
    View backRowLine1;
    @BindView(R.id.view_row_back_line2)
    View backRowLine2;
    @BindView(R.id.view_row_back_line3)
    View backRowLine3;

    @BindView(R.id.flight_change_col_back_line1)
    View backColLine1;
    @BindView(R.id.flight_change_col_back_line2)
    View backColLine2;
    @BindView(R.id.flight_change_col_back_line3)
    View backColLine3;
    @BindView(R.id.flight_change_col_back_line4)
    View backColLine4;

    @BindView(R.id.flight_change_return_back_txt)
    TextView backTitle1Tv;
    @BindView(R.id.change_title2_back_txt)
    TextView backTitle2Tv;
    @BindView(R.id.change_title3_back_txt)
    TextView backTitle3Tv;
    @BindView(R.id.change_title4_back_txt)
    TextView backTitle4Tv;

    @BindView(R.id.flight_change_back_return_within_time_txt)
    TextView backReturnWithinTimeTxt;
    @BindView(R.id.flight_change_back_return_after_time_txt)
    TextView backReturnAfterTimeTxt;
    @BindView(R.id.flight_change_back_change_within_time_txt)
    TextView backChangeWithinTimeTxt;
    @BindView(R.id.flight_change_back_change_after_time_txt)
    TextView backChangeAfterTimeTxt;

    @BindView(R.id.flight_change_back_return_within_fee_txt)
    TextView backReturnWithinFeeTxt;
    @BindView(R.id.flight_change_back_return_after_fee_txt)
    TextView backReturnAfterFeeTxt;
    @BindView(R.id.flight_change_back_change_within_fee_txt)
    TextView backChangeWithinFeeTxt;
    @BindView(R.id.flight_change_back_change_after_fee_txt)
    TextView backChangeAfterFeeTxt;

    @BindView(R.id.flight_change_back_is_allow_sign_txt)
    TextView backIsAllowSignTxt;

    @BindView(R.id.flight_change_back_remark_txt)
    TextView backRemarkTxt;


    /**
     * Supplied once through the constructor and read only in bindRuleInfo. Because bindRuleInfo
     * runs during onCreate, later changes to the beans do not reach the views.
     */
    private TicketRuleBean goRuleBean, backRuleBean;

    /**
     * Applies the BaseDialog style; no views exist yet, so the beans are only stored here.
     */
    public FlightChangeGoBackDialog(Context context, TicketRuleBean goRuleBean, TicketRuleBean backRuleBean) {
        super(context, R.style.BaseDialog);
        this.goRuleBean = goRuleBean;
        this.backRuleBean = backRuleBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must follow setContentView because it looks up the annotated ids in the
        // inflated content. setupWindow and bindRuleInfo both use the bound fields, so they must
        // run after binding.
        setContentView(R.layout.dialog_flight_change_go_back);
        ButterKnife.bind(this);

        setupWindow();
        bindRuleInfo();
    }

    /**
     * Pins the window to the bottom, clears the decor view padding so the content can reach the
     * screen edges, and sets both width and height to match the parent.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // Marks the outbound tab as selected at start, matching a tap on it. The initial
        // visibility of the panels comes from the layout itself.
        switchGoTv.setSelected(true);
    }

    /**
     * Copies each bean's values into the matching text views with no formatting, leg by leg.
     */
    private void bindRuleInfo () {
        //去程规则
        goReturnWithinTimeTxt.setText(goRuleBean.getMessageAgo());
        goReturnAfterTimeTxt.setText(goRuleBean.getMessageAfter());
        // The change rows reuse MessageAgo and MessageAfter, the same texts as the refund rows
        // above, so only the fee cells differ between the two rows.
        goChangeWithinTimeTxt.setText(goRuleBean.getMessageAgo());
        goChangeAfterTimeTxt.setText(goRuleBean.getMessageAfter());

        // In both rows, Ago fees fill the within-time cells and After fees fill the after-time
        // cells; for example, returnFeeAgo fills the refund within-time fee.
        goReturnWithinFeeTxt.setText(goRuleBean.getReturnFeeAgo());
        goReturnAfterFeeTxt.setText(goRuleBean.getReturnFeeAfter());
        goChangeWithinFeeTxt.setText(goRuleBean.getChangeFeeAgo());
        goChangeAfterFeeTxt.setText(goRuleBean.getChangeFeeAfter());

        goIsAllowSignTxt.setText(goRuleBean.getIsAllowedToSign());

        goRemarkTxt.setText(goRuleBean.getRemark());



        //返程规则
        backReturnWithinTimeTxt.setText(backRuleBean.getMessageAgo());
        backReturnAfterTimeTxt.setText(backRuleBean.getMessageAfter());
        // Mirrors the outbound mapping: the return-leg change rows also reuse the message texts of
        // the return refund rows.
        backChangeWithinTimeTxt.setText(backRuleBean.getMessageAgo());
        backChangeAfterTimeTxt.setText(backRuleBean.getMessageAfter());

        backReturnWithinFeeTxt.setText(backRuleBean.getReturnFeeAgo());
        backReturnAfterFeeTxt.setText(backRuleBean.getReturnFeeAfter());
        backChangeWithinFeeTxt.setText(backRuleBean.getChangeFeeAgo());
        backChangeAfterFeeTxt.setText(backRuleBean.getChangeFeeAfter());

        backIsAllowSignTxt.setText(backRuleBean.getIsAllowedToSign());

        backRemarkTxt.setText(backRuleBean.getRemark());
    }

    /**
     * A single handler serves both tabs and the close area. The close layout id has no bound field
     * and is wired here only for clicks.
     */
    @OnClick({R.id.flight_change_switch_go_tv, R.id.flight_change_switch_back_tv, R.id.flight_change_close_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab tap sets the selected state of both tabs and the visibility of both panels,
            // so exactly one panel shows whichever tab was tapped last. GONE removes the hidden
            // panel from the layout instead of leaving blank space.
            case R.id.flight_change_switch_go_tv:
                switchGoTv.setSelected(true);
                switchBackTv.setSelected(false);

                goLayout.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
                break;
            case R.id.flight_change_switch_back_tv:
                switchGoTv.setSelected(false);
                switchBackTv.setSelected(true);

                goLayout.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
                break;
            // Closing only dismisses the dialog; the dialog passes no result back to its caller.
            case R.id.flight_change_close_layout:
                dismiss();
                break;
        }
    }
}
