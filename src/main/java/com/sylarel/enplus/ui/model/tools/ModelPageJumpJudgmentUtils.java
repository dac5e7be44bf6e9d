/*
 * Decides where a model entry should lead (board, list, new-record or detail page) and prepares
 * mailbox and cupboard data before a page opens. Most public entries show a loading dialog, start
 * one or more ApiManager requests and merge the results into the shared callBackBean. They then
 * hand that bean, or a list, to a listener and close the dialog when the request completes or
 * fails. The latest Subscription is kept so that pressing back on the dialog can cancel it. The
 * jump entries report through mListener, which must be set through setListener or
 * magicKeyApplyJump before results arrive.
 */
package com.sylarel.enplus.ui.model.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.mailbox.bean.MailAccountApiBean;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailSettings;
import com.sylarel.enplus.ui.main.bean.ModelViewJumpConfig;
import com.sylarel.enplus.ui.main.bean.UserConfigBean;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/**
 * 模型 跳转判断工具类
 */
public class ModelPageJumpJudgmentUtils {
    /**
     * Receives the result of process, processClass, hasBoardPower and magicKeyApplyJump; while it
     * is null those results are dropped.
     */
    private IListener mListener;
    /**
     * Created lazily by getLoadDialog from mContext and reused for every request of this instance.
     */
    private LoadDialog loadDialog;
    private Context mContext;
    /**
     * Only the most recent request is held; starting another replaces it, so clean cancels just
     * that one.
     */
    private Subscription subscription;
    /**
     * One bean is shared by every request, so a later call overwrites only the fields it sets and
     * the rest keep earlier values.
     */
    private ModelJumpCallBackBean callBackBean;

    public ModelPageJumpJudgmentUtils(Context context) {
        this.mContext = context;
        callBackBean = new ModelJumpCallBackBean();
    }

    /**
     * Leaves mContext null, so the loading dialog is built with a null context inside
     * getLoadDialog's try block.
     */
    public ModelPageJumpJudgmentUtils() {
        callBackBean = new ModelJumpCallBackBean();
    }

