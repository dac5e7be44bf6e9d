/*
 * Binds one chart legend entry in a RecyclerView row: a colour swatch and a label taken from a
 * bar, line or generic chart data set, a StackBarLegendBean, or a map holding "showName" and an
 * optional "iconSet". bind stores the item and works out its colour and label. applySelectionState
 * later restyles the swatch and text from that stored item, so bind must run first. A click passes
 * the item to the Filter set through setClickListener and applies the selection state it returns.
 * resetColors switches every colour to one grey and caps labels at four characters, but only for
 * binds and state changes made after it.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.ILineDataSet;
import com.sylarel.enplus.ui.model.bean.StackBarLegendBean;
import com.sylarel.enplus.ui.model.listener.Filter;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 图表图例通用处理类
 */

public class LegendViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * Used to resolve colours in the constructor and to look up icon drawables by name for map
     * items.
     */
    private Context context;
    private Filter listener;
    /**
     * Colour of the last non-map item. A value of 0 means no colour, and the swatch then falls
     * back to defaultBackgroundColor.
     */
    private int color;
    /**
     * Labels are cut only when this is above 0, so the initial -1 leaves them at full length.
     */
    private int maxLabelLength = -1;        //当标签过长是最大长度
    private String label;
    /**
     * Item from the last bind. applySelectionState and onClick both work from this value.
     */
    private T data;

    private View legendColorView;
    private TextView legendText;
    private int normalTextColor;
    private int highlightTextColor;
    private int defaultBackgroundColor;
    private int secondaryTextColor;
    private int iconTextColor;

    public LegendViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        legendColorView = itemView.findViewById(R.id.legend_color);
        legendText = itemView.findViewById(R.id.legend_tv);
        itemView.setOnClickListener(this);
        // Each colour is resolved once per holder. Later changes come only from resetColors.
        normalTextColor = ResourceUtils.getColor(this.context,R.color.Z25);
        highlightTextColor = ResourceUtils.getColor(this.context,R.color.Z17);
        defaultBackgroundColor = ResourceUtils.getColor(this.context,R.color.L6);
        secondaryTextColor = ResourceUtils.getColor(this.context,R.color.Z24);
        iconTextColor = ResourceUtils.getColor(this.context,R.color.Z7);
        maxLabelLength = -1;
    }

    /**
     * 颜色统一置为灰色，标签最多显示4个字
     */
    public void resetColors(){

        // These values are read from the application context, not from the holder's context.
        normalTextColor = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        highlightTextColor = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        defaultBackgroundColor = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        secondaryTextColor = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        iconTextColor = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        maxLabelLength = 4;
    }

    /**
     * A null item changes nothing, so the row keeps whatever it showed before. The instanceof
     * checks run in order, so an item that implements more than one data-set interface is read
     * through the first match, with IBarDataSet checked first.
     */
    public void bind(T data) {
        this.data = data;
        if(this.data != null){
            if(this.data instanceof IBarDataSet) {
                IBarDataSet iBarDataSet = (IBarDataSet)this.data;
                color = iBarDataSet.getColor();
                label = iBarDataSet.getLabel();
            } else if(this.data instanceof ILineDataSet) {
                ILineDataSet iLineDataSet = (ILineDataSet)this.data;
                color = iLineDataSet.getColor();
                label = iLineDataSet.getLabel();
            } else if(this.data instanceof IBarLineScatterCandleBubbleDataSet){
                IBarLineScatterCandleBubbleDataSet iBarLineScatterCandleBubbleDataSet = (IBarLineScatterCandleBubbleDataSet)this.data;
                color = iBarLineScatterCandleBubbleDataSet.getColor();
                label = iBarLineScatterCandleBubbleDataSet.getLabel();
            } else if (this.data instanceof StackBarLegendBean){
                StackBarLegendBean stackBarLegendBean = (StackBarLegendBean)this.data;
                color = stackBarLegendBean.getColor();
                label = stackBarLegendBean.getLabel();
            }else if (this.data instanceof HashMap||this.data instanceof LinkedTreeMap){
                // Map items get their label from "showName" and their swatch from an optional
                // icon. They never use the color field.
                Map item = (Map) this.data;
                label = StrUtils.toDisplayString(item.get("showName"));
                Map iconSet = (Map) item.get("iconSet");
                // Without a non-empty "iconSet" and "icon", the colour view has no
                // background and the text uses the normal colour.
                legendColorView.setBackground(null);
                legendText.setTextColor(normalTextColor);
                if(null != iconSet && !iconSet.isEmpty())
                {
                    String iconKey = StrUtils.toStringValue(iconSet.get("icon"));
                    if (!TextUtils.isEmpty(iconKey)){
                        int iconId = NumberUtils.parseInt(iconKey);
                        // Icon ids below 21 map to "zicon_model_template_edit_" plus the id;
                        // larger ids subtract 20. For example, 5 gives zicon_model_template_edit_5
                        // and 23 gives a14_zbk_gd_3_1.
                        String iconName = iconId < 21 ? "zicon_model_template_edit_" + iconId : "a14_zbk_gd_" + (iconId - 20) + "_1";
                        Drawable drawable = ResourceUtils.getDrawableByName(context,iconName);
                        legendColorView.setBackground(drawable);
                        legendText.setTextColor(iconTextColor);
                    }
                }
            }

            // Non-map items get a solid swatch colour here, because map items were styled in the
            // branch above.
            if(!(this.data instanceof HashMap||this.data instanceof LinkedTreeMap))
            {
                // A colour of 0 falls back to the default background, so an entry without a colour
                // still shows a visible swatch.
                int backgroundColor = color != 0 ? color : defaultBackgroundColor;
                legendColorView.setBackgroundColor(backgroundColor);
                legendText.setTextColor(normalTextColor);
            }


            if(!TextUtils.isEmpty(label)){
                String showStr = label;
                // With maxLabelLength 4 after resetColors, a six-character label such as "利润总额合计"
                // becomes "利润总额". Shorter labels stay as they are.
                if(maxLabelLength > 0){
                    showStr = showStr.length() > maxLabelLength ? showStr.substring(0, maxLabelLength) : showStr;
                }
                label = showStr;
            }else{
                // An empty or null label is stored as "", so the TextView never receives null.
                label = "";
            }
            legendText.setText(label != null ? label : "");
        }
    }

    /**
     * For map items with an icon, both branches set the same drawable, and only the text colour
     * changes: highlight when selected, icon colour otherwise. Map items without an icon are left
     * as they are. Other items swap the swatch to the default colour when selected and restore
     * their own colour when deselected.
     */
    public void applySelectionState(boolean isSelect) {

        if (data instanceof HashMap||data instanceof LinkedTreeMap){
            Map item = (Map) data;
            Map iconSet = (Map) item.get("iconSet");
            if(null != iconSet && !iconSet.isEmpty())
            {
                String iconKey = StrUtils.toStringValue(iconSet.get("icon"));
                if (!TextUtils.isEmpty(iconKey)){
                    int iconId = NumberUtils.parseInt(iconKey);
                    if (isSelect) {
                        String iconName = iconId < 21 ? "zicon_model_template_edit_" + iconId : "a14_zbk_gd_" + (iconId - 20) + "_1";
                        Drawable drawable = ResourceUtils.getDrawableByName(context,iconName);
                        legendColorView.setBackground(drawable);
                        legendText.setTextColor(highlightTextColor);
                    } else {
                        String iconName = iconId < 21 ? "zicon_model_template_edit_" + iconId : "a14_zbk_gd_" + (iconId - 20) + "_1";
                        Drawable drawable = ResourceUtils.getDrawableByName(context,iconName);
                        legendColorView.setBackground(drawable);
                        legendText.setTextColor(iconTextColor);
                    }
                }
            }
        }else {
            if (isSelect) {
                legendColorView.setBackgroundColor(defaultBackgroundColor);
                legendText.setTextColor(highlightTextColor);
            } else {
                int backgroundColor = color != 0 ? color : defaultBackgroundColor;
                legendColorView.setBackgroundColor(backgroundColor);
                legendText.setTextColor(normalTextColor);
            }
        }

    }

    /**
     * The Filter decides the new selection state on each click. Without one, clicks do nothing.
     */
    public void setClickListener(Filter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens before the first non-null bind. The boolean returned by accept becomes
        // the new selection state.
        if(listener != null && data != null){
            applySelectionState(listener.accept(data));
        }
    }
}
