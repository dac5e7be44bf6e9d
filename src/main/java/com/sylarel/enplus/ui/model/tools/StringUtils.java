/*
 * Static helpers that turn form-model field values into text for display, editing and saving, and
 * that test values against rule conditions and input formats. Field beans of three kinds
 * (ModelFieldBean, ObjectFieldBean, CollectDataBean) supply field type, decimal places, unit
 * suffix and percent flag. getModifyTextValue and getRealValueByInput convert in opposite
 * directions. getModifyTextValue scales stored money and number values for the screen, and
 * getRealValueByInput undoes the ten-thousand and percent scaling on typed input. Select values
 * arrive as a map or a list of maps with "id" and "name" entries, which getSelectValueSpannable
 * colours through the matching option's "color". No class state is shared; each method works only
 * on its arguments and the constants.
 */
package com.sylarel.enplus.ui.model.tools;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every member is static, so the methods can be called in any order.
 */
public class StringUtils {

    /**
     * Maps each id-style system key to its matching name key so the readable value is looked up;
     * null becomes "" and any other key is returned unchanged.
     */
    public static String getFixFieldKey(String key) {
        if (key == null) {
            key = "";
        } else if (ModelKey.CREATE_ID.equals(key)) {
            key = ModelKey.CREATE_NAME;
        } else if (ModelKey.CREATE_DEP_ID.equals(key)) {
            key = ModelKey.CREATE_DEP_NAME;
        } else if (ModelKey.CREATE_ORG_ID.equals(key)) {
            key = ModelKey.CREATE_ORG_NAME;
        } else if (ModelKey.BILLSTATUS.equals(key)) {
            key = ModelKey.BILLSTATUSNAME;
        }
        return key;
    }

    /**
     * Only DATASOURCES and ENABLE give the SELECT code; null, the creator, department,
     * organisation and bill-status keys and all unknown keys give the TEXT code.
     */
    public static String getSystemFieldType(String key) {
        FieldType type;
        if (key == null) {
            type = FieldType.TEXT;
        } else if (ModelKey.CREATE_ID.equals(key) || ModelKey.CREATE_NAME.equals(key)
                || ModelKey.CREATE_DEP_ID.equals(key) || ModelKey.CREATE_DEP_NAME.equals(key)
                || ModelKey.CREATE_ORG_ID.equals(key) || ModelKey.CREATE_ORG_NAME.equals(key)
                || ModelKey.BILLSTATUS.equals(key) || ModelKey.BILLSTATUSNAME.equals(key)) {
            type = FieldType.TEXT;
        } else if (ModelKey.DATASOURCES.equals(key) || ModelKey.ENABLE.equals(key)) {
            type = FieldType.SELECT;
        } else {
            type = FieldType.TEXT;
        }
        return type.getmCode();
    }