    /**
     * isTask picks the branch: true sends "1" to queryTotalPicList and decides from board
     * permission alone, while false sends "2" and combines four requests.
     */
    public void process(String typeId, boolean isTask){
        showDialog();
        //用户配置
        Observable<BaseData<UserConfigBean>> userConfigObservable = ApiManager.getUserService().loadUserConfig("picList" + typeId);
        // 是否有看板权限
        Observable<BaseData<List<PicListBean>>> typeObservable = ApiManager.getReportService().queryTotalPicList(typeId, isTask ? "1" : "2");
        Observable<BaseData<ModelViewJumpConfig>> jumpConfigObservable = ApiManager.getUserService().loadViewConfig(typeId);
        Observable<BaseData<ObjectHeaderBean>> headerObservable = ApiManager.getReportService().listColumns(typeId, "", "");

        // In the task branch only typeObservable is subscribed by this method; the other three
        // observables are built but not used.
        if(isTask){
            processClass(typeObservable);
            return;
        }

        // zip waits for one item from each of the four requests. If any of them errors, the
        // function is skipped and only onError runs, closing the dialog without a callback.
        subscription = Observable.zip(userConfigObservable, typeObservable, jumpConfigObservable, headerObservable, new Func4<BaseData<UserConfigBean>, BaseData<List<PicListBean>>, BaseData<ModelViewJumpConfig>, BaseData<ObjectHeaderBean>, ModelJumpCallBackBean>() {

            @Override
            public ModelJumpCallBackBean call(BaseData<UserConfigBean> userConfigData, BaseData<List<PicListBean>> boardPowerData, BaseData<ModelViewJumpConfig> jumpConfigData, BaseData<ObjectHeaderBean> headerData) {


                String userConfig = null;
                // A failed or empty response leaves userConfig null, which the check below treats
                // like an empty string.
                if(userConfigData.isSuccess() && userConfigData.getRspData() != null){
                    userConfig = userConfigData.getRspData().getValue();
                }
                // Permission is granted when at least one PicListBean in a successful response
                // reports isPower; an empty or failed response leaves it false.
                boolean hasBoardPower = false;
                if(boardPowerData.isSuccess() && boardPowerData.getRspData() != null){
                    if(boardPowerData.getRspData().size() > 0){
                        for (PicListBean pic : boardPowerData.getRspData()) {
                            if(pic.isPower()){
                                hasBoardPower = true;
                                break;
                            }
                        }
                    }
                }

                callBackBean.setHasBoardPower(hasBoardPower);
                // A missing or "1" user config together with board permission sends both targets
                // to the board. For example, config null with one powered pic gives jump_board,
                // while config "2" or no powered pic gives jump_list.
                if((TextUtils.isEmpty(userConfig) || "1".equals(userConfig)) && hasBoardPower){
                    callBackBean.setUserRecordJumpTo("jump_board");
                    callBackBean.setMenuJumpTo("jump_board");
                } else {
                    callBackBean.setUserRecordJumpTo("jump_list");
                    callBackBean.setMenuJumpTo("jump_list");
                }

                // The view config overrides only the menu target, and a new page wins over a
                // detail page. If neither flag is set, the board or list choice above stays.
                if(jumpConfigData.isSuccess() && jumpConfigData.getRspData() != null){
                    ModelViewJumpConfig config = jumpConfigData.getRspData();
                    if(config.isJumpNewPage()){
                        callBackBean.setMenuJumpTo("jump_new");
                    }else if(config.isJumpDetailPage()){
                        callBackBean.setMenuJumpTo("jump_detail");
                    }
                    // Set whenever the view config succeeded, whichever jump target applies.
                    callBackBean.setViewType(config.getDefViewSet());
                }
                
                if(headerData.isSuccess() && headerData.getRspData() != null){
                    ObjectHeaderBean headerBean = headerData.getRspData();
                    // The add button is copied only when present; otherwise the shared bean keeps
                    // whatever an earlier call stored.
                    if(headerBean.isHasAddBtn()){
                        callBackBean.setAddBtn(headerBean.getAddBtn());
                    }
                }

                return callBackBean;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModelJumpCallBackBean>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onNext(ModelJumpCallBackBean back) {
                        // Passes the field rather than the argument; both are the same object
                        // returned by the zip function.
                        if(mListener != null){
                            mListener.callback(callBackBean);
                        }
                    }
                });

    }

    /**
     * Task branch: only the menu target and hasBoardPower are set, preferring the board when any
     * pic has permission. The user record target and view type are left untouched.
     */
    private void processClass(Observable<BaseData<List<PicListBean>>> typeObservable) {
        subscription = typeObservable.compose(new BaseDataTransformer<List<PicListBean>>())
                .subscribe(new Subscriber<BaseData<List<PicListBean>>>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onNext(BaseData<List<PicListBean>> netData) {
                        boolean hasBoardPower = false;
                        if(netData.isSuccess() && netData.getRspData() != null){
                            if(netData.getRspData().size() > 0){
                                for (PicListBean pic : netData.getRspData()) {
                                    if(pic.isPower()){
                                        hasBoardPower = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // The bean is updated only when a listener is present, so without one the
                        // shared bean stays as it was.
                        if(mListener != null){
                            //优先看板
                            callBackBean.setMenuJumpTo(hasBoardPower ? "jump_board" : "jump_list");
                            callBackBean.setHasBoardPower(hasBoardPower);
                            mListener.callback(callBackBean);
                        }
                    }
                });
    }


    /**
     * Checks permission with "2" without showing the loading dialog. Both onNext and onError set
     * the menu target to jump_list and differ only in hasBoardPower, which is false on error.
     */
    public void hasBoardPower(String typeId) {
        subscription = ApiManager.getReportService().queryTotalPicList(typeId,"2").compose(new BaseDataTransformer<List<PicListBean>>())
                .subscribe(new Subscriber<BaseData<List<PicListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                            if(mListener != null){
                                callBackBean.setMenuJumpTo("jump_list");
                                callBackBean.setHasBoardPower(false);
                                mListener.callback(callBackBean);
                            }

                    }

                    @Override
                    public void onNext(BaseData<List<PicListBean>> netData) {
                        boolean hasBoardPower = false;
                        if(netData.isSuccess() && netData.getRspData() != null){
                            if(netData.getRspData().size() > 0){
                                for (PicListBean pic : netData.getRspData()) {
                                    if(pic.isPower()){
                                        hasBoardPower = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if(mListener != null){
                            callBackBean.setMenuJumpTo("jump_list");
                            callBackBean.setHasBoardPower(hasBoardPower);
                            mListener.callback(callBackBean);
                        }
                    }
                });
    }

    /**
     * Registers the listener and resolves the jump for a fixed type id. It uses the same view
     * config and column header requests as process, but no user config or board permission.
     */
    public void magicKeyApplyJump(IListener listener) {
        this.mListener = listener;
        showDialog();

        Observable<BaseData<ObjectHeaderBean>> headerObservable = ApiManager.getReportService().listColumns("142356142656356334", "", "");
        Observable<BaseData<ModelViewJumpConfig>> flowConfigObservable = ApiManager.getUserService().loadViewConfig("142356142656356334");

        subscription = Observable.zip(flowConfigObservable, headerObservable, new Func2<BaseData<ModelViewJumpConfig>, BaseData<ObjectHeaderBean>, ModelJumpCallBackBean>() {

            @Override
            public ModelJumpCallBackBean call(BaseData<ModelViewJumpConfig> flowConfigData, BaseData<ObjectHeaderBean> headerData) {
                // Unlike process, a successful config with neither flag set falls back to
                // jump_list explicitly. A failed config leaves the menu target from any earlier
                // call.
                if(flowConfigData.isSuccess() && flowConfigData.getRspData() != null){
                    ModelViewJumpConfig config = flowConfigData.getRspData();
                    if(config.isJumpNewPage()){
                        callBackBean.setMenuJumpTo("jump_new");
                    }else if(config.isJumpDetailPage()){
                        callBackBean.setMenuJumpTo("jump_detail");
                    }else{
                        callBackBean.setMenuJumpTo("jump_list");
                    }
                    callBackBean.setViewType(config.getDefViewSet());
                }

                if(headerData.isSuccess() && headerData.getRspData() != null){
                    ObjectHeaderBean headerBean = headerData.getRspData();
                    if(headerBean.isHasAddBtn()){
                        callBackBean.setAddBtn(headerBean.getAddBtn());
                    }
                }
                return callBackBean;
            }


        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModelJumpCallBackBean>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onNext(ModelJumpCallBackBean back) {
                        if(mListener != null){
                            mListener.callback(callBackBean);
                        }
                    }
                });
    }


    /**
     * Calls listMyCupboard with the arguments 1 and 20 and reports to the given listener instead
     * of mListener.
     */
    public void magicManageJump(IMagicListener listener) {
        showDialog();
        subscription = ApiManager.getReportService().listMyCupboard(1, 20).compose(new BaseDataTransformer<BasePage<List<ModelDsBean>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<ModelDsBean>>>>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<ModelDsBean>>> basePageBaseData) {
                        // Starts empty, so the listener receives an empty list rather than null
                        // when the response fails or has no records.
                        List<ModelDsBean> validRecords = new ArrayList<>();
                        if(basePageBaseData.isSuccess() && basePageBaseData.getRspData() != null && basePageBaseData.getRspData().getRecords() != null){
                            if(basePageBaseData.getRspData().getRecords().size() > 0){
                                List<ModelDsBean> records = basePageBaseData.getRspData().getRecords();
                                // Every record is copied as it is, with no filtering.
                                for (ModelDsBean bean : records) {
                                    validRecords.add(bean);
                                }
                            }
                        }
                        if(listener != null){
                            listener.callback(validRecords);
                        }
                    }
                });
    }

    /**
     * 邮箱跳转判断
     */
    public void mailBoxJump(final MailBoxListener listener) {
        showDialog();
        // Runs the three mailbox requests together. The combining function updates the
        // MailAccountManager and MailSettings singletons before the listener is called.
        subscription = Observable.zip(ApiManager.getStatService().listMailAccounts(), ApiManager.getStatService().checkMailboxVolume(), ApiManager.getStatService().listMailButtons(), new Func3<BaseData<List<MailAccountApiBean>>, BaseData<Map<String, Object>>, BaseData<List<Map<String, Object>>>, Boolean>() {
            @Override
            public Boolean call(BaseData<List<MailAccountApiBean>> listBaseData, BaseData<Map<String, Object>> mapBaseData, BaseData<List<Map<String, Object>>> listBaseData2) {
                // A null response or missing data clears the stored accounts instead of keeping
                // the old ones.
                if (listBaseData != null && listBaseData.getRspData() != null) {
                    MailAccountManager.getInstance().updateAccounts(listBaseData.getRspData());
                } else {
                    MailAccountManager.getInstance().clearAccounts();
                }
                if (mapBaseData != null && mapBaseData.getRspData() != null) {
                    // A toast is shown when the volume check reports isExceed, but this does not
                    // stop the listener from being called.
                    boolean isExceed = MapUtils.getBoolean(mapBaseData.getRspData(), "isExceed");
                    if (isExceed) {
                        ToastUtils.show("您的邮箱容量已超，请联系管理员");
                    }
                }
                // Templates follow the same rule: they are replaced on data and cleared otherwise.
                if (listBaseData2 != null && listBaseData2.getRspData() != null) {
                    MailSettings.getInstance().setTemplates(listBaseData2.getRspData());
                } else {
                    MailSettings.getInstance().clearTemplates();
                }
                // The result is always true, so onNext calls the listener after every successful
                // combination. An error in any of the three requests goes to onError instead, and
                // the listener is not called.
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            listener.callback();
                        }
                    }
                });
    }

    /**
     * Any exception is swallowed, including a null dialog after a failed construction, so the
     * request still starts.
     */
    private void showDialog() {
        try{
            getLoadDialog().show();
        }catch (Exception e){
            e.toString();
        }
    }

    private void closeDialog() {
        try{
            // Calling getLoadDialog here may try to build the dialog if it was never created.
            if(getLoadDialog() != null && getLoadDialog().isShowing()){
                getLoadDialog().dismiss();
            }
        }catch (Exception e){
            e.toString();
        }
    }


    public LoadDialog getLoadDialog() {
        if(loadDialog == null){
            try{
                // If construction throws, loadDialog stays null and the next call tries again.
                loadDialog = new LoadDialog(mContext);
                loadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Reacting only when the repeat count is 0 cancels the request once per
                        // back press, not again while the key is held.
                        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                            clean();
                        }
                        // Returning false leaves the back key to the dialog's own handling after
                        // the request is cancelled.
                        return false;
                    }
                });
            }catch (Exception e){
                e.toString();
            }
        }
        return loadDialog;
    }

    /**
     * Must be called before process or hasBoardPower, since neither method takes a listener.
     */
    public void setListener(IListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Unsubscribing stops delivery of the pending request's results, so its listener is not
     * called.
     */
    private void clean(){
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    public interface IListener{
        void callback(ModelJumpCallBackBean typeRecord);
    }

    public interface MailBoxListener {
        void callback();
    }

    public interface IMagicListener {
        void callback(List<ModelDsBean> flowDsList);
    }
}
