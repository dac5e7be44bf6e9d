/*
 * Renders a percent stacked bar chart for one board. Each non-empty group becomes a bar whose
 * segments are its items' values as a percentage of the group's summed absolute values. showBoard
 * stores the board and calls bindTitle, which hands the groups to BarChartAdapter and runs
 * buildEntries and then updateChartData; when nothing is left to draw it shows the no-data view
 * instead. buildEntries fills the shared entries, stackLabels, colors, percentLabels and
 * minPercent fields, which updateChartData and PercentValueFormatter then read, so it must run
 * before either. Tapping a legend item toggles its index in hiddenPositions and reruns that pair
 * in place, while title and filter taps go to the IndexedValueHandler set through setCallback.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ChartDataUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.chart.BarChartAdapter;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.adapter.LegendListAdapter;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.bean.StackBarLegendBean;
import com.sylarel.enplus.ui.model.listener.Filter;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百分比堆叠柱状图
 */
public class StackBarPercentChartVH extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener, BarChartBinder {
    /**
     * Created in init after the views are found; refreshBoard, bindTitle and updateChartData all
     * go through it, so none of them may run before init.
     */
    BarChartAdapter chartHelper;
    IndexedValueHandler clickListener;
    GridView legendGrid;
    HorizontalScrollView legendScrollView;
    TextView filterView;
    BarChart barChart;
    TextView noDataView;
    TextView titleView;
    RCRelativeLayout contentLayout;
    public ModelBoardBean.PicDataBean picData;
    /**
     * Group list of the current board; the bar at x = i and the axis label at index i both come
     * from groupData.get(i).
     */
    List<ModelBoardBean.GroupDataBean> groupData;
    /**
     * Maps the string form of a BarEntry's hashCode to the percent texts of its visible segments,
     * in segment order; each buildEntries call clears and rebuilds it.
     */
    private Map<String, String[]> percentLabels = new HashMap<>();// 百分比label
    /**
     * Reset to 0 and then lowered by buildEntries, so it holds the lowest visible percent of the
     * entries last built.
     */
    private float minPercent = 0f;           // 最小百分比

    /**
     * Position last passed to onPicItemChanged; every callback to the handler carries it so the
     * handler can tell which picture the call concerns.
     */
    int picIndex;
    ModelBoardBean currentBoard;
    ArrayList<BarEntry> entries;
    /**
     * Item keys in first-seen order across all groups, with no duplicates; used both as the data
     * set's stack labels and as the legend labels.
     */
    ArrayList<String> stackLabels;
    /**
     * One color per visible segment of every group, in segment order, so it grows with the number
     * of groups times visible items.
     */
    ArrayList<Integer> colors;
    ArrayList<StackBarLegendBean> legendBeans;
    /**
     * Indices of hidden items stored as strings; buildEntries skips item j of every group when ""
     * + j is present, and showBoard empties it.
     */
    ArrayList<String> hiddenPositions = new ArrayList<>();

    /**
     * Sets the column width (a quarter of the usable width) and the legend sizes at which
     * setupLegendGrid changes its layout.
     */
    private int columns = 4;// 列表中一行的数量

    private ChartGestureListenerImple gestureListener;

    public StackBarPercentChartVH(Context context, View view, boolean cacheEnabled) {
        super(context, view, cacheEnabled);
    }

    public StackBarPercentChartVH(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void init() {
        gestureListener = new ChartGestureListenerImple();
        container = (android.view.ViewGroup) rootView.findViewById( R.id.item_bar_title_layout );
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = (android.view.ViewGroup) rootView.findViewById( R.id.item_bar_title_layout );
        titleView = rootView.findViewById( R.id.item_bar_chart_title_name_tv );
        noDataView = rootView.findViewById( R.id.model_board_no_data_view );
        barChart = rootView.findViewById( R.id.item_bar_chart_chart_view );
        // The gesture listener is attached now and only receives its selection target later, in
        // setValueSelectedListener.
        barChart.setOnChartGestureListener( gestureListener );
        legendScrollView = rootView.findViewById( R.id.scroll_view );
        filterView = rootView.findViewById( R.id.item_bar_chart_title_filter_iv );

        Drawable drawable;
        // The filter text appears only when the user preference allows operation text; the icon is
        // set in both branches.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            filterView.setText("筛选");
            drawable =  ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
            filterView.setCompoundDrawables(drawable, null, null, null);
        }else{
            drawable =  ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
            filterView.setCompoundDrawables(drawable, null, null, null);
        }
        legendGrid = rootView.findViewById( R.id.legend_rv );

        titleView.setOnClickListener(new StackBarPercentTitleClickListener(this));
        filterView.setOnClickListener(new StackBarPercentFilterClickListener(this));

        // Without a handler the filter button has nothing to call, so it starts hidden; bindBoard
        // may show it again later.
        if (clickListener == null) {
            filterView.setVisibility( View.GONE );
        }

        // refreshBoard calls chartHelper, so the adapter must be created before it.
        chartHelper = new BarChartAdapter(barChart);
        refreshBoard();
    }

