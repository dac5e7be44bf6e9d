/*
 * Shows the outcome of checking one invoice, fetched by its id. start puts the id in the intent,
 * initView reads it and attaches the adapter to receiptList, and initData requests the check
 * result. On success, showList takes only the first bean of the returned list. showResult then
 * chooses between the detail scroll view and a message layout according to the check status. In
 * the detail view, the buyer, seller and tax sections each have a boolean, false at start, that
 * tapping the header flips to show or hide that section.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.invoice.adapter.ReceiptListAdapter;
import com.sylarel.enplus.ui.invoice.bean.InvoiceCheckResultBean;
import com.sylarel.enplus.ui.invoice.bean.ReceiptBean;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class InvoiceCheckResultActivity extends BaseActivity {

    private static final String TAG = "InvoiceCheckResultActivity";
    @BindView(R.id.invoice_detail_list)
    ScrollListView detailListView;

    @BindView(R.id.invoice_type_tv)
    TextView invoiceTypeTv;
    @BindView(R.id.buyer_tv)
    TextView buyerTv;
    @BindView(R.id.invoice_buyer_iv)
    ImageView invoiceBuyerIv;
    @BindView(R.id.invoice_buyer_layout)
    LinearLayout invoiceBuyerLayout;
    @BindView(R.id.buyer_code)
    TextView buyerCode;
    @BindView(R.id.buyer_phone_number)
    TextView buyerPhoneNumber;
    @BindView(R.id.buyer_bank)
    TextView buyerBank;
    @BindView(R.id.invoice_buyer_detail)
    LinearLayout invoiceBuyerDetail;

    @BindView(R.id.seller_tv)
    TextView sellerTv;
    @BindView(R.id.invoice_seller_iv)
    ImageView invoiceSellerIv;
    @BindView(R.id.invoice_seller_layout)
    LinearLayout invoiceSellerLayout;
    @BindView(R.id.seller_code)
    TextView sellerCode;
    @BindView(R.id.seller_phone_number)
    TextView sellerPhoneNumber;
    @BindView(R.id.seller_bank)
    TextView sellerBank;
    @BindView(R.id.invoice_seller_detail)
    LinearLayout invoiceSellerDetail;

    @BindView(R.id.tax_all_tv)
    TextView taxAllTv;
    @BindView(R.id.invoice_tax_iv)
    ImageView invoiceTaxIv;
    @BindView(R.id.invoice_tax_all_layout)
    LinearLayout invoiceTaxAllLayout;
    @BindView(R.id.no_tax_tv)
    TextView noTaxTv;
    @BindView(R.id.tax_only_tv)
    TextView taxOnlyTv;
    @BindView(R.id.invoice_tax_detail)
    LinearLayout taxDetail;
    @BindView(R.id.scorll_check_exit)
    ScrollView exitLayout;
    @BindView(R.id.check_unexit_layout)
    LinearLayout unexitLayout;
    @BindView(R.id.check_unexit_tv)
    TextView checkUnexitTv;

    private ReceiptListAdapter adapter;
    /**
     * The adapter holds this same list object, so showResult refills it in place with clear and
     * addAll. Assigning a new list here would not reach the adapter.
     */
    private List<ReceiptBean> receiptList=new ArrayList<>();
    private String invoiceId;
    /**
     * Per-section expanded state. onClick flips it and uses it to set the section's visibility and
     * arrow icon.
     */
    private boolean buyerExpanded=false;
    private boolean sellerExpanded=false;
    private boolean taxExpanded=false;

    public static void start(Context context,String invoiceId){
        Intent intent=new Intent(context,InvoiceCheckResultActivity.class);
        intent.putExtra("extra_invoice_id",invoiceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_invoice_check_result);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.check_result);
        adapter=new ReceiptListAdapter(this,receiptList);
        detailListView.setAdapter(adapter);
        invoiceId = getIntent().getStringExtra("extra_invoice_id");
    }

    @Override
    public void initData() {
        // The loading dialog is shown before the request starts. The response list passes through
        // BaseDataTransformer before it reaches the callback.
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getConfigService()
                .getInvoiceCheckResult(invoiceId)
                .compose(new BaseDataTransformer<List<InvoiceCheckResultBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<InvoiceCheckResultBean>>() {
                    @Override
                    public void onSuccess(List<InvoiceCheckResultBean> invoiceCheckResultBeen) {
                        InvoiceCheckResultActivity.this.showList(invoiceCheckResultBeen);
                    }

                    @Override
                    public void onFailed(int code, String info) {

                    }

                    @Override
                    public void onError(int code, Throwable t) {

                    }
                },2));

    }

    private void showList(List<InvoiceCheckResultBean> beanList) {
        // A null or empty list shows the no-data state. Otherwise only element 0 is used, so any
        // further results are ignored.
        if(beanList!=null&&beanList.size()>0){
            dataErrorView.hide();
            showResult(beanList.get(0));
        }
        else{
            dataErrorView.setNodata();
        }
    }

    private void showResult(InvoiceCheckResultBean bean) {
        // Status "3" shows the full detail view. Every other status shows the message layout: "5"
        // gets the inovioe_check_unexit text and all the rest get inovioe_check_failed.
        if("3".equals(bean.getCheckStatus())){
            unexitLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.VISIBLE);
            // Only the type codes "04", "10" and "01" set a label. Any other code leaves
            // invoiceTypeTv with whatever text it already had.
            if("04".equals(bean.getInvoiceType())){
                invoiceTypeTv.setText(getString(R.string.invoice_vat_normal));
            }else if("10".equals(bean.getInvoiceType())){
                invoiceTypeTv.setText(getString(R.string.invoice_electrol_vat_normal));
            }else if("01".equals(bean.getInvoiceType())){
                invoiceTypeTv.setText(getString(R.string.invoice_vat_special));
            }
            buyerTv.setText(bean.getBuyerName());
            buyerCode.setText(bean.getBuyerTaxNo());
            buyerPhoneNumber.setText(bean.getBuyAddressPhone());
            buyerBank.setText(bean.getBuyerAccount());
            sellerTv.setText(bean.getSallerName());
            sellerCode.setText(bean.getSallerTaxNo());
            sellerPhoneNumber.setText(bean.getSallerAddressPhone());
            sellerBank.setText(bean.getSallerAccount());

            // The total, pre-tax and tax amounts each go through DecimalUtils.format with "2"
            // before being shown.
            taxAllTv.setText(DecimalUtils.format(bean.getTotalAmount(), "2"));
            noTaxTv.setText(DecimalUtils.format(bean.getInvoiceAmount(), "2"));
            taxOnlyTv.setText(DecimalUtils.format(bean.getTaxAmount(), "2"));

            receiptList.clear();
            // getDetailList must not be null here, because ArrayList.addAll throws a
            // NullPointerException when given null.
            receiptList.addAll(bean.getDetailList());
            adapter.notifyDataSetChanged();
        }
        else{
            if("5".equals(bean.getCheckStatus())){
                unexitLayout.setVisibility(View.VISIBLE);
                exitLayout.setVisibility(View.GONE);
                checkUnexitTv.setText(getString(R.string.inovioe_check_unexit));
            }else{
                unexitLayout.setVisibility(View.VISIBLE);
                exitLayout.setVisibility(View.GONE);
                checkUnexitTv.setText(getString(R.string.inovioe_check_failed));
            }
        }
    }

    @OnClick({R.id.invoice_buyer_layout, R.id.invoice_seller_layout, R.id.invoice_tax_all_layout})
    public void onClick(View view) {
        // Each case flips its own section flag and picks that section's detail layout and arrow.
        // The shared tail then applies them, so a new section needs a case that sets all three
        // locals.
        boolean show=false;
        ImageView iv=null;
        LinearLayout ll=null;
        switch (view.getId()) {
            case R.id.invoice_buyer_layout:
                buyerExpanded=!buyerExpanded;
                ll=invoiceBuyerDetail;
                iv=invoiceBuyerIv;
                show=buyerExpanded;

                break;
            case R.id.invoice_seller_layout:
                sellerExpanded=!sellerExpanded;

                ll=invoiceSellerDetail;
                iv=invoiceSellerIv;
                show=sellerExpanded;

                break;
            case R.id.invoice_tax_all_layout:
                taxExpanded=!taxExpanded;

                ll=taxDetail;
                iv=invoiceTaxIv;
                show=taxExpanded;

                break;
            default:
                // Unknown ids return early, so ll and iv are set whenever the tail runs.
                return;
        }
        ll.setVisibility(show?View.VISIBLE:View.GONE);
        // The arrow is set as the background, not the image source: a00_boild_up when expanded and
        // a00_boild_down when collapsed.
        iv.setBackgroundResource(show?R.mipmap.a00_boild_up:R.mipmap.a00_boild_down);
    }
}
