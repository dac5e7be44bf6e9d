/*
 * Shows a RecyclerView list of index cards, one IndexCardBean per row, each inflated from
 * item_index_card. The constructor fixes the context, card list and dark mode. setDataListener,
 * setGroupListener and setBoardBean are called afterwards to wire the two click paths. bindData
 * styles each row, picks the value text from the card's value type and attaches both listeners. A
 * name click goes through IndexCardClickListener and sends an empty value for groupIndex. A card
 * click builds a new GroupDataBean from the board and card conditions and hands it to
 * groupListener.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.model.bean.IndexCardBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.listener.GroupDataListener;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.List;

/**
 * @Description 图表指标卡
 */

public class ChartIndexCardAdapter extends RecyclerView.Adapter<ChartIndexCardAdapter.IndexCardViewHolder> {

    /**
     * Receives the empty value on a name click; IndexCardClickListener.onCardClicked reads it and
     * skips the call while it is null.
     */
    IndexedValueHandler dataListener;
    /**
     * Index passed with the empty string to dataListener.setValueAt; it is only ever set together
     * with dataListener.
     */
    int groupIndex;
    /**
     * Notified with a freshly built GroupDataBean when a card is tapped; while it is null, card
     * taps do nothing.
     */
    GroupDataListener groupListener;
    ModelBoardBean.GroupDataBean groupData;

    @Override
    public void onBindViewHolder(IndexCardViewHolder holder, int position) {
        this.bindIndexCardViewHolder(holder, position);
    }

    @Override
    public IndexCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createIndexCardViewHolder(parent, viewType);
    }

    public void setDataListener(IndexedValueHandler dataListener, int groupIndex){
        this.dataListener = dataListener;
        this.groupIndex = groupIndex;
    }

    public void setGroupListener(GroupDataListener groupListener , ModelBoardBean.GroupDataBean groupData) {
        this.groupListener = groupListener;
        this.groupData = groupData;
    }

    public void setBoardBean(ModelBoardBean boardBean) {
        this.boardBean = boardBean;
    }
    /**
     * Supplies the picture conditions and template id copied on a card tap; it must be set before
     * any tap once groupListener is set, since the click handler reads it without a null check.
     */
    ModelBoardBean boardBean;


    Context context;
    LayoutInflater inflater;
    /** 是否黑夜模式 **/
    boolean darkMode;
    /**
     * Held by reference, not copied; a null list gives zero items.
     */
    List<IndexCardBean> cards;

    public ChartIndexCardAdapter(Context context, List<IndexCardBean> card,boolean darkMode){
        this.darkMode = darkMode;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cards = card;
    }

    public IndexCardViewHolder createIndexCardViewHolder(ViewGroup parent, int viewType){
        return new IndexCardViewHolder(inflater.inflate(R.layout.item_index_card,parent,false));
    }

    public void bindIndexCardViewHolder(IndexCardViewHolder holder, int position){
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        if(cards == null){
            return 0;
        }
        return cards.size();
    }

    class IndexCardViewHolder extends RecyclerView.ViewHolder {
        // 外部适配器，供 IndexCardClickListener 使用
        final ChartIndexCardAdapter adapter = ChartIndexCardAdapter.this;
        RelativeLayout rootLayout; //根目录
        LinearLayout cardLayout; //跳转的布局
        TextView nameView; //指标卡名称
        TextView typeView; //指标卡类型
        TextView valueView; //值
        TextView noDataView;

        public IndexCardViewHolder(View root) {
            super(root);

            rootLayout = root.findViewById(R.id.item_index_layout);
            nameView = root.findViewById(R.id.item_index_card_name_tv);
            typeView = root.findViewById(R.id.item_index_card_type_tv);
            valueView = root.findViewById(R.id.item_index_card_value_tv);
            noDataView = root.findViewById(R.id.item_index_card_no_data_tv);
            cardLayout = root.findViewById(R.id.item_index_card_layout);
        }

        public void bindData(int position){

            // The card is read by the bind position, while the value color below uses
            // getAdapterPosition.
            final IndexCardBean cardBean = cards.get(position);

            //设置黑夜模式
            if(darkMode){
                nameView.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_99));
                rootLayout.setBackgroundResource(R.drawable.skin_shape_c52_bg);
            }else {
                nameView.setTextColor(Color.WHITE);
                rootLayout.setBackgroundResource(R.drawable.skin_shape_c35_bg);
            }


            nameView.setText(cardBean.getValueName());
            // Hidden on every bind so a recycled holder starts from the same state; the no-data
            // branch below switches it to INVISIBLE instead.
            typeView.setVisibility(View.GONE);
            typeView.setText(cardBean.getValueName());
            // Colors cycle through the template array by adapter position: with four colors, the
            // row at position 6 gets index 6 % 4 = 2.
            valueView.setTextColor(ColorTemplate.MODEL_CHART_CARD_COLORS[getAdapterPosition() % ColorTemplate.MODEL_CHART_CARD_COLORS.length]);
            // This value type marks a card with no data: only the no-data label is shown. The
            // value is made visible again first, so a recycled holder does not keep this state.
            valueView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if("+10086".equals(cardBean.getValueType())){
                typeView.setVisibility(View.INVISIBLE);
                valueView.setVisibility(View.INVISIBLE);
                noDataView.setVisibility(View.VISIBLE);
            }else if("4".equals(cardBean.getValueType())) {
                //处理小数点
                String origin = cardBean.getValue();
                // An empty or null type 4 value clears the previous text.
                if(!TextUtils.isEmpty(origin)){
                    // A value that already contains a comma is shown as it is, and any other value
                    // goes through DecimalUtils.formatMoneyString, so "1234.5" is formatted while
                    // "1,234.5" is left alone.
                    if(origin.contains(",")){
                        valueView.setText(origin);
                    }else{
                        valueView.setText(DecimalUtils.formatMoneyString(origin));
                    }
                }else{
                    valueView.setText(origin);
                }
            }else {
                // All other value types show the raw value unchanged.
                valueView.setText(cardBean.getValue());
            }


            // A new listener is created on every bind, replacing the one left from the row this
            // holder showed before.
            nameView.setOnClickListener(new IndexCardClickListener(this)); //点击事件

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Control types 5 and 100 never notify the group listener; every other tap
                    // sends a new GroupDataBean carrying the board's template id.
                    if(null != groupListener && !"5".equals(cardBean.getControlType()) && !"100".equals(cardBean.getControlType()) ){
                        ModelBoardBean.GroupDataBean groupDataBean = new ModelBoardBean.GroupDataBean();
                        groupDataBean.setUpConditionData(boardBean.getPicConditionData());//组装的参数
                        groupDataBean.setUpConditionData(cardBean.getConditionDatas());//指标的参数
                        groupDataBean.setTemplateId(boardBean.getPicData().getTemplateId());
                        groupListener.onGroupDataChanged(groupDataBean);
                    }
                }
            });
        }
    }

}
