/*
 * Fragment that loads the goods for targetId and shows them in one RecyclerView, using the grid
 * adapter by default or the list adapter after setViewMode. initView disables load-more, attaches
 * pull-to-refresh, shows the grid and calls loadData. Pull-down refresh runs loadData again. On
 * success loadData stores the list, feeds the adapter for the current mode, and rebuilds the
 * operation buttons; on failure it hides the refresh layout and shows a retry warning. setTargetId
 * has to be called before initView, because loadData reads targetId at that point.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.activity.MagicErrGoodsListActivity;
import com.sylarel.enplus.ui.magic_key.activity.OpenLogActivity;
import com.sylarel.enplus.ui.magic_key.adapter.MagicDataGridAdapter;
import com.sylarel.enplus.ui.magic_key.adapter.MagicDataListAdapter;
import com.sylarel.enplus.ui.magic_key.bean.MagicGoodsListBean;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : U动钥匙-应用详情
 * </pre>
 */
public class MagicManageFragment extends BaseFragment implements OnOperaBtnSelectDelegate {

    @BindView(R.id.operation_view)
    OperaBtnView operaView;          // 流程操作按钮

    @BindView(R.id.magic_list_content_lv)
    RecyclerView magicRecyclerView;

    /**
     * Both adapters are created lazily by the show methods, and only one is attached to
     * magicRecyclerView at a time.
     */
    MagicDataListAdapter listAdapter;// 数据显示适配器 - list
    MagicDataGridAdapter gridAdapter;// 数据显示适配器 - grid

    @BindView(R.id.list_refresh)
    protected PullToRefreshLayout refreshLayout;

    /**
     * Used for the goods request and passed on to the error-handling and log screens.
     */
    private String targetId;    // 详情id
    /**
     * Starts as an empty list in initView and is replaced by the server's list in showGoods.
     */
    protected List<MagicGoodsListBean> goodsList;// 显示的产品数据

    public static final int MODE_LIST = 1;
    public static final int MODE_GRID = 2;
    /**
     * The default is grid, which matches the showGridView call in initView.
     */
    private int viewMode = MODE_GRID;

    public int getViewMode() {
        return viewMode;
    }

