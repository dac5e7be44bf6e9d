/*
 * Binds one attendance-record row: a heading with the record's type and HH:mm work time, a status
 * label and a handling state that appear only when they have text, and under them the record's
 * punches or an empty note. The punch views come from a SignRecordAdapter and are added straight
 * into the row's own layout instead of a nested list. bindRecord sets every view, and both click
 * listeners, again on each call, so a recycled row keeps nothing from the record it showed before.
 * A tap on the heading hands the record to the listener, and a tap on the handling text hands over
 * that text.
 */
package com.sylarel.enplus.ui.attendance.view_holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.adapter.InfoRecordAdapter;
import com.sylarel.enplus.ui.attendance.adapter.SignRecordAdapter;
import com.sylarel.enplus.ui.attendance.bean.SignInfoRecordBean;

import java.util.List;

/**
 * Row of the day's attendance list: one work time ("上班 09:00"), its status and handling state,
 * and under it every punch made for it ("未打卡" when there is none).
 */
public class InfoRecordViewHolder extends RecyclerView.ViewHolder {

    private View headLayout;
    private TextView typeTv;
    private TextView statusTv;
    private TextView dealTv;
    private LinearLayout punchLayout;
    private TextView emptyTv;

    public InfoRecordViewHolder(View itemView) {
        super(itemView);
        headLayout = itemView.findViewById(R.id.info_record_head_layout);
        typeTv = itemView.findViewById(R.id.info_record_type_tv);
        statusTv = itemView.findViewById(R.id.info_record_status_tv);
        dealTv = itemView.findViewById(R.id.info_record_deal_tv);
        punchLayout = itemView.findViewById(R.id.info_record_punch_layout);
        emptyTv = itemView.findViewById(R.id.info_record_empty_tv);
    }

    public void bindRecord(LayoutInflater inflater, List<SignInfoRecordBean.InfoRecordsBean> records, int position,
                           final InfoRecordAdapter.InfoRecordListener listener, Context context) {
        final SignInfoRecordBean.InfoRecordsBean record = records.get(position);
        typeTv.setText(typeText(record.getAttType()) + "  " + DateUtils.convertFormat(record.getWorkTime(), "HH:mm"));

        // An empty status and the codes 1, 7 and -1 count as normal. A normal record gets no
        // status label, and it shows a handling state only when it carries a bill with a status.
        boolean normal = TextUtils.isEmpty(record.getStatus()) || "1".equals(record.getStatus())
                || "7".equals(record.getStatus()) || "-1".equals(record.getStatus());
        statusTv.setText(normal ? "" : record.getStatusName());
        statusTv.setVisibility(normal ? View.GONE : View.VISIBLE);

        String deal = "";
        // A bill status takes precedence over the record's own handling name. For example, a
        // status of 2 with no bill shows getIsDealName(), while the same record with a bill whose
        // billStatus is set shows the bill's getStatusCh().
        if (record.getBill() != null && !TextUtils.isEmpty(record.getBill().getBillStatus())) {
            deal = record.getBill().getStatusCh();
        } else if (!normal) {
            deal = record.getIsDealName();
        }
        dealTv.setText(deal);
        dealTv.setVisibility(TextUtils.isEmpty(deal) ? View.GONE : View.VISIBLE);

        // The punches are laid out in full inside the row, so the outer list scrolls them along.
        punchLayout.removeAllViews();
        if (record.isHasAttRecords()) {
            // The adapter is used only to make views: getView is called with no convertView, so
            // every punch gets a fresh view, and getCount decides how many are added.
            SignRecordAdapter adapter = new SignRecordAdapter(inflater, record.getAttRecords(), listener);
            for (int i = 0; i < adapter.getCount(); i++) {
                punchLayout.addView(adapter.getView(i, null, punchLayout));
            }
            emptyTv.setVisibility(View.GONE);
        } else {
            emptyTv.setVisibility(View.VISIBLE);
        }

        // Both listeners are set on every bind so that they capture this bind's record. Without
        // that, a recycled row would report the record it was first bound to.
        headLayout.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInfoRecordClick(record);
                }
            }
        });
        dealTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is read from the view at tap time, and it equals the deal string
                    // set during the bind.
                    listener.onTextClick(dealTv.getText().toString());
                }
            }
        });
    }

    /** 1:上班；2:下班；3:加班开始；4:加班结束；5:外勤 */
    private String typeText(String attType) {
        if ("1".equals(attType)) {
            return "上班";
        } else if ("2".equals(attType)) {
            return "下班";
        } else if ("3".equals(attType)) {
            return "加班开始";
        } else if ("4".equals(attType)) {
            return "加班结束";
        } else if ("5".equals(attType)) {
            return "外勤";
        }
        // Any other type code, null included, falls back to the generic 打卡 label.
        return "打卡";
    }
}
