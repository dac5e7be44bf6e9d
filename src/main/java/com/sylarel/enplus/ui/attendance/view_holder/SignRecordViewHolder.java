/*
 * Binds one attendance sign record to a list row: a status icon and label, the record's clock
 * time, a location line chosen by record type, and a bill-status label whose text and colour
 * depend on whether a bill is attached. The constructor looks up all child views once, and bind
 * fills them from a RecordsBean on every call. Clicks on the status label and on the whole row
 * both read the bill-status label's current text. A matching "未处理" text with a deal-enable flag of
 * "1" shows a toast instead of calling the listener.
 */
package com.sylarel.enplus.ui.attendance.view_holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.attendance.adapter.AttendanceCallbacks;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;
import com.sylarel.enplus.ui.common.media.StateColorMapper;

public class SignRecordViewHolder extends RecyclerView.ViewHolder {

    public ImageView statusImage, attachmentImage;

    public TextView timeText, addressText, statusText, billStatusText;


    /**
     * Resolves every child view once, so bind, which may run many times as rows are recycled, only
     * sets values.
     */
    public SignRecordViewHolder(View itemView) {
        super(itemView);
        statusImage = itemView.findViewById(R.id.sign_record_item_status_iv);
        timeText = itemView.findViewById(R.id.sign_record_item_time_tv);
        addressText = itemView.findViewById(R.id.sign_record_item_address_tv);
        statusText = itemView.findViewById(R.id.sign_record_item_status_tv);
        billStatusText = itemView.findViewById(R.id.sign_record_item_bill_status_tv);
        attachmentImage = itemView.findViewById(R.id.sign_record_item_attachment_iv);
    }

