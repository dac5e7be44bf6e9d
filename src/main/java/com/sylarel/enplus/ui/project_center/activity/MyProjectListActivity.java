/*
 * Lists the current user's projects (schemes) page by page on top of BaseListActivity. getData
 * requests the base class's current pageNo and pageSize, then passes either the page's records or
 * an error code to processDataAndLayout. Each row is bound by MyProjectListViewHolder with the
 * item for its position. The search bar is hidden and the title is fixed.
 */
package com.sylarel.enplus.ui.project_center.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.project_center.bean.MyProjectItemBean;
import com.sylarel.enplus.ui.project_center.holder.MyProjectListViewHolder;

import java.util.List;

/**
 * 我的项目：分页列出当前用户的项目（方案）
 */
public class MyProjectListActivity extends BaseListActivity<MyProjectItemBean> {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as an
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyProjectListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        titlebar.setMainTitle("我的项目");
    }

    @Override
    protected void getData() {
        // The blocking dialog is shown only when no pull or paging gesture already shows progress.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        // pageNo and pageSize are the base list's paging state at the time of the call, so the
        // page requested is whatever the base class has set for a refresh or a load-more.
        ApiManager.getRecordService().querySchemeList(pageNo, pageSize)
                .compose(new BaseDataTransformer<BasePage<List<MyProjectItemBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MyProjectItemBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MyProjectItemBean>> page) {
                        // A null page is passed on as a null list rather than skipped, so the base
                        // class's layout handling still runs for an empty response.
                        processDataAndLayout(page == null ? null : page.getRecords());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Both a business failure and a transport error hand only the error code
                        // on; the message and the throwable are not used.
                        processDataAndLayout(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        processDataAndLayout(errorCode);
                    }
                }, 2));
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        // The item for this position and type is passed as the holder's first argument.
        holder.refreshView(getItemData(position, type));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return MyProjectListViewHolder.class;
    }

    @Override
    protected void onListItemClick(int position, int type) {
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {
    }
}