    /**
     * Nothing happens unless the mode changes, and values other than MODE_LIST or MODE_GRID are
     * stored without swapping adapters. The views must already be bound, since the show methods
     * use magicRecyclerView.
     */
    public void setViewMode(int viewMode) {
        if (this.viewMode != viewMode) {
            this.viewMode = viewMode;
            if (viewMode == MODE_LIST) {
                showListView();
            } else if(viewMode == MODE_GRID){
                showGridView();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from getLayoutId, so a subclass can supply its own layout with the same
        // view ids.
        View v = inflater.inflate(getLayoutId(),container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void initView() {
        goodsList = new ArrayList<>();

        // Only pull-down refresh is active, and MagicRefreshListener.loadMore does nothing.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setHeaderView(new PullRefreshHeader(getContext()));
        refreshLayout.setFooterView(new PullRefreshFoot(getContext()));
        refreshLayout.setRefreshListener(new MagicRefreshListener());// 刷新监听

        // The same vertical LinearLayoutManager serves both modes, so switching modes only swaps
        // the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        magicRecyclerView.setLayoutManager(layoutManager);
        // The empty goodsList is attached first, so the view has an adapter before the request
        // returns.
        showGridView();

        loadData();
    }

    private void showGridView() {
        // The adapter is reused on later switches and is given the current goodsList each time, so
        // data loaded while the other mode was active appears here.
        if (gridAdapter == null) {
            gridAdapter = new MagicDataGridAdapter(getContext());
        }
        magicRecyclerView.setAdapter(gridAdapter);
        gridAdapter.setItems(goodsList);
    }

    private void showListView() {
        if (listAdapter == null) {
            listAdapter = new MagicDataListAdapter(getContext());
        }
        magicRecyclerView.setAdapter(listAdapter);
        listAdapter.setDoorList(goodsList);
    }

    class MagicRefreshListener implements BaseRefreshListener{

        @Override
        public void refresh() {
            loadData();
        }

        @Override
        public void loadMore() {
        }
    }

    protected void loadData() {
        // The response goes through BaseDataTransformer before it reaches the callback given to
        // getSubscriber.
        ApiManager.getPushService().getMagicGoodsList(targetId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<MagicGoodsListBean>>() {
                    @Override
                    public void onSuccess(List<MagicGoodsListBean> magicGoodsListBeans) {
                        onGoodsLoaded(magicGoodsListBeans);
                    }

                    // showGoods has to run first, because buildOperaButtons reads the goodsList
                    // that showGoods assigns.
                    public void onGoodsLoaded(List<MagicGoodsListBean> data) {
                        showGoods(data);
                        buildOperaButtons();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showError(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        showError(code);
                    }
                }, 2));
    }

    /**
     * This ends both refresh animations and keeps the new list as goodsList. Only the adapter for
     * the current mode is updated; the other one picks up goodsList when it is shown. viewMode
     * becomes MODE_LIST only through setViewMode, which creates listAdapter, so the adapter used
     * here exists.
     */
    protected void showGoods(List<MagicGoodsListBean> magicGoodsListBeans) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        goodsList = magicGoodsListBeans;
        if(viewMode == MODE_LIST){
            listAdapter.setDoorList(magicGoodsListBeans);
        }else if(viewMode == MODE_GRID){
            gridAdapter.setItems(magicGoodsListBeans);
        }
    }

    /**
     * dataErrorView is inherited from BaseFragment, and the whole refresh layout, including the
     * list, is hidden while the error is shown.
     */
    protected void showError(int code) {// 加载网络数据异常
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
        if (dataErrorView != null) {
            dataErrorView.setRetryWarn(code);
        }
    }

    // 根据当前数据构建操作按钮
    private void buildOperaButtons() {
        operaView.setVisibility(View.VISIBLE);

        List<OperaBtnBean> beans = new ArrayList<>();
        // Only the first item decides. If the list is null or empty, or the first item's enable is
        // null or "000", the add and error-handling buttons are added; for example, enable "1"
        // yields the log button alone.
        if(goodsList == null || goodsList.size() == 0
                || goodsList.get(0).getEnable() == null || goodsList.get(0).getEnable().equals("000")){
            //新建
            OperaBtnBean newBean = new OperaBtnBean();
            newBean.setBtnKey(OperaProcessBtn.LOCAL_ADD.getKey());
            newBean.setBtnName("新增");
            beans.add(newBean);
            //异常处理
            OperaBtnBean errBean = new OperaBtnBean();
            errBean.setBtnKey(OperaProcessBtn.DO_SEAL_ERR.getKey());
            errBean.setBtnName("异常处理");
            beans.add(errBean);

        }
        //日志
        OperaBtnBean logBean = new OperaBtnBean();
        logBean.setBtnKey(OperaProcessBtn.LOCAL_SIGN.getKey());
        logBean.setBtnName("日志");
        beans.add(logBean);
        // Passing this as the delegate routes button taps to onSelectOpera.
        operaView.loadView(beans, this);
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaButton) {
        // The dispatch uses the button name, not the key, so these strings must match the names
        // set in buildOperaButtons exactly. An unmatched name does nothing.
        switch (operaButton.getBtnName()) {
            case "新增":
                // Opens the model screen in NEW mode with a fixed template id; the other two cases
                // pass targetId.
                ModelActIntent intent = new ModelActIntent.Builder().setTemplateId("142354345348863344")
                        .setModelType(ModelType.NEW)
                        .build();
                BaseDataModelActivity.start(getContext(), intent);
                break;
            case "异常处理":
                MagicErrGoodsListActivity.launch(getContext(), targetId);
                break;
            case "日志":
                OpenLogActivity.start(getContext(), targetId);
                break;
        }
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Subclasses can override this to inflate a different layout in onCreateView.
     */
    protected int getLayoutId(){
        return R.layout.fragment_magic_manage;
    }

}
