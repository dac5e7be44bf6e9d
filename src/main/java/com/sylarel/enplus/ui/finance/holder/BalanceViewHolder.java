/*
 * Binds one row of a balance table from a BalanceBean: a subject column plus three bor columns and
 * three loan columns. The second argument picks the styling mode. "assist" highlights rows that
 * have a data id. "balance" highlights leaf rows and tints the column backgrounds by data type.
 * Any other value uses the default color. In inflateView every text cell is wired through
 * ClickBinder: a double tap opens a dialog with the cell's full text, and a single click reports
 * the row position to moveDelegate.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.ClickBinder;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.bean.BalanceBean;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

public class BalanceViewHolder extends SweepViewHolder {

    private LinearLayout subjectLayout;
    private TextView balanceSubjectView;
    private TextView assistSubjectView; //辅助核算

    private LinearLayout typeLayout;

    private LinearLayout borLayout;
    private TextView balanceBorView;
    private TextView currentBorView;     // 本期发生
    private TextView endBorView;

    private LinearLayout loanLayout;
    private TextView balanceLoanView;
    private TextView currentLoanView;
    private TextView endLoanView;

    /**
     * These colors are looked up by name when the holder object is constructed, not on each
     * refresh.
     */
    private int defaultTextColor = ResourceUtils.getColorByName("Z15");
    private int highlightTextColor = ResourceUtils.getColorByName("Z31");


    @Override
    protected void inflateView() {
        subjectLayout = view.findViewById(R.id.subject_ll);
        balanceSubjectView = view.findViewById(R.id.balance_subject_tv);
        assistSubjectView = view.findViewById(R.id.balance_assist_subject_tv);

        typeLayout = view.findViewById(R.id.type_ll);

        borLayout = view.findViewById(R.id.bor_ll);
        balanceBorView = view.findViewById(R.id.balance_bor_tv);
        currentBorView = view.findViewById(R.id.cur_bor_tv);
        endBorView = view.findViewById(R.id.end_bor_tv);

        loanLayout = view.findViewById(R.id.loan_ll);
        balanceLoanView = view.findViewById(R.id.balance_loan_tv);
        currentLoanView = view.findViewById(R.id.cur_loan_tv);
        endLoanView = view.findViewById(R.id.end_loan_tv);

        // The subject listener is attached to the whole subject layout but reads
        // balanceSubjectView's text. A tap anywhere in that cell therefore expands the subject
        // name.
        setupFieldClickListener(subjectLayout,balanceSubjectView);
        setupFieldClick(balanceBorView);
        setupFieldClick(currentBorView);
        setupFieldClick(endBorView);
        setupFieldClick(balanceLoanView);
        setupFieldClick(currentLoanView);
        setupFieldClick(endLoanView);
    }

    @Override
    public void refreshView(Object... args) {
        if (args != null && args.length > 0) {
            BalanceBean balanceBean = (BalanceBean) args[0];
            if(balanceBean != null){
                balanceSubjectView.setText(balanceBean.getContent());
                // Without a mode argument, the subject color and the backgrounds stay as they
                // were, and only the texts below are refreshed.
                if(args != null && args.length > 1){
                    String type = StrUtils.toText(args[1]);
                    // In assist mode, a row with an empty data id is drawn in the default color
                    // and any other row is highlighted.
                    if(type.equals("assist")){
                        if(StrUtils.isEmpty(balanceBean.getDataId())){
                            balanceSubjectView.setTextColor(defaultTextColor);
                        } else {
                            balanceSubjectView.setTextColor(highlightTextColor);
                        }
                    } else if(type.equals("balance")){
                        // A row is highlighted only when it has no child nodes and its data type
                        // is not "2". For example, null nodes with type "1" are highlighted, but
                        // null nodes with type "2" stay default.
                        if(balanceBean.getNodes() == null && !"2".equals(balanceBean.getDataType())){
                            balanceSubjectView.setTextColor(highlightTextColor);
                        } else {
                            balanceSubjectView.setTextColor(defaultTextColor);
                        }

                        // Rows of data type "2" get C9 on all four column groups and every other
                        // row gets C26. Either way, each bind in balance mode overwrites the tint
                        // left by an earlier bind.
                        if ("2".equals(balanceBean.getDataType())) {
                            setColumnBackground(R.color.C9);
                        } else {
                            setColumnBackground(R.color.C26);
                        }

                    }  else {
                        balanceSubjectView.setTextColor(defaultTextColor);

                    }


                }
                balanceBorView.setText(balanceBean.getBalanceBor());
                currentBorView.setText(balanceBean.getCurBor());
                endBorView.setText(balanceBean.getEndBor());

                balanceLoanView.setText(balanceBean.getBalanceLoan());
                currentLoanView.setText(balanceBean.getCurLoan());
                endLoanView.setText(balanceBean.getEndLoan());
            }
        }
    }


    /**
     * bgColor is a color resource id. It is resolved against this holder's context and applied to
     * the subject, type, bor and loan containers.
     */
    public void setColumnBackground(int bgColor){
        subjectLayout.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColor));
        typeLayout.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColor));
        borLayout.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColor));
        loanLayout.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColor));

    }


    /**
     * Used for cells where the tapped view and the text shown in the dialog are the same view.
     */
    public void setupFieldClick(final TextView textView){
        setupFieldClickListener(textView,textView);
    }

    /**
     * ClickBinder separates a double tap from a single click on view. The double-tap handler reads
     * textView's text at tap time, so the dialog shows the latest bound value rather than the
     * value present at setup.
     */
    public void setupFieldClickListener(View view,final TextView textView){
        ClickBinder binder = new ClickBinder(view);
        binder.setDoubleTapListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullFieldDialog.showIfNotEmpty(context,textView.getText().toString());
            }
        });
        binder.setClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // When no delegate is set, the single click does nothing.
                if(moveDelegate != null){
                    moveDelegate.onItemClick(position);
                }
            }
        });
    }


    @Override
    protected int getResId() {
        return R.layout.item_balance_list_layout;
    }
}
