/*
 * Shows OCR invoices in a pull-to-refresh list. At startup it shows the locally saved invoices
 * plus those passed in the launching intent, while it uploads the new images and then submits them
 * in one batch. A successful submit sends WHAT_REFRESH to a Handler. In all mode the Handler
 * reloads page one every four seconds. The loop stops when a page has no status-2 record, when a
 * request fails, when a search starts, or when the activity is destroyed. Two lists and adapters
 * share one ListView, chosen by listMode, and a single pageNum drives paging, list clearing and
 * local saving for both. Row and sub-invoice checkboxes set selection flags, which the operation
 * buttons read to delete sub-invoices or to hand the rows to ModelOperaBtnHelper. Tapping a row
 * toggles its sub-list or opens a detail screen, fetching the column header first when it has not
 * arrived yet.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import okhttp3.Response;
import okhttp3.Callback;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RefreshOcrlistEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.pub.session.LocalStorage;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.ISearchListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.OcrSubInvoiceBean;
import com.sylarel.enplus.ui.main.activity.OcrInvoiceDetailActivity;
import com.sylarel.enplus.ui.main.holder.OcrInvoiceMoreHolder;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.customview.AlertResultDialog;
import com.sylarel.enplus.ui.model.pub.ModelOperaBtnHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Receives search callbacks from the refresh layout, operation-button picks from OperaBtnView and
 * confirmations from AlertResultDialog; its own View.OnClickListener body does nothing.
 */
public class OcrInvoiceListActivty extends BaseActivity implements View.OnClickListener, OnOperaBtnSelectDelegate, ISearchListener, AlertResultDialog.AlertResultListener {

    /**
     * Intent extra keys; launch writes all three and initData reads them back.
     */
    private static final String KEY_INVOICE    = "KEY_INVOICE";
    private static final String KEY_OCR_TYPE = "KEY_OCR_TYPE";
    private static final String KEY_OCR_TEMP_ID = "KEY_OCR_TEMP_ID";
    /**
     * Fixed template id used for the column-header request, the operation helper and the detail
     * intent, separate from the per-launch ocrTempId.
     */
    public static final String TEMPLATE_ID = "180824142656336672";

    @BindView(R.id.ocr_invoice_refresh)
    PullToRefreshLayout refreshLayout;

    @BindView(R.id.ocr_invoice_lv)
    ListView objectLv;

    @BindView(R.id.model_operation_view)
    OperaBtnView operaView;

    /**
     * Stays null until initView creates it, which is why the delegates and click paths check for
     * null.
     */
    private ArrayList<OcrInvoiceBean> primaryList = null;
    private BaseSweepAdapter primaryAdapter;
    private ArrayList<OcrInvoiceBean> searchList = new ArrayList<>();
    private BaseSweepAdapter searchAdapter;


    /**
     * Passed to the holders by SearchDelegate, while PrimaryDelegate passes expandable in the same
     * argument slot.
     */
    protected boolean multiSelect;
    protected boolean firstLoad = true;

    protected boolean refreshing = false;
    /**
     * Marks an in-flight load-more so a failed request can step pageNum back; every response
     * clears it.
     */
    protected boolean loadingMore = false;
    private String searchKeyword = "";
    private String ocrType;

    private Subscription refreshSubscription;

    protected final int MODE_ALL = 1; //查询全部的模式
    protected final int MODE_SEARCH = 2; //搜索模式
    /**
     * Selects which list and adapter displayInvoices, refresh, load-more and the checkbox
     * callbacks work on; the polling Handler only reloads in MODE_ALL.
     */
    protected int listMode = MODE_ALL;
    private static int WHAT_REFRESH = 100;
    /**
     * Delay in milliseconds between polls, so while polling runs page one is fetched every four
     * seconds.
     */
    private static int REFRESH_DELAY_MS = 4000;
    /**
     * Static, so every instance shares it and the most recent initData call wins; it scopes the
     * list, delete and submit requests.
     */
    public static String ocrTempId;

    /**
     * Stays null until loadHeader succeeds; openDetail dereferences it, so handleItemClick calls
     * loadHeader(true) first when it is null.
     */
    private ObjectHeaderBean headerBean;
    private ModelOperaBtnHelper operaBtnHelper;
    private OperaBtnBean operaBtn;

    protected boolean expandable = true;

