/*
 * Form field that edits either one date/time or a start–end range, and shows it in either an
 * editable two-row layout or a compact read-only "compound" layout. Incoming strings from
 * defaults, setViewValue, mapping and recalculation pass through applyValue. applyValue parses
 * them into startDate/endDate, and those two fields, not the label texts, feed formatValue,
 * getValueMap and the change checks. A click opens the picker: onClick records pickSide,
 * applyStarVisibility computes per-side bounds and shows a wheel dialog, and DateSetCallback
 * writes the chosen millis back to that side. dateProperty is loaded by refreshTargetMilePo, and
 * many methods use it without a null check, so that call must come before value handling. Changes
 * spread outward through ModelViewEvent posts, progress-field updates and the container's change
 * delegate.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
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
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.OverlapCheckFieldInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.customview.ModelText;
import com.sylarel.enplus.ui.model.listener.FieldControl;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.InputRuleHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 由于组件中有时间范围，所以获取value等方法都得改成取值的时间范围
 * 日期类型
 */

public class ModelDateView extends BaseModelView implements View.OnClickListener {

    /**
     * Start-side views of the editable layout. The value text is written either with setUnHandText
     * (programmatic) or setHandText (user action), and TextChangeListener later reads isUnHandText
     * to tell the two apart.
     */
    @BindView(R.id.model_date_start_key_txt)
    TextView startKeyTxt;
    @BindView(R.id.model_date_start_value_txt)
    ModelText startValueTxt;
    @BindView(R.id.model_date_start_line)
    View startLine;
    @BindView(R.id.model_date_start_tag_img)
    ImageView startTagImg;
    @BindView(R.id.model_date_start_layout)
    LinearLayout startLayout;

    /**
     * End-side views. refreshSelectVisible hides the end layout for single-date fields.
     */
    @BindView(R.id.model_date_end_key_txt)
    TextView endKeyTxt;
    @BindView(R.id.model_date_end_value_txt)
    ModelText endValueTxt;
    @BindView(R.id.model_date_end_line)
    View endLine;
    @BindView(R.id.model_date_end_tag_img)
    ImageView endTagImg;
    @BindView(R.id.model_date_end_layout)
    LinearLayout endLayout;

    /**
     * Total row under a range. It is made visible only for statistical ranges, and its text is set
     * by refreshStatistics.
     */
    @BindView(R.id.model_date_statistics_value_txt)
    TextView statisticsTxt;
    @BindView(R.id.model_date_statistics_layout)
    LinearLayout statisticsLayout;

    /**
     * initView shows exactly one of normalLayout and compoundLayout. The compound text views
     * mirror the start/end values so the read-only layout stays in sync.
     */
    @BindView(R.id.model_field_normal_layout)
    LinearLayout normalLayout;
    @BindView(R.id.model_field_compound_prefix_tv)
    TextView compoundPrefixTv;
    @BindView(R.id.model_field_compound_start_tv)
    TextView compoundStartTv;
    @BindView(R.id.model_field_compound_to_tv)
    TextView compoundToTv;
    @BindView(R.id.model_field_compound_end_tv)
    TextView compoundEndTv;
    @BindView(R.id.model_field_compound_layout)
    LinearLayout compoundLayout;
    @BindView(R.id.model_compound_end_layout)
    LinearLayout compoundEndLayout;
    @BindView(R.id.model_compound_start_layout)
    LinearLayout compoundStartLayout;


    /**
     * Relevance button. It is shown and wired only by findViews.
     */
    @BindView(R.id.model_detail_relevance_all_iv)
    ImageView relevanceIv;

    /**
     * Required-field stars. refreshEditState only ever turns them on; nothing in this class hides
     * them again.
     */
    @BindView(R.id.model_field_star_tv)
    TextView starTv1;
    @BindView(R.id.model_field_star_tv2)
    TextView starTv2;

    /**
     * 100 × 365 days × 86,400,000 ms = 3,153,600,000,000. It is subtracted from the current time
     * to give the default lowest pickable instant.
     */
    private static final long HUNDRED_YEARS_MILLIS = 3153600000000L;
    /**
     * 20 × 365 days × 86,400,000 ms = 630,720,000,000. It is added to the current time to give the
     * default highest pickable instant.
     */
    private static final long TWENTY_YEARS_MILLIS = 630720000000L;


    /**
     * Either "start" or "end". onClick sets it before the picker opens, and both
     * applyStarVisibility and DateSetCallback read it to decide which side the dialog serves.
     */
    private String pickSide = "start"; //操作哪一边
    /**
     * Picker bounds and initial position. applyStarVisibility resets them to 0 on every open and
     * then recomputes them.
     */
    private long minMilliseconds;
    private long maxMilliseconds;
    private long currentMillis;
    private DateProperty dateProperty;

    /**
     * Half-day option lists passed to the picker. They are refreshed only when the field is
     * half-day, so otherwise they keep their previous contents (null until first filled).
     */
    private List<String> halfDayValues;
    private List<String> halfDayAllValues;

    /**
     * Extra picker limits set by setDateLimitRange. A value of 0 means no limit, and the picker
     * then falls back to the 100/20-year window.
     */
    private long limitMinMillis, limitMaxMillis;
    /**
     * Parsed values for each side, with null meaning that side is empty. Submission and comparison
     * read these, so the visible text can differ (for example, show-flag text) without changing
     * what is submitted.
     */
    private Date startDate, endDate;

    /**
     * Created only in refreshEditState, and only for editable single dates. It is null in every
     * other case, so validate checks for null before using it.
     */
    private InputRuleHelper inputRuleHelper;

    /**
     * Becomes "1" once the user edits the value by hand, or is restored from global data. While it
     * is "1", skipNextCalculation no longer overwrites the value and getValueMap submits the flag.
     */
    private String manualModifiedFlag;
    /**
     * Baseline for getEditSubmitStr. It is set by setOldData or by applyValue when isSetOld is
     * true; setViewValue never touches it.
     */
    private String oldValue;

    public ModelDateView(ViewContainer viewContainer, GlobalModelProvider modelContext) {
        super(viewContainer, modelContext);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_date;
    }

    @Override
    public void initView() {
        // Read-only compound mode shows the one-line layout. The prefix label is shown only when
        // the field's showPrefix is "0".
        if(isCompoundReadonly()){
            normalLayout.setVisibility(View.GONE);
            compoundLayout.setVisibility(View.VISIBLE);
            if("0".equals(container.getFieldBean().getShowPrefix())){
                compoundPrefixTv.setVisibility(View.VISIBLE);
            }
        }else {
            normalLayout.setVisibility(View.VISIBLE);
            compoundLayout.setVisibility(View.GONE);
        }

        // Loads dateProperty, which initData, applyValue, refreshStatistics and the click handlers
        // all use without a null check.
        refreshTargetMilePo();
    }

