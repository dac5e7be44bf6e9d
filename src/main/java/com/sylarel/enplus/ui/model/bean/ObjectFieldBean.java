/*
 * Holds one form field's configuration and its current selection as a serializable bean, with
 * string codes setting type, visibility, units and formatting. Most getters turn null into "" or a
 * fixed default, so callers can use equals without null checks. Some getters, such as those for
 * pageHide, opType, dataSource and appListIsShow, return the raw value. Type checks go through
 * getFieldType, which normalizes the stored code. getValueText and getValue pick between
 * selectedValue (falling back to defaultValue) and selectedId. showContent holds a JSON array of
 * nested beans that is parsed on demand.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The class is Serializable, so whether serialization succeeds also depends on what is stored in
 * dataArea, choiseField and extAttr, which are declared only as List, Object and Map.
 */
public class ObjectFieldBean implements Serializable {

    private String field;// 字段

    private String appFieldName;//字段显示名称

    private String fieldName;


    private String name;// 名称

    private String fieldType;// 字段类型

    private String appListShow;

    private String aloneLineFlag;//是否单独一行显示

    private String pageHide;//是否为隐藏字段

    private String opType;

    private String appMainIsShow;//字段是否在首页显示


    private String dataSource;

    private String isCascade;//是否级联 0是

    private String uuid;

    private String appSort;//显示顺序

    private String appSortCode;

    private String timeFormat;// 时间格式

    private String percentFlag;// 数值和百分比的类型（0、百分比；1、数值）

    private String suffix;// 金额类型下: 1表示元，2表示万元

    private String showContent;//选中名称展示的内容

    private String defaultValue;// 默认值

    private String selectedValue;// 选中的值

    /**
     * The getter and setter hand over this same list reference, so changes a caller makes to it
     * are seen by this bean.
     */
    private List<Map<String, Object>> dataArea;

    private String selContent;

    private String thousandFlag; // 是否使用千分位标示: 0:使用, 1:不使用

    private String reserverDecimal; // 是否保留小数

    private String valueType;//值的类型, 3:全局变量

    private String goodsStatus;

    private String isShow; //是否显示

    private String parentField; //父级字段

    private String parentFieldName; //父级名称,显示名称时作为前缀

    private String sourceField; //数据源字段

    /**
     * Maps null to "", so isThemeState can compare the result without a null check.
     */
    public String getSourceField() {
        return sourceField==null?"":sourceField;
    }

    public void setSourceField(String sourceField) {
        this.sourceField = sourceField;
    }

    private String selectedId;//选中的ID

    private String templateId;//模板id

    private String areaObjType;// 三级维护的对象小类

    private String areaObjTypeId;// 三级维护的对象小类id

    private String areaShowField;//是否放在顶部标题区显示
    /**
     * 辅助信息
     */
    //展示前缀
    private String assistShowPrefix;//0.不展示 1.展示

    /**
     * Typed as Object and stored and returned unchanged; nothing in this class reads or casts it.
     */
    private Object choiseField;//下拉框对象

    private String appIsMain;//设置是否在标题域显示;是：0

    private String appIsShow;//是否在概要处显示;

    /**
     * Only getPercentageStyle and getPercentageStyleColor read it, looking up the keys
     * percentageStyle and percentageStyleColor.
     */
    private Map<String, Object> extAttr;

    public ObjectFieldBean() {
    }

    /**
     * Sets only these five fields and leaves every other field null, so the null-safe getters fall
     * back: getSelectedValue gives "" and getAloneLineFlag gives "1".
     */
    public ObjectFieldBean(String field, String fieldType, String name, String appListShow, String appMainIsShow) {
        this.field = field;
        this.fieldType = fieldType;
        this.name = name;
        this.appListShow = appListShow;
        this.appMainIsShow = appMainIsShow;
    }

