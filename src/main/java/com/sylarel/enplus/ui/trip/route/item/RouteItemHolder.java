/*
 * Base of the trip-row holders. bindData fixes the order every subclass relies on: look up views,
 * read the positional arguments, set the date header, decide the overproof icon, fill the subclass
 * content, write the status text and color, then apply the gray style. The fields hold the views
 * and values shared by these steps, and a holder keeps them between binds.
 */
package com.sylarel.enplus.ui.trip.route.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.trip.route.bean.RouteLocalBean;

/**
 * 行程单pllv holder 父类
 */

public abstract class RouteItemHolder {
    public View itemView;
    public Context context;
    protected RouteLocalBean routeBean;
    /**
     * A value of 0 or less shows the date header; a positive value hides it.
     */
    protected int routeType;
    /**
     * Stored as strings; each keeps its value from an earlier bind when a later call passes fewer
     * arguments.
     */
    protected String approvalFlag = "";
    protected String extraOne = "";
    protected String extraTwo = "";

    protected LinearLayout titleLayout;
    protected TextView titleTxt;
    protected TextView statusTxt;
    protected View topEmptyView;
    protected ImageView overproofImg;//超标

    /**
     * Runs at the start of every bind and must assign titleLayout, titleTxt, topEmptyView,
     * statusTxt and overproofImg, which bindData then uses without null checks.
     */
    public abstract void initViews();

    /**
     * Called only when a bean is set, after the overproof icon is decided and before the status
     * text is written.
     */
    public abstract void fillData();

    /**
     * 设置灰色样式
     */
    public abstract void applyGrayStyle();

    /**
     * Positional arguments: bean, route type (must be an Integer to unbox), approval flag, and two
     * extra values. Missing trailing arguments leave those fields as they were.
     */
    public void bindData(Object... values) {
        initViews();

        if (values != null) {
            if (values.length > 0)
                routeBean = (RouteLocalBean) values[0];
            if (values.length > 1)
                routeType = (int) values[1];

            if (values.length > 2)
                approvalFlag = StrUtils.asString(values[2]);
            if (values.length > 3)
                extraOne = StrUtils.asString(values[3]);
            if (values.length > 4)
                extraTwo = StrUtils.asString(values[4]);
        }

        //显示标头
        topEmptyView.setVisibility(View.GONE);
        // For example, a route type of 1 hides the header, while 0 shows it with the bean date and
        // its weekday.
        if (routeType > 0) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            if (this.routeBean != null)
                titleTxt.setText(routeBean.getDate() + "  " + DateUtils.getWeekdayOf(routeBean.getDate(), "yyyy-MM-dd"));
        }

        //显示icon和内容
        if (routeBean != null) {
            // getRouteValue never returns null, so a missing flag compares as "" and hides the
            // icon. Only "001" shows it, and INVISIBLE keeps its space so the row layout does not
            // shift.
            String standardFlag = getRouteValue("standardFlag");
            if(standardFlag.equals("001")){
                overproofImg.setVisibility(View.VISIBLE);
            }else{
                overproofImg.setVisibility(View.INVISIBLE);
            }
            fillData();
            // Overwrites any status text set in fillData; the result depends on the approval flag
            // argument, the bean's pass flag and its status.
            statusTxt.setText(BillOperaAction.getNodeStatusCh(approvalFlag, routeBean.getValue("approvalPassFlag"), getRouteValue("status")));
            // The color is chosen from the status text just displayed, so it always matches the
            // wording shown.
            statusTxt.setTextColor(ResourceUtils.getColor(context, StateColorMapper.getStateColor(StrUtils.asString(statusTxt.getText()))));
            // Runs last so that the gray color can override the status color set one line above.
            applyGrayStyle();
        }

    }

    /**
     * Needs routeBean to be set. A null value becomes "", so callers can set text or compare
     * without null checks.
     */
    protected String getRouteValue(String s) {
        String string = routeBean.getValue(s);
        return string == null ? "" : string;
    }

}
