/*
 * Turns raw field values from a record map into display text for list rows, choosing how to format
 * each value from the field's type code. getFieldTxtValue reads the value under the field's fixed
 * key and hands it to a formatter for that type. There are formatters for numbers, money, dates,
 * selections, status, relevance, progress and addresses. getDetailFieldTxtValue does a smaller
 * dispatch for sub-table values described by ModelFieldBean. Results are plain Strings or
 * SpannableStrings coloured through resources. currentRelevanceNum is the only state: each
 * getFieldTxtValue call resets it, and a relevance field sets it.
 */
package com.sylarel.enplus.ui.model.pub;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ListFieldLogicHelper  {


    /**
     * Count of linked records for the last relevance field formatted: 0 when there are none or the
     * field is not a relevance field, 1 for exactly one, 2 for more than one. It lives on the
     * instance, so read it right after the getFieldTxtValue call it describes.
     */
    private int currentRelevanceNum ;

    public Object getFieldTxtValue(ObjectFieldBean field, Map<String,Object> objectData){
        // Uses the colour code "Z12" for selection and enable spans when the caller gives none.
        return getFieldTxtValue(field,objectData,"Z12");
    }

    /**
     * 取出对象类型的字段相对应的值
     */
    public Object getFieldTxtValue(ObjectFieldBean field, Map<String,Object> objectData, String colorCode){
        // Reset first so a non-relevance field never reports the count left by an earlier call.
        currentRelevanceNum = 0 ;
        // The record map is keyed by the fixed form of the field name from
        // StringUtils.getFixFieldKey, not by the raw name.
        Object value = objectData.get(StringUtils.getFixFieldKey(field.getField())) ;
        FieldType fileType = FieldType.TypeOfCode(field.getFieldType());
        switch (fileType){
            case TEXT: //单行文本
            case NUMBER:   //数字框
            case MTEXT://多行文本
                return processText(field, objectData, value);
            case MONEY://金额框
                String moneyValue = StrUtils.valueOf(value) ;
                // A value containing "*" is returned unchanged instead of being formatted as
                // money.
                if(moneyValue.contains("*")){
                    return moneyValue;
                }
                return processMoney(field, value) ;
            case DATE://日期框
                return processDate(field, value);

            case SELECT://单选框
            case MUTILSELECT://多选框
                // Bill status and enable flags are selection fields with their own rendering;
                // every other selection maps its value through the field's data area with the
                // given colour.
                if(ModelKey.BILLSTATUS.equals(field.getField())){
                    return processBillStatus(objectData);
                }else if(ModelKey.ENABLE.equals(field.getField())){
                    return processEnable(objectData, colorCode);
                }
                return StringUtils.getSelectValueSpannable(value, field.getDataArea(), colorCode);
            case RELEVANCE://关联表
                return processRelevance(field, value);

            case PROGRESS://进度条
                return processProgress(value);
            case ADDRESS://地址框
                return processAddress(value) ;
            case PARENT: //父级选择框
                return StringUtils.getSelectValueSpannable(value, field.getDataArea(), colorCode);
            case REFOBJECT://对象参照
                // Object references show the field's own name, not the stored value.
                return field.getName() ;
        }
        // Types without a case here render as an empty string.
        return "";
    }

    @NonNull
    private Object processBillStatus(Map<String, Object> objectData) {
        StrUtils.valueOf(objectData.get(ModelKey.BILLSTATUS));
        String name = StrUtils.valueOf(objectData.get(ModelKey.BILLSTATUSNAME));
        SpannableString spannableString = new SpannableString(name);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(BaseApplication.getContext().getResources().getColor(StateColorMapper.getStateColor(name)));
        spannableString.setSpan(foregroundColorSpan,0,name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Maps the ENABLE code to a label: "001" gives 停用 (disabled) and "000" gives 启用 (enabled),
     * both coloured with colorCode. Any other code gives an unstyled empty string.
     */
    private Object processEnable(Map<String, Object> objectData, String colorCode) {
        String code = StrUtils.valueOf(objectData.get(ModelKey.ENABLE));
        String value = "" ;
        if("001".equals(code)){
            value = "停用";
        }else if("000".equals(code)){
            value = "启用" ;
        }else{
            value = "";
        }
        if(!TextUtils.isEmpty(value)){
            SpannableString spannableString = new SpannableString(value);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(colorCode));
            spannableString.setSpan(foregroundColorSpan,0,value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return  spannableString ;
        }
        return value ;

    }
    /**
     * 取出对象类型的字段相对应的值
     * @param subField 字段对象
     * @param fieldValue  字段对应的value
     */
    public String getDetailFieldTxtValue(String objetFieldName, Object fieldValue, ModelFieldBean subField) {
        // Null values render as empty before any lookup. Otherwise the field definition is found
        // by name among subField's children; when none matches, only the address and plain-text
        // fallbacks at the end apply.
        if(fieldValue == null){
            return  "" ;
        }
        ModelFieldBean field = findFieldBySub(objetFieldName, subField.getSub()) ;
        if(field != null){
            if(FieldType.NUMBER.getmCode().equals(field.getFieldType())){
                return String.valueOf(processNumText(field, fieldValue)) ;
            }else if(FieldType.MONEY.getmCode().equals(field.getFieldType())){
                String moneyValue = StrUtils.valueOf(fieldValue) ;
                if(moneyValue.contains("*")){
                    return moneyValue ;
                }
                return String.valueOf(processMoney(field, fieldValue)) ;
            }else if(FieldType.SELECT.getmCode().equals(field.getFieldType()) || FieldType.MUTILSELECT.getmCode().equals(field.getFieldType())){
                // Selections arrive as a list of maps, and only the first entry's name is shown,
                // so a multi-select holding A and B shows A. A non-list value or an empty list
                // falls through to the fallbacks below.
                if(fieldValue instanceof ArrayList){
                    List list = (List)fieldValue ;
                    if(list != null && list.size() > 0){
                        Map dataMap = (Map) list.get(0) ;
                        return StrUtils.valueOf(dataMap.get("name")) ;
                    }
                }
            }else if(FieldType.DATE.getmCode().equals(field.getFieldType())){
                return String.valueOf(processDate(field, fieldValue)) ;
            }else if(FieldType.IMAGE.getmCode().equals(field.getFieldType())||FieldType.ATTACHMENT.getmCode().equals(field.getFieldType())){
              // Image and attachment fields show the fixed label 图片 (image) instead of their
              // content.
              return  "图片" ;
            }else if(FieldType.SUBSET.getmCode().equals(field.getFieldType())){
                // Sub-table fields show the field's app name rather than their nested rows.
                return field.getAppFieldName() ;
            }
        }
        // A map with provinceName is treated as an address whatever the field type.
        if(fieldValue instanceof  Map && ((Map) fieldValue).containsKey("provinceName")){
            return String.valueOf(processAddress(fieldValue)) ;
        }
        return String.valueOf(fieldValue) ;

    }

    /**
     * 根据id，获取子集里的字段
     */
    private ModelFieldBean findFieldBySub(String id, List<ModelFieldBean> full) {
        // Returns the first child whose field name equals id, found by a linear scan. A null id, a
        // null or empty list, or no match gives null.
        if (id == null || full == null || full.size() <= 0) {
            return null;
        }
        for (ModelFieldBean field : full) {
            if (id.equals(field.getField())) {
                return field;
            }
        }
        return null;
    }

    @Nullable
    private Object processAddress(Object fieldValue) {
        // Joins the province, city, district and street parts in that fixed order with no
        // separator. A String is taken as already formatted and returned as it is; anything else
        // becomes empty.
        if (fieldValue instanceof Map) {
            Map map = (Map) fieldValue;
            StringBuffer address = new StringBuffer();
            address.append(StrUtils.valueOf(map.get("provinceName")));
            address.append(StrUtils.valueOf(map.get("cityName")));
            address.append(StrUtils.valueOf(map.get("districtName")));
            address.append(StrUtils.valueOf(map.get("address")));
            return address.toString();
        } else if (fieldValue instanceof String && fieldValue != null) {
            return fieldValue.toString();
        }
        return "";
    }

    @NonNull
    private Object processProgress(Object fieldValue) {
        // Appends a percent sign to the raw text without rounding: 45 becomes "45%", and an empty
        // value becomes "0%".
        String val = StrUtils.valueOf(fieldValue);
        if("".equals(val)){
            return "0%";
        }
        return val + "%";
    }

    @NonNull
    private Object processRelevance(ObjectFieldBean field, Object fieldValue) {
        String value = "";
        // The first display field of the linked object decides what text a linked record shows.
        ObjectFieldBean showContentFirstBean = field.getShowContentFirstBean();
        if (fieldValue != null && fieldValue instanceof ArrayList) {
            List listData = (List) fieldValue;
            if (showContentFirstBean != null && listData != null && listData.size() > 0) {
                // Only the first linked record is rendered; the count below records whether there
                // were more.
                Map objectData = (Map) listData.get(0);
                if (objectData != null) {
                    // This nested getFieldTxtValue call resets currentRelevanceNum to 0, which is
                    // why the count is set only after it returns.
                    String subValue = StrUtils.valueOf(getFieldTxtValue(showContentFirstBean, objectData));
                    if (subValue != null && !subValue.isEmpty()) {
                        value = subValue;
                    } else {
                        // When the display field yields nothing, the record's id is shown instead.
                        value = (String) objectData.get("id");
                    }
                }
                // Any number of records above one reports 2, so callers can tell one from many but
                // not the exact number.
                if (listData.size() > 1) {
                    currentRelevanceNum = 2;
                } else {
                    currentRelevanceNum = 1;
                }
            }
        }
        // value is null only when the id fallback found no id; that case renders as empty.
        if(value != null){
            return value;
        }
        return "";
    }

    private Object processDate(Object field, Object fieldValue) {
        // Masked values containing "*" pass through unformatted.
        String date = StrUtils.valueOf(fieldValue) ;
        if(!TextUtils.isEmpty(date)){
            if(date.contains("*")){
                return date ;
            }
        }
        String timeFormat = "";
        // With no time format on the field the raw text is returned; a field of any other bean
        // type gives empty.
        if(field instanceof ObjectFieldBean){
            ObjectFieldBean objectFieldBean = (ObjectFieldBean)field;
            if(StrUtils.isEmpty(objectFieldBean.getTimeFormat())){
                return date;
            }
            timeFormat = objectFieldBean.getTimeFormat();
        }else if(field instanceof ModelFieldBean){
            ModelFieldBean modelFieldBean = (ModelFieldBean)field;
            if(StrUtils.isEmpty(modelFieldBean.getTimeFormat())){
                return date;
            }
            timeFormat = modelFieldBean.getTimeFormat();
        }else{
            return "";
        }
        // Converts the field's format setting into a date pattern, passing yyyy-MM-dd as the
        // fallback.
        String format = TimeUtils.getDataFormat(timeFormat, "yyyy-MM-dd");
        // A comma marks a range "start,end": both parts are parsed, formatted and joined by 至
        // (to). ",end" gives only the formatted end with no joiner. "start," splits into a single
        // element and returns empty, as does ",". Unparseable parts are left out.
        if(!"".equals(date) && date.contains(",")){
            String [] dates = date.split(",");
            if(dates.length > 1){
                StringBuffer str = new StringBuffer();
                if(!"".equals(dates[0])){
                    Date date1 = DateUtils.parseDateOrDefault(dates[0], null);
                    if(date1!=null){
                        str.append(DateUtils.formatDate(date1,format));
                    }
                }
                if(!"".equals(dates[1])){
                    if(!"".equals(str.toString())){
                        str.append("至");
                    }
                    Date date1 = DateUtils.parseDateOrDefault(dates[1],null);
                    if(date1!=null){
                        str.append(DateUtils.formatDate(date1,format));
                    }
                }
                return str.toString() ;
            }
            return "";
        }else{
            // A single value that does not parse gives empty text rather than the raw input.
            Date date1 = DateUtils.parseDateOrDefault(date,null);
            if(date1!=null){
                return  DateUtils.formatDate(date1,format);
            }
        }
        return "";
    }

    /**
     * 处理金额
     */
    @NonNull
    public Object processMoney(Object field, Object fieldValue) {

        // Null or empty input gives empty text before the field's bean type is checked.
        if (fieldValue == null || "".equals(fieldValue)) {
            return "";
        }
        // Grouping defaults to true; only ObjectFieldBean can change it, so ModelFieldBean money
        // always passes true.
        boolean isThousand = true;
        String suffix = "";
        boolean isPercent = false;
        if (field instanceof ObjectFieldBean) {
            ObjectFieldBean objectField = (ObjectFieldBean) field;
            suffix = objectField.getSuffix();
            isThousand = objectField.isMoneyThousand();
            isPercent = objectField.isPercentValue();
        } else if (field instanceof ModelFieldBean) {
            ModelFieldBean modelField = (ModelFieldBean) field;
            suffix = modelField.getSuffix();
            isPercent = modelField.isPercentValue();
        } else {
            return "";
        }
        // Picks the ending for the formatted value F: a percent field gives "F%" followed by any
        // suffix, and a suffix alone gives F plus the suffix. With neither, the result is "F元"
        // (yuan).
        if (!StrUtils.isEmpty(suffix)) {
            if (isPercent) {
                return StringUtils.getModifyTextValue(field, StrUtils.valueOf(fieldValue), isThousand, false) + "%" + suffix;
            }
            return StringUtils.getModifyTextValue(field, StrUtils.valueOf(fieldValue), isThousand, false) + suffix;
        } else {
            if (isPercent) {
                return StringUtils.getModifyTextValue(field, StrUtils.valueOf(fieldValue), isThousand, false) + "%";
            }
            return StringUtils.getModifyTextValue(field, StrUtils.valueOf(fieldValue), isThousand, false) + "元";
        }
    }

    /**
     * 数字文本处理
     */
    @Nullable
    public Object processText(ObjectFieldBean field, Map<String, Object> objectData, Object fieldValue) {
        // Bill status is checked before anything else, so a text field named as the bill status
        // still gets the coloured status.
        if(ModelKey.BILLSTATUS.equals(field.getField())){
            return processBillStatus(objectData) ;
        }else if(fieldValue instanceof Map && ((Map) fieldValue).containsKey("provinceName")){//地址
            // Address maps are first flattened to one string, then go through the same number and
            // suffix handling as any other value.
            return processNumText(field, String.valueOf(processAddress(fieldValue))) ;
        }
        return processNumText(field, fieldValue);
    }

    /**
     * 数字文本处理
     */
    public Object processNumText(Object field, Object fieldValue) {
        // Returns empty for null or empty input. Only NUMBER fields are reformatted as decimals;
        // other types keep their text and only gain the suffix.
        if (fieldValue == null || "".equals(fieldValue)) {
            return "";
        }
        String value = StrUtils.valueOf(fieldValue);
        String suffix = "";
        boolean isPercent = false;
        String reserver = "";
        String fieldType = "";
        boolean isThousand = false;
        if (field instanceof ObjectFieldBean) {
            ObjectFieldBean objectField = (ObjectFieldBean) field;
            suffix = objectField.getSuffix();
            isPercent = objectField.isPercentValue();
            reserver = objectField.getReserverDecimal();
            fieldType = objectField.getFieldType();
            isThousand = objectField.isThousand();
        } else if (field instanceof ModelFieldBean) {
            ModelFieldBean modelField = (ModelFieldBean) field;
            suffix = modelField.getSuffix();
            isPercent = modelField.isPercentValue();
            reserver = modelField.getReserverDecimal();
            fieldType = modelField.getFieldType();
            // ModelFieldBean values therefore always go through formatWithPattern.
            isThousand = false;
        } else {
            return "";
        }
        // Masked text with "*" is not parsed; it stays as it is but still gets "%" or the suffix
        // below.
        if(FieldType.NUMBER.getmCode().equals(fieldType) && !value.contains("*") ){
            // Normalises the number to plain notation before the reserved-decimal formatting.
            value = DecimalUtils.parseDecimal(StrUtils.valueOf(fieldValue)).toPlainString();
            if(isPercent){
                try {

                    // Percent values pass through StrUtils.toPercentValue first. isThousand
                    // chooses formatParsedWithScale over formatWithPattern, and both get the
                    // reserved decimal setting.
                    value = (isThousand )?DecimalUtils.formatParsedWithScale(StrUtils.toPercentValue(StrUtils.valueOf(value)),reserver):
                            DecimalUtils.formatWithPattern(StrUtils.toPercentValue(StrUtils.valueOf(value)),reserver);
                } catch (Exception e) {
                    // If percent conversion or formatting throws, the plain decimal string is
                    // kept.
                    value = StrUtils.valueOf(value);
                }
            }else{
                value = (isThousand)?DecimalUtils.formatParsedWithScale(StrUtils.valueOf(value),reserver):
                        DecimalUtils.formatWithPattern(StrUtils.valueOf(value),reserver);
            }
        }
        if (!StrUtils.isEmpty(value)) {
            // Percent NUMBER fields get "%" and never their suffix; other fields get the suffix
            // when it is set. Empty results get neither.
            if (isPercent && FieldType.NUMBER.getmCode().equals(fieldType)) {
                return value + "%";
            } else if (!StrUtils.isEmpty(suffix)) {
                return value + suffix;
            }
        }
        return StrUtils.valueOf(value);
    }

    public int getCurrentRelevanceNum() {
        return currentRelevanceNum;
    }


}
