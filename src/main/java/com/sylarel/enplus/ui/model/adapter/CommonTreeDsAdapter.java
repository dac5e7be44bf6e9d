/*
 * Fills a ListView with data-source rows, each showing an icon, a name, an optional tick box and
 * an optional area of extra field values. getView reuses row views through a DsItemHolder kept in
 * the view's tag, then sets the row's icons, tick state and extra area from the bean at that
 * position, since a recycled view still carries the previous row's state. The tick icon comes from
 * the preselected map first and the bean's own select flag second, and taps reach the registered
 * OnDsSelectListener only when a select mode is active. Extra values are looked up by bean id in
 * assistValues, and their line counts are checked after layout through posted runnables, which may
 * show a toggle that expands or collapses the field lines.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据源列表适配器，支持选择与辅助字段展示
 */
public class CommonTreeDsAdapter extends BaseAdapter {
    private List<ModelDsBean> dataList;
    private LayoutInflater inflater;
    /**
     * Beans chosen beforehand, keyed by bean id; a bean whose id is present shows as ticked
     * whatever its own select flag says.
     */
    private Map<String, ModelDsBean> selectedBeans;
    /**
     * "0", null and empty turn selection off; any other value turns it on.
     */
    private String selectMode;
    /**
     * A value of "5" draws every row as a leaf, even one with children.
     */
    private String listType;
    private String billType;
    private Context context;
    /**
     * When true, rows show occupy status instead of head images.
     */
    private boolean occupyMode;

    /**
     * 辅助展示区域相关字段
     */
    private List<ObjectFieldBean> assistFields;
    /**
     * Extra field values per bean, keyed first by bean id; setAssistData merges into this map
     * rather than replacing it.
     */
    protected Map<String, Map<String, Object>> assistValues;
    private boolean expanded;
    private boolean showAssist;
    private ListFieldLogicHelper fieldHelper;

    public CommonTreeDsAdapter(Context context, List<ModelDsBean> dataList, Map<String, ModelDsBean> selectedBeans, String selectMode, String listType) {
        this.expanded = false;
        this.assistValues = new HashMap<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.selectedBeans = selectedBeans;
        this.selectMode = selectMode;
        this.listType = listType;
        this.fieldHelper = new ListFieldLogicHelper();
    }

    //设置占用模式
    public void setOccupyMode(boolean occupyMode) {
        this.occupyMode = occupyMode;
    }

    /**
     * Example: "1" gives true, while "0", "" or null give false.
     */
    private boolean isSelectMode(){
        //没选择模式
        if("0".equals(selectMode)){
            return false;
        }

        return !TextUtils.isEmpty(selectMode);
    }

    /**
     * 重新赋值数据源
     */
    public void setDataList(List<ModelDsBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * A null or empty list counts as not all selected; otherwise the first bean without its own
     * select flag ends the scan with false, and the preselected map is not consulted.
     */
    public boolean isAllSelected() {
        boolean isAll = true;
        if (dataList != null && !dataList.isEmpty()) {
            for (ModelDsBean data : dataList) {
                if (!data.isSelect()) {
                    isAll = false;
                    break;
                }
            }
        } else {
            isAll = false;
        }
        return isAll;
    }

    public void setFoldState(boolean expanded, boolean showAssist) {
        this.expanded = expanded;
        this.showAssist = showAssist;
        notifyDataSetChanged();
    }

    /**
     * Fields are replaced but values are merged, so entries from earlier calls stay unless the
     * same bean id is given again; a null map keeps the current values.
     */
    public void setAssistData(List<ObjectFieldBean> assistFields, Map<String, Map<String, Object>> assistValues) {
        this.assistFields = assistFields;
        if (assistValues != null) {
            this.assistValues.putAll(assistValues);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DsItemHolder holder;
        if(convertView == null){
            holder = new DsItemHolder();
            // Inflated without a parent, so the root's XML layout params are not applied.
            convertView = inflater.inflate(R.layout.item_bill_common_ds,null);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.item_head_iv);
            holder.alphaIcon = (ImageView) convertView.findViewById(R.id.item_alpha_iv);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.bill_common_ds_item_select_img);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.bill_common_ds_item_more_img);
            holder.contentText = convertView.findViewById(R.id.bill_common_ds_item_content_txt);
            holder.foldToggle = convertView.findViewById(R.id.fold_tv);
            holder.topLine = convertView.findViewById(R.id.bill_common_ds_item_top_line);
            holder.selectLayout = convertView.findViewById(R.id.bill_common_ds_item_select_layout);
            holder.contentLayout = convertView.findViewById(R.id.item_content);
            holder.assistLayout = convertView.findViewById(R.id.item_assist_layout);
            // The holder is stored in the tag so a recycled view skips the findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder = (DsItemHolder) convertView.getTag();
        }

