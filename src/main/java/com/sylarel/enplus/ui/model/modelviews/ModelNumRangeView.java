/*
 * A search-condition row with a label and two edit fields for a lower and an upper bound. getValue
 * joins them as "least,max", or returns an empty string when both are blank, and getConditionBean
 * writes that string into the bean before returning it. setDefaultValue fills the fields from a
 * comma- or dash-separated string. The numeric flag decides which input filters and keyboard type
 * both fields get.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.sylarel.enplus.ui.common.listener.DecimalFocusListener;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;

/**
 * @Description  搜索条件  数值范围View
 *
 */
public class ModelNumRangeView extends LinearLayout implements SearchConditionProvider {
    private Context context;
    private TextView fieldNameView;
    private EditText leastEdit,maxEdit;
    private View bottomLine;
    private ModelSearchConditionBean conditionBean;
    /**
     * Chosen at construction and read once in initFilters. It is not reapplied later.
     */
    private boolean numeric;

    @Override
    public ModelSearchConditionBean getConditionBean() {
        // The bean is updated on every call, so it always carries the text the fields hold at that
        // moment.
        conditionBean.setValue(getValue());
        return conditionBean;
    }

    /**
     * The fields are assigned before initViews, because initViews reads conditionBean for the
     * label and initFilters reads numeric.
     */
    public ModelNumRangeView(Context context,boolean numeric,@NonNull ModelSearchConditionBean conditionBean) {
        super(context);
        this.context = context;
        this.numeric = numeric;
        this.conditionBean = conditionBean;
        ResourceUtils.applyAttributes(this,null,0);
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.model_range_layout, this);
        fieldNameView = view.findViewById(R.id.bill_field_key_txt);
        leastEdit = view.findViewById(R.id.report_range_least_et);
        maxEdit   = (EditText)view.findViewById(R.id.report_range_max_et);
        bottomLine = view.findViewById(R.id.bill_field_bottom_line);

        fieldNameView.setText(conditionBean.getFieldName());
        initFilters();
    }

    public void setDefaultValue(String value){
        // A null value, or one with neither a comma nor a dash, leaves both fields unchanged.
        if(value != null){
            if(value.contains(",")){
                //保留末尾空值，避免只有最小值时越界
                String[] ss = value.split(",", -1);
                // Examples: "5," gives "5" and an empty upper bound, and "1,2,3" ignores the third
                // part. The comma is checked before the dash, so "-3,-1" gives "-3" and "-1".
                leastEdit.setText(ss[0]);
                maxEdit.setText(ss[1]);
            }else if(value.contains("-")){
                // The separator is the first "-" after the first character, so a leading sign stays
                // with the lower bound and an empty upper bound such as "5-" is kept.
                int idx = value.indexOf('-', 1);
                // Example: for "-5" no dash follows the first character, so idx becomes 0, the
                // lower bound is empty and the upper bound is "5". For "3-7", idx is 1, giving "3"
                // and "7".
                if(idx < 0){
                    idx = 0;
                }
                leastEdit.setText(value.substring(0, idx));
                maxEdit.setText(value.substring(idx + 1));
            }
        }
    }

    private void initFilters(){
        if(numeric){
            // In numeric mode, each field gets the decimal filter built with "6", a 16-character
            // limit and a matching focus listener, on a keyboard without a sign key. Otherwise
            // each field uses the shared decimalFilter on a signed keyboard, with no length limit.
            leastEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("6"),new InputFilter.LengthFilter(16)});
            leastEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            leastEdit.setOnFocusChangeListener(new DecimalFocusListener("6"));

            maxEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("6"),new InputFilter.LengthFilter(16)});
            maxEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            maxEdit.setOnFocusChangeListener(new DecimalFocusListener("6"));
        }else {
            leastEdit.setFilters(new InputFilter[]{DecimalUtils.decimalFilter});
            leastEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);

            maxEdit.setFilters(new InputFilter[]{DecimalUtils.decimalFilter});
            maxEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

    }

    public void setBottomLine(boolean show){
        // The null check covers a layout without the bottom line view.
        if(bottomLine != null){
            bottomLine.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public String getValue(){
        // Both fields blank yields an empty string rather than ",".
        if( TextUtils.isEmpty(leastEdit.getText()) && TextUtils.isEmpty(maxEdit.getText())){
            return "";
        }
        // A single blank side is kept. For example, only a lower bound of 1 gives "1,", which
        // setDefaultValue splits back into "1" and an empty field.
        return StrUtils.toStr(leastEdit.getText()) + "," + StrUtils.toStr(maxEdit.getText());
    }

}
