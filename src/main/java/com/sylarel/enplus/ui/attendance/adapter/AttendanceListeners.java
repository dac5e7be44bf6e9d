/*
 * Builds one mixed, time-ordered list from shift schedules and punch records for a RecyclerView.
 * mergeSchedules flattens the processed and solved schedule groups, then buildItems sorts both
 * lists by their "HH:mm" times and lays out the items. When both exist, each schedule is followed
 * by the records that matchRecords assigns to it. Schedule items render with view type 0 and
 * records with view type 1. The records list is kept by reference, so sorting and matching reorder
 * it and remove entries from the caller's list too.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.bean.ProcessedScheduleInfo;
import com.sylarel.enplus.ui.attendance.bean.ScheduleListInfo;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;
import com.sylarel.enplus.ui.attendance.view_holder.SignInArrangeViewHolder;
import com.sylarel.enplus.ui.attendance.view_holder.SignInPunchViewHoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttendanceListeners extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SignRecordBean.AttInfoBean.RecordsBean> records;//打卡记录
    private List<ScheduleListInfo> schedules;//排班列表
    /**
     * Holds ScheduleListInfo and RecordsBean objects in display order; it is rebuilt from scratch
     * by every buildItems call.
     */
    private List<Object> items;
    private LayoutInflater inflater;
    private AttendanceListeners.OnSignRecordClickListener listener;

    public void setListener(OnSignRecordClickListener listener) {
        this.listener = listener;
    }

    public AttendanceListeners(Context context, List<SignRecordBean.AttInfoBean.RecordsBean> records, List<ProcessedScheduleInfo> processedScheduleInfos, List<ProcessedScheduleInfo> solvedScheduleInfo) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Must be set before mergeSchedules, because buildItems reads records.
        this.records = records;
        mergeSchedules(processedScheduleInfos, solvedScheduleInfo);
    }

    public void updateData(List<SignRecordBean.AttInfoBean.RecordsBean> records, List<ProcessedScheduleInfo> processedScheduleInfos, List<ProcessedScheduleInfo> solvedScheduleInfos) {
        this.records = records;
        mergeSchedules(processedScheduleInfos, solvedScheduleInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 covers schedules, any other object and positions out of range; only record
        // objects give 1.
        int type = 0;
        if (items != null && items.size() > position) {
            if (items.get(position) instanceof ScheduleListInfo) {

            } else {
                if (items.get(position) instanceof SignRecordBean.AttInfoBean.RecordsBean) {
                    type = 1;
                }
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int type) {
        View v = null;
        if (type == 0) {
            v = inflater.inflate(R.layout.item_sign_arrange_layout, viewGroup, false);
            return new SignInArrangeViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.item_sign_punch_layout, viewGroup, false);
            return new SignInPunchViewHoder(v);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SignInArrangeViewHolder) {
            SignInArrangeViewHolder arrangeViewHolder = (SignInArrangeViewHolder) viewHolder;
            // Despite its name, this holds the item after this position, or null for the last row.
            Object lastItem = null;

            if (position + 1 < items.size()) {
                lastItem = items.get(position + 1);
            }
            arrangeViewHolder.bindArrange((ScheduleListInfo) items.get(position), lastItem, position);
        } else if (viewHolder instanceof SignInPunchViewHoder) {
            SignInPunchViewHoder signInPunchViewHoder = (SignInPunchViewHoder) viewHolder;
            // recordsOnly tells the holder that the list has no schedules between the records.
            signInPunchViewHoder.bindData((SignRecordBean.AttInfoBean.RecordsBean) items.get(position), recordsOnly, listener);
        }


    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    /**
     * 格式化时间到分,格式 (14:07)
     */
    public String formatTime(String recordTime) {
        // Empty or null times become "", which sorts before every real time in the comparisons
        // below.
        if (StrUtils.isEmpty(recordTime)) {
            return "";
        }
        // The results compare as strings, which orders times correctly while hours have two
        // digits: "09:05" sorts before "14:07".
        recordTime = DateUtils.convertFormat(recordTime, "HH:mm");
        return recordTime;
    }

    private void mergeSchedules(List<ProcessedScheduleInfo> processedScheduleInfos, List<ProcessedScheduleInfo> solvedScheduleInfo) {
        // Processed groups come first, then solved groups; null groups and null inner lists are
        // skipped.
        this.schedules = new ArrayList<>();
        if (processedScheduleInfos != null && processedScheduleInfos.size() > 0) {
            for (ProcessedScheduleInfo info : processedScheduleInfos) {
                if (info != null && info.getScheduleListInfos() != null) {
                    this.schedules.addAll(info.getScheduleListInfos());
                }
            }
        }

        if (solvedScheduleInfo != null && solvedScheduleInfo.size() > 0) {
            for (ProcessedScheduleInfo info : solvedScheduleInfo) {
                if (info != null && info.getScheduleListInfos() != null) {
                    this.schedules.addAll(info.getScheduleListInfos());
                }
            }
        }
        buildItems();
    }

    /**
     * There are three cases: schedules only, records only, or both interleaved. If both lists are
     * non-empty, records that no schedule accepts are left out of items.
     */
    private void buildItems() {
        items = new ArrayList<>();
        recordsOnly = false;
        if (schedules != null && schedules.size() > 0) {
            // Sorting happens before the interleaving loop, so each schedule is matched in
            // end-time order.
            Collections.sort(schedules, new WorkEndTimeComparator());
            if (records == null || records.size() == 0) {
                this.items.addAll(schedules);
            }
        }
        if (records != null && records.size() > 0) {
            // Sorting in place also reorders the list the caller passed in.
            Collections.sort(records, new RecordTimeComparator());
            if (schedules == null || schedules.size() == 0) {
                this.items.addAll(records);
                recordsOnly = true;
            }
        }

        if (schedules != null && schedules.size() > 0 && records != null && records.size() > 0) {
            for (ScheduleListInfo info : schedules) {
                if (info != null) {
                    // indexOf returns the first equal entry, so the last-schedule flag is computed
                    // from that position.
                    int index = this.schedules.indexOf(info);
                    this.items.add(info);
                    // Only the last schedule gets end true, letting it take every remaining record
                    // instead of one.
                    List<SignRecordBean.AttInfoBean.RecordsBean> temp = matchRecords(info, this.schedules.size() - 1 == index);
                    if (temp != null && temp.size() > 0) {
                        items.addAll(temp);
                    }
                }
            }
        }
    }

    private boolean recordsOnly;

    /**
     * Records are tested in time order. A commuteType "1" record is accepted only by a start
     * schedule, and only if it is before work end. A start schedule also takes isLegWork "0"
     * records before work end, any record before work start, and, for overtime, one record before
     * work end when nothing has been taken yet. A non-start schedule takes the next record and
     * stops, unless it is the last schedule. For example, a start schedule from 09:00 to 18:00
     * takes a 08:50 record through the before-start test.
     */
    private List<SignRecordBean.AttInfoBean.RecordsBean> matchRecords(ScheduleListInfo scheduleListInfo, boolean end) {
        List<SignRecordBean.AttInfoBean.RecordsBean> temp = new ArrayList<>();
        for (SignRecordBean.AttInfoBean.RecordsBean info : records) {
            if (info == null) {
                continue;
            }

            if ("1".equals(info.getCommuteType())) {
                if (scheduleListInfo.isStart() && formatTime(info.getRecordTime()).compareTo(formatTime(scheduleListInfo.getWorkEndTime())) < 0) {
                    temp.add(info);
                }
                continue;
            }

            if ("0".equals(info.getIsLegWork()) && scheduleListInfo.isStart() && formatTime(info.getRecordTime()).compareTo(formatTime(scheduleListInfo.getWorkEndTime())) < 0) {
                temp.add(info);
                continue;
            }
            // For non-start schedules, this takes records regardless of time, so a non-last one
            // takes exactly the first remaining non-commute record that reaches this test.
            if (!scheduleListInfo.isStart()) {
                temp.add(info);
                if (end) {
                    continue;
                } else {
                    break;
                }
            }
            //开始时间在上班前
            if (formatTime(info.getRecordTime()).compareTo(formatTime(scheduleListInfo.getWorkStartTime())) < 0) {
                temp.add(info);
                continue;
            }
            if (scheduleListInfo.isOverTime() && formatTime(info.getRecordTime()).compareTo(formatTime(scheduleListInfo.getWorkEndTime())) < 0 && temp.size() == 0) {
                temp.add(info);
                if (end) {
                    continue;
                } else {
                    break;
                }
            }
        }

        if (temp != null && temp.size() > 0) {
            // Removing matched records afterwards, not inside the loop, avoids modifying the list
            // while iterating it. It also means later schedules never see them, so each record
            // appears under at most one schedule.
            this.records.removeAll(temp);
        }
        return temp;
    }

    /**
     * A null record sorts before a non-null one; otherwise the comparison uses the formatted
     * "HH:mm" record times.
     */
    private class RecordTimeComparator implements Comparator<SignRecordBean.AttInfoBean.RecordsBean> {

        @Override
        public int compare(SignRecordBean.AttInfoBean.RecordsBean o1, SignRecordBean.AttInfoBean.RecordsBean o2) {
            return compareRecordTime(o1, o2);
        }

        public int compareRecordTime(SignRecordBean.AttInfoBean.RecordsBean o1, SignRecordBean.AttInfoBean.RecordsBean o2) {
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            return formatTime(o1.getRecordTime()).compareTo(formatTime(o2.getRecordTime()));
        }
    }

    /**
     * Orders schedules by formatted work end time, with a null schedule sorting before a non-null
     * one.
     */
    private class WorkEndTimeComparator implements Comparator<ScheduleListInfo> {
        @Override
        public int compare(ScheduleListInfo o1, ScheduleListInfo o2) {
            return compareWorkEnd(o1, o2);
        }

        public int compareWorkEnd(ScheduleListInfo o1, ScheduleListInfo o2) {
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            return formatTime(o1.getWorkEndTime()).compareTo(formatTime(o2.getWorkEndTime()));
        }
    }

    /**
     * Implemented by the screen that hosts this adapter and passed to each punch holder at bind
     * time.
     */
    public interface OnSignRecordClickListener {
        void onSignRecordClick(SignRecordBean.AttInfoBean.RecordsBean item);

        void onSignTextClick(String str);


    }
}
