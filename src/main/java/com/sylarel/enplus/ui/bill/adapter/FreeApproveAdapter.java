/*
 * Supplies cells for a free-approval chain: a bean typed "add" becomes a plain add cell, and the
 * rest show an avatar, a user name and a trailing arrow. getView gets each position's kind from
 * getItemViewType, reuses the holder on recycled user views, and binds the arrow, name colour and
 * avatar from the bean and two adapter flags. showLastArrow is fixed when the adapter is built.
 * highlight changes through setHighlight, which rebinds the visible rows.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.bean.FreeApproveBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.util.List;

/**
 * 自由审批适配器
 */

public class FreeApproveAdapter extends BaseAdapter {

    private static final int TYPE_ADD = 0;      //添加图标
    private static final int TYPE_ITEM = 1;     //正常item

    private LayoutInflater inflater;
    private List<FreeApproveBean> items;
    private BaseActivity activity;
    /**
     * When false, the arrow after the final entry is hidden; it is fixed for the adapter's
     * lifetime.
     */
    private boolean showLastArrow;
    /**
     * Starts false, so names keep their layout colour until setHighlight(true).
     */
    private boolean highlight;

    public FreeApproveAdapter(BaseActivity activity, List<FreeApproveBean> items,boolean showLastArrow){
        this.activity = activity;
        this.items = items;
        this.showLastArrow = showLastArrow;
        inflater = LayoutInflater.from(activity);
    }

    public void setHighlight(boolean highlight){
        this.highlight = highlight;
        // The new flag is read only during getView, so the visible rows are rebound here to apply
        // it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        String type = items.get(position).getType();
        // getType must not be null, because equals is called on it; anything other than "add" is a
        // user cell.
        if (type.equals("add")) {
            return TYPE_ADD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // The separate pools mean a convertView passed for a user position always carries a
        // FreeApproveViewHolder tag.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FreeApproveBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View itemView;
        if (type == TYPE_ITEM) {        //显示联系人
            FreeApproveViewHolder holder;
            if (convertView == null) {
                holder = new FreeApproveViewHolder();

                itemView = inflater.inflate(R.layout.item_bill_freeapprove, null);
                holder.avatarImage = itemView.findViewById(R.id.imageview);
                holder.nameText = itemView.findViewById(R.id.tv_name);
                holder.arrowImage = itemView.findViewById(R.id.iv_arrow);
                // Captured once, right after inflation and before any setTextColor, so it keeps
                // the layout's own colours even after the view has been recycled through
                // highlighted binds.
                holder.defaultNameColors = holder.nameText.getTextColors();

                itemView.setTag(holder);
            } else {
                holder = (FreeApproveViewHolder) convertView.getTag();
                itemView = convertView;
            }

            FreeApproveBean bean = getItem(position);

            // The arrow is hidden on the last row only when showLastArrow is false. Every other
            // row sets it back to VISIBLE, so recycled views show it again.
            if(items.size()-1==position&&!showLastArrow){
                holder.arrowImage.setVisibility(View.GONE);
            }else{
                holder.arrowImage.setVisibility(View.VISIBLE);
            }

            // getIsApproval must not be null, because equals is called on it.
            if(bean.getIsApproval().equals("001")){
                holder.nameText.setTag(ResourceUtils.getColor(BaseApplication.getContext(),R.color.Z16));
            }else{
                holder.nameText.setTag(ResourceUtils.getColor(BaseApplication.getContext(),R.color.Z12));
            }

            // When highlight is on, the name is drawn white. Turning highlight off restores
            // the colour the layout gave the name view.
            if(highlight){
                holder.nameText.setTextColor(ResourceUtils.getColor(activity,R.color.white));
            }else{
                holder.nameText.setTextColor(holder.defaultNameColors);
            }

            // The avatar is loaded from the user logo, with the user name passed alongside it.
            ImageLoader.loadLetterAvatar(activity, bean.getUserLogo(), bean.getUserName(), holder.avatarImage);
            holder.nameText.setText(bean.getUserName());
        } else {                        //显示添加图标
            // Inflated fresh on every call with no holder, so convertView is not reused for the
            // add cell.
            itemView = inflater.inflate(R.layout.item_bill_freeapprove_add, null);
        }

        return itemView;
    }

    static class FreeApproveViewHolder {
        ImageView avatarImage;
        TextView nameText;
        ImageView arrowImage;
        /**
         * The layout's original text colours, used to undo the white highlight colour.
         */
        ColorStateList defaultNameColors;
    }
}
