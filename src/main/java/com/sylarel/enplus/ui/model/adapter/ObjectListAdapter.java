/*
 * Renders a list of records, each a map of field values, as rows for a list view. getView reuses
 * row views through ViewHolder2, draws the sign-in and cancel header with bindHeader, and shows a
 * selection check when select mode is on. It then rebuilds the row body with fillFieldRows, which
 * pairs fields into lines and turns number fields into progress bars or rings. Each record's
 * expand state is stored in its own map under "isExpand", so a recycled row shows the same state
 * again. The canOperate and selectMode flags are set from outside; only the select-mode setters
 * refresh the list themselves.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.customview.CircularProgressView;
import com.sylarel.enplus.ui.model.customview.ModelTextSeekBarView;
import com.sylarel.enplus.ui.model.customview.VaryWeightLinearLayout;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 对象列表适配器
 */
public class ObjectListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Field definitions in display order; fillFieldRows may put two neighbouring definitions on
     * one line.
     */
    private List<ObjectFieldBean> fields;
    private List<Map<String, Object>> items; //该适配器展示的数据
    /**
     * Keyed by the record's id turned into a string, as getView checks with
     * StrUtils.valueOf(itemMap.get("id")).
     */
    private Map<String, Map<String, Object>> selectedItems; //选中的列表项
    /**
     * When null, the head icon shows the image named by defaultHeadKey and no sign-in click
     * listener is set.
     */
    private ObjectFieldBean signField; //签到的字段
    /**
     * A record counts as operable only when this is true and its "enable" value is "001".
     */
    private boolean canOperate; //是否可操作

    private LayoutInflater inflater;

    /**
     * In the code shown here it is called only from a click on the head icon, that is, for
     * sign-in.
     */
    private OnFieldClickListener listener; //按钮点击事件

    /**
     * A resource name, turned into an image id by ResourceUtils.getResId only when signField is
     * null.
     */
    private String defaultHeadKey = "";//默认头像
    private boolean selectMode = false;//是否处于选择模式
    /**
     * Drawn to the left of a field's text when logicHelper reports exactly one relevance; the
     * constructor sets its bounds.
     */
    private Drawable singleRelevanceIcon;
    /**
     * Drawn when logicHelper reports more than one relevance.
     */
    private Drawable multiRelevanceIcon;
    /**
     * Formats field values; bindTextField reads its relevance count right after getFieldTxtValue,
     * so the count is treated as belonging to the field just formatted.
     */
    private ListFieldLogicHelper logicHelper;

    /**
     * One value shared by every row, overwritten on each getView and each click; the real
     * per-record state is the map's "isExpand" entry.
     */
    private boolean expanded;

    /**
     * The lists and maps passed in are stored as given, so later changes the caller makes to them
     * show up on the next refresh.
     */
    public ObjectListAdapter(Context context, ObjectFieldBean signField, List<ObjectFieldBean> fields, List<Map<String, Object>> items, Map<String, Map<String, Object>> selectedItems, String defaultHeadKey) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fields = fields;
        this.selectedItems = selectedItems;
        this.signField = signField;
        this.items = items;
        this.defaultHeadKey = defaultHeadKey;
        singleRelevanceIcon = context.getResources().getDrawable(R.mipmap.a14_glsjd);
        multiRelevanceIcon = context.getResources().getDrawable(R.mipmap.a14_glsjdt);
        logicHelper = new ListFieldLogicHelper();

        // The icons are later set with setCompoundDrawables, which draws a drawable at its own
        // bounds, so each one is given a 15dp square here.
        singleRelevanceIcon.setBounds(0,0, ScreenUtils.dp2px(15),ScreenUtils.dp2px(15));
        multiRelevanceIcon.setBounds(0,0, ScreenUtils.dp2px(15),ScreenUtils.dp2px(15));
    }

    /**
     * No refresh here; the new value takes effect the next time rows are bound.
     */
    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    public void setListener(OnFieldClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list gives null, and getView then returns the row without binding
        // it.
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable across data changes.
        return position;
    }

    /**
     * Binds one record: header first, then the selection check, then the field rows. The number of
     * rows filled decides the margins and whether the expand arrow is shown.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_model_list, null);
            holder.alphaIcon = convertView.findViewById(R.id.item_alpha_iv);
            holder.itemContentLayout = convertView.findViewById(R.id.item_content_layout);
            holder.checkView = convertView.findViewById(R.id.object_list_item_check_view);
            holder.checkIcon = convertView.findViewById(R.id.object_list_item_check_iv);
            holder.headIcon = convertView.findViewById(R.id.object_list_item_head_iv);
            holder.signedText = convertView.findViewById(R.id.obj_list_signed_tv);
            holder.cancelText = convertView.findViewById(R.id.obj_list_cancel_tv);
            holder.operationIcon = convertView.findViewById(R.id.iv_operation);
            holder.operationLayout = convertView.findViewById(R.id.ll_operation);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.contentLayout = convertView.findViewById(R.id.item_content);
            holder.stopIcon = convertView.findViewById(R.id.object_list_item_stop_iv);

            // The holder is kept on the view, so a recycled row skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        final Object object = getItem(position);
        if (object == null) {
            return convertView;
        }
        // Records are expected to be maps of field name to value; any other type fails this cast.
        final Map<String, Object> itemMap = (Map<String, Object>) object;

        // 列表头部区域（签到区域、列表标题）渲染
        bindHeader(holder, itemMap);

        // 分享状态选择
        if (selectMode) {
            // In select mode a record has one of three looks. A record with isShare "1" gets the
            // not-selectable icon, a record whose id is in selectedItems gets the checked icon,
            // and any other record gets the unchecked icon.
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.VISIBLE);
            if (!canShare(itemMap)) {
                holder.checkIcon.setBackgroundResource(R.mipmap.icon_enable_select);
            } else if (selectedItems.containsKey(StrUtils.valueOf(itemMap.get("id")))) {
                holder.checkIcon.setBackgroundResource(R.mipmap.a00_04_duox2);
            } else {
                holder.checkIcon.setBackgroundResource(R.mipmap.a00_04_duox1);
            }
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.GONE);
        }

        // 根据是否显示操作按钮设置margin
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.itemContentLayout.getLayoutParams();

        // The stored value must be a Boolean when present; a record without it starts collapsed.
        expanded = (boolean) MapUtils.getOrDefault(itemMap, "isExpand", false);
        boolean canShowOperate = false;
        // For an operable record the stop and mask icons are shown, and true goes to fillFieldRows
        // as its canOperate argument. That flag reaches bindTextField, which then picks the Z11_1
        // colour for fields that are not main fields.
        if (canOperate && "001".equals(itemMap.get("enable"))) {
            holder.stopIcon.setVisibility(View.VISIBLE);
            holder.alphaIcon.setVisibility(View.VISIBLE);
            canShowOperate = fillFieldRows(fields, holder.contentLayout, itemMap, expanded, true);
        } else {
            holder.stopIcon.setVisibility(View.GONE);
            holder.alphaIcon.setVisibility(View.GONE);
            canShowOperate = fillFieldRows(fields, holder.contentLayout, itemMap, expanded, false);
        }
        // 取消显示
        if ("1".equals(MapUtils.getFieldValue(itemMap, "cancelStatus"))) {
            holder.alphaIcon.setVisibility(View.VISIBLE);
        }

        // canShowOperate is true only when the fields need more than three rows. In that case the
        // card gets 8dp side and 4dp vertical margins and shows the arrow; otherwise it sits flush
        // with a 1dp top margin.
        if (canShowOperate) {
            layoutParams.setMargins(DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 4), DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 4));
            holder.operationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.operationIcon.setVisibility(View.GONE);
            layoutParams.setMargins(0, DensityUtils.dip2px(context, 1), 0, 0);
            // Keeps the children of the body from taking focus, so the row itself gets the focus.
            holder.contentLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }


        final ViewHolder2 finalHolder = holder;
        // A new listener is set on every bind and captures this bind's itemMap, so a recycled row
        // always toggles the record it is showing now.
        holder.operationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whether the record is operable is worked out again at click time, from the
                // current canOperate flag.
                boolean tempCanOperate = canOperate && "001".equals(itemMap.get("enable")) ;

                // 以该条目自身的展开状态为准
                expanded = !(boolean) MapUtils.getOrDefault(itemMap, "isExpand", false);

                // Writing the state back to the map is what lets a later getView draw the record
                // expanded or collapsed again.
                itemMap.put("isExpand", expanded);

                // Both branches rebuild the rows in the same way and differ only in the arrow. The
                // return value is ignored, so the margins and arrow visibility stay as the last
                // bind set them.
                if (expanded) {
                    // 展开内容
                    fillFieldRows(fields, finalHolder.contentLayout, itemMap, expanded, tempCanOperate);
                    finalHolder.operationIcon.setImageResource(R.drawable.a00_04_xx_up);
                } else {
                    // 收起内容
                    fillFieldRows(fields, finalHolder.contentLayout, itemMap, expanded, tempCanOperate);
                    finalHolder.operationIcon.setImageResource(R.drawable.a00_04_xx_down);

                }
            }
        });

        // 初始化展开图标
        if (expanded) {
            holder.operationIcon.setImageResource(R.drawable.a00_04_xx_up);
        } else {
            holder.operationIcon.setImageResource(R.drawable.a00_04_xx_down);
        }

        return convertView;
    }

    /**
     * Sets the head icon and labels. With a sign-in field, the signed label is shown only when one
     * of the record's sign-in entries was created by the current user.
     */
    private void bindHeader(ViewHolder2 holder, final Map<String, Object> map) {
        // 签到区域根据是否签到显示
        holder.signedText.setVisibility(View.GONE);
        // A one-element array, because the anonymous click listener can only capture an
        // effectively final local while the loop still has to set the value.
        final int[] signed = {0};
        if (signField != null) {
            Object signArea = map.get(ModelKey.SINGINAREA);
            holder.headIcon.setImageResource(R.mipmap.a14_keqd);
            // The sign-in area must be a non-empty List of maps; any other value leaves the record
            // unsigned (0).
            if (signArea != null && signArea instanceof List && ((List) signArea).size() > 0) {
                // 已进行签到
                holder.signedText.setVisibility(View.GONE);
                Iterator iterator = ((List) signArea).iterator();
                while (iterator.hasNext()) {
                    Map<String, Object> sign = (Map<String, Object>) iterator.next();
                    String createId = StrUtils.valueOf(MapUtils.getValue(sign, ModelKey.SIGNINCREATEID));
                    // Entries with an empty creator id are skipped. The first entry whose id
                    // matches the current user ends the loop and sets the flag to 1.
                    if (!TextUtils.isEmpty(createId)
                            && createId.equals(UserSession.getUserInfo().getUserId())) {
                        holder.signedText.setVisibility(View.VISIBLE);
                        signed[0] = 1;
                        break;
                    }
                }
            }

            holder.headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 可签到的状态监听
                    if (listener != null && signField != null && map != null) {
                        // Reports the sign field name, the record and 1 or 0 for whether the
                        // current user has signed, so the listener can choose between signing in
                        // and the other action.
                        listener.onFieldClick(signField.getField(), map, signed[0]);
                    }
                }
            });
        } else {
            holder.headIcon.setImageResource(ResourceUtils.getResId(context, defaultHeadKey));
        }

        // The cancel label depends only on cancelStatus being "1".
        if ("1".equals(MapUtils.getFieldValue(map, "cancelStatus"))) {
            holder.cancelText.setVisibility(View.VISIBLE);
        } else {
            holder.cancelText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only when isShare is "1". Any other value, for example "0", lets the record be
     * selected.
     */
    public boolean canShare(Map<String, Object> map) {
        boolean canShare = true;
        String isShare = StrUtils.valueOf(map.get("isShare"));
        String billStatus = StrUtils.valueOf(map.get("billStatus"));
        if ("1".equals(isShare)) {
            canShare = false;
        }
        return canShare;
    }

    // 填充文本样式的字段
    private void bindTextField(ObjectFieldBean field, TextView tv, Map<String, Object> map, boolean expand) {
        tv.setVisibility(View.VISIBLE);
        String color = "Z6";
        if (field.isMainField()) {
            color = "Z6";
            tv.setTextColor(ResourceUtils.getColor(context, R.color.Z6));

        } else if (expand) {
            color = "Z11_1";
            tv.setTextColor(ResourceUtils.getColor(context, R.color.Z11_1));
        } else {
            color = "Z11";
            tv.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
        }

        Object text = logicHelper.getFieldTxtValue(field, map, color);

        // A null value leaves the view's text untouched; fillFieldRows always passes freshly
        // created views, so they stay blank.
        if (text != null) {
            CharSequence content = "";
            // Spannable text keeps its spans unless it turns out empty. A String is used as it is,
            // and any other value type is shown as an empty string.
            if (text instanceof SpannableString) {
                content = (SpannableString) text;
                if (TextUtils.isEmpty(StrUtils.valueOf(text))) {
                    content = "";
                } else {
                    tv.setText(content);
                }
            } else if (text instanceof String) {
                if (TextUtils.isEmpty(StrUtils.valueOf(text))) {
                    content = "";
                } else {
                    content = StrUtils.valueOf(text);
                }
            }

            // A FoldTextView takes its text through setOriginalText, which it uses for folding,
            // rather than through plain setText.
            if(tv instanceof FoldTextView){
                FoldTextView foldTV = (FoldTextView) tv;
                foldTV.setOriginalText(content);
            }else{
                tv.setText(content);
            }
        }
        // This must come after getFieldTxtValue, because the count describes the value just
        // formatted. More than one relevance shows the multi icon, exactly one shows the single
        // icon, and zero removes the icon and its padding.
        if(logicHelper.getCurrentRelevanceNum() > 1){
            tv.setCompoundDrawables(multiRelevanceIcon,null,null,null);
            tv.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
        }else if(logicHelper.getCurrentRelevanceNum() == 1){
            tv.setCompoundDrawables(singleRelevanceIcon,null,null,null);
            tv.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
        }else{
            tv.setCompoundDrawables(null,null,null,null);
            tv.setCompoundDrawablePadding(0);
        }
        //进度状态显示字段进行设置色值
        if("10".equals(field.getFieldType())){
            String progressStatus = StrUtils.valueOf(map.get(field.getField() + "_progressStatus"));
            tv.setTextColor(ResourceUtils.getColor(context, StateColorMapper.getStateColor(progressStatus)));
        }
    }

    /**
     * 填充每一栏的内容。
     *
     * @param listField     要显示的字段。
     * @param contentLayout 该栏的根布局（每一行由若干控件组成）。
     * @param data          列表的一条数据。
     * @param expand        在展开模式下，可显示多行。
     * @param canOperate    文本是否使用可操作状态的颜色。
     * @return 行数是否超出限制（需要显示展开按钮）。
     */
    private boolean fillFieldRows(List<ObjectFieldBean> listField, LinearLayout contentLayout, Map<String, Object> data, boolean expand, boolean canOperate) {
        // Clears and rebuilds the body. The row limit is checked before each field. With four
        // single-line fields collapsed, fields 0–2 make three rows, then at field 3 the count is
        // 3, so the method returns true and stops. Expanded, the same case returns true but adds
        // all four. With exactly three rows and no more fields, the loop ends without the check
        // firing and returns false.
        contentLayout.removeAllViews();
        boolean canShowOperate = false;
        for (int i = 0; i < listField.size(); i++) {
            if (contentLayout.getChildCount() >= 3) { // 最多三行
                if (!expand) {
                    canShowOperate = true;
                    break;
                } else {
                    canShowOperate = true;
                }
            }
            ObjectFieldBean field = listField.get(i);

            // A field flagged "0" takes a whole line. It is a FoldTextView unless it is a number
            // with a progress style; progress views are not FoldTextViews and skip text binding.
            if ("0".equals(field.getAloneLineFlag())) { // 独占一行的不用看后面
                View view = createFieldView(field, data, true);
                if (view instanceof FoldTextView) {
                    bindTextField(field, (FoldTextView) view, data, canOperate);
                }
                contentLayout.addView(view);
                continue;
            }

            // Any other field takes the left half of a line. The right half is filled only when
            // the next field is flagged "1".
            ObjectFieldBean nextField = null;
            if (i + 1 < listField.size()) {
                nextField = listField.get(i + 1);
            }

            // 一行两个字段的布局
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtils.dip2px(context, 12);
            params.rightMargin = DensityUtils.dip2px(context, 12);
            VaryWeightLinearLayout linearLayout = new VaryWeightLinearLayout(context);
            linearLayout.setPadding(0, DensityUtils.dip2px(context, 2), 0, DensityUtils.dip2px(context, 6));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            linearLayout.setLayoutParams(params);
            View view = createFieldView(field, data, true);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                bindTextField(field, textView, data, canOperate);
            }
            linearLayout.addView(view);
            if (nextField != null && "1".equals(nextField.getAloneLineFlag())) {
                // false places this view on the right side, aligned to the right.
                View nextView = createFieldView(nextField, data, false);
                linearLayout.addView(nextView);

                // 跳过下一个字段。
                i++;
                if (nextView instanceof TextView) {
                    TextView textView = (TextView) nextView;
                    bindTextField(nextField, textView, data, canOperate);
                }
            }

            contentLayout.addView(linearLayout);
        }
        return canShowOperate;
    }

    /**
     * 创建对应的字段控件
     *
     * @param field 字段实体
     * @param data  原始数据源
     * @param left  该字段是否靠左显示
     * @return 字段控件
     */
    private View createFieldView(ObjectFieldBean field, Map<String, Object> data, boolean left) {
        // 数字样式的字段，根据样式要求创建控件
        if (FieldType.NUMBER.getmCode().equals(field.getFieldType())) {
            // Only number fields with percentage style "1" or "2" become progress views. Other
            // number fields fall through to the text cases below.
            if ("1".equals(field.getPercentageStyle())) { //进度条
                return createSeekBarView(field, data, left);
            } else if ("2".equals(field.getPercentageStyle())) { // 圆形进度条
                return createCircularProgressView(field, data, left);
            }
        }

        // 独占一行的字段显示为可折叠的文本框
        if ("0".equals(field.getAloneLineFlag())) {
            // Whole-line text uses a foldable view, while half-line text gets a single-line
            // TextView.
            return createFoldTextView();
        }

        return createTextView(left);
    }

    // 创建可折叠的文本框
    private FoldTextView createFoldTextView() {
        // 独占一行的填满父布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dip2px(context, 12);
        params.rightMargin = DensityUtils.dip2px(context, 12);
        params.topMargin = DensityUtils.dip2px(context, 2);
        params.bottomMargin = DensityUtils.dip2px(context, 6);

        FoldTextView textView = new FoldTextView(context);
        textView.setTextSize(12);
        textView.setIsProcessTouch();
        textView.setLayoutParams(params);
        return textView;
    }

    // 创建一个文本显示控件
    private TextView createTextView(boolean left) {
        // Zero width and weight 1, so two text views on a line each take half of it.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.weight = 1;

        TextView textView = new TextView(context);
        if (left) {
            // The 2dp margin goes on the inner edge, so the left and right halves sit 4dp apart.
            textParams.rightMargin = DensityUtils.dip2px(context, 2);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            textParams.leftMargin = DensityUtils.dip2px(context, 2);
        }

        // Shown on one line and cut off with an ellipsis at the end.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLines(1);

        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
        textView.setTextSize(12);
        textView.setLayoutParams(textParams);
        return textView;
    }

    /**
     * 创建圆形进度条
     *
     * @param field 字段实体
     * @param data  原始数据
     * @param left  是否占左边布局
     * @return 控件
     */
    private View createCircularProgressView(ObjectFieldBean field, Map<String, Object> data, boolean left) {
        // Formatted with the Z11 key, and the result is used only as plain text.
        Object content = logicHelper.getFieldTxtValue(field, data, "Z11");
        LinearLayout.LayoutParams llPar;
        // On its own line the container fills the width with 15dp side margins; paired, it is a
        // fixed 138dp wide.
        if ("0".equals(field.getAloneLineFlag())) {
            llPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llPar.leftMargin = DensityUtils.dip2px(context, 15);
            llPar.rightMargin = DensityUtils.dip2px(context, 15);
        } else {
            llPar = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 138), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout llLayoutProgess = new LinearLayout(context);
        llLayoutProgess.setLayoutParams(llPar);
        llLayoutProgess.setGravity(left ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        llLayoutProgess.setOrientation(LinearLayout.HORIZONTAL);

        // The ring is a fixed 26dp square.
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 26), DensityUtils.dip2px(context, 26));


        CircularProgressView mProgressView = new CircularProgressView(context);
        mProgressView.setBackWidth(DensityUtils.dip2px(context, 3)); //设置背景圆环的宽度
        mProgressView.setProgWidth(DensityUtils.dip2px(context, 3)); //设置进度圆环的宽度
        mProgressView.setProgTextSize(DensityUtils.dip2px(context, 10));
        mProgressView.setBackColor(R.color.color_e0e4ef);
        mProgressView.setPercentStr(StrUtils.valueOf(content));
        // Color.parseColor throws on a string it can't parse, so the field's style colour must be
        // a valid colour string.
        mProgressView.setProgColor(Color.parseColor(field.getPercentageStyleColor()));
        mProgressView.setLayoutParams(paramsProgress);
        llLayoutProgess.addView(mProgressView);
        // 圆环内的文本超过3个字符时，在旁边另外显示完成度文本。
        if (mProgressView.getTextContent().length() > 3) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtils.dip2px(context, 4);
            TextView textView = new TextView(context);
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            textView.setLines(1);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor(field.getPercentageStyleColor()));
            // An empty value is shown as "0%".
            textView.setText(TextUtils.isEmpty(StrUtils.valueOf(content)) ? "0%" : StrUtils.valueOf(content));
            textView.setLayoutParams(params);
            llLayoutProgess.addView(textView);
        }
        return llLayoutProgess;
    }

    /**
     * 创建百分比SeekBar控件
     *
     * @param field    字段实体
     * @param data     原始数据
     * @param left     是否占布局左侧
     * @return SeekBar控件
     */
    private View createSeekBarView(ObjectFieldBean field, Map<String, Object> data, boolean left) {
//        Seekbar + 百分比
        Object content = logicHelper.getFieldTxtValue(field, data, "Z11");
        LinearLayout.LayoutParams llPar;
        // On its own line the bar fills the width with 15dp margins; paired, it takes weight 1 and
        // shares the line with the other field.
        if ("0".equals(field.getAloneLineFlag())) {
            llPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llPar.leftMargin = DensityUtils.dip2px(context, 15);
            llPar.rightMargin = DensityUtils.dip2px(context, 15);
        } else {
            llPar = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            llPar.weight = 1;
        }
        LinearLayout llLayoutProgess = new LinearLayout(context);
        llLayoutProgess.setGravity(left ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // A minimum of 138dp by 26dp keeps the bar visible when the line is narrow.
        llLayoutProgess.setMinimumHeight(DensityUtils.dip2px(context,26));
        llLayoutProgess.setMinimumWidth(DensityUtils.dip2px(context,138));

        llLayoutProgess.setLayoutParams(llPar);
        llLayoutProgess.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 8));
        paramsProgress.weight = 1;
        // The negative left margin moves the bar 15dp left, and the label below moves 12dp left,
        // overlapping it.
        paramsProgress.leftMargin = -DensityUtils.dip2px(context, 15);
        ModelTextSeekBarView seekBar = new ModelTextSeekBarView(context);
        // A read-only display from 0 to 100: no thumb, and touch turned off.
        seekBar.setMax(100);
        seekBar.setProgressDrawable(ResourceUtils.getDrawable(context, R.drawable.model_text_num_progress_bar));
        seekBar.setSplitTrack(false);
        seekBar.setThumb(null);
        seekBar.setEnabled(false);
        seekBar.setSeekBarColor(Color.parseColor(field.getPercentageStyleColor()));
        // Progress comes from the raw field value, while the label beside it shows the value
        // formatted by logicHelper.
        seekBar.setProgress(MapUtils.getFieldValue(data, field.getField()));
        seekBar.setLayoutParams(paramsProgress);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = -DensityUtils.dip2px(context, 12);
        TextView textView = new TextView(context);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setSingleLine(true);

        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
        textView.setTextSize(12);
        // A fixed 38dp label, cut in the middle when its text is too long.
        textView.setWidth(DensityUtils.dip2px(context,38));
        textView.setTextColor(Color.parseColor(field.getPercentageStyleColor()));
        textView.setText(TextUtils.isEmpty(StrUtils.valueOf(content)) ? "0%" : StrUtils.valueOf(content));

        textView.setLayoutParams(params);

        llLayoutProgess.addView(seekBar);
        llLayoutProgess.addView(textView);
        return llLayoutProgess;
    }

    /**
     * 设置是否为选择模式。
     */
    public void setSelectMode(boolean selectMode) {
        // Refreshes all rows at once so the check icons show or hide.
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void toggleSelectMode() {
        // Flips the mode and refreshes, in the same way as setSelectMode.
        this.selectMode = !selectMode;
        notifyDataSetChanged();

    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    /**
     * Caches the views of one inflated row so that reused rows skip the lookups.
     */
    class ViewHolder2{
        private ImageView alphaIcon;//蒙版icon
        private FrameLayout itemContentLayout;//内容总布局
        private View checkView;//选择覆盖层
        private ImageView checkIcon;//选择icon
        private ImageView headIcon;//头像icon
        private TextView signedText;//签到
        private TextView cancelText;//注销
        private ImageView operationIcon;//操作icon
        private LinearLayout operationLayout;//操作布局
        private View topLine;//上方线条
        private LinearLayout contentLayout;//内容布局
        private ImageView stopIcon;//停用等icon
    }

    /**
     * Called with the sign field name, the record map, and 1 if the current user has signed it or
     * 0 if not.
     */
    public interface OnFieldClickListener {
        void onFieldClick(String field, Map<String, Object> map, int singin);
    }
}
