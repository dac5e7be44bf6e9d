/*
 * Shows one custom chart board inside a list row. init finds the views and wires the title and
 * filter clicks, showBoard fills a one-item ChartCardAdapter with the board, and onPicItemChanged
 * records the selected chart index before calling loadBoard. The index and currentBoard fields are
 * shared with the click handlers, which pass them to the IndexedValueHandler callback. When
 * caching is enabled, the title bar container is hidden and the content background is removed.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.adapter.ChartCardAdapter;
import com.sylarel.enplus.ui.model.bean.CustomChartBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.List;

public class CustomChartHolder extends ModelBoardHolder implements BarChartBinder {

    /**
     * 标题
     */
    TextView titleView;

    /**
     * 内容项
     */
    RCRelativeLayout contentLayout;

    /**
     * 筛选
     */
    TextView filterView;

    /**
     * 自定义图表列表
     */
    RecyclerView chartList;

    /**
     * 无数据view
     */
    TextView noDataView;

    /**
     * Receives title, filter and chart actions; while it is null the click handlers do nothing.
     */
    IndexedValueHandler callback;

    public ModelBoardBean.PicDataBean picData;

    OnChartValueSelectedListener valueListener;

    /**
     * Board last passed to showBoard; read by the title and filter clicks, and null until the
     * first showBoard call.
     */
    ModelBoardBean currentBoard;

    /**
     * Selected chart position from onPicItemChanged; it is passed to the callback and used as the
     * adapter's display mode.
     */
    int index;

    private List<CustomChartBean> chartBeans = new ArrayList<>();


    public CustomChartHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public CustomChartHolder(Context context, View itemView, boolean cacheEnabled) {
        super(context, itemView, cacheEnabled);
    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        this.callback = callback;
    }


    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    protected void init() {
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        titleView = rootView.findViewById(R.id.item_custom_chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);
        chartList = rootView.findViewById(R.id.model_custom_chart_rv);
        filterView = rootView.findViewById(R.id.item_custom_chart_title_filter_iv);
        Drawable drawable;
        // The "筛选" label is set only when the user's preferences ask for operation text; otherwise
        // the icon stands alone.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            filterView.setText("筛选");
            drawable = ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
        } else {
            drawable = ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
        }
        // setCompoundDrawables draws the drawable at its existing bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds.
        filterView.setCompoundDrawables(drawable, null, null, null);
        // Cached rows drop the content background and the title bar container; non-cached rows
        // show the container, if the layout has one.
        if (cacheEnabled) {
            contentLayout.setBackground(null);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        } else {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.setValueAt(index, currentBoard);
                }
            }
        });
        filterView.setOnClickListener(new CustomChartFilterClickListener(this));
        // The check reads callback as it is when init runs; bindBoard may later make the filter
        // visible again.
        if (callback == null) {
            filterView.setVisibility(View.GONE);
        }
        chartList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onLoadFailed() {
        // A failed load swaps the chart list for the no-data view.
        noDataView.setVisibility(View.VISIBLE);
        chartList.setVisibility(View.GONE);
    }

    @Override
    protected void setTitle(String title, boolean showTitle) {
        // Only the showTitle flag is read; it toggles the whole content layout, while the title
        // text itself comes from the board in showBoard.
        contentLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void showBoard(ModelBoardBean modelBoardBean) {
        this.currentBoard = modelBoardBean;
        // Shows the content again, because setTitle may have hidden it.
        contentLayout.setVisibility(View.VISIBLE);
        picData = modelBoardBean.getPicData();
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        chartList.setLayoutManager(layoutmanager);
        titleView.setText(modelBoardBean.getPicData().getName());
        List<ModelBoardBean> dataList = new ArrayList<>();
        dataList.add(modelBoardBean);
        // The adapter gets a one-element list, so the inner list shows only this board.
        ChartCardAdapter chartCardAdapter = new ChartCardAdapter(context, dataList, cacheEnabled);
        chartCardAdapter.setActionListener(callback);
        chartCardAdapter.setOnValueSelectedListener(valueListener);
        chartCardAdapter.setDisplayMode(index);
        chartList.setAdapter(chartCardAdapter);
        if (callback != null) {
            // After binding, the callback is told to clear its value for this index, using the
            // board's pic data.
            callback.clearValueAt(index, picData);
        }
    }

    @Override
    public void bindBoard(ModelBoardBean boardBean, PicListBean picListBean) {
        // By operator precedence this reads (board present and its pic data shows top) OR the pic
        // list has conditions; for example, a null board with conditions still shows the filter.
        // picListBean must be non-null whenever the first part is false.
        filterView.setVisibility(boardBean != null && boardBean.getPicData().isShowTop() || !picListBean.isConditionEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPicItemChanged(int selectPosition, PicListBean picList) {
        // index must be set before loadBoard so that showBoard and the click handlers see the new
        // position.
        this.index = selectPosition;
        loadBoard(picList);
    }
}
