/*
 * Asks the report service for the button stored under an organisation number and model id, then
 * passes that button's jumpType to listener as a string. A loading dialog is shown before the
 * request is sent. On failure and on error the callbacks pass the fixed jump type "2" instead, so
 * each of the three callbacks hands listener exactly one value.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

public class ModelShareQrCodeHelper extends BaseHelper {

    public ModelShareQrCodeHelper(BaseActivity mActivity) {
        super(mActivity);
    }

    // 获取按钮控制

    /**
     * 从按钮中获取按钮跳转的jumpType
     */
    public void queryMdBtnByKey(String ouNo , String mdId){
        showDialog("加载中");

        ApiManager.getReportService().queryButtonByKey(ouNo , mdId )
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {

                    @Override
                    public void onSuccess(Object bean) {
                        OperaBtnBean operaBtnBean = (OperaBtnBean) bean ;
                        applyJumpType(operaBtnBean);
                    }

                    private void applyJumpType(OperaBtnBean bean) {
                        // The jump type is kept inside the button's jump page map, not on the bean
                        // itself. StrUtils.toStr turns whatever value is stored there into the
                        // string that listener receives.
                        String jumpType = StrUtils.toStr(MapUtils.getValue(bean.getJumpPageMap() , "jumpType"));
                        listener.onResult(jumpType);
                    }

                    // 失败时使用默认跳转类型
                    @Override
                    public void onFailed( int errorCode, String errorMessage ) {
                        listener.onResult("2");
                    }

                    @Override
                    public void onError( int httpCode, Throwable error ) {
                        listener.onResult("2");
                    }
                } ,0 ,  true ));

    }


}
