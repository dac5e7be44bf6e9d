/*
 * Row view that pairs a field label with a value box, used to show one salary field and read it
 * back as a map entry. The four-argument constructor chains to the attribute constructor, stores
 * its inputs, inflates the row into itself and fills it. The value stays read-only until
 * updateEditStatus(true) is called. Rows built as account keys never become editable.
 */
package com.sylarel.enplus.ui.salary.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class SalaryItemTextView extends LinearLayout {
    private Context context;
    private String fieldName;
    private String value;
    private TextView tvFieldName;
    private EditText tvFieldValue;
    private boolean isEdit;
    private boolean isAccountKey;

    public SalaryItemTextView(Context context, String fieldName, String value, boolean isAccountKey) {
        // The fields are assigned before initView and initData, which read context, fieldName and
        // value.
        this(context, null);
        this.context = context;
        this.fieldName = fieldName;
        this.value = value;
        this.isAccountKey = isAccountKey;
        initView();
        initData();
    }

    public SalaryItemTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.apply(this, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_salary_layout, this);
        ButterKnife.bind(this, view);
        tvFieldName = view.findViewById(R.id.tv_field_name);
        tvFieldValue = view.findViewById(R.id.tv_value);
    }

    private void initData() {
        tvFieldName.setText(fieldName);
        tvFieldValue.setText(value);
        tvFieldValue.setFocusable(false);
        tvFieldValue.setFocusableInTouchMode(false);

    }

    /**
     * Builds a new one-entry map keyed by the field name, holding the value box's current text, so
     * any edits are included.
     */
    public Map<String, String> getSubmitData() {
        Map<String, String> map = new HashMap<>();
        map.put(fieldName, tvFieldValue.getText().toString());
        return map;
    }

    /**
     * @param isEdit
     * isEdit是true 输入框获取输入焦点
     * isEdit是false 输入框不能获取焦点
     */
    public void updateEditStatus(boolean isEdit) {
        // Account-key rows ignore both calls and stay read-only.
        if(isAccountKey)return ;
        if (isEdit) {
            tvFieldValue.setFocusableInTouchMode(true);
            tvFieldValue.setFocusable(true);
            // The focusable flags are enabled before requestFocus, since a non-focusable view
            // cannot take focus.
            tvFieldValue.requestFocus();
        } else {
            tvFieldValue.setFocusable(false);
            tvFieldValue.setFocusableInTouchMode(false);
        }
    }
}
