/*
 * Shows one ScheduleView per key, and each view draws a list of event maps as calendar events. The
 * constructor takes four inputs: a map from key to event maps, an ordered key list that sets row
 * order and count, a list of title-field descriptors, and the name of the date field. Binding a
 * row looks up that row's key in the map and installs a month-change listener. When the view asks
 * for a month, the listener turns each event map into a one-hour WeekViewEvent. Each event's title
 * is built by getEventTitle from the descriptor list.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.content.Context;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.theme.customView.MonthLoader;
import com.sylarel.enplus.ui.theme.customView.ScheduleView;
import com.sylarel.enplus.ui.theme.customView.WeekViewEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ComparaScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Sets row order and count. A key with no entry in scheduleMap gets a null list, which the
     * month listener turns into an empty schedule.
     */
    private List<String> keys;
    /**
     * Title descriptors: each map's "field" value names the event-map key whose value goes into
     * the title.
     */
    private List<Map<String, Object>> events;
    private Map<String,List<Map<String,Object>>> scheduleMap;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Key in each event map that holds the start-time text.
     */
    private String dateField;

    public ComparaScheduleAdapter(Context context,Map<String,List<Map<String,Object>>> scheduleMap,List<Map<String,Object>> events,List<String> keys,String dateField){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.scheduleMap = scheduleMap;
        this.events = events;
        this.keys = keys;
        this.dateField = dateField;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.compara_schedule_item_layout, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    public void bindItemHolder(ItemHolder holder, int posi) {
          holder.setupSchedule(scheduleMap.get(keys.get(posi)));
    }

    @Override
    public int getItemCount() {

        if(keys==null){
            return 0;
        }
        return keys.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mScheduleView)
        ScheduleView scheduleView;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setupSchedule(final List<Map<String,Object>> listDatas) {
            scheduleView.setVisibility(View.VISIBLE);

            // 设置日程标签
            scheduleView.setMonthChangeListener(new MonthLoader.MonthChangeListener() {

                @Override
                public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {

                    final List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
                    // A color resource id, resolved to an actual color value once per event below.
                    int color = R.color.C10_60;

                    if (listDatas != null && listDatas.size() > 0) {
                        // 每个事件的结束小时单独计算
                        for (Map<String, Object> map : listDatas) {
                            int endHour = 0;
                            Object startDateValue = map.get(dateField);
                            String startDate = StrUtils.valueOf(startDateValue);
                            int startHour = 0;
                            int startMinute = 0;
                            int endMinute = 0;

                            // A start value containing a comma takes its hour and minutes from
                            // fixed millisecond values formatted by DateUtils. Any other value is
                            // converted to HH and mm directly.
                            String[] dates = startDate.split(",");

                            if (dates != null && dates.length > 1) {

                                startHour = Integer.parseInt(DateUtils.formatMillis(0L, "HH"));
                                startMinute = Integer.parseInt(DateUtils.formatMillis(1L, "mm"));
                                endMinute = Integer.parseInt(DateUtils.formatMillis(1L, "mm"));

                            } else {

                                // parseInt throws NumberFormatException if the converted text is
                                // not a number, and that exception propagates out of
                                // onMonthChange.
                                startHour = Integer.parseInt(DateUtils.convertFormat(startDate,"HH"));
                                startMinute = Integer.parseInt(DateUtils.convertFormat(startDate,"mm"));
                                endMinute = Integer.parseInt(DateUtils.convertFormat(startDate,"mm"));
                            }

                            // Each event gets an end one hour after its start with
                            // matching minutes; for example, a 09:30 start ends at 10:30.
                            if (endHour == 0) {
                                endHour = startHour + 1;
                                endMinute = startMinute;
                            }

                            // Calendar.getInstance starts from the current moment, so the day of
                            // month, seconds and milliseconds stay as today's. Only hour, minute,
                            // month and year are replaced. newMonth is 1-based while Calendar
                            // months start at 0, so newMonth 3 sets MARCH.
                            Calendar startTime = Calendar.getInstance();
                            startTime.set(Calendar.HOUR_OF_DAY, startHour);
                            startTime.set(Calendar.MINUTE, startMinute);
                            startTime.set(Calendar.MONTH, newMonth - 1);
                            startTime.set(Calendar.YEAR, newYear);
                            Calendar endTime = (Calendar) startTime.clone();
                            // The end keeps the start's date through the clone. A 23:15 start
                            // gives endHour 24, which a lenient Calendar rolls over to 00:15 on
                            // the next day.
                            endTime.set(Calendar.HOUR_OF_DAY, endHour);
                            endTime.set(Calendar.MINUTE, endMinute);
                            endTime.set(Calendar.MONTH, newMonth - 1);

                            // Every event is created with id 10.
                            WeekViewEvent event = new WeekViewEvent(10L, getEventTitle(map), startTime, endTime);
                            event.setColor(context.getResources().getColor(color));
                            events.add(event);
                        }
                    }

                    return events;
                }
            });

            // 事件监听
            scheduleView.setOnEventClickListener(new ScheduleView.EventClickListener() {
                @Override
                public void onEventClick(WeekViewEvent event, RectF eventRect) {

                }
            });
        }
    }

    /**
     * Joins, in descriptor order, the event map's value for each descriptor's "field", separated
     * by commas. For descriptors [{field:a},{field:b}] and map {a:X, b:Y}, the builder holds
     * "X,Y," and the trailing comma is cut to give "X,Y". A missing key appends "null", and an
     * empty descriptor list gives an empty string.
     */
    public String getEventTitle(Map<String, Object> map) {
        StringBuilder title = new StringBuilder();
        if (events != null && events.size() > 0) {
            for (Map<String, Object> eventMap : this.events) {
                // 设置标题
                Object titleValue = map.get(eventMap.get("field"));
                title.append(titleValue);
                title.append(",");
            }
        }
        // With at least one descriptor the text always ends in a comma, so dropping the last
        // character removes exactly that separator.
        if (title.toString().contains(",")) {
            return title.substring(0, title.toString().length() - 1);
        }
        return title.toString();
    }
}
