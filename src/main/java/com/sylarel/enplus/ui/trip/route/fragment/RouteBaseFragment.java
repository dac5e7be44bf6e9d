/*
 * Loads travel trip node details and passes them, as a list of JsonObject, to the subclass hook
 * onRouteLoaded. It also runs the trip-sharing flow. loadTrip inspects only the first parameter
 * map to pick one of two routes. One route sends the whole list to queryNodeDetailForApp. The
 * other fetches a single node by id and wraps it in a one-element list. showShareDialog opens
 * either a person picker with request 1005 or the contacts screen with request 1006.
 * onActivityResult turns a 1005 result into the comma-joined selectedPersonIds and then calls
 * onSharePersonsSelected. Subclasses supply the node display, the share parameters, the share mode
 * and the selection hook.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 差旅行程 基类Fragment
 */
public abstract class RouteBaseFragment extends BaseFragment {

    /**
     * Comma-joined ids of the persons returned by the 1005 picker. It is written in
     * onActivityResult just before onSharePersonsSelected runs, so that hook can read it.
     */
    protected String selectedPersonIds;

    /**
     * 加载单据详情
     *
     * @param params 带入参数
     */
    protected void loadTrip(List<Map<String, String>> params) {

        // A null or empty list, or a null or empty first map, returns before the load dialog is
        // shown. Only element 0 decides the route.
        if (params == null || params.isEmpty()) {
            return;
        }
        Map<String,String> map = params.get(0);
        if (map == null || map.isEmpty()) {
            return;
        }
        String nodeType = map.get("tripNodeType");
        String tripId = map.get("tripId");

        loadDialog.show();

        // Example: tripNodeType "003" with an empty or missing tripId takes the single-node path
        // using the map's "id". Any other combination, including "003" with a tripId, goes to the
        // batch query.
        if (TextUtils.isEmpty(tripId) && "003".equals(nodeType)){
            // 没有行程ID的补单按节点ID加载
            onRebookFailed(map.get("id"));
            return;
        }

        loadTripsByParams(params);
    }

    private void loadTripsByParams(List<Map<String, String>> params){
        // The whole params list is serialized to one JSON string and sent as a single argument.
        // Only the success path reaches onLoaded, where the load dialog is dismissed.
        ApiManager.getOrgService().queryNodeDetailForApp(JsonUtils.toJson(params))
                .compose(new BaseDataTransformer<List<JsonObject>>())
                .subscribe(getSubscriber(new ApiCallback<List<JsonObject>>() {
                    @Override
                    public void onSuccess(List<JsonObject> data) {
                        onLoaded(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    // The dialog is dismissed before the null check, so a null body still closes
                    // it; only a non-null list reaches the subclass.
                    public void onLoaded(List<JsonObject> beans) {
                        loadDialog.dismiss();
                        if (beans != null) {
                            onRouteLoaded(beans);
                        }
                    }
                }, 1));
    }

    /**
     * Fetches one node by id, passing an empty string as the second argument. A non-null result is
     * wrapped in a one-element list so subclasses get the same shape as the batch path.
     */
    private void onRebookFailed(String id){
        ApiManager.getOrgService().getTripNodeById(id, "")
                .compose(new BaseDataTransformer<JsonObject>())
                .subscribe(getSubscriber(new ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        onLoaded(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    public void onLoaded(JsonObject beans) {
                        if (beans != null) {
                            List<JsonObject> nodes = new ArrayList<>();
                            nodes.add(beans);
                            onRouteLoaded(nodes);
                        }
                    }
                }, 1));
    }

    /**
     * Receives the loaded nodes on success. It is never called with null from this class, but the
     * list may be empty if the server returns one.
     */
    protected abstract void onRouteLoaded(List<JsonObject> beans);
    /**
     * 分享
     *
     * @param tripId
     * @param personIds
     */
    protected void shareTrip(String tripId, String personIds,String shareType) {
        // The dialog text is replaced with the sharing message before the request. On success the
        // returned string is ignored and only a success prompt is shown.
        loadDialog.showDialog("正在共享...");
        ApiManager.getOrgService().tripShare(tripId, personIds,shareType)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        onShared(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    public void onShared(String funcId) {
                        getBaseActivity().getPromptDialog().success("共享成功");
                    }
                }));
    }


