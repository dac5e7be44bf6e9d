/*
 * Renders one selectable department row: its name, a check icon, and a column of assist field
 * lines. refreshView reads data[0] as the row map and data[1] as the selection map, and picks the
 * checked icon when the row's id, as a string, is a key of that map. It then reads the field list
 * from data[3] and the value map from data[4]. fillFields rebuilds the lines on every bind. After
 * layout it measures each line, and when a line overflows its cap it shows a fold label that
 * switches all lines between capped and unlimited. The label's tag holds the state as "true"
 * (expanded) or "false".
 */
package com.sylarel.enplus.ui.model.holder;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;

import java.util.List;
import java.util.Map;

public class RequestDeptViewHolder extends SweepViewHolder {
    private FoldTextView nameText;
    private ImageView selectIcon;
    private ListFieldLogicHelper fieldLogic;
    private LinearLayout contentLayout;
    private LinearLayout assistLayout;
    private TextView foldText;
    @Override
    protected int getResId() {
        return R.layout.item_model_request_dept;
    }

    @Override
    protected void inflateView() {
        nameText = view.findViewById(R.id.dept_item_tv);
        selectIcon = view.findViewById(R.id.dept_select_iv);
        contentLayout = view.findViewById(R.id.item_content);
        assistLayout = view.findViewById(R.id.item_assist_layout);
        foldText = view.findViewById(R.id.fold_tv);
        fieldLogic = new ListFieldLogicHelper();
    }

    @Override
    public void refreshView(Object... data) {
        // Only null or empty data is rejected; the indexes used below need at least five elements.
        if(data == null || data.length <= 0)
            return;
        Map<String,Object> dataMap = (Map<String, Object>) data[0];
        nameText.setOriginalText(StrUtils.valueOf(dataMap.get("name")));
        Map<String,Object> selectMap = (Map<String, Object>) data[1];
        selectIcon.setVisibility(View.VISIBLE);
        // Selection is keyed by the id as a string, so the selection map's keys must be stored in
        // the same string form.
        if(selectMap.containsKey(StrUtils.valueOf(dataMap.get("id")))){
            selectIcon.setBackgroundResource(R.mipmap.a00_04_duox2);
        }else{
            selectIcon.setBackgroundResource(R.mipmap.a00_04_duox1);
        }

        refreshFields(data);
    }

