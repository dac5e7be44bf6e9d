/*
 * Loads a single trip-plan entry for the home page and keeps it as this menu's only data item. A
 * successful, non-null response stores it and marks data present; any other response marks it
 * absent.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.MainTripBean;
import com.sylarel.enplus.ui.main.home.base.SingleItemMenuBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import rx.Subscriber;

/**
 * 首页行程列表
 */
public class TripList extends SingleItemMenuBase<MainTripBean> {
    @Override
    public void load() {
        showLoadBar();
        ApiManager.getUserService().loadTripPlanIndex().compose(new BaseDataTransformer<>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                hideLoadBar();
            }

            @Override
            public void onError(Throwable e) {
                hideLoadBar();
            }

            @Override
            public void onNext(Object o) {
                handleTrip((BaseData<MainTripBean>) o);
            }
            // refreshView runs on both branches, so the view always reflects the new data flag.
            private void handleTrip(BaseData<MainTripBean> result) {
                if (result.isSuccess() && result.getRspData() != null) {
                    setTrip(result.getRspData());
                }else {
                    setHasData(false);
                }
                refreshView();
            }
        });
    }

    /**
     * Stores the trip in the base class's data field, which the single-item base renders.
     */
    private void setTrip(MainTripBean trip) {
        this.data = trip;
        setHasData(true);
    }

    @Override
    protected Type getListType() {
        // A single MainTripBean, not a list, because this menu holds one item.
        return new TypeToken<MainTripBean>(){}.getType();
    }

    @Override
    protected int getItemType(MainTripBean item) {
        return 6;
    }
}