    public static boolean isMeetCondition(String method, String actual, String expect, String type) {
        String strCurVal = actual;
        String strExpectVal = expect;
        double curVal = 0;
        double expectVal = 0;
        // Computed once so the switch below can take the numeric path or the string path for each
        // operator.
        boolean numerical = isNumerical(type);
        if (numerical) {
            // In this branch only the doubles are compared for the ordering and equality codes;
            // strCurVal and strExpectVal still hold the raw strings for "3", "4", "9", "10", "13"
            // and "14".
            curVal = DecimalUtils.toDouble(actual);
            expectVal = DecimalUtils.toDouble(expect);
        } else if ("7".equals(type) && !TextUtils.isEmpty(actual) && !actual.contains(",") && !TextUtils.isEmpty(expect)) {
            // 日期长度不一致时按较短一方的格式比较
            if(actual.length() > expect.length()){
                // When the actual value carries more detail than the expected one, it is
                // reformatted with the pattern detected from the expected value, so a date-time is
                // cut down to a date before the lexicographic comparison below.
                strCurVal = DateUtils.format(actual, DateUtils.getPattern(expect));
            } else if (actual.length() < expect.length()) {
                strExpectVal = DateUtils.format(expect, DateUtils.getPattern(actual));
            }
        }

        // If method is null, switching on it throws a NullPointerException; callers must pass a
        // code.
        switch (method) {
            case "1":
                if (numerical) {
                    if (curVal == expectVal)
                        return true;
                    break;
                }
                // Equality is exact string equality after any date reformatting; a null actual
                // value never matches.
                if (strCurVal != null && strCurVal.equals(strExpectVal))
                    return true;
                break;
            case "2":
                if (numerical) {
                    if (curVal != expectVal)
                        return true;
                    break;
                }
                if (strCurVal != null && !strCurVal.equals(strExpectVal))
                    return true;
                break;
            // Containment is tested on the string forms even for numerical types.
            case "3":
                if (strCurVal != null && strCurVal.contains(strExpectVal))
                    return true;
                break;
            case "4":
                if (strCurVal != null && !strCurVal.contains(strExpectVal))
                    return true;
                break;
            case "5":
                if (numerical) {
                    if (curVal > expectVal)
                        return true;
                    break;
                }
                // Non-numeric ordering uses String.compareTo, so for text such as "10" and "9" the
                // result follows character order: "10" counts as smaller because '1' sorts before
                // '9'.
                if (strCurVal != null && strCurVal.compareTo(strExpectVal) > 0)
                    return true;
                break;
            case "6":
                if (numerical) {
                    if (curVal >= expectVal)
                        return true;
                    break;
                }
                if (strCurVal != null && strCurVal.compareTo(strExpectVal) >= 0)
                    return true;
                break;
            case "7":
                if (numerical) {
                    if (curVal <= expectVal)
                        return true;
                    break;
                }
                // Unlike "5", "6" and "8", an empty actual value fails here, so an empty field is
                // not "less than or equal to" anything.
                if (strCurVal != null && !TextUtils.isEmpty(strCurVal) && strCurVal.compareTo(strExpectVal) <= 0 )
                    return true;
                break;
            case "8":
                if (numerical) {
                    if (curVal < expectVal)
                        return true;
                    break;
                }
                if (strCurVal != null && strCurVal.compareTo(strExpectVal) < 0)
                    return true;
                break;
            case "9":
                // True when the actual value does not occur inside the expected string, for
                // example actual "b" and expected "a,c".
                if (strExpectVal != null && strCurVal != null && !strExpectVal.contains(strCurVal))
                    return true;
                break;
            case "10":
                // True when a non-empty actual value occurs inside the expected string, for
                // example actual "b" and expected "a,b,c".
                if (strExpectVal != null && !TextUtils.isEmpty(strCurVal) && strExpectVal.contains(strCurVal) )
                    return true;
                break;
            case "13":
                if(!TextUtils.isEmpty(strCurVal))
                    return true;
                break;
            case "14":
                if(TextUtils.isEmpty(strCurVal))
                    return true;
                break;
        }
        return false;
    }


    /**
     * Only type codes "3" and "4" are treated as numbers by isMeetCondition; every other code,
     * null included, is compared as text.
     */
    public static boolean isNumerical(String type) {
        return "3".equals(type) || "4".equals(type);
    }


    /**
     * Uses the colour resource named "Z12" as the colour for values without an option colour.
     */
    public static SpannableString getSelectValueSpannable(Object values, List<Map<String, Object>> selectOptions) {
        return  getSelectValueSpannable(values,selectOptions,"Z12");
    }

