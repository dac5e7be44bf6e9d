/*
 * Loads one conversation's history a page of 20 messages at a time, falling through four sources
 * in order: the NetEase SDK's local store, the NetEase server, the app's message database and the
 * app's server. Each loadHistoryMessage call resumes the source recorded in loadStep. A source
 * that returns too few messages parks them in tempData and hands over to the next source, so one
 * delivered page can mix sources. Anchors move as pages arrive: author for the NetEase queries,
 * searthTime for the app queries and pageNo for the app server. Once the app server reports no
 * further page, every later call delivers null.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.db.manager.MessageDbManager;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.chat.ui.bean.EnDbMessage;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.listener.OnMessageResultListener;
import com.sylarel.enplus.ui.chat.ui.tools.MessageTools;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MessageDataProvider {
    private static final String TAG = MessageDataProvider.class.getSimpleName();

    private MessageDbManager messageDbManager;

    /**
     * Anchor message for the NetEase queries. It starts as the constructor argument and is
     * replaced by an element of each non-empty NetEase result; its session id and type also key
     * the app-side queries.
     */
    private IMMessage author;

    /**
     * Target page size, sent to every source; a page is delivered once the fresh batch plus
     * tempData reaches it.
     */
    private final int LOAD_MESSAGE_COUNT = 20;

    private OnMessageResultListener resultListener;

    /**
     * App server page number, pre-incremented before each request so the first request asks for
     * page 1. Nothing resets it.
     */
    private int pageNo = 0;

    /**
     * Source for the next loadHistoryMessage call; NONE is handled like NETEASE_LOCAL.
     */
    private LoadStep loadStep = LoadStep.NONE;

    /**
     * Messages from earlier sources waiting to fill a page; when a page is delivered they go after
     * the new batch and the buffer is cleared.
     */
    private List<EnMessage> tempData = new ArrayList<>();

    /**
     * Time anchor for the app database and app server. It is set from the NetEase anchor when the
     * NetEase server step is left, then from the first element of each app result.
     */
    private String searthTime;

    public MessageDataProvider(IMMessage author){
        this.author = author;
        messageDbManager = MessageDbManager.getInstance();
    }

    /**
     * Results arrive through resultListener.OnMsgResult, asynchronously for network steps and
     * synchronously when the app database alone fills the page or history is over.
     */
    public void loadHistoryMessage(){
        switch (loadStep){
            case NONE:
            case NETEASE_LOCAL :
                loadNeteaseLocalMessage();
                break;

            case NETEASE_SERVER:
                loadNeteaseServerMessage();
                break;

            case ENPLUS_LOCAL:
                loadEnplusLocalMessage();
                break;

            case ENPLUS_SERVER:
                loadEnplusServerMessage();
                break;

            // Null marks the end, reached after the app server reported no next page.
            case LOAD_OVER:
                if(resultListener != null){
                    resultListener.OnMsgResult(null);
                }
                break;
        }
    }

    /**
     * 网易本地数据库
     */
    private void loadNeteaseLocalMessage(){
        // Recording the step before querying lets msgCallBack know which query it is answering.
        loadStep = LoadStep.NETEASE_LOCAL;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(author, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(msgCallBack);
    }

    /**
     * 网易服务器查询
     */
    private void loadNeteaseServerMessage(){
        loadStep = LoadStep.NETEASE_SERVER;
        NIMClient.getService(MsgService.class)
                .pullMessageHistory(author, LOAD_MESSAGE_COUNT, true)
                .setCallback(msgCallBack);
    }

    /**
     * 应用本地数据库查询
     */
    private void loadEnplusLocalMessage(){
        loadStep = LoadStep.ENPLUS_LOCAL;
        // Reads up to 20 stored messages for the session keyed by searthTime; the first row's time
        // becomes the next anchor.
        List<EnDbMessage> data = messageDbManager.getMessages(author.getSessionId(), searthTime, LOAD_MESSAGE_COUNT);
        if(data != null && data.size() > 0){
            searthTime =  data.get(0).getTime();
            List<EnMessage> messages = MessageTools.convertEnDbMessageToEnMessageList(data);
            // Example: 6 rows with 9 buffered make 15, below 20, so the rows are prepended to the
            // buffer and the app server is asked. 14 rows with 9 buffered make 23, so 14 plus 9
            // are delivered, and loadStep stays ENPLUS_LOCAL for the next call.
            if(messages.size() + tempData.size() < LOAD_MESSAGE_COUNT){
                tempData.addAll(0, messages);
                loadStep = LoadStep.ENPLUS_SERVER;
                loadEnplusServerMessage();
            }else{
                if(tempData.size() > 0){
                    messages.addAll(tempData);
                    tempData.clear();
                }
                if(resultListener != null){
                    resultListener.OnMsgResult(messages);
                }
            }
        } else {

            loadStep = LoadStep.ENPLUS_SERVER;
            loadEnplusServerMessage();

        }
    }

    /**
     * 应用服务器查询
     */
    private void loadEnplusServerMessage(){
        loadStep = LoadStep.ENPLUS_SERVER;
        LogUtils.log(TAG, "loadEnplusServerMessage: "+author.getSessionId() + "  searthTime : " + searthTime);
        // Session type, page number and count are all sent as strings.
        ApiManager.getMessageService().getHistoryMessageList(author.getSessionId(), author.getSessionType().getValue() + "",
                searthTime, ++pageNo + "",  LOAD_MESSAGE_COUNT + "", null)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<BasePage<List<EnMessage>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Buffered messages are still delivered when the request fails. With an
                        // empty buffer the listener gets null.
                        if(resultListener != null){
                            if(tempData.size() > 0){
                                resultListener.OnMsgResult(new ArrayList<>(tempData));
                                tempData.clear();
                            }else{
                                resultListener.OnMsgResult(null);
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<EnMessage>>> pageBaseData) {
                        if(pageBaseData.isSuccess()){
                            if(pageBaseData != null && pageBaseData.getRspData() != null){
                                List<EnMessage> list = pageBaseData.getRspData().getRecords();
                                // With null records or no listener nothing is delivered and
                                // tempData is kept.
                                if(list != null && resultListener != null){
                                    if(list.size() > 0){
                                        // The first record's send time anchors the next app query.
                                        searthTime =  list.get(0).getSendtime();
                                    }

                                    List<EnMessage> data = MessageTools.convertEnMessageToEnMessageList(list, author.getSessionId(), author.getSessionType().getValue() + "");

                                    // Converted records are stored in the app database before
                                    // delivery.
                                    messageDbManager.saveMessages(MessageTools.convertEnMessageToEnDbMessageList(data));
                                    if(tempData.size() > 0){
                                        data.addAll(tempData);
                                        tempData.clear();
                                    }

                                    resultListener.OnMsgResult(data);
                                }

                                // After this, loadHistoryMessage goes to the LOAD_OVER case and
                                // delivers null.
                                if(!pageBaseData.getRspData().isHasNext()) {
                                    loadStep = LoadStep.LOAD_OVER;
                                }
                            }
                        }else {
                            // A non-success response is handled like onError.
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
     * Shared by both NetEase steps; loadStep tells it which query produced the result.
     */
    RequestCallback<List<IMMessage>> msgCallBack = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {
            if (imMessages != null && imMessages.size() > 0) {
                // The local query's anchor moves to the first element, the server pull's to the
                // last.
                if(loadStep == LoadStep.NETEASE_LOCAL){
                    author = imMessages.get(0);
                }else{
                    author = imMessages.get(imMessages.size()-1);
                }
                // Example: 12 local messages with an empty buffer fall short and are buffered; 15
                // from the server then make 27, so the 15 plus the 12 buffered are delivered.
                // loadStep is left unchanged, so the next call queries the same source from the
                // moved anchor.
                if (imMessages.size() + tempData.size() >= LOAD_MESSAGE_COUNT) {
                    List<EnMessage> list = new ArrayList<EnMessage>();
                    list.addAll(MessageTools.convertIMMessageToEnMessageList(imMessages));
                    if(tempData.size() > 0){
                        list.addAll(tempData);
                        tempData.clear();
                    }
                    if(resultListener != null){
                        resultListener.OnMsgResult(list);
                    }
                    return;
                }
                switch (loadStep){
                    case NETEASE_LOCAL:
                        tempData.addAll(MessageTools.convertIMMessageToEnMessageList(imMessages));
                        loadNeteaseServerMessage();
                        break;

                    case NETEASE_SERVER:
                        tempData.addAll(0, MessageTools.convertIMMessageToEnMessageList(imMessages));
                        // Leaving NetEase, the app-side time anchor starts from the current
                        // NetEase anchor's time.
                        searthTime =  author.getTime() + "";
                        loadEnplusLocalMessage();
                        break;
                }
            } else {
                // A null or empty result moves to the next source without delivering anything.
                switch (loadStep){
                    case NETEASE_LOCAL:
                        loadNeteaseServerMessage();
                        break;
                    case NETEASE_SERVER:
                        searthTime =  author.getTime() + "";
                        loadEnplusLocalMessage();
                        break;
                }
            }
        }
    };

    public void setOnMessageResultListener(OnMessageResultListener resultListener){
        this.resultListener = resultListener;
    }

    /**
     * Steps in fall-through order; LOAD_OVER is terminal since nothing resets loadStep.
     */
    enum LoadStep{
        NONE,
        NETEASE_LOCAL,
        NETEASE_SERVER,
        ENPLUS_LOCAL,
        ENPLUS_SERVER, LOAD_OVER
    }

}
