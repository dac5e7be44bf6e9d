/*
 * Shows the user's services in a paged, searchable list built on BaseListActivity, fetching page
 * pageNo of ten entries with the current search flag and text. It also listens on RxBus for
 * MainRefreshEvent, and an event for the MY_SERVICE menu empties the held data and reloads.
 * Tapping an entry stores a copy of the whole list in DataStore and opens a detail screen, chosen
 * by the entry's kind. The bus subscription lives from initView until onDestroy releases it.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainServiceBean;
import com.sylarel.enplus.ui.main.bean.MainServiceRspData;
import com.sylarel.enplus.ui.main.holder.ServiceViewHolder;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MyServiceListActivity extends BaseListActivity<MainServiceBean> {

    private static final String TAG = "MyServiceListActivity";
    /**
     * Kept so onDestroy can unsubscribe; otherwise the bus would keep delivering events to a
     * destroyed activity.
     */
    private Subscription busSubscription;

    public static void start(Context context){
        Intent intent = new Intent(context, MyServiceListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows start to be called with a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitleRes(R.string.my_service);
        subscribeRefreshEvent();
    }

    private void subscribeRefreshEvent(){
        busSubscription = RxBus.getInstance().toObservable(MainRefreshEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleRefreshEvent((MainRefreshEvent) o);
                    }

                    public void handleRefreshEvent(MainRefreshEvent event){
                        Object[] objects = event.getObjects();
                        // Only events carrying exactly one object are handled, and that object
                        // must be a HomeMenuType or the cast throws. Events for other menus are
                        // ignored.
                        if(objects != null && objects.length == 1){
                            HomeMenuType menuType = (HomeMenuType)objects[0];
                            if(menuType == HomeMenuType.MY_SERVICE){
                                // The held rows are cleared before getData so the reload starts
                                // from an empty list.
                                getDatas().clear();
                                getData();
                            }
                        }
                    }
                });
    }

    @Override
    protected void getData() {
        // The blocking load dialog is skipped while a refresh or load-more is already in progress.
        if(!isRefreshIng && !isLoadMoreIng){
            loadDialog.showDialog("正在加载");
        }

        // Page size is fixed at 10; pageNo, searchFlag and searchStr are fields of the base list
        // class.
        ApiManager.getReportService().getMyServices(pageNo , 10 , searchFlag , searchStr)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleData((MainServiceRspData) obj);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // Failures and errors pass only the code to processDataAndLayout, while
                        // success passes the records, so the base class lays out each case.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable err) {
                        processDataAndLayout(code);
                    }

                    public void handleData(MainServiceRspData data){
                       dataErrorView.hide();
                       processDataAndLayout(data.getRecords());
                    }
                }));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int position) {
        return ServiceViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int section, int position) {
        holder.refreshView(getItemData(section , position));
    }

    @Override
    protected void onMoveAction(SlideAction action, int section, int position) {

    }

    @Override
    protected void onListItemClick(int section, int position) {
        // The entry is picked by section index, and the same index becomes the intent's current
        // position.
        MainServiceBean serviceBean = getDatas().get(section);

        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId(serviceBean.getTemplateId())
                .setDataId(serviceBean.getId())
                .setModelType(ModelType.DETAIL)
                .build();
        // Round-tripping through JSON gives the detail screen its own copies of the beans. They
        // are stored under a key built from the entry id, e.g. id "42" gives "extra_data42".
        List<MainServiceBean> mainServiceBeen = JsonUtils.toList(JsonUtils.toJson(getDatas()));
        DataStore.getInstance().put("extra_data" + serviceBean.getId() , (List)mainServiceBeen);
        intent.setCurrPosition(section);
        // Base-data entries open BaseDataModelActivity. All others open BusinessModelActivity, and
        // type "4" first marks the intent as not a business type.
        if (serviceBean.isBaseDataType()){
            BaseDataModelActivity.start(this, intent);
        }else{
            if("4".equals(serviceBean.getType())){
                intent.setBusinessType(false);
            }
            BusinessModelActivity.start(this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initView subscribed.
        if(busSubscription != null){
            busSubscription.unsubscribe();
        }
    }
}
