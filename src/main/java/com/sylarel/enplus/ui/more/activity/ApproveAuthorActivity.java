/*
 * Pages through the user's approval delegations on BaseListActivity. getData fetches one page from
 * loadWfProxyRecords and passes it to processDataAndLayout, and refreshItemView fills each row
 * through ApproveAuthorItemHolder. A row tap or the edit swipe opens ApproveAuthorCreateActivity
 * with that record's map. Delete and stop first ask in a confirm dialog, then call the service and
 * reload from page one on success. The title's 新增 reaches handleTripMoveClick through
 * SingleClickAspect.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.PageModelObjectCommonBean;
import com.sylarel.enplus.ui.more.viewholder.ApproveAuthorItemHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 审批授权: the user's delegations of approvals to a proxy. "新增" creates one; a row opens it for
 * editing; swiping offers delete (10002), edit (10001) and, while in force, stop (10003).
 */
public class ApproveAuthorActivity extends BaseListActivity<Map<String, Object>> implements View.OnClickListener {

    /**
     * Action codes of the swipe buttons, which onMoveAction switches on. Any other code is
     * ignored.
     */
    private static final int ACTION_EDIT = 10001;
    private static final int ACTION_DELETE = 10002;
    private static final int ACTION_STOP = 10003;
    /**
     * Made once in the static block and combined with each clicked view into a join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("ApproveAuthorActivity.java", ApproveAuthorActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.more.activity.ApproveAuthorActivity",
                        "android.view.View", "view", "", "void"), 60);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApproveAuthorActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        // The list has no search bar, and getData sends no filter values.
        hideSearch();
        titlebar.setMainTitle("审批授权");
        titlebar.setAction1Text("新增", this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        Object[] state = {this, view, point};
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new ApproveAuthorClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** The title's "新增" as the single-click aspect lets it through. */
    static final void handleTripMoveClick(ApproveAuthorActivity activity, View view, JoinPoint point) {
        // Only the title's action is registered with this listener, so any click here opens the
        // create screen.
        ApproveAuthorCreateActivity.start(activity);
    }

    /** Empties the list, before {@link #requestData()} loads it anew. */
    public void clearList() {
        mData.clear();
        // Notifying the adapter makes the rows vanish at once instead of on the next layout.
        mAdapter.notifyDataSetChanged();
    }

    /** Loads the list again from the first page. */
    public void requestData() {
        // Starts again from page one, which is how delete and stop show their changes.
        reLoadData();
    }

    @Override
    protected void getData() {
        // The blocking loader appears only for the first page and not during a pull refresh, which
        // has its own indicator.
        if (pageNo == 1 && !isRefreshIng) {
            loadDialog.show();
        }
        // The first three filters are passed as null. The page number and size go out as strings.
        ApiManager.getFormService().loadWfProxyRecords(null, null, null, String.valueOf(pageNo), String.valueOf(pageSize))
                .compose(new BaseDataTransformer<PageModelObjectCommonBean>())
                .subscribe(getSubscriber(new ApiCallback<PageModelObjectCommonBean>() {
                    @Override
                    public void onSuccess(PageModelObjectCommonBean data) {
                        // A null body or null records becomes an empty page, so
                        // processDataAndLayout always receives a list.
                        List<Map<String, Object>> records = data == null || data.getRecords() == null
                                ? new ArrayList<Map<String, Object>>() : data.getRecords();
                        processDataAndLayout(records);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The code-only overload is used on both failure paths, so paging ends the
                        // same way after a server error or a transport error.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }));
    }

    @Override
    protected void onListItemClick(int position, int type) {
        // A position without data opens nothing.
        Map<String, Object> item = getItemData(position, type);
        if (item != null) {
            ApproveAuthorCreateActivity.startWithData(this, item);
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {
        final Map<String, Object> item = getItemData(position, type);
        if (item == null) {
            return;
        }
        // The id is read once from the "id" key and captured for the confirm callbacks below.
        final String id = StrUtils.toSafeString(item.get("id"));
        switch (action.getAction()) {
            case ACTION_EDIT:
                ApproveAuthorCreateActivity.startWithData(this, item);
                break;
            case ACTION_DELETE:
                // Delete and stop ask first, while edit opens directly.
                confirm("确认删除该审批授权？", new Runnable() {
                    @Override
                    public void run() {
                        delete(id);
                    }
                });
                break;
            case ACTION_STOP:
                confirm("确认终止该审批授权？", new Runnable() {
                    @Override
                    public void run() {
                        stop(id);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shows a two-button dialog that outside taps cannot close. The action runs only on 确定, and 取消
     * does nothing.
     */
    private void confirm(String text, final Runnable action) {
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText(text, "取消", "确定");
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                action.run();
            }

            @Override
            public void cancelDialogAction(Object object) {
            }
        });
    }

    private void delete(String id) {
        loadDialog.show();
        ApiManager.getFormService().deleteWfProxyRecord(id)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The success prompt is shown before reloading from page one, so the
                        // removed row disappears.
                        promptDialog.success();
                        requestData();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    private void stop(String id) {
        loadDialog.show();
        // Stop goes through the enable endpoint with a fixed status argument, then reloads like
        // delete.
        ApiManager.getFormService().enableWfProxyRecord(id, "001")
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        promptDialog.success();
                        requestData();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        // The holder receives the whole record map for the row.
        holder.refreshView(getItemData(position, type));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        // All rows use one holder class, whatever the position or type.
        return ApproveAuthorItemHolder.class;
    }

    /**
     * The unchecked cast lets onClick throw any Throwable it catches without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