    @Override
    protected void initData(){
        ModelFieldBean fieldBean = container.getFieldBean();

        // Defaults apply only to new records, new sub-records and add areas. Anything that throws
        // while parsing the default is caught and printed, leaving the data object unchanged.
        if((container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB || container.isAddArea()) //新增、子新增、子新增area
                && fieldBean.getDefaults() != null ){ //设置默认值
            try {
                // The default is split on "#". With a leading "1", the current time formatted in
                // the field pattern is used, as "now,now" for ranges. Otherwise the second piece
                // is used literally: "2#abc" yields "abc". A string with no "#" and no leading "1"
                // throws an index exception, which is caught.
                String[] array = fieldBean.getDefaults().toString().split("#");
                if("1".equals(array[0])){ //系统默认值
                    if(dateProperty.isDateRange()){
                        container.setDataObj(DateUtils.formatMillis(System.currentTimeMillis(), getDateFormat())
                                + "," + DateUtils.formatMillis(System.currentTimeMillis(), getDateFormat()));
                    }else {
                        container.setDataObj(DateUtils.formatMillis(System.currentTimeMillis(), getDateFormat()));
                    }
                }else{
                    container.setDataObj(array[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Passing isSetOld from the field bean makes the loaded value the oldValue baseline for
        // edit-diff submission.
        applyValue(container.getDataObj(),fieldBean.isSetOld());

        //有显示标记数据
        if(container.isHasShowFlag()){
            String showFlagDataStr = StrUtils.toStringOrNull(container.getKey_ShowFlagData());
            if(!TextUtils.isEmpty(showFlagDataStr)){
                if(dateProperty.isDateRange()){
                    startValueTxt.setUnHandText(showFlagDataStr);
                    endValueTxt.setUnHandText(showFlagDataStr);
                }else{
                    startValueTxt.setUnHandText(showFlagDataStr);
                }
            }
        }

        //新增时 创建时间显示为当前提交时间
        if("createTime".equals(fieldBean.getField()) && (container.getModelType() == ModelType.NEW
                || container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.DREFT_SUB || container.getModelType() == ModelType.NEW_SUB)){
            startValueTxt.setUnHandText("当前提交时间");
            compoundStartTv.setText("当前提交时间");
            endLayout.setVisibility(View.GONE);
            compoundEndLayout.setVisibility(View.GONE);
            statisticsLayout.setVisibility(View.GONE);
        }
        //如果有手动修改 默认值，要记住它
        Map map = modelContext.getGlobalModelData();
        if(null!=map&&map.containsKey(container.getFieldBean().getField()+"_manual_modification")){
            manualModifiedFlag =  StrUtils.toStringOrNull(map.get(container.getFieldBean().getField()+"_manual_modification"));
        }
    }

    @Override
    public void setViewValue(Object obj) {
        // Goes through applyValue without updating oldValue, so programmatic values never move the
        // edit-diff baseline.
        applyValue(obj, false);
    }

    public void applyValue(Object obj, boolean isSetOld){
        // String.valueOf turns null into the text "null", so a null obj is not treated as empty by
        // the check below.
        String dataStr = String.valueOf(obj);
        if(!"".equals(dataStr)){
            if (dateProperty.isDateRange()) { //时间区间
                // Range values must contain a comma. split with limit -1 keeps an empty trailing
                // piece, so "a," gives ["a", ""] and only the start is set. An empty piece leaves
                // that side's previous text and date in place rather than clearing them.
                if (dataStr.contains(",")) {
                    String[] array = dataStr.split(",", -1);
                    if(array.length > 1) {
                        if (!"".equals(array[0])) {
                            // The value is reformatted to the display pattern and then parsed back
                            // from that text. startDate therefore carries only the pattern's
                            // precision; for a yyyy-MM field the day and time are dropped.
                            String startStr = DateUtils.convertFormat(array[0], getDateFormat());
                            startValueTxt.setUnHandText(startStr);
                            compoundStartTv.setText(startStr);
                            startDate = DateUtils.parseDateOrNull(startStr, getDateFormat());
                        }

                        if (!"".equals(array[1])) {
                            String endStr = DateUtils.convertFormat(array[1], getDateFormat());
                            endValueTxt.setUnHandText(endStr);
                            compoundEndTv.setText(endStr);
                            endDate = DateUtils.parseDateOrNull(endStr, getDateFormat());
                        }
                    }
                }
            } else if (!dataStr.contains(",")) { //时间单体,如果时间有 逗号不赋值
                String realStr = DateUtils.convertFormat(dataStr, getDateFormat());
                startValueTxt.setUnHandText(realStr);
                compoundStartTv.setText(realStr);
                startDate = DateUtils.parseDateWithPattern(realStr, getDateFormat());
            }

            // Runs for every non-empty input, even when nothing was parsed. Other fields react to
            // the posted "attendance_data_limit" event.
            refreshStatistics();
            ModelViewEvent event = new ModelViewEvent("attendance_data_limit");
            postEvent(event);
        }

        if (isSetOld) {
            // Stores the raw input string, not the reformatted display text.
            oldValue = dataStr;
        }

        // Runs for empty input too, so detail rows are notified even when the field is cleared.
        applyDefaultAuto();
    }

    // 明细区字段的值变化时 通知明细行
    private void applyDefaultAuto(){
        // Notifies only while initialized is false, as guarded here. Subset fields report their
        // subset key. Main-table fields send getValueMap(0), which is null when no date is set.
        if(!initialized){
            if(container.isDetailAreaField() && container.getChangeDelegate()!=null){
                if(container.isSubsetAreaField()){
                    //子集
                    container.getChangeDelegate().onFieldChanged(container.getDetailIndex(), container.getSubsetFieldKey());
                }else{
                    //主表
                    Map<String, Object> map = getValueMap(0);
                    container.getChangeDelegate().onFieldValueChanged(container.getDetailIndex(), container.getFieldBean().getField(), map);
                }
            }
        }
    }

    @Override
    public void setOldData(Object oldValue) {
        super.setOldData(oldValue);
        // A null old value is stored as "" so that the TextUtils.isEmpty checks in
        // getEditSubmitStr treat it as "no baseline".
        this.oldValue = oldValue != null ? StrUtils.toStringOrNull(oldValue) : "";
    }

    /**
     * 刷新显示状态
     */
    private void refreshSelectVisible() {
        // Rebuilds labels and text listeners each time refreshEditState runs. A range gets
        // start/end labels made from the field name plus a suffix, and one listener per side
        // carrying its side flag. A single date shows only the start row, without its divider
        // line.
        compoundPrefixTv.setText(dateProperty.getFieldName());
        if (dateProperty.isDateRange()) {
            endLayout.setVisibility(View.VISIBLE);
            compoundEndLayout.setVisibility(View.VISIBLE);
            startKeyTxt.setText(dateProperty.getFieldName() + "开始时间");
            startValueTxt.setTextChangeListener(new TextChangeListener(true));

            endKeyTxt.setText(dateProperty.getFieldName() + "结束时间");
            endValueTxt.setTextChangeListener(new TextChangeListener(false));

            if(dateProperty.isStatisticalDate()){ //在文本框下面显示共计
                statisticsLayout.setVisibility(View.VISIBLE);
            }else{
                // A range without statistics hides the end divider, because no total row follows
                // it.
                endLine.setVisibility(View.GONE);
            }
        }else{
            startKeyTxt.setText(dateProperty.getFieldName());
            startValueTxt.setTextChangeListener(new TextChangeListener(true));
            endLayout.setVisibility(View.GONE);
            compoundEndLayout.setVisibility(View.GONE);
            startLine.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.model_date_start_value_txt, R.id.model_date_start_tag_img, R.id.model_date_end_value_txt, R.id.model_date_end_tag_img})
    public void onClick(View v) {
        // With edit rights, tapping a value text opens the picker for that side. Tapping a tag
        // image clears that side through the hand path, so the clear counts as a user edit.
        if(dateProperty.isRight()) {
            switch (v.getId()) {
                case R.id.model_date_start_value_txt:
                    pickSide = "start";
                    applyStarVisibility();
                    break;
                case R.id.model_date_end_value_txt:
                    pickSide = "end";
                    applyStarVisibility();
                    break;
                case R.id.model_date_start_tag_img:
                    clearStartValue(false);
                    break;
                case R.id.model_date_end_tag_img:
                    clearEndValue(false);
                    break;
            }
        }else{  //没编辑权限
            // Without edit rights, only a tap on the start value can act: a single date that
            // already has text opens penetration. Range fields do nothing here.
            switch (v.getId()) {
                case R.id.model_date_start_value_txt:
                    if (!container.isEditRight()) {
                        //不是表单编辑权限
                        if (dateProperty.isDateRange()) {
                            //区间
                        } else {
                            //单个时间
                            if (!"".equals(startValueTxt.getText().toString())) {
                                //已经有值，可以穿透
                                openPenetrate();
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void clearStartValue(boolean unHand){
        // Acts only with edit rights and a non-empty text; otherwise it does nothing. unHand is
        // true for programmatic clears (onDataLoaded) and false for taps. Clearing resets the icon
        // and the parsed date, then refreshes the totals.
        if(container.isEditRight()){
            if(!TextUtils.isEmpty(startValueTxt.getText())) {
                if (unHand) {
                    startValueTxt.setUnHandText("");
                } else {
                    startValueTxt.setHandText("");
                }
                compoundStartTv.setText("");
                startTagImg.setImageResource(R.mipmap.a00_04_xyd1);
                startDate = null;
                refreshStatistics();

                refreshMilePo();
            }
        }
    }

    private void clearEndValue(boolean unHand){
            // Mirror of clearStartValue for the end side, with the same edit-right and non-empty
            // preconditions.
            if(container.isEditRight()){
                if(!TextUtils.isEmpty(endValueTxt.getText())) {
                    if (unHand) {
                        endValueTxt.setUnHandText("");
                    } else {
                        endValueTxt.setHandText("");
                    }
                    compoundEndTv.setText("");
                    endTagImg.setImageResource(R.mipmap.a00_04_xyd1);
                    endDate = null;
                    refreshStatistics();

                    refreshMilePo();
                }
            }
    }

    @Override
    public void onDataLoaded() {
        // Clears the displayed values through the unhand path, so the clear is not flagged as a
        // manual edit. It has no effect without edit rights.
        if(dateProperty.isDateRange()){
            clearStartValue(true);
            clearEndValue(true);
        }else {
            clearStartValue(true);
        }
    }

    public DateType getDateType() {
        // Falls back to YYYYMMDD while dateProperty is not yet loaded, so getDateFormat works
        // before refreshTargetMilePo has run.
        return dateProperty != null ? dateProperty.getDateType() : DateType.YYYYMMDD;
    }

    public String getDateFormat() {
        return toPattern(getDateType());
    }

    public String toPattern(DateType dateType) {
        // Maps a date type to a SimpleDateFormat-style pattern; for example YYYYMMDDHH gives
        // "yyyy-MM-dd HH". Any type not listed falls back to "yyyy-MM-dd".
        switch (dateType) {
            case YYYY:
                return "yyyy";
            case YYYYMM:
                return "yyyy-MM";
            case YYYYMMDD:
                return "yyyy-MM-dd";
            case YYYYMMDDHH:
                return "yyyy-MM-dd HH";
            case YYYYMMDDHHMM:
                return "yyyy-MM-dd HH:mm";
            case YYYYMMDDHHMMSS:
                return "yyyy-MM-dd HH:mm:ss";
            default:
                return "yyyy-MM-dd";
        }
    }

    // 返回当前值是否与原始值不同
    @Override
    public boolean isValueEmpty() {
        // Hidden tab sub-fields and createTime always report unchanged. Otherwise the original
        // data is compared with formatValue(0). A null original counts as changed only if there is
        // now a non-empty value.
        boolean tempIsChanged = false;

        //子表非选中状态 或者 创建时间字段 不参与比较
        if ((!container.getFieldBean().isTabSubField() || currentTab) && !"createTime".equals(container.getFieldBean().getField())) {
            String originStr = StrUtils.toStringOrNull(container.getOriginalData());
            String nowStr = StrUtils.toStringOrNull(formatValue(0));

            if(originStr == null){
                if(nowStr != null && !"".equals(nowStr)){
                    //原始值为空，现在有值，那么已改变
                    tempIsChanged = true;
                }
            }else if(!originStr.equals(nowStr)){
                // Different strings are compared again as parsed instants. Two texts for the same
                // instant therefore do not count as a change.
                if (dateProperty != null && !dateProperty.isDateRange()) {
                    //单个时间，比较时间值是否相等
                    if (DateUtils.parseDateOrNow(originStr).getTime() != DateUtils.parseDateOrNow(nowStr).getTime()) {
                        tempIsChanged = true;
                    }
                } else if(originStr.contains(",") && nowStr.contains(",")){ //时间区间
                    String[] originArray = originStr.split(",", -1);
                    String[] nowArray = nowStr.split(",", -1);
                    if(originArray != null && originArray.length >= 2 && nowArray != null && nowArray.length >= 2){
                        if (DateUtils.parseDateOrNow(originArray[0]).getTime() != DateUtils.parseDateOrNow(nowArray[0]).getTime()) {
                            tempIsChanged = true;
                        } else if (DateUtils.parseDateOrNow(originArray[1]).getTime() != DateUtils.parseDateOrNow(nowArray[1]).getTime()) {
                            tempIsChanged = true;
                        }
                    }
                } else {
                    tempIsChanged = true;
                }
            }
        }

        return tempIsChanged;
    }

    /**
     * Builds a map from changed sub-keys to display names. The main field key is always present.
     * For ranges with no baseline, each non-empty side is listed. With a baseline, each side is
     * listed only if its parsed instant differs: baseline "a,b" against "a,c" adds just the
     * _ENDTIME entry.
     */
    public Map<String, Object> getEditSubmitStr() {
        Map<String, Object> map = new HashMap<>();
        map.put(container.getFieldKey(), container.getFieldBean().getAppFieldName());

        if (dateProperty != null && dateProperty.isDateRange()) {
            String newValue = StrUtils.toStringOrNull(formatValue(0));

            if (TextUtils.isEmpty(oldValue) && newValue.contains(",")) {
                String[] array = newValue.split(",", -1);
                if (!TextUtils.isEmpty(array[0])) {
                    map.put(container.getFieldBean().getField() + ModelKey._STARTTIME, container.getFieldBean().getAppFieldName() + "-开始时间");
                }
                if (!TextUtils.isEmpty(array[1])) {
                    map.put(container.getFieldBean().getField() + ModelKey._ENDTIME, container.getFieldBean().getAppFieldName() + "-结束时间");
                }
            } else if (!TextUtils.isEmpty(oldValue)) {
                String[] originArray = oldValue.split(",", -1);
                String[] nowArray = newValue.split(",", -1);
                if (originArray != null && originArray.length >= 2 && nowArray != null && nowArray.length >= 2) {
                    if (DateUtils.parseDateOrNow(originArray[0]).getTime() != DateUtils.parseDateOrNow(nowArray[0]).getTime()) {
                        map.put(container.getFieldBean().getField() + ModelKey._STARTTIME, container.getFieldBean().getAppFieldName() + "-开始时间");
                    }
                    if (DateUtils.parseDateOrNow(originArray[1]).getTime() != DateUtils.parseDateOrNow(nowArray[1]).getTime()) {
                        map.put(container.getFieldBean().getField() + ModelKey._ENDTIME, container.getFieldBean().getAppFieldName() + "-结束时间");
                    }
                }
            }
        }

        return map;
    }

    @Override
    public CheckInfo validate(int checkType) {
        ModelFieldBean fieldBean = container.getFieldBean();

        if(fieldBean.isTabSubField() && !currentTab){
            //不参加校验
            return new CheckInfo();
        }else if("createTime".equals(fieldBean.getField()) && (container.getModelType() == ModelType.NEW
                || container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.DREFT_SUB || container.getModelType() == ModelType.NEW_SUB)){
            return new CheckInfo();
        }

        if((checkType == 2 || checkType == 4) &&  isNotNull()){
            // For fields inside a table, the parent table field's showContent list is searched for
            // the entry whose id matches tabUuid. Its name becomes a prefix of the message, so the
            // user can see which table is meant.
            String tabFlag = ""; //表格做区分 "【"+表格名称+"】"
            if(!TextUtils.isEmpty(fieldBean.getTabField()) && !TextUtils.isEmpty(fieldBean.getTabUuid())) {
                ModelFieldBean parentBean = modelContext.getGlobalModelBean().getFieldBeanByKey(fieldBean.getTabField());
                if(parentBean != null && parentBean.getShowContent() != null){
                    List<Map<String, Object>> childList = parentBean.getShowContent();
                    for (int i = 0; i < childList.size(); i++) {
                        Map<String, Object> map = childList.get(i);
                        String cname = (String) map.get("name");
                        String cid = (String) map.get("id");

                        if(cid != null && cid.equals(fieldBean.getTabUuid())){
                            tabFlag = "【"+cname+"】"+"中";
                        }
                    }
                }
            }

            // Emptiness is judged from the displayed text, not from startDate. Show-flag text
            // therefore satisfies the required check.
            if ("".equals(startValueTxt.getText().toString())) {
                startSideError = true;
                onCheckUpdated();
                return createCheckInfo(tabFlag+"请选择"+ startKeyTxt.getText().toString());
            } else if (dateProperty.isDateRange() && "".equals(endValueTxt.getText().toString())) {
                // startSideError false makes onCheckUpdated paint the end side red instead of the
                // start side.
                startSideError = false;
                onCheckUpdated();
                return createCheckInfo("请选择" + endKeyTxt.getText().toString());
            }
        }

        // The rule check applies only to single dates, using the value in the display pattern. An
        // empty value skips it, so the required check alone decides empty fields.
        if (checkType == 3 || checkType == 4) { //输入规则校验
            String value = StrUtils.toStringOrNull(getMainTextValue());

            //单体时间
            if (!dateProperty.isDateRange()) {
                if(inputRuleHelper != null && !StrUtils.isEmpty(value)
                        && !inputRuleHelper.checkInputRule(value)){
                    startSideError = true;
                    onCheckUpdated();
                    return createCheckInfo(inputRuleHelper.getRuleTxt());
                }
            }
        }

        // If the previous result was an error and this pass found none, a CheckFixEvent keyed by
        // the activity's hashCode is posted, so error styling outside this view is cleared as
        // well.
        if(checkInfo != null && checkInfo.isError()){
            //消除错误样式，发事件通知消除组件外的错误样式
            RxBus.getInstance().post(new CheckFixEvent(null,container.getActivity().hashCode()));
        }

        return new CheckInfo();
    }

    /**
     * 消除出错一侧的错误样式
     * @param isEnd true代表开始日期
     */
    private void setDefaultStyle(boolean isEnd){
        if (startSideError) {
            if (ResourceUtils.getColor(getContext(), R.color.Z11) == startKeyTxt.getCurrentTextColor() || !isEnd) {
                return;
            }
            if (Build.VERSION.SDK_INT < 16) {
                startLayout.setBackgroundDrawable(null);
            } else {
                startLayout.setBackground(null);
            }
            startKeyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
            compoundPrefixTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
        } else {
            if (ResourceUtils.getColor(getContext(), R.color.Z11) == endKeyTxt.getCurrentTextColor() || isEnd) {
                return;
            }
            if (Build.VERSION.SDK_INT < 16) {
                endLayout.setBackgroundDrawable(null);
            } else {
                endLayout.setBackground(null);
            }
            endKeyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
        }
    }

    /**
     * Which side validate last flagged. onCheckUpdated and setDefaultStyle read it to paint or
     * clear that side.
     */
    private boolean startSideError; //起始时间 是否错误

    @Override
    protected void onCheckUpdated() {
        // The start side also recolors the compound prefix, because in compound mode the prefix is
        // the only label shown.
        super.onCheckUpdated();
        //错误提示的样式
        if(startSideError){
            startKeyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
            compoundPrefixTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
            startLayout.setBackgroundColor(container.getActivity().getResources().getColor(R.color.color_ffefef));
        }else{
            endKeyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
            endLayout.setBackgroundColor(container.getActivity().getResources().getColor(R.color.color_ffefef));
        }
    }

    @Override
    public Object getFieldValue(String name) {
        // Ignores name and returns the storage-format value, or "" when the field is empty.
        return  formatValue(0);
    }

    /**
     * @param type 0、1 无值时不返回，2 始终返回并带开始结束时间
     * @return
     */
    @Override
    public Map<String, Object> getValueMap(int type) {
        // Returns null, meaning "do not submit", for hidden tab sub-fields and for createTime on
        // new, draft-sub or new-sub forms. Types 0 and 1 also return null when no side is set.
        if (container.getFieldBean().isTabSubField() && !currentTab) {
            return null;
        } else if ("createTime".equals(container.getFieldBean().getField())) {
            if (container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW
                    || container.getModelType() == ModelType.DREFT_SUB) {
                return null;
            } else if (container.getModelType() == ModelType.NEW_SUB) { //子新增 创建时间不传字段
                return null;
            }
        }

        //类型0和1 ：start和end有一个就传，都没有就不传
        //类型2 始终传
        if(type == 0 || type == 1){
            if(dateProperty != null && dateProperty.isDateRange()){
                if(startDate == null && endDate == null){
                    //如果开始和结束时间都未选中 不上传该字段
                    return null;
                }
            }else{
                if(startDate == null){
                    //如果开始时间未选中 不上传该字段
                    return null;
                }
            }
        }

        Map<String,Object> map = new HashMap<>();
        //值
        String nowStr = formatValue(type);
        // The value is stored under the tab main key in storage format. For example, a range with
        // only a start gives "start,".
        map.put(container.getFieldBean().getTabMainFieldKey(), nowStr);
        //判断是否手动修改过默认值
        if(isValueEmpty() && "1".equals(manualModifiedFlag)
                || "1".equals(manualModifiedFlag)){
            map.put(container.getFieldBean().getField()+ "_manual_modification",manualModifiedFlag);
        }

        //扩展数据
        if(type == 1 || type == 2){
            map.put(container.getFieldBean().getField() + ModelKey._STARTTIME,
                    startDate != null ? DateUtils.formatDate(startDate,"yyyy-MM-dd HH:mm:ss") : "");
            map.put(container.getFieldBean().getField() + ModelKey._ENDTIME,
                    endDate != null ? DateUtils.formatDate(endDate,"yyyy-MM-dd HH:mm:ss") : "");
        }

        return map;
    }

    @Override
    public CollectDataBean getCollectSubmitData(){
        // Date-controlled fields and fields with defaults return the base bean with only an
        // explanatory instruction. Other fields also get the time format and range setting.
        CollectDataBean collectDataBean = getBaseCollectBean();

        if(container.getFieldBean().isHasDateRule()){
            //存在日期控制 不支持
            collectDataBean.setCollectInstructions("设置了控制条件，不支持");
            return collectDataBean;
        }else if(container.getFieldBean().getDefaults()!=null){
            // 存在默认值的也不支持
            collectDataBean.setCollectInstructions("设置了默认填写，不支持");
            return collectDataBean;
        }

        //其他数据
        collectDataBean.setTimeFormat(container.getFieldBean().getTimeFormat());
        collectDataBean.setDateRange(container.getFieldBean().getDateRange());

        return collectDataBean;
    }

    public void setValueIfNeeded(Object value) {
        //只处理可见的，可编辑的，空的
        if(!isVisibleByControl() || !container.isEditRight()) {
            return;
        }

        if(dateProperty.isDateRange()){
            if ("".equals(startValueTxt.getText().toString()) && "".equals(endValueTxt.getText().toString())) {
                //无值
                setViewValue(value);
            }
        }else{
            if ("".equals(startValueTxt.getText().toString())) {
                //无值
                setViewValue(value);
            }
        }
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        SubmitBusinessData data = new SubmitBusinessData();
        return data;
    }

    /**
     * Builds the storage string: start formatted as "yyyy-MM-dd HH:mm:ss", end passed through
     * DateUtils.getPeriodEnd with the display pattern. Types 0 and 1 give "" when empty. Type 2
     * always builds the string, so an empty range yields ",".
     */
    private String formatValue(int type) {
        if(type == 0 || type == 1){
            if(dateProperty != null && dateProperty.isDateRange()){
                if(startDate == null && endDate == null){
                    //如果开始和结束时间都未选中 返回空
                    return "";
                }
            }else{
                if(startDate == null){
                    //如果开始时间未选中 返回空
                    return "";
                }
            }
        }

        if(dateProperty != null && dateProperty.isDateRange()){
            return new StringBuffer().append(startDate != null ? DateUtils.formatDate(startDate, "yyyy-MM-dd HH:mm:ss"): "")
                    .append(",")
                    .append(endDate != null ? DateUtils.getPeriodEnd(endDate, getDateFormat()): "").toString();
        }else {
            return startDate != null ? DateUtils.formatDate(startDate, "yyyy-MM-dd HH:mm:ss"): "";
        }
    }

    @Override
    public String getMainTextValue(){
        // Converts the storage value back to the display pattern. split with limit -1 ensures the
        // range array has both elements even when one side is empty.
        String dataStr = formatValue(0);
        if(!StrUtils.isEmpty(dataStr)){
            if (dataStr.contains(",")) {
                String[] array = dataStr.split(",", -1);
                return DateUtils.convertFormat(array[0], getDateFormat()) + "," + DateUtils.convertFormat(array[1], getDateFormat());
            } else {
                return DateUtils.convertFormat(dataStr, getDateFormat());
            }
        }else{
            return "";
        }
    }

    public String getStartDate(){
        // Date-only text for each side, or "" when that side is unset.
        return startDate != null ? DateUtils.formatDate(startDate,"yyyy-MM-dd"): "";
    }

    public String getEndDate(){
        return  endDate != null ? DateUtils.formatDate(endDate,"yyyy-MM-dd"): "";
    }

    /**
     * 按指定日期类型格式化开始时间
     * @param dateType
     * @return
     */
    public String getFormattedStart(DateType dateType) {
        // Formats with another date type's pattern than the field's own. The precision is still
        // limited to what startDate keeps after parsing.
        return startDate != null ? DateUtils.formatDate(startDate, toPattern(dateType)) : "";
    }

    public String getFormattedEnd(DateType dateType) {
        return endDate != null ? DateUtils.formatDate(endDate, toPattern(dateType)) : "";
    }

    /**
     *  显示选择时弹框
     */
    public void applyStarVisibility() {
        // Bounds are reset first so no value carries over from the previous open.
        maxMilliseconds = 0;
        minMilliseconds = 0;
        currentMillis = 0;

        // Ordinary fields bound the picker by their own opposite side. Task start/end fields
        // instead use the partner task field, and pickSide is ignored for them.
        if (!isTaskTimeField()) {
            if ("start".equals(pickSide)) {
                refreshSelectNotNull();
            } else {
                refreshSelectEdit();
            }
        } else if (ModelKey.TASK_STARTTIME.equals(container.getFieldKey())) {
            refreshSellTime();
        } else {
            refreshLongTime();
        }

        // The initial MONTH_DAY_HOUR_MIN type is always replaced below. YYYYMMDD, YYYYMMDDHH and
        // any other type fall to YEAR_MONTH_DAY.
        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(minMilliseconds)
                .setMaxMilliseconds(maxMilliseconds)
                .setCurMilliseconds(currentMillis)
                .setIsHalfDayValue(container.getFieldBean().isHalfDay())
                .setHalfDayValue(halfDayValues)
                .setHalfDayAllValue(halfDayAllValues)
                .setTickMarkMinute(container.getFieldBean().getAccuracySetInt()) //选择最小时间
                .setCallback(new DateSetCallback());

        if(dateProperty.getDateType() == DateType.YYYYMM){
            builder.setType(Type.YEAR_MONTH);
        }else if(dateProperty.getDateType() == DateType.YYYYMMDDHHMM){
            builder.setType(Type.MONTH_DAY_HOUR_MIN).setDisplayTitleYear(true);
        }else if(dateProperty.getDateType() == DateType.YYYYMMDDHHMMSS){
            builder.setType(Type.MONTH_DAY_HOUR_MIN_SS).setDisplayTitleYear(true);
        }else if(dateProperty.getDateType() == DateType.YYYY){
            builder.setType(Type.YEAR);
        }else {
            builder.setType(Type.YEAR_MONTH_DAY);
        }

        DateScrollerDialog dialog = builder.build();
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(container.getActivity().getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     *  选择开始时间时的范围：不晚于结束时间和限制的最大时间
     */
    private void refreshSelectNotNull(){
        // Half-day lists are the choices allowed given the current end text, plus the unfiltered
        // list.
        if(container.getFieldBean().isHalfDay() ){
            String obj = "";
            if (!TextUtils.isEmpty(endValueTxt.getText())){
                obj = endValueTxt.getText().toString();
            }
            halfDayValues = container.getFieldBean().getHalfDayFirstValue(obj);
            halfDayAllValues = container.getFieldBean().getHalfDayFirstValue("");
        }
        //当前选中值取界面上的开始时间
        currentMillis = "".equals(startValueTxt.getText().toString()) ? System.currentTimeMillis()
                : DateUtils.parseDateWithPattern(startValueTxt.getText().toString(), getDateFormat()).getTime();
        // Lower bound is the configured minimum, or 100 years before now.
        minMilliseconds = limitMinMillis != 0 ? limitMinMillis : System.currentTimeMillis() - HUNDRED_YEARS_MILLIS;
        // With a configured maximum, the earlier of it and the end date is used. For example,
        // limit 1000 and end 800 give 800, and an empty end gives 1000. Without a maximum, the end
        // date is used, or 20 years after now if the end is empty.
        maxMilliseconds = limitMaxMillis != 0 ?
                ("".equals(endValueTxt.getText().toString()) ? limitMaxMillis :
                        (limitMaxMillis < DateUtils.parseDateWithPattern(endValueTxt.getText().toString(), getDateFormat()).getTime() ?
                                limitMaxMillis : DateUtils.parseDateWithPattern(endValueTxt.getText().toString(),
                                        getDateFormat()).getTime()))
                :
                ("".equals(endValueTxt.getText().toString()) ? (System.currentTimeMillis() + TWENTY_YEARS_MILLIS)
                        : DateUtils.parseDateWithPattern(endValueTxt.getText().toString(), getDateFormat()).getTime());
    }

    /**
     *  选择结束时间时的范围：不早于开始时间和限制的最小时间，最大到当前起20年
     */
    private void refreshSelectEdit(){
        // Same half-day handling as the start picker, but filtered by the current start text.
        if(container.getFieldBean().isHalfDay() ){

            String obj = "";
            if (!TextUtils.isEmpty(startValueTxt.getText())){
                obj = startValueTxt.getText().toString();
            }
            halfDayValues = container.getFieldBean().getHalfDayEndValue(obj);
            halfDayAllValues = container.getFieldBean().getHalfDayEndValue("");
        }
        currentMillis = "".equals(endValueTxt.getText().toString()) ? System.currentTimeMillis()
                : DateUtils.parseDateWithPattern(endValueTxt.getText().toString(), getDateFormat()).getTime();
        // With a configured minimum, the later of it and the start date is used: limit 500 and
        // start 700 give 700. Without a minimum, the start date is used, or 100 years before now
        // if the start is empty.
        minMilliseconds = limitMinMillis != 0
                ? ("".equals(startValueTxt.getText().toString())
                ? limitMinMillis
                : (limitMinMillis > DateUtils.parseDateWithPattern(startValueTxt.getText().toString(), getDateFormat()).getTime()
                ? limitMinMillis
                : DateUtils.parseDateWithPattern(startValueTxt.getText().toString(),
                getDateFormat()).getTime()))
                : ("".equals(startValueTxt.getText().toString())
                ? System.currentTimeMillis() - HUNDRED_YEARS_MILLIS
                : DateUtils.parseDateWithPattern(startValueTxt.getText().toString(), getDateFormat()).getTime());
        // The end picker's upper bound is always 20 years after now.
        maxMilliseconds = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
    }

    /**
     *  任务开始时间：最大值为任务结束时间
     */
    private void refreshSellTime(){
        // Task start field: the upper bound is the partner end value when present. The current
        // position and lower bound follow the ordinary defaults.
        currentMillis = "".equals(startValueTxt.getText().toString()) ? System.currentTimeMillis()
                : DateUtils.parseDateWithPattern(startValueTxt.getText().toString(), getDateFormat()).getTime();
        minMilliseconds = System.currentTimeMillis() - HUNDRED_YEARS_MILLIS;
        maxMilliseconds = "".equals(getTaskRelatedDate()) ? (System.currentTimeMillis() + TWENTY_YEARS_MILLIS)
                : DateUtils.parseDateWithPattern(getTaskRelatedDate(), getDateFormat()).getTime();

    }

    /**
     * 任务结束时间：最小值为任务开始时间
     */
    private void refreshLongTime(){
        // Task end field: the lower bound is the partner start value when present. The current
        // position comes from this view's start text.
        currentMillis = "".equals(startValueTxt.getText().toString()) ? System.currentTimeMillis()
                : DateUtils.parseDateWithPattern(startValueTxt.getText().toString(), getDateFormat()).getTime();
        minMilliseconds = "".equals(getTaskRelatedDate()) ? (System.currentTimeMillis() - HUNDRED_YEARS_MILLIS)
                : DateUtils.parseDateWithPattern(getTaskRelatedDate(), getDateFormat()).getTime();
        maxMilliseconds = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
    }

    /**
     * 开始和结束时间都有值时 发送工时时间事件
     */
    private void refreshMilePo(){
        // Posts "attendance_time" only when both texts are filled. Clearing either side therefore
        // never posts it.
        String start = startValueTxt.getText().toString();
        String end = endValueTxt.getText().toString();
        if(!start.isEmpty() && !end.isEmpty()){
            ModelViewEvent event = new ModelViewEvent("attendance_time");
            postEvent(event);
        }
    }

    /**
     *  传递工时开始结束时间
     * @return
     */
    public String getAttendanceTime(){
        // Returns "start,end" in display format, or null when either text is empty.
        String start = startValueTxt.getText().toString();
        String end = endValueTxt.getText().toString();
        if(!start.isEmpty() && !end.isEmpty()){
            start = startValueTxt.getText().toString();
            end = endValueTxt.getText().toString();
            return start + "," + end;
        }
        else
            return null;
    }

    /**
     *  按离职时间字段的值 设置时间选择限制范围
     */
    public void applyDateLimit() {

        // Only the SELLTIME field reacts. It reads the LEAVETIME view in the same area, casts it
        // to ModelDateView, and uses its storage value as the picker limits.
        if(modelContext!=null && ModelKey.SELLTIME.equals(container.getFieldKey())) {
            ModelViewInfo modelViewInfo = modelContext.getGlobalModelView();
            BaseModelView baseModelView = modelViewInfo.getViewByArea(container,ModelKey.LEAVETIME);
            if(baseModelView!=null) {
                String value = ((ModelDateView) baseModelView).formatValue(0);
                setDateLimitRange(value);
            }
        }
    }

    /**
     * 设置时间选择限制范围
     * @param value
     */
    public void setDateLimitRange(String value){
        // Needs a "min,max" string; null, empty or comma-less input is ignored. Each side goes
        // through parseDateOrNow, so an empty side such as ",b" makes the minimum the current
        // time. Both sides are cleared, so selection restarts inside the new limits.
        if(null==value || value.isEmpty())
            return;
        String[] times = value.split(",", -1);
        if(null!=times && times.length>1) {
            limitMinMillis = DateUtils.parseDateOrNow(times[0]).getTime();
            limitMaxMillis = DateUtils.parseDateOrNow(times[1]).getTime();
            startValueTxt.setUnHandText("");
            endValueTxt.setUnHandText("");
            compoundStartTv.setText("");
            compoundEndTv.setText("");
            startDate = null;
            endDate = null;
        }
    }

    @Override
    public void updateView() {

    }

    class DateSetCallback implements OnDateSetListener {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long millseconds) {
            // The picked millis are formatted in the display pattern and parsed back, so the
            // stored date has only the field's precision. With YYYYMM, for example, the day is
            // dropped.
            String dateStr = DateUtils.formatMillis(millseconds, getDateFormat());
            if ("start".equals(pickSide)) {
                startDate = DateUtils.parseDateWithPattern(dateStr, getDateFormat());
                // Uses the hand path, so TextChangeListener treats the pick as a manual edit.
                startValueTxt.setHandText(dateStr);
                compoundStartTv.setText(dateStr);
                startTagImg.setImageResource(R.mipmap.a00_04_qux);
            } else {
                endDate = DateUtils.parseDateWithPattern(dateStr, getDateFormat());
                endValueTxt.setHandText(dateStr);
                compoundEndTv.setText(dateStr);
                endTagImg.setImageResource(R.mipmap.a00_04_qux);
            }

            refreshStatistics();
            refreshMilePo();
        }
    }

    /**
     * 更新时间相关统计数据
     */
    private void refreshStatistics() {
        //刷新对应进度条组件
        /* modelContext可能为空，单独判空，不影响下面的统计逻辑 */
        if (modelContext != null) {
            //遍历找出所有关联进度条组件
            Map<String, ModelBaseInfo> fieldsMap = modelContext.getGlobalModelInfo().getFieldInfoMap();
            if(fieldsMap!=null){
                for (Map.Entry<String,ModelBaseInfo> entry : fieldsMap.entrySet()){
                    // Any field whose type is PROGRESS is assumed to carry a ModelProgressView,
                    // and its view is cast to that type.
                    if(entry.getValue().getFieldBean().getFiledType() == FieldType.PROGRESS){
                        ModelBaseInfo baseInfo= entry.getValue();
                        if(baseInfo!=null && baseInfo instanceof ModelFieldInfo){
                            ModelFieldInfo fieldInfo = (ModelFieldInfo) baseInfo;
                            BaseModelView modelView = fieldInfo.getFieldView();
                            if(modelView!=null){
                                // Task time fields send only the start text; other fields send
                                // "start,end", even when one side is empty.
                                if(isTaskTimeField()){
                                    ((ModelProgressView) modelView).onDateChanged(container.getFieldBean().getUuid(),startValueTxt.getText().toString());
                                }else{
                                    ((ModelProgressView) modelView).onDateChanged(container.getFieldBean().getUuid(),startValueTxt.getText().toString()+","+endValueTxt.getText().toString());
                                }
                            }
                        }
                    }
                }

            }
        }

        //刷新日期范围组件相关统计数据
        if (dateProperty.isStatisticalDate()) {
            if (dateProperty.getDateType() == DateType.YYYY) {
                if (!"".equals(startValueTxt.getText().toString()) && !"".equals(endValueTxt.getText().toString())) {
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(), endValueTxt.getText().toString(), 1));
                } else {
                    statisticsTxt.setText("");
                }
            } else if (dateProperty.getDateType() == DateType.YYYYMM) {
                if (!"".equals(startValueTxt.getText().toString()) && !"".equals(endValueTxt.getText().toString())) {
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(), endValueTxt.getText().toString(), 2));
                } else {
                    statisticsTxt.setText("");
                }
            } else if (dateProperty.getDateType() == DateType.YYYYMMDD) {
                if (!"".equals(startValueTxt.getText().toString()) && !"".equals(endValueTxt.getText().toString())) {
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(), endValueTxt.getText().toString(), 6));
                } else {
                    statisticsTxt.setText("");
                }
            } else if (dateProperty.getDateType() == DateType.YYYYMMDDHHMM) {
                if (!"".equals(startValueTxt.getText().toString()) && !"".equals(endValueTxt.getText().toString())) {
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(), endValueTxt.getText().toString(), 11));
                } else {
                    statisticsTxt.setText("");
                }
            } else if (dateProperty.getDateType() == DateType.YYYYMMDDHHMMSS) {
                if (!"".equals(startValueTxt.getText().toString()) && !"".equals(endValueTxt.getText().toString())) {
                    statisticsTxt.setText("共" + TimeUtils.getModelDateSpace(startValueTxt.getText().toString(), endValueTxt.getText().toString(), 13));
                } else {
                    statisticsTxt.setText("");
                }
            }
        }
    }

    @Override
    public void setMappingValue(Object value) {
        // The superclass runs before the checks, even for values that are then rejected.
        super.setMappingValue(value);
        if (value == null) {
            return;
        }
        String dataStr = String.valueOf(value);
        //区间需要逗号分隔的值，单体不能有逗号
        if (dateProperty.isDateRange() && !dataStr.contains(",")) {
            return;
        }
        if (!dateProperty.isDateRange() && dataStr.contains(",")) {
            return;
        }
        setViewValue(value);
    }

    /**
     * Installed on each value text by refreshSelectVisible. startSide records which side it
     * belongs to, for the recalculation and error-clearing steps.
     */
    class TextChangeListener implements FieldControl {

        boolean startSide;

        public TextChangeListener(boolean startSide) {
            this.startSide = startSide;
        }

        @Override
        public void setFocusField(String fieldKey) {
            //如果组件没有落锁，则表示用户是手动修改数据
            if ((!startValueTxt.isUnHandText() || !endValueTxt.isUnHandText())
                    && !container.getFieldBean().isContinueCompute()) {
                manualModifiedFlag = "1";
            }

            if(!initialized){
                // relationFilled consumes exactly one pending skip. Otherwise related fields are
                // filled unless skipCalculation is set.
                if(!relationFilled){
                    if(!skipCalculation){
                        applyRelationSet();
                    }
                }else{
                    //跳过本次计算
                    relationFilled = false;
                }

                //下拉框搜集
                refreshGatherFields();

                //关联计算
                calculateDateField(startValueTxt.isUnHandText(), endValueTxt.isUnHandText(), startSide);
                notifyExtrudeListeners();

                //消除错误样式
                setDefaultStyle(startSide);
            }
        }

        @Override
        public boolean isRequired() {
            return initialized;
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

    /**
     * 判断是否是任务开始或结束时间
     * @return
     */
    private boolean isTaskTimeField(){
        // True for either task start or task end. Such fields are bounded by their partner and
        // send only the start text to progress fields.
        return ModelKey.TASK_STARTTIME.equals(container.getFieldKey())
                || ModelKey.TASK_ENDTIME.equals(container.getFieldKey());
    }

    /**
     * 得到对应的任务开始或结束时间的值
     * @return
     */
    private String getTaskRelatedDate(){
        // Looks up the partner task field (end for start, start for end) and returns the first
        // ModelDateView's storage value. Returns "" when there is no context, view info or
        // matching view.
        if(modelContext!=null){
            ModelViewInfo viewInfo = modelContext.getGlobalModelView();
            if(viewInfo!=null){
                //开始时间找结束时间，或者相反
                List<BaseModelView> views = viewInfo.getView(ModelKey.TASK_STARTTIME.equals(container.getFieldKey())
                        ? ModelKey.TASK_ENDTIME : ModelKey.TASK_STARTTIME);
                if(views!=null && views.size()>0){
                    for(BaseModelView v : views){
                        if(v instanceof ModelDateView){
                            return ((ModelDateView) v).formatValue(0);
                        }
                    }
                }
            }
        }
        return "";
    }


    /**
     * @param value
     */
    @Override
    public void skipNextCalculation(String value) {
        super.skipNextCalculation(value);

        //未手动修改过才赋值
        if(!StrUtils.isEmpty(value)) {
            if(!"1".equals(manualModifiedFlag)) {
                if(container.getModelType() != ModelType.DETAIL || container.isEditRight()){
                    setViewValue(value);
                }
            }
        }
    }

    //勾选防重复且有值时 需要进行重复校验
    public boolean initStarViews(){
        // True only when overlap checking is on and getValueMap(0) returns a non-empty map, that
        // is, at least one side is set.
        if(container.getFieldBean().isCheckOverlap()){
            Map<String, Object> map = getValueMap(0);
            if(map != null && map.size() > 0){
                return true;
            }
        }

        return false;
    }


    //请求给排重用的数据
    public OverlapCheckFieldInfo getCheckFieldInfo(){
        return new OverlapCheckFieldInfo(container.getAreaFieldKey(),container.getAreaType(),container.getFieldBean().getTargetField());
    }


    //静态展示时 按比例调整字号
    public void setCompoundSize(float size){
        // Multiplies each text's current pixel size, so repeated calls compound: a factor of 1.5
        // applied twice gives 2.25 times the original.
        compoundPrefixTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundPrefixTv.getTextSize() * size);
        compoundStartTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundStartTv.getTextSize() * size);
        compoundToTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundToTv.getTextSize() * size);
        compoundEndTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundEndTv.getTextSize() * size);
    }

    @Override
    public void refreshEditState() {
        // dateProperty is reloaded first, because it depends on the current edit right and the
        // steps below read it.
        refreshTargetMilePo();
        refreshSelectVisible();
        if (!dateProperty.isRight()) {
            startTagImg.setVisibility(View.GONE);
            endTagImg.setVisibility(View.GONE);
        } else {
            startTagImg.setVisibility(View.VISIBLE);
            endTagImg.setVisibility(View.VISIBLE);
        }

        if (isNotNull()) {
            starTv1.setVisibility(View.VISIBLE);
            starTv2.setVisibility(View.VISIBLE);
        }

        // The rule helper exists only for editable single dates. Tapping the label then shows the
        // rule text as a toast. In all other cases the label click listeners are removed.
        if (container.isEditRight() && !dateProperty.isDateRange()) {
            //可编辑，非区间
            inputRuleHelper = new InputRuleHelper(container, modelContext);
            if(!StrUtils.isEmpty(inputRuleHelper.getRuleTxt())){
                startKeyTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(inputRuleHelper.getRuleTxt());
                    }
                });
                compoundPrefixTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(inputRuleHelper.getRuleTxt());
                    }
                });
            }
        } else {
            startKeyTxt.setOnClickListener(null);
            compoundPrefixTv.setOnClickListener(null);
        }

        //提示文字：有说明用说明，可编辑显示"请选择"，否则为空
        if (!"".equals(container.getFieldBean().getInstructions())) {
            startValueTxt.setHint(container.getFieldBean().getInstructions());
            endValueTxt.setHint(container.getFieldBean().getInstructions());
        }else if(container.isEditRight()){
            startValueTxt.setHint("请选择");
            endValueTxt.setHint("请选择");
        }else{
            startValueTxt.setHint("");
            endValueTxt.setHint("");
        }

        //清除按钮 标识
            if (container.isEditRight() && !TextUtils.isEmpty(startValueTxt.getText())) {  // 不为null并且不为空串
                startTagImg.setImageResource(R.mipmap.a00_04_qux);
            } else {
                startTagImg.setImageResource(R.mipmap.a00_04_xyd1);
            }
            if (container.isEditRight() && !TextUtils.isEmpty(endValueTxt.getText())) {  // 不为null并且不为空串
                endTagImg.setImageResource(R.mipmap.a00_04_qux);
            } else {
                endTagImg.setImageResource(R.mipmap.a00_04_xyd1);
            }

        //判断是否是穿透
        if(!container.isEditRight() && !dateProperty.isDateRange() && container.getFieldBean().isPenetrateField()){
            //看起来像可编辑的
            startValueTxt.setOnClickListener(this);
            applyValueColor(ResourceUtils.getColor(getContext(), R.color.Z6), true);
        }else{
            applyValueColor(ResourceUtils.getColor(getContext(), R.color.Z12), true);
        }

        // Extrude styling is re-applied only while initialized is false.
        if(!initialized){
            //回显
            refreshExtrudeShow();
        }
    }

    protected void refreshTargetMilePo(){
        // The date property depends on the edit right, so it must be reloaded whenever that right
        // may have changed.
        dateProperty = container.getFieldBean().getDateProperty(container.isEditRight());
    }


    public void findViews() {
        // The relevance button appears only with page edit power and when the field's
        // penetrateField equals its own uuid.
        if(container.hasPageEditPower() && container.getFieldBean().getUuid().equals(container.getFieldBean().getPenetrateField())){
            //打开了穿透时 显示关联按钮
            relevanceIv.setVisibility(View.VISIBLE);
            relevanceIv.setOnClickListener(new DateRelevanceClickListener(this));
        }
    }

    @Override
    public String getFieldName(String fieldId) {
        if(fieldId.endsWith(ModelKey._STARTTIME)){
            if("".equals(startValueTxt.getText().toString())){
                return startKeyTxt.getText().toString();
            }
        }else if(fieldId.endsWith(ModelKey._ENDTIME)){
            if("".equals(endValueTxt.getText().toString())){
                return endKeyTxt.getText().toString();
            }
        }else {
            if("".equals(startValueTxt.getText().toString())){
                return startKeyTxt.getText().toString();
            }else{
                if(dateProperty.isDateRange()){
                    if("".equals(endValueTxt.getText().toString())){
                        return endKeyTxt.getText().toString();
                    }
                }
            }
        }

        return container.getFieldBean().getAppFieldName();
    }

    @Override
    public void setExtrudeShow(Map<String,Object> map) {
        super.setExtrudeShow(map);

        // Flags count only when equal to "1".
        String isBlod = MapUtils.getString(map, "isBold");
        String isUnderline = MapUtils.getString(map, "isUnderline");
        String valueColor = MapUtils.getString(map, "specialColor");

        if ("1".equals(isBlod)) {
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
            startValueTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            startKeyTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            endValueTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            endKeyTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            // setPaintFlags replaces every paint flag. Turning underline off therefore resets to
            // kerning plus anti-aliasing rather than only removing the underline bit.
            startValueTxt.setPaintFlags(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            startKeyTxt.setPaintFlags(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            endValueTxt.setPaintFlags(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            endKeyTxt.setPaintFlags(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // The special color is parsed with Color.parseColor and applied without being stored. When
        // it is absent, the colors saved in the R.id.value_color tags are restored, defaulting to
        // Z12.
        if (!TextUtils.isEmpty(valueColor)) {
            applyValueColor(Color.parseColor(valueColor), false);
            applyLabelColor(Color.parseColor(valueColor), false);
        } else {
            applyValueColor(NumberUtils.toInt(startValueTxt.getTag(R.id.value_color),
                    ResourceUtils.getColor(getContext(), R.color.Z12)), true);
            applyLabelColor(NumberUtils.toInt(startKeyTxt.getTag(R.id.value_color),
                    ResourceUtils.getColor(getContext(), R.color.Z12)), true);
        }
    }

    /**
     * When store is true, the color is kept in the view tag as the base that setExtrudeShow
     * restores after a temporary special color is removed.
     */
    private void applyValueColor(int color,boolean store) {
        startValueTxt.setTextColor(color);
        endValueTxt.setTextColor(color);

        if (store) {
            startValueTxt.setTag(R.id.value_color, color);
            endValueTxt.setTag(R.id.value_color, color);
        }
    }

    /**
     * Label counterpart of applyValueColor, with the same tag-based restore rule.
     */
    private void applyLabelColor(int color,boolean store) {
        startKeyTxt.setTextColor(color);
        endKeyTxt.setTextColor(color);

        if (store) {
            startKeyTxt.setTag(R.id.value_color, color);
            endKeyTxt.setTag(R.id.value_color, color);
        }
    }
}
