/*
 * Renders each map in dataList as a ListView row. Each row has a head icon, a check box in select
 * mode, stop markers for disabled rows, and a content area built from fieldList. getView reuses
 * convertView through an ItemViewHolder tag, then calls bindHeadIcon, sets the selection state,
 * and calls fillFields, which is capped at two content lines. fillFields places each field full
 * width in a FoldTextView or pairs two fields in one line. bindFieldText picks the colour, gets
 * the text from ListFieldLogicHelper and adds a relevance icon. A fold's open state is written
 * back into the row map, so a rebuilt row reopens it.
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
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 模块列表Adapter
 */
public class ObjectFieldAdapter extends BaseAdapter {

    /**
     * The cached child views are stored as the convertView tag, so a reused row skips the
     * findViewById lookups.
     */
    class ItemViewHolder {
        private ImageView headIcon;
        private ImageView alphaIcon;
        private LinearLayout contentLayout;
        private FrameLayout contentFrame;
        private TextView signedText;
        private ImageView checkIcon;
        private View checkView;
        private ImageView stopIcon;
        private ImageView operationIcon;
        private LinearLayout operationLayout;
        private View topLine;
    }

    private static final String TAG = "al";
    private Context context;
    private LayoutInflater inflater;
    private List<ObjectFieldBean> fieldList;
    private List<Map<String, Object>> dataList;
    /**
     * Keyed by the row's "id" converted with StrUtils.valueOf. The presence of a key is what marks
     * a row as checked.
     */
    private Map<String, Map<String, Object>> selectedMap;
    private FieldClickListener fieldClickListener;
    /**
     * When this is non-null, every row's head icon becomes the sign-in icon with a click handler,
     * and iconName is not used.
     */
    private ObjectFieldBean signField;
    /**
     * "a14_big_" is treated as a prefix completed by each row's refType. Any other value is used
     * as the full image resource name.
     */
    private String iconName = "";
    private boolean selectMode = false;
    private Drawable singleIcon;
    private Drawable multiIcon;
    /**
     * One helper is shared by all fields. getCurrentRelevanceNum reflects the last
     * getFieldTxtValue call, so bindFieldText must read it right after that call.
     */
    private ListFieldLogicHelper logicHelper;
    /**
     * When true, rows whose "enable" is "001" get the stop and alpha markers and the Z11_1 field
     * colour.
     */
    private boolean stopEnabled;
    protected FoldTextView.OpenAndCloseCallback foldCallback;

    public ObjectFieldAdapter(Context context, ObjectFieldBean signField, List<ObjectFieldBean> fieldList,
                              List<Map<String, Object>> dataList, Map<String, Map<String, Object>> selectedMap,
                              String iconName) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fieldList = fieldList;
        this.selectedMap = selectedMap;
        this.signField = signField;
        this.dataList = dataList;
        this.iconName = iconName;

