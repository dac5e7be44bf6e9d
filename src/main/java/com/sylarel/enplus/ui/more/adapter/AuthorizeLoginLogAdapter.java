/*
 * Binds authorization login records to list rows and groups consecutive records under month
 * headers. getView inflates a row or reuses one, and keeps its views in a LogViewHolder stored as
 * the view's tag. It then passes the record and the record above it to bindDateSection.
 * bindDateSection compares the two login times to decide whether the row opens a new month
 * section, whether the year label is needed, and how much of the date to print. Each row is
 * compared only with the row above, so the list must already be ordered by login time for records
 * of one month to share a header.
 */
package com.sylarel.enplus.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.more.bean.AuthorizeLoginLogBean;

import java.util.Date;
import java.util.List;

/**
 * 授权登录日志adapter
 */

public class AuthorizeLoginLogAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<AuthorizeLoginLogBean> logs;

    public AuthorizeLoginLogAdapter(Context context, List<AuthorizeLoginLogBean> logs) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    public AuthorizeLoginLogBean getLog(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getLog(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogViewHolder holder = null;
        // BaseAdapter reports view type 0 for every position unless getItemViewType is overridden,
        // and it is not overridden here, so this branch runs for each row.
        if(getItemViewType(position) == 0){
            if(null == convertView) {
                holder = new LogViewHolder();
                convertView = inflater.inflate(R.layout.item_log_authorize_login, null);

                holder.logDateLayout = (LinearLayout)convertView.findViewById(R.id.log_date);

                holder.lineTopView = convertView.findViewById(R.id.log_line_top_v);
                holder.yearText = (TextView) convertView.findViewById(R.id.log_year_tv);
                holder.dateText = (TextView)convertView.findViewById(R.id.log_date_tv);

                holder.nameText = (TextView)convertView.findViewById(R.id.log_name_txt);
                holder.timeText = (TextView)convertView.findViewById(R.id.log_date_txt);
                holder.deviceText = (TextView)convertView.findViewById(R.id.log_device_txt);
                // The holder is kept as the tag so a recycled convertView skips the findViewById
                // calls.
                convertView.setTag(holder);
            } else {
                holder = (LogViewHolder)convertView.getTag();
            }

        }

        AuthorizeLoginLogBean d = logs.get(position);

        // A null record leaves the row untouched, so a recycled view keeps the texts of the record
        // it showed before.
        if (null != d) {
            // The first row has no predecessor, and passing null makes bindDateSection always show
            // its month header.
            if(position == 0){
                bindDateSection(holder, d, null);
            }else{
                bindDateSection(holder, d, logs.get(position - 1));
            }

            holder.nameText.setText(d.getUserName());
            holder.deviceText.setText("在”" + d.getDeviceType() + "“使用");
        }
        return convertView;
    }

    /**
     * 绑定section视图
     */
    private void bindDateSection(LogViewHolder holder, AuthorizeLoginLogBean bean, AuthorizeLoginLogBean lastbean){
        boolean showSection = true; //如果lastbean为空，则表示bean是第一个，则显示日期；
        if(lastbean != null){
            // A header is needed only when the month differs from the row above. For example, two
            // records in the same month give false for the second row, so only the first row shows
            // the header.
            showSection = !DateUtils.isSameMonth(lastbean.getLoginTime(), bean.getLoginTime());
        }

        Date date = DateUtils.parseDate(bean.getLoginTime());
        if(showSection){
            holder.logDateLayout.setVisibility(View.VISIBLE);
            holder.lineTopView.setVisibility(View.GONE);
            // Records from the current year show only the month, and older records add the year
            // label.
            if(DateUtils.isThisYear(date)){
                holder.yearText.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(DateUtils.formatDate(date,"MM") + "月");
            }else{
                holder.yearText.setVisibility(View.VISIBLE);
                holder.yearText.setText(DateUtils.getYear(date) + "年");
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(DateUtils.formatDate(date,"MM") + "月");
            }

            //与上一条同年，则年被隐藏
            if(lastbean != null && DateUtils.isSameYear(lastbean.getLoginTime(),bean.getLoginTime())){
                // A month change inside the same earlier year shows only the month, while the
                // first month of a different year also keeps the year.
                holder.yearText.setVisibility(View.GONE);
            }

        }else{
            // Rows inside a section hide the header and show the connecting top line instead.
            holder.logDateLayout.setVisibility(View.GONE);
            holder.lineTopView.setVisibility(View.VISIBLE);
        }

        // The time text includes the year only for records outside the current year.
        if(DateUtils.isThisYear(date)){
            holder.timeText.setText(DateUtils.formatDate(date, "MM-dd HH:mm"));
        }else{
            holder.timeText.setText(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
        }



    }

    /**
     * Caches a row's views; bindDateSection toggles the header, year label and top line together
     * through this one holder.
     */
    class LogViewHolder{

        private LinearLayout logDateLayout;
        private View lineTopView;
        private TextView yearText;
        private TextView dateText;
        private TextView nameText;
        private TextView timeText;
        private TextView deviceText;
    }
}
