/*
 * Draws a board's group data as one stacked bar chart with a grid legend below it. showBoard
 * stores the board and calls bindTitle, which shows the no-data view when nothing is plottable and
 * otherwise runs buildEntries then updateChartData. buildEntries rebuilds the entries, stack
 * labels, colors, raw value strings and axis minimum together, and updateChartData reads all of
 * them, so they run in that order. Tapping a legend item toggles its index in hiddenIndexes and
 * repeats the pair on the existing data set.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.sylarel.enplus.ui.model.bean.PicDataListBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.bean.StackBarLegendBean;
import com.sylarel.enplus.ui.model.listener.Filter;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StackBarChartHolder extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener,BarChartBinder {

	RCRelativeLayout contentLayout;
	TextView titleText;
	TextView noDataView;
	BarChart chartView;//堆叠柱状图控件
	TextView filterView;
	GridView legendGrid;
	HorizontalScrollView legendScroll;

    int position;
    IndexedValueHandler listener;
    BarChartAdapter chartHelper;
    public ModelBoardBean.PicDataBean picData;
    List<ModelBoardBean.GroupDataBean> groupData;
    ModelBoardBean boardData;
    //图表中条目数据
    ArrayList<BarEntry> entries;
    //图例
    ArrayList<String> stackLabels;
    //颜色
    ArrayList<Integer> colors;
    //图例数据内容
    ArrayList<StackBarLegendBean> legendBeans;
    //key为当前一条柱状图条目的hashCode，value为该条目各项的数值
    private Map<String, String[]> valuesByEntry = new HashMap<>();
    /**
     * Reset on each entry build, so the axis floor is the lowest value of the shown data.
     */
    private float minValue = 0;//左轴最小值
    private PicDataListBean picDataList;
    //被隐藏的图例索引
    ArrayList<String> hiddenIndexes = new ArrayList<>();
    private ChartGestureListenerImple gestureListener;

	/**
	 * Divisor for the legend column width, so one column is about a quarter of the screen minus
	 * margins.
	 */
	private int columnCount = 4;

	public StackBarChartHolder(Context context, View parent) {
		super(context, parent);
	}

	public StackBarChartHolder(Context context, View parent, boolean cacheEnabled) {
		super(context, parent, cacheEnabled);
	}

	@Override
	protected void init() {
		// Created before being attached to the chart so setValueSelectedListener can later plug
		// the selection callback into this same instance.
		gestureListener = new ChartGestureListenerImple();
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
		contentLayout = rootView.findViewById(R.id.item_content_rclayout);
		container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
		titleText = rootView.findViewById(R.id.item_bar_chart_title_name_tv);
		noDataView = rootView.findViewById(R.id.model_board_no_data_view);
		chartView = rootView.findViewById(R.id.item_bar_chart_chart_view);
		chartView.setOnChartGestureListener(gestureListener);
		legendScroll = rootView.findViewById(R.id.scroll_view);
		filterView = rootView.findViewById(R.id.item_bar_chart_title_filter_iv);
		if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
			filterView.setText("筛选");
			Drawable icon = ResourceUtils.getDrawable(context,R.mipmap.a16_shaixz);
			filterView.setCompoundDrawables(icon, null, null, null);
		} else {
			Drawable icon = ResourceUtils.getDrawable(context,R.mipmap.a16_shaixz);
			filterView.setCompoundDrawables(icon, null, null, null);
		}
		legendGrid = rootView.findViewById(R.id.legend_rv);

		titleText.setOnClickListener(new StackBarChartTitleClickListener(this));
		filterView.setOnClickListener(new StackBarChartFilterClickListener(this));
		// Hidden when no callback is set by the time init runs; bindBoard sets the filter's
		// visibility again later.
		if (null == listener) {
			filterView.setVisibility(View.GONE);
		}

		chartHelper = new BarChartAdapter<>(chartView);
		refreshBoard();
	}

	private void refreshBoard() {
		// In cached mode the card drops its background and title bar and the chart takes the
		// default style.
		if (cacheEnabled) {
			//更新背景
			if (contentLayout != null) {
				contentLayout.setBackground(null);
			}
			if (container != null) {
				container.setVisibility(View.GONE);
			}
			chartHelper.applyDefaultStyle();
		}
	}

	@Override
	protected void onLoadFailed() {
		noDataView.setVisibility(View.VISIBLE);
		chartView.setVisibility(View.GONE);
		legendGrid.setVisibility(View.GONE);
	}

	//显示图表，隐藏无数据提示
	private void syncTopSettings() {
		noDataView.setVisibility(View.GONE);
		chartView.setVisibility(View.VISIBLE);
		legendGrid.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setTitle(String title,boolean chartTypeSwitch) {
		// The title text is unused here; bindTitle sets it from the board data.
		contentLayout.setVisibility(chartTypeSwitch ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void showBoard(ModelBoardBean board) {
	    picData = board.getPicData();
        picDataList = picData.getPicDataListBean();
		contentLayout.setVisibility(View.VISIBLE);
		// Hidden legend choices are reset for a new board before the chart is built.
		hiddenIndexes.clear();
		groupData = board.getGroupData();
		boardData = board;
		bindTitle(picData.getName());
		if(null != listener) listener.clearValueAt(position,picData);
	}

	@Override
	public void bindBoard(ModelBoardBean board,PicListBean bean) {
		// The filter shows when the chart shows top settings, or else when the picture item has
		// conditions.
		if (board != null && board.getPicData().isShowTop()) {
			filterView.setVisibility(View.VISIBLE);
		} else {
			filterView.setVisibility(bean.isConditionEmpty() == true ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onPicItemChanged(int position, PicListBean bean) {
	    // showBoard hands this stored position to the callback's clearValueAt.
	    this.position = position;
        loadBoard(bean);
	}

	private void bindTitle(String title) {
		//bind title name
		titleText.setText(title);
		chartHelper.setData(groupData);
		//如果数据为空，则直接显示无数据
		if (chartHelper.isDataEmpty()) {
			onLoadFailed();
			return;
		}
        //build chart Entries
        buildEntries();
        if (entries.isEmpty()) {//没有数据返回
            onLoadFailed();
            return;
        }
        syncTopSettings();
        //加载数据到图表上
        updateChartData(true);
	}

	private void updateChartData(boolean init) {
		BarDataSet barDataSet;
		// Legend taps pass init false: the first data set is updated in place and the legend is
		// left as it was. The first bind, or a chart without a data set, builds a new data set and
		// legend.
		if (!init && chartView.getData() != null && chartView
						.getData().getDataSetCount() > 0) {
			barDataSet = (BarDataSet) chartView
							.getData().getDataSetByIndex(0);
			barDataSet.setValues(entries);
			// When every segment is hidden colors is empty and the data set keeps its previous
			// colors.
			if (colors.size() > 0){
				barDataSet.setColors(colors);
			}
			if (stackLabels != null) {
				barDataSet
								.setStackLabels(ChartDataUtils.toStringArray(stackLabels));
			}
			chartHelper.setLeftAxisMinimum(minValue);
			chartView.getData().notifyDataChanged();
			chartView.notifyDataSetChanged();
		} else {
			barDataSet = new BarDataSet(entries, "");
			if (colors.size() > 0)
				barDataSet.setColors(colors);
			if (stackLabels != null) {
				barDataSet
						.setStackLabels(ChartDataUtils.toStringArray(stackLabels));
			}
			//设置数据是否显示在柱子上端
			if (cacheEnabled) {
				barDataSet.setDrawValues(false);
			} else {
				barDataSet.setDrawValues(boardData.getPicData().isShowLable());
			}

			List<IBarDataSet> dataSets = new ArrayList<>();
			dataSets.add(barDataSet);

			BarData data = new BarData(dataSets);
			chartView.setDrawValueAboveBar(true);//绘制标签在柱状体上面
			if (chartHelper != null){
				chartHelper.setLeftAxisMinimum(minValue);
			}
			chartHelper.setLabelProvider(new LabelFormatter());
			chartHelper.setBarData(data, false);
			if (null != stackLabels) {
				setupLegend(ChartDataUtils.toIntArray(colors), ChartDataUtils.toStringArray(stackLabels));
			}
		}
		if (picData != null && picData.getChartStyle() != null && picData.getChartStyle().getAngle() != null) {
			chartHelper.setLabelRotation(NumberUtils.toFloat(picData.getChartStyle().getAngle()));
		}
		chartView.invalidate();
	}

	private void buildEntries() {
		// All shared chart state is reset so nothing from a previous build survives.
		entries = new ArrayList<>();
		stackLabels = new ArrayList<>();
		colors = new ArrayList<>();
		valuesByEntry.clear();
		minValue = 0;
		int splitIdx = -1;
		//条目数据
		for (int i = 0; i < groupData.size(); i++) {
			ModelBoardBean.GroupDataBean item = groupData.get(i);
			// Skipped groups still advance i, and i is the bar's x value, so
			// LabelFormatter.getLabel finds a bar's name by that same index.
			if (item == null) {
				continue;
			}
			List<ModelBoardBean.GroupDataBean.DataBean> values = item.getData();//第二层集合数组
			if (null == values || values.isEmpty()) {
				continue;
			}
			List<Float> temp = new ArrayList<>();
			List<String> valueList = new ArrayList<>();
			for (int j = 0; j < values.size(); j++) {
				if (!hiddenIndexes.contains(""+j)) {
					if (splitIdx == -1) {
						splitIdx = values.size();
					}
					ModelBoardBean.GroupDataBean.DataBean value = values.get(j);
					float parsed = DecimalUtils.parseFloatSafe(value.getValue());
					temp.add(parsed);
					valueList.add(value.getValue());
					if (!stackLabels.contains(value.getKey())) {
						stackLabels.add(value.getKey());
					}
					// Colors follow the data index, not the visible position, so hiding one
					// segment does not recolor the others; the list holds one color per visible
					// segment of every bar.
					colors.add(ColorTemplate.CHART_PIE_COLORS[j
					        % ColorTemplate.CHART_PIE_COLORS.length]);
					// minValue starts at 0 and only falls: values 5 and -3 give -3, all-positive
					// data gives 0.
					if (parsed < minValue) minValue = parsed;
				}
			}
			BarEntry entry = new BarEntry(i, ChartDataUtils.toFloatArray(temp));
			item.setUpConditionData(boardData.getConditionData());
			item.setUpConditionData(boardData.getPicConditionData());
			entry.setData(item);
			// Raw strings are kept per entry, keyed by the entry's hashCode as text, so labels can
			// show the value as received rather than the parsed float.
			valuesByEntry.put(entry.hashCode()+"", 	valueList.toArray(new String[valueList.size()]));
			entries.add(entry);
		}
	}

	class LabelFormatter extends EntryValueFormatter {

		/**
		 * 设置轴标签
		 */
		@Override
		public String getLabel(int index) {
			// Indexes past the group list get an empty label.
			if (index >= groupData.size()) return "";
			return groupData.get(index).getShowName();
		}

		/**
		 * 设置条目标签
		 */
		@Override
		public String formatValue(float value, Entry entry) {
			// Returns the first raw string that parses to the drawn value, formatted to two
			// decimals: raw "1.50" matches 1.5 and is formatted from "1.50". With no stored
			// strings or no match, the float itself is formatted.
			String[]  data = valuesByEntry.get(entry.hashCode()+"");
			if (data == null)  return DecimalUtils.formatStringWithScale("" + value, "2");
			for (String val: data) {
				if (DecimalUtils.parseFloatSafe(val) == value)
					return DecimalUtils.formatStringWithScale(""+val, "2");
			}
			return DecimalUtils.formatStringWithScale("" + value, "2");
		}
	}

	private void setupLegend(int[] intColors, String[] labels) {
		// Legend positions are label indexes. The legend is built only on the initial path, after
		// showBoard cleared hiddenIndexes, so position i matches data index j when each group
		// lists the same keys in the same order.
		legendBeans = new ArrayList<>();
		//StackBarLegendBean具体值
		for (int i = 0; i < labels.length; i++) {
			StackBarLegendBean bean = new StackBarLegendBean();
			if (i < intColors.length){
				bean.setColor(intColors[i]);
			}
			if (i < labels.length){
				bean.setLabel(labels[i]);
			}
			bean.setPosition(i);
			legendBeans.add(bean);
		}
        // The chart's own legend is turned off; the grid takes its place.
        chartView.getLegend().setEnabled(false);
		buildLegend();
	}

	private void buildLegend() {
		DisplayMetrics dm = new DisplayMetrics();
		ActivityStack.getInstance().getTopActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		float density = dm.density;
		LegendListAdapter<StackBarLegendBean> adapter = new LegendListAdapter<>(context,legendBeans,cacheEnabled);
		int count = adapter.getCount();
		int columns;
		// Up to 4 items get one column each, 5 to 8 get 4 columns, and more than 8 get ceil(count
		// / 2) columns in two rows, so 9 or 10 items give 5.
		if (count <= 4) columns = count;//最多四列
		else if (count <= 8) columns = 4;//4<x<=8时最多四列
		else columns = count % 2 == 0 ? count/2 : count/2 + 1;//大于8时分两行显示
        legendGrid.setAdapter(adapter);

		// The legend area is 56 dp high when there can be a second row, else 35 dp.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dpToPx(count > 4 ? 56 : 35));
		params.addRule(RelativeLayout.BELOW,chartView.getId());
		params.leftMargin = ScreenUtils.dpToPx(24);
		params.rightMargin = ScreenUtils.dpToPx(24);
		legendScroll.setLayoutParams(params);
		int width = ((dm.widthPixels - ScreenUtils.dpToPx(24)) * columns) / columnCount;
		// Each column is (screen width - 64 dp) / 4 + 1 pixels; if 64 dp is 192 px on a 1080 px
		// screen, a column is 223 px and 5 columns need 1115 px, wider than the screen, so the
		// horizontal scroll view scrolls.
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams((((dm.widthPixels - ScreenUtils.dpToPx(64)) / columnCount + 1 ) * columns), ViewGroup.LayoutParams.MATCH_PARENT);
		rlp.gravity = Gravity.CENTER;
		legendGrid.setLayoutParams(rlp);
		legendGrid.setColumnWidth((dm.widthPixels - ScreenUtils.dpToPx(64)) / columnCount + 1);
		legendGrid.setVerticalSpacing(5);
		legendGrid.setStretchMode(GridView.NO_STRETCH);
		if(count <= 3){
            legendGrid.setNumColumns(count);
		}else{
            legendGrid.setNumColumns(columns);
		}

		// Each tap flips the item's index in hiddenIndexes, rebuilds the entries and updates the
		// chart in place, returning true when the item has just been hidden and false when shown
		// again.
		adapter.setListener(new Filter<StackBarLegendBean>() {
            //exclude图例过滤回调
			@Override
			public boolean accept(StackBarLegendBean item) {
				if (hiddenIndexes.contains(""+item.getPosition())) {
					hiddenIndexes.remove(""+item.getPosition());
					buildEntries();
					updateChartData(false);
					return  false;
				} else {
					hiddenIndexes.add(""+item.getPosition());
					buildEntries();
					updateChartData(false);
					return true;
				}
			}
			
		});
	}

	@Override
	public void setCallback(IndexedValueHandler listener) {
		this.listener = listener;
	}

	@Override
	public void setValueSelectedListener(OnChartValueSelectedListener valueSelectedListener) {
		// This holder is registered as the end listener, so endSingleTap clears the chart
		// highlight.
		gestureListener.setOnChartValueSelectedListener(valueSelectedListener);
		gestureListener.setOnChartSelectedEndListener(this);
		chartView.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
	}

	@Override
	public void endSingleTap() {
		chartView.highlightValue(null);
	}
}
