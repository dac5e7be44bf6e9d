/*
 * Binds one department row in a person-selection list. refreshView sets the name, logo, more arrow
 * and select checkbox, and when departments are selectable it rebuilds the assist TextViews from a
 * field list and data map. Each assist TextView posts a check that measures its text once the
 * layout has a width, and the first text that overflows its line cap shows a fold toggle. The
 * toggle's expanded state is held in foldText's tag as "true" or "false".
 */
package com.sylarel.enplus.ui.common.selectperson;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.listener.PersonSelectListener;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;

import java.util.List;
import java.util.Map;

/**
 * 类说明：选择部门 holder
 */

public class SelectDeptViewHolder extends SweepViewHolder {

    private LinearLayout selectLayout;
    private FoldTextView nameText;
    private ImageView logoImage;
    private ImageView selectImage;
    private ImageView moreImage;
    private LinearLayout contentLayout;
    private LinearLayout assistLayout;
    private TextView foldText;
    /**
     * Created once per holder in inflateView and reused to turn each assist field and the data map
     * into display text.
     */
    private ListFieldLogicHelper logicHelper;

    @Override
    protected int getResId() {
        return R.layout.item_select_person_dept_dept;
    }

    @Override
    protected void inflateView() {
        selectLayout = (LinearLayout) view.findViewById(R.id.select_person_item_select_layout);
        nameText = (FoldTextView) view.findViewById(R.id.select_person_item_name_txt);
        logoImage = (ImageView) view.findViewById(R.id.select_person_item_logo_img);
        selectImage = (ImageView) view.findViewById(R.id.select_person_item_select_img);
        moreImage = (ImageView) view.findViewById(R.id.select_person_more_img);
        contentLayout = (LinearLayout) view.findViewById(R.id.item_content);
        assistLayout = (LinearLayout) view.findViewById(R.id.item_assist_layout);
        foldText = (TextView) view.findViewById(R.id.fold_tv);
        logicHelper = new ListFieldLogicHelper();
    }

