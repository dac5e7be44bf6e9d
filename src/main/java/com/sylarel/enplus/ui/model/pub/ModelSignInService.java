/*
 * Submits one sign-in record to the report service: location, images, time, remark and item ids.
 * On success it passes the response map to listener. ModelSignInHelper uses it for sign-ins that
 * need no further input from the user. These callbacks report nothing on failure or error.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.Map;

public class ModelSignInService extends BaseHelper {

    public ModelSignInService( BaseActivity mActivity ) {
        super( mActivity );
    }
    public void processSignIn( String ouNo , String businessId , String mainID ,
                               String address, String longtitude, String latitude,
                               String imageCodes, String recordedTime, String remark , String itemIds) {

        // The dialog is shown only when the activity's load dialog exists and is not already
        // visible. This keeps a dialog left open by an earlier step from being shown a second
        // time.
        if(mActivity.getLoadDialog() != null && !mActivity.getLoadDialog().isShowing() ){
            showDialog();
        }

        ApiManager.getReportService().signIn(ouNo  , businessId  , mainID ,address,
                                                 longtitude, latitude,imageCodes, recordedTime, remark , itemIds )
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess( Object bean ) {
                        handleSignInResult((Map<String, Object>) bean);
                    }

                    @Override
                    public void onError( int httpCode, Throwable error ) {}

                    @Override
                    public void onFailed( int errorCode, String errorMessage ) {}

                    // 提交成功
                    public void handleSignInResult(  Map<String ,Object>  baseBusinessPreference ){
                        // listener is called without a null check, so it must be set before a
                        // success arrives.
                        listener.onResult(baseBusinessPreference);
                    }


                } , 1 , true ));
    }

}
