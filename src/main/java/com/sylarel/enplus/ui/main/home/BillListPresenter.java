/*
 * Loads a fixed request of the user's bills into the inherited items list and lets a slide action
 * delete a bill. load() shows the load bar and calls loadMyBills with fixed arguments. On a
 * successful response it replaces items with the returned records and sets hasData from the
 * reported total before calling refreshView(). handleSlideAction() stores the bill's tenant id on
 * the top activity, then routes action 10001 to deleteBill(). deleteBill() removes the bill
 * locally once the server confirms, and calls load() again when few items remain.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.base.ActivityStack;
import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.BillData;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class BillListPresenter extends LimitedListMenuBase<BillBean> {

    @Override
    public void load() {

        showLoadBar();

        ApiManager.getUserService().loadMyBills(
                1, 10,  null, null)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(Object data) {
                        // The raw Subscriber receives Object, so the value is cast to BaseData and
                        // passed to the typed handler below.
                        onData((BaseData) data);
                    }

                    public void onData(BaseData<BillData> data){
                        // A failed or empty response clears hasData but leaves items as they were;
                        // onError only hides the load bar and changes neither.
                        if(data.isSuccess() && data.getRspData() != null){
                            BillData td = data.getRspData();
                            List<BillBean> list = td.getRecords();
                            if(list != null){
                                items.clear();
                                items.addAll(list);
                            }
                            // hasData follows the server total, not the list size, so a null
                            // record list with a total above zero keeps the old items and still
                            // reports data.
                            if(td.getTotal() > 0){
                                setHasData(true);
                            }else{
                                setHasData(false);
                            }
                        }else{
                            setHasData(false);
                        }
                        refreshView();
                    }
                });

    }

    public void handleSlideAction(SlideAction action, BillBean data) {
        // The tenant id is set for every action before the action code is checked, so it applies
        // even to actions this method ignores.
        ActivityStack.getInstance().getTopActivity().setTenantId(data.getTenantId());

        // 10001：删除操作
        if(action.getAction() == 10001){
            deleteBill(data);
        }
    }

    //删除单据，剩余数量小于3条时重新加载列表
    private void deleteBill(final BillBean bill){
        ActivityStack.getInstance().getTopActivity().getLoadDialog().show();
        ApiManager.getApprovalService().deleteBill(bill.getId())
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // The load dialog is closed on both completion and error, so it does not
                        // stay open either way.
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                    }

                    @Override
                    public void onNext(Object data) {
                        onData((BaseData) data);
                    }

                    public void onData(BaseData<Map<String, Object>> data){
                        if(data.isSuccess()){
                            // List.remove matches by equals, so removal depends on how BillBean
                            // defines equality; with three items before the delete, two remain, 2
                            // < 3, so load() refetches the list.
                            items.remove(bill);
                            if(items.size() < 3){
                                load();
                            }
                        }
                    }
                });
    }

    @Override
    public boolean isRefreshable() {
        // Refresh is allowed only when the base class reports a refreshed item.
        return hasRefreshedItem();
    }

    @Override
    public String getItemKey(BillBean billBean) {
        // The bill id is used as the item key.
        return billBean.getId();
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<BillBean>>(){}.getType();
    }

    @Override
    protected int getItemType(BillBean billBean) {
        return 16;
    }


}
