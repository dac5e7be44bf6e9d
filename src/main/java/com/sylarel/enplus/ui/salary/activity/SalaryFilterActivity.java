/*
 * Runs the salary statistics filter screen, where the user picks a year, a directory entry within
 * that year and one or more pay types, and hands the choices back to the caller as a map. start()
 * puts the previous filter map and the current page into the Intent. initView reads them back,
 * restores the earlier selections, shows either the year and pay-type rows or the directory row,
 * and asks the server for year data. handleYearMonth turns the response into the year list and the
 * directory list for the selected year. Dialog callbacks update the text views and ids, and the
 * title-bar action collects the non-empty texts into a new result map.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.salary.bean.SalaryItemBean;
import com.sylarel.enplus.ui.salary.bean.SalaryYearBean;
import com.sylarel.enplus.ui.salary.bean.SalaryYearMonthResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: 薪资统计-->筛选条件
 */

public class SalaryFilterActivity extends BaseActivity {
    @BindView(R.id.salary_content_year_layout)
    LinearLayout yearLayout;
    @BindView(R.id.salary_content_director_layout)
    LinearLayout directorLayout;
    @BindView(R.id.salary_content_pay_type_layout)
    LinearLayout payTypeLayout;
    @BindView(R.id.salary_content_year_text)
    TextView yearTv;
    @BindView(R.id.salary_content_director_text)
    TextView directorTv;
    @BindView(R.id.salary_content_pay_type_text)
    TextView payTypeTv;

    /**
     * Map passed in by start(); initView reads the keys "year", "payTypeTxt", "payType",
     * "director" and "tempId" from it and never changes it.
     */
    private Map<String, Object> filterMap;
    /**
     * Page 0 shows the year and pay-type rows; any other value shows only the directory row.
     */
    private int currentPage;

    private List<SalaryYearBean> yearBeans;
    /**
     * Stays null until a usable response arrives, then holds at most one list, keyed by
     * selectedYear, so showDirectorDialog does nothing before that.
     */
    private Map<String, List<SelectBean>> directorItemsByYear;  //选中年度对应的条目
    /**
     * Set from the incoming filter map, or in handleYearMonth from the first year when none was
     * restored and that year has directory entries.
     */
    private String selectedYear;    //选中年度
    private String selectedDirector;

    private List<SelectBean> yearItems;     //统计年度

    /**
     * Comma-joined ids of the chosen pay types, for example "2,3"; when it is empty the result
     * falls back to "1".
     */
    private String payTypeId;   //薪资类型ID
    private List<SelectBean> payTypeItems;  //薪资类型

    /**
     * Passed to setDefaultPosition; each stays 0 unless a restored value matches in
     * handleYearMonth or the user picks an item.
     */
    private int yearPosition, directorPosition; //默认选中的条目

    /**
     * Id of the chosen directory item; it is put in the result as "tempId" only when directorTv
     * has text.
     */
    private String templateId;

    /**
     * The cast throws ClassCastException unless the map object is Serializable; a null map is
     * allowed and makes initView skip restoring selections.
     */
    public static void start(Activity activity, Map<String, Object> filterMap, int currentPage, int requestCode) {
        Intent intent = new Intent(activity, SalaryFilterActivity.class);
        intent.putExtra( "filterMap", (Serializable) filterMap );
        intent.putExtra( "currPage", currentPage );
        activity.startActivityForResult( intent, requestCode );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentViewId( R.layout.activity_salary_filter );
    }

