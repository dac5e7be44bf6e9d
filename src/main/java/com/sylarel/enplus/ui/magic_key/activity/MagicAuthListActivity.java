/*
 * Lists authorization records and lets the user revoke one with a slide action, or add people
 * through the person picker. The record ids come from the "ids" extra. The picked people are
 * joined into a comma-separated string and submitted with those record ids. A successful revoke or
 * add calls reloadList, which refetches the list in refresh mode from page 1.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicLogAutnBean;
import com.sylarel.enplus.ui.magic_key.holder.AuthLogViewHolder;
import com.sylarel.enplus.ui.main.bean.MagicAuthProcessAction;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;

import java.util.List;

/**
 * 授权记录
 */
public class MagicAuthListActivity extends BaseListActivity<MagicLogAutnBean> implements View.OnClickListener {
    /**
     * Read from the "ids" extra; submitAuth does nothing while it is empty.
     */
    private String authIds; //被授权记录id

    public static void start(Context context, String ids) {
        Intent intent = new Intent(context, MagicAuthListActivity.class);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("授权");
        titlebar.setAction1("a00_01_yc_tj", this);
        hideSearch();

        if (getIntent() != null) {
            authIds = getIntent().getStringExtra("ids");
        }
    }

    /**
     * Sets the refresh flag, so getData skips its loading dialog. It also turns off load-more and
     * resets to page 1 before fetching again.
     */
    private void reloadList() {
        isRefreshIng = true;
        refreshLayout.setCanLoadMore(false);
        pageNo = 1;
        refresh_Type = 101;
        getData();
    }

    @Override
    protected void getData() {
        if (!isRefreshIng && !isLoadMoreIng) {
            loadDialog.showDialog("正在加载");
        }
        // getAuthList takes no paging arguments, so pageNo doesn't change what is requested.
        ApiManager.getPushService().getAuthList()
                .compose(new BaseDataTransformer<BasePage<List<MagicLogAutnBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MagicLogAutnBean>>>() {

                    @Override
                    public void onSuccess(BasePage<List<MagicLogAutnBean>> result) {
                        handlePage(result);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        processDataAndLayout(code);
                    }

                    public void handlePage(BasePage<List<MagicLogAutnBean>> page) {
                        if (page != null && page.getRecords() != null && page.getRecords().size() > 0) {
                            dataErrorView.hide();
                            processDataAndLayout(page.getRecords());
                        } else {
                            // An empty or null page sets a no-data message pointing the user to
                            // the top-right add action.
                            dataErrorView.setNoData("没有可授权人选，请点击右上角选择");
                        }
                    }



                }, 2));
    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int groupPos, int childPos) {
        // The record is looked up by group position alone; childPos isn't used.
        MagicLogAutnBean bean = mData.get(groupPos);
        if (bean == null) {
            return;
        }
        // The slide action is cast to MagicAuthProcessAction, and only its REJECT button triggers
        // a revoke.
        MagicAuthProcessAction action = (MagicAuthProcessAction) slideAction;
        switch (action.getProcessBtn()) {
            case REJECT:    //撤销授权
                revokeAuth(bean);
                break;
            default:
                break;
        }
    }
    //撤销授权
    private void revokeAuth(MagicLogAutnBean bean) {
        // Revokes by the record's own id and, on success, reloads the whole list.
        loadDialog.showDialog(LoadingTip.DELETE.getMessage());
        ApiManager.getPushService().deleteAuth(bean.getId())
                .compose(new BaseDataTransformer<BaseMapData>()).subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
            @Override
            public void onSuccess(BaseMapData result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int code, String message) {
            }

            @Override
            public void onError(int code, Throwable throwable) {
            }

            public void handleResult(BaseMapData data) {
                reloadList();
            }

        }));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPos, int childPos) {
        return AuthLogViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder sweepViewHolder, int groupPos, int childPos) {
        sweepViewHolder.refreshView(getItemData(groupPos, childPos));
    }

    @Override
    protected void onListItemClick(int groupPos, int childPos) {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:    //新增授权
                // Opens a multi-select picker of report persons with the current user filtered
                // out; the result comes back under request code 1007.
                SelectPersonUI.start(this, new SelectPersonOptions.Builder()
                        .setSelectType(SelectPersonType.REPORT_PERSON)
                        .isShowBottomSelectLayout(true)
                        .setTitle("选择授权人员")
                        .isSingleSelect(false)
                        .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                        .build(),  1007);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked; the picked people arrive as a
        // serialized PersonBean list.
        if (requestCode == 1007 && null != data) {
            List<PersonBean> personBeans = (List<PersonBean>) data
                    .getSerializableExtra("extra_select_person");
            if (personBeans != null && personBeans.size() > 0) {
                // Ids are joined with a comma only between entries, so people with ids a, b, c
                // give "a,b,c".
                StringBuffer pIds = new StringBuffer();
                for (int i = 0; i < personBeans.size(); i++) {
                    pIds.append(personBeans.get(i).getId());
                    if (i < (personBeans.size() - 1)) {
                        pIds.append(",");
                    }
                }
                if (pIds.length() > 0) {
                    submitAuth(pIds.toString());
                }
            }
        }
    }

    //提交授权
    private void submitAuth(String perIds) {
        if (StrUtils.isEmpty(authIds)) {
            return;
        }
        loadDialog.showDialog(LoadingTip.PROCESS.getMessage());
        // Sends the record ids from the intent together with the joined person ids; success
        // reloads the list.
        ApiManager.getPushService().addAuth(authIds, perIds)
                .compose(new BaseDataTransformer<BaseMapData>()).subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
            @Override
            public void onSuccess(BaseMapData result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int code, String message) {
            }

            @Override
            public void onError(int code, Throwable throwable) {
            }

            public void handleResult(BaseMapData data) {
                reloadList();
            }

        }, 1));
    }
}
