/*
 * Shows one range condition of a filter form as a label with a minimum and a maximum edit box,
 * both tied to an ObjectFieldBean. Only the constructor that takes the field bean inflates the
 * layout: it adjusts spacing for first and last rows, installs input filters by field type, then
 * fills the boxes from the bean's selected value stored as "min,max". Going back,
 * getSelectedResult writes the boxes into the bean as an ordered "min,max", getSubmitValueStr
 * builds a "min-max" string, validateInput requires both ends, and clearData empties both boxes.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.listener.DecimalFocusListener;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.FieldType;

import java.math.BigDecimal;
import java.util.List;

public class ModelFilterSectionView extends BaseSelectView{

    private Activity activity;
    private ObjectFieldBean fieldBean;
    private TextView keyText;//显示名称
    private EditText leastEdit;//第一个编辑框
    private EditText maxEdit;//第二个编辑框
    private View topLine;//间隔上线

    private final int pickerRequestCode = 10001;
    private boolean isLast = false;//是否尾项
    private boolean isFirst = false;//是否头项

    private List<PersonBean> persons;

    public ModelFilterSectionView(Activity context) {
        super(context, null);
    }

    public ModelFilterSectionView(Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
    }

    public ModelFilterSectionView(Activity context, ObjectFieldBean fieldBean, boolean isFirst, boolean isLast) {
        super(context);
        this.activity = context;
        this.fieldBean = fieldBean;
        this.isLast = isLast;
        this.isFirst = isFirst;
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(activity).inflate(R.layout.model_range_layout,this);
        LinearLayout contentView = view.findViewById(R.id.content);
        keyText = view.findViewById(R.id.bill_field_key_txt);
        leastEdit = view.findViewById(R.id.report_range_least_et);
        maxEdit = view.findViewById(R.id.report_range_max_et);
        topLine = view.findViewById(R.id.top_line);

        // The first row gets an 8dp top margin on its content; the first and last rows both hide
        // the top divider line.
        if(isFirst){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8f),0,0);
        }
        if(isFirst || isLast){
            topLine.setVisibility(GONE);
        }

        // Filters are installed before values are filled in, so prefilled text also passes through
        // them.
        setupFilters();

        fillValues();
    }

    private void fillValues() {
        keyText.setText(fieldBean.getAppFieldName());

        // Splitting with limit -1 keeps empty ends: "10,20" fills both boxes, ",20" fills only the
        // maximum and shows the minimum hint, "10," the reverse. A non-empty value with no comma
        // sets neither text nor hint; an empty value shows both hints.
        if (!TextUtils.isEmpty(fieldBean.getSelectedValue())) {
            if (fieldBean.getSelectedValue().contains(",")) {
                String [] numberArr = fieldBean.getSelectedValue().split(",", -1);

                if (numberArr.length > 1) {
                    if(!TextUtils.isEmpty(numberArr[0])){
                        leastEdit.setText(numberArr[0]);
                    }else {
                        leastEdit.setHint(activity.getResources().getString(R.string.min_number));
                    }
                    if(!TextUtils.isEmpty(numberArr[1])){
                        maxEdit.setText(numberArr[1]);
                    }else {
                        maxEdit.setHint(activity.getResources().getString(R.string.max_number));
                    }
                }
            }
        }else {
            leastEdit.setHint(activity.getResources().getString(R.string.min_number));
            maxEdit.setHint(activity.getResources().getString(R.string.max_number));
        }
    }

    private void setupFilters() {
        // Number fields take decimal input capped at 16 characters; money fields get a decimal
        // filter and focus listener both built with "6"; other types get no filter.
        if (FieldType.NUMBER.getmCode().equals(fieldBean.getFieldType())) {

            leastEdit.setFilters(new InputFilter[]{DecimalUtils.decimalFilter, new InputFilter.LengthFilter(16)});
            maxEdit.setFilters(new InputFilter[]{DecimalUtils.decimalFilter, new InputFilter.LengthFilter(16)});

        } else if (FieldType.MONEY.getmCode().equals(fieldBean.getFieldType())) {

            leastEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("6")});
            leastEdit.setOnFocusChangeListener(new DecimalFocusListener("6"));

            maxEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("6")});
            maxEdit.setOnFocusChangeListener(new DecimalFocusListener("6"));

        }
    }


    /**
     * 获取提交的值。
     */
    public String getSubmitValueStr(){
        // Empty only when both boxes are empty; otherwise each end goes through normalizeNumber
        // and the two are joined with a hyphen, even if one end is blank.
        if(TextUtils.isEmpty(leastEdit.getText()) && TextUtils.isEmpty(maxEdit.getText())){
            return "";
        }else{

            return  DecimalUtils.normalizeNumber(StrUtils.valueOf((Object)leastEdit.getText())) + "-" +
                    DecimalUtils.normalizeNumber(StrUtils.valueOf((Object)maxEdit.getText()));
        }
    }


    /**
     * 返回规律和检测结果
     */
    public BillCheckInfo validateInput(){
        // Passes only when both boxes hold text; a single filled end is rejected with a prompt
        // naming the field.
        if("".equals(leastEdit.getText().toString()) || "".equals(maxEdit.getText().toString())){
            return new BillCheckInfo("请输入"+fieldBean.getAppFieldName());
        }else{
            return new BillCheckInfo();
        }
    }

    /**
     * return the result after select/input data
     */
    @Override
    public ObjectFieldBean getSelectedResult(){
        // Both boxes empty means no condition, so null is returned and the bean is left untouched.
        if(TextUtils.isEmpty(leastEdit.getText()) && TextUtils.isEmpty(maxEdit.getText())){
            return null;
        }else{
            StringBuilder stringBuilder = new StringBuilder();

            String maxValue = "";
            String minValue = "";

            // Field type 3 keeps each box's raw text; other types pass it through normalizeNumber
            // first.
            if("3".equals(fieldBean.getFieldType())){
                minValue = StrUtils.valueOf((Object)leastEdit.getText());
                maxValue = StrUtils.valueOf((Object)maxEdit.getText());
            }else{
                minValue = DecimalUtils.normalizeNumber(StrUtils.valueOf((Object)leastEdit.getText()));
                maxValue = DecimalUtils.normalizeNumber(StrUtils.valueOf((Object)maxEdit.getText()));
            }

            // Order is checked only when both ends are present, e.g. min 50 and max 10 are swapped
            // to give "10,50".
            if(!TextUtils.isEmpty(minValue) && !TextUtils.isEmpty(maxValue)){
                // new BigDecimal throws NumberFormatException on text that is not a number.
                if(new BigDecimal(minValue.trim()).compareTo(new BigDecimal(maxValue.trim())) > 0){
                    // 最小金额大于最大金额，更换下位置
                    String oldMinValue = minValue;
                    minValue = maxValue;
                    maxValue = oldMinValue;
                }
            }
            stringBuilder.append(minValue).append(",").append(maxValue);

            // The bean is updated before the check below, so it holds "," even when null is
            // returned.
            fieldBean.setSelectedValue(stringBuilder.toString());

            // Two empty ends produce just a comma, which counts as no condition.
            if(",".equals(fieldBean.getSelectedValue())){
                return null;
            }
            return fieldBean;
        }
    }

    @Override
    public void clearData() {
        // Only the box text is cleared; the bean's selected value keeps whatever getSelectedResult
        // last stored.
        leastEdit.getText().clear();
        maxEdit.getText().clear();
    }

    @Override
    public void onActivityResult(int requestCode, ModelIntent data) {
    }
}
