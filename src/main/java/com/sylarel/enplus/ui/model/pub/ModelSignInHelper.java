/*
 * Runs a sign-in for a model record, started either from a list row or from a master-detail
 * screen. The list path first checks permission and then loads the sign-in field attributes, using
 * two chained requests. The detail path receives those attributes directly. Both paths then share
 * one location step. After it they either open ModelSignInActivity, when a photo or location is
 * mandatory, or submit at once through ModelSignInService. Both paths store templateId, mainID,
 * shouldSignInList, fieldBean and itemData in fields that the later asynchronous steps read. A
 * second sign-in started before the first finishes therefore overwrites them.
 */
package com.sylarel.enplus.ui.model.pub;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.ModelSignInActivity;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModelSignInHelper extends BaseHelper {

    private String templateId;
    private String mainID;
    /**
     * On the list path this holds the JSON of the row's sign-in field. On the detail path it holds
     * the value passed to processDetailSignIn. Either way it is submitted as itemIds.
     */
    private String shouldSignInList ;
    private ModelFieldBean fieldBean;
    /**
     * Set by processListSignIn. Whenever it is non-null, processLocationNext takes the list
     * branch.
     */
    private Map<String, Object> itemData;

    private ModelSignInService modelSignInService ;

    public ModelSignInHelper(BaseActivity activity){
        super(activity);
        modelSignInService = new ModelSignInService(activity) ;
        // Sign-ins submitted directly by processSignLogic report back here. The caller's listener
        // is notified if one is set, a success prompt appears, and refresh events are posted for
        // route lists and for the home menu counts.
        modelSignInService.setDelegate(new DataCallback() {
            @Override
            public void onResult(Object b) {
                if(listener != null ){
                    listener.onResult(b);
                }
                showSuccessPrompt("签到成功") ;
                RxBus.getInstance().post(new RouteListRefreshEvent());
                // 首页指定模块的数量刷新
                HomeMenuType menuType = HomeMenuType.BUSINESS_MENU;
                // HomeMenuType.BUSINESS_MENU is an enum constant, so this custom code is written
                // onto the single shared instance. With code "X" and templateId "42" it becomes
                // "X_42". templateId is read when the callback runs, so it belongs to the latest
                // sign-in.
                menuType.setCustomCode(menuType.getCode() + "_" + templateId) ;
                RxBus.getInstance().post(new MainRefreshEvent(menuType, true));
            }
        });
    }

    /**
     * 列表签到信息
     */
    public void processListSignIn( String businessId  , String mId , final Map<String, Object> data  , final int photoCount ){
        itemData=data;
        // fieldBean is reset here so that it only ever holds attributes loaded for this row.
        fieldBean=null;

        this.templateId = businessId ;


        ApiManager.getReportService().querySignInFieldInfo(templateId ,  mId , StrUtils.toStr(itemData.get(ModelKey.VERSION) ) )
                .compose(new BaseDataTransformer<>( ))
                .subscribe(getSubscriber(new ApiCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        Map<String,Object> listSignBeans=(Map<String, Object>)object;
                        // Signing in goes ahead only when the response holds isEdit equal to "0".
                        // A missing key, any other value or a null response shows the
                        // no-permission prompt instead.
                        if(listSignBeans!=null&&listSignBeans.containsKey("isEdit")&&"0".equals(StrUtils.toStr(listSignBeans.get("isEdit")))){
                            getSingInFieldAttr( templateId  ,  StrUtils.toStr(itemData.get("id")), mId , StrUtils.toStr(itemData.get(ModelKey.VERSION)) ,photoCount);
                        }else{
                            showPrompt("抱歉，您没有签到权限");
                        }
                    }

                    @Override
                    public void onFailed( int errorCode, String errorMessage ) {
                        // Only the dialog is closed here; this callback raises no prompt of its
                        // own.
                        closeDialog();
                    }

                    @Override
                    public void onError( int httpCode, Throwable error ) {
                        closeDialog();
                    }
                } , 1,false ));
    }


    /**
     * list签到 获取签到字段属性
     */
    private void getSingInFieldAttr(String businessId  , String mId,String version,String subFormIds,final int photoCount){
            ApiManager.getReportService().querySignInFieldAttr(businessId  , mId,version,subFormIds)
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback() {

                    @Override
                    public void onSuccess( Object object ) {
                        // A null response, or one that is not a ModelFieldBean, is ignored. No
                        // prompt appears and the location step does not start.
                        if(object!=null&&object instanceof ModelFieldBean){
                            fieldBean=(ModelFieldBean)object;
                            boolean isOnceSignIn = fieldBean.hasOnceSignIn();
                            // A once-only sign-in is refused when the row already has photos. With
                            // photoCount 0, the location step runs even for once-only templates.
                            if(isOnceSignIn&&photoCount>0){//限制一次且已签到
                                closeDialog();
                                showPrompt("您已签到，请勿重复操作");
                            }else{
                                processLocation();
                            }
                        }
                    }

                    @Override
                    public void onFailed( int errorCode, String errorMessage ) {
                        closeDialog();
                    }

                    @Override
                    public void onError( int httpCode, Throwable error ) {
                        closeDialog();
                    }
                } , 1,false ));
    }


    /**
     * 主从表签到
     */
    public void processDetailSignIn( ModelFieldBean fieldBean , String businessId , String mainID , String shouldSignInList  , boolean photoCount){
        this.fieldBean = fieldBean ;
        this.templateId = businessId  ;
        this.mainID = mainID ;
        this.shouldSignInList = shouldSignInList ;

        // This is the same once-only check as on the list path. Here, though, the caller passes
        // the already-signed-in state as a boolean rather than a photo count.
        boolean isOnceSignIn = fieldBean.hasOnceSignIn() ;
        if(isOnceSignIn&&photoCount){//限制一次且已签到
            closeDialog();
            showPrompt("您已签到，请勿重复操作");
        }else{
            processLocation();
        }
    }

    private void processLocation() {
        showDialog();
        // Wrapping the location request in an Observable delivers its result on the main thread,
        // where the dialogs are shown and the activity is started.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                requestLocation((Subscriber<? super AMapLocation>) o);
            }

            private void requestLocation(Subscriber<? super AMapLocation> subscriber) {
                new LocationTools(mActivity).locate(new LocationTools.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        subscriber.onNext(aMapLocation);
                    }

                    @Override
                    public void onLocationFailed() {
                        // A failed location is sent as a null item rather than as an error. This
                        // lets handleLocationResult offer to continue without a location.
                        subscriber.onNext(null);
                    }
                },500);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleLocationResult((AMapLocation) o);
                    }

                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }


                    public void handleLocationResult(AMapLocation result){
                        if(result == null ){
                            // 定位失败
                            processLocationFail();
                        }else{
                            // 定位成功 后续签到操作
                            processLocationNext(result);
                        }

                        // The emitter only ever calls onNext, so the dialog is closed here after
                        // each result rather than in onCompleted.
                        closeDialog();
                    }

                });

    }

    private void processLocationFail(){
        final BaseCommonDialog dialog = new BaseCommonDialog(mActivity);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.hideTitle();
        dialog.setContentTxtColor("Z14");
        dialog.setContentTxtSize(16);
        dialog.setText("获取定位失败，是否继续签到？","否","是");
        dialog.setCancelListener(null,false);
        dialog.setSureListener(null,false);
        // The sure action only dismisses the dialog and ends the sign-in there. The cancel action
        // continues the sign-in with a null location.
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object params) {
                dialog.dismiss();
            }

            @Override
            public void cancelDialogAction(Object params) {
                processLocationNext(null);
            }
        });
    }

    private void processLocationNext(AMapLocation aMapLocation){
        if(itemData!=null){
            // On the list path, the record id and the sign-in field value come from the row itself
            // and replace anything set earlier. If fieldBean has no sign-in field key,
            // shouldSignInList keeps its previous value.
            mainID = StrUtils.toStr(itemData.get("id"));
            if(fieldBean!=null){
                String signInFieldKey = fieldBean.getSignInField();
                if(signInFieldKey!=null){
                    shouldSignInList = JsonUtils.toJson(itemData.get(signInFieldKey));
                }
                processSignLogic(aMapLocation);
            }else{
                showPrompt("签到失败");
            }
        }else if(fieldBean!=null ){
            // Detail path: mainID and shouldSignInList already came from processDetailSignIn.
            processSignLogic(aMapLocation);
        }else{
            showPrompt("签到失败");
        }
    }

    private void processSignLogic(AMapLocation aMapLocation){
        // When a photo or location is mandatory, the user finishes the sign-in in
        // ModelSignInActivity. It receives the location, which may be null, together with the
        // photo flag and the two requirement flags.
        if(fieldBean.hasNoNullSignIn()) {// 必填照片 、 必填位置信息
            ModelSignInActivity.startWithLocation(mActivity ,aMapLocation , templateId ,
                    mainID , shouldSignInList  ,
                    fieldBean.isPhotograph() , fieldBean.isPicRequrein() , fieldBean.isRequrein());
        }else{
            // 其他直接签到、 选填照片 、 选填位置信息
            String signTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
            String address = null;
            String longtitude = null ;
            String latitude = null ;

            if(aMapLocation != null ){
                address = aMapLocation.getAddress() ;  // 地址
                // Coordinates are sent as the decimal text of the doubles, so 120.15 becomes
                // "120.15". Without a location, the address and both coordinates stay null.
                longtitude = aMapLocation.getLongitude() + "";  // 经
                latitude = aMapLocation.getLatitude() + "" ; // 维
            }

            if (modelSignInService != null) {
                // On this direct path the organisation number, image codes and remark are all sent
                // as null.
                modelSignInService.processSignIn(null, templateId, mainID, address, longtitude, latitude, null, signTime, null, shouldSignInList);
            }

        }

    }



}
