/*
 * Backs a list with the punch entries of one attendance record, one item_sign_punch_layout row per
 * entry. getView reuses rows through a holder of view references kept in the row's tag, then
 * resets the hidden sections and the text color. After that it shows the attachment icon, the
 * punch time cut to hours and minutes, the address name, and an icon chosen by record type. Row
 * taps go to the shared InfoRecordListener as an attendance-record click. The inflater passed in
 * also supplies the context used to resolve colors at construction.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.bean.SignInfoRecordBean;

import java.util.List;

public class SignRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SignInfoRecordBean.InfoRecordsBean.AttRecordsBean> records;
    /**
     * Uses InfoRecordAdapter's listener type. It is called from each row's tap handler.
     */
    InfoRecordAdapter.InfoRecordListener listener;

    /**
     * Colors are resolved from resources once in the constructor, so getView never resolves them
     * per row.
     */
    private int primaryColor;
    private int secondaryColor;
    private int tertiaryColor;

    public SignRecordAdapter(LayoutInflater inflater, List<SignInfoRecordBean.InfoRecordsBean.AttRecordsBean> records,
                             InfoRecordAdapter.InfoRecordListener listener) {
        this.inflater = inflater;
        this.records = records;
        this.listener = listener;

        primaryColor = ResourceUtils.getColor(inflater.getContext(), R.color.Z35);
        secondaryColor = ResourceUtils.getColor(inflater.getContext(), R.color.Z19);
        tertiaryColor = ResourceUtils.getColor(inflater.getContext(), R.color.Z11);
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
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
        RecordViewHolder holder;
        // A null convertView means there is no row to reuse. The row is inflated and its views are
        // cached in a holder stored as the tag, so findViewById runs once per row view rather than
        // once per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sign_punch_layout, null);
            holder = new RecordViewHolder();
            holder.layout = convertView.findViewById(R.id.arrange_line_ll);
            holder.timeText = convertView.findViewById(R.id.punch_time_tv);
            holder.causeText = convertView.findViewById(R.id.punch_cause_tv);
            holder.pictureIcon = convertView.findViewById(R.id.punch_pic_iv);
            holder.stateText = convertView.findViewById(R.id.punch_bill_state);
            holder.addressText = convertView.findViewById(R.id.punch_address_tv);
            holder.addressIcon = convertView.findViewById(R.id.punch_address_iv);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        // Rows are reused, so these sections are hidden on every bind; otherwise state from a
        // previously shown entry could appear on this one.
        holder.layout.setVisibility(View.GONE);
        holder.causeText.setVisibility(View.GONE);
        holder.stateText.setVisibility(View.GONE);

        final SignInfoRecordBean.InfoRecordsBean.AttRecordsBean bean = records.get(position);

        // The text color is reset on each bind for the same reuse reason.
        applyTextColor(holder, tertiaryColor);

        holder.pictureIcon.setVisibility(bean.isHasAttachment() ? View.VISIBLE : View.GONE);

        // The record time is parsed with the pattern yyyy-MM-dd HH:mm:ss and re-formatted as
        // HH:mm, so a time part of 08:30:15 displays as 08:30.
        holder.timeText.setText(DateUtils.formatDate(DateUtils.parseDateWithPattern(bean.getRecordTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm"));

        holder.addressText.setText(bean.getAddrName());
        // Address icon by record type; type "0" picks it from whichever of address, Wi-Fi or IP is set
        if ("0".equals(bean.getRecordType())) {
            // A non-empty address wins even if a Wi-Fi name or IP is also present, and shows the
            // location icon.
            if (!TextUtils.isEmpty(bean.getAddress())) {
                holder.addressIcon.setImageResource(R.mipmap.a10_dingw);
            } else if (TextUtils.isEmpty(bean.getWifiName())) {
                if (!TextUtils.isEmpty(bean.getIpAddress())) {
                    holder.addressIcon.setImageResource(R.mipmap.a10_ipl);
                } else {
                    holder.addressIcon.setImageResource(R.mipmap.a10_dingw);
                }
            } else {
                holder.addressIcon.setImageResource(R.mipmap.a10_wifi);
            }
        } else if ("1".equals(bean.getRecordType())) {
            // Types 1, 2 and 3 map straight to the location, Wi-Fi and IP icons. Any other value,
            // including null, falls to the final else and gets the location icon.
            holder.addressIcon.setImageResource(R.mipmap.a10_dingw);
        } else if ("2".equals(bean.getRecordType())) {
            holder.addressIcon.setImageResource(R.mipmap.a10_wifi);
        } else if ("3".equals(bean.getRecordType())) {
            holder.addressIcon.setImageResource(R.mipmap.a10_ipl);
        } else {
            holder.addressIcon.setImageResource(R.mipmap.a10_dingw);
        }

        // Each bind installs a handler that captures this position's bean, so a reused row reports
        // the entry it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                listener.onAttRecordClick(bean);
            }
        });

        return convertView;
    }

    /**
     * Sets one color on the three text views only. The icons and the state text keep their own
     * colors.
     */
    private void applyTextColor(RecordViewHolder holder, int color) {
        holder.timeText.setTextColor(color);
        holder.causeText.setTextColor(color);
        holder.addressText.setTextColor(color);
    }

    /**
     * Holds one row's view references, kept as the row view's tag for reuse.
     */
    class RecordViewHolder {
        private RelativeLayout layout;
        private TextView timeText;
        private TextView causeText;
        private ImageView pictureIcon;
        private TextView stateText;
        private TextView addressText;
        private ImageView addressIcon;
    }

}
