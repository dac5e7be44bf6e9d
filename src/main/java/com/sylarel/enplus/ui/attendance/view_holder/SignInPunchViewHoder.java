/*
 * Fills one punch row of the sign-in list: the punch's HH:mm time, a label for an abnormal status,
 * a marker when the punch has an attachment, a handling state, and a place line whose icon and
 * text depend on how the punch was made. The time line on the left is hidden when the list holds
 * punches only. bindData sets every view, and the click listener, on each call, so a recycled row
 * shows only the current punch. statusText turns status codes into the abnormal labels.
 */
package com.sylarel.enplus.ui.attendance.view_holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.adapter.AttendanceListeners;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;

/**
 * Punch row of the sign-in list: time, status, photo marker, place and handling state of one
 * punch. A tap hands the punch to the listener.
 */
public class SignInPunchViewHoder extends RecyclerView.ViewHolder {

    private RelativeLayout lineLayout;
    private TextView timeText;
    private TextView causeText;
    private ImageView pictureIcon;
    private TextView stateText;
    private TextView addressText;
    private ImageView addressIcon;

    public SignInPunchViewHoder(View itemView) {
        super(itemView);
        lineLayout = itemView.findViewById(R.id.arrange_line_ll);
        timeText = itemView.findViewById(R.id.punch_time_tv);
        causeText = itemView.findViewById(R.id.punch_cause_tv);
        pictureIcon = itemView.findViewById(R.id.punch_pic_iv);
        stateText = itemView.findViewById(R.id.punch_bill_state);
        addressText = itemView.findViewById(R.id.punch_address_tv);
        addressIcon = itemView.findViewById(R.id.punch_address_iv);
    }

    /**
     * @param record      the punch
     * @param recordsOnly true when the list has punches but no schedules, so no time line is drawn
     * @param listener    receives taps on the row
     */
    public void bindData(final SignRecordBean.AttInfoBean.RecordsBean record, boolean recordsOnly,
                         final AttendanceListeners.OnSignRecordClickListener listener) {
        lineLayout.setVisibility(recordsOnly ? View.GONE : View.VISIBLE);
        timeText.setText(DateUtils.convertFormat(record.getRecordTime(), "HH:mm"));
        pictureIcon.setVisibility(record.isHasAttachment() ? View.VISIBLE : View.GONE);

        // A normal or unknown status gives an empty label, and an empty label hides the view.
        String cause = statusText(record.getStatus());
        causeText.setText(cause);
        causeText.setVisibility(TextUtils.isEmpty(cause) ? View.GONE : View.VISIBLE);

        String state = "";
        if (record.getBill() != null && !TextUtils.isEmpty(record.getBill().getBillStatus())) {
            state = record.getBill().getStatusCh();
        } else if (!"1".equals(record.getStatus()) && !"7".equals(record.getStatus())) {
            state = record.getIsDealName();
        }
        stateText.setText(state);
        stateText.setVisibility(TextUtils.isEmpty(state) ? View.GONE : View.VISIBLE);

        // The place shown follows the punch type: 1 定位, 2 WiFi, 3 IP; 0 takes the first known.
        String recordType = record.getRecordType();
        // Type 0 falls back on whatever is filled in. When the address is empty, a WiFi name is
        // tried first and then an IP address. For example, type 0 with an empty address, an empty
        // WiFi name and an IP set takes the IP branch below.
        if ("2".equals(recordType) || ("0".equals(recordType) && TextUtils.isEmpty(record.getAddress()) && !TextUtils.isEmpty(record.getWifiName()))) {
            addressIcon.setImageResource(R.mipmap.a10_wifi);
            addressText.setText(record.getWifiName());
        } else if ("3".equals(recordType) || ("0".equals(recordType) && TextUtils.isEmpty(record.getAddress()) && !TextUtils.isEmpty(record.getIpAddress()))) {
            addressIcon.setImageResource(R.mipmap.a10_ipl);
            addressText.setText(record.getIpAddress());
        } else {
            addressIcon.setImageResource(R.mipmap.a10_dingw);
            // The place's name is preferred, and the raw address is used when the name is empty.
            addressText.setText(TextUtils.isEmpty(record.getAddrName()) ? record.getAddress() : record.getAddrName());
        }

        // The listener is set on each bind so that a tap reports the punch this row shows now, not
        // the one it was first bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignRecordClick(record);
                }
            }
        });
    }

    /** The label of an abnormal status; "" for a normal or unknown one. */
    private String statusText(String status) {
        if ("2".equals(status)) {
            return "迟到";
        } else if ("3".equals(status)) {
            return "早退";
        } else if ("4".equals(status)) {
            return "脱岗";
        } else if ("5".equals(status)) {
            return "未打卡";
        } else if ("11".equals(status)) {
            return "异常";
        } else if ("12".equals(status)) {
            return "旷工";
        } else if ("18".equals(status)) {
            return "时长不足";
        }
        // Status 1, status 7 and any code not listed above, including null, give no label.
        return "";
    }
}
