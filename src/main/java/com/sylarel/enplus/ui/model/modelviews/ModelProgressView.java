/*
 * Shows a progress field as a 0 to 100 seek bar with a percent label and, for fields with related
 * data, a planned progress percentage and a status label. initData reads the saved value and its
 * _planProgress, _progressStatus and _operationTime entries from the global model map. When that
 * map is null, initData instead computes plan progress from the dates held by linked ModelDateView
 * fields. updatePlanProgress compares the current time with that date range, and the seek listener
 * recomputes the status from the bar value, planProgress and the overdue and notStarted flags on
 * each change. isValueEmpty compares bar, plan and status with the snapshot taken by setOldData,
 * and getValueMap writes all of them back under the same suffixed keys.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.tools.ProgressStateUtils;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 项目进度
 *
 */

public class ModelProgressView extends BaseModelView {
    @BindView(R.id.model_field_progress_key_tv)
    TextView progressKeyTv;

    @BindView(R.id.model_field_progress_value)
    TextView progressValueTv;

    @BindView(R.id.model_field_progress_seekbar)
    SeekBar seekBar;

    @BindView(R.id.model_field_plan_progress_key)
    TextView planProgressKeyTv;

    @BindView(R.id.model_field_plan_progress_statu)
    TextView statuTv;

    @BindView(R.id.model_field_bottom_line)
    View bottonLine;

    /**
     * Progress as text: set from the model map in initData and from every bar change, and reused
     * by setRestoreOldData when the user dragged the bar.
     */
    private String progressText;
    /**
     * Kept as a float, so String.valueOf yields forms like "25.0" that isValueEmpty compares with
     * oldPlanProgress.
     */
    private float planProgress;
    /**
     * Copied from the listener's fromUser argument on each change and cleared by
     * setRestoreOldData.
     */
    private boolean fromUser; //判断是否进度是否由用户改变

    //计划进度的开始/结束日期
    private String startDate;
    /**
     * The start and end dates are only cached when the date range mode is off; onDateChanged
     * replaces one end at a time and recomputes with both.
     */
    private String endDate;
    /**
     * Set by updateOverdueFlags only when the current minute is after the end; the listener uses
     * it to choose "逾期完成" over "已完成" and "已延期" over "预警中".
     */
    private boolean overdue; //是否逾期了
    private boolean notStarted; //是否还未开始

    //记录刚进入/保存新进度之前的老进度
    private String oldProgress = "0";
    /**
     * Defaults to "0.0" so it matches String.valueOf(0f) while planProgress is zero; setOldData
     * maps "" and "0" to the same form.
     */
    private String oldPlanProgress = "0.0";
    private String oldProgressStatus = "";
    /**
     * Read in initData only; getValueMap writes a fresh timestamp rather than this value.
     */
    private String operationTime; //进度进行设置时间

    public ModelProgressView(ViewContainer container, GlobalModelProvider modelContext){
        super(container,modelContext);
    }

    /**
     * Sums the list entries equal to 100, divides by the entry count through DecimalUtils.divide2
     * with scale 2, and shows the result on the bar. Example: entries 100, 40, 100 give 200 / 3,
     * shown as 66 after setSeekProgress drops the fraction. A null or empty list leaves the bar as
     * it is.
     */
    @Override
    protected void onListChanged(List<Object> list) {
        super.onListChanged(list);
        if (list != null  && list.size()>0){
            double totalCompletProgress = 0.0;//采集字段的值中完成的条数
            for (Object object : list) {
                String str = StrUtils.toStringSafe(object);
                double d = DecimalUtils.toDoubleOrZero(str);
                if (d == 100){
                    totalCompletProgress = DecimalUtils.addObject(totalCompletProgress, object);
                }
            }
            String str = DecimalUtils.divide2(totalCompletProgress, list.size(),2) +"";
            setSeekProgress(str);
        }
    }

    /**
     * The plan progress and status labels apply only to fields with related data, so both are
     * hidden otherwise.
     */
    @Override
    public void initView() {
        if (!container.getFieldBean().isRelatedData()){
            planProgressKeyTv.setVisibility(View.GONE);
            statuTv.setVisibility(View.GONE);
        }
    }

    /**
     * The value carries both ends as "start,end"; without a comma the labels are left unchanged,
     * while null or empty shows the no-plan text.
     */
    private void calculateRules(String dateRange) {
        if (dateRange != null && !dateRange.isEmpty()) {
            String[] strings = dateRange.split(",");
            if (strings.length > 1) {
                updatePlanProgress(strings[0], strings[1]);
            }
        } else {
            planProgressKeyTv.setText("计划进度   暂无");
        }
    }

