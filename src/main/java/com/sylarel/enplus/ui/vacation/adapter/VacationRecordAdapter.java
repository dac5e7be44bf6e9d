/*
 * Adapts a list of vacation records, each a string map, to rows that show an icon, source, type
 * name, creation time, remark and used time. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, then fills every field from the map. The icon is chosen from
 * vacationType, and the used-time colour from the sign of vacHours. The used-time text comes from
 * VacationRecordFormatter, which is given the set list passed to the constructor.
 */
package com.sylarel.enplus.ui.vacation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;
import com.sylarel.enplus.ui.vacation.util.VacationRecordFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VacationRecordAdapter extends BaseAdapter{

    private Context context;
    private List<Map<String,String>> records;
    private LayoutInflater inflater;
    private static final String TAG = VacationRecordAdapter.class.getSimpleName();
    private ArrayList<VacationSetBean> setList;
    public VacationRecordAdapter(Context context,List<Map<String,String>> records,ArrayList<VacationSetBean> setList){
        this.context = context;
        this.records = records;
        this.setList = setList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and any other list reports its size, so an empty list also
        // gives 0.
        if(null == records){
            return 0;
        }
        else {
            if(records.size() <= 0){
                return 0;
            }
            else {
                return records.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so no record can be looked up through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder2 = null;
        // A new row is inflated and its views looked up once. A recycled row reuses the holder
        // stored in its tag, so every field below is set on each call to overwrite the previous
        // record's values.
        if(null == convertView){
            holder2 = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_vacation_record_item,null);
            holder2.icon = convertView.findViewById(R.id.sign_exception_iv);
            holder2.sourceTv = convertView.findViewById(R.id.vaction_record_item_source_tv);
            holder2.nameTv = convertView.findViewById(R.id.sign_exception_name_tv);
            holder2.timeTv = convertView.findViewById(R.id.vaction_record_item_time_tv);
            holder2.detailTv = convertView.findViewById(R.id.vaction_record_item_detail_tv);
            holder2.useDayTv = convertView.findViewById(R.id.vacation_record_item_use_day_tv);
            convertView.setTag(holder2);
        }
        else {
            holder2 = (ViewHolder) convertView.getTag();
        }
        Map<String,String> map = records.get(position);
        holder2.icon.setBackgroundResource(getVacationIcon(map));
        holder2.sourceTv.setText(StrUtils.toSafeString((Object) map.get("modeOfName")));
        holder2.nameTv.setText(StrUtils.toSafeString((Object) map.get("vacationTypeName")));
        holder2.timeTv.setText(formatCreateTime(map));
        // When toSafeString turns the remark into an empty string, the row shows fixed placeholder
        // text instead of a blank.
        if(TextUtils.isEmpty(StrUtils.toSafeString((Object) map.get("remark")))){
            holder2.detailTv.setText("无");
        }
        else {
            holder2.detailTv.setText(StrUtils.toSafeString((Object) map.get("remark")));
        }
        String vacHours = map.get("vacHours");
        Log.e(TAG, "getView:   "+vacHours );
        // negative hours are shown in the reject colour
        if(vacHours != null && vacHours.startsWith("-")){
            holder2.useDayTv.setTextColor(context.getResources().getColor(R.color.slide_action_reject));
        }
        else {
            holder2.useDayTv.setTextColor(context.getResources().getColor(R.color.grey));
        }
        // The colour above depends only on vacHours, while the text comes from the formatter using
        // the whole record and setList.
        holder2.useDayTv.setText(VacationRecordFormatter.formatVacationTime(map,setList));
        return convertView;
    }

    /**
     * Shows only the time for a record created today and only the date otherwise. createTime is
     * first reduced to yyyy-MM-dd and compared with today's date in the same pattern. A match
     * returns HH:mm; otherwise the method returns yyyy-MM-dd.
     */
    private String formatCreateTime(Map<String, String> map) {
        String dateStr = map.get("createTime");
        String date = DateUtils.convertDateList(dateStr, "yyyy-MM-dd");
        if(DateUtils.formatNow("yyyy-MM-dd").equals(date)){
            return DateUtils.convertDateList(map.get("createTime"),"HH:mm");
        }
        return DateUtils.convertDateList(map.get("createTime"),"yyyy-MM-dd");
    }

    /**
     * Maps vacationType to an icon: "1" gives the year icon, "2" the diaoxiu icon, and any other
     * value, such as "3" or null, the other icon. A null map returns 0, and
     * setBackgroundResource(0) clears the background.
     */
    private int getVacationIcon(Map<String, String> map) {
        int res = 0;
        if (null != map) {
            res = R.mipmap.vacation_other_icon;
            String vacationType = map.get("vacationType");
            if ("1".equals(vacationType)) {
                res = R.mipmap.vacation_year_icon;
            } else if ("2".equals(vacationType)) {
                res = R.mipmap.vacation_diaoxiu_icon;
            }
        }
        return res;
    }

    /**
     * Holds one row's views so that getView does not repeat findViewById on recycled rows.
     */
    class ViewHolder{
        private ImageView icon;
        private TextView sourceTv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView detailTv;
        private TextView useDayTv;
    }
}
