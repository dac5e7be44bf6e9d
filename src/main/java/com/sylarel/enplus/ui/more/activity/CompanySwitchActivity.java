/*
 * Shows the tenant tree as a drill-down list with a breadcrumb bar, and switches the user's
 * organisation when a leaf row is tapped. The tree arrives as an intent extra in rootList.
 * loadNodes picks the level to show, marks the session's current tenant or department as selected
 * and hands it to the base list. pathList drives the breadcrumb bar, and onNodeClick either
 * descends, pushing a crumb, or selects a row and calls switchCompany. A successful switch updates
 * the main screen and the stored session; a failed one rebuilds the selection marks.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainUserRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.bean.SwitchTenantBean;
import com.sylarel.enplus.ui.more.viewholder.SwitchTenantHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 切换组织机构界面
 * 这里实现了 BaseListActivity 里的几个重要的回调方法
 * 来自动完成列表的数据加载和拼装工作
 */
public class CompanySwitchActivity extends BaseListActivity<SwitchTenantBean> implements View.OnClickListener {

    private ImageView backIv; //返回
    private TextView titleTv; //抬头文本绑定
    /**
     * Shown only below the root; tapping it closes the screen at once.
     */
    private ImageView cancelIv; //取消箭头

    /**
     * The first entry is the placeholder root crumb from initRootPath, followed by each node
     * drilled into; a size above one means back returns to the root instead of closing.
     */
    private List<SwitchTenantBean> pathList; //地址栏数据
    /**
     * Node whose children are on screen, null at the root; onListItemClick and restoreSelection
     * resolve rows against this level, so it must match what loadNodes last displayed.
     */
    private SwitchTenantBean currentNode;   //点击的某个节点

    private List<SwitchTenantBean> rootList;

    /**
     * 以页面传值的形式将需要展示的数据传进来
     * @param activity 当前界面
     * @param list 需要展示的数据
     * @param reqCode 请求码
     */
    public static void start(BaseActivity activity, List<SwitchTenantBean> list, int reqCode) {
        // The list is cast to Serializable for the extra, so its runtime class must implement it;
        // initView reads it back under the same "dataList" key.
        Intent intent = new Intent(activity, CompanySwitchActivity.class);
        intent.putExtra("dataList", (Serializable) list);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.hideTitleBar();
        hideSearch();

        rootList = (List<SwitchTenantBean>) getIntent().getSerializableExtra("dataList");

        contentLv.setDividerHeight(0);

        //初始化目录以及顶部数据
        initRootPath();
        // initRootPath has to run first because initPathBar iterates pathList.
        initPathBar();
        initTopBar();
    }

    /**
     * 初始化一个根目录，展示在目录上
     */
    private void initRootPath() {
        pathList = new ArrayList<>();
        SwitchTenantBean bean = new SwitchTenantBean();
        bean.setName("公司");
        pathList.add(bean);
    }

    /**
     * 初始化顶部栏数据
     */
    private void initTopBar() {
        // Clearing first keeps repeated calls from stacking title bars. Each call replaces backIv,
        // titleTv and cancelIv with fresh views, so any visibility set on the old cancel icon is
        // lost.
        topLayout.removeAllViews();

        View v = LayoutInflater.from(this).inflate(R.layout.path_base_title_layout, null);
        titleTv = v.findViewById(R.id.title_title_txt);
        backIv = v.findViewById(R.id.title_back_iv);
        cancelIv = v.findViewById(R.id.title_cancel_iv);

        titleTv.setText("切换组织机构");

        backIv.setOnClickListener(this);
        cancelIv.setOnClickListener(this);

        topLayout.addView(v);
    }