    /**
     * 更新计划进度状态
     *
     * @param startD 开始时间
     * @param endD   结束时间
     */
    private void updatePlanProgress(String startD, String endD) {
        // With either date missing, planProgress and the status label keep their previous values
        // and only the plan text changes.
        if (startD == null || endD == null || startD.isEmpty() || endD.isEmpty()) {
            planProgressKeyTv.setText("计划进度   暂无");
            return;
        }
        // All three times use the zero padded "yyyy-MM-dd HH:mm" form, so plain string comparison
        // orders them chronologically.
        String now = DateUtils.formatNow("yyyy-MM-dd HH:mm");
        String start = DateUtils.convertFormat(startD, "yyyy-MM-dd HH:mm");
        String end = DateUtils.convertFormat(endD, "yyyy-MM-dd HH:mm");
        if (!start.contains(" ")) {
            DateUtils.convertBetweenFormats(start, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
        }
        if (!end.contains(" ")) {
            DateUtils.convertBetweenFormats(end, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
        }
        // Refreshes overdue and notStarted, which the seek listener reads on later bar changes.
        updateOverdueFlags(start, end);

        int seekProgress = seekBar.getProgress();//已完成进度
        //未开始
        if (now.compareTo(start) < 0) {
            // Before the start the plan is zero and the status depends only on whether the bar is
            // full.
            planProgress = 0;
            setStatuTvText(seekProgress >= 100?"已完成":"未开始");
            planProgressKeyTv.setText("计划进度   暂无");
        //进行中
        } else if (now.compareTo(start) >= 0
                && now.compareTo(end) <= 0) {
            //设置计划进度
            long differ = TimeUtils.getProcessDiffAbsMinute(DateUtils.parseDateWithFallback(start, "yyyy-MM-dd HH:mm:ss"), DateUtils.parseDateWithFallback(end, "yyyy-MM-dd HH:mm:ss"));
            // differ is the whole range and currentDiff the time elapsed since start, both as
            // absolute minutes from TimeUtils.
            long currentDiff = TimeUtils.getProcessDiffAbsMinute(DateUtils.parseDateWithFallback(start, "yyyy-MM-dd HH:mm:ss"), DateUtils.parseCurrentFormat("yyyy-MM-dd HH:mm"));
            // A zero-length range counts as fully planned, which also avoids dividing by zero.
            if (differ == 0) {
                planProgress = 100f;
            } else {
                if (currentDiff == 0) {
                    planProgress = 0;
                } else {
                    // Example: start 08:00, end 18:00 and now 10:30 give 150 / 600 * 100 = 25.0.
                    planProgress = ((float) currentDiff * 1 / (float) differ) * 100f;
                }
            }

            planProgressKeyTv.setText("计划进度   " + DecimalUtils.formatPercentFloor(planProgress));

            // Example: with plan 25.0, bar 20 shows "预警中", bar 30 shows "进行中" and bar 100 shows
            // "已完成".
            if (seekProgress < planProgress && seekProgress < 100) {
                setStatuTvText("预警中");
            } else if (seekProgress >= 100) {
                setStatuTvText("已完成");
            } else {
                setStatuTvText("进行中");
            }
        } else {
            //已延期
            planProgress = 100;
            planProgressKeyTv.setText("计划进度   100%");

            if (seekProgress >= 100) {
                setStatuTvText("逾期完成");
            } else {
                setStatuTvText("已延期");
            }
        }
    }

    /**
     * 更新逾期或逾期完成状态
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    private void updateOverdueFlags(String start, String end) {
        // Uses the same minute format as updatePlanProgress so the comparisons below line up with
        // the ones made there.
        String now = DateUtils.formatNow("yyyy-MM-dd HH:mm");
        start = DateUtils.convertFormat(start, "yyyy-MM-dd HH:mm");
        end = DateUtils.convertFormat(end, "yyyy-MM-dd HH:mm");

        // A current minute exactly equal to the end is neither overdue nor not started.
        if (now.compareTo(end) > 0) {
            overdue = true;
            notStarted = false;
        } else if (now.compareTo(end) == 0) {
            overdue = false;
            notStarted = false;
        } else {
            overdue = false;

            if (now.compareTo(start) < 0 ){
                notStarted = true;
            }else {
                notStarted = false;
            }
        }
    }

    @Override
    protected void initData() {
        // With a model map, the saved plan progress and status are shown as stored and nothing is
        // recalculated; without one, plan progress comes from the linked date fields.
        Map modelData = modelContext.getGlobalModelData();
        String  fieldId = container.getFieldBean().getField();

        progressKeyTv.setText(container.getFieldBean().getAppFieldName());
        if (modelData != null) {
            progressText = StrUtils.toStringSafe(modelData.get(fieldId));
            if (container.getFieldBean().isRelatedData()) {
                operationTime = StrUtils.toStringSafe(modelData.get(fieldId  +"_operationTime"));
                String planProgressStr = StrUtils.toStringSafe(modelData.get(fieldId  +"_planProgress"));
                // An empty entry gives 0; any other text goes through Float.parseFloat, which
                // throws NumberFormatException on non-numeric input.
                planProgress = "".equals(planProgressStr)?0: Float.parseFloat(planProgressStr);
                String statusStr = StrUtils.toStringSafe(modelData.get(fieldId  +"_progressStatus"));
                setStatuTvText(ProgressStateUtils.getProgressStatusName(statusStr));
                planProgressKeyTv.setText("计划进度   " + DecimalUtils.formatPercent(planProgress));
            }
            progressValueTv.setText(progressText+"%");
            setSeekProgress(progressText);
            seekBar.setVisibility(View.VISIBLE);
            // Takes the baseline that isValueEmpty later compares the edited values against.
            setOldData(null);//设置oldProgress等
            // Dates are only cached on this path so that a later onDateChanged has both ends
            // available.
            if (!container.getFieldBean().isRelatedDateRange()){ //未启用范围
                 startDate= getContainerList(container.getFieldBean().getRelatedDate());//获取期间开始值
                 endDate= getContainerList(container.getFieldBean().getRelatedEndDate());
            }
        } else {
            if(container.getFieldBean().isRelatedDateRange()){ //范围
                String dateRangeStrings = getContainerList(container.getFieldBean().getRelatedDate());
                // In range mode a single linked field holds both dates.
                calculateRules(dateRangeStrings);//范围
            }else { //未启用范围
                startDate= getContainerList(container.getFieldBean().getRelatedDate());//获取期间开始值
                endDate= getContainerList(container.getFieldBean().getRelatedEndDate());
                updatePlanProgress(startDate, endDate);
            }
        }

        // Attached after the initial setProgress calls, so on the first run those calls do not
        // trigger the listener's status recalculation.
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
    }

    /**
     * Returns the main text of the ModelDateView registered under fieldId, or null when there is
     * no model context, no such field, or the field is another view type.
     */
    private String getContainerList(String fieldId) {
        if (modelContext == null) {
            return null;
        }
        String date= null;
        ModelBaseInfo model = modelContext.getGlobalModelInfo().getFieldInfoById(fieldId);
        if(model!=null && model instanceof ModelFieldInfo ){
            ModelFieldInfo modelFieldInfo = (ModelFieldInfo) model;
            if (modelFieldInfo != null && modelFieldInfo.getFieldView() != null){
                if (modelFieldInfo.getFieldView() instanceof ModelDateView ){
                    ModelDateView modelTextView = (ModelDateView) modelFieldInfo.getFieldView();
                    date = String.valueOf(modelTextView.getMainTextValue());
                }
            }
        }
        return date;
    }

    @Override
    public void setOldData(Object oldData) {
        super.setOldData(oldData);
        Map modelData = modelContext.getGlobalModelData();
        String  fieldId = container.getFieldBean().getField();
        oldProgress = StrUtils.toStringSafe(modelData.get(fieldId));

        if (container.getFieldBean().isRelatedData()){
            oldPlanProgress = StrUtils.toStringSafe(modelData.get(fieldId  +"_planProgress"));
            if ("".equals(oldPlanProgress)|| "0".equals(oldPlanProgress)){
                oldPlanProgress = "0.0";
            }
            oldProgressStatus = StrUtils.toStringSafe(modelData.get(fieldId  +"_progressStatus"));
        }
    }

    @Override
    public CheckInfo validate(int index) {
        return new CheckInfo();
    }

    @Override
    public boolean isValueEmpty() {
        // A sub field on a tab that is not current reports not empty here, and getValueMap returns
        // null for it.
        if(container.getFieldBean().isTabSubField() && !currentTab){
            return false;
        }
        String newProgress = String.valueOf(seekBar.getProgress());
        String newPlanProgress = String.valueOf(planProgress);
        String newProgressStatus = "";
        if (!TextUtils.isEmpty(statuTv.getText())){
            // The status is compared as its numeric code, the same form setOldData reads from the
            // _progressStatus entry.
            int status = ProgressStateUtils.getProgressStatusCode(statuTv.getText().toString());
            newProgressStatus = status + "";
        }
        // Returns false only when bar, plan and status all match the snapshot. Example: a snapshot
        // of "40" and "0.0" with the bar moved to 45 returns true.
        if (newProgress.equals(oldProgress) && newPlanProgress.equals(oldPlanProgress) && newProgressStatus.equals(oldProgressStatus)){//全未改变
            return false;
        }
        return true;
    }

    @Override
    public Object getFieldValue(String fieldType) {
        // Returns the bar value as an Integer whatever fieldType is given.
        return seekBar.getProgress();
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        SubmitBusinessData submitBusinessData = new SubmitBusinessData();
        return submitBusinessData;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");
        return collectDataBean;
    }

    @Override
    public Map<String, Object> getValueMap(int index) {
        if(container.getFieldBean().isTabSubField() && !currentTab){
            return null;
        }
        Map<String, Object> valueMap = new HashMap<>();
        // Values are written under the tab main field key, while initData and setOldData read them
        // under getField().
        String fieldId = container.getFieldBean().getTabMainFieldKey();
        valueMap.put(fieldId, seekBar.getProgress());
        valueMap.put(fieldId + "_planProgress", planProgress);
        // Status code 1 is sent when the status label is empty.
        int status = 1;
        if (!TextUtils.isEmpty(statuTv.getText())){
                     status = ProgressStateUtils.getProgressStatusCode(statuTv.getText().toString());
        }
        valueMap.put(fieldId + "_progressStatus", status);
        // Each call stamps the current time, so the stored operation time changes even if the
        // progress did not.
        valueMap.put(fieldId + "_operationTime", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        return valueMap;
    }

    @Override
    public void setViewValue(Object object) {
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_progress_noframe;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    /**
     * With restore the bar goes to 100. Without it, the bar shows the dragged value if the user
     * moved it, otherwise the stored progress, except that a stored value of 100 or more resets to
     * 0. Example: a stored "100" and no drag set bar and label to 0. fromUser is cleared
     * afterwards, so the next call falls back to the stored value unless the user drags again.
     */
    public void setRestoreOldData(boolean restore) {
        String oldDataStr ="0";
        if(!restore){
            Map modelData = modelContext.getGlobalModelData();
            String  fieldId = container.getFieldBean().getField();
            oldProgress = StrUtils.toStringSafe(modelData.get(fieldId));
            if (fromUser){ //表明用户拖动了进度条
                oldDataStr = progressText;
            }else {
                double value = DecimalUtils.toDoubleOrZero(oldProgress);
                if (value >= 100){
                    oldDataStr = "0";
                    progressValueTv.setText( "0%");
                }else {
                    progressValueTv.setText( oldProgress +"%");
                    oldDataStr = oldProgress;
                }
            }
        }else {
            oldDataStr = "100";
            progressValueTv.setText( oldDataStr +"%");
        }
        setSeekProgress(oldDataStr);
        fromUser = false;
    }

    /**
     * Ignored without edit right. With range mode off, a change to either linked field updates
     * that end and recomputes; with it on, only the start field is handled because it carries the
     * whole range.
     */
    public void onDateChanged( String fieldId, String date) {
        if(!container.isEditRight()){ //如果字段设置了不可编辑
            return;
        }
        if (!container.getFieldBean().isRelatedDateRange()){ //未启用范围
            if (fieldId.equals(container.getFieldBean().getRelatedDate())){
                startDate = date;
                updatePlanProgress(startDate,endDate);
            }else  if (fieldId.equals(container.getFieldBean().getRelatedEndDate())){
                endDate = date;
                updatePlanProgress(startDate,endDate);
            }
            return;
        }else {
            if (fieldId.equals(container.getFieldBean().getRelatedDate())) { //范围字段
                calculateRules(date);
                return;
            }
        }
    }

    /**
     * Acts only on fields with a total destination field, and disables the bar when another field
     * feeds it or hasSubValue is true; it never re-enables the bar.
     */
    @Override
    public void updateView() {
        ModelFieldBean fieldBean = container.getFieldBean();
        if (!fieldBean.isHasTotalDestField()) {
            return;
        }
        if (fieldBean.isHasOtherDestField()) {
            seekBar.setEnabled(false);
        }else if (hasSubValue()){
            seekBar.setEnabled(false);
        }
    }

    /**
     * The cast truncates toward zero, so "66.67" becomes 66. SeekBar.setProgress clamps to its
     * range, but the label shows the unclamped number, for example 150%. The null checks let this
     * run before the views are bound.
     */
    public void setSeekProgress(String progress) {
        int progressI = 0 ;
        try {
            double d = DecimalUtils.toDoubleOrZero(progress);
            progressI = (int) d;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (seekBar != null){
            seekBar.setProgress(progressI);
        }
        if (progressValueTv != null){
            progressValueTv.setText(progressI+"%");
        }
    }

    /**
     * Sends the completion flag to every ModelTextView and ModeFlagView in the model; other view
     * types and null views are skipped.
     */
    private void setTextTagValues(boolean complete){
        if(modelContext == null ){
            return;
        }
        Map<String, ModelBaseInfo>  modelMap = modelContext.getGlobalModelInfo().getFieldInfoMap();
        if (modelMap == null){
            return;
        }
        for ( Map.Entry<String,ModelBaseInfo> entry : modelMap.entrySet()){
            ModelBaseInfo info = entry.getValue();
            if( info!=null && info instanceof ModelFieldInfo ){
                ModelFieldInfo modelFieldInfo = (ModelFieldInfo) info;
                BaseModelView baseModelView = modelFieldInfo.getFieldView();
                if (baseModelView != null){
                    if (baseModelView instanceof ModelTextView){
                        ModelTextView modelTextView = (ModelTextView) baseModelView;
                        modelTextView.setTextTagValue(complete);
                    }else if (baseModelView instanceof ModeFlagView){
                        ModeFlagView modeFlagView = (ModeFlagView) baseModelView;
                        modeFlagView.setTextTagValue(complete);
                    }
                }
            }
        }
    }

    /**
     * The color is looked up from the label text itself, so text and color always change together.
     */
    private void setStatuTvText(String statu){
        statuTv.setText(statu);
        statuTv.setTextColor(ResourceUtils.getColor(container.getActivity(), StateColorMapper.getStateColor(statu)));
    }

    /**
     * 编辑状态更新
     */
    @Override
    public void refreshEditState() {
        seekBar.setEnabled(true);
        if (container.isEditRight()) {
            seekBar.setVisibility(View.VISIBLE);
            ModelFieldBean fieldBean = container.getFieldBean();
            if (!fieldBean.isHasTotalDestField()) {
                return;
            }
            if (fieldBean.isHasOtherDestField()) {//被其它字段设置了
                seekBar.setEnabled(false);
            }else if (hasSubValue()){
                seekBar.setEnabled(false);
            }
        } else {
            seekBar.setEnabled(false);
        }
    }

    /**
     * Recomputes the status on each bar change and refreshes dependent gather fields once a drag
     * ends with a different value.
     */
    class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
            //判断进度是否由用户改变
            ModelProgressView.this.fromUser = fromUser;

            // progressText follows every change, including ones made by setProgress in code.
            ModelProgressView.this.progressText = String.valueOf(progressValue);
            ModelProgressView.this.progressValueTv.setText(progressValue+"%");

            // Tag fields are told on each change whether the bar has reached 100.
            setTextTagValues(progressValue >= 100); //通知标签通知刷新
            // Status precedence: a full bar wins, then a fully due plan, then a zero plan that has
            // not started, then the bar compared with the plan. Example: bar 30 with plan 45.5
            // shows "预警中", and bar 50 shows "进行中".
            if (progressValue >= 100) {
                //是否逾期了
                setStatuTvText(overdue ? "逾期完成" : "已完成");
            } else if (planProgress >= 100) {
                setStatuTvText(overdue ? "已延期" : "预警中");
            } else if (planProgress == 0 && notStarted) {
                setStatuTvText("未开始");
                //今天进度 >= 计划进度，表示进度在正常进行中
            } else if (progressValue >= planProgress) {
                setStatuTvText("进行中");
                //今天进度 < 计划进度，表示进度在预警
            } else if (progressValue < planProgress) {
                setStatuTvText("预警中");
            }
        }

        /**
         * Bar value as text when the current touch began; it stays null until the first touch.
         */
        private String touchStartProgress;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            touchStartProgress = seekBar.getProgress()+"";
        }

        /**
         * Gather fields are refreshed only when the released value differs from the value at the
         * start of the touch, so a tap that lands on the same value does nothing.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            String newProgress = seekBar.getProgress()+"";

            if (touchStartProgress == null || !touchStartProgress.equals(newProgress)){
                ModelProgressView.this.refreshGatherFields();
                // Repeats what onProgressChanged already stored, so progressText ends equal to the
                // released value.
                ModelProgressView.this.progressText = newProgress;

            }
        }

    }
}
