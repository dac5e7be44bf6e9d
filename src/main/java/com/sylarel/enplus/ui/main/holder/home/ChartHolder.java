/*
 * Shows the bound list of chart data inside a nested vertical RecyclerView and builds a new
 * adapter only when the list differs, by equals, from the one last stored. The adapter receives
 * the presenter's filter intent. Selecting a chart value opens the model board screen, passing a
 * reference name, id and type read from the presenter's menu data together with the stored chart
 * list.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.BoardPicListPresenter;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.adapter.ChartAdapter;
import com.sylarel.enplus.ui.model.bean.PicListBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 图表
 */
public class ChartHolder extends HomeItemHolder {

    private RecyclerView chartRv;
    private ChartAdapter adapter;
    private ArrayList<PicListBean> dataList;

    public ChartHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        chartRv = findView(R.id.model_board_chart_rv);
        // The layout manager gets the top activity from ActivityStack as its context, not the item
        // view's context.
        chartRv.setLayoutManager(new LinearLayoutManager(ActivityStack.getInstance().getTopActivity()));
    }

    @Override
    public void bind(HomeNodeBean homeNodeBean, int position) {
        super.bind(homeNodeBean, position);
        final BoardPicListPresenter presenter = getNodeItem(homeNodeBean);
        ArrayList<PicListBean> list = castTo(homeNodeBean.getData());
        // Rebinding an equal list keeps the existing adapter, so no rebuild happens. A null list
        // also leaves the previous adapter in place.
        if (list != null && !list.equals(dataList)) {
            this.dataList = list;
            if (dataList != null && presenter != null) {
                adapter = new ChartAdapter(ActivityStack.getInstance().getTopActivity(), dataList);
                adapter.setFilterIntent(presenter.filterIntent);
                adapter.setCacheHolders(true);
                chartRv.setAdapter(adapter);
                // With fixed size, adapter content changes do not make the RecyclerView re-measure
                // itself.
                chartRv.setHasFixedSize(true);
                adapter.setValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        // Each value is looked up by its key in the menu data's reference data,
                        // and each is null when there is no menu data.
                        String refName = presenter.getMenuData() != null ? presenter.getMenuData().getRefDataValue("mdName") : null;
                        String refId = presenter.getMenuData() != null ? presenter.getMenuData().getRefDataValue("refId") : null;
                        String refType = presenter.getMenuData() != null ? presenter.getMenuData().getRefDataValue("refType") : null;
                        // A nested "refData" map, when present, overrides the three values read
                        // above; without menu data the three values stay null.
                        if (presenter.getMenuData() != null && presenter.getMenuData().getRefData() != null && presenter.getMenuData().getRefData().containsKey("refData")) {
                            Map refData = (Map) presenter.getMenuData().getRefData().get("refData");
                            refName = StrUtils.toStr(refData.get("mdName"));
                            refId = StrUtils.toStr(refData.get("refId"));
                            refType = StrUtils.toStr(refData.get("refType"));
                        }
                        // The dataList field is read at the moment of selection, so the screen
                        // receives the list stored by the latest rebuild.
                        ModelBoardActivity.startWithPicList(ActivityStack.getInstance().getTopActivity(),refName, refId, refType, dataList, null);
                    }

                    // Clearing the selection does nothing.
                    @Override
                    public void onNothingSelected() {
                    }
                });
            }
        }
    }
}
