/*
 * Lists index cards as rows with a name, a coloured value and a horizontal progress bar filled to
 * the card's percent. Each row's colour comes from the pie chart palette by adapter position and
 * is shared by the value text, the bar and the icon background. A name click reports the
 * configured position to the IndexedValueHandler. A row click builds a GroupDataBean from the
 * board's chart conditions and the card's own conditions and hands it to the GroupDataListener.
 * When a group listener is set, setBoardBean must run before any row is clicked, since the click
 * reads the board.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.model.bean.IndexCardBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.customview.CustomMapDotView;
import com.sylarel.enplus.ui.model.listener.GroupDataListener;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.List;
import java.util.Map;

public class ProgressIndexCardAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    /**
     * The caller's list is kept as given, not copied; a null list counts as zero rows.
     */
    List<IndexCardBean> cards;
    ModelBoardBean boardBean;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCardHolder only ever creates IndexCardViewHolder instances.
        bindCardHolder((ProgressIndexCardAdapter.IndexCardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    IndexedValueHandler clickListener;
    GroupDataListener groupClickListener;
    /**
     * Sent back on name clicks; it is the position the caller supplied, not the row's own adapter
     * position.
     */
    int listenerPosition;
    com.sylarel.enplus.ui.model.bean.ModelBoardBean.GroupDataBean groupData;

    public void setClickListener(IndexedValueHandler listener, int position){
        this.clickListener = listener;
        this.listenerPosition = position;
    }

    public void setGroupClickListener(GroupDataListener listener, com.sylarel.enplus.ui.model.bean.ModelBoardBean.GroupDataBean groupData){
        this.groupClickListener = listener;
        this.groupData = groupData;
    }

    public void setBoardBean(ModelBoardBean boardBean) {
        this.boardBean = boardBean;
    }

    public ProgressIndexCardAdapter(Context context, List<IndexCardBean> cards) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    public ProgressIndexCardAdapter.IndexCardViewHolder createCardHolder(ViewGroup parent, int position) {
        // The second argument is the view type, which is not used: every row inflates the same
        // layout.
        return new ProgressIndexCardAdapter.IndexCardViewHolder(inflater.inflate(R.layout.item_custom_line, parent, false));
    }

    public void bindCardHolder(ProgressIndexCardAdapter.IndexCardViewHolder holder, int position) {
        holder.bindCard(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }


    class IndexCardViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView typeTv;
        TextView valueTv;
        TextView noDataTv;
        LinearLayout itemLayout;
        FrameLayout customLineLayout;
        CustomMapDotView headBackImg;
        ImageView headImg;
        ProgressBar progressBar;

        public IndexCardViewHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.item_index_card_name_tv);
            typeTv = itemView.findViewById(R.id.item_index_card_type_tv);
            valueTv = itemView.findViewById(R.id.item_index_card_value_tv);
            noDataTv = itemView.findViewById(R.id.item_index_card_no_data_tv);
            itemLayout = itemView.findViewById(R.id.item_index_card_layout);
            customLineLayout = itemView.findViewById(R.id.item_custom_line_layout);
            headBackImg = itemView.findViewById(R.id.route_list_item_head_back_img);
            headImg = itemView.findViewById(R.id.route_list_item_head_img);
            progressBar = itemView.findViewById(R.id.item_custom_pb);
        }

        public void bindCard(final IndexCardBean card) {
            nameTv.setText(card.getValueName());
            typeTv.setVisibility(View.GONE);
            // The palette index wraps with modulo; with a palette of 5 colours, for example, the
            // row at position 7 would use colour 2.
            int color = ColorTemplate.CHART_PIE_COLORS[getAdapterPosition()%ColorTemplate.CHART_PIE_COLORS.length];
            valueTv.setTextColor(color);
            // The percent is truncated to an int, so 25.9 fills the bar to 25.
            updateProgressBar(progressBar, color, (int)card.getPercentValue());


            Map<String, Object> iconSet = card.getIconSet();
            // The icon and its coloured background are set only when the card has a non-empty
            // iconSet. Views not set here keep whatever a recycled holder showed before.
            if (iconSet != null && !iconSet.isEmpty()) {
                String iconIndex = StrUtils.asString(iconSet.get("icon"));
                headBackImg.setReportColor(color);
                if (!TextUtils.isEmpty(iconIndex)) {
                    int index = NumberUtils.parseInt(iconIndex);
                    String iconStr = null;
                    // Indexes below 21 map to the first name series, and higher ones restart at 1
                    // in the second series. For example, 3 gives a02_02_03_model_b_3 and 25 gives
                    // a14_zbk_gd_5. The name is then resolved to a drawable id.
                    if (index < 21) {
                        iconStr = "a02_02_03_model_b_" + index;
                    } else {
                        iconStr = "a14_zbk_gd_" + (index - 20);
                    }
                    headImg.setBackgroundResource(ResourceUtils.getDrawableId(iconStr));
                }
            }

            // Visibility is reset on every bind, because holders are recycled between placeholder
            // and data rows.
            valueTv.setVisibility(View.VISIBLE);
            noDataTv.setVisibility(View.GONE);
            if ("+10086".equals(card.getValueType())) {
                typeTv.setVisibility(View.INVISIBLE);
                valueTv.setVisibility(View.INVISIBLE);
                noDataTv.setVisibility(View.VISIBLE);
            } else if ("4".equals(card.getValueType())) {
                String value = card.getValue();
                if (!TextUtils.isEmpty(value)) {
                    valueTv.setText(value.contains(",") ? value : DecimalUtils.formatAmount(value));
                } else {
                    valueTv.setText(value);
                }
            } else {
                valueTv.setText(card.getValue());
            }

            // The listeners are recreated on each bind so that they refer to the card currently
            // bound.
            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.setValueAt(listenerPosition, "");
                    }
                }
            });

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(groupClickListener != null){
                        // Cards with controlType 5 or 100 ignore row clicks.
                        if("5".equals(card.getControlType())
                                ||"100".equals(card.getControlType())){
                            return;
                        }
                        ModelBoardBean.GroupDataBean boardDate = new ModelBoardBean.GroupDataBean();
                        boardDate.setUpConditionData(boardBean.getPicConditionData()); // 将图表的条件设给下级
                        boardDate.setUpConditionData(card.getConditionDatas());
                        String templateId = boardBean.getTemplateId();
                        // Falls back to the chart data's template id when the board has none.
                        if(TextUtils.isEmpty(templateId)){
                            templateId = boardBean.getPicData().getTemplateId();
                        }
                        boardDate.setTemplateId(templateId);
                        groupClickListener.onGroupDataChanged(boardDate);
                    }
                }
            });
        }
    }

    /**
     * Builds a two-layer drawable. The background layer is a rounded C57 gradient whose two stops
     * are the same colour. The progress layer is the row colour, clipped so that it reveals from
     * the left in proportion to the progress level.
     */
    private void updateProgressBar(ProgressBar bar, int color, int value){
        // define two gradient drawables with different color schemes
        int brightRed = context.getResources().getColor(R.color.C57);
        int darkRed = context.getResources().getColor(R.color.C57);
        int[] red_gradient_colors = {brightRed, darkRed};
        GradientDrawable red_gradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, red_gradient_colors);
        red_gradient.setCornerRadius(12.0F);

        int brightGreen = color;
        int darkGreen = color;

        int[] green_gradient_colors = {brightGreen, darkGreen};
        final GradientDrawable green_gradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, green_gradient_colors);
        green_gradient.setCornerRadius(12.0F);

        // clip the progress drawable horizontally from the left
        final ClipDrawable dGreen = new ClipDrawable(green_gradient, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        Drawable[] bgDrawables = new Drawable[2];
        bgDrawables[0] = red_gradient;
        bgDrawables[1] = dGreen;
        LayerDrawable mProgressDrawable = new LayerDrawable(bgDrawables);
        // These ids tell ProgressBar which layer is the track and which layer to clip by progress.
        mProgressDrawable.setId(0, android.R.id.background);
        mProgressDrawable.setId(1, android.R.id.progress);
        bar.setProgressDrawable(mProgressDrawable);
        // The value is read against the bar's max, so a percent value fills the bar proportionally
        // only when the max is 100.
        bar.setProgress(value);
    }
}
