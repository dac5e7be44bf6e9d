/*
 * Serves one conversation's history for search by page number, after a count pass that decides how
 * many pages the NetEase side covers. syncMessage walks back from a given message in batches of
 * 50, first through the SDK's local store and then the NetEase server. It stops once a batch
 * reaches a cutoff time or a server batch runs short, totalling messages in localTotalCount and
 * calling OnSyncFinish. loadMessage maps page numbers onto that total: pages up to
 * ceil(localTotalCount/20) come from the local store, later ones from the app server with the page
 * number shifted down.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.db.manager.MessageDbManager;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.listener.OnLocalMessageResultListener;
import com.sylarel.enplus.ui.chat.ui.listener.OnMessageResultListener;
import com.sylarel.enplus.ui.chat.ui.tools.MessageTools;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MessageSearchDataProvider {

    private MessageDbManager messageDbManager;

    /**
     * Paging anchor, set by loadMessage for page 1 or a null message, then moved to the last
     * element of each non-empty local result.
     */
    private IMMessage author;

    /**
     * Separate anchor for the count pass, moved to the last element of each non-empty local batch
     * and each full server batch.
     */
    private IMMessage syncAuthor;

    private final int LOAD_MESSAGE_COUNT = 20;

    private OnMessageResultListener resultListener;

    private OnLocalMessageResultListener localMessageResult;

    /**
     * Time anchor for app server requests, taken from a message's getTime or from the first record
     * of an app server result.
     */
    private String searthTime;

    /**
     * Short local page waiting for app server records; it is delivered after them and cleared.
     */
    private List<EnMessage> tempData = new ArrayList<>();

    /**
     * When non-empty, paging stops after the last local page with onLoacalMessageEnd instead of
     * reaching the app server.
     */
    private String messageId;

    /**
     * Cutoff for the count pass, compared with message getTime values.
     */
    private long threeDayTime;

    /**
     * Messages counted by the count pass, server-pulled ones included. Each syncMessage resets it,
     * and it sets the page split.
     */
    private int localTotalCount = 0;

    /**
     * Time of the last counted message; it keeps the construction time if no pass sees a message.
     */
    private long lastMessageTime = System.currentTimeMillis();
    private static final String TAG = MessageSearchDataProvider.class.getSimpleName();

    public MessageSearchDataProvider(IMMessage author){
        this.author = author;
        messageDbManager = MessageDbManager.getInstance();
    }

    public void setMessageId(String id){
        messageId = id;
    }

    /**
     * The page split in loadMessage reads localTotalCount, so pages requested before OnSyncFinish
     * use a partial count. lastMessageTime and tempData are not reset here.
     */
    public void syncMessage(long time, IMMessage sync){
        syncAuthor = sync;
        threeDayTime = time;
        localTotalCount = 0;
        queryLocalMessageListExTime();
    }

    /**
     * Example with localTotalCount 45: getLocalPageNo gives 3, so pages 1 to 3 read the local
     * store (5, 20 and 20 messages), and page 4 asks the app server for its page 1, anchored at
     * the given message's time.
     */
    public void loadMessage(int page, IMMessage message){
        if(page == 1 || message == null){
            author = message;
        }
        if(page <= getLocalPageNo()){
            loadNeteaseLocalMessage(page);
        } else {
            if(!TextUtils.isEmpty(messageId)){
                localMessageResult.onLoacalMessageEnd();
                return;
            }

            searthTime =  message.getTime() + "";
            loadEnplusServerMessage(page - getLocalPageNo());
        }
    }

    /**
     * 网易本地数据库
     */
    private void loadNeteaseLocalMessage(final int loadPage){
        // Queries the local store from author, direction QUERY_OLD, with the size getLocalPageSize
        // expects for this page.
        NIMClient.getService(MsgService.class)
                .queryMessageListExTime(author, 0, QueryDirectionEnum.QUERY_OLD, getLocalPageSize(loadPage))
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if(messages != null && messages.size() > 0){
                            author = messages.get(messages.size() - 1);
                            searthTime =  author.getTime() + "";
                            // A result shorter than expected means local history ran out mid-page,
                            // so it is buffered and app server page 1 supplies the rest, delivered
                            // ahead of the buffer.
                            if(messages.size()!= getLocalPageSize(loadPage)) {
                                tempData.addAll(MessageTools.convertIMMessageToEnMessageList(messages, true));
                                loadEnplusServerMessage(1);
                            }else{
                                // A full page is delivered alone; clearing drops any buffer left
                                // from earlier.
                                tempData.clear();

                                if(resultListener != null){
                                    resultListener.OnMsgResult(MessageTools.convertIMMessageToEnMessageList(messages, true));
                                }
                            }
                        }else{
                            // An empty result means local history has run out, so server page 1 is
                            // fetched from the same anchor.
                            searthTime =  author.getTime() + "";
                            loadEnplusServerMessage(1);
                        }
                    }
                });
    }


    /**
     * 应用服务器查询
     */
    private void loadEnplusServerMessage(int loadPage){
        LogUtils.log(TAG, "loadEnplusServerMessage: "+author.getSessionId() + "  searthTime : " + searthTime);
        // Unlike MessageDataProvider, the page number comes from the caller, records are not saved
        // to the app database and no end state is kept.
        ApiManager.getMessageService().getHistoryMessageList(author.getSessionId(), author.getSessionType().getValue() + "",
                searthTime, loadPage + "",  LOAD_MESSAGE_COUNT + "", null)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<BasePage<List<EnMessage>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The buffered local messages are delivered, or null if none; the buffer
                        // is cleared even without a listener.
                        if(resultListener != null){
                            if(tempData.size() > 0){
                                resultListener.OnMsgResult(new ArrayList<>(tempData));
                            }else{
                                resultListener.OnMsgResult(null);
                            }
                        }
                        tempData.clear();
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<EnMessage>>> pageBaseData) {
                        if(pageBaseData.isSuccess()){
                            if(pageBaseData != null && pageBaseData.getRspData() != null){
                                List<EnMessage> list = pageBaseData.getRspData().getRecords();
                                // Null records or no listener deliver nothing and keep the buffer.
                                if(list != null && resultListener != null){
                                    if(list.size() > 0){
                                        // The first record's send time anchors the next app
                                        // request.
                                        searthTime =  list.get(0).getSendtime();
                                    }

                                    List<EnMessage> data = MessageTools.convertEnMessageToEnMessageList(list, author.getSessionId(), author.getSessionType().getValue() + "", true);

                                    if(tempData.size() > 0){
                                        data.addAll(tempData);
                                        tempData.clear();
                                    }

                                    resultListener.OnMsgResult(data);
                                }
                            }
                        }else {
                            if(resultListener != null){
                                if(tempData.size() > 0){
                                    resultListener.OnMsgResult(new ArrayList<>(tempData));
                                    tempData.clear();
                                }else{
                                    resultListener.OnMsgResult(null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Reads local history in batches of 50, newest first. Each batch adds to localTotalCount and
     * moves the anchor to its last (oldest) element.
     */
    private void queryLocalMessageListExTime(){
        NIMClient.getService(MsgService.class)
                .queryMessageListExTime(syncAuthor, 0, QueryDirectionEnum.QUERY_OLD, 50)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {
                        if(imMessages != null){
                            localTotalCount += imMessages.size();
                            // Full batch: counting continues locally while the anchor is newer
                            // than the cutoff, otherwise the pass finishes.
                            if(imMessages.size() == 50){
                                syncAuthor = imMessages.get(imMessages.size() - 1);
                                lastMessageTime =  syncAuthor.getTime();
                                if(syncAuthor.getTime() > threeDayTime){
                                    queryLocalMessageListExTime();
                                }else if(resultListener != null){
                                    resultListener.OnSyncFinish();
                                }
                                return;
                            }else if(imMessages.size() == 0){

                            }else {
                                syncAuthor = imMessages.get(imMessages.size() - 1);
                                long lastTime = imMessages.get(imMessages.size()-1).getTime();
                                lastMessageTime =  syncAuthor.getTime();
                                // A short batch still newer than the cutoff means the local store
                                // is exhausted, so counting moves to the server; one at or before
                                // the cutoff ends the pass.
                                if(syncAuthor.getTime() > threeDayTime){

                                }else{
                                    if(resultListener != null){
                                        resultListener.OnSyncFinish();
                                    }
                                    return;
                                }
                            }

                            syncNeteaseMessageExTime();
                        }else {
                            syncNeteaseMessageExTime();
                        }
                    }
                });
    }

    /**
     * Pulls from the server in direction QUERY_OLD from syncAuthor, 50 at a time. These messages
     * also count toward localTotalCount, so the page split treats them as local pages.
     */
    private void syncNeteaseMessageExTime(){
        NIMClient.getService(MsgService.class)
                .pullMessageHistoryEx(syncAuthor, 0, 50, QueryDirectionEnum.QUERY_OLD, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {
                        if(imMessages != null){
                            localTotalCount += imMessages.size();
                            // Keeps pulling 50-message pages from the server until a short page
                            // arrives or a page reaches the cutoff.
                            if(imMessages.size() >= 50){
                                syncAuthor = imMessages.get(imMessages.size() - 1);
                                lastMessageTime =  syncAuthor.getTime();
                                if(syncAuthor.getTime() > threeDayTime){
                                    syncNeteaseMessageExTime();
                                }else if(resultListener != null){
                                    resultListener.OnSyncFinish();
                                }
                                return;
                            }else{
                                // A short server batch ends the pass whatever its times, recording
                                // the last element's time if there is one.
                                if(imMessages.size() > 0){
                                    lastMessageTime =  imMessages.get(imMessages.size()-1).getTime();
                                }

                                if(resultListener != null){
                                    resultListener.OnSyncFinish();
                                }
                            }

                        }else {
                            // A null result also ends the pass.
                            if(resultListener != null){
                                resultListener.OnSyncFinish();
                            }
                        }
                    }
                });

    }

    public int getLocalTotalCount() {
        return localTotalCount;
    }

    public long getLastMessageTime(){
        return lastMessageTime;
    }

    /**
     * Pages needed to cover the counted messages, rounded up: 45 gives 3, 40 gives 2, and 0 gives
     * 0, so every page from 1 goes to the app server.
     */
    private int getLocalPageNo() {
        if(localTotalCount % LOAD_MESSAGE_COUNT == 0){
            return localTotalCount/LOAD_MESSAGE_COUNT;
        }
        return localTotalCount/LOAD_MESSAGE_COUNT + 1;
    }

    /**
     * Page 1 takes the remainder so later pages are full: 45 gives 5 for page 1 and 20 after,
     * while 40 gives 20 for every page.
     */
    private int getLocalPageSize(int pageNo){
        if(pageNo == 1){
            if(localTotalCount % LOAD_MESSAGE_COUNT != 0){
                return localTotalCount % LOAD_MESSAGE_COUNT;
            }
        }
        return LOAD_MESSAGE_COUNT;
    }

    public void setOnMessageResultListener(OnMessageResultListener resultListener){
        this.resultListener = resultListener;
    }

    public void setOnLocalMessageResultListener(OnLocalMessageResultListener localMessageResult){
        this.localMessageResult = localMessageResult;
    }
}
