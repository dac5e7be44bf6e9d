/*
 * Shows one resource row with an optional time bar. refreshView takes a ModelResourceBean and its
 * int position, and sets the name, the location and a status icon. When the resource has a use
 * limit, it also configures the RangeSeekBar with the available span and the spans already booked.
 * setDate should be called before refreshView, because buildDisabledRanges compares multi-day
 * bookings against date.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.RangBean;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.RangeSeekBar;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ModelResourceViewHolder extends SweepViewHolder {

    RangeSeekBar timeSeekBar;
    TextView nameTv;
    ImageView stateIv;
    TextView locationTv;

    // item的position
    int position;
    // 当前的日期
    private String date;


    @Override
    protected int getResId() {
        return R.layout.item_apply_group_child;
    }

    @Override
    protected void inflateView() {
        timeSeekBar = view.findViewById(R.id.time_seekbar);
        nameTv = view.findViewById(R.id.name_tv);
        stateIv = view.findViewById(R.id.state_iv);
        locationTv = view.findViewById(R.id.location_tv);
    }

    @Override
    public void refreshView(Object... tObjects) {
        // Needs both the bean and its position; with fewer arguments nothing is updated. A
        // non-Integer second argument fails on the cast.
        if(tObjects.length >= 2){
            ModelResourceBean item = (ModelResourceBean) tObjects[0];
            position = (int) tObjects[1];
            if(item == null || item == null){
                return;
            }

            nameTv.setText(item.getName());
            locationTv.setText(item.getResourceName());

            // Only goodsStatus "4" shows the ligui icon. Null or any other value shows zaigui.
            if("4".equals(item.getGoodsStatus())){
                stateIv.setImageResource(R.mipmap.a08_08_ligui);
            }
            else {
                stateIv.setImageResource(R.mipmap.a08_08_zaigui);
            }

            // 判断是否有时间限制
            if(!item.isUseLimit()){
                timeSeekBar.setVisibility(View.GONE);
                return;
            }
            // Made visible again because a recycled holder may have been hidden by an earlier row.
            timeSeekBar.setVisibility(View.VISIBLE);
            String[] times = item.getAvailableTime().split(",");
            // availableTime is read as "start,end". With fewer parts the bar stays visible with
            // whatever it was last given.
            if(times == null || times.length <= 1){
                return;
            }

            float min = TimeUtils.hourFormatNumMin(times[0]);
            float max = TimeUtils.hourFormatNumMin(times[1]);

            timeSeekBar.setTickMarkTextArray(times);
            timeSeekBar.setRange(min, max, 0.0F, 1.0F);
            // The indicators show min and max formatted back through TimeUtils.numMinFormatHour.
            timeSeekBar.setIndicatorText(TimeUtils.numMinFormatHour(min), true);
            timeSeekBar.setIndicatorText(TimeUtils.numMinFormatHour(max), false);

            timeSeekBar.setDisabledRangList(buildDisabledRanges(item.getData(), min, max));

            // Both thumbs are hidden, so the bar shows only the span and the disabled ranges.
            timeSeekBar.getLeftSeekBar().setShowThumb(false);
            timeSeekBar.getRightSeekBar().setShowThumb(false);
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 构建不可用的时间段
     */
    private ArrayList<RangBean> buildDisabledRanges(List<ResourceBean> list, float min, float max){
        ArrayList<RangBean> disabledRanges = new ArrayList<>();
        if(list != null && list.size() > 0){
            for (ResourceBean timeBean : list) {
                if(timeBean == null){
                    continue;
                }
                // Each booking time is read as "startDay startTime,endDay endTime", for example
                // "dayA 09:00,dayB 11:00". Entries missing either part, or a time after the day,
                // are skipped.
                String[] durations = timeBean.getTime().split(",");
                if(durations == null || durations.length <= 1){
                    continue;
                }

                String[] statDurations = durations[0].split("\\s+");
                String[] endDurations = durations[1].split("\\s+");
                if(statDurations == null || statDurations.length <= 1){
                    continue;
                }
                if(endDurations == null || endDurations.length <= 1){
                    continue;
                }

                // A booking that starts and ends on the same day is disabled from its start time
                // to its end time.
                if(DateUtils.isSameDay(statDurations[0], endDurations[0])){
                    disabledRanges.add(new RangBean(TimeUtils.hourFormatNumMin(statDurations[1]),
                            TimeUtils.hourFormatNumMin(endDurations[1])));
                    continue;
                }

                // A multi-day booking that starts on the shown date is blocked from its start time
                // up to max.
                if(DateUtils.isSameDay(statDurations[0], date)){
                    disabledRanges.add(new RangBean(TimeUtils.hourFormatNumMin(statDurations[1]),
                            max));
                    continue;
                }
                // A multi-day booking that ends on the shown date is blocked from min up to its
                // end time.
                if(DateUtils.isSameDay(endDurations[0], date)){
                    disabledRanges.add(new RangBean(min, TimeUtils.hourFormatNumMin(endDurations[1])));
                    continue;
                }

                // Any other multi-day booking disables the whole range from min to max.
                disabledRanges.add(new RangBean(min, max));
            }
        }

        return disabledRanges;
    }
}
