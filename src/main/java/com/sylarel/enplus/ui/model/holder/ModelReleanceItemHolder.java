/*
 * Binds one related-record row in a sweep list from refreshView's positional arguments: the record
 * map, raw field definitions, a relevance type code, an editable flag and a detail-split code. The
 * first refresh converts the definitions into ObjectFieldBean objects through a JSON round trip
 * and filters them with ModelHeaderHelper. For split code "2" it keeps only the main list and
 * shows a detail arrow when detail fields exist; later refreshes reuse that list. Content rows are
 * built by bindFieldsToLayout and bindFieldText under a three-row fold rule, and the expand and
 * fold states are stored in the record map. Taps on the detail arrow reach an
 * OnRelevanceClickListener with the record id.
 */
package com.sylarel.enplus.ui.model.holder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelHeaderHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;

import java.util.List;
import java.util.Map;

public class ModelReleanceItemHolder extends SweepViewHolder {

    /********************** view *********************/
    private ImageView alphaIv; // 置灰蒙层
    private ImageView headIv;
    /**
     * This is shown only when the split in refreshView finds detail fields.
     */
    private LinearLayout detailArrowLayout;
    private TextView signedTv;
    private FrameLayout itemContentLayout;
    private LinearLayout contentLayout;
    private LinearLayout operationLayout;
    private ImageView operationIv;
    private View topLine;
    /**
     * This is hidden on every refresh that has fields to show.
     */
    private ImageView stopIv;
    /********************** data *********************/
    private ListFieldLogicHelper fieldLogicHelper; // 字段逻辑处理辅助类
    /**
     * These are created once, with 15dp bounds, because setCompoundDrawables uses each drawable's
     * own bounds.
     */
    private Drawable singleRelevanceDrawable, multiRelevanceDrawable; // 关联字段分隔符
    /**
     * The list is null until the first refresh and then kept for every later refresh of this
     * holder.
     */
    private List<ObjectFieldBean> fieldList; // 由 json 串转换的 list
    /**
     * This mirrors the record's "isExpand" value and is flipped by the fold button.
     */
    private boolean expanded; // 展开状态
    /**
     * This is optional; a tap on the detail arrow does nothing while it is null.
     */
    private OnRelevanceClickListener relevanceClickListener;
    /**
     * It is set once when detail fields exist and never reset, so every later refresh rebinds the
     * arrow's click handler.
     */
    private boolean hasDetailArrow; // 是否显示明细箭头


    @Override
    protected int getResId() {
        return R.layout.item_model_releance_list;
    }


    /**
     * This looks up every view that refreshView updates and creates the field helper, so it must
     * run before the first refresh.
     */
    @Override
    protected void inflateView() {
        alphaIv = view.findViewById(R.id.item_alpha_iv);
        itemContentLayout = view.findViewById(R.id.item_content_layout);
        headIv = view.findViewById(R.id.object_list_item_head_iv);
        signedTv = view.findViewById(R.id.obj_list_signed_tv);
        operationIv = view.findViewById(R.id.iv_operation);
        operationLayout = view.findViewById(R.id.ll_operation);
        detailArrowLayout = view.findViewById(R.id.ll_detail_arrow);
        topLine = view.findViewById(R.id.top_line);
        contentLayout = view.findViewById(R.id.item_content);
        stopIv = view.findViewById(R.id.object_list_item_stop_iv);
        fieldLogicHelper = new ListFieldLogicHelper();
        setSideAccuracy(10);
    }


