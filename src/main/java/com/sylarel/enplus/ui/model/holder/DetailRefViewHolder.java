/*
 * Binds one row of a reference-pick list. refreshView takes the row's data map, a DetailRefIntent,
 * a field list, an area type string and an IndexChangeListener, then sets the head icon, the
 * multi-select check icon, the drill-down arrow and the field content. The field list is processed
 * once and reused. fillFieldLayout rebuilds the content views from it and stops at three child
 * views unless the row's "isExpand" flag is set. Expand and fold state are written back into the
 * data map ("isExpand" and "isFoldOpen" plus an index), so the next refreshView restores them.
 * bindFieldText colours and fills each text view and adds a relevance icon from the
 * ListFieldLogicHelper's current count.
 */
package com.sylarel.enplus.ui.model.holder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.DetailRefIntent;
import com.sylarel.enplus.ui.model.bean.DetailRefItem;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.listener.IndexChangeListener;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelHeaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailRefViewHolder extends SweepViewHolder {

    private Map<String, Object> dataMap;                // 当前项数据
    /**
     * Set from args[2] only on the first refreshView; for every later row bound to this holder,
     * args[2] is ignored and this processed list is reused.
     */
    private List<ObjectFieldBean> fieldList;            // 当前项布局内容
    private DetailRefIntent refIntent;                  // 多选意图
    private IndexChangeListener callback;               // 改变回调
    /**
     * Mirrors the row's "isExpand" value; the operation click flips it and stores it back in
     * dataMap.
     */
    private boolean expanded;                           // 展开状态

    private ImageView checkIv;
    private ImageView headIv;
    private LinearLayout itemContentLayout;             // 内容区布局
    private LinearLayout itemContent;                   // 内容布局
    private ImageView operationIv;                      // 展开闭合标识
    private LinearLayout operationLayout;               // 展开闭合布局
    private ImageView arrowIv;

    /**
     * getCurrentRelevanceNum is read right after getFieldTxtValue in bindFieldText, so the count
     * it gives belongs to the field just formatted.
     */
    private ListFieldLogicHelper logicHelper = new ListFieldLogicHelper();
    private Drawable selectedDrawable;
    private Drawable halfSelectedDrawable;
    private Drawable unselectedDrawable;
    private Drawable arrowDrawable;

    /**
     * Created on the first refreshView with 15dp bounds, because setCompoundDrawables draws a
     * drawable with the bounds already set on it.
     */
    private Drawable singleRelevanceDrawable;
    private Drawable multiRelevanceDrawable;


    /**
     * Looks up the child views and loads the check-icon drawables once per holder; the arrow image
     * is set here, and later binds only change its visibility.
     */
    @Override
    protected void inflateView() {
        checkIv = view.findViewById(R.id.detail_ref_item_check_iv);
        headIv = view.findViewById(R.id.detail_ref_item_head_iv);
        itemContentLayout = view.findViewById(R.id.item_content_layout);
        itemContent = (LinearLayout) view.findViewById(R.id.item_content);
        operationIv = view.findViewById(R.id.iv_operation);
        operationLayout = view.findViewById(R.id.ll_operation);
        arrowIv = view.findViewById(R.id.detail_ref_item_arrow_iv);

        selectedDrawable = ResourceUtils.getDrawable(getContext(), R.mipmap.a00_04_duox2);
        halfSelectedDrawable = ResourceUtils.getDrawable(getContext(), R.mipmap.a00_04_duox2);
        unselectedDrawable = ResourceUtils.getDrawable(getContext(), R.mipmap.a00_04_duox1);

        arrowDrawable = ResourceUtils.getDrawable(getContext(), R.mipmap.a00_04_xyd1);
        arrowIv.setImageDrawable(arrowDrawable);
    }

    @Override
    public void refreshView(Object... args) {

        // With no arguments nothing is rebound. Otherwise at least five arguments are needed,
        // since args[4] is read.
        if (args.length <= 0) return;

        // Both icons are created together, so checking that both are null means this runs only on
        // the first bind.
        if (singleRelevanceDrawable == null && multiRelevanceDrawable == null) {  // 关联数据标识图标
            singleRelevanceDrawable = getContext().getResources()
                    .getDrawable(R.mipmap.a14_glsjd);
            multiRelevanceDrawable  = getContext().getResources()
                    .getDrawable(R.mipmap.a14_glsjdt);
            singleRelevanceDrawable.setBounds(0, 0, ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(15.0F));
            multiRelevanceDrawable.setBounds(0, 0, ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(15.0F));
        }

        // Argument order: [0] row data map, [1] DetailRefIntent, [2] field list, [3] area type
        // string, [4] IndexChangeListener, which may be null because it is checked before use.
        this.dataMap = (Map<String, Object>) args[0];
        this.refIntent = (DetailRefIntent) args[1];
        this.callback = (IndexChangeListener) args[4];
        // 获取当前视图的字段信息，只初始化一次
        if (this.fieldList == null) {
            this.fieldList = (List<ObjectFieldBean>) args[2];
            ModelHeaderHelper modelHeaderHelper = new ModelHeaderHelper();
            // The result of processShowList, called with true, replaces the raw list from the
            // arguments.
            this.fieldList = modelHeaderHelper.processShowList(fieldList, true);
        }
        final String areaType = (String) args[3];

        // The head icon shows only for area type "1".
        if ("1".equals(areaType)) {
            headIv.setVisibility(View.VISIBLE);
        } else {
            headIv.setVisibility(View.GONE);
        }
        // 显示多选图标
        if (!this.refIntent.isSingleSelect()) {
            // The row's selection key starts from its "id" value as a string; createRefItem adds
            // parent ids from refIntent according to the area type.
            final String dataId = StrUtils.objToString(dataMap.get("id"));
            // A result of 1 shows the selected icon, 2 the half-selected icon, and any other value
            // the unselected icon.
            int selectType = this.refIntent.getSelectType(createRefItem(dataId, areaType));
            if (selectType == 1) {
                checkIv.setImageDrawable(selectedDrawable);
            } else if (selectType == 2) {
                checkIv.setImageDrawable(halfSelectedDrawable);
            } else {
                checkIv.setImageDrawable(unselectedDrawable);
            }
            // The listener keeps this binding's dataId and areaType. Each click builds new
            // DetailRefItem keys, toggles the selection through refIntent, then passes the
            // holder's position to callback so the list can refresh the check icons.
            checkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (refIntent.isSelect(createRefItem(dataId, areaType))) {
                        refIntent.cancelItemData(createRefItem(dataId, areaType));
                    } else {
                        refIntent.selectItemData(createRefItem(dataId, areaType));
                    }
                    if (callback != null) {
                        callback.onIndexChanged(position);
                    }
                }
            });
            checkIv.setVisibility(View.VISIBLE);

        } else {
            checkIv.setVisibility(View.GONE);
        }

        // 允许下钻的情况下才显示展开项
        if ("3".equals(areaType) || areaType.equals(this.refIntent.getSelAreaType())) {
            arrowIv.setVisibility(View.GONE);
        } else if (dataMap.containsKey("@hasChild") ) {
            if ((boolean)dataMap.get("@hasChild")) {
                arrowIv.setVisibility(View.VISIBLE);
            } else {
                arrowIv.setVisibility(View.GONE);
            }
        } else {
            // 自行判断
            String areaField;
            // Area type "1" looks up children under getSelAreaField; any other type uses
            // getSelAreaSubField.
            if ("1".equals(areaType)) {
                areaField = refIntent.getSelAreaField();
            } else {
                areaField = refIntent.getSelAreaSubField();
            }
            if (dataMap.containsKey(areaField)) {
                Object value = dataMap.get(areaField);
                // Only an ArrayList value counts as child data; any other type hides the arrow.
                if (value != null && value instanceof ArrayList) {
                    try {
                        List list = (List)value;
                        if (list != null && list.size() > 0) {
                            // Caching the result in the row map means later binds of this row take
                            // the "@hasChild" branch above and skip inspecting the list again.
                            dataMap.put("@hasChild", true);
                            arrowIv.setVisibility(View.VISIBLE);
                        } else {
                            dataMap.put("@hasChild", false);
                            arrowIv.setVisibility(View.GONE);
                        }
                    }catch (Exception e){

                    }
                } else {
                    arrowIv.setVisibility(View.GONE);
                }
            }else {
                arrowIv.setVisibility(View.GONE);
            }

        }

        // 列表样式为"1"时不显示下钻箭头
        if ("1".equals(this.refIntent.getShowListStyle())) {
            // This runs after all the branches above, so it hides an arrow that any of them made
            // visible.
            arrowIv.setVisibility(View.GONE);
        }

        // 填充字段内容并设置展开闭合状态
        if (fieldList != null && fieldList.size() > 0) {
            // These params are changed in place below, not replaced.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemContentLayout.getLayoutParams();
            // A missing "isExpand" key counts as collapsed.
            expanded = (boolean)MapUtils.getValue(dataMap, "isExpand", false);
            // Passing false for isCustomStyle gives non-main fields the Z11 colour in
            // bindFieldText.
            boolean hasExpandable = fillFieldLayout(fieldList, itemContent, dataMap, expanded, false);

            // hasExpandable is true when fields remain after three child views are built. The
            // toggle icon then shows, and the content area gets 8dp side and 4dp vertical margins;
            // otherwise it gets only a 1dp top margin.
            if (!hasExpandable) {
                operationIv.setVisibility(View.GONE);
                layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 1.0F), 0, 0);
            } else {
                layoutParams.setMargins(DensityUtils.dp2px(context, 8.0F), DensityUtils.dp2px(getContext(), 4.0F), DensityUtils.dp2px(getContext(), 8.0F), DensityUtils.dp2px(getContext(), 4.0F));
                operationIv.setVisibility(View.VISIBLE);
            }
            // Each click flips the flag, stores it in dataMap and rebuilds the content views in
            // place without going through the adapter, then swaps the up or down icon.
            operationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expanded = !expanded;
                    dataMap.put("isExpand", expanded);
                    if (expanded) {
                        fillFieldLayout(fieldList, itemContent, dataMap, expanded, false);
                        operationIv.setImageResource(R.drawable.a00_04_xx_up);
                    } else {
                        fillFieldLayout(fieldList, itemContent, dataMap, expanded, false);
                        operationIv.setImageResource(R.drawable.a00_04_xx_down);
                    }

                }
            });
            // Sets the icon to match the state read from dataMap, because the holder may be reused
            // from a row in the other state.
            if (expanded) {
                operationIv.setImageResource(R.drawable.a00_04_xx_up);
            } else {
                operationIv.setImageResource(R.drawable.a00_04_xx_down);
            }
        }

    }

    /**
     * 填充字段布局，未展开时最多填充三项，返回是否存在可展开的内容
     * 文本颜色根据isCustomStyle来取
     */
    private boolean fillFieldLayout(List<ObjectFieldBean> fieldList,
                                    final LinearLayout contentLayout,
                                    final Map<String, Object> dataMap,
                                    boolean expanded,
                                    boolean isCustomStyle) {
        boolean hasExpandable = false;
        // Content is rebuilt from scratch, so both refreshView and the toggle click can call this
        // repeatedly without duplicating views.
        contentLayout.removeAllViews();

        for (int i = 0; i < fieldList.size(); i++) {
            // The check runs before each field and counts views, not fields. Once three views
            // exist, collapsed mode stops and returns true, while expanded mode records true and
            // goes on. Example: five fields that each take their own line give three views and
            // true when collapsed, and five views and true when expanded. Three such fields give
            // false in both modes.
            if (contentLayout.getChildCount() >= 3) {
                if (!expanded) {
                    return true;
                } else {
                    hasExpandable = true;
                }
            }

            ObjectFieldBean item = fieldList.get(i);
            // AloneLineFlag "0" makes a full-width FoldTextView with 12dp side margins. Any other
            // flag uses a title/content pair inflated from layout_model_content.
            if ("0".equals(item.getAloneLineFlag())) { // 独占一行
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        -1, -2);
                params.leftMargin = DensityUtils.dp2px(getContext(), 12.0F);
                params.rightMargin = DensityUtils.dp2px(getContext(), 12.0F);
                params.topMargin = DensityUtils.dp2px(getContext(), 2.0F);
                params.bottomMargin = DensityUtils.dp2px(getContext(), 6.0F);
                FoldTextView textView = new FoldTextView(getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(12);
                textView.setIsProcessTouch();
                // The callback uses this captured index and ignores the index FoldTextView passes.
                final int foldIndex = i;
                textView.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
                    @Override
                    public void onOpenAndClose(int index, boolean oc) {
                        // Fold state is stored per field index in the row map, and the whole
                        // adapter is refreshed so the row is rebound with it.
                        dataMap.put("isFoldOpen" + foldIndex, oc);
                        adapter.notifyDataSetChanged();
                    }
                });

                // Restores this field's saved fold state; it is closed by default.
                textView.setDefaultSuffix((boolean)MapUtils.getValue(dataMap, "isFoldOpen" + i, false));
                bindFieldText(item, textView, dataMap, isCustomStyle);
                contentLayout.addView(textView);

            } else { // 不独占一行
                // A following field with AloneLineFlag "1" fills the content slot of the same view
                // and is consumed by i++. Example: flags "2", "1", "0" give one pair view for the
                // first two fields and one FoldTextView for the third, so two views in all.
                ObjectFieldBean item1 = null;
                if (i + 1 < fieldList.size()) {
                    item1 = fieldList.get(i + 1);
                }

                View targetView = LayoutInflater.from(getContext()).inflate(R.layout.layout_model_content, null);
                TextView itemTitle = targetView.findViewById(R.id.model_title);
                TextView itemContent = targetView.findViewById(R.id.model_content);
                bindFieldText(item, itemTitle, dataMap, isCustomStyle);

                if (item1 != null && "1".equals(item1.getAloneLineFlag())) {
                    i++;
                    bindFieldText(item1, itemContent, dataMap, isCustomStyle);
                }
                contentLayout.addView(targetView);
            }

        }
        return hasExpandable;
    }

    private void bindFieldText(ObjectFieldBean fieldBean, TextView fieldTv, Map<String, Object> data, boolean isCustomStyle) {
        fieldTv.setVisibility(View.VISIBLE);
        // 设置字段的文本颜色
        String mapperColor;
        // Main fields use Z6; other fields use Z11_1 when isCustomStyle is set and Z11 otherwise.
        // The chosen name is also passed to getFieldTxtValue as mapperColor.
        if (fieldBean.isMainField()) {
            mapperColor = "Z6";
            fieldTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
        } else {
            if (isCustomStyle) {
                mapperColor = "Z11_1";
                fieldTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11_1));
            } else {
                mapperColor = "Z11";
                fieldTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
            }
        }

        // 设置字段的文本信息
        Object fieldV = logicHelper.getFieldTxtValue(fieldBean, data, mapperColor);
        // A null value leaves the view's previous text unchanged.
        if (fieldV != null)  {
            CharSequence txt = "";
            // A non-empty SpannableString is set here and again below. An empty one becomes an
            // empty string. A value that is neither a SpannableString nor a String ends up as
            // empty text.
            if (fieldV instanceof SpannableString) {
                txt = (SpannableString)fieldV;
                if (!TextUtils.isEmpty(StrUtils.objToString(fieldV))) {
                    fieldTv.setText(txt);
                } else {
                    txt = "";
                }
            } else if (fieldV instanceof String) {
                if (!TextUtils.isEmpty(StrUtils.objToString(fieldV))) {
                    txt = StrUtils.objToString(fieldV);
                }
            }
            // A FoldTextView takes its text through setOriginalText instead of setText.
            if (fieldTv instanceof FoldTextView) {
                ((FoldTextView)fieldTv).setOriginalText(txt);
            } else {
                fieldTv.setText(txt);
            }
        }

        // A count above 1 shows the multi icon, exactly 1 the single icon, each with 4dp padding.
        // Zero or less clears the icon, which matters when a reused view showed one before.
        if (logicHelper.getCurrentRelevanceNum() > 1) {
            fieldTv.setCompoundDrawables(multiRelevanceDrawable, null, null, null);
            fieldTv.setCompoundDrawablePadding(ScreenUtils.dp2px(4.0F));
        } else if (logicHelper.getCurrentRelevanceNum() == 1) {
            fieldTv.setCompoundDrawables(singleRelevanceDrawable, null, null, null);
            fieldTv.setCompoundDrawablePadding(ScreenUtils.dp2px(4.0F));
        } else {
            fieldTv.setCompoundDrawables(null, null, null, null);
            fieldTv.setCompoundDrawablePadding(0);
        }
        // 设置单据字段状态
        if ("10".equals(fieldBean.getFieldType())) {
            String txt = StrUtils.objToString(data.get(fieldBean.getField() + "_progressStatus"));
            fieldTv.setTextColor(ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor(txt)));
        }

    }

    /**
     * Takes its text from the holder's current dataMap rather than a passed map, and its colour
     * from getFieldColor.
     */
    private void bindFieldValue(ObjectFieldBean fieldBean, TextView view) {
        view.setVisibility(View.VISIBLE);
        String txt = StrUtils.objToString(logicHelper.getFieldTxtValue(fieldBean, dataMap));
        view.setText(txt);
        view.setTextColor(ResourceUtils.getColor(getContext(), getFieldColor(fieldBean)));
    }

    /**
     * Builds the selection key from the area type. "1" and any unlisted type use only the current
     * id, "2" puts the selected main id before it, and "3" puts the main and detail ids before it.
     * Each key also carries the intent's list style.
     */
    private DetailRefItem createRefItem(String currentId, String areaType) {
        if ("1".equals(areaType)) {
            return new DetailRefItem(currentId, refIntent.getShowListStyle());
        } else if ("2".equals(areaType)) {
            return new DetailRefItem(refIntent.getSelectMainId(), currentId, refIntent.getShowListStyle());
        } else if ("3".equals(areaType)) {
            return new DetailRefItem(refIntent.getSelectMainId(), refIntent.getSelectDetailId(), currentId, refIntent.getShowListStyle());
        } else {
            return new DetailRefItem(currentId, refIntent.getShowListStyle());
        }
    }

    /**
     * color_84 is the default. Type "10" fields use the progress-status colour, read the same way
     * as in bindFieldText.
     */
    private int getFieldColor(ObjectFieldBean fieldBean) {
        int color = R.color.color_84;
        // 设置字段的文本颜色
        if ("10".equals(fieldBean.getFieldType())) {
            String txt = StrUtils.objToString(dataMap.get(fieldBean.getField() + "_progressStatus"));
            color = StateColorMapper.getStateColor(txt);
        }
        return color;
    }

    @Override
    protected int getResId() {
        return R.layout.item_detail_ref_main;
    }
}
