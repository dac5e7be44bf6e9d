/*
 * Shows a person picker built on BaseSelectPersonUI and acts on the confirmed selection according
 * to the selection type in options. Lists load either the user's contacts or paged organisation
 * members, for both browsing and search. handleResult then does one of these: returns the
 * selection to the caller, posts a remind event, forwards or shares to the first selected person
 * through TranspondControl, sends custom share IM messages to every selected person, opens a
 * one-to-one chat, or creates a discussion group. When a group is created from an existing
 * one-to-one chat, a team query follows, and onImOperation handles its success by moving to the
 * team info screen.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ContactEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RemindPeopleEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.im.NimService;
import com.sylarel.enplus.ui.chat.im.core.listener.ImOperationListener;
import com.sylarel.enplus.ui.chat.im.core.constant.ImOperationType;
import com.sylarel.enplus.ui.chat.im.core.constant.ImResultCode;
import com.sylarel.enplus.ui.chat.ui.bean.TranspondObjectBean;
import com.sylarel.enplus.ui.chat.ui.pub.TranspondControl;
import com.sylarel.enplus.ui.chat.ui.pub.session.CustomShareAttachment;
import com.sylarel.enplus.ui.common.activity.BaseSelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.chat.ui.activity.ExistContactActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 功能描述：企业通讯录
 */

public class ContactsActivity extends BaseSelectPersonUI implements ImOperationListener {

    /**
     * Set only in SELECT_PIC_RESEND_PERSON mode by initEvent, and released in onDestroy so the
     * RxBus subscription does not outlive the screen.
     */
    private Subscription subscription;
    /**
     * Created in onCreate with this activity, which also implements ImOperationListener.
     */
    private ImManager imManager = null;

