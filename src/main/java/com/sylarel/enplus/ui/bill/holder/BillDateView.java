/*
 * Provides the date row of a bill form, either a single date or a start/end range with an optional
 * statistics line below it. The constructor reads a DateProperty to set flags, inflate the rows
 * and set labels, and setData or applyCreateDefaultAndHint then fill the values. Clicks go through
 * SingleClickAspect before onClickBody opens a DateScrollerDialog or clears a value.
 * DateSetHandler writes the picked time back into the shared startDate/endDate fields and text
 * views, then refreshes the statistics text, the duration intent and the delegate. Submit and
 * check methods read those same fields and texts.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.bill.bean.DateProperty;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.bill.pub.BillType;
import com.sylarel.enplus.ui.bill.pub.DateType;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.model.tools.TimeUtils;
import com.sylarel.enplus.ui.report_form.been.ReportType;

import java.util.Date;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * 单据日期、日期区间控制view
 */
public class BillDateView extends LinearLayout implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Builds the join-point description for onClick once per class load, so each click only
        // has to create the per-call JoinPoint.
        Factory factory = new Factory("BillDateView.java", BillDateView.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillDateView", "android.view.View", "v", "", "void"), 314);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private LinearLayout startLayout;
    private LinearLayout endLayout;
    private LinearLayout statisticsLayout;
    private TextView startKeyText;
    private TextView startValueText;
    private TextView endKeyText;
    private TextView endValueText;
    private TextView statisticsValueText;
    private TextView requiredStarFirst;
    private TextView requiredStarSecond;
    private ImageView startTagImage;
    private ImageView endTagImage;
    private View startLine;
    private View endLine;
    private View statisticsEndLine;

    private BaseActivity activity;
    private DateProperty dateProperty;
    private boolean shouldShowTag;
    /**
     * Holds "start" or "end" and tells both showDatePicker and DateSetHandler which row the picker
     * is editing, so it must be set before the dialog opens.
     */
    private String currentSelection = "start";
    /**
     * The Date fields feed the submit and getter methods, while the text views feed the checks and
     * the picker bounds; setData, the picker callback and clearing keep the two in step.
     */
    private Date startDate;
    private Date endDate;
    /**
     * The long literal keeps the product out of int range: 100 × 365 × 86,400,000 =
     * 3,153,600,000,000 ms. Leap days are ignored, and the twenty-year value works out to
     * 630,720,000,000 ms.
     */
    private static final long HUNDRED_YEARS_MILLIS = 100L * 365 * 24 * 60 * 60 * 1000;
    private static final long TWENTY_YEARS_MILLIS = 20L * 365 * 24 * 60 * 60 * 1000;
    private TextView titleText;
    private LinearLayout titleLayout;
    private View topEmptyView;
    private View downEmptyView;
    private ReportType reportType;
    private BillIntent billIntent;
    // 计算时长功能使用
    public IntentChangeListener intentListener;
    private DateSelectDelegate dateViewDelegate;

    public BillIntent getBillIntent() {
        return billIntent;
    }

    public void setBillIntent(BillIntent billIntent) {
        this.billIntent = billIntent;
    }

    /**
     * Views must exist before updateDateTitle writes labels. reportType is still null at this
     * point, so the report-type labels only appear later, when setReportType runs.
     */
    public BillDateView(BaseActivity activity, DateProperty dateProperty) {
        super(activity);
        ResourceUtils.applyAttributes(this, null, 0);
        this.activity = activity;
        this.dateProperty = dateProperty;
        initFlags();
        initViews();
        updateDateTitle();
    }


    /**
     * Turns off the clear icon only for a report field whose key is "createTime", compared without
     * case; every other field gets shouldShowTag = true.
     */
    private void initFlags() {
        // 表单创建时间无需提示/移除当前内容
        String fieldKey = dateProperty.getField();
        if (fieldKey != null && "createTime".equalsIgnoreCase(fieldKey) && dateProperty.isReport()) {
            shouldShowTag = false;
        } else {
            shouldShowTag = true;
        }
    }

    /**
     * Re-applies the fixed start/end labels and shows the title and bottom spacer for the two
     * fixed report types, because the constructor's updateDateTitle ran before any report type was
     * known.
     */
    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
        if (reportType == ReportType.FIX_BUDGET || reportType == ReportType.FIX_PROCESS) {
            titleLayout.setVisibility(VISIBLE);
            downEmptyView.setVisibility(VISIBLE);
            endLine.setVisibility(GONE);
            startKeyText.setText("开始日期");
            endKeyText.setText("结束日期");
        }
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_bill_date, this);
        startLayout = view.findViewById(R.id.bill_date_start_layout);
        endLayout = view.findViewById(R.id.bill_date_end_layout);
        statisticsLayout = view.findViewById(R.id.bill_date_statistics_layout);
        startKeyText = view.findViewById(R.id.bill_date_start_key_txt);
        startValueText = view.findViewById(R.id.bill_date_start_value_txt);
        endKeyText = view.findViewById(R.id.bill_date_end_key_txt);
        endValueText = view.findViewById(R.id.bill_date_end_value_txt);
        statisticsValueText = view.findViewById(R.id.bill_date_statistics_value_txt);
        requiredStarFirst = view.findViewById(R.id.bill_field_star_tv1);
        requiredStarSecond = view.findViewById(R.id.bill_field_star_tv2);
        startTagImage = view.findViewById(R.id.bill_date_start_tag_img);
        endTagImage = view.findViewById(R.id.bill_date_end_tag_img);
        startLine = view.findViewById(R.id.bill_date_start_line);
        endLine = view.findViewById(R.id.bill_date_end_line);
        statisticsEndLine = view.findViewById(R.id.bill_date_statistics_end_line);

