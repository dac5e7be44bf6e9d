/*
 * Shows the user's invoices as a paged, swipeable, multi-select list and runs bulk actions on them
 * from a floating operation-button view. The list comes from getInvoiceList. The buttons are built
 * after the invoice-power request answers, and they switch between the add-only set and a
 * selection-based set as items are selected or cleared. Delete, check and reimburse each filter
 * the selection by invoice state, show a confirmation dialog with highlighted counts, and send the
 * usable ids joined by commas. Successful deletes and checks post RxBus refresh events; this
 * activity listens for its own event and reloads, and it also reloads on every onStart after the
 * first.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.InvoiceListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.ui.common.activity.list.BaseRecyclerActivity;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.recyclerview.util.ViewHolderFactory;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceCheckResultBean;
import com.sylarel.enplus.ui.invoice.bean.InvoicePower;
import com.sylarel.enplus.ui.invoice.bean.OperaDataBean;
import com.sylarel.enplus.ui.invoice.customviews.InvoiceAlertDialog;
import com.sylarel.enplus.ui.invoice.pub.ChargeAgainstHelper;
import com.sylarel.enplus.ui.invoice.pub.ReimburseHelper;
import com.sylarel.enplus.ui.main.holder.InvoiceHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的发票
 */

public class MyInvoiceListActivty extends BaseRecyclerActivity<InvoiceBean> implements OnOperaBtnSelectDelegate, InvoiceHolder.SlideActionListener {

    /**
     * Filled by MyInvoiceListActivty_ViewBinding; it shows the add-only buttons or the buttons for
     * the current selection.
     */
    @BindView(R.id.operation_view)
    OperaBtnView operaView;

    private ReimburseHelper reimburseHelper;

    /********************* 权限相关 **************************/
    private boolean hasInvoicePower;
    /**
     * Builds both button sets: the add list, and the other list derived from the selected map.
     * init(hasInvoicePower) must run before either list is read.
     */
    private OperaDataBean operaDataBean;

    /**
     * The first onStart only clears this flag. Later onStart calls, such as when returning from
     * the scan or detail screens, reload the list.
     */
    private boolean firstStart = true;

