/*
 * Renders one resource row with its name, location and a state icon chosen by goods status. For
 * items with a usage limit, it sets up a RangeSeekBar spanning the item's available time window,
 * with existing bookings marked as disabled ranges. The views are found once in the constructor.
 * buildDisabledRanges reads the selected day from the ResourceListener passed to setListener, so
 * that listener has to be set before binding any booking whose start and end dates differ.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.RangBean;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.RangeSeekBar;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseViewHolder;
import com.sylarel.enplus.ui.magic_key.callback.ResourceListener;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ModelResourceItemViewHolder extends BaseViewHolder<ModelResourceBean> {

    RangeSeekBar timeSeekBar;
    TextView nameView;
    ImageView stateView;
    TextView locationView;
    /**
     * Supplies the selected day through getSelectionKey. It is read only for bookings whose start
     * and end dates differ.
     */
    private ResourceListener listener;

    public ModelResourceItemViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        timeSeekBar = (RangeSeekBar) findView(R.id.time_seekbar);
        nameView = (TextView) findView(R.id.name_tv);
        stateView = (ImageView) findView(R.id.state_iv);
        locationView = (TextView) findView(R.id.location_tv);
    }

    @Override
    public void onBind(ModelResourceBean modelResourceBean, int pos) {
        if (modelResourceBean != null) {
            nameView.setText(modelResourceBean.getName());
            locationView.setText(modelResourceBean.getResourceName());
            // Only goods status "4" picks a08_08_ligui. Every other value, including null, shows
            // a08_08_zaigui.
            if("4".equals(modelResourceBean.getGoodsStatus())){
                stateView.setImageResource(R.mipmap.a08_08_ligui);
            }else{
                stateView.setImageResource(R.mipmap.a08_08_zaigui);
            }
            if (!modelResourceBean.isUseLimit()) {
                timeSeekBar.setVisibility(View.GONE);
            } else {
                timeSeekBar.setVisibility(View.VISIBLE);
                // availableTime is expected as "start,end", for example "08:00,18:00". Both halves
                // pass through TimeUtils.hourFormatNumMin and become the bar's range, tick labels
                // and indicator texts. With fewer than two parts, the bar stays visible but keeps
                // whatever setup it had before.
                String[] availableList = modelResourceBean.getAvailableTime().split(",");
                if (availableList != null && availableList.length > 1) {
                    float start = TimeUtils.hourFormatNumMin(availableList[0]);
                    float end = TimeUtils.hourFormatNumMin(availableList[1]);
                    timeSeekBar.setTickMarkTextArray(availableList);
                    timeSeekBar.setRange(start, end, 0f, 1f);
                    timeSeekBar.setIndicatorText(TimeUtils.numMinFormatHour(start), true);
                    timeSeekBar.setIndicatorText(TimeUtils.numMinFormatHour(end), false);
                    timeSeekBar.setDisabledRangList(buildDisabledRanges(modelResourceBean.getData(), start, end));
                    timeSeekBar.getLeftSeekBar().setShowThumb(false);
                    timeSeekBar.getRightSeekBar().setShowThumb(false);
                }
            }
        }
        // The last item is tagged with an empty string so that the decoration leaves it out. This
        // line runs even when the bean is null, and in that case the item keeps the decoration.
        itemView.setTag(R.id.rv_decoration, modelResourceBean != null && modelResourceBean.isLastData() ? "" : "rv_decoration");
    }

    /**
     * 本方法返回禁用时间段
     */
    private ArrayList<RangBean> buildDisabledRanges(List<ResourceBean> data, float min, float max) {
        // Returns an empty list rather than null when there are no bookings, so
        // setDisabledRangList always gets a list.
        ArrayList<RangBean> rangList = new ArrayList<>();
        if (data == null || data.size() <= 0) {
            return rangList;
        }
        for (ResourceBean bean : data) {
            if (bean != null) {
                // Each booking time has the form "<date> <time>,<date> <time>". The comma
                // separates start from end, and whitespace separates the date from the clock time.
                // Entries that do not split into two parts at both steps are skipped.
                String[] timeList = bean.getTime().split(",");
                if (timeList != null && timeList.length > 1) {
                    String[] rangStart = timeList[0].split("\\s+");
                    String[] rangEnd = timeList[1].split("\\s+");
                    if (rangStart != null && rangStart.length > 1 && rangEnd != null && rangEnd.length > 1) {
                        String minDate = rangStart[0];
                        String maxDate = rangEnd[0];
                        // A booking starting and ending on one date is blocked exactly. One
                        // starting on the selected day is blocked from its start to max, and one
                        // ending on it from min to its end. Any other booking blocks the whole
                        // window. For example, with a window of 08:00-18:00, a booking from 16:00
                        // on the selected day to 10:00 the next day adds 16:00 to 18:00.
                        if (DateUtils.isSameDate(minDate, maxDate)) {
                            rangList.add(new RangBean(TimeUtils.hourFormatNumMin(rangStart[1]), TimeUtils.hourFormatNumMin(rangEnd[1])));
                        } else if (DateUtils.isSameDate(minDate, listener.getSelectionKey())) {
                            rangList.add(new RangBean(TimeUtils.hourFormatNumMin(rangStart[1]), max));
                        } else if (DateUtils.isSameDate(maxDate, listener.getSelectionKey())) {
                            rangList.add(new RangBean(min, TimeUtils.hourFormatNumMin(rangEnd[1])));
                        } else{
                            rangList.add(new RangBean(min, max));
                        }
                    }
                }
            }
        }
        return rangList;
    }

    /**
     * Must be called before onBind whenever bookings can span dates, since buildDisabledRanges
     * then calls listener.getSelectionKey().
     */
    public void setListener(ResourceListener listener){
        this.listener = listener;
    }
}
