/*
 * Supplies grid cells for notice recipients: a bean whose type is "add" becomes a plain add cell,
 * and every other bean becomes a contact cell with a letter avatar and a name. getView asks
 * getItemViewType which kind a position is, reuses the holder stored on a recycled contact view,
 * and binds that bean's logo and name. The adapter keeps the caller's list reference, so later
 * edits to it appear once the grid refreshes.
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
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.bill.bean.BillNoticeBean;

import java.util.List;

/**
 * 单据通知人适配器
 */

public class BillNoticeGridAdapter extends BaseAdapter {

    private static final int TYPE_ADD = 0;      //添加图标
    private static final int TYPE_ITEM = 1;     //正常item

    private LayoutInflater inflater;
    private List<BillNoticeBean> items;
    private Context context;
    /**
     * Computed once in the constructor as screen width minus 10dp, split five ways; for example, a
     * screenWidth of 1080 with dp2px(10) returning 30 gives (1080 - 30) / 5 = 210.
     */
    private int itemWidth;

    public BillNoticeGridAdapter(Context context, List<BillNoticeBean> items){
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemWidth = (ScreenUtils.screenWidth- ScreenUtils.dp2px(10.0F))/5;
    }

    @Override
    public int getItemViewType(int position) {
        // getType must not be null, because equals is called on it; any value other than "add"
        // counts as a contact.
        String type = items.get(position).getType();
        if (type.equals("add")) {
            return TYPE_ADD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // The two kinds keep separate recycle pools, so a convertView passed for a contact
        // position was built for a contact and carries a holder tag.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BillNoticeBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View itemView;
        if (type == TYPE_ITEM) {        //显示联系人
            BillNoticeViewHolder holder;
            if (convertView == null) {
                holder = new BillNoticeViewHolder();

                // Inflated without a parent, so the layout's root layout params are not applied.
                itemView = inflater.inflate(R.layout.item_bill_notice, null);
                holder.avatarImage = itemView.findViewById(R.id.imageview);
                holder.nameText = itemView.findViewById(R.id.tv_name);

                itemView.setTag(holder);
            } else {
                holder = (BillNoticeViewHolder) convertView.getTag();
                itemView = convertView;
            }

            BillNoticeBean bean = getItem(position);

            ImageLoader.loadLetterAvatar(context, bean.getUserLogo(), bean.getName(), holder.avatarImage);
            holder.nameText.setText(bean.getName());
        } else {                        //显示添加图标
            // The add cell is inflated on every call and gets no holder, so a convertView passed
            // in is not reused here.
            itemView = inflater.inflate(R.layout.item_bill_notice_add, null);
        }

        return itemView;
    }

    static class BillNoticeViewHolder {
        ImageView avatarImage;
        TextView nameText;
    }
}
