/*
 * Wraps three report-service calls that work on sign-in codes: refresh, check and query, each
 * keyed by organisation number and template id. Each method shows a loading dialog, sends its
 * request, and calls the caller's DataCallback only on success. The failure and error callbacks
 * here are empty, so the caller hears nothing from them when a request fails. Refresh passes on
 * just the code string, query passes the whole response map, and check passes the response
 * unchanged.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.Map;

public class ModelSignInQrCodeHelper extends BaseHelper {

    public ModelSignInQrCodeHelper( BaseActivity mActivity ) {
        super( mActivity );
    }


    /**
     * 刷新签到码
     */
    public void refreshSingInCode(String ouNo , String templateId , String type , final DataCallback dataCallback){
        showDialog("刷新中");

        ApiManager.getReportService().refreshSignInCode(ouNo , templateId , type)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess( Object bean ) {
                        // The response is cast to a map of strings, and only its signinCode entry
                        // is read.
                        handleSignInCodeResult((Map<String, String>) bean);
                    }

                    @Override
                    public void onFailed( int errorCode, String errorMessage ) {}
                    @Override
                    public void onError( int httpCode, Throwable error ) {}
                    public void handleSignInCodeResult( Map<String ,String > bean ){
                        // dataCallback fires only when signinCode is present and non-empty. A
                        // missing or empty code ends silently; for example, {"signinCode": ""}
                        // produces no callback.
                        if(bean != null &&  bean.containsKey("signinCode") ){
                            String signinCode = bean.get("signinCode") ;
                            if(!TextUtils.isEmpty(signinCode)){
                                dataCallback.onResult(signinCode);
                            }
                        }

                    }
                } , 1 ,  true ));
    }

    public void checkSingInCode(String ouNo , String templateId , String type , final DataCallback dataCallback){
        showDialog( );

        ApiManager.getReportService().checkSignInCode(ouNo , templateId , type)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess( Object bean ) {
                        // The check result goes to the caller without any inspection.
                        dataCallback.onResult(bean);
                    }

                    @Override
                    public void onError( int httpCode, Throwable error ) {}

                    @Override
                    public void onFailed( int errorCode, String errorMessage ) {}

                } , 1 ,  true ));
    }

    /**
     * 查询签到码
     */
    public void querySingInCode(String ouNo , String templateId , final DataCallback dataCallback){
        showDialog( );

        ApiManager.getReportService().querySignInCode(ouNo , templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess( Object bean ) {
                        handleSignInCodeResult((Map<String, Object>) bean);
                    }

                                 @Override
                                 public void onError( int httpCode, Throwable error ) {}

                                 @Override
                                 public void onFailed( int errorCode, String errorMessage ) {}

                    public void handleSignInCodeResult( Map<String ,Object> bean ){
                        // Only the presence of the key is checked here. Unlike refreshSingInCode,
                        // an empty signinCode still reaches the caller.
                        if(bean != null &&  bean.containsKey("signinCode") ){
                            dataCallback.onResult(bean);
                        }
                    }

                } , 1 ,  true ));
    }

}
