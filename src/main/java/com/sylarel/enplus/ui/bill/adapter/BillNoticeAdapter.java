/*
 * Lists the people to be notified, each row showing an avatar and a name from a BillNoticeBean.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.bean.BillNoticeBean;

import java.util.List;

/**
 * 通知人适配器
 */

public class BillNoticeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<BillNoticeBean> notices;

    private Context context;

    public BillNoticeAdapter(Context context, List<BillNoticeBean> notices) {
        this.notices = notices;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null; size is called on it without a check.
        return notices.size();
    }

    public BillNoticeBean getNotice(int index) {
        return notices.get(index);
    }

    @Override
    public Object getItem(int index) {
        return getNotice(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_process_notice, null);
            holder.logoImage = view.findViewById(R.id.imageview);
            holder.nameText = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BillNoticeBean notice = getNotice(index);
        // Both the user's logo and name are passed to ImageLoader.loadLetterAvatar, which fills
        // the avatar view.
        ImageLoader.loadLetterAvatar(context, notice.getUserLogo(), notice.getName(), holder.logoImage);
        holder.nameText.setText(notice.getName());
        return view;
    }

    static class ViewHolder {

        ImageView logoImage;

        TextView nameText;

    }
}
