/*
 * Shows a home-screen card with up to three notices from the form service, and at most one
 * form-receipt notice pinned in a separate layout above the list. refreshData calls getData, which
 * picks a read filter from the user's saved choice, requests the first page of 10, moves the first
 * receipt notice into stopLayout, and refills the shared notices list. The adapter delegate and
 * the click and slide handlers all read that list by position. Swipe actions and clicks call the
 * user service (delete, mark read, confirm, remind), and each success calls getData again so the
 * rows, unread badge and batch-read button are rebuilt. getData relies on the views, list and
 * adapter set up in initViews.
 */
package com.sylarel.enplus.ui.main.customview;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.UnreadCountEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.bean.NoticeData;
import com.sylarel.enplus.ui.main.holder.NoticeViewHolder;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.IntPairListener;
import com.sylarel.enplus.ui.main.pub.NoticeJoinHandler;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.more.tools.NoticeRouter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 公告控件
 */
public class MainNoticesView extends BaseMainView implements SweepMoveDelegate, IntPairListener {
    /**
     * Log tag used when the batch-read request fails.
     */
    private static final String TAG = MainNoticesView.class.getSimpleName();

    private SelfHeightListView listView;
    private BaseSweepAdapter adapter;
    private TextView countText; // 未读消息条数
    private ImageView batchIcon; // 批量已读
    private LinearLayout noDataLayout; // 空状态布局
    private ImageView noDataIcon; // 空状态图标
    private TextView noDataText; // 空状态文本

    /**
     * Taken from the server response, not counted from the list, and used together with the pinned
     * item count to decide on the empty state.
     */
    private int total = 0; // 总条数
    private int unreadCount = 0; // 未读条数
    private long lastRefreshTime = 0;
    /**
     * Set again on every getData call; it is an empty string when the user chose to see all
     * notices.
     */
    private String readFlag; // 000:未阅读 001:已阅读
    /**
     * Shared backing list of the adapter; only its first three entries are shown, and adapter
     * positions index straight into it.
     */
    private List<NoticeBean> notices;
    /**
     * Holds the single pinned receipt item; it is cleared and hidden at the start of every load.
     */
    private LinearLayout stopLayout;
    private NoticeJoinHandler presenter;

    /**
     * The layout id must be set here, before the base view inflates contentView; the handler is
     * only used by the item dialog.
     */
    public MainNoticesView(BaseActivity activity, MainMenuDataBean data, DisplayListener callback) {
        super(activity, HomeMenuType.NOTICES, data, callback);
        setContentRid(R.layout.view_main_notice_list);
        presenter = new NoticeJoinHandler(activity);
    }

    @Override
    void initViews() {
        listView = contentView.findViewById(R.id.main_view_slideLv);
        batchIcon = contentView.findViewById(R.id.main_view_batch_iv);
        countText = contentView.findViewById(R.id.main_view_count_tv);
        noDataLayout = contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = contentView.findViewById(R.id.main_no_data_icon);
        noDataText = contentView.findViewById(R.id.main_no_data_text);
        stopLayout = contentView.findViewById(R.id.base_list_stop_layout);
        // 批量已读
        batchIcon.setImageResource(R.mipmap.a02_01_yjyd);

        // 数据
        notices = new ArrayList<>();
        // The adapter keeps this same list instance, so updates are done by clearing or adding to
        // notices and then notifying; replacing the field would detach the adapter.
        adapter = new BaseSweepAdapter(activity, notices, new NoticeSweepDelegate());
        // Routes item clicks, long presses, slide actions and height changes back to this view.
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);

