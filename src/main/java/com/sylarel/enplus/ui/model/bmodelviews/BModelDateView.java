/*
 * Renders one form field that holds either a single date or a start/end date range, and converts
 * between the stored string value and the two Date fields. The field's DateProperty is loaded in
 * initView, which initData calls first. It decides range mode, the statistics row, the click right
 * and the display pattern. Most methods dereference it without a null check. Values arrive through
 * setViewValue (defaults, mappings, calculated values) or through the scroller dialog opened by a
 * tap. Both paths set startDate/endDate and the text views, then refresh the span text in
 * bindFieldViews. getValueString and getValueMap serialize the dates back, and loadCheckInfo with
 * the two colour methods flags and later resets the half that failed validation.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.pickerview.builder.OptionsPickerBuilder;
import com.sylarel.enplus.frame.pickerview.listener.OnPickerSelectListener;
import com.sylarel.enplus.frame.pickerview.view.OptionsPickerView;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.bean.DateProperty;
import com.sylarel.enplus.ui.bill.pub.DateType;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.customview.ModelText;
import com.sylarel.enplus.ui.model.listener.FieldControl;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.InputRuleHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基本模型-日期类型选择
 * */

public class BModelDateView extends BaseBModelView {


    /**
     * Required markers beside the start and end labels; initData makes both visible together when
     * isNotNullRequired is true.
     */
    @BindView(R.id.model_field_star_tv)
    TextView               starTv1;
    @BindView(R.id.model_field_star_tv2)
    TextView               starTv2;
    @BindView(R.id.model_date_start_layout)
    LinearLayout           startLayout;
    @BindView(R.id.model_date_start_key_txt)
    TextView               startKeyTxt;
    /**
     * Text set by code goes in through setUnHandText and text chosen by the user through
     * setHandText; TextChangeListener reads isUnHandText on both halves to decide whether the
     * field was changed by hand.
     */
    @BindView(R.id.model_date_start_value_txt)
    ModelText              startValueTxt;
    @BindView(R.id.model_date_start_line)
    View                   startLine;
    @BindView(R.id.model_date_start_tag_img)
    ImageView              startTagImg;
    @BindView(R.id.model_date_end_layout)
    LinearLayout           endLayout;
    @BindView(R.id.model_date_end_key_txt)
    TextView               endKeyTxt;
    @BindView(R.id.model_date_end_value_txt)
    ModelText              endValueTxt;
    @BindView(R.id.model_date_end_tag_img)
    ImageView              endTagImg;
    @BindView(R.id.model_date_end_line)
    View                   endLine;
    /**
     * Shown only in range mode when the date is statistical; bindFieldViews writes the span
     * between the two halves into statisticsTxt.
     */
    @BindView(R.id.model_date_statistics_layout)
    LinearLayout           statisticsLayout;
    @BindView(R.id.model_date_statistics_value_txt)
    TextView               statisticsTxt;
    /**
     * Holds "1" once the user has changed the value by hand. It is loaded from the data map in
     * initListeners and set by TextChangeListener. While it is "1", skipNextCalculation does not
     * overwrite the value, and getValueMap sends the flag along.
     */
    private String         manualModification;
    /**
     * 1000 * 3600 * 24 * 365 * 20 = 630,720,000,000 ms, using 365-day years with no leap days;
     * updateStarVisibility adds it to the current time as the latest date the picker offers.
     */
    private static final long TWENTY_YEARS_MILLIS  = 1000L * 3600L * 24L * 365L * 20L;        //20年的毫秒值
    /**
     * 100 times a 365-day year is 3,153,600,000,000 ms; subtracted from the current time, it gives
     * the earliest date the picker offers.
     */
    private static final long HUNDRED_YEARS_MILLIS = 1000L * 3600L * 24L * 365L * 100L;        //100年的毫秒值

    /**
     * These dates are what getValueString and getValueMap serialize; the text views only display
     * them. A null date means that half is empty.
     */
    private Date     startDate;
    private Date     endDate;

    private DateProperty dateProperty;
    /**
     * Either "start" or "end". onClick sets it before opening the dialog, and DateSetListener
     * reads it when a date is picked to decide which half receives the result.
     */
    private String   pickTarget = "start";

    public BModelDateView(BViewContainer container, ModelDataProvider dataProvider){
        super(container, dataProvider);
    }

    @Override
    public void initView() {
        // The only place dateProperty is assigned, so this must run before any method that reads
        // it.
        loadDateProperty();
    }