    /**
     * Resolves the colour name through ResourceUtils.getColor before delegating to the int-colour
     * overload.
     */
    public static SpannableString getSelectValueSpannable(Object values, List<Map<String, Object>> selectOptions,String colorName) {
        return  getSelectValueSpannable(values,selectOptions, ResourceUtils.getColor(colorName));
    }
    /**
     * Builds the display text of a select value and colours it. A single HashMap or LinkedHashMap
     * value shows its "name". An ArrayList shows the names joined with commas, and each name gets
     * its own span. Anything else shows its string form. The colour comes from the option whose
     * "id" matches the value's "id", and falls back to defaultColor when that option has no
     * colour. Null gives an empty string.
     */
    public static SpannableString getSelectValueSpannable(Object values, List<Map<String, Object>> selectOptions,int defaultColor) {
        SpannableString currValueStr;
        ForegroundColorSpan valueSpan;
        if (values != null) {
            // Other Map implementations do not match here and fall to the last branch, which
            // renders the whole object through StrUtils.valueOf.
            if (values instanceof LinkedHashMap || values instanceof HashMap) {
                Map valueMap = (Map) values;
                String outColor = "";
                String valueStr = toDBC(StrUtils.valueOf(valueMap.get("name")));
                String valueId = StrUtils.valueOf(valueMap.get("id"));
                currValueStr = new SpannableString(valueStr);
                if (null != selectOptions && selectOptions.size() > 0) {
                    boolean matched = false;
                    for (int i = 0; i < selectOptions.size(); i++) {
                        Map<String, Object> selectOption = selectOptions.get(i);
                        if (valueId.equals(StrUtils.valueOf(selectOption.get("id")))) {
                            outColor = StrUtils.valueOf(selectOption.get("color"));
                            matched = true;
                            break;
                        }
                    }
                    // 选项中找不到对应值时不设置颜色
                    if (!matched) {
                        return currValueStr;
                    }
                    if (!"".equals(outColor)) {
                        // Color.parseColor throws IllegalArgumentException if the option's colour
                        // string is not a colour it can parse.
                        valueSpan = new ForegroundColorSpan(Color.parseColor(outColor));
                    } else {
                        valueSpan = new ForegroundColorSpan(defaultColor);
                    }
                } else {
                    // With no options at all, the single value is still coloured with the default
                    // colour, unlike the unmatched case above, which leaves it uncoloured.
                    valueSpan = new ForegroundColorSpan(defaultColor);
                }
                currValueStr.setSpan(valueSpan, 0, valueStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (values instanceof ArrayList) {
                List<Map<String, String>> valueList = (List<Map<String, String>>) values;
                // The spanned text is built from the same comma-joined names, so each entry's span
                // can be placed by walking the offsets below.
                currValueStr = new SpannableString(toDBC(getNameStrByListMap(valueList)));
                int offset = 0;
                for (Map map : valueList) {
                    String valueStr = StrUtils.valueOf(toDBC((String) map.get("name")));
                    String valueId = StrUtils.valueOf(map.get("id"));
                    boolean colorFlag = false;
                    if (null != selectOptions && selectOptions.size() > 0) {
                        for (int i = 0; i < selectOptions.size(); i++) {
                            Map<String, Object> selectOption = selectOptions.get(i);
                            if (valueId.equals(StrUtils.valueOf(selectOption.get("id")))) {
                                String outColor = StrUtils.valueOf(selectOption.get("color"));
                                if (!"".equals(outColor)) {
                                    valueSpan = new ForegroundColorSpan(Color.parseColor(outColor));
                                    // The span covers exactly this entry's name within the joined
                                    // text, starting at the running offset.
                                    currValueStr.setSpan(valueSpan, offset, offset + valueStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    colorFlag = true;
                                } else {
                                    valueSpan = new ForegroundColorSpan(defaultColor);
                                    currValueStr.setSpan(valueSpan, offset, offset + valueStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                break;
                            }
                        }
                    }
                    // Entries without a matching option, or with no options given, still get the
                    // default colour.
                    if (!colorFlag) {
                        valueSpan = new ForegroundColorSpan(defaultColor);
                        currValueStr.setSpan(valueSpan, offset, offset + valueStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // Skips the name plus the one comma that getNameStrByListMap puts between
                    // names. With names "ab" and "c", the spans are 0–2 and 3–4 in "ab,c".
                    offset += (valueStr.length() + 1);
                }

            } else {
                String text = toDBC(StrUtils.valueOf(values));
                currValueStr = new SpannableString(text);
                valueSpan = new ForegroundColorSpan(defaultColor);
                currValueStr.setSpan(valueSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            currValueStr = new SpannableString("");
        }
        return currValueStr;
    }

    /**
     * 截取list中map中name的集合，以逗号隔开
     */
    public static String getNameStrByListMap(List<? extends Map<String, ?>> listMap) {
        // Delegates with the "name" key.
        return getNameStrByListMap(listMap,"name");
    }

    /**
     * 截取list中map中key对应值的集合，以逗号隔开
     */
    public static String getNameStrByListMap(List<? extends Map<String, ?>> listMap, String key) {
        // An empty or null list gives "". Null maps are skipped without adding a separator, so
        // [null, {name:"a"}] gives "a".
        String result = "";
        if (null != listMap && listMap.size() > 0) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (Map<String, ?> map : listMap) {
                if (map != null) {
                    // A comma comes before every kept entry except the first, so missing values
                    // still hold their place: ["a", missing, "b"] gives "a,,b" as far as
                    // StrUtils.valueOf renders a missing value as "".
                    if (!first) {
                        builder.append(",");
                    }
                    first = false;
                    builder.append(StrUtils.valueOf(map.get(key)));
                }
            }
            result = builder.toString();
        }
        return result;
    }
    /**
     * 截取object对象中属性key对应的值对象，以","分开（参数为list时），参数可以为ArrayList,LinkedHashMap,String
     */
    public static String getKeyStrByObject(Object obj, String key) {
        // A string is returned through StrUtils.valueOf. A map gives the value under key, and a
        // list gives the values under key joined with commas. Null returns null. An empty list or
        // any other type falls back to StrUtils.valueOf of the object itself.
        String result = null;
        if (obj == null){
            return null;
        }else if(obj instanceof String){
            result = StrUtils.valueOf(obj);
        } else if(obj instanceof Map){
            result = StrUtils.valueOf(((Map)obj).get(key));
        }else if(obj instanceof List){
            List<Map<String, String>> listMap = (List<Map<String, String>>)obj;
            if (null != listMap && listMap.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (Map<String, String> map : listMap) {
                    if (map != null) {
                        // The comma is added only once the builder already holds text, so entries
                        // whose values are empty at the start add no separator: values "", "a",
                        // "b" give "a,b".
                        if (!"".equals(builder.toString())) {
                            builder.append(",");
                        }
                        builder.append(StrUtils.valueOf(map.get(key)));
                    }
                }
                result = builder.toString();
            }
        }
        // Reached for an empty list and for objects that are not a String, Map or List.
        if (result == null){
            result = StrUtils.valueOf(obj);
        }
        return result;
    }

    public static String getModifyTextValue(Object bean, String defaultValue) {
        // Defaults to display formatting, not save formatting.
        return getModifyTextValue(bean,defaultValue,true,false);
    }

    /**
     * Reads the field type, decimal places, default decimal places and percent flag from whichever
     * bean kind is passed. It then rescales a stored value: a money value is converted to wan or
     * yuan, and a money or number value is multiplied by 100 when it is a percent. Finally it
     * formats the result for display or for editing. Null, empty values and values containing "*"
     * are returned as they came, through StrUtils.valueOf. The default of "6" decimal places
     * applies only when the bean is null or of an unknown kind.
     */
    public static String getModifyTextValue(Object bean, String defaultValue,boolean isDisplay,boolean isSave) {
        String fieldType = null;
        String reserverDecimal = null;
        String defaultReserverDecimal = "6";
        boolean isPercent = false;
        if (bean != null) {
            if (bean instanceof ModelFieldBean) {
                ModelFieldBean modelFieldBean = (ModelFieldBean) bean;
                fieldType = modelFieldBean.getFieldType();
                reserverDecimal = modelFieldBean.getReserverDecimal();
                defaultReserverDecimal = modelFieldBean.getReserverDecimal(true);
                isPercent = modelFieldBean.isPercentValue();
            } else if (bean instanceof ObjectFieldBean) {
                ObjectFieldBean objectFieldBean = (ObjectFieldBean) bean;
                fieldType = objectFieldBean.getFieldType();
                reserverDecimal = objectFieldBean.getReserverDecimal();
                defaultReserverDecimal = objectFieldBean.getReserverDecimal();
                isPercent = objectFieldBean.isPercentValue();
            } else if (bean instanceof CollectDataBean) {
                CollectDataBean collectFieldBean = (CollectDataBean) bean;
                fieldType = collectFieldBean.getFieldType();
                reserverDecimal = collectFieldBean.getReserverDecimal();
                defaultReserverDecimal =collectFieldBean.getReserverDecimal();
                isPercent = collectFieldBean.isPercentValue();
            }
        }
        if (defaultValue != null && !defaultValue.isEmpty() && !defaultValue.contains("*")) {
            if (FieldType.MONEY.getmCode().equals(fieldType)) {
                if (isWanSuffix(bean)) {//显示处理为万元的值
                    if(isSave){
                        // Saving a wan value keeps 10 decimal places, so little precision is lost
                        // in the conversion.
                        reserverDecimal = "10";
                    }
                    defaultValue = DecimalUtils.toWanValue(defaultValue,NumberUtils.toInt(reserverDecimal));
                } else {
                    if(isSave){
                        // Saving a yuan value uses 6 decimal places, whatever the field setting
                        // says.
                        reserverDecimal = "6";
                    }
                    // Adding "0" and taking toPlainString gives a plain decimal string rather than
                    // exponent notation.
                    defaultValue = DecimalUtils.add(DecimalUtils.toYuanValue(defaultValue, NumberUtils.toInt(reserverDecimal)),"0").toPlainString();
                }
                if(!isSave){
                    // When not saving, the percent scaling and the display or edit formatting
                    // below use the bean's default decimal places, not those used for the unit
                    // conversion.
                    reserverDecimal = defaultReserverDecimal;//元的保留精度从字段上获取
                }
                if (isPercent) {//判断是否为百分数
                    // Percent money values are multiplied by 100 and rounded to the chosen decimal
                    // places.
                    defaultValue = DecimalUtils.setScale(DecimalUtils.multiply(defaultValue, "100").toPlainString(),NumberUtils.toInt(reserverDecimal)).toPlainString();
                }
            } else if (FieldType.NUMBER.getmCode().equals(fieldType)) {
                // A number field with no decimal setting keeps its full precision and is only
                // scaled when it is a percent. For example, with decimals "2" and percent on,
                // "0.1234" becomes 12.3400 and then "12.34".
                if(!TextUtils.isEmpty(reserverDecimal)){
                    if (isPercent) {//判断是否为百分数
                        defaultValue = DecimalUtils.setScale(DecimalUtils.multiply(defaultValue, "100").toPlainString(),NumberUtils.toInt(reserverDecimal)).toPlainString();
                    } else {
                        defaultValue = DecimalUtils.setScale(defaultValue,NumberUtils.toInt(reserverDecimal)).toPlainString();
                    }
                } else if (isPercent) {//判断是否为百分数
                    defaultValue = DecimalUtils.multiply(defaultValue, "100").toPlainString();
                }
            }
            // Only money fields get display formatting; number fields are shown as rescaled above.
            if(isDisplay){

                if (FieldType.MONEY.getmCode().equals(fieldType)) {
                    defaultValue = DecimalUtils.formatForDisplay(defaultValue, reserverDecimal);
                }
            }else{
                // Edit formatting is skipped only for a money field being saved with an empty
                // decimal setting; all other cases get it.
                if(!FieldType.MONEY.getmCode().equals(fieldType)|| !TextUtils.isEmpty(reserverDecimal)|| !isSave)
                defaultValue = DecimalUtils.formatForEdit(defaultValue, reserverDecimal);
            }
        }
        return StrUtils.valueOf(defaultValue);
    }


    /**
     * Undoes the display scaling on a typed value: wan money is multiplied by 10000, and percent
     * money or number values are divided by 100. For example, wan input "1.5" becomes 15000, and a
     * percent of "12" becomes 0.12. Null, empty values and values containing "*" are returned as
     * they came.
     */
    public static String getRealValueByInput(Object bean, String defaultValue) {
        String fieldType = null;
        boolean isPercent = false;
        if (bean != null) {
            if (bean instanceof ModelFieldBean) {
                ModelFieldBean modelFieldBean = (ModelFieldBean) bean;
                fieldType = modelFieldBean.getFieldType();
                isPercent = modelFieldBean.isPercentValue();
            } else if (bean instanceof ObjectFieldBean) {
                ObjectFieldBean objectFieldBean = (ObjectFieldBean) bean;
                fieldType = objectFieldBean.getFieldType();
                isPercent = objectFieldBean.isPercentValue();
            } else if (bean instanceof CollectDataBean) {
                CollectDataBean collectFieldBean = (CollectDataBean) bean;
                fieldType = collectFieldBean.getFieldType();
                isPercent = collectFieldBean.isPercentValue();
            }
        }
        if (defaultValue != null && !defaultValue.isEmpty() && !defaultValue.contains("*")) {
            if (FieldType.MONEY.getmCode().equals(fieldType)) {
                if (isWanSuffix(bean)) {//显示处理为万元的值
                    // The ten-thousand multiplication runs before the percent division, so a wan
                    // percent input of "1.5" gives 15000 and then 150.
                    defaultValue = DecimalUtils.multiply(defaultValue, "10000").toPlainString();
                }
                if (isPercent) {//判断是否为百分数
                    defaultValue = DecimalUtils.divide(defaultValue, "100").toPlainString();
                }
            }else if (FieldType.NUMBER.getmCode().equals(fieldType)) {
               if (isPercent) {//判断是否为百分数
                    defaultValue = DecimalUtils.divide(defaultValue, "100").toPlainString();
                }
            }
        }
        return StrUtils.valueOf(defaultValue);
    }
    
    
    /**
     * True only for money fields whose suffix is "2" or "万元". Any other bean type or null gives
     * null fields, so the result is false.
     */
    public static boolean isWanSuffix(Object bean){
        String fieldType = null;
        String suffix = null;
        if (bean != null) {
            if (bean instanceof ModelFieldBean) {
                ModelFieldBean modelFieldBean = (ModelFieldBean) bean;
                fieldType = modelFieldBean.getFieldType();
                suffix = modelFieldBean.getSuffix();
            } else if (bean instanceof ObjectFieldBean) {
                ObjectFieldBean objectFieldBean = (ObjectFieldBean) bean;
                fieldType = objectFieldBean.getFieldType();
                suffix = objectFieldBean.getSuffix();
            } else if (bean instanceof CollectDataBean) {
                CollectDataBean collectFieldBean = (CollectDataBean) bean;
                fieldType = collectFieldBean.getFieldType();
                suffix = collectFieldBean.getSuffix();
            }
        }
        if(FieldType.MONEY.getmCode().equals(fieldType)) {
            if ("2".equals(suffix) ||"万元".equals(suffix)) {//判断显示单位为元还是万元
                return true;
            }
        }
        return false;
    }
    
    /**
     * 截取强关联字段显示值
     */
    public static String convertRelevanceValue(Object fieldVal) {
        // A map gives its "name". A list gives the "name" of its first element, which must be a
        // Map or the cast throws. An empty list or any other object gives its StrUtils.valueOf
        // form.
        if (fieldVal != null) {
            if (fieldVal instanceof Map || fieldVal instanceof LinkedTreeMap) {
                fieldVal = ((Map) fieldVal).get("name");
            } else if (fieldVal instanceof ArrayList || fieldVal instanceof List) {
                if (((List) fieldVal).size() > 0) {
                    fieldVal = StrUtils.valueOf(((Map) ((List) fieldVal).get(0)).get("name"));
                } else {
                    fieldVal = StrUtils.valueOf(fieldVal);
                }
            }
        }else{
            fieldVal = null;
        }
        return StrUtils.valueOf(fieldVal);
    }

    /**
     * 检查文本输入框输入val，type是否合法，不合法输出正确的提示字符串
     *
     * @param val   输入值
     * @param type  校验类型
     * @param label 字段名称，用于提示
     * @return 合法时错误信息为空
     */
    public static CheckInfo checkTextInputStyle(String val, String type, String label) {
        // A fresh CheckInfo with no error message is returned whenever a check passes, an argument
        // is null or the type code is not listed.
        CheckInfo info = new CheckInfo();
        if (val != null && type != null && label != null) {
            String errorMsg = "请输入正确的" + label;
            switch (type) {
                case "1"://手机号码
                    if(!StrUtils.isMobile(val)){
                        info.setErrorMsg(errorMsg);
                    }
                    return info;
                case "2"://银行卡号
                    // Passes when StrUtils.isDigits accepts the value and the value has at most 20
                    // characters.
                    if (!StrUtils.isDigits(val) || (!TextUtils.isEmpty(val) && val.length() > 20)) {
                        info.setErrorMsg(errorMsg);
                    }
                    return info;
                case "3"://身份证号
                    if(!StrUtils.isIdCard(val)){
                        info.setErrorMsg(errorMsg);
                    }
                    return info;
                case "4"://固定电话
                    if(!StrUtils.isTelephone(val)){
                        info.setErrorMsg(errorMsg);
                    }
                    return info;
                case "5"://邮箱
                    if(!StrUtils.isEmail(val)){
                        info.setErrorMsg(errorMsg);
                    }
                    return info;
                case "6":
                    if(StrUtils.isInvalidInput(val)){
                        info.setErrorMsg(errorMsg);
                    }
                    return info;
                case "7"://增值税专用发票号码
                    // Only an all-digit value of exactly INVOICE_NUMBER_LENGTH characters passes;
                    // everything else gets the error message.
                    if (StrUtils.isDigits(val) && val.length() == INVOICE_NUMBER_LENGTH) {
                        return info;
                    }
                    info.setErrorMsg(errorMsg);
                    return info;
                case "8"://增值税专用发票代码
                    // Only all-digit values of 10 or 12 characters pass.
                    if (StrUtils.isDigits(val) && (val.length() == INVOICE_CODE_LENGTH_10 || val.length() == INVOICE_CODE_LENGTH_12)) {
                        return info;
                    }
                    info.setErrorMsg(errorMsg);
                    return info;
                case "9"://网址
                    if (!TextUtils.isEmpty(val) && (val.startsWith("http://") || val.startsWith("https://"))) {
                        return info;
                    }
                    info.setErrorMsg(errorMsg);
                    return info;


                default:
                    return info;
            }

        }
        return info;
    }

    // 发票代码为10位或者 12位，发票号码为8位
    private static final int INVOICE_CODE_LENGTH_10 = 10;

    /**
     * Alternative invoice code length accepted by case "8".
     */
    private static final int INVOICE_CODE_LENGTH_12 = 12;

    /**
     * Exact invoice number length required by case "7".
     */
    private static final int INVOICE_NUMBER_LENGTH = 8;

    /**
     * 转半角
     */
    public static String toDBC(String input) {
        // Null and empty input both give "".
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // Works on a char copy, so the input string is not touched.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Character 12288 becomes an ordinary space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Characters 65281 to 65374 are shifted down by 65248 onto 33 to 126. For example,
            // 65297 becomes 49, the digit '1'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Serialises the object with JsonUtils only when it holds something: a non-empty list, a
     * non-empty map, or another object whose string form is not empty. Otherwise it returns null.
     */
    public static String getAssistSelectJson(Object obj) {
        if (obj != null) {
            if (obj instanceof List) {
                if (((List) obj).size() > 0) {
                    return JsonUtils.toJson(obj);
                }
            } else if (obj instanceof Map) {
                if (((Map) obj).size() > 0) {
                    return JsonUtils.toJson(obj);
                }
            } else if (StrUtils.valueOf(obj).length() > 0) {
                return JsonUtils.toJson(obj);
            }
        }
        return null;
    }

    /**
     * 非空时返回"0"，否则返回null
     */
    public static String getAllFields(Object obj){
        // Uses the same emptiness test as getAssistSelectJson: a non-empty list, a non-empty map,
        // or a non-empty string form.
        if (obj != null) {
            if (obj instanceof List) {
                if (((List) obj).size() > 0) {
                    return "0";
                }
            } else if (obj instanceof Map) {
                if (((Map) obj).size() > 0) {
                    return "0";
                }
            } else if (StrUtils.valueOf(obj).length()> 0) {
                return "0";
            }
        }
        return null;
    }
}
