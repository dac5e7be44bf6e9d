/*
 * Binds one row of the user's own salary list. refreshView takes the row map from its first
 * argument and fills the year, month, amount and status labels, taking the amount from the nested
 * refInfo map. A lockStatus of "1" overrides the status text and colour; otherwise getStatusText
 * turns the status code into a label and the colour is looked up from that label.
 */
package com.sylarel.enplus.ui.salary.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;

import java.util.Map;

public class MySalaryViewHolder extends SweepViewHolder {

    private TextView yearTv;
    private TextView monthTv;
    private TextView statusTv;
    private TextView moneyTv;

    @Override
    protected int getResId() {
        return R.layout.item_my_salary;
    }

    @Override
    protected void inflateView() {
        yearTv = view.findViewById(R.id.my_salary_item_year_tv);
        monthTv = view.findViewById(R.id.my_salary_item_month_tv);
        statusTv = view.findViewById(R.id.my_salary_item_status_tv);
        moneyTv = view.findViewById(R.id.my_salary_item_money_tv);
    }

    @Override
    public void refreshView(Object... obj) {

        // A call with no arguments returns without clearing anything, so the previous row's text
        // stays on screen.
        if(obj == null || obj.length <= 0){
            return;
        }

        Map<String,Object> map = (Map<String, Object>) obj[0];
        Map<String,Object> refMap = (Map<String, Object>) map.get("refInfo");
        yearTv.setText(StrUtils.toSafeString(map.get("payYear"))+"年");

        // The remark, if any, is appended to the month text, for example "3月" plus the remark.
        monthTv.setText(StrUtils.toSafeString(map.get("payMonth"))+"月"+StrUtils.toSafeString(map.get("remark")));

        moneyTv.setText(DecimalUtils.formatMoneyString(StrUtils.toSafeString(refMap == null ? null : refMap.get("payment"))));

        String strSt = StrUtils.toSafeString(map.get("lockStatus"));
        if("1".equals(strSt)){
            statusTv.setText("已锁定");
            statusTv.setTextColor(ResourceUtils.getColor(context,R.color.slide_action_reject));
        }else{
            String status = StrUtils.toSafeString(map.get("status"));
            String statusName = getStatusText(status);
            statusTv.setText(statusName);
            // The colour is looked up from the label text, not the code. An unknown status
            // therefore gets an empty label and whatever colour StateColorMapper returns for an
            // empty label.
            statusTv.setTextColor(ResourceUtils.getColor(context,StateColorMapper.getStateColor(statusName)));
        }

    }

    /**
     * Maps status codes "1" to "5" to the unsent, unread, read, recalled and signed labels; any
     * other code, including an empty one, gives an empty string.
     */
    private String getStatusText(String status) {
        String statusName = "";
        switch (status){
            case "1":
                statusName = "未发送";
                break;
            case "2":
                statusName = "未读";
                break;
            case "3":
                statusName = "已读";
                break;
            case "4":
                statusName = "已撤回";
                break;
            case "5":
                statusName = "已签收";

                break;
            default:statusName = "";
        }
        return statusName;
    }
}
