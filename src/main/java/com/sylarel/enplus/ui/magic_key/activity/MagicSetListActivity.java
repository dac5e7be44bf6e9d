/*
 * Lists resources in one of two modes, chosen by the "type" extra, and fetches them from
 * getResourceList by search text and type. The type is read in init before the base setup. It then
 * picks the title, goes into each request, is passed to MagicResouceItemViewHolder for every row,
 * and is stamped on the bean sent to MagicResouceDetailActivity. A MagicSetUpEvent on RxBus
 * reloads the list, and that subscription is released in onDestroy.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicSetUpEvent;
import com.sylarel.enplus.ui.magic_key.holder.MagicResouceItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/***
 * 资源柜、资源管理列表
 */
public class  MagicSetListActivity extends BaseListActivity<MagicResourceItemBean> {

    /**
     * 1 资源柜
     * 其他 资源管理
     */
    private int type;

    /**
     * Taken in initData and kept only so that onDestroy can release it.
     */
    private Subscription setUpSubscription;

    List<MagicResourceItemBean> items = new ArrayList<>();

    public static void start(Context context,int type) {
        Intent intent = new Intent(context, MagicSetListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this list from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void init(View view) {
        // type must be read before super.init and the title below; a missing extra defaults to 1.
        type = getIntent().getIntExtra("type",1);
        super.init(view);
        titlebar.setMainTitleRes(type==1?R.string.resource_cupboard:R.string.resource_maintenance);
        // Load-more is off, so each reload shows only the rows from one request.
        refreshLayout.setCanLoadMore(false);
    }

    @Override
    public void initData() {
        super.initData();
        setUpSubscription = RxBus.getInstance().toObservable(MagicSetUpEvent.class)
                .subscribe(new Action1<MagicSetUpEvent>() {
                    @Override
                    public void call(MagicSetUpEvent magicSetUpEvent) {
                        // Sets the same refresh type, 101, as the seal lists before reloading.
                        refresh_Type = 101;
                        getData();
                    }
                });
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        // The int type is sent as a string, for example 1 becomes "1". searchStr comes from the
        // base class, and search stays enabled here, unlike on the seal lists.
        ApiManager.getRecordService().getResourceList(searchStr,""+type, pageNo, pageSize)
                .compose(new BaseDataTransformer<BasePage<List<MagicResourceItemBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MagicResourceItemBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MagicResourceItemBean>> res) {
                        List<MagicResourceItemBean> items = res.getRecords();
                        // An empty page clears the old rows, shows the no-data view and returns.
                        if (items == null || items.isEmpty()) {
                            processDataAndLayout(new ArrayList<MagicResourceItemBean>());
                            dataErrorView.setNodata();
                            return;
                        }
                        // The no-data view is hidden before layout so that it does not cover rows
                        // that arrive after an empty load.
                        dataErrorView.hide();
                        processDataAndLayout(items);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }



    @Override
    protected void onListItemClick(int group, int item) {

        MagicResourceItemBean bean = getItemData(group,item);
        // The screen's mode is copied onto the bean, so the detail screen receives it together
        // with the row data.
        bean.setType(type);
        MagicResouceDetailActivity.start(this,bean);

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int type) {
        return MagicResouceItemViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int group, int child) {
        MagicResourceItemBean bean = getItemData(group, child);
        // The type is passed with the bean, so each row is drawn for the current mode.
        viewHolder.refreshView(bean,type);

    }

    @Override
    protected void onMoveAction(SlideAction action, int group, int child) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initData ran, and isUnsubscribed skips a
        // subscription that was already released.
        if (setUpSubscription != null && !setUpSubscription.isUnsubscribed()) {
            setUpSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