    /**
     * Expects objs[0] as the record map, objs[1] as a list of field-definition maps and objs[2] as
     * the relevance type code. objs[3] "true" enables editing, and objs[4] "2" splits off detail
     * fields. objs[2] is read whenever objs is non-empty, and objs[4] on the first refresh, so
     * callers pass at least five arguments.
     */
    @Override
    public void refreshView(Object... objs) {
        if (objs.length > 0) {
            // Both drawables are created together, so this runs once per holder.
            if (singleRelevanceDrawable == null && multiRelevanceDrawable == null) {
                singleRelevanceDrawable = context.getResources().getDrawable(R.mipmap.a14_glsjd);
                multiRelevanceDrawable = context.getResources().getDrawable(R.mipmap.a14_glsjdt);
                singleRelevanceDrawable.setBounds(0, 0, ScreenUtils.dp2px(15), ScreenUtils.dp2px(15));
                multiRelevanceDrawable.setBounds(0, 0, ScreenUtils.dp2px(15), ScreenUtils.dp2px(15));
            }
            // The head icon is chosen from the type code before the record data is used.
            String type = StrUtils.toStr(objs[2]);
            applyRelevanceIcon(type);
            /******************************* 数据 *******************************/
            final Map<String, Object> data = (Map<String, Object>) objs[0];
            List<Map<String, Object>> fieldlist = (List<Map<String, Object>>) objs[1];  // 数据原型

            // 初始化objectField数据
            if (this.fieldList == null) {
                // The JSON round trip turns the raw maps into ObjectFieldBean objects. Because
                // this only runs while fieldList is null, later refreshes ignore objs[1].
                this.fieldList = JsonUtils.parseArray(JsonUtils.toJson(fieldlist), ObjectFieldBean.class);
                // 处理头部显示字段
                ModelHeaderHelper headerHelper = new ModelHeaderHelper();
                fieldList = headerHelper.processShowList(fieldList, true);
                // 是否显示明细箭头
                if("2".equals(StrUtils.toStr(objs[4]))){
                    // The split result is read under the keys "main_list" and "detail_list". Only
                    // the main list is rendered; the detail list only decides whether the arrow
                    // appears.
                    Map<String, List<ObjectFieldBean>> listMap = headerHelper.splitMainList(fieldList); // 拆分明细关联
                    List<ObjectFieldBean> mainFiledLits = listMap.get("main_list"); // 主关联字段列表
                    List<ObjectFieldBean> detailFieLists = listMap.get("detail_list"); // 明细关联字段列表
                    fieldList = mainFiledLits;
                    // 设置箭头
                    if (detailFieLists.size() > 0) {
                        detailArrowLayout.setVisibility(View.VISIBLE);
                        hasDetailArrow = true;
                    } else {
                        detailArrowLayout.setVisibility(View.GONE);
                    }
                }
            }
            // The listener is set again on every refresh because it captures this refresh's record
            // map. That map is also flagged with "has_child".
            if (hasDetailArrow) {
                data.put("has_child", true);
                detailArrowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (relevanceClickListener != null) {
                            relevanceClickListener.onRelevanceClick(MapUtils.getString(data, ModelKey.ID));
                        }
                    }
                });
            }

            if (fieldList != null && fieldList.size() > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemContentLayout.getLayoutParams();
                // The row defaults to collapsed when the record has no "isExpand" entry.
                expanded = (boolean) MapUtils.getValue(data, "isExpand", false); // 是否展开
                stopIv.setVisibility(View.GONE);
                alphaIv.setVisibility(View.GONE);
                // A true result means the fields need more than three rows. The fold button then
                // shows, and the container gets 8dp side and 4dp top and bottom margins instead of
                // a 1dp top margin.
                if (!bindFieldsToLayout(fieldList, contentLayout, data, expanded, false)) { // 字段不足3行布局调整
                    operationIv.setVisibility(View.GONE);
                    params.setMargins(0, DensityUtils.dip2px(context, 1), 0, 0);
                } else {
                    params.setMargins(DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 4),
                            DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 4));
                    operationIv.setVisibility(View.VISIBLE);
                }

                // 展开折叠监听
                operationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is stored in the record map before rebuilding, so it survives
                        // a refresh of this row; the content is rebuilt from scratch on each tap.
                        expanded = !expanded;
                        data.put("isExpand", expanded);
                        if (expanded) {
                            bindFieldsToLayout(fieldList, contentLayout, data, expanded, false);
                            operationIv.setImageResource(R.drawable.a00_04_xx_up);
                        } else {
                            bindFieldsToLayout(fieldList, contentLayout, data, expanded, false);
                            operationIv.setImageResource(R.drawable.a00_04_xx_down);
                        }
                    }
                });

                // 页面刷新回来，折叠还原
                if (expanded) {
                    // This restores the icon for the stored state, since a reused view may still
                    // show the previous record's icon.
                    operationIv.setImageResource(R.drawable.a00_04_xx_up);
                } else {
                    operationIv.setImageResource(R.drawable.a00_04_xx_down);
                }
            }

            // 可编辑时添加右滑编辑操作，否则清除
            if (objs.length > 3 && "true".equals(StrUtils.toStr(objs[3]))) {
                // An editable row gets one right-swipe edit action with code 10001. Any other row
                // has its actions cleared, so a reused view does not keep an earlier row's action.
                ComEditAction editAction = new ComEditAction();
                editAction.setAction(10001);
                sweepView.addRightAction(editAction);
            } else {
                sweepView.clearAction();
            }
        }
    }

    // 折叠，往布局中添加字段
    private boolean bindFieldsToLayout(List<ObjectFieldBean> fieldList, LinearLayout layout, Map<String, Object> data,boolean expand, boolean isSubtitle) {
        // Clears and refills the content rows, returning true exactly when the fields need more
        // than three rows. Example with four fields all flagged "0": when collapsed, three fold
        // texts are added and the check before the fourth returns true. When expanded, all four
        // are added and the flag is returned as true after the loop.
        layout.removeAllViews();
        boolean lineOverFlag = false; // 行溢出标志
        for (int i = 0; i < fieldList.size(); i++) {
            // This check runs before each field, so exactly three rows end the loop with the flag
            // still false.
            if (layout.getChildCount() >= 3) {
                if (!expand) { // 折叠
                    return true; // 有字段溢出，则显示折叠按钮
                } else { // 展开
                    lineOverFlag = true;
                }
            }

            ObjectFieldBean field = fieldList.get(i);
            if ("0".equals(field.getAloneLineFlag())) { // 新起一行
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtils.dip2px(context, 12);
                params.rightMargin = DensityUtils.dip2px(context, 12);
                params.topMargin = DensityUtils.dip2px(context, 2);
                params.bottomMargin = DensityUtils.dip2px(context, 6);
                FoldTextView textView = new FoldTextView(context);
                textView.setCanScrollMeasure(true);
                textView.setLayoutParams(params);
                textView.setTextSize(12);
                textView.setIsProcessTouch();
                // The index keys the fold state in the record map by position in fieldList.
                final int finalI = i;
                textView.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
                    @Override
                    public void onOpenAndClose(int position, boolean isOpen) {
                        data.put("isFoldOpen" + finalI, isOpen);
                        // The whole list is refreshed after a fold change. The stored flag is read
                        // back through setDefaultSuffix when the row is rebuilt.
                        adapter.notifyDataSetChanged();
                    }
                });
                // A missing key means the field starts closed.
                textView.setDefaultSuffix((boolean)MapUtils.getValue(data, "isFoldOpen" + i, false));
                bindFieldText(field, textView, data, isSubtitle);
                layout.addView(textView);
            } else { // 需要判断是否可以两列表现并列显示
                // The following field shares this row only if its flag is "1"; i++ then skips it
                // so it is not bound twice.
                ObjectFieldBean nextField = null;
                int j = i+1;
                if(j < fieldList.size()){
                    nextField = fieldList.get(j);
                }
                // The row is inflated without a parent, so its root layout attributes are ignored
                // and addView supplies default params.
                View bottomView = LayoutInflater.from(context).inflate(R.layout.layout_model_content, null);
                TextView title = bottomView.findViewById(R.id.model_title);
                TextView content = bottomView.findViewById(R.id.model_content);
                bindFieldText(field, title, data, isSubtitle);
                if(nextField != null){
                    if("1".equals(nextField.getAloneLineFlag())){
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
     * The colour code is chosen first because it is also passed to getFieldTxtValue: main fields
     * get Z6, subtitles Z11_1, and all others Z11. Type "10" fields are recoloured at the end by
     * status.
     */
    private void bindFieldText(ObjectFieldBean field, TextView textView, Map<String, Object> map, boolean isSubtitle) {
        textView.setVisibility(View.VISIBLE);
        // 字段字体颜色处理
        String colorCode;
        if (field.isMainField()) {
            colorCode = "Z6";
            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z6));
        } else if (isSubtitle) {
            colorCode = "Z11_1";
            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11_1));
        } else {
            colorCode = "Z11";
            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
        }

        Object value = fieldLogicHelper.getFieldTxtValue(field, map, colorCode); // 获取值
        // A null value leaves the text untouched. A value that is neither String nor
        // SpannableString becomes empty text.
        if (value != null) {
            CharSequence text = "";
            if (value instanceof SpannableString) {
                text = (SpannableString) value;
                // Blank spannable text is replaced by an empty string.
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
                // A FoldTextView receives the text through setOriginalText, and any other TextView
                // gets it directly.
                textView.setText(text);
            }
        }

        // 需要根据当前是否有多关联动态改变分隔符
        if (fieldLogicHelper.getCurrentRelevanceNum() > 1) {
            // The relevance count is read after getFieldTxtValue has run for this field. Above one
            // it uses the multi separator, at one the single separator, and otherwise no icon and
            // no padding.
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
            // The status colour comes from the record entry keyed by the field name plus
            // "_progressStatus". It overrides the colour set above.
            String status = StrUtils.toStr(map.get(field.getField() + "_progressStatus"));
            textView.setTextColor(ResourceUtils.getColor(context, StateColorMapper.getStateColor(status)));
        }
    }



    // 根据关联类型显示不同的关联icon
    private void applyRelevanceIcon(String curLineRelevanceType) {
        // A null or unlisted type leaves the head background unchanged, so a reused row keeps the
        // previous icon. Both management types share one icon.
        ModelRelevanceType relevanceType = ModelRelevanceType.TypeOfcode(curLineRelevanceType);
        if (relevanceType != null) {
            switch (relevanceType) {
                case BILL: // 单据
                    headIv.setBackgroundResource(R.mipmap.icon_model_releance_bill_item);
                    break;
                case MODEL: // 业务处理
                    headIv.setBackgroundResource(R.mipmap.a05_yewcl);
                    break;
                case BASEDATA: // 基础档案
                    headIv.setBackgroundResource(R.mipmap.model_basedata_item_icon);
                    break;
                case MANAGEOBJECT:
                    headIv.setBackgroundResource(R.mipmap.icon_model_releance_manage_icon);
                    break;
                case MANAGEMODEL:
                    headIv.setBackgroundResource(R.mipmap.icon_model_releance_manage_icon);
                    break;
                case CLOCKING_IN: // 考勤
                    headIv.setBackgroundResource(R.mipmap.a10_zhengc);
                    break;
            }
        }
    }

    // 设置关联点击事件，查询明细功能
    public interface OnRelevanceClickListener{
        /**
         * This receives the ModelKey.ID value of the record map captured when the arrow handler
         * was bound.
         */
        void onRelevanceClick(String parentObjectId);
    }

    /**
     * The listener can be set at any time, because the arrow handler checks it only when tapped.
     */
    public void setOnRelevanceClickListener(OnRelevanceClickListener relevanceClickListener) {
        this.relevanceClickListener = relevanceClickListener;
    }
}
