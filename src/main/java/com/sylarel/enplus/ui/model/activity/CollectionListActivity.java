/*
 * Shows a paged list of saved collection templates for one template id, loaded ten per request
 * from the report service, with search hidden and the title chosen by the collect type read from
 * the launching CollectionIntent. initView must run first, because it fills templateId and
 * collectType, which getData, row taps and row rendering all read, and it subscribes to
 * CollectListEvent on the RxBus. Every reload, whether from a bus event, a finished edit or a
 * delete, resets pageNo to 1 and clears mData before calling getData. Tapping a row opens
 * AddCollectionActivity with request 6004; its OK result either reloads the list or, for type 3,
 * is passed back to this screen's caller.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CollectListEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.bean.CollectionBean;
import com.sylarel.enplus.ui.model.bean.CollectionIntent;
import com.sylarel.enplus.ui.model.holder.CollectionItemHolder;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CollectionListActivity extends BaseListActivity<CollectionBean> {

    /**
     * Launch extras. This object also carries the tapped row's id under COLLECT_ID into
     * AddCollectionActivity, so each tap overwrites the id stored by the previous one.
     */
    private CollectionIntent collectIntent;
    /**
     * Decides behaviour. Types 2 and 3 set the title and let a row be opened. After an OK edit
     * result, types 1 and 2 reload and type 3 returns the result to the caller. The value is also
     * handed to each row holder, and it stays 0 when the Intent carried no CollectionIntent.
     */
    private int collectType;
    private String templateId;
    private String templateVersion;
    /**
     * Bus subscription kept so onDestroy can release it.
     */
    private Subscription subscription;

    /**
     * A positive code starts the screen for a result. For example, a code of 0 or -1 uses plain
     * startActivity, and the caller gets no result back.
     */
    public static void start(BaseActivity activity, CollectionIntent collectIntent, int code){
        Intent intent = new Intent(activity, CollectionListActivity.class);
        intent.putExtra("extra_collect_intent", collectIntent);
        if(code > 0){
            activity.startActivityForResult(intent, code);
        }else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void initView() {
        super.initView();
        collectIntent = (CollectionIntent) getIntent().getSerializableExtra("extra_collect_intent");

        if(collectIntent != null){
            templateId = StrUtils.valueOf(collectIntent.getParamValue(ModelKey.TEMPLATE_ID));
            templateVersion = StrUtils.valueOf(collectIntent.getParamValue(ModelKey.TEMPLATE_VERSION));
            // getParamValue returns an object that is cast straight to int here, while the id and
            // version above are turned into strings with StrUtils.valueOf.
            collectType = (int) collectIntent.getParamValue(ModelKey.TYPE);
        }

        // Search is switched off both in the base-class flag and in the layout.
        isNeedSearch = false;
        searchLayout.setVisibility(View.GONE);

         if(collectType == 2){
            titlebar.setMainTitle("编辑模板");
        }else if(collectType == 3){
             titlebar.setMainTitle("引用模板");
        }

        // Subscribed after the fields above are set, so bus events reload with the right
        // templateId.
        subscribeRxBus();
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        // Requests page pageNo with a page size of 10, filtered by templateId. The response passes
        // through BaseDataTransformer before the base-class subscriber calls back.
        ApiManager.getReportService().listCollectTemplates(templateId, pageNo, 10)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<CollectionBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<CollectionBean>> result) {
                        dataErrorView.hide();
                        // A null page is still passed on, as null, so the base layout logic
                        // handles the empty case. Failures and errors hand only the result code to
                        // the other processDataAndLayout overload.
                        if(result != null){
                            processDataAndLayout(result.getRecords());
                        }else {
                            processDataAndLayout(null);
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String errorMsg) {
                        processDataAndLayout(resultCode);
                    }

                    @Override
                    public void onError(int resultCode, Throwable e) {
                        processDataAndLayout(resultCode);
                    }
                }, 2));
    }

    private void subscribeRxBus(){
        subscription = RxBus.getInstance().toObservable(CollectListEvent.class)
                .subscribe(new Action1<CollectListEvent>() {
                    @Override
                    public void call(CollectListEvent collectListEvent) {
                        // Any CollectListEvent refetches from the first page. mData is cleared
                        // first, so the old rows are dropped before the new page is laid out.
                        pageNo = 1;
                        mData.clear();
                        getData();
                    }
                });
    }

    @Override
    protected void onListItemClick(int dex, int groupDex) {
        CollectionBean data = getItemData(dex, groupDex);
        // The id is stored before the type check, so type 1 taps record it too, even though they
        // open nothing.
        collectIntent.putParam(ModelKey.COLLECT_ID, data.getId());
        if(collectType == 2 || collectType == 3){
            AddCollectionActivity.startForResult(this, collectIntent, 6004);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request 6004, the code used when a row is opened, are acted on.
        if(resultCode == RESULT_OK && requestCode == 6004){
            //选择模板或编辑完毕
            if(collectType == 1 || collectType == 2){
                pageNo = 1;
                mData.clear();
                getData();
            }else if(collectType == 3){
                // For type 3, the Intent returned by AddCollectionActivity is forwarded unchanged
                // to whoever started this screen for a result, and then this screen closes.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Row slide actions. Only action code 10001 leads to the delete confirmation; any other code
     * is ignored.
     */
    @Override
    protected void onMoveAction(SlideAction action, int dex, int groupDex) {
        //删除操作
        if(action.getAction() == 10001){
            confirmDelete(dex);
        }
    }

    private void confirmDelete(final int position){
        // The dialog is shown before it is configured, and touching outside cannot dismiss it, so
        // the user must press one of its two buttons.
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("删除此模板？", "取消", "确定");

        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);

        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object o) {
                // Deletion is wired to the cancel-side callback, which the right "确定" button
                // fires; the sure callback (the left "取消") does nothing.
                deleteItem(position);
            }

            @Override
            public void sureDialogAction(Object o) {

            }
        });

    }


    private void deleteItem(int dex){
        // The row is looked up by its position in mData when the user confirms, and its id is sent
        // to deleteCollectTemplate.
        CollectionBean bean = mData.get(dex);

        showLoadDialog(LoadingTip.PROCESS);

        //删除数据
        ApiManager.getReportService().deleteCollectTemplate(bean.getId())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData result) {
                        handleResult(result);
                    }

                    @Override
                    public void onFailed(int resultCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int resultCode, Throwable e) {

                    }

                    // The response body is not inspected. Any success reloads from the first page,
                    // the same way bus events do.
                    private void handleResult(BaseMapData result){
                        pageNo = 1;
                        mData.clear();
                        getData();
                    }
                }));


    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int dex, int groupDex) {
        return CollectionItemHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int dex, int groupDex) {
        // collectType is passed along with the row bean, so CollectionItemHolder can render rows
        // by type.
        holder.refreshView(mData.get(dex), collectType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops later bus events from calling getData on a destroyed activity.
        if(subscription != null){
            subscription.unsubscribe();
        }
    }
}
