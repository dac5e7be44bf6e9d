/*
 * Shows a one- or two-part date filter for a report filter item, and fills its labels and values
 * from the item's cycle and stored value text when it is built. Clicks on the layouts or tag
 * images go through onClick, which hands a TaxFilterDateClickClosure to SingleClickAspect. The
 * closure then calls handleClick, which either opens a DateScrollerDialog for the side named in
 * activeSide or clears that side. DateSetHandler writes the picked date back to that same side, so
 * activeSide must be set before showDatePicker runs. getSubmitData and getBean turn the shown text
 * back into the stored value, and the cycle decides the date pattern throughout.
 */
package com.sylarel.enplus.ui.tax.customview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TaxFilterDateView extends LinearLayout implements View.OnClickListener{

    /**
     * Both spans count 365-day years: the default lower bound is now minus 100 of them and the
     * default upper bound is now plus 20 of them. In the 20-year product the int part,
     * 20*365*24*3600 = 630,720,000, still fits an int before the long multiply by 1000.
     */
    private static final long HUNDRED_YEARS_MILLIS = 100L * 365 * 24 * 3600 * 1000L;
    private static final long TWENTY_YEARS_MILLIS = 20 * 365 * 24 * 3600 * 1000L;

    private BaseActivity activity;
    private LinearLayout startLayout;
    private LinearLayout endLayout;
    private TextView startKeyView;
    private TextView startValueView;
    private TextView endKeyView;
    private TextView endValueView;
    private ImageView startTagView;
    private ImageView endTagView;

    private ReportFilterItemBean filterItem;
    /**
     * Names the side the next picked date goes to, "start" or "end"; handleClick sets it, and
     * showDatePicker and DateSetHandler read it.
     */
    private String activeSide = "start";
    /**
     * When true, showDatePicker replaces its bounds with minDate and maxDate, and quarter items
     * pass their quarter limits to the dialog.
     */
    private boolean finance = false;
    /**
     * Parsed with the same cycle-based pattern as the shown values, so it must be written in that
     * pattern.
     */
    private String minDate;
    private String maxDate;
    private DateViewDelegate delegate;

    /**
     * The child views are built first because restoreValue writes into them; most methods read
     * filterItem without a null check.
     */
    public TaxFilterDateView(BaseActivity context, ReportFilterItemBean filterItem){
        super(context);
        this.activity = context;
        this.filterItem = filterItem;
        initViews();
        restoreValue();
    }

    /**
     * The layout is inflated into this view itself, and all four click targets share this view as
     * listener; handleClick tells them apart by view id.
     */
    private void initViews(){
        View autoView = LayoutInflater.from(activity).inflate(R.layout.view_bill_date,this);
        startLayout = autoView.findViewById(R.id.bill_date_start_layout);
        endLayout = autoView.findViewById(R.id.bill_date_end_layout);
        startKeyView = autoView.findViewById(R.id.bill_date_start_key_txt);
        startValueView = autoView.findViewById(R.id.bill_date_start_value_txt);
        endKeyView = autoView.findViewById(R.id.bill_date_end_key_txt);
        endValueView = autoView.findViewById(R.id.bill_date_end_value_txt);
        startTagView = autoView.findViewById(R.id.bill_date_start_tag_img);
        endTagView = autoView.findViewById(R.id.bill_date_end_tag_img);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        startTagView.setOnClickListener(this);
        endTagView.setOnClickListener(this);
    }

    /**
     * Takes effect only when finance is true; either bound may be left empty to keep the computed
     * default.
     */
    public void setRange(String minDate, String maxDate){
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public void setFinance(boolean finance){
        this.finance = finance;
    }

    /**
     * Cycle "1" shows both the start and end rows with prefixed names; any other cycle hides the
     * end row and uses the plain name.
     */
    private void refreshLabels(){
        if(isRangeMode()){
            endLayout.setVisibility(VISIBLE);
            startKeyView.setText("起始"+ filterItem.getName());
            endKeyView.setText("结束"+ filterItem.getName());
            startValueView.setHint("请选择");
            endValueView.setHint("请选择");
        }else{
            startKeyView.setText(filterItem.getName());
            startValueView.setHint("请选择");
            endLayout.setVisibility(GONE);
        }
    }

    private void restoreValue(){
        if(filterItem != null){
            refreshLabels();
            // A null value is treated as an empty string.
            String valueText = filterItem.getValueText() == null ? "" : String.valueOf(filterItem.getValueText());
            // An empty or null value leaves the rows showing only their hints.
            if(!"".equals(valueText)){
                if(isRangeMode()){
                    // A range value holds two parts, such as "2024-01-01,2024-02-01". A value
                    // like "2024-01-01," keeps its empty end part, so the start is still shown.
                    if(!valueText.contains(",")) return;
                    String[] date = valueText.split(",", -1);
                    if(date.length <= 1) return;
                    if(!date[0].equals("")){
                        // The tag image changes only when the conversion leaves visible text.
                        startValueView.setText(DateUtils.convertFormat(date[0], getDateFormat()));
                        if(!TextUtils.isEmpty(startValueView.getText())){
                            startTagView.setImageResource(R.mipmap.a00_04_qux);
                        }
                    }
                    if(date[1].equals("")) return;
                    endValueView.setText(DateUtils.convertFormat(date[1], getDateFormat()));
                    if(!TextUtils.isEmpty(endValueView.getText())){
                        endTagView.setImageResource(R.mipmap.a00_04_qux);
                    }
                }else{
                    // Non-range values go through formatValue, which also accepts a pair separated
                    // by "," or "至" and keeps only its first part.
                    startValueView.setText(formatValue(valueText));
                    if(!TextUtils.isEmpty(startValueView.getText())){
                        startTagView.setImageResource(R.mipmap.a00_04_qux);
                    }
                }
            }
        }
    }

    /**
     * 设置默认时间值
     */
    public void setDefaultValue(String dateValue){
        // Sets only the start row, converted by formatValue for the item's cycle, before the tag
        // image changes.
        startValueView.setText(formatValue(dateValue));
        if(!TextUtils.isEmpty(startValueView.getText())){
            startTagView.setImageResource(R.mipmap.a00_04_qux);
        }
    }

    /**
     * Takes the first part of a value separated by "," or "至", then picks the display by cycle.
     * Cycle "4" turns "20242" into "2024年第2季度" from the first four characters and the fifth, and
     * leaves values of four characters or fewer as they are. Cycle "5" returns the text unchanged,
     * "3" converts to yyyy-MM, and any other cycle converts to yyyy-MM-dd.
     */
    private String formatValue(String dateValue){
        String format = "yyyy-MM-dd";
        String cycle = filterItem.getCycle();
        if(dateValue.contains(",")){
            dateValue = dateValue.split(",")[0];
        }else if(dateValue.contains("至")){
            dateValue = dateValue.split("至")[0];
        }
        if("3".equals(cycle)) format = "yyyy-MM";
        if("4".equals(cycle)){
            if(!TextUtils.isEmpty(dateValue)&&dateValue.length()>4) {
                return dateValue.substring(0,4)+"年第"+dateValue.substring(4,5)+"季度";
            }
            return dateValue;
        }
        if("5".equals(cycle)) return dateValue;
        return DateUtils.convertFormat(dateValue, format);
    }

    /**
     * Does not act on the click directly: it packs this view, the clicked View and a join point
     * into a closure, and SingleClickAspect's around advice decides whether handleClick runs. Any
     * Throwable from the advice is rethrown unchecked through sneakyThrow.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.arountJoinPoint(new TaxFilterDateClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Computes the current, lower and upper millis for the active side. A filled value is parsed
     * with the cycle pattern, and an empty one falls back to now. The start side's upper bound
     * comes from the end value when there is one, and the end side's lower bound comes from the
     * start value; otherwise the defaults are now minus 100 years and now plus 20 years.
     */
    public void showDatePicker(){
        long minMillis;
        long maxMillis;
        long curMillis;
        if ("start".equals(activeSide)) {
            // Only the start side converts a quarter label through toParsableText before parsing.
            curMillis = "".equals(startValueView.getText().toString())?System.currentTimeMillis():
                    DateUtils.parseDateWithPattern(toParsableText(startValueView.getText().toString()), getDateFormat()).getTime();
            minMillis = System.currentTimeMillis() - HUNDRED_YEARS_MILLIS;
            if (!"".equals(endValueView.getText().toString())) {
                maxMillis = DateUtils.parseDateWithPattern(endValueView.getText().toString(), getDateFormat()).getTime();
            } else {
                maxMillis = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
            }
        } else {
            curMillis = "".equals(endValueView.getText().toString())?System.currentTimeMillis():
                    DateUtils.parseDateWithPattern(endValueView.getText().toString(), getDateFormat()).getTime();
            if (!"".equals(startValueView.getText().toString())) {
                minMillis = DateUtils.parseDateWithPattern(startValueView.getText().toString(), getDateFormat()).getTime();
            } else {
                minMillis = System.currentTimeMillis() - HUNDRED_YEARS_MILLIS;
            }
            maxMillis = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
        }

        // The finance bounds override both sides' bounds, including those taken from the other
        // side's value.
        if(finance){ // 数据范围化
            if(!TextUtils.isEmpty(minDate)){
                minMillis = DateUtils.parseDateWithPattern(minDate, getDateFormat()).getTime();
            }
            if(!TextUtils.isEmpty(maxDate)){
                maxMillis = DateUtils.parseDateWithPattern(maxDate, getDateFormat()).getTime();
            }
        }

        // The type set here is replaced by setType(getType()) just below, so the dialog's type
        // always follows the cycle.
        DateScrollerDialog.Builder dialogBuilder = new DateScrollerDialog.Builder().setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(minMillis).setMaxMilliseconds(maxMillis).setCurMilliseconds(curMillis)
                .setCallback(new DateSetHandler());
        dialogBuilder.setType(getType());
        if(finance && "4".equals(filterItem.getCycle())){
            dialogBuilder.setMinQtr(filterItem.getMinQtr());
            dialogBuilder.setMaxQtr(filterItem.getMaxQtr());
        }
        DateScrollerDialog dialog = dialogBuilder.build();
        // The dialog is shown with the tag "year_month_day" through the activity's fragment
        // manager; nothing is shown if build returns null or the dialog is already added.
        if(dialog != null && !dialog.isAdded()) dialog.show(activity.getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Cycle "1" is the only cycle that has both a start and an end value.
     */
    private boolean isRangeMode(){
        return "1".equals(filterItem.getCycle());
    }

    /**
     * This pattern is used for all parsing, converting and formatting: cycles "3" and "4" use
     * yyyy-MM, "5" uses yyyy, and any other cycle or a null item uses yyyy-MM-dd.
     */
    private String getDateFormat(){
        if(filterItem != null){
            if("3".equals(filterItem.getCycle())){
                return "yyyy-MM";
            }
            if("4".equals(filterItem.getCycle())) return "yyyy-MM";
            if("5".equals(filterItem.getCycle())) return "yyyy";
            return "yyyy-MM-dd";
        }
        return "yyyy-MM-dd";
    }

    /**
     * Turns a quarter label such as "2024年第2季度" back into "2024-02" for cycle 4.
     */
    private String toParsableText(String text){
        // Example: "2024年第2季度" splits into "2024" and "2季度", giving "2024-02". Text without the
        // marker, or text of any other cycle, comes back unchanged.
        if("4".equals(filterItem.getCycle())){
            String[] parts = text.split("年第");
            if(parts.length > 1) return parts[0] + "-0" + parts[1].replace("季度", "");
        }
        return text;
    }

    /**
     * The dialog's column type matches getDateFormat: YEAR_MONTH for cycle "3", YEAR_QTR for "4",
     * YEAR for "5", and YEAR_MONTH_DAY for anything else.
     */
    private Type getType(){
        if(filterItem != null){
            if("3".equals(filterItem.getCycle())){
                return Type.YEAR_MONTH;
            }
            if("4".equals(filterItem.getCycle())) return Type.YEAR_QTR;
            if("5".equals(filterItem.getCycle())) return Type.YEAR;
            return Type.YEAR_MONTH_DAY;
        }
        return Type.YEAR_MONTH_DAY;
    }

    /**
     * Writes the same submit string into the item's value and all three text fields, so a later
     * restoreValue from this item shows what was picked. A bare "," means both converted parts
     * were empty, and it is stored as an empty value.
     */
    public ReportFilterItemBean getBean(){
        if(filterItem != null){
            String submitDate = getSubmitData();
            if(",".equals(submitDate)) submitDate = "";
            filterItem.setValue(submitDate);
            filterItem.setValueText(submitDate);
            filterItem.setValueText2(submitDate);
            filterItem.setInitValueText(submitDate);
        }
        return filterItem;
    }

    /**
     * Range mode joins the converted start and end as "start,end", the form restoreValue splits. A
     * single quarter value "2024年第2季度" becomes "20242", the form formatValue reads back. Other
     * single values are converted with the cycle pattern, and the method returns null when there
     * is no filter item.
     */
    public String getSubmitData(){
        if(filterItem != null){
            String startDate = startValueView.getText().toString();
            String endDate = endValueView.getText().toString();
            if(isRangeMode()){
                return new StringBuffer()
                        .append(startDate!=null? DateUtils.convertFormat(startDate, getDateFormat()):"")
                        .append(",")
                        .append(endDate!=null? DateUtils.convertFormat(endDate, getDateFormat()):"").toString();
            }else{
                if("4".equals(filterItem.getCycle())){
                    String [] targetStrs = startDate.split("年第");
                    StringBuilder builder = new StringBuilder();
                    if(targetStrs.length > 1){
                        return builder.append(targetStrs[0]).append(targetStrs[1].replace("季度","")).toString();
                    }
                }
                return startDate!=null?DateUtils.convertFormat(startDate, getDateFormat()):"";
            }
        }
        return null;
    }

    /**
     * The start row is required for every cycle and the end row only in range mode. The message
     * names the first missing row; otherwise an empty BillCheckInfo is returned.
     */
    public BillCheckInfo validate(){
        if("".equals(startValueView.getText().toString())){
            return new BillCheckInfo("请选择起始时间");
        }else if(isRangeMode() && "".equals(endValueView.getText().toString())){
            return new BillCheckInfo("请选择结束时间");
        }
        return new BillCheckInfo();
    }

    /**
     * Only start-side picks reach the delegate, as DateSetHandler shows.
     */
    public void setOnDateViewDelegate(DateViewDelegate delegate){
        this.delegate = delegate;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the shown text of a newly picked start date, already in quarter-label form for
     * cycle "4".
     */
    public interface DateViewDelegate{
        void onStartDateSelected(String startDate);
    }

    class DateSetHandler implements OnDateSetListener {
        @Override
        public void onDateSet(DateScrollerDialog timeScrollerDialog, long millis) {
            // For cycle "4" the millis are formatted as yyyy-MM and the month's second digit
            // becomes the quarter, so "2024-02" turns into "2024年第2季度" through substring(6,7).
            String millisToDate = DateUtils.formatMillis(millis, getDateFormat());
            if("4".equals(filterItem.getCycle())&&millisToDate.length()>5) {
                millisToDate = millisToDate.substring(0,4)+"年第"+millisToDate.substring(6,7)+"季度";
            }
            if ("start".equals(activeSide)) {
                startValueView.setText(millisToDate);
                startTagView.setImageResource(R.mipmap.a00_04_qux);
            } else {
                endValueView.setText(millisToDate);
                endTagView.setImageResource(R.mipmap.a00_04_qux);
            }
            // Runs after the start text is set, so the delegate gets the value already on screen.
            if("start".equals(activeSide)&&delegate != null) delegate.onStartDateSelected(millisToDate);
        }
    }

    /**
     * A layout click records the side before it opens the picker. A tag image click clears that
     * side's text and resets its image only when text is present, and leaves an empty side as it
     * is. Other ids are ignored.
     */
    static final void handleClick(TaxFilterDateView taxFilterDateView, View v, JoinPoint joinPoint) {
        switch (v.getId()){
            case R.id.bill_date_start_layout:
                taxFilterDateView.activeSide = "start";
                taxFilterDateView.showDatePicker();
                break;
            case R.id.bill_date_end_layout:
                taxFilterDateView.activeSide = "end";
                taxFilterDateView.showDatePicker();
                break;
            case R.id.bill_date_start_tag_img:
                if(!TextUtils.isEmpty(taxFilterDateView.startValueView.getText())){
                    taxFilterDateView.startValueView.setText("");
                    taxFilterDateView.startTagView.setImageResource(R.mipmap.a00_04_xyd1);
                }
                break;
            case R.id.bill_date_end_tag_img:
                if(!TextUtils.isEmpty(taxFilterDateView.endValueView.getText())){
                    taxFilterDateView.endValueView.setText("");
                    taxFilterDateView.endTagView.setImageResource(R.mipmap.a00_04_xyd1);
                }
                break;
        }
    }

    /**
     * Static description of onClick's execution. The static initializer fills it before any
     * instance can be clicked, and onClick builds each join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TaxFilterDateView.java", TaxFilterDateView.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "com.sylarel.enplus.ui.tax.customview.TaxFilterDateView", "android.view.View", "v", "", "void"), 168);
    }
}
