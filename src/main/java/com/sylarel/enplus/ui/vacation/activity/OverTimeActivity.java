/*
 * Shows overtime records in a list managed by BaseListActivity, which this class fills through its
 * hooks. initView reads the vacation set list from the start intent, and getData requests the
 * records. showOverTimeRecords passes those records to processDataAndLayout, or shows the no-data
 * view if there are none. Each row is drawn by OverTimeItemViewHolder, which gets the row's data
 * together with setList. Tapping a row opens the business model detail for that row's main id.
 */
package com.sylarel.enplus.ui.vacation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.vacation.holder.OverTimeItemViewHolder;
import com.sylarel.enplus.ui.vacation.bean.OverTimeBean;
import com.sylarel.enplus.ui.vacation.bean.OverTimeItemBean;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;

import java.util.ArrayList;
import java.util.List;

public class OverTimeActivity extends BaseListActivity<OverTimeItemBean>{

    private List<OverTimeItemBean> items = new ArrayList<>();
    private ArrayList<VacationSetBean> setList;

    public static final void start(Context context, ArrayList<VacationSetBean> setList){
        Intent intent = new Intent(context,OverTimeActivity.class);
        intent.putParcelableArrayListExtra("setList",setList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("加班记录");
        hideSearch();
        // refreshItemView passes setList to every row holder; if the intent has no extra, setList
        // stays null.
        Intent intent = getIntent();
        if(intent.hasExtra("setList")){
            setList = intent.getParcelableArrayListExtra("setList");
        }
    }

    @Override
    protected void getData() {

        // The loading dialog is shown before the callback is built and the request subscribed.
        showLoadingDialog();
        ApiCallback<OverTimeBean> apiCallback = new ApiCallback<OverTimeBean>() {
            @Override
            public void onSuccess(OverTimeBean overTimeBean) {
                showOverTimeRecords(overTimeBean);
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError(int error, Throwable errorMsg) {

            }
        };
        ApiManager.getFileService().getOverTimeRecordList().compose(new BaseDataTransformer<OverTimeBean>())
                .subscribe(getSubscriber(apiCallback, 2));
    }

    private void showOverTimeRecords(OverTimeBean overTimeBean) {
        // items is emptied only when pageNo is 1; for any later page its contents are kept.
        if (pageNo == 1) {
            items.clear();
        }
        // A null response shows the no-data view instead of laying out rows.
        if(null != overTimeBean){
            processDataAndLayout(overTimeBean.getRecords());
        }
        else {
            dataErrorView.setNodata();
        }
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        // Opens the generic model screen in DETAIL mode for the tapped row, keyed by that row's
        // main id from getItemData.
        BusinessModelActivity.start(this,new ModelActIntent.Builder()
                .setDataId(getItemData(groupPosition,childPosition).getMainId())
                .setModelType(ModelType.DETAIL)
                .build());
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        // Every row uses the same holder class, whatever its group or child position.
        return OverTimeItemViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int groupPosition, int childPosition) {
        // The holder gets both the row's bean and setList, so any vacation settings it uses come
        // from the list passed in at start.
        viewHolder.refreshView(getItemData(groupPosition,childPosition),setList);
    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int groupPosition, int childPosition) {

    }
}
