/*
 * Loads people for the user to pick from, either the personal contact list or the paged
 * organisation tree, and hands the choice back to the caller. start packs a SelectPersonOptions
 * under "extra_options" and starts this screen for a result. loadData browses one node at a time
 * and loadSearchData runs keyword searches; both pass the fetched lists to the inherited
 * filterData or filterSearchData. On confirm, handleResult ends in one of three ways: a prompt
 * about a person already on the approval, posting the ids to an approval flow and then opening the
 * team chat, or returning the selection as RESULT_OK extras.
 */
package com.sylarel.enplus.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.ui.activity.TeamChatActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import static com.sylarel.enplus.ui.common.bean.SelectPersonType.*;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Person picker screen built on BaseSelectPersonUI; every setting, including the title, the ids
 * to hide and the business type, comes from the options it was started with.
 */
public class SelectPersonUI extends BaseSelectPersonUI {

    private static final String TAG = "SelectPersonUI";

    private String hasSelected;

    @Override
    protected void initViewAndData() {
        titleTxt.setText(options.getTitle());
        hasSelected = options.getHasSelected();
        String filterSelect = options.getFilterSelect();
        // filterSelect is a comma-separated id list, so "12,34" becomes ["12","34"]. Arrays.asList
        // returns a fixed-size list, so later code must not add to or remove from fliterIds. When
        // filterSelect is empty, the inherited value is left unchanged.
        if(!StrUtils.isEmpty(filterSelect)){
            fliterIds = Arrays.asList(filterSelect.split(","));
        }
    }

    /**
     * 设置标题，通过不同的业务设置不同的标题
     *
     * @return
     */
    @Override
    protected String getRootTxt() {
        // Some business types share a label: BILL_APPROVE and BILL_PERSON both give "联系人". Any
        // type not listed falls through to the default below. Because this is a switch on an enum,
        // a null select type throws NullPointerException.
        switch (options.getSelectType()) {
            case GROUP_ADD_MEMBER:
                return "添加群成员";
            case COMPANY_CIRCLE:
                return "谁可以看";
            case COMPANY_CIRCLE_RECEIPT:
                return "回执对象";
            case TRIP_SHARE:
                return "共享人";
            case BILL_NOTICES:
                return "通知人";
            case BILL_APPROVE:
                return "联系人";
            case BILL_PERSON:
                return "联系人";
            case REPORT_PERSON:
                return "选择人员";
        }

        return "选择人员";
    }

