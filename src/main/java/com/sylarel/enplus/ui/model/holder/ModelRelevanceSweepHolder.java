/*
 * Binds one row of a swipeable relevance list from a record map and a model description.
 * refreshView takes positional arguments, sets the head icon and the selection check image, and
 * resets the right swipe action. It then lays out the record's fields through populateFieldViews
 * and bindFieldText, showing at most three rows until the row is expanded. The field definitions
 * are parsed on the first bind and cached per holder, so source records, relevance type and the
 * split flag shape that list only as they stand at that bind. Expansion and fold states are
 * written back into the record map, so a rebound row restores them.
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
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelPowerBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.listener.ObjectCallback;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelHeaderHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelRelevanceSweepHolder extends SweepViewHolder {
    private static final String TAG = "z";

    private ImageView headImage;
    private ImageView checkImage;
    private LinearLayout detailArrowLayout;
    private LinearLayout itemContentLayout;
    private LinearLayout itemContent;
    /**
     * Loaded once in inflateView and put into the check image on each bind, chosen by the record's
     * isSelect entry.
     */
    private Drawable checkedDrawable,uncheckedDrawable;
    /**
     * Parsed field definitions. It is null until the first refreshView builds it, then reused for
     * every later record bound to this holder.
     */
    private List<ObjectFieldBean> fieldBeans;

    private ImageView expandArrowImage;
    private LinearLayout operationLayout;
    /**
     * Reloaded from the record's isExpand entry on each bind and flipped by the operation layout's
     * click handler.
     */
    private boolean expanded;
    /**
     * Created together on the first bind with explicit 15dp bounds, because setCompoundDrawables
     * draws a drawable at its bounds and bindFieldText uses that call.
     */
    private Drawable singleRelevanceIcon, multiRelevanceIcon;
    private ListFieldLogicHelper fieldLogicHelper;
    /**
     * Replaced on every refreshView from argument index 4. The click listeners in this package
     * read it when the click fires, so they use the latest callback.
     */
    ObjectCallback relevanceListener;
    private String relevanceType;
    private IdSelectCallback idSelectListener;
    /**
     * Also chooses how selection is wired: true attaches the click to the check image only, false
     * attaches it to the whole row view.
     */
    private boolean detailSplitEnabled;
    /**
     * Set only while the cached field list is built, so it keeps that value for later binds.
     */
    private boolean hasDetailFields;
    /**
     * When non-empty, these maps are taken as the field definitions in place of the model's show
     * content.
     */
    List<Map<String, Object>> sourceRecords = null;

    @Override
    protected void inflateView() {
        checkImage = view.findViewById(R.id.relevance_list_item_check_iv);
        headImage = view.findViewById(R.id.relevance_list_item_head_iv);
        itemContentLayout = view.findViewById(R.id.item_content_layout);
        itemContent = view.findViewById(R.id.item_content);
        expandArrowImage = view.findViewById(R.id.iv_operation);
        operationLayout = view.findViewById(R.id.ll_operation);
        detailArrowLayout = view.findViewById(R.id.ll_detail_arrow);
        checkedDrawable = ResourceUtils.getDrawable(getContext(), R.mipmap.a00_04_duox2);
        uncheckedDrawable = ResourceUtils.getDrawable(getContext(), R.mipmap.a00_04_duox1);

        // One helper per holder. bindFieldText reads its current relevance count right after
        // asking it for a field's text.
        fieldLogicHelper = new ListFieldLogicHelper();
    }

    public void setSourceRecords(List<Map<String, Object>> sourceRecords) {
        this.sourceRecords = sourceRecords;
    }

    public void setRelevanceType(String relevanceType) {
        this.relevanceType = relevanceType;
    }

    public void setDetailSplitEnabled(boolean detailSplitEnabled) {
        this.detailSplitEnabled = detailSplitEnabled;
    }

    @Override
    protected int getResId() {
        return R.layout.relevance_common_item_layout;
    }

    @Override
    public void refreshView(final Object... o) {
        // Arguments by index are the record map, a ModelFieldBean, the show-right flag, the
        // show-check flag, an ObjectCallback and an icon type code. An empty or null array binds
        // nothing; a shorter non-empty array fails at the first missing index.
        if(o != null && o.length > 0){
            final Map<String, Object> record = (Map<String, Object>) o[0];

            ModelFieldBean dto = (ModelFieldBean) o[1];
            boolean isShowRight = (boolean)o[2];
            boolean isShowCheck = (boolean)o[3];

            relevanceListener = (ObjectCallback) o[4];

            String iconType = StrUtils.getString(o[5]);
            bindRelevanceIcon(iconType);

            if(!isShowCheck){
                checkImage.setVisibility(View.GONE);
            }else{
                // Both listeners keep the full argument array, and on a click they pass its first
                // element, the record map, to relevanceListener.
                if (detailSplitEnabled) {
                    checkImage.setOnClickListener(new RelevanceSweepCheckClickListener(this, o));
                } else {
                    view.setOnClickListener(new RelevanceSweepRowClickListener(this, o));
                }

                // Only the String "true" counts as selected. A Boolean true stored under isSelect
                // fails this equals test and shows the unchecked image.
                if ("true".equals(record.get("isSelect"))) {
                    checkImage.setImageDrawable(checkedDrawable);
                } else {
                    checkImage.setImageDrawable(uncheckedDrawable);
                }
            }

            // Right actions are cleared on every refresh and added again when shown.
            if(isShowRight){
                sweepView.clearAction();
                ComEditAction action1 = new ComEditAction();
                action1.setAction(10001);;
                sweepView.addRightAction(action1);
            } else {
                sweepView.clearAction();
            }

            // Both icons are null only before the first bind, so they are built once per holder.
            if (singleRelevanceIcon == null && multiRelevanceIcon == null) {
                singleRelevanceIcon = context.getResources().getDrawable(R.mipmap.a14_glsjd);
                multiRelevanceIcon = context.getResources().getDrawable(R.mipmap.a14_glsjdt);
                singleRelevanceIcon.setBounds(0, 0, ScreenUtils.dp2px(15f), ScreenUtils.dp2px(15f));
                multiRelevanceIcon.setBounds(0, 0, ScreenUtils.dp2px(15f), ScreenUtils.dp2px(15f));
            }

            // Field sources are tried in this order: sourceRecords when non-empty; otherwise the
            // power bean's show content, falling back to the DTO's own show content when that is
            // null or empty. Each entry's modelFieldList is flattened into one list, and if no
            // entry has one, the entries themselves are the fields. For example, groups holding 2
            // and 3 fields give five field maps.
            if(fieldBeans == null){
                String fieldJson = "";
                if (sourceRecords != null && sourceRecords.size() > 0) {
                    fieldJson = JsonUtils.toJson(sourceRecords);
                } else {
                    ModelPowerBean powerBean = dto.getPowerBean();
                    List<Map<String, Object>> fieldList = null;
                    if(powerBean != null){
                        fieldList = dto.getPowerBean().getShowContent();
                    }
                    if(fieldList == null || fieldList.size() == 0){
                        fieldList = dto.getShowContent();
                    }
                    List<Map> tempList = new LinkedList<>();
                    for (int i = 0; i < fieldList.size(); i++) {
                        List<Map> tmpFields = (List<Map>) fieldList.get(i).get("modelFieldList");
                        if (tmpFields != null) {
                            tempList.addAll(tmpFields);
                        }
                    }
                    if (tempList.size() > 0) {
                        fieldJson = JsonUtils.toJson(tempList);
                    } else {
                        fieldJson = JsonUtils.toJson(fieldList);
                    }
                }
                // The raw maps become ObjectFieldBean objects through a JSON round trip, then pass
                // through ModelHeaderHelper.processShowList.
                fieldBeans = JsonUtils.parseList(fieldJson, ObjectFieldBean.class);
                ModelHeaderHelper headerHelper = new ModelHeaderHelper();
                fieldBeans = headerHelper.processShowList(fieldBeans, true);

                //验证单据关联结构是否需要层级拆分
                if ("2".equals(relevanceType) && detailSplitEnabled) {
                    // splitMainList returns its lists under main_list and detail_list. The detail
                    // list is only checked for size, which decides later whether the detail arrow
                    // shows.
                    Map<String, List<ObjectFieldBean>> tmpMap = headerHelper.splitMainList(fieldBeans);
                    List<ObjectFieldBean> mainFieldList = tmpMap.get("main_list");
                    List<ObjectFieldBean> detailFieldList = tmpMap.get("detail_list");

                    //原始列表移除了子表字段，只保留主表字段
                    fieldBeans = mainFieldList;
                    hasDetailFields = detailFieldList.size() > 0;
                }
            }
            // Runs on every bind, unlike the split above, so the arrow and the record's has_child
            // entry follow the cached hasDetailFields. The arrow click sends this record's ID to
            // idSelectListener, if one has been set by then.
            if ("2".equals(relevanceType) && detailSplitEnabled) {
                if (hasDetailFields) {
                    detailArrowLayout.setVisibility(View.VISIBLE);
                    record.put("has_child", true);
                    detailArrowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (idSelectListener != null) {
                                idSelectListener.onIdSelected(MapUtils.getString(record, ModelKey.ID));
                            }
                        }
                    });
                } else {
                    detailArrowLayout.setVisibility(View.GONE);
                }
            }
            // populateFieldViews returns true when the fields need more than three rows. The
            // expand arrow then shows and the content gets 8dp side and 4dp vertical margins;
            // otherwise the arrow is hidden and only a 1dp top margin remains.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemContentLayout.getLayoutParams();
            expanded = MapUtils.getBoolean(record, "isExpand");
            if(!populateFieldViews(fieldBeans, itemContent, record, expanded, false)){
                expandArrowImage.setVisibility(View.GONE);
                layoutParams.setMargins(0, DensityUtils.dip2px(context, 1), 0, 0);
            }else{
                layoutParams.setMargins(DensityUtils.dip2px(context,8), DensityUtils.dip2px(context,4)
                        , DensityUtils.dip2px(context,8), DensityUtils.dip2px(context,4));
                expandArrowImage.setVisibility(View.VISIBLE);
            }
            // Each toggle rebuilds the content views and stores the new state under isExpand, so a
            // recycled row bound to this record comes back in the same state.
            operationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    record.put("isExpand", expanded);
                    if (expanded) {
                        populateFieldViews(fieldBeans, itemContent, record, expanded, false);
                        expandArrowImage.setImageResource(R.drawable.a00_04_xx_up);
                    } else {
                        populateFieldViews(fieldBeans, itemContent, record, expanded, false);
                        expandArrowImage.setImageResource(R.drawable.a00_04_xx_down);
                    }
                }
            });
            // Sets the arrow to match the state read from the record, because the toggle handler
            // changes it only on a click.
            if (expanded) {
                expandArrowImage.setImageResource(R.drawable.a00_04_xx_up);
            } else {
                expandArrowImage.setImageResource(R.drawable.a00_04_xx_down);
            }
        }
    }

    /**
     * Clears the container, then adds one child per row. A field with aloneLineFlag "0" gets its
     * own full-width FoldTextView. Any other field starts a two-column row whose right column
     * takes the next field if that field is flagged "1", consuming it. Once three children exist
     * and a field remains, collapsed mode stops and returns true, while expanded mode records true
     * and goes on. For example, collapsed with flags 0, 2, 1, 0, 0 gives rows [0], [2|1], [0], and
     * the fifth field returns true.
     */
    private boolean populateFieldViews(List<ObjectFieldBean> fieldBeans, LinearLayout linearLayout, Map<String, Object> record, boolean expanded, boolean isFromDetail) {
        linearLayout.removeAllViews();
        boolean flag = false;
        for(int i = 0; i < fieldBeans.size(); i++){
            if (linearLayout.getChildCount() >= 3) {
                if (expanded) {
                    flag = true;
                } else {
                    return true;
                }
            }
            final ObjectFieldBean fieldBean = fieldBeans.get(i);
            if ("0".equals(fieldBean.getAloneLineFlag())) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtils.dip2px(context, 12.f);
                params.rightMargin = DensityUtils.dip2px(context, 12.f);
                params.topMargin = DensityUtils.dip2px(context, 2f);
                params.bottomMargin = DensityUtils.dip2px(context, 6.f);

                FoldTextView foldTextView = new FoldTextView(context);
                foldTextView.setCanScrollMeasure(true);
                foldTextView.setLayoutParams(params);
                foldTextView.setTextSize(12);
                foldTextView.setIsProcessTouch();
                // The callback needs a final copy of i. The fold state is saved in the record
                // under isFoldOpen plus the field's position in fieldBeans, then the whole adapter
                // is notified to rebind.
                final int index = i;
                foldTextView.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
                    @Override
                    public void onOpenAndClose(int i, boolean isOpen) {
                        record.put("isFoldOpen" + index, isOpen);
                        adapter.notifyDataSetChanged();
                    }
                });
                // Restores that saved state, using false when the record holds none for this
                // position.
                foldTextView.setDefaultSuffix((Boolean) MapUtils.getValue(record, "isFoldOpen" + i, false));
                bindFieldText(fieldBean, foldTextView, record, isFromDetail);
                linearLayout.addView(foldTextView);
            } else {
                ObjectFieldBean nextFieldBean = null;
                if (i + 1 < fieldBeans.size()) {
                    nextFieldBean = fieldBeans.get(i + 1);
                }
                // Inflated without a parent, so the layout root's own layout parameters are
                // dropped and addView supplies default ones.
                View rowView = LayoutInflater.from(context).inflate(R.layout.layout_model_content, null);
                TextView leftTv = rowView.findViewById(R.id.model_title);
                TextView rightTv = rowView.findViewById(R.id.model_content);

                bindFieldText(fieldBean, leftTv, record, isFromDetail);
                // Only a following field flagged exactly "1" fills the right column. The i++ here
                // plus the loop's own step skip past that field.
                if (nextFieldBean != null && "1".equals(nextFieldBean.getAloneLineFlag())) {
                    bindFieldText(fieldBeans.get(i + 1), rightTv, record, isFromDetail);
                    i++;
                }
                linearLayout.addView(rowView);
            }

        }
        return flag;
    }

    /**
     * Picks the title color and the matching key passed to getFieldTxtValue: Z6 for main fields,
     * Z11 for other fields, and Z11_1 for other fields shown as detail. A SpannableString or
     * String value is shown unless its string form is empty. Any other non-null type shows empty
     * text, and a null value leaves the text as it was.
     */
    private void bindFieldText(ObjectFieldBean fieldBean, TextView tv, Map<String, Object> record, boolean isFromDetail) {
        tv.setVisibility(View.VISIBLE);
        String colorKey = "Z6";
        int titleColorId = R.color.Z6;
        if (fieldBean.isMainField()) {
            colorKey = "Z6";
            titleColorId = R.color.Z6;
        } else {
            if (isFromDetail) {
                colorKey = "Z11_1";
                titleColorId = R.color.Z11_1;
            } else {
                colorKey = "Z11";
                titleColorId = R.color.Z11;
            }
        }
        tv.setTextColor(ResourceUtils.getColor(context, titleColorId));

        Object value = fieldLogicHelper.getFieldTxtValue(fieldBean, record, colorKey);
        CharSequence text = "";
        if (value != null) {
            if (value instanceof SpannableString) {
                text = (SpannableString) value;
                if (TextUtils.isEmpty(StrUtils.getString(value))) {
                    text = "";
                } else {
                    tv.setText((SpannableString) value);
                }
            } else if (value instanceof String) {
                if (TextUtils.isEmpty(StrUtils.getString(value))) {
                    text = "";
                } else {
                    text = (String) StrUtils.getString(value);
                }
            }
            // FoldTextView takes its text through setOriginalText instead of setText.
            if (tv instanceof FoldTextView) {
                ((FoldTextView) tv).setOriginalText(text);
            } else {
                tv.setText(text);
            }
        }
        // The relevance count is read after getFieldTxtValue has run for this field. A count above
        // one shows the multi icon, exactly one shows the single icon, and any other value shows
        // no icon and no padding.
        if (fieldLogicHelper.getCurrentRelevanceNum() > 1) {
            tv.setCompoundDrawables(multiRelevanceIcon, null, null, null);
            tv.setCompoundDrawablePadding(ScreenUtils.dp2px(4f));
        } else if (fieldLogicHelper.getCurrentRelevanceNum() == 1) {
            tv.setCompoundDrawables(singleRelevanceIcon, null, null, null);
            tv.setCompoundDrawablePadding(ScreenUtils.dp2px(4f));
        } else {
            tv.setCompoundDrawables(null, null, null, null);
            tv.setCompoundDrawablePadding(0);
        }
        // Fields of type "10" get a state color from the record's <field>_progressStatus value,
        // which replaces the title color set above.
        if ("10".equals(fieldBean.getFieldType())) {
            String statusName = StrUtils.getString(record.get(fieldBean.getField() + "_progressStatus"));
            tv.setTextColor(ResourceUtils.getColor(context, StateColorMapper.getStateColor(statusName)));
        }
    }

    /**
     * Read when the detail arrow is clicked, so it may be set after binding.
     */
    public void setIdSelectListener(IdSelectCallback listener) {
        this.idSelectListener = listener;
    }

    /**
     * A code that TypeOfcode does not map leaves the head image's background unchanged from its
     * previous bind.
     */
    private void bindRelevanceIcon(String iconType) {
        if (ModelRelevanceType.TypeOfcode(iconType) != null) {
            switch (ModelRelevanceType.TypeOfcode(iconType)) {
                case BILL:
                    headImage.setBackgroundResource(R.mipmap.icon_model_releance_bill_item);
                    break;
                case BASEDATA:
                    headImage.setBackgroundResource(R.mipmap.model_basedata_item_icon);
                    break;
                case MANAGEOBJECT:
                    headImage.setBackgroundResource(R.mipmap.icon_model_releance_manage_icon);
                    break;
                case MODEL:
                    headImage.setBackgroundResource(R.mipmap.a05_yewcl);
                    break;
                case MANAGEMODEL:
                    headImage.setBackgroundResource(R.mipmap.icon_model_releance_manage_icon);
                    break;
                case CLOCKING_IN:
                    headImage.setBackgroundResource(R.mipmap.a10_zhengc);
                default:
                    return;
            }
        }
    }

    /**
     * Receives the ID of the record whose detail arrow was tapped.
     */
    public interface IdSelectCallback {
        void onIdSelected(String recordId);
    }
}
