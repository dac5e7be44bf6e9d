/*
 * Shows a short vertical list of bill records on the home page, reusing the bill-approval layout
 * with a linear list instead of a grid. refreshData hides the title line, requests the records,
 * refills the list the adapter was built on and records whether any came back. The title opens the
 * full list screen.
 */
package com.sylarel.enplus.ui.main.customview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.activity.BillOverActivity;
import com.sylarel.enplus.ui.bill.bean.BillOverBean;
import com.sylarel.enplus.ui.bill.bean.OverListBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.adapter.MainBillOverAdapter;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MainBillOverView extends BaseMainView {

    private RecyclerView recyclerView;
    private List<BillOverBean> overBills;
    private MainBillOverAdapter adapter;

    public MainBillOverView(BaseActivity activity, MainMenuDataBean menuData, DisplayListener callback) {
        super(activity, MainMenuConstants.HomeMenuType.BILL_OVER,menuData, callback);
        // This is the same layout as the approval view, so the same main_view_lv id holds the
        // list.
        setContentRid(R.layout.view_main_bill_approve);
    }

    @Override
    void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.main_view_lv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        overBills = new ArrayList<>();
        adapter = new MainBillOverAdapter(activity,overBills);
        recyclerView.setAdapter(adapter);
    }

    @Override
    void refreshData() {
        titleLine.setVisibility(View.GONE);
        showLoading();
        ApiManager.getApprovalService().searchFirstDetailApply(null,null,"1","3")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<OverListBean>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if(callback != null){
                            // callback.onHide runs only on completion; an error only clears the
                            // loading state.
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseData<OverListBean> data) {
                        if(data.isSuccess() && data.getRspData() != null){
                            titleLine.setVisibility(View.VISIBLE);
                            List<BillOverBean> records = data.getRspData().getRecords();
                            if(records != null){
                                // Records replace the shared list in place, because the adapter
                                // holds this list.
                                overBills.clear();
                                overBills.addAll(records);
                                adapter.notifyDataSetChanged();
                                if(records.size() > 0){
                                    setDataTag(true);
                                    // Returning here is what keeps the data tag true; falling
                                    // through reaches the false call below.
                                    return;
                                }
                            }
                            // Reached for an empty or null record list; a null list also leaves
                            // the old rows displayed.
                            setDataTag(false);
                        }else{
                            setDataTag(false);
                        }
                    }
                });
    }

    @Override
    void onTitleClick() {
        // Opens the full screen for these records.
        BillOverActivity.start(activity);
    }
}
