/*
 * Lets the user crop a picture of a receipt or invoice, sends the cropped region for text
 * recognition and turns each recognized item into an InvoiceBean. The caller passes the picture
 * path, the launching page and an optional OCR type as intent extras; initView loads the picture
 * into the crop view, and the recognize button starts recognizeInvoice. The crop is saved to a
 * temporary file, Base64-encoded and posted, and the callback maps the reply field by field per
 * type code. Depending on page source and OCR type, the beans then go to GsouReimBurseHelper for
 * saving or to the result page, or the screen only cleans up. A PageFinishEvent from either of two
 * pages closes this screen, and returnBean hands the saved list back to the caller.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.edmodo.cropper.CropImageView;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.PageFinishEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageBase64Util;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.invoice.bean.HeInvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.VatInvoiceBean;
import com.sylarel.enplus.ui.invoice.pub.GsouReimBurseHelper;
import com.sylarel.enplus.ui.invoice.pub.IGsouReimBurseListener;
import com.sylarel.enplus.ui.main.activity.QrCodeActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;

/**
 * This activity registers itself in onCreate as the listener of its own GsouReimBurseHelper;
 * returnBean is the override that closes the page with the result.
 */
public class OcrPicEditeActivity extends BaseScreenActivity implements IGsouReimBurseListener {
    /**
     * Path of the uncropped source picture. It is loaded into the crop view and stored as the
     * image URL of each bean, while the cropped upload goes to processedPicPath.
     */
    private String picPath;
    private ArrayList<Point[]> cropPointsOne = new ArrayList<>();
    private ArrayList<Point[]> cropPointsTwo = new ArrayList<>();
    private int cropIndex;
    private int cropSelectIndex = 0;
    private boolean cropFlag = false;
    @BindView(R.id.choose_crop_view)
    CropImageView chooseCropView;
    @BindView(R.id.title_back_iv)
    ImageView mBackIv;
    private boolean rotateEnabled;
    /**
     * Latest cropped region; it is replaced on each recognize tap and recycled in onDestroy.
     */
    private Bitmap cropBitmap;
    /**
     * Held so onDestroy can end the RxBus subscription started in initView.
     */
    private Subscription pageFinishSubscription;
    private GsouReimBurseHelper reimburseHelper;
    /**
     * Simple class name of the launching page, compared with QrCodeActivity and InvoiceScanActivty
     * to choose what happens after a successful recognition.
     */
    private String pageSource;
    /**
     * Passed through to the recognition call; the value "2" also routes results to the save path
     * and, in returnBean, can open the invoice list. It is null when the screen is started through
     * startForResult.
     */
    private String ocrType;
    /**
     * Temporary file holding the compressed crop. The callbacks read this field when they fire, so
     * they act on the file from the latest recognizeInvoice call.
     */
    private String processedPicPath;

    /**
     * Starts this screen with request code 1008 and no OCR type, so ocrType stays null and null is
     * sent to recognizeText.
     */
    public static void startForResult(Activity activity, String recoginzePic, String pageSource) {
        Intent in = new Intent(activity, OcrPicEditeActivity.class);
        in.putExtra("page_source", pageSource);
        in.putExtra("invoice_edite_pic_path", recoginzePic);
        activity.startActivityForResult(in, 1008);
    }

    /**
     * Same as startForResult but also passes ocrType; the caller receives the result under request
     * code 1008 once returnBean runs.
     */
    public static void startForResultWithOcrType(Activity activity, String recoginzePic, String pageSource, String ocrType) {
        Intent in = new Intent(activity, OcrPicEditeActivity.class);
        in.putExtra("page_source", pageSource);
        in.putExtra("invoice_edite_pic_path", recoginzePic);
        in.putExtra("ocrType", ocrType);
        activity.startActivityForResult(in, 1008);
    }

