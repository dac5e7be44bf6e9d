/*
 * Shows a list of door entries as a two-column grid, with each RecyclerView row holding two beans
 * side by side. setItems first normalizes the data: a door without goods gets one placeholder
 * GoodsBean carrying its door id, and every goods bean takes its door's enable flag; then the list
 * is swapped in and everything redrawn. getItemCount rounds the entry count up to rows,
 * getRowItems picks the pair for a row, and GridViewHolder.bindRow fills both cells, dims closed
 * doors and hides the right cell when a row has one entry. Tapping a cell opens
 * MagicKeyGridSubActivity for that door.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyGridSubActivity;
import com.sylarel.enplus.ui.magic_key.bean.MagicGoodsListBean;

import java.util.ArrayList;
import java.util.List;

public class MagicDataGridAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Stays null until setItems runs; getItemCount turns null into zero rows, so no bind happens
     * before data arrives.
     */
    protected List<MagicGoodsListBean> items;

    public List<MagicGoodsListBean> getItems() {
        return items;
    }

    /**
     * Changes the passed beans in place and keeps the caller's list by reference rather than
     * copying it.
     */
    public void setItems(List<MagicGoodsListBean> items) {
        /*
        * 没有商品的门封装一条空商品数据
        * 给商品数据的可用状态赋值为门可用状态
        * */
        if (items != null) {
            for (MagicGoodsListBean bean : items) {
                // Null and empty goods lists are treated alike, and both get a one-element
                // placeholder list.
                if (bean.getGoodsList() == null || bean.getGoodsList().size() == 0) {
                    List<MagicGoodsListBean.GoodsBean> list = new ArrayList<>();
                    MagicGoodsListBean magicGoodsListBean = new MagicGoodsListBean();
                    // GoodsBean is an inner class, so a spare MagicGoodsListBean is built only to
                    // serve as its enclosing instance.
                    MagicGoodsListBean.GoodsBean dateGoodsBean = magicGoodsListBean.new GoodsBean();
                    dateGoodsBean.setDoorId(bean.getDoorId());
                    list.add(dateGoodsBean);
                    bean.setGoodsList(list);
                }
                // Runs after the placeholder step, so the placeholder also gets the flag: a door
                // with enable "001" and no goods ends with one GoodsBean holding its door id and
                // "001".
                for (MagicGoodsListBean.GoodsBean dateGoodsBean : bean.getGoodsList()) {
                    dateGoodsBean.setEnable(bean.getEnable());
                }
            }
        }
        this.items = items;
        // A full refresh is used because the row count and the pairing of every row can change.
        notifyDataSetChanged();
    }

    private LayoutInflater inflater;

    public MagicDataGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.item_magic_grid,parent,false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder gridHolder = (GridViewHolder) holder;

        MagicGoodsListBean[] rowItem = getRowItems(position);
        gridHolder.bindRow(rowItem);
    }

    @Override
    public int getItemCount() {
        if (items == null){
            return 0;
        }
        // Rows are size/2 rounded up: 5 entries give 2 + 1 = 3 rows, 4 give 2, 0 give 0.
        int count = items.size() / 2;
        int surplus = items.size() % 2;
        if (surplus > 0) {
            count += 1;
        }

        return count;
    }

    /**
     * Row p covers entries 2p and 2p+1; for 5 entries, row 2 gets entry 4 and a null second slot,
     * which bindRow shows as a hidden right cell. items must be non-null and p below getItemCount.
     */
    public MagicGoodsListBean[] getRowItems(int position) {
        MagicGoodsListBean[] items2Bind = new MagicGoodsListBean[2];
        items2Bind[0] = items.get(position * 2);

        if (items.size() > position * 2 + 1) {
            items2Bind[1] = items.get(position * 2 + 1);
        }

        return items2Bind;
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        TextView doorNameView;
        TextView onContentView;
        TextView offContentView;
        TextView nullContentView;
        RelativeLayout gridLayout1;
        LinearLayout contentLay1, contentLay2;

        TextView doorNameView2;
        TextView onContentView2;
        TextView offContentView2;
        TextView nullContentView2;
        TextView decNameView, decNameView2;//描述
        CharSequence decDefaultText, decDefaultText2;
        RelativeLayout gridLayout2;

        public GridViewHolder(View itemView) {
            super(itemView);

            doorNameView = itemView.findViewById(R.id.item_magic_name);
            onContentView = itemView.findViewById(R.id.item_magic_on_content);
            offContentView = itemView.findViewById(R.id.item_magic_off_content);
            nullContentView = itemView.findViewById(R.id.item_magic_null_content);
            gridLayout1 = itemView.findViewById(R.id.item_magic_grid1);

            doorNameView2 = itemView.findViewById(R.id.item_magic_name2);
            onContentView2 = itemView.findViewById(R.id.item_magic_on_content2);
            offContentView2 = itemView.findViewById(R.id.item_magic_off_content2);
            nullContentView2 = itemView.findViewById(R.id.item_magic_null_content2);
            decNameView = itemView.findViewById(R.id.item_dec_name);
            decNameView2 = itemView.findViewById(R.id.item_dec_name2);
            // The layout's starting description is saved once so the open-door branch can bring it
            // back after a recycled holder showed the closed label.
            decDefaultText = decNameView.getText();
            decDefaultText2 = decNameView2.getText();
            gridLayout2 = itemView.findViewById(R.id.item_magic_grid2);
            contentLay1 = itemView.findViewById(R.id.content_lay_1);
            contentLay2 = itemView.findViewById(R.id.content_lay_2);
        }

        public void bindRow(MagicGoodsListBean[] rowItems) {
            doorNameView.setText(rowItems[0].getDoorName());
            // Appending "" makes the count a String, so setText shows it as text instead of
            // treating an int as a resource id.
            onContentView.setText(rowItems[0].getInGoodsNum() + "");
            offContentView.setText(rowItems[0].getOutGoodsNum() + "");
            nullContentView.setText(rowItems[0].getEmptyNum() + "");

            // The listener is replaced on every bind so a tap opens the bean bound now, not one
            // left from an earlier position.
            gridLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MagicKeyGridSubActivity.start(context, rowItems[0]);
                }
            });
            // Door enable value "001" is treated as closed: the cell is dimmed to half alpha and
            // its counts hidden. The else branch restores decNameView text and color, so a
            // recycled holder does not keep the closed label.
            if (rowItems[0].getEnable()!= null && rowItems[0].getEnable().equals("001")) {
                decNameView.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
                decNameView.setText(R.string.magic_close);
                gridLayout1.setAlpha(0.5f);
                contentLay1.setVisibility(View.GONE);
            } else {
                decNameView.setTextColor(context.getResources().getColor(R.color.Z9));
                decNameView.setText(decDefaultText);
                gridLayout1.setAlpha(1f);
                contentLay1.setVisibility(View.VISIBLE);
            }


            // Null only on the last row of an odd-sized list.
            if (rowItems[1] != null) {
                gridLayout2.setVisibility(View.VISIBLE);
                doorNameView2.setText(rowItems[1].getDoorName());
                onContentView2.setText(rowItems[1].getInGoodsNum() + "");
                offContentView2.setText(rowItems[1].getOutGoodsNum() + "");
                nullContentView2.setText(rowItems[1].getEmptyNum() + "");

                gridLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MagicKeyGridSubActivity.start(context, rowItems[1]);
                    }
                });
                // Same closed-door rule as the left cell, with the else branch restoring defaults
                // for reused holders.
                if (rowItems[1].getEnable() != null && rowItems[1].getEnable().equals("001")) {
                    decNameView2.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
                    decNameView2.setText(R.string.magic_close);
                    gridLayout2.setAlpha(0.5f);
                    contentLay2.setVisibility(View.GONE);
                } else {
                    decNameView2.setTextColor(context.getResources().getColor(R.color.Z9));
                    decNameView2.setText(decDefaultText2);
                    gridLayout2.setAlpha(1f);
                    contentLay2.setVisibility(View.VISIBLE);
                }
            } else {
                // INVISIBLE still takes up the cell's space in the layout, unlike GONE; its
                // earlier texts stay set but are not shown.
                gridLayout2.setVisibility(View.INVISIBLE);
            }
        }

    }
}