    @Override
    protected void initListeners() {
        // Applies a default for new records, shows the current data, overlays the show-flag text
        // and loads the manual-modification flag, in that order.
        ModelFieldBean bean = container.getFieldBean();
        //设置默认值
        if((container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB || container.isAddArea()) && bean.getDefaults() != null){
            try {
                // The default text is split on "#". A first part of "1" means the current time;
                // any other first part takes the fixed value after the "#". If the default has no
                // "#" and is not "1", def[1] throws, the catch below swallows it, and the data is
                // left as it was.
                String[] def = bean.getDefaults().toString().split("#");
                if("1".equals(def[0])){
                    //当前时间
                    String value;
                    // In range mode the current time fills both halves, giving "now,now" in the
                    // display pattern; for example, with pattern yyyy-MM both halves hold the same
                    // year and month.
                    if(dateProperty.isDateRange()){
                        value = DateUtils.formatMillis(System.currentTimeMillis(), getDateFormat()) + "," + DateUtils.formatMillis(System.currentTimeMillis(), getDateFormat());
                        container.setDataObj(value);
                    }else{
                        value = DateUtils.formatMillis(System.currentTimeMillis(), getDateFormat());
                        container.setDataObj(value);
                    }
                }else{
                    //固定值
                    container.setDataObj(def[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //设置值(如果有默认值的话，会根据默认值设置好值)
        Object value = container.getDataObj();
        // Runs whether or not a default was just stored, so existing data on an edited record is
        // displayed too.
        setViewValue(value);

        //设置显示标记
        if (container.isHasShowFlag()) {
            String flagTxt = StrUtils.valueToString(container.getKey_ShowFlagData());
            if (!TextUtils.isEmpty(flagTxt)) {
                ModelText textView = startValueTxt;
                if(dateProperty.isDateRange()){//日期区间
                    startValueTxt.setUnHandText(flagTxt);
                    textView = endValueTxt;
                }
                textView.setUnHandText(flagTxt);
            }
        }

        //手工修改
        Map<String,Object> dataMap = modelContext.getDataMap();
        // The flag is stored in the data map under the field name plus "_manual_modification".
        if (dataMap != null && dataMap.containsKey(container.getFieldBean().getField() + "_manual_modification")) {
            manualModification = StrUtils.valueToString(dataMap.get(container.getFieldBean().getField() + "_manual_modification"));
        }


    }

    /**
     * 设置值
     * @param value
     */
    @Override
    public void setViewValue(Object value) {
        // String.valueOf turns null into the text "null", so a null value is not stopped by the
        // empty check below.
        String dateValues = String.valueOf(value);
        if(!"".equals(dateValues)){
            // A range value has the form "start,end". split with limit -1 keeps a trailing empty
            // part, so "x," yields ["x", ""] and only the start half is set. An empty half leaves
            // the earlier text and date in place rather than clearing them. A range value without
            // a comma fills only the start half.
            if(dateProperty.isDateRange()){//日期区间
                if(dateValues.contains(",")){
                    String[] array = dateValues.split(",",-1);
                    if(array.length > 1){
                        if(!"".equals(array[0])){
                            String formatStart = DateUtils.convertFormat(array[0], getDateFormat());
                            startValueTxt.setUnHandText(formatStart);
                            startDate = DateUtils.parseDateOrNull(formatStart, getDateFormat());
                        }
                        if(!"".equals(array[1])){
                            String formatEnd = DateUtils.convertFormat(array[1], getDateFormat());
                            endValueTxt.setUnHandText(formatEnd);
                            endDate = DateUtils.parseDateOrNull(formatEnd, getDateFormat());
                        }
                    }
                }else{
                    String format = DateUtils.convertFormat(dateValues, getDateFormat());
                    startValueTxt.setUnHandText(format);
                    startDate = DateUtils.parseDateWithPattern(format, getDateFormat());
                }
            }else{
                // In single-date mode a value containing a comma is ignored. bindFieldViews still
                // runs below.
                if(!dateValues.contains(",")){
                    String format = DateUtils.convertFormat(dateValues, getDateFormat());
                    startValueTxt.setUnHandText(format);
                    startDate = DateUtils.parseDateWithPattern(format, getDateFormat());
                }
            }
            // Recomputes the statistics span from the texts just set.
            bindFieldViews();
        }
    }

    /**
     * 根据权限，是否统计设置控件组件的显示
     */
    private void updateVisibility() {
        // In range mode each label gets a start-time or end-time suffix, and each value view gets
        // its own TextChangeListener whose flag says which half it serves. The statistics row is
        // shown when the date is statistical; otherwise the end divider is hidden.
        if(dateProperty.isDateRange()){//日期区间
            endLayout.setVisibility(View.VISIBLE);
            startKeyTxt.setText(dateProperty.getFieldName() + "开始时间");
            startValueTxt.setTextChangeListener(new TextChangeListener(true));
            endKeyTxt.setText(dateProperty.getFieldName() + "结束时间");
            endValueTxt.setTextChangeListener(new TextChangeListener(false));
            if(dateProperty.isStatisticalDate()){//统计
                statisticsLayout.setVisibility(View.VISIBLE);
            }else{
                endLine.setVisibility(View.GONE);
            }
        }else{
            startKeyTxt.setText(dateProperty.getFieldName());
            startValueTxt.setTextChangeListener(new TextChangeListener(true));
            endLayout.setVisibility(View.GONE);
            startLine.setVisibility(View.GONE);
        }
    }

    /**
     * Taps are ignored unless dateProperty.isRight(). A tap on a tag image clears that half, and a
     * tap on a value text sets pickTarget and opens the scroller for that half.
     */
    @OnClick({R.id.model_date_start_tag_img, R.id.model_date_start_value_txt, R.id.model_date_end_tag_img, R.id.model_date_end_value_txt})
    public void onClick(View v) {
        if(dateProperty.isRight()){
            switch (v.getId()) {
                case R.id.model_date_start_tag_img:
                    clearStart(false);
                    break;
                case R.id.model_date_end_tag_img:
                    clearEnd(false);
                    break;
                case R.id.model_date_start_value_txt:
                    pickTarget = "start";
                    updateStarVisibility();
                    break;
                case R.id.model_date_end_value_txt:
                    pickTarget = "end";
                    updateStarVisibility();
                    break;
            }
        }
    }

    /**
     * Clears only when the field is editable and the start text is non-empty. Passing false
     * records the clear as a hand change in ModelText, as a user tap does, while onRefresh passes
     * true. The icon goes back to its empty state, the date is nulled and the span is recomputed.
     */
    private void clearStart(boolean isUnHandText) {
        if(container.isEditRight() && !TextUtils.isEmpty(startValueTxt.getText())){
            if(isUnHandText){
                startValueTxt.setUnHandText("");
            }else{
                startValueTxt.setHandText("");
            }
            startTagImg.setImageResource(R.mipmap.a00_04_xyd1);
            startDate = null;
            bindFieldViews();
        }
    }

    /**
     * Mirrors clearStart for the end half, with the same edit-right and non-empty checks.
     */
    private void clearEnd(boolean isUnHandText) {
        if (container.isEditRight() && !TextUtils.isEmpty(endValueTxt.getText())){
            if(isUnHandText){
                endValueTxt.setUnHandText("");
            }else{
                endValueTxt.setHandText("");
            }
            endTagImg.setImageResource(R.mipmap.a00_04_xyd1);
            endDate = null;
            bindFieldViews();
        }
    }

    /**
     * Clears through the setUnHandText path, so a refresh is not recorded as a hand change; in
     * single mode only the start half exists.
     */
    @Override
    public void onRefresh() {
        if(dateProperty.isDateRange()){
            clearStart(true);
            clearEnd(true);
        }else{
            clearStart(true);
        }
    }

    /**
     * Falls back to YYYYMMDD while dateProperty is still null, so getDateFormat can run before
     * initView.
     */
    public DateType getDateType() {
        if(dateProperty != null){
            return dateProperty.getDateType();
        }else{
            return DateType.YYYYMMDD;
        }
    }

    /**
     * 获取模型日期类型的格式
     * @return
     */
    public String getDateFormat() {
        DateType dateType = getDateType();
        return toFormatPattern(dateType);
    }

    /**
     * Maps each DateType to its display pattern; for example, YYYYMMDDHH gives "yyyy-MM-dd HH".
     * Any type not listed falls back to "yyyy-MM-dd".
     */
    public String toFormatPattern(DateType dateType) {
        switch (dateType) {
            case YYYY: return "yyyy";
            case YYYYMM: return "yyyy-MM";
            case YYYYMMDD: return "yyyy-MM-dd";
            case YYYYMMDDHH: return "yyyy-MM-dd HH";
            case YYYYMMDDHHMM: return "yyyy-MM-dd HH:mm";
            case YYYYMMDDHHMMSS: return "yyyy-MM-dd HH:mm:ss";
            default: return "yyyy-MM-dd";
        }
    }


    /**
     * Checks the displayed text, not startDate/endDate; range mode needs both halves filled,
     * single mode only the start.
     */
    @Override
    public boolean checkValid() {
        if(dateProperty.isDateRange()){
            if("".equals(startValueTxt.getText().toString()) || "".equals(endValueTxt.getText().toString())){
                return false;
            }else{
                return true;
            }
        }else{
            return !"".equals(startValueTxt.getText().toString());
        }
    }

    /**
     * Compares the container's original data with the serialized current value. getValueString(0)
     * always writes the start as "yyyy-MM-dd HH:mm:ss", so original data stored in another text
     * form counts as changed even when it is the same instant.
     */
    @Override
    public boolean isDirty() {
        return !StrUtils.valueToString(container.getOriginalData()).equals(StrUtils.valueToString(getValueString(0)));
    }

    /**
     * 获取修改值，为map类型，日期区间时含开始时间、结束时间的修改项
     *
     * @return
     */
    public Map<String,Object> getEditSubmitStr() {
        // The map always maps the field key to the app field name. It adds a _STARTTIME or
        // _ENDTIME entry, labelled with a start-time or end-time suffix, for each half judged
        // changed.
        Map<String,Object> editMap = new HashMap<>();
        editMap.put(container.getFieldKey(),container.getFieldBean().getAppFieldName());
        if(dateProperty != null && dateProperty.isDateRange()){
            String valueStr = StrUtils.valueToString(getValueString(0));
            String originalData = StrUtils.valueToString(container.getDataObj());
            // With no container data and a current value containing a comma, every non-empty half
            // counts as changed.
            if(TextUtils.isEmpty(originalData) && valueStr.contains(",")){
                String[] split = valueStr.split(",",-1);
                if (!TextUtils.isEmpty(split[0])) {
                    editMap.put(container.getFieldBean().getField() + ModelKey._STARTTIME , container.getFieldBean().getAppFieldName() + "-开始时间");
                }
                if (!TextUtils.isEmpty(split[1])) {
                    editMap.put(container.getFieldBean().getField() + ModelKey._ENDTIME , container.getFieldBean().getAppFieldName() + "-结束时间");
                }
            }else{
                // Both sides need at least two comma-separated parts. getValueString(0) returns ""
                // when both dates are null, which splits into one part, so no half is reported in
                // that case.
                String[] arraysA = originalData.split(",", -1);
                String[] arraysB = valueStr.split(",", -1);
                if(arraysA != null && arraysA.length >= 2 && arraysB != null && arraysB.length >= 2){
                    // Halves are compared by parsed milliseconds, so the same instant written in
                    // two text forms counts as unchanged.
                    long timeA = DateUtils.parseDateOrNow(arraysA[0]).getTime();
                    long timeB = DateUtils.parseDateOrNow(arraysB[0]).getTime();
                    if (timeA != timeB) {//开始时间发生了修改
                        editMap.put(container.getFieldBean().getField() + ModelKey._STARTTIME , container.getFieldBean().getAppFieldName() + "-开始时间");
                    }

                    long timeC = DateUtils.parseDateOrNow(arraysA[1]).getTime();
                    long timeD = DateUtils.parseDateOrNow(arraysB[1]).getTime();
                    if (timeC != timeD) {//结束时间发生了修改
                        editMap.put(container.getFieldBean().getField() + ModelKey._ENDTIME , container.getFieldBean().getAppFieldName() + "-结束时间");
                    }
                }
            }
        }
        return editMap;
    }



    @Override
    public CheckInfo loadCheckInfo(int model) {
        // Models 2 and 4 enforce the not-null rule, and models 3 and 4 apply the input rule below.
        if((model == 2 || model == 4) && isNotNullRequired()){
            //该字段是否是必填的or是否不能为空
            ModelFieldBean bean = container.getFieldBean();
            String error_tip_tab = "";
            // For a field inside a tab, the tab field's showContent entries are scanned for an
            // "id" equal to the field's tab UUID. The matching entry's "name" builds a 【name】中
            // prefix for the message, and if several entries match, the last one wins.
            if (!TextUtils.isEmpty(bean.getTabField()) && !TextUtils.isEmpty(bean.getTabUuid())) {
                //当前字段属于tabs，找到对应的tabs字段
                ModelFieldBean tabBean = modelContext.getModelBean().getFieldBeanByKey(bean.getTabField());
                if (tabBean != null && tabBean.getShowContent() != null) {
                    List<Map<String, Object>> contents = tabBean.getShowContent();
                    for (int index = 0; index < contents.size(); index++) {
                        Map<String, Object> content = contents.get(index);
                        String newTabName = (String) content.get("name");
                        String newTabUuid = (String) content.get("id");
                        if (newTabUuid != null && newTabUuid.equals(bean.getTabUuid())){
                            error_tip_tab = "【" + newTabName + "】" + "中";
                        }
                    }
                }
            }
            // The start half is checked first. startError = true makes onFieldChanged paint the
            // start half, and the message is the please-select prompt plus the start label.
            if("".equals(startValueTxt.getText().toString())){
                startError = true;
                onFieldChanged();
                return createCheckInfo(error_tip_tab + "请选择" + startKeyTxt.getText().toString());
            }
            // An empty end half is reported only in range mode; startError = false makes
            // onFieldChanged paint the end half instead.
            if(dateProperty.isDateRange() && "".equals(endValueTxt.getText().toString())){
                startError = false;
                onFieldChanged();
                return createCheckInfo(error_tip_tab + "请选择" + endKeyTxt.getText().toString());
            }
        }

        // inputRuleHelper is created only in editable single-date mode (see initData). This check
        // therefore runs only there, and only on a non-empty value.
        if (model == 3 || model == 4) {

            String value = StrUtils.valueToString(getMainTextValue());
            if (!dateProperty.isDateRange() && inputRuleHelper != null && !StrUtils.isEmptyStr(value) && !inputRuleHelper.checkInputRule(value)) {
                startError = true;
                onFieldChanged();
                return createCheckInfo(inputRuleHelper.getRuleTxt());
            }
        }

        // When the inherited checkInfo still holds an error, a CheckFixEvent keyed by the
        // activity's hashCode is posted before a new default CheckInfo is returned.
        if (checkInfo != null && checkInfo.isError()){
            //通过RxBus发送校验修复事件
            RxBus.getInstance().post(new CheckFixEvent(null, container.getActivity().hashCode()));
        }

        return new CheckInfo();
    }

    /**
     * Chooses which half onFieldChanged paints and registerEventListener resets: true for start,
     * false for end.
     */
    private boolean startError;
    private InputRuleHelper inputRuleHelper;

    /**
     * Undoes the error highlight on the half chosen by startError. It returns early when the label
     * already has colour Z11; otherwise it removes the layout background and sets the label back
     * to Z11. TextChangeListener calls it after each change.
     */
    private void registerEventListener() {
        if (startError) {
            if (ResourceUtils.getColor(getContext(), R.color.Z11) == startKeyTxt.getCurrentTextColor())
                return;
            // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                startLayout.setBackgroundDrawable(null);
            }else{
                startLayout.setBackground(null);
            }

            startKeyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
        }else {
            if (ResourceUtils.getColor(getContext(), R.color.Z11) == endKeyTxt.getCurrentTextColor())
                return;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                endLayout.setBackgroundDrawable(null);
            }else{
                endLayout.setBackground(null);
            }
            endKeyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
        }
    }

    @Override
    protected void onFieldChanged() {
        super.onFieldChanged();
        if(startError){
            startKeyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
            startLayout.setBackgroundColor(container.getActivity().getResources().getColor(R.color.color_ffefef));

        }else{
            endKeyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
            endLayout.setBackgroundColor(container.getActivity().getResources().getColor(R.color.color_ffefef));
        }
    }

    @Override
    public Map<String, Object> getValueMap(int model) {

        // Models 0 and 1 return null when nothing is chosen; in range mode that means both dates
        // are null. Other models always return a map, even with empty values.
        if (model == 0 || model == 1) {
            if(dateProperty != null && dateProperty.isDateRange()){
                if(startDate == null && endDate == null){
                    return null;
                }
            }else{
                if(startDate == null){
                    return null;
                }
            }
        }
        Map<String,Object> value = new HashMap<>();
        value.put(container.getFieldBean().getField(), getValueString(model));
        // The flag is written whenever manualModification is "1".
        if (isDirty() && "1".equals(manualModification) || "1".equals(manualModification)) {
            value.put(container.getFieldBean().getField() + "_manual_modification" , manualModification);
        }
        // Models 1 and 2 also send each half separately as "yyyy-MM-dd HH:mm:ss", or "" when null,
        // even in single mode. Here the end is the raw endDate, not the getPeriodEnd form used in
        // the main value.
        if(model == 1 || model == 2) {
            value.put(container.getFieldBean().getField() + ModelKey._STARTTIME , startDate != null ? DateUtils.formatDate(startDate,"yyyy-MM-dd HH:mm:ss") : "");
            value.put(container.getFieldBean().getField() + ModelKey._ENDTIME , endDate != null ? DateUtils.formatDate(endDate,"yyyy-MM-dd HH:mm:ss") : "");
        }

        return value;
    }

    /**
     * Fills the field only when it is editable and every displayed half is empty, so it never
     * overwrites a value already shown.
     */
    public void setValueIfNeeded(Object value){
        if(container.isEditRight()){
            if(dateProperty.isDateRange()){
                if("".equals(startValueTxt.getText().toString()) && "".equals(endValueTxt.getText().toString())){
                    setViewValue(value);
                }
            }else{
                if("".equals(startValueTxt.getText().toString())){
                    setViewValue(value);
                }
            }
        }
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        SubmitBusinessData submitBusinessData = new SubmitBusinessData();
        return submitBusinessData;
    }

    @Override
    public Object getValueByKey(String key) {
        // The key is ignored; the combined value is returned for any key.
        return getValueString(0);
    }

    @Override
    public String getMainTextValue() {
        return getValueString(0);
    }

    /**
     * Models 0 and 1 give "" when nothing is chosen. Other models still build a range string, so
     * two null dates give ",". The start is always written as "yyyy-MM-dd HH:mm:ss". The end goes
     * through DateUtils.getPeriodEnd with the field's display pattern instead of plain formatting.
     */
    private String getValueString(int model) {
        if (model == 0 || model == 1) {
            if(dateProperty != null && dateProperty.isDateRange()){
                if(startDate == null && endDate == null){
                    return "";
                }
            }else{
                if(startDate == null){
                    return "";
                }
            }
        }
        if(dateProperty != null && dateProperty.isDateRange()){
            return new StringBuffer()
                    .append(startDate != null ? DateUtils.formatDate(startDate,"yyyy-MM-dd HH:mm:ss") : "").append(",")
                    .append(endDate != null ? DateUtils.getPeriodEnd(endDate, getDateFormat()) : "")
                    .toString();
        }else{
            return startDate != null ?
                    DateUtils.formatDate(startDate,"yyyy-MM-dd HH:mm:ss") : "";
        }
    }

    /**
     * Always date-only "yyyy-MM-dd" whatever the field's own type, and "" when no start is chosen.
     */
    public String getStartDate(){
        return startDate != null ? DateUtils.formatDate(startDate,"yyyy-MM-dd") : "";
    }

    public String getEndDate(){
        return endDate != null ? DateUtils.formatDate(endDate,"yyyy-MM-dd") : "";
    }

    /**
     * Formats with the pattern for a caller-chosen type instead of the field's; for example,
     * YYYYMM gives "yyyy-MM". It returns "" when the start is null.
     */
    public String formatStartDate(DateType dateType){
        String resultDate = "";
        if(startDate != null) {
            resultDate = DateUtils.formatDate(startDate, toFormatPattern(dateType));
        }
        return resultDate;
    }

    public String formatEndDate(DateType dateType){
        String resultDate = "";
        if(endDate != null) {
            resultDate = DateUtils.formatDate(endDate, toFormatPattern(dateType));
        }
        return resultDate;
    }



    /**
     * Filled by updateStarVisibility only for half-day fields. Otherwise they keep their earlier
     * contents (null at first) and are passed to the dialog builder as they are.
     */
    private List<String> halfDayFirstValues;
    private List<String> halfDayAllValues;

    /**
     * Opens the scroller for the half in pickTarget. For the start, the range runs from now minus
     * 100 years to the end text, or now plus 20 years when the end is empty, so a start cannot be
     * picked after the end. For the end, the lower bound is the start text, or now minus 100
     * years, and the upper bound is always now plus 20 years. The initial position is the half's
     * own text, or now when it is empty.
     */
    public void updateStarVisibility() {
        long minMillis;
        long maxMillis;
        long curMillis;
        if("start".equals(pickTarget)){
            if(container.getFieldBean().isHalfDay()){
                String text = TextUtils.isEmpty(endValueTxt.getText()) ? "" : endValueTxt.getText().toString();
                // Half-day choices for one half depend on the other half's text; the second call,
                // with an empty argument, gets the full list.
                halfDayFirstValues = container.getFieldBean().getHalfDayFirstValue(text);
                halfDayAllValues = container.getFieldBean().getHalfDayFirstValue("");
            }

            if("".equals(startValueTxt.getText().toString())){
                curMillis = System.currentTimeMillis();
            }else{
                // Displayed text is parsed with the field's pattern, so the bounds keep only that
                // pattern's precision.
                curMillis = DateUtils.parseDateWithPattern(startValueTxt.getText().toString(),getDateFormat()).getTime();
            }

            minMillis = System.currentTimeMillis() - HUNDRED_YEARS_MILLIS;


            if(!"".equals(endValueTxt.getText().toString())){
                maxMillis = DateUtils.parseDateWithPattern(endValueTxt.getText().toString(),getDateFormat()).getTime();
            }else{
                maxMillis = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
            }
        }else{
            if(container.getFieldBean().isHalfDay()){
                String text = TextUtils.isEmpty(startValueTxt.getText()) ? "" : startValueTxt.getText().toString();
                halfDayFirstValues = container.getFieldBean().getHalfDayEndValue(text);
                halfDayAllValues = container.getFieldBean().getHalfDayEndValue("");
            }

            if("".equals(endValueTxt.getText().toString())){
                curMillis = System.currentTimeMillis();
            }else{
                curMillis = DateUtils.parseDateWithPattern(endValueTxt.getText().toString(),getDateFormat()).getTime();
            }

            if("".equals(startValueTxt.getText().toString())){
                minMillis = System.currentTimeMillis() - HUNDRED_YEARS_MILLIS;
            }else{
                minMillis = DateUtils.parseDateWithPattern(startValueTxt.getText().toString(),getDateFormat()).getTime();
            }
            maxMillis = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
        }
        // type is used only in the last branch below. The builder starts at MONTH_DAY_HOUR_MIN,
        // and the branches override it. YYYYMMDDHH is not listed, so it falls to the last branch
        // and gets YEAR_MONTH_DAY.
        Type type;
        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
            .setType(Type.MONTH_DAY_HOUR_MIN)
            .setMinMilliseconds(minMillis)
            .setMaxMilliseconds(maxMillis)
            .setCurMilliseconds(curMillis)
            .setIsHalfDayValue(container.getFieldBean().isHalfDay())
            .setHalfDayValue(halfDayFirstValues)
            .setHalfDayAllValue(halfDayAllValues)
            .setTickMarkMinute(container.getFieldBean().getAccuracySetInt())
            .setCallback(new DateSetListener());

        if(dateProperty.getDateType() == DateType.YYYYMM){
            // 显示年月
            builder.setType(Type.YEAR_MONTH);
        }else if (dateProperty.getDateType() == DateType.YYYYMMDDHHMM) {
            // 显示年月日时分
            builder.setType(Type.MONTH_DAY_HOUR_MIN).setDisplayTitleYear(true);
        }else if (dateProperty.getDateType() == DateType.YYYYMMDDHHMMSS) {
            // 显示年月日时分秒
            builder.setType(Type.MONTH_DAY_HOUR_MIN_SS).setDisplayTitleYear(true);
        }else{
            if(dateProperty.getDateType() == DateType.YYYY){
                type = Type.YEAR;
            }else{
                type = Type.YEAR_MONTH_DAY;
            }
            // 显示年或年月日
            builder.setType(type);
        }

        DateScrollerDialog dialog = builder.build();

        // isAdded stops the same dialog from being shown twice under the tag "year_month_day".
        if(dialog != null){
            if(!dialog.isAdded()){
                dialog.show(container.getActivity().getSupportFragmentManager(), "year_month_day");
            }
        }
    }

    /**
     * The picked millis are formatted with the field's pattern and parsed back. Fields finer than
     * the pattern, such as the day and time for yyyy-MM, are therefore not carried into the stored
     * date. setHandText marks the change as user-made, and the tag icon switches so that the next
     * tap on it clears the half.
     */
    class DateSetListener implements OnDateSetListener{
        @Override
        public void onDateSet(DateScrollerDialog dialog, long millis) {
            String date = DateUtils.formatMillis(millis, getDateFormat());
            if ("start".equals(pickTarget)) {
                startDate = DateUtils.parseDateWithPattern(date,getDateFormat());
                startValueTxt.setHandText(date);
                startTagImg.setImageResource(R.mipmap.a00_04_qux);
            }else{
                endDate = DateUtils.parseDateWithPattern(date,getDateFormat());
                endValueTxt.setHandText(date);
                endTagImg.setImageResource(R.mipmap.a00_04_qux);
            }
            bindFieldViews();
        }
    }

    /**
     * Only statistical dates show a span. It is empty while either displayed half is empty;
     * otherwise TimeUtils.getModelDateSpace gets both texts and a code chosen per date type.
     * YYYYMMDDHH has no branch, so its span text is left unchanged.
     */
    private void bindFieldViews() {
        if(dateProperty.isStatisticalDate()) {//统计
            if(dateProperty.getDateType() == DateType.YYYY){
                if("".equals(startValueTxt.getText().toString()) || "".equals(endValueTxt.getText().toString())){
                    statisticsTxt.setText("");
                }else{
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(),endValueTxt.getText().toString(),1));
                }
            }else if(dateProperty.getDateType() == DateType.YYYYMM){
                if("".equals(startValueTxt.getText().toString()) || "".equals(endValueTxt.getText().toString())){
                    statisticsTxt.setText("");
                }else{
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(),endValueTxt.getText().toString(),2));
                }
            }else if(dateProperty.getDateType() == DateType.YYYYMMDD){
                if("".equals(startValueTxt.getText().toString()) || "".equals(endValueTxt.getText().toString())){
                    statisticsTxt.setText("");
                }else{
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(),endValueTxt.getText().toString(),6));
                }
            }else if(dateProperty.getDateType() == DateType.YYYYMMDDHHMM){
                if("".equals(startValueTxt.getText().toString()) || "".equals(endValueTxt.getText().toString())){
                    statisticsTxt.setText("");
                }else{
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(),endValueTxt.getText().toString(),11));
                }
            }else if(dateProperty.getDateType() == DateType.YYYYMMDDHHMMSS){
                if("".equals(startValueTxt.getText().toString()) || "".equals(endValueTxt.getText().toString())){
                    statisticsTxt.setText("");
                }else{
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(),endValueTxt.getText().toString(),13));
                }
            }
        }
    }

    @Override
    public void setMappingValue(Object mappingValue) {
        super.setMappingValue(mappingValue);
        setViewValue(mappingValue);
    }

    @Override
    protected void skipNextCalculation(String shouldSkip) {
        super.skipNextCalculation(shouldSkip);
        if(!StrUtils.isEmptyStr(shouldSkip) && !"1".equals(manualModification)){
            if(container.getModelType() == ModelType.DETAIL && !container.isEditRight()){
                return;
            }else{
                setViewValue(shouldSkip);
            }
        }
    }

    @Override
    public String getFieldName(String field) {
        if(field.endsWith(ModelKey._STARTTIME)){
            if("".equals(startValueTxt.getText().toString())){
                return startKeyTxt.getText().toString();
            }
        }else if(field.endsWith(ModelKey._ENDTIME)){
            if("".equals(endValueTxt.getText().toString())){
                return endKeyTxt.getText().toString();
            }
        }else{
            if("".equals(startValueTxt.getText().toString())){
                return startKeyTxt.getText().toString();
            }else if(dateProperty.isDateRange() && "".equals(endValueTxt.getText().toString())){
                return endKeyTxt.getText().toString();
            }
        }
        return container.getFieldBean().getAppFieldName();
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_date;
    }

    private boolean isDifferent(String currentValue, String extraValue) {
        return !currentValue.equals(extraValue == null ? "" : extraValue);
    }

    /**
     * Builds an options picker over the list. A selection writes the item straight into textView
     * with setText and switches the tag icon to its clear state.
     */
    private void showPicker(TextView textView, ImageView tagImageView, List<String> list) {

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(container.getActivity(), new OnPickerSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                textView.setText(list.get(options1));
                tagImageView.setImageResource(R.mipmap.a00_04_qux);
            }
        }).setTitleText("").setSubCalSize(15).setTitleSize(15)
                .setTitleBgColor(0XFFFFFFFF)
                .setBgColor(0XFFFFFFFF)
                .setTitleColor(0XFFFFFFFF)
                .setDividerColor(0XFF677EA3)
                .setContentTextSize(18)
                .setTextColorCenter(0XFF000000)
                .setSelectOptions(0, 0, 0)
                .build();
        optionsPickerView.setPicker(list);
        optionsPickerView.show();
    }

    /**
     * initView runs first because everything below reads dateProperty.
     */
    @Override
    public void initData() {
        initView();

        updateVisibility();

        // Without the right, taps are ignored in onClick and the tag icons are hidden.
        if (!dateProperty.isRight()) {
            //没有权限，隐藏小箭标
            startTagImg.setVisibility(View.GONE);
            endTagImg.setVisibility(View.GONE);
        }

        //设置必填、不可空标志
        if (isNotNullRequired()) {
            starTv1.setVisibility(View.VISIBLE);
            starTv2.setVisibility(View.VISIBLE);
        }

        // The rule helper is built only for an editable single date, and tapping the start label
        // then shows the rule text as a toast. In every other case the label's click listener is
        // removed.
        if(container.isEditRight() && !dateProperty.isDateRange()){
            inputRuleHelper = new InputRuleHelper(container, modelContext);
            if(!StrUtils.isEmptyStr(inputRuleHelper.getRuleTxt())){
                startKeyTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(inputRuleHelper.getRuleTxt());
                    }
                });
            }
        }else{
            startKeyTxt.setOnClickListener(null);
        }


        // The field's instructions, when non-empty, become the hint of both halves. Otherwise an
        // editable field shows the please-select hint and a read-only one shows none.
        if(!"".equals(container.getFieldBean().getInstructions())){
            startValueTxt.setHint(container.getFieldBean().getInstructions());
            endValueTxt.setHint(container.getFieldBean().getInstructions());
        }else{
            if(container.isEditRight()){
                startValueTxt.setHint("请选择");
                endValueTxt.setHint("请选择");
            }else{
                startValueTxt.setHint("");
                endValueTxt.setHint("");
            }
        }

        // Each tag shows the clear icon only when the field is editable and that half has text;
        // otherwise it shows the empty-state icon.
        if(container.isEditRight() && !TextUtils.isEmpty(startValueTxt.getText())){
            startTagImg.setImageResource(R.mipmap.a00_04_qux);
        }else{
            startTagImg.setImageResource(R.mipmap.a00_04_xyd1);
        }

        if(container.isEditRight() && !TextUtils.isEmpty(endValueTxt.getText())){
            endTagImg.setImageResource(R.mipmap.a00_04_qux);
        }else{
            endTagImg.setImageResource(R.mipmap.a00_04_xyd1);
        }

        // initializing is the inherited flag that also holds back the work in TextChangeListener;
        // extrusion is refreshed only after setup.
        if(!initializing){
            refreshExtrudeShow();
        }

    }

    protected void loadDateProperty() {
        // The property depends on the edit right, so it must be reloaded if that right changes.
        dateProperty = container.getFieldBean().getDateProperty(container.isEditRight());
    }

    //新增挤压逻辑
    @Override
    public void setExtrudeShow(Map<String, Object> data) {
        super.setExtrudeShow(data);
        String isBold = MapUtils.getStringValue(data, "isBold");
        String isUnderline = MapUtils.getStringValue(data, "isUnderline");
        String specialColor = MapUtils.getStringValue(data, "specialColor");
        if ("1".equals(isBold)) {
            startValueTxt.getPaint().setFakeBoldText(true);
            startValueTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            startKeyTxt.getPaint().setFakeBoldText(true);
            startKeyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            endValueTxt.getPaint().setFakeBoldText(true);
            endValueTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            endKeyTxt.getPaint().setFakeBoldText(true);
            endKeyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            startValueTxt.getPaint().setFakeBoldText(false);
            startValueTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            startKeyTxt.getPaint().setFakeBoldText(false);
            startKeyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            endValueTxt.getPaint().setFakeBoldText(false);
            endValueTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            endKeyTxt.getPaint().setFakeBoldText(false);
            endKeyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if ("1".equals(isUnderline)) {
            startValueTxt.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
            startKeyTxt.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
            endValueTxt.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
            endKeyTxt.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            startValueTxt.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            startKeyTxt.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            endValueTxt.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            endKeyTxt.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        }
        // Color.parseColor throws IllegalArgumentException on text it cannot parse. A special
        // colour is applied without being remembered. Otherwise the colour remembered in the
        // value_color tag is restored, defaulting to Z12; only the start views' tags are read, and
        // the result is applied to both halves.
        if (!TextUtils.isEmpty(specialColor)) {
            applyTextColor(Color.parseColor(specialColor), false);
            applyKeyColor(Color.parseColor(specialColor), false);
        } else {
            int valueColorResource = NumberUtils.getIntOrDefault(startValueTxt.getTag(R.id.value_color), ResourceUtils.getColor(getContext(), R.color.Z12));
            applyTextColor(valueColorResource, true);
            int keyColorResource = NumberUtils.getIntOrDefault(startKeyTxt.getTag(R.id.value_color), ResourceUtils.getColor(getContext(), R.color.Z12));
            applyKeyColor(keyColorResource, true);
        }
    }

    /**
     * With remember set, the colour is stored in the value_color tag so that a later call without
     * specialColor can restore it; special colours are not stored, so they never become the
     * restore colour.
     */
    private void applyTextColor(int color, boolean remember) {
        startValueTxt.setTextColor(color);
        endValueTxt.setTextColor(color);
        if (remember) {
            startValueTxt.setTag(R.id.value_color, color);
            endValueTxt.setTag(R.id.value_color, color);
        }
    }
    private void applyKeyColor(int color, boolean remember) {
        startKeyTxt.setTextColor(color);
        endKeyTxt.setTextColor(color);
        if (remember) {
            startKeyTxt.setTag(R.id.value_color, color);
            endKeyTxt.setTag(R.id.value_color, color);
        }
    }

    /**
     * Installed on each value view with isStart naming its half. calculateFieldWithRange receives
     * that flag along with whether each half holds hand text.
     */
    class TextChangeListener implements FieldControl {

        boolean isStart = false;

        public TextChangeListener(boolean isStart) {
            this.isStart = isStart;
        }

        @Override
        public void setFocusField(String field) {
            // manualModification becomes "1" as soon as either half holds hand text, unless the
            // field keeps computing. Nothing here resets it.
            if(!(startValueTxt.isUnHandText() && endValueTxt.isUnHandText()) && !container.getFieldBean().isContinueCompute()){
                manualModification = "1";
            }
            // During initialization, no calculation, notice refresh or highlight reset takes
            // place.
            if(!initializing) {
                calculateFieldWithRange(startValueTxt.isUnHandText(), endValueTxt.isUnHandText(),isStart);
                refreshNoticeFields();
                registerEventListener();
            }
        }

        @Override
        public boolean isRequired() {
            return initializing;
        }

        @Override
        public boolean isReadOnly() {
            return container.isEditRight();
        }

        @Override
        public ModelFieldBean getFieldBean2() {
            return container.getFieldBean();
        }
    }
}
