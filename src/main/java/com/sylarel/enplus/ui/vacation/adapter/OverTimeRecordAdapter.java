/*
 * List adapter for overtime records, each a map of strings. Each row shows a formatted duration,
 * the barCode, the creation time as HH:mm, and the start–end range. The duration converts hours
 * into whole days plus leftover hours, using the conTime of the vacation set whose vacType is "2".
 * vacationSets must be non-null, because it is scanned for each record that has an id.
 */
package com.sylarel.enplus.ui.vacation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;
import com.sylarel.enplus.ui.vacation.util.HourFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OverTimeRecordAdapter extends BaseAdapter {

    private List<Map<String, String>> records;
    private Context context;

    private LayoutInflater inflater;
    private ArrayList<VacationSetBean> vacationSets;

    public OverTimeRecordAdapter(Context context, List<Map<String, String>> records, ArrayList<VacationSetBean> vacationSets) {
        this.records = records;
        this.vacationSets = vacationSets;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return records != null ? (records.size() <= 0 ? 0 : records.size()) : 0;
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
            // Views are looked up only when a row is first inflated; recycled rows reuse the
            // holder stored in the tag.
            convertView = inflater.inflate(R.layout.activity_ovet_time_item, null);
            viewHolder.typeText = convertView.findViewById(R.id.sign_exception_tv);
            viewHolder.barCodeText = convertView.findViewById(R.id.sign_exception_name_tv);
            viewHolder.timeText = convertView.findViewById(R.id.vaction_record_item_time_tv);
            viewHolder.detailText = convertView.findViewById(R.id.vaction_record_item_detail_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Map<String, String> recordMap = records.get(position);
        // The badge background is set on every bind, so recycled rows all get the same look.
        viewHolder.typeText.setBackground(ResourceUtils.getDrawable(context,R.drawable.shape_circle_677ea3));
        viewHolder.typeText.setText(formatOverTime(recordMap));
        viewHolder.barCodeText.setText(StrUtils.toStr(recordMap.get("barCode")));
        viewHolder.timeText.setText(DateUtils.convertDateList(recordMap.get("createTime"), "HH:mm"));
        viewHolder.detailText.setText(recordMap.get("overTimeStartTime") + "～" + recordMap.get("overTimeEndTime"));

        return convertView;
    }

    /**
     * Returns "" for a record without an id. overTimeWhenLong is read as hours and stays 0 when it
     * is not a number.
     */
    private String formatOverTime(Map<String, String> dataMap) {
        String id = dataMap.get("id");
        String overTiemWhenLongS = StrUtils.toStr(dataMap.get("overTimeWhenLong"));
        float overTimeWhenLong = 0;
        try {
            overTimeWhenLong = Float.parseFloat(overTiemWhenLongS);
        } catch (NumberFormatException ignore) {}

        if (id != null) {
            String vacTime = null;
            // Every set is checked, so if several have vacType "2", the last one's conTime is
            // used.
            for (VacationSetBean setBean : vacationSets) {
                if ("2".equals(setBean.getVacType())) { //调休
                    vacTime = setBean.getConTime();
                }
            }

            if (vacTime == null || "".equals(vacTime)) {  //换算天数为空
                return HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(overTimeWhenLong)) + "h";
            } else {
                float dayHour = 0.0f;
                try {
                    dayHour = Float.parseFloat(vacTime);
                } catch (Exception e) {
                }

                // A conTime of 0, or one that does not parse, shows "0d" whatever the hours are.
                if (dayHour == 0) {
                    return "0d";
                }

                // With conTime "8": 20 hours gives day 2.5 and hour 4, so "2d", the formatted 4
                // and "h"; 16 gives "2d". 5 gives day 0.625, which is not 0, so f is 0 and the
                // text starts "0d". Only 0 hours takes the hours-only branch.
                float day = overTimeWhenLong / dayHour;  // 只显示整数天
                float hour = overTimeWhenLong % dayHour;
                int f = (int) day;
                if (day == 0) { //时长为0时按小时显示
                    return HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(overTimeWhenLong)) + "h";
                } else if (hour != 0) {
                    return f + "d" + HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(hour)) + "h";
                } else {
                    return f + "d";
                }
            }
        } else return "";
    }

    /**
     * Caches the four text views of a row so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private TextView typeText;
        private TextView barCodeText;
        private TextView timeText;
        private TextView detailText;
    }
}
