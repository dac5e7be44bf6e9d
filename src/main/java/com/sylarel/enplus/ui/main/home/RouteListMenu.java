/*
 * Shows the user's trips and lets a slide action delete or close one. The constructor calls
 * reloadAll, so an empty result still builds the head and empty nodes. load() fetches page 1 and
 * replaces items with the returned list. onSlideAction sends the delete code to a confirmation
 * dialog that leads to deleteTrip, and the close code straight to closeTrip. Both calls show the
 * current activity's load dialog, change items in place on success and send a loading notification
 * on completion. A refresh event reloads the menu only when one of the visible trip ids is named.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.trip.route.bean.RouteListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

/**
 *          查看所有行程单
 */

public class RouteListMenu extends LimitedListMenuBase<RouteListBean> {

    /**
     * reloadAll sets initialized, so the head node and empty node are built even before any data
     * arrives.
     */
    public RouteListMenu() { reloadAll(); }

    @Override
    public void load() {
        showLoadBar();
        hideRightIcon();//数据加载时隐藏右上角按钮
        // Page 1 with a page size of 10; here the response payload is the list itself rather than
        // a paged record object.
        ApiManager.getOrgService().queryMyTrip(1, 10, null, null)
                .compose(new BaseDataTransformer<List<RouteListBean>>())
                .subscribe(new Subscriber<BaseData<List<RouteListBean>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                        showRightIcon();//数据加载完毕以后出现右上角按钮
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error items are left as they were and no redraw is requested.
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(BaseData<List<RouteListBean>> data) {
                        applyRoutes(data);
                    }

                    public void applyRoutes(BaseData<List<RouteListBean>> data) {
                        // The list is cleared before the success check, so a failed response
                        // empties it; hasData is not touched, and because initialized is true
                        // buildItemNodes shows the empty node.
                        items.clear();
                        if (data.isSuccess() && data.getRspData() != null) {
                            List<RouteListBean> itemList = data.getRspData();
                            items.addAll(itemList);
                        }
                        refreshView();
                    }
                });
    }

    /** 行程单滑动项点击事件 */
    public void onSlideAction(SlideAction action, RouteListBean bean) {
        // bean is expected to be in items; its position is captured here and reused by the
        // asynchronous callbacks to remove or update that row.
        int index = items.indexOf(bean);
        // Only codes 10001 and 10003 are handled; any other action does nothing.
        switch (action.getAction()) {
            case 10001: // 删除
                String content = "";
                if ("000".equals(bean.getTripStatus())) { // 行程单状态为000时提示同时删除行程节点
                    content = "\u60a8\u786e\u8ba4\u5220\u9664\u8be5\u884c\u7a0b\u5355\u53ca\u884c\u7a0b\u5355\u4e0b\u7684\u884c\u7a0b\u8282\u70b9\u5417\uff1f";
                } else {
                    content = "\u786e\u5b9a\u5220\u9664\u8be5\u884c\u7a0b\u5355\u5417\uff1f";
                }
                // Nothing is deleted yet; the network call starts only from the dialog listener.
                showConfirmDialog(bean.getId(), index, content);
                break;
            case 10003: // 关闭
                changeStatus(bean.getId(), index);
                break;
        }
    }

    /** 展示确认删除行程单信息提示框 */
    private void showConfirmDialog(String id, int index, String content) {
        // The dialog is attached to whichever activity is on top of ActivityStack at the moment of
        // the slide action.
        BaseCommonDialog dialog = new BaseCommonDialog(ActivityStack.getInstance().currentActivity());//当前显示的界面
        dialog.show();
        dialog.canceledOnTouchOutside(false);//点击界面其他区域dialog不会消失
        dialog.setText(content, "\u53d6\u6d88", "\u786e\u5b9a");
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        // A single listener receives both button actions.
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener(){
            @Override
            public void sureDialogAction(Object obj) {
                dialog.dismiss();
            }

            @Override
            public void cancelDialogAction(Object obj) {
                deleteRoute(id, index);//删除行程单列表下的某单个行程单
            }
        });
    }

    /** 删除行程单接口调用*/
    private void deleteRoute(String id, int index) {
        // The current activity's load dialog opens before the request and is closed in both
        // onCompleted and onError.
        ActivityStack.getInstance().currentActivity().getLoadDialog().show();
        ApiManager.getOrgService().deleteTrip(id)
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {
                        ActivityStack.getInstance().currentActivity().closeLoadDialog();
                        // showLoading notifies the view with load and refresh both true; through
                        // notifyView it also saves the changed items to the cache.
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ActivityStack.getInstance().currentActivity().closeLoadDialog();
                    }

                    @Override
                    public void onNext(BaseData<String> data) {
                        removeRouteOnSuccess(data);
                    }

                    public void removeRouteOnSuccess(BaseData<String> data) {
                        if (data.isSuccess()) {
                            // Removes by position, not by object, using the position captured in
                            // onSlideAction.
                            items.remove(index);
                            if (items.size() < 3) {//不足3单时重新加载
                                // load fetches page 1 again, so the list can fill back up toward
                                // the display limit (3 by default).
                                load();
                            }
                        }
                    }
                });
    }

    /** 关闭行程单接口调用*/
    private void changeStatus(String id, int index) {
        ActivityStack.getInstance().currentActivity().getLoadDialog().show();
        ApiManager.getOrgService().closeTrip(id)
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {
                        ActivityStack.getInstance().currentActivity().closeLoadDialog();
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ActivityStack.getInstance().currentActivity().closeLoadDialog();
                    }

                    @Override
                    public void onNext(BaseData<String> data) {
                        markRouteClosed(data);
                    }

                    public void markRouteClosed(BaseData<String> data) {
                        if (data.isSuccess()) {
                            // Only the local bean's status changes; the view is redrawn by
                            // showLoading in onCompleted.
                            items.get(index).setTripStatus("007");//修改行程单状态
                        }
                    }
                });
    }

    @Override
    public boolean isRefreshable() {
        // Unlike the base default, a refresh event reloads this menu only when refreshIds asks for
        // everything or names the id of one of the visible trips.
        return hasRefreshedItem();
    }

    @Override
    public String getItemKey(RouteListBean element) {
        // The trip id is compared with each comma-separated id collected in refreshIds.
        return element.getId();
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<RouteListBean>>() {}.getType();
    }

    @Override
    protected int getItemType(RouteListBean element) {
        return 10;//行程单列表下行程单模板
    }
}
