/*
 * Shows one collected field as a row with its name, optional suffix, a check icon and formatted
 * value, and keeps the row's check state in step with the CollectDataBean it wraps. The
 * constructor inflates and binds the views, then setValue fills them: editable fields get a toggle
 * click handler and a value formatted by field type, others show a third icon, an overlay and the
 * collection instructions. Checking by click or setSelect writes "0" (checked) or "1" into the
 * bean's choose flag; only clicks also fire the TriggerListener.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.listener.TriggerListener;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 归集字段视图
 */
public class CollectFieldView extends LinearLayout{

    private final int defaultRequestCode = 10000;

    @BindView(R.id.collect_field_content_layout) LinearLayout contentLayout;
    @BindView(R.id.collect_field_key_txt) TextView keyTv;
    @BindView(R.id.collect_field_value_edit) TextView valueTv;
    @BindView(R.id.collect_field_value_suffix) TextView suffixTv;
    @BindView(R.id.collect_field_select_iv) ImageView selectIv;
    @BindView(R.id.collect_field_top_line) View topLine;
    @BindView(R.id.item_alpha_iv) ImageView itemAlphaIv;

    /**
     * Wrapped data; setValue and setSelect return early when it is null, while the click handler
     * assumes it is set.
     */
    private CollectDataBean collectData;
    private BaseActivity activity;
    private TriggerListener listener;
    /**
     * Mirrors the bean's choose flag for editable fields and is forced false for non-editable
     * ones, so isChecked reports false for those.
     */
    private boolean selected;//是否勾选



    public CollectFieldView(BaseActivity activity , CollectDataBean collectData, TriggerListener listener) {
        super(activity);
        this.activity = activity;
        this.collectData = collectData;
        this.listener = listener;
        ResourceUtils.applyAttributes(this,null,0);
        initView();
    }

    private void initView(){
        // ButterKnife.bind must run after inflation, since it looks up the view ids among the
        // children inflated into this layout.
        LayoutInflater.from(activity).inflate(R.layout.view_collect_field,this);
        ButterKnife.bind(this);

    }

    /**
     * 根据归集数据设置名称、后缀、勾选状态和显示值
     */
    public void setValue(Object value){
        if (collectData == null) return;

        keyTv.setText(collectData.getAppFieldName());
        if(collectData.isHasSuffix()){
            suffixTv.setText(collectData.getSuffix());
            suffixTv.setVisibility(VISIBLE);
        }else {
            suffixTv.setVisibility(GONE);
        }

        String showText = "";

        if(collectData.allowEdite()){//可编辑
            contentLayout.setOnClickListener(new ToggleClickListener());
            //设置勾选图标
            if(collectData.isChoose()){
                selectIv.setImageResource(R.mipmap.a00_04_duox2);
                selected = true;
            }else {
                selectIv.setImageResource(R.mipmap.a00_04_duox1);
                selected = false;
            }
            itemAlphaIv.setVisibility(GONE);
            // A null value returns before setUnitTextValue, so any text set earlier stays in
            // valueTv.
            if(value == null) return;
            showText = formatValue(value);
        }else {//不可编辑
            selected = false;
            selectIv.setImageResource(R.mipmap.a00_04_duox3);
            itemAlphaIv.setVisibility(VISIBLE);
            showText = collectData.getCollectInstructions();
        }

        setUnitTextValue(showText);

    }

