/*
 * Builds the "name:value" label text for an ObjectFieldBean. formatObject returns "" for anything
 * that is not an ObjectFieldBean, and formatField does the real work. formatField uses the
 * selected value when it is non-empty and the default value otherwise. It then formats that value
 * by field kind: section and date ranges go through formatRange with "-" or "/" as the separator,
 * progress values are mapped by ProgressStateUtils, and any other value is prefixed with the
 * op-type dictionary label in 【】 when that label is non-empty.
 */
package com.sylarel.enplus.ui.common.recyclerview.util;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DictManager;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.tools.ProgressStateUtils;

public class FieldTextFormatter {
    private FieldTextFormatter() {
    }
    /**
     * Holder-class singleton: the instance is created when InstanceHolder is first loaded, and JVM
     * class initialisation makes that thread-safe without locking.
     */
    public static FieldTextFormatter getInstance() {
        return InstanceHolder.instance;
    }
    static class InstanceHolder {
        static final FieldTextFormatter instance = new FieldTextFormatter();
    }

    /**
     * A null argument also yields "", since instanceof is false for null.
     */
    public <T> String formatObject(T object) {
        String text = "";
        if (object instanceof ObjectFieldBean) {
            text = formatField((ObjectFieldBean)object);
        }

        return text;
    }

    private String formatField(ObjectFieldBean field) {
        String text = "";
        String values;
        String op;
        //1.判断当前字段是否被选中
        if (TextUtils.isEmpty(field.getSelectedValue())) {
            values = field.getDefaultValue();
            op = DictManager.getInstance().getLabel(field.getOpType());
            // A null-op field shows only its name and bracketed label, with no value, e.g.
            // "Status:【L】".
            if (!field.isNullOpType()) {
                if (field.isSectionType()) {
                    text = field.getAppFieldName()+":"+formatRange(values,"-");
                } else if (field.isDateType()) {
                    text = field.getAppFieldName()+":"+formatRange(values,"/");
                } else if (field.isProgressType()) {
                    text = field.getAppFieldName() + ":" + ProgressStateUtils.getProgressStatusName(field.getDefaultValue());
                } else {
                    // Example: with name "Amount", op label "L" and value "5" the result is
                    // "Amount:【L】5"; if the label is empty it is "Amount:5".
                    text = StrUtils.isEmpty(op) ? field.getAppFieldName()+":" + field.getDefaultValue() : field.getAppFieldName() + ":【"+op+"】" + field.getDefaultValue();
                }
            } else {
                text = field.getAppFieldName() + ":【"+op+"】";
            }
        } else {
            values = field.getSelectedValue();
            op = DictManager.getInstance().getLabel(field.getOpType());
            //2.判断当前字段是否是空值类型的
            if (!field.isNullOpType()) {
                if (field.isSectionType()) {
                    text = field.getAppFieldName()+":"+formatRange(values,"-");
                } else if (field.isDateType()) {
                    text = field.getAppFieldName()+":"+formatRange(values,"/");
                } else if (field.isProgressType()) {
                    text = field.getAppFieldName() + ":" + ProgressStateUtils.getProgressStatusName(field.getSelectedValue());
                } else {
                    text = StrUtils.isEmpty(op) ? field.getAppFieldName()+":" + field.getSelectedValue() : field.getAppFieldName() + ":【"+op+"】" + field.getSelectedValue();
                }
            } else {
                text = field.getAppFieldName() + ":【"+op+"】";
            }
        }

        return text;
    }

    /**
     * 范围转化
     */
    private String formatRange(String values,String split) {
        // values is a comma-separated pair. A leading comma means only an upper bound: ",100"
        // gives "≤100". A trailing comma means only a lower bound: "10," gives "≥10". Otherwise
        // "10,100" with "-" gives "10-100".
        if (TextUtils.isEmpty(values)) {
            return "";
        }

        String text = "";
        // With no comma, indexOf is -1, which cannot equal length-1 for a non-empty string. So the
        // value falls to the replace branch and is returned unchanged. A lone "," gives "≤".
        if (values.indexOf(",") == 0 || values.indexOf(",") == values.length()-1) {
            text = values.indexOf(",")==0 ? "≤"+values.substring(1) : "≥"+values.split(",")[0];
        } else {
            text = values.replace(",",split);

        }

        return text;
    }
}