    /**
     * The status label passes the record id to onTextClick, while the whole row passes its adapter
     * position to onPositionClick.
     */
    public void bind(final SignRecordBean.AttInfoBean.RecordsBean recordsBean, final AttendanceCallbacks.RecordClickListener clickListener) {
        // Statuses "1" and "7" both count as normal: the icon is set and the label is hidden, and
        // no status click listener is attached in this branch.
        if ("1".equals(recordsBean.getStatus()) || "7".equals(recordsBean.getStatus())) {
            //正常
            statusImage.setBackgroundResource(R.mipmap.a10_zhengc);
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
            if ("2".equals(recordsBean.getStatus())) {//迟到
                statusImage.setBackgroundResource(R.mipmap.a10_chid);
                statusText.setText("迟到");
            } else if ("3".equals(recordsBean.getStatus())) {//早退
                statusImage.setBackgroundResource(R.mipmap.a10_zaot);
                statusText.setText("早退");
            } else if ("4".equals(recordsBean.getStatus())) {//脱岗
                statusImage.setBackgroundResource(R.mipmap.a10_tuog);
                statusText.setText("脱岗");
            } else if ("5".equals(recordsBean.getStatus())) {//未打卡
                statusImage.setBackgroundResource(R.mipmap.a10_weidk);
                statusText.setText("未打卡");
            } else if ("11".equals(recordsBean.getStatus())) {//打卡异常
                statusImage.setBackgroundResource(R.mipmap.a10_yic);
                statusText.setText("异常");
            } else if ("12".equals(recordsBean.getStatus())) {//旷工
                statusImage.setBackgroundResource(R.mipmap.a10_kuangg);
                statusText.setText("旷工");
            } else if ("18".equals(recordsBean.getStatus())) {//时长不足
                statusImage.setBackgroundResource(R.mipmap.a10_yic);
                statusText.setText("时长不足");
            }
            // The check runs at click time, so it sees the bill-status text set further down in
            // bind, not an empty label.
            statusText.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(billStatusText.getText())
                            && "未处理".equals(billStatusText.getText().toString()) && "1".equals(recordsBean.getDealEnableFlag())) {
                        ToastUtils.show("已超过异常处理时效，该异常无法处理");
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onTextClick(recordsBean.getId());
                    }
                }
            });
        }
        // Both branches set visibility explicitly, because a recycled row may still show the
        // previous record's attachment icon.
        if (recordsBean.isHasAttachment()) {
            attachmentImage.setVisibility(View.VISIBLE);
        } else {
            attachmentImage.setVisibility(View.GONE);
        }
        // Only the clock part is kept: a record time whose time part is 08:05:30 is parsed with
        // the full pattern and shown as "08:05".
        timeText.setText(DateUtils.formatDate(DateUtils.parseDateWithPattern(recordsBean.getRecordTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
        //1.GPS签到，2wifi签到，3 ip签到
        if ("0".equals(recordsBean.getRecordType())) {
            if (TextUtils.isEmpty(recordsBean.getAddress())) {
                if (!TextUtils.isEmpty(recordsBean.getWifiName())) {
                    addressText.setText(recordsBean.getWifiName());
                } else if (!TextUtils.isEmpty(recordsBean.getIpAddress())) {
                    addressText.setText(recordsBean.getIpAddress());
                } else {
                    addressText.setText("");
                }
            } else {
                addressText.setText(recordsBean.getAddress());
            }
        } else if ("1".equals(recordsBean.getRecordType())) {
            addressText.setText(recordsBean.getAddress());
        } else if ("2".equals(recordsBean.getRecordType())) {
            addressText.setText(recordsBean.getWifiName());
        } else if ("3".equals(recordsBean.getRecordType())) {
            addressText.setText(recordsBean.getIpAddress());
        }

        SignRecordBean.AttInfoBean.RecordsBean.BillBean billBean = recordsBean.getBill();
        // INVISIBLE is used rather than GONE, so the label keeps its space in the layout.
        if (billBean != null) {//关联过单据
            String billStatus = billBean.getBillStatus();
            if (TextUtils.isEmpty(billStatus)) {
                billStatusText.setVisibility(View.INVISIBLE);
            } else {
                billStatusText.setVisibility(View.VISIBLE);
                // Bill codes "003" and "008" show the record's deal name in the approved colour.
                // Any other code shows the bill's own status text in the colour that
                // StateColorMapper gives for that text.
                if ("003".equals(billStatus) || "008".equals(billStatus)) {//审批通过
                    billStatusText.setTextColor(itemView.getContext().getResources().getColor(R.color.bill_process_agree));
                    billStatusText.setText(recordsBean.getIsDealName());
                } else {
                    //其他状态的显示颜色
                    billStatusText.setTextColor(StateColorMapper.getStateColor(billBean.getStatusCh()));
                    billStatusText.setText(billBean.getStatusCh());
                    billStatusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        } else {//未关联过单据
            // Normal records with no bill show no bill label, which matches the hidden status text
            // above.
            if ("1".equals(recordsBean.getStatus()) || "7".equals(recordsBean.getStatus())) {
                billStatusText.setVisibility(View.INVISIBLE);
            } else {
                billStatusText.setVisibility(View.VISIBLE);
                // The branches are checked in order, so a record with isDeal and dealEnableFlag
                // both "1" gets the normal colour even when its status is 11, 12 or 18. Those
                // three statuses get the reject colour only otherwise.
                if ("1".equals(recordsBean.getIsDeal()) && "1".equals(recordsBean.getDealEnableFlag())) {//未处理
                    billStatusText.setTextColor(itemView.getContext().getResources().getColor(R.color.bottom_text_normal_color));
                } else if ("11".equals(recordsBean.getStatus()) || "12".equals(recordsBean.getStatus())
                        || "18".equals(recordsBean.getStatus())) {//打卡异常
                    billStatusText.setTextColor(itemView.getContext().getResources().getColor(R.color.slide_action_reject));
                } else {
                    billStatusText.setTextColor(itemView.getContext().getResources().getColor(R.color.bill_process_agree));
                }
                billStatusText.setText(recordsBean.getIsDealName());
            }
        }

        // Rebound on every bind, so the closure always holds the current record and listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(billStatusText.getText())
                        && "未处理".equals(billStatusText.getText().toString()) && "1".equals(recordsBean.getDealEnableFlag())) {
                    ToastUtils.show("已超过异常处理时效，该异常无法处理");
                    return;
                }
                if (clickListener != null) {
                    // getAdapterPosition can return NO_POSITION if the row is clicked while it is
                    // being removed or rebound.
                    clickListener.onPositionClick(getAdapterPosition());
                }
            }
        });
    }
}