    /**
     * Passed through setParams to the contact picker that the share dialog opens; it is read only
     * when a contacts share is started.
     */
    protected abstract Map<String,String> buildShareParams();

    /**
     * Returning true makes showShareDialog offer a single contacts option. Returning false offers
     * a data-share option and a contacts option.
     */
    protected abstract boolean isContactShareMode();

    /**
     * Both pickers exclude the current user through setFilterSelect, using UserSession's default
     * user info.
     */
    public void showShareDialog() {
        if(isContactShareMode()) {
            SingleSelectDialog dialog = new SingleSelectDialog(getActivity(), "沟通共享");
            dialog.setSelectListener(new SingleSelectListener() {
                @Override
                public void onDialogSelect(int position, String title) {
                        // With only one option in the dialog, every selection opens the
                        // single-select contacts picker with request code 1006.
                        SelectPersonOptions options = new SelectPersonOptions.Builder()
                                .setSelectType(SelectPersonType.SELECT_SHARE_PERSON).setParams(buildShareParams())
                                .setTitle("选择共享人").isSingleSelect(true).isShowExitContacts(true)
                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                                .build();
                        ContactsActivity.start(getActivity(), options, 1006);
                }
            });
            dialog.show();
        }else {
            SingleSelectDialog dialog = new SingleSelectDialog(getActivity(), "数据共享", "沟通共享");
            dialog.setSelectListener(new SingleSelectListener() {
                @Override
                public void onDialogSelect(int position, String title) {
                    // Position 0 opens the multi-person picker of type TRIP_SHARE with request
                    // 1005, whose result fills selectedPersonIds. Any other position opens the
                    // contacts picker with request 1006.
                    if (position == 0) {
                        SelectPersonOptions options = new SelectPersonOptions.Builder()
                                .setSelectType(SelectPersonType.TRIP_SHARE).setTitle("选择共享人")
                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                                .build();
                        SelectPersonUI.start(getActivity(), options, 1005);
                    } else {
                        SelectPersonOptions options = new SelectPersonOptions.Builder()
                                .setSelectType(SelectPersonType.SELECT_SHARE_PERSON).setParams(buildShareParams())
                                .setTitle("选择共享人").isSingleSelect(true).isShowExitContacts(true)
                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                                .build();
                        ContactsActivity.start(getActivity(), options, 1006);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Called only after a 1005 result with at least one person, once selectedPersonIds has been
     * set.
     */
    protected abstract void onSharePersonsSelected();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Instances of RouteCarOrderDetailFragment hand the result to their own onActivityResult
        // and skip the request-code handling below.
        if(this instanceof RouteCarOrderDetailFragment){
            ((RouteCarOrderDetailFragment) this).onActivityResult(requestCode, resultCode, data);
        }else {
            // Any result other than RESULT_OK, such as a cancel, is dropped without touching
            // selectedPersonIds.
            if (resultCode != getActivity().RESULT_OK){
                return;
            }
            switch (requestCode) {
                case 1005:
                    // A missing extra or an empty list leaves selectedPersonIds unchanged and does
                    // not call the hook.
                    List<PersonBean> persons = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                    if (persons != null && persons.size() > 0) {
                        // Example: ids a, b and c become "a,b,c", because the separator is
                        // appended after every element except the last.
                        StringBuilder ids = new StringBuilder();
                        for (int i = 0; i < persons.size(); i++) {
                            ids.append(persons.get(i).getId());
                            if (i != persons.size() - 1) {
                                ids.append(",");
                            }
                        }
                        selectedPersonIds = ids.toString();
                        onSharePersonsSelected();
                    }
                    break;
                case 1006:
                    // The contacts share needs no result data; reaching here with RESULT_OK only
                    // shows a toast.
                    showToast("分享成功");
                    break;
                default:
                    break;
            }
        }
    }
}
