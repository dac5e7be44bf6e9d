/*
 * Checks a supplement bill against the server's spending standard, then saves or updates the trip
 * route the bill belongs to. A subclass builds the JSON and calls checkAndSubmit. The reply goes
 * to onOverProofListLoaded for type "000" or to onOverProofMapLoaded for other types. Each of
 * these stops with a toast, opens the reason dialog, or goes on to submitOrSelectRoute. That
 * method updates an existing supplyRoute, opens the relevance dialog when routeId is null or
 * empty, or saves a new route otherwise. saveRoute and updateRoute read routeParams, so it must be
 * set before submitting.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightOverProofBean;
import com.sylarel.enplus.ui.trip.airplane.bean.OverProofPerson;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.bean.SupplyRouteBean;
import com.sylarel.enplus.ui.trip.route.customview.OverView;
import com.sylarel.enplus.ui.trip.route.customview.RelevanceRouteDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 *  补录单据碎片基类
 * */

public abstract class BaseSupplementFragment extends BaseFragment implements RelevanceRouteDialog.ClickListener, SubmitDelegate {

    protected static final String ARGUMENT_ROUTE_ID = "argument_route_id";

    /**
     * Route already linked to the bill; when it is non-null and not empty, submitting updates it
     * instead of creating a new one.
     */
    protected SupplyRouteBean supplyRoute;
    /**
     * Null or empty means the user must pick a route in the relevance dialog. A new route's page
     * opens after saving only in this case. "EMPAY_ROUTE" is sent to the server as a null id but
     * still counts as set here.
     */
    protected String routeId;
    /**
     * saveRoute sends the whole list as JSON, while updateRoute sends only the first entry, so the
     * list needs at least one map when supplyRoute exists.
     */
    protected List<Map<String, String>> routeParams;  // 保存/编辑行程单的参数列表

    /**
     * Over-standard reason dialog, built on first use and reused afterwards.
     */
    private BaseCommonDialog commonDialog;

    @Override
    public void initView() {

    }

    /**
     * Reached from the relevance dialog, which submitOrSelectRoute opens only when routeId is null
     * or empty, so the save that follows opens the new route's page.
     */
    @Override
    public void onCreateClick() {
        saveRoute();
    }

    @Override
    public abstract void onExistClick();

