/*
 * Helpers for model line (detail) fields: they strip a ModelKey suffix from a control code, test
 * whether a key or field type code needs line handling, and read a map entry as a string.
 */
package com.sylarel.enplus.ui.model.tools;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.List;
import java.util.Map;

public class ModelLineFixFieldTools {
    /**
     * RecDetailCode_DATAS_SIZE 根据控件code去除固定字段
     */
    public static String processLineCode(String code){
        // Null or empty codes come back unchanged. Only the first matching branch of the chain
        // runs, so a code ending in ModelKey._SIZE is never checked against the later suffixes.
        if(!TextUtils.isEmpty(code)){
            if(code.endsWith(ModelKey._SIZE)){
                code = code.replace(ModelKey._SIZE, "");
            }else if(code.endsWith(ModelKey._ADDFLAG)){
                code = code.replace(ModelKey._ADDFLAG, "");
            }else if(code.endsWith(ModelKey._DELETEFLAG)){
                code = code.replace(ModelKey._DELETEFLAG, "");
            }else if(code.endsWith(ModelKey._STARTTIME)){
                code = code.replace(ModelKey._STARTTIME, "");
            }else if(code.endsWith(ModelKey._ENDTIME)){
                code = code.replace(ModelKey._ENDTIME, "");
            }
        }
        return code;
    }

    /**
     * 是否需要处理内部类型
     */
    public static boolean needLineFieldType(String field){
        // Each FieldType code is compared with equals on the constant side, so a null field yields
        // false.
        return FieldType.DETAIL.getmCode().equals(field)
                || FieldType.SUBSET.getmCode().equals(field)
                || FieldType.PAYEE.getmCode().equals(field)
                || FieldType.PAYMENT.getmCode().equals(field)
                || FieldType.RELEVANCE.getmCode().equals(field);
    }

    public static boolean isLineField(String key){
        // Unlike processLineCode, the start and end time suffixes do not count here.
        return key.endsWith(ModelKey._SIZE) || key.endsWith(ModelKey._ADDFLAG) || key.endsWith(ModelKey._DELETEFLAG);
    }

    public static String getValue(Map<String, Object> lineData, String key){
        if(lineData != null && lineData.containsKey(key)){
            Object value = lineData.get(key);
            try {
                // Lists go through StrUtils.listToString and other values through
                // StrUtils.objectToString. A null map, a missing key, a null value or a conversion
                // exception all end in an empty string.
                if(value != null){
                    if(value instanceof List){
                        return StrUtils.listToString((List) value);
                    }else{
                        return StrUtils.objectToString(value);
                    }
                }
            }catch (Exception e){
                e.toString();
            }
        }
        return "";
    }
}
