/*
 * Shows one filter row: the field's name, a tappable operator label and a text box for the value.
 * The operator code lives in opType, is displayed through DictManager's names, and is chosen from
 * OPERATORS in a single-select dialog. getSelectedResult writes the operator and the trimmed value
 * back into the field bean, and clearData resets both the row and the bean. Codes "13" and "14"
 * disable and empty the value box.
 */
package com.sylarel.enplus.ui.theme.customView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DictManager;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.modelviews.BaseSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter condition with an operator: the field's name, the comparison (等于, 包含, ... as
 * {@link DictManager} names them; the field's opType) and the typed value. "为空"/"不为空" need
 * no value.
 */
public class ModelFilterSelectOperationView extends BaseSelectView implements View.OnClickListener {

    /** The operators offered for text and number fields. */
    private static final String[] OPERATORS = {"1", "2", "3", "4", "5", "6", "7", "8", "13", "14"};

    private final Activity activity;
    private final ObjectFieldBean fieldBean;
    private final boolean isDatePrevios;
    private final boolean isFirstTop;
    private TextView nameTv;
    private TextView operationTv;
    private EditText valueEt;
    private String opType;

    public ModelFilterSelectOperationView(Activity activity, ObjectFieldBean fieldBean, boolean isDatePrevios, boolean isFirstTop) {
        super(activity);
        this.activity = activity;
        this.fieldBean = fieldBean;
        this.isDatePrevios = isDatePrevios;
        this.isFirstTop = isFirstTop;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.model_filter_select_operation_view, this);
        View layout = view.findViewById(R.id.content_layout);
        View topLine = view.findViewById(R.id.top_line);
        nameTv = view.findViewById(R.id.filter_name_tv);
        operationTv = view.findViewById(R.id.filter_operation_tv);
        valueEt = view.findViewById(R.id.filter_et);
        // When isDatePrevios is set, the content gets an 8 dp top margin; either it or isFirstTop
        // hides the top divider line.
        if (isDatePrevios) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            lp.setMargins(0, ScreenUtils.dpToPx(8.0F), 0, 0);
        }
        if (isFirstTop || isDatePrevios) {
            topLine.setVisibility(GONE);
        }
        operationTv.setOnClickListener(this);
        // setData writes into nameTv, operationTv and valueEt, so it can only run after they have
        // been looked up above.
        setData(fieldBean);
    }

    private void setData(ObjectFieldBean bean) {
        nameTv.setText(bean.getAppFieldName());
        // A saved opType is kept as is; an empty one falls back to defaultOperator, so a fresh
        // field with fieldType "1" starts on "3" and any other field starts on "1".
        opType = TextUtils.isEmpty(bean.getOpType()) ? defaultOperator() : bean.getOpType();
        showOperator();
        // The value is set after showOperator, so with "13" or "14" the box is disabled but still
        // shows any saved value.
        valueEt.setText(bean.getSelectedValue());
    }

    /** Text fields compare by "包含", the others by "等于". */
    private String defaultOperator() {
        return "1".equals(fieldBean.getFieldType()) ? "3" : "1";
    }

    private void showOperator() {
        operationTv.setText(DictManager.getInstance().getOperatorName(opType));
        // Only "13" and "14" take no value; switching to either one empties the box, so
        // getSelectedResult reads an empty value for them.
        boolean needsValue = !"13".equals(opType) && !"14".equals(opType);
        valueEt.setEnabled(needsValue);
        if (!needsValue) {
            valueEt.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        final List<String> names = new ArrayList<>();
        for (String code : OPERATORS) {
            names.add(DictManager.getInstance().getOperatorName(code));
        }
        // The dialog lists names in OPERATORS order, so the picked position indexes OPERATORS
        // directly; for example, position 8 gives "13".
        SingleSelectDialog dialog = new SingleSelectDialog(activity, names);
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String showText) {
                opType = OPERATORS[position];
                showOperator();
            }
        });
        dialog.show();
    }

    /** Takes the condition a picking screen returned for this field. */
    public void onActivityResult(int requestCode, ObjectFieldBean bean) {
        // A null bean leaves the row unchanged.
        if (bean == null) {
            return;
        }
        // Only a non-empty operator and a non-null value are applied, so a returned bean can
        // change one of them without clearing the other.
        if (!TextUtils.isEmpty(bean.getOpType())) {
            opType = bean.getOpType();
            showOperator();
        }
        if (bean.getSelectedValue() != null) {
            valueEt.setText(bean.getSelectedValue());
        }
    }

    @Override
    public void onActivityResult(int requestCode, ModelIntent data) {
    }

    @Override
    public ObjectFieldBean getSelectedResult() {
        // Operator and value are written into the bean even when null is returned. A condition
        // that needs a value but has an empty box, such as opType "1" with "  ", yields null; "13"
        // with an empty box returns the bean.
        String value = valueEt.getText().toString().trim();
        fieldBean.setOpType(opType);
        fieldBean.setSelectedValue(value);
        boolean needsValue = !"13".equals(opType) && !"14".equals(opType);
        return needsValue && TextUtils.isEmpty(value) ? null : fieldBean;
    }

    @Override
    public void clearData() {
        // Resets the row to the default operator, then clears the bean's operator, selected id,
        // default value and selected value.
        opType = defaultOperator();
        showOperator();
        valueEt.setText("");
        fieldBean.setOpType(null);
        fieldBean.setSelectedId(null);
        fieldBean.setDefaultValue(null);
        fieldBean.setSelectedValue(null);
    }
}
