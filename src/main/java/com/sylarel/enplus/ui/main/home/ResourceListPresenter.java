/*
 * Loads resource applications for the menu entry this section belongs to and shows them as a list
 * with the right header icon visible. The constructor calls the inherited reloadAll(). load() then
 * fetches with the menu's refId, replaces items on a non-empty successful reply and redraws.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ResourceListPresenter extends LimitedListMenuBase<ResourceBean> {

    @Override
    protected Type getListType() {
        return new TypeToken<List<ResourceBean>> () {}.getType();
    }

    @Override
    protected int getItemType(ResourceBean resourceBean) {
        return 21;
    }

    public ResourceListPresenter(){
        reloadAll();
    }

    @Override
    public void load() {
        loadResources();
    }

    private void loadResources() {
        showRightIcon();
        showLoadBar();
        // getMenuData() is dereferenced without a check, so menu data must be set before load()
        // runs.
        MainMenuDataBean dataBean = getMenuData();
        Observable<BaseData<List<ResourceBean>>> observable = ApiManager.getUserService().loadResourceApply(dataBean.getRefId(),"1","3");
        observable.compose(new BaseDataTransformer<>()).subscribe(new Subscriber<BaseData<List<ResourceBean>>>(){

            @Override
            public void onNext(BaseData<List<ResourceBean>> listBaseData) {
                handleData(listBaseData);
            }

            @Override
            public void onCompleted() {
                // The load bar is hidden on completion; handleData has already redrawn by then.
                hideLoadBar();
            }

            // A failed request hides the load bar and clears the has-data flag; items keep their
            // last values.
            @Override
            public void onError(Throwable e) {
                hideLoadBar();
                setHasData(false);
                refreshView();
            }

            public void handleData(BaseData<List<ResourceBean>> data){
                if (data.isSuccess()){
                    List<ResourceBean> list =  data.getRspData();
                    // A successful but empty or null list keeps the previous items and only clears
                    // has-data. For example, 3 cached resources plus an empty reply leave those 3
                    // in items with has-data false.
                    if(list != null && list.size() > 0 ){
                        items.clear();
                        items.addAll(list);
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

}