    /********************* 发票刷新 ***************************/
    private Subscription refreshSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invoice_list;
    }

    @Override
    public String getItemKey(InvoiceBean invoiceBean) {
        // The invoice id is the key under which the list tracks an item, and the multi-select
        // manager's selected map holds invoices in entries keyed by String.
        return getInvoiceId(invoiceBean);
    }


    public static void start(Context context) {
        start(context, -1);
    }

    public static void start(Context context, int intentFlag) {
        Intent intent = new Intent(context, MyInvoiceListActivty.class);
        // -1 means no caller flag, and then FLAG_ACTIVITY_NEW_TASK replaces all flags so the
        // screen can also be started from a non-activity context. Any other value is added
        // instead, and NEW_TASK is not set.
        if (intentFlag != -1) intent.addFlags(intentFlag);
        else intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that anything the base setup triggers that reaches
        // initOperaButtons finds it already set.
        operaDataBean = new OperaDataBean();
        super.onCreate(savedInstanceState);
        reimburseHelper = new ReimburseHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!firstStart) reloadData();
        else firstStart = false;
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitleWithClick("我的票夹", getTitleClickListener());
        // Subscribes before any action can post InvoiceListRefreshEvent, so changes made from this
        // screen reload it.
        subscribeRefreshEvents();
        //获取加载权限
        loadInvoicePower();
        // The power request is asynchronous, so this runs first. The flag stays true until a
        // non-null response overwrites it, and it also stays true when the call errors, fails or
        // returns null; initOperaButtons uses whatever value it holds then.
        hasInvoicePower = true;
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        // The paging position and search keyword come from the base list activity and are sent as
        // strings. A new search or page change therefore goes through the same call.
        ApiManager.getConfigService().getInvoiceList(pageIndex + "", pageSize + "", searchKeyword)
                .compose(new BaseDataTransformer<BasePage<List<InvoiceBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<InvoiceBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<InvoiceBean>> data) {
                        onPageLoaded(data);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }

                    public void onPageLoaded(BasePage<List<InvoiceBean>> page) {
                        // Only the page's records are handed to the base class; other BasePage
                        // fields are not read here.
                        onDataLoaded(page.getRecords());
                    }
                }, 0));
    }

    private void subscribeRefreshEvents() {
        // Kept so onDestroy can unsubscribe. Every InvoiceListRefreshEvent, including those this
        // activity posts itself, ends in reloadData.
        refreshSubscription = RxBus.getInstance().toObservable(InvoiceListRefreshEvent.class)
                .subscribe(new Action1<InvoiceListRefreshEvent>() {
                    @Override
                    public void call(InvoiceListRefreshEvent event) {
                        onRefreshEvent(event);
                    }

                    public void onRefreshEvent(InvoiceListRefreshEvent event) {
                        reloadData();
                    }
                });
    }

    /**
     * 多选列表中发票的唯一标识
     */
    public String getInvoiceId(InvoiceBean invoiceBean) {
        return invoiceBean.getId();
    }

    /**
     * 加载发票权限
     */
    private void loadInvoicePower() {
        ApiManager.getConfigService().getInvoicePower()
                .compose(new BaseDataTransformer<InvoicePower>())
                .subscribe(getSubscriber(new ApiCallback<InvoicePower>() {

                    @Override
                    public void onSuccess(InvoicePower data) {
                        onPowerLoaded(data);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        // Errors and failures still build the buttons, using the current
                        // hasInvoicePower value, so the add button appears even without a power
                        // answer.
                        initOperaButtons();
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        initOperaButtons();
                    }

                    public void onPowerLoaded(InvoicePower invoicePower) {
                        if (invoicePower != null) {
                            hasInvoicePower = invoicePower.hasPower();
                        }
                        initOperaButtons();
                    }
                }, 0, false));
    }

    /**
     * 初始化悬浮操作按钮
     */
    private void initOperaButtons() {
        // Shows the view only once buttons exist, starting with the add list. Passing this routes
        // taps to onSelectOpera.
        operaDataBean.init(hasInvoicePower);
        operaView.setVisibility(View.VISIBLE);
        operaView.loadView(operaDataBean.getAddBtnList(), this);
    }

    /**
     * operaBtnView选中监听
     */
    @Override
    public void onSelectOpera(OperaBtnBean btn) {
        //选择添加不需要，其它都需要
        if (!"add".equals(btn.getBtnKey()) && getMultiSelectManager().getSelectedMap().isEmpty()) {
            // Every key except "add" needs at least one selected invoice. For example, tapping
            // "delete" with an empty selection only shows this toast.
            showToast("请至少选择一项进行操作");
            return;
        }
        if ("add".equals(btn.getBtnKey())) {
            InvoiceScanActivty.start(this);
        } else if ("delete".equals(btn.getBtnKey())) {
            deleteSelectedInvoices();
        } else if ("check".equals(btn.getBtnKey())) {
            checkSelectedInvoices();
        } else if ("reimbursement".equals(btn.getBtnKey())) {//报销处理
            reimburseSelectedInvoices();
        } else if (OperaProcessBtn.CHARGE_AGAINST.getKey().equals(btn.getBtnKey())) {//冲销（只有一张已使用的发票时才有）
            // Uses the first selected invoice's id. The selection is non-empty here because the
            // guard above returns on an empty map for every non-"add" key.
            new ChargeAgainstHelper(this).chargeAgainstInvoice(getMultiSelectManager().getSelectedMap().values().iterator().next().getId());
        }
    }

    /**
     * 去掉已经查验发票的id
     */
    private void checkSelectedInvoices() {
        // total counts every selected invoice, while checkCount counts only those with isCanCheck.
        // The checkable ids are appended as "id," so the buffer always ends with a comma.
        int total = 0;
        int checkCount = 0;
        final StringBuffer checkBuffer = new StringBuffer();
        for (Map.Entry<String, InvoiceBean> entry : getMultiSelectManager().getSelectedMap().entrySet()) {
            final InvoiceBean invoiceBean = entry.getValue();
            if (invoiceBean.isCanCheck()) {
                checkCount++;
                checkBuffer.append(invoiceBean.getId()).append(",");
            }
            total++;
        }
        final InvoiceAlertDialog dialog = new InvoiceAlertDialog(this );
        dialog.canceledOnTouchOutside(false);
        dialog.show();
        dialog.setTitleTxt("查验确认");
        dialog.showContentLine("已查验发票，不能重复查验");
        // For 12 selected and 5 checkable the message is 12 characters long. The first span covers
        // indices 3 to 5, the "12". The second starts at 12 - 1 - 1 = 10 and ends at 11, the "5"
        // just before the final character.
        String message = "已选中" + total + "条，能查验" + checkCount + "条";
        SpannableString text = new SpannableString(message);
        int start = 3;
        int end = start + ("" + total).length();
        highlightSpan(text, start, end);
        start = message.length() - ("" + checkCount).length() - 1;
        end = message.length() - 1;
        highlightSpan(text, start, end);
        dialog.setText(text);
        // A sure listener is attached only when something can be checked. That also ensures the
        // buffer is non-empty when its trailing comma is cut off.
        if (checkCount > 0) {
            // With exactly one checkable invoice, checkInvoices opens the result page after a
            // non-empty answer.
            final boolean single = checkCount == 1 ? true : false;
            dialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkInvoices(checkBuffer.substring(0, checkBuffer.length() - 1), single);
                }
            });
        }
    }

    /**
     * 去掉已经使用的发票
     */
    private void reimburseSelectedInvoices() {
        // Only unused invoices (isUnUsed) count for processing. The counting, dialog and span
        // layout match checkSelectedInvoices.
        int total = 0;
        int reimburseCount = 0;
        final StringBuffer reimburseBuffer = new StringBuffer();
        for (Map.Entry<String, InvoiceBean> entry : getMultiSelectManager().getSelectedMap().entrySet()) {
            final InvoiceBean invoiceBean = entry.getValue();
            if (invoiceBean.isUnUsed()) {
                reimburseCount++;
                reimburseBuffer.append(invoiceBean.getId()).append(",");
            }
            total++;
        }
        final InvoiceAlertDialog dialog = new InvoiceAlertDialog(this );
        dialog.canceledOnTouchOutside(false);
        dialog.show();
        dialog.setTitleTxt("业务处理确认");
        dialog.showContentLine("已使用的发票，不能重复处理");
        String message = "已选中" + total + "条，能处理" + reimburseCount + "条";
        SpannableString text = new SpannableString(message);
        int start = 3;
        int end = start + ("" + total).length();
        highlightSpan(text, start, end);
        start = message.length() - ("" + reimburseCount).length() - 1;
        end = message.length() - 1;
        highlightSpan(text, start, end);
        dialog.setText(text);
        if (reimburseCount > 0) {
            dialog.setSureListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Sends the ids, minus the trailing comma, to ReimburseHelper. No refresh
                    // event is posted from here.
                    reimburseHelper.reimburseInvoice(reimburseBuffer.substring(0, reimburseBuffer.length() - 1));
                }
            });
        }
    }

    private void highlightSpan(SpannableString text, int start, int end) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range unstyled, so
        // only the digits themselves are highlighted.
        text.setSpan(new TextAppearanceSpan(this, R.style.style_invoice_dialog), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 仅删除: 未提交、未使用
     */
    private void deleteSelectedInvoices() {
        // An invoice is deletable when it is unsubmitted or unused. The total shown comes from the
        // selected map's size, not from a counter in this loop.
        int count = 0;
        final StringBuffer deleteBuffer = new StringBuffer();
        for (Map.Entry<String, InvoiceBean> entry : getMultiSelectManager().getSelectedMap().entrySet()) {
            final InvoiceBean invoiceBean = entry.getValue();
            if (invoiceBean.isUnSubmit() || invoiceBean.isUnUsed()) {
                count++;
                deleteBuffer.append(invoiceBean.getId()).append(",");
            }
        }
        final InvoiceAlertDialog dialog = new InvoiceAlertDialog(this );
        dialog.canceledOnTouchOutside(false);
        dialog.show();
        dialog.setTitleTxt("删除确认");
        dialog.showContentLine("已进入业务处理的发票，不能删除");
        String message = "已选中" + getMultiSelectManager().getSelectedMap().size() + "条，能删除" + count + "条";
        SpannableString text = new SpannableString(message);
        int start = 3;
        int end = start + ("" + getMultiSelectManager().getSelectedMap().size()).length();
        highlightSpan(text, start, end);
        start = message.length() - ("" + count).length() - 1;
        end = message.length() - 1;
        highlightSpan(text, start, end);
        dialog.setText(text);
        if (count > 0) {
            dialog.setSureListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Only reachable when count > 0, so the buffer holds at least "id," and
                    // stripping its last character leaves a valid list.
                    deleteInvoices(deleteBuffer.substring(0, deleteBuffer.length() - 1));
                }
            });
        }
    }

    /**
     * 查验发票：单个发票查验有结果时跳转查验结果
     *
     * @param ids        用逗号分隔的发票Id
     * @param singleItem boolean-是否单个发票
     */
    private void checkInvoices(final String ids, final boolean singleItem) {
        // Shows the loading dialog before the request. The error and failure callbacks are empty.
        loadDialog.show();
        ApiManager.getConfigService().checkInvoices(ids)
                .compose(new BaseDataTransformer<List<InvoiceCheckResultBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<InvoiceCheckResultBean>>() {
                    @Override
                    public void onSuccess(List<InvoiceCheckResultBean> data) {
                        onCheckResult(data);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }

                    public void onCheckResult(List<InvoiceCheckResultBean> resultBeans) {
                        // For a single invoice, an empty or null result returns before the refresh
                        // is posted. A non-empty result opens the check result page with that one
                        // id. With several invoices the result is only followed by a refresh.
                        if (singleItem) {
                            if (resultBeans == null || resultBeans.size() <= 0) {
                                return;
                            }
                            InvoiceCheckResultActivity.start(MyInvoiceListActivty.this, ids);
                        }
                        postRefreshEvents();
                    }
                }));
    }


    /******************* 单项操作 **********************/

    private void deleteInvoices(String ids) {
        // deleteInvoices is called from both the bulk delete dialog, with several ids, and the
        // swipe confirmation, with one id.
        showLoadDialog(LoadingTip.DELETE);
        ApiManager.getConfigService().deleteInvoices(ids).compose(new BaseDataTransformer<BaseMapData>()).subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
            @Override
            public void onSuccess(BaseMapData data) {
                onDeleteResult(data);
            }

            @Override
            public void onError(int errorCode, Throwable e) {

            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }

            public void onDeleteResult(BaseMapData baseMapData) {
                showToast(LoadingTip.DELETE.getSuccessMessage());
                // The refresh reaches this activity's own subscription, so the list reloads after
                // the toast.
                postRefreshEvents();
            }
        }));
    }

    /***************  侧滑操作 ********************/

    @Override
    public void onAction(SlideAction action, int position) {
        // Only action code 10001 is handled, and other codes do nothing. For it, an unsubmitted or
        // unused invoice goes to the delete confirmation, and any other invoice only gets a toast.
        InvoiceBean invoiceBean = (InvoiceBean) getItem(position);
        switch (action.getAction()){
            case 10001:
                if (invoiceBean.isUnSubmit() || invoiceBean.isUnUsed()) {
                    confirmDeleteInvoice(invoiceBean.getId());
                } else {
                    showToast("发票已使用，不能删除");
                }
                break;
        }
    }

    /**
     * Both buttons are set not to close the dialog by themselves; the outcome is decided in the
     * listener below.
     */
    private void confirmDeleteInvoice(final String ids) {
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false); //外部是否可点击
        dialog.setText("确认删除吗？", "确定", "取消");
        dialog.setCancelListener(null, false); //是否自动关闭弹窗
        dialog.setSureListener(null, false); //是否自动关闭弹窗

        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                deleteInvoices(ids);
            }

            @Override
            public void cancelDialogAction(Object object) {
                // Cancelling redraws the list, so the row is bound again without deleting
                // anything.
                notifyDataChanged();
            }
        });
    }

    /**
     * 发票刷新 （ 我的发票，我的票夹 ）
     */
    private void postRefreshEvents() {
        // 本页
        RxBus.getInstance().post(new InvoiceListRefreshEvent());

        // 主页
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_INVOICE));
    }

    @Override
    protected void onSelectionCleared() {
        // Clearing the selection restores the default back icon and the add-only button set.
        super.onSelectionCleared();

        titlebar.setDefaultBackIcon();
        operaView.switchData(operaDataBean.getAddBtnList());
    }

    @Override
    protected void onSelectionFinished() {
        super.onSelectionFinished();

        titlebar.setBackIconByName("a00_01_zc_qx");
        // The button set is recomputed from the selected invoices, so the offered operations
        // follow their states.
        operaView.switchData(operaDataBean.getOtherBtnList(getMultiSelectManager().getSelectedMap()));   // the held-down invoice chosen
    }

    @Override
    protected int getSearchLayoutType() {
        return 2;
    }

    @Override
    protected int getListMode() {
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The invoice row is wrapped in a swipe container. The holder is built on the wrapper and
        // keeps the swipe view, and this activity as listener receives onAction.
        SwipeActionView sweepHolder = ViewHolderFactory.createSweepHolder(parent, R.layout.item_invoice_list);
        InvoiceHolder holder = new InvoiceHolder(sweepHolder.getWrapper());
        holder.setSwipeView(sweepHolder);
        //侧滑监听
        holder.setListener(this);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvoiceHolder) {
            InvoiceHolder invoiceHolder = (InvoiceHolder) holder;
            // Check mode is set before onBind, so the row draws with the current selection state.
            invoiceHolder.setCheckMode(isSelectionEnabled(), isItemSelected(position));
            invoiceHolder.onBind((InvoiceBean) getItem(position), position);
        }
    }

    /***************  回调函数 ********************/
    @Override
    public void onItemDismiss(int position) {
        // While the multi-select manager's state is 2 or 4, the buttons are rebuilt from what is
        // still selected after the row is removed.
        super.onItemDismiss(position);
        //选中时刷新操作按钮
        if (getMultiSelectManager().getState() == 2 ||
                getMultiSelectManager().getState() == 4) {
            operaView.switchData(operaDataBean.getOtherBtnList(getMultiSelectManager().getSelectedMap()));
        }
    }

    @Override
    public void onItemCheckRejected(int position) {
        InvoiceBean bean = (InvoiceBean) getItem(position);
        // Unsubmitted invoices open the identify-result screen with mode 2 for editing. All others
        // open the read-only detail screen by id.
        if (bean.isUnSubmit()) {//未提交 进入页面进行编辑
            InvoiceIdentifyResultActivity.launch(MyInvoiceListActivty.this, 2, bean);
        } else { //已提交 展示详情
            InvoiceInfoActivity.start(this,bean.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RxBus from calling reloadData on a destroyed activity.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

}
