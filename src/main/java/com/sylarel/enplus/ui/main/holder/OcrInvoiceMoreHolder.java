/*
 * Shows one OCR upload that may hold several recognised invoices as a swipeable row with an image,
 * a recognition state, a check and, when it holds more than one invoice, a lock that expands a
 * list of sub-rows. refreshView takes objects[0] as the OcrInvoiceBean and objects[3] as the
 * Context; it works out the state from the parent status and the sub-invoice statuses. It then
 * decides whether the parent and each sub-row can be checked. Checks and row taps go to an
 * OcrInvoiceListener. A tap on an unused sub-row opens a detail screen; that needs a column
 * header, which loadHeader fetches once per holder and caches before openDetail runs.
 */
package com.sylarel.enplus.ui.main.holder;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.invoice.activity.OcrInvoiceListActivty;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.OcrSubInvoiceBean;
import com.sylarel.enplus.ui.main.activity.OcrInvoiceDetailActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多张发票的ocr结果列表
 */
public class OcrInvoiceMoreHolder extends SweepViewHolder {
    private LinearLayout contentLayout;
    private LinearLayout subContentLayout;
    private ImageView checkIv;
    private ImageView ocrIv;
    private ProgressBar loadingBar;
    private TextView ocrStateText;
    private TextView ocrNumText;
    private TextView ocrTypeText;
    private TextView moneyText;
    private TextView lineSubView;
    private ImageView lockIv;
    private ImageView alphaIv;
    /**
     * May be null; every call on it is guarded, so taps do nothing until setListener is called.
     */
    private OcrInvoiceListener listener;

    /**
     * Records passed to the detail screen; each map carries an "id". A sub-row tap rebuilds it
     * with one entry and resets currentIndex to 0.
     */
    List<Map<String,Object>> extraDataList = new ArrayList<>();
    int currentIndex = 0;
    /**
     * Column header from loadHeader, cached so later taps skip the network call; openDetail
     * dereferences it, so it must be set first.
     */
    private ObjectHeaderBean header;
    @Override
    protected void inflateView() {
        contentLayout = (LinearLayout)view.findViewById(R.id.list_item_content_layout);
        checkIv = (ImageView)view.findViewById(R.id.list_item_check_iv);
        ocrIv = (ImageView)view.findViewById(R.id.list_item_ocr_iv);
        loadingBar=(ProgressBar) view.findViewById(R.id.list_view_load_pbar);
        ocrStateText = (TextView)view.findViewById(R.id.list_item_ocr_state);
        ocrNumText = (TextView)view.findViewById(R.id.list_item_ocr_num);
        ocrTypeText = (TextView)view.findViewById(R.id.list_item_ocr_type);
        moneyText = (TextView)view.findViewById(R.id.list_item_money);
        lockIv = (ImageView)view.findViewById(R.id.list_item_lock);
        alphaIv = (ImageView)view.findViewById(R.id.list_item_alpha_iv);
        lineSubView=(TextView)view.findViewById(R.id.list_item_line_sub);
        subContentLayout=(LinearLayout)view.findViewById(R.id.list_item_content_sub);
    }

