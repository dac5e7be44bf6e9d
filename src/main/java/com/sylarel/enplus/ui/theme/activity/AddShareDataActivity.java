/*
 * Shows a data-sharing screen whose body is a column of filter rows built in code. initView sets
 * the title and the confirm action, then initFilterItems creates the item beans and addFilterViews
 * turns each bean into a row view chosen by its type code and appends it to contentLayout. The
 * beans are kept in filterItems, and both the confirm action and row clicks report back to this
 * activity as listener.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.attendance.view_holder.ReportSwitchButtonView;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.customview.ReportFilterItemView;
import com.sylarel.enplus.ui.report_form.customview.ReportMoneyRangeView;

import java.util.ArrayList;
import java.util.List;

public class AddShareDataActivity extends BaseActivity implements View.OnClickListener, ReportFilterItemView.FilterItemListener {

    /**
     * Filled by AddShareDataActivity_ViewBinding from add_contant_layout; addFilterViews appends
     * every row here.
     */
    @BindView(R.id.add_contant_layout)
    LinearLayout contentLayout;            // 选项容器

    private List<ReportFilterItemBean> filterItems;//选项字段

    /**
     * Opens the screen without extras; nothing is read from its intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddShareDataActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("数据共享");
        // The preference only decides whether the confirm action shows a text label beside its
        // icon; both branches register this activity as its click listener.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            titlebar.setAction1WithTitle("a00_01_yc_qd","确认",this);
        } else {
            titlebar.setAction1("a00_01_yc_qd",this);
        }

        initFilterItems();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_add_share_data);
    }

    @Override
    public void onClick(View v) {

    }

    private void initFilterItems() {
        filterItems = new ArrayList<>();

        // Both items use type code "5", which addFilterViews does not test for, so both become
        // ReportFilterItemView rows; neither is marked as required.
        filterItems.add(createFilterItem("数据源", "data", "5", false));
        filterItems.add(createFilterItem("共享类型", "share", "5", false));

        addFilterViews(filterItems);
    }

    //创建筛选实体
    private ReportFilterItemBean createFilterItem(String name, String nameVariable,
                                                  String type, boolean isNotNull) {
        ReportFilterItemBean item = new ReportFilterItemBean();
        item.setName(name);
        item.setNameVariable(nameVariable);
        item.setType(type);
        item.setNotNull(isNotNull);
        return item;
    }

    //添加筛选条件view
    private void addFilterViews(List<ReportFilterItemBean> items) {
        // A null or empty list adds no views.
        if (items == null || items.size() <= 0) {
            return;
        }
        for (ReportFilterItemBean bean : items) {
            LinearLayout view = null;
            // Type codes pick the row view: "3" and "4" give a range view in number or money mode,
            // "777" a switch, and any other code, including "5", a ReportFilterItemView that
            // reports clicks to onFilterItemClick.
            if ("3".equals(bean.getType())) {//数字
                view = new ReportMoneyRangeView(this, "number", bean.getName());
            } else if ("4".equals(bean.getType())) {//金额
                view = new ReportMoneyRangeView(this, "money", bean.getName());
            } else if ("777".equals(bean.getType())) {//开关
                view = new ReportSwitchButtonView(this, bean);
                // A stored value is copied into the row only when it differs from the empty
                // string.
                if (!"".equals(bean.getValue())) {
                    ((ReportSwitchButtonView) view).setValue(bean.getValue());
                }
            } else {
                view = new ReportFilterItemView(this, bean, ReportType.CUSTOM);
                ((ReportFilterItemView) view).setListener(this);
                if (!"".equals(bean.getValue())) {
                    ((ReportFilterItemView) view).setValueEdit(bean.getValue());
                }
            }

            contentLayout.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onFilterItemClick(ReportFilterItemBean bean, boolean isRadio) {

    }
}