//期间,单据类型控件初始化
        titleText = view.findViewById(R.id.bill_date_title_txt);
        titleLayout = view.findViewById(R.id.bill_date_title_layout);
        topEmptyView = view.findViewById(R.id.bill_field_top_empty);
        downEmptyView = view.findViewById(R.id.bill_field_down_empty);
        // Only an editable property gets click listeners; otherwise both tag icons are hidden and
        // tapping the rows does nothing.
        if (dateProperty.isRight()) {
            startLayout.setOnClickListener(this);
            endLayout.setOnClickListener(this);
            startTagImage.setOnClickListener(this);
            endTagImage.setOnClickListener(this);
        } else {
            startTagImage.setVisibility(GONE);
            endTagImage.setVisibility(GONE);
        }

        // The required stars appear only when the field is both editable and required.
        if (dateProperty.isRight() && dateProperty.isRequired()) {
            requiredStarFirst.setVisibility(VISIBLE);
            requiredStarSecond.setVisibility(VISIBLE);
        }
    }

    /**
     * 操作日期委托
     */
    public interface DateSelectDelegate{
        void onDateChanged(String date);
    }

    public void setOnDateViewDelegate(DateSelectDelegate delegate){
        this.dateViewDelegate = delegate;
    }

    /**
     * Hides the divider under the last visible row: the statistics row for a statistical range,
     * the end row for any other range, and the start row for a single date.
     */
    public void hideUnusedLine() {
        View targetLine;
        if (dateProperty.isDateRange()) {
            if (dateProperty.isStatisticalDate()) {
                targetLine = statisticsEndLine;
            } else {
                targetLine = endLine;
            }
        } else {
            targetLine = startLine;
        }

        targetLine.setVisibility(View.GONE);
    }

    /**
     * A range shows the end row with labels prefixed or suffixed by the field name, or fixed
     * labels for the two fixed report types. A single date shows just the field name and hides the
     * end row.
     */
    private void updateDateTitle() {
        if (dateProperty.isDateRange()) {
            endLayout.setVisibility(VISIBLE);
            if (dateProperty.isReport()) {
                startKeyText.setText("起始" + dateProperty.getFieldName());
                endKeyText.setText("结束" + dateProperty.getFieldName());
            } else {
                if (reportType == ReportType.FIX_BUDGET || reportType == ReportType.FIX_PROCESS) {
                    startKeyText.setText("开始日期");
                    endKeyText.setText("结束日期");
                } else {
                    startKeyText.setText(dateProperty.getFieldName() + "开始时间");
                    endKeyText.setText(dateProperty.getFieldName() + "结束时间");
                }
            }
            if (dateProperty.isStatisticalDate()) {
                statisticsLayout.setVisibility(VISIBLE);
            }
        } else {
            startKeyText.setText(dateProperty.getFieldName());
            endLayout.setVisibility(GONE);
        }
    }

    /**
     * Takes any object through String.valueOf. Null or an empty string returns with no change, so
     * existing values stay as they are.
     */
    public void setData(Object date) {
        if (date == null) {
            return;
        }
        String dateStr = String.valueOf(date);
        if ("".equals(dateStr)) {
            return;
        }

        if (dateProperty.isDateRange()) {
            // A range value without a comma is ignored. Because split drops trailing empty parts,
            // "A," yields one element and sets nothing, while ",B" sets only the end date.
            if (dateStr.contains(",")) {
                String[] dateSplit = dateStr.split(",");
                if (dateSplit.length > 1) {
                    if (!"".equals(dateSplit[0])) {
                        // Parses with the display pattern and then re-formats, so the text shows
                        // exactly the pattern from getDateFormat. The tag icon changes only if the
                        // formatted text is not empty.
                        startDate = DateUtils.parseDateOrNull(dateSplit[0], getDateFormat());
                        startValueText.setText(DateUtils.formatDate(startDate, getDateFormat()));
                        if (dateProperty.isRight() && !TextUtils.isEmpty(startValueText.getText()) && shouldShowTag) {
                            startTagImage.setImageResource(R.mipmap.a00_04_qux);
                        }
                    }
                    if (!"".equals(dateSplit[1])) {
                        endDate = DateUtils.parseDateOrNull(dateSplit[1], getDateFormat());
                        endValueText.setText(DateUtils.formatDate(endDate, getDateFormat()));
                        if (dateProperty.isRight() && !TextUtils.isEmpty(endValueText.getText()) && shouldShowTag) {
                            endTagImage.setImageResource(R.mipmap.a00_04_qux);
                        }
                    }
                }
            }
        } else {
            startDate = DateUtils.parseDateOrNull(dateStr, getDateFormat());
            startValueText.setText(DateUtils.formatDate(startDate, getDateFormat()));
            if (dateProperty.isRight() && !TextUtils.isEmpty(startValueText.getText()) && shouldShowTag) {
                startTagImage.setImageResource(R.mipmap.a00_04_qux);
            }
        }
        updateStatisticsText();
    }

    /**
     * 新建单据时填充默认值,并设置提示用语
     * @param billType
     * @param value
     * @param hint
     */
    public void applyCreateDefaultAndHint(BillType billType, Object value, String hint) {
        // Defaults apply only on create, and only while both displayed values are still empty, so
        // data already loaded through setData is never overwritten.
        if (billType == BillType.CREATE) {
            //只有空的时候添加默认值
            String startDate = startValueText.getText().toString();
            String endDate = endValueText.getText().toString();
            if ("".equals(startDate) && "".equals(endDate) && value != null && !"".equals(value)) {
                try {
                    // The value is read as "flag#date". A leading "1" means the current time, used
                    // for both ends of a range. Any other flag uses the part after '#'. A value
                    // with no '#' makes defaultStr[1] throw, and the catch swallows it, leaving
                    // the field empty.
                    String[] defaultStr = value.toString().split("#");
                    String dateValue = "";
                    if ("1".equals(defaultStr[0])) {
                        if (dateProperty.isDateRange()) {
                            String start = DateUtils.formatMillis(System.currentTimeMillis(), getDateFormat());
                            String end = DateUtils.formatMillis(System.currentTimeMillis(), getDateFormat());
                            dateValue = start + "," + end;
                        } else {
                            dateValue = DateUtils.formatMillis(System.currentTimeMillis(), getDateFormat());
                        }
                    } else {
                        dateValue = defaultStr[1];
                    }
                    setData(dateValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Hints are set only for editable fields; an empty hint falls back to the default prompt.
        if (dateProperty.isRight()) {
            if ("".equals(hint)) {
                startValueText.setHint("请选择");
                endValueText.setHint("请选择");
            } else {
                startValueText.setHint(hint);
                endValueText.setHint(hint);
            }
        }
    }

    @Override
    @SingleClick(except = {R.id.bill_date_start_tag_img, R.id.bill_date_end_tag_img})
    public void onClick(View v) {
        // Wraps the click in a join point and hands it to SingleClickAspect, which decides whether
        // the body runs; the annotation's except list names the two tag image ids.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new BillDateViewClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow throws before it returns, so checked throwables from the aspect pass
            // through unwrapped; the throw statement here only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void handleClick(BillDateView target, View v, JoinPoint joinPoint) {
        target.onClickBody(v);
    }

    private void onClickBody(View v) {
        // Tapping a row records which end is being edited before opening the picker. Tapping a tag
        // icon clears that end, but only when it is editable, has text and shows tags.
        switch (v.getId()) {
            case R.id.bill_date_start_layout:
                currentSelection = "start";
                showDatePicker();
                break;
            case R.id.bill_date_end_layout:
                currentSelection = "end";
                showDatePicker();
                break;
            case R.id.bill_date_start_tag_img:
                // Clearing resets the text, icon and startDate, so submit data no longer
                // includes it.
                if (dateProperty.isRight() && !TextUtils.isEmpty(startValueText.getText()) && shouldShowTag) {
                    startValueText.setText("");
                    startDate = null;
                    startTagImage.setImageResource(R.mipmap.a00_04_xyd1);
                    updateStatisticsText();
                }
                break;
            // Mirrors the start-tag case for the end value and also refreshes the statistics text.
            case R.id.bill_date_end_tag_img:
                if (dateProperty.isRight() && !TextUtils.isEmpty(endValueText.getText()) && shouldShowTag) {
                    endValueText.setText("");
                    endDate = null;
                    endTagImage.setImageResource(R.mipmap.a00_04_xyd1);
                    updateStatisticsText();
                }
                break;
        }
    }

    /**
     * With no property the type falls back to YYYYMMDD, which getDateFormat maps to "yyyy-MM-dd".
     */
    public DateType getDateType() {
        if (null != dateProperty)
            return dateProperty.getDateType();
        else
            return DateType.YYYYMMDD;
    }

    /**
     * This pattern is used for display, parsing and the picker callback. Any type without a branch
     * here, including YYYYMMDDHHMMSS, YYYY and YYYYQQ, uses "yyyy-MM-dd".
     */
    public String getDateFormat() {
        if (getDateType() == DateType.YYYYMMDDHHMM) {
            return "yyyy-MM-dd HH:mm";
        } else if (getDateType() == DateType.YYYYMM) {
            return "yyyy-MM";
        } else if (getDateType() == DateType.YYYYMMDDHH) {
            return "yyyy-MM-dd HH";
        } else {
            return "yyyy-MM-dd";
        }
    }

    /**
     * Unlike getDateFormat, this includes a seconds pattern, and any type not listed falls back to
     * "yyyy-MM-dd".
     */
    public String formatPatternOf(DateType dateType) {
        String pattern = "";
        switch (dateType) {
            case YYYYMM:
                pattern = "yyyy-MM";
                break;
            case YYYYMMDD:
                pattern = "yyyy-MM-dd";
                break;
            case YYYYMMDDHHMM:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case YYYYMMDDHHMMSS:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            case YYYYMMDDHH:
                pattern = "yyyy-MM-dd HH";
                break;
            default:
                pattern = "yyyy-MM-dd";
                break;
        }
        return pattern;
    }

    /**
     * Validates the displayed texts, not the Date fields. The start value is always required, and
     * the end value only for a range; the no-argument BillCheckInfo is returned when both checks
     * pass.
     */
    public BillCheckInfo checkDateInput() {
        if ("".equals(startValueText.getText().toString())) {
            return new BillCheckInfo("请选择起始时间");
        }
        if (dateProperty.isDateRange()) {
            if ("".equals(endValueText.getText().toString())) {
                return new BillCheckInfo("请选择结束时间");
            }
        }
        return new BillCheckInfo();
    }

    /**
     * Returns the displayed text in the display pattern, unlike getStartDate, which re-formats the
     * stored Date.
     */
    public String getStartDateStr() {return startValueText.getText().toString();}

    public String getSubmitData() {
        return formatSubmitData(null);
    }

    /**
     * A null type submits full seconds precision through getSubmitData. A range always yields
     * "start,end" with an empty side for a missing Date, so a cleared start gives ",B".
     */
    public String formatSubmitData(DateType dateType) {
        String pattern = "";
        if (dateType != null) {
            switch (dateType) {
                case YYYYMM:
                    pattern = "yyyy-MM";
                    break;
                case YYYYMMDD:
                    pattern = "yyyy-MM-dd";
                    break;
                case YYYYMMDDHHMM:
                    pattern = "yyyy-MM-dd HH:mm";
                    break;
                case YYYYMMDDHHMMSS:
                    pattern = "yyyy-MM-dd HH:mm:ss";
                    break;
                case YYYYMMDDHH:
                    pattern = "yyyy-MM-dd HH";
                    break;
            }
        } else {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (dateProperty.isDateRange()) {
            return new StringBuffer().append(startDate != null ? DateUtils.formatDate(startDate, pattern) : "").append(",").append(endDate != null ? DateUtils.formatDate(endDate, pattern) : "").toString();
        } else {
            return startDate != null ? DateUtils.formatDate(startDate, pattern) : "";
        }
    }

    /**
     * Both plain getters always use the day pattern, whatever the field's DateType, and return ""
     * when the Date is unset.
     */
    public String getStartDate() {
        return startDate != null ? DateUtils.formatDate(startDate, "yyyy-MM-dd") : "";
    }

    public String getEndDate() {
        return endDate != null ? DateUtils.formatDate(endDate, "yyyy-MM-dd") : "";
    }

    public String getStartDateText(DateType dateType) {
        return startDate != null ? DateUtils.formatDate(startDate, formatPatternOf(dateType)) : "";
    }

    public String getEndDateText(DateType dateType) {
        return endDate != null ? DateUtils.formatDate(endDate, formatPatternOf(dateType)) : "";
    }

    public void showDatePicker() {
        long curMill;
        long minMill;
        long maxMill;
        // Editing the start row opens at its current text or now. Its range runs from now minus
        // 100 years up to the end text if one is set, otherwise now plus 20 years, so the start
        // cannot pass the end.
        if ("start".equals(currentSelection)) {
            curMill = "".equals(startValueText.getText().toString()) ? System.currentTimeMillis() : DateUtils.parseDateWithPattern(startValueText.getText().toString(), getDateFormat()).getTime();
            minMill = System.currentTimeMillis() - HUNDRED_YEARS_MILLIS;
            maxMill = !"".equals(endValueText.getText().toString()) ? DateUtils.parseDateWithPattern(endValueText.getText().toString(), getDateFormat()).getTime() : System.currentTimeMillis() + TWENTY_YEARS_MILLIS;

        } else {
            // Editing the end row uses the start text as its lower bound when one is set, which
            // keeps the end from falling before the start.
            curMill = "".equals(endValueText.getText().toString()) ? System.currentTimeMillis() : DateUtils.parseDateWithPattern(endValueText.getText().toString(), getDateFormat()).getTime();
            minMill = "".equals(startValueText.getText().toString()) ? System.currentTimeMillis() - HUNDRED_YEARS_MILLIS : DateUtils.parseDateWithPattern(startValueText.getText().toString(), getDateFormat()).getTime();
            maxMill = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;

        }
        // A non-empty property range "min,max" replaces both bounds worked out above, with each
        // side parsed by its own detected pattern.
        if (!"".equals(dateProperty.getDateRange())) {
            String[] dateRanges = dateProperty.getDateRange().split(",");
            minMill = DateUtils.parseDateWithPattern(dateRanges[0], DateUtils.detectPattern(dateRanges[0])).getTime();
            maxMill = DateUtils.parseDateWithPattern(dateRanges[1], DateUtils.detectPattern(dateRanges[1])).getTime();
        }
        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(minMill)
                .setMaxMilliseconds(maxMill)
                .setCurMilliseconds(curMill)
                .setCallback(new DateSetHandler());
        // The first setType is only a default; this chain replaces it by DateType, and any
        // unlisted type gets the year-month-day wheel.
        if (dateProperty.getDateType() == DateType.YYYYMM) {
            builder.setType(Type.YEAR_MONTH);
        } else if (dateProperty.getDateType() == DateType.YYYYMMDDHHMM) {
            builder.setType(Type.MONTH_DAY_HOUR_MIN)
                    .setDisplayTitleYear(true);
        } else if (dateProperty.getDateType() == DateType.YYYYMMDDHH) {
            builder.setType(Type.YEAR_MONTH_DAY_HOUR)
                    .setDisplayTitleYear(true);
        } else if (dateProperty.getDateType() == DateType.YYYY) {
            builder.setType(Type.YEAR);
        } else if (dateProperty.getDateType() == DateType.YYYYQQ) {
            builder.setType(Type.YEAR_QTR);
        } else {
            builder.setType(Type.YEAR_MONTH_DAY);
        }
        DateScrollerDialog dialogFragment = builder.build();
        if (dialogFragment != null) {
            // The isAdded check keeps a dialog that is already showing from being shown a second
            // time.
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(activity.getSupportFragmentManager(), "year_month_day");
            }
        }
    }

 /**
  * Being an inner class, the handler writes straight into the outer view's fields, and it reads
  * currentSelection as it stands when the user confirms.
  */
 class DateSetHandler implements OnDateSetListener{
        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long millSeconds) {
            // Formats with the display pattern so that later checks and picker bounds can parse
            // the text back.
            String text = DateUtils.formatMillis(millSeconds, getDateFormat());
            if ("start".equals(currentSelection)) {
                startDate = new Date(millSeconds);
                startValueText.setText(text);
                if (shouldShowTag) {
                    startTagImage.setImageResource(R.mipmap.a00_04_qux);
                }
            } else {
                endDate = new Date(millSeconds);
                endValueText.setText(text);
                if (shouldShowTag) {
                    endTagImage.setImageResource(R.mipmap.a00_04_qux);
                }
            }
            updateStatisticsText();
            // Only the overtime and leave section keys trigger the duration recalculation, which
            // then goes out through intentListener.
            if (null != billIntent) {
                if ("overTimeSectionTime".equals(billIntent.getFieldKey()) ||
                        "leaveSectionTime".equals(billIntent.getFieldKey())) {
                    updateSectionTimeSpan();
                }
            }

            // The delegate hears only start-date changes and receives the formatted text.
            if ("start".equals(currentSelection)) {
                if (dateViewDelegate != null) {
                    dateViewDelegate.onDateChanged(text);
                }
            }
        }
    }

    /**
     * Fills "共" plus the span only for day or minute types, and only when both texts are present.
     * Clearing either one empties the line, and other types leave it unchanged.
     */
    private void updateStatisticsText() {
        if (dateProperty.isStatisticalDate()) {
            if (dateProperty.getDateType() == DateType.YYYYMMDD) {
                if (!"".equals(startValueText.getText().toString()) && !"".equals(endValueText.getText().toString())) {
                    statisticsValueText.setText("共" +
                            TimeUtils.getModelDateSpace(startValueText.getText().toString(), endValueText.getText().toString(), 6));
                } else {
                    statisticsValueText.setText("");
                }
            } else if (dateProperty.getDateType() == DateType.YYYYMMDDHHMM) {
                if (!"".equals(startValueText.getText().toString()) && !"".equals(endValueText.getText().toString())) {
                    statisticsValueText.setText("共" +
                            TimeUtils.getModelDateSpace(startValueText.getText().toString(), endValueText.getText().toString(), 11));
                } else {
                    statisticsValueText.setText("");
                }
            } else {
                return;
            }
        }
    }

    /**
     * Writes the span into the BillIntent and passes it to intentListener, but only once both ends
     * have text, so a half-filled range sends nothing.
     */
    private void updateSectionTimeSpan() {
        String startTime = startValueText.getText().toString();
        String endTime = endValueText.getText().toString();
        if (!"".equals(startTime) && !"".equals(endTime)) {
            String spaceTime = TimeUtils.getDateSpaceLong(startValueText.getText().toString(), endValueText.getText().toString(), 11);
            //单独设置时长字段值
            billIntent.setFieldValue(spaceTime);
            intentListener.onIntentChanged(billIntent);
        }
    }

    //时长改变监听
    public interface IntentChangeListener {
        void onIntentChanged(BillIntent intent);
    }

    /**
     * Sets the listener that updateSectionTimeSpan calls, so it has to be set before a duration
     * field's picker is used.
     */
    public void setTimeLongInstance(IntentChangeListener instance) {
        this.intentListener = instance;
    }

}
