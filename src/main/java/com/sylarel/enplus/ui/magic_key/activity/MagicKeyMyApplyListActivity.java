/*
 * Shows the signed-in user's applications as a paged, searchable list built on BaseListActivity,
 * and reloads it whenever a MagicKeyApplyEvent is posted on RxBus. initView sets the title and
 * opens the bus subscription. Loads, refreshes and bus-triggered reloads all go through getData,
 * which hands either the page records or a failure code to processDataAndLayout. Tapping a row
 * opens that record's detail screen in BusinessModelActivity. The bus subscription is kept in a
 * field so onDestroy can release it.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MagicKeyApplyEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MyApplyBean;
import com.sylarel.enplus.ui.magic_key.holder.MyApplyViewHolder;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MagicKeyMyApplyListActivity  extends BaseListActivity<MyApplyBean>{

    /**
     * Set in subscribeToApplyEvent; stays null if initView never ran, which is why onDestroy
     * checks it before unsubscribing.
     */
    private Subscription subscription;

    public static void start(Context context) {
        Intent intent = new Intent(context, MagicKeyMyApplyListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("我的申请");
        subscribeToApplyEvent();
    }

    private void subscribeToApplyEvent(){
        // The raw Action1 delivers the event as Object, so it is cast back before handling.
        subscription = RxBus.getInstance().toObservable(MagicKeyApplyEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleApplyEvent((MagicKeyApplyEvent) o);
            }

            private void handleApplyEvent(MagicKeyApplyEvent o) {
                // An event can arrive while the activity is finishing or already destroyed;
                // reloading then would touch a dead screen, so it is ignored.
                if (isFinishing() || isDestroyed()){
                    return;
                }else{
                    // curType 1 selects the main list, and any other value selects the search
                    // results; the selected list is emptied before getData fetches it again.
                    List<MyApplyBean> list = curType == 1 ? mData : mSearchData;
                    list.clear();
                    getData();
                }
            }
        });

    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPosition, int childPosition) {

    }

    @Override
    protected void getData() {
        // The blocking dialog appears only for a plain load; pull-to-refresh and load-more have
        // their own indicators, shown by these base-class flags.
        if (!isRefreshIng && !isLoadMoreIng){
            loadDialog.showDialog("正在加载");
        }
        // Page size is fixed at 10, while pageNo and searchStr come from the base list's paging
        // and search state.
        ApiManager.getPushService().getMyApplyList(pageNo, 10, searchStr)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MyApplyBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MyApplyBean>> PageData) {
                        showRecords(PageData);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Failure and error both pass only the numeric code, so the base class
                        // lays out the error state the same way for each.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }

                    public void showRecords(BasePage<List<MyApplyBean>> PageData){
                        // The error view from an earlier failed load is hidden before the new
                        // records are laid out.
                        dataErrorView.hide();
                        processDataAndLayout(PageData.getRecords());
                    }
                }));
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        // The item is looked up by group position in the list now on screen.
        MyApplyBean bean = (curType == 1 ? mData : mSearchData).get(groupPosition);
        if(bean != null){
            // The template id is a fixed constant; only the row's dataId changes from one tap to
            // the next, and the screen opens in DETAIL mode.
            BusinessModelActivity.start(this,new ModelActIntent.Builder()
                    .setTemplateId("142356142656356334")
                    .setDataId(bean.getDataId())
                    .setModelType(ModelType.DETAIL)
                    .build());

        }

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        // Every row uses the same holder, whatever its group or child position.
        return MyApplyViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder sweepHolder, int groupPosition, int childPosition) {
        sweepHolder.refreshView(getItemData(groupPosition,childPosition));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null){
            subscription.unsubscribe();
        }

    }
}