    /**
     * 刷新视图
     */
    private void refreshBoard(){
        // In cache mode the card drops its background and title row and takes the adapter's
        // default style; updateChartData also turns off value labels in this mode.
        if(cacheEnabled){
            if(contentLayout != null){
                contentLayout.setBackground( null );
            }
            if(container != null){
                container.setVisibility( View.GONE );
            }
            chartHelper.applyDefaultStyle();
        }
    }

    /**
     * 数据为空时。
     */
    @Override
    protected void onLoadFailed() {
        noDataView.setVisibility( View.VISIBLE );
        barChart.setVisibility( View.GONE );
        legendGrid.setVisibility( View.GONE );
    }

    /**
     * 数据不为空时。
     */
    private void syncTopSettings() {
        noDataView.setVisibility( View.GONE );
        barChart.setVisibility( View.VISIBLE );
        legendGrid.setVisibility( View.VISIBLE );
    }

    @Override
    protected void setTitle(String title, boolean isShowName) {

        // Only the content layout's visibility follows isShowName; the title text itself is set by
        // bindTitle.
        contentLayout.setVisibility(isShowName? View.VISIBLE:View.GONE);
    }

    /**
     * 展示看板对象数据。
     * @param boardBean
     */
    @Override
    protected void showBoard(ModelBoardBean boardBean) {
        picData = boardBean.getPicData();
        contentLayout.setVisibility(View.VISIBLE);
        // Clearing hidden items before bindTitle means a newly shown board starts with every item
        // drawn.
        hiddenPositions.clear();
        groupData = boardBean.getGroupData();
        currentBoard = boardBean;
        bindTitle( picData.getName() );

        if(clickListener != null){
            // The handler is told to clear its value for this picture only after the chart has
            // been rebuilt.
            clickListener.clearValueAt( picIndex, picData);
        }
    }

    @Override
    public void bindBoard(ModelBoardBean boardBean, PicListBean item) {
        // Evaluated as (board present and showing a top ranking) or (item has conditions); either
        // case shows the filter button, otherwise it is hidden.
        if(boardBean != null && boardBean.getPicData().isShowTop() || !item.isConditionEmpty()){
            filterView.setVisibility( View.VISIBLE );
        }else{
            filterView.setVisibility( View.GONE );
        }
    }

    @Override
    public void onPicItemChanged(int position, PicListBean data) {
        // The position is stored before loadBoard, so later callbacks carry the new index.
        picIndex = position;
        loadBoard( data );
    }

    private void bindTitle(String title) {
        titleView.setText( title );
        chartHelper.setData( groupData );

        // Two cases lead to the no-data view: the adapter reports no data, or every group is null
        // or has no items, so buildEntries adds no bar.
        if (chartHelper.isDataEmpty()) {
            onLoadFailed();
            return;
        }
        buildEntries();
        if (entries.isEmpty()) {
            onLoadFailed();
            return;
        }
        syncTopSettings();
        // true forces a full build, including the legend grid.
        updateChartData(true);
    }

    /**
     * 动态更新图表数据
     *
     * @param isFirst 第一次初始化
     */
    private void updateChartData(boolean isFirst) {
        // Updating in place keeps the existing chart, legend and axis setup apart from its
        // minimum, so a legend toggle does not rebuild the legend grid it was clicked from.
        if(!isFirst && barChart.getData() != null && barChart.getData().getDataSetCount() > 0){
            // Reuses the first data set and replaces its values, colors and stack labels with the
            // ones buildEntries just made.
            BarDataSet dataSet = (BarDataSet) barChart.getData().getDataSetByIndex( 0 );
            dataSet.setValues( entries );

            if (colors.size() > 0) {
                dataSet.setColors( colors);
            }

            if (null != stackLabels) {
                dataSet.setStackLabels( ChartDataUtils.toStringArray( stackLabels ) );
            }
            // The axis floor follows minPercent, so hiding the only negative segment lifts the
            // axis back to 0.
            chartHelper.setLeftAxisMinimum(minPercent);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        }else{
            BarDataSet barDataSet = new BarDataSet( entries, "" );
            // 如果有颜色则应用颜色
            if (colors.size() > 0) {
                barDataSet.setColors( colors );
            }

            if (null != stackLabels) {
                barDataSet.setStackLabels( ChartDataUtils.toStringArray( stackLabels ) );
            }
            // Cache mode never draws values; otherwise the picture's show-label flag decides.
            if(cacheEnabled){
                barDataSet.setDrawValues( false );
            }else{
                barDataSet.setDrawValues( currentBoard.getPicData().isShowLable() );
            }

            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add( barDataSet );

            BarData data = new BarData( dataSets );
            barChart.setDrawValueAboveBar( true );

            // 设置左轴最小值
            if(chartHelper != null){
                chartHelper.setLeftAxisMinimum(minPercent);
            }

            // 应用百分比格式化
            chartHelper.setLabelProvider( new PercentValueFormatter() );

            chartHelper.setBarData( data, false );

            // The legend is built only on this full pass; in-place updates keep the existing grid
            // and the hidden state its items show.
            if (null != stackLabels) {
                buildLegend( ChartDataUtils.toIntArray( colors), ChartDataUtils.toStringArray( stackLabels ) );
            }
        }
        //如果配置了角度，应用角度
        if(picData != null && picData.getChartStyle() != null && picData.getChartStyle().getAngle() != null){
            chartHelper.setLabelRotation( NumberUtils.parseNumber(picData.getChartStyle().getAngle() ));
        }
        barChart.invalidate();

    }

