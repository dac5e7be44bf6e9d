/*
 * Lets the user crop a picture loaded from the path in the launching intent, then compresses the
 * cropped area, encodes it as Base64 JPEG and sends it for recognition. When no OCR type was
 * passed, the image goes to the business-data service with the interface id taken from the passed
 * ModelIntent, and the returned rows are put back into that ModelIntent as the activity result.
 * With an OCR type, each recognized item is mapped into an InvoiceBean. Depending on the page
 * source, the list is then handed to the reimbursement helper, which calls back through
 * returnBean, or its first item opens a result screen. An RxBus subscription closes this screen
 * when certain other pages report finishing, and onDestroy releases it.
 */
package com.sylarel.enplus.ui.model.activity;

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
import android.util.Base64;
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
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceIdentifyResultActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceInfoActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceScanActivty;
import com.sylarel.enplus.ui.invoice.activity.MyInvoiceListActivty;
import com.sylarel.enplus.ui.invoice.bean.HeInvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.pub.GsouReimBurseHelper;
import com.sylarel.enplus.ui.invoice.pub.IGsouReimBurseListener;
import com.sylarel.enplus.ui.main.activity.QrCodeActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Screen that hosts the crop view and also serves as the listener that the reimbursement helper
 * reports back to through returnBean.
 */
public class ModelOcrPicEditeActivity extends BaseScreenActivity implements IGsouReimBurseListener{
    @BindView(R.id.choose_crop_view)
    CropImageView chooseCropView;
    @BindView(R.id.title_back_iv)
    ImageView mBackIv;

    /**
     * Image source loaded into the crop view; each recognized InvoiceBean also gets this path as
     * its image URL.
     */
    private String picPath;
    /**
     * Simple class name of the launching screen; it decides where typed recognition results go and
     * whether returnBean also opens the invoice list.
     */
    private String pageSource;

    /**
     * Kept so onDestroy can unsubscribe from the RxBus page-finish stream.
     */
    private Subscription pageFinishSubscription;
    /**
     * Path handed to ocrSaveInvoice and to deleteTempFile when recognition ends or fails.
     */
    private String tempImagePath;

    /**
     * Holds the full loaded bitmap first, then the cropped area taken when recognition starts;
     * discernImage compresses whatever it holds at that moment.
     */
    private Bitmap croppedBitmap;

    /**
     * Created in onCreate with this activity registered as its listener.
     */
    private GsouReimBurseHelper reimburseHelper;

    private boolean isCropping;
    private ArrayList<Point[]> cornerPointsList = new ArrayList<>();
    private ArrayList<Point[]> cornerPointsBackup = new ArrayList<>();
    private int cropMode;
    private int pageIndex = 0;
    private boolean discernPending = false;
    private String interfaceId;
    /**
     * Null or empty selects the business-data upload; any other value is sent to recognizeText as
     * the recognition type, and the value "2" also routes results to the reimbursement helper.
     */
    private String ocrType;
    //activity传参时的model对象
    private ModelIntent modelIntent;

    /**
     * Starts the screen for a result with request code 1008; these extra keys must match the ones
     * onCreate reads, and the caller gets the result under model_intent or extra_invoice_data,
     * depending on the path taken.
     */
    public static void start(Activity act, ModelIntent modelIntent, String picPath, String pageSource, String ocrType) {
        Intent intent = new Intent(act, ModelOcrPicEditeActivity.class);
        intent.putExtra("page_source", pageSource);
        intent.putExtra("invoice_edite_pic_path", picPath);
        intent.putExtra("model_intent", modelIntent);
        intent.putExtra("ocrType", ocrType);
        act.startActivityForResult(intent, 1008);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Even with an intent present, any extra may be missing, which leaves its field null.
        if (intent != null) {
            picPath = intent.getStringExtra("invoice_edite_pic_path");
            pageSource = intent.getStringExtra("page_source");
            // interfaceId is set only when a ModelIntent arrives; otherwise it stays null and is
            // passed to recognizeBusinessData as null.
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
            ocrType = intent.getStringExtra("ocrType");
            if (modelIntent != null) {
                // The interface id is read from the ModelIntent's item map and converted to the
                // string later passed to recognizeBusinessData.
                interfaceId = StrUtils.asString(modelIntent.getItemMapValue("interfaceId"));
            }
        }

        this.setContentViewId(R.layout.activity_ocr_pic_edite);
        // The listener must be set before any typed recognition result reaches ocrSaveInvoice,
        // because returnBean is only reached through the helper.
        reimburseHelper = new GsouReimBurseHelper(ModelOcrPicEditeActivity.this);
        reimburseHelper.setReimBurseListener(this);
    }

