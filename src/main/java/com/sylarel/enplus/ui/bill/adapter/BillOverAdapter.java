/*
 * Builds rows for a list of bills, each showing key/value fields taken from the bean's valList, a
 * select control and, when there are more than three fields, an arrow that reveals the rest. The
 * adapter never changes selection or expansion itself. Clicks on the select area or the content
 * area create a SelectClickListener or ExpandClickListener that holds the row position, and those
 * pass the position to the OnBillOverActionListener given to the constructor. What a row shows
 * comes only from the bean's isSelect, isExpend, isHasList and isOver flags, so flag changes
 * appear after notifyDataSetChanged.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.BillOverBean;

import java.util.List;
import java.util.Map;

/**
 * 单据列表适配器，条目可选择、可展开
 */

public class BillOverAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<BillOverBean> items;
    /**
     * Package-private so the click listener classes in this package can reach it; when it is null,
     * clicks do nothing.
     */
    OnBillOverActionListener listener;

    public BillOverAdapter(Context context, List<BillOverBean> items,OnBillOverActionListener listener){
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return items==null?0:items.size();
    }

    @Override
    public BillOverBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillOverViewHolder holder;
        View itemView;
        if(convertView == null){
            holder = new BillOverViewHolder();

            itemView = inflater.inflate(R.layout.item_bill_over,null);
            holder.rootLayout = itemView.findViewById(R.id.bill_over_item_root_layout);
            holder.selectLayout = itemView.findViewById(R.id.bill_over_item_select_layout);
            holder.contentLayout = itemView.findViewById(R.id.bill_over_item_content_layout);
            holder.fixLayout = itemView.findViewById(R.id.bill_over_item_fix_layout);
            holder.hideLayout = itemView.findViewById(R.id.bill_over_item_hide_layout);
            holder.selectImage = itemView.findViewById(R.id.bill_over_item_select_img);
            holder.arrowImage = itemView.findViewById(R.id.bill_over_item_arrow_img);

            itemView.setTag(holder);
        }else{
            holder = (BillOverViewHolder) convertView.getTag();
            itemView = convertView;
        }

        BillOverBean bean = items.get(position);
        if (bean.isSelect()){
            holder.selectImage.setBackgroundResource(R.mipmap.a00_04_duox2);
        }else{
            holder.selectImage.setBackgroundResource(R.mipmap.a00_04_duox1);
        }
        // Rows without a list get no fields, arrow or expand click listener. Their select
        // control and background are still bound below.
        if (bean.isHasList()){
            // Only lists longer than three get an arrow and an expand click. With five entries,
            // entries 0 to 2 go to fixLayout and 3 and 4 to hideLayout. With exactly three,
            // everything is fixed and no arrow shows.
            if (bean.getValList().size()>3){
                holder.contentLayout.setOnClickListener(new ExpandClickListener(this,position));
                holder.arrowImage.setVisibility(View.VISIBLE);
                // isExpend only switches hideLayout's visibility and the arrow image; the hidden
                // fields are still built below on every bind.
                if (bean.isExpend()){
                    holder.hideLayout.setVisibility(View.VISIBLE);
                    holder.arrowImage.setBackgroundResource(R.mipmap.a00_04_xs);
                }else{
                    holder.hideLayout.setVisibility(View.GONE);
                    holder.arrowImage.setBackgroundResource(R.mipmap.a00_04_xx);
                }
            }else{
                // A recycled view may carry an expand listener from a longer row, so it is cleared
                // to stop clicks reporting an old position.
                holder.contentLayout.setOnClickListener(null);
                holder.arrowImage.setVisibility(View.GONE);
            }

            // Recycled views keep the field rows of their previous bean; without clearing, fields
            // would pile up on each bind.
            holder.fixLayout.removeAllViews();
            holder.hideLayout.removeAllViews();
            for (int i=0;i<bean.getValList().size();i++){
                // Each entry is cast raw to a Map and read by the keys "fieldName" and "value".
                Map<String,String> map = (Map) bean.getValList().get(i);
                // A fresh field row is inflated for every entry on every bind; these rows are not
                // recycled.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_bill_over_item,null);
                TextView keyTxt =layout.findViewById(R.id.bill_over_item_key_txt);
                TextView valTxt =layout.findViewById(R.id.bill_over_item_value_txt);
                keyTxt.setText(StrUtils.toText((Object) map.get("fieldName")));
                valTxt.setText(StrUtils.toText((Object) map.get("value")));
                if (i<3){
                    holder.fixLayout.addView(layout);
                }else{
                    holder.hideLayout.addView(layout);
                }
            }
        }else{
            holder.contentLayout.setOnClickListener(null);
            holder.arrowImage.setVisibility(View.GONE);
            holder.fixLayout.removeAllViews();
            holder.hideLayout.removeAllViews();
        }

        // Over rows hide the select control and use their own background; only rows that are not
        // over get a new select listener.
        if (bean.isOver()){
            holder.selectLayout.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundResource(R.drawable.shape_over_glad_rect);
        }else{
            holder.selectLayout.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundResource(R.drawable.shape_common_white_rect);
            // A new listener is made on each bind, so it always holds the position this view is
            // bound to now.
            holder.selectLayout.setOnClickListener(new SelectClickListener(this,position));
        }

        return itemView;
    }


    /**
     * Both callbacks receive the adapter position of the clicked row.
     */
    public interface OnBillOverActionListener{
        void onSelect(int position);
        void onExpand(int position);
    }

    /**
     * Cached on the row view's tag so a recycled view skips the findViewById lookups.
     */
    class BillOverViewHolder{
        private LinearLayout rootLayout;
        private LinearLayout selectLayout;
        private LinearLayout contentLayout;
        private LinearLayout fixLayout;
        private LinearLayout hideLayout;
        private ImageView selectImage;
        private ImageView arrowImage;
    }


}
