/*
 * A row of two numeric inputs, a lower and an upper bound under one title, used as a range
 * condition in a custom report form. The constructor stores the type and label before inflating,
 * because initViews reads label for the title and applyInputFilters reads type to pick the input
 * rules. A stored value of the form "low,high" is split back into the two fields by
 * setDefaultValue, and getSubmitValueStr joins them again in the same comma form, each passed
 * through DecimalUtils.toTwoDecimalString.
 */
package com.sylarel.enplus.ui.report_form.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.common.listener.DecimalFocusListener;

/**
 * 自定义报表的金额范围输入控件
 */

public class ReportMoneyRangeView extends LinearLayout {

    private Context context;
    private EditText leastEt;
    private EditText maxEt;
    private TextView titleTv;
    private View bottomLine;

    /**
     * Picks the input rules in applyInputFilters: "money" or "number"; any other value leaves the
     * layout's own input settings in place.
     */
    private String type;
    private String label;

    public ReportMoneyRangeView(Context context,String type, String label) {
        super(context);
        ResourceUtils.applyAttributes(this, null, 0);
        this.context = context;
        this.type = type;
        this.label = label;
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.report_range_layout, this);
        titleTv = view.findViewById(R.id.bill_field_key_txt);
        leastEt = view.findViewById(R.id.report_range_least_et);
        maxEt = view.findViewById(R.id.report_range_max_et);
        bottomLine = view.findViewById(R.id.bill_field_bottom_line);

        titleTv.setText(label);
        applyInputFilters();
    }

    /**
     * 设置输入样式
     */
    private void applyInputFilters(){
        if("money".equals(type)){
            // Each money bound passes a DecimalUtils filter built from "6" and is capped at 16
            // characters; its focus listener is built from the same argument.
            leastEt.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("6"), new InputFilter.LengthFilter(16)});
            leastEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            leastEt.setOnFocusChangeListener(new DecimalFocusListener("6"));

            maxEt.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("6"), new InputFilter.LengthFilter(16)});
            maxEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            maxEt.setOnFocusChangeListener(new DecimalFocusListener("6"));
        } else if ("number".equals(type)){
            leastEt.setFilters(new InputFilter[]{DecimalUtils.decimalFilter});
            // Number bounds use the shared decimal filter with no length cap, and unlike money
            // their keyboard type also allows a sign.
            leastEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
            maxEt.setFilters(new InputFilter[]{DecimalUtils.decimalFilter});
            maxEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
    }

    /**
     * 回显默认值
     * @param value
     */
    public void setDefaultValue(String value){
        // Empty or null leaves both fields untouched. String.split drops trailing empty parts, so
        // "10,20" fills 10 and 20, "10," yields one part and fills only the lower bound, and ",20"
        // fills an empty lower bound and 20; a value with no comma goes entirely into the lower
        // bound.
        if(! TextUtils.isEmpty(value)){
            if(value.contains(",")){
                String[] values = value.split(",");
                if(values.length > 1){
                    maxEt.setText(values[1]);
                }
                leastEt.setText(values[0]);
            }else {
                leastEt.setText(value);
            }
        }
    }

    public String getSubmitValueStr(){
        // The result is empty only when both fields are empty; if just one is filled, both are
        // still converted and joined, so the result still holds one comma.
        if ((TextUtils.isEmpty(leastEt.getText())) && (TextUtils.isEmpty(maxEt.getText()))) return "";
        String leastValue = StrUtils.toStr((Object) leastEt.getText());
        String maxValue = StrUtils.toStr((Object) maxEt.getText());
        return DecimalUtils.toTwoDecimalString(leastValue) + "," + DecimalUtils.toTwoDecimalString(maxValue);
    }

    /**
     * Both bounds must be filled; then a check result without a message is returned, otherwise one
     * whose message asks for the label.
     */
    public BillCheckInfo validate(){
        if(!"".equals(leastEt.getText().toString()) && !"".equals(maxEt.getText().toString())){
            return new BillCheckInfo();
        }else {
            return new BillCheckInfo("请输入" + label);
        }
    }

    public void setBottomLine(boolean isVisible){
        // findViewById gives null when the inflated layout has no view with that id, and the call
        // then does nothing.
        if(bottomLine != null){
            bottomLine.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

}
