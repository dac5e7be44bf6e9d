/*
 * List adapter for vacation balance rows. Each map's vacHours becomes whole days plus leftover
 * hours, using hoursPerDay. Its validity date is reformatted to yyyy-MM-dd and shown with an
 * expiry suffix.
 */
package com.sylarel.enplus.ui.vacation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.vacation.util.HourFormatter;

import java.util.List;
import java.util.Map;

public class VacationDetailAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    private List<Map<String, String>> items;
    /**
     * Hours in one day, as text; null or empty turns off day conversion, so the raw vacHours is
     * shown with "h".
     */
    private String hoursPerDay;

    public VacationDetailAdapter(Context context, List<Map<String, String>> items, String hoursPerDay) {
        this.context = context;
        this.items = items;
        this.hoursPerDay = hoursPerDay;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return items != null ? (items.size() <= 0 ? 0 : items.size()) : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_vacation_detail_item, null);
            viewHolder.dayText = convertView.findViewById(R.id.vacation_detail_item_day);
            viewHolder.validityText = convertView.findViewById(R.id.vacation_detail_item_validity);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Map<String, String> dataItem = items.get(position);
        String day = formatVacationHours(dataItem);
        String validTime = dataItem.get("validity");
        validTime = DateUtils.convertDateList(validTime, "yyyy-MM-dd");

        viewHolder.dayText.setText(day);
        // The validity text is only set when present, and is cleared otherwise so a recycled row
        // does not keep the previous row's date.
        if (validTime != null && !"".equals(validTime))
            viewHolder.validityText.setText(validTime + "过期");
        else
            viewHolder.validityText.setText("");

        return convertView;
    }

    /**
     * Returns "" when vacHours is null or empty.
     */
    private String formatVacationHours(Map<String, String> dataMap) {
        String hoursS = dataMap.get("vacHours");  // 小时为单位
        if (hoursS == null || "".equals(hoursS)) return "";
        if (hoursPerDay == null || "".equals(hoursPerDay)) {
            return hoursS + "h";
        }

        try {
            float hours = 0, dayHourF = 0;
            // Both values parse in one try, so any parse failure leaves dayHourF at 0 and the
            // result is "0d". This holds even when only vacHours is bad.
            try {
                hours = Float.parseFloat(hoursS);
                dayHourF = Float.parseFloat(hoursPerDay);
            } catch (NumberFormatException e) {
            }

            if (dayHourF == 0) return "0d";
            // With hoursPerDay "7.5": vacHours "20" gives f 2 and hour 5, so "2d", the formatted 5
            // and "h"; "15" gives f 2 and hour 0, so "2d".
            float hour = hours % dayHourF;  // 无论为多少天，都只显示整数天

            int f = (int) (hours / dayHourF);
            // f is the truncated day count, so anything under one day, e.g. 5 of 8 hours, is shown
            // in hours only.
            if (f == 0) { //小于1天，转小时
                return HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(hours)) + "h";
            } else if (hour != 0) {
                return f + "d" + HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(hour)) + "h";
            } else {  // 整数天
                return f + "d";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Caches the day and validity views so a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView dayText;
        private TextView validityText;
    }
}