        final ModelDsBean bean = dataList.get(position);

        //加载图片
        if(occupyMode){

            holder.headIcon.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(bean.getOccupyStatus()) && "1".equals(bean.getOccupyStatus())){
                holder.alphaIcon.setVisibility(View.VISIBLE);
            }else {
                holder.alphaIcon.setVisibility(View.GONE);
            }
        }else {
            //如果是部门或者公司
            if("001".equals(bean.getType())){
                holder.headIcon.setVisibility(View.VISIBLE);
                holder.headIcon.setImageResource(R.mipmap.a07_xr_bm);
            }else if("002".equals(bean.getType())){
                holder.headIcon.setVisibility(View.VISIBLE);
                holder.headIcon.setImageResource(R.mipmap.a07_xr_gs);
            }else {
                if (!TextUtils.isEmpty(bean.getUserLogo())) {
                    holder.headIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithResourceFallback(context,bean.getUserLogo(), R.mipmap.a00_03_ger,bean.getName(),holder.headIcon);
                } else {
                    holder.headIcon.setVisibility(View.GONE);
                }
            }

            // 是否显示蒙版
            if ("001".equals(bean.getEnable())) {
                holder.alphaIcon.setVisibility(View.VISIBLE);
            } else {
                holder.alphaIcon.setVisibility(View.GONE);
            }
        }

        holder.contentText.setOriginalText(bean.getName());

        // The separator above the first row is hidden.
        if(position == 0){
            holder.topLine.setVisibility(View.GONE);
        }else{
            holder.topLine.setVisibility(View.VISIBLE);
        }

        // For rows with children, unless the list type is "5", the arrow shows only when
        // isShowChild is true, and the tick box and extra area are shown only in select mode.
        if(bean.hasChildren() && !"5".equals(listType)){
            if(bean.isShowChild()){
                holder.moreIcon.setBackground(ResourceUtils.getDrawable(context,R.mipmap.a00_04_xyd));
                holder.moreIcon.setVisibility(View.VISIBLE);
            }else {
                holder.moreIcon.setVisibility(View.GONE);
            }
            if(!isSelectMode()){
                holder.selectLayout.setVisibility(View.GONE);
                holder.assistLayout.setVisibility(View.GONE);
            }else {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.selectLayout.setVisibility(View.VISIBLE);
                // A preselected bean is ticked before its own select flag is checked.
                if(isPreselected(bean)){
                    holder.selectIcon.setBackground(ResourceUtils.getDrawable(context,R.mipmap.a00_04_duox2));
                }else {
                    if(bean.isSelect()){
                        holder.selectIcon.setBackground(ResourceUtils.getDrawable(context, R.mipmap.a00_04_duox2));
                    }else {
                        holder.selectIcon.setBackground(ResourceUtils.getDrawable(context, R.mipmap.a00_04_duox1));
                    }
                }
                bindAssistLayout(bean, holder.contentLayout, holder.assistLayout, holder.foldToggle);
            }

        }else {
            // Leaf rows always show the tick box, even with no select mode; besides ticked and
            // unticked, an unselected bean with occupy status "1" gets a third icon.
            holder.moreIcon.setVisibility(View.GONE);
            if(isPreselected(bean)){
                holder.selectIcon.setBackground(ResourceUtils.getDrawable(context,R.mipmap.a00_04_duox2));
            }else {
                if(bean.isSelect()){
                    holder.selectIcon.setBackground(ResourceUtils.getDrawable(context,R.mipmap.a00_04_duox2));
                }else if(!TextUtils.isEmpty(bean.getOccupyStatus()) && "1".equals(bean.getOccupyStatus())){
                    holder.selectIcon.setBackground(ResourceUtils.getDrawable(context,R.mipmap.a00_04_duox3));
                }else {
                    holder.selectIcon.setBackground(ResourceUtils.getDrawable(context,R.mipmap.a00_04_duox1));
                }
            }
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectLayout.setVisibility(View.VISIBLE);
            bindAssistLayout(bean, holder.contentLayout, holder.assistLayout, holder.foldToggle);
        }

        //单选或者多选
        if(isSelectMode()){
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    if(selectListener != null){
                        selectListener.onSelect(bean);
                    }
                }
            });
        }

        return convertView;
    }

    private void bindAssistLayout(ModelDsBean bean, LinearLayout contentLayout, LinearLayout assistLayout, TextView foldToggle) {
        // With no stored values for the bean's id, assistData is null and the extra area is
        // hidden.
        Map<String, Object> assistData = assistValues == null || bean == null ? null : assistValues.get(bean.getId());
        renderAssistFields(contentLayout, assistLayout, foldToggle, assistData);
    }

    /**
     * 初始化辅助展示区域字段控件
     */
    private void renderAssistFields(LinearLayout contentLayout, LinearLayout assistLayout, TextView foldToggle, Map<String, Object> assistData) {
        // Because rows are recycled, the field views and the toggle's visibility, tag and label
        // are reset before anything is drawn.
        contentLayout.removeAllViews();
        foldToggle.setVisibility(View.GONE);
        foldToggle.setTag(null);
        foldToggle.setText("全部");
        // The area is hidden when there are no fields or no values for this bean.
        if (assistFields == null || assistFields.size() <= 0 || assistData == null) {
            assistLayout.setVisibility(View.GONE);
        } else {
            assistLayout.setVisibility(View.VISIBLE);

            setAssistMinHeight(assistLayout);

            for (int index = 0; index < assistFields.size(); index++) {
                ObjectFieldBean objectFieldBean = assistFields.get(index);
                final TextView textView = new TextView(contentLayout.getContext());
                textView.setTextSize(11);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                final String text = bindFieldText(objectFieldBean, textView, assistData);
                contentLayout.addView(textView);

                // The layout's width is known only after layout, so the line check is posted to
                // run later.
                contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skip checks queued for a bean whose field views were already removed.
                        if (textView.getParent() != contentLayout) {
                            return;
                        }
                        int measuredWidth = contentLayout.getWidth();
                        int paddingLeft = contentLayout.getPaddingLeft();
                        int paddingRight = contentLayout.getPaddingRight();
                        // Usable width is the layout width minus its left and right padding.
                        measuredWidth = measuredWidth - paddingLeft - paddingRight;
                        Layout staticLayout = KeyboardUtil.getStaticLayout(text, textView, measuredWidth);
                        // Example: with three fields each is limited to one line, so a value that
                        // needs two lines at this width marks the row oversize and shows the
                        // toggle.
                        if (applyLineLimit(textView, assistFields.size(), staticLayout.getLineCount())) {
                            bindToggle(assistLayout, contentLayout, foldToggle, true);
                        }
                    }
                });
            }
        }
    }

    private void bindToggle(LinearLayout assistLayout, final LinearLayout contentLayout, final TextView foldToggle, boolean oversize) {
        if (oversize) {
            // Only the first oversize field installs the listeners; later ones find the toggle
            // visible and return.
            if (foldToggle.getVisibility() == View.VISIBLE) {
                return;
            }
            foldToggle.setVisibility(View.VISIBLE);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag "true" means expanded, and any other tag, including the null set while
                    // rendering, means collapsed. A tap flips it: collapsed becomes "true" with
                    // label "收起" and unlimited lines, expanded becomes "false" with label "全部" and
                    // the one- or two-line limit applied again.
                    String tag = StrUtils.toStringSafe(foldToggle.getTag());
                    String newTag = "true".equals(tag) ? "false" : "true";
                    foldToggle.setTag(newTag);
                    foldToggle.setText("true".equals(tag) ? "全部" : "收起");
                    for (int index = 0; index < contentLayout.getChildCount(); index++) {
                        View child = contentLayout.getChildAt(index);
                        if (child != null && child instanceof TextView) {
                            TextView textView = (TextView) child;
                            if ("true".equals(newTag)) {
                                textView.setMaxLines(Integer.MAX_VALUE);
                            } else {
                                // Passing Integer.MAX_VALUE as the line count only reapplies the
                                // limit and the returned flag is ignored; the child count equals
                                // the field count, one TextView per field.
                                applyLineLimit(textView, contentLayout.getChildCount(), Integer.MAX_VALUE);
                            }
                        }
                    }
                }
            };
            // Tapping either the whole area or the toggle flips the state.
            assistLayout.setOnClickListener(listener);
            foldToggle.setOnClickListener(listener);
        }
    }

    /**
     * 设置行数,加省略号,超出行数返回true
     */
    private boolean applyLineLimit(TextView textView, int totalSize, int textLineCount) {
        // More than one field allows one line each and a single field allows two; the result is
        // true when the measured count exceeds that, e.g. one field needing three lines.
        boolean oversize = false;
        if (totalSize > 1) {
            textView.setMaxLines(1);
            if (textLineCount > 1) {
                oversize = true;
            }
        } else {
            textView.setMaxLines(2);
            if (textLineCount > 2) {
                oversize = true;
            }
        }
        return oversize;
    }

    private void setAssistMinHeight(LinearLayout view) {
        // Minimum heights grow with the field count: 50, 60, 80 and 100 dp for one to four fields;
        // five or more set nothing here and leave the current minimum in place.
        if (assistFields.size() == 1) {
            view.setMinimumHeight(DensityUtils.dpToPx(context, 50));
        } else if (assistFields.size() == 2) {
            view.setMinimumHeight(DensityUtils.dpToPx(context, 60));
        } else if (assistFields.size() == 3) {
            view.setMinimumHeight(DensityUtils.dpToPx(context, 80));
        } else if (assistFields.size() == 4) {
            view.setMinimumHeight(DensityUtils.dpToPx(context, 100));
        }
    }

    private String bindFieldText(ObjectFieldBean fieldBean, TextView textView, Map<String, Object> values) {
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z13));
        //根据字段获取显示值
        Object object = fieldHelper.getFieldTxtValue(fieldBean, values, "Z13");

        String text;
        // Prefix flag "0" puts the field name and a full-width colon before the value, e.g. name
        // "Phone" and value "123" give "Phone：123"; any other flag shows the value alone.
        if ("0".equals(fieldBean.getAssistShowPrefix())) {
            text = fieldBean.getAppFieldName() + "：" + StrUtils.toStringSafe(object);
        } else {
            text = StrUtils.toStringSafe(object);
        }
        textView.setText(text);
        // The returned text is what the posted line check measures.
        return text;
    }

    private boolean isPreselected(ModelDsBean bean){
        // Needs a non-empty map and a non-null bean, and matches by the bean's id as key.
        return selectedBeans != null && !selectedBeans.isEmpty() && bean != null && selectedBeans.containsKey(bean.getId());
    }

    /**
     * Called with the row's bean when the tick area is tapped in select mode; while null, taps do
     * nothing.
     */
    public OnDsSelectListener selectListener;

    public interface OnDsSelectListener{
        void onSelect(ModelDsBean bean);
    }

    public void setSelectListener(OnDsSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Child views of one row, found once and kept in the row's tag.
     */
    class DsItemHolder{
        private ImageView headIcon;
        private ImageView alphaIcon;
        private ImageView selectIcon;
        private FoldTextView contentText;
        private ImageView moreIcon;
        private TextView foldToggle;
        private View topLine;
        private LinearLayout selectLayout;
        private LinearLayout contentLayout;
        private LinearLayout assistLayout;
    }
}
