/*
 * Binds one referenced record, a map of field values, into a swipeable list row whose layout comes
 * from ObjectFieldBean definitions supplied through setFieldData before binding. onBind hides the
 * check and head icons, sets the arrow's visibility, then calls bindFieldsToLayout to rebuild the
 * content rows. In those rows a field flagged "0" gets a full-width FoldTextView; any other field
 * fills the title slot of an inflated two-column row and may pull the next field into its content
 * slot. bindFieldText colours and fills each view through the shared ListFieldLogicHelper. The
 * expand state and each field's fold state are written back into the item map under "isExpand" and
 * "isFoldOpen" plus the field index, so a recycled row restores them on the next bind.
 */
package com.sylarel.enplus.ui.model.holder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;

import java.util.List;
import java.util.Map;

public class DetailRefItemHolder extends SwipeActionViewHolder<Map<String,Object>> {

    /********************** view *********************/
    private ImageView checkIv, headIv, operationIv;
    private LinearLayout contentLayout;
    private LinearLayout itemContentLayout;
    private LinearLayout operationLayout;
    private ImageView arrowIv;
    /********************** data *********************/
    private ListFieldLogicHelper fieldLogicHelper; // 字段逻辑处理辅助类
    /**
     * Both drawables are created lazily on the first bind with 15dp bounds. setCompoundDrawables
     * draws a drawable at its own bounds, so without setBounds the separator would not show.
     */
    private Drawable singleRelevanceDrawable, multiRelevanceDrawable; // 关联字段分隔符
    /**
     * These field definitions are shared by every item this holder binds. If the list is null or
     * empty, onBind skips the whole content area.
     */
    private List<ObjectFieldBean> fieldList; // 所对应数据源
    /**
     * The fold callback calls this directly, so it must be non-null whenever a field flagged "0"
     * is shown.
     */
    private OnFoldChangeListener foldChangeListener; //折叠变化监听
    private boolean showArrow; // 是否显示箭头
    private Drawable arrowDrawable;
    /**
     * This is a local copy of the item's "isExpand" value. It is reloaded on each bind and flipped
     * by the fold button.
     */
    private boolean expanded; // 展开状态

