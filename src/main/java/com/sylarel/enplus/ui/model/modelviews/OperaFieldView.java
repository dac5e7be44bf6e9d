/*
 * Form row for one process field: it inflates a key label, required star, value box, tag image and
 * bottom line, then configures the value box from the bean's field-type code. Codes 1 to 4 are
 * typed entries whose text is checked and submitted. Select types lock editing and show the tag
 * image; their chosen values arrive through setSelectValue, not the text box. checkValue reports a
 * missing required value as a CheckInfo message, and getSubmitData returns a String for codes 1 to
 * 4, the stored list for 5 and 15, and an empty string otherwise.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.listener.DecimalFocusListener;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.OperaFieldBean;
import com.sylarel.enplus.ui.model.pub.FieldType;

import java.util.List;
import java.util.Map;

public class OperaFieldView extends LinearLayout{

    private Context context;
    private OperaFieldBean fieldBean;
    private LinearLayout contentLayout;
    private TextView keyTxt;
    private MutilEditText valueEdit;
    private ImageView tagImg;
    private View bottomLine;
    private TextView starTv;
    /**
     * Stored by setSelectValue as the given list itself; read by the code 5 and 15 branches of
     * checkValue and getSubmitData.
     */
    private List<? extends Map<String, ?>> selectValues;

    public OperaFieldView(Context context,OperaFieldBean fieldBean) {
        super(context);
        this.context = context;
        this.fieldBean = fieldBean;
        ResourceUtils.applyAttrs(this,null,0);
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.view_opera_process_field, this);
        contentLayout = view.findViewById(R.id.field_content_layout);
        keyTxt = view.findViewById(R.id.field_key_txt);
        starTv = view.findViewById(R.id.field_star_tv);
        valueEdit = view.findViewById(R.id.field_value_edit);
        tagImg = view.findViewById(R.id.field_tag_img);
        bottomLine = view.findViewById(R.id.field_bottom_line);

        keyTxt.setText(fieldBean.getName());
        applyFieldType();
        // The star is shown only for fields the bean marks as not-null, matching the check done in
        // checkValue.
        starTv.setVisibility(fieldBean.isNotNull() ? VISIBLE : GONE);
    }

    public void applyFieldType(){
        String type = fieldBean.getFieldType();
        // The NUMBER and MONEY setup below applies only if those codes are among the four listed
        // here.
        if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type)) {
            tagImg.setVisibility(View.INVISIBLE);
            if (FieldType.NUMBER.getmCode().equals(type)) {
                InputFilter[] filters = new InputFilter[2];
                filters[0] = DecimalUtils.decimalFilter;
                // The decimal filter runs first, then the length cap limits the text to 12
                // characters.
                filters[1] = new InputFilter.LengthFilter(12);
                valueEdit.setFilters(filters);
                valueEdit.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }
            if (FieldType.MONEY.getmCode().equals(type)) {
                InputFilter[] filters = new InputFilter[2];
                // Money uses its own decimal filter, a 24-character cap and a focus listener built
                // with the same argument.
                filters[0] = DecimalUtils.createDecimalFilter("6");
                filters[1] = new InputFilter.LengthFilter(24);
                valueEdit.setFilters(filters);
                valueEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                valueEdit.setOnFocusChangeListener(new DecimalFocusListener("6"));
            }
            valueEdit.setHint("请输入");
        } else if (FieldType.SELECT.getmCode().equals(type) || FieldType.MUTILSELECT.getmCode().equals(type)) {
            valueEdit.setCanEdit(false);
            valueEdit.setHint("请选择");
            tagImg.setVisibility(VISIBLE);
        }
    }

    //对文本设置数据
    public void setValue(String value){
        valueEdit.setText(value);
    }

    public void setSelectValue(List<? extends Map<String, ?>> selectValue) {
        this.selectValues = selectValue;
    }

    public OperaFieldBean getFieldBean() {
        return fieldBean;
    }

    public void hideBottomLine(){
        bottomLine.setVisibility(GONE);
    }

    public CheckInfo checkValue(){
        if (fieldBean.isNotNull()) {
            String type = fieldBean.getFieldType();
            if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type)) {
                // Only exactly empty text fails, so a value of spaces passes the required check.
                if ("".equals(valueEdit.getText().toString())) {
                    return new CheckInfo("请输入"+fieldBean.getName());
                }
            } else if ("5".equals(type) || "15".equals(type)) {
                if (!hasSelectValues()) {
                    return new CheckInfo("请选择"+fieldBean.getName());
                }
            }
        }
        // Optional fields and filled required ones all return a CheckInfo built with no message.
        return new CheckInfo();
    }

    private boolean hasSelectValues() {
        if (selectValues != null && selectValues.size() > 0) {
            return true;
        }
        return false;
    }

    public Object getSubmitData(){
        String type = fieldBean.getFieldType();
        if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type)) {
            // Codes 3 and 4 are formatted through toTwoDecimalString; codes 1 and 2 return the
            // text as typed.
            if("3".equals(type) || "4".equals(type)){
                return DecimalUtils.toTwoDecimalString(valueEdit.getText().toString());
            }else {
                return valueEdit.getText().toString();
            }
        } else if ("5".equals(type) || "15".equals(type)) {
            // Returns the stored list, which is null if setSelectValue was never called.
            return selectValues;
        }
        // Any type outside the listed codes submits an empty string.
        return "";
    }
}