        // The list is still empty here, so this always hides the batch icon until data arrives.
        updateBatchButton();
    }

    @Override
    void refreshData() {
        getData();

    }

    /**
     * 获取消息列表数据
     */
    private void getData() {
        // 设置需要获取已读或者未读
        readFlag = "000";
        // Show-all is checked before show-read, so if both flags are set the filter is empty
        // (all); with neither set it stays "000".
        if(UserSession.getUserInfoOrDefault().isDisplayAllType()){ // 之前选择：显示全部消息
            readFlag = "";
        }else if(UserSession.getUserInfoOrDefault().isDisplayReadType()){ // 之前选择：显示已读消息
            readFlag = "001";
        }

        // The title line is only shown again on a successful response, and the batch icon only if
        // updateBatchButton decides so.
        titleLine.setVisibility(View.GONE);
        batchIcon.setVisibility(View.GONE);
        if(stopLayout != null) {
            stopLayout.removeAllViews();
            stopLayout.setVisibility(View.GONE);
        }


        showLoading();
        // Always page 1 with size 10; only the first three results (two when a receipt is pinned)
        // are shown.
        ApiManager.getFormService().loadNotices(
                null,
                1,
                10,
                readFlag,
                null,
                null)
                .compose( new BaseDataTransformer<NoticeData>())
                .subscribe(new Subscriber<BaseData<NoticeData>>() {
                    @Override
                    public void onCompleted() {
                        // The host callback is told to hide only on normal completion, not in
                        // onError.
                        hideLoading();
                        if(callback != null){
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // A failed request leaves an empty list, a hidden batch icon and the empty
                        // view; the pinned layout was already cleared before the request.
                        notices.clear();
                        listView.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                        updateBatchButton();
                        showEmptyView();
                    }

                    @Override
                    public void onNext(BaseData<NoticeData> data) {
                        noDataLayout.setVisibility(View.GONE);
                        if(data.isSuccess() && data.getRspData() != null){
                            titleLine.setVisibility(View.VISIBLE);
                            List<NoticeBean> records = data.getRspData().getRecords();
                            boolean hasReturnResult = false;
                            // 删除后立即跳出循环
                            for(NoticeBean noticeBean: records != null ? records : new ArrayList<NoticeBean>()){
                                if(noticeBean.isReturnResult()){ // 查找表单回执
                                    hasReturnResult = true;
                                    // 判断为 表单回执消息，加到stopLayout中
                                    addReturnedNotice(noticeBean);
                                    // Removing from the list inside the for-each is only workable
                                    // because the loop breaks right after; another iteration step
                                    // would throw ConcurrentModificationException.
                                    records.remove(noticeBean);
                                    break;
                                }
                            }
                            // 剩下的数据为普通消息
                            if(records!=null && records.size()>0){
                                notices.clear();
                                // Example: one receipt plus 5 other records gives notices of 2, so
                                // the card shows the pinned row plus 2 rows, 3 in all.
                                if(hasReturnResult){ // 如果停留消息有内容，则只取2条数据展示
                                    notices.addAll(records.size()>2? records.subList(0,2): records);
                                }else{
                                    notices.addAll(records);
                                }
                                listView.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                            }else{
                                notices.clear();
                                listView.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                            }
                            total = data.getRspData().getTotal();
                            unreadCount = data.getRspData().getUnreadNum();

                            // The empty view appears only when the server total is 0 or less and
                            // nothing was pinned; the data tag is set to true in both branches.
                            if(total<=0 && stopLayout.getChildCount()<=0){ // 显示空状态
                                setDataTag(true);
                                showEmptyView();
                            }else{
                                setDataTag(true);
                            }

                            updateUnreadCount(unreadCount);
                            updateBatchButton();
                        }else{
                            setDataTag(true);
                            showEmptyView();
                            updateUnreadCount(0);
                            notices.clear();
                            listView.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                            updateBatchButton();
                            if(stopLayout!=null && stopLayout.getChildCount()>0){
                                stopLayout.removeAllViews();
                            }
                        }
                    }
                });
    }


    /**
     * 表单回执消息单独放到停留列表
     * @param noticeBean
     */
    private void addReturnedNotice(NoticeBean noticeBean) {
        // Clearing first keeps at most one pinned item in the layout.
        stopLayout.removeAllViews();
        stopLayout.setVisibility(View.VISIBLE);
        // Because a non-null root is passed, inflate attaches the item to stopLayout and returns
        // stopLayout itself, so the sizing, background and findViewById calls below act on
        // stopLayout.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_main_notices_read, stopLayout);// 加到父布局中
        itemView.setMinimumHeight(ScreenUtils.dp2px(75));
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setBackgroundColor(ResourceUtils.getColor(activity, R.color.C11));

        RelativeLayout layout = itemView.findViewById(R.id.notice_return_item_layout);
        View view = itemView.findViewById(R.id.main_notices_down_line);
        ImageView avatar = itemView.findViewById(R.id.avatar_iv);
        TextView title= itemView.findViewById(R.id.title_tv);
        FoldTextView content= itemView.findViewById(R.id.content_tv);
        TextView date= itemView.findViewById(R.id.date_tv);
        ImageView unreadDot= itemView.findViewById(R.id.unread_dot);

        view.setVisibility(View.VISIBLE);
        // Avatar, title and message come straight from the notice; the unread dot follows
        // isUnreadStatus.
        avatar.setBackgroundResource(noticeBean.getTypeImage());
        title.setText(noticeBean.getName());
        content.setOriginalText(noticeBean.getMessage());

        String time = noticeBean.getModifyTime();
        if(noticeBean.isUnreadStatus()){ // 未读
            unreadDot.setVisibility(View.VISIBLE);
        }else{
            unreadDot.setVisibility(View.GONE);
        }
        date.setText(DateUtils.convertFormat(time,
                DateUtils.isToday(time)? "HH:mm": (DateUtils.isThisYear(time)? "MM-dd": "yyyy-MM-dd"))); // 通知里面当天显示时间、当年显示日月，非当年显示年月日

        // Tapping the item opens the receipt list for this notice through
        // NoticeReceiptClickListener.
        layout.setOnClickListener(new NoticeReceiptClickListener(this, noticeBean));

        content.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
            @Override
            public void onOpenAndClose(int fixedHeight, boolean toOpen) {

                // When the fold text opens or closes, the container's height is set to its current
                // measured height plus the height change reported by FoldTextView.
                itemView.getLayoutParams().height = itemView.getHeight()+fixedHeight;
            }
        });


    }

    /**
     * 显示空状态
     */
    private void showEmptyView(){
        // Only the text is shown, with the icon hidden; callers clear the list and pinned layout
        // themselves.
        noDataIcon.setVisibility(View.GONE);
        noDataText.setText("当前无数据，请点击添加");
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true as soon as one of the first three notices has readFlag "000". Example: flags
     * 001, 001, 000 give true on the third. Flags 001, 001, 001, 000 give false once count reaches
     * 3, before the fourth is seen.
     */
    private boolean hasUnreadInTop3(){
        int count = 0;
        if(notices != null && !notices.isEmpty()){
            for (NoticeBean bean : notices){
                if("000".equals(bean.getReadFlag())){
                    return true;
                }else{
                    count++;
                }
                if(count==3){
                    return false;
                }
            }
        }
        return false;
    }

    // 显示与隐藏批量已读
    private void updateBatchButton(){
        // The icon is shown only when the feature flag is on, the list is not empty, and either
        // the unread-only filter is active or one of the first three is unread; every other case
        // falls through to GONE.
        if(UserSession.getUserInfoOrDefault().isOpenMainBatch()){// 支持显示批量已读
            if(notices!=null && notices.size()>0){
                if(UserSession.getUserInfoOrDefault().isDisplayUnreadType() || hasUnreadInTop3()){ // 只显示未读时或者前3个有未读时，显示批量已读
                    batchIcon.setVisibility(View.VISIBLE);
                    // A new listener is set each time the icon is shown; the click reads notices
                    // as it stands at that moment.
                    batchIcon.setOnClickListener(new BatchReadClickListener());
                    return;
                }
            }
        }

        batchIcon.setVisibility(View.GONE);
    }

    @Override
    void onTitleClick() {
        NoticesActivity.start(activity);
    }

    private class BatchReadClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Only unread notices among the first three, the rows actually on the card, are
            // collected.
            List<NoticeBean> beans= new LinkedList<>();
            // 只将top3加到集合中
            for (int i=0,len=notices.size()>3? 3: notices.size(); i<len; i++){
                NoticeBean bean = notices.get(i);
                if(bean.isUnreadStatus()) beans.add(bean);
            }
            // Ids are joined with commas and the trailing comma is cut. Example: ids 7 and 9
            // become "7,9". With no unread notice the string is empty and the request is still
            // sent.
            StringBuilder sb = new StringBuilder();
            for(NoticeBean b: beans){
                sb.append(b.getId());
                sb.append(",");
            }
            String params = sb.toString();
            if(params.endsWith(",")){
                params = params.substring(0, params.length()-1);
            }

            // Uses 1 as the second argument where single-notice marking uses 0. On success the
            // server message is toasted and the card reloads; failures are only logged.
            ApiManager.getUserService()
                    .markNoticeRead(params, 1,"1")
                    .compose(new BaseDataTransformer<Map<String, Object>>())
                    .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: "+e.getMessage());
                        }

                        @Override
                        public void onNext(BaseData<Map<String, Object>> data) {
                            if(data.isSuccess()){
                                activity.showToast(StrUtils.getMessage(data.getRspData()));
                                getData();
                            }

                        }
                    });

        }
    }


    /**
     * Binds each visible row to NoticeViewHolder, capping the row count at three.
     */
    class NoticeSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return NoticeViewHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            if(notices == null){
                return 0;
            }
            // Example: 10 notices give 3 rows, 2 notices give 2, and a null list gives 0.
            return notices.size()>3? 3: notices.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            if (notices != null) {
                if (viewHolder instanceof NoticeViewHolder) {
                    ((NoticeViewHolder) viewHolder).setMainView(MainNoticesView.this);
                }
                // The capped count is passed so the holder knows how many rows are shown.
                viewHolder.refreshView(notices.get(position), position, getDataCount());
            }
        }
    }


    @Override
    public void onItemClick(int position) {
        if (notices != null) {
            NoticeBean bean = notices.get(position);
            if (bean != null) {
                // Notices with an extra button open the notice dialog and are marked read whether
                // or not they were unread, then return. Other notices set the tenant id on the top
                // activity before dispatching and are marked read only if unread.
                if(bean.isHasOtherBtn()){ // 根据其他按钮名称，判断是否有其他操作
                    NoticeRouter.showNoticeDialog(activity, bean);
                    markAsRead(bean); // 点击之后变为己读
                    return;
                }else{
                    ActivityStack.getInstance().getTopActivity().setNextTenantId(bean.getTenantId());
                    NoticeRouter.dispatchNotice(activity, bean, false);
                }

                if (bean.isUnreadStatus()) {
                    markAsRead(bean); // 点击后，消息变为已读
                }
            }
        }
    }

    @Override
    public void onItemLong(int position) {
    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {
        // The position comes from the adapter, which shows the first three entries of this list,
        // so it indexes notices directly.
        NoticeBean bean = notices.get(position);
        // Codes not listed here are ignored.
        switch (slideAction.getAction()) {
            case 10001: // 删除
                deleteNotice(bean);
                break;
            case 10002: // 已读
                markAsRead(bean);
                break;
            case 10003: // 操作
                confirmNotice(bean);
                break;
            case 10004: // 提醒
                showRemindDialog(bean);
                break;
            default:
                break;
        }

    }

    private void showItemDialog(NoticeBean notice) {
        // Position 0 is the notice's extra-button label and goes to the presenter; any other
        // position routes to the notice itself after setting its tenant id.
        SingleSelectDialog selectDialog = new SingleSelectDialog(activity, notice.getOthetBtnName(), "查看详情");
        selectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String value) {
                if(position==0){//非表单详情
                    presenter.handleNotice(notice);
                }else{
                    // 设置租户id， 跟随消息走
                    ActivityStack.getInstance().getTopActivity().setNextTenantId(notice.getTenantId());
                    NoticeRouter.dispatchNotice(activity, notice, false);
                }
                // As on a row tap, only unread notices trigger a mark-read request.
                if (notice.isUnreadStatus()) {
                    markAsRead(notice); // 点击后，消息变为已读
                }
            }
        });
        selectDialog.show();
    }

    // 删除消息
    private void deleteNotice(NoticeBean bean) {
        // The loading dialog is shown before the request and closed on either completion or error;
        // a successful delete reloads the card.
        activity.getLoadDialog().show();
        ApiManager.getUserService()
                .deleteNotice(bean.getId())
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onNext(BaseData<String> result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        if(activity.getLoadDialog() != null) activity.closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(activity.getLoadDialog() != null) activity.closeLoadDialog();
                    }

                    protected void handleResult(BaseData<String> result){
                        if(result.isSuccess()){
                            getData(); // 刷新消息列表
                        }
                    }
                });



    }

    // 标记已读
    public void markAsRead(NoticeBean bean){
        // Passes 0 with a single id. No loading dialog is shown and errors are ignored; a success
        // reloads the whole card, which also refreshes the badge and batch icon.
        ApiManager.getUserService()
                .markNoticeRead(bean.getId(),0,"1")
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<Map<String, Object>> result) {
                        handleResult(result);
                    }

                    protected void handleResult(BaseData<Map<String, Object>> result){
                        if(result.isSuccess()){
                            getData(); // 刷新消息列表
                        }

                    }
                });
    }

    private void showRemindDialog(NoticeBean notice) {
        NoticeRemindDialog remindDialog = new NoticeRemindDialog(activity);
        remindDialog.show();
        remindDialog.setRemindListener(new NoticeRemindDialog.RemindResultListener() {
            @Override
            public void RemindResult(int index, String content) {
                if(index==1) {//第1项是填写人，第2项是审批人，所以填写替换要在第一个参数处，审批人替换要在第二个参数处
                    // Exactly one of the two person arguments of sendRemind is non-null.
                    sendRemind(notice, content, null);
                }
                else{
                    sendRemind(notice, null, content);
                }

            }
        });

    }

    private void sendRemind(NoticeBean bean, String replenishPerson, String payPerson){
        activity.getLoadDialog().show();
        // On success a prompt confirms the reminder and the card reloads; the loading dialog
        // closes on completion or error.
        ApiManager.getUserService()
                .addImMessageNotice("1", bean.getId(), replenishPerson, payPerson, null)
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onNext(BaseData<String> result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        if(activity.getLoadDialog() != null) activity.closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(activity.getLoadDialog() != null) activity.closeLoadDialog();
                    }

                    protected void handleResult(BaseData<String> result){
                        if(result.isSuccess()){
                            activity.getPromptDialog().success("已添加提醒");
                            getData(); // 刷新消息列表
                        }
                    }
                });

    }
    private void confirmNotice(NoticeBean notice) {
        activity.getLoadDialog().show();
        // Same flow as delete: loading dialog around the request, reload on success.
        ApiManager.getUserService()
                .confirmNotice(notice.getId(), "1", null)
                .compose( new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onNext(BaseData<String> result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        if(activity.getLoadDialog() != null) activity.closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(activity.getLoadDialog() != null) activity.closeLoadDialog();
                    }

                    protected void handleResult(BaseData<String> result){
                        if(result.isSuccess()){
                            getData(); // 刷新消息列表
                        }
                    }
                });


    }

    private void removeNotice(NoticeBean notice) {
        notices.remove(notice);
        listView.notifyDataSetChanged();
        total--;
        updateUnreadCount(total);
        if(notices.size() < 3) {
            notices.clear();
            getData();
        }
    }

    /**
     * 更新未读数量
     * @param unreadCount
     */
    private void updateUnreadCount(int unreadCount) {
        // Zero or less hides the badge; the count is still posted on the bus below.
        if (unreadCount > 0) {
            countText.setVisibility(View.VISIBLE);
            // Two or more digits get 7dp of horizontal padding. Example: 12 is padded, 5 has no
            // padding.
            if(unreadCount>=10){
                countText.setPadding(DensityUtils.dip2px(getContext(), 7), 0, DensityUtils.dip2px(getContext(), 7), 0);
            }else{
                countText.setPadding(0,0,0,0);
            }
            countText.setText(unreadCount + "");
        } else {
            countText.setVisibility(View.GONE);
        }
        // Posted on every update, including 0, so other listeners of notice unread counts can
        // clear their own badges.
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.NOTICE, unreadCount));
    }

    @Override
    public boolean canTryCapture() {
        // Always allows capture, so every item may start a sweep.
        return true;
    }

    @Override
    public void onChange(int topCapture, int bottomCapture) {
        adapter.notifyDataSetChanged();
        // Grows the list height from its current measured height by the reported top capture, so
        // swiped content fits without scrolling.
        listView.getLayoutParams().height = listView.getHeight() + topCapture;
    }
}