    public DetailRefItemHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        checkIv = (ImageView) findView(R.id.detail_ref_item_check_iv);
        headIv = (ImageView) findView(R.id.detail_ref_item_head_iv);
        itemContentLayout = (LinearLayout) findView(R.id.item_content_layout);
        contentLayout = (LinearLayout) findView(R.id.item_content);
        operationIv = (ImageView) findView(R.id.iv_operation);
        operationLayout = (LinearLayout) findView(R.id.ll_operation);
        arrowIv = (ImageView) findView(R.id.detail_ref_item_arrow_iv);
        // The arrow image is fixed at construction; onBind only toggles its visibility.
        arrowDrawable = ResourceUtils.getDrawable(getInstance(),R.mipmap.a00_04_xyd1);
        arrowIv.setImageDrawable(arrowDrawable);
        // There is one helper per holder. bindFieldText reads its relevance count right after each
        // getFieldTxtValue call on it.
        fieldLogicHelper = new ListFieldLogicHelper();
    }

    /**
     * The order matters: the separator drawables must exist before bindFieldsToLayout runs,
     * because bindFieldText attaches them to every text view it fills.
     */
    @Override
    public void onBind(final Map<String,Object> item, int pos) {
        // Both drawables are created together, so this block runs once per holder.
        if (singleRelevanceDrawable == null && multiRelevanceDrawable == null) {
            singleRelevanceDrawable = ResourceUtils.getDrawable(getInstance(), R.mipmap.a14_glsjd);
            multiRelevanceDrawable = ResourceUtils.getDrawable(getInstance(), R.mipmap.a14_glsjdt);
            singleRelevanceDrawable.setBounds(0, 0, ScreenUtils.dp2px(15), ScreenUtils.dp2px(15));
            multiRelevanceDrawable.setBounds(0, 0, ScreenUtils.dp2px(15), ScreenUtils.dp2px(15));
        }

        checkIv.setVisibility(View.GONE);
        headIv.setVisibility(View.GONE);

        // 设置是否显示箭头
        if (showArrow) {
            arrowIv.setVisibility(View.VISIBLE);
        } else {
            arrowIv.setVisibility(View.GONE);
        }

        if (fieldList != null && fieldList.size() > 0) {
            // 修改container margin
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemContentLayout.getLayoutParams();
            // The row defaults to collapsed when the map has no "isExpand" entry.
            expanded = (boolean) MapUtils.getValue(item, "isExpand", false); // 是否展开
            // The result is true exactly when the fields need more than three rows, whether
            // expanded or not. False hides the fold button and gives the container only a 1dp top
            // margin; true shows the button with 8dp side margins and 4dp top and bottom margins.
            if (!bindFieldsToLayout(fieldList, contentLayout, item, expanded, false)) { // 字段不足3行布局调整
                operationIv.setVisibility(View.GONE);
                params.setMargins(0, DensityUtils.dip2px(getInstance(), 1), 0, 0);
            } else {
                params.setMargins(DensityUtils.dip2px(getInstance(), 8), DensityUtils.dip2px(getInstance(), 4),
                        DensityUtils.dip2px(getInstance(), 8), DensityUtils.dip2px(getInstance(), 4));
                operationIv.setVisibility(View.VISIBLE);
            }

            // 展开折叠监听
            operationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new state is stored in the item map before rebuilding, so a later rebind
                    // of this item keeps it. The content is cleared and rebuilt on every tap, and
                    // the icon is switched to match.
                    expanded = !expanded;
                    item.put("isExpand", expanded);
                    if (expanded) {
                        bindFieldsToLayout(fieldList, contentLayout, item,expanded, false);
                        operationIv.setImageResource(R.drawable.a00_04_xx_up);
                    } else {
                        bindFieldsToLayout(fieldList, contentLayout, item, expanded,false);
                        operationIv.setImageResource(R.drawable.a00_04_xx_down);
                    }
                }
            });

            // This restores the fold icon for the stored state, since a reused view may still show
            // the previous item's icon.
            if (expanded) {
                operationIv.setImageResource(R.drawable.a00_04_xx_up);
            } else {
                operationIv.setImageResource(R.drawable.a00_04_xx_down);
            }
        }
    }

    /**
     * Call this before onBind. The list, arrow flag and listener apply to every later bind of this
     * holder.
     */
    public void setFieldData(List<ObjectFieldBean> fieldList, boolean showArrow, OnFoldChangeListener foldChangeListener) {
        this.showArrow = showArrow;
        this.fieldList = fieldList;
        this.foldChangeListener = foldChangeListener;
    }

    // 折叠，往布局中添加字段
    private boolean bindFieldsToLayout(List<ObjectFieldBean> fieldList, LinearLayout layout,final Map<String, Object> data,boolean expand, boolean isSubtitle) {
        // The method clears the layout and refills it row by row. Example with fields flagged
        // "2","1","0","2","0" while collapsed: fields 0 and 1 share row one (i skips to 2), field
        // 2 is a full-width row, and field 3 sits alone as a title because the next flag is "0".
        // Before field 4 there are three children, so the method returns true. When expanded,
        // field 4 becomes a fourth row and true is returned after the loop.
        layout.removeAllViews();
        boolean lineOverFlag = false; // 行溢出标志
        for (int i = 0; i < fieldList.size(); i++) {
            // This check runs before each field, so a list that fits in exactly three rows ends
            // the loop with the flag still false.
            if (layout.getChildCount() >= 3) {
                if (!expand) { // 折叠
                    return true; // 有字段溢出，则显示折叠按钮
                } else { // 展开
                    lineOverFlag = true;
                }
            }

            ObjectFieldBean field = fieldList.get(i);
            if ("0".equals(field.getAloneLineFlag())) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtils.dip2px(getInstance(), 12);
                params.rightMargin = DensityUtils.dip2px(getInstance(), 12);
                params.topMargin = DensityUtils.dip2px(getInstance(), 2);
                params.bottomMargin = DensityUtils.dip2px(getInstance(), 6);
                FoldTextView textView = new FoldTextView(getInstance());
                textView.setCanScrollMeasure(true);
                textView.setLayoutParams(params);
                textView.setTextSize(12);
                textView.setIsProcessTouch();
                // The captured index keys the fold state in the data map by position in fieldList,
                // not by row number.
                final int finalI = i;
                textView.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
                    @Override
                    public void onOpenAndClose(int position, boolean isOpen) {
                        data.put("isFoldOpen" + finalI, isOpen);
                        // The host is told after the new fold state has been stored in the map.
                        foldChangeListener.onFoldChanged();
                    }
                });
                // This restores the field's fold state; a missing key means closed.
                textView.setDefaultSuffix((boolean)MapUtils.getValue(data, "isFoldOpen" + i, false));
                bindFieldText(field, textView, data, isSubtitle);
                layout.addView(textView);
            } else { // 需要判断是否可以两列表现并列显示
                // The following field joins this row only if its flag is "1". Otherwise it is
                // handled on its own in the next iteration.
                ObjectFieldBean nextField = null;
                int j = i+1;
                if(j < fieldList.size()){
                    nextField = fieldList.get(j);
                }
                // The row is inflated without a parent, so its root layout attributes are ignored
                // and addView supplies default LinearLayout params.
                View bottomView = LayoutInflater.from(getInstance()).inflate(R.layout.layout_model_content, null);
                TextView title = bottomView.findViewById(R.id.model_title);
                TextView content = bottomView.findViewById(R.id.model_content);
                bindFieldText(field, title, data, isSubtitle);
                if(nextField != null){
                    if("1".equals(nextField.getAloneLineFlag())){
                        // This skips the paired field so it is not bound a second time.
                        i++;
                        bindFieldText(nextField, content, data, isSubtitle);
                    }
                }
                layout.addView(bottomView);
            }
        }
        return lineOverFlag;
    }

    /**
     * The colour is chosen first because its code is also passed to getFieldTxtValue: main fields
     * get Z6, subtitles Z11_1, and all others Z11. Type "10" fields are recoloured at the end by
     * their progress status, which overrides this choice.
     */
    private void bindFieldText(ObjectFieldBean field, TextView textView, Map<String,Object> map, boolean isSubtitle) {
        textView.setVisibility(View.VISIBLE);
        // 字段字体颜色处理
        String colorCode;
        if (field.isMainField()) {
            colorCode = "Z6";
            textView.setTextColor(ResourceUtils.getColor(getInstance(), R.color.Z6));
        } else if (isSubtitle) {
            colorCode = "Z11_1";
            textView.setTextColor(ResourceUtils.getColor(getInstance(), R.color.Z11_1));
        } else {
            colorCode = "Z11";
            textView.setTextColor(ResourceUtils.getColor(getInstance(), R.color.Z11));
        }

        Object value = fieldLogicHelper.getFieldTxtValue(field, map, colorCode); // 获取值
        // A null value leaves the view's text untouched. A value that is neither String nor
        // SpannableString ends up shown as empty text.
        if (value != null) {
            CharSequence text = "";
            if (value instanceof SpannableString) {
                text = (SpannableString) value;
                // Blank spannable text is replaced by an empty string before it reaches the view.
                if (TextUtils.isEmpty(StrUtils.toStr(value))) {
                    text = "";
                } else {
                    textView.setText(text);
                }
            } else if (value instanceof String) {
                if (TextUtils.isEmpty(StrUtils.toStr(value))) {
                    text = "";
                } else {
                    text = StrUtils.toStr(value);
                }
            }
            // 折叠点特殊处理
            if (textView instanceof FoldTextView) {
                ((FoldTextView) textView).setOriginalText(text);
            } else {
                // A plain TextView takes the text directly, while a FoldTextView receives it
                // through setOriginalText instead.
                textView.setText(text);
            }
        }

        // 需要根据当前是否有多关联动态改变分隔符
        if (fieldLogicHelper.getCurrentRelevanceNum() > 1) {
            // A count above one uses the multi separator and exactly one uses the single
            // separator. Any other count removes the icon and its padding.
            textView.setCompoundDrawables(multiRelevanceDrawable, null, null, null);
            textView.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
        } else if (fieldLogicHelper.getCurrentRelevanceNum() == 1) {
            textView.setCompoundDrawables(singleRelevanceDrawable, null, null, null);
            textView.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
        } else {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setCompoundDrawablePadding(0);
        }

        // 状态字段颜色显示
        if ("10".equals(field.getFieldType())) {
            // The status colour comes from the data map entry keyed by the field name plus
            // "_progressStatus".
            String status = StrUtils.toStr(map.get(field.getField() + "_progressStatus"));
            textView.setTextColor(ResourceUtils.getColor(getInstance(), StateColorMapper.getStateColor(status)));
        }
    }

    /**
     * The host implements this to react after a full-width field opens or closes. It takes no
     * arguments because the new state is already stored in the item map.
     */
    public interface OnFoldChangeListener{
        void onFoldChanged();
    }
}
