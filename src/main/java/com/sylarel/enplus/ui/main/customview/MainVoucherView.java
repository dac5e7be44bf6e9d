/*
 * Shows up to three pending vouchers on the home screen as a swipeable list and reloads them from
 * the finance API. initViews builds the list view, the adapter and the delegate around one shared
 * vouchers list. refreshData runs getData, whose subscriber refills that list in place, shows or
 * hides the title row and reports through setDataTag whether there is anything to show. Tapping a
 * row opens the chart screen for that voucher, and tapping the title opens the full voucher list.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.activity.VoucherChartActivity;
import com.sylarel.enplus.ui.finance.activity.VoucherListActivity;
import com.sylarel.enplus.ui.finance.bean.RequestVoucherBean;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;
import com.sylarel.enplus.ui.finance.holder.VoucherSweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 首页凭证待处理视图
 */
public class MainVoucherView extends BaseMainView implements SweepMoveDelegate {

    /**
     * Created once in initViews and afterwards only cleared and refilled, so the same list object
     * handed to the adapter stays the one the delegate reads.
     */
    private List<VoucherBean> vouchers;
    private SelfHeightListView voucherListView;
    private BaseSweepAdapter adapter;

    public MainVoucherView(BaseActivity activity, MainMenuDataBean menuDataBean, DisplayListener displayListener) {
        super(activity, MainMenuConstants.HomeMenuType.VOUCHER_HANDLE, menuDataBean, displayListener);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void initViews() {
        voucherListView = contentView.findViewById(R.id.main_view_slideLv);
        vouchers = new ArrayList<>();
        // The adapter asks VoucherAdapterDelegate for the row count, holder class and row content,
        // and it reports row clicks back to this view through setSweepMoveDelegate.
        adapter = new BaseSweepAdapter(activity, vouchers, new VoucherAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        voucherListView.setAdapter(adapter);
    }

    @Override
    void refreshData() {
        getData();
    }

    private void getData(){
        // The title row stays hidden while loading and reappears only in onNext, once a successful
        // response with data arrives; a failed request leaves it hidden.
        titleLine.setVisibility(View.GONE);
        showLoading();
        // The arguments are fixed, and however many records come back, the delegate caps the
        // displayed rows at three.
        ApiManager.getFinanceApi().queryVouchers(null, null, null, null, null, 1, 20, "0", "0")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<RequestVoucherBean>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if(callback != null){
                            callback.onHide();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseData<RequestVoucherBean> data) {
                        // A failed response, or one without data, marks the view as having no data
                        // and leaves the previous rows untouched.
                        if (!data.isSuccess() || data.getRspData() == null) {
                            setDataTag(false);
                            return;
                        }
                        titleLine.setVisibility(View.VISIBLE);
                        List<VoucherBean> voucherBeans = data.getRspData().getRecords();
                        // A null records list keeps the old rows, and the size check below then
                        // sets the tag from whatever vouchers still holds.
                        if (voucherBeans != null){
                            vouchers.clear();
                            vouchers.addAll(voucherBeans);
                            voucherListView.notifyDataSetChanged();
                        }
                        // After initViews vouchers is not null, so the size test decides the tag:
                        // zero records give setDataTag(false), two records give setDataTag(true).
                        if(vouchers == null || vouchers.size() <= 0){
                            setDataTag(false);
                            return;
                        }
                        setDataTag(true);
                    }
                });
    }
    /**
     * 标题栏点击事件
     */
    @Override
    void onTitleClick() {
        VoucherListActivity.start(activity);
    }

    @Override
    public void onItemClick(int position) {
      // The position comes from a list that shows at most three rows, so it indexes only the first
      // three vouchers.
      VoucherBean bean =   vouchers.get(position);
        VoucherChartActivity.start(activity, bean.getId());
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {

    }

    /**
     * 适配器
     */
    class VoucherAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return VoucherSweepViewHolder.class;
        }

        @Override
        public int getDataCount() {
            // Caps the visible rows at three: 20 vouchers give 3, 2 vouchers give 2, and an empty
            // list gives 0.
            if(vouchers == null) {
                return 0;
            }
            if(vouchers.size() > 3){
                return 3;
            }else{
                return vouchers.size();
            }
        }

        @Override
        public void refreshView(int position, SweepViewHolder sweepViewHolder) {
            if(vouchers != null){
                VoucherBean voucherBean = vouchers.get(position);
                sweepViewHolder.refreshView(voucherBean);
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }
}
