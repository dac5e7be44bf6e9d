/*
 * Binds one row of a sliding list that shows a progress field and up to four tag slots, with a
 * seek bar for the progress value. The constructor only stores context, model info, field
 * definitions, sub type, slot position and callback. inflateView must run before refreshView,
 * because it finds the views and sets the seek-bar mode and the connDate flag. refreshView draws
 * the slot at position as the progress field and each other slot as a formatted value or a
 * completion tag. Seek-bar drags and tag clicks then write progress, status and tag flags straight
 * into the shared dataMap, and a tag click ends with callback.refresh().
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideViewHolder;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.pub.MenuSideSlot;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.listener.Refreshable;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.SubHolderType;
import com.sylarel.enplus.ui.model.tools.ProgressStateUtils;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.model.tools.TimeUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  描述: 进度字段子项 holder
 * <p>
 *    显示进度条、进度状态、计划进度及关联标签，样式由 SubHolderType 决定
 */

public class ProgressFieldHolder extends SlideViewHolder implements View.OnClickListener {

    //对应布局中的从上到下显示
    private TextView[] tagViews = new TextView[4];
    /**
     * Marker images share an index with tagViews. updateTagState makes one visible and, when the
     * row is editable, clickable.
     */
    private ImageView[] tagMarkets = new ImageView[4];
    private SeekBar seekBar; //进度条


    /**
     * Progress as loaded by the bind methods. The seek listener's own progress parameter shadows
     * this field, so drags never change it, and toggleTag restores this loaded value.
     */
    private int progress = 0;
    private String fieldName, progressStatus, planProgress;    //进度字段名、进度状态值，计划进度
    /**
     * Row data map, held by reference. The seek listener and toggleTag write into this same map,
     * which is how edits reach the data.
     */
    private Map<String, Object> dataMap = null;
    private String startTime, endTime;   //计划起止时间
    private boolean overdue;    //进度是否逾期（true==逾期）

    private boolean finished    //节点已完成为true
            ,relevanceProgress; //关联标签影响进度
    private String relevanceField;    //关联的字段名
    /**
     * -1 means no relevance tag is bound. The seek listener writes to a tag only for an index from
     * 0 to 3.
     */
    private int relevanceIndex = -1;    //关联字段,在布局中对应的下标
    /**
     * Set only for the two CONNDATE sub types. With it, tagViews[1] shows status, [2] actual
     * progress and [3] plan; without it, tagViews[1] shows actual progress.
     */
    private boolean connDate;   //字段关联计划时间：true
    private boolean[] tagFinished = new boolean[4];    //各标签是否已完成
    /**
     * Filled by updateTagState, so toggleTag knows which data key gets the "0" or "1" flag for
     * each slot.
     */
    private String[] tagFields = new String[4];    //各标签关联的字段名

    private Context hostContext;
    private SubHolderType subType;
    private Refreshable callback;
    private ModelInfo modelInfo;
    private List<ModelFieldBean> fieldBeans;
    /**
     * Index in the tag list that holds the progress field. Outside 0 to 3, no progress binding
     * happens and toggleTag leaves the seek bar alone.
     */
    private int position;


    public ProgressFieldHolder(Context context, ModelInfo modelInfo,
                               List<ModelFieldBean> fields, SubHolderType subType, int position, Refreshable callback) {
        this.hostContext = context;
        this.modelInfo = modelInfo;
        this.fieldBeans = fields;
        this.subType = subType;
        this.position = position;
        this.callback = callback;
    }

    @Override
    protected int getResId() {
        return R.layout.view_model_field_sub_hodler_layout;
    }

