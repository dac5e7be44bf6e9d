/*
 * Binds a list of record maps to rows that show each record's field values as two-column lines,
 * with an optional checkbox column for multi-select and an expand toggle on each row. getView
 * inflates or reuses a row and picks the check icon from selectMode, isSelectable and the shared
 * checkedItems map, which is keyed by the record's id as a string. It then calls bindFieldRows,
 * which pairs the fields two per line and hands each cell to bindFieldText. The expanded state
 * lives in each record map under "isExpand", so it survives row recycling; the click handler flips
 * it and rebuilds that row directly. setSelectMode and toggleSelectMode redraw the whole list
 * through notifyDataSetChanged.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;

import java.util.List;
import java.util.Map;

public class ModelFieldListAdapter extends BaseAdapter {

    private static final String logTag = ObjectFieldAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    /**
     * The order of these definitions decides which fields fill the first six cells shown while a
     * row is collapsed.
     */
    private List<ObjectFieldBean> fields;           // 字段列表
    /**
     * Only membership is read here, and the adapter never adds or removes entries, so the caller
     * keeps this map in step with the user's choices.
     */
    private Map<String, Map<String,Object>> checkedItems;    // 选中项
    /**
     * Each element is one record map; the adapter also writes the "isExpand" flag back into these
     * maps.
     */
    private List<Map<String,Object>> dataList;          // 长列表数据
    /**
     * Resolved through ResourceUtils on every getView, so every row shows the same head icon.
     */
    private String iconName = "";                     // object 图标名称
    private boolean selectMode = false;

    /**
     * Scratch value shared by getView and every row's click handler; each use is preceded by a
     * fresh read from the record map, so no value carries over from one row to another.
     */
    private boolean expanded;

    private Drawable singleRelevanceIcon;
    private Drawable multiRelevanceIcon;

    private ListFieldLogicHelper fieldLogicHelper;

    public ModelFieldListAdapter(Context context, List<ObjectFieldBean> fields, List<Map<String,Object>> dataList, Map<String,
            Map<String,Object>> checkedItems, String iconName) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fields = fields;
        this.checkedItems = checkedItems;
        this.dataList = dataList;
        this.iconName = iconName;

        singleRelevanceIcon = context.getResources().getDrawable(R.mipmap.a14_glsjd);
        multiRelevanceIcon = context.getResources().getDrawable(R.mipmap.a14_glsjdt);

        fieldLogicHelper = new ListFieldLogicHelper();

        // setCompoundDrawables draws with the bounds already set on the drawable, so both icons
        // get a 15dp square here once instead of on each bind.
        singleRelevanceIcon.setBounds(0,0, ScreenUtils.dpToPx(15.0F),ScreenUtils.dpToPx(15.0F));
        multiRelevanceIcon.setBounds(0,0,ScreenUtils.dpToPx(15.0F),ScreenUtils.dpToPx(15.0F));
    }

    /**
     * When false, the "enable" value is ignored: no row shows the stop or alpha overlay, and the
     * click handler passes false to bindFieldRows.
     */
    private boolean enabled; // 是否标识已停用（enable 为 001）的数据
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        Object o = null;
        // Out-of-range positions return null, which getView checks before casting to a map.
        if(position<0||position>=this.dataList.size()){

        }else{
            o = this.dataList.get(position);
        }
        return o;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row keeps the holder stored in its tag, so each view touched below is set in both
     * branches of its condition; otherwise a reused row would keep the previous record's icons and
     * visibility.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModelItemHolder holder;
        if (convertView == null) {
            holder = new ModelItemHolder();
            convertView = inflater.inflate(R.layout.item_model_list, null);
            holder.alphaIcon = convertView.findViewById(R.id.item_alpha_iv);
            holder.checkIcon = convertView.findViewById(R.id.object_list_item_check_iv);
            holder.checkView = convertView.findViewById(R.id.object_list_item_check_view);
            holder.headIcon = convertView.findViewById(R.id.object_list_item_head_iv);
            holder.operationIcon = convertView.findViewById(R.id.iv_operation);
            holder.operationLayout = convertView.findViewById(R.id.ll_operation);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.contentLayout = convertView.findViewById(R.id.item_content);
            holder.stopIcon = convertView.findViewById(R.id.object_list_item_stop_iv);
            convertView.setTag(holder);
        } else {
            holder = (ModelItemHolder) convertView.getTag();
        }
        Object o = getItem(position);
        // With no item the row is returned without being rebound.
        if (o == null) {
            return convertView;
        }
        final Map<String, Object> itemMap = (Map<String, Object>) o;
        holder.headIcon.setImageResource(ResourceUtils.getImageResId(context, iconName));
        if (selectMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.VISIBLE);
            // Priority order: a record that is not selectable shows the unavailable icon even if
            // its id is in checkedItems; otherwise membership chooses between the checked and
            // unchecked icons.
            if (!isSelectable(itemMap)) {
                holder.checkIcon.setBackgroundResource(R.mipmap.icon_enable_select); // 设置不可用选择icon
            } else if (checkedItems.containsKey(StrUtils.objectToString(itemMap.get("id")))) {
                holder.checkIcon.setBackgroundResource(R.mipmap.a00_04_duox2);
            } else {
                holder.checkIcon.setBackgroundResource(R.mipmap.a00_04_duox1);
            }
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.GONE);
        }

        // bindFieldRows shows at most six fields while collapsed, so with six or fewer fields
        // nothing is hidden and the arrow is not needed; with 7 fields, 6 show collapsed and the
        // arrow reveals the 7th.
        if (fields.size() <= 6) { // 根据字段长度 影响operation的显示与隐藏
            holder.operationIcon.setVisibility(View.GONE);
        } else {
            holder.operationIcon.setVisibility(View.VISIBLE);
        }

        // Records that were never toggled default to collapsed; reading the flag from the map
        // rather than from the adapter keeps a recycled row from showing another record's state.
        expanded = (Boolean) MapUtils.getValue(itemMap, "isExpand", false);
        // Only when enabled is set do records whose enable value is "001" get the stop and alpha
        // overlays, and only then does bindFieldRows receive true, which recolors their text.
        if (enabled) {
            if ("001".equals(itemMap.get("enable"))) { // 是否无效
                holder.stopIcon.setVisibility(View.VISIBLE);
                holder.alphaIcon.setVisibility(View.VISIBLE);
                bindFieldRows(fields, holder.contentLayout, itemMap, expanded, true);
            } else {
                holder.stopIcon.setVisibility(View.GONE);
                holder.alphaIcon.setVisibility(View.GONE);
                bindFieldRows(fields, holder.contentLayout, itemMap, expanded, false);
            }
        } else {
            holder.stopIcon.setVisibility(View.GONE);
            holder.alphaIcon.setVisibility(View.GONE);
            bindFieldRows(fields, holder.contentLayout, itemMap, expanded, false);
        }

        // The listener is replaced on every bind, so this final copy always points at the views of
        // the record the row currently shows.
        final ModelItemHolder boundHolder = holder;

        holder.operationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputes the same flag that getView passes to bindFieldRows, so cells rebuilt
                // on toggle keep the same text color as on a normal bind.
                final boolean canSelect;
                if (enabled) {
                    if ("001".equals(itemMap.get("enable"))) {
                        canSelect = true;
                    } else {
                        canSelect = false;
                    }
                } else {
                    canSelect = false;
                }
                // The flag is toggled from this record's map and written back to it,
                // so the next getView for this position redraws in the same state.
                expanded = ((Boolean) MapUtils.getValue(itemMap, "isExpand", false))? false: true;
                // Written back so that a later getView for this position, after scrolling or a
                // data refresh, draws the same expanded or collapsed state.
                itemMap.put("isExpand", expanded);
                if (expanded) {
                    bindFieldRows(fields, boundHolder.contentLayout, itemMap, expanded, canSelect);
                    boundHolder.operationIcon.setImageResource(R.drawable.a00_04_xx_up);
                } else {
                    bindFieldRows(fields, boundHolder.contentLayout, itemMap, expanded, canSelect);
                    boundHolder.operationIcon.setImageResource(R.drawable.a00_04_xx_down);
                }
            }
        });

        // Sets the arrow from the stored state so that a recycled row does not keep the previous
        // record's arrow direction.
        if (expanded) {
            holder.operationIcon.setImageResource(R.drawable.a00_04_xx_up);
        } else {
            holder.operationIcon.setImageResource(R.drawable.a00_04_xx_down);
        }

        return convertView;
    }

    /**
     * A record is excluded from selection only when its isShare value converts to "1"; any other
     * converted value makes it selectable.
     */
    public boolean isSelectable(Map<String,Object> map) {
        String isShare = StrUtils.objectToString(map.get("isShare"));
        String billStatus = StrUtils.objectToString(map.get("billStatus"));
        if ("1".equals(isShare)) {
            return false;
        }
        return true;
    }

    /**
     * Fills one cell. Main fields request text with the "Z6" key and start in the Z6 color; other
     * fields use Z11. An empty String or SpannableString result clears the text and switches it to
     * Z13. The relevance count read right after getFieldTxtValue picks the multi-link icon for
     * counts above 1, the single icon for exactly 1, and no icon otherwise.
     */
    private void bindFieldText(ObjectFieldBean field, TextView view, Map<String,Object> map) {
        view.setVisibility(View.VISIBLE);
        String bundleKey = "Z11";
        if (field.isMainField()) {
            bundleKey = "Z6";
            view.setTextColor(ResourceUtils.getColor(context, R.color.Z6));
        } else {
            view.setTextColor(ResourceUtils.getColor(context,R.color.Z11));
        }
        Object value = fieldLogicHelper.getFieldTxtValue(field,map,bundleKey);
        // A null value, or one that is neither a SpannableString nor a String, leaves the freshly
        // inflated text in place.
        if (value!=null){
            if (value instanceof SpannableString){
                SpannableString spannableString = (SpannableString)value;
                if (TextUtils.isEmpty(StrUtils.objectToString(value))) {
                    //为空
                    view.setText("");
                    view.setTextColor(context.getResources().getColor(R.color.Z13));
                }else{
                    view.setText(spannableString);
                }
            }else if (value instanceof String){
                if (TextUtils.isEmpty(StrUtils.objectToString(value))) {
                    //为空
                    view.setText("");
                    view.setTextColor(context.getResources().getColor(R.color.Z13));
                }else{
                    view.setText(StrUtils.objectToString(value));
                }
            }
        }
        if (fieldLogicHelper.getCurrentRelevanceNum() >1){
            view.setCompoundDrawables(multiRelevanceIcon,null,null,null);
            view.setCompoundDrawablePadding(ScreenUtils.dpToPx(4.0F));
        }else if (fieldLogicHelper.getCurrentRelevanceNum() == 1){
            view.setCompoundDrawables(singleRelevanceIcon,null,null,null);
            view.setCompoundDrawablePadding(ScreenUtils.dpToPx(4.0F));
        }else {
            view.setCompoundDrawables(null,null,null,null);
            view.setCompoundDrawablePadding(0);
        }
        // Field type "10" overrides any earlier color, including Z13, with a state color read from
        // the record's companion key; for a field named "stage" it reads "stage_progressStatus".
        if("10".equals(field.getFieldType())){
            String progressStatus = StrUtils.objectToString(map.get(field.getField()+"_progressStatus"));
            int color = StateColorMapper.getStateColor(progressStatus);
            view.setTextColor(ResourceUtils.getColor(context,color));
        }
    }

    /**
     * Rebuilds the lines from scratch on every call: collapsed shows min(6, size) fields and
     * expanded shows all of them. Fields are paired as (0,1), (2,3) and so on; with 7 fields
     * expanded this gives four lines, and the last has only a left cell, its right TextView left
     * as inflated. When canSelect is true both cells are repainted Z11_1 after binding, which
     * overrides the main, empty and progress colors.
     */
    private void bindFieldRows(List<ObjectFieldBean> fields, LinearLayout contentLayout, Map<String,Object> dataMap, boolean expanded, boolean canSelect) {
        int expandSize = expanded? fields.size(): (fields.size() >= 6? 6: fields.size());
        // The same content layout is reused when a row is recycled or toggled, so old lines must
        // go before new ones are added.
        contentLayout.removeAllViews();
        for (int i=0; i < expandSize; i = i+2) {
            ObjectFieldBean leftField = fields.get(i);
            ObjectFieldBean rightField = null;
            if ((i+1) < expandSize) {
                rightField = fields.get(i+1);
            }
            View contentItemView = inflater.inflate(R.layout.layout_model_content, null);
            TextView titleTv = contentItemView.findViewById(R.id.model_title);
            TextView contentTv = contentItemView.findViewById(R.id.model_content);
            bindFieldText(leftField, titleTv, dataMap);
            if (rightField != null) {
                bindFieldText(rightField, contentTv, dataMap);
            }

            if (canSelect) {
                titleTv.setTextColor(ResourceUtils.getColor(context, R.color.Z11_1));
                contentTv.setTextColor(ResourceUtils.getColor(context,R.color.Z11_1));
            }
            contentLayout.addView(contentItemView);
        }


    }


    public void setSelectMode(boolean mode) {
        selectMode = mode;
        // Redraws every visible row so that its check icon and overlay follow the new mode.
        notifyDataSetChanged();
    }

    public void toggleSelectMode() {
        selectMode = !selectMode;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }



    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     */
    class ModelItemHolder {
        private ImageView checkIcon;    // 选择icon
        private View checkView;         // overlay
        private ImageView headIcon;     // 主图标

        /**
         * 主界面字段以及无效标志
         */
        private LinearLayout contentLayout;
        private ImageView stopIcon;
        private ImageView alphaIcon;
        /**
         * operationView
         */
        private LinearLayout operationLayout;
        private ImageView operationIcon;

        private View topLine;
    }
}
