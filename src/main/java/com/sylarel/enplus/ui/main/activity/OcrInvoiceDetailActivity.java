/*
 * Shows one swipeable page per OCR-recognised invoice passed in through the intent, and lets the
 * user delete the current invoice on the server. When opened with type "1", it also uploads every
 * invoice image and then submits the collected file records in one request. The intent extras fill
 * the invoice list, start index, id and type, and loadFragments turns each invoice into one detail
 * fragment for initView to hand to the pager. The invoices and fragments lists stay index-aligned
 * so a delete can remove the same position from both. Upload callbacks share one fileMaps list,
 * and the submit goes ahead only once every invoice is marked uploaded.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.main.adapter.MainFragmentPagerAdapter;
import com.sylarel.enplus.ui.main.fragment.OcrInvoiceDetailFragment;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

public class OcrInvoiceDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Position i here matches position i in fragments, and deletions must keep that pairing.
     */
    private ArrayList<OcrInvoiceBean> invoices;
    private List<BaseFragment> fragments;
    /**
     * Holds the page to open first, then tracks the selected page, so onClick knows which invoice
     * to delete.
     */
    private int currentIndex = 0;
    private String invoiceId;
    /**
     * Only startWithInvoiceType sets this, to "1", and that value turns on the upload-and-submit
     * flow in onCreate.
     */
    private String invoiceType;

    public static void start(Context context, ArrayList<OcrInvoiceBean> data, int index, String invoiceId) {
        Intent intent = new Intent(context, OcrInvoiceDetailActivity.class);
        intent.putExtra("extra_invoice_data", data);
        intent.putExtra("extra_index", index);
        intent.putExtra("extra_invoice_id", invoiceId);
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as start plus invoice type "1", so the new screen uploads the images
     * straight away.
     */
    public static void startWithInvoiceType(Context context, ArrayList<OcrInvoiceBean> data, int index, String invoiceId) {
        Intent intent = new Intent(context, OcrInvoiceDetailActivity.class);
        intent.putExtra("extra_invoice_data", data);
        intent.putExtra("extra_index", index);
        intent.putExtra("extra_invoice_id", invoiceId);
        intent.putExtra("extra_invoice_type", "1");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            invoices = (ArrayList<OcrInvoiceBean>) intent.getSerializableExtra("extra_invoice_data");
            currentIndex = intent.getIntExtra("extra_index", 0);
            invoiceId = intent.getStringExtra("extra_invoice_id");
            invoiceType = intent.getStringExtra("extra_invoice_type");
            // With no intent, fragments stays null and initView skips the pager setup.
            loadFragments();
        }

        setContentViewId(R.layout.activity_ocr_invoice_detail);
        // A missing type extra leaves invoiceType null, so no upload runs.
        if (invoiceType != null && invoiceType.equals("1")) {
            uploadImages(invoices);
        }
    }

    /**
     * 装载fragment
     */
    private void loadFragments() {
        if (this.invoices != null) {
            fragments = new ArrayList<>();
            for (OcrInvoiceBean bean : this.invoices) {
                Bundle bundle = new Bundle();
                // The first entry of the invoice info list, if there is one, becomes the
                // fragment's plain invoice data. An invoice with a null or empty list still gets a
                // page, carrying only the OCR bean.
                if (bean != null && bean.getInvoiceInfoList() != null && bean.getInvoiceInfoList().size() > 0) {
                    bundle.putSerializable("extra_invoice_data", (Serializable) bean.getInvoiceInfoList().get(0));
                }
                bundle.putSerializable("extra_invoice_data_ocr", bean);
                bundle.putSerializable("extra_invoice_id", this.invoiceId);
                bundle.putSerializable("extra_invoice_type", this.invoiceType);
                OcrInvoiceDetailFragment fragment = new OcrInvoiceDetailFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    private MainFragmentPagerAdapter pagerAdapter;

    @BindView(R.id.ocr_vp)
    ViewPager ocrVp;


    @Override
    public void initView() {
        // With no fragments, the pager gets no adapter and the screen stays empty.
        if (this.fragments != null && this.fragments.size() > 0) {
            titlebar.setMainTitle("OCR识别");
            pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            ocrVp.setAdapter(pagerAdapter);
            ocrVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Tracking the selected page makes the delete action act on the invoice being
                    // viewed.
                    currentIndex = position;
                    titlebar.setMainTitle("OCR识别");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Opens on the index passed in; for example, index 2 with three invoices starts on the
            // last page.
            ocrVp.setCurrentItem(currentIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1://删除
                if (this.invoices != null && this.invoices.size() > 0) {
                    // The bounds check keeps a stale index from reaching get, and an invoice with
                    // an empty id is never sent for deletion.
                    if (currentIndex >= 0 && currentIndex < invoices.size()) {
                        InvoiceBean invoiceBean = invoices.get(currentIndex);
                        if (invoiceBean != null && !StrUtils.isEmpty(invoiceBean.getId())) {
                            deleteInvoice(currentIndex, invoiceBean.getId());
                        }
                    }
                } else {
                    // With no invoices left, the delete action just closes the screen.
                    finish();
                }
                break;
        }
    }

    /**
     * The index is captured when the request starts. On success, that position is removed from
     * fragments and invoices together, which keeps the two lists aligned.
     */
    private void deleteInvoice(final int index, String id) {
        showLoadDialog(LoadingTip.DELETE);
        ApiManager.getInvoiceApi().deleteInvoice(id)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        promptDialog.successActivity(LoadingTip.DELETE.getSuccessMessage());
                        // The range is checked again because the lists may have shrunk while the
                        // request was running.
                        if (index >= 0 && index < fragments.size()) {
                            fragments.remove(index);
                            invoices.remove(index);
                            pagerAdapter.notifyDataSetChanged();

                            // Removing the last page closes the activity.
                            if (fragments.size() == 0) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                }));
    }

    /**
     * Starts one upload per invoice, all at once. Each callback, whether it succeeds or fails,
     * marks its invoice done and calls submitInvoices, which proceeds only after every invoice is
     * marked. For example, with two invoices where the first upload fails and the second succeeds,
     * fileMaps ends with one record and the submit runs from the second callback.
     */
    public void uploadImages(final ArrayList<OcrInvoiceBean> ocrInvoices) {
        loadDialog.showDialog("上传中...");
        ProgressListener mProgressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength, boolean done) {
            }
        };
        // All upload callbacks share this list. OkHttp runs callbacks on background threads, so
        // marking an invoice done and checking whether all are done happen under this lock.
        final ArrayList<HashMap<String, String>> fileMaps = new ArrayList<>();
        for (final OcrInvoiceBean bean : ocrInvoices) {
            final String imageUrl = bean.getImageUrl();
            FileUploader.upload(imageUrl, mProgressListener, new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call httpCall, Response response) throws IOException {
                    // Reading the body as a string consumes it, so it can be read only once.
                    String json = response.body().string();
                    try {
                        UploadFileData uploadFileRet = JsonUtils.fromJson(json, UploadFileData.class);
                        List<Map<String, String>> files = new ArrayList<>();
                        HashMap<String, String> map = new HashMap<>();
                        // Builds one file record per uploaded image, tying the invoice's imageId
                        // to the server's file code. The record is stored on the bean and also
                        // collected for the submit.
                        map.put("imageId", bean.getImageId());
                        map.put("code", uploadFileRet.getFileCode());
                        map.put("url", uploadFileRet.getFileCode());
                        map.put("name", FileUtils.getFileName(StrUtils.valueOf(imageUrl)));
                        map.put("extension", FileUtils.getExtension(imageUrl));
                        map.put("size", FileUtils.getFileSize(StrUtils.valueOf(imageUrl)));
                        map.put("type", "000");
                        files.add(map);
                        bean.setFiles(files);
                        // The local image file is removed once its record has been built.
                        ResourceUtils.deleteFile(OcrInvoiceDetailActivity.this, imageUrl);
                        synchronized (fileMaps) {
                            fileMaps.add(map);
                            bean.setUpLoaded(true);
                            submitInvoices(ocrInvoices, fileMaps);
                        }
                    } catch (Exception e) {
                        // A parse failure counts as done, like a failed upload, so the submit
                        // goes ahead with the files that did upload.
                        e.toString();
                        synchronized (fileMaps) {
                            // The check skips a second mark-and-submit when the invoice was
                            // already marked before the exception.
                            if (!bean.isUpLoaded()) {
                                bean.setUpLoaded(true);
                                submitInvoices(ocrInvoices, fileMaps);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(okhttp3.Call httpCall, IOException e) {
                    // A failed upload still deletes the local image and counts as done, so one bad
                    // image does not hold up the submit; it simply adds no record.
                    ResourceUtils.deleteFile(OcrInvoiceDetailActivity.this, imageUrl);
                    synchronized (fileMaps) {
                        bean.setUpLoaded(true);
                        submitInvoices(ocrInvoices, fileMaps);
                    }
                }
            });
        }
    }

    /**
     * Returns early while any invoice is not yet marked uploaded, so the request is sent only once
     * the whole set is marked.
     */
    public void submitInvoices(ArrayList<OcrInvoiceBean> ocrInvoices, ArrayList<HashMap<String, String>> fileMaps) {
        for (OcrInvoiceBean bean : ocrInvoices) {
            if (!bean.isUpLoaded()) {
                return;
            }
        }
        // Serialises the collected records to a JSON array in the order the uploads finished. For
        // example, three invoices with one failed upload give two entries.
        String files = JsonUtils.toJson(fileMaps);
        ApiManager.getInvoiceApi().submitOcrImageData("1", invoiceType, invoiceId, files)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String uploadImgId) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                }, 0));
    }
}
