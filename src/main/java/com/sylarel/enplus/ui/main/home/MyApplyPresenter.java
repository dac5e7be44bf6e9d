/*
 * Shows the user's applications from the push service in a limited list, with the header's right
 * icon made visible first. load shows the right icon and the loading bar, then requests
 * applications with fixed arguments. The subscriber hides the bar on completion or error. Each
 * response either replaces the items with the returned records or clears the data flag, and then
 * refreshes the view.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.magic_key.bean.MyApplyBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

public class MyApplyPresenter extends LimitedListMenuBase<MyApplyBean> {

    @Override
    public void load() {
        // The right icon is shown on every load, whatever the request returns.
        showRightIcon();

        showLoadBar();

        ApiManager.getPushService().listMyApplies(1, 3,"")
                .compose(new BaseDataTransformer<BasePage<List<MyApplyBean>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<MyApplyBean>>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<MyApplyBean>>> data) {
                        handleData(data);
                    }

                    private void handleData(BaseData<BasePage<List<MyApplyBean>>> data) {
                        // Only a successful response reads the page. An unsuccessful response or
                        // an empty record list clears the data flag but keeps the previous items.
                        if (data.isSuccess()) {
                            List<MyApplyBean> applys = data.getRspData().getRecords();
                            if (applys != null && applys.size() > 0) {
                                items.clear();
                                items.addAll(applys);
                                setHasData(true);
                            } else {
                                setHasData(false);
                            }
                        } else {
                            setHasData(false);
                        }

                        refreshView();
                    }
                });
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<MyApplyBean>>() {
        }.getType();
    }

    @Override
    protected int getItemType(MyApplyBean item) {
        // Every application uses the same view type.
        return 22;
    }
}
