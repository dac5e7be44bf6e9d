/*
 * Fills ListView rows from SignDetailBean records. getView reuses rows through the
 * RecordViewHolder kept in the view's tag. It shows the date block only for beans flagged with
 * isShowDate, and it fills the record time, address, attendance type label and status.
 * formatAttType turns type codes into labels. applyStatusStyle sets the status text and one of two
 * colours from the status code alone. Backgrounds, text colours and the camera image are set again
 * on every bind.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;

import java.util.List;

/**
 * 签到/签退记录listview的adapter
 */
public class SignListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context ;
    private List<SignDetailBean> records;

    private boolean selectionMode = false;

    public SignListAdapter(Context context, List<SignDetailBean> records ) {
        this.records = records;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        if (records != null) {
            if (this.records.size()<= 0) {
                return 0;
            }
            return records.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position below getCount; getView casts the result back to
        // SignDetailBean.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = inflater.inflate(R.layout.activity_sign_list_item, null);
            holder.dataLayout= convertView.findViewById(R.id.sign_list_item_data_layout);
            holder.date = convertView.findViewById(R.id.sign_list_date);
            holder.week = (TextView) convertView.findViewById(R.id.sign_list_week);
            holder.recordTime = convertView.findViewById(R.id.sign_record_time_tv);
            holder.address = (TextView) convertView.findViewById(R.id.sign_record_address_tv);
            holder.circleView = convertView.findViewById(R.id.sign_record_circle_view);
            holder.contentLayout = convertView.findViewById(R.id.sign_record_content_layout);
            holder.cameraIcon = convertView.findViewById(R.id.sign_record_camera_iv);
            holder.status = convertView.findViewById(R.id.sign_record_statu_tv);
            holder.type = convertView.findViewById(R.id.sign_record_type_tv);
            // Storing the holder in the tag lets a recycled view skip these lookups on its next
            // use.
            convertView.setTag(holder);
        }else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        SignDetailBean bean = (SignDetailBean) getItem(position);
        // Rows whose bean is not flagged hide the whole date block; flagged rows format the record
        // date as MM-dd and show its weekday.
        if (!bean.isShowDate()) {
            holder.dataLayout.setVisibility(View.GONE);
        }else {
            holder.dataLayout.setVisibility(View.VISIBLE);
            holder.date.setText(DateUtils.reformatDateOnly(bean.getRecordDate(),"MM-dd"));
            String week = DateUtils.getWeekdayOf(bean.getRecordDate(), "");
            holder.week.setText(week);
        }
        // The record time is shown as HH:mm, and the address comes from getNoRecordTypeAddress.
        String time = DateUtils.convertDateList(bean.getRecordTime(), "HH:mm");
        holder.recordTime.setText(time);
        String address = bean.getNoRecordTypeAddress();
        holder.address.setText(address);
        holder.type.setText(formatAttType(bean.getAttType()));
        applyStatusStyle(bean.getStatus(), bean.getStatusName(), holder.status);

        // These are set on every bind, so a recycled view always starts from the same backgrounds,
        // colours and camera image.
        holder.contentLayout.setBackground(ResourceUtils.getDrawable(context, R.drawable.shape_common_white_rect));
        holder.circleView.setBackground(ResourceUtils.getDrawable(context, R.drawable.shape_circle_c7c7c7));
        holder.recordTime.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
        holder.address.setTextColor(ResourceUtils.getColor(context, R.color.Z12));
        holder.cameraIcon.setImageResource(R.mipmap.a10_tup);

        // The camera icon shows only when isAttachEmpty is false.
        if (bean.isAttachEmpty()) {
            holder.cameraIcon.setVisibility(View.GONE);
        }else {
            holder.cameraIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Any code outside "1" to "5", null included, gives an empty label.
     */
    private String formatAttType(String attType) {
//        1:上班；2:下班；3:加班开始；4:加班结束；5:外勤；
        if ("1".equals(attType)) {
            return "上班";
        }else if ("2".equals(attType)) {
            return "下班";
        }else if ("3".equals(attType)) {
            return "加班开始";
        }else if ("4".equals(attType)) {
            return "加班结束";
        }else if ("5".equals(attType)) {
            return "外勤";
        }else {
            return "";
        }
    }

    /**
     * 根据考勤状态设置文字和颜色
     */
    private void applyStatusStyle(String statuCode, String statuText, TextView tv) {
        // Two colour resources split the codes: "1", "7", "9", "10" and "13" to "16" use one, and
        // "2" to "6", "8", "11", "12", "17" and "18" use the other; codes "4", "6" to "10" and
        // "13" set an empty text.
        int colorId = 0;
        // A null code makes this switch throw NullPointerException, as any switch on a String
        // does.
        switch (statuCode) {
            case "1":
                colorId = R.color.bottom_text_normal_color;
                tv.setText("正常");
                break;
            case "2":
                //迟到
                colorId = R.color.slide_action_reject;
                tv.setText("迟到");
                break;
            case "3":
                //早退
                colorId = R.color.slide_action_reject;
                tv.setText("早退");
                break;
            case "4":
                colorId = R.color.slide_action_reject;
                tv.setText("");
                break;
            case "5":
                //未打卡
                colorId = R.color.slide_action_reject;
                tv.setText("未打卡");
                break;
            case "6":
                colorId = R.color.slide_action_reject;
                tv.setText("");
                break;
            case "7":
                colorId = R.color.bottom_text_normal_color;
                tv.setText("");
                break;
            case "8":
                colorId = R.color.slide_action_reject;
                tv.setText("");
                break;
            case "9":
                colorId = R.color.bottom_text_normal_color;
                tv.setText("");
                break;
            case "10":
                colorId = R.color.bottom_text_normal_color;
                tv.setText("");
                break;
            case "11":
                colorId = R.color.slide_action_reject;
                tv.setText("异常");
                break;
            case "12":
                colorId = R.color.slide_action_reject;
                tv.setText("旷工");
                break;
            case "13":
                colorId = R.color.bottom_text_normal_color;
                tv.setText("");
                break;
            case "14":
                colorId = R.color.bottom_text_normal_color;
                tv.setText("请假");
                break;
            case "15":
                colorId = R.color.bottom_text_normal_color;
                tv.setText("外出");
                break;
            case "16":
                colorId = R.color.bottom_text_normal_color;
                tv.setText("出差");
                break;
            case "17":
                colorId = R.color.slide_action_reject;
                tv.setText("缺勤");
                break;
            case "18":
                colorId = R.color.slide_action_reject;
                tv.setText("时长不足");
                break;
            // Unknown codes clear the text and return early, so the view keeps the colour it
            // already had.
            default:
                tv.setText("");
                tv.setVisibility(View.VISIBLE);
                return;
        }
        // Example: code "12" sets the text "旷工", then this line applies the slide_action_reject
        // colour before the view is made visible.
        tv.setTextColor(context.getResources().getColor(colorId));
        tv.setVisibility(View.VISIBLE);
    }


    class RecordViewHolder{
        private LinearLayout dataLayout;
        private TextView date;
        private TextView week;
        private RelativeLayout contentLayout;
        private TextView recordTime;
        private TextView address;
        private TextView type;
        private View circleView;
        private ImageView cameraIcon;
        private TextView status;
    }
}