        singleIcon = context.getResources().getDrawable(R.mipmap.a14_glsjd);
        multiIcon = context.getResources().getDrawable(R.mipmap.a14_glsjdt);
        logicHelper = new ListFieldLogicHelper();
        // setCompoundDrawables draws with the drawable's own bounds, so both icons are sized to
        // 15dp here once.
        singleIcon.setBounds(0,0,ScreenUtils.dp2px(15),ScreenUtils.dp2px(15));
        multiIcon.setBounds(0,0,ScreenUtils.dp2px(15),ScreenUtils.dp2px(15));
    }

    public void setStopEnabled(boolean stopEnabled) {
        this.stopEnabled = stopEnabled;
    }

    public void setFieldClickListener(FieldClickListener fieldClickListener) {
        this.fieldClickListener = fieldClickListener;
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {

        // Positions outside the list return null instead of throwing. getView then returns the row
        // without binding it.
        if (position >= 0) {
            if (position >= dataList.size()) {
                return null;
            } else {
                return dataList.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.item_model_list, null);
            holder.alphaIcon = (ImageView) convertView.findViewById(R.id.item_alpha_iv);
            holder.contentFrame = (FrameLayout) convertView.findViewById(R.id.item_content_layout);
            holder.checkView = convertView.findViewById(R.id.object_list_item_check_view);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.object_list_item_check_iv);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.object_list_item_head_iv);
            holder.signedText = (TextView) convertView.findViewById(R.id.obj_list_signed_tv);
            holder.operationIcon = (ImageView) convertView.findViewById(R.id.iv_operation);
            holder.operationLayout = (LinearLayout) convertView.findViewById(R.id.ll_operation);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_content);
            holder.stopIcon = (ImageView) convertView.findViewById(R.id.object_list_item_stop_iv);
            convertView.setTag(holder);

        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // 赋值
        Object object = getItem(position);
        // With no item, the row is returned as it is, and any views it held from an earlier
        // position are not cleared.
        if (object == null) {
            return convertView;
        }
        Map<String, Object> map = (Map<String, Object>) object;

        // 图标
        bindHeadIcon(holder, map);

        // There are three check states. A row canSelect refuses shows the disabled icon. A row
        // whose id is in selectedMap shows the checked icon. Any other row shows the unchecked
        // icon.
        if (selectMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.VISIBLE);
            if (!canSelect(map)) {
                holder.checkIcon.setBackgroundResource(R.mipmap.icon_enable_select);
            } else if (selectedMap.containsKey(StrUtils.valueOf(map.get("id")))) {
                holder.checkIcon.setBackgroundResource(R.mipmap.a00_04_duox2);
            } else {
                holder.checkIcon.setBackgroundResource(R.mipmap.a00_04_duox1);
            }
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentFrame.getLayoutParams();

        // A stopped row passes noAuth true, so bindFieldText colours its non-main fields Z11_1
        // instead of Z11.
        if (stopEnabled && "001".equals(map.get("enable"))) {
            holder.stopIcon.setVisibility(View.VISIBLE);
            holder.alphaIcon.setVisibility(View.VISIBLE);
            // exceed2 is false, so fillFields stops after two child lines. The returned flag is
            // not used here.
            fillFields(fieldList, holder.contentLayout, map, false, true);
        } else {
            holder.stopIcon.setVisibility(View.GONE);
            holder.alphaIcon.setVisibility(View.GONE);
            fillFields(fieldList, holder.contentLayout, map, false, false);
        }
        contentParams.setMargins(0, DensityUtils.dip2px(context, 1), 0, 0);


        // 操作按钮隐藏
        holder.operationIcon.setVisibility(View.GONE);
        holder.operationLayout.setVisibility(View.GONE);

        return convertView;
    }

    /**
     *  绑定图标
     * @param holder
     * @param map
     */
    private void bindHeadIcon(ItemViewHolder holder, final Map<String, Object> map) {
        // Hidden first, so a reused row does not keep the signed label of an earlier row.
        holder.signedText.setVisibility(View.GONE);
        if (signField != null) {  // 打卡签到的图标有点击事件
            Object valueObj = map.get(ModelKey.SINGINAREA);
            holder.headIcon.setImageResource(R.mipmap.a14_keqd);
            boolean signed = false;
            // Only a List of maps under SINGINAREA is scanned. Any other value leaves signed
            // false.
            if (valueObj != null && valueObj instanceof List) {
                List list = (List)valueObj;
                if (list.size() > 0) {
                    holder.signedText.setVisibility(View.GONE);
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Map<String, Object> map1 = (Map<String, Object>) iterator.next();
                        String createId = StrUtils.valueOf(MapUtils.getValue(map1, ModelKey.SIGNINCREATEID));
                        // The row counts as signed when any entry's creator id equals the
                        // logged-in user's id. The first match ends the loop.
                        if (!TextUtils.isEmpty(createId) && createId.equals(UserSession.getUserInfo().getUserId())) {
                            signed = true;
                            holder.signedText.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
            // A final copy for the anonymous listener. The click reports 1 when signed and 0
            // otherwise.
            final boolean alreadySigned = signed;
            holder.headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fieldClickListener != null && signField != null && map != null) {
                        fieldClickListener.onFieldClick(signField.getField(), map, alreadySigned ? 1 : 0);
                    }
                }
            });
            // Returning here keeps the iconName logic below from overwriting the sign-in icon.
            return;
        }

        if ("a14_big_".equals(iconName)) {
            String refType = StrUtils.valueOf(map.get("refType"));
            // For example, a refType of "3" loads the image resource named "a14_big_3".
            holder.headIcon.setImageResource(ResourceUtils.getImageResId(context, "a14_big_" + refType));

        } else {
            holder.headIcon.setImageResource(ResourceUtils.getImageResId(context, iconName));
        }
    }

    /**
     * Only an isShare value of "1" blocks selection. Any other value lets the row be checked.
     */
    public boolean canSelect(Map<String, Object> map) {
        // 共享过来的单据不可勾选
        String flag = StrUtils.valueOf(map.get("isShare"));
        // 单据状态
        String billStatus = StrUtils.valueOf(map.get("billStatus"));
        if ("1".equals(flag)) {
            return false;
        }
        return true;
    }

    /**
     *
     * @param exceed2  超过2行后的字段是否需要填充
     * @param noAuth 是否为停用数据（字段使用 Z11_1 颜色）
     * @return 字段布局是否超过2行
     */
    private boolean fillFields(List<ObjectFieldBean> fieldList, LinearLayout contentLayout,
                              final Map<String, Object> map, boolean exceed2, boolean noAuth) {
        // contentLayout comes from a reused row, so the field views of the previous item are
        // removed first.
        contentLayout.removeAllViews();

        boolean needExceed = false;
        // i can advance by two in one pass when a half-width field takes its neighbour as the
        // right column.
        for (int i = 0; i < fieldList.size(); i++) {
            if (contentLayout.getChildCount() >= 2) {
                if (exceed2) {
                    needExceed = true;
                } else {
                    return true;
                }
            }
            ObjectFieldBean fieldBean = fieldList.get(i);

            // 占一整行
            if ("0".equals(fieldBean.getAloneLineFlag())) {
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.leftMargin = DensityUtils.dip2px(context, 12);
                contentParams.rightMargin = DensityUtils.dip2px(context, 12);
                contentParams.topMargin = DensityUtils.dip2px(context, 2);
                contentParams.bottomMargin = DensityUtils.dip2px(context,6);

                FoldTextView contentText = new FoldTextView(context);
                contentText.setLayoutParams(contentParams);
                contentText.setTextSize(12);
                contentText.setIsProcessTouch();
                // A final copy of i for the callback, so each FoldTextView writes to its own
                // "isFoldOpen" key.
                final int index = i;
                contentText.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
                    @Override
                    public void onOpenAndClose(int lines, boolean isOpen) {
                        // The state is stored in the row map, which is read back below the next
                        // time this row is built.
                        map.put("isFoldOpen"+index, isOpen);
                        if (foldCallback != null) {
                            foldCallback.onOpenAndClose(lines,isOpen);
                        }
                    }
                });
                // The default is false, so a field whose fold was never toggled starts closed.
                boolean isOpen = (boolean)MapUtils.getValueOrDefault(map, "isFoldOpen"+i, false);
                contentText.setDefaultSuffix(isOpen);
                bindFieldText(fieldBean, contentText, map, noAuth);
                contentLayout.addView(contentText);

            //占半行
            } else {
                ObjectFieldBean fieldBean1 = null;
                // A flag other than "0" is laid out in two columns. The next field fills the right
                // column only if its own flag is "1". Otherwise the right TextView is left as
                // inflated, and the next field is handled on its own in the next pass.
                if (i + 1 < fieldList.size()) {
                    fieldBean1 = fieldList.get(i + 1);
                }
                View contentLine = inflater.inflate(R.layout.layout_model_content, null);
                TextView leftField = contentLine.findViewById(R.id.model_title);
                TextView rightField = contentLine.findViewById(R.id.model_content);
                bindFieldText(fieldBean, leftField, map, noAuth);
                if (fieldBean1 != null && "1".equals(fieldBean1.getAloneLineFlag())) {
                    // Skips the paired field, so it is not laid out a second time.
                    i = i + 1;
                    bindFieldText(fieldBean1, rightField, map, noAuth);
                }
                contentLayout.addView(contentLine);
            }

        }
        return needExceed;

    }

    /**
     * The colour is chosen in order: main field Z6, then stopped row Z11_1, then Z11. Its name is
     * also passed to the helper, so the styled text matches the view colour.
     */
    private void bindFieldText(ObjectFieldBean fieldBean, final TextView textView, Map<String,Object> map, boolean noAuth) {
        textView.setVisibility(View.VISIBLE);
        Object textObj;
        String color = "Z6";
        if (fieldBean.isMainField()) {
            color = "Z6";
            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z6));
        } else if (noAuth) {
            color = "Z11_1";
            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11_1));
        } else {
            color = "Z11";
            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
        }

        textObj = logicHelper.getFieldTxtValue(fieldBean, map, color);
        // A null result leaves the view's text unset, but the relevance icon and progress colour
        // below are still applied.
        if (textObj != null) {
            CharSequence value = "";
            // An empty SpannableString is shown as empty text. A String goes through
            // StrUtils.valueOf. Any other non-null type ends up as empty text.
            if (textObj instanceof SpannableString) {
                value = (SpannableString) textObj;
                if (TextUtils.isEmpty(StrUtils.valueOf(textObj))) {
                    value = "";
                } else {
                    textView.setText(value);
                }
            } else if (textObj instanceof String) {
                if (TextUtils.isEmpty(StrUtils.valueOf(textObj))) {
                    value = "";
                } else {
                    value = StrUtils.valueOf(textObj);
                }
            }
            // A FoldTextView gets the text through setOriginalText instead of setText.
            if (textView instanceof FoldTextView) {
                FoldTextView foldTextView = (FoldTextView) textView;
                foldTextView.setOriginalText(value);
            } else {
                textView.setText(value);
            }
        }

        // 关联数量图标
        if (logicHelper.getCurrentRelevanceNum() > 1) {
            textView.setCompoundDrawables(multiIcon , null , null , null);
            textView.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
        } else if (logicHelper.getCurrentRelevanceNum() == 1) {
            textView.setCompoundDrawables(singleIcon , null , null , null);
            textView.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
        } else {
            textView.setCompoundDrawables(null , null , null , null);
            textView.setCompoundDrawablePadding(0);
        }

        // 进度字段
        if ("10".equals(fieldBean.getFieldType())) {
            String value = StrUtils.valueOf(map.get(fieldBean.getField() + "_progressStatus"));
            textView.setTextColor(ResourceUtils.getColor(context,StateColorMapper.getStateColor(value)));
        }
    }

    private int getProgressColor(ObjectFieldBean fieldBean, Map<String,Object> map) {
        int colorId = R.color.Z11;
        if ("10".equals(fieldBean.getFieldType())) {
            String value = StrUtils.valueOf(map.get(fieldBean.getField() + "_progressStatus"));
            colorId =  StateColorMapper.getStateColor(value);
        } else {
            colorId = R.color.Z11;
        }
        return colorId;
    }

    /**
     * The callback is called after a fold change has been written into the row map.
     */
    public void setFoldCallback(FoldTextView.OpenAndCloseCallback foldCallback) {
        this.foldCallback = foldCallback;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * signed is 1 when the current user already has a sign-in entry for the row, otherwise 0.
     */
    public interface FieldClickListener {
        void onFieldClick(String fieldName, Map<String, Object> map, int signed);
    }

}
