/*
 * Shows an index-card chart board as a vertical list of cards in a RecyclerView inside a board
 * holder. onPicItemChanged records the item position and loads the board. showBoard turns each
 * data entry of the board's groups into one IndexCardBean, or builds a single placeholder card
 * when there are no groups. Filter clicks and setValueAt/clearValueAt calls are forwarded to the
 * IndexedValueHandler given through setCallback, together with the recorded position and the
 * current board. bindBoard decides whether the filter button is visible.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.bean.IndexCardBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.holder.ModelBoardHolder;
import com.sylarel.enplus.ui.model.listener.GroupDataListener;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.List;

public class OldIndexCardChartVH extends ModelBoardHolder implements IndexedValueHandler, GroupDataListener, BarChartBinder {

    RCRelativeLayout contentLayout;
    RecyclerView chartRecycler;
    TextView titleView;
    TextView noDataView;
    TextView filterView;
    /**
     * Rebuilt only when the board has group data; the placeholder path in showBoard leaves it
     * untouched.
     */
    List<IndexCardBean> cards;
    IndexedValueHandler listener;
    OnChartValueSelectedListener valueSelectedListener;
    /**
     * The board last passed to showBoard; the filter click and setValueAt read it.
     */
    public ModelBoardBean currentBoard;
    /**
     * Set by onPicItemChanged and reported to the callback by the filter click and the card click
     * listener.
     */
    int position;

    public OldIndexCardChartVH(Context context, View view) {
        super(context, view);
    }

    public OldIndexCardChartVH(Context context, View view, boolean cacheEnabled) {
        super(context, view, cacheEnabled);
    }

    @Override
    public void setCallback(IndexedValueHandler listener) {
        this.listener = listener;
    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        this.valueSelectedListener = listener;
    }

    @Override
    protected void init() {
        container = rootView.findViewById(R.id.item_bar_title_layout);
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = rootView.findViewById(R.id.item_bar_title_layout);
        chartRecycler = rootView.findViewById(R.id.model_custom_chart_rv);
        chartRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        titleView = rootView.findViewById(R.id.item_custom_chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);

        filterView = rootView.findViewById(R.id.item_custom_chart_title_filter_iv);


        // The text label is set only when the user's preference for operation text is on; the
        // drawable is set in both branches.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            filterView.setText("筛选");
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz), null, null, null);
        }else{
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz), null, null, null);
        }
        // With caching on, the content background is removed and the title container is hidden;
        // otherwise the title container is shown.
        if(cacheEnabled){
            contentLayout.setBackground(null);
            if(container != null)
                container.setVisibility(View.GONE);
        }else{
            if(container != null)
                container.setVisibility(View.VISIBLE);
        }
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                if(listener != null){
                    // The click sends the recorded position and the whole current board, which may
                    // still be null if no board has been shown.
                    listener.updateValueAt(position, currentBoard);
                }
            }
        });
        // If no callback is set when init runs, the filter is hidden here; bindBoard can change
        // its visibility again later.
        if(listener == null){
            filterView.setVisibility(View.GONE);
        }
        // Nested scrolling is turned off so the inner card list does not scroll apart from its
        // parent.
        chartRecycler.setNestedScrollingEnabled(false);
    }


    @Override
    protected void onLoadFailed() {
        // On a failed load the no-data view replaces the card list.
        noDataView.setVisibility(View.VISIBLE);
        chartRecycler.setVisibility(View.GONE);
    }


    @Override
    protected void setTitle(String title, boolean isEmpty) {
        // The title text is not used; the content layout is shown when isEmpty is true and hidden
        // otherwise.
        contentLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showBoard(ModelBoardBean boardBean) {
        this.currentBoard = boardBean;
        contentLayout.setVisibility(View.VISIBLE);
        List<ModelBoardBean.GroupDataBean> groupDataBeans = boardBean.getGroupData();
        RecyclerView.Adapter adapter;
        // With no group data, a single placeholder card is built and bound through
        // ChartIndexCardAdapter; cards stays as it was and no click or more listener is attached.
        if(groupDataBeans == null || groupDataBeans.isEmpty()){
             List<IndexCardBean> cardBeans = new ArrayList<>(1);
            IndexCardBean cardBean = new IndexCardBean();
            cardBean.setBoardName(boardBean.getPicData().getName());
            cardBean.setValueType("+10086");
            cardBeans.add(cardBean);
            adapter = new ChartIndexCardAdapter(rootView.getContext(), cardBeans, cacheEnabled);
        }else{
            // Groups with null or empty data are skipped, and each data entry of the others
            // becomes one card. Example: groups holding 2 and 0 entries give 2 cards, both
            // carrying the board name.
            cards = new ArrayList<>();
            for (ModelBoardBean.GroupDataBean groupDataBean : groupDataBeans) {
                List<ModelBoardBean.GroupDataBean.DataBean> dataBeans = groupDataBean.getData();
                if(dataBeans == null || dataBeans.isEmpty()){
                    continue;
                }
                for (ModelBoardBean.GroupDataBean.DataBean dataBean : dataBeans) {
                    IndexCardBean cardBean = new IndexCardBean();
                    cardBean.setBoardName(boardBean.getPicData().getName());
                    cardBean.setValueName(dataBean.getName());
                    cardBean.setValueType(dataBean.getType());
                    cardBean.setValue(dataBean.getValue());
                    cards.add(cardBean);
                }
            }
            IndexCardAdapter cardAdapter = new IndexCardAdapter(rootView.getContext(), cards);
            // Card clicks report this holder's recorded position; the more action is always tied
            // to the first group, even when that group added no cards.
            cardAdapter.setClickListener(this, position);
            cardAdapter.setMoreListener(this, groupDataBeans.get(0));
            adapter = cardAdapter;
        }
        chartRecycler.setAdapter(adapter);
    }

    @Override
    public void onPicItemChanged(int position, PicListBean picBean) {
        // The position must be stored before loadBoard so that callbacks raised for the new board
        // report the right index.
        this.position = position;
        loadBoard(picBean);
    }

    @Override
    public void bindBoard(ModelBoardBean boardBean, PicListBean picBean) {
        // Because && binds tighter than ||, the filter shows when the board exists and its pic
        // data asks for the top area, or when the pic has any conditions. Example: a null board
        // with a non-empty condition still shows it.
        filterView.setVisibility(boardBean != null && boardBean.getPicData().isShowTop() || !picBean.isConditionEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setValueAt(int position, Object value) {
        if(listener != null){
            // The value argument is ignored; the current board's pic data is sent instead, or an
            // empty string when no board has been shown yet.
            listener.setValueAt(position, currentBoard == null ? "" : currentBoard.getPicData());
        }
    }

    @Override
    public void updateValueAt(int position, Object value) {

    }

    @Override
    public void clearValueAt(int position, Object value) {
        // Passes the position and value on unchanged.
        if(listener != null){
            listener.clearValueAt(position, value);
        }
    }

    @Override
    public void onGroupDataChanged(ModelBoardBean.GroupDataBean data) {


    }
}
