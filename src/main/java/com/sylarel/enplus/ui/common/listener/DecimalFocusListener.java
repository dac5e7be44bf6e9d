/*
 * Switches an EditText between an editing form and a display form of a decimal number as focus
 * changes, with key giving the number of decimal places. Gaining focus pads the text with
 * DecimalUtils.padDecimals, allows signed decimal input of up to 12 characters and opens the
 * keyboard. Losing focus formats non-empty text with formatStringWithScale under a 24-character
 * limit and switches to plain text input.
 */
package com.sylarel.enplus.ui.common.listener;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;

/**
 * 输入指定小数位数的监听 arg:保留位数
 */

public class DecimalFocusListener implements View.OnFocusChangeListener{
    private String key ;

    public DecimalFocusListener(String arg) {
        key = arg;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        EditText editText = (EditText) view;
        if (b) {
            // Filters are set before setText because TextView applies input filters to setText as
            // well, so the padded text is also held to 12 characters.
            editText.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(key),new InputFilter.LengthFilter(12)});
            editText.setText(DecimalUtils.padDecimals(editText.getText().toString(),NumberUtils.toInt(key)));
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } else {
            // The larger limit is installed first so the formatted text written below is not cut
            // to 12 characters.
            editText.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(key),new InputFilter.LengthFilter(24)});
            String money = editText.getText().toString();
            if (!"".equals(money)) {
                String toStr = DecimalUtils.formatStringWithScale(money, key);
                editText.setText(toStr);
            }
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

    }
}
