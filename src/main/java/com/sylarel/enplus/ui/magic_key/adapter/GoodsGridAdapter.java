/*
 * Binds a list of goods beans to grid cells, inflating a cell only when no recycled view is
 * offered and keeping its child views in a holder stored as the view tag. getView picks the name
 * colour and the cell background from the bean's has-goods flag and goods status. A null list
 * entry is drawn as a placeholder cell with a fixed label and blank hole text. The list is kept by
 * reference, so its current contents are read on every getCount and getView call.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.magic_key.bean.MagicGoodsListBean;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May hold null entries, which getView draws as placeholders. The list itself must be non-null
     * because getCount and getItem call it directly.
     */
    private List<MagicGoodsListBean.GoodsBean> goods;

    public GoodsGridAdapter(Context context, List<MagicGoodsListBean.GoodsBean> goods) {
        this.context = context;
        this.goods = goods;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the goods
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsGridHolder holder;
        if (convertView == null){
            holder = new GoodsGridHolder();
            convertView = inflater.inflate(R.layout.item_magic_manage_grid,null);
            holder.contentLayout = convertView.findViewById(R.id.content_rl);
            holder.holeText = convertView.findViewById(R.id.hole_tv);
            holder.goodsNameText = convertView.findViewById(R.id.goods_name_tv);
            convertView.setTag(holder);
        }else {
            holder = (GoodsGridHolder) convertView.getTag();
        }
        MagicGoodsListBean.GoodsBean goodsBean = goods.get(position);
        if (goodsBean != null){
            // True only when the flag is "1" and the status is "3" or "4". For example, flag "1"
            // with status "5" falls through to the default style.
            boolean isMore = ("1".equals(goodsBean.getHasGoodsFlag()) && ("3".equals(goodsBean.getGoodsStatus()) || "4".equals(goodsBean.getGoodsStatus())));
            if (isMore){
                // Status "3" gets colour Z11 with the first background, and status "4" gets Z12
                // with the second.
                if ("3".equals(goodsBean.getGoodsStatus())){
                    holder.goodsNameText.setTextColor(ResourceUtils.getColor(context,R.color.Z11));
                    holder.contentLayout.setBackgroundResource(R.drawable.rect_10_6612b7f5);
                }else {
                    holder.goodsNameText.setTextColor(ResourceUtils.getColor(context,R.color.Z12));
                    holder.contentLayout.setBackgroundResource(R.drawable.rect_10_3312b7f5);
                }
            }else {
                holder.goodsNameText.setTextColor(ResourceUtils.getColor(context,R.color.Z12));
                holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.skin_shape_1a7587a3_10_bg));
            }
            holder.goodsNameText.setText(goodsBean.getGoodsName());
            holder.holeText.setText(goodsBean.getHoleName());
        }else {
            holder.goodsNameText.setTextColor(ResourceUtils.getColor(context,R.color.Z12));
            holder.goodsNameText.setText("空闲");
            holder.holeText.setText("");
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.skin_shape_1a7587a3_10_bg));
        }
        return convertView;
    }

    class GoodsGridHolder{
        TextView goodsNameText;
        TextView holeText;
        RelativeLayout contentLayout;
    }
}
