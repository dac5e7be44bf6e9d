/*
 * A filter-condition row with a free-text box for one field. The four-argument constructor
 * inflates the layout and applies the same top margin and divider rules as the select row. It then
 * fills the label from the field's app name and the box from the stored selected value. The typed
 * text is read only when getSelectedResult is called, and clearData empties both the box and the
 * bean. There is no selector, so activity results are ignored and both condition-provider methods
 * return null.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单独的文本输入项
 */

public class ModelFilterTextView extends BaseSelectView implements SearchConditionProvider {

    private static final String TAG = ModelFilterTextView.class.getSimpleName();
    @BindView(R.id.filter_name_tv)
    TextView filterNameTv;
    @BindView(R.id.filter_et)
    EditText filterEt;
    private Activity activity;
    private ObjectFieldBean fieldBean;
    private boolean topMarginEnabled;
    private boolean topLineHidden;

    private List<PersonBean> selectedPersons = new ArrayList<>();
    private String selectedId;
    private List<Map<String, String>> selectedItems = new ArrayList<>();

    /**
     * Leaves the activity and field bean unset and does not inflate; only the four-argument
     * constructor builds the row.
     */
    public ModelFilterTextView(Activity activity) {
        super(activity,null);
    }

    public ModelFilterTextView(Activity activity, @Nullable AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
    }

    public ModelFilterTextView(Activity activity, ObjectFieldBean fieldBean, boolean topMarginEnabled, boolean topLineHidden) {
        super(activity);
        this.activity = activity;
        this.fieldBean = fieldBean;
        this.topMarginEnabled= topMarginEnabled;
        this.topLineHidden = topLineHidden;
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(activity).inflate(R.layout.model_filter_text_view,this);
        RelativeLayout contentLayout = view.findViewById(R.id.content_layout);
        View lineView = view.findViewById(R.id.top_line);
        ButterKnife.bind(this, view);
        if(topMarginEnabled){
            // The cast holds only while content_layout sits in a LinearLayout; the params are
            // changed in place for an 8dp top gap.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8f),0,0);
        }
        if(topLineHidden || topMarginEnabled){
            lineView.setVisibility(GONE);
        }
        initData();
    }

    private void initData(){
        filterNameTv.setText(fieldBean.getAppFieldName());
        filterEt.setText(fieldBean.getSelectedValue());
        selectedId = fieldBean.getSelectedId();
    }

    @Override
    public void onActivityResult(int requestCode, ModelIntent intent) {

    }

    @Override
    public ObjectFieldBean getSelectedResult() {
        // The current text is written into the bean every time, even when empty; an empty box
        // returns null so the filter counts as unset, and any text returns the bean.
        String value = filterEt.getText().toString();
        fieldBean.setSelectedValue(value);
        if(TextUtils.isEmpty(value)){
            return null;
        }else{
            return this.fieldBean;
        }
    }

    @Override
    public void clearData() {
        // Resets the bean's id, default, value and value type as well as the box, so
        // getSelectedResult returns null until the user types again.
        selectedId = null;
        selectedPersons.clear();
        selectedItems.clear();
        filterEt.setText("");
        fieldBean.setSelectedId(null);
        fieldBean.setDefaultValue(null);
        fieldBean.setSelectedValue(null);
        fieldBean.setValueType(null);
    }

    @Override
    public ModelSearchConditionBean getConditionBean() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
