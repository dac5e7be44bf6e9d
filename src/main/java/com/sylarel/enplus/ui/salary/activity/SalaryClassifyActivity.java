/*
 * Shows salary slips as an expandable list grouped by year, with one child per month entry.
 * initView attaches an adapter to the yearBeans list, initData requests the year and month data,
 * and handleResponse appends the returned years to that list. handleResponse also stores the first
 * month of the first year as the default target for the title-bar action. Tapping a month opens
 * SalaryListActivity for that entry, while the title-bar action and back area open
 * SalaryTableActivity with the stored default.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.salary.adapter.SalaryClassifyAdapter;
import com.sylarel.enplus.ui.salary.bean.SalaryItemBean;
import com.sylarel.enplus.ui.salary.bean.SalaryYearBean;
import com.sylarel.enplus.ui.salary.bean.SalaryYearMonthResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工资单列表分类
 */

public class SalaryClassifyActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    /**
     * The binding class looks this view up as required, so the layout set in onCreate must contain
     * salary_classify_lv.
     */
    @BindView(R.id.salary_classify_lv)
    ExpandableListView classifyLv;

    private SalaryClassifyAdapter adapter;
    /**
     * initView passes this list to the adapter, and later code only adds to it, never reassigns
     * it, calling notifyDataSetChanged after each change; onChildClick indexes it by group
     * position.
     */
    private List<SalaryYearBean> yearBeans;
    /**
     * Together with templateName, holds the first month entry of the first year from the last
     * response; both stay null until a response with at least one month arrives, and onClick
     * passes them on as they are.
     */
    private String templateId;
    private String templateName;


    /**
     * NEW_TASK lets callers start this screen from a Context that is not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SalaryClassifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout chosen here must hold the list view that the binding assigns to classifyLv.
        setContentViewId(R.layout.activity_salary_classify);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("工资管理");

        // The list starts empty, so the adapter shows no groups until handleResponse or
        // loadMockData adds years.
        yearBeans = new ArrayList<SalaryYearBean>();
        adapter = new SalaryClassifyAdapter(this, yearBeans);
        classifyLv.setAdapter(adapter);
        classifyLv.setOnChildClickListener(this);
        classifyLv.expandGroup(0);
    }

    @Override
    public void initData() {
        super.initData();

        // On failures and errors the callback leaves the list as it is and shows the no-data view.
        showLoadDialog(LoadingTip.LOAD);
        // The response is run through BaseDataTransformer and delivered to the callback, which
        // hands successful data to handleResponse cast to SalaryYearMonthResp.
        ApiManager.getAuthService().getSalaryYearMonth("0")
                .compose(new BaseDataTransformer<SalaryYearMonthResp>())
                .subscribe(getSubscriber(
                        new ApiCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleResponse((SalaryYearMonthResp) data);
                            }
                            @Override
                            public void onFailed(int errorCode, String msg) {
                                dataErrorView.setNodata();
                            }
                            @Override
                            public void onError(int errorCode, Throwable msg) {
                                dataErrorView.setNodata();
                            }
                        }
                ));
    }

    /**
     * Merges a year/month response into the list; a null response, or one with a null or empty
     * year list, shows the no-data view instead.
     */
    public void handleResponse(SalaryYearMonthResp response) {
        // This local list shadows the field of the same name; it only collects the response years
        // before they are appended to the adapter's list.
        List<SalaryYearBean> yearBeans = new ArrayList<>();
        if (response != null) {
            List<SalaryYearBean> beanList = response.getYearList();

            // For yearList [2018 with months [A, B], 2017], templateId and templateName come from
            // A; an empty first year leaves both unchanged.
            if (beanList != null && beanList.size()>0){
                // the first month of the latest year is the default table target
                List<SalaryItemBean> monthList = beanList.get(0).getMonthList();
                if (monthList!=null && monthList.size() >0){
                    templateId = monthList.get(0).getTemplateId();
                    templateName = monthList.get(0).getmName();
                }
            }

            if (beanList != null) {
                yearBeans.addAll(beanList);
            }
            if (yearBeans != null && !yearBeans.isEmpty()) {
                // Years are appended rather than replacing earlier entries, so a second response
                // adds its groups after the first ones.
                this.yearBeans.addAll(yearBeans);
                adapter.notifyDataSetChanged();
            } else {
                dataErrorView.setNodata();
            }
            // The action button is set whenever the response is non-null, even when its year list
            // was empty and the no-data view is shown.
            titlebar.setAction1("a00_01_yc_kqtj",this);
        } else {
            dataErrorView.setNodata();
        }

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Both the back area and action button ids take the same branch and open the table screen
        // with the stored default, or with nulls before any data has arrived.
        switch (view.getId()){
            case R.id.base_title_back_layout:
            case R.id.base_title_action_layout1:
                SalaryTableActivity.start(this,templateId,templateName);
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        // i is the group (year) position and i1 the child position within it; getItemByPosition
        // resolves the month entry in that year.
        SalaryItemBean salaryItemBean = yearBeans.get(i).getItemByPosition(i1);
        SalaryListActivity.start(this,salaryItemBean.getTemplateId(),salaryItemBean.getmName());
        // Returning false reports the click as not handled to the ExpandableListView.
        return false;
    }

    /**
     * Builds three fixed years (2018, 2017, 2016) of month entries and appends them to the
     * adapter's list, then shows the title-bar action the same way handleResponse does.
     */
    private void loadMockData() {
        List<SalaryYearBean> list = new ArrayList<>();
        SalaryYearBean bean;

        bean = new SalaryYearBean();
        bean.setPayYear("2018年");
        List<SalaryItemBean> item = new ArrayList<>();
        SalaryItemBean salaryItemBean;

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setTemplateId("ds324325232");
        salaryItemBean.setmName("7月工资条-销售商");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setTemplateId("3554yer32");
        salaryItemBean.setmName("7月工资条-B公司");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setTemplateId("gfdrt435232");
        salaryItemBean.setmName("7月工资条-A公司");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setTemplateId("fdgdgewre2332");
        salaryItemBean.setmName("6月工资条-批次1");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setTemplateId("fhdf3423431aw");
        salaryItemBean.setmName("6月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setTemplateId("rte4dgre543");
        salaryItemBean.setmName("5月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setTemplateId("656454333rr");
        salaryItemBean.setmName("4月工资条");
        item.add(salaryItemBean);

        // Entries from here on get a name but no template id, so tapping them passes whatever
        // getTemplateId returns for an unset field.
        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("3月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("2月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("1月工资条");
        item.add(salaryItemBean);

        bean.setMonthList(item);
        list.add(bean);

        bean = new SalaryYearBean();
        bean.setPayYear("2017年");
        item = new ArrayList<>();

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("12月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("11月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("10月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("9月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("8月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("7月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("6月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("5月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("4月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("3月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("2月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("1月工资条");
        item.add(salaryItemBean);

        bean.setMonthList(item);
        list.add(bean);

        bean = new SalaryYearBean();
        bean.setPayYear("2016年");
        item = new ArrayList<>();

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("12月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("11月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("10月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("9月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("8月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("7月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("6月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("5月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("4月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("3月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("2月工资条");
        item.add(salaryItemBean);

        salaryItemBean = new SalaryItemBean();
        salaryItemBean.setmName("1月工资条");
        item.add(salaryItemBean);

        bean.setMonthList(item);
        list.add(bean);

        // Appends to the same list the adapter uses, after any years already loaded.
        yearBeans.addAll(list);
        adapter.notifyDataSetChanged();
        titlebar.setAction1("a00_01_yc_kqtj",this);
    }
}