    @Override
    public abstract void submit();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 检查是否超标, 未超标时继续提交
     */
    public void checkAndSubmit(String jsonStr, String type, String overProofIds) {
        // The loading dialog stays up until the check ends; getSubscriber closes it then.
        loadDialog.show();
        // Both branches only pick the endpoint and a callback of the matching reply type; the
        // request starts at the single subscribe call below.
        Observable<?> observable;
        Subscriber subscriber;
        // 根据类型选用不同的超标检测接口
        if ("000".equals(type)) {
            // The flight check replies with a list of per-flight results.
            observable = ApiManager.getOrgService().checkFlightOverProof(jsonStr, type, overProofIds)
                    .compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback<List<FlightOverProofBean>>() {
                @Override
                public void onSuccess(List<FlightOverProofBean> list) {
                    onOverProofListLoaded(list);
                }

                @Override
                public void onFailed(int code, String message) {

                }

                @Override
                public void onError(int code, Throwable e) {
                }
            });
        } else {
            // Any other type uses the generic check, whose reply map carries isExcess and
            // standardMode under its "result" entry.
            observable = ApiManager.getOrgService().checkSupplement(jsonStr, type, overProofIds)
                    .compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback<Map<String, Map<String, String>>>() {
                @Override
                public void onSuccess(Map<String, Map<String, String>> stringMapMap) {
                    onOverProofMapLoaded(stringMapMap);
                }

                @Override
                public void onFailed(int code, String message) {

                }

                @Override
                public void onError(int code, Throwable e) {

                }
            });
        }
        observable.subscribe(subscriber);
    }

    /**
     * Last step after the standard check; the branches are tested in this order, so an existing
     * supplyRoute wins even when routeId is also set.
     */
    public void submitOrSelectRoute() { // 选择关联行程单
        if (supplyRoute != null && !supplyRoute.isEmpty()) {  // 单据相关行程单已存在
            updateRoute();
        } else {
            if (routeId == null || "".equals(routeId)) {  //单据相关行程单不存在, 需要从关联交易中选择
                RelevanceRouteDialog dialog = new RelevanceRouteDialog(getActivity());
                dialog.setListener(this);
                dialog.show();
            } else {
                saveRoute(); //新建行程单
            }
        }
    }

    protected void onOverProofListLoaded(List<FlightOverProofBean> list) {
        // A null or empty result ends the flow with no message and no submit.
        if (list == null || list.size() == 0) return;
        FlightOverProofBean bean;
        boolean isExcess = false;
        // Flights are scanned in order and the scan stops at the first whose isExcess is "000".
        // Its standardMode alone decides between the blocking toast and the reason dialog, and
        // later flights are not looked at.
        for (Iterator<FlightOverProofBean> iterator = list.iterator(); iterator.hasNext(); ) {
            bean = iterator.next();
            String exceedStandard = bean.getIsExcess();
            String standardMode = bean.getStandardMode();
            if (exceedStandard.equals("000")) {
                if (standardMode.equals("000")) {  // 已超标, 不允许提交
                    ToastUtils.show("已超标，不允许提交！");

                } else {  // 需超标事由审核
                    showOverStandardDialog();
                }
                isExcess = true;
                break;
            }
        }
        // Submitting goes on only when no flight has isExcess "000"; e.g. two flights with "001"
        // each go straight to submitOrSelectRoute.
        if (!isExcess) {
            submitOrSelectRoute();
        }
    }

    protected void onOverProofMapLoaded(Map<String, Map<String, String>> resultMap) {
        // Only the "result" entry is read; if it is missing, or its isExcess is null, the flow
        // ends without a message.
        Map<String, String> map = resultMap.get("result");

        if (map != null) {
            String exceedStandard = map.get("isExcess");
            String standardMode = map.get("standardMode");
            if (exceedStandard != null) {
                if (exceedStandard.equals("000")) {
                    if (standardMode.equals("000")) {  // 已超标, 不允许提交
                        showToast("已超标，不允许提交！");

                    } else {  // 需超标事由审核
                        showOverStandardDialog();
                    }
                } else { //未超标, 可以提交
                    submitOrSelectRoute();
                }
            }
        }
    }

    /**
     * 显示超标原因对话框
     */
    public void showOverStandardDialog() {
        // After the first call, later calls only show the same dialog and OverView again.
        if (commonDialog == null) {
            commonDialog = new BaseCommonDialog(getContext());
            commonDialog.show();
            commonDialog.showTitle("超标事由");
            commonDialog.setText("超标事由", "取消", "确定");
            final OverView overView = new OverView(getContext(), "超标事由");
            commonDialog.showSpecialLayout(overView);
            commonDialog.setSureListener(null, false);
            // The OverView is registered with the cancel action, whose callback turns its argument
            // into the remark string.
            commonDialog.setCancelListener(overView, true);
            commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object o) {
                }

                @Override
                public void cancelDialogAction(Object o) {
                    // This action is the one that continues the flow. It hands type "001" and the
                    // remark to the subclass before the route is saved or updated.
                    onOverProofCancel("001", StrUtils.toStr(o));
                    submitOrSelectRoute();
                }
            });
        } else {
            commonDialog.show();
        }
    }

    /**
     * Receives the over-standard type and the entered remark just before submitOrSelectRoute runs,
     * so the subclass can put them into what is sent.
     */
    public abstract void onOverProofCancel(String overProofType, String remark);

    // 收集需填写超标事由的人员ID与航班号
    private List<String> collectOverProofIds(List<FlightOverProofBean> list) {
        List<String> ids = new ArrayList<>();
        FlightOverProofBean bean;
        OverProofPerson overPerson;
        List<OverProofPerson> persons;
        for (Iterator<FlightOverProofBean> iterator = list.iterator(); iterator.hasNext(); ) {
            bean = iterator.next();
            persons = bean.getPerson();
            // Every person of every flight is checked. Only those with isExcess "000" and
            // standardMode "001" are kept, as "id,flightNo"; e.g. person 12 on flight F1 gives
            // "12,F1".
            for (Iterator<OverProofPerson> it = persons.iterator(); it.hasNext(); ) {
                overPerson = it.next();
                String exceedStandard = overPerson.getIsExcess();
                String standardMode = overPerson.getStandardMode();
                if (exceedStandard.equals("000")) {
                    if (standardMode.equals("001")) { // 拼接参数: ID,航班号
                        ids.add(overPerson.getId() + "," + bean.getFlightNo());
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Applies the common dialog animation, centres the window, installs the view, enables
     * dismissal by touching outside and shows the dialog.
     */
    public void showCenteredDialog(Dialog dialog, View view) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void dismissDialog(Dialog dialog) {
        // A null dialog or one not showing is left as it is.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void saveRoute() {
        loadDialog.showDialog(LoadingTip.PROCESS.getMessage());

        // The server's reply map is passed to onSaveSuccess.
        ApiManager.getOrgService().saveTripNode("EMPAY_ROUTE".equals(routeId) ? null : routeId, JsonUtils.toJson(routeParams))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        onSaveSuccess(result);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    protected void onSaveSuccess(Map<String, Object> map) {
        closeLoadDialog();
        // With a reply, the route id is read from its "id" entry. With no earlier routeId the new
        // route's page opens; otherwise a RouteRefreshEvent with that id lets other screens reload
        // it. Either way the current activity then finishes. A null reply shows the failure prompt
        // and keeps the page open.
        if (map != null) {
            String newId = StrUtils.toStr(map.get("id"));
            if (routeId == null || "".equals(routeId)) {
                BillRouteActivity.start(getActivity(), newId);
            } else {
                RxBus.getInstance().post(new RouteRefreshEvent(newId));
            }
            getActivity().finish();  // 关闭当前页面

        } else {
            getBaseActivity().getPromptDialog().fail();
        }
    }

    private void updateRoute() {
        loadDialog.showDialog(LoadingTip.PROCESS.getMessage());
        // Only the first parameter map is sent, so routeParams must be non-null and non-empty
        // here.
        ApiManager.getOrgService().updateTripNode(JsonUtils.toJson(routeParams.get(0)))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String string) {
                        onUpdateSuccess(string);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    protected void onUpdateSuccess(String string) {
        closeLoadDialog();
        // The event carries the existing routeId; the reply string is not used for it.
        RxBus.getInstance().post(new RouteRefreshEvent(routeId));
        getActivity().finish();  // 关闭当前页面
    }
}
