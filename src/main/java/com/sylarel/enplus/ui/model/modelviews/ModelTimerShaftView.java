/*
 * Shows a form field for booking a time span on one day: a date row that opens a date picker and a
 * range seek bar that picks a start and end time inside the field's allowed hours. initData reads
 * the field settings to set up the bar and then loads any stored value through setTimeValue.
 * Picking a date or setting a resource id queries the bookings already made for that day, and
 * their time spans are drawn on the bar as disabled ranges. selectedDate and the two thumb
 * positions are the shared state: getValue, getValueMap, getCheckRangeBean and validate all read
 * them, and a null selectedDate makes them report no value.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.OnClickSeekBarListener;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.OnRangeChangedListener;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.RangBean;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.RangeSeekBar;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.SeekBarState;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.TimerShalfHelper;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelTimerShaftView extends BaseModelView implements OnClickSeekBarListener, OnRangeChangedListener {

    /**
     * Upper bound of the date picker, counted from the current time: 20 × 365 days in
     * milliseconds.
     */
    private static final long TWENTY_YEARS_MILLIS = 20 * 365 * 24 * 60 * 60 * 1000L;
    private static final long ONE_HUNDRED_YEARS_MILLIS = 100L * 365 * 24 * 60 * 60 * 1000L;
    private static final long ONE_MINUTE_MILLIS = 60 * 1000L;

    @BindView(R.id.model_use_date_key_txt)
    TextView useDateKeyTxt;
    @BindView(R.id.model_use_date_tag_img)
    ImageView useDateTagImg;
    @BindView(R.id.model_use_date_value_txt)
    TextView useDateValueTxt;
    @BindView(R.id.model_use_time_key_txt)
    TextView useTimeKeyTxt;
    @BindView(R.id.model_use_time_seekbar)
    RangeSeekBar useTimeSeekbar;
    @BindView(R.id.mode_range_state_hint)
    TextView rangeStateHintTxt;

    @BindView(R.id.mode_used_flag_layout)
    RelativeLayout usedFlagLayout;

    @BindView(R.id.model_use_time_look_layout)
    LinearLayout useTimeLookLayout;
    @BindView(R.id.model_use_time_look_value_txt)
    TextView useTimeValueTxt;
    @BindView(R.id.mode_use_time_layout)
    LinearLayout useTimeLayout;




    @BindView(R.id.model_field_star_tv)
    TextView dateTv1;
    @BindView(R.id.model_field_time_look_tv1)
    TextView timeTv1;
    @BindView(R.id.time_guide)
    ImageView timeGuide;




    /**
     * Created in the constructor; its pending callbacks are cleared when the view leaves the
     * window.
     */
    private Handler handler3;
    /**
     * Day part of the chosen value, or null when no date is set; getValue, getValueMap,
     * getCheckRangeBean and refreshTargetMilePo all return early or return nothing while it is
     * null.
     */
    private Date selectedDate;
    /**
     * Tells TimePickCallback and onRangeChanged which thumb the user last touched or tapped: true
     * for the left (start) thumb, false for the right (end) thumb.
     */
    private boolean leftThumbTouched;

    /**
     * Time step from the field's accuracy setting; it divides the bar's span into ticks and sets
     * the minute step of the time picker.
     */
    private int tickMinute;
    /**
     * Bar bounds, in the numeric form TimeUtils.hourFormatNumMin gives for "HH:mm" text; both stay
     * 0 when the available time has no comma.
     */
    private float minHour;
    private float maxHour;
    /**
     * Comma-joined ids of the selected linked resources; refreshTargetMilePo only queries bookings
     * when this is non-empty.
     */
    private String resourceId;
    private String appFieldName;
    private TimerShalfHelper resourceHelper;

    //初始值
    private String initialValue;
    /**
     * Raw stored value as passed to setTimeValue with isSetOld set; getValueMap sends it back
     * unchanged when isValueEmpty reports no change.
     */
    private String initialInput;

    public ModelTimerShaftView(ViewContainer container, GlobalModelProvider provider) {
        super(container, provider);
        // Runs the booking queries; refreshTargetMilePo sets its callback before each query.
        resourceHelper = new TimerShalfHelper(container.getActivity());
        handler3 = new Handler();
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_time_shaft;
    }

    @Override
    public void initView() {

    }

    @Override
    public void updateView() {

    }

    @Override
    protected void initData() {
        // The bar must get its range here before setTimeValue runs, because setTimeValue only
        // places the thumbs when both times fall inside minHour..maxHour.
        ModelFieldBean fieldBean = container.getFieldBean();
        // Accuracy is parsed with 1 passed as the default.
        tickMinute = NumberUtils.parseInt(fieldBean.getAccuracySet(), 1);
        String availableTime = fieldBean.getAvailableTime();
        // The available time is expected as "start,end", for example "08:00,18:00"; only the first
        // two parts become the bounds, and all parts are used as the tick mark labels.
        String[] fixedTimes = availableTime.split(",");
        if (fixedTimes != null && fixedTimes.length > 1) {
            minHour = TimeUtils.hourFormatNumMin(fixedTimes[0]);
            maxHour = TimeUtils.hourFormatNumMin(fixedTimes[1]);
            useTimeSeekbar.setTickMarkTextArray(fixedTimes);
            // Both thumbs start at minHour, so their indicator texts are both set to the lower
            // bound.
            useTimeSeekbar.setRange(minHour, maxHour, 0.0F, getTickMarkNumber());
            useTimeSeekbar.setIndicatorText(TimeUtils.numMinFormatHour(minHour), true);
            useTimeSeekbar.setIndicatorText(TimeUtils.numMinFormatHour(minHour), false);
        }
        // An allowConflict value of "0" turns on setDisableMove on the bar, and getCheckRangeBean
        // then returns null.
        if("0".equals(fieldBean.getAllowConflict())){
            useTimeSeekbar.setDisableMove(true);
        }else{
            useTimeSeekbar.setDisableMove(false);
        }
        // Fills resourceId and appFieldName from the linked select field so later booking queries
        // know which resources to look up.
        applyVisibility();
        setTimeValue(container.getDataObj(),fieldBean.isSetOld());
    }

    /**
     * Tick count is the span divided by tickMinute, never below 1. For example, a span of 600 with
     * tickMinute 30 gives 20, while a span of 20 with tickMinute 30 gives 0.67 and so 1. A zero
     * span or zero step also gives 1.
     */
    private float getTickMarkNumber() {
        float length = maxHour - minHour;
        if (length != 0 && tickMinute != 0) {
            float res = length / tickMinute;
            return res > 1 ? res : 1;
        }
        return 1;
    }

    /**
     * Finds the field that holds the resource choice. For the one template id checked here it
     * tries APPLYGOODS and then TUPECODE; for every other template it uses REF_RESOURCE. Nothing
     * changes unless that field is shown by a ModelSelectView.
     */
    private void applyVisibility() {
        if (modelContext == null) return;

        if (modelContext.getGlobalModelInfo() == null) return;

        ModelBaseInfo baseInfo = null;
        if("142356142656356334".equals(container.getTemplateId())){
            baseInfo = modelContext.getGlobalModelInfo().getFieldInfo(ModelKey.APPLYGOODS);
            if(baseInfo == null){
                baseInfo = modelContext.getGlobalModelInfo().getFieldInfo(ModelKey.TUPECODE);
            }
        }else{
            baseInfo = modelContext.getGlobalModelInfo().getFieldInfo(ModelKey.REF_RESOURCE);
        }
        if(baseInfo == null) return;
        if( baseInfo.getFieldView() instanceof ModelSelectView){
            ModelSelectView modelSelectView = (ModelSelectView) baseInfo.getFieldView();
            if (modelSelectView == null) return;
            appFieldName = baseInfo.getFieldBean().getAppFieldName();
            // The selected entries are joined into one id list; see sortRules.
            resourceId = sortRules(modelSelectView.getSelectValue());
        }
    }

    @Override
    public void setViewValue(Object obj) {
        setTimeValue(obj,false);
    }

    /**
     * Expects "start,end" with both parts as date-time text. When both convert and fall on the
     * same day, it sets the date, and it also sets the bar when both times are inside the bar's
     * range. Two different days leave the view unchanged. A null obj becomes the text "null",
     * which has no comma, so it also changes nothing.
     */
    public void setTimeValue(Object obj, boolean isSetOld) {
        String data = String.valueOf(obj);
        if (!"".equals(data)) {
            // The -1 limit keeps trailing empty parts, so "start," still gives two parts and
            // reaches the one-sided branch below.
            String[] split = data.split(",",-1);
            if (split != null && split.length > 1) {
                String start = null, end = null;
                if (!TextUtils.isEmpty(split[0])) {
                    start = DateUtils.convertFormat(split[0], "yyyy-MM-dd HH:mm");
                }
                if (!TextUtils.isEmpty(split[1])) {
                    end = DateUtils.convertFormat(split[1], "yyyy-MM-dd HH:mm");
                }

                if (start != null && end != null) {
                    // Each converted value is "yyyy-MM-dd HH:mm"; splitting on whitespace
                    // separates the day from the time.
                    String[] split1 = start.split("\\s+");
                    String[] split2 = end.split("\\s+");
                    if (split1 != null && split1.length > 1 && split2 != null && split2.length > 1
                            && split1[0].equals(split2[0])) {
                        selectedDate = DateUtils.parseDateOrNull(split1[0], "yyyy-MM-dd");
                        useDateValueTxt.setText(split1[0]);
                        findViews();
                        float startTime = TimeUtils.hourFormatNumMin(split1[1]);
                        float endTime = TimeUtils.hourFormatNumMin(split2[1]);
                        if (startTime >= minHour && startTime <= maxHour && endTime >= minHour && endTime <= maxHour) {
                            useTimeValueTxt.setText(split1[1] + "-" + split2[1]);
                            useTimeSeekbar.setValue(startTime, endTime);
                        }
                    }
                }else{
                    // Only one end converted. The date is taken from the first part, or from the
                    // second part when the first is empty.
                    String temp ="";
                    if(!TextUtils.isEmpty(split[0])){
                        temp = split[0];
                    }
                    if(TextUtils.isEmpty(temp) && !TextUtils.isEmpty(split[1])){
                        temp = split[1];
                    }
                    if(!TextUtils.isEmpty(temp)){
                        selectedDate = DateUtils.parseDateOrNull(temp, "yyyy-MM-dd");
                        useDateValueTxt.setText(DateUtils.convertFormat(temp,"yyyy-MM-dd"));
                        findViews();
                    }
                }
            }
        } else {
            // An empty value only gets a default date, today, when the record is new; otherwise
            // the date stays blank.
            if (container.isNewStatus()) {
                selectedDate = DateUtils.parseDateOrNull(DateUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd");
                useDateValueTxt.setText(DateUtils.formatDate(selectedDate, "yyyy-MM-dd"));
                findViews();
            }
        }
        // Snapshots the value as loaded so isValueEmpty and getValueMap can later tell whether the
        // user changed it.
        if(isSetOld){
            initialInput = data;
            initialValue = getValue();
        }
    }

    @OnClick({R.id.model_use_date_layout, R.id.model_use_date_tag_img})
    public void onClick(View view) {
        // Both taps are ignored without edit rights.
        if(!container.isEditRight()) return;
        switch (view.getId()) {
            case R.id.model_use_date_layout:
                initStarViews();
                break;
            case R.id.model_use_date_tag_img:
                // The tag image clears the date. It also drops the disabled booking ranges, since
                // they belonged to the cleared day.
                if (container.isEditRight() && !TextUtils.isEmpty(useDateValueTxt.getText())) {
                    useDateValueTxt.setText("");
                    selectedDate = null;
                    findViews();
                    useTimeSeekbar.setDisabledRangList(null);
                }
                break;
        }
    }

    private void findViews() {
        // The tag icon follows the date text: one image when it is empty and another when a date
        // is shown.
        useDateTagImg.setImageResource(StrUtils.isEmpty(useDateValueTxt.getText().toString()) ? R.mipmap.a00_04_xyd1 : R.mipmap.a00_04_qux);
    }

    private void initStarViews() {
        // The picker opens on the shown date, or on now when none is shown, and it offers days
        // from now up to twenty years ahead.
        long starTime = "".equals(useDateValueTxt.getText().toString()) ? System.currentTimeMillis() : DateUtils.parseDateWithPattern(useDateValueTxt.getText().toString(), "yyyy-MM-dd").getTime();
        long minTime = System.currentTimeMillis();
        long maxTime = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setMinMilliseconds(minTime)
                .setMaxMilliseconds(maxTime)
                .setCurMilliseconds(starTime)
                .setCallback(new DatePickCallback()).build();
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(container.getActivity().getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     * Opens an hours-and-minutes picker bounded by the bar's range and stepped by tickMinute,
     * starting at the tapped thumb's value. The pick is applied by TimePickCallback.
     */
    private void showTimePicker(float curHour) {
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setMaxMilliseconds(TimeUtils.getCurrentHHmmTime(maxHour))
                .setMinMilliseconds(TimeUtils.getCurrentHHmmTime(minHour))
                .setCurMilliseconds(TimeUtils.getCurrentHHmmTime(curHour))
                .setTickMarkMinute(tickMinute)
                .setMinteDefautAddOne(false)
                .setCallback(new TimePickCallback()).build();
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(container.getActivity().getSupportFragmentManager(), "year_month_day");
        }
    }

    @Override
    @SingleClick
    public void onClick(boolean isLeftIndicator, float value) {
        // Must be set before the picker opens, because TimePickCallback uses it to decide which
        // thumb receives the picked time.
        leftThumbTouched = isLeftIndicator;
        showTimePicker(value);
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Both indicators show their thumb's value as "HH:mm" text.
        useTimeSeekbar.setIndicatorText(TimeUtils.numMinFormatHour(leftValue), true);
        useTimeSeekbar.setIndicatorText(TimeUtils.numMinFormatHour(rightValue), false);

        // When the span between thumbs is at most 11% of the bar, the two indicators would sit
        // close together. The last-touched thumb's indicator is then raised by 10dp and the other
        // is reset. For example, a span of 60 on a 600 bar gives 0.1, so the offset applies.
        if (Math.abs(rightValue - leftValue) / (maxHour - minHour) <= 0.11f) {
            if (leftThumbTouched) {
                useTimeSeekbar.getLeftSeekBar().setIndicatorMargin(ScreenUtils.dp2px(10.0F));
                useTimeSeekbar.getRightSeekBar().setIndicatorMargin(0);
            } else {
                useTimeSeekbar.getRightSeekBar().setIndicatorMargin(ScreenUtils.dp2px(10.0F));
                useTimeSeekbar.getLeftSeekBar().setIndicatorMargin(0);
            }
        } else {
            if (leftThumbTouched) {
                useTimeSeekbar.getLeftSeekBar().setIndicatorMargin(0);
            } else {
               useTimeSeekbar.getRightSeekBar().setIndicatorMargin(0);
            }
        }
        // The hint text appears whenever the chosen span overlaps a disabled (already booked)
        // range.
        if(view.rangHasDisable()){
            rangeStateHintTxt.setText(container.getActivity().getResources().getString(R.string.mode_time_shalf_hasdisable));
        }else{
            rangeStateHintTxt.setText("");
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        // Dragging a thumb also records which side is active, for the margin logic in
        // onRangeChanged.
        leftThumbTouched = isLeft;
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    class DatePickCallback implements OnDateSetListener {

        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long millseconds) {
            // Rounds the picked millis to a day, so selectedDate carries no time of day.
            String formatMillis = DateUtils.formatMillis(millseconds, "yyyy-MM-dd");
            selectedDate = DateUtils.parseDateWithPattern(formatMillis, "yyyy-MM-dd");
            // Compares against the old text before it is replaced, so bookings are re-queried only
            // when the day actually changes. selectedDate is set first because refreshTargetMilePo
            // needs it.
            if (!useDateValueTxt.getText().toString().equals(formatMillis)) {
                refreshTargetMilePo();
            }
            useDateValueTxt.setText(formatMillis);
            findViews();
        }
    }

    class TimePickCallback implements OnDateSetListener {

        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long millseconds) {
            String formatMillis = DateUtils.formatMillis(millseconds, "HH:mm");
            float minChangeHour = TimeUtils.hourFormatNumMin(formatMillis);
            // A picked time outside the bar's bounds is dropped without feedback.
            if (minChangeHour >= minHour && minChangeHour <= maxHour) {
                if (leftThumbTouched) {
                    useTimeSeekbar.setLeftValue(minChangeHour);
                } else {
                    useTimeSeekbar.setRightValue(minChangeHour);
                }
            }
        }
    }

    @Override
    public boolean isValueEmpty() {
        String orginalData = StrUtils.toStr(container.getOriginalData());
        String value = StrUtils.toStr(getValue());
        if(orginalData != null){
            if(!orginalData.equals(value) && !StrUtils.toStr(initialValue).equals(value)){
                return true;
            }
        }else{
            if(value != null && !"".equals(value)){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds "D HH:mm:00,D HH:mm:00" for the chosen day D from the two thumb positions. For
     * example, thumbs at 09:00 and 10:30 give "D 09:00:00,D 10:30:00". Both times fall back to
     * "00:00" when the bar reports fewer than two states.
     */
    private String getValue() {
        if (selectedDate == null) return "";
        String date = selectedDate != null ? DateUtils.formatDate(selectedDate, "yyyy-MM-dd") : "";
        String leftHour = "00:00";
        String rightHour = "00:00";
        SeekBarState[] states = useTimeSeekbar.getRangeSeekBarState();

        if (states != null && states.length > 1) {
            leftHour = TimeUtils.numMinFormatHour(states[0].value);
            rightHour = TimeUtils.numMinFormatHour(states[1].value);
        }
        return date + " " + leftHour + ":" + "00" + "," + date + " " + rightHour + ":" + "00";
    }

    /**
     * Returns the chosen span with its day for conflict checks. It returns null when conflicts are
     * switched off ("0"), no date is chosen, or the bar has fewer than two states.
     */
    public RangBean getCheckRangeBean(){
        if("0".equals(container.getFieldBean().getAllowConflict())){
            return null;
        }
        if (selectedDate == null) return null;
        String date = selectedDate != null ? DateUtils.formatDate(selectedDate, "yyyy-MM-dd") : "";
        SeekBarState[] states = useTimeSeekbar.getRangeSeekBarState();
        RangBean rangBean = null;
        if (states != null && states.length > 1) {
            rangBean = new RangBean(states[0].value,states[1].value);
            rangBean.setDate(date);
        }
        return rangBean;
    }

    @Override
    public CheckInfo validate(int type) {
        // Required-field checks only run for check types 2 and 4, and only when the field is
        // marked required.
        if(type == 2 || type == 4 ){
            if(isNotNull()){
                ModelFieldBean fieldBean = container.getFieldBean();
                String before="";
                // When the field sits inside a tab, the message gets a prefix naming that tab. The
                // tab's name is found by matching tabUuid against the ids in the tab field's
                // content list, and the last match wins.
                if( !TextUtils.isEmpty(fieldBean.getTabField()) && !TextUtils.isEmpty(fieldBean.getTabUuid())){
                    ModelFieldBean tabFieldBean = modelContext.getGlobalModelBean().getFieldBeanByKey(fieldBean.getTabField());
                    if(tabFieldBean != null && tabFieldBean.getShowContent() != null){
                        List<Map<String, Object>> tabFieldList = tabFieldBean.getShowContent();
                        for (int i = 0; i < tabFieldList.size(); i++) {
                            Map<String, Object> stringObjectMap = tabFieldList.get(i);
                            String name = (String) stringObjectMap.get("name");
                            String id = (String) stringObjectMap.get("id");
                            if(id != null && id.equals(fieldBean.getTabUuid())){
                                before = "【"+ name +"】中";
                            }
                        }
                    }
                }
                // A missing date is reported before a missing time span, so only one message is
                // returned.
                if("".equals(useDateValueTxt.getText().toString())){
                    return createCheckInfo(before+"请选择" + useDateKeyTxt.getText().toString());
                }else{
                    if(!useTimeSeekbar.rangHasUse()){
                        return createCheckInfo(before+"请选择" + useTimeKeyTxt.getText().toString());
                    }
                }
            }
        }
        // With conflicts allowed ("1"), a span that overlaps a booked range fails for every check
        // type.
        if("1".equals(container.getFieldBean().getAllowConflict())){
            if( useTimeSeekbar.rangHasDisable()){
                return createCheckInfo(container.getActivity().getResources().getString(R.string.mode_time_shalf_hasdisable));
            }
        }
        // When the inherited checkInfo holds an error, a CheckFixEvent tagged with the activity's
        // hash code is posted before the passing result is returned.
        if(checkInfo != null && checkInfo.isError()){
            RxBus.getInstance().post(new CheckFixEvent(null,container.getActivity().hashCode()));
        }
        return new CheckInfo();
    }


    @Override
    public Map<String, Object> getValueMap(int type) {
        // Without a date the field adds nothing to the submitted map.
        if (selectedDate == null) return null;
        Map map = new HashMap();
        String text = getValue();
        // Type 0 sends only the main key. Types 1 and 2 also send the start and end parts under
        // the field name with the _STARTTIME and _ENDTIME suffixes.
        if (type == 0) {
            if (isValueEmpty()) {
                map.put(container.getFieldBean().getTabMainFieldKey(), text);
            } else {
                map.put(container.getFieldBean().getTabMainFieldKey(), initialInput);
            }
        }
        if (type == 1 || type == 2) {
            String mainKey = container.getFieldBean().getTabMainFieldKey();
            if (isValueEmpty()) {
                map.put(mainKey, text);
            } else {
                map.put(container.getFieldBean().getTabMainFieldKey(), initialInput);
            }
            if (text.contains(",")) {
                String[] split = text.split(",");
                if (split.length >= 2) {
                    map.put(container.getFieldBean().getField() + ModelKey._STARTTIME, split[0]);
                    map.put(container.getFieldBean().getField() + ModelKey._ENDTIME, split[1]);
                }
            }
        }
        return map;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean bean = getBaseCollectBean();
        bean.setCollectInstructions("字段设置的控件不支持");
        return bean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    @Override
    public Object getFieldValue(String appfieldName) {
        return null;
    }

    @Override
    public String getMainTextValue() {
        String value = getValue();
        return value;
    }

    /**
     * Setting the resource ids from outside immediately re-queries bookings for the current date.
     */
    public void setResoureId(String resoureId) {
        this.resourceId = resoureId;
        refreshTargetMilePo();
    }


    /**
     * 查询预定了的时间段
     */
    private void refreshTargetMilePo() {
        // Nothing is queried until both a date and a resource id are present.
        if(selectedDate != null && resourceId != null && !resourceId.isEmpty()){
            resourceHelper.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object obj) {
                    // Only the first resource in the result is read. Each usable booking's "day
                    // time,day time" text becomes one disabled range made from the two time parts.
                    List<ModelResourceBean> resources = (List<ModelResourceBean>) obj;
                    List<RangBean> ranges = new ArrayList<>();
                    if(resources != null && resources.size()>0){
                        ModelResourceBean resource = resources.get(0);
                        if(resource != null && resource.getData() != null){
                            List<ResourceBean> beans = resource.getData();
                            for (ResourceBean bean: beans) {
                                if(bean != null && bean.isUsableStatus()){
                                    String useTime = bean.getTime();
                                    String[] times = useTime.split(",");
                                    if(times != null && times.length>1){
                                        String[] strings = times[0].split("\\s+");
                                        String[] strings1 = times[1].split("\\s+");
                                        if(strings != null && strings.length >1 && strings1 != null && strings1.length >1 ){
                                            ranges.add(new RangBean(TimeUtils.hourFormatNumMin(strings[1]),TimeUtils.hourFormatNumMin(strings1[1])));
                                        }
                                    }
                                }
                            }
                        }
                        // The disabled list on the bar is only replaced when the result is
                        // non-empty, but the used-flag layout is updated in every case, shown only
                        // when at least one range was found.
                        if(useTimeSeekbar != null){
                            useTimeSeekbar.setDisabledRangList(ranges);
                        }
                    }
                    if(ranges.size()>0){
                        usedFlagLayout.setVisibility(View.VISIBLE);
                    }else{
                        usedFlagLayout.setVisibility(View.GONE);
                    }

                }
            });
            // The query covers just the chosen day, as "D,D".
            resourceHelper.queryResourceReport(container.getTemplateId(),"all",getQueryDateRange(),resourceId);
        }

    }

    /**
     * Returns the chosen day twice, comma-separated, as a one-day range, or "" without a date.
     */
    private String getQueryDateRange() {
        if(selectedDate == null) return "";
        String date = selectedDate != null ? DateUtils.formatDate(selectedDate, "yyyy-MM-dd") : "";
        return date+","+date;
    }

    /**
     * Joins each entry's "id" with commas, for example ids "a" and "b" give "a,b". A comma is
     * added only once the builder holds text, so an empty first id adds no leading comma: ids ""
     * and "b" give "b". A null or empty list gives "".
     */
    private String sortRules(List<Map<String, String>> auditRule) {
        if(auditRule != null && auditRule.size() >0){
            StringBuilder builder = new StringBuilder();
            for (Map<String,String> map: auditRule) {
                if(!"".equals(builder.toString())){
                    builder.append(",");
                }
                builder.append(StrUtils.toStr(map.get("id")));
            }
            return builder.toString();
        }
        return "";
    }

    public boolean getLocalVisibleRect() {
        if (useTimeSeekbar != null) {
            Rect rect = new Rect();
            // Returns true when any part of the seek bar is currently on screen.
            boolean result = useTimeSeekbar.getLocalVisibleRect(rect);
            return result;
        }
        return false;
    }

    @Override
    public String getFieldName(String s) {
        TextView textView;
        if ("".equals(useDateValueTxt.getText().toString())) {
            textView = useDateKeyTxt;
        } else {
            if (useTimeSeekbar.rangHasUse()) {
                return container.getFieldBean().getAppFieldName();
            }
            textView = useTimeKeyTxt;
        }
        return textView.getText().toString();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            applyStarVisibility();
        }
    }

    public void applyStarVisibility(){
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(handler3 != null){
            // Drops any pending work on the handler so nothing runs after the view is detached.
            handler3.removeCallbacksAndMessages(null);
            handler3 = null;
        }
    }

    @Override
    public void refreshEditState() {
        // Without edit rights the date clear icon and the bar are hidden, the plain text of the
        // time is shown instead, and the bar's listeners are removed so touches no longer change
        // the value.
        if(!container.isEditRight()){
            useDateTagImg.setVisibility(View.GONE);
            useTimeLayout.setVisibility(View.GONE);
            useTimeLookLayout.setVisibility(View.VISIBLE);
            useTimeSeekbar.setOnClickSeekBarListener(null);
            useTimeSeekbar.setOnRangeChangedListener(null);
        }else{
            useDateTagImg.setVisibility(View.VISIBLE);
            useTimeLayout.setVisibility(View.VISIBLE);
            useTimeLookLayout.setVisibility(View.GONE);
            useTimeSeekbar.setOnClickSeekBarListener(this);
            useTimeSeekbar.setOnRangeChangedListener(this);
        }
        // The required markers next to both labels are only made visible here, never hidden again.
        if(isNotNull()){
            dateTv1.setVisibility(View.VISIBLE);
            timeTv1.setVisibility(View.VISIBLE);
        }
        // The field's own instructions become the date hint. Otherwise the hint is "请选择" when
        // editable and empty when read-only.
        if(!"".equals(container.getFieldBean().getInstructions()) ){
            useDateValueTxt.setHint(container.getFieldBean().getInstructions());
        }else{
            useDateValueTxt.setHint(container.isEditRight() ? "请选择":"");
        }
    }

}
