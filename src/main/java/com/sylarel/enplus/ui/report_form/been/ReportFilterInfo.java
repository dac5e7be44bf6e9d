/*
 * Holds one report filter field together with the on-screen input view that renders it, and copies
 * values between that view and its ReportFilterItemBean. setView puts a view into the one typed
 * slot matching its class, and getView returns the first non-null display slot. setItemViewValue
 * pushes a chosen value into both the item view and the bean. Before submission, setSubmitData
 * reads the active view and writes its value into the bean, picking the branch by which slot is
 * set, so fieldBean must be attached first. setDateValue and its helpers reformat the end of a
 * start,end date pair with a pattern that pins its time to the end of the day, hour or minute.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.view_holder.ReportSwitchButtonView;
import com.sylarel.enplus.ui.bill.holder.BillDateView;
import com.sylarel.enplus.ui.bill.pub.DateType;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterDateView;
import com.sylarel.enplus.ui.report_form.customview.ReportFilterItemView;
import com.sylarel.enplus.ui.report_form.customview.ReportMoneyRangeView;
import com.sylarel.enplus.ui.tax.customview.TaxFilterDateView;

import java.util.Calendar;
import java.util.Date;

public class ReportFilterInfo {
    /**
     * Compared with "5" and "15" in setSubmitData to decide whether fieldId is submitted instead
     * of the typed text.
     */
    private String fieldType;
    private String fieldId;
    private ModelFilterDateView filterDateView;
    private BillDateView dateView;
    private TaxFilterDateView taxDateView;
    private ReportSwitchButtonView switchView;
    private ReportFilterItemView itemView;
    private ReportMoneyRangeView rangeView;
    private ReportFilterItemBean fieldBean;
    /**
     * Only CUSTOM_DETAIL and CUSTOM_TOTAL change behaviour, and only in the bill date branch of
     * setSubmitData.
     */
    private ReportType reportType;
    private String fieldKey;
    private String fieldValue;
    private boolean isPerant;

    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public ReportMoneyRangeView getRangeView() {
        return rangeView;
    }

    public void setRangeView(ReportMoneyRangeView rangeView) {
        this.rangeView = rangeView;
    }

    public ModelFilterDateView getFilterDateView() {
        return filterDateView;
    }

    public void setFilterDateView(ModelFilterDateView filterDateView) {
        this.filterDateView = filterDateView;
    }

    public BillDateView getDateView() {
        return dateView;
    }

    public TaxFilterDateView getTaxDateView() {
        return taxDateView;
    }

    public void setTaxDateView(TaxFilterDateView taxDateView) {
        this.taxDateView = taxDateView;
    }

    public void setDateView(BillDateView dateView) {
        this.dateView = dateView;
    }

    public ReportFilterItemView getItemView() {
        return itemView;
    }

    public void setItemView(ReportFilterItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Stores the view in the first slot whose type it matches, checked in the order shown; a view
     * of any other type, or null, changes nothing. Earlier slots are not cleared, so views of two
     * kinds can both be set, and getView and setSubmitData then each favour one by their own
     * order.
     */
    public void setView(View view){
        if (view instanceof ReportMoneyRangeView){
            rangeView = (ReportMoneyRangeView)view;
        }else if (view instanceof BillDateView){
            dateView = (BillDateView)view;
        }else if (view instanceof ModelFilterDateView){
            filterDateView = (ModelFilterDateView)view;
        }  else if (view instanceof TaxFilterDateView){
            taxDateView = (TaxFilterDateView)view;
        }else if (view instanceof ReportFilterItemView) {
            itemView = (ReportFilterItemView)view;
        } else if (view instanceof ReportSwitchButtonView){
            switchView = (ReportSwitchButtonView)view;
        }
    }

    /**
     * Returns the first non-null slot in the order range, filter date, bill date, tax date, item.
     * The switch view is never returned here, so with only switchView set the result is null.
     */
    public View getView(){
        View view = null;
        if (rangeView != null){
            view = rangeView;
        }else if (filterDateView != null){
            view = filterDateView;
        } else if (dateView != null){
            view = dateView;
        }else if (taxDateView != null){
            view = taxDateView;
        }else if (itemView != null){
            view = itemView;
        }
        return view;
    }

    public ReportSwitchButtonView getSwitchView() {
        return switchView;
    }

    public void setSwitchView(ReportSwitchButtonView switchView) {
        this.switchView = switchView;
    }

    public ReportFilterItemBean getFieldBean() {
        return fieldBean;
    }

    public void setFieldBean(ReportFilterItemBean fieldBean) {
        this.fieldBean = fieldBean;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldId() {
        // fieldId stays null until setItemViewValue(text, id) or setFieldId runs, and callers get
        // "" in that case.
        if (fieldId == null){
            return "";
        }
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public boolean isPerant() {
        return isPerant;
    }

    public void setPerant(boolean perant) {
        isPerant = perant;
    }

    /**
     * True only when a bean is attached and the bean itself reports a value; without a bean it is
     * false.
     */
    public boolean isNotNull(){
        return fieldBean != null && fieldBean.isNotNull();
    }

    /**
     * The text is shown in the item view and kept as fieldValue, and the id is kept as fieldId.
     * The bean gets the text as its display text and the id as its value. fieldValue and fieldId
     * change only when an item view is attached, but the bean is updated whenever one exists.
     */
    public void setItemViewValue(String text,String id){
        if (itemView != null){
            fieldValue = text;
            fieldId = id;
            itemView.setValueEdit(text);
        }
        if (fieldBean != null){
            fieldBean.setValueText(text);
            fieldBean.setValue(id);
        }
    }

    /**
     * The bean is written only when the item view is not editable. If itemView is null while
     * fieldBean is set, the bean is written.
     */
    public void setItemViewValue(String text){
        if (itemView != null){
            fieldValue = text;
            itemView.setValueEdit(text);
        }
        // With an editable view, the bean is filled later by setSubmitData from the view's
        // getEditValue.
        if (fieldBean != null && (itemView == null || !itemView.isEditable())){
            fieldBean.setValueText(text);
            fieldBean.setValue(text);
        }
    }

    // 判断是不是预算科目
    public boolean isBudgetField(){
        return fieldBean != null && fieldBean.isBudgetField();
    }

    // 设置要提交的数据
    public void setSubmitData(){
        if (rangeView != null){//区间小额
            // The range and switch branches hand over the view's own submit strings without the
            // ","-to-empty mapping.
            fieldBean.setValue(rangeView.getSubmitValueStr());
        }else if(switchView != null){//开关状态
            fieldBean.setValue(switchView.getSubmitValue());
        }else if (filterDateView != null && "3".equals(fieldBean.getValueType())){//双时间区间
            String text = filterDateView.getSubmitData();
            // An empty result leaves the bean untouched, including its time format, whereas the
            // branch below writes the empty value.
            if (TextUtils.isEmpty(text)){
                return;
            }
            text = ",".equals(text)?"":text;
            fieldBean.setDateValue(text);
            fieldBean.setTimeFormat();
        } else if (filterDateView != null){
            String text = filterDateView.getSubmitData();
            text = ",".equals(text)?"":text;
            fieldBean.setValue(text); //全时段时间区间
            fieldBean.setTimeFormat();
        }else if (dateView != null){//单时间区间
            String text;
            // Custom detail and total reports format by the field's dateAccuracy via getFormat,
            // which returns null for an empty or unknown code; other report types use
            // year-month-day.
            if (reportType == ReportType.CUSTOM_DETAIL || reportType == ReportType.CUSTOM_TOTAL){
                text = dateView.formatSubmitData(getFormat(fieldBean.getDateAccuracy()));
            }else {
                text = dateView.formatSubmitData(DateType.YYYYMMDD);
            }
            text = ",".equals(text)?"":text;
            fieldBean.setValue(text);
            fieldBean.setTimeFormat();
        }else if (taxDateView != null){
            // The tax branch also copies the text into valueText and does not call setTimeFormat.
            String text = taxDateView.getSubmitData();
            text = ",".equals(text)?"":text;
            fieldBean.setValue(text);
            fieldBean.setValueText(text);
        }else if (itemView != null){//文本选择
            String result = itemView.getEditValue();
            // For field types "5" and "15" the display name goes to valueName and valueText, and
            // the submitted value is the fieldId recorded by setItemViewValue(text, id). If the
            // name is empty, the value is blanked and selectId cleared, so both are sent empty.
            if ("5".equals(fieldType) || "15".equals(fieldType)){//地址选择控件
                fieldBean.setValueName(itemView.getEditValue());
                fieldBean.setValueText(itemView.getEditValue());
                result = fieldId;
                if (TextUtils.isEmpty(fieldBean.getValueName())){
                    result = "";
                    fieldBean.setSelectId(null);
                }
            }
            // value and reValue get the same string in this branch.
            fieldBean.setValue(result);
            fieldBean.setReValue(result);
        }
    }

    /**
     * 通过日期格式获取日期控件的类型
     * @param dateAccuracy:日期格式
     */
    private DateType getFormat(String dateAccuracy){
        // Maps "8", "9", "002" and "3" to day, minute, month and hour DateTypes; an empty or any
        // other code leaves the result null.
        DateType type = null;
        if ("".equals(dateAccuracy)) {
            //可编辑模板没有设置日期格式
        }else if ("8".equals(dateAccuracy)) {
            type = DateType.YYYYMMDD;
        }else if ("9".equals(dateAccuracy)){
            type = DateType.YYYYMMDDHHMM;
        }else if ("002".equals(dateAccuracy)){
            type = DateType.YYYYMM;
        }else if ("3".equals(dateAccuracy)){
            type = DateType.YYYYMMDDHH;
        }
        return type;
    }

    /**
     * 设置日期控件选择的时间
     * @param formatStyle：日期格式
     * @param text：日期值
     */
    public String setDateValue(String formatStyle, String text){
        // Null or empty text is returned as given. Only text that splits into at least two parts
        // changes; "x," splits to one part and is returned unchanged, and parts past the second
        // are dropped. With format "8", "start,end" becomes start + "," + the end converted with
        // "yyyy-MM-dd 23:59:59".
        if (text != null && !"".equals(text)) {
            if (text.contains(",")){
                String[] split = text.split(",");
                if (split.length > 1){
                    String first = split[0];
                    if ("002".equals(formatStyle)){//月序列处理，开始选择月第一天,结束选择月最后一天
                        first = DateUtils.convertFormat(first, "yyyy-MM-01 HH:mm:ss");
                    }
                    text = first + "," + getEndTime(formatStyle, split[1]);
                }
            }
        }
        return text;
    }

    // 获取最后的时间
    private String getEndTime(String formatStyle,String endValue){
        // Starts from the end-of-day pattern, which also serves empty and unknown codes. "9" keeps
        // the minute and fixes the seconds at 59, and "3" keeps the hour and fixes the minutes and
        // seconds at 59.
        String endFormat = "yyyy-MM-dd 23:59:59";
        if ("".equals(formatStyle)) {
            //可编辑模板没有设置日期格式
            endFormat = "yyyy-MM-dd 23:59:59";
        }else if ("8".equals(formatStyle)) {
            endFormat = "yyyy-MM-dd 23:59:59";
        }else if ("9".equals(formatStyle)){
            endFormat = "yyyy-MM-dd HH:mm:59";
        }else if ("002".equals(formatStyle)){//月序列处理，开始选择月第一天,结束选择月最后一天
            //判断这个月有多少天
            int maxMonth = getMaxMonth(endValue);
            endFormat = "yyyy-MM-" + maxMonth +" 23:59:59";
        }else if ("3".equals(formatStyle)){
            endFormat = "yyyy-MM-dd HH:59:59";
        }
        return DateUtils.convertFormat(endValue, endFormat);
    }

    /**
     * Returns the number of days in the parsed date's month through Calendar.getActualMaximum, so
     * a leap-year February gives 29.
     */
    private int getMaxMonth(String date){
        Date date1 = DateUtils.parseDate(date);
        Calendar now = Calendar.getInstance();
        now.setTime(date1);
        return now.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