    private void buildEntries() {

        entries = new ArrayList<>();
        stackLabels = new ArrayList<>();
        colors = new ArrayList<>();
        percentLabels.clear();
        // Starting at 0 keeps the axis floor at 0 unless some visible percent is negative.
        minPercent = 0f;
        int dataIndex =-1;
        // 遍历每个分组
        for (int i = 0; i < groupData.size(); i++) {
            ModelBoardBean.GroupDataBean data = groupData.get( i );
            if (data == null) {
                continue;
            }
            //判断单项数据，对象集合是否有数据
            List<ModelBoardBean.GroupDataBean.DataBean> itemData = data.getData();
            if (itemData == null || itemData.isEmpty()) {
                continue;
            }

            List<Float> values = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            // The total also covers hidden items, so hiding one leaves the others unchanged:
            // values 30, -20 and 50 give a total of 100 and segments 30, -20 and 50; hiding the
            // third still leaves 30 and -20, and minPercent becomes -20.
            float total = sumAbsValues(itemData);
            // 遍历分组中未隐藏的子项
            for (int j = 0; j < itemData.size(); j++) {
                if( hiddenPositions.contains("" + j)){
                    continue;
                }

                if(dataIndex == -1){
                    dataIndex = itemData.size();
                }

                ModelBoardBean.GroupDataBean.DataBean dataBean = itemData.get( j );
                float percent = percentOf( total, DecimalUtils.parseFloatSafe(dataBean.getValue()));

                values.add(percent);
                labels.add("" + percent);
                // A key is kept once, at its first-seen position, whichever group it comes from.
                if(!stackLabels.contains(dataBean.getKey())){
                    stackLabels.add( dataBean.getKey() );
                }
                // The color depends only on item index j, so an item position has the same color
                // in every group.
                colors.add( ColorTemplate.CHART_PIE_COLORS[j % ColorTemplate.CHART_PIE_COLORS.length]);

                if( percent < minPercent){
                    minPercent = percent;
                }
            }
            // A group whose items are all hidden still gets an entry, with an empty value array.
            BarEntry entry = new BarEntry(i, ChartDataUtils.toFloatArray( values ));
            // The group bean receives the board's condition data and then the picture's condition
            // data before being attached as the entry's data for selection handling.
            data.setUpConditionData(currentBoard.getConditionData());
            data.setUpConditionData(currentBoard.getPicConditionData());
            entry.setData( data );
            // labels keeps the same order as values, so the formatter can match a segment's value
            // to its stored text.
            percentLabels.put("" + entry.hashCode(), labels.toArray(new String[labels.size()]));
            entries.add( entry );
        }
    }

    /**
     * 计算绝对值的和
     */
    private float sumAbsValues(List<ModelBoardBean.GroupDataBean.DataBean> dataBeans){
        // Absolute values keep negative items from cancelling positive ones: 30 and -20 sum to 50,
        // not 10.
        float sum = 0f;
        for(ModelBoardBean.GroupDataBean.DataBean dataBean : dataBeans){
            sum += Math.abs( DecimalUtils.parseFloatSafe(dataBean.getValue()) );
        }
        return sum;
    }

    private void buildLegend(int[] colors, String[] labels) {
        legendBeans = new ArrayList<>();
        for ( int i = 0; i < labels.length; i++ ) {
            StackBarLegendBean bean = new StackBarLegendBean();
            // Colors are paired with labels by index, so each label takes the color added at the
            // same index by buildEntries.
            if (i < colors.length) {
                bean.setColor( colors[i] );
            }
            if (i < labels.length) {
                bean.setLabel( labels[i] );
            }
            bean.setPosition( i );
            legendBeans.add( bean );
        }
        // The chart's own legend is turned off because the grid below the chart takes its place.
        barChart.getLegend().setEnabled( false );
        setupLegendGrid();
    }

