/*
 * Pages through the records of a menu's report template for a detail screen, starting with no
 * data. initData resets the state, shows a loading dialog and fetches page 1. When that load
 * brings records, the detail screen for the first one opens with this helper's key; when it fails
 * or is empty, a fallback screen opens instead. After that, previousPage and nextPage move over
 * the loaded records, and nextPage fetches further pages as the end draws near. clean cancels the
 * running request and pending callbacks, and pressing back on the loading dialog calls it.
 */
package com.sylarel.enplus.ui.model.pub.detailpage;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyApplyActivity;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * desc 菜单接口分页处理
 */
public class ModelDetailPageMenuHelper {

    private Map paramMap;
    private int currentIndex;
    private int pageNo;
    private int maxCount;
    private List<Map<String, Object>> mListData;
    private List<String> ids;
    private String currentId;
    private int requestThreshold = 3;
    private Handler handler = new Handler();
    /**
     * The running page request, kept so clean can cancel it.
     */
    private Subscription listSubscription;
    /**
     * Context from the parameter map; the dialog and every screen this helper opens use it.
     */
    private Context mContext;
    private LoadDialog loadDialog;
    /**
     * Manager key, passed on to the detail screen as timeKey.
     */
    private String key;

    public ModelDetailPageMenuHelper() {
    }

    public void initData(String key, Map param){
        paramMap = param;
        this.key = key;
        Object object = MapUtils.getObject(param, "context");
        // The old dialog is closed before its reference is dropped, since afterwards nothing here
        // can reach it.
        if(object != null && object != mContext){
            closeDialog();
            loadDialog = null;
            mContext = (Context) object;
        }
        // Cancels any earlier request and pending callbacks before the state is reset.
        clean();
        // Page 1 is requested directly through getListData, so gotoRequest's increment is not
        // applied to it.
        pageNo = 1;
        currentIndex = 0;
        maxCount = 0;
        mListData = new ArrayList<>();
        ids = new ArrayList<>();

        // Without a context no dialog is shown, but the request still runs.
        if(mContext != null){
            showDialog();
        }
        getListData(true);
    }

    public void initNewData(String key, Map param){
        paramMap = param;
        this.key = key;
        Object object = MapUtils.getObject(param, "context");
        // No reset and no request: the records, indexes and any running load from an earlier
        // initData stay as they were.
        if(object != null) mContext = (Context) object;
    }

    /**
     * 上一条数据
     * @param listener
     */
    public void previousPage(IDetailPageListener listener){
        int index = currentIndex - 1;
        if(index < 0){
            ToastUtils.show("这已经是第一条啦");
            return;
        }
        if(index < mListData.size()){
            currentId = MapUtils.getString(mListData.get(index), ModelKey.ID);
            callBack(listener);
            currentIndex = index;
        }
    }

    public void nextPage(IDetailPageListener listener){
        int index = currentIndex + 1;
        // maxCount stays 0 until the first page arrives, so until then every step reports the end.
        if(index >= maxCount){
            ToastUtils.show("这已经是最后一条啦");
        }else if(index < mListData.size()){
            currentId = MapUtils.getString(mListData.get(index), ModelKey.ID);
            callBack(listener);
            currentIndex = index;
        }

        // Always passes false, so a page fetched here never opens a screen or a fallback.
        gotoRequest(false);
    }

    public void backList(){
        // Reopens the list screen for the template with the stored name, model type and board
        // permission.
        ModelListActivity.startWithTitle(   mContext,
                                            getValueByKey("templateId"),
                                            getValueByKey("name"),
                                            getValueByKey("extra_model_type"),
                                            hasBoard());
    }