    /**
     * 初始化目录数据
     */
    private void initPathBar() {

        stopLayout.removeAllViews();

        LinearLayout linearLayout = new LinearLayout(this);

        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(44.0F)));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        int i = 0;
        for (SwitchTenantBean bean : pathList) {

            View v = LayoutInflater.from(this).inflate(R.layout.item_report_path, null);

            ImageView arrowIv = v.findViewById(R.id.path_arrow_iv);
            TextView pathNameTv = v.findViewById(R.id.path_name_tv);

            // Only the root crumb gets a click listener and its own colour, and tapping it calls
            // goBack; the other crumbs are not clickable.
            if (i == 0) {
                pathNameTv.setTextColor(ResourceUtils.getColor(getBaseContext(), R.color.Z16));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
            } else {
                pathNameTv.setTextColor(ResourceUtils.getColor(getBaseContext(), R.color.Z15));
            }

            // Incrementing before the check makes i the count of crumbs drawn so far, so only the
            // last crumb hides its arrow. Example: with three crumbs, the first two show an arrow
            // and the third does not.
            i++;
            //最后一个隐藏
            if (i == pathList.size()) {
                arrowIv.setVisibility(View.GONE);
            } else {
                arrowIv.setVisibility(View.VISIBLE);
            }

            pathNameTv.setText(bean.getName());

            linearLayout.addView(v);
        }

        stopLayout.addView(linearLayout);
    }

    @Override
    protected void getData() {
        //进入就获取第一级数据
        loadNodes(null);
    }

    /**
     * 获取某一级下的数据
     */
    private void loadNodes(SwitchTenantBean bean) {

        // A null bean shows the root but does not reset currentNode; goBack clears it itself
        // before calling this.
        List<SwitchTenantBean> list;
        if (bean == null) {
            list = rootList;
        } else {
            currentNode = bean;
            list = bean.getNodes();
        }

        List<SwitchTenantBean> singleSelectList = markCurrentTenant(list);

        processDataAndLayout(singleSelectList);

    }

    /**
     * Flags each entry of this level whose id equals the session's tenant id or department id, and
     * returns the same list. It never clears flags, so old marks stay unless clearSelection ran
     * first.
     */
    private List<SwitchTenantBean> markCurrentTenant(List<SwitchTenantBean> list) {

        String tenantId = UserSession.getUserInfoOrDefault().getTenantId();
        String depatementId = UserSession.getUserInfoOrDefault().getDepatementId();

        for(SwitchTenantBean bean : list) {
            if(bean.getId().equals(tenantId) || bean.getId().equals(depatementId)) {
                bean.setSelect(true);
            }
        }

        return list;
    }

    /**
     * Clears flags through the whole subtree, descending into any node with at least one child,
     * including single-child nodes that are never navigated into.
     */
    private void clearSelection(List<SwitchTenantBean> list) {

        for(SwitchTenantBean b : list) {
            b.setSelect(false);
            if(b.getNodes() != null && b.getNodes().size() > 0) {
                clearSelection(b.getNodes());
            }
        }
    }

    /**
     * 点击某行的回调
     */
    @Override
    protected void onListItemClick(int pos, int id) {
        // pos indexes into the same level list that loadNodes passed to the base class.
        List<SwitchTenantBean> list = currentNode == null ? rootList : currentNode.getNodes();
        SwitchTenantBean bean = list.get(pos);
        onNodeClick(bean);
    }

    private void onNodeClick(SwitchTenantBean bean) {
        // More than one child means drill down; a node with one child or none is treated as a
        // selectable leaf.
        if (bean.getNodes() != null && bean.getNodes().size() > 1) {
            mData.clear();
            pathList.add(bean);       //添加目录数据
            initPathBar();          //重新初始化目录
            cancelIv.setVisibility(View.VISIBLE);
            loadNodes(bean);        //加载下一级数据
        } else {
            // Tapping the already-selected row only unmarks it locally; no request is sent.
            if(bean.isSelect()) {
                bean.setSelect(false);
                mAdapter.notifyDataSetChanged();
            } else {
                // Selection is updated before the network call and is reverted if the call
                // fails.
                clearSelection(rootList);
                bean.setSelect(true);
                mAdapter.notifyDataSetChanged();
                switchCompany(bean);
            }
        }
    }

    private void switchCompany(SwitchTenantBean personBean) {

        showLoadDialog(LoadDialogType.PROCESS);
        // Sends the node's id, nowTenantId and type plus this device's id; on success the data is
        // treated as a UserInfo.
        ApiManager.getFormService()
                .switchTenant(personBean.getId(),personBean.getNowTenantId(),personBean.getType(), FileOpenUtils.getDeviceId(this))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleUserInfo((UserInfo) data);
                    }

                    @Override
                    public void onError(int type, Throwable err) {
                        restoreSelection();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        restoreSelection();
                    }
                }));

    }

    /**
     * After a failed switch the session still holds the old tenant, so clearing the whole tree and
     * re-marking the shown level makes the marks match it again. Example: if B was just flagged
     * and the call fails, B is cleared and the row matching the session's tenant is flagged again.
     */
    private void restoreSelection() {
        clearSelection(rootList);
        markCurrentTenant(currentNode == null ? rootList : currentNode.getNodes());
        mAdapter.notifyDataSetChanged();
    }

    private void handleUserInfo(UserInfo userInfo){
        // The main screen found on the activity stack and this screen both take the new tenant id
        // as current and next tenant before the session is rewritten.
        BaseActivity mainActivity = ActivityStack.getInstance().findActivity(MainActivity.class);
        mainActivity.setTenantId(userInfo.getTenantId());
        mainActivity.setNextTenantId(userInfo.getTenantId());
        setTenantId(userInfo.getTenantId());
        setNextTenantId(userInfo.getTenantId());

        // Account and password come from the session before it is overwritten and are stored with
        // the returned user; the two events then let subscribers reload menus and user data.
        UserSession.saveUserWithCredentials(userInfo, UserSession.getUserInfoOrDefault().getAccount(), UserSession.getUserInfoOrDefault().getPassword());
        RxBus.getInstance().post(new MenuRefreshEvent());
        RxBus.getInstance().post(new MainUserRefreshEvent());

        ((MainActivity) mainActivity).refreshAfterSwitch();

        setResult(Activity.RESULT_OK);
        promptDialog.successActivity("切换成功");

    }

    /**
     * 列表项使用的ViewHolder
     *
     * @param index 位置
     * @param layoutType   这里用的layout_type，
     * @return
     */
    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int index, int layoutType) {
        return SwitchTenantHolder.class;
    }

    /**
     * 刷新列表项，最后一项不显示分割线
     *
     * @param holder
     * @param index
     * @param layoutType
     */
    @Override
    protected void refreshItemView(SweepViewHolder holder, int index, int layoutType) {

        // Every row but the last shows a divider; with four rows, index 3 gets none.
        boolean showLine = (index != mData.size() - 1);
        holder.refreshView(getItemData(index,layoutType), showLine);
    }


    /**
     * 滑动动作，此处无需处理
     *
     * @param action
     * @param pos
     */
    @Override
    protected void onMoveAction(SlideAction action, int pos, int i) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv: {
                goBack();
            } break;
            // Cancel closes the screen from any depth; this path sets no result itself.
            case R.id.title_cancel_iv: {
                finish();
            } break;
        }
    }

    private void goBack() {
        // Going back always returns straight to the root, whatever the depth, because currentNode
        // is reset to null. All deeper crumbs are dropped and the cancel icon is hidden again.
        if(pathList.size() > 1) {
            // Removes every crumb after the root in place; for example [root, A, B] becomes
            // [root].
            pathList.subList(1, pathList.size()).clear();
            mData.clear();
            // The title bar is rebuilt first, so the hide below acts on the new cancel icon.
            initTopBar();
            initPathBar();
            cancelIv.setVisibility(View.GONE);
            currentNode = null;
            loadNodes(null);
        } else {
            finish();
        }
    }

    /**
     * The system back key follows goBack, so from any depth it returns to the root rather than
     * closing.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
}