    @Override
    public void initView() {
        //订阅页面关闭事件
        subscribePageFinish();

        // Glide loads the path asynchronously; until onResourceReady runs, croppedBitmap is null
        // and the crop view shows nothing.
        Glide.with(this).load(picPath).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                BitmapDrawable drawable = (BitmapDrawable) resource;
                // The decoded bitmap is kept so the crop view and the later recognition step start
                // from the same instance.
                croppedBitmap = drawable.getBitmap();
                chooseCropView.setImageBitmap(croppedBitmap);
            }
        });
    }

    private void subscribePageFinish() {
        // The subscription lives until onDestroy; an event naming BusinessModelActivity or
        // InvoiceInfoActivity by simple class name also closes this screen.
        pageFinishSubscription = RxBus.getInstance().toObservable(PageFinishEvent.class)
                .subscribe(new Action1<PageFinishEvent>() {
                    @Override
                    public void call(PageFinishEvent pageFinishEvent) {
                        if (pageFinishEvent.getPageName().equals(BusinessModelActivity.class.getSimpleName())
                                || pageFinishEvent.getPageName().equals(InvoiceInfoActivity.class.getSimpleName())) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Clicks on these five ids arrive here through the generated Butter Knife binding.
     */
    @OnClick({R.id.ocr_edite_discern, R.id.ocr_edite_last,
            R.id.ocr_edite_next,  R.id.ocr_edite_rotate, R.id.title_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ocr_edite_last:

                break;
            // The dialog opens before cropping so that it covers the whole compress-and-send
            // chain; the failure branches and callbacks further down close it.
            case R.id.ocr_edite_discern:
                loadDialog.showDialog("识别中...");
                // getCroppedImage takes the current selection; a null result means there is
                // nothing usable, so the dialog is closed and nothing is sent.
                croppedBitmap = chooseCropView.getCroppedImage();
                if (croppedBitmap != null) {
                    discernImage();
                } else {
                    closeLoadDialog();
                    showToast("无法对当前选择区域进行拉伸裁剪");
                }
                break;
            case R.id.ocr_edite_next:

                break;
            case R.id.title_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Compresses the cropped bitmap with Tiny at quality 50, then, inside Tiny's callback, picks
     * the recognition path by ocrType.
     */
    private void discernImage() {

        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.quality = 50;
        Tiny.getInstance().source(croppedBitmap).asBitmap().withOptions(options).compress(new BitmapCallback() {
            @Override
            public void callback(boolean success, Bitmap outfile) {
                // A failed or empty compression ends the flow here with the error toast, after
                // closing the dialog opened by the click.
                if (!success || outfile == null) {
                    closeLoadDialog();
                    ToastUtils.show(getString(R.string.ocr_detect_err));
                    return;
                }
                // TextUtils.isEmpty treats null and "" alike, so either one sends the image to the
                // business-data service.
                if (TextUtils.isEmpty(ocrType)) {
                    uploadInvoiceImage(outfile);
                } else {
                    recognizeWithType(outfile);
                }
            }
        });
    }

    /**
     * Sends a JSON object whose single image key holds the Base64 JPEG, together with interfaceId,
     * to recognizeBusinessData; a non-empty list of rows is stored in modelIntent and returned to
     * the caller under model_intent.
     */
    private void uploadInvoiceImage(Bitmap bitmap) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("image", encodeBitmapToBase64(bitmap));
        ApiManager.getConfigService().recognizeBusinessData(JsonUtils.toJson(map), interfaceId)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> listInvoice) {
                        // A null or empty list leaves the screen open, with no toast from this
                        // callback, so the user can adjust the crop and try again.
                        if(listInvoice != null && !listInvoice.isEmpty()){
                            Intent intent = new Intent();
                            // modelIntent is changed in place and sent back whole, so the caller
                            // gets its other fields together with the recognized rows.
                            modelIntent.setItemObj(listInvoice);
                            intent.putExtra("model_intent", modelIntent);
                            setResult(RESULT_OK, intent);
                            ToastUtils.show(getString(R.string.ocr_detect_sucess));
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        ToastUtils.show(getString(R.string.ocr_detect_err));
                    }

                    @Override
                    public void onError(int errType, Throwable e) {
                        ToastUtils.show(getString(R.string.ocr_detect_err));
                    }
                }, 0, true));
    }

    /**
     * Sends the Base64 image and ocrType to recognizeText and maps each returned HeInvoiceBean to
     * an InvoiceBean: common fields are filled first, then the type code chooses which source
     * fields override or extend them. An exception thrown while building or subscribing to the
     * request is caught here and goes no further.
     */
    private void recognizeWithType(Bitmap bitmap) {
        try {
            String encodedImgStr = encodeBitmapToBase64(bitmap);
            ApiManager.getConfigService().recognizeText(encodedImgStr, ocrType)
                    .compose(new BaseDataTransformer<ArrayList<HeInvoiceBean>>())
                    .subscribe(getSubscriber(new ApiCallback<ArrayList<HeInvoiceBean>>() {
                        @Override
                        public void onSuccess(ArrayList<HeInvoiceBean> heInvoiceBeans) {

                            if (heInvoiceBeans != null && heInvoiceBeans.size() > 0) {
                                ArrayList<InvoiceBean> listInvoice = new ArrayList<>();
                                for (HeInvoiceBean result : heInvoiceBeans) {
                                    // An item without a type is skipped with a toast, so a
                                    // response can yield fewer beans than items, or none at all.
                                    if (TextUtils.isEmpty(result.getType())) {
                                        showToast("识别失败");
                                        continue;
                                    }

                                    InvoiceBean invoiceBean = new InvoiceBean();

                                    String type = result.getType();
                                    invoiceBean.setInvoiceClassify(type);
                                    invoiceBean.setInvoiceClassifyName(result.getType_description());

                                    // These fields are filled for every type, and the type branch
                                    // below may overwrite them; for example, type 10 replaces the
                                    // invoice date and the price total, while a type with no
                                    // branch keeps only these values.
                                    invoiceBean.setInvoiceDate(result.getVat_invoice_issue_date());
                                    invoiceBean.setInvoiceCode(result.getVat_invoice_daima());
                                    invoiceBean.setInvoiceNumber(result.getVat_invoice_haoma());
                                    invoiceBean.setNoContainTaxAmount(result.getVat_invoice_total());
                                    invoiceBean.setTaxAmount(result.getVat_invoice_tax_total());
                                    invoiceBean.setPriceTaxTotal(result.getVat_invoice_total_cover_tax_digits());
                                    //校验码只取最后6位
                                    String checkNumber6 = result.getVat_invoice_correct_code() != null ? result.getVat_invoice_correct_code() : "";
                                    if (checkNumber6 != null && checkNumber6.length() >= 6) {
                                        checkNumber6 = checkNumber6.substring(checkNumber6.length() - 6, checkNumber6.length());
                                    }
                                    invoiceBean.setCheckNumber6(checkNumber6);

                                    // Every bean gets the original picture path, not the cropped
                                    // image.
                                    invoiceBean.setImageUrl(picPath);

                                    // type is non-null here because items with an empty type were
                                    // skipped above; codes are compared as strings.
                                    if (type.equals("10")) {
                                        invoiceBean.setInvoiceDate(result.getDeparture_date());
                                        invoiceBean.setPassenger(result.getPassenger_name());
                                        invoiceBean.setStatrtStation(result.getDeparture_station());
                                        invoiceBean.setEndStation(result.getArrival_station());
                                        invoiceBean.setTicketNo(result.getTicket_number());
                                        invoiceBean.setTrainNumber(result.getTrain_number());
                                        invoiceBean.setCabin(result.getClasss());
                                        invoiceBean.setTicketPrice(result.getPrice());
                                        // For type 10 the price total becomes the ticket price,
                                        // replacing the VAT-based total set above.
                                        invoiceBean.setPriceTaxTotal(result.getPrice());
                                        invoiceBean.setPassengerIdCard(result.getPassenger_id());
                                    } else if (type.equals("11")) {
                                        invoiceBean.setInvoiceDate(result.getIssued_date());
                                        invoiceBean.setPassenger(result.getPassenger_name());
                                        invoiceBean.setStatrtStation(result.getFrom());
                                        invoiceBean.setEndStation(result.getTo());
                                        invoiceBean.setTicketNo(result.getE_ticket_no());
                                        invoiceBean.setTrainNumber(result.getFlight_number());
                                        invoiceBean.setCabin(result.getSeat_class());
                                        invoiceBean.setPassengerIdCard(result.getId_no());
                                        invoiceBean.setTicketPrice(result.getFare());
                                        invoiceBean.setAirportPrice(result.getCivil_aviation_fund());
                                        invoiceBean.setFuelPrice(result.getFuel_surcharge());
                                        invoiceBean.setOtherPrice(result.getOther_taxes());
                                        // For type 11 the overall total replaces the earlier price
                                        // total, while fare, fund, fuel and other taxes are kept
                                        // as separate amounts.
                                        invoiceBean.setPriceTaxTotal(result.getTotal());
                                    } else if (type.equals("14")) {
                                        invoiceBean.setInvoiceDate(result.getDate_of_invoice());
                                        invoiceBean.setInvoiceCode(result.getInvoice_code());
                                        invoiceBean.setInvoiceNumber(result.getInvoice_number());
                                        invoiceBean.setNoContainTaxAmount(result.getTotal_money());
                                        // Type 14 applies the same last-six rule to its own
                                        // check-number field; a null field becomes empty and still
                                        // overwrites the check code set above.
                                        String checkNumber = result.getCheck_number() != null ? result.getCheck_number() : "";
                                        if (checkNumber != null && checkNumber.length() >= 6) {
                                            checkNumber = checkNumber.substring(checkNumber.length() - 6, checkNumber.length());
                                        }
                                        invoiceBean.setCheckNumber6(checkNumber);
                                    } else if (type.equals("12") || type.equals("120") || type.equals("121") || type.equals("122") || type.equals("123")) {
                                        invoiceBean.setInvoiceDate(result.getDate());
                                        invoiceBean.setInvoiceCode(result.getInvoice_code());
                                        invoiceBean.setInvoiceNumber(result.getInvoice_number());
                                        invoiceBean.setTicketPrice(result.getMoney());
                                    } else if (type.equals("15")) {
                                        // Type 15 writes the same sum to both the pre-tax amount
                                        // and the price total.
                                        invoiceBean.setInvoiceDate(result.getDate());
                                        invoiceBean.setInvoiceCode(result.getInvoice_code());
                                        invoiceBean.setInvoiceNumber(result.getInvoice_number());
                                        invoiceBean.setNoContainTaxAmount(result.getSum());
                                        invoiceBean.setPriceTaxTotal(result.getSum());
                                    } else if (type.equals("16")) {
                                        invoiceBean.setInvoiceCode(result.getQuota_invoice_code());
                                        invoiceBean.setInvoiceNumber(result.getQuota_invoice_number());
                                        invoiceBean.setNoContainTaxAmount(result.getMoney_small());
                                    } else if (type.equals("17")) {
                                        invoiceBean.setInvoiceNumber(result.getInvoice_number());
                                        invoiceBean.setNoContainTaxAmount(result.getMoney());
                                    } else if (type.equals("18")) {
                                        invoiceBean.setInvoiceDate(result.getDate());
                                        invoiceBean.setInvoiceCode(result.getToll_code());
                                        invoiceBean.setInvoiceNumber(result.getToll_number());
                                        invoiceBean.setNoContainTaxAmount(result.getMoney());
                                    } else if (type.equals("19")) {
                                        invoiceBean.setPassenger(result.getName());
                                        invoiceBean.setInvoiceNumber(result.getInvoice_number());
                                        invoiceBean.setNoContainTaxAmount(result.getAmount_small());
                                        invoiceBean.setMedicalOrgType(result.getMedical_institution_type());
                                        invoiceBean.setMedicalType(result.getMedical_insurance_type());
                                        invoiceBean.setSocialNumber(result.getSocial_security_number());
                                    } else if (type.equals("20")) {
                                        invoiceBean.setInvoiceDate(result.getDate());
                                        invoiceBean.setNoContainTaxAmount(result.getMoney());
                                        invoiceBean.setInvoiceNumber(result.getNo());
                                        invoiceBean.setShop(result.getShop());
                                        invoiceBean.setGoods(result.getSku());
                                    }

                                    // Whatever date ended up in the bean is parsed with the
                                    // pattern yyyy年MM月dd日 and written back as yyyy-MM-dd; a null
                                    // date stays unset.
                                    String date = invoiceBean.getInvoiceDate();
                                    if (date != null) {
                                        invoiceBean.setInvoiceDate(DateUtils.formatDate(DateUtils.parseDate(date, "yyyy年MM月dd日"), "yyyy-MM-dd"));
                                    }

                                    listInvoice.add(invoiceBean);
                                }

                                // Routing happens only if at least one bean remains; with any page
                                // source other than the two checked below, the user gets the
                                // success toast and nothing else.
                                if (listInvoice.size() > 0) {
                                    showToast("识别成功");
                                    // The helper branch is checked first, so ocrType "2" coming
                                    // from InvoiceScanActivty goes to the helper and later reaches
                                    // the invoice-list launch in returnBean.
                                    if (QrCodeActivity.class.getSimpleName().equals(pageSource) || (ocrType != null && ocrType.equals("2"))) {
                                        reimburseHelper.ocrSaveInvoice(listInvoice, tempImagePath);
                                    } else if (InvoiceScanActivty.class.getSimpleName().equals(pageSource)) {
                                        closeLoadDialog();
                                        deleteTempFile(tempImagePath);
                                        if (listInvoice != null && listInvoice.size() > 0) {
                                            // Only the first bean is passed on, even when several
                                            // were recognized.
                                            InvoiceIdentifyResultActivity.launch(ModelOcrPicEditeActivity.this, 1, listInvoice.get(0));
                                            finish();
                                        }
                                    }
                                }
                            } else {
                                ModelOcrPicEditeActivity.this.showToast("识别失败！请重新识别");
                            }

                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            // Error code 1008 closes the whole screen after a toast; any other
                            // code closes the dialog and leaves the screen open for another
                            // attempt.
                            if (1008 == errCode) {
                                showToast("企业欠费,暂时无法使用该功能");
                                closeLoadDialog();
                                deleteTempFile(tempImagePath);
                                finish();
                            } else {
                                // promptDialog is checked for null, so the failure prompt appears
                                // only when the base screen provides one.
                                if (promptDialog != null) {
                                    promptDialog.fail("识别失败！请重新识别");
                                }
                                closeLoadDialog();
                                deleteTempFile(tempImagePath);
                            }
                        }

                        @Override
                        public void onError(int errType, Throwable e) {
                            if (promptDialog != null) {
                                promptDialog.fail("识别失败！请重新识别");
                            }
                            closeLoadDialog();
                            deleteTempFile(tempImagePath);

                        }
                    }, 0));
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Returns the bitmap as a JPEG at quality 100, encoded with Base64.NO_WRAP so the string has
     * no line breaks; a null bitmap gives null. Closing a ByteArrayOutputStream has no effect, so
     * reading its bytes after close still works, and the second close in finally changes nothing.
     */
    private static String encodeBitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream stream = null;

        try {
            if (bitmap != null) {
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                result = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    //删除临时文件
    private void deleteTempFile(String path) {
        // Nothing is removed unless the file exists; the MediaStore row whose DATA column equals
        // the path is deleted first, then the file itself.
        File file = new File(StrUtils.asString(path));
        if (file != null && file.exists()) {
            ModelOcrPicEditeActivity.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops page-finish events from calling finish on an activity that is
        // already destroyed.
        if (pageFinishSubscription != null && !pageFinishSubscription.isUnsubscribed()) {
            pageFinishSubscription.unsubscribe();
        }
    }

    @Override
    public void returnBean(ArrayList<InvoiceBean> listInvoice) {
        Intent intent = new Intent();
        intent.putExtra("extra_invoice_data", listInvoice);
        setResult(Activity.RESULT_OK, intent);
        finish();
        if (ocrType != null && ocrType.equals("2") && InvoiceScanActivty.class.getSimpleName().equals(pageSource)) {
            MyInvoiceListActivty.start(ModelOcrPicEditeActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
