/*
 * Fetches a fixed approval query and shows its records in the inherited items list, following the
 * same sequence as the other home list presenters: show the load bar, replace the items, set
 * hasData, then call refreshView(). Unlike the bill and task lists, hasData here comes from the
 * size of the returned list rather than a server total. This presenter has no slide-action or
 * item-key handling.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.bean.BillOverBean;
import com.sylarel.enplus.ui.bill.bean.OverListBean;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

public class BillOverListPresenter extends LimitedListMenuBase<BillOverBean> {

    @Override
    public void load() {

        showLoadBar();

        ApiManager.getApprovalService().searchFirstDetailApply(
                null, null, "1" , "3")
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
                        onData((BaseData) data);
                    }

                    public void onData(BaseData<OverListBean> data){
                        // Any failure or missing payload sets hasData to false without touching
                        // items; a thrown error only reaches onError, which hides the load bar.
                        if(data.isSuccess() && data.getRspData() != null){
                            OverListBean td = data.getRspData();
                            List<BillOverBean> list = td.getRecords();
                            // A null record list keeps the previous items but reports no data,
                            // while an empty list clears items and also reports no data.
                            if(list != null){
                                items.clear();
                                items.addAll(list);

                                if(list.size() > 0){
                                    setHasData(true);
                                }else{
                                    setHasData(false);
                                }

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


    @Override
    protected Type getListType() {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise drop.
        return new TypeToken<List<BillOverBean>>(){}.getType();
    }

    @Override
    protected int getItemType(BillOverBean billBean) {
        // Every record gets the same fixed item type, whatever its contents.
        return 13;
    }


}