    private void refreshFields(Object... data) {
        List<ObjectFieldBean> fieldBeans = (List<ObjectFieldBean>) data[3];
        Map<String, Object> dataMap = (Map<String, Object>) data[4];
        fillFields(fieldBeans, dataMap);
    }
    private void fillFields(final List<ObjectFieldBean> fields, Map<String,Object> dataMap) {
        // Resets the row for recycling: old lines are removed and the label returns to hidden and
        // collapsed, so no expanded state carries over from a previous binding.
        contentLayout.removeAllViews();
        foldText.setVisibility(View.GONE);
        foldText.setTag("false");
        foldText.setText("全部");
        // No fields or no value map hides the whole assist area.
        if(fields == null || fields.size() <= 0 || dataMap == null){
            assistLayout.setVisibility(View.GONE);
            return;
        }
        assistLayout.setVisibility(View.VISIBLE);
        updateMinHeight(fields, assistLayout);
        for (int i = 0;i < fields.size(); i++){
            ObjectFieldBean bean = fields.get(i);
            final TextView textView = new TextView(contentLayout.getContext());
            textView.setTextSize(11);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            final String text = bindFieldText(bean, textView, dataMap);
            contentLayout.addView(textView);
            // Measuring is posted so it runs after layout, when contentLayout has a real width.
            // The parent check skips lines that a later rebind removed before the runnable ran.
            contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (textView.getParent() != contentLayout) {
                        return;
                    }
                    // Width available to the text: the layout width minus its left and right
                    // padding.
                    int width = contentLayout.getWidth() - contentLayout.getPaddingLeft() - contentLayout.getPaddingRight();
                    Layout layout = KeyboardUtil.getTextLayout(text, textView, width);
                    // applyMaxLines sets the cap and reports overflow. The first overflowing line
                    // shows the label, and later calls return early because it is already visible,
                    // so listeners are attached once per bind.
                    if(applyMaxLines(textView, fields.size(), layout.getLineCount())){
                        bindFoldToggle(assistLayout, true);
                    }
                }
            });
        }
    }

    /**
     * Passing false does nothing; hiding the label is done only by fillFields.
     */
    private void bindFoldToggle(LinearLayout assistLayout,boolean isShow) {
        if(isShow){
            if(foldText.getVisibility() == View.VISIBLE){
                return;
            }
            foldText.setVisibility(View.VISIBLE);
            View.OnClickListener clickListener = new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    String isExpand;
                    // Each click flips the tag and the label text between the expanded and
                    // collapsed states.
                    if("true".equals(StrUtils.valueOf(foldText.getTag()))) {
                        isExpand = "false";
                        foldText.setTag("false");
                        foldText.setText("全部");
                    }else {
                        isExpand = "true";
                        foldText.setTag("true");
                        foldText.setText("收起");
                    }

                    int childCount = contentLayout.getChildCount();
                    for(int i = 0; i < childCount; i++){
                        View child = contentLayout.getChildAt(i);
                        if(child == null || !(child instanceof TextView))
                            continue;
                        TextView textView = (TextView) child;
                        if("true".equals(isExpand)){
                            textView.setMaxLines(Integer.MAX_VALUE);
                        }else{
                            // Collapsing reapplies the cap from the child count; Integer.MAX_VALUE
                            // is passed only as the line count, and the returned overflow flag is
                            // ignored.
                            applyMaxLines(textView, contentLayout.getChildCount(), Integer.MAX_VALUE);
                        }
                    }

                }
            };
            // Tapping anywhere in the assist area acts the same as tapping the label.
            assistLayout.setOnClickListener(clickListener);
            foldText.setOnClickListener(clickListener);
        }
    }

    /**
     * The cap is 1 line when there are several fields and 2 for a single field. Example: 3 fields
     * with text measuring 2 lines gives maxLines 1 and returns true; 1 field measuring 2 lines
     * gives maxLines 2 and returns false.
     */
    private boolean applyMaxLines(TextView textView, int size, int lineCount) {
        boolean isOverFlow = false;
        if(size > 1){
            textView.setMaxLines(1);
            if(lineCount > 1)
                isOverFlow = true;
        }else{
            textView.setMaxLines(2);
            if(lineCount > 2)
                isOverFlow = true;
        }
        return isOverFlow;
    }

    private void updateMinHeight(List<ObjectFieldBean> fieldBeans, LinearLayout assistLayout) {
        // Field counts 1 to 4 give minimum heights of 50, 60, 80 and 100 dp; five or more fields
        // leave the minimum height as it was.
        if(fieldBeans.size() == 1){
            int height = com.sylarel.enplus.tools.DensityUtils.dp2px(context, 50.0f);
            assistLayout.setMinimumHeight(height);
        }else if(fieldBeans.size() == 2){
            int height = com.sylarel.enplus.tools.DensityUtils.dp2px(context, 60.0f);
            assistLayout.setMinimumHeight(height);
        }else if(fieldBeans.size() == 3){
            int height = com.sylarel.enplus.tools.DensityUtils.dp2px(context, 80.0f);
            assistLayout.setMinimumHeight(height);
        }else if(fieldBeans.size() == 4){
            int height = com.sylarel.enplus.tools.DensityUtils.dp2px(context, 100.0f);
            assistLayout.setMinimumHeight(height);
        }
    }

    private String bindFieldText(ObjectFieldBean bean, TextView textView, Map<String, Object> data) {
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z13));
        Object fieldValue = fieldLogic.getFieldTxtValue(bean, data, "Z13");
        String text;
        // When assistShowPrefix is "0", the field name and a full-width colon come first, e.g.
        // "Owner：A"; otherwise only the value is shown.
        if("0".equals(bean.getAssistShowPrefix())){
            text = bean.getAppFieldName() + "：" + StrUtils.valueOf(fieldValue);
        }else{
            text = StrUtils.valueOf(fieldValue);
        }
        textView.setText(text);
        // The text is returned so the posted runnable can measure exactly what was set.
        return text;
    }

}
