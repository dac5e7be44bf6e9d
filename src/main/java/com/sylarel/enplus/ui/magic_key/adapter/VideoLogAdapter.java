/*
 * Lists log entries as rows that all show the title passed to the constructor, plus each entry's
 * create time formatted as month-day and hour:minute. Only the first row shows the month header,
 * taken from its own create time, and later rows hide it whatever their month.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.magic_key.bean.MagicVideoLogBean;

import java.util.List;

public class VideoLogAdapter extends BaseAdapter {

    private List<MagicVideoLogBean> logs;
    private LayoutInflater inflater;
    private String title;
    public VideoLogAdapter(Context context, List<MagicVideoLogBean> logs,String title) {
        this.logs = logs;
        this.title = title;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so no row position is valid and getItem is never
        // asked to index it.
        return logs != null && logs.size()>0?logs.size():0;
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoLogHolder holder;
        if (convertView == null){
            holder = new VideoLogHolder();
            convertView = inflater.inflate(R.layout.magic_video_item_layout,null);
            holder.dateLayout = convertView.findViewById(R.id.video_list_item_data_layout);
            holder.dateText = convertView.findViewById(R.id.video_list_item_date);
            holder.nameText = convertView.findViewById(R.id.name_tv);
            holder.timeText = convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        }else {
            holder = (VideoLogHolder) convertView.getTag();
        }
        MagicVideoLogBean item = (MagicVideoLogBean) getItem(position);
        // Both branches set visibility because rows are recycled. Without the GONE branch, a view
        // reused from row 0 would keep its header at a later position.
        if (position == 0) {
            // 第一个数据
            holder.dateLayout.setVisibility(View.VISIBLE);
            // A month-only pattern, so the header carries no day or time.
            holder.dateText.setText(DateUtils.formatDate(item.getCreateTime(), "MM月"));
        } else if (position != 0) {
            holder.dateLayout.setVisibility(View.GONE);
        }
        holder.nameText.setText(title);
        holder.timeText.setText(DateUtils.formatDate(item.getCreateTime(),"MM-dd HH:mm"));
        return convertView;
    }

    class VideoLogHolder{
        private LinearLayout dateLayout;
        private TextView dateText;
        private TextView nameText;
        private TextView timeText;
    }
}
