/*
 * Binds a ShareDataRanges entry to a sweep row: its name and share type name fill the two content
 * texts, an optional second argument turns on the right swipe action, and an optional third
 * argument switches the text colors.
 */
package com.sylarel.enplus.ui.theme.viewholder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.BillPayeeAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.theme.bean.ShareDataRanges;

public class ShareDataViewHolder extends SweepViewHolder{
    private TextView dataView;
    private TextView dataContentView;
    private TextView stateView;
    private TextView stateContentView;

    @Override
    protected void inflateView() {
        dataContentView = view.findViewById(R.id.data_content);
        stateContentView = view.findViewById(R.id.state_content);
        dataView = view.findViewById(R.id.data);
        stateView = view.findViewById(R.id.state);


    }

    @Override
    public void refreshView(Object... data) {
        // data must not be null, since its length is read directly; an empty array changes
        // nothing.
        if(data.length > 0){
            ShareDataRanges shareDataRanges = (ShareDataRanges) data[0];
            dataContentView.setText(shareDataRanges.getName());
            stateContentView.setText(shareDataRanges.getShareTypeName());
            //大于0时显示右滑操作
            int canDelete = 0 ;
            if(data.length > 1){
                // The second argument is unboxed from Integer, so null throws NullPointerException
                // and another type throws ClassCastException.
                canDelete = (int) data[1];
            }
            // Any value above zero adds a right action with code 10001; zero, a negative value or
            // a missing argument clears the actions, so a reused row drops an earlier action.
            if(canDelete > 0){
                BillPayeeAction billPayeeAction = new BillPayeeAction();
                billPayeeAction.setAction(10001);
                sweepView.addRightAction(billPayeeAction);
            } else {
                sweepView.clearAction();
            }
            if(data.length > 2){
                // Only the string "1" gives all four texts color Z11_1; any other string uses Z11
                // for labels and Z12 for contents, and without a third argument the colors stay as
                // last set. For example refreshView(range, 1, "1") shows the swipe action and
                // Z11_1 text.
                boolean isIner = "1".equals((String)data[2]);
                if(isIner){
                    dataView.setTextColor(context.getResources().getColor(R.color.Z11_1));
                    dataContentView.setTextColor(context.getResources().getColor(R.color.Z11_1));
                    stateView.setTextColor(context.getResources().getColor(R.color.Z11_1));
                    stateContentView.setTextColor(context.getResources().getColor(R.color.Z11_1));
                } else {
                    dataView.setTextColor(context.getResources().getColor(R.color.Z11));
                    dataContentView.setTextColor(context.getResources().getColor(R.color.Z12));
                    stateView.setTextColor(context.getResources().getColor(R.color.Z11));
                    stateContentView.setTextColor(context.getResources().getColor(R.color.Z12));
                }
            }
        }

    }

    @Override
    protected int getResId() {
        return R.layout.layout_shaer;
    }
}
