/*
 * Builds a filter screen from a list of ReportFilterItemBean entries. A date-range view is used
 * for type "7" and a picker row for every other type. If no list is passed in, the default
 * scheme-center items are used. Tapping a picker row opens ReportCommonDsActivity, and its result
 * fills the row with the chosen names and ids. Confirming collects one bean per child view, in
 * on-screen order, and returns them as the "filterList" extra with RESULT_OK.
 */
package com.sylarel.enplus.ui.project_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportCommonDsActivity;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.customview.ReportFilterItemView;
import com.sylarel.enplus.ui.report_form.hodler.ReportFilterHelper;
import com.sylarel.enplus.ui.tax.customview.TaxFilterDateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filter of the stock-take surplus/loss summary: the scheme (picked from my projects, "全部"
 * when none) and the date range. On confirm the rows go back as the "filterList" extra.
 */
public class SellAndDriftFilterActivity extends BaseActivity implements ReportFilterItemView.FilterItemListener {

    /**
     * A request code of its own, so onActivityResult can tell the scheme picker's result apart
     * from any other.
     */
    private static final int REQUEST_SCHEME = 0x71;

    private LinearLayout containLayout;

    /**
     * The list travels as a Serializable extra; null opens the default scheme-center filter.
     */
    public static void start(Activity activity, List<ReportFilterItemBean> filterList, int requestCode) {
        Intent intent = new Intent(activity, SellAndDriftFilterActivity.class);
        // The cast requires a Serializable list implementation such as ArrayList; the same key is
        // used for the result in submit.
        intent.putExtra("filterList", (Serializable) filterList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_finance_table_filter);
    }

    @Override
    public void initView() {
        containLayout = findViewById(R.id.report_filter_contant_layout);
        titlebar.setMainTitle("筛选");
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The unchecked cast trusts that the extra holds ReportFilterItemBean entries, as written
        // by start.
        List<ReportFilterItemBean> list = (List<ReportFilterItemBean>) getIntent().getSerializableExtra("filterList");
        if (list == null || list.isEmpty()) {
            // An empty list is treated like a missing one, so the screen always has the default
            // items when nothing usable was passed in.
            list = new ReportFilterHelper(ReportType.FANG_AN_CENTER).buildFilterItems(null);
        }
        buildFilterViews(list);
    }

    private void buildFilterViews(List<ReportFilterItemBean> list) {
        for (ReportFilterItemBean bean : list) {
            if ("7".equals(bean.getType())) {
                // 时间区间
                TaxFilterDateView dateView = new TaxFilterDateView(this, bean);
                // The current value wins over reValue; a range is only applied if it contains a
                // comma, so a value without one leaves the date view unset.
                String range = !TextUtils.isEmpty(bean.getValue()) ? bean.getValue() : bean.getReValue();
                if (!TextUtils.isEmpty(range) && range.contains(",")) {
                    dateView.setRange(bean.getStartRange(range), bean.getEndRange(range));
                    // Writing the chosen range back into reValue keeps it in the bean that the
                    // date view returns in submit.
                    bean.setReValue(range);
                }
                containLayout.addView(dateView);
            } else {
                // Any type other than "7", including a null type, becomes a picker row.
                ReportFilterItemView itemView = new ReportFilterItemView(this, bean, ReportType.FANG_AN_CENTER);
                if (!TextUtils.isEmpty(bean.getValueText())) {
                    itemView.setValueEdit(bean.getValueText());
                } else {
                    itemView.setValueEdit(bean.getInitValueTextStr());
                }
                // Only picker rows get the listener, so onFilterItemClick never fires for the date
                // view.
                itemView.setListener(this);
                containLayout.addView(itemView);
            }
        }
    }

    private void submit() {
        List<ReportFilterItemBean> list = new ArrayList<>();
        // Children are read in layout order, so the returned list keeps the order in which
        // buildFilterViews added them. A child of any other view type is left out.
        int count = containLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = containLayout.getChildAt(i);
            if (view instanceof ReportFilterItemView) {
                list.add(((ReportFilterItemView) view).getValue());
            } else if (view instanceof TaxFilterDateView) {
                list.add(((TaxFilterDateView) view).getBean());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("filterList", (Serializable) list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFilterItemClick(ReportFilterItemBean bean, boolean shouldRefresh) {
        // 方案：从我的项目中单选
        ReportIntent intent = new ReportIntent();
        // The field name and key go to the picker, and the key comes back in its result so the
        // right row can be filled.
        intent.setFieldName(bean.getName());
        intent.setFieldKey(bean.getFieldKey());
        // The shouldRefresh argument is not used.
        intent.setSellAndDrift(true);
        ReportCommonDsActivity.start(this, intent, REQUEST_SCHEME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a result with no data or any other request code leaves the filter
        // unchanged.
        if (requestCode != REQUEST_SCHEME || resultCode != RESULT_OK || data == null) {
            return;
        }
        ReportIntent reportIntent = (ReportIntent) data.getSerializableExtra("report_intent");
        if (reportIntent == null || reportIntent.getSelectValue() == null) {
            return;
        }
        // ids and names are joined in the same pass, so the n-th id matches the n-th name. Two
        // picks {id a, name A} and {id b, name B} give "a,b" and "A,B".
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (Map<String, String> map : reportIntent.getSelectValue()) {
            if (ids.length() > 0) {
                ids.append(",");
                names.append(",");
            }
            ids.append(StrUtils.toSafeString((Object) map.get("id")));
            names.append(StrUtils.toSafeString((Object) map.get("name")));
        }
        // Every picker row receives the joined names and ids together with the field key from the
        // result.
        int count = containLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = containLayout.getChildAt(i);
            if (view instanceof ReportFilterItemView) {
                ((ReportFilterItemView) view).setFieldValue(reportIntent.getFieldKey(), names.toString(), ids.toString());
            }
        }
    }
}
