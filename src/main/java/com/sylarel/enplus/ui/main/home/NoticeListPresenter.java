/*
 * Shows notices in a home-screen list section and handles slide actions on a notice: delete, mark
 * read, ignore or add a reminder. loadNotices() picks a read-flag filter from the user's display
 * settings and requests notices with that filter. It moves those needing a returned result to the
 * front and passes the unread count to the header. Each action sends its request, closes the top
 * activity's load dialog when done, and on success calls loadNotices() again so the list matches
 * the server. markVisibleRead() and hasUnreadNotice() look at the first three items.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.bean.NoticeData;
import com.sylarel.enplus.ui.main.customview.NoticeRemindDialog;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class NoticeListPresenter extends LimitedListMenuBase<NoticeBean> {

    /**
     * Rebuilt on every loadNotices() call from UserSession, so between calls it holds the last
     * filter sent.
     */
    private String readFlagFilter ;// 读取状态
    /**
     * totalCount and unreadCount hold the totals from the last successful response; unreadCount is
     * the one that reaches the header.
     */
    private int totalCount = 0;  // 总数
    private int unreadCount = 0;// 未读数

    @Override
    protected int getItemType(NoticeBean noticeBean) {
        // Notices that need a returned result get a different row type; see getItemViewType.
        return getItemViewType(noticeBean);
    }

    @Override
    public int getHeadType() {
        return 37;
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<NoticeBean>>() {
        }.getType();
    }

    @Override
    public void load() {
        loadNotices();
    }

    private void loadNotices(){
         // The default filter is "000", the same readFlag value hasUnreadNotice looks for.
         // Display-all sends an empty filter and display-read sends "001". Display-all is checked
         // first, so it wins when both settings are on.
         readFlagFilter = "000";
        if(UserSession.getUserInfoOrDefault().isDisplayAllType()){
            readFlagFilter= "";
        }else if(UserSession.getUserInfoOrDefault().isDisplayReadType()){
            readFlagFilter = "001";
        }

        hideRightIcon();
        showLoadBar();
        ApiManager.getFormService().loadNotices(null,1,10,readFlagFilter,null,null)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<NoticeData>>() {

                    public void onCompleted() {
                        hideLoadBar();
                    }

                    public void onError(Throwable throwable) {
                        hideLoadBar();
                    }

                    public void onNext(BaseData<NoticeData> data) {
                        handleData(data);
                    }

                    public void handleData(BaseData<NoticeData> data) {
                        // Has-data is set true before the list is cleared, then recomputed from
                        // the new items, so it ends false on failure or on an empty result.
                        setHasData(true);
                        items.clear();
                        if(data.isSuccess() && data.getRspData() != null){
                            List<NoticeBean> records = data.getRspData().getRecords();
                            if(records != null && records.size() > 0){
                                // 需要返回结果的通知排在前面
                                Collections.sort(records, new Comparator() {
                                    public int compare(Object lhs, Object rhs) {
                                        NoticeBean a = (NoticeBean)lhs;
                                        NoticeBean b = (NoticeBean)rhs;
                                        if(a.isReturnResult()) {
                                            return -1;
                                        } else {
                                            return b.isReturnResult()?1:0;
                                        }
                                    }
                                });
                                items.addAll(records);
                            }
                            // setTotalNum receives the unread count, not the total.
                            totalCount = data.getRspData().getTotal();
                            unreadCount = data.getRspData().getUnreadNum();
                            setTotalNum(unreadCount);
                            if(items != null && items.size() > 0){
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

    // 处理滑动操作
    public void onSlideAction(final SlideAction action, final NoticeBean bean) {
        // Codes 10001 to 10004 map to delete, mark read, ignore and reminder in that order; other
        // codes are ignored.
        switch(action.getAction()) {
            case 10001:
                deleteNotice(bean);
                break;
            case 10002:
                markRead(bean);
                break;
            case 10003:
                ignoreNotice(bean);
                break;
            case 10004:
                addReminder(bean);
                break;
        }

    }

    private void deleteNotice(final NoticeBean mData){
        ActivityStack.getInstance().getTopActivity().getLoadDialog().show();
        // The list is reloaded only when the server reports success; a failed delete just closes
        // the dialog.
        ApiManager.getUserService().deleteNotice(mData.getId())
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    public void onNext(BaseData<String> data) {
                        handleData(data);
                    }

                    public void onCompleted() {
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                        showLoading();
                    }

                    public void onError(Throwable throwable) {
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                    }

                    public void handleData(BaseData<String> data){
                        if(data.isSuccess()){
                            loadNotices();
                        }
                    }
                });
    }


    // 标记已读
    public void markRead(final NoticeBean mData) {
        ActivityStack.getInstance().getTopActivity().getLoadDialog().show();
        // The second argument is 0 here for a single id, while markVisibleRead passes 1 with a
        // comma-joined id list.
        ApiManager.getUserService().markNoticeRead(mData.getId(),0,"1")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override public void onCompleted() {
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                        showLoading();
                    }

                    @Override public void onError(Throwable throwable) {
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                    }

                    @Override public void onNext(BaseData<Map<String, Object>> data) {
                        handleData(data);
                    }

                    public void handleData(BaseData<Map<String, Object>> data) {
                        if(data.isSuccess()) {
                            loadNotices();
                        }
                    }
                });

    }

    // 忽略
    private void ignoreNotice(final NoticeBean mData) {
        setNoticeStatus(mData,true);
    }

    /**
     * Public so callers can pass false to ignore a notice without the blocking dialog; showLoading
     * still runs on completion either way.
     */
    public void setNoticeStatus(final NoticeBean mData,boolean showDialog){
        if(showDialog){
            ActivityStack.getInstance().getTopActivity().getLoadDialog().show();
        }
        ApiManager.getUserService().ignoreNotice(mData.getId(),"1",null)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    public void onNext(BaseData<String> data) {
                        handleData(data);
                    }

                    public void onCompleted() {
                        if(showDialog){
                            ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                        }
                        showLoading();
                    }

                    public void onError(Throwable throwable) {
                        if(showDialog){
                            ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                        }
                    }

                    public void handleData(BaseData<String> data){
                        if(data.isSuccess()){
                            loadNotices();
                        }
                    }
                });
    }

    // 添加提醒
    private void addReminder(final NoticeBean mData) {
        // The request is sent from the listener once the user picks a result.
        NoticeRemindDialog noticeRemindDialog = new NoticeRemindDialog(ActivityStack.getInstance().getTopActivity());
        noticeRemindDialog.show();
        noticeRemindDialog.setRemindListener(new NoticeRemindDialog.RemindResultListener() {
            @Override
            public void RemindResult(int type, String msg) {
                // Result type 1 sends msg as the rtType argument with no note; any other type
                // sends it as the note with no rtType.
                if(type == 1){
                    submitReminder(mData,msg,null);
                }else{
                    submitReminder(mData,null,msg);
                }
            }
        });
        // showLoading runs as soon as the dialog opens, before the user picks anything.
        showLoading();
    }

    // 提醒
    private void submitReminder(final NoticeBean mData,String rtType,String note){
        ActivityStack.getInstance().getTopActivity().getLoadDialog().show();
        String logFlag = "1";
        ApiManager.getUserService().addImMessageNotice(logFlag, mData.getId(),rtType,note,null)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    public void onNext(BaseData<String> data) {
                        handleData(data);
                    }

                    public void onCompleted() {
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                    }

                    public void onError(Throwable throwable) {
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                    }

                    public void handleData(BaseData<String> data){
                        if(data.isSuccess()){
                            // On success a prompt shows and the list reloads; an unsuccessful
                            // reply leaves the list as it is, and the dialog closes on completion.
                            ActivityStack.getInstance().getTopActivity().getPromptDialog().success("已添加提醒");
                            loadNotices(); // 重新刷新
                        }
                    }
                });
    }

    /**
     * 批量设置已读
     */
    public void markVisibleRead() {
        // Collects the unread notices among the first three items: [unread a, read b, unread c,
        // unread d] gives a and c.
        final List<NoticeBean> waitReadList = new LinkedList<>();
        int len = items.size() <= 3 ? items.size() : 3;
        for(int i = 0; i < len; ++i) {
            NoticeBean noticeBean = items.get(i);
            if(noticeBean.isUnreadStatus()) {
                waitReadList.add(noticeBean);
            }
        }

        // Ids are joined with commas and the trailing comma is cut, so a and c become "a,c". With
        // no unread entries the string is empty and is still sent.
        StringBuilder notifyIdsBuilder = new StringBuilder();
        for(NoticeBean bean : waitReadList) {
            notifyIdsBuilder.append(bean.getId()).append(",");
        }

        String notifyIds = notifyIdsBuilder.toString();
        if(notifyIds.endsWith(",")) {
            notifyIds = notifyIds.substring(0, notifyIds.length()-1);
        }

        ApiManager.getUserService().markNoticeRead(notifyIds, 1, "1")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    // Completion and errors are ignored here; this batch call shows no load
                    // dialog.
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable throwable) {

                    }

                    @Override public void onNext(BaseData<Map<String, Object>> data) {
                        handleData(data);
                    }

                    public void handleData(BaseData<Map<String, Object>> data) {
                        if(data.isSuccess()) {
                            // On success the response map is shown as a toast through
                            // StrUtils.mapToString before the reload.
                            ActivityStack.getInstance().getTopActivity().showToast(StrUtils.mapToString(data.getRspData()));
                            loadNotices();
                        }
                    }
                });

    }

    public boolean hasUnreadNotice() {
        if(items == null || items.isEmpty()) return false;
        // cnt counts entries whose readFlag is not "000"; the loop stops after three of them. So
        // [read, read, read, "000"] returns false while [read, "000"] returns true.
        int cnt = 0;
        // 只检查前 3 条
        for(NoticeBean noticeBean : items) {
            if("000".equals(noticeBean.getReadFlag())) {
                return true;
            } else {
                cnt++;
                if(cnt == 3) break;
            }
        }
        return false;
    }

    protected int getItemViewType(NoticeBean noticeBean) {
        // Return-result notices use row type 36 and the rest use 15; getItemType delegates here.
        return noticeBean.isReturnResult() ? 36 : 15;
    }

}
