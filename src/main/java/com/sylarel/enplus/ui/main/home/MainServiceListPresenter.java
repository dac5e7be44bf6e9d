/*
 * Fetches the user's business entries for a home-screen list section and puts them into the items
 * list inherited from LimitedListMenuBase. load() shows the load bar and subscribes to
 * listMyBusiness through BaseDataTransformer. Each response replaces items, sets the has-data flag
 * and redraws. The load bar is hidden on completion or on error.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.MainServiceBean;
import com.sylarel.enplus.ui.main.bean.MainServiceRspData;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MainServiceListPresenter extends LimitedListMenuBase<MainServiceBean> {

    @Override
    public String getItemKey(MainServiceBean mainServiceBean) {
        return mainServiceBean.getId();
    }

    @Override
    public boolean isRefreshable() {
        return hasRefreshedItem();
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<MainServiceBean>>() {
        }.getType();
    }

    @Override
    protected int getItemType(MainServiceBean mainServiceBean) {
        return 20;
    }

    @Override public void load() {
        showLoadBar();
        Observable<BaseData<MainServiceRspData>> observable = ApiManager.getReportService().listMyBusiness(1, 3,null,null);
        observable.compose(new BaseDataTransformer<>()).subscribe(new Subscriber<BaseData<MainServiceRspData>>() {
            @Override public void onCompleted() {
                hideLoadBar();
            }

            @Override public void onError(Throwable throwable) {
                hideLoadBar();
            }

            @Override public void onNext(BaseData<MainServiceRspData> data) {
                handleData(data);
            }

            public void handleData(BaseData<MainServiceRspData> data) {
                // A failed response, or one with no rspData, sets has-data false but leaves items
                // as they were; refreshView still runs so the view reflects the flag.
                if(data.isSuccess() && data.getRspData() != null) {
                    List<MainServiceBean> dataList = data.getRspData().getRecords();
                    // A null record list keeps the previous items instead of clearing them.
                    if(dataList != null) {
                        items.clear();
                        items.addAll(dataList);
                    }
                    // Has-data follows the server total, not the list size: a total of 5 with a
                    // null records list still reports data, shown from the previous items.
                    if(data.getRspData().getTotal() > 0) {
                        setHasData(true);
                    } else {
                        setHasData(false);
                    }

                }else{
                    setHasData(false);
                }
                refreshView();
            }
        });
    }
}