    // 是否是千分位
    public boolean isThousand() {
        // True only when the flag is exactly "0". Null, "", "1" or any other text gives false.
        if (!TextUtils.isEmpty(thousandFlag) && "0".equals(thousandFlag)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Has the opposite default to isThousand: everything except "1" counts as on. With
     * thousandFlag null, isThousand is false and isMoneyThousand is true.
     */
    public boolean isMoneyThousand() {
        if ("1".equals(thousandFlag)) return false;
        return true;
    }

    public String getThousandFlag() {
        if (thousandFlag == null) {
            return "";
        } else {
            return thousandFlag;
        }
    }

    public void setThousandFlag(String thousandFlag) {
        this.thousandFlag = thousandFlag;
    }

    /**
     * 单据状态
     */
    public boolean isSatusSelect() {

        // Compares the raw field, so a bean with a null field returns false instead of throwing.
        if ("billStatus".equals(field)) {
            return true;
        }
        return false;
    }
    public boolean isEnableSelect() {

        if ("enable".equals(field)) {
            return true;
        }
        return false;
    }

    public boolean isVcStatus() {

        if ("vcStatus".equals(field)) {
            return true;
        }
        return false;
    }

    public String getSuffix() {
        // Checks the raw fieldType, not the normalized getFieldType. For type "4" the codes map to
        // unit words: suffix "2" gives "万元" and "1" gives "元". With fieldType "3" and suffix "2",
        // the result is "2". Other suffix text passes through unchanged.
        if ("4".equals(fieldType)) {
            if ("2".equals(suffix)) {
                return "万元";
            } else if ("1".equals(suffix)) {
                return "元";
            }
        }

        if (suffix == null) {
            return "";
        } else {
            return suffix;
        }
    }

    public boolean isCustomType() {
        //【1标准；2自定义】
        if (dataSource == null || !"2".equals(dataSource)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isCascade() {
        //0 表示级联
        if (isCascade == null || !"0".equals(isCascade)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isThemeShowMain() {
        //是否显示
        if ("0".equals(getAppIsMain())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isThemeState() {
        //是否为状态
        if ("BILLSTATUS".equalsIgnoreCase(getSourceField())) {
            return true;
        } else {
            return false;
        }
    }

    public String getAppIsMain() {
        if (appIsMain == null) {
            return "";
        } else {
            return appIsMain;
        }
    }

    public void setAppIsMain(String appIsMain) {
        this.appIsMain = appIsMain;
    }

    public String getAppIsShow() {
        if (appIsShow == null) {
            return "";
        } else {
            return appIsShow;
        }
    }

    public void setAppIsShow(String appIsShow) {
        this.appIsShow = appIsShow;
    }

    public String getIsShow() {
        if (isShow == null) {
            return "";
        } else {
            return isShow;
        }
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPageHide() {
        // May return null. isAppShow compares it as "0".equals(...), so null there means not
        // hidden.
        return pageHide;
    }

    public void setPageHide(String pageHide) {
        this.pageHide = pageHide;
    }

    public boolean isDateType() {
        // Uses the normalized type from getFieldType, unlike getSuffix, which reads the raw field.
        if ("7".equals(getFieldType())) {
            return true;
        }
        return false;
    }

    public boolean isSectionType() {
        if ("3".equals(getFieldType()) || "4".equals(getFieldType())) {
            return true;
        }
        return false;
    }

    //是否为进度字段
    public boolean isProgressType() {
        // The comparison is against the normalized type string, so the FieldType code must be in
        // the same form.
        if (FieldType.PROGRESS.getmCode().equals(getFieldType())) {
            return true;
        }
        return false;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getAppMainIsShow() {
        if (appMainIsShow == null) {
            return "";
        } else {
            return appMainIsShow;
        }
    }

    public void setAppMainIsShow(String appMainIsShow) {
        this.appMainIsShow = appMainIsShow;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getIsCascade() {
        return isCascade;
    }

    public void setIsCascade(String isCascade) {
        this.isCascade = isCascade;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Both null and "" count as having no default.
     */
    public boolean hasDefaultValue() {
        if (!TextUtils.isEmpty(defaultValue)) {
            return true;
        }
        return false;
    }

    public String getSelectedValue() {
        // An empty selection, null or "", falls back to the default, and then to "". Setting
        // selectedValue to "" therefore brings the default back rather than showing a blank.
        if (TextUtils.isEmpty(selectedValue)) {
            return getDefaultValue();
        }
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getAreaObjTypeId() {
        return areaObjTypeId;
    }

    public void setAreaObjTypeId(String areaObjTypeId) {
        this.areaObjTypeId = areaObjTypeId;
    }

    public String getAreaObjType() {
        return areaObjType;
    }

    public void setAreaObjType(String areaObjType) {
        this.areaObjType = areaObjType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getAppFieldName() {
        // The label comes from appFieldName, else name, else "", and is prefixed with
        // parentFieldName and "-" when that is set. For example, with appFieldName null, name
        // "Amount" and parentFieldName "Order", the result is "Order-Amount". If both names are
        // empty, the result is "" even when a parent name exists.
        String fieldname;
        if (TextUtils.isEmpty(appFieldName)) {
            fieldname = getName();
        } else {
            fieldname = appFieldName;
        }
        if (TextUtils.isEmpty(fieldname)) {
            return "";
        }
        if (TextUtils.isEmpty(parentFieldName)) {
            return fieldname;
        }
        return parentFieldName + "-" + fieldname;
    }

    public void setAppFieldName(String appFieldName) {
        this.appFieldName = appFieldName;
    }

    public String getDefaultValue() {
        if (defaultValue == null) {
            return "";
        }
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getPercentFlag() {
        if (percentFlag == null) {
            return "";
        }
        return percentFlag;
    }

    public void setPercentFlag(String percentFlag) {
        this.percentFlag = percentFlag;
    }

    public String getField() {
        if (field == null) {
            return "";
        }
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldType() {
        if (fieldType == null) {
            return "";
        } else {
            // Passes the stored code through NumberUtils.parseInt and back to text, so every type
            // check in this class compares against this normalized form and not the stored string.
            return "" + NumberUtils.parseInt(fieldType);
        }
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getAppListShow() {
        if (appListShow == null) {
            return "";
        }
        return appListShow;
    }

    public void setAppListShow(String appListShow) {
        this.appListShow = appListShow;
    }

    /**
     * Reads appListIsShow, which is declared below these accessors. The value is raw and may be
     * null, and isAppShow(true) treats null as not shown.
     */
    public String getAppListIsShow() {
        return appListIsShow;
    }

    public void setAppListIsShow(String appListIsShow) {
        this.appListIsShow = appListIsShow;
    }

    private String appListIsShow;//是否列表显示;是：0,否：1

    public String getAppSort() {
        return appSort;
    }

    public void setAppSort(String appSort) {
        this.appSort = appSort;
    }

    public String getAppSortCode() {
        return appSortCode;
    }

    public void setAppSortCode(String appSortCode) {
        this.appSortCode = appSortCode;
    }

    public String getTimeFormat() {
        if (timeFormat == null) {
            return "";
        }
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public List<Map<String, Object>> getDataArea() {
        return dataArea;
    }

    public void setDataArea(List<Map<String, Object>> dataArea) {
        this.dataArea = dataArea;
    }

    public String getSelContent() {
        if (selContent == null) {
            return "";
        }
        return selContent;
    }

    public void setSelContent(String selContent) {
        this.selContent = selContent;
    }

    public List<ObjectFieldBean> getShowContentList() {
        // Null or "" gives null, not an empty list. Otherwise the JSON is parsed again on every
        // call. Nothing is cached, and changes to the returned beans do not write back into the
        // showContent string.
        if (showContent == null || showContent.isEmpty()) {
            return null;
        }
        return JsonUtils.parseArray(showContent, ObjectFieldBean.class);
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getReserverDecimal() {
        if (reserverDecimal == null) {
            return "";
        }
        return reserverDecimal;
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public Object getChoiseField() {
        return choiseField;
    }

    public void setChoiseField(Object choiseField) {
        this.choiseField = choiseField;
    }

    public String getAssistShowPrefix() {
        // Null or "" reads as "0".
        if (TextUtils.isEmpty(assistShowPrefix)) {
            return "0";
        }
        return assistShowPrefix;
    }

    public void setAssistShowPrefix(String assistShowPrefix) {
        this.assistShowPrefix = assistShowPrefix;
    }

    public String getParentField() {
        return parentField;
    }

    public void setParentField(String parentField) {
        this.parentField = parentField;
    }

    public void setParentFieldName(String parentFieldName) {
        this.parentFieldName = parentFieldName;
    }

    public String getAloneLineFlag() {
        if (TextUtils.isEmpty(aloneLineFlag)) {
            return "1"; //默认单独一行显示,0表示不单独一行显示
        }
        return aloneLineFlag;
    }

    public void setAloneLineFlag(String aloneLineFlag) {
        this.aloneLineFlag = aloneLineFlag;
    }

    public String getAreaShowField() {
        return areaShowField;
    }

    public void setAreaShowField(String areaShowField) {
        this.areaShowField = areaShowField;
    }

    public Map<String, Object> getExtAttr() {
        return extAttr;
    }

    public void setExtAttr(Map<String, Object> extAttr) {
        this.extAttr = extAttr;
    }

    public boolean isAppShow(boolean isList) {
        // Uses two similar flags. List mode uses appListIsShow, which must be exactly "0". Other
        // views use appListShow, which must be "0" or empty, and the field must also not have
        // pageHide "0". With appListShow null and pageHide "1", the result is true. With pageHide
        // "0", it is false.
        if (isList) {
            return "0".equals(getAppListIsShow());
        } else {
            return ("0".equals(getAppListShow()) || TextUtils.isEmpty(getAppListShow())) && !"0".equals(getPageHide());
        }
    }

    /**
     * 时间格式是否为年月日
     */
    public boolean isYYYYMMDD() {
        // Compares the null-safe time format, so an unset format gives false.
        return "8".equals(getTimeFormat());
    }

    /**
     * 是否选人（责任人、录入人）
     */
    public boolean isSelectPersonType() {
        // Matches the createId field, or an areaObjType that is "002" or that NumberUtils.parseInt
        // reads as 2. The emptiness check keeps a blank areaObjType out of the numeric test.
        return "createId".equals(getField()) ||
                (!TextUtils.isEmpty(areaObjType) && ("002".equals(areaObjType) || NumberUtils.parseInt(areaObjType) == 2));
    }

    /**
     * 是否选部门（录入部门、责任部门）
     */
    public boolean isSelectDeptType() {
        // Unlike the person check, areaObjType is compared only as the exact string "001", with no
        // numeric fallback.
        return ModelKey.CREATE_ORG_ID.equals(getField()) || ModelKey.CREATE_DEP_ID.equals(getField()) ||
                (!TextUtils.isEmpty(areaObjType) && "001".equals(areaObjType));
    }

    public ObjectFieldBean getShowContentFirstBean() {
        // Parses the whole showContent array to take its first element. Gives null when
        // showContent is empty or the parsed list is null or empty.
        List<ObjectFieldBean> list = getShowContentList();
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

    public boolean isPercentValue() {
        // True when percentFlag is "0", or when it is unset and getSuffix returns "%". For type
        // "4", suffix codes "1" and "2" become unit words, so only a literal "%" suffix triggers
        // the second case.
        return "0".equals(getPercentFlag()) || ("".equals(getPercentFlag()) && "%".equals(getSuffix()));
    }

    public boolean isHasSuffix() {
        // Reads the raw suffix without getSuffix's code mapping, and also rejects the literal text
        // "null".
        return suffix != null && !"".equals(suffix) && !"null".equals(suffix);
    }

    public boolean isMainField() {
        return "0".equals(getAppMainIsShow());
    }

    public String getValueText() {
        String valText = null;
        // Types 5 and 15 return the selection unchanged. Types 3 and 4, and non-global type 7,
        // treat it as a "from,to" range: "100," becomes ">=100", ",200" becomes "<=200" and
        // "100,200" is returned unchanged. A value with no comma, or an empty one, leaves valText
        // null.
        if ("5".equals(getFieldType()) || "15".equals(getFieldType())) {
            valText = getSelectedValue();
        } else if ("3".equals(getFieldType()) || "4".equals(getFieldType()) || ("7".equals(getFieldType()) && !isGlobalVar())) {
            // 区间值以逗号分隔，只有一端时显示为 <= 或 >=
            if (!StrUtils.isEmpty(getSelectedValue())) {
                // The limit -1 keeps trailing empty parts. Without it, "100," would split into one
                // element and never reach the ">=" case.
                String[] valueTexts = getSelectedValue().split(",", -1);
                if (valueTexts != null && valueTexts.length >= 2) {
                    if (StrUtils.isEmpty(valueTexts[0])) {
                        valText = "<=" + valueTexts[1];
                    } else if (StrUtils.isEmpty(valueTexts[1])) {
                        valText = ">=" + valueTexts[0];
                    } else {
                        valText = getSelectedValue();
                    }
                }
            } else {
                valText = null;
            }
        } else {
            valText = getSelectedValue();
        }
        return valText;
    }

    public String getValue() {
        String valText = "";
        // Returns the selected ID for global-variable type 7, for type 5 and for the billStatus
        // field. Everything else returns the selected value with its default fallback.
        // getSelectedId is not null-safe, so this can return null.
        if ((isGlobalVar() && "7".equals(getFieldType())) || "5".equals(getFieldType()) || "billStatus".equals(getField())) {
            valText = getSelectedId();
        } else {
            valText = getSelectedValue();
        }
        return valText;
    }

    public boolean isGlobalVar() {
        // Compares the raw valueType, so null gives false.
        return "3".equals(valueType);
    }

    public boolean isNullOpType() {
        // Uses the raw opType. Null or any code other than "13" or "14" gives false.
        return "13".equals(getOpType()) || "14".equals(getOpType());
    }

    public boolean canSearch() {
        // Lists every searchable type. A type code not in this list gives false, including an
        // unset type, which getFieldType returns as "".
        return FieldType.TEXT.getmCode().equals(getFieldType()) || FieldType.MTEXT.getmCode().equals(getFieldType())
                || FieldType.NUMBER.getmCode().equals(getFieldType()) || FieldType.MONEY.getmCode().equals(getFieldType())
                || FieldType.SELECT.getmCode().equals(getFieldType()) || FieldType.MUTILSELECT.getmCode().equals(getFieldType())
                || FieldType.DATE.getmCode().equals(getFieldType())
                || FieldType.PROGRESS.getmCode().equals(getFieldType())
                || FieldType.ADDRESS.getmCode().equals(getFieldType())
                || FieldType.PARENT.getmCode().equals(getFieldType());
    }

    public boolean isMainAraField() {
        // An unset or empty areaShowField counts as belonging to mainTopArea.
        return "mainTopArea".equals(getAreaShowField()) || TextUtils.isEmpty(getAreaShowField());
    }

    public String getPercentageStyle() {
        // Null when extAttr is absent. Otherwise it returns whatever MapUtils.getString gives for
        // the key.
        return extAttr != null ? MapUtils.getString(extAttr, "percentageStyle") : null;
    }

    public String getPercentageStyleColor() {
        String color = null;
        if (extAttr != null) {
            color = MapUtils.getString(extAttr, "percentageStyleColor");
        }
        // A missing or empty colour falls back to the fixed string "#12b7f5", so this method never
        // returns null or "".
        return TextUtils.isEmpty(color) ? "#12b7f5" : color;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset values appear as null. It lists only some fields:
        // parentFieldName, extAttr and the display flags are not shown.
        return "ObjectFieldBean{" +
                "field='" + field + '\'' +
                ", appFieldName='" + appFieldName + '\'' +
                ", fieldName='" + fieldName + '\'' +
                ", name='" + name + '\'' +
                ", fieldType='" + fieldType + '\'' +
                ", appListShow='" + appListShow + '\'' +
                ", appSort='" + appSort + '\'' +
                ", timeFormat='" + timeFormat + '\'' +
                ", percentFlag='" + percentFlag + '\'' +
                ", suffix='" + suffix + '\'' +
                ", showContent='" + showContent + '\'' +
                ", defaultValue='" + defaultValue + '\'' +
                ", selectedValue='" + selectedValue + '\'' +
                ", selectedId='" + selectedId + '\'' +
                ", templateId='" + templateId + '\'' +
                ", areaObjType='" + areaObjType + '\'' +
                ", areaObjTypeId='" + areaObjTypeId + '\'' +
                ", dataArea=" + dataArea +
                ", dataSource='" + dataSource + '\'' +
                ", isCascade='" + isCascade + '\'' +
                '}';
    }
}