    /**
     * Each WHAT_REFRESH in all mode reloads page one and re-posts itself, forming the polling
     * loop. Other code ends the loop by removing the pending message. In search mode the message
     * is dropped without re-posting, so polling stops there too.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == WHAT_REFRESH && listMode == MODE_ALL){
                pageNum = 1;
                loadInvoices("");
                // onDestroy sets refreshHandler to null, so this check keeps a message already
                // being handled from scheduling another poll.
                if(refreshHandler != null){
                    refreshHandler.sendEmptyMessageDelayed(WHAT_REFRESH,REFRESH_DELAY_MS);
                }
            }
        }
    };

    /**
     * One-based page requested from the server. Refresh, polling and RxBus events reset it to 1,
     * and load-more increments it. When it is 1, handlePage clears the visible list first and
     * displayInvoices saves the records locally.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * invoiceList must not be null, because initData loops over it in uploadImages and passes it
     * to addAll.
     */
    public static void launch(Context context, ArrayList<OcrInvoiceBean> invoiceList, String ocrType, String ocrTempId) {
        Intent intent = new Intent(context, OcrInvoiceListActivty.class);
        intent.putExtra(KEY_INVOICE, invoiceList);
        intent.putExtra(KEY_OCR_TYPE,ocrType);
        intent.putExtra(KEY_OCR_TEMP_ID,ocrTempId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_ocr_invoice_list);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible again, for example on return from a detail
        // screen, so paging flags left by an unfinished request start clean.
        listMode = MODE_ALL;
        loadingMore = false;
        refreshing = false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds both adapters over fresh lists and attaches the primary one. Search is switched off
     * in the layout here, so search and searchClear run only if something else triggers them.
     */
    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.ocr_title);
        titlebar.setBackClickListener(new BackClickListener());

        refreshLayout.setCanLoadMore(true);
        refreshLayout.setCanRefresh(true);
        refreshLayout.setCanSearch(false);

        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        refreshLayout.setRefreshListener(new RefreshListener());

        primaryList = new ArrayList<>();
        primaryAdapter = new BaseSweepAdapter(this, primaryList, new PrimaryDelegate());
        primaryAdapter.setEnable(false);

        searchList = new ArrayList<>();
        searchAdapter = new BaseSweepAdapter(this,searchList,new SearchDelegate());
        searchAdapter.setEnable(false);

        objectLv.setAdapter(primaryAdapter);

        // Every RefreshOcrlistEvent reloads page one whatever listMode is; onDestroy releases the
        // subscription.
        refreshSubscription = RxBus.getInstance().toObservable(RefreshOcrlistEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onRefreshEvent((RefreshOcrlistEvent)o);
            }