    /**
     * Turns the raw value into display text by field type; types not listed, and address values
     * that are not a HashMap or LinkedTreeMap, give an empty string.
     */
    private String formatValue(Object value){

        switch (collectData.getFieldTypeEnum()) {
            case TEXT:
            case MTEXT:
            case NUMBER://文本
                return StrUtils.toText(value);
            case MONEY://金额
                // Money text goes through DecimalUtils with scale argument "6"; the currency sign
                // is added later in setUnitTextValue.
                return DecimalUtils.formatStringWithScale(StrUtils.toText(value), "6");
            case DATE:
                String valueText = StrUtils.toText(value);

                // The pattern is picked from the whole string: any colon selects the pattern with
                // hours and minutes, otherwise date only, and both halves of a range share it.
                String formatstr = isDateOnly(valueText) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm";
                // An empty string or one without a comma is a single date; a null parse result
                // yields an empty string.
                if("".equals(valueText) || !valueText.contains(",")) {
                    Date date = DateUtils.parseDateOrNull(valueText,formatstr);
                    return date != null ? DateUtils.formatDate(date,formatstr) : "";
                }else {//时间段的日期
                    String[] datestr = valueText.split(",");
                    // String.split drops trailing empty parts, so "start," gives one element and
                    // returns empty, while ",end" gives two and shows only the end date.
                    if(datestr.length > 1){
                        StringBuffer text = new StringBuffer();
                        if(!"".equals(datestr[0])){
                            text.append(DateUtils.formatDate(DateUtils.parseDateOrNull(datestr[0],formatstr),formatstr));
                        }
                        if(!"".equals(datestr[1])){
                            // The "至" separator is added only after a written start date, so a
                            // range with only an end shows no separator.
                            if(!"".equals(text.toString())) text.append("至");
                            text.append(DateUtils.formatDate(DateUtils.parseDateOrNull(datestr[1],formatstr),formatstr));
                        }
                        return text.toString();
                    }else {
                        return "";
                    }
                }
            case SELECT:
            case MUTILSELECT:
                // A list value is shown as its entries' "name" values joined by commas; an empty
                // list or a non-list value falls through to the decimal formatting below.
                if(value instanceof ArrayList){
                    List<Map<String,Object>> valueData = (List<Map<String,Object>>)value;
                    if(valueData != null && valueData.size() > 0){
                        StringBuffer strBuilder = new StringBuffer();
                        for(Map<String,Object> map : valueData){
                            if (!"".equals(strBuilder.toString())) {
                                strBuilder.append(",");
                            }
                            strBuilder.append(StrUtils.toText(map.get("name")));
                        }
                        return strBuilder.toString();
                    }

                }
                return DecimalUtils.formatStringWithScale(StrUtils.toText(value), "6");
            case ADDRESS:
                // Address parts are joined with no separator, in the order province, city,
                // district, then detail address.
                if(value instanceof HashMap || value instanceof com.google.gson.internal.LinkedTreeMap){
                    Map<String, Object> adressinfo = (Map<String, Object>) value;
                    StringBuffer  addressStr = new StringBuffer();
                    addressStr.append(StrUtils.toText(adressinfo.get("provinceName")));
                    addressStr.append(StrUtils.toText(adressinfo.get("cityName")));
                    addressStr.append(StrUtils.toText(adressinfo.get("districtName")));
                    addressStr.append(StrUtils.toText(adressinfo.get("address")));
                    return addressStr.toString();
                }

        }
        return "";
    }

    public boolean isChecked(){
        return selected;
    }

    /**
     * 设置控件的勾选状态
     */
    public void setSelect(boolean select){

        // Ignored for missing or non-editable data, so those rows keep selected false.
        if(collectData == null || !collectData.allowEdite()) return;

        //设置勾选图标
        selectIv.setImageResource(select ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);

        //更新数据中的勾选状态
        collectData.setIsChoose(select ? "0" : "1");

        // Icon, bean flag and selected are updated together; unlike a click, this does not call
        // the TriggerListener.
        selected = select;
    }

    public CollectDataBean getCondition(){
        return collectData;
    }

    /**
     * 隐藏顶部的间隔线
     */
    public void hideTopLine(){
        topLine.setVisibility(GONE);
    }

    /**
     * 判断只是仅日期，还是日期加时分
     */
    private boolean isDateOnly(String datetimeStr){
        // A null string counts as date-only, so formatting falls back to the yyyy-MM-dd pattern.
        return (datetimeStr == null || !datetimeStr.contains(":"))?true:false;
    }

    private void setUnitTextValue(String showText){
        // Money fields get a "￥" prefix; every value is passed through
        // StringUtils.getModifyTextValue together with the bean before display.
        if(FieldType.MONEY.getmCode().equals(collectData.getFieldType())){
            valueTv.setText("￥" + StringUtils.getModifyTextValue(collectData,showText));
        }else {
            valueTv.setText(StringUtils.getModifyTextValue(collectData,showText));
        }
    }


    /**
     * 点击切换勾选状态
     */
    class ToggleClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            //设置勾选图标
            selectIv.setImageResource(selected ? R.mipmap.a00_04_duox1 : R.mipmap.a00_04_duox2);

            selected = !selected;
            //更新数据中的勾选状态
            collectData.setIsChoose(selected ? "0" : "1");

            listener.onTrigger();//触发勾选事件
        }
    }

}