    /**
     * Reads the three extras, each of which may be null if absent, and registers this activity as
     * the helper's listener before any request can call back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            picPath = intent.getStringExtra("invoice_edite_pic_path");
            pageSource = intent.getStringExtra("page_source");
            ocrType = intent.getStringExtra("ocrType");
        }
        setContentViewId(R.layout.activity_ocr_pic_edite);

        reimburseHelper = new GsouReimBurseHelper(this);
        reimburseHelper.setReimBurseListener(this);
    }

    /**
     * Starts listening for page-finish events, then has Glide load picPath asynchronously; the
     * crop view stays empty until onResourceReady runs.
     */
    @Override
    public void initView() {
        subscribePageFinish();
        Glide.with(this)
                .load(picPath)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The cast assumes Glide produced a BitmapDrawable, because the crop view
                        // is given a raw Bitmap.
                        BitmapDrawable drawable = (BitmapDrawable) resource;
                        chooseCropView.setImageBitmap(drawable.getBitmap());
                    }
                });
    }

    /**
     * Every PageFinishEvent on the bus reaches this subscriber, but only the two named pages close
     * this screen.
     */
    private void subscribePageFinish() {
        pageFinishSubscription = RxBus.getInstance().toObservable(PageFinishEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object object) {
                        onPageFinish((PageFinishEvent) object);
                    }

                    public void onPageFinish(PageFinishEvent message) {
                        // Page names are matched against simple class names, so an event must
                        // carry a getSimpleName() value to close this screen.
                        if (message.getPageName().equals(BusinessModelActivity.class.getSimpleName())
                                || message.getPageName().equals(InvoiceInfoActivity.class.getSimpleName())) {
                            finish();
                        }
                    }

                });

    }

    /**
     * Only the back and recognize cases act here; back finishes without setting a result.
     */
    @OnClick({R.id.title_back_iv, R.id.ocr_edite_discern, R.id.ocr_edite_rotate, R.id.ocr_edite_last, R.id.ocr_edite_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                return;

            case R.id.ocr_edite_discern:
                // A null crop is reported with a toast and no request is sent.
                cropBitmap = chooseCropView.getCroppedImage();
                if (cropBitmap != null) {
                    //识别带框选择的图片
                    recognizeInvoice();
                } else {
                    showToast("无法对当前选择区域进行拉伸裁剪");
                }
                break;

            case R.id.ocr_edite_last:
                break;

            case R.id.ocr_edite_next:
                break;
        }

    }

    /**
     * Shows the loading dialog, saves the crop at quality 50 under a new name in the crop
     * directory, Base64-encodes that file and posts it with ocrType. The branches of the callback
     * close the dialog later, or the catch block does if setup throws.
     */
    private void recognizeInvoice() {
        loadDialog.showDialog("识别中...");
        try {
            processedPicPath = FileUtils.getCropDir() + FileUtils.createImageFileName();
            ResourceUtils.saveBitmapWithQuality(processedPicPath, cropBitmap, 50);
            String base64Pic = ImageBase64Util.encodeToBase64(processedPicPath);

            // The callback is built before the request so the subscriber from
            // getSubscriber(callback, 0) routes success, failure and error into it.
            ApiCallback<ArrayList<HeInvoiceBean>> callback = new ApiCallback<ArrayList<HeInvoiceBean>>() {
                @Override
                public void onSuccess(ArrayList<HeInvoiceBean> result) {
                    handleRecognizeResult(result);
                }

                // Maps each recognized item to an InvoiceBean in reply order. Generic VAT fields
                // are filled first, and the type-specific branch below then overwrites some of
                // them; for example, type "10" replaces the invoice date with the departure date
                // and the price-tax total with the ticket price. Types with no branch keep only
                // the generic fields.
                public void handleRecognizeResult(ArrayList<HeInvoiceBean> result) {
                    if (result != null && result.size() > 0) {
                        ArrayList<InvoiceBean> invoiceBeans = new ArrayList<>();
                        for (HeInvoiceBean res : result) {

                            // An item with no type shows a failure toast and is skipped, so the
                            // other items can still succeed; if every item is skipped, the list
                            // stays empty and the cleanup branch below runs.
                            if (TextUtils.isEmpty(res.getType())) {
                                showToast("识别失败");
                                continue;
                            }

                            InvoiceBean bean = new InvoiceBean();
                            String type = res.getType();
                            bean.setInvoiceClassifyName(res.getType_description());  //发票分类
                            bean.setInvoiceDate(res.getVat_invoice_issue_date());    //发票日期
                            bean.setInvoiceCode(res.getVat_invoice_daima());         //发票代码
                            bean.setInvoiceNumber(res.getVat_invoice_haoma());         //发票号码
                            bean.setNoContainTaxAmount(res.getVat_invoice_total());    //不含税金额

                            bean.setTaxAmount(res.getVat_invoice_tax_total());

                            bean.setPriceTaxTotal(res.getVat_invoice_total_cover_tax_digits());      //价税合计

                            //校验码后六位
                            String correctCodeStr = "";
                            // Keeps only the last six characters: "1234567890" becomes "567890"; a
                            // shorter code is kept whole, and a null code becomes an empty string.
                            if (res.getVat_invoice_correct_code() != null) {
                                correctCodeStr = res.getVat_invoice_correct_code();
                            }
                            if(correctCodeStr != null && correctCodeStr.length() >=6){
                                correctCodeStr = correctCodeStr.substring(correctCodeStr.length() - 6, correctCodeStr.length());
                            }
                            bean.setCheckNumber6(correctCodeStr);

                            //图片path设置进去
                            bean.setImageUrl(picPath);

                            // type is non-empty here, so equals cannot fail on null, and the chain
                            // picks at most one branch.
                            if (type.equals("10")) {  //汽车票
                                bean.setInvoiceDate(res.getDeparture_date());        //发票日期 时间
                                bean.setPassenger(res.getPassenger_name());          //乘车人
                                bean.setStatrtStation(res.getDeparture_station());   //出发站
                                bean.setEndStation(res.getArrival_station());        //到达站
                                bean.setTicketNo(res.getTicket_number());            //票号
                                bean.setTrainNumber(res.getTrain_number());          //车次
                                bean.setCabin(res.getClasss());                      //乘席
                                bean.setTicketPrice(res.getPrice());                 //票价 的值
                                bean.setPriceTaxTotal(res.getPrice());               //价税合计 的值

                                bean.setPassengerIdCard(res.getPassenger_id());      //乘用人身份证
                            } else if (type.equals("11")) {  //机票
                                bean.setInvoiceDate(res.getIssued_date());           //发票日期 时间

                                bean.setPassenger(res.getPassenger_name());//乘车人
                                bean.setStatrtStation(res.getFrom());   //出发站
                                bean.setEndStation(res.getTo());        //到达站

                                bean.setTicketNo(res.getE_ticket_no());            //票号
                                bean.setTrainNumber(res.getFlight_number());          //车次
                                bean.setCabin(res.getSeat_class());                      //乘席

                                bean.setPassengerIdCard(res.getId_no());      //乘用人身份证

                                bean.setTicketPrice(res.getFare());                 //票价 的值
                                bean.setAirportPrice(res.getCivil_aviation_fund()); //民航发展基金
                                bean.setFuelPrice(res.getFuel_surcharge());        //燃油税
                                bean.setOtherPrice(res.getOther_taxes());          //其他税
                                bean.setPriceTaxTotal(res.getTotal());                    //价税合计

                            } else if (type.equals("14")) {  //通用手机机打发票
                                bean.setInvoiceDate(res.getDate_of_invoice());  //开票日期 时间
                                bean.setInvoiceCode(res.getInvoice_code());         //发票代码
                                bean.setInvoiceNumber(res.getInvoice_number());     //发票号码
                                bean.setNoContainTaxAmount(res.getTotal_money());    //不含税金额

                                //校验码后六位
                                String checkNumberStr = "";
                                // Same last-six rule, taken from the check number and replacing
                                // the suffix set earlier from the VAT correct code.
                                if (res.getCheck_number() != null) {
                                    checkNumberStr = res.getCheck_number();
                                }
                                if(checkNumberStr != null && checkNumberStr.length() >=6){
                                    checkNumberStr = checkNumberStr.substring(checkNumberStr.length() - 6, checkNumberStr.length());
                                }
                                bean.setCheckNumber6(checkNumberStr);       //检验码后6位

                            } else if (type.equals("12") || type.equals("120") || type.equals("121") || type.equals("122") || type.equals("123")) {    //火车票
                                bean.setInvoiceDate(res.getDate());                 //发票日期
                                bean.setInvoiceCode(res.getInvoice_code());         //发票代码
                                bean.setInvoiceNumber(res.getInvoice_number());     //发票号码
                                bean.setTicketPrice(res.getMoney());                //票价
                            } else if (type.equals("19")) { //社保票据
                                bean.setPassenger(res.getName());      //姓名
                                bean.setInvoiceNumber(res.getInvoice_number());      //就诊号
                                bean.setNoContainTaxAmount(res.getAmount_small());  //金额小写
                                bean.setMedicalOrgType(res.getMedical_institution_type());   //就诊机构等级
                                bean.setMedicalType(res.getMedical_insurance_type());        //医保类型
                                bean.setSocialNumber(res.getSocial_security_number());       //社保号码
                            } else if (type.equals("20")) { //超市
                                bean.setInvoiceDate(res.getDate());                  //发票日期
                                bean.setNoContainTaxAmount(res.getMoney());          //金额
                                bean.setInvoiceNumber(res.getNo());                  //票据号码
                                bean.setShop(res.getShop());                         //购买商店
                                bean.setGoods(res.getSku());                         //商品
                            } else if (type.equals("18")) { //过路费
                               bean.setInvoiceDate(res.getDate());                  //发票日期
                               bean.setInvoiceCode(res.getToll_code());             //票据代码
                               bean.setInvoiceNumber(res.getToll_number());         //票据号码
                               bean.setNoContainTaxAmount(res.getMoney());          //票据金额
                            } else if (type.equals("15")) { //高速公路收费发票
                               bean.setInvoiceDate(res.getDate());                  //发票日期
                               bean.setInvoiceCode(res.getInvoice_code());          //发票代码
                               bean.setInvoiceNumber(res.getInvoice_number());      //发票号码
                               bean.setNoContainTaxAmount(res.getSum());            //发票金额
                               bean.setPriceTaxTotal(res.getSum());                 //价税合计
                            } else if (type.equals("16")) { //定额小票
                               bean.setInvoiceCode(res.getQuota_invoice_code());        //发票代码
                               bean.setInvoiceNumber(res.getQuota_invoice_number());    //发票号码
                               bean.setNoContainTaxAmount(res.getMoney_small());        //发票金额 小写
                            } else if (type.equals("17")) { //交通发票
                                bean.setInvoiceNumber(res.getInvoice_number());         //发票号码
                                bean.setNoContainTaxAmount(res.getMoney());             //发票金额 小写
                            }

                            //日期格式转换成 yyyy-MM-dd
                            String  invoiceDate = bean.getInvoiceDate();
                            // Whatever date the branches left is parsed from the yyyy年MM月dd日 form
                            // and rewritten as yyyy-MM-dd; a null date is left null.
                            if (invoiceDate != null) {
                                Date date = DateUtils.parseDateWithPattern(invoiceDate, "yyyy年MM月dd日");
                                bean.setInvoiceDate(DateUtils.formatDate(date, "yyyy-MM-dd"));
                            }

                            invoiceBeans.add(bean);
                        }

                        // With at least one bean, the QrCodeActivity source or ocrType "2" hands
                        // the beans and the crop file to the helper. The InvoiceScanActivty source
                        // opens the result page with only the first bean in mode 2 and closes this
                        // screen. Any other source only cleans up.
                        if (invoiceBeans.size() > 0) {
                            showToast("识别成功");
                            // The helper receives processedPicPath, so this branch neither deletes
                            // the file nor closes the dialog itself.
                            if (QrCodeActivity.class.getSimpleName().equals(pageSource) || (ocrType != null && ocrType.equals("2"))) {
                               reimburseHelper.ocrSaveInvoice(invoiceBeans,processedPicPath);
                            } else if (InvoiceScanActivty.class.getSimpleName().equals(pageSource)) {
                                closeLoadDialog();
                                // The crop file can go before launching, because the bean's image
                                // URL is the original picPath, not this file.
                                deleteImageFile(processedPicPath);
                                if (invoiceBeans != null && invoiceBeans.size() > 0){
                                    InvoiceIdentifyResultActivity.launch(OcrPicEditeActivity.this, 2, invoiceBeans.get(0));
                                    finish();
                                }
                            } else {
                                closeLoadDialog();
                                deleteImageFile(processedPicPath);
                            }
                        } else {
                            // No bean passed the type check; the per-item toasts have already been
                            // shown.
                            closeLoadDialog();
                            deleteImageFile(processedPicPath);
                        }

                    } else {
                        // Reached when the reply list is null or empty.
                        showToast("识别失败！请重新识别");
                        closeLoadDialog();
                        deleteImageFile(processedPicPath);
                    }
                }

                @Override
                public void onFailed(int code, String objects) {
                    // Code 1008 closes the whole screen instead of leaving the user on it to
                    // retry.
                    if (code == 1008) {
                        showToast("企业欠费,暂时无法使用该功能");
                        closeLoadDialog();
                        deleteImageFile(processedPicPath);
                        finish();
                        return;
                    }

                    // promptDialog may be null, so the failure message appears only when it
                    // exists, but the dialog and temp file are cleaned up either way.
                    if (null != promptDialog) {
                        promptDialog.fail("识别失败！请重新识别");
                    }
                    closeLoadDialog();
                    deleteImageFile(processedPicPath);
                }

                @Override
                public void onError(int code, Throwable error) {
                    if (null != promptDialog) {
                        promptDialog.fail("识别失败！请重新识别");
                    }
                    closeLoadDialog();
                    deleteImageFile(processedPicPath);
                }
            };
            // The reply passes through BaseDataTransformer before reaching the subscriber built
            // from the callback.
            ApiManager.getConfigService().recognizeText(base64Pic, ocrType)
                    .compose(new BaseDataTransformer<ArrayList<HeInvoiceBean>>())
                    .subscribe(getSubscriber(callback, 0));

        } catch (Exception e) {
            // If saving, encoding or starting the request throws, no callback runs, so the dialog
            // is closed and the failure is shown here.
            e.toString();
            closeLoadDialog();
            showToast("识别失败！请重新识别");
        }
    }

    public void onWordsResult(VatInvoiceBean.WordsResultBean wordsResultBean) {
        InvoiceBean bean = new InvoiceBean();
    }

    /**
     * Removes the MediaStore row whose DATA column equals the path, then the file itself, so no
     * media index entry for the temp crop remains.
     */
    private void deleteImageFile(String targePath) {
        File tarFile = new File(targePath);
        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?",
                new String[]{targePath});
        tarFile.delete();
    }

    /**
     * Recycles the crop bitmap and ends the page-finish subscription; System.gc only asks the
     * runtime to collect.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
            cropBitmap = null;
        }
        if (pageFinishSubscription != null && !pageFinishSubscription.isUnsubscribed()) {
            pageFinishSubscription.unsubscribe();
        }
        System.gc();
    }

    @Override
    public void returnBean(ArrayList<InvoiceBean> bean) {
        Intent intent = new Intent();
        intent.putExtra("extra_invoice_data", bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
        if (ocrType != null && ocrType.equals("2")) {
            if (InvoiceScanActivty.class.getSimpleName().equals(pageSource)) {
                MyInvoiceListActivty.start(this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }



}
