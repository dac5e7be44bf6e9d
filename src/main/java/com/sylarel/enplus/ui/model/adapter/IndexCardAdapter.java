/*
 * Shows one card per IndexCardBean in a RecyclerView. Each holder fills in the board name, value
 * name and value, tints the value by position, and attaches two click listeners on every bind. The
 * listeners reach back to the adapter and read its fields only when tapped: a title tap reports
 * groupIndex to clickListener, and a card tap reports groupData to moreListener. Both setters may
 * therefore be called before or after binding.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.model.bean.IndexCardBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.listener.GroupDataListener;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.List;

public class IndexCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These fields are package-private so that CardTitleClickListener and CardValueClickListener
     * in this package can read them through the holder's adapter field.
     */
    Context context;
    LayoutInflater inflater;
    List<IndexCardBean> cardList;

    IndexedValueHandler clickListener;
    int groupIndex;

    GroupDataListener moreListener;
    ModelBoardBean.GroupDataBean groupData;

    /**
     * The handler and index are stored together, so a title tap always reports the index given
     * with the current handler.
     */
    public void setClickListener(IndexedValueHandler clickListener, int groupIndex) {
        this.clickListener = clickListener;
        this.groupIndex = groupIndex;
    }

    /**
     * The groupData passed here is the exact object sent to onGroupDataChanged when a card is
     * tapped.
     */
    public void setMoreListener(GroupDataListener moreListener,ModelBoardBean.GroupDataBean groupData) {
        this.moreListener = moreListener;
        this.groupData = groupData;
    }

    public IndexCardAdapter(Context context, List<IndexCardBean> cardList) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cardList = cardList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCardHolder is the only creator of holders, and it makes
        // IndexCardViewHolder.
        bindCard((IndexCardViewHolder) holder, position);
    }

    public IndexCardViewHolder createCardHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new IndexCardViewHolder(inflater.inflate(R.layout.item_index_card, parent, false));
    }

    public void bindCard(IndexCardViewHolder holder, int position) {
        holder.bind(cardList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data exists.
        if(cardList == null) {
            return 0;
        }
        return cardList.size();
    }

    class IndexCardViewHolder extends RecyclerView.ViewHolder {

        // 所属 Adapter，供点击监听访问
        final IndexCardAdapter adapter = IndexCardAdapter.this;

        LinearLayout cardLayout;
        TextView nameText;
        TextView typeText;
        TextView valueText;
        TextView noDataText;

        public IndexCardViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_index_card_name_tv);
            typeText = itemView.findViewById(R.id.item_index_card_type_tv);
            valueText = itemView.findViewById(R.id.item_index_card_value_tv);
            noDataText = itemView.findViewById(R.id.item_index_card_no_data_tv);
            cardLayout = itemView.findViewById(R.id.item_index_card_layout);
        }

        public void bind(IndexCardBean cardBean) {
            nameText.setText(cardBean.getBoardName());
            typeText.setText(cardBean.getValueName());
            // The palette is cycled by position. With a five-colour palette, for example, position
            // 7 uses index 7 % 5 = 2.
            valueText.setTextColor(ColorTemplate.MODEL_CHART_CARD_COLORS[getAdapterPosition() % ColorTemplate.MODEL_CHART_CARD_COLORS.length]);

            // For this value type the card shows only the no-data text. The visibility of these
            // views is reset first, so a recycled holder does not keep it.
            typeText.setVisibility(View.VISIBLE);
            valueText.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            if ("+10086".equals(cardBean.getValueType())) {
                typeText.setVisibility(View.INVISIBLE);
                valueText.setVisibility(View.INVISIBLE);
                noDataText.setVisibility(View.VISIBLE);
            } else  if ("4".equals(cardBean.getValueType())) {
                // Only value type "4" is formatted through DecimalUtils.formatNumber. Other types
                // show the raw value text.
                valueText.setText(DecimalUtils.formatNumber(cardBean.getValue()));
            } else {
                valueText.setText(cardBean.getValue());
            }

            // New listeners are created on each bind, and each keeps this holder, so a tap acts on
            // the adapter's current listener fields.
            nameText.setOnClickListener(new CardTitleClickListener(this));
            cardLayout.setOnClickListener(new CardValueClickListener(this));
        }
    }
}
