/*
 * Lists the user's invoices on the main page, with an add button and swipe actions on the rows.
 * refreshData calls getData, which hides the title line and add button, requests the list, refills
 * invoices, and then shows either the rows or an empty prompt. The view is its own
 * SweepMoveDelegate. A row click opens the invoice detail. The delete action goes through
 * confirmDelete and then requestDelete, and a delete response reloads the list through getData.
 * acceptKeyword matches against the ids of the invoices currently loaded.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.invoice.activity.InvoiceInfoActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceScanActivty;
import com.sylarel.enplus.ui.invoice.activity.MyInvoiceListActivty;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MainInvoiceView extends BaseMainView implements SweepMoveDelegate {

    private SelfHeightListView invoiceList;
    private ImageView addButton;
    private BaseSweepAdapter adapter;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;

    /**
     * Backs onItemClick, operationAction and acceptKeyword; the positions those callbacks receive
     * index straight into this list.
     */
    private List<InvoiceBean> invoices = new ArrayList<>();

    public MainInvoiceView(BaseActivity activity, MainMenuDataBean menuData) {
        super(activity, MainMenuConstants.HomeMenuType.MY_INVOICE, menuData);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void initViews() {
        invoiceList = (SelfHeightListView) contentView.findViewById(R.id.main_view_slideLv);
        addButton = (ImageView) contentView.findViewById(R.id.main_view_right_iv);
        noDataLayout = (LinearLayout) this.contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = (ImageView) contentView.findViewById(R.id.main_no_data_icon);
        noDataText = (TextView) contentView.findViewById(R.id.main_no_data_text);

        adapter.setSweepMoveDelegate(this);
        invoiceList.setAdapter(adapter);

        addButton.setVisibility(View.VISIBLE);
        // Both the add button and the empty prompt open the invoice scan screen.
        addButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                InvoiceScanActivty.start(activity);
            }
        });
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                InvoiceScanActivty.start(activity);
            }
        });
    }

    @Override
    void refreshData() {
        getData();
    }

    /**
     * Callers call setDataTag(false) first, so the true set here is the value that remains while
     * the empty prompt shows.
     */
    private void showEmptyState() {
        noDataIcon.setVisibility(View.GONE);
        noDataText.setText("当前无数据，请点击添加");
        noDataLayout.setVisibility(View.VISIBLE);
        setDataTag(true);
    }



    private void getData() {
        // The add button comes back in onCompleted or onError; the title line comes back only on a
        // successful response.
        this.titleLine.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        showLoading();
        ApiManager.getConfigService().getInvoiceList("0", "10", null)
                .compose(new BaseDataTransformer<BasePage<List<InvoiceBean>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<InvoiceBean>>>>() {
            @Override
            public void onCompleted() {
                hideLoading();
                addButton.setVisibility(View.VISIBLE);
                if(callback != null){
                    callback.onHide();
                }
            }

            // This path does not call callback.onHide, unlike onCompleted.
            @Override
            public void onError(Throwable e) {
                hideLoading();
                addButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(BaseData<BasePage<List<InvoiceBean>>> data) {
                if(data.isSuccess()){
                    titleLine.setVisibility(View.VISIBLE);
                    List<InvoiceBean> list = data.getRspData().getRecords();
                    // A null record list leaves the previous invoices in place, and the emptiness
                    // check below then looks at those old entries.
                    if(list != null){
                        invoices.clear();
                        invoices.addAll(list);
                        invoiceList.notifyDataSetChanged();
                    }

                    // The empty prompt shows when the total is an empty string or no invoices are
                    // held. For example, a total of "" with three records still shows the prompt
                    // even though the three rows were loaded.
                    if("".equals(data.getRspData().getTotal()) || invoices.size() <= 0){
                        setDataTag(false);
                        showEmptyState();
                    }else {
                        setDataTag(true);
                        noDataLayout.setVisibility(View.GONE);
                    }
                }else{
                    setDataTag(false);
                    showEmptyState();
                }

            }
        });
    }

    @Override
    void onTitleClick() {
        MyInvoiceListActivty.start(activity);
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // Opens the detail screen by the id of the invoice at this position.
        InvoiceInfoActivity.start(activity, invoices.get(position).getId());
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction action, int position) {
        // The invoice is looked up before the switch, so the position must be valid for any action
        // code.
        final InvoiceBean invoice = invoices.get(position);
        // Only action code 10001 is handled, and it deletes only invoices that are unsubmitted or
        // unused; every other code does nothing.
        switch (action.getAction()){
            case 10001:
                if(invoice.isUnSubmit() || invoice.isUnUsed()){
                    confirmDelete(invoice.getId());
                }else {
                    ToastUtils.showShort("发票已使用，不能删除");
                }
                break;
        }
    }

    /**
     * Shows a confirmation that a touch outside does not dismiss. Only the confirm action sends
     * the delete; cancel does nothing.
     */
    private void confirmDelete(final String invoiceId){
        BaseCommonDialog dialog = new BaseCommonDialog(activity);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("确认删除吗？","确定","取消");
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object content) {
                requestDelete(invoiceId);
            }

            @Override
            public void cancelDialogAction(Object content) {
            }
        });
    }

    /**
     * onNext starts a reload through getData before onCompleted closes the delete dialog and shows
     * the success message. onNext reloads whatever the response says, and an error only closes the
     * dialog and shows a toast, with no reload.
     */
    private void requestDelete(String invoiceId){
        activity.showLoadDialog(LoadDialogType.DELETE);
        ApiManager.getConfigService().deleteInvoice(invoiceId)
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(new Subscriber<BaseData<BaseMapData>>() {
                    @Override
                    public void onCompleted() {
                        activity.closeLoadDialog();
                        activity.showToast(LoadDialogType.DELETE.getSuccessMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.closeLoadDialog();
                        ToastUtils.showShort("删除失败，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseData<BaseMapData> baseMapDataBaseData) {
                        getData();
                    }
                });
    }

    @Override
    protected boolean acceptKeyword(String keyword) {
        // True when the keyword contains any loaded invoice id as a substring. For example, "open
        // 123" matches an invoice with id "123". A null keyword or an empty list gives false.
        if(invoices != null && invoices.size() > 0 && keyword != null){
            for(InvoiceBean inv : invoices){
                if(keyword.contains(inv.getId())){
                    return true;
                }
            }
        }
        return false;
    }
}
