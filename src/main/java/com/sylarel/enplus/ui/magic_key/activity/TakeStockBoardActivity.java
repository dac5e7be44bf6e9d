/*
 * Shows one stock-take board per record that getTakeStockBoard returns. Each board shows the
 * record name, the in and out counts with their total, a pie chart or a no-data view, and a
 * collapsible detail list that getTakeStockList fills with type "1", "2" or "3". initView sets up
 * the floating button and starts the first loadData. handleSuccess keeps the records in dataList,
 * and onSelectOpera later reads that list to start a stock-take through startTakeStock. When the
 * success prompt is dismissed, loadData(true) clears contentLayout and builds the boards again.
 * listViews holds the detail list of every board, so showOnlyList can collapse all of them but
 * one.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.NoScrollListView;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.magic_key.customview.PieChartView;
import com.sylarel.enplus.ui.magic_key.holder.TakeStockViewHolder;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物品盘点-盘点概览界面
 */
public class TakeStockBoardActivity extends BaseScreenActivity implements OnChartValueSelectedListener,OnOperaBtnSelectDelegate {

    /**
     * These fields are filled by TakeStockBoardActivity_ViewBinding, which looks each id up as a
     * required view, so every id must exist in the layout.
     */
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.title_back_iv)
    ImageView backImg;
    @BindView(R.id.title_sure_iv)
    ImageView rightImg;
    @BindView(R.id.take_stock_board_content)
    LinearLayout contentLayout;
    @BindView(R.id.title_log_iv)
    ImageView logIv;
    @BindView(R.id.operation_view)
    OperaBtnView operaView; // 悬浮按钮

    /**
     * Created in initView before the first loadData, because buildBoardViews inflates each board
     * through it.
     */
    private LayoutInflater inflater;
    /**
     * Gets one detail list per built board, added in the same order as dataList; showOnlyList
     * walks all of them.
     */
    private List<NoScrollListView> listViews;
    /**
     * Holds the last non-empty board response and stays null until the first successful load;
     * onSelectOpera reads it to pick the record to stock-take.
     */
    private List<Map<String,Object>> dataList;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this screen be started from a Context that is not an Activity.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, TakeStockBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_take_stock_board);
    }

    @Override
    public void initView() {
        // The screen uses its own bound title views (titleTv, backImg, rightImg), so the base
        // title bar is hidden.
        titlebar.hideTitleBar();
        titleTv.setText("物品盘点");
        // rightImg is the title_sure_iv view, which OnClick routes to the stock-take log screen.
        rightImg.setImageResource(R.mipmap.a00_01_yc_sqjl);
        inflater = LayoutInflater.from(this);
        listViews = new ArrayList<>();
        // This is the first load, so there are no boards to clear yet.
        loadData(false);
        // 初始化悬浮按钮
        List<OperaBtnBean> operaBtnBeans = new ArrayList<>();
        // Only one floating button is offered, keyed "board" with an empty name and icon;
        // onSelectOpera reacts only when its process button is BOARD.
        OperaBtnBean btnBean = new OperaBtnBean();
        btnBean.setBtnKey("board");
        btnBean.setBtnName("");
        btnBean.setIcon("");
        operaBtnBeans.add(btnBean);
        // Passing this as the delegate makes button selections arrive in onSelectOpera.
        operaView.loadView(operaBtnBeans,this);
    }
    // 加载数据
    private  void loadData(final boolean refresh){
        // The dialog is shown only when it exists and is not already showing.
        if(loadDialog != null && !loadDialog.isShowing()){
            loadDialog.show();
        }
        ApiManager.getPushService().getTakeStockBoard()
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        handleSuccess(data, refresh);
                    }

                    @Override
                    public void onFailed(int requestId, String msg) {

                    }

                    @Override
                    public void onError(int requestId, Throwable e) {

                    }
                },2));
    }

    // 加载的数据
    private void handleSuccess(List<Map<String,Object>> list, boolean refresh){
        if(list!=null && !list.isEmpty()){
            dataErrorView.hide();
            dataList = list;
            if(refresh){
                // Without this removal, a refresh would append a second set of boards below the
                // old ones.
                contentLayout.removeAllViews();
            }

            //设置每个盘点布局控件信息
            buildBoardViews();

        }else {
            dataErrorView.setNodata();
        }
    }

    /**
     * Builds one board per record, using the keys name, inCount, outCount and id. Click handlers
     * capture that record and its own detail list, so each board works on its own.
     */
    private void buildBoardViews(){
        for (final Map<String,Object> item:dataList) {
             // The board is inflated without a parent and is attached to contentLayout at the end
             // of the loop.
             View boardView = inflater.inflate(R.layout.take_stock_board_layout,null);
             TextView chartTitleTv = (TextView) boardView.findViewById(R.id.item_pie_chart_title_name_tv);
             LinearLayout chartLayout = (LinearLayout) boardView.findViewById(R.id.take_stock_chart);
             TextView totalNumTv = (TextView) boardView.findViewById(R.id.board_total_num);
             TextView inNumTv = (TextView) boardView.findViewById(R.id.board_in_num);
             TextView outNumTv = (TextView) boardView.findViewById(R.id.board_out_num);
             LinearLayout logLayout = (LinearLayout) boardView.findViewById(R.id.board_log_layout);
             LinearLayout downLayout = (LinearLayout) boardView.findViewById(R.id.board_down_layout);
             final ImageView logImg = (ImageView) boardView.findViewById(R.id.board_log_iv);
             final NoScrollListView listView = (NoScrollListView) boardView.findViewById(R.id.good_detail_list_month_list);
             // The list is registered before any handler runs, so showOnlyList can also hide this
             // board's list when another board is opened.
             listViews.add(listView);
             chartTitleTv.setText(StrUtils.valueOf(item.get("name")));
             final String inCount = StrUtils.valueOf(item.get("inCount"));
             final String outCount = StrUtils.valueOf(item.get("outCount"));
             // With at most one record, its list starts expanded and loads type "1" right away.
             // With more records, every list stays collapsed until it is tapped.
             if(dataList.size()<=1){
                 logImg.setImageResource(R.mipmap.a00_04_xx);
                 listView.setVisibility(View.VISIBLE);
                 loadDetailList(StrUtils.valueOf(item.get("id")),"1",listView);
             }
             // Tapping the header toggles the list. A visible list is hidden and its icon swapped.
             // A hidden one is expanded while all other lists are hidden, and it reloads type "1"
             // on every expansion.
             logLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(listView.getVisibility() == View.VISIBLE){
                         listView.setVisibility(View.GONE);
                         logImg.setImageResource(R.mipmap.a00_04_xyd);
                     }else {
                       logImg.setImageResource(R.mipmap.a00_04_xx);
                         //加载列表数据
                         showOnlyList(listView);
                         loadDetailList(StrUtils.valueOf(item.get("id")),"1",listView);
                     }
                 }
             });
            // The total count loads type "1", the in count type "2" and the out count type "3";
            // each tap also expands only this board's list.
            totalNumTv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     logImg.setImageResource(R.mipmap.a00_04_xx);
                     showOnlyList(listView);
                     loadDetailList(StrUtils.valueOf(item.get("id")),"1",listView);
                 }
             });
             inNumTv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     logImg.setImageResource(R.mipmap.a00_04_xx);
                     showOnlyList(listView);
                     loadDetailList(StrUtils.valueOf(item.get("id")),"2",listView);
                 }
             });
             outNumTv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     logImg.setImageResource(R.mipmap.a00_04_xx);
                     showOnlyList(listView);
                     loadDetailList(StrUtils.valueOf(item.get("id")),"3",listView);
                 }
             });
             inNumTv.setText(inCount);
             outNumTv.setText(outCount);
             // The total is the integer sum of the two counts: inCount "3" and outCount "2" show
             // "5".
             totalNumTv.setText(String.valueOf((NumberUtils.toInt(inCount)+NumberUtils.toInt(outCount))));

             //饼图样式展示
             DataErrorView errorView = (DataErrorView) boardView.findViewById(R.id.data_error_layout);
            // 如果没有数据显示nodata,不加载饼图
             if(!hasStockData(item)){
                 errorView.setVisibility(View.VISIBLE);
                 errorView.setNodata();
                 chartLayout.setVisibility(View.GONE);
                 downLayout.setVisibility(View.GONE);
             }else {
                 errorView.setVisibility(View.GONE);
                 chartLayout.setVisibility(View.VISIBLE);
                 downLayout.setVisibility(View.VISIBLE);
                 // Each board with data gets its own chart, added to its chartLayout. Chart
                 // selections come back to this activity, where the listener methods are empty.
                 PieChartView chart = new PieChartView(this);
                 chart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                 chart.setOnChartValueSelectedListener(this);
                 chart.setShowInt(true);
                 chart.setData(buildChartData(item));
                 // The chart total is the sum from computeTotalRatio, for example 3 + 2 gives 5.0.
                 chart.setTotal(computeTotalRatio(item));
                 chartLayout.addView(chart);
             }

             contentLayout.addView(boardView);

        }
    }

    /**
     * 显示某个列表
     */
    private void showOnlyList(NoScrollListView listView) {
        // Hides every registered list and then shows only the given one, so at most one detail
        // list is open at a time.
        for (NoScrollListView item:listViews) {
            item.setVisibility(View.GONE);
        }
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载每行物品明细列表数据
     */
    public void loadDetailList(final String id, final String type, final NoScrollListView listView){
        loadDialog.show();

        ApiManager.getPushService().getTakeStockList(id,"",type)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        handleSuccess(data);
                    }

                    // A new delegate and adapter are built on each load, replacing any adapter the
                    // list had before.
                    private void handleSuccess(List<Map<String, Object>> maps) {
                        dataErrorView.hide();
                        TakeStockBoardActivity.SweepItemDelegate sweepItemDelegate = new TakeStockBoardActivity.SweepItemDelegate(maps);
                        BaseSweepAdapter baseSweepAdapter = new BaseSweepAdapter(TakeStockBoardActivity.this,maps,sweepItemDelegate);
                        listView.setAdapter(baseSweepAdapter);

                    }

                    @Override
                    public void onFailed(int requestId, String msg) {

                    }

                    @Override
                    public void onError(int requestId, Throwable e) {

                    }
                },1));
    }

    /**
     * Adapter delegate for a board's detail list. It has one view type, uses TakeStockViewHolder
     * for every row, counts 0 rows for a null list, and refreshes each row with false as the
     * second argument.
     */
    class SweepItemDelegate implements SweepAdapterDelegate{

        private List<Map<String, Object>> items;

        public SweepItemDelegate(List<Map<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return TakeStockViewHolder.class;
        }

        @Override
        public int getDataCount() {
            return items == null?0:items.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            holder.refreshView(items.get(position),false);
        }
    }

    class MyOnClickListener implements View.OnClickListener {

        private Map<String, Object> map;

        public MyOnClickListener(Map<String, Object> map) {
            this.map = map;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            TakeStockListActivity.start(TakeStockBoardActivity.this, "1", StrUtils.valueOf(map.get("id")));
        }
    }


    /**
     * Back finishes the screen. title_sure_iv opens GoodDetailListLogActivity with type "4" and
     * empty other arguments. Any other id does nothing.
     */
    @OnClick({R.id.title_back_iv,R.id.title_sure_iv,R.id.title_log_iv})
    public void  OnClick(View v){
        switch (v.getId()){
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_sure_iv:
                // 盘点日志
                GoodDetailListLogActivity.start(this,"","4","");
                break;
            default:
                break;

        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
    /**
     * Returns false for a null or empty map, when both counts are empty, or when both are exactly
     * "0". The check compares text, so "0.0" with "0", or "0" with "", counts as having data.
     */
    private boolean hasStockData(Map<String,Object> data){
        if(data == null || data.isEmpty() ){
            return false;
        }
        String inCount = StrUtils.valueOf(data.get("inCount"));
        String outCount = StrUtils.valueOf(data.get("outCount"));
        if(TextUtils.isEmpty(inCount) && TextUtils.isEmpty(outCount)){
            return false;
        }
        if("0".equals(inCount) && "0".equals(outCount)){
            return false;
        }
        return true;
    }

    /**
     * Returns the sum of the two counts rather than a ratio, added through DecimalUtils.add2; "3"
     * and "2" give 5.0.
     */
    private double computeTotalRatio(Map<String,Object> data){
        String inCount = StrUtils.valueOf(data.get("inCount"));
        String outCount = StrUtils.valueOf(data.get("outCount"));
        double inVal = NumberUtils.toDouble(inCount);
        double outVal = NumberUtils.toDouble(outCount);
        return DecimalUtils.add2(inVal,outVal);

    }

    /**
     * Builds two slices, in first and out second, both tagged with the record id. The shorter
     * labels are used only when the id equals the one fixed id string.
     */
    private List<TotalChartInfo> buildChartData(Map<String,Object> data){
        String id = StrUtils.valueOf(data.get("id")) ;
        boolean isFixed = "190605221231964422".equals(id );
        List<TotalChartInfo> list = new ArrayList<>();
        TotalChartInfo info1 = new TotalChartInfo();
        info1.setValue(StrUtils.valueOf(data.get("inCount")));
        info1.setName(isFixed?"在":"在柜");
        info1.setId(id);
        list.add(info1);
        TotalChartInfo infoObj = new TotalChartInfo();
        infoObj.setValue(StrUtils.valueOf(data.get("outCount")));
        infoObj.setName(isFixed?"离":"离柜");
        infoObj.setId(id);
        list.add(infoObj);
        return list;
    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        if(bean.getProcessBtn() == OperaProcessBtn.BOARD){
            // 盘点
            if(dataList!=null && dataList.size()>0){
                // 单个盘点不用选种类
                if(dataList.size() == 1){
                    submitBoard(StrUtils.valueOf(dataList.get(0).get("id")));
                }else {
                    // 选择盘点种类
                    showCabinetDialog(dataList);
                }

            }

        }
    }
    /**
     * Keeps the order of dataList, so a dialog position points at the same record.
     */
    private List<SelectBean> toSelectBeans(List<Map<String,Object>> dataList){
        List<SelectBean> beans = new ArrayList<>();
        for (Map<String,Object> item:dataList) {
            SelectBean bean = new SelectBean();
            bean.setId(StrUtils.valueOf(item.get("id")));
            bean.setItemName(StrUtils.valueOf(item.get("name")));
            beans.add(bean);
        }
        return beans;
    }
    // 选择盘点种类
    private void showCabinetDialog(List<Map<String,Object>> dataList){
        final List<SelectBean> beans = toSelectBeans(dataList);
        SelectWithTitleDialog dialog = new SelectWithTitleDialog(this,"选择柜子",beans);
        dialog.setModel(0);
        dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                // The position indexes beans, which has the same order as dataList.
                SelectBean temp = beans.get(position);
                submitBoard(temp.getId());
            }
        });
        dialog.show();
    }

    //请求盘点请求
    private void submitBoard(String invId){
        loadDialog.show();
        ApiManager.getPushService().startTakeStock(invId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        handleSuccess(data);
                    }

                    private void handleSuccess(List<Map<String, Object>> maps) {
                        // 显示对话框
                        promptDialog.success("盘点中，请等待", new PromptDialog.PromptDismissListener() {
                            @Override
                            public void onDismiss() {
                                // The reload runs only while ActivityStack still finds this
                                // activity, so a prompt dismissed after the screen has closed does
                                // not rebuild views.
                                if(ActivityStack.getInstance().findActivity(TakeStockBoardActivity.class)!=null){
                                    loadData( true);
                                }


                            }
                        });

                    }

                    @Override
                    public void onFailed(int requestId, String msg) {

                    }

                    @Override
                    public void onError(int requestId, Throwable e) {

                    }
                },1));
    }
}