    private void callBack(final IDetailPageListener listener){
        if(listener != null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // currentId is read when the runnable runs 100 ms later, not when it was
                    // posted.
                    listener.callBack(currentId);
                }
            }, 100);
        }
    }

    private void gotoRequest(boolean isInit){
        // A maxCount of 0 stands for a total not yet known, so fetching goes on until the loaded
        // records reach the total.
        if(!(maxCount > mListData.size() || maxCount == 0)) return;
        // Example: with 10 records loaded, currentIndex 6 gives 9, below 10, and nothing is
        // fetched; currentIndex 7 gives 10 and the next page is requested.
        if(currentIndex + requestThreshold < mListData.size()) return;
        pageNo++;
        getListData(isInit);
    }

    /**
     * 请求数据
     */
    private void getListData(final boolean isInit){
        listSubscription = ApiManager.getReportService()
                .queryDetailView(getValueByKey("templateId"), pageNo + "", "10")
                .compose(new BaseDataTransformer<BaseData<BasePage<List<Map<String, Object>>>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<Map<String, Object>>>>>() {
                    @Override
                    public void onCompleted() {
                        // RxJava does not call onCompleted after onError, so a failed first load
                        // closes the dialog in intFailProcess instead.
                        if(isInit) {
                            closeDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an error on the first load closes the dialog and opens a fallback
                        // screen; a later page is asked for again on the next step.
                        if(isInit) {
                            intFailProcess();
                        } else {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<Map<String, Object>>>> baseData) {
                        if(baseData.isSuccess()){
                            // The server total is taken once; the end-of-data check below may
                            // lower it.
                            if(maxCount == 0){
                                maxCount = baseData.getRspData().getTotalInt();
                            }
                            List<Map<String,Object>> list = baseData.getRspData().getRecords();
                            if(list != null){
                                for(Map map : list){
                                    String id = MapUtils.getString(map, ModelKey.ID);
                                    // Records whose id is already held are skipped, so indexes
                                    // already given out keep pointing to the same records.
                                    if(!ids.contains(id)){
                                        mListData.add(map);
                                        ids.add(id);
                                    }
                                }
                            }
                            // Example: a total of 30 but a first page of 4 records sets maxCount
                            // to 4.
                            if(list == null || list.size() < 10){
                                maxCount = mListData.size();
                            }

                            // Runs only for a successful response; an unsuccessful first load
                            // leaves closing the dialog to onCompleted and opens no screen.
                            processInitSkip(isInit);
                        }
                    }
                });
    }

    private void processInitSkip(boolean isInit) {
        if(isInit) {
            // An empty first page is handled like a failed load.
            if (mListData.size() > 0) {
                String id = MapUtils.getString(mListData.get(0), ModelKey.ID);
                ModelActIntent actIntent = new ModelActIntent.Builder()
                        .setTemplateId(getValueByKey("templateId"))
                        .setDataId(id)
                        .setModelType(ModelType.DETAIL)
                        .build();
                OperaBtnBean btnBean = getAddBtn();
                if (btnBean != null) {
                    actIntent.putParamsValue("add_btn", btnBean);
                }
                actIntent.putParamsValue("timeKey", key);
                String dataType = MapUtils.getString(paramMap, "dataType");
                // dataType 1 opens the base-data screen; any other value opens the business
                // screen, and 4 also calls setBusinessType(false) first.
                if("1".equals(dataType)){
                    BaseDataModelActivity.start(mContext, actIntent);
                }else{
                    if("4".equals(dataType)){
                        actIntent.setBusinessType(false);
                    }
                    BusinessModelActivity.start(mContext, actIntent);
                }
            } else {
                intFailProcess();
            }
        }
    }

    private String getValueByKey(String key){
        return MapUtils.getString(paramMap, key);
    }

    private ModelJumpCallBackBean getJumpBeanByKey(){
        Object object = MapUtils.getObject(paramMap, "callBackBean");
        // The cast assumes the stored object is a ModelJumpCallBackBean, as MenuBuilder puts
        // there.
        return object != null ? (ModelJumpCallBackBean) object : null;
    }

    private OperaBtnBean getAddBtn(){
        ModelJumpCallBackBean bean = getJumpBeanByKey();
        return bean != null ? bean.getAddBtn() : null;
    }

    private boolean hasBoard(){
        ModelJumpCallBackBean bean = getJumpBeanByKey();
        // Without a callback bean the board permission is false.
        return bean != null ? bean.isHasBoardPower() : false;
    }

    private void showDialog(){
        try {
            // getLoadDialog may return null if building failed; that and any error from show are
            // caught and ignored.
            getLoadDialog().show();
        }catch (Exception e){
            e.toString();
        }
    }

    private void intFailProcess(){
        closeDialog();
        // Without a context the dialog is closed but no screen opens.
        if(mContext != null){
            String templateId = getValueByKey("templateId");
            // One fixed template id opens the apply screen with the callback bean; every other id
            // reopens the template's list screen.
            if("142356142656356334".equals(templateId)){
                //物品申请，特殊处理
                MagicResourceIntent intent = new MagicResourceIntent("物品申请");
                ModelJumpCallBackBean bean = getJumpBeanByKey();
                if(bean != null){
                    intent.setCallBackBean(bean);
                }
                MagicKeyApplyActivity.start(mContext, intent);
            }else{
                ModelListActivity.startWithTitle(   mContext,
                        templateId,
                        getValueByKey("name"),
                        getValueByKey("extra_model_type"),
                        hasBoard());
            }
        }
    }

    private void closeDialog(){
        // getLoadDialog builds a dialog if none exists, so closing may create one that was never
        // shown.
        if(getLoadDialog() != null && getLoadDialog().isShowing()){
            getLoadDialog().dismiss();
        }
    }

    public LoadDialog getLoadDialog() {
        if (loadDialog == null) {
            try {
                // The dialog is built with the context current at that time and reused until
                // initData brings another context.
                loadDialog = new LoadDialog(mContext);
                loadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back with no repeat cancels the load; returning false leaves the key to
                        // the dialog's own handling.
                        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                            clean();
                        }
                        return false;
                    }
                });
            }catch (Exception e){
                e.toString();
            }
        }
        return loadDialog;
    }

    public void clean() {
        if (listSubscription != null && !listSubscription.isUnsubscribed()){
            listSubscription.unsubscribe();
        }
        if(handler != null){
            // A null token removes every pending runnable and message on this handler, including
            // delayed callBack posts.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
