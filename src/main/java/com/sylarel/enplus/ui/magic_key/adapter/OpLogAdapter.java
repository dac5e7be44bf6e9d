/*
 * Fills a ListView with operation log entries, reusing row views through a holder stored in each
 * view's tag. The type string given at construction decides which bean fields fill the title and
 * state lines and when the icon is shown: type "4" shows resource and operator names, and other
 * types show goods name and content. Under type "1" the icon appears only for entries whose opType
 * is "5", while every other type always shows it.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.magic_key.bean.MyOpLogBean;

import java.util.List;

public class OpLogAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyOpLogBean> logs;
    /**
     * Fixed for the adapter's lifetime; it selects the field mapping and icon rule used in
     * getView.
     */
    private String type;

    public OpLogAdapter(Context context, List<MyOpLogBean> logs, String type) {
        inflater = LayoutInflater.from(context);
        this.logs = logs;
        this.context = context;
        this.type = type;
    }

    /**
     * Returns 0 for both a null and an empty list, and otherwise the list size.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (logs== null){
            count = 0;
        }else{
            if(logs.isEmpty()){
                count = 0;
            }else{
                count = logs.size();
            }
        }
        return count;
    }

    /**
     * Position lookups are not supported here; getItem always returns null and getItemId always
     * returns 0.
     */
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
        LogViewHolder holder;
        // Inflates and caches the child views once for each new row; recycled rows get their
        // holder back from the tag.
        if (convertView== null){
            holder = new LogViewHolder();
            convertView = inflater.inflate(R.layout.good_detail_list_log_item_list,null);
            holder.titleText = convertView.findViewById(R.id.good_detail_log_item_list_title_text);
            holder.stateText = convertView.findViewById(R.id.good_detail_log_item_list_state_text);
            holder.timeText = convertView.findViewById(R.id.good_detail_log_item_list_time_text);
            holder.videoIcon = convertView.findViewById(R.id.good_detail_log_item_list_video);
            convertView.setTag(holder);
        }else{
            holder = (LogViewHolder) convertView.getTag();
        }
        MyOpLogBean log = logs.get(position);
        if ("4".equals(type)){
            holder.titleText.setText(log.getResourceName());
            holder.stateText.setText(log.getOperatorName());
        }else {
            holder.titleText.setText(log.getGoodsName());
            holder.stateText.setText(log.getContent());
        }
        holder.timeText.setText(log.getTime());
        // The icon is set in every branch, so a recycled row never keeps the visibility or image
        // left by an earlier entry.
        if ("1".equals(type)){
            if ("5".equals(log.getOpType())) {
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.videoIcon.setBackgroundResource(R.mipmap.a08_08_guiji);
            }else {
                holder.videoIcon.setVisibility(View.GONE);
            }
        }else {
            holder.videoIcon.setBackgroundResource(R.mipmap.a08_08_sp);
            holder.videoIcon.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


    /**
     * Caches the row's child views so getView does not call findViewById again on recycled rows.
     */
    class LogViewHolder {
        private TextView titleText;
        private TextView stateText;
        private TextView timeText;
        private ImageView videoIcon;
    }
}
