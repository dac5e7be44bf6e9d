/*
 * Builds the list of hourly latest-arrival choices for one arrival date and shows them in a
 * single-select dialog. The constructor fills timeItems once from arrivalDate and selectedTime.
 * show() creates a new dialog over that list, and a tap hands the chosen SelectBean to the
 * listener. setListener must be called before the user taps an item, and dismiss() only after
 * show(), because neither the listener nor the dialog is checked for null.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.content.Context;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * @desc 预计最晚到店日期选择器
 */

public class ArrivalTimePicker {
    /**
     * Created anew on each show() and null until the first call.
     */
    private SelectWithTitleDialog dialog;
    private List<SelectBean> timeItems;
    private Context context;
    /**
     * Compared with each item's display name, for example "16:00", to preselect the matching item.
     */
    private String selectedTime;
    private Date arrivalDate;
    private ArrivalTimeListener listener;

    public ArrivalTimePicker(Context context, Date arrivalDate, String selectedTime) {
        this.context = context;
        this.arrivalDate = arrivalDate;
        this.selectedTime = selectedTime;

        buildTimeItems();
    }


    /**
     * Worked example for the later-hours case when arrivalDate is today at 15:20: nowHour is 16,
     * which gives 16:00 through 23:00 plus 23:59, nine items. On another day the list starts at 14
     * and gives eleven items. Each id is the arrival day as yyyy-MM-dd, then a space, then the
     * display name.
     */
    private void buildTimeItems() {

        // first selectable hour of the list
        int nowHour;
        // For early-morning dates the list starts after the hour of arrivalDate only when that is
        // today, otherwise at 0; for other dates it starts at 14, or the hour after
        // arrivalDate when that is today.
        if (DateUtils.isEarlyMorning(arrivalDate)) {
            nowHour = DateUtils.isToday(arrivalDate) ? TripDateUtils.getHourOfDay(arrivalDate) + 1 : 0;
        } else {
            nowHour = DateUtils.isToday(arrivalDate) ? TripDateUtils.getHourOfDay(arrivalDate) + 1 : 14;
        }

        timeItems = new LinkedList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(arrivalDate);
        calendar.set(Calendar.MINUTE, 0);

        // hours up to 6 in the first case, otherwise up to 23:59
        if (DateUtils.isEarlyMorning(arrivalDate)) {
            SelectBean emptyBean;
            // The bound of 6 is inclusive, and when nowHour is already past 6 the loop never runs
            // and the list is empty.
            for (int i = nowHour; i <= 6; ++i) {
                emptyBean = new SelectBean();
                // Hour 0 is shown as a bare "0" without ":00", so selectedTime must use that form
                // to be preselected.
                emptyBean.setItemName(i == 0 ? i + "" : (i + ":00"));
                if (emptyBean.getItemName().equals(selectedTime)) {
                    emptyBean.setSelected(true);
                }
                calendar.set(Calendar.HOUR_OF_DAY, i);
                emptyBean.setId(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd") + " " + emptyBean.getItemName());
                timeItems.add(emptyBean);
            }
        } else {
            SelectBean bean;
            for (int i = nowHour; i <= 24; ++i) {
                bean = new SelectBean();
                // The pass where i equals 24 stands for the end of the day and becomes 23:59, so
                // the calendar is moved to 23:59 before the id is formatted.
                if (i == 24) {
                    bean.setItemName("23:59");
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                } else {
                    bean.setItemName(i + ":00");
                }
                bean.setId(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd") + " " + bean.getItemName());
                if (bean.getItemName().equals(selectedTime)) {
                    bean.setSelected(true);
                }
                calendar.set(Calendar.HOUR_OF_DAY, i);
                timeItems.add(bean);
            }
        }
    }

    public void show() {
        dialog = new SelectWithTitleDialog(context, "最晚到店", timeItems);
        dialog.setModel(0);
        dialog.setShortHeight(true);
        dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int postion) {
                listener.onTimeSelected(timeItems.get(postion));
            }
        });

        dialog.show();
    }
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public void setListener(ArrivalTimeListener listener) {
        this.listener = listener;
    }
    public interface ArrivalTimeListener {
        void onTimeSelected(SelectBean selected);
    }
}