    @Override
    public void refreshView(Object... obj) {
        // Argument positions are fixed: obj[0] PersonBean, obj[1] SelectPersonOptions, obj[2]
        // PersonSelectListener, and when departments are selectable obj[3] the assist field list
        // and obj[4] the data map.
        if ( obj != null && obj.length > 0) {
            PersonBean bean = (PersonBean) obj[0];
            SelectPersonOptions options = (SelectPersonOptions) obj[1];
            PersonSelectListener listener = (PersonSelectListener) obj[2];

            // The count is added only when it is non-zero and the options ask for it; for example
            // name Sales with count 12 gives "Sales (12)".
            if(bean.getCount() != 0 && options.isShowNum()){
                nameText.setOriginalText(bean.getName() + " (" + bean.getCount() + ")");
            }else {
                nameText.setOriginalText(bean.getName());
            }


            // Type "001" gets one logo, and every other type, null included, gets the other.
            if ("001".equals(bean.getType())){
                logoImage.setBackgroundResource(R.mipmap.a07_xr_bm);
            }else{
                logoImage.setBackgroundResource(R.mipmap.a07_xr_gs);
            }

            // The more arrow hides when hasChildren is "001" or showChild is "1" and shows in
            // every other case. Every branch sets it, so a recycled row never keeps an old
            // visibility.
            if ("001".equals(bean.getHasChildren())) {
                moreImage.setVisibility(View.GONE);
            }else {
                if ("1".equals(bean.getShowChild())){
                    moreImage.setVisibility(View.GONE);
                }else {
                    moreImage.setVisibility(View.VISIBLE);
                }
            }


            if (options.isSelectDept()) {
                selectLayout.setVisibility(View.VISIBLE);
                // A child of a selected parent is forced selected, except under SWITCH_COMPANY
                // where it is forced unselected. This writes into the bean, so the change outlives
                // the row.
                if (bean.getParent() != null&&bean.getParent().isSelect() == true){
                    if (options.getSelectType() == SelectPersonType.SWITCH_COMPANY){
                        bean.setSelect(false);
                    }else {
                        bean.setSelect(true);
                    }
                }
                if (bean.isSelect()) {
                    selectImage.setBackgroundResource(R.mipmap.a00_04_duox2);
                }else {
                    selectImage.setBackgroundResource(R.mipmap.a00_04_duox1);
                }
                // A new listener is attached on each refresh so that a click reports the bean
                // bound now, not one from an earlier position.
                selectLayout.setOnClickListener(new SelectDeptClickListener(this, bean, listener));
                refreshAssistFields(obj);
            }else {
                selectLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    private void refreshAssistFields(Object... obj) {
        List<ObjectFieldBean> assistFieldsList = (List<ObjectFieldBean>) obj[3];
        Map<String, Object> dataMap = (Map<String, Object>) obj[4];
        fillAssistFields(assistFieldsList, dataMap);
    }

    private void fillAssistFields(List<ObjectFieldBean> assistFieldsList, Map<String, Object> dataMap) {
        // Old children are cleared and the toggle reset to hidden and collapsed because holders
        // are reused. Without this, views from the previous row would remain and the toggle could
        // never bind again.
        contentLayout.removeAllViews();
        foldText.setVisibility(View.GONE);
        foldText.setTag("false");
        foldText.setText("全部");

        // A null or empty field list, or a null data map, hides the whole assist area.
        if (assistFieldsList != null && assistFieldsList.size() > 0 && dataMap != null) {
            assistLayout.setVisibility(View.VISIBLE);
            adjustAssistHeight(assistFieldsList, assistLayout);
            for (int i = 0; i < assistFieldsList.size(); i++) {
                ObjectFieldBean assistField = assistFieldsList.get(i);
                setupAssistText(assistField, dataMap, assistFieldsList);
            }
        } else {
            assistLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first overflowing text binds the toggle: once foldText is visible, later calls
     * return, and fillAssistFields hides it again on the next refresh. The same listener goes on
     * the assist layout and on foldText, so tapping either one flips the state.
     */
    private void bindFoldToggle(LinearLayout clickLayout, boolean isNeedFold){
        if (isNeedFold){
            if(foldText.getVisibility()==View.VISIBLE){
                return;
            }
            foldText.setVisibility(View.VISIBLE);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isExpand =  "true".equals(StrUtils.valueOf(foldText.getTag())) ;
                    if(isExpand){
                        isExpand = false;
                        foldText.setTag("false");
                        foldText.setText("全部");
                    }else{
                        isExpand = true;
                        foldText.setTag("true");
                        foldText.setText("收起");
                    }

                    // Expanding lifts every TextView's line cap. Collapsing reapplies the cap
                    // through needsFold, with MAX_VALUE as the line count so that only the cap it
                    // sets matters.
                    for (int i=0;i<contentLayout.getChildCount();i++){
                        View childView = contentLayout.getChildAt(i);
                        if(childView!=null&&childView instanceof TextView){
                            TextView textView = (TextView)childView;
                            if(isExpand){
                                textView.setMaxLines(Integer.MAX_VALUE);
                            }else{
                                needsFold(textView,contentLayout.getChildCount(),Integer.MAX_VALUE);
                            }
                        }
                    }

                }
            };
            clickLayout.setOnClickListener(listener);
            foldText.setOnClickListener(listener);
        }
    }

    /**
     * Sets the line cap and reports whether the measured text exceeds it: 1 line each when there
     * are several fields, 2 lines for a single field. For example, 3 fields and a text laid out in
     * 2 lines give a 1-line cap and true; 1 field and 2 lines give a 2-line cap and false.
     */
    private boolean needsFold(TextView textView,int itemCount,int lineCount){
        boolean result = false;
        if(itemCount>1){
            textView.setMaxLines(1);
            if(lineCount>1){
                result = true;
            }
        }else{
            textView.setMaxLines(2);
            if(lineCount>2){
                result = true;
            }
        }
        return result;
    }

    /**
     * 添加辅助字段TextView
     */
    private void setupAssistText(ObjectFieldBean assistField, Map<String, Object> dataMap, final List<ObjectFieldBean> assistFieldsList) {
        final TextView textView = new TextView(contentLayout.getContext());
        textView.setTextSize(11);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        final String text = bindFieldText(assistField, textView, dataMap);
        contentLayout.addView(textView);
        contentLayout.measure(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The line count waits for a posted run because contentLayout's width is only known after
        // layout.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                // A later refresh may have removed this TextView, so a stale run exits here
                // instead of folding the new row.
                if (textView.getParent() != contentLayout) {
                    return;
                }
                // Available width is the layout width minus horizontal padding; for example 320 px
                // wide with 16 px on each side leaves 288 px for the text.
                int maxWidth = contentLayout.getWidth()-contentLayout.getPaddingLeft()-contentLayout.getPaddingRight();
                Layout layout = KeyboardUtil.getTextLayout(text, textView, maxWidth);
                boolean needFold = needsFold(textView,assistFieldsList.size(),layout.getLineCount());
                if(needFold){
                    bindFoldToggle(assistLayout,true);
                }
            }
        });

    }

    /**
     * 根据字段数量动态调整 最小高度
     *
     * @param assistFieldsList
     * @param assistLayout
     */
    private void adjustAssistHeight(List<ObjectFieldBean> assistFieldsList, LinearLayout assistLayout) {
        // Minimum height steps with the field count: 1 gives 50dp, 2 gives 60dp, 3 gives 80dp and
        // 4 gives 100dp. Any other count leaves the previous minimum in place.
        if(assistFieldsList.size()==1){
            assistLayout.setMinimumHeight(DensityUtils.dp2px(context,50));
        }else if(assistFieldsList.size()==2){
            assistLayout.setMinimumHeight(DensityUtils.dp2px(context,60));
        }else if(assistFieldsList.size()==3){
            assistLayout.setMinimumHeight(DensityUtils.dp2px(context,80));
        }else if(assistFieldsList.size()==4){
            assistLayout.setMinimumHeight(DensityUtils.dp2px(context,100));
        }
    }

    /**
     * 设置字段显示的文本
     *
     * @param assistField
     * @param textView
     * @param dataMap
     */
    private String bindFieldText(ObjectFieldBean assistField, TextView textView, Map<String, Object> dataMap) {
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z13));

        Object fieldValue = logicHelper.getFieldTxtValue(assistField, dataMap, "Z13");
        String text = StrUtils.valueOf(fieldValue);
        // A prefix flag of "0" puts the field name before the value; for example name Phone and
        // value 123 give "Phone：123". The returned string is what the posted check measures.
        if ("0".equals(assistField.getAssistShowPrefix())) {
            text = assistField.getAppFieldName() + "：" + text;
            textView.setText(text);
        } else {
            textView.setText(text);
        }
        return text;
    }
}
