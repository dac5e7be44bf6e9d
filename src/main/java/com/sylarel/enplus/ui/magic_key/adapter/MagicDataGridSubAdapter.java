/*
 * Shows a flat list of goods as a grid with two cells per RecyclerView row, where each cell shows
 * a slot name, a goods name or an empty or closed label, a background chosen from stock and open
 * state, and a door icon. getItemCount and getGoodsPair map row n to list indexes 2n and 2n+1, and
 * MagicGridItemHolder.bindPair fills both cells from that pair. Tapping a stocked cell opens a
 * detail screen, and tapping a door icon opens a dialog whose cancel path submits the door id
 * through a lazily made ApplyPresenter. The goods of the last tapped door is kept in pendingGoods
 * so the presenter's success callback can mark it opened and redraw the grid.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.magic_key.bean.MagicGoodsListBean;
import com.sylarel.enplus.ui.magic_key.callback.ApplyPresenter;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.List;

public class MagicDataGridSubAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Two consecutive entries share one row. The list is null until setGoodsList is called, and
     * getItemCount treats that as an empty grid.
     */
    private List<MagicGoodsListBean.GoodsBean> goodsList;
    /**
     * Created on the first door action by getPresenter and reused after that, so its delegate is
     * registered only once.
     */
    private ApplyPresenter presenter;

    public List<MagicGoodsListBean.GoodsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the given list by reference and redraws every row. Passing null empties the grid
     * because getItemCount then returns 0.
     */
    public void setGoodsList(List<MagicGoodsListBean.GoodsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public MagicDataGridSubAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_magic_grid_sub,parent,false);
        return new MagicGridItemHolder(view);
    }

    /**
     * The row position, not an item index, is passed on, and bindPair forwards it to the detail
     * intent as the current position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MagicGridItemHolder)holder).bindPair(getGoodsPair(position),position);
    }

    @Override
    public int getItemCount() {
        if(goodsList == null){
            return 0;
        }else{
            // Rows are the list size divided by two, rounded up. For example, 5 goods give 2 full
            // rows plus one row with a single cell, so 3.
            int s = goodsList.size() / 2;
            if(goodsList.size() % 2  >0){
                return s + 1;
            }else{
                return s;
            }
        }
    }

    /**
     * Holds the views of both cells of one row. The fields ending in 2 belong to the second cell,
     * which is hidden when the row has only one goods.
     */
    class MagicGridItemHolder extends  RecyclerView.ViewHolder{

        TextView nameText;
        TextView statusText;
        ImageView doorImage;

        RelativeLayout cellLayout;

        TextView nameText2;
        TextView statusText2;
        ImageView doorImage2;

        RelativeLayout cellLayout2;

        public MagicGridItemHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_magic_name);
            statusText = (TextView) itemView.findViewById(R.id.item_magic_on);
            doorImage = (ImageView) itemView.findViewById(R.id.item_magic_bu_sub);
            cellLayout = (RelativeLayout) itemView.findViewById(R.id.item_magic_grid1);

            nameText2 = (TextView) itemView.findViewById(R.id.item_magic_name2);
            statusText2 = (TextView) itemView.findViewById(R.id.item_magic_on2);
            doorImage2 = (ImageView) itemView.findViewById(R.id.item_magic_bu_sub2);
            cellLayout2 = (RelativeLayout) itemView.findViewById(R.id.item_magic_grid2);
        }

        /**
         * Fills the first cell from goods[0], which getGoodsPair always sets, and the second cell
         * from goods[1] only when it is not null. Each cell goes through the same steps. The stock
         * flag picks the label and clickability, then status and opened state pick the color and
         * background. The enable check runs last so it can override the clickability and text set
         * before it.
         */
        public void bindPair(final MagicGoodsListBean.GoodsBean goods[],int position) {
            nameText.setText(goods[0].getHoleName());
            String flag = goods[0].getHasGoodsFlag();
            String status= goods[0].getGoodsStatus();
            // A flag other than "1", including null, means no goods, so the cell shows the empty
            // label and does not take clicks.
            if(flag == null || !flag.equals("1")){
                cellLayout.setClickable(false);
                statusText.setText(R.string.magic_null);
                statusText.setTextColor(context.getResources().getColor(R.color.Z12));
                // Opened slots use the drawable variant ending in _s, and the same choice is
                // repeated for each color family below.
                if(goods[0].isOpened()) {
                    cellLayout.setBackgroundResource(R.drawable.shape_f3f3f7_radius_5_s);
                }else{
                    cellLayout.setBackgroundResource(R.drawable.shape_f3f3f7_radius_5);
                }
            }else{
                statusText.setText(goods[0].getGoodsName());
                // Status "4" switches to the C47 text color and the fef0f0 background. Any other
                // status, including null, uses Z11 and c5d1e4.
                if(status != null && status.equals("4")){
                    statusText.setTextColor(context.getResources().getColor(R.color.C47));
                    if(goods[0].isOpened()) {
                        cellLayout.setBackgroundResource(R.drawable.shape_fef0f0_radius_5_s);
                    }else{
                        cellLayout.setBackgroundResource(R.drawable.shape_fef0f0_radius_5);
                    }
                }else{
                    statusText.setTextColor(context.getResources().getColor(R.color.Z11));
                    if(goods[0].isOpened()) {
                        cellLayout.setBackgroundResource(R.drawable.shape_c5d1e4_radius_5_s);
                    }else{
                        cellLayout.setBackgroundResource(R.drawable.shape_c5d1e4_radius_5);
                    }
                }

                cellLayout.setClickable(true);
                cellLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail model screen for this goods id, using a fixed template
                        // id and the row position.
                        ModelActIntent intent = new ModelActIntent.Builder()
                                .setTemplateId("142354345348863344")
                                .setDataId(goods[0].getGoodsId())
                                .setModelType(ModelType.DETAIL)
                                .build();
                        intent.setCurrPosition(position);
                        BaseDataModelActivity.start(context,intent);
                    }
                });
            }

            // The door icon follows the opened state, and it changes image after the presenter
            // callback marks the goods opened and the rows are rebound.
            if(goods[0].isOpened()) {
                doorImage.setImageResource(R.mipmap.moyao_guanmen);
            }else{
                doorImage.setImageResource(R.mipmap.a06_fc_b_kaimen);
            }

            // This listener is set for every bound cell, stocked or empty, so a door can be acted
            // on even when the slot holds no goods.
            doorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReturnDialog(goods[0].getDoorId(), goods[0]);
                }
            });

            // Overrides the earlier steps: both views stop taking clicks, the goods name is
            // replaced by the closed label, and the cell is dimmed to half opacity.
            if(goods[0].getEnable() != null && goods[0].getEnable().equals("001")){ // 未启用
                doorImage.setClickable(false);
                cellLayout.setClickable(false);
                statusText.setText(R.string.magic_close);
                cellLayout.setAlpha(0.5f);
            }else{
                doorImage.setClickable(true);
                // Derives clickability again from the stock flag, because a recycled holder may
                // still carry the dimmed, unclickable state of another row.
                cellLayout.setClickable("1".equals(flag));
                cellLayout.setAlpha(1.0f);
            }



            // goods[1] is null only on the last row of an odd-sized list. The second cell is then
            // made invisible rather than gone, so it still keeps its space in the row layout.
            if(goods[1] != null){
                cellLayout2.setVisibility(View.VISIBLE);
                nameText2.setText(goods[1].getHoleName());
                String flag2 = goods[1].getHasGoodsFlag();
                String status2 = goods[1].getGoodsStatus();
                if(flag2 == null || !flag2.equals("1")){
                    cellLayout2.setClickable(false);
                    statusText2.setText(R.string.magic_null);
                    statusText2.setTextColor(context.getResources().getColor(R.color.Z12));
                    if(goods[1].isOpened()) {
                        cellLayout2.setBackgroundResource(R.drawable.shape_f3f3f7_radius_5_s);
                    }else{
                        cellLayout2.setBackgroundResource(R.drawable.shape_f3f3f7_radius_5);
                    }
                }else{
                    statusText2.setText(goods[1].getGoodsName());
                    if(status2 != null && status2.equals("4")){
                        statusText2.setTextColor(context.getResources().getColor(R.color.C47));
                        if(goods[1].isOpened()) {
                            cellLayout2.setBackgroundResource(R.drawable.shape_fef0f0_radius_5_s);
                        }else {
                            cellLayout2.setBackgroundResource(R.drawable.shape_fef0f0_radius_5);
                        }
                    }else{
                        statusText2.setTextColor(context.getResources().getColor(R.color.Z11));
                        if(goods[1].isOpened()) {
                            cellLayout2.setBackgroundResource(R.drawable.shape_c5d1e4_radius_5_s);
                        }else {
                            cellLayout2.setBackgroundResource(R.drawable.shape_c5d1e4_radius_5);
                        }
                    }
                    cellLayout2.setClickable(true);
                    cellLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ModelActIntent intent = new ModelActIntent.Builder()
                                    .setTemplateId("142354345348863344")
                                    .setDataId(goods[1].getGoodsId())
                                    .setModelType(ModelType.DETAIL)
                                    .build();
                            intent.setCurrPosition(position);
                            BaseDataModelActivity.start(context,intent);
                        }
                    });
                }

                if(goods[1].isOpened()) {
                    doorImage2.setImageResource(R.mipmap.moyao_guanmen);
                }else{
                    doorImage2.setImageResource(R.mipmap.a06_fc_b_kaimen);
                }

                doorImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReturnDialog(goods[1].getDoorId(), goods[1]);
                    }
                });

                if(goods[1].getEnable() != null && goods[1].getEnable().equals("001")){
                    doorImage2.setClickable(false);
                    cellLayout2.setClickable(false);
                    statusText2.setText(R.string.magic_close);
                    cellLayout2.setAlpha(0.5f);
                }else{
                    doorImage2.setClickable(true);
                    cellLayout2.setClickable("1".equals(flag2));
                    cellLayout2.setAlpha(1.0f);
                }
            }else{
                cellLayout2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the pair for a row: index 2n always, and 2n+1 only while it lies inside the list.
     * For example, with 5 goods, row 2 reads index 4 and goods[1] stays null. Requires goodsList
     * to be non-null and position to be below getItemCount.
     */
    public MagicGoodsListBean.GoodsBean[] getGoodsPair(int position) {
        MagicGoodsListBean.GoodsBean goods[] = new MagicGoodsListBean.GoodsBean[2];
        goods[0] = goodsList.get(position *2);
        if(goodsList.size() > position *2 +1){
            goods[1] = goodsList.get(position *2 + 1);
        }
        return goods;
    }

    /**
     * Each dialog overwrites this field. If a second door is tapped before the first submission
     * returns, the success callback marks the second goods.
     */
    MagicGoodsListBean.GoodsBean pendingGoods = null;

    private void showReturnDialog(final String doorId, MagicGoodsListBean.GoodsBean goods) {
        pendingGoods = goods;
        final ComAlertDialog dialog = new ComAlertDialog(context);
        dialog.show();
        dialog.hintTitle();
        dialog.setText("仅支持物品取还，新增请点右下方按钮","取消","确认");
        // The sure listener only closes the dialog, and the request is sent from the cancel
        // listener below.
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the door id through the shared presenter, and the result arrives in the
                // delegate set up in getPresenter.
                getPresenter().submitApply(doorId);
            }
        });
    }

    private ApplyPresenter getPresenter() {
        if(presenter == null){
            // The presenter is tied to whichever activity is on top of ActivityStack at first use,
            // and it is kept after that.
            presenter = new ApplyPresenter(ActivityStack.getInstance().getTopActivity());
            presenter.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    ToastUtils.show("处理成功！");
                    // Marks the pending goods opened and rebinds all rows, so its door icon and
                    // background switch to the opened variants.
                    if(pendingGoods != null) {
                        pendingGoods.setOpened(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return presenter;
    }
}
