/*
 * Requests cupboard records from the push service with fixed query arguments and shows the records
 * of the returned page as list items. load shows the loading bar, and the subscriber hides it on
 * completion or error. Each response either replaces the items with its records and sets the data
 * flag, or clears the flag, and then refreshes the view.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

/**
 * 智能钥匙数据Presenter
 */

public class MagicResourcePresenter extends LimitedListMenuBase<MagicResourceItemBean> {

    @Override
    public void load() {
        showLoadBar();
        ApiManager.getPushService().listCupboards("","2",1,3)
                .compose(new BaseDataTransformer<BasePage<List<MagicResourceItemBean>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<MagicResourceItemBean>>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<MagicResourceItemBean>>> data) {
                        // getRspData is not null-checked.
                        List<MagicResourceItemBean> resourceItemBeans = data.getRspData().getRecords();
                        // A null or empty record list only clears the data flag, so the previous
                        // items stay in the list. An error leaves both the items and the flag
                        // unchanged.
                        if (resourceItemBeans == null || resourceItemBeans.isEmpty()) {
                            setHasData(false);
                        } else {
                            items.clear();
                            items.addAll(resourceItemBeans);
                            setHasData(true);
                        }
                        refreshView();
                    }
                });
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<MagicResourceItemBean>>() {
        }.getType();
    }

    @Override
    protected int getItemType(MagicResourceItemBean item) {
        // Every record uses the same view type.
        return 23;
    }
}