            public void onRefreshEvent(RefreshOcrlistEvent event) {
                pageNum = 1;
                loadInvoices("");
            }
        });
    }

    /**
     * The extras are read first because uploadImages and submitInvoices use ocrType and ocrTempId.
     * pageNum is still 1 here, so displayInvoices saves the merged list as the new local copy. For
     * example, 3 stored invoices plus 2 new ones are saved as 5, though only those passing the
     * status filter are shown.
     */
    @Override
    public void initData() {
        super.initData();
        ocrType = getIntent().getStringExtra(KEY_OCR_TYPE);
        ocrTempId = getIntent().getStringExtra(KEY_OCR_TEMP_ID);
        //展示本地数据
        ArrayList<OcrInvoiceBean> localList = LocalStorage.getOcrInvoices();

        ArrayList<OcrInvoiceBean> invoiceList = (ArrayList<OcrInvoiceBean>)getIntent().getSerializableExtra(KEY_INVOICE);

        // Uploads run asynchronously, so the list below is shown without waiting for them.
        uploadImages(invoiceList);

        ArrayList<OcrInvoiceBean> allList = new ArrayList<>();
        if(localList != null && localList.size() > 0){
            allList.addAll(localList);
        }
        allList.addAll(invoiceList);
        displayInvoices(allList);
        // Fetches the header now so the operation buttons appear without first opening a detail
        // screen.
        loadHeader(false);

    }

    /**
     * Asks for page pageNum of pageSize records under ocrTempId; results reach displayInvoices
     * through handlePage.
     */
    private void loadInvoices(String keyword) {
        ApiManager.getConfigService().getOcrInvoices(ocrTempId,pageNum + "",pageSize + "")
                .compose(new BaseDataTransformer<BasePage<ArrayList<OcrInvoiceBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<ArrayList<OcrInvoiceBean>>>() {
                    @Override
                    public void onSuccess(BasePage<ArrayList<OcrInvoiceBean>> model) {
                        handlePage(model);
                    }

                    @Override
                    public void onFailed(int errCode,String errMsg){
                        Log.i("testOCR",errMsg);
                        if(loadingMore && pageNum > 1){
                            pageNum--;
                        }
                        loadingMore = false;
                        refreshHandler.removeMessages(WHAT_REFRESH);
                    }

                    @Override
                    public void onError(int code, Throwable error){
                        Log.i("testOCR",code + error.getMessage());
                        if(loadingMore && pageNum > 1){
                            pageNum--;
                        }
                        loadingMore = false;
                        refreshHandler.removeMessages(WHAT_REFRESH);
                    }

                    // Status 2 marks invoices still being recognised (the click handler's own note
                    // says so), so polling continues while this page holds one. Only this page is
                    // scanned, so a later page without status 2 stops polling even if page one had
                    // some. Page one clears the current mode's list before appending, so a poll
                    // replaces the rows instead of duplicating them.
                    private void handlePage(BasePage<ArrayList<OcrInvoiceBean>> page) {
                        dataErrorView.setVisibility(View.GONE);
                        loadingMore = false;
                        boolean hasWaitingInvoice = false;
                        if(page != null && page.getRecords() != null && page.getRecords().size() > 0){
                            for(OcrInvoiceBean invoice : page.getRecords()){
                                if(invoice.getStatus() == 2){
                                    hasWaitingInvoice = true;
                                    break;
                                }
                            }
                        }
                        // 没有状态为2的发票时停止轮询
                        if(!hasWaitingInvoice){
                            refreshHandler.removeMessages(WHAT_REFRESH);
                        }
                        if(pageNum == 1){
                            if(listMode == MODE_ALL){
                                primaryList.clear();
                            }else{
                                searchList.clear();
                            }

                        }
                        // If page or its records are null the loop above is skipped and an empty
                        // list is shown.
                        displayInvoices(page != null && page.getRecords() != null ? page.getRecords() : new ArrayList<OcrInvoiceBean>());

                    }
                }, 0));
    }

    /**
     * Sends the comma-separated sub-invoice ids with ocrTempId. On success resetAndReload returns
     * to all mode and restarts polling; failures are silent.
     */
    private void deleteInvoices(String ocrIds){
        ApiManager.getConfigService().deleteOcrInvoices(ocrIds,ocrTempId)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String model) {
                        onDeleted(model);
                    }

                    @Override
                    public void onFailed(int errCode,String errMsg){
                    }

                    @Override
                    public void onError(int code, Throwable error){
                    }

                    private void onDeleted(String msg) {
                        resetAndReload();
                    }
                }, 0));
    }

    /**
     * Starts one upload per bean. Each callback, on success or failure, marks its bean uploaded
     * and calls submitInvoices, which submits only once every bean is marked, so the last callback
     * to finish sends the batch. The callbacks run on OkHttp threads, so locking on fileList
     * guards both the shared list and that all-uploaded check. For example, if the second of three
     * uploads fails, the batch still goes out, carrying two file maps.
     */
    public void uploadImages(ArrayList<OcrInvoiceBean> list){
        loadDialog.showDialog("上传中...");
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish) {}
        };
        ArrayList<HashMap<String,String>> fileList = new ArrayList<>();
        for (OcrInvoiceBean bean:list){
            final String imagePath = bean.getImageUrl();
            FileUploader.upload(imagePath, progressListener, new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // The cached image is deleted after a failure as well, so this path cannot
                    // retry that image.
                    ResourceUtils.deleteFile(OcrInvoiceListActivty.this, imagePath);
                    synchronized (fileList) {
                        bean.setUpLoaded(true);
                        submitInvoices(list,fileList);
                    }
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    // Reads the whole response body as text on the OkHttp callback thread.
                    String jsonStr = response.body().string();
                    try {
                        UploadFileData fileData = JsonUtils.fromJson(jsonStr, UploadFileData.class);
                        List files = new ArrayList<>();
                        HashMap fileMap = new HashMap<>();

                        // These keys make up each JSON object that submitInvoices sends; the same
                        // map is also stored on the bean as its only file.
                        fileMap.put("imageId",bean.getImageId());
                        fileMap.put("code", fileData.getFileCode());
                        fileMap.put("url", fileData.getFileCode());
                        fileMap.put("name", FileUtils.getFileNameWithoutExtension(StrUtils.toStr((Object) imagePath)));
                        fileMap.put("extension", FileUtils.getFileExtension(imagePath));
                        fileMap.put("size", FileUtils.getFileLengthText(StrUtils.toStr((Object) imagePath)));
                        fileMap.put("type", "000");
                        files.add(fileMap);
                        bean.setFiles(files);
                        //删除手机缓存文件
                        ResourceUtils.deleteFile(OcrInvoiceListActivty.this, imagePath);

                        synchronized (fileList) {
                            fileList.add(fileMap);
                            bean.setUpLoaded(true);
                            submitInvoices(list,fileList);
                        }
                    } catch (Exception e) {
                        String error = e.toString();
                        synchronized (fileList) {
                            if(!bean.isUpLoaded()){
                                bean.setUpLoaded(true);
                                submitInvoices(list,fileList);
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Returns early until every bean in the batch is marked uploaded, then posts all collected
     * file maps as one JSON array together with ocrType and ocrTempId.
     */
    public void submitInvoices(ArrayList<OcrInvoiceBean> ocrInvoiceBeans, ArrayList<HashMap<String,String>> fileList){
        for(OcrInvoiceBean bean:ocrInvoiceBeans){
            if(!bean.isUpLoaded()){
                return;
            }
        }
        //提交所有发票
        ApiManager.getConfigService().submitOcrImageData("1",ocrType,ocrTempId,JsonUtils.toJson(fileList))
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String model) {
                        onSubmitted(model);
                    }

                    private void onSubmitted(String msg) {
                        // Sends WHAT_REFRESH with no delay, which loads page one at once and
                        // starts the four-second polling loop.
                        refreshHandler.sendEmptyMessage(WHAT_REFRESH);
                    }

                    @Override
                    public void onError(int code, Throwable error){
                    }

                    @Override
                    public void onFailed(int errCode,String errMsg){
                    }
                },0));
    }

    /**
     * Ends the pull animations and saves the records when on page one. It then appends to the
     * current mode's list, never clearing it, so callers clear first when needed. Finally it sets
     * the empty view from the whole list and refreshes the current mode's adapter.
     */
    private void displayInvoices(ArrayList<OcrInvoiceBean> records) {
        ArrayList<OcrInvoiceBean> list;
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e) {
        }
        // The saved local copy is replaced only by a first page or the merged startup list, so a
        // later page does not overwrite it.
        if(pageNum == 1){
            LocalStorage.saveOcrInvoices(records);
        }
        for(OcrInvoiceBean invoice : records){
            // A record shows if its status is not 0 or it has at least one sub-invoice. For
            // example, statuses 0 (no subs), 1 and 2 add two rows. Hidden records are still saved
            // by the step above.
            if(invoice.getStatus() != 0 || (invoice.getInvoiceInfoList() != null && invoice.getInvoiceInfoList().size() > 0)){
                if (listMode == MODE_ALL) {
                    if(records == null) continue;
                    list = primaryList;
                }else{
                    if(records == null) continue;
                    list = searchList;
                }
                list.add(invoice);
            }
        }

        if(listMode == MODE_ALL){
            if(primaryList == null || primaryList.size() == 0)
                dataErrorView.setNodata();
            else
                dataErrorView.hide();

            primaryAdapter.notifyDataSetChanged();
        }else{
            if(searchList == null || searchList.size() == 0)
                dataErrorView.setNodata();
            else
                dataErrorView.hide();

            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAlertConfirm() {
        resetAndReload();
    }

    /**
     * Shared by alert confirmation, successful deletion and the helper's refresh callback. It
     * returns to all mode with the primary adapter, clears the selection flags and sends
     * WHAT_REFRESH, which reloads page one and restarts polling.
     */
    private void resetAndReload(){
        listMode = MODE_ALL;
        searchKeyword = "";
        refreshLayout.clearSearch();
        objectLv.setAdapter(primaryAdapter);
        titlebar.setBackIconByName("a00_01_zc_fh");
        resetSelectionState();
        refreshHandler.sendEmptyMessage(WHAT_REFRESH);
    }

    /**
     * Empties primaryList at once, and the WHAT_REFRESH message then refills it from page one and
     * resumes polling.
     */
    @Override
    public void searchClear() {
        listMode = MODE_ALL;
        objectLv.setAdapter(primaryAdapter);
        searchKeyword = "";
        if (primaryList != null) {
            primaryList.clear();
        }
        refreshHandler.sendEmptyMessage(WHAT_REFRESH);
    }

    /**
     * Removes any pending poll before loading, so the polling loop stays stopped while search mode
     * is active.
     */
    @Override
    public void search(String keyword) {
        listMode = MODE_SEARCH;
        objectLv.setAdapter(searchAdapter);
        searchKeyword = keyword;
        searchList.clear();
        refreshHandler.removeMessages(WHAT_REFRESH);
        loadInvoices(searchKeyword);
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

        /**
         * Pull-down resets to page one and empties the current mode's list before reloading.
         * Load-more is re-enabled only in all mode.
         */
        class RefreshListener implements BaseRefreshListener {

        @Override
        public void refresh() {
            refreshing = true;
            pageNum = 1;
            if (listMode == MODE_ALL) {
                if (primaryList != null && !primaryList.isEmpty()) {
                    primaryList.clear();
                }
                refreshLayout.setCanLoadMore(true);
                loadInvoices("");
            } else if (listMode == MODE_SEARCH) {
                if (searchList != null && !searchList.isEmpty()) {
                    searchList.clear();
                }
                loadInvoices(searchKeyword);
            }
        }

        @Override
        public void loadMore() {
            loadingMore = true;
            // A failed load-more steps pageNum back, so the next attempt asks for the same page
            // again.
            pageNum++;
            if (listMode == MODE_ALL) {
                loadInvoices("");
            } else if (listMode == MODE_SEARCH) {
                loadInvoices(searchKeyword);
            }
        }
    }

    /**
     * Clears the flags passed to the holders in refreshView; the rows show the change on the next
     * adapter refresh.
     */
    private void resetSelectionState(){
        titlebar.setBackIconByName("a00_01_zc_fh");
        if (primaryAdapter != null) {
            expandable = false;
            multiSelect = false;
        }
    }

    /**
     * A row with more than one sub-invoice only toggles its expanded state. Otherwise a status-1
     * row opens OcrInvoiceDetailActivity with just that item. A status-0 row opens the model
     * detail screen with every status-0 row so the user can page through them. Taps on other
     * statuses do nothing.
     */
    private void handleItemClick(ArrayList<OcrInvoiceBean> list,BaseSweepAdapter baseSweepAdapter,int pos){
        if(list != null && list.size() > pos){
            if(list.get(pos).getInvoiceInfoList() != null && list.get(pos).getInvoiceInfoList().size() > 1){
                list.get(pos).setOpenedSub(!list.get(pos).isOpenedSub());
                baseSweepAdapter.notifyDataSetChanged();
            }else{
                ArrayList<OcrInvoiceBean> inoviceUnSubmit = new ArrayList<>(); //未提交的发票
                ArrayList<OcrInvoiceBean> oricSubmit = new ArrayList<>();   //正在识别的发票
                for(OcrInvoiceBean item:list){
                    if(item.getStatus() == 2){
                        oricSubmit.add(item);
                    }else if(item.getStatus() == 0){
                        inoviceUnSubmit.add(item);
                    }
                }

                OcrInvoiceBean targetItem = list.get(pos);
                if(targetItem.getStatus() == 1){
                    ArrayList<OcrInvoiceBean> arrayList = new ArrayList<>();
                    arrayList.add(targetItem);
                    OcrInvoiceDetailActivity.start(this,arrayList,0,ocrTempId);
                }else if(targetItem.getStatus() == 0){
                    // currentPosition is the tapped row's index among status-0 rows only. For
                    // example, with statuses 0, 2, 0, 1 and a tap on index 2, the status-0 rows
                    // are indexes 0 and 2, so currentPosition is 1.
                    detailParams.clear();
                    int index = 0;
                    currentPosition = 0;
                    for(index = 0;index < inoviceUnSubmit.size();index ++){
                        OcrInvoiceBean item = inoviceUnSubmit.get(index);
                        // Compares object references, so only the exact tapped instance sets the
                        // position.
                        if(targetItem == item){
                            currentPosition = index;
                        }
                        Map<String, Object> map = new HashMap<>();
                        // Without a sub-invoice the map stays empty, and openDetail then gets null
                        // from it, which String.valueOf turns into the text "null".
                        if (item.getInvoiceInfoList() != null && item.getInvoiceInfoList().size() > 0) {
                            map.put("id", item.getInvoiceInfoList().get(0).getInvoiceInfo().getId());
                        }
                        detailParams.add(map);
                    }
                    if(headerBean == null){
                        loadHeader(true);
                    }else {
                        openDetail();
                    }

                }
            }
        }
    }

    /**
     * Removes the pending poll before nulling the Handler so no further poll runs after
     * destruction. The helper is cleaned only if it exists, because calling getOperaBtnHelper
     * otherwise would create one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(refreshSubscription != null && !refreshSubscription.isUnsubscribed()){
            refreshSubscription.unsubscribe();
        }
        if(operaBtnHelper != null){
            getOperaBtnHelper().clean();
        }
        refreshHandler.removeMessages(WHAT_REFRESH);
        refreshHandler = null;
    }

    /**
     * Binds search rows with one holder type and passes multiSelect.
     */
    class SearchDelegate implements SweepAdapterDelegate {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int pos) {
            return OcrInvoiceMoreHolder.class;
        }

        @Override
        public int getDataCount() {
            if (searchList == null) return 0;
            return searchList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            viewHolder.refreshView(searchList.get(position), getDataCount(), multiSelect, OcrInvoiceListActivty.this);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /**
     * Binds primary rows and passes expandable. A new listener is attached on every bind, so the
     * callbacks get the item passed to them rather than a captured position.
     */
    class PrimaryDelegate implements SweepAdapterDelegate {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int pos) {
            return OcrInvoiceMoreHolder.class;
        }

        @Override
        public int getDataCount() {
            if (primaryList == null) return 0;
            return primaryList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            viewHolder.refreshView(primaryList.get(position), getDataCount(), expandable, OcrInvoiceListActivty.this);
            ((OcrInvoiceMoreHolder) viewHolder).setListener(new OcrInvoiceMoreHolder.OcrInvoiceListener() {
                @Override
                public void onCheckClick(OcrInvoiceBean item) {
                    item.setSelected(!item.isSelected());
                    if (item != null && item.getInvoiceInfoList() != null) {
                        // 子发票跟随主项勾选，仅状态为0的可选
                        for (OcrInvoiceBean subItem : item.getInvoiceInfoList()) {
                            OcrSubInvoiceBean subBean = subItem.getInvoiceInfo();
                            if (subBean != null) {
                                if (subItem.getStatus() == 0) {
                                    subBean.setSelected(item.isSelected());
                                    continue;
                                }
                                subBean.setSelected(false);
                            }
                        }
                    }
                    (listMode == MODE_ALL ? primaryAdapter : searchAdapter).notifyDataSetChanged();
                }

                @Override
                public void onSubCheckClick(OcrInvoiceBean item, OcrSubInvoiceBean subBean) {
                    subBean.setSelected(!subBean.isSelected());
                    if (item != null && item.getInvoiceInfoList() != null) {
                        // 所有子发票都选中时主项才选中
                        boolean allSelected = true;
                        for (OcrInvoiceBean subItem : item.getInvoiceInfoList()) {
                            OcrSubInvoiceBean info = subItem.getInvoiceInfo();
                            if (info != null && !info.isSelected()) {
                                allSelected = false;
                                break;
                            }
                        }
                        item.setSelected(allSelected);
                    } else {
                        item.setSelected(true);
                    }
                    (listMode == MODE_ALL ? primaryAdapter : searchAdapter).notifyDataSetChanged();
                }

                @Override
                public void onPositionClick(int pos) {
                    if (listMode == MODE_ALL) {
                        handleItemClick(primaryList, primaryAdapter, pos);
                    } else {
                        handleItemClick(searchList, searchAdapter, pos);
                    }
                }
            });
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /*
    * 按钮列表与点击事件传递
    * */
    @Override
    public void onSelectOpera(OperaBtnBean operaBtn) {
        if ("删除".equals(operaBtn.getBtnName())) {
            //展开的子发票id多选
            StringBuffer ocrIds = new StringBuffer();
            HashMap<String,OcrInvoiceBean> needDeleteList = new HashMap<>();
            for(OcrInvoiceBean item:primaryList){
                if (item.isSelected()) {
                    needDeleteList.put(item.getId(),item);
                }
            }
            for (Map.Entry<String, OcrInvoiceBean> entry : needDeleteList.entrySet()) {
                if (entry.getValue() != null) {
                    if (entry.getValue().getInvoiceInfoList() != null && entry.getValue().getInvoiceInfoList().size() != 0) {
                        for (OcrInvoiceBean bean : entry.getValue().getInvoiceInfoList()) {
                            OcrSubInvoiceBean subBean = bean.getInvoiceInfo();
                            if (subBean != null) {
                                // Puts a comma before every id except the first.
                                if (!"".equals(ocrIds.toString())) {
                                    ocrIds.append(",");
                                }
                                ocrIds.append(subBean.getId());
                            }
                        }
                    }
                }
            }
            String deletedIds = ocrIds.toString();
            showDeleteConfirm(needDeleteList.size(),deletedIds);
        }else {
            // Every other button gets the same id-keyed map of selected rows plus the full button
            // list, and the helper handles it.
            HashMap<String,OcrInvoiceBean> needDeleteList = new HashMap<>();
            for(OcrInvoiceBean item:primaryList){
                if (item.isSelected()) {
                    needDeleteList.put(item.getId(),item);
                }
            }
            getOperaBtnHelper().onInvoiceSelectOpera(operaBtn,needDeleteList,operaView.getDatas());
        }
    }

    /**
     * The deletion runs from the listener set through setCancelListener, while the sure listener
     * only dismisses. The captured dialog and ids are effectively final, so the anonymous
     * listeners can use them.
     */
    private void showDeleteConfirm(int count,String deletedIds){
        ComAlertDialog deleteAlert = new ComAlertDialog(this);
        deleteAlert.show();
        deleteAlert.setText("是否删除已选择的" + count + "条数据?","否","是");
        deleteAlert.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlert.dismiss();
            }
        });
        deleteAlert.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlert.dismiss();
                deleteInvoices(deletedIds);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Creates the helper here if it does not exist yet, so results reach it even when no
        // button was pressed before.
        getOperaBtnHelper().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Created lazily. It gets headerBean as it stands at creation, so a helper made before the
     * header arrives was given null.
     */
    private ModelOperaBtnHelper getOperaBtnHelper(){
        if(operaBtnHelper == null){
            operaBtnHelper = new ModelOperaBtnHelper(this);
            operaBtnHelper.initParam(TEMPLATE_ID,headerBean);
            operaBtnHelper.setRefreshDataCallBack(new ModelOperaBtnHelper.RefreshDataCallBack() {
                @Override
                public void refresh() {
                    resetAndReload();
                }
            });
        }
        return operaBtnHelper;
    }

    /**
     * Filled by handleItemClick with one id map per status-0 row and read by openDetail;
     * currentPosition indexes into it.
     */
    List<Map<String, Object>> detailParams = new ArrayList<>();
    int currentPosition = 0;

    /**
     * Needs headerBean to be non-null, because it is dereferenced below. The whole parameter list
     * goes into DataStore under a key built from the tapped id, alongside the position, so the
     * detail screen can page through the status-0 invoices. A header type of "4" sets the business
     * type to false.
     */
    private void openDetail(){
        if (detailParams == null) {
            return;
        }
        if (detailParams.size() <= currentPosition) {
            return;
        }
        Map<String, Object> data = detailParams.get(currentPosition);
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId(TEMPLATE_ID)
                .setDataId(String.valueOf(data.get("id")))
                .setModelType(ModelType.DETAIL).build();
        DataStore.getInstance().put("extra_data" + StrUtils.toStr(data.get("id")), detailParams);
        intent.setCurrPosition(currentPosition);
        if(headerBean.isHasAddBtn()){
            intent.putParamsValue("add_btn",headerBean.getAddBtn());
        }
        if("4".equals(headerBean.getType())){
            intent.setBusinessType(false);
        }
        BusinessModelActivity.start(this, intent);
    }

    /**
     * Makes the operation view visible even when the model is null. A non-null header is stored,
     * the button list is loaded, and the detail screen opens if requested. Failures are silent, so
     * a tap waiting on the header then does nothing.
     */
    private void loadHeader(final boolean isJumpDetail){
        ApiManager.getReportService().listColumns(TEMPLATE_ID,null,"")
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(ObjectHeaderBean model) {
                        handleHeader(model);
                    }

                    private void handleHeader(ObjectHeaderBean model) {
                        operaView.setVisibility(View.VISIBLE);
                        if (model != null) {
                            headerBean = model;
                            operaView.loadView(headerBean.getOtherBtnList(0),OcrInvoiceListActivty.this);
                            if(isJumpDetail){
                                openDetail();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                    }
                }, 2, false));
    }
}
