/*
 * Home card that lists approval tasks. refreshData fetches tasks from the user service and, on
 * success, replaces the shared tasks list; the card is shown only when the reported total is above
 * zero. The adapter's delegate shows at most three of those rows, and each row's holder reports
 * back to this view. onItemClick picks a detail screen from the task's business type, and a title
 * tap opens BillApprovedActivity. The base progress bar shows while a request is loading and is
 * cleared on completion or on error.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.activity.BillApprovedActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.bean.TaskData;
import com.sylarel.enplus.ui.main.holder.ApprovedTaskHolder;
import com.sylarel.enplus.ui.main.pub.IntPairListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MainApprovedView extends BaseMainView implements SweepMoveDelegate, IntPairListener {

    private SelfHeightListView listView;
    private List<TaskBean> tasks;
    private BaseSweepAdapter adapter;
    private long pendingId = 0;
    public MainApprovedView(BaseActivity activity, MainMenuDataBean menuData) {
        super(activity, HomeMenuType.BILL_APPROVED, menuData);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void initViews() {
        listView = contentView.findViewById(R.id.main_view_slideLv);
        tasks = new ArrayList<>();
        adapter = new BaseSweepAdapter(activity, tasks, new TaskDelegate());
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);
    }

    @Override
    void refreshData() {
        // The divider stays hidden until a successful response arrives, when handleData shows it
        // again.
        titleLine.setVisibility(GONE);
        showLoading();
        ApiManager.getUserService()
                .loadTasks(1,10,"001",null,null,null,null)
                .compose(new BaseDataTransformer<BaseData<TaskData>>())
                .subscribe(new Subscriber<BaseData<TaskData>>() {
                    @Override
                    public void onCompleted() {
                        // Under Rx rules onCompleted is not called after onError, so onHide is
                        // sent only when the stream ends normally, never after a failure.
                        hideLoading();
                        if (callback!=null){
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner is removed; the card keeps its earlier
                        // visibility and rows.
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseData<TaskData> approvalDataData) {
                        handleData(approvalDataData);

                    }

                    public void handleData(BaseData<TaskData> approvalDataData){
                        // On success, non-null records replace the rows and null records keep the
                        // old ones. The card is shown when total is above zero, and hidden for a
                        // failed response or a zero total. Example: success, 2 records, total 2
                        // gives two rows and a visible card; success with total 0 hides it.
                        if (approvalDataData.isSuccess()){
                            titleLine.setVisibility(View.VISIBLE);
                            List<TaskBean> records = approvalDataData.getRspData().getRecords();
                            if (records!=null){
                                tasks.clear();
                                tasks.addAll(records);
                                listView.notifyDataSetChanged();
                            }
                            if (approvalDataData.getRspData().getTotal()>0){
                                setDataTag(true);
                                return;
                            }
                        }
                        setDataTag(false);
                    }
                });
    }

    @Override
    void onTitleClick() {
        BillApprovedActivity.start(activity);
    }

    @Override
    public void onItemClick(int position) {//跳转到查看页面
        TaskBean item = tasks.get(position);
        String businessType = item.getBusinessType();
        // The task's tenant id is set on the top activity before any detail screen is started.
        ActivityStack.getInstance().getTopActivity().setNextTenantId(item.getTenantId());
        // businessType must be non-null. Type 0 and any unknown type open the bill detail by id
        // and pId. Types 1 and 2 open a detail-mode model screen built from businessKey and
        // formId, in BaseDataModelActivity and BusinessModelActivity respectively. Type 3 opens
        // the car order by bar code and pId.
        if (businessType.equals("0")){
            BillActivity.startDetailWithPid(activity, item.getId(), item.getpId());
        }else if (businessType.equals("1")){
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setDataId(item.getBusinessKey())
                    .setTemplateId(item.getFormId())
                    .setModelType(ModelType.DETAIL)
                    .build();
            BaseDataModelActivity.start(activity, intent);
        }else if (businessType.equals("2")){
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setDataId(item.getBusinessKey())
                    .setTemplateId(item.getFormId())
                    .setModelType(ModelType.DETAIL)
                    .build();
            BusinessModelActivity.start(activity, intent);
        }else if (businessType.equals("3")){
            CarOrderDetailActivity.start(activity,item.getBarCode(),item.getpId());
        }else {
            BillActivity.startDetailWithPid(activity, item.getId(), item.getpId());
        }
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction action, int position) {

    }

    class TaskDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return ApprovedTaskHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            // Shows at most three rows: 10 tasks give 3, 2 tasks give 2 and a null list gives 0.
            if (tasks ==null){
                return 0;
            }else if (tasks.size()>3){
                return 3;
            } else {
                return tasks.size();
            }
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            // Registers this view as the holder's listener, then passes the row count along with
            // the task and position.
            if (tasks !=null){
                if (holder instanceof ApprovedTaskHolder){
                    ((ApprovedTaskHolder) holder).setListener(MainApprovedView.this);
                }
                holder.refreshView(tasks.get(position), position, getDataCount());
            }
        }

    }

    @Override
    public void onChange(int position, int permission) {
        // Redraws the rows, then adds the reported position value to the list's current height in
        // its layout params.
        adapter.notifyDataSetChanged();
        listView.getLayoutParams().height = listView.getHeight() + position;
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }
}
