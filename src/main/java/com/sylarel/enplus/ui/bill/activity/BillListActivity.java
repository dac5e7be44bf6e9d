/*
 * Shows the user's own bills as a paged list built on BaseListActivity, requesting pages of 10
 * from the user service and opening a bill's detail screen on tap. A RouteListRefreshEvent from
 * RxBus resets the list to page 1 and reloads it, but only while no search string is set. That
 * subscription is made in initView and released in onDestroy. Swipe actions and voice commands use
 * the current list type (curType) and go through onMoveAction or onListItemClick. A delete removes
 * the bill from the main or the search list and then posts a MainRefreshEvent.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.xfvoice.ResultCallback;
import com.sylarel.enplus.frame.xfvoice.VoiceMenuListener;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.voice.VoiceCommands;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.BillData;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.holder.MyBillViewHolder;
import com.sylarel.enplus.ui.main.pub.MainFunctionType;
import com.sylarel.enplus.ui.main.pub.MenuCategory;
import com.sylarel.enplus.ui.main.pub.VoiceKeys;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 表单列表
 */
public class BillListActivity extends BaseListActivity<BillBean> implements ResultCallback, VoiceMenuListener {

    /**
     * Kept so onDestroy can unsubscribe; otherwise the RxBus subscriber would keep referring to
     * this activity after it is destroyed.
     */
    private Subscription refreshSubscription;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the start call to come from a context that is not an activity.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,BillListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("我的表单");
        //订阅刷新事件
        subscribeRouteRefresh();
    }

    /**
     * Subscribed once, from initView; each event posted afterwards runs the callback below.
     */
    private void subscribeRouteRefresh() {
        refreshSubscription = RxBus.getInstance().toObservable(RouteListRefreshEvent.class).subscribe(new Action1<RouteListRefreshEvent>() {
            @Override
            public void call(RouteListRefreshEvent event) {
                // The reload is skipped while a search string is set, so an outside refresh does
                // not replace the rows loaded for a search.
                if(searchStr == null || "".equals(searchStr)){
                    if(curType == 2){
                        onTextChange("");
                    }
                    // Page and rows are reset before getData, otherwise the fresh first page would
                    // be appended after the stale rows.
                    pageNo = 1;
                    mData.clear();
                    getData();
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The blocking load dialog is shown only when neither a pull-to-refresh nor a load-more is
        // running.
        if(!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadingTip.LOAD);
        }
        // Page size is 10. searchFlag and searchStr come from the base list, so the same request
        // serves both the normal list and a search.
        ApiManager.getUserService()
                .loadMyBills(pageNo,10,searchFlag,searchStr)
                .compose(new BaseDataTransformer<BillData>())
                .subscribe(getSubscriber(new ApiCallback<BillData>() {
                    @Override
                    public void onSuccess(BillData billData) {
                        showBills(billData);
                    }

                    @Override
                    public void onFailed(int resultCode, String errorMsg) {
                        // Failure and error both pass only the result code to
                        // processDataAndLayout; success passes the records to the other overload.
                        processDataAndLayout(resultCode);
                    }

                    @Override
                    public void onError(int rc, Throwable t) {
                        processDataAndLayout(rc);
                    }

                    private void showBills(BillData billData) {
                        dataErrorView.hide();
                        processDataAndLayout(billData.getRecords());
                    }
                },2));
    }

    @Override
    protected void onListItemClick(int position, int type) {
        // getItemData may return null, in which case the tap does nothing.
        BillBean billBean = getItemData(position, type);
        if(billBean != null) {
            BillActivity.start(this,billBean.getId());
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return MyBillViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        holder.refreshView(getItemData(position, type));
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {
        final BillBean bill = getItemData(position, type);
        // Copies the bill's tenant id onto the topmost activity in ActivityStack before the action
        // is handled.
        ActivityStack.getInstance().getTopActivity().setTenantId(bill.getTenantId());
        // The action is cast to MainOperaProcessAction; only the DELETE button is acted on, and
        // any other button falls through.
        if(((MainOperaProcessAction) action).getProcessBtn() == OperaProcessBtn.DELETE){
            deleteBill(bill, type);
        }
    }

    /**
     * The row is removed only after the server reports success. The failure and error callbacks
     * are empty, so on failure the list stays as it was.
     */
    private void deleteBill(final BillBean bill, final int type) {
        loadDialog.show();
        ApiManager.getApprovalService()
                .deleteBill(bill.getId())
                .compose(new BaseDataTransformer<Map<String,Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        handleDeleteResult(stringObjectMap);
                    }

                    @Override
                    public void onFailed(int resultCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int rc, Throwable t) {

                    }

                    private void handleDeleteResult(Map<String, Object> stringObjectMap) {
                        // Type 1 is the main list (mData); any other type removes the bill from
                        // the search list instead.
                        if(type == 1) {
                            mData.remove(bill);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            mSearchData.remove(bill);
                            mSearchAdapter.notifyDataSetChanged();
                        }
                        // The shared BILL_LIST constant itself is changed, so it keeps this bill
                        // id as its subtitle for any later reader.
                        HomeMenuType subTitle = HomeMenuType.BILL_LIST;
                        subTitle.setSubtitle(bill.getId());
                        RxBus.getInstance().post(new MainRefreshEvent(subTitle));
                    }
                }));
    }

    @Override
    public void onVoiceResult(VoiceResult voiceResult) {
        super.onVoiceResult(voiceResult);
        // The base class handles the result first; only button-action voice results are then
        // matched here.
        if(voiceResult != null && voiceResult.getVoiceMenu() == MenuCategory.BTN_ACT){
            if(voiceResult.getVoiceKeyword() == MainFunctionType.DElETE){
                VoiceCommands.replyListAction(voiceResult, getDatas(curType), this);
            }else if(voiceResult.getVoiceKeyword() == MainFunctionType.OPEN_1){
                // Spoken numbers are 1-based and a missing number gives -1, which fails the range
                // check. For example, "3" with 5 rows opens position 2.
                int index = (Integer) voiceResult.getMapObject(VoiceKeys.KEY_LIST_NUM, -1);
                if(index > 0 && index <= getDatas(curType).size() ){
                    onListItemClick(index - 1, curType);
                }
            }else if(voiceResult.getVoiceKeyword() == MainFunctionType.BROADCAST){
                VoiceCommands.replyListText(voiceResult, getDatas(curType), this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so that no refresh event reaches the activity during or
        // after teardown.
        if(refreshSubscription != null){
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onResult(VoiceResult voiceResult) {
        // Recognition results are forwarded only while a voice dialog exists.
        if(voiceDialog != null){
            voiceDialog.latResultDeal(voiceResult, false );
        }
    }

    @Override
    public void onSlideAction(SlideAction slideAction, int pos) {
        // The slide list reports only a position, so curType chooses which list that position
        // refers to.
        onMoveAction(slideAction, pos, curType);
    }
}
