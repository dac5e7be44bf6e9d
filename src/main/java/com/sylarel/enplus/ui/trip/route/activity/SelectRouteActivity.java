/*
 * Lets the user pick one of a trip's routes and returns it to the caller as the activity result.
 * initView creates an empty routeList and the sweep adapter over that same list. initData fetches
 * the routes for the intent's tripId, and showRoutes copies them into routeList in place, so the
 * adapter and RouteSweepDelegate read the current contents. Tapping an item stores selectedRoute
 * and queries its related bill details with the intent's itemMoney. showBudgetResult then either
 * finishes at once, or opens a multi-select BudgetDialog whose onMultiSelect finishes with the
 * chosen row's id.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.route.bean.RouteListBean;
import com.sylarel.enplus.ui.trip.route.holder.RouteListHolder;
import com.sylarel.enplus.ui.trip.route.customview.BudgetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectRouteActivity extends BaseActivity implements SweepMoveDelegate, BudgetDialog.SelectListener {

    @BindView(R.id.route_list_listview)
    ListView listView;
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.route_list_search)
    LinearLayout searchLayout;

    /**
     * Adapter bound to the list view; it reads rows through RouteSweepDelegate, so it must be
     * notified after routeList changes.
     */
    private BaseSweepAdapter sweepAdapter;

    /**
     * Backing list shared with the adapter; showRoutes clears and refills it rather than replacing
     * it, so the adapter keeps seeing the same instance.
     */
    private List<RouteListBean> routeList;

    /**
     * Route tapped last; it goes into the result intent as "bean" on every path that sets a
     * result.
     */
    private RouteListBean selectedRoute;
    /**
     * Amount string from the launching intent, sent with each bill-detail query; it is null if the
     * extra is absent.
     */
    private String itemMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_select_route);
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        // The list is created before the adapter, so both hold the same instance.
        routeList = new ArrayList<>();
        sweepAdapter = new BaseSweepAdapter<>(this, routeList, new RouteSweepDelegate());
        sweepAdapter.setSweepMoveDelegate(this);
        listView.setAdapter(sweepAdapter);
        itemMoney = getIntent().getStringExtra("itemMoney");
    }

    @Override
    public void initData() {
        super.initData();
        String tripId = getIntent().getStringExtra("tripId");
        // showRoutes closes this dialog once the routes arrive.
        showLoadDialog(LoadDialogType.LOAD);
        // Fetches the routes the trip can be moved to; on failure or error the list view is hidden
        // and routeList is left as it was.
        ApiManager.getOrgService().queryTransferableTravelList(tripId).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<RouteListBean>>() {
                    @Override
                    public void onSuccess(List<RouteListBean> data) {
                        showRoutes(data);
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int resultCode, Throwable e) {
                        listView.setVisibility(View.GONE);
                    }
                }, 2));
    }

    /**
     * A null reply shows the 1006 retry warning only when nothing is displayed yet, so rows
     * already shown survive it. An empty list always shows the warning and hides the list. A
     * non-empty list replaces the rows and shows them.
     */
    private void showRoutes(List<RouteListBean> list) {
        closeLoadDialog();
        if (list == null) {
            if (routeList == null || routeList.size() == 0) {
                dataErrorView.setRetryWarn(1006);
                listView.setVisibility(View.GONE);
            }
            return;
        }
        if (list.size() == 0) {
            dataErrorView.setRetryWarn(1006);
            listView.setVisibility(View.GONE);
        } else {
            dataErrorView.hide();
            listView.setVisibility(View.VISIBLE);
            // When routeList is null the rows are not copied, but the adapter is still notified.
            if (routeList != null) {
                routeList.clear();
                routeList.addAll(list);
            }
            sweepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures and errors of this query are ignored, so the screen stays open and another route
     * can be tapped.
     */
    @Override
    public void onItemClick(int position) {
        selectedRoute = routeList.get(position);
        ApiManager.getOrgService().queryRelationBillDetail(selectedRoute.getId(), itemMoney).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, List<Map<String, String>>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Map<String, String>>> data) {
                        showBudgetResult(data);
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {

                    }

                    @Override
                    public void onError(int resultCode, Throwable e) {

                    }

                }));
    }

    /**
     * A null body or a missing "rows" entry returns only the route. Exactly one row returns the
     * route plus that row's "id" as targetDetailId without asking. Any other size, including 0,
     * opens the dialog: for example, 3 rows show the BudgetDialog, while 1 row finishes at once.
     */
    private void showBudgetResult(Map<String, List<Map<String, String>>> body) {
        if (body == null) {
            Intent intent = new Intent();
            intent.putExtra("bean", selectedRoute);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        List<Map<String, String>> list = body.get("rows");
        if (list == null) {
            Intent intent = new Intent();
            intent.putExtra("bean", selectedRoute);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if(list.size() != 1) {
            BudgetDialog dialog = new BudgetDialog(this, titlebar.getTitleBarHeight(), body, "预算占用");
            dialog.setListener(this);
            dialog.setMultiSelect(true);
            dialog.show();
        }  else {
            Intent intent = new Intent();
            intent.putExtra("bean", selectedRoute);
            intent.putExtra("targetDetailId", StrUtils.objToString((Object) list.get(0).get("id")));
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Slide actions have no effect on this screen.
     */
    @Override
    public void operationAction(SlideAction action, int position) {

    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    /**
     * Long presses have no effect on this screen.
     */
    @Override
    public void onItemLong(int position) {

    }

    /**
     * Called by the BudgetDialog with the picked row. Its "id" becomes targetDetailId next to
     * selectedRoute, the same result as the single-row path in showBudgetResult.
     */
    @Override
    public void onMultiSelect(Map<String, String> result) {
        Intent intent = new Intent();
        intent.putExtra("bean", selectedRoute);
        intent.putExtra("targetDetailId", StrUtils.objToString((Object) result.get("id")));
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Ignored here; the dialog is opened with setMultiSelect(true).
     */
    @Override
    public void onSingleSelect(Map<String, String> result) {

    }

    /**
     * Delegate with one holder type for every row. It reads routeList each time it is called, so
     * counts follow showRoutes once notifyDataSetChanged runs.
     */
    class RouteSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return RouteListHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            // Reports 0 rows when the list is null.
            return routeList == null ? 0 : routeList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            RouteListBean data = routeList.get(position);
            holder.refreshView(data);
        }
    }


}
