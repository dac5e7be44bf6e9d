/*
 * Shows the user's own bills on the home page as a swipeable list capped at three rows. getData
 * loads bills into the list that the adapter reads through BillAdapterDelegate. Swipe actions
 * reach operationAction, which switches the tenant and may delete the bill through deleteBill, and
 * a click opens the bill's detail. When a delete leaves fewer than three bills, getData runs again
 * to refill the visible rows; acceptKeyword matches against the same three bills.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.activity.BillListActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.BillData;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.holder.MyBillViewHolder;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 单据列表展示
 */
public class MainBillListView extends BaseMainView implements SweepMoveDelegate {

    private SelfHeightListView listView;
    private List<BillBean> bills;
    private BaseSweepAdapter sweepAdapter;

    public MainBillListView(BaseActivity activity, MainMenuDataBean menuData, DisplayListener callback) {
        super(activity, MainMenuConstants.HomeMenuType.BILL_LIST,menuData, callback);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void initViews() {
        listView = (SelfHeightListView) contentView.findViewById(R.id.main_view_slideLv);
        bills = new ArrayList<>();
        // The adapter reads the shared bills list through BillAdapterDelegate, so updates are made
        // in place on this list.
        sweepAdapter = new BaseSweepAdapter<>(activity,bills,new BillAdapterDelegate());
        // This view receives the swipe actions, clicks and long presses from the adapter.
        sweepAdapter.setSweepMoveDelegate(this);
        listView.setAdapter(sweepAdapter);
    }

    @Override
    void onTitleClick() {
        BillListActivity.start(activity);
    }

    @Override
    void refreshData() {
        getData();
    }

    /**
     * Bridges the adapter to the bills list, using one holder type for every row.
     */
    class BillAdapterDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return MyBillViewHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            // Caps the rows at three even when more bills are loaded; for example, ten loaded
            // bills still show three rows.
            if(bills == null){
                return 0;
            }
            if(bills.size() > 3){
                return 3;
            }
            return bills.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            if(bills != null){
                // Positions stay below getDataCount, so they index the first three bills.
                holder.refreshView(bills.get(position));
            }
        }
    }

    private void getData(){
        titleLine.setVisibility(View.GONE);
        showLoading();
        // The arguments 1 and 10 are fixed; only the first three returned records are displayed.
        ApiManager.getUserService().loadMyBills(1, 10,null,null)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<BillData>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if(callback != null){
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseData<BillData> data) {
                        if(data.isSuccess() && data.getRspData() != null){
                            titleLine.setVisibility(View.VISIBLE);
                            List<BillBean> records = data.getRspData().getRecords();
                            // A null record list leaves the previous bills in place.
                            if(records != null){
                                bills.clear();
                                bills.addAll(records);
                                listView.notifyDataSetChanged();
                            }
                            // The data tag follows the server total, not the number of records in
                            // this response.
                            if(data.getRspData().getTotal() > 0){
                                setDataTag(true);
                            }else{
                                setDataTag(false);
                            }
                        }else{
                            setDataTag(false);
                        }
                    }
                });
    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {
        // The position comes from the visible rows, so it indexes one of the first three bills.
        final BillBean bean = bills.get(position);
        //切换租户信息
        ActivityStack.getInstance().getTopActivity().setTenantId(bean.getTenantId());
        // Only one action code is handled; any other action does nothing beyond the tenant switch.
        switch (slideAction.getAction()){
            case 10001:
                //删除
                deleteBill(bean);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        BillActivity.startDetailWithPid(activity,bills.get(position).getId(),null);
    }

    /**
     * 删除单据
     */
    private void deleteBill(final BillBean bean) {
        // The loading dialog is closed on both completion and error.
        activity.getLoadDialog().show();
        ApiManager.getApprovalService().deleteBill(bean.getId())
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<Map<String,Object>>>() {
                    @Override
                    public void onCompleted() {
                        if(activity.getLoadDialog() != null){
                            activity.closeLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(activity.getLoadDialog() != null){
                            activity.closeLoadDialog();
                        }
                    }

                    @Override
                    public void onNext(BaseData<Map<String,Object>> data) {
                        if(data.isSuccess()){
                            // The bean is removed from the shared list by object equality and the
                            // rows are redrawn. If fewer than three bills remain, for example
                            // three before the delete and two after, the list is reloaded to
                            // refill the visible rows.
                            bills.remove(bean);
                            listView.notifyDataSetChanged();
                            if(bills.size() < 3){
                                getData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    protected boolean acceptKeyword(String keyword) {
        //只匹配前三条单据的id
        if(bills != null && bills.size() > 0 && keyword != null){
            int checkedCount = 0;
            for (BillBean bill : bills) {
                // A bill matches when its id appears anywhere inside the keyword.
                if(keyword.contains(bill.getId())){
                    return true;
                }
                checkedCount ++;
                // Only the first three bills, the ones on screen, are checked; with ids A, B, C
                // and D, a keyword holding only D returns false.
                if(checkedCount == 3){
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }
}
