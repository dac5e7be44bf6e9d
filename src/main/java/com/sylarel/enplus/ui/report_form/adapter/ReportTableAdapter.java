/*
 * Adapter that turns header beans and row beans into TextViews for a grouped report table and
 * wires a click listener to each view. getGroupView draws one header cell per column index, sizing
 * and styling it and attaching a HeaderClickHandler unless the column opts out of sorting.
 * getChildView formats each cell's text by header type and chooses among RowClickHandler,
 * CellClickHandler and ReportClickHandler using the report type, the locked and read-only flags
 * and per-type clickability checks. The handlers read the package-private headers, rows,
 * reportType and listener fields at click time, so setData and setListener take effect without
 * rebinding the views.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.report_form.been.ChuanTouBean;
import com.sylarel.enplus.ui.report_form.been.ChuanTouEnum;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TableContantBean;
import com.sylarel.enplus.ui.report_form.been.TableHeadBean;
import com.sylarel.enplus.ui.report_form.hodler.ReportFilterHelper;

import java.util.List;
import java.util.Map;

public class ReportTableAdapter implements GroupedListSource {

    private Context context;
    /**
     * Column definitions indexed by column position. Header cells and the cell text, gravity and
     * click rules all look them up by index.
     */
    List<TableHeadBean> headers;
    /**
     * Outer list is rows, inner list is cells in column order. getChildView reads
     * rows.get(group).get(child), so each inner list needs at least as many cells as there are
     * headers in use.
     */
    List<List<TableContantBean>> rows;
    ReportType reportType;
    /**
     * May be null; every handler and recycleGroupView checks for null before calling it.
     */
    TableEventListener listener;
    private boolean readOnly;
    private boolean locked;
    private boolean nightMode;
    /**
     * Passed to TextView.setTextSize without a unit, which TextView treats as scaled pixels.
     */
    private float textSize = 11;
    private int headerTextColor;
    private int darkTextColor;
    private int contentTextColor;
    private int highlightTextColor;
    private int lightHeaderTextColor;
    private Drawable headerBackground;
    private Drawable darkHeaderBackground;
    private Drawable contentBackground;
    private Drawable darkContentBackground;
    private int rowHeight;

    /**
     * Colors and backgrounds are read once here. Night mode only decides which of them each view
     * gets at bind time.
     */
    public ReportTableAdapter(Context context, List<TableHeadBean> headers, List<List<TableContantBean>> rows, ReportType reportType, boolean isReadOnly, boolean locked, boolean nightMode) {
        this.context = context;
        this.headers = headers;
        this.rows = rows;
        this.reportType = reportType;
        this.readOnly = isReadOnly;
        this.locked = locked;
        this.nightMode = nightMode;
        this.headerTextColor = ResourceUtils.getColor(context, R.color.Z11);
        this.darkTextColor = ResourceUtils.getColor(context, R.color.Z12);
        this.contentTextColor = ResourceUtils.getColor(context, R.color.Z30);
        this.highlightTextColor = ResourceUtils.getColor(context, R.color.Z31);
        this.lightHeaderTextColor = ResourceUtils.getColor(context, R.color.Z32);
        this.darkHeaderBackground = ResourceUtils.getDrawable(context, R.drawable.skin_shape_c8_stroke_l10_bg);
        this.headerBackground = ResourceUtils.getDrawable(context, R.drawable.skin_shape_c9_stroke_l10_bg);
        this.darkContentBackground = ResourceUtils.getDrawable(context, R.drawable.skin_shape_c11_stroke_l10_bg);
        this.contentBackground = ResourceUtils.getDrawable(context, R.drawable.skin_shape_c26_stroke_l10_bg);
        // 37 dp in pixels, used as the header height. Content cells compute the same value again
        // inline.
        this.rowHeight = ScreenUtils.dpToPx(37);
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<TableHeadBean> heads, List<List<TableContantBean>> data) {
        // Only replaces the references and does not refresh anything, so the views already built
        // keep their old content until they are requested again.
        this.rows = data;
        this.headers = heads;
    }


    @Override
    public int getGroupCount() {
        // A null or empty rows list gives 0; otherwise the result is rows.size().
        return null == rows ? 0 : rows.size() <= 0 ? 0 : rows.size();
    }

    @Override
    public int getChildCount() {
        // The column count is taken from headers, not from the length of any row.
        return null == headers ? 0 : headers.size() <= 0 ? 0 : headers.size();
    }

    @Override
    public View getGroupView(int groupPosition, ViewGroup parent) {
        TextView view = new TextView(context);
        if (nightMode) {
            view.setTextColor(headerTextColor);
            view.setBackground(newBackground(darkHeaderBackground));
        } else {
            view.setTextColor(lightHeaderTextColor);
            view.setBackground(newBackground(headerBackground));
        }
        view.setTextSize(textSize);
        TableHeadBean table = new TableHeadBean();
        // With null or empty headers the view is built from a fresh TableHeadBean instead of
        // indexing the list.
        if (null != headers && !headers.isEmpty()) {
            table = headers.get(groupPosition);
        }
        // Each character of the header text adds 22 px. A six-letter title gives 132, so column 0
        // is 232 px wide.
        int width = table.getText().length() * 22;
        if (groupPosition == 0) {
            view.setWidth(100 + width);
        } else {
            // Other columns share the screen width minus 100 when there are fewer than 5 headers.
            // With 4 headers on a 1080 px screen this gives (1080-100)/3 = 326 px each; otherwise
            // the width is a fixed 300.
            if (getChildCount() < 5) {
                view.setWidth((ScreenUtils.getScreenWidth() - 100) / (getChildCount() - 1));
            } else {
                view.setWidth(300);
            }
        }

        view.setHeight(rowHeight);
        view.setPadding(24, 0, 24, 0);
        view.setText(table.getText());
        view.setGravity(table.getTitleGravity());
        // The icon shows only after HeaderClickHandler sets showIcon. Any sort value other than 1
        // or 2 shows no icon.
        if (table.isShowIcon()) {
            if (table.getSort() == 2) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(context, R.mipmap.a16_xx), null);
            } else if (table.getSort() == 1) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(context, R.mipmap.a16_xs), null);
            }
        }
        // Headers whose noSort is "1" get no click listener at all.
        if (!"1".equals(table.getNoSort())) {
            view.setOnClickListener(new HeaderClickHandler(this, groupPosition));
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View v, ViewGroup parent) {

        // A recycled view is reused and cast to TextView, so color, background, text and listener
        // are all reset on every bind.
        if (null == v) {
            v = new TextView(context);
        }
        if (nightMode) {
            ((TextView) v).setTextColor(darkTextColor);
            v.setBackground(newBackground(darkContentBackground));
        } else {
            ((TextView) v).setTextColor(contentTextColor);
            v.setBackground(newBackground(contentBackground));
        }
        ((TextView) v).setMaxLines(1);
        ((TextView) v).setEllipsize(TextUtils.TruncateAt.END);
        ((TextView) v).setTextSize(textSize);
        ((TextView) v).setHeight(ScreenUtils.dpToPx(37.0F));
        v.setPadding(24, 0, 24, 0);

        // The text is computed here only for custom reports; for other types the empty string is
        // never used.
        String actualContent = isCustomReport() ? getCellText(rows.get(groupPosition).get(childPosition), headers.get(childPosition)) : "";

        // Custom reports pass the raw text through the header's gettDealContent and take the
        // header's own data gravity. Other types use getCellText and then applyCellGravity.
        if (isCustomReport()) {
            ((TextView) v).setText(headers.get(childPosition).gettDealContent(actualContent));
            ((TextView) v).setGravity(headers.get(childPosition).getDataGravity());
        } else {
            ((TextView) v).setText(getCellText(rows.get(groupPosition).get(childPosition), headers.get(childPosition)));
            // This runs after setText because applyCellGravity reads the text back to center cells
            // that show exactly "-".
            applyCellGravity((TextView) v, headers.get(childPosition));
        }

        TableContantBean bean = rows.get(groupPosition).get(childPosition);

        // When locked, these two report types make every cell in a row open the whole row.
        // Highlighting and the per-cell checks are skipped.
        if ((reportType == ReportType.CUSTOM_DETAIL_ATTENDANCE || reportType == ReportType.CUSTOM_TOTAL_FIX) && locked) {
            v.setOnClickListener(new RowClickHandler(this, groupPosition));
        } else {
            View.OnClickListener listener;
            // readOnly blocks only the fixed-type checks; a cell with a linked report stays
            // clickable even in a read-only table.
            if ((isFixedCellClickable(bean, headers.get(childPosition)) && !readOnly) || hasLinkedReport(bean, childPosition)) {
                if (nightMode) {
                    ((TextView) v).setTextColor(highlightTextColor);
                    v.setBackground(newBackground(darkContentBackground));
                } else {
                    ((TextView) v).setTextColor(highlightTextColor);
                    v.setBackground(newBackground(contentBackground));
                }

                listener = new CellClickHandler(this, bean, childPosition);
            } else {
                listener = new ReportClickHandler(this, (TextView) v);
            }
            v.setOnClickListener(listener);
        }


        return v;
    }


    /**
     * Drawables loaded from one resource share their state. Making a new drawable from the
     * ConstantState and mutating it keeps each view's background separate. A null source, or one
     * without a constant state, is returned as is.
     */
    private Drawable newBackground(Drawable source) {
        Drawable.ConstantState state = source == null ? null : source.getConstantState();
        return state != null ? state.newDrawable(context.getResources()).mutate() : source;
    }

    /**
     * Type "3" or "4" aligns right, any other non-empty type aligns left, and a null or empty type
     * centers. A header titled "序号", or a cell showing exactly "-", is centered afterwards
     * regardless of type.
     */
    private void applyCellGravity(TextView textView, TableHeadBean head) {
        String headType = head.getType();
        if (null != headType && !"".equals(headType)) {
            if ("3".equals(headType) || "4".equals(headType)) {
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else {
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }

        if ("序号".equals(head.getText()) || !TextUtils.isEmpty(textView.getText()) && "-".equals(textView.getText())) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * The branches are checked in order. Data type "3" with type 17 or 98 returns the header's
     * default value without reading the bean. Every type not listed falls through to the bean's
     * value string.
     */
    private String getCellText(TableContantBean bean, TableHeadBean head) {
        if ("3".equals(head.getDataType()) && ("17".equals(head.getType()) || "98".equals(head.getType()))) {
            return head.getDefaultValue();
        }
        if ("8".equals(head.getType()) || "9".equals(head.getType())) {
            String text = bean.getValueStr();
            // Types 8 and 9 show the fixed label "明细" whenever the value is non-empty, and an
            // empty string otherwise.
            if (null != text && !"".equals(text)) {
                return "明细";
            } else {
                return "";
            }
        } else if ("99".equals(head.getType())) {
            // A status name stored on the row under BILLSTATUSNAME wins. Otherwise
            // ReportFilterHelper maps the raw value to a name.
            String value = StrUtils.valueOf(bean.getRowValue().get("BILLSTATUSNAME"));
            if (null != value && !"".equals(value)) {
                return value;
            } else {
                return new ReportFilterHelper(reportType).getStatusName(bean.getValueStr());
            }

        } else if ("95".equals(head.getType())) {
            // String.equals matches only String values, so a numeric 0 from the bean falls to the
            // "否" branch.
            if ("000".equals(bean.getValue()) || "0".equals(bean.getValue())) {
                return "是";
            } else {
                return "否";
            }
        } else if ("96".equals(head.getType())) {
            // For example, a value of "12.5" is shown as "12.5%".
            return bean.getValueStr() + "%";
        } else if ("29".equals(head.getType())) {
            Object obj = bean.getValue();
            // A map parsed by Gson is joined as province, city and district with no separator,
            // then a space and the address. Values A, B, C and D give "ABC D".
            if (obj instanceof com.google.gson.internal.LinkedTreeMap) {
                Map map = (Map) obj;
                String provinceName = StrUtils.valueOf(map.get("provinceName"));
                String cityName = StrUtils.valueOf(map.get("cityName"));
                String districtName = StrUtils.valueOf(map.get("districtName"));
                String address = " " + StrUtils.valueOf(map.get("address"));
                return provinceName + cityName + districtName + address;
            }

            return StrUtils.valueOf(obj);
        } else {
            return bean.getValueStr();
        }
    }

    private boolean isCustomReport() {

        // CUSTOM_TOTAL_FIX is not in this set, so it goes through getCellText and applyCellGravity
        // like the fixed types.
        return reportType == ReportType.CUSTOM_DETAIL
                || reportType == ReportType.CUSTOM_TOTAL
                || reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE
                || reportType == ReportType.CUSTOM_DETAIL_ATTENDANCE;
    }

    private boolean hasLinkedReport(TableContantBean bean, int childPosition) {
        boolean ret = false;

        // For any other report type the method returns false without building a link bean.
        if (reportType == ReportType.CUSTOM_DETAIL || reportType == ReportType.CUSTOM_TOTAL) {
            ChuanTouBean chuanTouBean = new ReportFilterHelper(reportType).buildLinkBean(bean, headers.get(childPosition), reportType);

            String cellContent = getCellText(bean, headers.get(childPosition));
            // A detail or total link counts only when its template id is not empty; the second
            // branch accepts any other type except NONE.
            if ((chuanTouBean.getType() == ChuanTouEnum.REPORT_DETAIL || chuanTouBean.getType() == ChuanTouEnum.REPORT_TAOTAL)
                    && !"".equals(chuanTouBean.getRefTemplate().getRefTemplateId())) {
                ret = true;
            } else if (chuanTouBean.getType() != ChuanTouEnum.NONE
                    && chuanTouBean.getType() != ChuanTouEnum.REPORT_DETAIL
                    && chuanTouBean.getType() != ChuanTouEnum.REPORT_TAOTAL) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 判断某个固定表单的固定列是否可点击
     *
     * @param bean
     * @param head
     * @return
     */
    private boolean isFixedCellClickable(TableContantBean bean, TableHeadBean head) {
        return (reportType == ReportType.FIX_CONTRACT && isContractCellClickable(bean, head))
                || (reportType == ReportType.FIX_PROCESS && isProcessCellClickable(bean, head))
                || (reportType == ReportType.FIX_BUDGET && isBudgetCellClickable(bean, head))
                || (reportType == ReportType.FIX_BILL_DETAIL && isBarcodeColumn(bean, head))
                || (reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE && isAttendanceCellClickable(bean, head));
    }

    private boolean isAttendanceCellClickable(TableContantBean bean, TableHeadBean head) {
        String status = null;
        Map<String, Object> rows = bean.getRowValue();
        if (rows != null && !rows.isEmpty()) {
            Object s = rows.get("status");
            if (s != null) {
                status = StrUtils.valueOf(s);
            }
        }

        // A row without a status is never clickable, nor are the identity and required-count
        // columns. Any other column needs a value above zero: "2.5" gives true and "0" gives
        // false.
        if ("firstCode".equals(head.getKey()) || "text".equals(head.getKey()) || "name".equals(head.getKey()) || "mustAtt".equals(head.getKey())
                || "must".equals(head.getKey()) || TextUtils.isEmpty(status)) {
            return false;
        }
        String value = bean.getValueStr();
        try {
            double valNum = NumberUtils.toDouble(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    private boolean isBarcodeColumn(TableContantBean bean, TableHeadBean head) {
        // The key is compared in lower case, so "BarCode" and "BARCODE" both match.
        String key = head.getKey().toLowerCase();
        //barcode 列可点击
        if ("barcode".equals(key)) {
            return true;
        }
        return false;
    }

    private boolean isBudgetCellClickable(TableContantBean bean, TableHeadBean head) {
        // The count is read from the row map under the cell's own key, not from the bean's value.
        // An "m2" or "m3" cell with a count of 0 returns false without reaching the barcode check.
        String key = bean.getKey();
        if ("m2".equals(key)) {
            Object value = bean.getRowValue().get("m2");
            double valNum = NumberUtils.toDouble(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        } else if ("m3".equals(key)) {
            Object value = bean.getRowValue().get("m3");
            double valNum = NumberUtils.toDouble(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        } else if ("barcode".equals(head.getKey().toLowerCase())) {
            return true;
        }

        return false;
    }

    private boolean isContractCellClickable(TableContantBean bean, TableHeadBean head) {
        Map<String, Object> rows = bean.getRowValue();
        // A totals row, whose name is "合计", is never clickable, even in its barcode column.
        if (rows != null && "合计".equals(rows.get("name"))){
            return false;
        }
        String key = bean.getKey();
        // Each count column is clickable only when its row count converts to an int above zero:
        // "3" gives true, "0" gives false.
        if ("hasNum".equals(key)) {
            Object value = bean.getRowValue().get("hasNum");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        } else if("noHasNum".equals(key)){
            Object value = bean.getRowValue().get("noHasNum");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        }else if ("totalNum".equals(key)) {
            Object value = bean.getRowValue().get("totalNum");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        }else if ("小计".equals(key)) {
            Object value = bean.getRowValue().get("小计");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        }else if ("barcode".equals(head.getKey().toLowerCase())) {
            return true;
        }

        return false;
    }

    private boolean isProcessCellClickable(TableContantBean bean, TableHeadBean head) {
        Map<String, Object> rows = bean.getRowValue();
        // As with contracts, the totals row is excluded first. Each status count column must then
        // hold a positive integer in the row map under the same key.
        if (rows != null && "合计".equals(rows.get("name"))){
            return false;
        }
        String key = bean.getKey();
        if ("未提交".equals(key)) {
            Object value = bean.getRowValue().get("未提交");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        } else if ("待处理".equals(key)) {
            Object value = bean.getRowValue().get("待处理");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        }else if ("审批中".equals(key)) {
            Object value = bean.getRowValue().get("审批中");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        }else if ("已审批".equals(key)) {
            Object value = bean.getRowValue().get("已审批");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        }else if ("已结束".equals(key)) {
            Object value = bean.getRowValue().get("已结束");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        }else if ("已终止".equals(key)) {
            Object value = bean.getRowValue().get("已终止");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        }else if ("小计".equals(key)) {
            Object value = bean.getRowValue().get("小计");
            int valNum = NumberUtils.toInt(StrUtils.valueOf(value));
            if (valNum > 0) {
                return true;
            }
        }else if ("barcode".equals(head.getKey().toLowerCase())) {
            return true;
        }

        return false;
    }


    @Override
    public Object getGroup(int groupPosition) {
        // Returns the whole row list for the group; there is no bounds check.
        return rows.get(groupPosition);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void recycleGroupView(int groupPosition, View view) {
        Log.e("TAG", "OnClickContentRowItem: " + locked + "  row : " + listener);
        if (!locked && listener != null) {
            listener.onRowClick(reportType, rows.get(groupPosition));
        }
    }


    /**
     * onTextClick comes from ReportClickHandler, onCellClick from CellClickHandler, onHeaderClick
     * from HeaderClickHandler, and onRowClick from RowClickHandler and recycleGroupView.
     */
    public interface TableEventListener {
        void onTextClick(String content);

        void onCellClick(ReportType reportType, TableContantBean bean, TableHeadBean head);

        void onRowClick(ReportType reportType, List<TableContantBean> row);

        void onHeaderClick(int position);
    }

    public TableEventListener getListener() {
        return listener;
    }

    /**
     * The handlers read this field when a click happens, so setting or clearing it after the views
     * exist still takes effect; null makes every click do nothing.
     */
    public void setListener(TableEventListener listener) {
        this.listener = listener;
    }

}
