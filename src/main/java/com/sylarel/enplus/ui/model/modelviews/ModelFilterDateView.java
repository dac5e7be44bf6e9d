/*
 * Renders a date filter row that holds either a global date variable (value type "3") or a
 * start/end range (value type "30"), backed by whichever of three beans a constructor set: an
 * ObjectFieldBean, a ModelSearchConditionBean or a ReportFilterItemBean. A bean constructor
 * inflates the layout in initViews, then setupView reads the bean and hands display text, stored
 * range and type to setDisplayValues. Tapping a side sets selectingSide and opens the scroller
 * dialog, and DateSetCallback writes the Date and text for that side. On submit, getAssignTime
 * rebuilds "start,end" from the texts and Dates, and getSubmitData, getSelectedResult or
 * getConditionBean return that string or the global variable id.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.tools.TimeUtils;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.theme.activity.GlobalVariableActivity;

import java.util.Date;

public class ModelFilterDateView extends BaseSelectView implements View.OnClickListener, ClearableTextView.ClearedListner, SearchConditionProvider {

    /**
     * One day in ms times 365 times 100, computed in long because 86400000L forces long
     * arithmetic: 3,153,600,000,000 ms, leap days not counted; the picker's lower bound is now
     * minus this.
     */
    private static final long HUNDRED_YEARS_MILLIS = 86400000L * 365 * 100;
    /**
     * 20 × 365 days = 630,720,000,000 ms, added to now for the picker's default upper bound.
     */
    private static final long TWENTY_YEARS_MILLIS = 86400000L * 365 * 20;
    /**
     * 365 days = 31,536,000,000 ms; for the createTime field the picker window is limited to this
     * span from the other chosen side.
     */
    private static final long ONE_YEAR_MILLIS = 86400000L * 365 * 1;
    private static final String TAG = "ModelFilterDateView";
    private Activity activity;
    private ReportFilterItemBean reportFilterItem;
    private ModelSearchConditionBean conditionBean;
    private ObjectFieldBean fieldBean;

    private LinearLayout startLayout, endLayout;
    private RelativeLayout selectLayout;
    private TextView titleName,startKeyText, startValueText, endKeyText, endValueText, starText1, starText2;
    private ClearableTextView selectEditText;
    private ImageView startTagImage, endTagImage;
    /**
     * Dates behind each side; toSubmitText formats them unless the side shows the today label, and
     * a null Date submits that side as an empty string.
     */
    private Date startDate, endDate;
    // 选中全局变量时提交的值
    private String submitValue;
    // 记录当前选择的是开始时间还是结束时间
    private String selectingSide = "start";
    /**
     * Label for a "today" marker: toDisplayText maps ModelKey.CURRENT_DATE to it and toSubmitText
     * maps it back, so it is submitted as CURRENT_DATE rather than a fixed date.
     */
    private final String todayText = "当天";



    /**
     * Passes a null AttributeSet and neither inflates the layout nor binds a bean; only the bean
     * constructors call initViews and setupView.
     */
    public ModelFilterDateView(Activity activity) {
        super(activity, null);
    }

    public ModelFilterDateView(Activity activity, @Nullable AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
    }

    /**
     * Each bean constructor assigns its bean before initViews(), because initViews reads
     * reportFilterItem and setupView needs the views.
     */
    public ModelFilterDateView(Activity activity, ModelSearchConditionBean conditionBean) {
        super(activity);
        this.activity = activity;
        this.conditionBean = conditionBean;
        initViews();
        setupView();
    }

    public ModelFilterDateView(Activity activity, ObjectFieldBean fieldBean) {
        super(activity);
        this.activity = activity;
        this.fieldBean = fieldBean;
        initViews();
        setupView();
    }

    public ModelFilterDateView(Activity activity, ReportFilterItemBean reportFilterItem) {
        super(activity);
        this.activity = activity;
        this.reportFilterItem = reportFilterItem;
        initViews();
        setupView();
    }

    /**
     * Inflates the layout with this view as root, caches the child views and routes their clicks
     * to onClick; both range rows start hidden and setDisplayValues shows them only for a range.
     */
    private void initViews() {
        View parentView = LayoutInflater.from(activity).inflate(R.layout.view_model_filter_date, this);

        selectLayout = parentView.findViewById(R.id.select_layout);

        startLayout = parentView.findViewById(R.id.model_date_start_layout);
        endLayout = (LinearLayout) parentView.findViewById(R.id.model_date_end_layout);

        titleName = parentView.findViewById(R.id.select_title_name);
        selectEditText = parentView.findViewById(R.id.select_et);

        startKeyText = (TextView) parentView.findViewById(R.id.model_date_start_key_txt);
        startValueText = (TextView) parentView.findViewById(R.id.model_date_start_value_txt);
        endKeyText = (TextView) parentView.findViewById(R.id.model_date_end_key_txt);
        endValueText = (TextView) parentView.findViewById(R.id.model_date_end_value_txt);

        starText1 = (TextView) parentView.findViewById(R.id.model_field_star_tv1);
        starText2 = (TextView) parentView.findViewById(R.id.model_field_star_tv2);

        startTagImage = parentView.findViewById(R.id.model_date_start_tag_img);
        endTagImage = (ImageView) parentView.findViewById(R.id.model_date_end_tag_img);

        // 设置点击事件处理

        selectLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        startTagImage.setOnClickListener(this);
        endTagImage.setOnClickListener(this);
        selectEditText.setOnClearListner(this);
        // The report bean is assigned before this runs, so this createTime check applies to report
        // filters only, and it turns off the clear button for them.
        if (reportFilterItem != null && "createTime".equalsIgnoreCase(reportFilterItem.getNameVariable())) {
            // 创建时间筛选不显示清除按钮
            selectEditText.setNeedUseDelete(false);
        }
        startLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
    }

    /**
     * 固定为"指定时间"并禁用选择全局变量
     */
    public void resetToAnyTime() {
        //先设置为指定时间
        setSelectedOption("指定时间", "0");
        //然后禁用这个控件。
        if (selectLayout != null && selectEditText != null && titleName != null) {
            // Removing this listener stops the global-variable screen from opening; the start and
            // end rows keep their listeners, so dates can still be picked.
            selectLayout.setOnClickListener(null);
            selectEditText.setVisibility(GONE);
            titleName.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z9));
        }
    }



    /**
     * Reads title, display text, stored range and value type from the first non-null bean in the
     * order field, condition, report; with no bean it returns and leaves the views as inflated.
     * For type "30" the display text is the fixed range label, otherwise the bean's stored
     * variable text.
     */
    public void setupView() {
        String displayText = null, selectedData = null, valueType = null;
        if (fieldBean != null) {
            titleName.setText(fieldBean.getAppFieldName());
            if ("30".equals(fieldBean.getValueType())) {
                // 选择日期范围
                displayText = "指定时间";
            } else {
                // 选择全局变量
                displayText = fieldBean.getValueText();
            }
            selectedData = fieldBean.getSelectedValue();
            valueType = fieldBean.getValueType();
        } else if (conditionBean != null) {
            titleName.setText(conditionBean.getFieldName());
            if ("30".equals(conditionBean.getValueType())) {
                // 选择日期范围
                displayText = "指定时间";
            } else {
                // 选择全局变量
                displayText = conditionBean.getValueText();
            }
            selectedData = conditionBean.getValue();
            valueType = conditionBean.getValueType();
        } else if (reportFilterItem != null) {
            titleName.setText(reportFilterItem.getName());
            if ("30".equals(reportFilterItem.getValueType())) {
                // 选择日期范围
                displayText = "指定时间";
            } else {
                // 选择全局变量
                displayText = reportFilterItem.getDateValueText();
            }
            selectedData = reportFilterItem.getFilterData();
            valueType = reportFilterItem.getValueType();
        } else {
            return;
        }
        setDisplayValues(displayText, selectedData, valueType);
    }


    /**
     * For a range field the "start,end" string is rebuilt into the bean first. Both sides empty
     * yields "," (each toSubmitText returns ""), which gives null, as does an empty value;
     * otherwise the bean itself is returned.
     */
    @Override
    public ObjectFieldBean getSelectedResult() {
        if (fieldBean != null && "30".equals(fieldBean.getValueType())) {
            fieldBean.setSelectedValue(getAssignTime());
        }
        boolean result = !",".equals(fieldBean.getSelectedValue());
        if (result && TextUtils.isEmpty(fieldBean.getSelectedValue())) {
            return null;
        }
        return (result ? fieldBean : null);
    }

    /**
     * Resets local state, puts the please-select hint back on all three texts, and nulls the value
     * fields of every non-null bean. With the type now null, getSubmitData falls through to
     * getAssignTime, which returns "," while both sides stay empty.
     */
    @Override
    public void clearData() {
        submitValue = null;
        startDate = null;
        endDate = null;
        // 时间范围
        selectEditText.setHint(activity.getResources().getString(R.string.please_select));
        selectEditText.setText("");
        startValueText.setHint(activity.getResources().getString(R.string.please_select));
        startValueText.setText("");
        endValueText.setHint(activity.getResources().getString(R.string.please_select));
        endValueText.setText("");
        // 时间范围结束
        if (fieldBean != null) {
            // 选择全局变量
            fieldBean.setSelectedId(null);
            fieldBean.setDefaultValue(null);
            fieldBean.setSelectedValue(null);
            fieldBean.setValueType(null);
        }
        if (conditionBean != null) {
            conditionBean.setValue(null);
            conditionBean.setValueText(null);
            conditionBean.setValueType(null);
        }
        if (reportFilterItem != null) {
            reportFilterItem.setValue(null);
            reportFilterItem.setDateValue(null);
            reportFilterItem.setDateValueText(null);
            reportFilterItem.setDefaultValue(null);
            reportFilterItem.setValueText(null);
            reportFilterItem.setValueType(null);
        }
    }



    /**
     * 设置显示文本和提交值
     * @param displayText
     * @param dateRange 以逗号分隔的开始和结束日期
     */
    public void setDisplayValues(String displayText, String dateRange, String valueType) {

        // 有全局变量的设置选中状态
        if ("3".equals(valueType)) {
            // 选择全局变量
            selectEditText.setText(displayText);
            // A global variable hides both range rows; its text is shown only in selectEditText.
            startLayout.setVisibility(GONE);
            endLayout.setVisibility(GONE);
        } else if ("30".equals(valueType) || (TextUtils.isEmpty(valueType) &&!TextUtils.isEmpty(displayText))) {
            // 选择日期范围
            selectEditText.setText(displayText);
            // Reached for type "30", and also for no type with some display text, which is treated
            // as a range.
            startLayout.setVisibility(VISIBLE);
            endLayout.setVisibility(VISIBLE);

            // A value with no comma, such as the "0" passed from setSelectedOption, only sets the
            // hints; any side texts and Dates already present are left as they are.
            if (TextUtils.isEmpty(dateRange) || !dateRange.contains(",")) {
                // 没有日期范围，只显示提示
                endValueText.setHint(activity.getResources().getString(R.string.please_select));
                startValueText.setHint(activity.getResources().getString(R.string.please_select));
                return;
            }

            // The -1 limit keeps trailing empty strings: "x," splits to ["x", ""] and "," to ["",
            // ""], so index 1 exists and an empty side reaches its hint branch; with the default
            // limit "x," would give one element.
            String[] dateStrs = dateRange.split(",",-1);
            if(dateStrs.length <= 1){
                //说明数据是错的。
                return;
            }

            if (!TextUtils.isEmpty(dateStrs[0])) {
                // The stored text is reformatted to this view's format, or becomes the today
                // label, then parsed back into startDate by DateUtils.parseDateOrNow; the icon
                // switches to the clear image so the side can be cleared.
                String result = toDisplayText(dateStrs[0], getDateFormat());
                startDate = DateUtils.parseDateOrNow(result);
                startValueText.setText(result);
                startTagImage.setImageResource(R.mipmap.a00_04_qux);
            } else {
                startValueText.setHint(activity.getResources().getString(R.string.please_select));
            }
            if (!TextUtils.isEmpty(dateStrs[1])) {
                String result = toDisplayText(dateStrs[1], getDateFormat());
                endDate = DateUtils.parseDateOrNow(result);
                endValueText.setText(result);
                endTagImage.setImageResource(R.mipmap.a00_04_qux);
            } else {
                endValueText.setHint(activity.getResources().getString(R.string.please_select));
            }
        } else {
            // Any other type without display text empties the field and shows the hint.
            selectEditText.setText("");
            selectEditText.setHint(activity.getResources().getString(R.string.please_select));
        }
    }

    /**
     * Maps the CURRENT_DATE marker to the today label, otherwise converts with
     * DateUtils.convertFormat; an empty text or format returns the text unchanged, which is how
     * the picker and title callbacks skip conversion by passing null.
     */
    private String toDisplayText(String text, String format) {
        if (ModelKey.CURRENT_DATE.equals(text)) {
            return todayText;
        } else {
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(format)) {
                return DateUtils.convertFormat(text, format);
            } else {
                return text;
            }
        }
    }

    /**
     * Inverse of toDisplayText for submitting: the today label becomes CURRENT_DATE, otherwise the
     * stored Date is formatted, and a side without a Date submits as ""; the shown text itself is
     * never parsed here.
     */
    private String toSubmitText(String displayText, Date date, String dateFormat) {
        if (todayText.equals(displayText)) {
            return ModelKey.CURRENT_DATE;
        } else if (date != null){
            return DateUtils.formatDate(date, dateFormat);
        } else {
            return "";
        }
    }

    /**
     * 更新 选择的 时间
     * @param displayText 显示的文本
     * @param valueId 对应表单数据，时间,指定时间的话为0
     */
    public void setSelectedOption(String displayText, String valueId) {
        // submitValue keeps the raw id; getSubmitData returns it only while the bean's type is
        // "3".
        this.submitValue = valueId;
        if ("0".equals(valueId)) {
            // "0" passed as the range has no comma, so setDisplayValues just shows both rows with
            // hints.
            setDisplayValues(displayText, submitValue, "30");
            // 指定时间
            if (fieldBean != null) {   // 非report_form
                fieldBean.setValueType("30");
            }
            if (conditionBean != null) {
                conditionBean.setValueType("30");
            }
            if (reportFilterItem != null) { // report_form
                reportFilterItem.setValueType("30");
            }
        } else {
            // Each non-null bean gets type "3" plus the display text and the id; the field bean
            // stores the text as its selected value and the id as its selected id.
            setDisplayValues(displayText, submitValue, "3");
            // 全局变量
            if (fieldBean != null) {
                fieldBean.setValueType("3");
                fieldBean.setSelectedValue(displayText);
                fieldBean.setSelectedId(valueId);
            }
            if (conditionBean != null ) {
                conditionBean.setValueType("3");
                conditionBean.setValueText(displayText);
                conditionBean.setValue(valueId);
            }
            if (reportFilterItem != null) { // report_form
                reportFilterItem.setValueType("3");
                reportFilterItem.setValueText(displayText);
                reportFilterItem.setDateValueText(displayText);
                reportFilterItem.setDateValue(valueId);
                reportFilterItem.setValue(valueId);
            }
        }
    }



    @SingleClick
    @OnClick({R.id.model_date_start_layout, R.id.model_date_end_layout, R.id.model_date_start_tag_img, R.id.model_date_end_tag_img})
    @Override
    public void onClick(View view) {
        // select_layout opens the global variable screen for each non-null bean with type "3" and
        // request code 6024. The row clicks set selectingSide before showDatePicker, because both
        // the bounds and DateSetCallback read it.
        switch (view.getId()) {
            case R.id.select_layout:
                if(fieldBean != null){
                    GlobalVariableActivity.start(activity,fieldBean.getField(),fieldBean.getAppFieldName(), "3", 6024);//6024为全局部变量回调
                }
                if(conditionBean != null){
                    GlobalVariableActivity.start(activity,conditionBean.getFieldKey(),conditionBean.getFieldName(), "3", 6024);//6024为全局部变量回调
                }
                if(reportFilterItem != null){
                    GlobalVariableActivity.start(activity,reportFilterItem.getFieldKey(),reportFilterItem.getFieldName(), "3", 6024);//6024为全局部变量回调
                }
            break;
            case R.id.model_date_start_layout:
                selectingSide = "start";
                showDatePicker();
                break;
            case R.id.model_date_end_layout:
                selectingSide = "end";
                showDatePicker();
                break;
            case R.id.model_date_start_tag_img:
                // Returns early when the shown start text equals the please-select string.
                if (activity.getString(R.string.please_select).equals(startValueText.getText())) {
                    // 当前没有选择值
                    return;
                }
                // Clearing a side resets its text, icon and Date, so it is no longer submitted.
                startValueText.setHint(activity.getString(R.string.please_select));
                startValueText.setText("");
                startDate = null;
                startTagImage.setImageResource(R.mipmap.a00_04_xyd1);
                break;
            case R.id.model_date_end_tag_img:
                if (activity.getString(R.string.please_select).equals(endValueText.getText())) {
                    // 当前没有选择值
                    return;
                }
                endValueText.setHint(activity.getString(R.string.please_select));
                endValueText.setText("");
                endDate = null;
                endTagImage.setImageResource(R.mipmap.a00_04_xyd1);
                break;
        }
    }


    /**
     * Returns the shown start text, which may be the today label or a display-formatted date
     * rather than the submit form.
     */
    public String getStartDateStr(){
        return  startValueText.getText().toString();
    }

    /**
     * Returns the global variable id while a set bean has type "3"; every other case, including a
     * type cleared to null, returns the "start,end" string from getAssignTime.
     */
    public String getSubmitData() {
        if (fieldBean != null && "3".equals(fieldBean.getValueType())) {
            return submitValue;
        } else if (conditionBean != null && "3".equals(conditionBean.getValueType())) {
            return submitValue;
        } else if (reportFilterItem != null && "3".equals(reportFilterItem.getValueType())) {
            return submitValue;
        } else {
            return getAssignTime();
        }
    }

    /**
     * Joins both sides with a comma, so the result is never null: both empty gives ",", only a
     * start gives "start,", and a today start gives CURRENT_DATE followed by the comma.
     */
    private @NonNull String getAssignTime() {
        String time = new StringBuffer()
                .append(toSubmitText(startValueText.getText().toString(), startDate, getDateFormat()))
                .append(",")
                .append(toSubmitText(endValueText.getText().toString(), endDate, getDateFormat()))
                .toString();
        return time;
    }

    /**
     * Formats startDate, not the shown text, as yyyy-MM-dd; with no Date stored it returns an
     * empty string.
     */
    public String getStartDate(){
        return formatStartDate("yyyy-MM-dd");
    }

    public String formatStartDate(String format){
        String startDateStr = "";
        if(startDate != null){
            startDateStr = DateUtils.formatDate(startDate,format);
        }
        return startDateStr;
    }

    /**
     * Same as getStartDate for endDate.
     */
    public String getEndDate(){
        return formatEndDate("yyyy-MM-dd");
    }

    public String formatEndDate(String format){
        String endDateStr = "";
        if(endDate != null){
            endDateStr = DateUtils.formatDate(endDate,format);
        }
        return  endDateStr;
    }

    /**
     * 获取模型的dataFormat值，用于控制datePicker的type
     * @return
     */
    public String getDateFormat() {
        if (fieldBean!= null) {
           // Field beans pass their time format through TimeUtils with yyyy-MM-dd as fallback,
           // condition beans return their accuracy as it is, and report filters use theirs only
           // for the two custom report types.
           return TimeUtils.getDataFormat(fieldBean.getTimeFormat(), "yyyy-MM-dd");
        } else if (conditionBean != null) {
            return conditionBean.getDateAccuracy();
        } else if (reportFilterItem != null) {
            // report_form 模块筛选
            if (reportFilterItem.getReportType() == ReportType.CUSTOM_DETAIL || reportFilterItem.getReportType() == ReportType.CUSTOM_TOTAL) {
                return reportFilterItem.getDateAccuracyFormat();
            }
        }
        return "yyyy-MM-dd";
    }


    /**
     * to pick date
     */
    public void showDatePicker() {
        // 起止时间
        long startTime, endTime, pickTime;
        // Start side: min is now minus 100 years, max is the shown end or else now plus 20 years;
        // for createTime with an end shown, min becomes end minus 365 days. An empty start text
        // opens the wheel at now.
        if ("start".equals(selectingSide)) {
            pickTime = "".equals(startValueText.getText().toString()) ? System.currentTimeMillis() : DateUtils.parseDateWithPattern(startValueText.getText().toString(), getDateFormat()).getTime();
            startTime = System.currentTimeMillis() - HUNDRED_YEARS_MILLIS;
            if (!"".equals(endValueText.getText().toString())) {
                endTime = DateUtils.parseDateWithPattern(endValueText.getText().toString(), getDateFormat()).getTime();
                if (isCreateTimeField()) {
                    startTime = DateUtils.parseDateWithPattern(endValueText.getText().toString(), getDateFormat()).getTime() - ONE_YEAR_MILLIS;
                }
            } else {
                endTime = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
            }
        } else {
            // End side mirrors it: min is the shown start or else now minus 100 years, max is now
            // plus 20 years or, for createTime with a start shown, start plus 365 days.
            pickTime = "".equals(endValueText.getText().toString()) ? System.currentTimeMillis() : DateUtils.parseDateWithPattern(endValueText.getText().toString(), getDateFormat()).getTime();
            endTime = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
            if (!"".equals(startValueText.getText().toString())) {
                startTime = DateUtils.parseDateWithPattern(startValueText.getText().toString(), getDateFormat()).getTime();
                if (isCreateTimeField()) {
                    endTime = DateUtils.parseDateWithPattern(startValueText.getText().toString(), getDateFormat()).getTime() + ONE_YEAR_MILLIS;
                }
            } else {
                startTime = System.currentTimeMillis() - HUNDRED_YEARS_MILLIS;
            }
        }
        // The type set here is replaced by the format checks below, since every branch there calls
        // setType.
        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(startTime)
                .setMaxMilliseconds(endTime)
                .setCurMilliseconds(pickTime)
                .setCallback(new DateSetCallback())
                .setTitleStringId(todayText)
                .setTitleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title button fills the current side with the today label, which
                        // getAssignTime submits as CURRENT_DATE; that side's Date field is left
                        // unchanged.
                        if ("start".equals(selectingSide)) {
                            startValueText.setText(toDisplayText(todayText, null));
                            startTagImage.setImageResource(R.mipmap.a00_04_qux);
                        } else {
                            endValueText.setText(toDisplayText(todayText, null));
                            endTagImage.setImageResource(R.mipmap.a00_04_qux);
                        }
                    }
                });

        // Format to wheel type: yyyy-MM picks year and month, yyyy-MM-dd HH:mm and yyyy-MM-dd
        // HH:mm:ss pick down to minutes or seconds with the year in the title, yyyy picks a year,
        // and any other format picks year, month and day.
        if ( ! getDateFormat().equals("yyyy-MM") ){
            if(getDateFormat().equals("yyyy-MM-dd HH:mm")){
                builder.setType(Type.MONTH_DAY_HOUR_MIN).
                        setDisplayTitleYear(true);
            }else if(! getDateFormat().equals("yyyy-MM-dd HH:mm:ss")) {
                if ( ! getDateFormat().equals("yyyy") ){
                    builder.setType(Type.YEAR_MONTH_DAY);
                }else {
                    builder.setType(Type.YEAR);
                }
            }else {
                builder.setType(Type.MONTH_DAY_HOUR_MIN_SS).
                        setDisplayTitleYear(true);
            }
        }else {
            builder.setType(Type.YEAR_MONTH);
        }

        DateScrollerDialog dateScroller = builder.build();
        // isAdded stops the same dialog fragment from being shown twice; activity has to be a
        // BaseActivity to supply the support fragment manager.
        if (dateScroller != null && !dateScroller.isAdded())
            dateScroller.show(((BaseActivity) activity).getSupportFragmentManager(), "year_month_day");
    }

    /**
     * date set callback
     */
    class DateSetCallback implements OnDateSetListener {

        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long millseconds) {
            // The picked millis are formatted with this view's format for display, while the full
            // Date is kept and formatted again with the same pattern when submitted.
            String result = DateUtils.formatMillis(millseconds, getDateFormat());
            if ("start".equals(selectingSide)) {
                startDate = new Date(millseconds);
                startValueText.setText(toDisplayText(result, null));
                startTagImage.setImageResource(R.mipmap.a00_04_qux);
            } else {
                endDate = new Date(millseconds);
                endValueText.setText(toDisplayText(result, null));
                endTagImage.setImageResource(R.mipmap.a00_04_qux);
            }
        }
    }

    @Override
    public void onClearListner(View view) {
        clearData();
    }

    @Override
    public ModelSearchConditionBean getConditionBean() {
        // For a range, value and value text are both replaced with the rebuilt "start,end" string
        // before returning; a type "3" bean is returned as setSelectedOption left it.
        if (conditionBean != null && "30".equals(conditionBean.getValueType())) {
            String data = getAssignTime();
            conditionBean.setValue(data);
            conditionBean.setValueText(data);
        }
        return conditionBean;
    }

    /**
     * 创建时间字段，日期选择范围限制在1年内
     * @return
     */
    private boolean isCreateTimeField() {
        // True when the set bean's key is createTime, ignoring case; field and condition beans
        // compare getField, report filters getNameVariable.
        return (fieldBean != null && "createTime".equalsIgnoreCase(fieldBean.getField())) || (conditionBean != null && "createTime".equalsIgnoreCase(conditionBean.getField())) || (reportFilterItem != null && "createTime".equalsIgnoreCase(reportFilterItem.getNameVariable()));
    }

    @Override
    public String getValue() {
        // Always returns null; the value is exposed through getSubmitData and the bean getters
        // instead.
        return null;
    }

    /**
     * Does nothing; setSelectedOption is the method in this view that applies a chosen variable.
     */
    @Override
    public void onActivityResult(int requestCode, ModelIntent data) {

    }

    /**
     * Returns a new, empty BillCheckInfo without checking either date.
     */
    public BillCheckInfo checkDate() {
        return new BillCheckInfo();
    }
}