    @Override
    protected void inflateView() {
        tagViews[0] = (TextView) view.findViewById(R.id.model_sub_item_tag1);
        tagViews[1] = (TextView) view.findViewById(R.id.model_sub_item_tag2);
        tagViews[2] = (TextView) view.findViewById(R.id.model_sub_item_tag3);
        tagViews[3] = (TextView) view.findViewById(R.id.model_sub_item_tag4);

        tagMarkets[0] = (ImageView) view.findViewById(R.id.model_sub_item_tag_market1);
        tagMarkets[1] = (ImageView) view.findViewById(R.id.model_sub_item_tag_market2);
        tagMarkets[2] = (ImageView) view.findViewById(R.id.model_sub_item_tag_market3);
        tagMarkets[3] = (ImageView) view.findViewById(R.id.model_sub_item_tag_market4);

        // `view` comes from SlideViewHolder and is already inflated from getResId's layout here.
        seekBar = view.findViewById(R.id.model_field_progress_seekbar);

        // Only EDIT_CONNDATE and EDIT_NOCONNDATE attach ProgressSeekListener, so only they save
        // seek changes into dataMap. Both CONNDATE types set connDate, and any sub type not listed
        // hides the seek bar.
        if (subType == SubHolderType.EDIT_NOPROGRESS) {  //可编辑 但不显示进度条
            seekBar.setVisibility(View.GONE);
        } else if (subType == SubHolderType.EDIT_CONNDATE) {    //可编辑 关联计划时间
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
            connDate = true;
        } else if (subType == SubHolderType.EDIT_NOCONNDATE) { //可编辑 无关联计划时间
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
        } else if(subType == SubHolderType.NOEDIT_NOCONNDATE){   //不可编辑 无关联计划时间
            seekBar.setVisibility(View.VISIBLE);
        } else if(subType == SubHolderType.NOEDIT_CONNDATE){
            seekBar.setVisibility(View.VISIBLE);
            connDate = true;
        }else {
            seekBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshView(Object... values) {
        if (values.length >=0){
            // values[0] is the row data map and values[1] is the list of tag definitions, each
            // read for "field", "fieldType" and "uuid".
            dataMap = (Map<String, Object>) values[0];
            if(values.length >= 1) {
                List<Map<String, Object>> tagMapList = (List<Map<String, Object>>) values[1];
                if(tagMapList != null) {
                    //最多显示4个标签
                    int size = tagMapList.size();
                    // With six tag definitions, only indices 0 to 3 are drawn, because the layout
                    // has four slots.
                    if(size > 4)
                        size = 4;

                    //布局
                    if(position >= 0 && position < 4){
                        // Date-linked rows also show status, plan progress and overdue state;
                        // other rows show only the actual percentage.
                        if(!isConnDateType()) {  //不是关联计划日期的进度
                            bindActualProgress(tagMapList,dataMap);
                        }else {
                             bindProgressField(tagMapList,dataMap);
                        }
                    }

                    //标签
                    for (int i = 0; i < size; i++) {
                        Map<String, Object> fieldMap = tagMapList.get(i);
                        // The progress slot was filled above. Every other slot gets its text when
                        // bindTagField allows it, then may become a completion tag through
                        // bindRelevanceField.
                        if(i != position){//除去 布局显示的标签
                            if(bindTagField(fieldMap,dataMap,i)){
                                // 文本类型 --要显示的内容
                                String fieldValue = formatFieldValue(fieldMap, dataMap, TimeUtils.getDataFormat(getDateFormat(fieldMap)));
                                tagViews[i].setText(fieldValue);
                            }
                            bindRelevanceField(fieldMap,dataMap,i);
                        }
                    }
                }
            }

            // params, rightType and rightOperaAction are inherited. A params value of "true" adds
            // an edit action to the right slide menu.
            if(params != null && "true".equals(params)){
                rightType = MenuSideSlot.RIGHT_ONE;
                ComEditAction ra = new ComEditAction();
                ra.setAction(10001);
                rightOperaAction.add(ra);
            }
        }
    }

    /**
     * Derives its keys from the field name: for field "p1" it reads "p1", "p1_progressStatus" and
     * "p1_planProgress". It fills tagViews[1] to [3] and records fieldName, progressStatus and
     * planProgress for later use by the listener and toggleTag.
     */
    private void bindProgressField(List<Map<String, Object>> tagMapList,Map<String, Object> dataMap){
        Map<String, Object> fieldMap = tagMapList.get(position);
        fieldName = (String) fieldMap.get("field");
        progressStatus = StrUtils.toSafeString(dataMap.get(fieldMap.get("field") + "_progressStatus"));
        tagViews[1].setText(ProgressStateUtils.getProgressStatusName(progressStatus));

        String vprogress = StrUtils.toSafeString(dataMap.get(fieldMap.get("field")));
        // An empty value leaves progress at its earlier value. A value of "45.8" becomes 45
        // through the int cast.
        if(!"".equals(vprogress))   progress = (int) DecimalUtils.toDoubleOrZero(vprogress);

        this.planProgress = StrUtils.toSafeString(dataMap.get(fieldMap.get("field") + "_planProgress"));
        if(!"".equals(planProgress)) {
            tagViews[3].setText("计划进度：" + DecimalUtils.formatPercentString(planProgress));
        }else {
            tagViews[3].setText("计划进度：暂无");
        }

        //实际进度
        tagViews[2].setText("实际进度：" + vprogress + "%");

        // The start and end times are kept in fields, but only the end time is used, to decide
        // overdue.
        startTime = (String) dataMap.get(ModelKey.TASK_STARTTIME);
        endTime = (String) dataMap.get(ModelKey.TASK_ENDTIME);

        //计算逾期
        String dateString = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        // Must run before setProgress, because the seek listener reads overdue when the value
        // reaches 100.
        compareDates(dateString, endTime);
        // The listener does not check fromUser, so this call also runs its logic whenever the
        // value changes, which writes progress and status back into dataMap.
        seekBar.setProgress(progress);
    }

    /**
     * Used for rows without plan dates. An empty value gives 0, and "72.9" gives 72, which is
     * shown in tagViews[1] and set on the seek bar.
     */
    private void bindActualProgress(List<Map<String, Object>> tagMapList,Map<String, Object> dataMap){
        // 进度值 文本
        Map<String, Object> fieldMap = tagMapList.get(position);
        this.fieldName = (String) fieldMap.get("field");
        String vprogress = StrUtils.toSafeString(dataMap.get(fieldName));
        int pro = "".equals(vprogress) ? 0 : (int) DecimalUtils.toDoubleOrZero(vprogress);
        this.progress = pro;
        tagViews[1].setText("实际进度：" + pro + "%");

        seekBar.setProgress(pro);
    }

    // 获取holder样式
    private boolean isConnDateType(){
        if(subType == SubHolderType.EDIT_CONNDATE || subType == SubHolderType.NOEDIT_CONNDATE)
            return true;
        return false;
    }

    /**
     * Only type "7" fields have a time format, looked up by "uuid" in modelInfo. Other types, or
     * an unknown uuid, give "".
     */
    private String getDateFormat(Map<String, Object> fieldMap) {
        final String fieldType = (String) fieldMap.get("fieldType");
        String timeFormat = "";
        if("7".equals(fieldType)){
            String uuid = (String) fieldMap.get("uuid");
            ModelBaseInfo baseInfo = modelInfo.getFieldInfoById(uuid);
            if(baseInfo != null){
                timeFormat = baseInfo.getFieldBean().getTimeFormat();
            }
        }
        return timeFormat;
    }

    /**
     * Returns true when the caller should show the formatted value. Type "8" always returns false;
     * it shows the field's app name only if the bean is found and is not a target field.
     */
    private boolean bindTagField(Map<String, Object> fieldMap, Map<String, Object> dataMap, int i){
        final String fieldType = StrUtils.toSafeString(fieldMap.get("fieldType"));
        ModelFieldBean mfb = findFieldBean(StrUtils.toSafeString(fieldMap.get("field")));
        if("8".equals(fieldType)){
            if(mfb != null && !mfb.isTargetField()){
                tagViews[i].setText(mfb.getAppFieldName());
                return false;   //关联字段
            }
            return false;
        }

        return true;
    }

    /**
     * Compares the strings lexicographically, which follows time order only when both use the same
     * zero-padded pattern. A null or empty end time is never overdue.
     */
    private void compareDates(String dateString,String endTime){
        //比较时间
        boolean flag = StrUtils.toSafeString(dateString).compareTo(StrUtils.toSafeString(endTime)) > 0;
        this.overdue = flag && !TextUtils.isEmpty(endTime);
    }

    /**
     * A slot becomes a completion tag either from a type "8" field's own bean or from a bean's
     * flag bean. relevanceField, relevanceIndex and relevanceProgress hold one value each, so the
     * last matching slot wins.
     */
    private void bindRelevanceField(Map<String, Object> fieldMap, Map<String, Object> dataMap, int i){
        final String fieldType = StrUtils.toSafeString(fieldMap.get("fieldType"));
        ModelFieldBean mfb = findFieldBean(StrUtils.toSafeString(fieldMap.get("field")));
        if("8".equals(fieldType) && mfb != null){
            //关联字段
            relevanceField = mfb.getField();
            relevanceIndex = i;
            relevanceProgress = mfb.isRelevanceProgress();

            updateTagState(i,StrUtils.toSafeString(dataMap.get(relevanceField)));
        }else if(mfb != null && mfb.getFlagBean() != null){
            //标签
            relevanceField = mfb.getFlagBean().getField();
            relevanceIndex = i;
            relevanceProgress = mfb.getFlagBean().isRelevanceProgress();
            updateTagState(i,StrUtils.toSafeString(dataMap.get(relevanceField)));
        }
    }

    /**
     * Reads "0" as finished and any other value as not finished. It sets the icon, the
     * strike-through (added with OR to the existing paint flags) and the tagFinished entry, and
     * always makes the marker visible.
     */
    private void updateTagState(int fieldIndex, String flagValue){
        if(isEditable()){
            tagMarkets[fieldIndex].setOnClickListener(this);    //添加image事件
            tagViews[fieldIndex].setOnClickListener(this);  //添加textView事件
        }
        //标签状态值 0 已完成，1 未完成
        if("0".equals(flagValue)){
            tagMarkets[fieldIndex].setBackground(ResourceUtils.getDrawable(hostContext, R.mipmap.a13_fp_yiwc));
            this.finished = true;
            tagFinished[fieldIndex] = true;
            tagViews[fieldIndex].getPaint().setFlags(tagViews[fieldIndex].getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            tagMarkets[fieldIndex].setBackground(ResourceUtils.getDrawable(hostContext, R.mipmap.a00_04_xuanzf));;
            this.finished = false;
            tagFinished[fieldIndex] = false;
        }
        // Uses relevanceField as just set by bindRelevanceField, so it must be called after that
        // field is assigned.
        tagFields[fieldIndex] = relevanceField;
        tagMarkets[fieldIndex].setVisibility(View.VISIBLE);
    }

    /**
     * When the value reaches 100, the bound relevance tag is marked finished ("0"); below 100 it
     * is unmarked ("1"), but only if that tag affects progress. In either case the number is saved
     * under fieldName.
     */
    class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(connDate)
                tagViews[2].setText("实际进度：" + progress + "%");
            else
                tagViews[1].setText("实际进度：" + progress + "%");

            if(progress >= 100){
                if(!"".equals(relevanceField) && relevanceIndex > -1 && relevanceIndex < 4 && relevanceProgress){
                    finished = true;
                    tagFinished[relevanceIndex] = true;
                    if(!TextUtils.isEmpty(tagViews[relevanceIndex].getText())){
                        String key = tagViews[relevanceIndex].getText().toString();
                        tagViews[relevanceIndex].setText(key);
                        // This replaces all paint flags with strike-through alone, unlike
                        // updateTagState, which adds to them.
                        tagViews[relevanceIndex].getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    tagMarkets[relevanceIndex].setBackground(ResourceUtils.getDrawable(hostContext, R.mipmap.a13_fp_yiwc));
                    dataMap.put(relevanceField,"0");
                }
                // Progress is stored as an Integer, while tag flags are stored as the strings "0"
                // and "1".
                dataMap.put(fieldName,100); //保存数字100

                // Rows without plan dates keep no status, so they stop here.
                if(!connDate)   return;
                // Overdue was computed at bind time, so reaching 100 after the end time is saved
                // as "逾期完成".
                if(overdue){
                    dataMap.put(fieldName + "_progressStatus",ProgressStateUtils.getProgressStatusCode("逾期完成"));
                    tagViews[1].setText("逾期完成");
                }else {
                    dataMap.put(fieldName + "_progressStatus",ProgressStateUtils.getProgressStatusCode("已完成"));
                    tagViews[1].setText("已完成");
                }
            }else {
                if(!"".equals(relevanceField) && relevanceIndex > -1 && relevanceIndex < 4 && relevanceProgress){
                    finished = false;
                    tagFinished[relevanceIndex] = false;
                    if(!TextUtils.isEmpty(tagViews[relevanceIndex].getText())){
                        String key = tagViews[relevanceIndex].getText().toString();
                        tagViews[relevanceIndex].setText(key);
                        tagViews[relevanceIndex].getPaint().setFlags(0);    //无删除线
                    }

                    tagMarkets[relevanceIndex].setBackground(ResourceUtils.getDrawable(hostContext, R.mipmap.a00_04_xuanzf));
                    dataMap.put(relevanceField,"1");
                }
                dataMap.put(fieldName,progress);    //保存数字

                if(!connDate)   return;
                // Without a plan value the status is left as loaded.
                if(planProgress == null || "".equals(planProgress)) return;
                //比较计划进度
                float planPro = DecimalUtils.parseFloatSafe(planProgress);
                //实际进度不为0 且不低于计划进度  进行中
                if(progress != 0 && !(planPro > progress)){
                    // Examples: plan 50 with progress 60 gives "进行中"; plan 50 with progress 30
                    // gives "预警中"; plan 100 with progress 40 gives "已延期"; plan 0 with progress 0
                    // gives "未开始"; plan 30 with progress 0 gives "预警中".
                    dataMap.put(fieldName + "_progressStatus",ProgressStateUtils.getProgressStatusCode("进行中"));
                    tagViews[1].setText("进行中");
                }else {
                    if(planPro >= 100){
                        dataMap.put(fieldName + "_progressStatus", ProgressStateUtils.getProgressStatusCode("已延期"));
                        tagViews[1].setText("已延期");
                    }else {
                        if(planPro == 0) { //计划进度0，未开始
                            dataMap.put(fieldName + "_progressStatus",ProgressStateUtils.getProgressStatusCode("未开始"));
                            tagViews[1].setText("未开始");
                        }else {
                            dataMap.put(fieldName + "_progressStatus", ProgressStateUtils.getProgressStatusCode("预警中"));
                            tagViews[1].setText("预警中");
                        }
                    }
                }

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    private boolean isEditable(){
        if(subType == SubHolderType.EDIT_CONNDATE ||
                subType == SubHolderType.EDIT_NOCONNDATE ||subType == SubHolderType.EDIT_NOPROGRESS)
            return true;
        return false;
    }

    /**
     * Returns the first bean whose field equals fn exactly; a null or empty list gives null.
     */
    private ModelFieldBean findFieldBean(String fn) {

        if (fieldBeans == null || fieldBeans.isEmpty()) {
            return null;
        }
        for (ModelFieldBean fieldBean : fieldBeans) {
            if (fieldBean.getField().equals(fn)) {
                return fieldBean;
            }
        }
        return null;
    }

//点击事件
    public void onClick(View v){

        // Text and marker of the same slot map to one index, so tapping either toggles that tag;
        // other ids are ignored.
        int ID = v.getId();
        int index = -1;
        switch (ID){
            case R.id.model_sub_item_tag1:
            case R.id.model_sub_item_tag_market1:
                index = 0;
            break;

            case R.id.model_sub_item_tag2:
            case R.id.model_sub_item_tag_market2:
                index = 1;
            break;

            case R.id.model_sub_item_tag3:
            case R.id.model_sub_item_tag_market3:
                index = 2;
            break;

            case R.id.model_sub_item_tag4:
            case R.id.model_sub_item_tag_market4:
                index = 3;
            break;
            default:
                return ;
        }
        toggleTag(index);
    }

    /**
     * Flips tagFinished[index] and writes "1" or "0" under tagFields[index]. When the relevance
     * field affects progress, it also moves the seek bar; because that fires the seek listener,
     * both paths write to dataMap.
     */
    private void toggleTag(int index) {
        if(tagFinished[index]){ //切换成未完成状态
            this.finished = false;
            tagFinished[index] = false;
            if (!TextUtils.isEmpty(tagViews[index].getText())) {
                String key = tagViews[index].getText().toString();
                tagViews[index].setText(key);
                tagViews[index].getPaint().setFlags(0);    //无删除线
            }
            tagMarkets[index].setBackground(ResourceUtils.getDrawable(hostContext, R.mipmap.a00_04_xuanzf));


            if(hasRelevanceField() && position >= 0 && position < 4 ){
                //进度已满时取消完成标签，将进度条置为0，并置进度状态
                if(progress >= 100){
                    seekBar.setProgress(0);
                    dataMap.put(fieldName,0);   //保存数字
                    showActualProgress("0%");
                    if(connDate){
                        dataMap.put(fieldName + "_progressStatus",ProgressStateUtils.getProgressStatusCode("已延期"));
                        tagViews[1].setText("已延期");
                        tagViews[1].setTextColor(context.getResources().getColor(StateColorMapper.getStateColor("已延期")));
                    }
                }else {
                    seekBar.setProgress(progress);
                    dataMap.put(fieldName,progress);    //保存数字
                    showActualProgress(progress + "%");
                    if(connDate){
                        dataMap.put(fieldName + "_progressStatus",progressStatus);
                        tagViews[1].setText(ProgressStateUtils.getProgressStatusName(progressStatus));
                    }
                }

            }

            //传递关联字段状态值
            dataMap.put(tagFields[index],"1");
        }else { //切换到完成状态

            this.finished = true;
            tagFinished[index] = true;
            tagMarkets[index].setBackground(ResourceUtils.getDrawable(hostContext, R.mipmap.a13_fp_yiwc));
            if (!TextUtils.isEmpty(tagViews[index].getText())) {
                String key = tagViews[index].getText().toString();
                tagViews[index].setText(key);
                tagViews[index].getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Finishing a tag forces progress to 100, and to "已完成" status on date-linked rows.
            if(hasRelevanceField() && position >= 0 && position < 4){
                seekBar.setProgress(100);
                showActualProgress("100%");
                dataMap.put(fieldName,100);   //保存数字
                if(connDate){
                    dataMap.put(fieldName + "_progressStatus",ProgressStateUtils.getProgressStatusCode("已完成"));
                    tagViews[1].setText("已完成");
                }
            }

            //传递关联字段状态值
            dataMap.put(tagFields[index],"0");
        }

        //通知刷新
        if(callback != null)
            callback.refresh();
    }


    //单击标签时候显示的实际进度
    private void showActualProgress(String progressShowString){
        // Uses the same slot as the seek listener: tagViews[2] on date-linked rows, otherwise
        // tagViews[1].
        if(position >= 0 && position < 4){

            if(connDate){
                tagViews[2].setText("实际进度：" + progressShowString);
            }else {
                tagViews[1].setText("实际进度：" + progressShowString);
            }
        }
    }

    /**
     * True only when a relevance field has been bound and it affects progress.
     */
    private boolean hasRelevanceField(){
        if(relevanceField == null || !relevanceProgress)
            return false;
        return true;
    }


    /**
     * An empty field type gives "". Type "7" goes through date formatting, and every other type
     * goes through formatByType.
     */
    private String formatFieldValue(Map<String, Object> fieldMap, Map<String, Object> dataMap, String timeFormat) {
        final String fieldType = StrUtils.toSafeString(fieldMap.get("fieldType"));
        if (fieldType == null || "".equals(fieldType)) {
            return "";
        }
        String s = "";
        if ("7".equals(fieldType)) { // 如果是时间类型
            s = formatDateRange(fieldMap, dataMap, timeFormat);
        } else {
            s = formatByType(fieldMap, dataMap, fieldType);
        }
        return s;
    }

    // 时间转换
    private String formatDateRange(Map<String, Object> fieldMap, Map<String, Object> dataMap, String timeFormat) {
        String dateStr = (String) dataMap.get(fieldMap.get("field"));
        if (dateStr != null && dateStr.contains(",")) { // 逗号分隔的时间区间
            String[] dateArr = dateStr.split(",");
            if (dateArr[0] != null && !"".equals(dateArr[0])) {
                StringBuilder date = new StringBuilder().append(DateUtils.convertDateList(dateArr[0], timeFormat));
                if (dateArr.length > 1) {
                    date.append("至").append(DateUtils.convertDateList(dateArr[1], timeFormat));
                }
                return date.toString();
            }
        } else if (dateStr != null && !"".equals(dateStr)) {
            return DateUtils.convertDateList(dateStr, timeFormat);
        }
        return "";
    }

    // 特殊格式的值 转换
    private String formatByType(Map<String, Object> fieldMap, Map<String, Object> dataMap, String fieldType) {
        // For this type, a missing value gives "" instead of a suffix alone; otherwise the
        // formatted amount is followed by the field's "suffix".
        if ("4".equals(fieldType)) { // 金额
            String suffix = StrUtils.toSafeString(fieldMap.get("suffix"));
            Object obj = dataMap.get(StringUtils.getFixFieldKey(StrUtils.toSafeString(fieldMap.get("field"))));
            if (obj == null) return "";
            return DecimalUtils.formatMoneyString(StrUtils.toPlainString(obj)) + suffix;
        } else if ("29".equals(fieldType)) { // 地址
            Object obj = dataMap.get(StringUtils.getFixFieldKey(StrUtils.toSafeString(fieldMap.get("field"))));
            return formatAddress(obj);
        }
        Object obj = dataMap.get(StringUtils.getFixFieldKey(StrUtils.toSafeString(fieldMap.get("field"))));
        return valueToText(obj);
    }

    /**
     * Only a Gson LinkedTreeMap is formatted: province, city, district and address joined by
     * spaces. Any other type gives "".
     */
    private static String formatAddress(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof LinkedTreeMap) {
            Map<String, Object> obj = (Map<String, Object>) value;
            StringBuffer addressBuffer = new StringBuffer();
            addressBuffer
                    .append(StrUtils.toSafeString(obj.get("provinceName")))
                    .append(" ")
                    .append(StrUtils.toSafeString(obj.get("cityName")))
                    .append(" ")
                    .append(StrUtils.toSafeString(obj.get("districtName")))
                    .append(" ")
                    .append(StrUtils.toSafeString(obj.get("address")));
            return addressBuffer.toString();
        }
        return "";
    }

    /**
     * 值转成字符串
     */
    public static String valueToText(Object value) {
        if (value instanceof LinkedTreeMap) {
            return (String) ((Map<String, Object>) value).get("name");
        } else if (value instanceof ArrayList) {
            List<Map<String, Object>> vls = (List<Map<String, Object>>) value;
            if (vls != null && vls.size() > 0) {
                Map<String, Object> v = vls.get(0);
                StringBuffer stringBuffer = new StringBuffer();
                for (Map<String, Object> vl : vls) {
                    if (vl != null) {
                        if (!"".equals(stringBuffer.toString())) {
                            stringBuffer.append(",");
                        }
                        String name = (String) vl.get("name");
                        if (name == null || "".equals(name)) {
                            name = (String) vl.get("dataName");
                        }
                        if (name != null && !"".equals(name)) {
                            stringBuffer.append(name);
                        }
                    }
                }
                return stringBuffer.toString();
            } else {
                return "";
            }
        }
        return StrUtils.toSafeString(value);
    }

}
