/*
 * Switches a ModelEditText between raw editing text and formatted display text for NUMBER and
 * MONEY fields as focus changes. Gaining focus installs a decimal filter with a 16-character
 * limit, replaces the text with getEditValue and opens the keyboard. Losing focus parses the text
 * at decimalPlaces, then passes setOriginalText a value from StringUtils.getRealValueByInput and a
 * display string. MONEY values are formatted with the field's reserved decimals, while NUMBER
 * values are shown as the plain scaled value.
 */
package com.sylarel.enplus.ui.common.listener;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.customview.ModelEditText;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.math.BigDecimal;

/**
 * 编辑框聚焦时数字/金额输入的相关监听
 */
public class ModelNumberFocusListener implements View.OnFocusChangeListener{

    private ModelFieldBean field ;
    private int decimalPlaces ;
    /**
     * Set to 16 when focus is gained and read when focus is lost.
     */
    private int maxLength;

    public ModelNumberFocusListener(ModelFieldBean field) {
        this.field = field;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The cast runs before the null check, so the listener must be attached to a ModelEditText
        // even when field is null.
        ModelEditText editText = (ModelEditText) view;
        if (null == field){
            return;
        }
        // Recomputed on every focus change: MONEY uses 10 places when
        // StringUtils.isWanSuffix(field) holds and 6 otherwise; other types use
        // getReserverDecimal, with 0 as the default through toIntOrDefault.
        updateDecimalPlaces(); //更新小数位数

        if (b) {
            maxLength = 16; //最大大长度16
            String value ;
            if (FieldType.NUMBER.getmCode().equals(field.getFieldType())) {
                editText.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(decimalPlaces+""), new InputFilter.LengthFilter(maxLength)});
                value = editText.getEditValue();
                editText.setText(value);
            } else if (FieldType.MONEY.getmCode().equals(field.getFieldType())) {
                editText.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(decimalPlaces+""), new InputFilter.LengthFilter(maxLength)});
                value = editText.getEditValue();
                editText.setText(value);
            }

            // The keyboard is requested for every field type, not only NUMBER and MONEY.
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } else {
            if (FieldType.NUMBER.getmCode().equals(field.getFieldType()) || FieldType.MONEY.getmCode().equals(field.getFieldType())) {
                String money = editText.getText().toString();
                if (!TextUtils.isEmpty(money)) {

                    if (FieldType.MONEY.getmCode().equals(field.getFieldType())) {
                        //金额 进行格式化
                        BigDecimal bigDecimal = DecimalUtils.parseScaled(money, decimalPlaces);
                        String toStr = bigDecimal.toPlainString();
                        String toStr2 = DecimalUtils.formatStringWithScale(toStr, field.getReserverDecimal(true));
                        // The limit is raised to the display length when it exceeds 16, so the
                        // filter never allows fewer characters than the text handed to
                        // setOriginalText.
                        if (toStr2.length() > maxLength) {

                            editText.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(decimalPlaces+""), new InputFilter.LengthFilter(toStr2.length())});
                        } else {
                            editText.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(decimalPlaces + ""), new InputFilter.LengthFilter(maxLength)});
                        }
                        // stripTrailingZeros then toPlainString: 12.500000 becomes 12.5, and
                        // 100.000000 becomes 100 rather than 1E+2.
                        editText.setOriginalText(StringUtils.getRealValueByInput(field, bigDecimal.stripTrailingZeros().toPlainString()), toStr2);
                    } else if (FieldType.NUMBER.getmCode().equals(field.getFieldType())) {
                        //数字 不进行千分位格式化
                        BigDecimal bigDecimal = DecimalUtils.parseScaled(money, decimalPlaces);
                        String toStr = bigDecimal.toPlainString();
                        if (toStr.length() > maxLength) {
                            editText.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(decimalPlaces+""), new InputFilter.LengthFilter(toStr.length())});
                        } else {
                            editText.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(decimalPlaces+""), new InputFilter.LengthFilter(maxLength)});
                        }
                        // Unlike MONEY, the display string is the scaled value's plain string,
                        // with trailing zeros kept.
                        editText.setOriginalText(StringUtils.getRealValueByInput(field, bigDecimal.stripTrailingZeros().toPlainString()), bigDecimal.toPlainString());
                    }
                }
            }

        }
    }

    /**
     * 更新小数精度位数
     */
    private void updateDecimalPlaces() {
        //获取小数位数
         decimalPlaces = FieldType.MONEY.getmCode().equals(field.getFieldType()) ? StringUtils.isWanSuffix(field) ? 10 : 6 : NumberUtils.toIntOrDefault(field.getReserverDecimal(), 0);
    }

}