    @Override
    public void initView() {
        titlebar.setMainTitle( "筛选条件" );
        titlebar.setAction1( "a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh map rather than editing filterMap, so any row whose text view is
                // empty leaves its key out of the result.
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty( yearTv.getText() )) {
                    map.put( "year",yearTv.getText().toString() );
                }
                if (!TextUtils.isEmpty( directorTv.getText() )) {
                    map.put( "director",directorTv.getText().toString() );
                    map.put( "tempId",templateId );
                }
                if (!TextUtils.isEmpty( payTypeTv.getText() )) {
                    // payTypeTv gets text in initView and is only ever replaced with non-empty
                    // text, so this branch runs; without a restored or chosen id, "1" is sent,
                    // matching the id of the first pay-type item.
                    map.put( "payType",TextUtils.isEmpty( payTypeId ) ? "1" : payTypeId );
                    map.put( "payTypeTxt",payTypeTv.getText().toString() );
                }
                Intent intent = new Intent();
                intent.putExtra( "filterMap", (Serializable) map );
                setResult( RESULT_OK, intent );
                finish();
            }
        } );
        yearBeans = new ArrayList<>();
        // Both extras come from start(); a missing currPage defaults to 0, which selects the year
        // and pay-type layout.
        filterMap = (Map<String, Object>) getIntent().getSerializableExtra( "filterMap" );
        currentPage = getIntent().getIntExtra( "currPage", 0 );
        if (filterMap != null) {
            selectedYear = (String) filterMap.get( "year" );
            yearTv.setText( selectedYear == null ? "" : selectedYear );     //显示默认选中的年度
        }
        if (currentPage == 0) {
            yearLayout.setVisibility( View.VISIBLE );
            directorLayout.setVisibility( View.GONE );
            payTypeLayout.setVisibility( View.VISIBLE );
        } else {
            yearLayout.setVisibility( View.GONE );
            directorLayout.setVisibility( View.VISIBLE );
            payTypeLayout.setVisibility( View.GONE );
        }
        loadYearData(); //加载年度及目录数据
        yearItems = new ArrayList<>();
        payTypeItems = new ArrayList<>();
        // Fixed pay-type list with ids "1" to "6"; only the first starts selected and its name is
        // shown, so the result has a pay type even if the dialog is never opened.
        SelectBean one = new SelectBean();
        //薪资类型
        one.setItemName( "总金额" );
        one.setId( "1" );
        one.setSelected( true );
        payTypeItems.add( one );
        payTypeTv.setText( "总金额" );

        SelectBean two = new SelectBean();
        two.setItemName( "薪资" );
        two.setSelected( false );
        two.setId( "2" );
        payTypeItems.add( two );

        SelectBean three = new SelectBean();
        three.setItemName( "奖金" );
        three.setSelected( false );
        three.setId( "3" );
        payTypeItems.add( three );

        SelectBean four = new SelectBean();
        four.setItemName( "补贴" );
        four.setSelected( false );
        four.setId( "4" );
        payTypeItems.add( four );

        SelectBean five = new SelectBean();
        five.setItemName( "报销" );
        five.setSelected( false );
        five.setId( "5" );
        payTypeItems.add( five );


        SelectBean six = new SelectBean();
        six.setItemName( "薪资补发" );
        six.setSelected( false );
        six.setId( "6" );
        payTypeItems.add( six );

        // With no incoming map, the defaults set above stay in place.
        if (filterMap == null) {
            return;
        }

        // Pay-type text and id are restored together; the id may be a comma-joined list from an
        // earlier multiple choice.
        String payTypeTxt = (String) filterMap.get( "payTypeTxt" );
        if (!TextUtils.isEmpty( payTypeTxt )) {
            payTypeTv.setText( payTypeTxt );
            payTypeId = (String) filterMap.get( "payType" );
        }

        // A restored director name also restores its template id, and handleYearMonth then uses
        // the name to mark the matching item and keep its position.
        selectedDirector = (String) filterMap.get( "director" );
        if (!TextUtils.isEmpty( selectedDirector )) {
            directorTv.setText( selectedDirector );
            templateId = (String) filterMap.get( "tempId" );
        }
    }

    /**
     * 加载年度和统计目录数据
     */
    private void loadYearData() {
        // The failure and error callbacks are empty, so on failure yearItems stays empty and
        // directorItemsByYear stays null.
        showLoadDialog( LoadingTip.LOAD );
        ApiManager.getAuthService().getSalaryYearMonth( "0" )
                .compose( new BaseDataTransformer<SalaryYearMonthResp>() )
                .subscribe( getSubscriber( new ApiCallback<SalaryYearMonthResp>() {
                    @Override
                    public void onSuccess(SalaryYearMonthResp data) {
                        handleYearMonth( data );
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {

                    }

                    @Override
                    public void onError(int errorType, Throwable e) {

                    }
                } ) );

    }

    /**
     * * 1.设置统计年度和统计目录数据
     * * 2.筛选index为0的数据，并设置默认选中
     * * 3.设置默认选中的统计目录
     *
     * @param data 年度统计目录数据
     */
    private void handleYearMonth(SalaryYearMonthResp data) {
        // A null response or year list leaves every list and text view as it was.
        if (data == null || data.getYearList() == null) {
            return;
        }
        yearBeans.addAll( data.getYearList() );
        // Example: years [A, B, C] with selectedYear B marks B and sets yearPosition to 1. With no
        // selectedYear, A is marked and shown and yearPosition stays 0. A restored year with no
        // match marks nothing.
        for (int i = 0; i < yearBeans.size(); i++) {
            SalaryYearBean bean = yearBeans.get( i );
            SelectBean yearBean = new SelectBean();
            yearBean.setItemName( bean.getPayYear() );
            if (i == 0 && TextUtils.isEmpty( selectedYear )) {
                //第一次加载，默认筛选
                yearBean.setSelected( true );
                yearTv.setText( bean.getPayYear() );
            } else {
                if (!TextUtils.isEmpty( selectedYear )) {
                    if (selectedYear.equals( bean.getPayYear() )) {
                        yearBean.setSelected( true );
                        yearPosition = i;
                    } else {
                        yearBean.setSelected( false );
                    }
                } else {
                    yearBean.setSelected( false );
                }
            }
            yearItems.add( yearBean );
        }


        /**
         * 如果是第一次加载，或默认选择则显示第一条数据的统计目录
         * */
        directorItemsByYear = new HashMap<>();
        // Builds a directory list only for the year that matches selectedYear; if that year has no
        // entries, no list is stored and the directory dialog will not open.
        if (!TextUtils.isEmpty( selectedYear )) {
            for (SalaryYearBean yearBean : yearBeans) {
                if (selectedYear.equals( yearBean.getPayYear() )) {
                    if (!yearBean.isDirectorEmpty()) {
                        //统计目录数据不为空
                        List<SelectBean> directorList = new ArrayList<>();
                        for (SalaryItemBean item : yearBean.getMonthList()) {
                            SelectBean directorItem = new SelectBean();
                            directorItem.setItemName( item.getmName() );
                            directorItem.setId( item.getTemplateId() );
                            // Without a restored director, the first entry is marked and shown and
                            // its template id is kept. Otherwise the entry whose name matches is
                            // marked. Example: restoring M2 in [M1, M2, M3] sets directorPosition
                            // to 1.
                            if (directorList.size() == 0 && TextUtils.isEmpty( selectedDirector )) {
                                //默认选中第一条
                                directorTv.setText( item.getmName() );
                                templateId = item.getTemplateId();
                                directorItem.setSelected( true );
                            } else {
                                if (!TextUtils.isEmpty( selectedDirector )) {
                                    if (selectedDirector.equals( item.getmName() )) {
                                        directorItem.setSelected( true );
                                        directorPosition = directorList.size();
                                    } else {
                                        directorItem.setSelected( false );
                                    }
                                } else {
                                    directorItem.setSelected( false );
                                }
                            }
                            directorList.add( directorItem );
                        }
                        directorItemsByYear.put( selectedYear, directorList );
                    }
                }
            }
        } else {
            // With no year chosen, only the first year's entries are listed, all unmarked, and
            // directorTv is left as it is; setting selectedYear lets showDirectorDialog find this
            // list. If the first year has no entries, selectedYear stays empty.
            if (TextUtils.isEmpty( selectedYear ) && yearBeans.size() > 0) {
                SalaryYearBean bean = yearBeans.get( 0 );
                if (!bean.isDirectorEmpty()) {
                    //统计目录数据不为空
                    List<SelectBean> directorList = new ArrayList<>();
                    for (SalaryItemBean item : bean.getMonthList()) {
                        SelectBean directorItem = new SelectBean();
                        directorItem.setItemName( item.getmName() );
                        directorItem.setId( item.getTemplateId() );
                        directorItem.setSelected( false );
                        directorList.add( directorItem );
                    }
                    selectedYear = bean.getPayYear();
                    directorItemsByYear.put( bean.getPayYear(), directorList );
                }
            }
        }
    }


    @SingleClick
    @OnClick({R.id.salary_content_year_layout, R.id.salary_content_director_layout,
            R.id.salary_content_pay_type_layout})
    public void OnClick(View v) {
        // Reached through the bound click listeners on the three rows, with @SingleClick on top.
        switch (v.getId()) {
            case R.id.salary_content_year_layout:
                //统计年度
                showYearDialog();
                break;
            case R.id.salary_content_director_layout:
                //统计目录
                showDirectorDialog();
                break;
            case R.id.salary_content_pay_type_layout:
                //薪资类型
                showPayTypeDialog();
                break;
        }
    }

    /**
     * 显示统计年度
     */
    private void showYearDialog() {
        SelectWithTitleDialog yearDialog = new SelectWithTitleDialog( this, "统计年度", yearItems );
        yearDialog.setModel( 0 );
        // Reopening the dialog starts at the last picked or restored year.
        yearDialog.setDefaultPosition( yearPosition );
        yearDialog.show();
        yearDialog.setOnSelectedClickListener( new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                //点击选中的条目后，重新显示条目数据
                yearPosition = position;
                SelectBean item = yearItems.get( position );
                yearTv.setText( item.getItemName() );
                for (SalaryYearBean yearBean : yearBeans) {
                    if (item.getItemName().equals( yearBean.getPayYear() )) {
                        List<SalaryItemBean> monthList = yearBean.getMonthList();
                        if (monthList != null && !monthList.isEmpty()) {
                            SalaryItemBean salaryItemBean = monthList.get( 0 );
                            templateId = salaryItemBean.getTemplateId();
                            directorTv.setText( salaryItemBean.getmName() );
                        }
                    }
                }
            }
        } );
    }


    /**
     * 显示统计目录
     */
    private void showDirectorDialog() {
        // Returns without showing anything when no list exists for selectedYear, for example
        // before the response arrives.
        final List<SelectBean> items = directorItemsByYear == null ? null : directorItemsByYear.get( selectedYear );
        if (items == null) {
            return;
        }
        SelectWithTitleDialog directorDialog = new SelectWithTitleDialog( this, "统计目录", items );
        directorDialog.setModel( 0 );
        directorDialog.setDefaultPosition( directorPosition );
        directorDialog.show();
        directorDialog.setOnSelectedClickListener( new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                // Keeping the index makes the next opening start at this item; the item's id
                // becomes the template id sent back as "tempId".
                directorPosition = position;
                SelectBean bean = items.get( position );
                directorTv.setText( bean.getItemName() );
                templateId = bean.getId();
            }
        } );
    }

    /**
     * 显示薪资类型,多选
     */
    private void showPayTypeDialog() {
        SelectWithTitleDialog payTypeDialog = new SelectWithTitleDialog( this, "薪资类型", payTypeItems );
        payTypeDialog.setModel( 2 );
        payTypeDialog.setNeedTick( true );
        payTypeDialog.show();
        payTypeDialog.setMultipleItemListener( new SelectWithTitleDialog.SelectMultipleItemListener() {
            @Override
            public void onItemCollection(List<SelectBean> items) {
                // An empty or null list leaves the previous text and ids untouched.
                if (items == null || items.isEmpty()) {
                    return;
                }
                // Example: with 薪资 and 奖金 selected, the trailing comma is cut, which gives the
                // text "薪资,奖金" and payTypeId "2,3".
                StringBuilder itemName = new StringBuilder();
                StringBuilder itemId = new StringBuilder();
                for (SelectBean selectBean : items) {
                    if (selectBean.isSelected()) {
                        //选中的条目
                        itemName.append( selectBean.getItemName() ).append( "," );
                        itemId.append( selectBean.getId() ).append( "," );
                    }
                }
                //显示选中的类型
                payTypeTv.setText( itemName.substring( 0, itemName.length() - 1 ) );
                payTypeId = itemId.substring( 0, itemId.length() - 1 );
            }
        } );
    }
}
