/*
 * Home-screen tax card with chart views and no data loading of its own; refreshData and
 * onItemTextClick do nothing. Clicks on the rose chart and the root layout, title taps and item
 * taps all call openTaxBoard. That method asks HasTaxBoardUtils whether a tax board exists, then
 * opens the statement screen if so and the tax list if not.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.rosechart.NightingaleRoseChart;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.tax.activity.TaxListActivity;
import com.sylarel.enplus.ui.tax.activity.TaxStatementActivity;
import com.sylarel.enplus.ui.tax.utils.HasTaxBoardUtils;

public class MainTaxAdministration extends BaseMainView implements View.OnClickListener, NightingaleRoseChart.OnClickItemListener {

    private PieChart pieChart;

    private NightingaleRoseChart roseChart;

    private DataErrorView errorView;

    private RCRelativeLayout rootLayout;


    public MainTaxAdministration(BaseActivity activity, MainMenuDataBean data, DisplayListener listener) {
        super(activity, HomeMenuType.TAX_STATEMENTS, data, listener);
        setContentRid(R.layout.view_main_tax_administration);
    }

    @Override
    void initViews() {
        errorView = findViewById(R.id.data_error);
        pieChart = findViewById(R.id.item_pie_chart_chart_view);
        roseChart = findViewById(R.id.rose_chart);
        rootLayout = findViewById(R.id.item_root_layout);

        // The rose chart gets both a plain click listener and an item listener, but item-text taps
        // are ignored.
        roseChart.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        roseChart.setOnClickItemListener(this);

    }

    @Override
    void onTitleClick() {
        openTaxBoard();
    }

    @Override
    void refreshData() {

    }

    @Override
    public void onItemTextClick(String menuId) {
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        openTaxBoard();
    }




    @Override
    public void onItemClick(int position) {
        openTaxBoard();
    }

    /**
     * The choice arrives through the callback, so the screen opens only once HasTaxBoardUtils
     * reports; without a board the list launches with false.
     */
    private void openTaxBoard(){
        new HasTaxBoardUtils(activity).setCallback(new HasTaxBoardUtils.HasBoardCallback() {
            @Override
            public void onResult(boolean hasBoard) {
                if (hasBoard){
                    TaxStatementActivity.start(activity);
                }else {
                    TaxListActivity.launch(activity,false);
                }
            }
        });
    }
}