    /**
     * Launches from any Context. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and
     * no result comes back to the caller.
     */
    public static void start(Context context, SelectPersonOptions options) {
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.putExtra("extra_options",options);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * For callers that need the selection back, such as GROUP_ADD_MEMBER, whose setResult returns
     * it under "extra_select_person".
     */
    public static void start(Activity activity, SelectPersonOptions options, int requestCode) {
        Intent intent = new Intent(activity, ContactsActivity.class);
        intent.putExtra("extra_options",options);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imManager = new ImManager(this);
    }

    @Override
    protected void initViewAndData() {
        titleTxt.setText(options.getTitle());
        initEvent();
    }

    private void initEvent() {
        // Only in picture-resend mode does any ContactEvent posted on RxBus close this screen. The
        // event's contents are not read.
        if (options.getSelectType() == SelectPersonType.SELECT_PIC_RESEND_PERSON) {
            subscription = RxBus.getInstance().toObservable(ContactEvent.class)
                    .subscribe(new Action1<ContactEvent>() {
                        @Override
                        public void call(ContactEvent event) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected String getRootTxt() {
        return "联系人";
    }

    @Override
    protected void loadData(final PersonBean personBean) {
        // A null personBean means the root level, which is requested with id "0". mRecordId is
        // what both requests below send as the parent id.
        mRecordId = personBean != null ? personBean.getId() : "0";

        loadDialog.show();

        Observable observable = null;
        Subscriber subscriber = null;

        // isJustContacts selects the contact list, which has no paging. Otherwise organisation
        // members are fetched for page pageNo, 10 per page.
        if (options.isJustContacts()) {
            observable = ApiManager.getUserService().getContactPersons(mRecordId, null).compose(new BaseDataTransformer<List<PersonBean>>());
            subscriber =  getSubscriber(new ApiCallback<List<PersonBean>>() {
                @Override
                public void onSuccess(List<PersonBean> persons) {
                    dataErrorView.hide();
                    contentRefresh.refreshComplete();

                    // Both branches pass the parent personBean on to filterData along with the
                    // fetched list, so the base class knows which level the list belongs to.
                    filterData(personBean, persons);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    // On a server failure or a request error, only a retry warning with the code
                    // is shown and the refresh indicator is stopped. The current list is left as
                    // it was.
                    dataErrorView.setRetryWarn(errCode);
                    contentRefresh.refreshComplete();
                }

                @Override
                public void onError(int dataCode, Throwable e) {
                    dataErrorView.setRetryWarn(dataCode);
                    contentRefresh.refreshComplete();
                }
            },2);
        } else {
            observable = ApiManager.getUserService().getOrgPersons(mRecordId,  null, pageNo+"", "10", null , "", "", null).compose(new BaseDataTransformer<List<PersonBean>>());
            subscriber =  getSubscriber(new ApiCallback<List<PersonBean>>() {
                @Override
                public void onSuccess(List<PersonBean> persons) {
                    dataErrorView.hide();
                    contentRefresh.refreshComplete();

                    filterData(personBean, persons);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    dataErrorView.setRetryWarn(errCode);
                    contentRefresh.refreshComplete();
                }

                @Override
                public void onError(int dataCode, Throwable e) {
                    dataErrorView.setRetryWarn(dataCode);
                    contentRefresh.refreshComplete();
                }
            },2);
        }
        // Subscribing starts the request. Both branches build the observable and subscriber the
        // same way, so the raw types meet here.
        observable.subscribe(subscriber);

    }

    @Override
    protected void loadSearchData() {
        Observable observable = null;
        Subscriber subscriber = null;
        if (options.isJustContacts()) {
            // Search sends no parent id, only searchTxt.
            observable = ApiManager.getUserService().getContactPersons(null, searchTxt).compose(new BaseDataTransformer<List<PersonBean>>());
            subscriber =  getSubscriber(new ApiCallback<List<PersonBean>>() {
                @Override
                public void onSuccess(List<PersonBean> persons) {
                    searchRefresh.refreshComplete();

                    // A null or empty result hides both the tree list and the search list and
                    // shows the no-data message. Any other result swaps the tree list for the
                    // search list.
                    if (persons == null || persons.isEmpty()) {
                        dataLayout.setVisibility(View.GONE);
                        searchLv.setVisibility(View.GONE);
                        dataErrorView.setNoData("无数据结果，请更换条件");
                    } else {
                        dataLayout.setVisibility(View.GONE);
                        searchLv.setVisibility(View.VISIBLE);
                        dataErrorView.hide();
                        filterSearchData(persons);
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    searchRefresh.refreshComplete();
                    dataErrorView.setRetryWarn(errCode);
                }

                @Override
                public void onError(int dataCode, Throwable e) {
                    searchRefresh.refreshComplete();
                    dataErrorView.setRetryWarn(dataCode);
                }
            },2);
        } else {
            // The organisation search reuses pageNo and a page size of 10, the same as browsing.
            observable = ApiManager.getUserService().getOrgPersons(null,searchTxt, pageNo+"", "10", null , "", "", null).compose(new BaseDataTransformer<List<PersonBean>>());
            subscriber = getSubscriber(new ApiCallback<List<PersonBean>>() {
                @Override
                public void onSuccess(List<PersonBean> persons) {
                    searchRefresh.refreshComplete();

                    if (persons == null || persons.isEmpty()) {
                        dataLayout.setVisibility(View.GONE);
                        searchLv.setVisibility(View.GONE);
                        dataErrorView.setNoData("无数据结果，请更换条件");
                    } else {
                        dataLayout.setVisibility(View.GONE);
                        searchLv.setVisibility(View.VISIBLE);
                        dataErrorView.hide();
                        filterSearchData(persons);
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    searchRefresh.refreshComplete();
                    dataErrorView.setRetryWarn(errCode);
                }
                @Override
                public void onError(int dataCode, Throwable e) {
                    searchRefresh.refreshComplete();
                    dataErrorView.setRetryWarn(dataCode);
                }
            },2);
        }
        observable.subscribe(subscriber);
    }

    @Override
    protected void handleResult() {

        // Each selection type ends in its own way. Only this branch hands the selection back
        // through an activity result.
        if(options.getSelectType() == SelectPersonType.GROUP_ADD_MEMBER) {//群聊添加成员
            setResult();
            return;
        } else if(options.getSelectType() == SelectPersonType.THEHE_REMIND_PEOPLE) { //选择提醒的人
            // The remind selection is delivered to listeners through RxBus rather than through a
            // result intent.
            RxBus.getInstance().post(new RemindPeopleEvent(getSelectPerson()));
            finish();
            return;
        } else if (options.getSelectType() == SelectPersonType.SELECT_PIC_RESEND_PERSON
                || options.getSelectType() == SelectPersonType.SELECT_SHARERE_CENT_PERSON) { // 选择某人进行转发、分享
            // Forwarding and sharing use only the first selected person. An empty selection
            // returns and leaves the screen open.
            ArrayList<PersonBean> personBeen = getSelectPerson();
            if (personBeen == null || personBeen.size() <= 0) {
                return;
            }
            resultTranspond(personBeen.get(0));
        } else if (options.getSelectType() == SelectPersonType.SELECT_SHARE_PERSON) { // 业务共享转发，支持多个人
            // Without params, or when the params map is null, nothing is sent and the screen stays
            // open.
            if (options.isHasParams()) {
                Map<String, Object> map = (Map<String, Object>) options.getParams();
                if(map != null){
                    // With "ids", one share message is sent per comma-separated id. "id" is
                    // overwritten in the shared map on each pass, so every attachment holds the
                    // same map object. For "a,b" two messages go out to each selected person.
                    if(map.containsKey("ids")){//多人转发
                        String ids = (String) map.get("ids");
                        // The guard is needed because "".split(",") yields one empty id, which
                        // would otherwise send one share message with an empty "id".
                        if("".equals(ids)){
                            return;
                        }
                        String[] id = ids.split(",");
                        for (String s :id){
                            map.put("id",s);
                            CustomShareAttachment attachment = new CustomShareAttachment();
                            String type = StrUtils.toStr(map.get("shareType"));
                            attachment.setShareType(type);
                            attachment.setShareData(map);
                            // Every selected person receives the message, whatever the ids
                            // are. The tip text is prefixed with the current user's name and a
                            // space.
                            for (PersonBean person : getSelectPerson()) {
                                IMMessage message = MessageBuilder.createCustomMessage(person.getId(), SessionTypeEnum.P2P, UserSession.getUserInfoOrDefault().getName()+" "+attachment.getTipText(), attachment);
                                NimService nimService = new NimService();
                                nimService.sendMessage2(message,false);
                            }
                        }
                        // The success prompt appears once, after every send has been issued. The
                        // outcome of sendMessage2 is not checked here.
                        promptDialog.successActivity("共享成功");
                    }else{
                        // Without "ids", one attachment carries the map as it is, and one message
                        // goes to each selected person.
                        CustomShareAttachment attachment = new CustomShareAttachment();
                        String type = StrUtils.toStr(map.get("shareType"));
                        attachment.setShareType(type);
                        attachment.setShareData(map);
                        for (PersonBean person : getSelectPerson()) {
                            IMMessage message = MessageBuilder.createCustomMessage(person.getId(), SessionTypeEnum.P2P,  UserSession.getUserInfoOrDefault().getName()+" "+attachment.getTipText(), attachment);
                            NimService nimService = new NimService();
                            nimService.sendMessage2(message,false);
                        }
                        promptDialog.successActivity("共享成功");
                    }
                    return;
                }
            } else {
                return;
            }
        } else if (options.getSelectType() == SelectPersonType.SELECT_SHARE_BIG_IMG) { // 业务共享大图
            // The large-image share, like forwarding, goes only to the first selected person.
            ArrayList<PersonBean> personBeen = getSelectPerson();
            if (personBeen == null || personBeen.size() <= 0) {
                return;
            }
            resultTranspond(personBeen.get(0));
        } else {
            // Exactly one selected person with no existing friend id opens a one-to-one chat.
            // Several people, or any selection made from an existing one-to-one chat (friend id
            // set), creates a discussion group instead.
            if (mSelectData.size() == 1 && TextUtils.isEmpty(options.getFriendId())) { // 单聊
                P2PChatActivity.start(this, getUserDataHead().getId(), getUserDataHead().getName());
                // Posts MainRefreshEvent for HomeMenuType.RECENT with true before the screen
                // closes.
                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.RECENT,true));
                finish();
            } else { // 群聊
                createGroupChat();
            }
        }
    }

    /** 设置选择结果，返回 */
    private void setResult() {
        // The selected persons go back under "extra_select_person" with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("extra_select_person", getSelectPerson());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /** 消息转发 */
    private void resultTranspond( PersonBean personHead) {
        // The receiver is always a P2P session built from the chosen person's id, logo and name.
        TranspondObjectBean bean = new TranspondObjectBean();
        bean.setId(personHead.getId());
        bean.setReceiveHead(personHead.getUserLogo());
        bean.setReceiveName(personHead.getName());
        bean.setSessionTypeEnum(SessionTypeEnum.P2P);

        // The branch follows the selection type. In picture-resend mode the screen can also be
        // closed by the ContactEvent subscription set up in initEvent.
        if (options.getSelectType() == SelectPersonType.SELECT_SHARERE_CENT_PERSON) {
            TranspondControl.get().sendShareMessage(this, bean);
        } else if (options.getSelectType() == SelectPersonType.SELECT_PIC_RESEND_PERSON) {
            TranspondControl.get().sendTranspondMessage(this, bean);
        } else if (options.getSelectType() == SelectPersonType.SELECT_SHARE_BIG_IMG) { // 业务大图转发
            dealTranspondImg(bean);
        }
    }

    /** 转发图片（大图） */
    private void dealTranspondImg(TranspondObjectBean bean) {
        // The options params are read as an image file path through StrUtils.toStr. If no file
        // exists there, a toast is shown and the screen stays open.
        File imgFile = new File(StrUtils.toStr(options.getParams()));
        if (imgFile.exists()) {
            // The image message is addressed to the first entry of mSelectData, and the bean built
            // from getSelectPerson is passed alongside it.
            IMMessage message = MessageBuilder.createImageMessage(getUserDataHead().getId(), SessionTypeEnum.P2P, imgFile, imgFile.getName());
            TranspondControl.get().sendTranspondImgMessage(this, bean, imgFile.getAbsolutePath(), message);
        } else {
            showToast("获取图片出错");
        }
    }


    @Override
    protected void jumpToExistContactActivity() {
        ExistContactActivity.start(this, options);
    }

    /** 获取选择的数据头部 */
    private PersonBean getUserDataHead() {
        // Returns the value of the first entry in mSelectData's iteration order. It throws
        // NoSuchElementException when mSelectData is empty.
        return ((Map.Entry<String, PersonBean>) mSelectData.entrySet().iterator().next()).getValue();
    }

    /** 创建讨论组 */
    private void createGroupChat() {
        // Collects the ids of the selected persons. The friend id is put first only if it is not
        // already selected, so no id appears twice. Example: friend "u1" with selected ["u2","u3"]
        // gives ["u1","u2","u3"]. If "u1" is already among the selected, the list stays in
        // selection order.
        List<String> list = new ArrayList<>();
        for(Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
            list.add(entry.getValue().getId());
        }

        if (!TextUtils.isEmpty(options.getFriendId()) && !list.contains(options.getFriendId())) { // 将单聊对象id放到首位
            list.add(0, options.getFriendId());
        }

        // The member id list is sent as a JSON array.
        loadDialog.show();
        ApiManager.getMessageService().createDiscussionGroup(JsonUtils.toJson(list),"000","001").compose(new BaseDataTransformer<Map<String, String>>()).subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                // The response's "sessionId" identifies the new group. With no friend id, the team
                // chat opens at once and this screen closes. Otherwise a team query is issued, and
                // onImOperation finishes the move. A null or empty response shows the failure
                // prompt.
                if (map != null && !map.isEmpty()) {
                    String sessionId = StrUtils.toStr(map.get("sessionId"));

                    if (TextUtils.isEmpty(options.getFriendId())) {
                        TeamChatActivity.start(ContactsActivity.this, sessionId, null);
                        finish();
                    } else {
                        new ImManager(ContactsActivity.this).getNimService().queryTeam2(sessionId);
                    }
                    RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.RECENT,true));
                } else {
                    // 创建失败
                    promptDialog.fail();
                }
            }
            @Override
            public void onFailed(int errCode, String errMsg) {}
            @Override
            public void onError(int dataCode, Throwable e) {}
        }));
    }

    @Override
    public void onImOperation(ImResultCode resultCode, ImOperationType operationType, Object data) {
        // Only a successful QUERY_TEAM acts. It closes the first P2PInfoActivity and the first
        // P2PChatActivity on the ActivityStack, closes this screen, and opens TeamInfoActivity
        // with the Team returned as data.
        if(resultCode == ImResultCode.SUCCESS){
            switch (operationType){
                case QUERY_TEAM:
                    ActivityStack.getInstance().finishFirstActivityOf(P2PInfoActivity.class);
                    ActivityStack.getInstance().finishFirstActivityOf(P2PChatActivity.class);
                    finish();
                    TeamInfoActivity.start(ContactsActivity.this,(Team)data,false);
                    break;

                default: break;
            }
        }
    }

    // ------------------生命周期方法-------------------------
    @Override
    public void onBackPressed() {
        // In SELECT_SHARERE_CENT_PERSON mode, pressing back first finishes every activity tracked
        // by ActivityStack, then runs the default back handling.
        if (options.getSelectType() == SelectPersonType.SELECT_SHARERE_CENT_PERSON) {
            ActivityStack.getInstance().finishAllActivities();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picture-resend ContactEvent subscription. The field stays null in every
        // other mode.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