    @Override
    public void refreshView(Object... objects) {
        if(objects == null || objects.length <= 0){
            return;
        }

        final OcrInvoiceBean invoice = (OcrInvoiceBean) objects[0];
        alphaIv.setVisibility(View.GONE);

        // This local Context shadows the holder's own context field and is used for images,
        // colours and inflation in this method.
        Context context = (Context) objects[3];
        if(invoice.isHasAttachment()){
            // Only the first attachment is used. If its "code" is not a local external-storage
            // path and does not start with "http", it is treated as relative: for example,
            // "inv/a.jpg" becomes the user's attachment image URL followed by "inv/a.jpg".
            Map<String, String> map = invoice.getFiles().get(0);
            if(map == null || !map.containsKey("code")){
                ImageLoader.loadImageWithPlaceholder(context,R.mipmap.default_no_picture,R.mipmap.default_no_picture,ocrIv);
            }else{
                String imageUrl = StrUtils.asString(map.get("code"));
                if(imageUrl.startsWith(Environment.getExternalStorageDirectory() + "") || imageUrl.startsWith("http")){
                    ImageLoader.loadPlaceholderImage(context,imageUrl,R.mipmap.default_no_picture,ocrIv);
                }else{
                    imageUrl = UserSession.getUserInfo().getAttachmentImgUrl() + imageUrl;
                    ImageLoader.loadPlaceholderImage(context,imageUrl,R.mipmap.default_no_picture,ocrIv);
                }
            }
        }else{
            String imageUrl = invoice.getImageUrl();
            ImageLoader.loadPlaceholderImage(context,imageUrl,R.mipmap.default_no_picture,ocrIv);
        }

        // The progress bar is hidden first and shown again only for status 2.
        loadingBar.setVisibility(View.GONE);
        int status = invoice.getStatus();
        // Parent status: 2 shows the in-progress text with the bar, 0 the unused text in blue, and
        // 1 the failure reason, or the generic error text when there is none. Any other value
        // leaves the state text as a recycled row had it.
        if(status == 2){
            loadingBar.setVisibility(View.VISIBLE);
            ocrStateText.setText(R.string.ocr_doing);
            ocrStateText.setTextColor(context.getResources().getColor(R.color.C20));
        }else if(status == 0){
            ocrStateText.setText(R.string.invoice_un_use);
            ocrStateText.setTextColor(context.getResources().getColor(R.color.blue));
        }else if(status == 1){
            ocrStateText.setText(R.string.ocr_err);
            if(!TextUtils.isEmpty(invoice.getFailReason())){
                ocrStateText.setText(invoice.getFailReason());
            }
            ocrStateText.setTextColor(context.getResources().getColor(R.color.C42));
        }

        //发票item
        if(invoice.getInvoiceInfoList() != null && invoice.getInvoiceInfoList().size() > 0){
            // Despite its name, allFail becomes true as soon as one sub-invoice has status 0,
            // ending the scan. failStr keeps the last non-empty reason among status-1 entries seen
            // before that point.
            boolean allFail = false;
            String failStr = null;
            for(OcrInvoiceBean bean:invoice.getInvoiceInfoList()){
                if(bean != null && bean.getStatus() == 1){
                    if(!TextUtils.isEmpty(bean.getFailReason())){
                        failStr = bean.getFailReason();
                    }
                }else if(bean != null && bean.getStatus() == 0){
                    allFail = true;
                    break;
                }
            }

            //如果全部失败
            if(!allFail){
                status = 1;
                if(invoice.getInvoiceInfoList().size() == 1){
                    invoice.setStatus(status);
                    ocrStateText.setText(failStr);
                    ocrStateText.setTextColor(context.getResources().getColor(R.color.C42));
                }
            }
        }

        /**
         * 多张发票时且识别成功时为锁选择。一张发票时直接展示信息且支持复选
         * 识别失败直接展示失败信息，不可复选。
         * 识别中直接展示进度条，不可复选。
         * */
        ocrNumText.setText("");
        // Cleared first so a recycled row shows none of the previous invoice's values when the
        // branches below fill nothing.
        ocrTypeText.setText("");
        moneyText.setText("");
        // More than one sub-invoice: the parent row shows no invoice fields and the lock toggles a
        // sub-list instead. The progress bar is hidden here even for status 2.
        if(invoice.getInvoiceInfoList() != null  && invoice.getInvoiceInfoList().size() > 1){
            lockIv.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            // Set in both states, so on a recycled row the lock toggles the invoice it shows now.
            lockIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the open flag on the bean, not the holder, then redraws with the
                    // same arguments, so the expanded state follows the invoice when rows are
                    // recycled.
                    invoice.setOpenedSub(!invoice.isOpenedSub());
                    refreshView(objects);
                }
            });
            if(!invoice.isOpenedSub()){
                lockIv.setImageResource(R.mipmap.a00_04_xx);
                subContentLayout.setVisibility(View.GONE);
                lineSubView.setVisibility(View.GONE);
            }else{
                lockIv.setImageResource(R.mipmap.a00_04_xs);
                subContentLayout.setVisibility(View.VISIBLE);
                lineSubView.setVisibility(View.VISIBLE);
                // Sub-rows are rebuilt from scratch on every refresh, so expanding twice never
                // duplicates them.
                subContentLayout.removeAllViews();
                for (int i = 0; i < invoice.getInvoiceInfoList().size(); i++) {
                    final int index = i;
                    final OcrInvoiceBean subInvoice = invoice.getInvoiceInfoList().get(index);
                    final OcrSubInvoiceBean invoiceInfo = subInvoice.getInvoiceInfo();
                    View item  = LayoutInflater.from(context).inflate(R.layout.item_ocr_invoice_sub_list,null);
                    subContentLayout.addView(item);
                    TextView sub_ocrNumText = item.findViewById(R.id.sub_item_ocr_num);
                    TextView sub_ocrStateText = item.findViewById(R.id.sub_item_ocr_state);
                    TextView sub_ocrTypeText = item.findViewById(R.id.sub_item_ocr_type);
                    TextView sub_moneyText = item.findViewById(R.id.sub_item_money);
                    ImageView sub_checkIv = item.findViewById(R.id.sub_item_check_iv);

                    int subStatus=subInvoice.getStatus();

                    // Only unused (status 0) sub-invoices get a working check; a tap forwards both
                    // the parent and this sub-invoice to the listener, which owns the selection
                    // change. Others show the disabled image and ignore taps.
                    if(subStatus == 0){
                        boolean isCheck=invoiceInfo.isSelected();
                        sub_checkIv.setVisibility(View.VISIBLE);
                        sub_checkIv.setClickable(true);
                        /**
                         * 选择未使用的item
                         */
                        sub_checkIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(listener != null){
                                    listener.onSubCheckClick(invoice,invoiceInfo);
                                }
                            }
                        });
                        if(isCheck){
                            sub_checkIv.setImageResource(R.mipmap.a00_04_duox2);
                        }else{
                            sub_checkIv.setImageResource(R.mipmap.a00_04_duox1);
                        }
                    }else{
                        sub_checkIv.setClickable(false);
                        sub_checkIv.setVisibility(View.VISIBLE);
                        sub_checkIv.setImageResource(R.mipmap.a00_04_duox3);
                    }

                    // Sub-rows without invoice info keep their blank texts and get no tap handler.
                    // The type shown is the first classification entry's name, and the money has
                    // no currency prefix, unlike the parent row's sibling holder.
                    if(invoiceInfo != null){
                        sub_ocrNumText.setText(invoiceInfo.getInvoicenumber());
                        sub_ocrTypeText.setText(invoiceInfo.getInvoiceclassify().get(0).getName());
                        if(!invoiceInfo.getPricetaxtotal().isEmpty()){
                            sub_moneyText.setText(DecimalUtils.formatMoneyString(invoiceInfo.getPricetaxtotal()));
                        }

                        if(subStatus == 0){
                            sub_ocrStateText.setText(R.string.invoice_un_use);
                            sub_ocrStateText.setTextColor(context.getResources().getColor(R.color.blue));
                        }else if(subStatus == 1){
                            sub_ocrStateText.setText(subInvoice.getFailReason());
                            sub_ocrStateText.setTextColor(context.getResources().getColor(R.color.C42));
                        }else{
                            sub_ocrStateText.setText("");
                        }

                        item.setClickable(true);
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Status 0 opens the business detail for this sub-invoice's id,
                                // fetching the header first when it is not cached. Status 1 gives
                                // the sub-invoice the parent's files and opens the OCR detail
                                // screen on a one-item list at index 0. Other statuses do nothing.
                                if(subStatus == 0){
                                    extraDataList.clear();
                                    currentIndex = 0;
                                    Map<String,Object> map = new HashMap<>();
                                    if(invoice.getInvoiceInfoList() != null && invoice.getInvoiceInfoList().size() > index){
                                        map.put("id",invoice.getInvoiceInfoList().get(index).getInvoiceInfo().getId());
                                    }
                                    extraDataList.add(map);
                                    if(header == null){
                                        loadHeader(true);
                                    }else{
                                        openDetail();
                                    }
                                }else if(subStatus == 1){
                                    ArrayList<OcrInvoiceBean> ocrInvoiceBeans = new ArrayList<>();
                                    ocrInvoiceBeans.add(subInvoice);
                                    subInvoice.setFiles(invoice.getFiles());
                                    OcrInvoiceDetailActivity.start(context,ocrInvoiceBeans,0,OcrInvoiceListActivty.ocrTempId);
                                }
                            }
                        });
                    }
                }
            }
        }else{
            lockIv.setVisibility(View.GONE);
            subContentLayout.setVisibility(View.GONE);
            lineSubView.setVisibility(View.GONE);
            subContentLayout.removeAllViews();

            // Exactly one sub-invoice is shown inline on the parent row. None leaves the fields
            // blank.
            if(invoice.getInvoiceInfoList() != null && invoice.getInvoiceInfoList().size() == 1){
                OcrSubInvoiceBean invoiceInfo = invoice.getInvoiceInfoList().get(0).getInvoiceInfo();
                if(invoiceInfo != null){
                    ocrNumText.setText(invoiceInfo.getInvoicenumber());
                    ocrTypeText.setText(invoiceInfo.getInvoiceclassify().get(0).getName());
                    if(!invoiceInfo.getPricetaxtotal().isEmpty()){
                        moneyText.setText(DecimalUtils.formatMoneyString(invoiceInfo.getPricetaxtotal()));
                    }
                }
            }
        }

        // Uses the local status, which the sub-invoice scan may have set to 1, so an upload
        // without an unused invoice cannot be checked even if its bean status is 0.
        if(status == 0){
            boolean isSelect = invoice.isSelected();
            checkIv.setVisibility(View.VISIBLE);
            checkIv.setClickable(true);
            checkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onCheckClick(invoice);
                    }
                }
            });
            if(isSelect){
                checkIv.setImageResource(R.mipmap.a00_04_duox2);
            }else{
                checkIv.setImageResource(R.mipmap.a00_04_duox1);
            }
        }else{
            checkIv.setClickable(false);
            checkIv.setVisibility(View.VISIBLE);
            checkIv.setImageResource(R.mipmap.a00_04_duox3);
        }

        // Taps on the content area report the holder's position rather than an invoice, leaving
        // the caller to resolve the item.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onPositionClick(position);
                }
            }
        });

    }

    @Override
    protected int getResId() {
        return R.layout.item_ocr_invoice_more_list;
    }

    public void setListener(OcrInvoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from this row: a content tap, the parent check, and the check on one sub-invoice
     * with its parent.
     */
    public interface OcrInvoiceListener{
        void onPositionClick(int position);
        void onCheckClick(OcrInvoiceBean invoiceBean);
        void onSubCheckClick(OcrInvoiceBean invoiceBean,OcrSubInvoiceBean subInvoiceBean);
    }

    /**
     * Does nothing unless currentIndex points into extraDataList. Callers must have set header,
     * which the two call sites ensure. The list is stored in DataStore under "extra_data" plus the
     * same id used as the intent's data id. When the header has an add button it is passed as
     * "add_btn", and header type "4" sets the business type to false.
     */
    private void openDetail(){
        if(extraDataList != null && extraDataList.size() > currentIndex){
            Map<String, Object> maps = extraDataList.get(currentIndex);
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setTemplateId("180824142656336672")
                    .setDataId(String.valueOf(maps.get("id")))
                    .setModelType(ModelType.DETAIL)
                    .build();
            DataStore.getInstance().put("extra_data" + StrUtils.asString(maps.get("id")),extraDataList);
            intent.setCurrPosition(currentIndex);
            if(header.isHasAddBtn()){
                intent.putParamsValue("add_btn",header.getAddBtn());
            }
            if("4".equals(header.getType())){
                intent.setBusinessType(false);
            }
            // Starts from the holder's own context field, not the Context passed in refreshView.
            BusinessModelActivity.start(context,intent);
        }
    }


    /**
     * The holder's context must be a BaseActivity for the cast to succeed. When reload is true, a
     * successful response opens the detail straight away.
     */
    private void loadHeader(final boolean reload) {
        ApiManager.getReportService().listColumns("180824142656336672",null,"")
                .compose(new BaseDataTransformer<>())
                .subscribe(((BaseActivity) context).getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleHeader((ObjectHeaderBean) o);
                    }

                    public void handleHeader(ObjectHeaderBean objectHeaderBean) {
                        // A null response is ignored, so the header stays unset and the tap opens
                        // nothing; the next tap requests it again.
                        if (objectHeaderBean != null) {
                            header = objectHeaderBean;
                            if (header.isHasColList()) {
                                header.initColList();
                            }
                            if(reload){
                                openDetail();
                            }
                        }
                    }

                    // Failures and errors are swallowed here, so the tap simply has no effect.
                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                },2,false));
    }
}
