/*
 * Shows a grid of bill forms, four per row, for the home menu's bill-approval entry. refreshData
 * hides the title line and fetches bill types. On success, bindBillItems picks which forms to show
 * and writes them into the list the adapter was built on, and the view then marks whether any data
 * came back. The title opens the full type list for this menu's ref id.
 */
package com.sylarel.enplus.ui.main.customview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.activity.BillGroupTypeActivity;
import com.sylarel.enplus.ui.bill.bean.BillTypeBean;
import com.sylarel.enplus.ui.bill.bean.BillTypeItemBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.adapter.MainApproveAdapter;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class MainBillApproveView extends BaseMainView {

    private RecyclerView recyclerView;
    private MainApproveAdapter adapter;
    private List<BillTypeItemBean> billTypeItems;

    public MainBillApproveView(BaseActivity activity, MainMenuDataBean menuData, DisplayListener callback) {
        super(activity, MainMenuConstants.HomeMenuType.BILL_APPROVE,menuData, callback);
        setContentRid(R.layout.view_main_bill_approve);
    }

    @Override
    void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.main_view_lv);
        // The adapter holds billTypeItems itself, so later updates must change this same list
        // rather than replace it.
        recyclerView.setLayoutManager(new GridLayoutManager(activity,4));
        billTypeItems = new ArrayList<>();
        adapter = new MainApproveAdapter(activity,billTypeItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the grid does not scroll on its own inside the enclosing
        // scrolling page.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    void onTitleClick() {
        // Opens the full list with the menu's ref id and a fixed title string.
        BillGroupTypeActivity.start(activity,menuData.getRefId(),"事项申请");
    }

    @Override
    void refreshData() {
        titleLine.setVisibility(View.GONE);
        showLoading();
        ApiManager.getApprovalService().getBillTypes("")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<List<BillTypeBean>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if(callback != null){
                            // callback.onHide runs only on completion; an error just hides the
                            // loading state.
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseData<List<BillTypeBean>> data) {
                        if(data.isSuccess() && data.getRspData() != null){
                            titleLine.setVisibility(View.VISIBLE);
                            List<BillTypeBean> rspData = data.getRspData();
                            if(rspData != null){
                                bindBillItems(rspData);
                            }
                            // The data tag follows the number of bill types returned, not the
                            // number of forms shown.
                            if(rspData.size() > 0){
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

    /**
     * 选择常用单据展示
     */
    private void bindBillItems(List<BillTypeBean> rspData) {
        // Forms flagged as common are collected from every type that has forms.
        List<BillTypeItemBean> sortItems = new ArrayList<>();
        for (BillTypeBean typeBean : rspData) {
            if(typeBean.isHasForm()){
                List<BillTypeItemBean> formList = typeBean.getFormList();
                for (BillTypeItemBean formBean : formList) {
                    if(formBean.isCommonType()){
                        sortItems.add(formBean);
                    }
                }
            }
        }

        //若无标记的常用单据则取前8个
        if(sortItems.size() == 0){
            // When no form is flagged as common, the first eight forms in type order are taken
            // instead; for types holding 5 and 6 forms, that is all 5 plus the first 3 of the
            // second.
            for (BillTypeBean typeBean : rspData) {
                if(typeBean.isHasForm()){
                    List<BillTypeItemBean> formList = typeBean.getFormList();
                    for (BillTypeItemBean formBean : formList) {
                        if(sortItems.size() < 8){
                            sortItems.add(formBean);
                        }
                    }
                }
            }
        }

        // Sorting uses the items' own natural ordering; the shared list is then refilled in place
        // and the grid redrawn.
        Collections.sort(sortItems);
        billTypeItems.clear();
        billTypeItems.addAll(sortItems);
        adapter.notifyDataSetChanged();
    }

}