    private void setupLegendGrid() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen metrics come from the top activity's display, not from this holder's context.
        ActivityStack.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics( metrics );
        float px = metrics.density;
        LegendListAdapter adapter = new LegendListAdapter( context, legendBeans, cacheEnabled);
        int size = adapter.getCount();
        // row ends up as the number of grid columns: 3 items give 3, 6 give 4, 9 give 5 and 10
        // give 5, so legends with more than eight items wrap into two rows.
        int row = size;
        if (size <= columns ) {
            row = size;
        }else if(size <= columns * 2){
            row = columns;
        }else{
            if (size % 2 == 0) {
                row = size / 2;
            } else {
                row = size / 2 + 1;
            }
        }

        legendGrid.setAdapter( adapter );

        // The scroll view sits below the chart with 24 dp side margins, and is 56 dp tall for more
        // than four items and 35 dp otherwise.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px( size > 4 ? 56f : 35f ) );
        lp.addRule( RelativeLayout.BELOW, barChart.getId() );
        lp.leftMargin = ScreenUtils.dp2px( 24f );
        lp.rightMargin = ScreenUtils.dp2px( 24f );
        legendScrollView.setLayoutParams( lp );

        int legendWidth = (metrics.widthPixels - ScreenUtils.dp2px( 24f )) * row / columns;
        // The grid is one column width times row wide, so it can be wider than the screen and
        // scroll: with widthPixels 1080 and dp2px(64) returning 192, each column is 888 / 4 + 1 =
        // 223 px, 6 items give 892 px and 10 give 1115 px.
        LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(
                (((metrics.widthPixels - ScreenUtils.dp2px( 24 * 2 + 16f))/ columns) + 1) * row, LinearLayout.LayoutParams.MATCH_PARENT);
        rllp.gravity = Gravity.CENTER;

        legendGrid.setLayoutParams( rllp );
        legendGrid.setColumnWidth((((metrics.widthPixels - ScreenUtils.dp2px( 24 * 2 + 16f)) / columns) + 1)); // 一个Item的宽度
        legendGrid.setVerticalSpacing( 5 );

        legendGrid.setStretchMode( GridView.NO_STRETCH );
        if (size <= 3) {
            legendGrid.setNumColumns( size );
        } else {
            legendGrid.setNumColumns( row );
        }

        // 点击图例 item 筛选图表数据
        adapter.setListener(new Filter<StackBarLegendBean>() {
            @Override
            public boolean accept(StackBarLegendBean legendBean) {
                if(hiddenPositions.contains( "" + legendBean.getPosition())){
                    hiddenPositions.remove("" + legendBean.getPosition());
                    buildEntries();
                    updateChartData(false);
                    return false;
                }
                hiddenPositions.add("" + legendBean.getPosition());
                buildEntries();
                updateChartData(false);
                return true;
            }
        });

    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        // The handler receives the title, filter and clearing calls, each with picIndex.
        this.clickListener = callback;
    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener onChartValueSelectedListener) {
        // Selections reach the given listener through gestureListener, which also reports the end
        // of a single tap to endSingleTap on this holder.
        this.gestureListener.setOnChartValueSelectedListener(onChartValueSelectedListener);
        gestureListener.setOnChartSelectedEndListener( this );
        barChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
    }

    @Override
    public void endSingleTap() {

        // Passing null clears any highlighted bar once the tap ends.
        barChart.highlightValue(null);
    }

    /**
     * 百分比格式化显示
     */
    class PercentValueFormatter extends EntryValueFormatter{

        @Override
        public String getLabel(int index) {
            // An index beyond groupData gives an empty label instead of throwing.
            if (index >= groupData.size()){
                return "";
            }
            return groupData.get(index).getShowName();
        }

        @Override
        public String formatValue(float v, Entry entry) {
            // Finds the texts stored for this entry and returns the one whose parsed value equals
            // v, passed through formatOptionalScale with "2" and suffixed with "%"; when no text
            // matches, v itself is formatted the same way.
            String[] texts = percentLabels.get( "" + entry.hashCode() );
            if(texts != null){
                for(String text : texts){
                    if(DecimalUtils.parseFloatSafe( text ) == v){
                        return DecimalUtils.formatOptionalScale(text,"2") + "%";
                    }
                }
            }
            return DecimalUtils.formatOptionalScale(v+"","2") + "%";
        }
    }

    /**
     * 计算value占total 的百分比。
     * @param total
     * @param value
     * @return
     */
    private float percentOf(float total, float value){
        // A zero total, for example when all values are zero, gives 0 for every segment instead of
        // NaN or infinity. For example, total 50 and value 10 give 10 / 50 × 100 = 20.
        if ( total != 0)
            return value / total * 100;
        return 0f;
    }
}
