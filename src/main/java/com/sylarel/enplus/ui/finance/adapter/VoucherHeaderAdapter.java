/*
 * Lays out voucher header fields as name/value cells. Each item map supplies fieldNameVariable,
 * fieldName and value, while the separate headerInfo map supplies voucher-level data such as
 * voucherDataTypeName, voucherType, voucherWay, refId and refCode. getView picks a branch by
 * fieldNameVariable. Most branches go through bindField, which resets visibility, colors,
 * background and click listener before writing text. The refId and attachment branches then add
 * click listeners that open a business detail screen, a report, the chart screen or the attachment
 * list. At most nine cells show until toggleExpanded flips the expanded flag.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.activity.AttachmentListActivity;
import com.sylarel.enplus.ui.bill.bean.AttachmentIntent;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.finance.activity.VoucherChartActivity;
import com.sylarel.enplus.ui.finance.status.AccountStatusText;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.report_form.activity.FixChuanTouActivity;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoucherHeaderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String,Object>> items;
    /**
     * Voucher-level data read by the voucherNo and refId branches; it is not one of the grid
     * cells.
     */
    private Map<String,Object> headerInfo;
    /**
     * False at construction, so a list of more than nine items is cut to nine until toggleExpanded
     * is called.
     */
    private boolean expanded;
    private int titleColor;
    private int valueColor;
    Context context;

    public VoucherHeaderAdapter(Context context, List<Map<String, Object>> items,Map<String,Object> headerInfo) {
        this.context = context;
        this.items = items;
        this.headerInfo = headerInfo;
        inflater = LayoutInflater.from(context);
        // Resolved once here. bindField uses titleColor for labels and plain values, and
        // valueColor for highlighted values.
        titleColor = ResourceUtils.getColor("Z15");
        valueColor = ResourceUtils.getColor("Z31");
    }

    @Override
    public int getCount() {
        // 未展开时最多显示9项
        if (items != null && items.size() > 9 && !expanded)
            return 9;
        // For example, 12 items give 9 while collapsed and 12 once expanded; 5 items give 5 either
        // way; a null list gives 0.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent with attachToRoot false, so the cell gets the grid's
            // layout params without being added to it here.
            convertView = inflater.inflate(R.layout.item_voucher_header_grid,parent,false);
            holder.nameView = convertView.findViewById(R.id.voucher_header_name_tv);
            holder.valueView = convertView.findViewById(R.id.voucher_header_value_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String,Object> map = items.get(position);
        if (map != null) {
            final String fieldNameVariable = StrUtils.toText(map.get("fieldNameVariable"));
            String fieldName = StrUtils.toText(map.get("fieldName"));
            // value may be a string, a map or a list. extractName reduces it to one display
            // string, taking the "name" entry from a map or from the first map of a list.
            String value = extractName(map.get("value"));
            if (fieldNameVariable.equals("voucherNo")) {
                // 凭证字号：凭证字-凭证编号
                String voucherDataTypeName = StrUtils.toText(getMapText(headerInfo, "voucherDataTypeName"));
                // For example, type name "A" with value "12" gives "A-" followed by the value
                // passed through StrUtils.formatAmount; with no type name the raw value is shown.
                String voucherNo = !TextUtils.isEmpty(voucherDataTypeName) ? voucherDataTypeName + "-" + StrUtils.formatAmount(value) : value;
                bindField(holder, "凭证字号", voucherNo, false);
            } else if (fieldNameVariable.equals("status")) {
                //凭证状态
                holder.valueView.setVisibility(View.GONE);

                // 从value中取id，匹配状态描述
                String statusId = extractText(map.get("value"), "id");
                // The status id is looked up in AccountStatusText, and the text found picks a
                // color through StateColorMapper. When no text is found, the name cell keeps
                // whatever it held before.
                String statusMsg = AccountStatusText.getStatusText(statusId);
                if (!StrUtils.isEmpty(statusMsg)) {
                    int stateColorRes = StateColorMapper.getStateColor(statusMsg);
                    int color = ResourceUtils.getColor(context, stateColorRes);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // Transparent fill with a one-pixel outline in the status color; the large
                    // corner radius rounds the ends into a pill-shaped badge.
                    gradientDrawable.setColor(0x00000000);
                    gradientDrawable.setCornerRadius(360);
                    gradientDrawable.setStroke(1, color);
                    holder.nameView.setBackground(gradientDrawable);
                    holder.nameView.setTextColor(color);
                    holder.nameView.setText(statusMsg);
                    // Padding is 7dp left and right and 2dp top and bottom, converted to pixels
                    // for the screen density.
                    holder.nameView.setPadding(DensityUtils.dpToPx(context, 7), DensityUtils.dpToPx(context, 2), DensityUtils.dpToPx(context, 7), DensityUtils.dpToPx(context, 2));
                }
            } else if (fieldNameVariable.equals("refId")) {
                // value holds the referenced records. Their count decides both the text shown and
                // whether the cell is clickable.
                List list = MapUtils.getList(map, "value");
                String voucherWay = StrUtils.toText(getMapText(headerInfo, "voucherWay"));
                String voucherType = StrUtils.toText(getMapText(headerInfo, "voucherType"));
                String refId = StrUtils.toText(getMapText(headerInfo, "refId"));

                // For voucherType "001" the text is headerInfo's refCode. Otherwise, several
                // references show the first name with the count, e.g. "Order A (3)". A single or
                // empty reference shows "无" when voucherWay is "2", and the name otherwise.
                if (voucherType.equals("001")) {
                    bindField(holder, fieldName, StrUtils.toText(getMapText(headerInfo, "refCode")), true);
                } else {
                    if (list != null && list.size() > 1) {
                        bindField(holder, fieldName, value + " (" + list.size() + ")", true);
                    } else {
                        if (voucherWay.equals("2")) {
                            bindField(holder, fieldName, "无", false);
                        } else {
                            bindField(holder, fieldName, value, true);
                        }
                    }
                }

                // The listener is attached after bindField has cleared any earlier one; reversing
                // the order would drop the click. With no references, bindField runs again with
                // the plain value and no highlight, overwriting whatever the branch above wrote.
                if (list != null && list.size() > 0) {
                    holder.valueView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SingleClick()
                        public void onClick(View v) {
                            // Type "000" opens the referenced records through openDetails. Type
                            // "001" opens the chart screen for refId when refId is non-empty. Any
                            // other type does nothing on click.
                            if (voucherType.equals("000")) {
                                openDetails(list);
                            } else if (voucherType.equals("001") && !StrUtils.isEmpty(refId)) {
                                VoucherChartActivity.start(context, refId);
                            }
                        }
                    });
                } else {
                    bindField(holder, fieldName, value, false);
                }

            } else if (fieldNameVariable.equals("attachment")) {
                // 附件
                Object valueObj = map.get("value");
                // A map value makes the cell clickable and opens its attachment list; the text is
                // the map's "name" entry, or "0张" when that is blank. Any other value gets "张"
                // appended, so a null value, which extractText turns into "", shows just "张".
                if (valueObj != null && valueObj instanceof Map) {
                    if (TextUtils.isEmpty(value)) {
                        value = "0张";
                    }
                    bindField(holder, fieldName, value, true);
                    final Map attachmentMap = (Map) valueObj;
                    holder.valueView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SingleClick()
                        public void onClick(View v) {
                            openAttachments(attachmentMap);
                        }
                    });
                } else {
                    value += "张";
                    bindField(holder, fieldName, value, false);
                }
            } else if (fieldNameVariable.equals("accountingEntity")) {
                // 核算主体
                bindField(holder, fieldName, value, false);
            } else if (fieldNameVariable.equals("accountingPeriod")) {
                // 核算期间
                bindField(holder, fieldName, value, false);
            } else if (fieldNameVariable.equals("produceDate")) {
                // 制单日期
                value = DateUtils.convertFormat(value, "yyyy-MM-dd");
                bindField(holder, fieldName, value, false);
            } else {
                bindField(holder, fieldName, value, false);
            }
        }
        return convertView;
    }

    private String extractName(Object value) {
        return extractText(value, "name");
    }

    /**
     * Reduces a value of unknown shape to text. Null gives "" and a string is used as is. A map
     * yields its entry for field, and a list yields that entry from its first map, or "" when no
     * map is found. Anything else goes through StrUtils.toText.
     */
    private String extractText(Object value, String field) {
        if (value == null) {
            return "";
        } else if (value instanceof String) {
            return StrUtils.toText(value);
        } else if (value instanceof Map) {
            return getMapText((Map<String, Object>) value, field);
        } else if (value instanceof List) {
            List<Map<String,Object>> list = MapUtils.toMapList(value);
            if (list != null && list.size() > 0) {
                return getMapText(list.get(0), field);
            }
            return "";
        }
        return StrUtils.toText(value);
    }

    class ViewHolder{
        TextView nameView;
        TextView valueView;
    }

    /**
     * Flipping the flag and redrawing makes getCount switch between the nine-cell cap and the full
     * list.
     */
    public void toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    /**
     * Resets everything a recycled cell may carry over, including the outline and hidden value
     * left by the status branch. An empty name or value leaves whatever text the view already
     * held.
     */
    private void bindField(ViewHolder holder, String name, String value, boolean isHightLight) {
        holder.valueView.setVisibility(View.VISIBLE);
        holder.valueView.setOnClickListener(null);
        holder.nameView.setTextColor(titleColor);
        holder.valueView.setTextColor(isHightLight ? valueColor : titleColor);
        clearBackground(holder.nameView);
        if (!StrUtils.isEmpty(name)) {
            holder.nameView.setText(name + "：");
        }
        if (!StrUtils.isEmpty(value)) {
            holder.valueView.setText(value);
        }
    }

    /**
     * Joins the ids of the non-null referenced maps with commas, e.g. ids a, b, c give "a,b,c",
     * and keeps the last non-empty busTemplateId. A single id opens BusinessModelActivity in
     * detail mode; several ids open the report screen.
     */
    private void openDetails(List<Map<String,Object>> list) {
        StringBuffer dataId = new StringBuffer();
        String templateId = null;
        for(int i=0;i<list.size();i++){
            Map<String,Object> getMap = list.get(i);
            if(getMap != null) {
                if (i == 0) {
                    if (!StrUtils.isEmpty(getMapText(getMap, "busTemplateId"))) {
                        templateId = getMapText(getMap, "busTemplateId");
                    }

                } else {
                    if (!StrUtils.isEmpty(getMapText(getMap, "busTemplateId"))) {
                        templateId = getMapText(getMap, "busTemplateId");
                    }
                    if (dataId.length() > 0) {
                        dataId.append(",");
                    }
                }
                dataId.append(getMapText(getMap, "id"));
            }
        }

        // A comma is the only separator ever appended, so its presence alone tells several ids
        // from one.
        if(!TextUtils.isEmpty(dataId.toString())) {
            //多个id，跳转
            if (dataId.toString().contains(",")) {
                openReport(templateId, dataId.toString());
            } else {
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setTemplateId(templateId)
                        .setDataId(dataId.toString())
                        .setModelType(ModelType.DETAIL)
                        .build();
                BusinessModelActivity.start(context, intent);
            }
        }

    }

    /**
     * Returns "" for a null map, a null key or an absent key; a present key is converted with
     * StrUtils.toText.
     */
    private String getMapText(Map<String,Object> getMap,String key) {
        if (key == null || getMap == null || !getMap.containsKey(key)) {
            return "";
        }
        Object objVal = getMap.get(key);
        return StrUtils.toText(objVal);
    }

    /**
     * Builds one filter item on field "id" whose value is the comma-joined ids. It wraps the item
     * in a ReportQueryRequest with the template as source, then opens FixChuanTouActivity as a
     * CUSTOM_TOTAL report with the filter icon hidden. Does nothing when either argument is empty.
     */
    private void openReport(String templateId,String dataId){
        if(!StrUtils.isEmpty(templateId) && !StrUtils.isEmpty(dataId)) {
            ArrayList<ReportFilterItemBean> fields = new ArrayList<>();
            ReportFilterItemBean itemBean = new ReportFilterItemBean();
            itemBean.setFieldNameVariable("id");
            itemBean.setNameVariable("id");
            itemBean.setValueText(dataId);
            itemBean.setValue(dataId);
            itemBean.setType("1");
            itemBean.setIsTextIn("0");
            fields.add(itemBean);

            ReportQueryRequest request = new ReportQueryRequest();
            request.setDataType("3");
            request.setSourceId(templateId);
            request.setFilterFields(fields);

            Intent intent = new Intent(context, FixChuanTouActivity.class);
            intent.putExtra("request", request);
            intent.putExtra("type", ReportType.CUSTOM_TOTAL);
            intent.putExtra("isShowFilterIcon", false);
            context.startActivity(intent);
        }

    }

    /**
     * Opens AttachmentListActivity with the "themeFileList" entry of the attachment map. When that
     * entry is missing or not a list, no screen opens. Exceptions thrown while building or
     * starting the intent are caught and not rethrown.
     */
    private void openAttachments(Map<String,Object> attachments) {
        if (attachments == null) {
            return;
        }
        Object attachmentVal = attachments.get("themeFileList");
        if (attachmentVal == null || !(attachmentVal instanceof List)) {
            return;
        }
        try {
            // 附件查看
            List<Map<String, Object>> attachmentList = (List) attachmentVal;

            AttachmentIntent attachmentIntent = new AttachmentIntent();
            attachmentIntent.setAttachmentData(attachmentList); //设置附件数据

            Intent showIntent = new Intent();
            showIntent.setClass(context, AttachmentListActivity.class);
            showIntent.putExtra("data", attachmentIntent);
            context.startActivity(showIntent);
        } catch (Exception e) {
            e.toString();
        }
    }

    private void clearBackground(View view) {
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable
        // instead.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(null);
        } else {
            view.setBackground(null);
        }
    }
}
