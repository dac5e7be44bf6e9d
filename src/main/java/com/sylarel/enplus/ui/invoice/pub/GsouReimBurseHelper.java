/*
 * Decides what happens to a captured or recognised invoice and saves invoices to the server.
 * processInvoice offers two options: the first hands the invoice to InvoiceIdentifyResultActivity
 * and closes this screen, and the other saves it with reimbursement on. ocrSaveInvoice first
 * uploads the photo, attaches the returned file code to every recognised invoice, deletes the
 * local image and then saves without reimbursement. saveInvoiceData posts the invoices and, for
 * each returned record, refreshes the home invoice menu, may open reimbursement or details, and
 * hands results back through the optional listener. Both listeners must be set before the calls
 * that use them.
 */
package com.sylarel.enplus.ui.invoice.pub;

import android.content.DialogInterface;
import android.os.Handler;
import android.provider.MediaStore;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.invoice.activity.InvoiceIdentifyResultActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceInfoActivity;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 抓拍/ocr识别 报销  存入票夹 统一处理
 *
 */

public class GsouReimBurseHelper extends BaseHelper {

    //公共业务操作回调接口
    private IGsouReimBurseListener reimBurseListener;

    /**
     * Attached only to dialogs that processInvoice creates after it was set; when null, no dismiss
     * listener is attached.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public GsouReimBurseHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * 发票报销  存入票夹 操作办法
     * @param invoiceBean 传入的object
     */
    public void processInvoice(final InvoiceBean invoiceBean){
        // A null invoice returns before any dialog is created.
        if(invoiceBean == null){
            return;
        }
        final SingleSelectDialog selectDialog = new SingleSelectDialog(mActivity, "存入票夹", "极速报销");
        selectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int tag, String name) {
                // tag 0 is the first option. The refresh event is posted before the result screen
                // is launched and this activity finished. Any other tag wraps the single invoice
                // in a list and saves it with isReimburse true.
                if(tag==0){
                    RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_INVOICE));
                    InvoiceIdentifyResultActivity.launch(mActivity, 1, invoiceBean);
                    mActivity.finish();
                }else{
                    ArrayList<InvoiceBean> invoiceBeans = new ArrayList<>();
                    invoiceBeans.add(invoiceBean);
                    saveInvoiceData(invoiceBeans, true);
                }
            }
        });
        if(dismissListener != null) {
            selectDialog.setOnDismissListener(dismissListener);
        }
        selectDialog.show();
    }


    /**
     * 抓拍识别接口，保存results到后台
     */
    public void ocrSaveInvoice(final ArrayList<InvoiceBean> results, final String imagePath){

            // Saving happens only after a successful upload response. The local image is deleted
            // on the failure path, the success path and the exception path.
            FileUploader.upload(imagePath, new ProgressListener() {
                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {
                }
            }, new Callback() {
                // On a transport failure the image is deleted and nothing is saved, with no
                // message to the user.
                @Override
                public void onFailure(Call call, IOException e) {
                    //   图片文件 删除
                    deleteImage(imagePath);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into one string; an OkHttp response body can be read
                    // only once.
                    String body = response.body().string();
                    try {
                        // Any exception while parsing or building the file lists, including a null
                        // fileData, lands in the catch below, which deletes the image and skips
                        // the save.
                        UploadFileData fileData = JsonUtils.fromJson(body, UploadFileData.class);
                        // Every recognised invoice gets its own one-entry file list pointing to
                        // the same uploaded image. Both code and url hold the file code, and type
                        // is the fixed "000".
                        for(InvoiceBean invoiceBean : results) {
                            List<Map<String, String>> files = new ArrayList<>();
                            Map<String, String> fileMap = new HashMap<>();
                            fileMap.put("code", fileData.getFileCode());
                            fileMap.put("url", fileData.getFileCode());
                            fileMap.put("name", FileUtils.getFileName(StrUtils.toStr(imagePath)));
                            fileMap.put("extension", FileUtils.getExtension(imagePath));
                            fileMap.put("size", FileUtils.getFileSize(StrUtils.toStr(imagePath)));
                            fileMap.put("type", "000");
                            files.add(fileMap);
                            invoiceBean.setFiles(files);
                        }

                        // OkHttp calls onResponse on a background thread, so the deletion and the
                        // save, which shows a dialog and starts a request, are posted to the UI
                        // thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                deleteImage(imagePath);
                                // With isReimburse false the records are saved and returned
                                // through the listener, but neither reimbursement nor the details
                                // screen is opened.
                                saveInvoiceData(results, false);
                            }
                        });


                    } catch (Exception e) {
                        //   图片文件 删除
                        deleteImage(imagePath);
                    }
                }
            });
    }

    private void deleteImage(String path) {
        File file = new File(path);
        // The MediaStore row whose DATA column equals the path is removed first so the gallery
        // stops listing the image; then the file itself is deleted.
        mActivity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[] { path });
        file.delete();
    }

    private void saveInvoiceData(final ArrayList<InvoiceBean> results, final boolean isReimburse) {
        showDialog();

        // One map is built per invoice in results order, and the reply is matched back to results
        // by index in handleSavedInvoices.
        List<Map<String, Object>> invoiceList = new ArrayList<>();
        for (InvoiceBean bean : results) {

            Map<String, Object> data = new HashMap<>();
            // id and remark are always sent as null and entranceType as the fixed "2". Only
            // priceTaxTotal and ticketPrice pass through StrUtils.formatAmount; the other amounts
            // go as the bean returns them.
            data.put("id", null);
            data.put("entranceType", "2");
            data.put("invoiceCode", bean.getInvoiceCode());
            data.put("invoiceNumber", bean.getInvoiceNumber());
            data.put("invoiceDate", bean.getInvoiceDate());
            data.put("noContainTaxAmount", bean.getNoContainTaxAmount());
            data.put("priceTaxTotal", StrUtils.formatAmount(bean.getPriceTaxTotal()));
            data.put("invoiceClassify", bean.getInvoiceClassify());
            data.put("checkNumber6", bean.getCheckNumber6());
            data.put("costClassify", bean.getCostClassify());
            // files is stored as a JSON string inside the map, so it is serialised here and then
            // again as part of the whole list below.
            data.put("files", JsonUtils.toJson(bean.getFiles()));
            data.put("statrtStation", bean.getStatrtStation());
            data.put("endStation", bean.getEndStation());
            data.put("trainNumber", bean.getTrainNumber());
            data.put("cabin", bean.getCabin());

            data.put("passenger", bean.getPassenger());
            data.put("ticketNo", bean.getTicketNo());
            data.put("passengerIdCard", bean.getPassengerIdCard());
            data.put("ticketPrice", StrUtils.formatAmount(bean.getTicketPrice()));
            data.put("otherPrice", bean.getOtherPrice());
            data.put("airportPrice", bean.getAirportPrice());
            data.put("fuelPrice", bean.getFuelPrice());

            data.put("remark", null);
            data.put("taxAmount", bean.getTaxAmount());
            data.put("expenseStatus", bean.getExpenseStatus());
            data.put("checkStatus", bean.getCheckStatus());
            data.put("medicalOrgType", bean.getMedicalOrgType());
            data.put("medicalType", bean.getMedicalType());
            data.put("goods", bean.getGoods());
            data.put("shop", bean.getShop());
            data.put("socialNumber", bean.getSocialNumber());
            data.put("orderNo", bean.getOrderNo());
            data.put("billNumber", bean.getBillNumber());

            invoiceList.add(data);
        }

        // The whole list goes as one JSON array string, with the fixed first argument "0".
        ApiManager.getConfigService().saveInvoices("0", JsonUtils.listToJson(invoiceList))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleSavedInvoices((ArrayList<Map<String, Object>>)obj);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // On a failed save the screen is closed after 2000 ms, unless mActivity is null or
                // finishActivity() returns true.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mActivity!=null && !mActivity.finishActivity()) {
                            mActivity.finish();
                        }
                    }
                },2000);


            }

            @Override
            public void onError(int errCode, Throwable throwable) {
            }


            public void handleSavedInvoices(ArrayList<Map<String, Object>> list) {
                // A null or empty reply does nothing: no refresh event, no navigation and no
                // listener call.
                if(list!=null && list.size()>0){
                    for (int i = 0; i < list.size(); i++) {

                        Map<String, Object> map = list.get(i);
                        // The refresh event is posted once per returned record, not once per save.
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_INVOICE));
                        String mCheckStatus = StrUtils.toStr(map.get("checkStatus"));
                        String mCheckStatusName = StrUtils.toStr(map.get("checkStatusName"));
                        String invoiceId = StrUtils.toStr(map.get("id"));

                        // Navigation happens only on the reimburse path and only when the server
                        // returned an id. Check status "3" starts ReimburseHelper's template
                        // matching, and any other status opens the invoice details.
                        if(isReimburse && !StrUtils.isEmpty(invoiceId)) {
                            if("3".equals(mCheckStatus)) {
                                new ReimburseHelper(mActivity).reimburseInvoice(invoiceId);
                            }else {
                                InvoiceInfoActivity.start(mActivity, invoiceId);
                            }
                        }
                        // The i-th reply entry is written onto the i-th submitted bean. Reply
                        // entries past results.size() are not written, but the listener still
                        // fires for them.
                        if (reimBurseListener != null) {
                            if (results.size() > i) {
                                InvoiceBean bean = results.get(i);
                                bean.setId(invoiceId);
                                bean.setCheckStatus(mCheckStatus);
                                bean.setCheckStatusName(mCheckStatusName);
                            }
                            // returnBean sits inside the loop, so with n returned records it runs
                            // n times, each time with the full results list as updated so far.
                            reimBurseListener.returnBean(results);
                        }
                    }
                }
            }
        },1,true));
    }

    public void setDialogDismissListener(DialogInterface.OnDismissListener dialogDismissListener){
        this.dismissListener = dialogDismissListener;
    }

    /**
     * Optional; when it is null, saved ids and check statuses are not copied back into the beans.
     */
    public void setReimBurseListener(IGsouReimBurseListener reimBurseListener) {
        this.reimBurseListener = reimBurseListener;
    }
}