    /**
     * 加载数据。
     */
    @Override
    protected void loadData(PersonBean person) {
        // A null person means the top level and is sent as record id "0". Otherwise the clicked
        // node's id is stored in mRecordId and used as the parent to fetch.
        mRecordId = person == null ? "0" : person.getId();
        loadDialog.show();
        Observable observable;
        Subscriber subscriber;
        // Contacts mode fetches the node's people in one call with no page number. Organisation
        // mode asks for page pageNo with a page size of "10", so only that request depends on
        // pageNo.
        if (options.isJustContacts()) {
            observable = ApiManager.getUserService().getContactPersons(mRecordId, null)
                    .compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The cast is unchecked and relies on BaseDataTransformer having unwrapped the
                    // payload into a list of PersonBean. A different element type would only fail
                    // later, when the items are read.
                    List<PersonBean> list = (List<PersonBean>) data;
                    handleList(list);
                }

                public void handleList(List<PersonBean> list) {
                    // Clears any earlier error view and ends load-more. It then passes the parent
                    // node, the fetched children and fliterIds to filterData.
                    dataErrorView.hide();
                    contentRefresh.finishLoadMore();
                    filterData(person, list, fliterIds);
                }

                @Override
                public void onFailed(int errcode, String msg) {
                    // Both failure paths also end load-more, so the refresh control does not keep
                    // spinning. Each shows a retry warning chosen by the error code.
                    dataErrorView.setRetryWarn(errcode);
                    contentRefresh.finishLoadMore();
                }

                @Override
                public void onError(int errcode, Throwable e) {
                    dataErrorView.setRetryWarn(errcode);
                    contentRefresh.finishLoadMore();
                }
            }, 2);
        } else {
            // Scoped to mRecordId rather than a keyword. pageNo is sent as a string, so page 2
            // becomes "2", and the remaining filter arguments are null or empty strings.
            observable = ApiManager.getUserService().getOrgPersons(mRecordId, null, pageNo + "", "10", null, "", "", null)
                    .compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    List<PersonBean> list = (List<PersonBean>) data;
                    handleList(list);
                }

                public void handleList(List<PersonBean> list) {
                    dataErrorView.hide();
                    filterData(person, list, fliterIds);
                    contentRefresh.finishLoadMore();
                }

                @Override
                public void onFailed(int errcode, String msg) {
                    dataErrorView.setRetryWarn(errcode);
                    contentRefresh.finishLoadMore();
                }

                @Override
                public void onError(int errcode, Throwable e) {
                    dataErrorView.setRetryWarn(errcode);
                    contentRefresh.finishLoadMore();
                }
            });
        }
        // Whichever observable and subscriber the branch chose are joined here, and the request
        // starts with this subscribe call.
        observable.subscribe(subscriber);
    }

    @Override
    protected void loadSearchData() {
        // Search ignores the current node: the record id is null and searchTxt carries the
        // keyword. Organisation results are paged by searchPageNo rather than pageNo, so browse
        // paging and search paging stay separate.
        Observable observable;
        Subscriber subscriber;
        if (options.isJustContacts()) {
            observable = ApiManager.getUserService().getContactPersons(null, searchTxt)
                    .compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    List<PersonBean> list = (List<PersonBean>) data;
                    handleList(list);
                }

                public void handleList(List<PersonBean> list) {
                    searchRefresh.finishLoadMore();
                    // A null or empty result counts as no match: both the main layout and the
                    // search list are hidden and the no-data message is shown. Otherwise the
                    // search list replaces the main layout.
                    if (list != null && !list.isEmpty()) {
                        dataLayout.setVisibility(View.GONE);
                        searchLv.setVisibility(View.VISIBLE);
                        dataErrorView.hide();
                        filterSearchData(list);
                    } else {
                        dataLayout.setVisibility(View.GONE);
                        searchLv.setVisibility(View.GONE);
                        dataErrorView.setNoData("无数据结果，请更换条件");
                    }
                }

                @Override
                public void onFailed(int errcode, String msg) {
                    searchRefresh.finishLoadMore();
                    dataErrorView.setRetryWarn(errcode);
                }

                @Override
                public void onError(int errcode, Throwable e) {
                    searchRefresh.finishLoadMore();
                    dataErrorView.setRetryWarn(errcode);
                }
            }, 2);
        } else {
            observable = ApiManager.getUserService().getOrgPersons(null, searchTxt, searchPageNo + "", "10", null, "", "", null)
                    .compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    List<PersonBean> list = (List<PersonBean>) data;
                    handleList(list);
                }

                public void handleList(List<PersonBean> list) {
                    searchRefresh.finishLoadMore();
                    if (list != null && !list.isEmpty()) {
                        dataLayout.setVisibility(View.GONE);
                        searchLv.setVisibility(View.VISIBLE);
                        dataErrorView.hide();
                        filterSearchData(list);
                    } else {
                        dataLayout.setVisibility(View.GONE);
                        searchLv.setVisibility(View.GONE);
                        dataErrorView.setNoData("无数据结果，请更换条件");
                    }
                }

                // In org search a failure stops the refresh view and shows a retry warning, like the
                // contacts branch above.
                @Override
                public void onError(int code, Throwable e) {
                    searchRefresh.finishLoadMore();
                    dataErrorView.setRetryWarn(code);
                }

                @Override
                public void onFailed(int errcode, String msg) {
                    searchRefresh.finishLoadMore();
                    dataErrorView.setRetryWarn(errcode);
                }
            });
        }

        observable.subscribe(subscriber);
    }

    /**
     * 处理选择的结果
     */
    @Override
    protected void handleResult() {
        List<PersonBean> list = getSelectPerson();
        // Only the first selected person is checked, so at least one person must be selected when
        // the type is BILL_APPROVE.
        if (options.getSelectType() == SelectPersonType.BILL_APPROVE) {
            Object params = options.getParams();
            // params is a HashMap keyed by the ids of people already on the approval. For example,
            // with params {"u7": …} and "u7" picked first, the prompt is shown and nothing is
            // returned until the user answers.
            if (params != null && params instanceof HashMap) {
                Map<String, Object> param = (Map<String, Object>) params;
                PersonBean person = list.get(0);
                if (param != null && param.containsKey(person.getId())) {
                    showApproveDialog(person.getName());
                    return;
                }
            }
        }

        LogUtils.logWithTag(TAG, "handleResult: " + options.getTemplateId());
        // getTemplateId must not be null here, because length() is called on it. An empty id means
        // a plain pick, and the selection is returned directly.
        if (options.getTemplateId().length() != 0) {
            // 判断是否有templateId，如果有，表示加人到流程中，加人之后需要回到群聊页面
            List<PersonBean> persons = getSelectPerson();
            // Only the ids are sent. Each selected person's id is collected in selection order,
            // and the list is serialised with JsonUtils.toJson.
            List<String> idList = new ArrayList<>();
            for (PersonBean person : persons) {
                idList.add(person.getId());
            }

            String result = JsonUtils.toJson(idList);
            submitSelectedPersons(result);

        } else {
            returnSelectedPersons();
        }

    }

    /**
     * 提交之前选中的成员
     */
    private void submitSelectedPersons(String result) {
        // The loading dialog opened here is closed in handleMap after a successful reply.
        showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getApprovalService().addFlowPersons(options.getMainId(), "2",
                options.getTemplateId(), result)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Map<String, Object> map = (Map<String, Object>) data;
                        handleMap(map);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                    }

                    public void handleMap(Map<String, Object> map) {
                        // When the chat is the previous screen, this screen finishes without
                        // calling setResult, so the caller gets RESULT_CANCELED and no selection.
                        closeLoadDialog();
                        // 添加成员完成，打开聊天页面
                        if (ActivityStack.getInstance().isPreviousActivityOf(TeamChatActivity.class)) {
                            // 上一个页面是聊天页面，那么直接关闭
                            finish();
                        } else {
                            // Otherwise a new chat is opened with the sessionId from the reply.
                            // returnSelectedPersons then sets the result and finishes, so the
                            // caller still receives the people.
                            String sessionId = StrUtils.valueOf(map.get("sessionId"));
                            TeamChatActivity.start(SelectPersonUI.this, sessionId, null);

                            returnSelectedPersons();
                        }


                    }
                }));
    }

    /**
     * 返回结果
     */
    private void returnSelectedPersons() {
        Intent data = new Intent();
        // When the options carry a bill intent, the selection is written into it and the whole
        // object is returned under "bill_intent". The selection is also returned under
        // "extra_select_person" every time, so callers may read either key.
        if (options.isHasBintent()) {
            options.getBintent().setSelectPerson(getSelectPerson());
            data.putExtra("bill_intent", options.getBintent());
        }
        data.putExtra("extra_select_person", getSelectPerson());
        // setResult must come before finish so the caller's onActivityResult sees RESULT_OK with
        // these extras.
        setResult(RESULT_OK, data);
        finish();
    }

    public static void start(Activity activity, SelectPersonOptions options, int requestCode) {
        // The options travel as an intent extra, so SelectPersonOptions must fit into an Intent.
        // The chosen people come back through the caller's onActivityResult with requestCode.
        Intent intent = new Intent(activity, SelectPersonUI.class);
        intent.putExtra("extra_options", options);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Asks whether a person already on the approval should be added again. The "是" (yes) button
     * (the right one, handled by cancelDialogAction) returns the selection. The "否" (no) button
     * does nothing.
     */
    private void showApproveDialog(String name) {
        BaseCommonDialog commonDialog = new BaseCommonDialog(SelectPersonUI.this);
        commonDialog.show();
        // Touching outside does not dismiss the prompt.
        commonDialog.canceledOnTouchOutside(false);
        commonDialog.setText(name + "已参与审批，是否继续添加？", "否", "是");
        commonDialog.setCancelListener(null, false);
        commonDialog.setSureListener(null, false);
        commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object data) {
                // Carries on as if there were no duplicate: the current selection is returned and
                // the screen finishes.
                returnSelectedPersons();
            }

            @Override
            public void sureDialogAction(Object data) {

            }
        });
    }
}
